/*
 * Gson request model for replying to a cuisine order, naming the cuisine post, the user who posted
 * it, the user who ordered, the order itself and a reply type. All values are Strings, so ids are
 * written as JSON strings. Alongside appKey, apiCode and appVersion, the class can carry another
 * instance of itself under post_data, so one type describes both an outer body and a nested
 * payload. Under Gson's default settings, fields left null are omitted from the output, so unset
 * keys do not reach the server.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CuisineOrderReplyReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("cuisinePostId")
    private String cuisinePostId;
    @SerializedName("postedUserId")
    private String postedUserId;
    @SerializedName("orderedUserId")
    private String orderedUserId;
    @SerializedName("cuisineOrderId")
    private String cuisineOrderId;
    /**
     * A free String; no allowed values are checked here, so the caller must supply what the server
     * accepts.
     */
    @SerializedName("replyType")
    private String replyType;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * A nested CuisineOrderReplyReqBean, written by Gson as a JSON object under post_data.
     */
    @SerializedName("post_data")
    private CuisineOrderReplyReqBean post_data;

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

     public CuisineOrderReplyReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(CuisineOrderReplyReqBean post_data) {
        this.post_data = post_data;
    }

    public String getCuisinePostId() {
        return cuisinePostId;
    }

    public void setCuisinePostId(String cuisinePostId) {
        this.cuisinePostId = cuisinePostId;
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

    public String getCuisineOrderId() {
        return cuisineOrderId;
    }

    public void setCuisineOrderId(String cuisineOrderId) {
        this.cuisineOrderId = cuisineOrderId;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }
}
