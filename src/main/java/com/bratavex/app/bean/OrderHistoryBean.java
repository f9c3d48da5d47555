/*
 * Holds one order-history entry as Gson parses it, with every field a String under its
 * @SerializedName key; keys absent from the JSON stay null. The entry carries both post-side ids
 * (postId, postedUserId) and order-side ids (orderUserId) next to type, so which ids are filled
 * can vary from entry to entry. Callers should null-check the ids they read. Quantities, dates and
 * budget stay the server's strings and are not parsed here.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryBean {

    @SerializedName("type")
    private String type;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("postId")
    private String postId;
    @SerializedName("foodName")
    private String foodName;
    @SerializedName("desc")
    private String desc;
    @SerializedName("servingQty")
    private String servingQty;
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("userId")
    private String userId;
    @SerializedName("postedUserId")
    private String postedUserId;
    @SerializedName("orderUserId")
    private String orderUserId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("budget")
    private String budget;
    @SerializedName("message")
    private String message;
    @SerializedName("orderStatus")
    private String orderStatus;

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPostId() {
        return postId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getDesc() {
        return desc;
    }

    public String getServingQty() {
        return servingQty;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getPostedUserId() {
        return postedUserId;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getBudget() {
        return budget;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * orderStatus is the only mutable field, so a caller can change an entry's status in place
     * without refetching the list.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
