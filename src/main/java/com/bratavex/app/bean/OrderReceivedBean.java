/*
 * Parses a response into apistatus, apiCode and appVersion plus a result of this same class. Its
 * resp_data list holds MyOrdersDetailBean records. When the server nests the records, a caller
 * reaches them through getResult().getResp_data(), checking each step for null. total_rows and
 * total_pages are text and need parsing before any paging arithmetic.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderReceivedBean {

    @SerializedName("apistatus")
    private String apistatus;

    public String getApistatus() {
        return apistatus;
    }

    public void setApistatus(String apistatus) {
        this.apistatus = apistatus;
    }

    /**
     * The same key set applies inside result, so a nested object under that key becomes a second
     * OrderReceivedBean with its own counts and list.
     */
    @SerializedName("result")
    private OrderReceivedBean result;

    public OrderReceivedBean getResult() {
        return result;
    }

    public void setResult(OrderReceivedBean result) {
        this.result = result;
    }

    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("total_rows")
    private String total_rows;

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

    @SerializedName("total_pages")
    private String total_pages;

    /**
     * Gson fills this list with MyOrdersDetailBean instances, each possibly carrying its own
     * recivedOrders list. The getter hands back this same list, not a copy.
     */
    @SerializedName("resp_data")
    private List<MyOrdersDetailBean> resp_data;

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

    public List<MyOrdersDetailBean> getResp_data() {
        return resp_data;
    }

    public void setResp_data(List<MyOrdersDetailBean> resp_data) {
        this.resp_data = resp_data;
    }
}
