/*
 * Cooking post model that is built empty or copied from a CookDataBean. Getters and setters cover
 * every field, so an instance can be changed after it is built. Only id, desc, userImage and
 * userId share key names with CookDataBean, so reading the server's post JSON straight into this
 * class would leave name, portion, userName, deliveryTime and postDate null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CookingDataBean {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("portion")
    private String portion;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("userName")
    private String userName;
    @SerializedName("deliveryTime")
    private String deliveryTime;
    @SerializedName("postDate")
    private String postDate;
    @SerializedName("userId")
    private String userId;

    /**
     * Empty instance for Gson or for filling through the setters.
     */
    public CookingDataBean() {
    }

    /**
     * Copies every field and renames five: foodName to name, servingQty to portion, firstName to
     * userName, deliveryDate to deliveryTime and createdTime to postDate. A null in the source
     * stays null here.
     */
    public CookingDataBean(CookDataBean post) {
        id = post.getId();
        name = post.getFoodName();
        desc = post.getDesc();
        portion = post.getServingQty();
        userImage = post.getUserImage();
        userName = post.getFirstName();
        deliveryTime = post.getDeliveryDate();
        postDate = post.getCreatedTime();
        userId = post.getUserId();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
