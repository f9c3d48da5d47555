/*
 * Builds the JSON body of a social login request, and Gson writes each field under its
 * @SerializedName key. As in ProfileDetailReqBean, post_data has this same type: the envelope keys
 * go on an outer instance, and the login details go on a nested one set through setPost_data.
 * Under Gson's default settings, null fields are left out of the JSON.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class SocialLoginReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private SocialLoginReqBean post_data;
    @SerializedName("socialType")
    private String socialType;
    @SerializedName("socialId")
    private String socialId;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * FireBaseService.onNewToken keeps the latest push token under FCM_TOKEN in shared_pref, which
     * is a value this field can be filled from.
     */
    @SerializedName("deviceToken")
    private String deviceToken;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(SocialLoginReqBean post_data) {
        this.post_data = post_data;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
