package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The nested post_data is another ProfileReqBean, so every field can be set at either level. With
 * Gson's default output, null fields are left out, and each level sends only the keys that were
 * set on it. post_data must not point back to the same instance, or serialization recurses without
 * end.
 */
public class ProfileReqBean {
    @SerializedName("appKey")
    private String appKey;

    @SerializedName("apiCode")
    private String apiCode;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("post_data")
    private ProfileReqBean post_data;

    @SerializedName("userId")
    private String userId;
    /**
     * senderId is sent under its own key next to userId. Swapping the two values would not raise
     * any error here.
     */
    @SerializedName("senderId")
    private String senderId;

    @SerializedName("postCatId")
    private String postCatId;

    @SerializedName("postCatName")
    private String postCatName;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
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

    public ProfileReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(ProfileReqBean post_data) {
        this.post_data = post_data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostCatId() {
        return postCatId;
    }

    public void setPostCatId(String postCatId) {
        this.postCatId = postCatId;
    }

    public String getPostCatName() {
        return postCatName;
    }

    public void setPostCatName(String postCatName) {
        this.postCatName = postCatName;
    }
}
