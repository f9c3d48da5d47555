/*
 * Shows one author's cuisine posts in a list and lets the viewer open, like or share each one.
 * newInstance stores two strings as arguments; onCreateView takes the second as the author id,
 * shows a placeholder and calls apiCall. apiCall appends the returned posts to the list the
 * adapter shares. Row events come back through onTransferPositon. Type 10 opens the detail screen,
 * 11 calls callCuisineLike, which flips the like state and count in place after the server
 * confirms, and 12 calls shareItem.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.CuisineDetailActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.ProfileCuisineAdapter;
import com.bratavex.app.bean.LikeReqBean;
import com.bratavex.app.bean.ProfileCuisineResBean;
import com.bratavex.app.bean.ProfileReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AuthorProfileCuisineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AuthorProfileCuisineFragment extends Fragment implements TransferPosition {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public AuthorProfileCuisineFragment() {
    }

    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    /**
     * Response items are stored as they come, with no conversion, in the one list instance the
     * adapter holds. Likes are updated by changing these objects in place.
     */
    List<ProfileCuisineResBean> profileDetailBeanList;

    View layoutView;
    LinearLayout emptyll;

    SkeletonScreen skeletonScreen;
    Context rootContext;
    Activity rootActivity;
    ProfileCuisineAdapter profileCuisineAdapter;
    TransferPosition transferPosition = this;
    SharedPreferences sharedPreferences;
    String authorId = null;

    public static AuthorProfileCuisineFragment newInstance(String param1, String param2) {
        AuthorProfileCuisineFragment fragment = new AuthorProfileCuisineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        layoutView = inflater.inflate(R.layout.fragment_author_profile_cuisine, container, false);
        // The author id is the second argument; it stays null when no arguments were set.
        authorId = mParam2;
        recyclerView = layoutView.findViewById(R.id.profile_cuisine_rv);
        emptyll = layoutView.findViewById(R.id.profile_empty_ll);
        emptyll.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(rootContext);
        profileDetailBeanList = new ArrayList<>();
        // The saved "userId" is sent as the viewer in apiCall and as the liker in callCuisineLike.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        // The adapter receives code 10, which onTransferPositon treats as opening a post.
        profileCuisineAdapter = new ProfileCuisineAdapter(rootContext, profileDetailBeanList, transferPosition, 10);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(profileCuisineAdapter);
        // Seven shimmering rows stand in for the real adapter until a request callback hides them.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(profileCuisineAdapter)
                .load(R.layout.skeleton_home_cuisine)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        apiCall(authorId);
        return layoutView;
    }

    /**
     * Builds an envelope with app key, version and API code. The inner bean carries the author id,
     * the viewer id, and category "1" named "Cuisine". No paging fields are set.
     */
    private void apiCall(String profileUserId) {

        ProfileReqBean bean = new ProfileReqBean();
        bean.setAppKey("YOUR_APP_KEY");
        bean.setAppVersion("1.0");
        bean.setApiCode("myprofile_cuisine_post_view_1_0");
        ProfileReqBean data = new ProfileReqBean();
        data.setUserId(profileUserId);
        data.setSenderId(sharedPreferences.getString("userId", ""));
        data.setPostCatId("1");
        data.setPostCatName("Cuisine");
        bean.setPost_data(data);
        Log.v("I/P", new Gson().toJson(bean));
        Call<ProfileCuisineResBean> cuisineListCall = new RetrofitClient().getClient().create(API.class).profileCuisineListAPI(bean);
        cuisineListCall.enqueue(new Callback<ProfileCuisineResBean>() {
            @Override
            public void onResponse(Call<ProfileCuisineResBean> call, Response<ProfileCuisineResBean> response) {
                // Hidden first in every outcome so that real rows or the empty view can show.
                skeletonScreen.hide();
                if (response.isSuccessful()) {
                    ProfileCuisineResBean bean = response.body();
                    // Rows are added only when the trimmed apistatus equals "success".
                    if (bean.getResult().getApistatus() != null && bean.getResult().getApistatus().trim().equals("success")) {
                        for (ProfileCuisineResBean profileCuisineResBean : bean.getResult().getResp_data()) {
                            profileDetailBeanList.add(profileCuisineResBean);
                        }
                    }
                    if (profileDetailBeanList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyll.setVisibility(View.GONE);
                    }

                    // When nothing was added, only the empty view is made visible; the recycler
                    // keeps its current visibility.
                    if (profileDetailBeanList.size() == 0) {
                        emptyll.setVisibility(View.VISIBLE);
                    }
                    profileCuisineAdapter.notifyDataSetChanged();
                } else {
                    // On a non-2xx reply the empty view appears only if no rows are present.
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    if (profileDetailBeanList.size() == 0) {
                        emptyll.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileCuisineResBean> call, Throwable t) {
                skeletonScreen.hide();
                t.printStackTrace();
                if (profileDetailBeanList.size() == 0) {
                    emptyll.setVisibility(View.VISIBLE);
                }
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
        // Runs before any reply arrives, so it only redraws the current contents.
        profileCuisineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        rootContext = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        rootActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onTransferPositon(int type, int pos) {
        switch (type) {
            case 10:
                startActivityForResult(new Intent(rootContext, CuisineDetailActivity.class)
                        .putExtra("data", new Gson().toJson(profileDetailBeanList.get(pos))), 5);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case 11:
                callCuisineLike(pos);
                break;
            case 12:
                shareItem(profileDetailBeanList.get(pos).getMediaFile(), profileDetailBeanList.get(pos).getFoodName(), profileDetailBeanList.get(pos).getDesc());
                break;
        }


    }

    /**
     * Decodes the bundled share logo and inserts it into MediaStore to get a content URI string.
     * It then sends an ACTION_SEND through a chooser with that image, the topic as subject, and
     * text made of a heading line, the message and the URL.
     */
    public void shareItem(String url, String topic, String msg) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        String path = MediaStore.Images.Media.insertImage(rootActivity.getContentResolver(), icon, "title", null);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // insertImage returns null when the insert fails; the share then goes out with text only.
        if (path != null) shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        shareIntent.setType("image/png");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Cloud Chefs\n" + msg + "\n" + url);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, topic);
        startActivity(Intent.createChooser(shareIntent, "Cloud Chefs"));
    }

    /**
     * Sends the post id, the poster id and the viewer id to the like endpoint. The reply is read
     * as generic JSON, and local state changes only after the server reports success.
     */
    private void callCuisineLike(int pos) {

        LikeReqBean likeReqBean = new LikeReqBean();
        likeReqBean.setAppKey("YOUR_APP_KEY");
        likeReqBean.setAppVersion("1.0");
        likeReqBean.setApiCode("cuisine_post_likes_1_0");
        LikeReqBean bean = new LikeReqBean();
        bean.setCuisinePostId(profileDetailBeanList.get(pos).getCuisinePostId());
        bean.setPostedUserId(profileDetailBeanList.get(pos).getUserId());
        bean.setLikedUserId(sharedPreferences.getString("userId", ""));
        likeReqBean.setPost_data(bean);
        Call<JsonElement> likeCall = new RetrofitClient().getClient().create(API.class).HomeLikeAPI(likeReqBean);

        likeCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                // Logs the raw reply body under the tag res.
                Log.v("res", "" + response.body());

                if (response.isSuccessful()) {
                    JSONObject jsonObject = null;
                    try {
                        // The Gson JsonElement is turned into text and reparsed with org.json to
                        // read result.apistatus.
                        jsonObject = new JSONObject(response.body().toString());

                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {

                            // Any value other than "0" counts as liked. For example, isLiked "0"
                            // with likes "4" becomes "1" and "5"; isLiked "1" with likes "5"
                            // becomes "0" and "4".
                            if (profileDetailBeanList.get(pos).getIsLiked().equals("0")) {
                                profileDetailBeanList.get(pos).setIsLiked("1");
                                profileDetailBeanList.get(pos).setLikes(Integer.parseInt(profileDetailBeanList.get(pos).getLikes()) + 1 + "");
                            } else {
                                profileDetailBeanList.get(pos).setIsLiked("0");
                                profileDetailBeanList.get(pos).setLikes(Integer.parseInt(profileDetailBeanList.get(pos).getLikes()) - 1 + "");
                            }

                        } else {
                            // On a non-success status, the message of the first resp_data entry is
                            // shown as a toast.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }

                    } catch (Exception e) {
                        // Missing keys or a non-numeric likes value land here and are only
                        // printed; the adapter is still refreshed below.
                        e.printStackTrace();
                    }
                } else {
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
                // The adapter redraws after every reply, so a toggled like or count shows at once.
                profileCuisineAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

}
