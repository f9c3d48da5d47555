/*
 * Gson request body holding only the appKey, apiCode and appVersion envelope fields, set through
 * write-only setters; unlike the other request beans it has no post_data payload.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class AdReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
