/*
 * Shows one recipe that arrives as JSON text in the "data" intent extra. onCreate binds the views
 * and maps the JSON with Gson into a HomeCuisinesBean, then fills the text fields. It copies the
 * ingredients and steps into the lists behind two RecyclerView adapters, and chooses between a
 * placeholder picture, a still image, or a video thumbnail with a play button. onClick handles
 * back navigation, the image popup and video playback. callRecipeLike posts a like toggle and, on
 * success, flips the bean's liked flag and count. homeCuisinesBean is set in onCreate and read
 * later by the click and like code, so those paths need the extra to have been supplied.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bratavex.app.adapter.ReceipePreviewIncredientAdapter;
import com.bratavex.app.adapter.ReceipePreviewStepAdapter;
import com.bratavex.app.bean.HomeCuisinesBean;
import com.bratavex.app.bean.IncredientDataBean;
import com.bratavex.app.bean.LikeReqBean;
import com.bratavex.app.bean.StepsDataBean;
import com.bratavex.app.bean.TrendingIncredientBean;
import com.bratavex.app.bean.TrendingStepsBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TransferPosition so it can hand itself to both adapters as their callback.
 */
public class ReceipeDetailActivity extends AppCompatActivity implements View.OnClickListener,TransferPosition {

    LinearLayout cart, notify, back;
    ImageView userImage, itemImage, itemPlay;
    SimpleExoPlayerView itemVideo;
    TextView name, userName, desc, difficulty, dishtype, cuisine, occasion, allergy, servings, prepTime, bakingTime, restTime, chefnotes;

    RecyclerView.LayoutManager incredientLayoutManager, stepsLayoutManager;

    RecyclerView incredient_rv, steps_rv;
    ReceipePreviewStepAdapter stepAdapter;
    ReceipePreviewIncredientAdapter incredientAdapter;
    ProgressDialog progressDialog;

    /**
     * Both lists go to the adapters while still empty; onCreate fills them afterwards and then
     * calls notifyDataSetChanged so the lists are redrawn.
     */
    List<IncredientDataBean> incredientDataBeanList;
    List<StepsDataBean> stepsDataBeanList;

    /**
     * Checked for null and then stopped and released on both back paths, so a player never
     * outlives the screen.
     */
    SimpleExoPlayer exoPlayer;
    Context rootContext;
    Activity rootActivity;
    SharedPreferences sharedPreferences;

