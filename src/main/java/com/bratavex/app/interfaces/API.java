/*
 * Declares the Retrofit endpoints for the app's backend. Each method returns an unexecuted Call,
 * and Retrofit builds the request from the annotations on the method and its parameters. Most
 * calls post a request bean as the body to the shared path app_control/ and get back either a
 * typed response bean or a raw Gson JsonElement. Five multipart calls post form parts to longer
 * paths and carry the uploads. Paths are relative, so they resolve against the base URL given to
 * the Retrofit builder, and body conversion depends on the converter registered there. A Call runs
 * once; clone it to retry.
 */
package com.bratavex.app.interfaces;

import com.google.gson.JsonElement;
import com.bratavex.app.bean.AdDataBean;
import com.bratavex.app.bean.AdReqBean;
import com.bratavex.app.bean.AuthorProfileFollowReqBean;
import com.bratavex.app.bean.CatTypeResBean;
import com.bratavex.app.bean.ChangePasswordReqBean;
import com.bratavex.app.bean.ChatEntryReqBean;
import com.bratavex.app.bean.CookReqBean;
import com.bratavex.app.bean.CookResBean;
import com.bratavex.app.bean.CuisineOrderReplyReqBean;
import com.bratavex.app.bean.CuisineResBean;
import com.bratavex.app.bean.DemandPlaceOrderReqBean;
import com.bratavex.app.bean.DemandPostReqBean;
import com.bratavex.app.bean.DemandResBean;
import com.bratavex.app.bean.DifficultResBean;
import com.bratavex.app.bean.DishTypeResBean;
import com.bratavex.app.bean.FeedBackEntryBean;
import com.bratavex.app.bean.HomeReqBean;
import com.bratavex.app.bean.HomeResBean;
import com.bratavex.app.bean.LikeReqBean;
import com.bratavex.app.bean.LoginReqBean;
import com.bratavex.app.bean.MenuNotifiReqBean;
import com.bratavex.app.bean.MessageReqBean;
import com.bratavex.app.bean.MobileReqBean;
import com.bratavex.app.bean.OccasionResBean;
import com.bratavex.app.bean.OrderPlacedBean;
import com.bratavex.app.bean.OrderReceivedBean;
import com.bratavex.app.bean.OrderReqBean;
import com.bratavex.app.bean.ProfileCuisineResBean;
import com.bratavex.app.bean.ProfileDetailReqBean;
import com.bratavex.app.bean.ProfileDetailResBean;
import com.bratavex.app.bean.ProfileReqBean;
import com.bratavex.app.bean.QuoteReqBean;
import com.bratavex.app.bean.ReceipeResBean;
import com.bratavex.app.bean.SearchReqBean;
import com.bratavex.app.bean.SocialLoginReqBean;
import com.bratavex.app.bean.UnitResBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit's create generates the implementation at runtime, so no class implements this
 * interface. Each method needs its HTTP annotation for Retrofit to accept it.
 */
public interface API {

    /**
     * Uploads a cuisine post as multipart/form-data. Each named part is a text value wrapped in a
     * RequestBody. The file and file2 parts carry no name here because a MultipartBody.Part holds
     * its own form name and filename, which the caller sets when building it. Parts are written in
     * parameter order, and a null argument is left out of the body.
     */
    @Multipart
    @POST("app_control/cuisine_post_submit_1_0")
    Call<CuisineResBean> onCuisineAddAPI(@Part("API") RequestBody api,
                                         @Part("userId") RequestBody user_id,
                                         @Part("postCatId") RequestBody postCatId,
                                         @Part("postCatName") RequestBody postCatName,
                                         @Part("foodName") RequestBody foodName,
                                         @Part("foodDesc") RequestBody foodDesc,
                                         @Part MultipartBody.Part file,
                                         @Part("totalServing") RequestBody totalServing,
                                         @Part("rate") RequestBody rate,
                                         @Part("dishId") RequestBody dishId,
                                         @Part("dishName") RequestBody dishName,
                                         @Part("catTypeId") RequestBody catTypeId,
                                         @Part("catTypeName") RequestBody catTypeName,
                                         @Part("occasionId") RequestBody occasionId,
                                         @Part("occasionName") RequestBody occasionName,
                                         @Part("chefNotes") RequestBody chefNotes,
                                         @Part("allergies") RequestBody allergies,
                                         @Part MultipartBody.Part file2,
                                         @Part("latitude") RequestBody latitude,
                                         @Part("longitude") RequestBody longitude,
                                         @Part("foodType") RequestBody foodType
    );

