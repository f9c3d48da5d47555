/*
 * Shows the user's order history as a paged list, inside a screen that also has a navigation
 * drawer and message and notification badges. onCreateView wires the views, shows a shimmer
 * placeholder and asks for page 1. Scrolling to the bottom asks for the next page until the
 * server's page count is reached. Each request is sent 1.5 s later through Retrofit, and its rows
 * are appended to orderHistoryBeanList; its callbacks then switch between the placeholder, list
 * and empty panels. Row actions come back through onTransferPositon, which opens chat or quote
 * screens or sends an accept or deny reply that updates the row's status.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.ChatActivity;
import com.bratavex.app.CookingQuoteActivity;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.MyCookingQuoteActivity;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.OrderHistoryActivity;
import com.bratavex.app.ProfileEditActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.OrderHistoryAdapter;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.bean.DemandPlaceOrderReqBean;
import com.bratavex.app.bean.HomeReqBean;
import com.bratavex.app.bean.OrderHistoryBean;
import com.bratavex.app.bean.OrderPlacedBean;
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
import retrofit2.Retrofit;

/**
 * Acts as its own TransferPosition. The field transferPosition holds this and is handed to both
 * adapters, so row events arrive in onTransferPositon.
 */
public class OrderHistoryFragment extends Fragment implements TransferPosition, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so the Picasso built on first use is kept for the process and shared by every
     * instance of this fragment. It downloads through an OkHttp client limited to HTTP/1.1.
     */
    private static Picasso picasso;
    private String mParam1;
    private String mParam2;

    View layoutView;

    Context rootContext;
    Activity rootActivity;


    RecyclerView recycler;
    LinearLayoutManager layoutManager;
    List<OrderHistoryBean> orderHistoryBeanList;
    OrderHistoryAdapter adapter;
    RecyclerView skeletonrv;
    LinearLayoutManager skeletonlayoutManager;
    List<OrderHistoryBean> skeletonorderHistoryBeanList;
    OrderHistoryAdapter skeletonadapter;
    /**
     * Points at this fragment, so both adapters report row events to onTransferPositon.
     */
    TransferPosition transferPosition = this;
    /**
     * Next page number to request. It starts at 1 and is raised right after each call, so it is 2
     * once the first call is made. Scroll loading compares it with totalPage to decide whether
     * pages remain.
     */
    Integer apiCount = 1;
    RelativeLayout datall;
    LinearLayout emptyll;
    RelativeLayout skeletonll;
    SkeletonScreen skeletonScreen;
    /**
     * Static, so the total row count from the last successful response is shared by all instances
     * of this class.
     */
    static Integer totalItem = 0;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    Integer totalPage = 0;
    /**
     * Advanced together with apiCount on each scroll-triggered load. The request callback compares
     * it with totalPage to choose between adding a loading row and setting isLastPage. Any value
     * other than PAGE_START makes the next request first remove the previous loading row.
     */
    private int currentPage = SingleTon.PAGE_START;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * True while a scroll-triggered request is pending. Every callback clears it, so further
     * scrolls are ignored until the current page returns.
     */
    private boolean isApiCall = false;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    SharedPreferences.Editor editor;

    LinearLayout bar_message,bar_noti;

    TextView bar_message_badge,bar_noti_badge;

    DrawerLayout drawerLayout;
    LinearLayout navigation;
     NavigationView navigationView;
     TextView headName,headEdit;
     ImageView headImage;
    NestedScrollView scrollView;

    public OrderHistoryFragment() {

    }

    /**
     * Stores both strings in the argument bundle, which the framework keeps across recreation, so
     * onCreate can read them back into mParam1 and mParam2.
     */
    public static OrderHistoryFragment newInstance(String param1, String param2) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the bare constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, because the host adds the returned view itself.
        layoutView = inflater.inflate(R.layout.fragment_order_history, container, false);

        recycler=layoutView.findViewById(R.id.history_recycler_view);
        skeletonrv=layoutView.findViewById(R.id.history_skeleton_recycler_view);
        datall=layoutView.findViewById(R.id.history_data_ll);
        emptyll=layoutView.findViewById(R.id.history_empty_ll);
        skeletonll=layoutView.findViewById(R.id.history_skeleton_ll);


        navigation=layoutView.findViewById(R.id.history_navigation_drawer);

        navigationView=layoutView.findViewById(R.id.history_navigation_view);
        drawerLayout=layoutView.findViewById(R.id.history_drawer);

        scrollView=layoutView.findViewById(R.id.history_scroll_view);
        // Hides any open soft keyboard first, then slides the drawer in from the start edge with
        // animation.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                drawerLayout.openDrawer(Gravity.START, true);
            }
        });

        // rootContext is set in onAttach, which the lifecycle runs before onCreateView, so it is
        // usable here.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        layoutManager = new LinearLayoutManager(rootContext);
        orderHistoryBeanList = new ArrayList<>();
        // Both adapters share the same callback; the last argument is 10 for the real list and 11
        // for the placeholder list. Rows are later appended to this same list object, followed by
        // notifyDataSetChanged.
        adapter = new OrderHistoryAdapter(rootContext, orderHistoryBeanList, transferPosition,10);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        skeletonlayoutManager = new LinearLayoutManager(rootContext);
        skeletonorderHistoryBeanList = new ArrayList<>();
        skeletonadapter = new OrderHistoryAdapter(rootContext, skeletonorderHistoryBeanList, transferPosition,11);
        skeletonrv.setLayoutManager(skeletonlayoutManager);
        skeletonrv.setAdapter(skeletonadapter);

        bar_message=layoutView.findViewById(R.id.history_message);
        bar_noti=layoutView.findViewById(R.id.history_noti);
        bar_noti_badge=layoutView.findViewById(R.id.home_notification_badge);

        // The badge is shown only when the stored flag is exactly Y; a missing key reads as empty
        // and hides it. The count shown comes from SingleTon.
        if(sharedPreferences.getString("notification_badges","").equals("Y"))
        {
            bar_noti_badge.setVisibility(View.VISIBLE);

            Integer noti_count= SingleTon.getNotificationCount(rootActivity,rootContext);
            bar_noti_badge.setText(""+noti_count);
        }
        else
        {
            bar_noti_badge.setVisibility(View.GONE);
        }

        bar_message_badge=layoutView.findViewById(R.id.home_message_badge);

        if(sharedPreferences.getString("message_badges","").equals("Y"))
        {
            bar_message_badge.setVisibility(View.VISIBLE);

            Integer msg_count= SingleTon.getMessageCount(rootActivity,rootContext);
            bar_message_badge.setText(""+msg_count);

        }
        else
        {
            bar_message_badge.setVisibility(View.GONE);
        }

        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both screens are started for a result, code 15 for messages and 16 for
                // notifications, and a slide transition is set on the host activity.
                startActivityForResult(new Intent(rootContext, MessageActivity.class),15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        bar_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(rootContext, NotificationActivity.class),16);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        View headerView=navigationView.getHeaderView(0);

        headImage=headerView.findViewById(R.id.home_nav_header_profile_img);
        headName=headerView.findViewById(R.id.home_nav_header_profile_name);
        headEdit=headerView.findViewById(R.id.home_nav_header_profile_edit);

        // The default value is the text null, so both a missing key and a stored null text show
        // the default image and a fixed name, and disable the edit link. Otherwise the stored
        // first name and image URL are used.
        if(sharedPreferences.getString("userImage","null").equals("null"))
        {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        }
        else
        {
            headName.setText(sharedPreferences.getString("firstName",""));
            headEdit.setEnabled(true);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().
                    protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builder = new Picasso.Builder(getActivity());
            // Only the first call builds the shared Picasso; the OkHttp client built above is used
            // only for that build. A failed load falls back to the default image.
            if (picasso == null) picasso = builder.downloader(new OkHttp3Downloader(okHttpClient)).build();
            picasso
                    .load(sharedPreferences.getString("userImage",""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);

        }
        // Opens the profile editor with request code 11 and closes the drawer. When the fragment
        // resumes, onResume reloads the header from preferences.
        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), ProfileEditActivity.class),11);
                getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                drawerLayout.closeDrawer(Gravity.START);
            }
        });


        // Most cases delegate to a SingleTon helper and close the drawer; the rate and logout
        // cases leave it open. Returning true marks the item as handled, so NavigationView shows
        // it as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId())
                {
                    case R.id.nav_vegetarian:
                        SingleTon.navigationVegetarian(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_order_history:
                        // Opens the order history activity with request code 11, the same code the
                        // profile editor uses.
                        startActivityForResult(new Intent(getContext(), OrderHistoryActivity.class),11);
                        getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_currency:
                        SingleTon.navigationCurrency(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_notification:
                        SingleTon.navigationNotification(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_feedback:
                        SingleTon.navigationFeedBack(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_faq:
                        SingleTon.faq(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_about_us:
                        SingleTon.about_us(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_privacy_policy:
                        SingleTon.privacy(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_user_agree:
                        SingleTon.userAgreement(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case R.id.nav_rate_the_app:
                        // Builds a store URI from this app's package name. If no installed app can
                        // handle it, a toast is shown instead of a crash.
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent intentRate = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(intentRate);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(rootContext, " unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.nav_tell_a_friend:
                        drawerLayout.closeDrawer(Gravity.START);
                        try {
                            // Shares a plain-text invitation through a chooser. Any exception from
                            // starting it is caught, and the screen is left as it is.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Bratavex");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Download Bratavex App.." + "\n\n" +
                                    "https://play.google.com/store/apps/details?id=" + "com.cloudchefs"
                                    + "\n\n");
                            startActivity(Intent.createChooser(sendIntent, "Tap to Share"));
                        } catch (Exception e) {

                        }
                        break;

                    case R.id.nav_logout:
                        SingleTon.logout(rootContext,rootActivity);
                        break;

                }
                return true;
            }
        });

        // Overlays seven shimmering skeleton_cook rows, with a 1000 ms sweep, on the placeholder
        // list until a response callback calls hide.
        skeletonScreen = Skeleton.bind(skeletonrv)
                .adapter(skeletonadapter)
                .load(R.layout.skeleton_cook)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        // Only the placeholder panel is visible until the first request returns; each callback
        // then chooses the list or the empty panel.
        skeletonll.setVisibility(View.VISIBLE);
        datall.setVisibility(View.GONE);
        emptyll.setVisibility(View.GONE);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolled content. The null guard skips the check when the
                // view has no children.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires at the bottom edge, and only while scrolling down. Example: content
                    // 2400 px tall in an 1800 px view triggers from scrollY 600 on, and scrolling
                    // back up never triggers.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        if (!isApiCall) {
                            // A further page is requested only while totalPage, taken from the
                            // last successful response, is at least apiCount. Before the first
                            // response totalPage is 0, so no scroll can trigger a load.
                            if(totalPage>=apiCount) {
                                // isApiCall is raised before the call, so scroll events during the
                                // 1.5 s delay and the network round trip start no second request.
                                isLoading = true;
                                isApiCall=true;
                                currentPage += 1;
                                // The current apiCount is sent as the page and then raised.
                                // Example with totalPage 3: after page 1 apiCount is 2, so
                                // scrolling requests page 2 and then page 3. Once apiCount reaches
                                // 4 the check fails and loading stops.
                                callOrderHistoryAPI(apiCount);
                                apiCount += 1;
                            }
                        }
                    }
                }
            }
        });

        // The first page is requested directly with apiCount 1, leaving isApiCall false.
        // Afterwards apiCount is 2, the page the first scroll load will send.
        callOrderHistoryAPI(apiCount);
        apiCount += 1;

        return layoutView;
    }

    /**
     * The parameter shadows the field, so the page sent is the value at call time, even though the
     * caller raises the field right after. The request is built and sent 1.5 s later through a
     * Handler on the calling thread's looper, which is the main thread for both callers.
     */
    private void callOrderHistoryAPI(Integer apiCount) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("data", currentPage+ "--");
                // On later pages, the loading row added after the previous page is removed before
                // new rows are appended.
                if (currentPage != SingleTon.PAGE_START) adapter.removeLoading();
                // The outer bean carries the app key, version and API code. The nested bean
                // carries the user id from preferences, a page size of 10 and the page number as
                // text.
                HomeReqBean homeReqBean = new HomeReqBean();
                homeReqBean.setAppKey("YOUR_APP_KEY");
                homeReqBean.setAppVersion("1.0");
                homeReqBean.setApiCode("myprofile_order_placed_1_0");

                HomeReqBean postData = new HomeReqBean();
                postData.setUserId(sharedPreferences.getString("userId",""));
                postData.setPerPage("10");
                postData.setPage(apiCount+"");

                homeReqBean.setPost_data(postData);

                try {
                    RetrofitClient retrofitClient = new RetrofitClient();
                    Retrofit retrofit = retrofitClient.getClient();
                    final API api = retrofit.create(API.class);
                    final Call<OrderPlacedBean> call = api.OrderHistoryListAPI(homeReqBean);
                    // enqueue sends the request in the background, and Retrofit on Android
                    // delivers both callbacks on the main thread, so they can change views
                    // directly.
                    call.enqueue(new Callback<OrderPlacedBean>() {
                        @Override
                        public void onResponse(Call<OrderPlacedBean> call, final Response<OrderPlacedBean> response) {

                            isApiCall=false;
                            skeletonScreen.hide();
                            if (response.isSuccessful()) {
                                skeletonll.setVisibility(View.GONE);
                                datall.setVisibility(View.VISIBLE);
                                emptyll.setVisibility(View.GONE);
                                OrderPlacedBean orderPlacedBean = response.body();

                                // A null or non-success apistatus takes the else branch even
                                // though the HTTP call itself succeeded.
                                if (orderPlacedBean.getResult().getApistatus() != null && orderPlacedBean.getResult().getApistatus().trim().equals("success")) {
                                    // total_rows and total_pages arrive as text and are parsed to
                                    // ints. totalPage then gates further scroll loads.
                                    totalItem= Integer.parseInt(orderPlacedBean.getResult().getTotal_rows());

                                    totalPage=Integer.parseInt(orderPlacedBean.getResult().getTotal_pages());

                                    // Rows are appended rather than replacing earlier pages, so
                                    // the list grows page by page.
                                    for (OrderHistoryBean bean : orderPlacedBean.getResult().getResp_data()) {
                                        orderHistoryBeanList.add(bean);
                                    }
                                    // A list that is still empty after appending means there are
                                    // no orders, and the empty panel replaces the list.
                                    if (orderHistoryBeanList != null && orderHistoryBeanList.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        Log.v("items list size",String.valueOf(orderHistoryBeanList.size()));
                                        // While pages remain, a loading row is added at the end,
                                        // and the next request removes it; otherwise isLastPage is
                                        // set.
                                        if (currentPage < totalPage) {
                                            adapter.addLoading();
                                        } else {
                                            isLastPage = true;
                                        }
                                        isLoading = false;
                                    } else {
                                        emptyll.setVisibility(View.VISIBLE);
                                        datall.setVisibility(View.GONE);
                                        skeletonll.setVisibility(View.GONE);
                                    }

                                } else {
                                    // On a non-success status the first entry of resp_data, if
                                    // any, carries the message to show.
                                    List<OrderHistoryBean> statusList = orderPlacedBean.getResult().getResp_data();
                                    if (!statusList.isEmpty()) SingleTon.craeteToast(rootContext,statusList.get(0).getMessage());
                                    Log.v("Items",""+orderHistoryBeanList.size());
                                    // Rows already loaded from earlier pages stay visible after a
                                    // non-success page. Only a list with no rows falls back to the
                                    // empty panel.
                                    if (orderHistoryBeanList != null && orderHistoryBeanList.size() > 0) {
                                        datall.setVisibility(View.VISIBLE);
                                        skeletonll.setVisibility(View.GONE);
                                    } else {
                                        emptyll.setVisibility(View.VISIBLE);
                                        datall.setVisibility(View.GONE);
                                        skeletonll.setVisibility(View.GONE);
                                    }


                                }

                                // Redraws the list on every successful HTTP reply, whichever
                                // branch ran.
                                adapter.notifyDataSetChanged();

                            } else {
                                // A non-2xx reply switches to the empty panel and shows a generic
                                // toast, even when earlier pages were on screen.
                                skeletonScreen.hide();
                                skeletonll.setVisibility(View.GONE);
                                datall.setVisibility(View.GONE);
                                emptyll.setVisibility(View.VISIBLE);
                                SingleTon.craeteToast(rootContext,"Response Error..!");
                            }
                        }

                        @Override
                        public void onFailure(Call<OrderPlacedBean> call, Throwable t) {
                            // Clears isApiCall so a later scroll can start another request, then
                            // shows the empty panel with a toast.
                            isApiCall=false;
                            skeletonScreen.hide();
                            skeletonll.setVisibility(View.GONE);
                            datall.setVisibility(View.GONE);
                            emptyll.setVisibility(View.VISIBLE);
                            t.printStackTrace();
                            SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                        }
                    });
                } catch (Exception e) {
                    // Reached when building the client or enqueuing throws. The flag is cleared so
                    // scrolling is not left blocked.
                    isApiCall=false;
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }
        }, 1500);

        // Runs at once, before the delayed request is sent, so it only redraws the list as it
        // stands now.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTransferPositon(int code, int position) {
        switch (code) {
            case 26:
                callDemandOrderReplyAccept(position);
                break;
            case 27:
                callDemandOrderReplyDeny(position);
                break;

            case 25:
                // The chat partner depends on the row type: the ordering user for demand rows, the
                // posting user for cuisine rows. Any other type opens nothing.
                if(orderHistoryBeanList.get(position).getType().equals("demand")){
                    startActivityForResult(new Intent(rootContext, ChatActivity.class)
                            .putExtra("senderId", sharedPreferences.getString("userId", ""))
                            .putExtra("receiverId", orderHistoryBeanList.get(position).getOrderUserId())
                            .putExtra("receiverName", orderHistoryBeanList.get(position).getFirstName())
                            .putExtra("chatFor",""),15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }
                else if(orderHistoryBeanList.get(position).getType().equals("cuisine")){
                    startActivityForResult(new Intent(rootContext, ChatActivity.class)
                            .putExtra("senderId", sharedPreferences.getString("userId", ""))
                            .putExtra("receiverId", orderHistoryBeanList.get(position).getPostedUserId())
                            .putExtra("receiverName", orderHistoryBeanList.get(position).getFirstName())
                            .putExtra("chatFor",""),15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }
                break;

            case 10:
                // Copies the row's fields into a CookingDataBean, which goes to the next screen as
                // Gson JSON text under the extra data.
                CookingDataBean cookingDataBean = new CookingDataBean();
                cookingDataBean.setId(orderHistoryBeanList.get(position).getPostId());
                cookingDataBean.setName(orderHistoryBeanList.get(position).getFoodName());
                cookingDataBean.setDesc(orderHistoryBeanList.get(position).getDesc());
                cookingDataBean.setPortion(orderHistoryBeanList.get(position).getServingQty());
                cookingDataBean.setUserImage(orderHistoryBeanList.get(position).getUserImage());
                cookingDataBean.setUserName(orderHistoryBeanList.get(position).getFirstName());
                cookingDataBean.setDeliveryTime(orderHistoryBeanList.get(position).getDeliveryDate());
                cookingDataBean.setPostDate(orderHistoryBeanList.get(position).getCreatedTime());
                cookingDataBean.setUserId(orderHistoryBeanList.get(position).getUserId());

                // The stored user id is trimmed before it is compared. MyCookingQuoteActivity
                // opens when it equals the row's user id, otherwise CookingQuoteActivity opens,
                // both with request code 15.
                if(sharedPreferences.getString("userId","").trim().equals(orderHistoryBeanList.get(position).getUserId()))
                {
                    startActivityForResult(new Intent(rootContext, MyCookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }
                else
                {
                    startActivityForResult(new Intent(rootContext, CookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }
                break;
        }
    }

    /**
     * Sends reply type C for the row's demand order. When apistatus is success, it sets the row's
     * status to C and redraws the list. The callback keeps position, so the row must still be at
     * that index when the reply arrives.
     */
    private void callDemandOrderReplyDeny(final int position) {
        DemandPlaceOrderReqBean demandPlaceOrderReqBean = new DemandPlaceOrderReqBean();
        demandPlaceOrderReqBean.setAppKey("YOUR_APP_KEY");
        demandPlaceOrderReqBean.setAppVersion("1.0");
        demandPlaceOrderReqBean.setApiCode("demand_post_order_reply_1_0");

        DemandPlaceOrderReqBean orderReqBean = new DemandPlaceOrderReqBean();
        // The row's post id, owner id, ordering user id and order id identify the order to the
        // server.
        orderReqBean.setDemandPostId(orderHistoryBeanList.get(position).getPostId());
        orderReqBean.setPostedUserId(orderHistoryBeanList.get(position).getUserId());
        orderReqBean.setOrderedUserId(orderHistoryBeanList.get(position).getOrderUserId());
        orderReqBean.setDemandOrderId(orderHistoryBeanList.get(position).getOrderId());
        orderReqBean.setReplyType("C");
        demandPlaceOrderReqBean.setPost_data(orderReqBean);

        final RetrofitClient retrofitClient = new RetrofitClient();
        final Retrofit retrofit = retrofitClient.getClient();
        final API api = retrofit.create(API.class);

        final Call<JsonElement> jsonElementCall = api.CallDemandOrderReplyAPI(demandPlaceOrderReqBean);

        // One progress dialog is created on first use, reused for accept and deny, and dismissed
        // in both callbacks.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                // A non-2xx reply only closes the dialog and leaves the row unchanged.
                if (response.isSuccessful()) {
                    try {
                        // The Gson JsonElement is turned back into text and parsed with org.json.
                        // A missing result or apistatus key throws, and the catch below shows a
                        // generic toast.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                            orderHistoryBeanList.get(position).setOrderStatus("C");
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-success status, the message of the first resp_data entry is
                            // shown. An empty array also ends in the catch.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });

    }

    /**
     * Works like callDemandOrderReplyDeny, except the reply type is Y, which is also the status
     * written to the row on success.
     */
    private void callDemandOrderReplyAccept(int position) {
        DemandPlaceOrderReqBean demandPlaceOrderReqBean = new DemandPlaceOrderReqBean();
        demandPlaceOrderReqBean.setAppKey("YOUR_APP_KEY");
        demandPlaceOrderReqBean.setAppVersion("1.0");
        demandPlaceOrderReqBean.setApiCode("demand_post_order_reply_1_0");

        DemandPlaceOrderReqBean orderReqBean = new DemandPlaceOrderReqBean();
        orderReqBean.setDemandPostId(orderHistoryBeanList.get(position).getPostId());
        orderReqBean.setPostedUserId(orderHistoryBeanList.get(position).getUserId());
        orderReqBean.setOrderedUserId(orderHistoryBeanList.get(position).getOrderUserId());
        orderReqBean.setDemandOrderId(orderHistoryBeanList.get(position).getOrderId());
        orderReqBean.setReplyType("Y");
        demandPlaceOrderReqBean.setPost_data(orderReqBean);

        final RetrofitClient retrofitClient = new RetrofitClient();
        final Retrofit retrofit = retrofitClient.getClient();
        final API api = retrofit.create(API.class);

        final Call<JsonElement> jsonElementCall = api.CallDemandOrderReplyAPI(demandPlaceOrderReqBean);

        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                            orderHistoryBeanList.get(position).setOrderStatus("Y");
                            adapter.notifyDataSetChanged();
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Stores the context that onCreateView and the callbacks use; it must be set before
     * onCreateView runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rootContext = context;
    }

    /**
     * Stores the host activity, which is used for transitions, resources, badge counts and the
     * preferences read in onResume.
     */
    @Override
    public void onAttach(Activity activity) {
        rootActivity = activity;
        super.onAttach(activity);
    }

    /**
     * The keyboard is hidden from the focused view's window token; with nothing focused, nothing
     * happens. getActivity must be non-null, so call this only while attached.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Repeats the header and badge setup from onCreateView, so values changed while another screen
     * was in front show on return. It relies on views that onCreateView set, and the lifecycle
     * runs onCreateView first.
     */
    @Override
    public void onResume() {
        super.onResume();
            sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        if(sharedPreferences.getString("userImage","null").equals("null"))
        {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        }
        else
        {
            headName.setText(sharedPreferences.getString("firstName",""));
            headEdit.setEnabled(true);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().
                    protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builder = new Picasso.Builder(getActivity());
            if (picasso == null) picasso = builder.downloader(new OkHttp3Downloader(okHttpClient)).build();
            picasso
                    .load(sharedPreferences.getString("userImage",""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);

        }
        if(sharedPreferences.getString("notification_badges","").equals("Y"))
        {
            bar_noti_badge.setVisibility(View.VISIBLE);

            Integer noti_count= SingleTon.getNotificationCount(rootActivity,rootContext);
            bar_noti_badge.setText(""+noti_count);
        }
        else
        {
            bar_noti_badge.setVisibility(View.GONE);
        }

        if(sharedPreferences.getString("message_badges","").equals("Y"))
        {
            bar_message_badge.setVisibility(View.VISIBLE);

            Integer msg_count= SingleTon.getMessageCount(rootActivity,rootContext);
            bar_message_badge.setText(""+msg_count);

        }
        else
        {
            bar_message_badge.setVisibility(View.GONE);
        }

    }

}
