/*
 * Ingredient line with name, qty, unitId, unitName and specialUse, readable and writable through
 * getters and setters and serialised under those same keys.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class IncredientDataBean {

    @SerializedName("name")
    private String name;
    @SerializedName("qty")
    private String qty;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("unitName")
    private String unitName;
    @SerializedName("specialUse")
    private String specialUse;

    /**
     * Empty instance for Gson or for filling field by field.
     */
    public IncredientDataBean() {
    }

    /**
     * Copies the five fields one to one from a TrendingIncredientBean; nothing is converted, so
     * qty stays a string and null values stay null.
     */
    public IncredientDataBean(TrendingIncredientBean item) {
        name = item.getName();
        qty = item.getQty();
        unitId = item.getUnitId();
        unitName = item.getUnitName();
        specialUse = item.getSpecialUse();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSpecialUse() {
        return specialUse;
    }

    public void setSpecialUse(String specialUse) {
        this.specialUse = specialUse;
    }
}
