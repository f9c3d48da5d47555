/*
 * Gson response model in which one class describes three levels: the top object's result, that
 * result's apistatus and resp_data list, and each list item's catTypeId and catTypeName. There are
 * only getters, because Gson fills the private fields directly.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatTypeResBean {

    @SerializedName("apistatus")
    private String apistatus;
    @SerializedName("result")
    private CatTypeResBean result;
    @SerializedName("resp_data")
    private List<CatTypeResBean> resp_data;
    @SerializedName("catTypeId")
    private String catTypeId;
    @SerializedName("catTypeName")
    private String catTypeName;

    public String getApistatus() {
        return apistatus;
    }

    public CatTypeResBean getResult() {
        return result;
    }

    public List<CatTypeResBean> getResp_data() {
        return resp_data;
    }

    public String getCatTypeId() {
        return catTypeId;
    }

    public String getCatTypeName() {
        return catTypeName;
    }
}
