/*
 * Models the JSON body Gson writes for an order request. It carries the appKey, apiCode and
 * appVersion keys, a post_data bean of this same class, and the cuisinePostId, postedUserId,
 * orderedUserId and servingQty values. Because post_data shares the class, one type describes both
 * levels. Which fields a caller fills at each level decides what is sent, since null fields are
 * left out under Gson's defaults.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class OrderReqBean {
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * The nested bean should be a separate instance with its own post_data left null, because Gson
     * writes post_data recursively.
     */
    @SerializedName("post_data")
    private OrderReqBean post_data;
    @SerializedName("cuisinePostId")
    private String cuisinePostId;
    /**
     * postedUserId and orderedUserId are two separate keys. Nothing here checks that both are set
     * or that they differ.
     */
    @SerializedName("postedUserId")
    private String postedUserId;
    @SerializedName("orderedUserId")
    private String orderedUserId;
    /**
     * servingQty is sent as a JSON string. A caller holding an int writes String.valueOf(2), which
     * gives "2", and nothing here checks that the value is positive.
     */
    @SerializedName("servingQty")
    private String servingQty;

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

    public OrderReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(OrderReqBean post_data) {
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

    public String getServingQty() {
        return servingQty;
    }

    public void setServingQty(String servingQty) {
        this.servingQty = servingQty;
    }
}
