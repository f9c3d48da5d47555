/*
 * Gson response model for difficulty levels, with one class serving as the top object, the result
 * and each list item. Unlike CatTypeResBean and DishTypeResBean it has no apistatus field, so Gson
 * skips any status key in the reply.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DifficultResBean {

    @SerializedName("result")
    private DifficultResBean result;
    @SerializedName("resp_data")
    private List<DifficultResBean> resp_data;
    @SerializedName("levelId")
    private String levelId;
    @SerializedName("levelName")
    private String levelName;

    public DifficultResBean getResult() {
        return result;
    }

    public List<DifficultResBean> getResp_data() {
        return resp_data;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }
}
