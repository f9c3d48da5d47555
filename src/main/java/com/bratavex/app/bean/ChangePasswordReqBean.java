/*
 * Gson request body for a password change, with the envelope fields and the payload fields on one
 * class; the payload instance goes into post_data. Values go in through write-only setters, and
 * any field not set stays null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private ChangePasswordReqBean post_data;
    /**
     * The payload names the user by userId and carries the current password together with the new
     * one and its confirmation.
     */
    @SerializedName("userId")
    private String userId;
    @SerializedName("currentPassword")
    private String currentPassword;
    @SerializedName("newPassword")
    private String newPassword;
    /**
     * Sent as given; nothing in this class compares it with newPassword.
     */
    @SerializedName("confirmPassword")
    private String confirmPassword;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(ChangePasswordReqBean post_data) {
        this.post_data = post_data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
