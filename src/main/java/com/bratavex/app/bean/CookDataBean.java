/*
 * Read-only Gson model of one cooking post under the server's key names: foodName, desc,
 * servingQty, deliveryDate, createdTime and the poster's userId, firstName and userImage.
 * CookingDataBean copies it field by field under its own names.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class CookDataBean {

    @SerializedName("id")
    private String id;
    @SerializedName("foodName")
    private String foodName;
    @SerializedName("desc")
    private String desc;
    @SerializedName("servingQty")
    private String servingQty;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("userId")
    private String userId;
    /**
     * Dates and times stay raw strings; no parsing or time-zone handling takes place.
     */
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @SerializedName("createdTime")
    private String createdTime;

    public String getId() {
        return id;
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

    public String getUserImage() {
        return userImage;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
