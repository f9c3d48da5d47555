/*
 * Describes a JSON request body serialized by Gson. It carries the appKey, apiCode and appVersion
 * keys, a userId, and five string-valued settings: enableAll, socialNotifications, cuisine,
 * recipes and demand. post_data nests another instance of this class. Because the settings are
 * strings, the caller supplies the exact text the server expects; nothing here converts a boolean.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MenuNotifiReqBean {

    @SerializedName("appKey")
    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @SerializedName("apiCode")
    private String apiCode;

    @SerializedName("appVersion")
    private String appVersion;

    /**
     * The nested bean shares this class, so it should be a separate object whose own post_data is
     * null. Otherwise Gson keeps descending into post_data while writing.
     */
    @SerializedName("post_data")
    private MenuNotifiReqBean post_data;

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

    public MenuNotifiReqBean getPost_data() {
        return post_data;
    }

    public void setPost_data(MenuNotifiReqBean post_data) {
        this.post_data = post_data;
    }

    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * enableAll and the four per-kind settings are independent fields. Setting enableAll changes
     * none of the others, so any link between them is left to the caller or the server.
     */
    @SerializedName("enableAll")
    private String enableAll;

    public String getEnableAll() {
        return enableAll;
    }

    public void setEnableAll(String enableAll) {
        this.enableAll = enableAll;
    }

    /**
     * Each setting is written only when non-null under Gson's default settings. A request that
     * sets just one of them therefore sends only that key alongside the others that were set.
     */
    @SerializedName("socialNotifications")
    private String socialNotifications;

    public String getSocialNotifications() {
        return socialNotifications;
    }

    public void setSocialNotifications(String socialNotifications) {
        this.socialNotifications = socialNotifications;
    }

    @SerializedName("cuisine")
    private String cuisine;
    @SerializedName("recipes")
    private String recipes;
    @SerializedName("demand")
    private String demand;

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getRecipes() {
        return recipes;
    }

    public void setRecipes(String recipes) {
        this.recipes = recipes;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }
}
