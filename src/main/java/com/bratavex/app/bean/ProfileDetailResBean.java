/*
 * Parses the profile-detail reply, using one class for every level: result and getUserDetails hold
 * further instances of this type. The profile values (name, counts, rating, reviews, image, follow
 * state) sit on the innermost instance. Counts and isFollowing arrive as Strings that callers must
 * compare or parse, and any missing key leaves its field null.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailResBean {

    @SerializedName("apistatus")
    private String apistatus;
    @SerializedName("result")
    private ProfileDetailResBean result;
    /**
     * The getter reads getGetUserDetails because both the JSON key and the field are named
     * getUserDetails.
     */
    @SerializedName("getUserDetails")
    private ProfileDetailResBean getUserDetails;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("postCount")
    private String postCount;
    @SerializedName("followers")
    private String followers;
    @SerializedName("followings")
    private String followings;
    @SerializedName("userRatings")
    private String userRatings;
    @SerializedName("reviews")
    private String reviews;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("isFollowing")
    private String isFollowing;

    public String getApistatus() {
        return apistatus;
    }

    public ProfileDetailResBean getResult() {
        return result;
    }

    public ProfileDetailResBean getGetUserDetails() {
        return getUserDetails;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPostCount() {
        return postCount;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowings() {
        return followings;
    }

    public String getUserRatings() {
        return userRatings;
    }

    public String getReviews() {
        return reviews;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getIsFollowing() {
        return isFollowing;
    }
}
