/*
 * Gives a stored push its typed shape: Gson reads type, body and the nested action_data object.
 * Action_data holds ids, names, images, prices and dates, plus four nested User objects for the
 * people involved. Only the keys present in a given push are set and the rest stay null, so
 * readers must null-check the fields they read. dbID has no annotation, so Gson maps it by its own
 * field name; it stays 0 unless the JSON has a dbID key or setDbID is called.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

/** A stored push message; dbID is the local database row id. */
public class NotificationDataBean {

    @SerializedName("type")
    private String type;
    @SerializedName("body")
    private String body;
    /**
     * This field expects a JSON object, which matches what FireBaseService stores when a data
     * value starts with "{". If action_data held a plain string, Gson would fail to parse the
     * whole bean.
     */
    @SerializedName("action_data")
    private Action_data action_data;
    private int dbID;

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public Action_data getAction_data() {
        return action_data;
    }

    public int getDbID() {
        return dbID;
    }

    /**
     * Attaches the local row id after parsing, so the object can be tied back to the row it was
     * read from.
     */
    public void setDbID(int dbID) {
        this.dbID = dbID;
    }

    /**
     * A flat holder for every key that any push type may carry. Ids, prices and dates stay Strings
     * exactly as sent.
     */
    public static class Action_data {

        @SerializedName("cuisineOrderId")
        private String cuisineOrderId;
        @SerializedName("demandOrderId")
        private String demandOrderId;
        @SerializedName("postId")
        private String postId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userImage")
        private String userImage;
        @SerializedName("likedUserId")
        private String likedUserId;
        @SerializedName("senderId")
        private String senderId;
        @SerializedName("senderName")
        private String senderName;
        @SerializedName("senderImage")
        private String senderImage;
        @SerializedName("dateTime")
        private String dateTime;
        @SerializedName("price")
        private String price;
        @SerializedName("orderDate")
        private String orderDate;
        @SerializedName("quotePrice")
        private String quotePrice;
        @SerializedName("quoteDate")
        private String quoteDate;
        @SerializedName("postedDate")
        private String postedDate;
        /**
         * Each of these four keys must hold a JSON object with userId, userName and userImage for
         * Gson to parse it into User.
         */
        @SerializedName("orderBy")
        private User orderBy;
        @SerializedName("quoteBy")
        private User quoteBy;
        @SerializedName("postBy")
        private User postBy;
        @SerializedName("postedBy")
        private User postedBy;

        public String getCuisineOrderId() {
            return cuisineOrderId;
        }

        public String getDemandOrderId() {
            return demandOrderId;
        }

        public String getPostId() {
            return postId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getLikedUserId() {
            return likedUserId;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderImage() {
            return senderImage;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getQuotePrice() {
            return quotePrice;
        }

        public String getQuoteDate() {
            return quoteDate;
        }

        public String getPostedDate() {
            return postedDate;
        }

        public User getOrderBy() {
            return orderBy;
        }

        public User getQuoteBy() {
            return quoteBy;
        }

        public User getPostBy() {
            return postBy;
        }

        public User getPostedBy() {
            return postedBy;
        }
    }

    /**
     * A small person record shared by the four User-typed fields; any of its three strings is null
     * if the push leaves it out.
     */
    public static class User {

        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userImage")
        private String userImage;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImage() {
            return userImage;
        }
    }
}
