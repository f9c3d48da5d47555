package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class PostDetailBean {

    @SerializedName("cuisinePostId")
    private String cuisinePostId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("categoryId")
    private String categoryId;

    @SerializedName("foodName")
    private String foodName;

    @SerializedName("desc")
    private String desc;


    @SerializedName("mediaFile")
    private String mediaFile;
    @SerializedName("mediaType")
    private String mediaType;
    /**
     * Servings and the rate are held as text. A JSON number such as 10 is read into a String field
     * as "10". Code that does arithmetic on these values must parse them first and cope with null
     * or non-numeric text.
     */
    @SerializedName("totalServing")
    private String totalServing;
    @SerializedName("filledServing")
    private String filledServing;
    @SerializedName("rate")
    private String rate;

    @SerializedName("dishId")
    private String dishId;
    @SerializedName("catTypeId")
    private String catTypeId;
    @SerializedName("occasionId")
    private String occasionId;
    @SerializedName("chefNotes")
    private String chefNotes;
    /**
     * likes, share and rating are also strings and are read exactly as sent. Nothing here keeps
     * them consistent with each other or with rate.
     */
    @SerializedName("likes")
    private String likes;
    @SerializedName("share")
    private String share;
    @SerializedName("rating")
    private String rating;
    @SerializedName("foodStatus")
    private String foodStatus;
    /**
     * The raw text from the response is kept as is; no date parsing or time zone handling happens
     * here.
     */
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("dishName")
    private String dishName;
    @SerializedName("catType")
    private String catType;
    @SerializedName("occasionName")
    private String occasionName;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCuisinePostId() {
        return cuisinePostId;
    }

    public void setCuisinePostId(String cuisinePostId) {
        this.cuisinePostId = cuisinePostId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getTotalServing() {
        return totalServing;
    }

    public void setTotalServing(String totalServing) {
        this.totalServing = totalServing;
    }

    public String getFilledServing() {
        return filledServing;
    }

    public void setFilledServing(String filledServing) {
        this.filledServing = filledServing;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDishId() {
        return dishId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public String getCatTypeId() {
        return catTypeId;
    }

    public void setCatTypeId(String catTypeId) {
        this.catTypeId = catTypeId;
    }

    public String getOccasionId() {
        return occasionId;
    }

    public void setOccasionId(String occasionId) {
        this.occasionId = occasionId;
    }

    public String getChefNotes() {
        return chefNotes;
    }

    public void setChefNotes(String chefNotes) {
        this.chefNotes = chefNotes;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getFoodStatus() {
        return foodStatus;
    }

    public void setFoodStatus(String foodStatus) {
        this.foodStatus = foodStatus;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getCatType() {
        return catType;
    }

    public void setCatType(String catType) {
        this.catType = catType;
    }

    public String getOccasionName() {
        return occasionName;
    }

    public void setOccasionName(String occasionName) {
        this.occasionName = occasionName;
    }
}
