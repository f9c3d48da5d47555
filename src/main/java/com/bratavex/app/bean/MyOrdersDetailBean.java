/*
 * Maps one JSON record, read by Gson, into a flat set of String fields. OrderReceivedBean holds a
 * list of these under resp_data, and recivedOrders nests a further list of the same class inside
 * each record. Any key absent from a record leaves its field null, so each getter may return null.
 * Counts, rates, budgets and dates are kept as the raw text from the JSON, so any arithmetic or
 * date handling needs parsing by the caller. Field declarations are scattered between accessors;
 * their position has no effect, since the annotations alone decide the JSON keys.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrdersDetailBean {

    /**
     * catType, catTypeId, categoryId and catTypeName are filled only from their own keys. No name
     * is looked up from an id here, so a record carrying only an id leaves the matching name null.
     */
    @SerializedName("catType")
    private String catType;
    @SerializedName("categoryId")
    private String categoryId;
    /**
     * mediaFile and mediaType arrive as independent strings. A record can carry one without the
     * other, so each needs its own null check.
     */
    @SerializedName("mediaFile")
    private String mediaFile;
    @SerializedName("mediaType")
    private String mediaType;
    /**
     * The serving counts (balanceServing, filledServing, totalServing, servingQty, servedQty) are
     * each read from their own key. This class derives none of them from the others: a record with
     * totalServing "10" and filledServing "4" has a balanceServing only if the JSON sent one.
     */
    @SerializedName("balanceServing")
    private String balanceServing;
    @SerializedName("dishId")
    private String dishId;
    @SerializedName("catTypeId")
    private String catTypeId;
    @SerializedName("occasionId")
    private String occasionId;
    @SerializedName("foodCode")
    private String foodCode;
    @SerializedName("chefNotes")
    private String chefNotes;
    @SerializedName("share")
    private String share;

    /**
     * orderUserId here and orderedUserId further down are distinct JSON keys. A record carrying
     * one leaves the other null, so callers must read the key the response actually uses.
     */
    @SerializedName("orderUserId")
    private String orderUserId;
    @SerializedName("likes")
    private String likes;
    @SerializedName("filledServing")
    private String filledServing;

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getCatTypeName() {
        return catTypeName;
    }

    public void setCatTypeName(String catTypeName) {
        this.catTypeName = catTypeName;
    }

    public String getOccasionName() {
        return occasionName;
    }

    public void setOccasionName(String occasionName) {
        this.occasionName = occasionName;
    }

    /**
     * dishName, catTypeName and occasionName map from their own keys, independent of dishId,
     * catTypeId and occasionId. A name and its id can therefore disagree or be missing separately.
     */
    @SerializedName("dishName")
    private String dishName;
    @SerializedName("catTypeName")
    private String catTypeName;
    @SerializedName("occasionName")
    private String occasionName;

    public String getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getFilledServing() {
        return filledServing;
    }

    public void setFilledServing(String filledServing) {
        this.filledServing = filledServing;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * postUserId and postedUserId are likewise two keys. Gson fills each only from the JSON key
     * spelled exactly as annotated.
     */
    @SerializedName("postUserId")
    private String postUserId;
    @SerializedName("orderStatus")
    private String orderStatus;
    /**
     * Each element of this list is a full MyOrdersDetailBean, so a nested record can carry its own
     * recivedOrders in turn. The annotation value must match the server's key spelling, even if
     * the Java field is renamed.
     */
    @SerializedName("recivedOrders")
    private List<MyOrdersDetailBean> recivedOrders;

    /**
     * Returns the list Gson built, not a copy, so adding or removing elements changes this bean.
     * The result is null when the key was absent.
     */
    public List<MyOrdersDetailBean> getRecivedOrders() {
        return recivedOrders;
    }

    public void setRecivedOrders(List<MyOrdersDetailBean> recivedOrders) {
        this.recivedOrders = recivedOrders;
    }

    public String getDemandOrderId() {
        return demandOrderId;
    }

    public void setDemandOrderId(String demandOrderId) {
        this.demandOrderId = demandOrderId;
    }

    /**
     * demandOrderId, cuisineOrderId and orderId are three separate keys. Which one holds a value
     * depends on the JSON received, so code that reads an order id must pick the key that record
     * actually filled.
     */
    @SerializedName("demandOrderId")
    private String demandOrderId;

    public String getDemandPostId() {
        return demandPostId;
    }

    public void setDemandPostId(String demandPostId) {
        this.demandPostId = demandPostId;
    }

    @SerializedName("demandPostId")
    private String demandPostId;
    @SerializedName("userId")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * budget holds the text as sent. Converting it, for example Double.parseDouble("250.50")
     * giving 250.5, is left to the caller and throws on null or non-numeric input.
     */
    @SerializedName("budget")
    private String budget;
    @SerializedName("desc")
    private String desc;

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    /**
     * adminStatus, status and isDeleted are strings, so checks are text comparisons. Calling
     * equals on a constant with the getter's value as the argument yields false for null instead
     * of throwing.
     */
    @SerializedName("adminStatus")
    private String adminStatus;
    @SerializedName("status")
    private String status;
    @SerializedName("isDeleted")
    private String isDeleted;
    @SerializedName("cuisineOrderId")
    private String cuisineOrderId;

    public String getCuisineOrderId() {
        return cuisineOrderId;
    }

    public void setCuisineOrderId(String cuisineOrderId) {
        this.cuisineOrderId = cuisineOrderId;
    }

    public String getCuisinePostId() {
        return cuisinePostId;
    }

    public void setCuisinePostId(String cuisinePostId) {
        this.cuisinePostId = cuisinePostId;
    }

    @SerializedName("cuisinePostId")
    private String cuisinePostId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * message and type are plain strings from the record. Any branching on type happens outside
     * this class.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @SerializedName("postId")
    private String postId;

    public String getPostedUserId() {
        return postedUserId;
    }

    public void setPostedUserId(String postedUserId) {
        this.postedUserId = postedUserId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    @SerializedName("postedUserId")
    private String postedUserId;
    @SerializedName("foodName")
    private String foodName;

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getTotalServing() {
        return totalServing;
    }

    public void setTotalServing(String totalServing) {
        this.totalServing = totalServing;
    }

    public String getServingQty() {
        return servingQty;
    }

    public void setServingQty(String servingQty) {
        this.servingQty = servingQty;
    }

    /**
     * deliveryDate and createdTime hold date text exactly as received. No format is enforced here,
     * so any parsing must match what the server sends and must handle null.
     */
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @SerializedName("totalServing")
    private String totalServing;
    @SerializedName("servingQty")
    private String servingQty;
    @SerializedName("allergies")
    private String allergies;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("orderedUserId")
    private String orderedUserId;
    /**
     * servedQty, like servingQty and orderId above it, is null whenever the record lacks its key.
     * Summing these across records needs a null check before parsing.
     */
    @SerializedName("servedQty")
    private String servedQty;

    public String getAllergies() {
        return allergies;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderedUserId() {
        return orderedUserId;
    }

    public void setOrderedUserId(String orderedUserId) {
        this.orderedUserId = orderedUserId;
    }

    public String getServedQty() {
        return servedQty;
    }

    public void setServedQty(String servedQty) {
        this.servedQty = servedQty;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * replyId is filled only when the record includes that key; otherwise it stays null.
     */
    @SerializedName("replyId")
    private String replyId;
    @SerializedName("createdTime")
    private String createdTime;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    /**
     * userImage and firstName come straight from the JSON and may be null or empty, so display
     * code should handle both.
     */
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("firstName")
    private String firstName;
    /**
     * rate is text, so a caller showing it as a number must parse it and handle null or
     * non-numeric values.
     */
    @SerializedName("rate")
    private String rate;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCatType() {
        return catType;
    }

    public void setCatType(String catType) {
        this.catType = catType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    /**
     * Returns the raw text for balanceServing. Integer.parseInt("6") gives 6, while a null value
     * makes parseInt throw NumberFormatException.
     */
    public String getBalanceServing() {

        return balanceServing;
    }

    public void setBalanceServing(String balanceServing) {
        this.balanceServing = balanceServing;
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

    public String getFoodCode() {
        return foodCode;
    }

    public void setFoodCode(String foodCode) {
        this.foodCode = foodCode;
    }

    public String getChefNotes() {
        return chefNotes;
    }

    public void setChefNotes(String chefNotes) {
        this.chefNotes = chefNotes;
    }

    /**
     * share, like every other field here, is returned as the exact string Gson read, or null if
     * the key was missing.
     */
    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

}
