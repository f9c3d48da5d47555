/*
 * Gson response model for a login reply: the top object's result is again a LoginResBean, whose
 * resp_data is a single Resp_data object holding the user. WebViewActivity reads it as
 * getResult().getResp_data() and stores each user field in its preferences.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResBean {

    @SerializedName("result")
    private LoginResBean result;
    @SerializedName("message")
    private String message;
    /**
     * Read as one object; a reply whose resp_data is an array cannot be parsed into this field.
     */
    @SerializedName("resp_data")
    private Resp_data resp_data;

    public LoginResBean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Resp_data getResp_data() {
        return resp_data;
    }

    /**
     * User fields of a successful reply; WebViewActivity saves sessToken under the "apikey" key,
     * and message lets the reply carry text alongside the user.
     */
    public static class Resp_data {

        @SerializedName("userId")
        private String userId;
        @SerializedName("firstName")
        private String firstName;
        @SerializedName("lastName")
        private String lastName;
        @SerializedName("email")
        private String email;
        @SerializedName("sessToken")
        private String sessToken;
        @SerializedName("mobileNo")
        private String mobileNo;
        @SerializedName("userImage")
        private String userImage;
        @SerializedName("userCurrency")
        private String userCurrency;
        @SerializedName("message")
        private String message;

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getSessToken() {
            return sessToken;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserCurrency() {
            return userCurrency;
        }

        public String getMessage() {
            return message;
        }
    }
}
