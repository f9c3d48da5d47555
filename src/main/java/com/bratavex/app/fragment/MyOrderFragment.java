/*
 * Shows the signed-in user's received orders as a paged list, on a screen that also has a
 * navigation drawer, a profile header and message and notification badges. onCreateView wires the
 * views, shows a shimmering skeleton and asks callMyOrdersAPI for page 1. Scrolling the
 * NestedScrollView to its bottom asks for later pages until totalPage is reached. Each response
 * flattens parent posts and their child orders into myOrdersDetailBeanList, one row per child,
 * then switches between the skeleton, data and empty layouts. Row taps return through
 * onTransferPositon as a type code that opens another screen or sends an accept or deny reply, and
 * onResume refreshes the header and badges from shared preferences.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.bratavex.app.AuthorProfileActivity;
import com.bratavex.app.ChatActivity;
import com.bratavex.app.CuisineDetailActivity;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.OrderHistoryActivity;
import com.bratavex.app.ProfileEditActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.MyOrdersAdapter;
import com.bratavex.app.bean.CuisineOrderReplyReqBean;
import com.bratavex.app.bean.HomeReqBean;
import com.bratavex.app.bean.MyOrdersDetailBean;
import com.bratavex.app.bean.OrderReceivedBean;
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
 * The fragment passes itself as the TransferPosition callback to both adapters, so every row
 * action from either list arrives in onTransferPositon.
 */
