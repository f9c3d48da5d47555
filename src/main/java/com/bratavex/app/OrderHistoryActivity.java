/*
 * Shows the orders placed by the user whose id is stored under userId, as a list fetched from the
 * server ten at a time. For the first three seconds a shimmering placeholder list is shown
 * instead. onCreate wires two adapters over separate lists and asks for page 1, and the scroll
 * listener asks for later pages. Each request runs after a 1.5 s delay and appends its rows to
 * orderHistoryBeanList, adding a loading footer while more pages remain. apiCount, currentPage,
 * isLoading, isLastPage and isRetry are shared by the scroll listener, the delayed request and its
 * callbacks, and retryPage rewinds them when a page is not applied.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.bratavex.app.adapter.OrderHistoryAdapter;
import com.bratavex.app.bean.HomeReqBean;
import com.bratavex.app.bean.OrderHistoryBean;
import com.bratavex.app.bean.OrderPlacedBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.PaginationListener;
import com.bratavex.app.util.SingleTon;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity implements TransferPosition, View.OnClickListener {

    Context rootContext;
    Activity rootActivity;
    /**
     * Captured when the activity is built, so the anonymous classes and both adapters can be
     * handed this activity as a TransferPosition.
     */
    TransferPosition transferPosition = this;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * adapter backs the real list and is built with the value 10; skeletonadapter is built with 11
     * and backs the placeholder list under the shimmer.
     */
    OrderHistoryAdapter skeletonadapter, adapter;
    RecyclerView skeletonrv, recycler;
    /**
     * skeletonll holds the placeholder list and datall the real one; only one is visible at a
     * time, switched once after three seconds.
     */
    RelativeLayout skeletonll, datall;
    LinearLayoutManager skeletonlayoutManager, layoutManager;
    /**
     * orderHistoryBeanList is the list adapter reads from, so appending to it and notifying is how
     * each page is shown; the skeleton list stays empty.
     */
    List<OrderHistoryBean> skeletonorderHistoryBeanList, orderHistoryBeanList;

    SkeletonScreen skeletonScreen;

    LinearLayout back, bar_message, bar_noti;

    /**
     * apiCount is the next page number to request, starting at 1; totalPage is the page count
     * derived from the last successful response.
     */
    Integer apiCount = 1, totalPage = 0;
    /**
     * Static, so the last total is shared by every instance of this activity class.
     */
    static Integer totalItem = 0;

    /**
     * Advanced together with apiCount on each scroll load and compared with totalPage to decide
     * whether a footer is added.
     */
    private int currentPage = SingleTon.PAGE_START;

    /**
     * True from the start of a scroll load until its page is applied or retryPage runs;
     * PaginationListener reads it through isLoading().
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /** Set when a page did not arrive; its footer was already removed. */
    private boolean isRetry = false;

    /**
     * The switch to the real list happens after three seconds whether or not page 1 has arrived,
     * since that request itself waits 1.5 s before it is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this, this);

        back = findViewById(R.id.history_back);
        back.setOnClickListener(this);

        recycler = findViewById(R.id.history_recycler_view);
        skeletonrv = findViewById(R.id.history_skeleton_recycler_view);
        datall = findViewById(R.id.history_data_ll);
        skeletonll = findViewById(R.id.history_skeleton_ll);

        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        layoutManager = new LinearLayoutManager(rootContext);
        orderHistoryBeanList = new ArrayList<>();
        adapter = new OrderHistoryAdapter(rootContext, orderHistoryBeanList, transferPosition, 10);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        skeletonlayoutManager = new LinearLayoutManager(rootContext);
        skeletonorderHistoryBeanList = new ArrayList<>();
        skeletonadapter = new OrderHistoryAdapter(rootContext, skeletonorderHistoryBeanList, transferPosition, 11);

        skeletonrv.setLayoutManager(skeletonlayoutManager);
        skeletonrv.setAdapter(skeletonadapter);

        bar_message = findViewById(R.id.history_message);
        bar_noti = findViewById(R.id.history_noti);

        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(rootContext, MessageActivity.class), 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        bar_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(rootContext, NotificationActivity.class), 16);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Seven shimmering skeleton_cook rows over the placeholder list, with a one-second shimmer
        // duration.
        skeletonScreen = Skeleton.bind(skeletonrv)
                .adapter(skeletonadapter)
                .load(R.layout.skeleton_cook)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        skeletonll.setVisibility(View.VISIBLE);
        datall.setVisibility(View.GONE);

        // Posted on the skeleton view, so it runs on the UI thread 3000 ms after onCreate.
        skeletonrv.postDelayed(new Runnable() {
            @Override
            public void run() {
                skeletonScreen.hide();
                skeletonll.setVisibility(View.GONE);
                datall.setVisibility(View.VISIBLE);
            }
        }, 3000);

        // Given the page size 10; it consults isLastPage() and isLoading() below through the
        // overridden methods.
        recycler.addOnScrollListener(new PaginationListener(layoutManager, 10) {
            @Override
            protected void loadMoreItems() {
                Log.v("API call", "scroll time");
                isLoading = true;
                Log.v("apiCount", String.valueOf(apiCount));
                // The page number is passed by value and the counters are advanced right after,
                // before the delayed runnable runs, so that runnable already sees the new
                // currentPage. Example: with apiCount 2, page 2 is requested and apiCount becomes
                // 3.
                callMyOrdersAPI(apiCount);
                currentPage += 1;
                apiCount += 1;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        // isLoading is still false for this first request, so if it fails the check in the
        // callbacks skips retryPage and the counters stay as they are.
        callMyOrdersAPI(apiCount);
        apiCount = apiCount + 1;
    }

    /**
     * Queues one page request to run after 1500 ms on a Handler bound to the calling thread's
     * looper, the UI thread for both callers here. The page number comes from the parameter, which
     * hides the apiCount field.
     */
    private void callMyOrdersAPI(Integer apiCount) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("data", (currentPage) + "--");
                // A loading footer is only added after a page has arrived, so the first page, and a
                // page asked again after it failed, have none to remove.
                if (currentPage != SingleTon.PAGE_START && !isRetry) {
                    adapter.removeLoading();
                }
                // Cleared as soon as it has been read, so only the first request after a failure
                // skips the footer removal.
                isRetry = false;

                // Request envelope with app details and the operation code; the user id and paging
                // go in post_data.
                HomeReqBean homeReqBean = new HomeReqBean();
                homeReqBean.setAppKey("YOUR_APP_KEY");
                homeReqBean.setAppVersion("1.0");
                homeReqBean.setApiCode("myprofile_order_placed_1_0");

                HomeReqBean postData = new HomeReqBean();
                postData.setUserId(sharedPreferences.getString("userId", ""));
                postData.setPerPage("10");
                // Ten per page matches the ceiling division below and the listener's page size.
                postData.setPage(String.valueOf(apiCount));

                homeReqBean.setPost_data(postData);
                Log.v("I/P", new Gson().toJson(homeReqBean));

                try {
                    RetrofitClient retrofit = new RetrofitClient();
                    Call<OrderPlacedBean> orderPlacedBeanCall = retrofit.getClient().create(API.class).OrderHistoryListAPI(homeReqBean);

                    orderPlacedBeanCall.enqueue(new Callback<OrderPlacedBean>() {
                        @Override
                        public void onResponse(Call<OrderPlacedBean> call, Response<OrderPlacedBean> response) {
                            if (response.isSuccessful()) {
                                OrderPlacedBean orderPlacedBean = response.body();
                                if (orderPlacedBean.getResult().getApistatus() != null) {
                                    if (orderPlacedBean.getResult().getApistatus().trim().equals("success")) {
                                        totalItem = Integer.parseInt(orderPlacedBean.getResult().getTotal_rows());
                                        // Ceiling division by the page size: 23 rows gives (23 +
                                        // 9) / 10 = 3 pages, 20 rows gives 2, and 0 rows gives 0.
                                        totalPage = (totalItem + 9) / 10;
                                        for (OrderHistoryBean orderHistoryBean : orderPlacedBean.getResult().getResp_data()) {
                                            orderHistoryBeanList.add(orderHistoryBean);
                                        }
                                        // If the list is still empty after appending, isLoading
                                        // stays set and the check after this block rewinds the
                                        // counters.
                                        if (orderHistoryBeanList != null && orderHistoryBeanList.size() > 0) {
                                            adapter.notifyDataSetChanged();
                                            Log.v("items list size", String.valueOf(orderHistoryBeanList.size()));
                                            // Example: with totalPage 3, currentPage 2 adds a
                                            // footer for the next page, while currentPage 3 sets
                                            // isLastPage and adds none.
                                            if (currentPage < totalPage) {
                                                adapter.addLoading();
                                            } else {
                                                isLastPage = true;
                                            }
                                            // A failed or error response clears isLoading through
                                            // retryPage below.
                                            isLoading = false;
                                        }
                                    }
                                }
                                // Runs for every successful HTTP reply, including one whose
                                // apistatus is not success, so the list redraws either way.
                                adapter.notifyDataSetChanged();
                            } else {
                                SingleTon.craeteToast(rootContext, "Response Error..!");
                            }
                            // isLoading is still true only when this page was not applied, so the
                            // counters are rewound to ask for the same page number again.
                            if (isLoading) retryPage(apiCount);
                        }

                        // A network or conversion failure gets the same rewind as an unapplied
                        // response.
                        @Override
                        public void onFailure(Call<OrderPlacedBean> call, Throwable t) {
                            t.printStackTrace();
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                            if (isLoading) retryPage(apiCount);
                        }
                    });
                } catch (Exception e) {
                    // Covers errors while building or queueing the call; unlike the callbacks,
                    // this path does not call retryPage.
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            }
        }, 1500);
        // Runs immediately, before the delayed request above has been sent.
        adapter.notifyDataSetChanged();
    }

    /** Puts the page counters back so that the next scroll asks for the page that did not arrive. */
    private void retryPage(Integer page) {
        // Example: page 3 was not applied, so apiCount becomes 3 and currentPage 2; the next
        // loadMoreItems asks for page 3 again and moves currentPage back to 3.
        apiCount = page;
        currentPage = page - 1;
        isRetry = true;
        isLoading = false;
    }

    /**
     * Both adapters receive this activity as their TransferPosition; the callback takes no action
     * here.
     */
    @Override
    public void onTransferPositon(int pos, int type) {

    }

    @Override
    public void onBackPressed() {  /*Go back to previous page using device back key */
        // RESULT_OK with an empty Intent is set before finishing, and the slide-right transition
        // plays.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; the two bar icons have their own
        // listeners.
        switch (v.getId()) {
            case R.id.history_back: {   /*Go back to previous page using back button */
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            }
        }
    }
}
