/*
 * Gson response model for cook listings: an envelope with apiCode, appVersion and apistatus, a
 * result object of this same type, and resp_data as a list of CookDataBean. Keys the server omits
 * stay null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CookResBean {
    @SerializedName("result")
    private CookResBean result;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("apistatus")
    private String apistatus;

    public String getApistatus() {
        return apistatus;
    }

    public void setApistatus(String apistatus) {
        this.apistatus = apistatus;
    }

    public CookResBean getResult() {
        return result;
    }

    public void setResult(CookResBean result) {
        this.result = result;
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

    public List<CookDataBean> getResp_data() {
        return resp_data;
    }

    public void setResp_data(List<CookDataBean> resp_data) {
        this.resp_data = resp_data;
    }

    /**
     * Declared after the accessors; source order has no effect, since Gson maps by these
     * annotation names.
     */
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("resp_data")
    private List<CookDataBean> resp_data;


}