public class MyOrderFragment extends Fragment implements TransferPosition {
    /**
     * Static, so the first instance that needs a header image builds it and every later instance
     * in the process reuses it. The builders made in onCreateView and onResume are used only while
     * this is still null.
     */
    private static Picasso headPicasso;
    RecyclerView skeletonrv, recycler;
    MyOrdersAdapter skeletonadapter, adapter;
    LinearLayoutManager skeletonlayoutManager, layoutManager;
    /**
     * The skeleton, data and empty blocks are siblings whose visibility the request paths switch
     * between.
     */
    RelativeLayout skeletonll, datall;
    LinearLayout emptyll;
    /**
     * Backs the placeholder adapter behind the skeleton screen; nothing in this class adds to it.
     */
    List<MyOrdersDetailBean> skeletonmyOrdersDetailBeanList;
    /**
     * Collects rows from every page in arrival order and is never cleared. onTransferPositon
     * indexes into it by the position the adapter reports.
     */
    List<MyOrdersDetailBean> myOrdersDetailBeanList;
    SkeletonScreen skeletonScreen;
    TransferPosition transferPosition = this;
    View layoutView;
    Context rootContext;
    Activity rootActivity;
    DrawerLayout drawerLayout;
    LinearLayout navigation;
    TextView headName, headEdit;
    ImageView headImage;
    NavigationView navigationView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    /**
     * Static, so the last total_rows value parsed is shared by every instance of this fragment.
     */
    static Integer totalItem = 0;
    /**
     * Page number for the next request. It starts at 1 and is incremented right after each
     * callMyOrdersAPI call.
     */
    Integer apiCount = 1;
    /**
     * Page count derived from total_rows. It stays 0 until the first successful response, which
     * stops the scroll listener from requesting page 2 before then.
     */
    Integer totalPage = 0;
    /**
     * Counts pages requested by scrolling, starting from SingleTon.PAGE_START. callMyOrdersAPI
     * compares it with PAGE_START to decide whether a loading footer must be removed, and the
     * response handler compares it with totalPage to decide whether to add one.
     */
    private int currentPage = SingleTon.PAGE_START;
    NestedScrollView scrollview;
    LinearLayout bar_message, bar_noti;
    TextView bar_noti_badge, bar_message_badge;
    private boolean isLoading = false;
    /**
     * Set before a scroll-triggered request and cleared in onResponse, onFailure or the catch
     * block. A second scroll to the bottom during the 1.5 s delay, or while the call is in flight,
     * therefore does not start another request.
     */
    private boolean isApiCall = false;
    private boolean isLastPage = false;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public MyOrderFragment() {
    }
    /**
     * Stores the two strings in the argument bundle so they survive the fragment being recreated;
     * onCreate reads them back.
     */
    public static MyOrderFragment newInstance(String param1, String param2) {
        MyOrderFragment fragment = new MyOrderFragment();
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
        // Inflate the layout for this fragment
        layoutView = inflater.inflate(R.layout.fragment_my_order, container, false);
        recycler = layoutView.findViewById(R.id.myorders_recycler_view);
        skeletonrv = layoutView.findViewById(R.id.myorders_skeleton_recycler_view);
        datall = layoutView.findViewById(R.id.myorders_data_ll);
        emptyll = layoutView.findViewById(R.id.myorders_empty_ll);
        // The empty-state layout starts hidden; only the request paths show it.
        emptyll.setVisibility(View.GONE);
        skeletonll = layoutView.findViewById(R.id.myorders_skeleton_ll);
        navigation = layoutView.findViewById(R.id.myorders_navigation_drawer);
        //navigation drawer
        navigationView = layoutView.findViewById(R.id.myorders_navigation_view);
        drawerLayout = layoutView.findViewById(R.id.myorders_drawer);
        scrollview = layoutView.findViewById(R.id.myorders_scroll_view);
        // rootContext was set in onAttach, which the fragment lifecycle runs before onCreateView.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        // Hides the keyboard first so it does not stay over the drawer as the drawer opens from
        // the start edge.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                drawerLayout.openDrawer(Gravity.START, true);
            }
        });
        bar_message = layoutView.findViewById(R.id.myorders_message);
        bar_noti = layoutView.findViewById(R.id.myorders_noti);
        bar_noti_badge = layoutView.findViewById(R.id.home_notification_badge);
        // A badge is shown only when its preference holds exactly "Y"; a missing key reads as ""
        // and hides it. The count is taken from SingleTon at this moment and is read again in
        // onResume.
        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationcount = SingleTon.getNotificationCount(rootActivity, rootContext);
            bar_noti_badge.setText("" + notificationcount);
        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }
        bar_message_badge = layoutView.findViewById(R.id.home_message_badge);
        if (sharedPreferences.getString("message_badges", "").equals("Y")) {
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messagecount = SingleTon.getMessageCount(rootActivity, rootContext);
            bar_message_badge.setText("" + messagecount);
        } else {
            bar_message_badge.setVisibility(View.GONE);
        }
        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootContext, MessageActivity.class);
                startActivityForResult(intent, 15);
                // The slide animation is set on the host activity right after the launch, so the
                // new screen slides in from the left.
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        bar_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootContext, NotificationActivity.class);
                startActivityForResult(intent, 16);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        //shared pref
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        //navigation header
        View headerview = navigationView.getHeaderView(0);
        headImage = headerview.findViewById(R.id.home_nav_header_profile_img);
        headName = headerview.findViewById(R.id.home_nav_header_profile_name);
        headEdit = headerview.findViewById(R.id.home_nav_header_profile_edit);
        // The default "null" string covers both a missing key and a stored "null". Either case
        // shows the placeholder image and the fixed name and disables the edit link, so
        // ProfileEditActivity opens only when a user image is stored.
        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            headEdit.setEnabled(true);
            // The image client is limited to HTTP/1.1, and this Picasso is built only when
            // headPicasso is still null.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
            OkHttpClient client = builder.build();
            Picasso.Builder picassoBuilder = new Picasso.Builder(getActivity())
                    .downloader(new OkHttp3Downloader(client));
            if (headPicasso == null) headPicasso = picassoBuilder.build();
            // A failed load falls back to the same placeholder drawable used for users without an
            // image.
            headPicasso.load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }
        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile editor and closes the drawer; this listener fires only while
                // the link is enabled.
                Intent intent = new Intent(getContext(), ProfileEditActivity.class);
                startActivityForResult(intent, 11);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        // Every branch returns true, so the tapped item is shown as selected; most branches close
        // the drawer after starting their action.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_order_history:
                        Intent intent = new Intent(getContext(), OrderHistoryActivity.class);
                        startActivityForResult(intent, 11);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_currency:
                        SingleTon.navigationCurrency(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_vegetarian:
                        SingleTon.navigationVegetarian(rootContext);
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
                    case R.id.nav_tell_a_friend:
                        drawerLayout.closeDrawer(Gravity.START);
                        // Any failure while building or starting the share chooser is swallowed,
                        // leaving the drawer closed and nothing shown.
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String message = "\nDownload Bratavex App..\n\n";
                            message = message + "https://play.google.com/store/apps/details?id=" + "com.cloudchefs" + "\n\n";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bratavex");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                            startActivity(Intent.createChooser(sharingIntent, "Tap to Share"));
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.nav_rate_the_app:
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(rootContext, " unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.nav_faq:
                        SingleTon.faq(rootContext, rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_about_us:
                        SingleTon.about_us(rootContext, rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_privacy_policy:
                        SingleTon.privacy(rootContext, rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_user_agree:
                        SingleTon.userAgreement(rootContext, rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_logout:
                        SingleTon.logout(rootContext, rootActivity);
                        break;
                }
                return true;
            }
        });
        // The real list and the skeleton list each get their own layout manager and adapter. The
        // fourth adapter argument, 10 here and 11 for the skeleton, is the only difference in how
        // the two adapters are built.
        layoutManager = new LinearLayoutManager(rootContext);
        myOrdersDetailBeanList = new ArrayList<>();
        adapter = new MyOrdersAdapter(rootContext, myOrdersDetailBeanList, transferPosition, 10);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.invalidate();
        recycler.scrollBy(0, 0);
        recycler.setAdapter(adapter);
        skeletonlayoutManager = new LinearLayoutManager(rootContext);
        skeletonmyOrdersDetailBeanList = new ArrayList<>();
        skeletonadapter = new MyOrdersAdapter(rootContext, skeletonmyOrdersDetailBeanList, transferPosition, 11);
        skeletonrv.setLayoutManager(skeletonlayoutManager);
        skeletonrv.setAdapter(skeletonadapter);
        // Shows seven shimmering rows of the skeleton_cook layout over skeletonrv until a response
        // or failure calls hide().
        skeletonScreen = Skeleton.bind(skeletonrv)
                .adapter(skeletonadapter)
                .load(R.layout.skeleton_cook)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();
        // Until a response arrives, the skeleton block is visible and the data block is hidden.
        skeletonll.setVisibility(View.VISIBLE);
        datall.setVisibility(View.GONE);
        // Loads the next page when the user scrolls to the bottom. Example with 23 rows: the first
        // response sets totalPage to 3. The first bottom scroll sees 3 >= 2 and requests page 2,
        // and the next sees 3 >= 3 and requests page 3. apiCount is then 4, so no further request
        // is made.
        scrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The last child is the scroll content; its measured height minus the viewport height
            // is the largest scrollY the view can reach.
            View view = v.getChildAt(v.getChildCount() - 1);
            if (view != null) {
                // Example: content 3000 px tall in an 1800 px viewport reaches the bottom at
                // scrollY 1200, so any scrollY of 1200 or more counts.
                if (scrollY >= (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Only downward movement triggers a load; scrolling up while at the bottom
                    // does not.
                    if (scrollY > oldScrollY) {
                        if (!isApiCall) {
                            // apiCount already holds the next page number.
                            if (totalPage >= apiCount) {
                                // isApiCall is set before the delayed request starts, so further
                                // scroll events during the 1.5 s wait are ignored.
                                isApiCall = true;
                                isLoading = true;
                                currentPage += 1;
                                callMyOrdersAPI(apiCount);
                                apiCount++;
                            }
                        }
                    }
                }
            }
        });
        // The first page is requested without setting isApiCall. The scroll listener is still held
        // back, because totalPage stays 0 until this response arrives.
        callMyOrdersAPI(apiCount);
        apiCount++;
        return layoutView;
    }
    /**
     * Waits 1.5 s on the calling thread's looper (the main thread, where both callers run), then
     * builds the request for the given page and enqueues it; the callback appends the page's rows
     * and sets the layouts. The notifyDataSetChanged at the end of this method runs at once,
     * before the delayed block.
     */
    private void callMyOrdersAPI(Integer page) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("data", "" + currentPage + "--");
                // After any scroll-triggered page, currentPage differs from PAGE_START, so the
                // footer that the previous response added (when more pages remained) is removed
                // before the new request goes out.
                if (currentPage != SingleTon.PAGE_START) adapter.removeLoading();
                // The request wraps a post_data bean holding the user id from preferences, a fixed
                // page size of "10" and the page number as a string. The totalPage calculation in
                // the callback also assumes 10 rows per page.
                HomeReqBean myOrdersReqBean = new HomeReqBean();
                myOrdersReqBean.setAppKey("YOUR_APP_KEY");
                myOrdersReqBean.setAppVersion("1.0");
                myOrdersReqBean.setApiCode("myprofile_order_received_1_0");
                HomeReqBean post_dataBean = new HomeReqBean();
                post_dataBean.setUserId(sharedPreferences.getString("userId", ""));
                post_dataBean.setPerPage("10");
                post_dataBean.setPage(page + "");
                myOrdersReqBean.setPost_data(post_dataBean);
                Gson gson = new Gson();
                Log.v("I/P", "" + gson.toJson(myOrdersReqBean));
                try {
                    RetrofitClient retrofitClient = new RetrofitClient();
                    Retrofit retrofit = retrofitClient.getClient();
                    API api = retrofit.create(API.class);
                    Call<OrderReceivedBean> call = api.myOrdersListAPI(myOrdersReqBean);
                    // enqueue runs the call in the background and delivers onResponse or onFailure
                    // on the main thread, so the view changes inside them happen on the UI thread.
                    call.enqueue(new Callback<OrderReceivedBean>() {
                        @Override
                        public void onResponse(Call<OrderReceivedBean> call, Response<OrderReceivedBean> response) {
                            // Cleared before anything else, so even an unexpected body lets the
                            // scroll listener send the next page request.
                            isApiCall = false;
                            if (response.isSuccessful()) {
                                // Any HTTP success hides the skeleton and shows the data block
                                // before the body is examined.
                                skeletonScreen.hide();
                                skeletonll.setVisibility(View.GONE);
                                datall.setVisibility(View.VISIBLE);
                                emptyll.setVisibility(View.GONE);
                                OrderReceivedBean orderReceivedBean = response.body();
                                if (orderReceivedBean.getResult().getApistatus() != null && orderReceivedBean.getResult().getApistatus().trim().equals("success")) {
                                    // total_rows must be a decimal integer string. totalPage
                                    // rounds up to whole pages of 10: 23 rows give (23 + 9) / 10 =
                                    // 3, 20 rows give 2 and 0 rows give 0.
                                    totalItem = Integer.parseInt(orderReceivedBean.getResult().getTotal_rows());
                                    totalPage = (totalItem + 9) / 10;
                                    List<MyOrdersDetailBean> orderResultBeanList = orderReceivedBean.getResult().getResp_data();
                                    // Flattens the response: each parent entry gives one row per
                                    // child in getRecivedOrders. A parent with 3 children gives 3
                                    // rows, and one with none gives no row. The rows are appended
                                    // after those from earlier pages.
                                    for (int i = 0; i < orderResultBeanList.size(); i++) {
                                        MyOrdersDetailBean myMain = orderResultBeanList.get(i);
                                        for (int j = 0; j < myMain.getRecivedOrders().size(); j++) {
                                            MyOrdersDetailBean myChild = myMain.getRecivedOrders().get(j);
                                            // The type is checked for every child; a parent whose
                                            // type is neither "cuisine" nor "demand" adds no rows.
                                            if (myMain.getType().equals("cuisine")) {
                                                // A cuisine row copies the parent post's fields,
                                                // then overwrites serving quantity, status, created
                                                // time, first name and user image with the child
                                                // order's values. catType is filled from the
                                                // parent's category type name.
                                                MyOrdersDetailBean myOrdersDetailBean = new MyOrdersDetailBean();
                                                myOrdersDetailBean.setType(myMain.getType());
                                                myOrdersDetailBean.setPostId(myMain.getPostId());
                                                myOrdersDetailBean.setPostUserId(myMain.getPostUserId());
                                                myOrdersDetailBean.setCategoryId(myMain.getCategoryId());
                                                myOrdersDetailBean.setFoodName(myMain.getFoodName());
                                                myOrdersDetailBean.setDeliveryDate(myMain.getDeliveryDate());
                                                myOrdersDetailBean.setDesc(myMain.getDesc());
                                                myOrdersDetailBean.setAllergies(myMain.getAllergies());
                                                myOrdersDetailBean.setMediaFile(myMain.getMediaFile());
                                                myOrdersDetailBean.setMediaType(myMain.getMediaType());
                                                myOrdersDetailBean.setServingQty(myMain.getServingQty());
                                                myOrdersDetailBean.setTotalServing(myMain.getTotalServing());
                                                myOrdersDetailBean.setFilledServing(myMain.getFilledServing());
                                                myOrdersDetailBean.setBalanceServing(myMain.getBalanceServing());
                                                myOrdersDetailBean.setRate(myMain.getRate());
                                                myOrdersDetailBean.setDishId(myMain.getDishId());
                                                myOrdersDetailBean.setCatTypeId(myMain.getCatTypeId());
                                                myOrdersDetailBean.setOccasionId(myMain.getOccasionId());
                                                myOrdersDetailBean.setFoodCode(myMain.getFoodCode());
                                                myOrdersDetailBean.setChefNotes(myMain.getChefNotes());
                                                myOrdersDetailBean.setLikes(myMain.getLikes());
                                                myOrdersDetailBean.setShare(myMain.getShare());
                                                myOrdersDetailBean.setStatus(myMain.getStatus());
                                                myOrdersDetailBean.setCreatedTime(myMain.getCreatedTime());
                                                myOrdersDetailBean.setFirstName(myMain.getFirstName());
                                                myOrdersDetailBean.setUserImage(myMain.getUserImage());
                                                myOrdersDetailBean.setOrderedUserId(myMain.getOrderedUserId());
                                                myOrdersDetailBean.setDishName(myMain.getDishName());
                                                myOrdersDetailBean.setCatTypeName(myMain.getCatTypeName());
                                                myOrdersDetailBean.setOccasionName(myMain.getOccasionName());
                                                myOrdersDetailBean.setCatType(myMain.getCatTypeName());
                                                // The child's userId becomes the row's userId; chat
                                                // and profile taps on cuisine rows use this id.
                                                myOrdersDetailBean.setCuisineOrderId(myChild.getCuisineOrderId());
                                                myOrdersDetailBean.setCuisinePostId(myChild.getCuisinePostId());
                                                myOrdersDetailBean.setUserId(myChild.getUserId());
                                                myOrdersDetailBean.setServingQty(myChild.getServingQty());
                                                myOrdersDetailBean.setAdminStatus(myChild.getAdminStatus());
                                                myOrdersDetailBean.setStatus(myChild.getStatus());
                                                myOrdersDetailBean.setIsDeleted(myChild.getIsDeleted());
                                                myOrdersDetailBean.setOrderStatus(myChild.getOrderStatus());
                                                myOrdersDetailBean.setCreatedTime(myChild.getCreatedTime());
                                                myOrdersDetailBean.setFirstName(myChild.getFirstName());
                                                myOrdersDetailBean.setUserImage(myChild.getUserImage());
                                                Log.v("First Name", myChild.getFirstName());
                                                myOrdersDetailBeanList.add(myOrdersDetailBean);
                                            } else if (myMain.getType().equals("demand")) {
                                                // A demand row copies the same parent fields except
                                                // the user image. It then overwrites description,
                                                // status and created time with the child's values
                                                // and adds the child's demand ids and budget. The
                                                // first name stays the parent's.
                                                MyOrdersDetailBean myOrdersDetailBean = new MyOrdersDetailBean();
                                                myOrdersDetailBean.setType(myMain.getType());
                                                myOrdersDetailBean.setPostId(myMain.getPostId());
                                                myOrdersDetailBean.setPostUserId(myMain.getPostUserId());
                                                myOrdersDetailBean.setCategoryId(myMain.getCategoryId());
                                                myOrdersDetailBean.setFoodName(myMain.getFoodName());
                                                myOrdersDetailBean.setDeliveryDate(myMain.getDeliveryDate());
                                                myOrdersDetailBean.setDesc(myMain.getDesc());
                                                myOrdersDetailBean.setAllergies(myMain.getAllergies());
                                                myOrdersDetailBean.setMediaFile(myMain.getMediaFile());
                                                myOrdersDetailBean.setMediaType(myMain.getMediaType());
                                                myOrdersDetailBean.setServingQty(myMain.getServingQty());
                                                myOrdersDetailBean.setTotalServing(myMain.getTotalServing());
                                                myOrdersDetailBean.setFilledServing(myMain.getFilledServing());
                                                myOrdersDetailBean.setBalanceServing(myMain.getBalanceServing());
                                                myOrdersDetailBean.setRate(myMain.getRate());
                                                myOrdersDetailBean.setDishId(myMain.getDishId());
                                                myOrdersDetailBean.setCatTypeId(myMain.getCatTypeId());
                                                myOrdersDetailBean.setOccasionId(myMain.getOccasionId());
                                                myOrdersDetailBean.setFoodCode(myMain.getFoodCode());
                                                myOrdersDetailBean.setChefNotes(myMain.getChefNotes());
                                                myOrdersDetailBean.setLikes(myMain.getLikes());
                                                myOrdersDetailBean.setShare(myMain.getShare());
                                                myOrdersDetailBean.setStatus(myMain.getStatus());
                                                myOrdersDetailBean.setCreatedTime(myMain.getCreatedTime());
                                                myOrdersDetailBean.setFirstName(myMain.getFirstName());
                                                myOrdersDetailBean.setOrderedUserId(myMain.getOrderedUserId());
                                                myOrdersDetailBean.setDishName(myMain.getDishName());
                                                myOrdersDetailBean.setCatTypeName(myMain.getCatTypeName());
                                                myOrdersDetailBean.setOccasionName(myMain.getOccasionName());
                                                myOrdersDetailBean.setCatType(myMain.getCatTypeName());
                                                myOrdersDetailBean.setDemandOrderId(myChild.getDemandOrderId());
                                                myOrdersDetailBean.setDemandPostId(myChild.getDemandPostId());
                                                myOrdersDetailBean.setUserId(myChild.getUserId());
                                                myOrdersDetailBean.setBudget(myChild.getBudget());
                                                myOrdersDetailBean.setDesc(myChild.getDesc());
                                                myOrdersDetailBean.setAdminStatus(myChild.getAdminStatus());
                                                myOrdersDetailBean.setStatus(myChild.getStatus());
                                                myOrdersDetailBean.setIsDeleted(myChild.getIsDeleted());
                                                myOrdersDetailBean.setCreatedTime(myChild.getCreatedTime());
                                                myOrdersDetailBean.setOrderStatus(myChild.getOrderStatus());
                                                myOrdersDetailBeanList.add(myOrdersDetailBean);
                                            }
                                        }
                                    }
                                    // Only a non-empty list takes the data path. Because the list
                                    // holds every page, rows from earlier pages stay visible after
                                    // a later page adds nothing.
                                    if (myOrdersDetailBeanList != null && myOrdersDetailBeanList.size() > 0) {
                                        adapter.notifyDataSetChanged();
                                        for (MyOrdersDetailBean data : myOrdersDetailBeanList) {
                                            Log.v("Datas", data.getFirstName());
                                        }
                                        Log.v("items list size", String.valueOf(myOrdersDetailBeanList.size()));
                                        // While currentPage is below totalPage, a loading footer
                                        // is appended; otherwise isLastPage is set.
                                        if (currentPage < totalPage) {
                                            adapter.addLoading();
                                        } else {
                                            isLastPage = true;
                                        }
                                        isLoading = false;
                                        emptyll.setVisibility(View.GONE);
                                        datall.setVisibility(View.VISIBLE);
                                        skeletonll.setVisibility(View.GONE);
                                    } else {
                                        // Reached when no page so far has produced a row, for
                                        // example when every parent in the response has no
                                        // children.
                                        emptyll.setVisibility(View.VISIBLE);
                                        datall.setVisibility(View.GONE);
                                        skeletonll.setVisibility(View.GONE);
                                    }
                                } else {
                                    // For a non-success status, the first resp_data entry is read
                                    // for a message to show. An empty resp_data shows none.
                                    List<MyOrdersDetailBean> resultBeanList = orderReceivedBean.getResult().getResp_data();
                                    if (!resultBeanList.isEmpty()) {
                                        MyOrdersDetailBean firstEntry = resultBeanList.get(0);
                                        SingleTon.craeteToast(rootContext, firstEntry.getMessage());
                                    }
                                    // Rows from earlier pages stay visible when a later page
                                    // reports a non-success status.
                                    if (myOrdersDetailBeanList != null && myOrdersDetailBeanList.size() > 0) {
                                        datall.setVisibility(View.VISIBLE);
                                        skeletonll.setVisibility(View.GONE);
                                    } else {
                                        emptyll.setVisibility(View.VISIBLE);
                                        datall.setVisibility(View.GONE);
                                        skeletonll.setVisibility(View.GONE);
                                    }
                                }
                                // Runs after both the success and the non-success paths, redrawing
                                // the list even when no rows were added.
                                adapter.notifyDataSetChanged();
                            } else {
                                // An HTTP error status shows the empty layout and hides the data
                                // block, even when earlier pages are loaded.
                                skeletonScreen.hide();
                                skeletonll.setVisibility(View.GONE);
                                datall.setVisibility(View.GONE);
                                emptyll.setVisibility(View.VISIBLE);
                                SingleTon.craeteToast(rootContext, "Response Error..!");
                            }
                        }
                        @Override
                        public void onFailure(Call<OrderReceivedBean> call, Throwable t) {
                            // A network or conversion failure ends like an HTTP error: empty
                            // layout, data hidden and a generic toast.
                            isApiCall = false;
                            skeletonScreen.hide();
                            skeletonll.setVisibility(View.GONE);
                            datall.setVisibility(View.GONE);
                            emptyll.setVisibility(View.VISIBLE);
                            t.printStackTrace();
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                        }
                    });
                }catch (Exception e){
                    // Reached if building the client or enqueueing throws. isApiCall is cleared so
                    // a later scroll can request again.
                    isApiCall = false;
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
                // Runs right after enqueue returns, before the callback, so it sees the list
                // without this page's rows. While nothing has loaded yet, it replaces the skeleton
                // block with the empty layout until the response arrives.
                if (myOrdersDetailBeanList.size() == 0) {
                    emptyll.setVisibility(View.VISIBLE);
                    datall.setVisibility(View.GONE);
                    skeletonll.setVisibility(View.GONE);
                }
            }
        }, 1500);
        // Refreshes the adapter immediately; the delayed block has not run yet at this point.
        adapter.notifyDataSetChanged();
    }
    /**
     * Hides the keyboard only when some view in the host activity has focus, using that view's
     * window token.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rootContext = context;
    }
    @Override
    public void onAttach(Activity activity) {
        // Stores the host activity before calling super, so it is available as soon as attachment
        // completes.
        rootActivity = activity;
        super.onAttach(activity);
    }
    @Override
    public void onTransferPositon(int type, int viewPosition) {
        switch (type) {
            case 10:
                callTitlePopUp(myOrdersDetailBeanList.get(viewPosition).getFoodName(), myOrdersDetailBeanList.get(viewPosition).getDesc());
                break;
            case 11:
                // The whole row, parent and child fields alike, is serialized to JSON with Gson
                // and passed as "data", together with "ishide" set to "Y".
                Intent cuisineintent = new Intent(rootContext, CuisineDetailActivity.class);
                Gson gson = new Gson();
                cuisineintent.putExtra("data", gson.toJson(myOrdersDetailBeanList.get(viewPosition)));
                cuisineintent.putExtra("ishide", "Y");
                startActivityForResult(cuisineintent, 6);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case 20:
                callCuisineOrderAccept(viewPosition);
                break;
            case 21:
                callCuisineOrderDeny(viewPosition);
                break;
            case 22: //chat
                // The chat partner depends on the row type: for demand rows it is the post's
                // author (postUserId), for cuisine rows the child order's user (userId). Rows of
                // any other type open nothing. The sender is the user id stored in preferences.
                if (myOrdersDetailBeanList.get(viewPosition).getType().equals("demand")) {
                    Intent intent = new Intent(rootContext, ChatActivity.class);
                    intent.putExtra("senderId", sharedPreferences.getString("userId", ""));
                    intent.putExtra("receiverId", myOrdersDetailBeanList.get(viewPosition).getPostUserId());
                    intent.putExtra("receiverName", myOrdersDetailBeanList.get(viewPosition).getFirstName());
                    intent.putExtra("chatFor", "");
                    startActivityForResult(intent, 15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (myOrdersDetailBeanList.get(viewPosition).getType().equals("cuisine")) {
                    Intent intent = new Intent(rootContext, ChatActivity.class);
                    intent.putExtra("senderId", sharedPreferences.getString("userId", ""));
                    intent.putExtra("receiverId", myOrdersDetailBeanList.get(viewPosition).getUserId());
                    intent.putExtra("receiverName", myOrdersDetailBeanList.get(viewPosition).getFirstName());
                    intent.putExtra("chatFor", "");
                    startActivityForResult(intent, 15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
            case 40:
                callTitlePopUp(myOrdersDetailBeanList.get(viewPosition).getFoodName(), myOrdersDetailBeanList.get(viewPosition).getDesc());
                break;
            case 50:
                // Picks whose profile opens with the same user-id choice as the chat case.
                if (myOrdersDetailBeanList.get(viewPosition).getType().equals("demand")) {
                    Intent intent = new Intent(rootContext, AuthorProfileActivity.class);
                    intent.putExtra("authorId", myOrdersDetailBeanList.get(viewPosition).getPostUserId());
                    startActivityForResult(intent, 8);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } else if (myOrdersDetailBeanList.get(viewPosition).getType().equals("cuisine")) {
                    Intent intent = new Intent(rootContext, AuthorProfileActivity.class);
                    intent.putExtra("authorId", myOrdersDetailBeanList.get(viewPosition).getUserId());
                    startActivityForResult(intent, 8);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
        }
    }
    /**
     * Uses a ProgressDialog as a plain container: the dialog is shown, then its content is
     * replaced with the title layout. A BadTokenException from show, thrown when the host window
     * can no longer show dialogs, is swallowed and setup continues.
     */
    private void callTitlePopUp(String title, String desc) {
        ProgressDialog dialog = new ProgressDialog(rootContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        // Not cancelable, so the back key and outside taps leave it open and only the close view
        // dismisses it. The transparent background lets the custom layout's own shape show.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.myorder_title_dialog);
        TextView titleTextView = dialog.findViewById(R.id.title_popup_title);
        TextView descTextView = dialog.findViewById(R.id.title_popup_desc);
        LinearLayout closell = dialog.findViewById(R.id.title_popup_close);
        titleTextView.setText(title);
        descTextView.setText(desc);
        closell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends reply type "C" for the order at viewPosition. It differs from callCuisineOrderAccept
     * only in that letter, which is also stored as the row's order status on success.
     */
    private void callCuisineOrderDeny(int viewPosition) {
        CuisineOrderReplyReqBean reqBean = new CuisineOrderReplyReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("cuisine_post_order_reply_1_0");
        // The reply carries the row's cuisine post id, the post author's id as the posted user,
        // the child order's userId as the ordering user, and the cuisine order id.
        CuisineOrderReplyReqBean post_dataBean = new CuisineOrderReplyReqBean();
        post_dataBean.setCuisinePostId(myOrdersDetailBeanList.get(viewPosition).getCuisinePostId());
        post_dataBean.setPostedUserId(myOrdersDetailBeanList.get(viewPosition).getPostUserId());
        post_dataBean.setOrderedUserId(myOrdersDetailBeanList.get(viewPosition).getUserId());
        post_dataBean.setCuisineOrderId(myOrdersDetailBeanList.get(viewPosition).getCuisineOrderId());
        post_dataBean.setReplyType("C");
        reqBean.setPost_data(post_dataBean);
        Retrofit retrofit = new RetrofitClient().getClient();
        API api = retrofit.create(API.class);
        Call<JsonElement> call = api.CallCuisineOrderReplyAPI(reqBean);
        // One progress dialog is created lazily and reused by both reply methods. It is shown
        // before enqueue and dismissed first thing in either callback.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                // A non-2xx response only dismisses the dialog. Otherwise the body is re-parsed
                // from its JSON text with org.json, so apistatus and resp_data can be read without
                // a bean.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String apiStatus = jsonObject.getJSONObject("result").getString("apistatus").trim();
                        // On success only the local row's order status changes; the list is not
                        // reloaded from the server.
                        if (apiStatus.equals("success")) {
                            myOrdersDetailBeanList.get(viewPosition).setOrderStatus("C");
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-success status, the message from the first resp_data entry
                            // is shown. A missing field or an empty array throws into the catch,
                            // which shows the generic toast instead.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });
    }
    /**
     * Same request as callCuisineOrderDeny but with reply type "Y", which is stored on the row's
     * order status when the server reports success.
     */
    private void callCuisineOrderAccept(int viewPosition) {
        CuisineOrderReplyReqBean reqBean = new CuisineOrderReplyReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("cuisine_post_order_reply_1_0");
        CuisineOrderReplyReqBean post_dataBean = new CuisineOrderReplyReqBean();
        post_dataBean.setCuisinePostId(myOrdersDetailBeanList.get(viewPosition).getCuisinePostId());
        post_dataBean.setPostedUserId(myOrdersDetailBeanList.get(viewPosition).getPostUserId());
        post_dataBean.setOrderedUserId(myOrdersDetailBeanList.get(viewPosition).getUserId());
        post_dataBean.setCuisineOrderId(myOrdersDetailBeanList.get(viewPosition).getCuisineOrderId());
        post_dataBean.setReplyType("Y");
        reqBean.setPost_data(post_dataBean);
        Retrofit retrofit = new RetrofitClient().getClient();
        API api = retrofit.create(API.class);
        Call<JsonElement> call = api.CallCuisineOrderReplyAPI(reqBean);
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String apiStatus = jsonObject.getJSONObject("result").getString("apistatus").trim();
                        if (apiStatus.equals("success")) {
                            myOrdersDetailBeanList.get(viewPosition).setOrderStatus("Y");
                            adapter.notifyDataSetChanged();
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });
    }
    @Override
    public void onResume() {
        // Runs on each return to the fragment and repeats the header and badge setup from
        // onCreateView. Changes that other screens store in shared preferences, such as a new
        // name, image or badge flag, show when the user comes back.
        super.onResume();
        //shared pref
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        //navigation header
        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            headEdit.setEnabled(true);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
            OkHttpClient client = builder.build();
            Picasso.Builder picassoBuilder = new Picasso.Builder(getActivity())
                    .downloader(new OkHttp3Downloader(client));
            if (headPicasso == null) headPicasso = picassoBuilder.build();
            // Reuses the shared static Picasso, so the image is loaded through the HTTP/1.1 client
            // chosen when it was first built.
            headPicasso.load(sharedPreferences.getString("userImage", ""))
                  .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }
        // Badge counts are read again from SingleTon each time rather than kept from onCreateView.
        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationcount = SingleTon.getNotificationCount(rootActivity, rootContext);
            bar_noti_badge.setText("" + notificationcount);
        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }
        if (sharedPreferences.getString("message_badges", "").equals("Y")) {
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messagecount = SingleTon.getMessageCount(rootActivity, rootContext);
            bar_message_badge.setText("" + messagecount);
        } else {
            bar_message_badge.setVisibility(View.GONE);
        }
    }
}
