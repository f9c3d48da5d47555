/*
 * Gson request model for replying to a quote on a demand post: the demand post, the user who
 * posted it, the user who ordered, the demand order and a reply type, plus appKey, apiCode and
 * appVersion. All fields are Strings and serialize as JSON strings. The class nests another
 * instance of itself under post_data, so the same type can describe both an outer request and its
 * inner payload.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class DemandQuoteReplyReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("demandPostId")
    private String demandPostId;
    @SerializedName("postedUserId")
    private String postedUserId;
    @SerializedName("orderedUserId")
    private String orderedUserId;
    @SerializedName("demandOrderId")
    private String demandOrderId;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * Passed through as text; this class does no checking of its value.
     */
    @SerializedName("replyType")
    private String replyType;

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

    /**
     * Another DemandQuoteReplyReqBean, serialized recursively as a JSON object under post_data;
     * with Gson's default settings, a null value drops the key from the output.
     */
    @SerializedName("post_data")
    private DemandQuoteReplyReqBean post_data;

     public DemandQuoteReplyReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(DemandQuoteReplyReqBean post_data) {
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

    public String getDemandOrderId() {
        return demandOrderId;
    }

    public void setDemandOrderId(String demandOrderId) {
        this.demandOrderId = demandOrderId;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }
}
