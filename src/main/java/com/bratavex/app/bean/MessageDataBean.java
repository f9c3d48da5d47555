/*
 * Read-only Gson model of one conversation row: both party ids, a firstName and userImage, the
 * lastmsg text and a dateTime kept as a raw string.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MessageDataBean {

    @SerializedName("senderId")
    private String senderId;
    @SerializedName("receiverId")
    private String receiverId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastmsg")
    private String lastmsg;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("dateTime")
    private String dateTime;

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastmsg() {
        return lastmsg;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getDateTime() {
        return dateTime;
    }
}
