/*
 * Read-only holder for one entry of a post's steps array; StepsDataBean copies its text into a
 * mutable form.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class TrendingStepsBean {

    @SerializedName("steps")
    private String steps;

    public String getSteps() {
        return steps;
    }
}
