package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * This request has the same two-level shape: post_data holds another QuoteReqBean. Under Gson's
 * default output, null fields are skipped, so each level sends only the keys set on it. A
 * post_data that refers back to this instance would recurse without end during serialization.
 */
public class QuoteReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("post_data")
    private QuoteReqBean post_data;

    @SerializedName("desc")
    private String desc;
    @SerializedName("demandPostId")
    private String demandPostId;

    /**
     * postedUserId and orderedUserId are separate keys of the same type. Passing the values the
     * wrong way round sends them under the wrong names without any error here.
     */
    @SerializedName("postedUserId")
    private String postedUserId;

    @SerializedName("orderedUserId")
    private String orderedUserId;

    /**
     * Because the field is a String, budget is written as a JSON string: "250" with quotes, not
     * the number 250. No numeric check is made before sending.
     */
    @SerializedName("budget")
    private String budget;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getApiCode() {
        return apiCode;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public QuoteReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(QuoteReqBean post_data) {
        this.post_data = post_data;
    }

    public String getDemandPostId() {
        return demandPostId;
    }

    public void setDemandPostId(String demandPostId) {
        this.demandPostId = demandPostId;
    }

    public String getPostedUserId() {
        return postedUserId;
    }

    public void setPostedUserId(String postedUserId) {
        this.postedUserId = postedUserId;
    }

    public String getOrderedUserId() {
        return orderedUserId;
    }

    public void setOrderedUserId(String orderedUserId) {
        this.orderedUserId = orderedUserId;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }
}
