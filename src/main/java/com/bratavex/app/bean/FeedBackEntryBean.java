/*
 * Gson request body for sending feedback, with the envelope fields and the userId and feedback
 * payload on one class; the payload instance is nested under post_data.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class FeedBackEntryBean {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("apiCode")
    private String apiCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("post_data")
    private FeedBackEntryBean post_data;
    @SerializedName("userId")
    private String userId;
    /**
     * Free text sent as given; this class applies no length or empty check.
     */
    @SerializedName("feedback")
    private String feedback;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setApiCode(String apiCode) {
        this.apiCode = apiCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPost_data(FeedBackEntryBean post_data) {
        this.post_data = post_data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
