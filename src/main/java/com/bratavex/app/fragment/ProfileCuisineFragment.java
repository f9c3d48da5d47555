/*
 * Fetches the posts stored under category id "1" for the user id kept in shared preferences and
 * shows them in a RecyclerView. A shimmering skeleton covers the list while loading, and an
 * empty-state layout appears when nothing arrives. onAttach keeps the context and activity, and
 * onCreateView builds the list, adapter and preferences before calling apiCall. The Retrofit
 * callback appends results to the list the adapter shares. Row events return through
 * onTransferPositon: type 10 opens a detail screen, and type 12 passes the item to shareItem to
 * build a share chooser.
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
import com.bratavex.app.CuisineDetailActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.ProfileCuisineAdapter;
import com.bratavex.app.bean.ProfileCuisineResBean;
import com.bratavex.app.bean.ProfileReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCuisineFragment extends Fragment implements TransferPosition {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context rootContext;
    Activity rootActivity;
    RecyclerView recyclerView;
    ProfileCuisineAdapter profileCuisineAdapter;
    View layoutView;
    /**
     * The adapter reads this same instance, so items appended in the callback show up after
     * notifyDataSetChanged. The same response type serves both as the envelope and as each list
     * item.
     */
    List<ProfileCuisineResBean> profileDetailBeanList;
    private String mParam1;
    private String mParam2;
    LinearLayoutManager linearLayoutManager;
    SharedPreferences sharedPreferences;
    SkeletonScreen skeletonScreen;
    LinearLayout emptyll;
    /**
     * Lets the adapter call back into onTransferPositon for row events.
     */
    TransferPosition transferPosition = this;

    public ProfileCuisineFragment() {
        // Required empty public constructor
    }

    public static ProfileCuisineFragment newInstance(String param1, String param2) {
        ProfileCuisineFragment fragment = new ProfileCuisineFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_profile_cuisine, container, false);
        recyclerView = layoutView.findViewById(R.id.profile_cuisine_rv);
        emptyll = layoutView.findViewById(R.id.profile_empty_ll);
        // Kept hidden until a response or failure decides whether the list is empty.
        emptyll.setVisibility(View.GONE);

        linearLayoutManager = new LinearLayoutManager(rootContext);
        profileDetailBeanList = new ArrayList<>();
        // rootContext comes from onAttach, which precedes onCreateView.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        // The 10 matches the type that onTransferPositon treats as opening the detail screen.
        profileCuisineAdapter = new ProfileCuisineAdapter(rootContext, profileDetailBeanList, transferPosition, 10);


        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(profileCuisineAdapter);

        // Bind adapter to recycler view object and enable skeleton
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(profileCuisineAdapter)
                .load(R.layout.skeleton_home_cuisine)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();
        // Sent after the skeleton is shown so the callbacks have something to hide.
        apiCall();
        return layoutView;
    }

    /**
     * The outer bean carries app identification and the api code, and a second bean of the same
     * type, set as post_data, carries the query. Results are handled asynchronously.
     */
    private void apiCall() {
        ProfileReqBean profileReqBean = new ProfileReqBean();
        profileReqBean.setAppKey("YOUR_APP_KEY");
        profileReqBean.setAppVersion("1.0");
        profileReqBean.setApiCode("myprofile_cuisine_post_view_1_0");

        ProfileReqBean postData = new ProfileReqBean();
        // The stored id fills both user and sender, and an empty string is sent when none is
        // stored.
        postData.setUserId(sharedPreferences.getString("userId", ""));
        postData.setSenderId(sharedPreferences.getString("userId", ""));
        // The category id and name select which group of posts this fragment lists.
        postData.setPostCatId("1");
        postData.setPostCatName("Cuisine");

        profileReqBean.setPost_data(postData);
        String inputString = new Gson().toJson(profileReqBean);
        Log.v("I/P", inputString);

        // enqueue does not block, and Retrofit delivers the callback on the main thread after
        // apiCall has returned.
        new RetrofitClient().getClient().create(API.class).profileCuisineListAPI(profileReqBean).enqueue(new
                Callback<ProfileCuisineResBean>() {
                    @Override
                    public void onResponse(Call<ProfileCuisineResBean> call, Response<ProfileCuisineResBean> response) {
                        // Hiding first removes the placeholders whatever the outcome.
                        skeletonScreen.hide();
                        if (response.isSuccessful()) {
                            ProfileCuisineResBean profileCuisineResBean = response.body();
                            // A trimmed apistatus equal to "success" is required, so " success"
                            // adds rows while a null status adds none.
                            if (profileCuisineResBean.getResult().getApistatus() != null && profileCuisineResBean.getResult().getApistatus().trim().equals("success")) {
                                for (ProfileCuisineResBean listBean : profileCuisineResBean.getResult().getResp_data()) {
                                    profileDetailBeanList.add(listBean);
                                }
                            }
                            // With rows present the list is shown; with none, only the empty
                            // layout is made visible here, and the list's own visibility is left
                            // as it is.
                            if (profileDetailBeanList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyll.setVisibility(View.GONE);
                            }
                            if (profileDetailBeanList.size() == 0) {
                                emptyll.setVisibility(View.VISIBLE);
                            }
                            profileCuisineAdapter.notifyDataSetChanged();
                        } else {
                            // On an HTTP error a toast appears, and the empty layout appears only
                            // if nothing was loaded earlier.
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
                        // Network and conversion errors end here; earlier rows stay in place.
                        if (profileDetailBeanList.size() == 0) {
                            emptyll.setVisibility(View.VISIBLE);
                        }
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                });
        // Executes immediately after enqueue, before any data arrives.
        profileCuisineAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the context used by onCreateView. super then forwards to onAttach(Activity) when an
     * activity is the host.
     */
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

    /**
     * position must be a valid index into profileDetailBeanList. The whole item is serialized to
     * JSON for the detail screen under request code 5.
     */
    @Override
    public void onTransferPositon(int type, int position) {
        if (type == 10) {
            startActivityForResult(
                    new Intent(rootContext, CuisineDetailActivity.class)
                            .putExtra("data", new Gson().toJson(profileDetailBeanList.get(position))), 5);
            // getActivity() is null once the fragment is detached, so this relies on the fragment
            // still being attached.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (type == 12) {
            // Share link..
            shareItem(profileDetailBeanList.get(position).getMediaFile(), profileDetailBeanList.get(position).getFoodName(), profileDetailBeanList.get(position).getDesc());
        }
    }

    /**
     * Each call decodes the bundled logo and inserts it into MediaStore as a new image. The
     * returned path, null when it cannot be written, is then attached as the PNG stream.
     */
    public void shareItem(String link, String title, String body) {
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        // The image is given the title "title" with no description; insertImage returns the new
        // content URI as a string.
        String path = MediaStore.Images.Media.insertImage(rootActivity.getContentResolver(), mBitmap, "title", null);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK is replaced rather than added because setFlags overwrites, and the read grant
        // below is added on top.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (path != null) shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        shareIntent.setType("image/png");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The text is a fixed heading, the body and the link on separate lines: body "Spicy" and
        // link "a.jpg" give the heading, "Spicy" and "a.jpg" on three lines.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Cloud Chefs\n" + body + "\n" + link);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Wrapping in a chooser shows the app picker each time instead of using a default.
        startActivity(Intent.createChooser(shareIntent, "Cloud Chefs"));
    }
}