    /**
     * Same path as onCuisineAddAPI, but with recipe fields and a different response type.
     */
    @Multipart
    @POST("app_control/cuisine_post_submit_1_0")
    Call<ReceipeResBean> onReceipeAddAPI(@Part("API") RequestBody api,
                                       @Part("userId") RequestBody user_id,
                                       @Part("postCatId") RequestBody postCatId,
                                       @Part("postCatName") RequestBody postCatName,
                                       @Part("foodName") RequestBody foodName,
                                       @Part("foodDesc") RequestBody foodDesc,

                                       @Part("totalServing") RequestBody totalServing,
                                       @Part("levelId") RequestBody levelId,
                                       @Part("levelName") RequestBody levelName,
                                       @Part("preparationTime") RequestBody preparationTime,
                                       @Part("bakingTime") RequestBody bakingTime,
                                       @Part("restingTime") RequestBody restingTime,

                                       @Part("rate") RequestBody rate,
                                       @Part("dishId") RequestBody dishId,
                                       @Part("dishName") RequestBody dishName,
                                       @Part("catTypeId") RequestBody catTypeId,
                                       @Part("catTypeName") RequestBody catTypeName,
                                       @Part("occasionId") RequestBody occasionId,
                                       @Part("occasionName") RequestBody occasionName,
                                       @Part("chefNotes") RequestBody chefNotes,
                                       @Part MultipartBody.Part file,
                                       @Part("ingredients") RequestBody ingredients,
                                       @Part("steps") RequestBody steps,
                                       @Part("allergies") RequestBody allergies,

                                       @Part MultipartBody.Part file2,
                                       @Part("latitude") RequestBody latitude,
                                       @Part("longitude") RequestBody longitude,
                                       @Part("foodType") RequestBody foodType
    );


    /**
     * Posts to the same path as the cuisine and recipe uploads, but with no file parts and no
     * dish, rate or occasion fields. It stays multipart, so every value still goes as a form part;
     * Retrofit requires a multipart method to have at least one part. Here userId comes after the
     * category parts, so the body order differs from the other two uploads.
     */
    @Multipart
    @POST("app_control/cuisine_post_submit_1_0")
    Call<DemandResBean> onDemandAddAPI(@Part("API") RequestBody api,
                                       @Part("postCatId") RequestBody postCatId,
                                       @Part("postCatName") RequestBody postCatName,

                                       @Part("userId") RequestBody user_id,
                                       @Part("foodName") RequestBody foodName,
                                       @Part("deliveryDate") RequestBody deliveryDate,
                                       @Part("foodDesc") RequestBody foodDesc,

                                       @Part("totalServing") RequestBody totalServing,
                                       @Part("allergies") RequestBody allergies,
                                       @Part("latitude") RequestBody latitude,
                                       @Part("longitude") RequestBody longitude,
                                       @Part("foodType") RequestBody foodType
    );

    /**
     * The converter serialises the bean into the body and parses the reply into HomeResBean.
     */
    @POST("app_control/")
    Call<HomeResBean> homePost(@Body HomeReqBean postReqBean);

    /**
     * Same request and response types as homePost. The static header sets the Content-Type sent
     * with this request explicitly, whereas homePost uses whatever media type the converter gives
     * the body.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("app_control/")
    Call<HomeResBean> homeTrending(@Body HomeReqBean trendReqBean);

    /**
     * The reply comes back as a Gson JsonElement tree, so the caller reads the fields itself. Any
     * valid JSON parses here; only malformed JSON fails in conversion.
     */
    @POST("app_control/")
    Call<JsonElement> LoginAPI(@Body LoginReqBean loginReqBean);

    @POST("app_control/")
    Call<JsonElement> SocialLoginAPI(@Body SocialLoginReqBean socialLoginReqBean);

    /**
     * OTPSubmitAPI, ForgotAPI and OTPResubmitAPI share LoginAPI's path and bean type, so the
     * request shape is the same for all four. What differs between them is only the content the
     * caller puts in the LoginReqBean.
     */
    @POST("app_control/")
    Call<JsonElement> OTPSubmitAPI(@Body LoginReqBean loginReqBean);


    @POST("app_control/")
    Call<JsonElement> ForgotAPI(@Body LoginReqBean loginReqBean);

    @POST("app_control/")
    Call<JsonElement> OTPResubmitAPI(@Body LoginReqBean loginReqBean);

    /**
     * CookingList and profileCookingList have identical signatures, so the requests differ only by
     * the bean's contents.
     */
    @POST("app_control/")
    Call<CookResBean> CookingList(@Body CookReqBean cookReqBean);

    @POST("app_control/")
    Call<CookResBean> profileCookingList(@Body CookReqBean cookReqBean);

    @POST("app_control/")
    Call<ProfileCuisineResBean> profileCuisineListAPI(@Body ProfileReqBean profileReqBean);

    // getSearchDishList
    @POST("app_control/")
    Call<DishTypeResBean> searchDishTypeList(@Body SearchReqBean searchReqBean);

    // getSearchCatTypeList
    @POST("app_control/")
    Call<CatTypeResBean> searchCatTypeList(@Body SearchReqBean searchReqBean);

    //getSearchOccasionList
    @POST("app_control/")
    Call<OccasionResBean> searchOccasionList(@Body SearchReqBean searchReqBean);

    /**
     * Unit lookup, shaped like the other search list calls: a SearchReqBean goes in and a typed
     * list bean comes back.
     */
    @POST("app_control/")
    Call<UnitResBean> searchUnitList(@Body SearchReqBean searchReqBean);

