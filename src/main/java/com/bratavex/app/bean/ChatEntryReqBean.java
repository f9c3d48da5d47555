/*
 * Gson request body for sending a chat message, with the envelope fields and the payload fields on
 * one class and the payload instance nested under post_data.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class ChatEntryReqBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private ChatEntryReqBean post_data;
    @SerializedName("senderId")
    private String senderId;
    @SerializedName("receiverId")
    private String receiverId;
    /**
     * Unlike ChatDataBean, the payload also names a postId; chatFor and msg use the same keys as
     * there.
     */
    @SerializedName("postId")
    private String postId;
    @SerializedName("chatFor")
    private String chatFor;
    /**
     * msg is sent as given; this class makes no length or empty check.
     */
    @SerializedName("msg")
    private String msg;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(ChatEntryReqBean post_data) {
        this.post_data = post_data;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setChatFor(String chatFor) {
        this.chatFor = chatFor;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
