/*
 * Holds one quote row that Gson fills from the JSON keys named by @SerializedName. Keys missing
 * from the reply leave their field null, and every value, budget included, stays a String, so
 * callers parse numbers themselves.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MyQuoteDataBean {

    @SerializedName("demandOrderId")
    private String demandOrderId;
    /**
     * The JSON key is orderedUserId, while the field and getter are spelled ordereduserId; the
     * annotation, not the field name, decides which key Gson reads.
     */
    @SerializedName("orderedUserId")
    private String ordereduserId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("budget")
    private String budget;
    @SerializedName("desc")
    private String desc;
    @SerializedName("orderStatus")
    private String orderStatus;

    public String getDemandOrderId() {
        return demandOrderId;
    }

    public String getOrdereduserId() {
        return ordereduserId;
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

    public String getDesc() {
        return desc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * orderStatus is the only field with a setter, so it is the one value a caller can change in
     * place after parsing.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
