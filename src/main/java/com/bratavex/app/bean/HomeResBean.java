/*
 * Receives a response through Gson. Its result key has this same class, so a nested JSON object
 * under result fills a second HomeResBean using the same keys. total_rows and total_pages arrive
 * as strings and must be parsed before any arithmetic. Any key missing from the JSON leaves its
 * field null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResBean {

    @SerializedName("apistatus")
    private String apistatus;

    public String getApistatus() {
        return apistatus;
    }

    public void setApistatus(String apistatus) {
        this.apistatus = apistatus;
    }

    @SerializedName("total_rows")
    private String total_rows;

    @SerializedName("total_pages")
    private String total_pages;
    @SerializedName("result")
    private HomeResBean result;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    public String getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(String total_rows) {
        this.total_rows = total_rows;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public HomeResBean getResult() {
        return result;
    }

    public void setResult(HomeResBean result) {
        this.result = result;
    }

    /**
     * Gson builds this list of TrendingDetailBean from the resp_data array. It stays null, not
     * empty, when the key is absent, so callers must check for null before iterating.
     */
    @SerializedName("resp_data")
    private List<TrendingDetailBean> resp_data;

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

    public List<TrendingDetailBean> getResp_data() {
        return resp_data;
    }

    public void setResp_data(List<TrendingDetailBean> resp_data) {
        this.resp_data = resp_data;
    }
}
