/*
 * Holds one recipe step as a single String; the no-argument constructor serves Gson and
 * setter-based filling.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class StepsDataBean {

    @SerializedName("steps")
    private String steps;

    public StepsDataBean() {
    }

    /**
     * Copies only the step text. Passing a null step throws a NullPointerException.
     */
    public StepsDataBean(TrendingStepsBean step) {
        steps = step.getSteps();
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
