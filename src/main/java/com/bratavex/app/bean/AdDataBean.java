/*
 * Gson model for an advertisement response, each @SerializedName tying a field to its JSON key.
 * The class nests itself through result and through the advertisements list, so the one type can
 * describe an outer envelope, an inner result object, and each advertisement entry with its id,
 * action URL and file. Keys absent from the JSON leave their fields null, so at each level only
 * the fields the server sent are filled. Renaming a Java field is harmless; changing an annotation
 * string breaks the mapping.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdDataBean {

    /**
     * An object of this same type; Gson fills it recursively with the same key mapping.
     */
    @SerializedName("result")
    private AdDataBean result;

    public AdDataBean getResult() {
        return result;
    }

    public void setResult(AdDataBean result) {
        this.result = result;
    }

    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("apistatus")
    private String apistatus;
    /**
     * Each element is parsed as a full AdDataBean, so any of this class's keys may appear in it.
     */
    @SerializedName("advertisements")
    private List<AdDataBean> advertisements;

    @SerializedName("advertisementId")
    private String advertisementId;
    @SerializedName("actionUrl")
    private String actionUrl;
    @SerializedName("adFile")
    private String adFile;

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

    public String getApistatus() {
        return apistatus;
    }

    public void setApistatus(String apistatus) {
        this.apistatus = apistatus;
    }

    public List<AdDataBean> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<AdDataBean> advertisements) {
        this.advertisements = advertisements;
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getAdFile() {
        return adFile;
    }

    public void setAdFile(String adFile) {
        this.adFile = adFile;
    }
}
