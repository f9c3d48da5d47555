/*
 * Gson response model with just apistatus and message, read through getters; it has the same shape
 * as CuisineResBean.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class DemandResBean {

    @SerializedName("apistatus")
    private String apistatus;
    @SerializedName("message")
    private String message;

    public String getApistatus() {
        return apistatus;
    }

    public String getMessage() {
        return message;
    }
}
