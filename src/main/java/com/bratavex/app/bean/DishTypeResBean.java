/*
 * Gson response model for dish types, nested like CatTypeResBean: the top object's result holds
 * apistatus and a resp_data list whose items carry dishId and dishName.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DishTypeResBean {

    @SerializedName("apistatus")
    private String apistatus;
    @SerializedName("result")
    private DishTypeResBean result;
    /**
     * Null when the key is absent, so a caller has to check it before iterating.
     */
    @SerializedName("resp_data")
    private List<DishTypeResBean> resp_data;
    @SerializedName("dishId")
    private String dishId;
    @SerializedName("dishName")
    private String dishName;

    public String getApistatus() {
        return apistatus;
    }

    public DishTypeResBean getResult() {
        return result;
    }

    public List<DishTypeResBean> getResp_data() {
        return resp_data;
    }

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }
}
