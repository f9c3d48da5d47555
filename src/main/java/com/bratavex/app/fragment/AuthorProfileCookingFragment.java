/*
 * Shows the cooking posts of one author in a list and opens a quote screen when a row is tapped.
 * newInstance stores two strings as arguments, and onCreate reads them back. onCreateView builds
 * the list, shows a shimmering placeholder and calls apiCall with the second argument as the
 * author id. apiCall fetches posts asynchronously; its callback hides the placeholder, appends
 * rows to the list the adapter shares, and switches between the list and the empty view. The
 * adapter reports taps back through onTransferPositon, which copies the tapped row and opens one
 * screen for the viewer's own posts and another for everyone else's.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.bratavex.app.CookingQuoteActivity;
import com.bratavex.app.MyCookingQuoteActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.ProfileCookingAdapter;
import com.bratavex.app.bean.CookDataBean;
import com.bratavex.app.bean.CookReqBean;
import com.bratavex.app.bean.CookResBean;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorProfileCookingFragment extends Fragment implements TransferPosition {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public AuthorProfileCookingFragment() {
    }

    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    /**
     * This is the one list instance handed to the adapter, so rows must be added to it and never
     * replaced. apiCall appends to it, and onTransferPositon indexes into it by adapter position.
     */
    List<CookingDataBean> profileDetailBeanList;

    View layoutView;
    LinearLayout emptyll;

    SkeletonScreen skeletonScreen;

    Context rootContext;
    Activity rootActivity;

    ProfileCookingAdapter profileCookingAdapter;

    /**
     * The fragment itself is passed to the adapter as its tap callback.
     */
    TransferPosition transferPosition = this;

    SharedPreferences sharedPreferences;
    String authorId = null;

    /**
     * Arguments go into a Bundle rather than the constructor, so the values are restored when the
     * system re-creates the fragment through its empty constructor.
     */
    public static AuthorProfileCookingFragment newInstance(String param1, String param2) {
        AuthorProfileCookingFragment fragment = new AuthorProfileCookingFragment();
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
        layoutView = inflater.inflate(R.layout.fragment_author_profile_cooking, container, false);
        // The author id is the second argument; it stays null when no arguments were set.
        authorId = mParam2;
        recyclerView = layoutView.findViewById(R.id.profile_cooking_rv);
        emptyll = layoutView.findViewById(R.id.profile_empty_ll);
        emptyll.setVisibility(View.GONE);
        // rootContext is set in onAttach, which the fragment lifecycle always runs before
        // onCreateView.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        linearLayoutManager = new LinearLayoutManager(rootContext);
        profileDetailBeanList = new ArrayList<>();
        // Type code 10 must match the only case handled in onTransferPositon.
        profileCookingAdapter = new ProfileCookingAdapter(rootContext, profileDetailBeanList, transferPosition, 10);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(profileCookingAdapter);

        // Seven shimmering rows from the skeleton layout stand in for the real adapter. They stay
        // until one of the request callbacks calls hide.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(profileCookingAdapter)
                .load(R.layout.skeleton_home_cuisine)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        // A new request starts each time the view is created, appending to a freshly created empty
        // list.
        apiCall(authorId);

        return layoutView;
    }

    /**
     * Wraps an inner bean in an envelope that carries app key, version and API code. The inner
     * bean holds the author id, empty coordinates, and page "1" with 20 per page, so only the
     * first 20 posts are ever requested.
     */
    private void apiCall(String profileUserId) {

        CookReqBean cookReqBean = new CookReqBean();
        cookReqBean.setAppKey("YOUR_APP_KEY");
        cookReqBean.setAppVersion("1.0");
        cookReqBean.setApiCode("current_demand_posts_1_0");
        CookReqBean bean = new CookReqBean();
        bean.setUserId(profileUserId);
        bean.setUserLat("");
        bean.setUserLong("");
        bean.setPage("1");
        bean.setPerPage("20");
        cookReqBean.setPost_data(bean);
        // Logs the outgoing request JSON under the tag I/P.
        Log.v("I/P", new Gson().toJson(cookReqBean));
        Call<CookResBean> cookingListCall = new RetrofitClient().getClient().create(API.class).profileCookingList(cookReqBean);
        cookingListCall.enqueue(new Callback<CookResBean>() {
            @Override
            public void onResponse(Call<CookResBean> call, Response<CookResBean> response) {
                // The placeholder is hidden first in every outcome so that either real rows or the
                // empty view become visible.
                skeletonScreen.hide();
                if (response.isSuccessful()) {
                    CookResBean cookResBean = response.body();

                    // Rows are appended only when the trimmed apistatus is exactly "success"; any
                    // other status leaves the list as it was.
                    if (cookResBean.getResult().getApistatus() != null && cookResBean.getResult().getApistatus().trim().equals("success")) {
                        for (CookDataBean res : cookResBean.getResult().getResp_data()) {
                            // Each response item is converted through the CookingDataBean
                            // constructor before being stored.
                            profileDetailBeanList.add(new CookingDataBean(res));
                        }
                    }
                    // For example, 3 appended rows show the list and hide the empty view, while 0
                    // rows do the opposite.
                    if (profileDetailBeanList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyll.setVisibility(View.GONE);
                    }

                    if (profileDetailBeanList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyll.setVisibility(View.VISIBLE);
                    }
                    profileCookingAdapter.notifyDataSetChanged();

                } else {
                    // On a non-2xx reply the empty view appears only if no rows are already
                    // present.
                    SingleTon.craeteToast(rootContext, "Response Error..!");
                    if (profileDetailBeanList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyll.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<CookResBean> call, Throwable t) {
                skeletonScreen.hide();
                t.printStackTrace();
                if (profileDetailBeanList.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyll.setVisibility(View.VISIBLE);
                }
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });

        // Runs right after enqueue and before any reply arrives, so it only redraws the current
        // contents.
        profileCookingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        // Stored for building views, preferences, toasts and intents.
        rootContext = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept so the screen transitions in onTransferPositon can be applied to the host activity.
        rootActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onTransferPositon(int type, int pos) {
        switch (type) {
            case 10:
                CookingDataBean cookingDataBean = new CookingDataBean();
                cookingDataBean.setId(profileDetailBeanList.get(pos).getId());
                cookingDataBean.setName(profileDetailBeanList.get(pos).getName());
                cookingDataBean.setDesc(profileDetailBeanList.get(pos).getDesc());
                cookingDataBean.setPortion(profileDetailBeanList.get(pos).getPortion());
                cookingDataBean.setUserImage(profileDetailBeanList.get(pos).getUserImage());
                cookingDataBean.setUserName(profileDetailBeanList.get(pos).getUserName());
                cookingDataBean.setDeliveryTime(profileDetailBeanList.get(pos).getDeliveryTime());
                cookingDataBean.setPostDate(profileDetailBeanList.get(pos).getPostDate());
                cookingDataBean.setUserId(profileDetailBeanList.get(pos).getUserId());
                // Compares the saved "userId" (empty if absent, trimmed) with the post's user id.
                // For example, "42" matching "42" opens the own-post screen; otherwise the general
                // quote screen opens.
                if (sharedPreferences.getString("userId", "").trim().equals(profileDetailBeanList.get(pos).getUserId())) {
                    startActivityForResult(new Intent(rootContext, MyCookingQuoteActivity.class)
                            .putExtra("data", new Gson().toJson(cookingDataBean)), 15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else {
                    startActivityForResult(new Intent(rootContext, CookingQuoteActivity.class)
                            .putExtra("data", new Gson().toJson(cookingDataBean)), 15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
        }

    }


}
