/*
 * Gson request body with the envelope fields and a broad set of payload fields on one class; the
 * payload instance goes under post_data. Every value is a String set through a write-only setter.
 * Fields left unset stay null, so a payload instance carries only the values its caller set,
 * whether email and password, an otp, a mobile number, name fields or location.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class LoginReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private LoginReqBean post_data;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("deviceToken")
    private String deviceToken;
    @SerializedName("userId")
    private String userId;
    @SerializedName("otp")
    private String otp;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * agree is a String rather than a boolean, so it is sent as whatever text the caller sets.
     */
    @SerializedName("agree")
    private String agree;
    @SerializedName("country")
    private String country;
    /**
     * userIp, userLat and userLong are Strings, so coordinates go out as text, for example "12.5"
     * rather than a JSON number.
     */
    @SerializedName("userIp")
    private String userIp;
    @SerializedName("userLat")
    private String userLat;
    @SerializedName("userLong")
    private String userLong;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Takes another LoginReqBean; any envelope fields set on that inner instance are serialised
     * too.
     */
    public void setPost_data(LoginReqBean post_data) {
        this.post_data = post_data;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public void setUserLong(String userLong) {
        this.userLong = userLong;
    }
}
