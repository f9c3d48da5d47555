/*
 * Holds the JSON body Gson writes for a like action. It carries the appKey, apiCode and appVersion
 * keys, user ids, and three separate post id keys: cuisinePostId, recipePostId and demandPostId.
 * post_data nests a second LikeReqBean with the same key set. Under Gson's defaults only non-null
 * fields are written, so the setters a caller invokes decide which post id key is sent.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class LikeReqBean {

    /**
     * This accessor appears above its field, which is legal in Java. Member order has no effect on
     * access or on the JSON keys, which come from the annotations.
     */
    public String getDemandPostId() {
        return demandPostId;
    }

    public void setDemandPostId(String demandPostId) {
        this.demandPostId = demandPostId;
    }

    @SerializedName("cuisinePostId")
    private String cuisinePostId;
    /**
     * postedUserId and likedUserId are distinct keys, each holding a user id as text. Nothing here
     * checks that the two differ or that either one is set.
     */
    @SerializedName("postedUserId")
    private String postedUserId;
    @SerializedName("likedUserId")
    private String likedUserId;
    @SerializedName("demandPostId")
    private String demandPostId;

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("recipePostId")
    private String recipePostId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRecipePostId() {
        return recipePostId;
    }

    public void setRecipePostId(String recipePostId) {
        this.recipePostId = recipePostId;
    }

    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * The inner bean has the same type as its parent. It should be its own instance with post_data
     * left null, because Gson writes this field recursively.
     */
    @SerializedName("post_data")
    private LikeReqBean post_data;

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

    public LikeReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(LikeReqBean post_data) {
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

    public String getLikedUserId() {
        return likedUserId;
    }

    public void setLikedUserId(String likedUserId) {
        this.likedUserId = likedUserId;
    }
}
