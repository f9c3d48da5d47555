/*
 * Holds one ingredient row of a post: name, quantity, unit id, unit name and a specialUse note,
 * all Strings read from their JSON keys. Absent keys stay null, and qty must be parsed before any
 * arithmetic.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class TrendingIncredientBean {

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

    public String getName() {
        return name;
    }

    public String getQty() {
        return qty;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getSpecialUse() {
        return specialUse;
    }
}
