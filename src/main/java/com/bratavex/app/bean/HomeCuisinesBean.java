package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

/** A home feed row: a post, or an ad (type "ad"). */
public class HomeCuisinesBean extends TrendingDetailBean {

    @SerializedName("isplaying")
    private String isplaying;

    public HomeCuisinesBean() {
    }

    /** The ad image goes in mediaFile and its link in mediaType. */
    public HomeCuisinesBean(AdDataBean ad) {
        setType("ad");
        setMediaFile(ad.getAdFile());
        setMediaType(ad.getActionUrl());
    }

    public HomeCuisinesBean(TrendingDetailBean post, String isplaying) {
        super(post);
        this.isplaying = isplaying;
    }

    public String getIsplaying() {
        return isplaying;
    }

    public void setIsplaying(String isplaying) {
        this.isplaying = isplaying;
    }
}
