/*
 * Gson request body for a follow call, where the envelope fields and the payload fields type,
 * typeName, userId and followingUserId live on one class. One instance can carry the envelope and
 * a second, nested as post_data, the payload. Fields left unset stay null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class AuthorProfileFollowReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * The nested payload is an instance of this same class, serialised under the key post_data.
     */
    @SerializedName("post_data")
    private AuthorProfileFollowReqBean post_data;
    @SerializedName("type")
    private String type;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("userId")
    private String userId;
    @SerializedName("followingUserId")
    private String followingUserId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(AuthorProfileFollowReqBean post_data) {
        this.post_data = post_data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFollowingUserId(String followingUserId) {
        this.followingUserId = followingUserId;
    }
}
