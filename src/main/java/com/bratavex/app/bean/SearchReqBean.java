package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The search request uses the same nested post_data form. keyword is sent exactly as set, with no
 * trimming or length check here. A null keyword drops the key from the output under Gson's
 * defaults.
 */
public class SearchReqBean {


    @SerializedName("appKey")
    private String appKey;

    @SerializedName("apiCode")
    private String apiCode;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("post_data")
    private SearchReqBean post_data;

    @SerializedName("keyword")
    private String keyword;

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

    public SearchReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(SearchReqBean post_data) {
        this.post_data = post_data;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
