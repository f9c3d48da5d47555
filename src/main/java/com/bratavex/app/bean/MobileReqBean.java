/*
 * Gson request body carrying a mobileNumber and a mobileType, with the envelope fields and that
 * payload on one class and the payload instance nested under post_data.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MobileReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private MobileReqBean post_data;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    /**
     * mobileType is free text; this class does not limit its values.
     */
    @SerializedName("mobileType")
    private String mobileType;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(MobileReqBean post_data) {
        this.post_data = post_data;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }
}
