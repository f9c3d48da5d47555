/*
 * Shows the signed-in user's own profile screen. It fills the name, counts, rating and photo from
 * a profile request, hosts a three-page ViewPager with matching tab headers, and includes a
 * navigation drawer. Views are bound in onCreateView, which relies on onAttach having already
 * stored rootContext and rootActivity. The profile request runs there and again from
 * onActivityResult whenever a launched screen returns. The "shared_pref" preferences hold the
 * shared state: badge flags, the user id sent in the request, and the cached image URL and first
 * name that onCreateView and onResume read to fill the drawer header.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.OrderHistoryActivity;
import com.bratavex.app.ProfileEditActivity;
import com.bratavex.app.R;
import com.bratavex.app.adapter.ProfileTaskAdapter;
import com.bratavex.app.bean.ProfileDetailReqBean;
import com.bratavex.app.bean.ProfileDetailResBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings("ALL")
public class ProfileFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two argument strings, taken from the bundle in onCreate; they stay null when
     * no argument bundle was set.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Static, so one Picasso instance is created on first use by whichever method reaches it first
     * (onCreateView, onResume or the profile callback), then shared by every instance of this
     * fragment for the life of the process.
     */
    private static Picasso picasso;
    TextView name, follow, message, addReview, postCount, followersCount, followingsCount, reviewCount, ratingTv;
    LinearLayout tab1, tab2, tab3;
    ViewPager viewPager;
    TextView tab1_text, tab2_text,tab3_text;
    View tab1_view,tab2_view,tab3_view;
    SimpleRatingBar ratingBar;
    /**
     * Set in the onAttach overloads before any view is created; onCreateView, the click listeners
     * and the network callback read them instead of calling getContext().
     */
    Context rootContext;
    Activity rootActivity;
    /**
     * Large profile photo filled by the profile callback; the drawer header uses headImage
     * instead.
     */
    ImageView userImage = null;
    ProfileTaskAdapter profileTaskAdapter;
    View layoutView;
    /**
     * Handle to the private "shared_pref" file, assigned in onCreateView and again in onResume; it
     * must be set before callMyProfileAPI reads the user id.
     */
    SharedPreferences sharedPreferences;
    /**
     * Toolbar shortcuts and their count badges; a badge is shown only when its matching flag in
     * preferences equals "Y".
     */
    LinearLayout bar_message,bar_noti;
    TextView bar_message_badge,bar_noti_badge;
    TextView  headName,headEdit;
    ImageView headImage;
    LinearLayout navigation;
    NavigationView navigationView ;
    DrawerLayout drawerLayout;


    /**
     * Stores both strings in the argument bundle rather than in fields, because the framework
     * restores arguments when it recreates the fragment through the empty constructor.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments with this no-argument constructor, so it must stay public
     * and empty.
     */
    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor directly instead
        // of newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        layoutView = inflater.inflate(R.layout.fragment_profile, container, false);
        // rootContext is non-null here because onAttach(Context) always runs before onCreateView.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref",Context.MODE_PRIVATE);
        tab1 = layoutView.findViewById(R.id.profile_tab1);
        tab2 = layoutView.findViewById(R.id.profile_tab2);
        tab3 = layoutView.findViewById(R.id.profile_tab3);
        tab1_text = layoutView.findViewById(R.id.profile_tab1_text);
        tab2_text = layoutView.findViewById(R.id.profile_tab2_text);
        tab3_text = layoutView.findViewById(R.id.profile_tab3_text);
        tab1_view = layoutView.findViewById(R.id.profile_tab1_view);
        tab2_view = layoutView.findViewById(R.id.profile_tab2_view);
        tab3_view = layoutView.findViewById(R.id.profile_tab3_view);
        viewPager = layoutView.findViewById(R.id.profile_viewpager);

        // Starts with the first tab marked (highlighted text, visible underline) to match the
        // ViewPager's initial page 0; tab3_text keeps its layout color until a page change sets
        // it.
        tab1_text.setTextColor(getResources().getColor(R.color.selectTextColor));
        tab2_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
        tab1_view.setVisibility(View.VISIBLE);
        tab2_view.setVisibility(View.INVISIBLE);
        tab3_view.setVisibility(View.INVISIBLE);

        // Permissions
        if (ContextCompat.checkSelfPermission(rootContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
        if (ContextCompat.checkSelfPermission(rootContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        if (ContextCompat.checkSelfPermission(rootContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{android.Manifest.permission.CAMERA},
                    1);
        }


        userImage = layoutView.findViewById(R.id.profile_image);
        name = layoutView.findViewById(R.id.profile_name);
        follow = layoutView.findViewById(R.id.profile_follow);
        message = layoutView.findViewById(R.id.profile_message);
        // Opens the message list with request code 15; when that screen closes, onActivityResult
        // reloads the profile.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent messageIntent = new Intent(rootContext,MessageActivity.class);
                startActivityForResult(messageIntent,15);
                // Called right after starting the activity so the slide animations replace the
                // default transition for this launch.
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        bar_message = layoutView.findViewById(R.id.app_profile_message);
        bar_noti = layoutView.findViewById(R.id.app_profile_noti);
        bar_noti_badge = layoutView.findViewById(R.id.home_notification_badge);

        // The default "" keeps the badge hidden when the flag was never written; only the exact
        // value "Y" shows it. Example: flag "Y" and a count of 3 gives a visible badge reading
        // "3", while flag "N" sets GONE so the badge takes no space.
        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationCount = SingleTon.getNotificationCount(rootActivity,rootContext);
            bar_noti_badge.setText("" + notificationCount);

        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }

        bar_message_badge = layoutView.findViewById(R.id.home_message_badge);
        if (sharedPreferences.getString("message_badges", "").equals("Y")) {
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messageCount = SingleTon.getMessageCount(rootActivity,rootContext);
            bar_message_badge.setText("" + messageCount);
        } else {
            bar_message_badge.setVisibility(View.GONE);
        }

        // Same action as the profile message button: both launch the message screen with request
        // code 15.
        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent messageIntent = new Intent(rootContext,MessageActivity.class);
                startActivityForResult(messageIntent,15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        // Launches notifications with request code 16, which onActivityResult treats like any
        // other code.
        bar_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent notiIntent = new Intent(rootContext,NotificationActivity.class);
                startActivityForResult(notiIntent,16);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        addReview = layoutView.findViewById(R.id.profile_review);
        postCount = layoutView.findViewById(R.id.profile_post_count);
        followersCount = layoutView.findViewById(R.id.profile_followers_count);
        followingsCount = layoutView.findViewById(R.id.profile_following_count);
        ratingTv = layoutView.findViewById(R.id.profile_rating_tv);
        reviewCount = layoutView.findViewById(R.id.profile_review_count);
        ratingBar = layoutView.findViewById(R.id.profile_rating);
        // Indicator mode makes the bar display-only, so touches cannot change the shown rating.
        ratingBar.setIndicator(true);
        // Starts the asynchronous profile request. Every view its callback writes is bound above
        // this call; enqueue returns at once, and the callback runs later on the main thread.
        callMyProfileAPI();

        // Navigation drawer

        navigation = layoutView.findViewById(R.id.profile_navigation_drawer);
        navigationView  = layoutView.findViewById( R.id.profile_navigation_view );
        drawerLayout = layoutView.findViewById(R.id.profile_drawer);

        // Hides the keyboard first so it does not stay over the drawer, then slides the drawer
        // open from the start edge with animation.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                drawerLayout.openDrawer(Gravity.START,true);
            }
        });

        // Index 0 is the first header view of the NavigationView; the avatar, name and edit link
        // are looked up inside it, not in layoutView.
        View headerView =  navigationView.getHeaderView(0);
        headImage = headerView.findViewById(R.id.home_nav_header_profile_img);
        headName = headerView.findViewById(R.id.home_nav_header_profile_name);
        headEdit = headerView.findViewById(R.id.home_nav_header_profile_edit);

        // The default is the four-letter string "null", so a missing key and a stored "null" both
        // take the no-photo branch: default image, fixed name, edit link disabled. Otherwise the
        // cached URL and first name fill the header. onResume repeats this block, so a photo saved
        // later by the profile callback appears on the next resume.
        if (sharedPreferences.getString("userImage", "null").equals("null")) {

            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            headEdit.setEnabled(true);
            // A new OkHttp client is built on every pass, but it is used only while picasso is
            // still null; after that, the existing static instance and its first client are kept.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            if (picasso == null) picasso = new Picasso.Builder(getActivity())
                    .downloader(new OkHttp3Downloader(okHttpClient))
                    .build();
            picasso
                    .load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }

        // Request code 11 is shared with order history; onActivityResult ignores the code and
        // reloads the profile either way. The drawer is closed after launching, so it is shut when
        // the user returns.
        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ProfileEditActivity.class);
                startActivityForResult(intent, 11);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                drawerLayout.closeDrawer(Gravity.START);
            }
        });

        // Items are dispatched by menu id; most delegate to SingleTon helpers and then close the
        // drawer. Logout and rate-the-app leave it open, and tell-a-friend closes it before
        // sharing. Returning true marks the tapped item as handled and selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.nav_logout:
                        SingleTon.logout(rootContext, rootActivity);
                        break;

                    case  R.id.nav_vegetarian:
                        SingleTon.navigationVegetarian(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_order_history:
                        Intent intent = new Intent(getContext(), OrderHistoryActivity.class);
                        startActivityForResult(intent, 11);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_notification:
                        SingleTon.navigationNotification(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_tell_a_friend:
                        drawerLayout.closeDrawer(Gravity.START);
                        // Plain-text share through a chooser, so the user picks the receiving app;
                        // any exception while starting it is swallowed, and the drawer is already
                        // closed.
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bratavex");
                            String shareMessage = "\nDownload Bratavex App..\n\n";
                            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.cloudchefs" + "\n\n";
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            startActivity(Intent.createChooser(shareIntent, "Tap to Share"));
                        } catch (Exception e) {

                        }
                        break;

                    case R.id.nav_rate_the_app:
                        // The market: scheme with this app's own package name opens its store
                        // listing. When no installed app handles that scheme, startActivity throws
                        // ActivityNotFoundException and a toast is shown instead.
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);

                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException a) {
                            SingleTon.craeteToast(rootContext, " unable to find market app");
                        }
                        break;

                    case  R.id.nav_feedback:
                        SingleTon.navigationFeedBack(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_currency:
                        SingleTon.navigationCurrency(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_user_agree:
                        SingleTon.userAgreement(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_privacy_policy:
                        SingleTon.privacy(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_faq:
                        SingleTon.faq(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;

                    case  R.id.nav_about_us:
                        SingleTon.about_us(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                }
                return true;
            }
        });

        // Keeps the tab headers in step with swipes: onPageSelected marks the chosen tab and
        // clears the other two. The scroll callbacks are required by the interface but do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 map to tab1 to tab3; any other position leaves the headers
                // unchanged.
                switch (position) {
                    case 0:
                        tab1_text.setTextColor(getResources().getColor(R.color.selectTextColor));
                        tab2_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                        tab3_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                        tab1_view.setVisibility(View.VISIBLE);
                        tab2_view.setVisibility(View.INVISIBLE);
                        tab3_view.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tab2_text.setTextColor(getResources().getColor(R.color.selectTextColor));
                        tab1_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                        tab3_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                        tab2_view.setVisibility(View.VISIBLE);
                        tab1_view.setVisibility(View.INVISIBLE);
                        tab3_view.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tab2_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                        tab1_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                        tab3_text.setTextColor(getResources().getColor(R.color.selectTextColor));
                        tab2_view.setVisibility(View.INVISIBLE);
                        tab1_view.setVisibility(View.INVISIBLE);
                        tab3_view.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab click sets the same colors and underline as onPageSelected, then moves the
        // pager. When the page actually changes, onPageSelected also runs and writes the same
        // state again.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab1_text.setTextColor(getResources().getColor(R.color.selectTextColor));
                tab2_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                tab3_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                tab1_view.setVisibility(View.VISIBLE);
                tab2_view.setVisibility(View.INVISIBLE);
                tab3_view.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2_text.setTextColor(getResources().getColor(R.color.selectTextColor));
                tab1_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                tab3_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                tab2_view.setVisibility(View.VISIBLE);
                tab1_view.setVisibility(View.INVISIBLE);
                tab3_view.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
            }
        });

        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                tab1_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
                tab3_text.setTextColor(getResources().getColor(R.color.selectTextColor));
                tab2_view.setVisibility(View.INVISIBLE);
                tab1_view.setVisibility(View.INVISIBLE);
                tab3_view.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
            }
        });


        // The adapter uses getChildFragmentManager, so the page fragments belong to this fragment
        // and are destroyed with it. It is attached last, after both listeners are in place.
        profileTaskAdapter = new ProfileTaskAdapter(getChildFragmentManager());
        viewPager.setAdapter(profileTaskAdapter);

        return layoutView;
    }

    /**
     * Every request code and result, including cancel, triggers a fresh profile load; the data
     * Intent is not read. Example: returning from the edit screen (code 11) reloads the name,
     * counts and photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        callMyProfileAPI();
    }

    /**
     * Builds a request envelope with the app key, version "1.0" and the api code. A nested bean of
     * the same type, set as post_data, carries the stored userId as both user id and sender id, so
     * the request asks for the caller's own profile. An empty string is sent when no userId is
     * stored.
     */
    private void callMyProfileAPI() {
        ProfileDetailReqBean profileDetailReqBean = new ProfileDetailReqBean();
        profileDetailReqBean.setAppKey("YOUR_APP_KEY");
        profileDetailReqBean.setAppVersion("1.0");
        profileDetailReqBean.setApiCode("myprofile_1_0");
        ProfileDetailReqBean postData = new ProfileDetailReqBean();
        postData.setUserId(sharedPreferences.getString("userId", ""));
        postData.setSenderId(sharedPreferences.getString("userId", ""));
        profileDetailReqBean.setPost_data(postData);
        // The try/catch covers only creating the client and enqueuing the call; the Callback
        // methods run later on the main thread, outside this block, so exceptions thrown there are
        // not caught here.
        try {
            RetrofitClient retrofitClient = new RetrofitClient();
            retrofitClient.getClient().create(API.class).myProfileAPI(profileDetailReqBean).enqueue(new Callback<ProfileDetailResBean>() {
                @Override
                public void onResponse(Call<ProfileDetailResBean> call, Response<ProfileDetailResBean> response) {
                    // Views are updated only when the HTTP status is successful and apistatus,
                    // trimmed, equals "success"; any other outcome leaves the previous values on
                    // screen and shows no message.
                    if (response.isSuccessful()) {
                        ProfileDetailResBean profileDetailResBean = response.body();
                        if (profileDetailResBean.getApistatus() != null) {
                            if (profileDetailResBean.getApistatus().trim().equals("success")) {
                                ProfileDetailResBean details = profileDetailResBean.getResult().getGetUserDetails();
                                name.setText(details.getFirstName());
                                postCount.setText(details.getPostCount());
                                followersCount.setText(details.getFollowers());
                                followingsCount.setText(details.getFollowings());
                                // The rating is skipped when null or blank, so the bar and text
                                // keep their earlier values. Double.parseDouble expects a
                                // point-separated number such as "4.0".
                                if (details.getUserRatings() != null && !details.getUserRatings().trim().equals("")) {
                                    double ratingCount = Double.parseDouble(details.getUserRatings());
                                    // "##.#" keeps at most one decimal and drops a zero fraction:
                                    // 3.46 becomes "3.5" and 4.0 becomes "4". The bar receives the
                                    // same rounded value as the text, written with a point so that
                                    // parseFloat reads it whatever the device's locale.
                                    DecimalFormat decimalFormat = new DecimalFormat("##.#");
                                    String value = decimalFormat.format(ratingCount);
                                    ratingTv.setText(value);
                                    String val = new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(ratingCount);
                                    ratingBar.setRating(Float.parseFloat(val));
                                }
                                // Example: reviews "12" shows "(12 Reviews)"; a null or blank
                                // value leaves the label untouched.
                                if (details.getReviews() != null && !details.getReviews().trim().equals("")) {
                                    reviewCount.setText("("+details.getReviews()+" Reviews)");
                                }
                                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                                        .build();
                                // Builds the shared Picasso instance here only if neither
                                // onCreateView nor onResume has done so yet.
                                if (picasso == null) picasso = new Picasso.Builder(rootContext)
                                        .downloader(new OkHttp3Downloader(okHttpClient))
                                        .build();
                                // A non-blank URL is loaded into the large photo, falling back to
                                // the default drawable on a load error. It is also cached under
                                // "userImage", so the drawer header shows it at the next onResume
                                // or view creation. A blank URL only sets a default background and
                                // leaves the cached value as it was.
                                if (details.getUserImage() != null && !details.getUserImage().trim().equals("")) {
                                    picasso
                                            .load(details.getUserImage())
                                            .error(R.drawable.default_item_image_small)
                                            .into(userImage);
                                    SharedPreferences.Editor editor = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit();
                                    editor.putString("userImage", details.getUserImage());
                                    editor.apply();
                                    editor.commit();
                                } else {
                                    userImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image_small));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileDetailResBean> call, Throwable t) {
                    t.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
        }
    }
    /**
     * Acts only when some view in the activity window has focus, since that view's window token is
     * needed to dismiss the keyboard; the flag 0 asks for no special hiding behavior.
     */
    public  void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The AndroidX base onAttach(Context) calls this overload when the host is an activity, so
     * rootActivity is set during the super call made in the overload below.
     */
    @Override
    public void onAttach(Activity activity) {
        rootActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Stores the context before calling super, so rootContext is already set when super goes on to
     * invoke onAttach(Activity).
     */
    @Override
    public void onAttach(Context context) {
        rootContext = context;
        super.onAttach(context);
    }
    /**
     * Each return to the foreground reloads preferences and refreshes the drawer header and both
     * badges. Values written while another screen was open, such as a new image URL or badge flag,
     * then show up. The profile request is not repeated here; onActivityResult does that.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reopens the same "shared_pref" file through the activity; the header and badge views
        // written below were bound in onCreateView, which runs before the first onResume.
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            headEdit.setEnabled(true);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            if (picasso == null) picasso = new Picasso.Builder(getActivity())
                    .downloader(new OkHttp3Downloader(okHttpClient))
                    .build();
            picasso
                    .load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }

        if (sharedPreferences.getString("notification_badges", "").equals("Y")) {
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationCount = SingleTon.getNotificationCount(rootActivity,rootContext);
            bar_noti_badge.setText("" + notificationCount);

        } else {
            bar_noti_badge.setVisibility(View.GONE);
        }
        if (sharedPreferences.getString("message_badges", "").equals("Y")) {
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messageCount = SingleTon.getMessageCount(rootActivity,rootContext);
            bar_message_badge.setText("" + messageCount);
        } else {
            bar_message_badge.setVisibility(View.GONE);
        }

    }
}
