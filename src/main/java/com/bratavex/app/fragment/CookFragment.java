/*
 * Shows a list of cooking posts inside a drawer layout, with a navigation header, a message
 * shortcut, a notification shortcut and a create button. onAttach stores the context and activity,
 * and onCreateView and onResume depend on them. onCreateView wires the views and shows a shimmer
 * placeholder over the list, then calls callCookingAPI. That call clears the list, posts a request
 * through Retrofit and refills the list from the response. Row taps come back from CookingAdapter
 * through onTransferPositon, which uses the tap type and position to open a screen for that row.
 * onResume re-reads SharedPreferences and redraws the header and badge, so changes made in other
 * screens show when the user returns.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.bratavex.app.AuthorProfileActivity;
import com.bratavex.app.CookingQuoteActivity;
import com.bratavex.app.HomeActivity;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.MyCookingQuoteActivity;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.OrderHistoryActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.CookingAdapter;
import com.bratavex.app.bean.CookDataBean;
import com.bratavex.app.bean.CookReqBean;
import com.bratavex.app.bean.CookResBean;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.FireBaseService;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own TransferPosition, so the adapter's row callbacks arrive in onTransferPositon
 * below.
 */
public class CookFragment extends Fragment implements TransferPosition {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so one Picasso instance is built on first use and shared by every instance of this
     * fragment for as long as the process lives.
     */
    private static Picasso picasso;
    View layoutView;

    ImageView headImage;
    TextView headName, headEdit;
    RecyclerView cook_recycler;
    LinearLayoutManager layoutManager;
    Activity rootActivity;
    Context rootContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayout navigation, data_ll;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    CookingAdapter adapter;
    /**
     * Backing list for the adapter, and the list that onTransferPositon indexes by position.
     */
    List<CookingDataBean> cookingDataBeanList;
    TransferPosition transferPosition = this;
    LinearLayout bar_message,bar_noti;
    TextView bar_noti_badge;


    private String mParam1;
    private String mParam2;
    TextView create;

    SkeletonScreen skeletonScreen;


    public CookFragment() {
    }

