/*
 * Gson request model for acting on an order against a demand post: it names the demand post, the
 * posting and ordering users, the demand order and a reply type, together with appKey, apiCode and
 * appVersion. Every field is a String and so serializes as a JSON string. The same class can nest
 * another instance under post_data, so one object can hold the envelope and a second the payload.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class DemandPlaceOrderReqBean {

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
     * Sent as given; nothing in this class limits which reply types are allowed.
     */
    @SerializedName("replyType")
    private String replyType;

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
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

    /**
     * Another DemandPlaceOrderReqBean, serialized recursively as an object under the post_data
     * key; with Gson's default settings, leaving it null omits the key entirely.
     */
    @SerializedName("post_data")
    private DemandPlaceOrderReqBean post_data;

     public DemandPlaceOrderReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(DemandPlaceOrderReqBean post_data) {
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
}
