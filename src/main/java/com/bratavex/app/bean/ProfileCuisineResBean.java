package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The same class is used both as the response envelope and as each item inside it. The top-level
 * object carries apiCode, apistatus, reason, message and resp_data or result. Each element of
 * resp_data, and result itself, is again a ProfileCuisineResBean holding the post fields. Fields
 * that belong to the other role stay null, because Gson only sets fields whose keys appear in the
 * JSON object being read.
 */
public class ProfileCuisineResBean {

    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("apistatus")
    private String apistatus;
    /**
     * This is null when the key is absent and empty when the response sends []. Callers must check
     * both cases before indexing.
     */
    @SerializedName("resp_data")
    private List<ProfileCuisineResBean> resp_data;
    @SerializedName("reason")
    private String reason;
    @SerializedName("message")
    private String message;
    @SerializedName("type")
    private String type;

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
    @SerializedName("allergies")
    private String allergies;
    @SerializedName("mediaFile")
    private String mediaFile;
    @SerializedName("mediaType")
    private String mediaType;
    /**
     * Serving counts, rating counts and the preparation, baking and resting times are strings. A
     * JSON number 3 arrives as "3", so it must be parsed before use. Nothing here keeps
     * balanceServing equal to totalServing minus filledServing; each value is stored as sent.
     */
    @SerializedName("servingQty")
    private String servingQty;
    @SerializedName("totalServing")
    private String totalServing;
    @SerializedName("filledServing")
    private String filledServing;
    @SerializedName("balanceServing")
    private String balanceServing;
    @SerializedName("levelId")
    private String levelId;
    @SerializedName("levelName")
    private String levelName;
    @SerializedName("rate")
    private String rate;
    @SerializedName("rating_cnt")
    private String rating_cnt;
    @SerializedName("preparationTime")
    private String preparationTime;
    @SerializedName("bakingTime")
    private String bakingTime;
    @SerializedName("restingTime")
    private String restingTime;
    @SerializedName("dishId")
    private String dishId;
    @SerializedName("catTypeId")
    private String catTypeId;
    @SerializedName("catTypeName")
    private String catTypeName;
    @SerializedName("occasionId")
    private String occasionId;
    @SerializedName("chefNotes")
    private String chefNotes;
    @SerializedName("likes")
    private String likes;

    /**
     * Flags are held as text: a JSON true is read as "true" and a number 1 as "1". Any comparison
     * must match the exact form the server sends, and a missing key gives null, not false.
     */
    @SerializedName("isLiked")
    private String isLiked;
    @SerializedName("share")
    private String share;
    @SerializedName("rating")
    private String rating;
    @SerializedName("foodStatus")
    private String foodStatus;
    @SerializedName("adminStatus")
    private String adminStatus;
    @SerializedName("status")
    private String status;
    @SerializedName("isDeleted")
    private String isDeleted;
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("dishName")
    private String dishName;
    @SerializedName("catType")
    private String catType;
    @SerializedName("occasionName")
    private String occasionName;

    /**
     * recipePostId and cuisinePostId are read independently. A response may fill one, both or
     * neither, so code that needs an id has to check which one is non-null.
     */
    @SerializedName("recipePostId")
    private String recipePostId;

    /**
     * getIngredients and getSteps return the stored list itself, with no copy. Adding to or
     * removing from the returned list changes this bean.
     */
    @SerializedName("ingredients")
    private List<TrendingIncredientBean> ingredients;

    @SerializedName("steps")
    private List<TrendingStepsBean> steps;

    /**
     * result nests a single bean of the same type. Gson handles the self-reference, so nesting
     * depth is limited only by the JSON received. Setting result to this same instance would make
     * serialization recurse until the stack overflows.
     */
    @SerializedName("result")
    private ProfileCuisineResBean result;

    @SerializedName("thumbnail")
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getRecipePostId() {
        return recipePostId;
    }

    public void setRecipePostId(String recipePostId) {
        this.recipePostId = recipePostId;
    }

    public String getBalanceServing() {
        return balanceServing;
    }

    public void setBalanceServing(String balanceServing) {
        this.balanceServing = balanceServing;
    }

    public String getCatTypeName() {
        return catTypeName;
    }

    public void setCatTypeName(String catTypeName) {
        this.catTypeName = catTypeName;
    }

    public List<TrendingIncredientBean> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<TrendingIncredientBean> ingredients) {
        this.ingredients = ingredients;
    }

    public List<TrendingStepsBean> getSteps() {
        return steps;
    }

    public void setSteps(List<TrendingStepsBean> steps) {
        this.steps = steps;
    }

    public ProfileCuisineResBean getResult() {
        return result;
    }

    public void setResult(ProfileCuisineResBean result) {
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

    public String getApistatus() {
        return apistatus;
    }

    public void setApistatus(String apistatus) {
        this.apistatus = apistatus;
    }

    public List<ProfileCuisineResBean> getResp_data() {
        return resp_data;
    }

    public void setResp_data(List<ProfileCuisineResBean> resp_data) {
        this.resp_data = resp_data;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getAllergies() {
        return allergies;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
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

    public String getServingQty() {
        return servingQty;
    }

    public void setServingQty(String servingQty) {
        this.servingQty = servingQty;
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

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public void setPreparationTime(String preparationTime) {
        this.preparationTime = preparationTime;
    }

    public String getBakingTime() {
        return bakingTime;
    }

    public void setBakingTime(String bakingTime) {
        this.bakingTime = bakingTime;
    }

    public String getRestingTime() {
        return restingTime;
    }

    public void setRestingTime(String restingTime) {
        this.restingTime = restingTime;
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

    public String getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRating_cnt() {
        return rating_cnt;
    }

    public void setRating_cnt(String rating_cnt) {
        this.rating_cnt = rating_cnt;
    }
}