    /**
     * Puts both strings in the arguments Bundle so the framework can restore them when it
     * recreates the fragment; onCreate reads them back.
     */
    public static CookFragment newInstance(String param1, String param2) {
        CookFragment fragment = new CookFragment();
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

        // rootContext and rootActivity must already be set by the onAttach overrides, because the
        // code below dereferences both.
        layoutView = inflater.inflate(R.layout.fragment_cook, container, false);
        data_ll = layoutView.findViewById(R.id.cooking_data_ll);
        cook_recycler = layoutView.findViewById(R.id.cooking_recycler_view);
        navigation = layoutView.findViewById(R.id.cook_navigation_drawer);
        navigationView = layoutView.findViewById(R.id.cook_navigation_view);
        drawerLayout = layoutView.findViewById(R.id.cook_drawer);

        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not stay over the drawer as it slides open.
                hideSoftKeyboard();
                drawerLayout.openDrawer(Gravity.START, true);
            }
        });

        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Index 0 is the first header view of the NavigationView; the profile image, name and edit
        // views are looked up inside it.
        View headview = navigationView.getHeaderView(0);

        headImage = headview.findViewById(R.id.home_nav_header_profile_img);
        headName = headview.findViewById(R.id.home_nav_header_profile_name);
        headEdit = headview.findViewById(R.id.home_nav_header_profile_edit);

        bar_message=layoutView.findViewById(R.id.cooking_message);
        bar_noti=layoutView.findViewById(R.id.cooking_noti);
        bar_noti_badge=layoutView.findViewById(R.id.home_notification_badge);


        // The badge shows only when the stored flag is exactly "Y"; a missing key reads as "" and
        // hides the badge.
        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer count = SingleTon.getNotificationCount(rootActivity, rootContext);
            bar_noti_badge.setText("" + count);
        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }

        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(rootContext, MessageActivity.class), 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        bar_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(rootContext, NotificationActivity.class), 16);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // "null" is both the default and a possible stored value, so a missing key and a literal
        // "null" string both get the placeholder image and fixed title.
        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");

            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName", ""));

            headEdit.setEnabled(false);

            // The client is limited to HTTP/1.1. It is built on every pass, but it is used only
            // when the static Picasso is still null.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
            if (picasso == null) picasso = new Picasso.Builder(getActivity()).downloader(new OkHttp3Downloader(okHttpClient)).build();
            // If the URL fails to load, the error drawable goes into headImage instead.
            picasso.load(sharedPreferences.getString("userImage", "")).error(R.drawable.default_item_image_small).into(headImage);
        }

        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Every branch returns true, so every item is treated as handled. The rate and logout
        // branches never call closeDrawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                int id = menuItem.getItemId();
                switch (id) {
                    case R.id.nav_order_history:
                        startActivityForResult(new Intent(getContext(), OrderHistoryActivity.class), 11);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_notification:
                        SingleTon.navigationNotification(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_currency:
                        SingleTon.navigationCurrency(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_vegetarian:
                        SingleTon.navigationVegetarian(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_rate_the_app:
                        // The market: scheme needs a store app to handle it. Without one,
                        // startActivity throws ActivityNotFoundException, and the catch shows a
                        // toast instead of crashing.
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                        }

                        break;
                    case R.id.nav_tell_a_friend:

                        // The drawer closes before the chooser opens, and any exception while
                        // sharing is swallowed without feedback.
                        drawerLayout.closeDrawer(Gravity.START);
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            String shareBody = "\nDownload Bratavex App..\n\n";
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bratavex");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + "com.cloudchefs" + "\n\n");
                            startActivity(Intent.createChooser(shareIntent, "Tap to Share"));
                        } catch (Exception e) {
                        }

                        break;
                    case R.id.nav_about_us:
                        SingleTon.about_us(rootContext, rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_feedback:
                        SingleTon.navigationFeedBack(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_faq:
                        SingleTon.faq(rootContext, rootActivity);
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

        create = layoutView.findViewById(R.id.cooking_create);

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets IsCooking to "Y" before starting HomeActivity with parent=post, so the next
                // screen can read the flag. finish() then ends the host activity, which also
                // removes this fragment.
                sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putString("IsCooking", "Y");
                editor.apply();

                startActivity(new Intent(rootContext, HomeActivity.class).putExtra("parent", "post"));
                getActivity().finish();
            }
        });

        layoutManager = new LinearLayoutManager(rootContext);
        cookingDataBeanList = new ArrayList<>();
        // The adapter gets this same instance, so adding to cookingDataBeanList and calling
        // notifyDataSetChanged is what updates the rows.
        adapter = new CookingAdapter(rootContext, cookingDataBeanList, transferPosition, 10);
        cook_recycler.setLayoutManager(layoutManager);
        cook_recycler.setAdapter(adapter);

        // Wraps the recycler with seven shimmering skeleton_cook rows until either API callback
        // calls hide(). The real adapter takes over once the placeholder is hidden.
        skeletonScreen = Skeleton.bind(cook_recycler)
                .adapter(adapter)
                .load(R.layout.skeleton_cook)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        callCookingAPI();
        return layoutView;
    }



    /**
     * Clears the list first, so repeated calls replace the rows instead of appending to them. The
     * request nests a second CookReqBean as post_data inside an outer envelope bean, and the two
     * carry different fields.
     */
    private void callCookingAPI() {
        cookingDataBeanList.clear();
        CookReqBean cookReqBean = new CookReqBean();

        cookReqBean.setAppKey("YOUR_APP_KEY");
        cookReqBean.setAppVersion("1.0");
        cookReqBean.setApiCode("myprofile_cuisine_post_view_1_0");

        CookReqBean postData = new CookReqBean();

        // Missing user id, lat or longi values are sent as empty strings instead of being left
        // out.
        postData.setUserId(sharedPreferences.getString("userId", ""));
        // Category id "3" and name "Demand" are fixed, so this screen always asks for that one
        // category.
        postData.setPostCatId("3");
        postData.setPostCatName("Demand");
        postData.setUserLat(sharedPreferences.getString("lat", ""));
        postData.setUserLong(sharedPreferences.getString("longi", ""));

        cookReqBean.setPost_data(postData);

        // Logs the full request JSON, including the user id and stored coordinates.
        Log.v("I/P", new Gson().toJson(cookReqBean));

        Call<CookResBean> call = new RetrofitClient().getClient().create(API.class).CookingList(cookReqBean);
        call.enqueue(new Callback<CookResBean>() {
            @Override
            public void onResponse(Call<CookResBean> call, Response<CookResBean> response) {
                // The skeleton is hidden in both callbacks, so the placeholder goes away whether
                // the call succeeds or fails.
                skeletonScreen.hide();
                if (response.isSuccessful()) {
                    CookResBean cookResBean = response.body();
                    // Rows are added only when apistatus, trimmed, equals "success". A 2xx reply
                    // with any other status still reaches notifyDataSetChanged below and shows an
                    // empty list with no toast.
                    if (cookResBean.getResult().getApistatus() != null && cookResBean.getResult().getApistatus().trim().equals("success")) {
                        for (CookDataBean bean : cookResBean.getResult().getResp_data()) {
                            // Each response item is wrapped in a CookingDataBean before going into
                            // the list.
                            cookingDataBeanList.add(new CookingDataBean(bean));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-2xx HTTP reply shows the generic toast and leaves the list empty,
                    // because it was cleared before the call.
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<CookResBean> call, Throwable t) {
                skeletonScreen.hide();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Does nothing when no view has focus. Otherwise it hides the keyboard using the focused
     * view's window token.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Both onAttach overrides only store a reference. The fragment needs both fields set before
     * onCreateView runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.rootContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        this.rootActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onTransferPositon(int type, int position) {
        switch (type) {
            case 10:
                // Type 10 sends the whole row as Gson JSON in the "data" extra.
                startActivityForResult(new Intent(rootContext, CookingQuoteActivity.class).putExtra("data", new Gson().toJson(cookingDataBeanList.get(position))), 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case 11:
                // Type 11 opens the owner's quote screen only for the user's own post. For
                // example, stored id " 42 " trims to "42" and matches owner "42", but an owner of
                // "43" makes the tap do nothing.
                if (sharedPreferences.getString("userId", "").trim().equals(cookingDataBeanList.get(position).getUserId())) {
                    startActivityForResult(new Intent(rootContext, MyCookingQuoteActivity.class).putExtra("data", new Gson().toJson(cookingDataBeanList.get(position))), 15);
                    rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                break;
            case 12:
                // Type 12 sends only the row's user id, as "authorId".
                startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId", cookingDataBeanList.get(position).getUserId()), 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Re-reads preferences from rootActivity, so a profile or badge change saved in another
        // screen shows after returning.
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Log.v("fcm token", sharedPreferences.getString(FireBaseService.FCM_TOKEN, "null"));

        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            // Unlike onCreateView, this path enables headEdit when a profile image is stored, so
            // after the first resume the edit view can be clicked. Its click listener has an empty
            // body.
            headEdit.setEnabled(true);
            OkHttpClient okHttpClient = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
            if (picasso == null) picasso = new Picasso.Builder(getActivity()).downloader(new OkHttp3Downloader(okHttpClient)).build();
            picasso.load(sharedPreferences.getString("userImage", "")).error(R.drawable.default_item_image_small).into(headImage);
        }

		 // Same badge rule as onCreateView: the count is fetched again only when the flag is "Y",
		 // and the badge is hidden otherwise.
		 if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer count = SingleTon.getNotificationCount(rootActivity, rootContext);
            bar_noti_badge.setText("" + count);
        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }
    }
}
