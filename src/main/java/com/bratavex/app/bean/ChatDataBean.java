/*
 * One chat message as read from or written to JSON: the ids of sender and receiver, chatFor,
 * createdTime and the msg text.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class ChatDataBean {

    @SerializedName("id")
    private String id;
    @SerializedName("senderId")
    private String senderId;
    @SerializedName("receiverId")
    private String receiverId;
    @SerializedName("chatFor")
    private String chatFor;
    @SerializedName("createdTime")
    private String createdTime;
    /**
     * createdTime above is kept as the raw string, with no date parsing here.
     */
    @SerializedName("msg")
    private String msg;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Getters exist only for senderId, createdTime and msg; id, receiverId and chatFor can be set
     * and serialised but not read back through this class.
     */
    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setChatFor(String chatFor) {
        this.chatFor = chatFor;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