    /**
     * Passed to the adapters as their callback, but onTransferPositon has an empty body, so
     * adapter events have no effect here.
     */
    TransferPosition transferPosition=this;
    /**
     * Stays null until onCreate parses the extra; onClick and callRecipeLike read it without a
     * null check.
     */
    HomeCuisinesBean homeCuisinesBean = null;
    /**
     * Static, so every instance of this activity shares one Picasso; the first builder to run
     * creates it, and builders made later are thrown away.
     */
    private static Picasso picasso;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipe_detail);

        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this, this);

        //Linear Layout
        back = findViewById(R.id.receipe_detail_back);

        // The back view, the image, the play button and the video view all route to onClick, which
        // picks the action by view id.
        back.setOnClickListener(ReceipeDetailActivity.this);

        //Shared
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);


        name = findViewById(R.id.receipe_detail_title);
        userName = findViewById(R.id.receipe_detail_username);
        desc = findViewById(R.id.receipe_detail_itemdesc);
        difficulty = findViewById(R.id.receipe_detail_difficulty);
        dishtype = findViewById(R.id.receipe_detail_dishType);

        cuisine = findViewById(R.id.receipe_detail_cuisine);
        occasion = findViewById(R.id.receipe_detail_occasion);
        allergy = findViewById(R.id.receipe_detail_allergy);
        chefnotes = findViewById(R.id.receipe_detail_chefnotes);


        servings = findViewById(R.id.receipe_detail_portion);
        prepTime = findViewById(R.id.receipe_detail_prep);
        bakingTime = findViewById(R.id.receipe_detail_baking);
        restTime = findViewById(R.id.receipe_detail_resting);

        itemImage = findViewById(R.id.receipe_detail_itemimage);
        itemImage.setOnClickListener(ReceipeDetailActivity.this);

        itemPlay = findViewById(R.id.receipe_detail_itemplay);
        itemPlay.setOnClickListener(ReceipeDetailActivity.this);
        // Hidden by default; only the video branch below shows it.
        itemPlay.setVisibility(View.GONE);
        itemVideo = findViewById(R.id.receipe_detail_videoView);
        itemVideo.setOnClickListener(ReceipeDetailActivity.this);

        userImage = findViewById(R.id.receipe_detail_userimage);
        MediaController mediaController = new MediaController(ReceipeDetailActivity.this);

        incredientDataBeanList = new ArrayList<>();
        stepsDataBeanList = new ArrayList<>();


        incredient_rv = findViewById(R.id.receipe_detail_incredients);
        steps_rv = findViewById(R.id.receipe_detail_steps);

        incredientLayoutManager = new LinearLayoutManager(rootContext);
        stepsLayoutManager = new LinearLayoutManager(rootContext);

        incredientAdapter = new ReceipePreviewIncredientAdapter(rootContext, incredientDataBeanList,transferPosition,10);
        stepAdapter = new ReceipePreviewStepAdapter(rootContext, stepsDataBeanList,transferPosition,20);

        incredient_rv.setLayoutManager(incredientLayoutManager);
        incredient_rv.setAdapter(incredientAdapter);


        steps_rv.setLayoutManager(stepsLayoutManager);
        steps_rv.setAdapter(stepAdapter);
        // Without extras the screen stays empty and homeCuisinesBean stays null.
        if (getIntent().getExtras()!=null){
            //Getting Intent Values
            String data = getIntent().getStringExtra("data");
            Log.v("detail", data);
            // The string is first parsed into a JsonElement tree, and Gson then maps that tree
            // onto HomeCuisinesBean.
            JsonElement jsonElement = new JsonParser().parse(data);
            homeCuisinesBean = new Gson().fromJson(jsonElement, HomeCuisinesBean.class);

            name.setText(homeCuisinesBean.getFoodName());
            desc.setText(homeCuisinesBean.getDesc());
            difficulty.setText("Dificulty : " + homeCuisinesBean.getLevelName());
            servings.setText("Servings " + homeCuisinesBean.getServingQty());
            dishtype.setText(homeCuisinesBean.getDishName());
            // Uses the catType field when the JSON supplied it, and falls back to catTypeName
            // otherwise.
            if(homeCuisinesBean.getCatType() != null) {
                cuisine.setText(homeCuisinesBean.getCatType());
            }else {
                cuisine.setText(homeCuisinesBean.getCatTypeName());
            }
            occasion.setText(homeCuisinesBean.getOccasionName());
            chefnotes.setText(homeCuisinesBean.getChefNotes());
            allergy.setText(homeCuisinesBean.getAllergies());
            prepTime.setText(homeCuisinesBean.getPreparationTime());
            bakingTime.setText(homeCuisinesBean.getBakingTime());
            restTime.setText(homeCuisinesBean.getRestingTime());

            // Each ingredient is wrapped in the adapter's bean type, and the adapter is notified
            // once after the whole loop.
            for (TrendingIncredientBean trendingIncredientBean : homeCuisinesBean.getIngredients()) {
                incredientDataBeanList.add(new IncredientDataBean(trendingIncredientBean));
            }
            incredientAdapter.notifyDataSetChanged();

            for (TrendingStepsBean trendingStepsBean : homeCuisinesBean.getSteps()) {
                stepsDataBeanList.add(new StepsDataBean(trendingStepsBean));
            }
            stepAdapter.notifyDataSetChanged();

            userName.setText(homeCuisinesBean.getFirstName());

            // Builds a client limited to HTTP/1.1; it only takes effect if this builder is the one
            // that creates the shared Picasso.
            OkHttpClient client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();

            Picasso.Builder builder = new Picasso.Builder(this);
            builder.downloader(new OkHttp3Downloader(client));
            if (picasso == null) picasso = builder.build();

            picasso.load(homeCuisinesBean.getUserImage()).error(R.drawable.default_item_image_small).into(userImage);

            // Chooses the header media. A null or empty file shows the placeholder. A mediaType of
            // jpg, jpeg or png, compared after lowercasing so that "PNG" matches, loads the image.
            // Any other type, for example "mp4", counts as video.
            if(homeCuisinesBean.getMediaFile() == null || homeCuisinesBean.getMediaFile().equals("")){
                itemImage.setVisibility(View.VISIBLE);
                itemVideo.setVisibility(View.GONE);
                itemPlay.setVisibility(View.GONE);
                itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
            }else if(homeCuisinesBean.getMediaType().toLowerCase().equals("jpg") || homeCuisinesBean.getMediaType().toLowerCase().equals("jpeg") || homeCuisinesBean.getMediaType().toLowerCase().equals("png")){
                itemImage.setVisibility(View.VISIBLE);
                itemVideo.setVisibility(View.GONE);
                itemPlay.setVisibility(View.GONE);

                OkHttpClient client1 = new OkHttpClient.Builder()
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .build();

                Picasso.Builder builder1 = new Picasso.Builder(rootContext);
                builder1.downloader(new OkHttp3Downloader(client1));
                if (picasso == null) picasso = builder1.build();
                // The earlier check does not trim, so a path such as " " reaches this branch, and
                // this trimmed check sends it to the placeholder.
                if(homeCuisinesBean.getMediaFile() != null && !homeCuisinesBean.getMediaFile().trim().equals("")) {
                    picasso
                            .load(homeCuisinesBean.getMediaFile())
                            .error(R.drawable.default_item_image)
                            .into(itemImage);
                }else {
                    itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                }

            }else {
                itemImage.setVisibility(View.VISIBLE);
                itemVideo.setVisibility(View.GONE);
                // For video, the thumbnail goes into the image view and the play button appears;
                // playback starts from onClick, not from this view.
                itemPlay.setVisibility(View.VISIBLE);

                OkHttpClient client1 = new OkHttpClient.Builder()
                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                        .build();

                Picasso.Builder builder1 = new Picasso.Builder(rootContext);

                builder1.downloader(new OkHttp3Downloader(client1));
                if (picasso == null) picasso = builder1.build();
                // A blank or missing thumbnail falls back to the placeholder, while the play
                // button stays visible.
                if(homeCuisinesBean.getThumbnail() != null && !homeCuisinesBean.getThumbnail().trim().equals("")) {
                    picasso
                            .load(homeCuisinesBean.getThumbnail())
                            .error(R.drawable.default_item_image)
                            .into(itemImage);
                }else {
                    itemImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image));
                }
            }
        }
    }


    /**
     * Builds an outer request that carries the app key, version and API code. A nested post_data
     * object carries the post id, the poster's user id and the liking user's id from preferences.
     */
    private void callRecipeLike() {
        LikeReqBean likeReqBean = new LikeReqBean();

        likeReqBean.setAppKey("YOUR_APP_KEY");
        likeReqBean.setAppVersion("1.0");
        likeReqBean.setApiCode("recipe_post_likes_1_0");

        LikeReqBean postData = new LikeReqBean();
        postData.setRecipePostId(homeCuisinesBean.getPostId());
        postData.setPostedUserId(homeCuisinesBean.getUserId());
        // When the user id has never been saved, the request is sent with an empty user id.
        postData.setLikedUserId(sharedPreferences.getString("userId", ""));
        likeReqBean.setPost_data(postData);
        Call<JsonElement> jsonElementCall = new RetrofitClient().getClient().create(API.class)
                .HomeLikeAPI(likeReqBean);
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, which lets them show toasts.
        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.v("res", "" + response.body());
                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());

                        // On "success" the like state flips locally. isLiked "0" becomes "1" and a
                        // count of "4" becomes "5". Any other isLiked value becomes "0" and the
                        // count drops by one. Only the bean changes here; no view is refreshed.
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                            if (homeCuisinesBean.getIsLiked().equals("0")) {
                                homeCuisinesBean.setIsLiked("1");
                                homeCuisinesBean.setLikeCount("" + (Integer.parseInt(homeCuisinesBean.getLikeCount()) + 1));
                            } else {
                                homeCuisinesBean.setIsLiked("0");
                                homeCuisinesBean.setLikeCount("" + (Integer.parseInt(homeCuisinesBean.getLikeCount()) - 1));
                            }
                        } else {
                            // When the API reports a failure, the toast shows the message from the
                            // first entry of resp_data.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Covers HTTP error codes; a network failure instead reaches onFailure below
                    // with the same toast.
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

    @Override
    public void onBackPressed() {

        // Releases the player before finishing, the same way the back button case in onClick does.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }

        finish();
        // Uses the slide-right pair, reversing the slide-left transition used when the video
        // screen opens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // The video view is registered as a listener but has no case here, so taps on it do
        // nothing.
        switch (view.getId()) {
            case R.id.receipe_detail_back:
                if (exoPlayer != null) {
                    exoPlayer.stop();
                    exoPlayer.release();
                }
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            // Tapping the picture opens a photo popup only for image media. For video media this
            // tap does nothing, and playback goes through the play button instead; nor does it
            // without a media type.
            case R.id.receipe_detail_itemimage:
                if(homeCuisinesBean.getMediaType() != null && (homeCuisinesBean.getMediaType().toLowerCase().equals("jpg") || homeCuisinesBean.getMediaType().toLowerCase().equals("jpeg") || homeCuisinesBean.getMediaType().toLowerCase().equals("png"))) {
                    SingleTon.PhotoViewPopUpUrl(rootContext, homeCuisinesBean.getMediaFile());
                }
                break;
            case R.id.receipe_detail_itemplay:
                // Passes the media file path, not the thumbnail, under the "path" extra, with
                // request code 700.
                startActivityForResult(new Intent(ReceipeDetailActivity.this, VideoViewUrlActivity.class)
                        .putExtra("path", homeCuisinesBean.getMediaFile()), 700);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }

    }

    /**
     * Both adapters receive this activity as their callback, but this body is empty, so nothing
     * they report changes this screen.
     */
    @Override
    public void onTransferPositon(int type, int position) {

    }
}
