/*
 * Gson request model for fetching cook listings: app credentials and version, the user, a post
 * category, paging and the user's location. Every value is a String, so Gson writes them as JSON
 * strings; a page of 2 goes out as "page":"2", not as a number. The class can nest another
 * instance of itself under post_data, letting the same type describe both an outer body and its
 * inner payload. With Gson's default settings, fields left null are left out of the written JSON,
 * so callers set only the keys a given request needs.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CookReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("userId")
    private String userId;
    @SerializedName("postCatId")
    private String postCatId;
    @SerializedName("postCatName")
    private String postCatName;
    /**
     * Paging values are Strings; for page "1" with perPage "10" the JSON carries
     * "page":"1","perPage":"10".
     */
    @SerializedName("page")
    private String page;
    @SerializedName("perPage")
    private String perPage;
    /**
     * Coordinates are passed as text, so whatever format the caller builds, such as "12.97", is
     * sent without conversion.
     */
    @SerializedName("userLat")
    private String userLat;
    @SerializedName("userLong")
    private String userLong;

    public String getPerPage() {
        return perPage;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public String getUserLat() {
        return userLat;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public String getUserLong() {
        return userLong;
    }

    public void setUserLong(String userLong) {
        this.userLong = userLong;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Holds another CookReqBean that Gson serializes recursively as a nested object under the
     * post_data key.
     */
    @SerializedName("post_data")
    private CookReqBean post_data;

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

     public CookReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(CookReqBean post_data) {
        this.post_data = post_data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostCatId() {
        return postCatId;
    }

    public void setPostCatId(String postCatId) {
        this.postCatId = postCatId;
    }

    public String getPostCatName() {
        return postCatName;
    }

    public void setPostCatName(String postCatName) {
        this.postCatName = postCatName;
    }
}
