/*
 * Holds a post as Gson parses it. Every scalar is kept as a String, and ingredients and steps are
 * lists of TrendingIncredientBean and TrendingStepsBean. Keys a reply leaves out stay null, so
 * readers must null-check anything a given post type does not send. The copy constructor and the
 * few setters let a caller build an altered post, such as one with new media or a changed like
 * state, while the parsed original keeps its own strings.
 */
package com.bratavex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A post as the listings send it; failure replies carry only message. */
public class TrendingDetailBean {

    /**
     * Three separate id keys are mapped. Which of id, postId or cuisinePostId is set depends on
     * the reply, so code that needs a post id may have to check more than one.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("postId")
    private String postId;
    @SerializedName("cuisinePostId")
    private String cuisinePostId;
    @SerializedName("type")
    private String type;
    @SerializedName("userId")
    private String userId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("userRating")
    private String userRating;
    @SerializedName("foodName")
    private String foodName;
    @SerializedName("desc")
    private String desc;
    /**
     * allergies is a single String, not a list, so any splitting is up to the reader.
     */
    @SerializedName("chefNotes")
    private String chefNotes;
    @SerializedName("allergies")
    private String allergies;
    /**
     * Only the media file and media type have setters, so a copy can show different media while
     * thumbnail and itemImage keep their parsed values.
     */
    @SerializedName("mediaFile")
    private String mediaFile;
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("itemImage")
    private String itemImage;
    /**
     * The serving counts are separate Strings, and no relation between them is enforced here;
     * parse each one before doing arithmetic.
     */
    @SerializedName("totalServing")
    private String totalServing;
    @SerializedName("servingQty")
    private String servingQty;
    @SerializedName("filledServing")
    private String filledServing;
    @SerializedName("balanceServing")
    private String balanceServing;
    @SerializedName("rate")
    private String rate;
    @SerializedName("price")
    private String price;
    @SerializedName("dishName")
    private String dishName;
    @SerializedName("catType")
    private String catType;
    @SerializedName("catTypeName")
    private String catTypeName;
    @SerializedName("occasionName")
    private String occasionName;
    @SerializedName("levelName")
    private String levelName;
    @SerializedName("preparationTime")
    private String preparationTime;
    @SerializedName("bakingTime")
    private String bakingTime;
    @SerializedName("restingTime")
    private String restingTime;
    /**
     * Gson fills these lists from JSON arrays. A reply without the key leaves them null rather
     * than empty.
     */
    @SerializedName("ingredients")
    private List<TrendingIncredientBean> ingredients;
    @SerializedName("steps")
    private List<TrendingStepsBean> steps;
    @SerializedName("deliveryDate")
    private String deliveryDate;
    @SerializedName("distance")
    private String distance;
    /**
     * The likes, likeCount and isLiked values all have setters, so a like toggle can be reflected
     * by updating these strings locally.
     */
    @SerializedName("likes")
    private String likes;
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("isLiked")
    private String isLiked;
    @SerializedName("createdTime")
    private String createdTime;
    @SerializedName("postDate")
    private String postDate;
    @SerializedName("message")
    private String message;

    /**
     * Used when Gson builds the object, or when a caller starts from an empty post.
     */
    public TrendingDetailBean() {
    }

    /**
     * Copies every field one by one. Strings are immutable, so later setter calls on either object
     * stay separate. The ingredients and steps lists, however, are the same objects in both posts,
     * so changing a list through one post changes it for the other.
     */
    public TrendingDetailBean(TrendingDetailBean post) {
        id = post.id;
        postId = post.postId;
        cuisinePostId = post.cuisinePostId;
        type = post.type;
        userId = post.userId;
        firstName = post.firstName;
        userImage = post.userImage;
        userRating = post.userRating;
        foodName = post.foodName;
        desc = post.desc;
        chefNotes = post.chefNotes;
        allergies = post.allergies;
        mediaFile = post.mediaFile;
        mediaType = post.mediaType;
        thumbnail = post.thumbnail;
        itemImage = post.itemImage;
        totalServing = post.totalServing;
        servingQty = post.servingQty;
        filledServing = post.filledServing;
        balanceServing = post.balanceServing;
        rate = post.rate;
        price = post.price;
        dishName = post.dishName;
        catType = post.catType;
        catTypeName = post.catTypeName;
        occasionName = post.occasionName;
        levelName = post.levelName;
        preparationTime = post.preparationTime;
        bakingTime = post.bakingTime;
        restingTime = post.restingTime;
        ingredients = post.ingredients;
        steps = post.steps;
        deliveryDate = post.deliveryDate;
        distance = post.distance;
        likes = post.likes;
        likeCount = post.likeCount;
        isLiked = post.isLiked;
        createdTime = post.createdTime;
        postDate = post.postDate;
        message = post.message;
    }

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getCuisinePostId() {
        return cuisinePostId;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes only this instance's type; after a copy, the source post keeps its own value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserRating() {
        return userRating;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getDesc() {
        return desc;
    }

    public String getChefNotes() {
        return chefNotes;
    }

    public String getAllergies() {
        return allergies;
    }

    public String getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(String mediaFile) {
        this.mediaFile = mediaFile;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getTotalServing() {
        return totalServing;
    }

    public String getServingQty() {
        return servingQty;
    }

    public String getFilledServing() {
        return filledServing;
    }

    public String getBalanceServing() {
        return balanceServing;
    }

    public String getRate() {
        return rate;
    }

    public String getPrice() {
        return price;
    }

    public String getDishName() {
        return dishName;
    }

    public String getCatType() {
        return catType;
    }

    public String getCatTypeName() {
        return catTypeName;
    }

    public String getOccasionName() {
        return occasionName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getPreparationTime() {
        return preparationTime;
    }

    public String getBakingTime() {
        return bakingTime;
    }

    public String getRestingTime() {
        return restingTime;
    }

    public List<TrendingIncredientBean> getIngredients() {
        return ingredients;
    }

    public List<TrendingStepsBean> getSteps() {
        return steps;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDistance() {
        return distance;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getMessage() {
        return message;
    }
}
