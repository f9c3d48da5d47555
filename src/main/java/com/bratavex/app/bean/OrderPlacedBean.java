/*
 * Reads a response through Gson. Its result key nests another OrderPlacedBean, which is parsed
 * with the same keys, including total_rows, total_pages and a resp_data list of OrderHistoryBean.
 * Page counts arrive as strings and must be parsed. Missing keys leave null fields, so a caller
 * checks result before reading resp_data from it.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPlacedBean {
    public String getApistatus() {
        return apistatus;
    }

    public void setApistatus(String apistatus) {
        this.apistatus = apistatus;
    }

    public OrderPlacedBean getResult() {
        return result;
    }

    public void setResult(OrderPlacedBean result) {
        this.result = result;
    }

    /**
     * Because result shares this class, the same key set applies at every level. A nested object
     * under result becomes a full OrderPlacedBean.
     */
    @SerializedName("result")
    private OrderPlacedBean result;
    @SerializedName("apistatus")
    private String apistatus;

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

    public List<OrderHistoryBean> getResp_data() {
        return resp_data;
    }

    public void setResp_data(List<OrderHistoryBean> resp_data) {
        this.resp_data = resp_data;
    }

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

    @SerializedName("total_rows")
    private String total_rows;

    @SerializedName("total_pages")
    private String total_pages;

    /**
     * Holds the OrderHistoryBean elements Gson built from the resp_data array. It is null rather
     * than empty when the key is missing, and the getter returns this same list.
     */
    @SerializedName("resp_data")
    private List<OrderHistoryBean> resp_data;
}
