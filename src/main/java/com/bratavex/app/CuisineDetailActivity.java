/*
 * Shows one food post passed in as JSON through the "data" intent extra, and lets the user view
 * its media, like it, share it and order servings from it. onCreate turns the JSON into the
 * homeCuisinesBean field, fills the text views, picks an image or a video thumbnail, and decides
 * whether the order button is shown. Taps go through onClick to the like request, the share
 * chooser, the media viewers or the portion dialog. The portion dialog stores the chosen label in
 * selectPortion before calling the order request, which reads it. Both requests take the current
 * user from the "userId" preference and the post owner from the bean.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bratavex.app.bean.HomeCuisinesBean;
import com.bratavex.app.bean.LikeReqBean;
import com.bratavex.app.bean.OrderReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.picasso.Picasso;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Handles every tap itself through onClick, which tells views apart by their id, so a new
 * clickable view needs both setOnClickListener here and a case in the switch.
 */
public class CuisineDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Context rootContext;
    Activity rootActivity;
    LinearLayout back,order,notify,cart;
    TextView name,desc,portion,balancePortion,price,dishType,cuisine,occasion,chefNotes,allergy;
    RelativeLayout video_ll;
    LinearLayout like_ll,heart_ll,share_ll,cart_ll;
    TextView like_tv,like_count,heart_tv,cart_tv;
    ImageView itemImage,itemPlay;
    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView itemVideo;
    SimpleExoPlayerView exoPlayerView;
    /**
     * Stays null when the activity starts without extras; the order button is then hidden, and the
     * click handlers read this bean without checking it.
     */
    HomeCuisinesBean homeCuisinesBean=null;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Holds the displayed serving label, not the picker's raw value; choosePortion sets it just
     * before callOrderAPI sends it as the serving quantity.
     */
    String selectPortion="";
    /**
     * Static, so the first image load builds one Picasso instance and every later load, in this or
     * any later instance of the activity, reuses it.
     */
    private static Picasso picasso;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuisine_detail);

        rootContext = CuisineDetailActivity.this;
        rootActivity = this;

        SingleTon.setNotificationBar(rootContext, rootActivity);
        back = findViewById(R.id.cuisine_detail_back);
        back.setOnClickListener(this);

        // Supplies "currency" for the price text and "userId" for the owner checks and for both
        // requests; a missing key reads as an empty string.
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        order = findViewById(R.id.cuisine_detail_order);
        order.setOnClickListener(this);
        name = findViewById(R.id.cuisine_detail_title);
        desc = findViewById(R.id.cuisine_detail_desc);

        portion = findViewById(R.id.cuisine_detail_portion);
        balancePortion = findViewById(R.id.cuisine_detail_portion1);
        price = findViewById(R.id.cuisine_detail_price);

        dishType = findViewById(R.id.cuisine_detail_dishType);

        cuisine = findViewById(R.id.cuisine_detail_cuisine);
        occasion = findViewById(R.id.cuisine_detail_occasion);
        chefNotes = findViewById(R.id.cuisine_detail_chefnotes);
        allergy = findViewById(R.id.cuisine_detail_allergy);


        //like,like count & heart
        like_tv = findViewById(R.id.cuisine_detail_itemlike);
        like_count = findViewById(R.id.cuisine_detail_itemlikecount);
        heart_tv = findViewById(R.id.cuisine_detail_itemheart);
        cart_tv = findViewById(R.id.cuisine_detail_itemcart);

        like_ll = findViewById(R.id.cuisine_detail_itemlike_ll);
        like_ll.setOnClickListener(this);

        heart_ll = findViewById(R.id.cuisine_detail_itemheart_ll);
        heart_ll.setOnClickListener(this);

        share_ll = findViewById(R.id.cuisine_detail_itemshare_ll);
        share_ll.setOnClickListener(this);

        cart_ll = findViewById(R.id.cuisine_detail_itemcart_ll);
        // The cart row is always hidden on this screen.
        cart_ll.setVisibility(View.GONE);

        //post content image,video
        itemImage = findViewById(R.id.cuisine_detail_itemimage);
        itemImage.setOnClickListener(this);
        itemPlay = findViewById(R.id.cuisine_detail_itemplay);
        itemPlay.setOnClickListener(this);
        // The play overlay starts hidden and is shown only when the media type is not one of the
        // image extensions.
        itemPlay.setVisibility(View.GONE);
        itemVideo = findViewById(R.id.cuisine_detail_videoView);
        itemVideo.setOnClickListener(this);
        video_ll = findViewById(R.id.cuisine_detail_itemvideo_ll);
        MediaController mediaController = new MediaController(this);
        // All binding depends on the extras, so without extras every field keeps its layout
        // default and the bean stays null.
        if (getIntent().getExtras() != null) {
            // Only "Y", after trimming, hides the order button here; the owner check and the
            // null-bean check below can still hide it afterwards.
            String ishide=getIntent().getStringExtra("ishide");
            if(ishide!=null && ishide.trim().equals("Y"))
            {
                order.setVisibility(View.GONE);
            }
            else {
                order.setVisibility(View.VISIBLE);
            }
            String data=getIntent().getStringExtra("data");
            Log.v("detail",data);
            JsonParser jsonParser = new JsonParser();
            // The string is parsed into a JSON tree, and Gson then maps that tree onto the bean.
            JsonElement jsonElement = jsonParser.parse(data);
            Gson gson = new Gson();
            homeCuisinesBean = gson.fromJson(jsonElement, HomeCuisinesBean.class);

            name.setText(homeCuisinesBean.getFoodName());
            desc.setText(homeCuisinesBean.getDesc());

            portion.setText(homeCuisinesBean.getFilledServing());
            balancePortion.setText(homeCuisinesBean.getBalanceServing());

            // For example, currency "USD" and rate "12" give " USD 12"; with no stored currency
            // the text becomes "  12".
            price.setText(" "+sharedPreferences.getString("currency","")+" "+homeCuisinesBean.getRate());

            dishType.setText(homeCuisinesBean.getDishName());

            // catType wins whenever it is non-null, even if empty; catTypeName is used only when
            // catType is null.
            if(homeCuisinesBean.getCatType()!=null) {
                cuisine.setText(homeCuisinesBean.getCatType());
            }
            else
            {
                cuisine.setText(homeCuisinesBean.getCatTypeName());
            }
            occasion.setText(homeCuisinesBean.getOccasionName());
            chefNotes.setText(homeCuisinesBean.getChefNotes());
            allergy.setText(homeCuisinesBean.getAllergies());

            like_count.setText(homeCuisinesBean.getLikes());

            // Users cannot order their own post, and this runs after the "ishide" check, so it
            // overrides a visible button.
            if(sharedPreferences.getString("userId","").trim().equals(homeCuisinesBean.getUserId()))
            {
                order.setVisibility(View.GONE);
            }

            // Three cases: a null or blank type gets the default image; "jpg", "jpeg" or "png" in
            // any letter case shows the picture; any other type is treated as a video and shows
            // its thumbnail with the play overlay.
            if (homeCuisinesBean.getMediaType() != null && !homeCuisinesBean.getMediaType().toLowerCase().trim().equals("")) {
                if (homeCuisinesBean.getMediaType().toLowerCase().equals("jpg")
                        || homeCuisinesBean.getMediaType().toLowerCase().equals("jpeg")
                        || homeCuisinesBean.getMediaType().toLowerCase().equals("png")
                ) {
                    //Image is Vissible
                    itemImage.setVisibility(View.VISIBLE);
                    //Video is Gone
                    video_ll.setVisibility(View.GONE);
                    itemPlay.setVisibility(View.GONE);

                    //picaso image
                    OkHttpClient picassoClient = new OkHttpClient.Builder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .build();

                    Picasso.Builder builder = new Picasso.Builder(rootContext)
                            .downloader(new OkHttp3Downloader(picassoClient));
                    if (picasso == null) picasso = builder.build();
                    // With no file URL the default drawable is set as the view's background, and
                    // Picasso is skipped.
                    if (homeCuisinesBean.getMediaFile() != null && !homeCuisinesBean.getMediaFile().trim().equals("")) {
                        picasso
                                .load(homeCuisinesBean.getMediaFile())
                                .error(R.drawable.default_item_image)
                                .into(itemImage);
                    } else {
                        itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                    }
                }
                else
                {
                    //Image is Vissible
                    itemImage.setVisibility(View.VISIBLE);
                    //Video is Gone
                    video_ll.setVisibility(View.GONE);
                    // The inline video area stays hidden; playback happens only in the separate
                    // activity opened from the play overlay.
                    itemPlay.setVisibility(View.VISIBLE);

                    //picaso image
                    OkHttpClient picassoClient = new OkHttpClient.Builder()
                            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                            .build();

                    Picasso.Builder builder = new Picasso.Builder(rootContext)
                            .downloader(new OkHttp3Downloader(picassoClient));
                    if (picasso == null) picasso = builder.build();
                    // For video posts the thumbnail URL is loaded instead of the media file, with
                    // the same default-image fallback.
                    if (homeCuisinesBean.getThumbnail() != null && !homeCuisinesBean.getThumbnail().trim().equals("")) {
                        picasso
                                .load(homeCuisinesBean.getThumbnail())
                                .error(R.drawable.default_item_image)
                                .into(itemImage);
                    } else {
                        itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                    }
                }
            } else {
                //set default image
                itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                itemImage.setVisibility(View.VISIBLE);
                video_ll.setVisibility(View.GONE);
                itemPlay.setVisibility(View.GONE);
            }
        }
        // Without a parsed bean there is nothing to order.
        if(homeCuisinesBean==null)
        {
            order.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press and the on-screen back button share this teardown: release the player if one
        // exists, finish, then slide out to the right.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cuisine_detail_back:
                if (exoPlayer != null) {
                    exoPlayer.stop();
                    exoPlayer.release();
                }
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.cuisine_detail_itemimage:
                // Tapping the picture opens the full-size viewer only for image types. For video
                // posts, or posts without a media type, the tap does nothing here.
                if (homeCuisinesBean.getMediaType() != null && (homeCuisinesBean.getMediaType().toLowerCase().equals("jpg")
                        || homeCuisinesBean.getMediaType().toLowerCase().equals("jpeg")
                        || homeCuisinesBean.getMediaType().toLowerCase().equals("png"))
                ) {
                    SingleTon.PhotoViewPopUpUrl(rootContext, homeCuisinesBean.getMediaFile());
                }
                break;
            case R.id.cuisine_detail_itemplay:
                Log.v("Video click", "clicking");
                // The media file URL goes to the video activity under "path", with request code
                // 700.
                startActivityForResult(new Intent(this, VideoViewUrlActivity.class)
                        .putExtra("path", homeCuisinesBean.getMediaFile()), 700);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.cuisine_detail_itemlike_ll:
                // Owners tapping their own post's like row get no request and no feedback.
                if(!sharedPreferences.getString("userId","").trim().equals(homeCuisinesBean.getUserId())) {
                    callCuisineLike();
                }
                break;
            case R.id.cuisine_detail_itemshare_ll:
                // Shares the media URL, the food name and the description of the current bean.
                shareItem(homeCuisinesBean.getMediaFile(),homeCuisinesBean.getFoodName(),homeCuisinesBean.getDesc());
                break;
            case R.id.cuisine_detail_order:
                choosePortion();
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the bundled logo, inserts it into MediaStore to get a content URI, and sends it with
     * a text body made of a title line, the description and the media URL, with the name as
     * subject. If the insert returns null, the share goes out as text only, still typed image/png.
     * Each call inserts another copy of the logo into the device's images.
     */
    public void shareItem(String media,String name,String desc) {
        //Save image
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.share_logo);

        String path = MediaStore.Images.Media.insertImage(rootActivity.getContentResolver(), icon, "title", null);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (path != null) share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        share.setType("image/png");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, "Cloud Chefs" + "\n" + desc + "\n" + media);
        share.putExtra(Intent.EXTRA_SUBJECT, name);
        startActivity(Intent.createChooser(share, "Cloud Chefs"));
    }

    /**
     * Sends the like toggle and, on an API success, flips the local like state instead of reading
     * a count back. For example, isLiked "0" and likes "4" become "1" and "5"; isLiked "1" and
     * likes "5" become "0" and "4".
     */
    private void callCuisineLike() {
        LikeReqBean likeReqBean = new LikeReqBean();
        likeReqBean.setAppKey("YOUR_APP_KEY");
        likeReqBean.setAppVersion("1.0");
        likeReqBean.setApiCode("cuisine_post_likes_1_0");
        LikeReqBean post_data = new LikeReqBean();
        // Uses postId when it is present and non-blank, and falls back to cuisinePostId otherwise.
        if (homeCuisinesBean.getPostId() != null && !homeCuisinesBean.getPostId().trim().equals("")) {
            post_data.setCuisinePostId(homeCuisinesBean.getPostId());
        } else {
            post_data.setCuisinePostId(homeCuisinesBean.getCuisinePostId());
        }
        post_data.setPostedUserId(homeCuisinesBean.getUserId());
        post_data.setLikedUserId(sharedPreferences.getString("userId", ""));
        likeReqBean.setPost_data(post_data);

        RetrofitClient retrofitClient = new RetrofitClient();
        Retrofit retrofit = retrofitClient.getClient();
        API request = retrofit.create(API.class);
        Call<JsonElement> call = request.HomeLikeAPI(likeReqBean);
        // The callback runs on the main thread, which is why it can update the views directly.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.v("res", "" + response.body());
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                            // Any isLiked value other than "0" counts as liked and leads to a
                            // decrement; a non-numeric like count makes parseInt throw, and the
                            // catch below only prints it.
                            if (homeCuisinesBean.getIsLiked().equals("0")) {
                                homeCuisinesBean.setIsLiked("1");
                                homeCuisinesBean.setLikes(""+(Integer.parseInt(homeCuisinesBean.getLikes()) + 1));
                            } else {
                                homeCuisinesBean.setIsLiked("0");
                                homeCuisinesBean.setLikes(""+(Integer.parseInt(homeCuisinesBean.getLikes()) - 1));
                            }
                            //set count
                            like_count.setText(homeCuisinesBean.getLikes());
                            // The icon is picked from the new state: the home_like drawable for
                            // liked, cuisinelike for not liked.
                            if (homeCuisinesBean.getIsLiked() != null && homeCuisinesBean.getIsLiked().trim().equals("1")) {
                                like_tv.setBackground(rootContext.getResources().getDrawable(R.drawable.home_like));
                            } else {
                                like_tv.setBackground(rootContext.getResources().getDrawable(R.drawable.cuisinelike));
                            }
                        } else {
                            // A non-success status is expected to carry its message in the first
                            // element of result.resp_data, which is shown as a toast.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An HTTP error status shows a generic toast, and the local like state is left
                    // unchanged.
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Reads the remaining servings to set the picker's range, then waits for Done to store the
     * choice and place the order. A null or blank balance gives 0, so the range is 0 to 0 and only
     * "1" is offered; a non-numeric balance makes parseInt throw before the dialog appears.
     */
    private void choosePortion() {
        int maxNumber = 0;
        if (homeCuisinesBean.getBalanceServing() != null && !homeCuisinesBean.getBalanceServing().trim().equals("")) {
            maxNumber = Integer.parseInt(homeCuisinesBean.getBalanceServing());
        }
        final BottomSheetDialog servingDialog = new BottomSheetDialog(rootContext);
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        servingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        servingDialog.setContentView(R.layout.serving_choose_dialog);
        servingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView done = servingDialog.findViewById(R.id.serving_done);
        final NumberPicker numberPicker = servingDialog.findViewById(R.id.serving_numberPicker);
        // Turning off wrapping stops scrolling at the first and last serving instead of cycling
        // around.
        numberPicker.setWrapSelectorWheel(false);

        // The picker's raw values run from 0 to one less than the balance, and each value v is
        // displayed as the label at index v.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(Math.max(maxNumber - 1, 0));
        String serving="";
        // Builds the labels "1" to "101" as one comma-joined string and splits it, so index v
        // holds the text v+1. For example, a balance of 3 offers values 0 to 2, shown as 1 to 3.
        for(int i=0;i<101;i++)
        {
            if(i==0)
            {
                serving=""+(i+1);
            }
            else {
                serving=serving+","+(i+1);
            }
        }
        final String[] serve = serving.split(",");
        numberPicker.setDisplayedValues(serve);
        // Blocks focus to the picker's child views, so the value can be changed only by scrolling,
        // not by typing.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, raw value 2 reads serve[2], which is "3"; the field must be set
                // before callOrderAPI because that method reads it rather than taking an argument.
                selectPortion = serve[numberPicker.getValue()];
                callOrderAPI();
                servingDialog.dismiss();
            }
        });
        servingDialog.show();
    }

    /**
     * Sends the order with the stored serving label and shows a progress dialog until a callback
     * runs. On API success it shows a toast and closes the screen; in every other case the user
     * stays here.
     */
    private void callOrderAPI() {
        OrderReqBean orderReqBean = new OrderReqBean();
        orderReqBean.setAppKey("YOUR_APP_KEY");
        orderReqBean.setAppVersion("1.0");
        orderReqBean.setApiCode("cuisine_post_order_1_0");
        OrderReqBean post_data = new OrderReqBean();
        // Like the like request, this falls back to cuisinePostId when postId is null or blank.
        if (homeCuisinesBean.getPostId() != null && !homeCuisinesBean.getPostId().trim().equals("")) {
            post_data.setCuisinePostId(homeCuisinesBean.getPostId());
        } else {
            post_data.setCuisinePostId(homeCuisinesBean.getCuisinePostId());
        }
        // The ordering user is the logged-in user and the posted user is the bean's owner; the
        // quantity is sent as the label string, for example "3".
        post_data.setOrderedUserId(sharedPreferences.getString("userId", ""));
        post_data.setPostedUserId(homeCuisinesBean.getUserId());
        post_data.setServingQty(selectPortion);
        orderReqBean.setPost_data(post_data);

        RetrofitClient retrofitClient = new RetrofitClient();
        Retrofit retrofit = retrofitClient.getClient();
        API request = retrofit.create(API.class);
        Call<JsonElement> call = request.CuisineOrderAPI(orderReqBean);
        // The dialog is created once and reused by later orders from the same screen.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(CuisineDetailActivity.this);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
                progressDialog.dismiss();
                Log.v("res", "" + response.body());
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").
                                trim().equals("success")) {
                            SingleTon.craeteToast(rootContext, "Order successfully placed..!");
                            // Closing happens only on an API success; an error message or an
                            // exception leaves the screen open so the user can try again.
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        } else {
                            // Errors use the same shape as in the like request: the first
                            // resp_data entry's message.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }
}
