/*
 * Gson request body naming a sender and a receiver, with the envelope fields and that payload on
 * one class and the payload instance nested under post_data. Only setters exist, and any field
 * left unset stays null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class MessageReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private MessageReqBean post_data;
    @SerializedName("senderId")
    private String senderId;
    @SerializedName("receiverId")
    private String receiverId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(MessageReqBean post_data) {
        this.post_data = post_data;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }
}
