/*
 * Parses the unit-list reply with one class per level: result and resp_data hold more instances of
 * this type, and the unitId and unitName pairs sit on the list items. There is no apistatus field,
 * so Gson drops that key if a reply sends it.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnitResBean {

    @SerializedName("result")
    private UnitResBean result;
    @SerializedName("resp_data")
    private List<UnitResBean> resp_data;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("unitName")
    private String unitName;

    public UnitResBean getResult() {
        return result;
    }

    public List<UnitResBean> getResp_data() {
        return resp_data;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }
}
