/*
 * A single class stands for each level of a nested reply: result and resp_data hold further
 * instances of this same type, and the occasionId and occasionName pairs sit on the inner items.
 * On any one instance only the fields for its level are set; the rest stay null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OccasionResBean {

    @SerializedName("apistatus")
    private String apistatus;
    @SerializedName("result")
    private OccasionResBean result;
    @SerializedName("resp_data")
    private List<OccasionResBean> resp_data;
    @SerializedName("occasionId")
    private String occasionId;
    @SerializedName("occasionName")
    private String occasionName;

    public String getApistatus() {
        return apistatus;
    }

    public OccasionResBean getResult() {
        return result;
    }

    public List<OccasionResBean> getResp_data() {
        return resp_data;
    }

    public String getOccasionId() {
        return occasionId;
    }

    public String getOccasionName() {
        return occasionName;
    }
}
