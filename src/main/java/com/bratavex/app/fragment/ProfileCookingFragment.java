/*
 * Fetches a list of cooking posts from the server for the user id kept in shared preferences and
 * shows them in a RecyclerView. A shimmering skeleton covers the list while the request runs, and
 * an empty-state layout replaces it when no rows arrive. onAttach stores the context and activity,
 * and onCreateView uses them to build the preferences, adapter and skeleton before calling
 * apiCall. The Retrofit callback appends results to the list the adapter reads. The adapter
 * reports row taps through onTransferPositon with type 10, which opens one of two quote screens
 * depending on who owns the post.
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

public class ProfileCookingFragment extends Fragment implements TransferPosition {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context rootContext;
    Activity rootActivity;
    RecyclerView recyclerView;
    ProfileCookingAdapter profileCookingAdapter;
    View layoutView;
    /**
     * The adapter holds this same list instance, so rows added in the network callback appear
     * after notifyDataSetChanged. The list is recreated empty every time the view is built.
     */
    List<CookingDataBean> profileDetailBeanList;
    private String mParam1;
    private String mParam2;
    LinearLayoutManager linearLayoutManager;
    SharedPreferences sharedPreferences;
    SkeletonScreen skeletonScreen;
    LinearLayout emptyll;
    /**
     * The fragment itself, handed to the adapter so row events arrive in onTransferPositon.
     */
    TransferPosition transferPosition = this;
    public ProfileCookingFragment() {
        // Required empty public constructor
    }

    /**
     * The strings travel in the arguments bundle because the framework recreates fragments through
     * the empty constructor and then restores that bundle.
     */
    public static ProfileCookingFragment newInstance(String param1, String param2) {
        ProfileCookingFragment fragment = new ProfileCookingFragment();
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
        layoutView = inflater.inflate(R.layout.fragment_profile_cooking, container, false);
        recyclerView = layoutView.findViewById(R.id.profile_cooking_rv);
        emptyll = layoutView.findViewById(R.id.profile_empty_ll);
        // Starts hidden so only the skeleton is seen while loading; the callbacks then choose
        // between the list and this layout.
        emptyll.setVisibility(View.GONE);
        // rootContext is assigned in onAttach, which runs before onCreateView.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);


        linearLayoutManager = new LinearLayoutManager(rootContext);
        profileDetailBeanList = new ArrayList<>();

        // The 10 is the same value onTransferPositon checks before opening a quote screen.
        profileCookingAdapter = new ProfileCookingAdapter(rootContext, profileDetailBeanList, transferPosition, 10);


        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(profileCookingAdapter);

        // Bind adapter to recycler view object and enable skeleton
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(profileCookingAdapter)
                .load(R.layout.skeleton_home_cuisine)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();
        // Called after the skeleton is shown so the callbacks have a placeholder to hide; each new
        // view sends a fresh request.
        apiCall();
        return layoutView;
    }

    /**
     * Builds an outer envelope carrying app key, version and api code, which wraps a post_data
     * object of the same type holding the query. The request is then sent asynchronously with
     * enqueue.
     */
    private void apiCall() {
        CookReqBean cookReqBean = new CookReqBean();
        cookReqBean.setAppKey("YOUR_APP_KEY");
        cookReqBean.setAppVersion("1.0");
        cookReqBean.setApiCode("current_demand_posts_1_0");

        CookReqBean postData = new CookReqBean();
        // With no stored id this sends an empty string rather than skipping the request.
        postData.setUserId(sharedPreferences.getString("userId", ""));
        postData.setUserLat("");
        postData.setUserLong("");
        // apiCall only ever asks for page 1 with at most 20 items.
        postData.setPage("1");
        postData.setPerPage("20");


        cookReqBean.setPost_data(postData);
        String inputString = new Gson().toJson(cookReqBean);
        Log.v("I/P", inputString);

        // enqueue returns at once, and Retrofit runs onResponse or onFailure later on the main
        // thread.
        new RetrofitClient().getClient().create(API.class).profileCookingList(cookReqBean).enqueue(new
                Callback<CookResBean>() {
                    @Override
                    public void onResponse(Call<CookResBean> call, Response<CookResBean> response) {
                        // Hidden before branching so the placeholder rows disappear for both
                        // successful and error responses.
                        skeletonScreen.hide();
                        if (response.isSuccessful()) {
                            CookResBean cookResBean = response.body();
                            // Rows are added only when apistatus is "success" once trimmed: "
                            // success " passes, while null or "failed" leaves the list unchanged.
                            if (cookResBean.getResult().getApistatus() != null && cookResBean.getResult().getApistatus().trim().equals("success")) {
                                for (CookDataBean listBean : cookResBean.getResult().getResp_data()) {
                                    // Each server item is wrapped in a new CookingDataBean, the
                                    // type the adapter and onTransferPositon read.
                                    profileDetailBeanList.add(new CookingDataBean(listBean));
                                }
                            }
                            // Exactly one of the two views ends up visible: with 3 rows the list
                            // shows, and with 0 the empty layout shows.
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
                            // A non-2xx response shows a toast, and the empty layout appears only
                            // if no rows were loaded earlier.
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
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
                        // Network and conversion failures arrive here; any rows already shown stay
                        // visible.
                        if (profileDetailBeanList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            emptyll.setVisibility(View.VISIBLE);
                        }
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                });
        // Runs right after enqueue and before any response, so it only refreshes the adapter with
        // the list as it stands, normally empty.
        profileCookingAdapter.notifyDataSetChanged();
    }

    /**
     * onCreateView needs this context for preferences, the layout manager and the adapter. Calling
     * super afterwards lets the androidx Fragment forward to onAttach(Activity) when an activity
     * hosts it.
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
     * position indexes profileDetailBeanList, so it must be below the list's current size; other
     * types are ignored.
     */
    @Override
    public void onTransferPositon(int type, int position) {
        if (type == 10) {

            // Nine fields are copied into a fresh bean, so the JSON extra is built from these
            // values rather than from the list item itself.
            CookingDataBean data = new CookingDataBean();
            data.setId(profileDetailBeanList.get(position).getId());
            data.setName(profileDetailBeanList.get(position).getName());
            data.setDesc(profileDetailBeanList.get(position).getDesc());
            data.setPortion(profileDetailBeanList.get(position).getPortion());
            data.setUserImage(profileDetailBeanList.get(position).getUserImage());
            data.setUserName(profileDetailBeanList.get(position).getUserName());
            data.setDeliveryTime(profileDetailBeanList.get(position).getDeliveryTime());
            data.setPostDate(profileDetailBeanList.get(position).getPostDate());
            data.setUserId(profileDetailBeanList.get(position).getUserId());

            // Only the stored id is trimmed before comparing, so a stored "42 " matches item "42"
            // and opens the owner's screen, while item " 42" does not. Both branches use request
            // code 15.
            if (sharedPreferences.getString("userId", "").trim().equals(profileDetailBeanList.get(position).getUserId())) {
                startActivityForResult(
                        new Intent(rootContext, MyCookingQuoteActivity.class)
                                .putExtra("data", new Gson().toJson(data)), 15);
                // Called right after startActivityForResult, which is when
                // overridePendingTransition applies to the new screen.
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                startActivityForResult(
                        new Intent(rootContext, CookingQuoteActivity.class)
                                .putExtra("data", new Gson().toJson(data)), 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        }
    }
}