    //getSearchDifficultList
    @POST("app_control/")
    Call<DifficultResBean> searchDifficultList(@Body SearchReqBean searchReqBean);

    /**
     * The like result is returned untyped, for the caller to inspect.
     */
    @POST("app_control/")
    Call<JsonElement> HomeLikeAPI(@Body LikeReqBean likeReqBean);

    @POST("app_control/")
    Call<JsonElement> ChangePasswordAPI(@Body ChangePasswordReqBean changePasswordReqBean);

    /**
     * One of the few app_control/ calls with a typed reply; a body that does not fit AdDataBean
     * fails in conversion rather than at the caller.
     */
    @POST("app_control/")
    Call<AdDataBean> CallAdDataAPI(@Body AdReqBean adReqBean);

    /**
     * Multipart profile edit. The image part is unnamed because the MultipartBody.Part carries its
     * own form name. Passing null for image leaves it out, so the text fields can be sent alone.
     */
    @Multipart
    @POST("app_control/myprofile_update_1_0")
    Call<JsonElement> profileUpdate(@Part("API") RequestBody api,
                                    @Part("userId") RequestBody user_id,
                                    @Part("firstName") RequestBody firstName,
                                    @Part("lastName") RequestBody lastName,
                                    @Part("mobileNo") RequestBody mobileNo,
                                    @Part("email") RequestBody email,
                                    @Part MultipartBody.Part image);

    /**
     * Profile details come back parsed into ProfileDetailResBean.
     */
    @POST("app_control/")
    Call<ProfileDetailResBean> myProfileAPI(@Body ProfileDetailReqBean profileDetailReqBean);

    /**
     * OrderHistoryListAPI and myOrdersListAPI both send a HomeReqBean to the same path but parse
     * the replies into different beans: placed orders and received orders.
     */
    @POST("app_control/")
    Call<OrderPlacedBean> OrderHistoryListAPI(@Body HomeReqBean homeReqBean);

    @POST("app_control/")
    Call<OrderReceivedBean> myOrdersListAPI(@Body HomeReqBean orderHistoryReqBean);


    @POST("app_control/")
    Call<JsonElement> ProfileAuthorFollowAPI(@Body AuthorProfileFollowReqBean authorProfileFollowReqBean);

    @POST("app_control/")
    Call<JsonElement> QuoteApplyAPI(@Body QuoteReqBean quoteReqBean);

    /**
     * The demand quote call takes its own bean, while the two calls below share
     * DemandPlaceOrderReqBean.
     */
    @POST("app_control/")
    Call<JsonElement> MyDemandQuoteAPI(@Body DemandPostReqBean demandPostReqBean);

    @POST("app_control/")
    Call<JsonElement> MyDemandPlaceOrderAPI(@Body DemandPlaceOrderReqBean demandPlaceOrderReqBean);

    /**
     * Shares its bean type and path with MyDemandPlaceOrderAPI, so only the bean's contents tell
     * the two requests apart.
     */
    @POST("app_control/")
    Call<JsonElement> CallDemandOrderReplyAPI(@Body DemandPlaceOrderReqBean demandPlaceOrderReqBean);

    @POST("app_control/")
    Call<JsonElement> CallCuisineOrderReplyAPI(@Body CuisineOrderReplyReqBean cuisineOrderReplyReqBean);

    @POST("app_control/")
    Call<JsonElement> CuisineOrderAPI(@Body OrderReqBean orderReqBean);

    @POST("app_control/")
    Call<JsonElement> MobileVerificationAPI(@Body MobileReqBean mobileReqBean);

    /**
     * MessageListAPI and ChatHistoryListAPI take the same MessageReqBean and both return raw JSON.
     */
    @POST("app_control/")
    Call<JsonElement> MessageListAPI(@Body MessageReqBean messageReqBean);

    @POST("app_control/")
    Call<JsonElement> ChatHistoryListAPI(@Body MessageReqBean messageReqBean);

    /**
     * Chat entries go up as JSON bodies, not multipart, so no attachment part exists here.
     */
    @POST("app_control/")
    Call<JsonElement> NewMessageAPI(@Body ChatEntryReqBean chatEntryReqBean);

    @POST("app_control/")
    Call<JsonElement> MenuNotificationAPI(@Body MenuNotifiReqBean notifiReqBean);

    @POST("app_control/")
    Call<JsonElement> NewFeedBackAPI(@Body FeedBackEntryBean feedbankEntryReqBean);

    /**
     * Multipart call with text parts only and no file. The rating and review text go as form
     * values alongside the sender and target user ids.
     */
    @Multipart
    @POST("app_control/myprofile_ratings_1_0")
    Call<JsonElement> ReviewUpdate(@Part("API") RequestBody api,
                                   @Part("userId") RequestBody user_id,
                                   @Part("senderId") RequestBody senderId,
                                   @Part("rating") RequestBody rating,
                                   @Part("reviews") RequestBody reviews);

}
