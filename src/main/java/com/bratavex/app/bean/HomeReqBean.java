/*
 * Describes a JSON request body that Gson reads and writes through the annotated fields. The
 * getters and setters serve only Java callers. The post_data field has this same class, so one
 * type describes both an outer object and the object nested inside it, and the caller decides
 * which fields to fill at each level. Every value is a String, so page numbers, coordinates and
 * filters travel as JSON text. Under Gson's default settings a null field is left out of the
 * output, so only the values a caller has set are sent.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class HomeReqBean {

    @SerializedName("post_type")
    private String post_type;
    @SerializedName("filter_search_title")
    private String filter_search_title;
    @SerializedName("filter_proximity")
    private String filter_proximity;
    @SerializedName("filter_type")
    private String filter_type;
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    /**
     * The nested bean is written with the same key set as its parent. It should be a separate
     * instance whose own post_data stays null, because Gson follows post_data recursively when
     * serializing.
     */
    @SerializedName("post_data")
    private HomeReqBean post_data;
    @SerializedName("userId")
    private String userId;
    /**
     * Latitude and longitude are held as text. A caller formatting a double, for example
     * String.valueOf(12.97), sends "12.97" as a quoted JSON string rather than as a number.
     */
    @SerializedName("userLat")
    private String userLat;
    @SerializedName("userLong")
    private String userLong;
    /**
     * Both paging values are plain strings with no range or format check. An empty string is still
     * written, whereas null is omitted.
     */
    @SerializedName("perPage")
    private String perPage;

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getFilter_search_title() {
        return filter_search_title;
    }

    public void setFilter_search_title(String filter_search_title) {
        this.filter_search_title = filter_search_title;
    }

    /**
     * proximity is a separate JSON key from filter_proximity. Setting one leaves the other
     * untouched, so a request can carry either, both or neither.
     */
    @SerializedName("proximity")
    private String proximity;

    public String getProximity() {
        return proximity;
    }

    public void setProximity(String proximity) {
        this.proximity = proximity;
    }

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    @SerializedName("page")
    private String page;

    /**
     * These filters and filter_type are passed through unvalidated, so the exact text the server
     * matches on is entirely up to the caller.
     */
    @SerializedName("filter_dish_category")
    private String filter_dish_category;
    @SerializedName("filter_cuisine")
    private String filter_cuisine;
    @SerializedName("filter_occasion")
    private String filter_occasion;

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

    /**
     * Returns the nested bean itself, not a copy, so changes made through it show up in the
     * enclosing request.
     */
    public HomeReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(HomeReqBean post_data) {
        this.post_data = post_data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPerPage() {
        return perPage;
    }

    public void setPerPage(String perPage) {
        this.perPage = perPage;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getFilter_cuisine() {
        return filter_cuisine;
    }

    public void setFilter_cuisine(String filter_cuisine) {
        this.filter_cuisine = filter_cuisine;
    }

    public String getFilter_dish_category() {
        return filter_dish_category;
    }

    public void setFilter_dish_category(String filter_dish_category) {
        this.filter_dish_category = filter_dish_category;
    }

    public String getFilter_occasion() {
        return filter_occasion;
    }

    public void setFilter_occasion(String filter_occasion) {
        this.filter_occasion = filter_occasion;
    }

    public String getFilter_proximity() {

        return filter_proximity;
    }

    public void setFilter_proximity(String filter_proximity) {
        this.filter_proximity = filter_proximity;
    }
}
