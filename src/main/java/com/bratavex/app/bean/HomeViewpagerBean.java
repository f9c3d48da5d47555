/*
 * Plain model for a home pager slide built from a post, holding its name, image and thumbnail; it
 * has no Gson annotations.
 */
package com.bratavex.app.bean;

public class HomeViewpagerBean {

    private String name;
    private String image;
    private String thumbnail;

    public HomeViewpagerBean(TrendingDetailBean post) {
        name = post.getFoodName();
        // itemImage is used unless it is null or blank after trim; for example, itemImage "  "
        // with mediaFile "a.jpg" gives "a.jpg".
        image = post.getItemImage() != null && !post.getItemImage().trim().equals("") ? post.getItemImage() : post.getMediaFile();
        thumbnail = post.getThumbnail();
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
