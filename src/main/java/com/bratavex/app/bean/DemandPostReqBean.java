/*
 * Gson request model keyed to a single demand post for a given user, carrying appKey, apiCode and
 * appVersion as well. All values are Strings, and a nested instance of the same class can sit
 * under post_data to form an envelope and payload from one type.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class DemandPostReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("userId")
    private String userId;
    @SerializedName("demandPostId")
    private String demandPostId;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Written by Gson as a nested JSON object; when null it is left out under default settings.
     */
    @SerializedName("post_data")
    private DemandPostReqBean post_data;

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

     public DemandPostReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(DemandPostReqBean post_data) {
        this.post_data = post_data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDemandPostId() {
        return demandPostId;
    }

    public void setDemandPostId(String demandPostId) {
        this.demandPostId = demandPostId;
    }
}
