/*
 * Shows another user's profile: name, photo, post, follower and following counts, rating and
 * review count, plus a three-page pager of that author's content and a side navigation drawer. The
 * author id from the launching intent drives the screen. callMyProfileAPI fetches the profile and
 * fills the header views, callProfileFollowAPI sends a follow request and updates counts and icon,
 * and the review dialog posts a rating and then reloads the profile. Shared preferences supply the
 * signed-in user's id, name and image, read in onCreate and read again in onResume to refresh the
 * drawer header. One static Picasso instance loads every remote image.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bratavex.app.adapter.AuthorProfileTaskAdapter;
import com.bratavex.app.bean.AuthorProfileFollowReqBean;
import com.bratavex.app.bean.ProfileDetailReqBean;
import com.bratavex.app.bean.ProfileDetailResBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.FireBaseService;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All views are looked up once in onCreate, and the network callbacks write into them later, so
 * each field must be assigned before callMyProfileAPI's response can arrive.
 */
public class AuthorProfileActivity extends AppCompatActivity {
    ImageView userImage = null;
    TextView name = null;
    LinearLayout follow = null;
    ImageView follow_img = null;
    LinearLayout message = null;
    TextView followersCount = null;
    TextView followingsCount = null;
    TextView ratingTv = null;
    SimpleRatingBar ratingBar = null;
    TextView reviewCount = null;
    TextView postCount = null;
    /**
     * Id of the profile being shown, taken from the "authorId" intent extra; it stays null when
     * the intent carries no extras, and that null is then passed to every request and to the pager
     * adapter.
     */
    String authorId = null;
    /**
     * Holds the signed-in user's "userId", "firstName" and "userImage"; onResume replaces it with
     * a fresh handle on the same "shared_pref" file.
     */
    SharedPreferences sharedPreferences = null;

    /**
     * Each of the three tabs has a clickable container, a label whose colour marks selection, and
     * an underline view that is VISIBLE only for the selected tab.
     */
    LinearLayout tab1, tab2, tab3;
    TextView tab1_text,tab2_text ,tab3_text;
    View tab1_view,tab2_view,tab3_view;
    ViewPager viewPager = null;
    AuthorProfileTaskAdapter profileTaskAdapter = null;

    /**
     * Both point at this activity, kept as fields so anonymous listeners and callbacks can reach
     * it without qualifying this.
     */
    Activity rootActivity = null;
    Context rootContext = null;

    LinearLayout navigation = null;
    DrawerLayout drawerLayout = null;
    NavigationView navigationView = null;
    TextView headEdit = null, headName = null;
    ImageView headImage = null;

    LinearLayout addReview = null;
    LinearLayout bar_message,bar_noti;
    /**
     * Static, so it outlives this activity and is shared by every instance. It is built only on
     * the first image load, and the builders created on later loads are discarded.
     */
    private static Picasso picasso;
    /**
     * Sets up the whole screen in a fixed order. Views are found first, then the profile request
     * is started, then listeners are wired, and the pager adapter is attached last with the same
     * authorId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_profile);
        rootActivity = AuthorProfileActivity.this;
        rootContext = AuthorProfileActivity.this;
        // Styling of the status bar is handed to SingleTon before any views are looked up.
        SingleTon.setNotificationBar(rootActivity, rootContext);
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        tab1 = findViewById(R.id.profile_tab1);
        tab2 = findViewById(R.id.profile_tab2);
        tab3 = findViewById(R.id.profile_tab3);
        tab1_text = findViewById(R.id.profile_tab1_text);
        tab2_text = findViewById(R.id.profile_tab2_text);
        tab3_text = findViewById(R.id.profile_tab3_text);
        tab1_view = findViewById(R.id.profile_tab1_view);
        tab2_view = findViewById(R.id.profile_tab2_view);
        tab3_view = findViewById(R.id.profile_tab3_view);
        viewPager = findViewById(R.id.profile_viewpager);
        // Page 0 starts selected, so tab 1 gets the selected colour and the only visible
        // underline, matching the pager's default first page.
        tab1_text.setTextColor(getResources().getColor(R.color.selectTextColor));
        tab2_text.setTextColor(getResources().getColor(R.color.unSelectTextColor));
        tab1_view.setVisibility(View.VISIBLE);
        tab2_view.setVisibility(View.INVISIBLE);
        tab3_view.setVisibility(View.INVISIBLE);

        // getExtras() is null when the intent was started with no extras at all; authorId then
        // keeps its null default.
        if (getIntent().getExtras() != null) {
            authorId = getIntent().getStringExtra("authorId");
        }
        userImage = findViewById(R.id.profile_image);
        name = findViewById(R.id.profile_name);
        follow = findViewById(R.id.profile_follow);
        follow_img = findViewById(R.id.profile_follow_img);
        message = findViewById(R.id.profile_message);
        addReview = findViewById(R.id.profile_review);

        postCount = findViewById(R.id.profile_post_count);
        followersCount = findViewById(R.id.profile_followers_count);
        followingsCount = findViewById(R.id.profile_following_count);
        ratingTv = findViewById(R.id.profile_rating_tv);
        reviewCount = findViewById(R.id.profile_review_count);
        ratingBar = findViewById(R.id.profile_rating);
        // Indicator mode makes the header rating bar display-only, so the user cannot change the
        // author's shown rating by touching it.
        ratingBar.setIndicator(true);

        // Started before the rest of the listeners are set; the request is asynchronous, so the
        // views it fills are updated only when the response arrives.
        callMyProfileAPI(authorId);

        navigation = findViewById(R.id.profile_navigation_drawer);
        navigationView = findViewById(R.id.profile_navigation_view);
        drawerLayout = findViewById(R.id.profile_drawer);
        bar_message = findViewById(R.id.author_profile_message);
        bar_noti = findViewById(R.id.author_profile_noti);

        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 15 is also used by the chat button below; the slide animation
                // replaces the default activity transition.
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
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat is keyed by the signed-in user as sender and the author as receiver.
                // receiverName is read from the name view, so it is empty if the profile response
                // has not arrived yet; chatFor and postId are sent empty.
                startActivityForResult(new Intent(rootContext, ChatActivity.class)
                        .putExtra("senderId", sharedPreferences.getString("userId", ""))
                        .putExtra("receiverId", authorId)
                        .putExtra("receiverName", name.getText().toString())
                        .putExtra("chatFor", "")
                        .putExtra("postId", ""), 15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });

        // Starts with the not-following icon until a profile or follow response sets the real
        // state.
        follow_img.setBackground(getDrawable(R.drawable.author_unfollow));
        // Opens a rating dialog. A ProgressDialog is used only as a window whose content is
        // replaced by the review layout.
        addReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ProgressDialog dialog = new ProgressDialog(rootContext);
                try {
                    // show() throws BadTokenException when the activity's window is no longer
                    // valid, for example after it is finishing; the exception is swallowed and
                    // setup continues.
                    dialog.show();
                } catch (WindowManager.BadTokenException e) {
                }
                dialog.setCancelable((false));
                // Clearing these flags lets views inside the dialog take focus and the soft
                // keyboard, which a ProgressDialog window would otherwise block.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // The content is replaced after show(), so the default spinner is never seen; the
                // views below are looked up in this new layout.
                dialog.setContentView(R.layout.author_follow_layout);
                LinearLayout back = dialog.findViewById(R.id.author_follow_back);

                // This local rating bar and preferences handle shadow the fields of the same
                // names, so the save handler reads the dialog's own bar, not the header bar.
                final SimpleRatingBar ratingBar = dialog.findViewById(R.id.author_follow_rating);
                final SharedPreferences sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                final TextView save = dialog.findViewById(R.id.author_follow_save);

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The review is sent as separate text/plain parts. authorId fills the
                        // postId part, and the comments part is the fixed text "Demo".
                        RequestBody appKey = RequestBody.create(MediaType.parse("text/plain"), "YOUR_APP_KEY");
                        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), sharedPreferences.getString("userId", ""));
                        RequestBody postId = RequestBody.create(MediaType.parse("text/plain"), authorId);
                        // String concatenation turns the float rating into text, so a 4-star
                        // choice is sent as "4.0".
                        RequestBody rating = RequestBody.create(MediaType.parse("text/plain"), ratingBar.getRating() + "");
                        RequestBody comments = RequestBody.create(MediaType.parse("text/plain"), "Demo");
                        API service = new RetrofitClient().getClient().create(API.class);
                        Call<JsonElement> call = service.ReviewUpdate(appKey, userId, postId, rating, comments);
                        // Save stays disabled while the request is in flight, so repeated taps
                        // cannot enqueue duplicate reviews; both callbacks enable it again.
                        save.setEnabled(false);
                        final ProgressDialog progressDialog = SingleTon.createProgressDialog(rootContext);
                        progressDialog.show();
                        call.enqueue(new Callback<JsonElement>() {
                            @Override
                            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                                // Button and progress indicator are restored first, so even a
                                // parse error below leaves the dialog usable.
                                save.setEnabled(true);
                                progressDialog.dismiss();
                                // A non-2xx response falls through silently, with no toast, and
                                // the dialog stays open.
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject responseJson = new JSONObject(response.body().toString());
                                        String apistatus = responseJson.getString("apistatus");
                                        // Only apistatus "success", after trimming, reloads the
                                        // profile and closes the dialog; any other status keeps
                                        // the dialog open so the user can try again.
                                        if (apistatus.trim().equals("success")) {
                                            Toast.makeText(rootContext, "Submitted Successfully..", Toast.LENGTH_SHORT).show();
                                            callMyProfileAPI(authorId);
                                            dialog.dismiss();
                                        } else {
                                            Toast.makeText(rootContext, "Oops, Something Went Wrong", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Network or conversion failures leave the dialog open with save
                            // enabled again.
                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                save.setEnabled(true);
                                progressDialog.dismiss();
                                Toast.makeText(rootContext, "Oops, Something Went Wrong", Toast.LENGTH_SHORT).show();
                                t.printStackTrace();
                            }
                        });
                    }
                });
                // The back control only closes the dialog and sends nothing.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // This runs when the dialog opens, before any save, so opening the dialog alone
                // also reloads the profile.
                callMyProfileAPI(authorId);
            }
        });

        // Both requests are enqueued back to back and neither waits for the other, so the follower
        // counts and icon end up as set by whichever response arrives last.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callProfileFollowAPI();
                callMyProfileAPI(authorId);
            }
        });

        // The keyboard is hidden first so it does not stay over the drawer as it slides in from
        // the start edge.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                drawerLayout.openDrawer(GravityCompat.START, true);

            }
        });
        // The drawer header shows the signed-in user, not the author. A missing or "null" stored
        // image is shown as the default image and placeholder name, and editing stays disabled in
        // both branches here.
        View headerView = navigationView.getHeaderView(0);
        headImage = headerView.findViewById(R.id.home_nav_header_profile_img);
        headName = headerView.findViewById(R.id.home_nav_header_profile_name);
        headEdit = headerView.findViewById(R.id.home_nav_header_profile_edit);

        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName",""));
            headEdit.setEnabled(false);
            // The client is limited to HTTP/1.1; it is used only if this call is the one that
            // builds the shared Picasso instance.
            OkHttpClient client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builder = new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(client));
            if (picasso == null) picasso = builder.build();
            picasso.load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }
        // Each item opens a screen or runs a SingleTon helper. Most items close the drawer
        // themselves; rate-the-app and logout leave it as it is.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_order_history: {
                        startActivityForResult(new Intent(AuthorProfileActivity.this, OrderHistoryActivity.class), 11);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    }
                    case R.id.nav_vegetarian: {
                        SingleTon.navigationVegetarian(rootContext);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    }
                    case R.id.nav_notification:
                        SingleTon.navigationNotification(rootContext);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_currency:
                        SingleTon.navigationCurrency(rootContext);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_feedback:
                        SingleTon.navigationFeedBack(rootContext);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    // The drawer is closed before the share chooser opens; any exception from
                    // building or starting the share intent is ignored.
                    case R.id.nav_tell_a_friend:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            i.putExtra(Intent.EXTRA_SUBJECT, "Bratavex");
                            String sAux = "\nDownload Bratavex App..\n\n";
                            sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.cloudchefs" + "\n\n";
                            i.putExtra(Intent.EXTRA_TEXT, sAux);
                            startActivity(Intent.createChooser(i, "Tap to Share"));
                        } catch (Exception e) {
                        }
                        break;
                    // The market: URI needs an installed store app; when none can handle it,
                    // startActivity throws ActivityNotFoundException and a toast is shown.
                    case R.id.nav_rate_the_app:
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent rateLink = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(rateLink);
                        } catch (ActivityNotFoundException e) {
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                        }
                        break;
                    case R.id.nav_about_us:
                        SingleTon.about_us(rootContext, rootActivity);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_faq:
                        SingleTon.faq(rootContext, rootActivity);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_user_agree:
                        SingleTon.userAgreement(rootContext, rootActivity);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_privacy_policy:
                        SingleTon.privacy(rootContext, rootActivity);
                        drawerLayout.closeDrawer(GravityCompat.START);
                        break;
                    case R.id.nav_logout:
                        SingleTon.logout(rootContext, rootActivity);
                        break;
                }
                // Returning true marks the item as handled for every id, including ids not listed
                // in the switch.
                return true;
            }
        });
        // Only page selection matters. Swiping runs the same highlighting as tapping a tab, so the
        // strip always follows the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Positions 0 to 2 map to tabs 1 to 3; any other index changes nothing.
            @Override
            public void onPageSelected(int i) {


                switch (i) {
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
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each tab click sets the highlight directly and then moves the pager, which also fires
        // onPageSelected and sets the same state again.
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

        // The adapter gets the same authorId as the header requests, so all three pages show the
        // same author's data.
        profileTaskAdapter = new AuthorProfileTaskAdapter(getSupportFragmentManager(), authorId);
        viewPager.setAdapter(profileTaskAdapter);
    }

    /**
     * Sends a follow request for the author and updates counts and the follow icon from the raw
     * JSON reply.
     */
    private void callProfileFollowAPI() {
        AuthorProfileFollowReqBean authorProfileReqBean = new AuthorProfileFollowReqBean();
        authorProfileReqBean.setAppKey("YOUR_APP_KEY");
        authorProfileReqBean.setAppVersion("1.0");
        authorProfileReqBean.setApiCode("myprofile_follower_1_0");
        // post_data reuses the request bean class as a nested payload. userId is the author and
        // followingUserId is the signed-in user, so the pair names who follows whom.
        AuthorProfileFollowReqBean post_data = new AuthorProfileFollowReqBean();
        post_data.setType("1");
        post_data.setTypeName("Following");
        post_data.setUserId(authorId);
        post_data.setFollowingUserId(sharedPreferences.getString("userId", ""));
        authorProfileReqBean.setPost_data(post_data);
        // Created outside the try, so the catch block below can dismiss it when building or
        // enqueuing the call throws.
        final ProgressDialog progressDialog = SingleTon.createProgressDialog(rootContext);

        try {
            RetrofitClient retrofitClient = new RetrofitClient();
            API service = retrofitClient.getClient().create(API.class);
            Call<JsonElement> call = service.ProfileAuthorFollowAPI(authorProfileReqBean);
            progressDialog.show();
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    progressDialog.dismiss();
                    // Only a 2xx response is parsed. A non-success apistatus changes nothing and
                    // shows nothing, while a missing key or malformed body raises a JSONException
                    // that shows the error toast.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject responseJson = new JSONObject(response.body().toString());
                            String apistatus = responseJson.getString("apistatus");
                            if (apistatus.trim().equals("success")) {
                                followersCount.setText(responseJson.getJSONObject("result").getString("followers"));
                                followingsCount.setText(responseJson.getJSONObject("result").getString("followings"));
                                // isFollowing "1", after trimming, selects the followed icon; any
                                // other value shows the not-following icon.
                                if (responseJson.getJSONObject("result").getString("isFollowing").trim().equals("1")) {
                                    follow_img.setBackground(getDrawable(R.drawable.author_follow));
                                } else {
                                    follow_img.setBackground(getDrawable(R.drawable.author_unfollow));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                        }
                    }
                }

                // Called for network errors and conversion failures; the dialog is dismissed
                // before the toast.
                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    t.printStackTrace();
                    progressDialog.dismiss();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            });
        } catch (Exception e) {
            // Reached only when creating the client, service or call throws synchronously;
            // failures of the request itself arrive in onFailure.
            progressDialog.dismiss();
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
        }
    }


    /**
     * Loads the profile of userId as seen by the signed-in user, who is sent as senderId. The
     * request goes through myProfileAPI with apiCode "myprofile_1_0".
     */
    private void callMyProfileAPI(String userId) {
        ProfileDetailReqBean profileDetailReqBean = new ProfileDetailReqBean();
        profileDetailReqBean.setAppKey("YOUR_APP_KEY");
        profileDetailReqBean.setAppVersion("1.0");
        profileDetailReqBean.setApiCode("myprofile_1_0");
        // The outer bean carries the app key, version and apiCode, and this inner one carries the
        // ids as post_data.
        ProfileDetailReqBean post_data = new ProfileDetailReqBean();
        post_data.setUserId(userId);
        post_data.setSenderId(sharedPreferences.getString("userId", ""));
        profileDetailReqBean.setPost_data(post_data);
        // Created outside the try so both the catch and the callbacks can dismiss it.
        final ProgressDialog progressDialog = SingleTon.createProgressDialog(rootContext);

        try {
            RetrofitClient retrofitClient = new RetrofitClient();
            API service = retrofitClient.getClient().create(API.class);
            Call<ProfileDetailResBean> call = service.myProfileAPI(profileDetailReqBean);
            progressDialog.show();
            call.enqueue(new Callback<ProfileDetailResBean>() {
                @Override
                public void onResponse(Call<ProfileDetailResBean> call, Response<ProfileDetailResBean> response) {
                    progressDialog.dismiss();
                    // A null apistatus, a status other than "success" or a non-2xx response leaves
                    // every view as it was and shows no message.
                    if (response.isSuccessful()) {
                        ProfileDetailResBean profileDetailResBean = response.body();
                        if (profileDetailResBean.getApistatus() != null) {
                            if (profileDetailResBean.getApistatus().trim().equals("success")) {
                                ProfileDetailResBean getUserDetails = profileDetailResBean.getResult().getGetUserDetails();
                                name.setText(getUserDetails.getFirstName());
                                postCount.setText(getUserDetails.getPostCount());
                                followersCount.setText(getUserDetails.getFollowers());
                                followingsCount.setText(getUserDetails.getFollowings());
                                // Same rule as the follow reply: only "1", after trimming, selects
                                // the followed icon.
                                if (getUserDetails.getIsFollowing().trim().equals("1")) {
                                    follow_img.setBackground(getDrawable(R.drawable.author_follow));
                                } else {
                                    follow_img.setBackground(getDrawable(R.drawable.author_unfollow));
                                }
                                // The rating is shown only when the field is present and not
                                // blank, so an empty value keeps the previous text and bar.
                                if (getUserDetails.getUserRatings() != null) {
                                    if (!getUserDetails.getUserRatings().trim().equals("")) {
                                        double rating = Double.parseDouble(getUserDetails.getUserRatings());
                                        // The text uses the device locale, but the bar value is
                                        // formatted with Locale.US so Float.parseFloat always sees
                                        // a dot. A rating of 3.46 becomes "3.5" in both; under a
                                        // comma-decimal locale the text reads "3,5" while the bar
                                        // still receives 3.5.
                                        ratingTv.setText(new DecimalFormat("##.#").format(rating));
                                        ratingBar.setRating(Float.parseFloat(new DecimalFormat("##.#", DecimalFormatSymbols.getInstance(Locale.US)).format(rating)));
                                    }
                                }
                                // The count is wrapped as "(N Reviews)" only when present and not
                                // blank, so "12" shows as "(12 Reviews)".
                                if (getUserDetails.getReviews() != null) {
                                    if (!getUserDetails.getReviews().trim().equals("")) {
                                        reviewCount.setText("(" + getUserDetails.getReviews() + " Reviews)");
                                    }
                                }

                                OkHttpClient client = new OkHttpClient.Builder()
                                        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                                        .build();
                                Picasso.Builder builder = new Picasso.Builder(rootContext)
                                        .downloader(new OkHttp3Downloader(client));
                                // The HTTP/1.1 client built above takes effect only if no earlier
                                // load created the shared instance.
                                if (picasso == null) picasso = builder.build();

                                // A null or blank image URL shows the default drawable as the
                                // background; a URL that fails to load shows the same drawable
                                // through error().
                                if (getUserDetails.getUserImage() != null
                                        && !getUserDetails.getUserImage().trim().equals("")) {
                                    picasso.load(getUserDetails.getUserImage())
                                            .error(R.drawable.default_item_image_small)
                                            .into(userImage);
                                } else {
                                    userImage.setBackground(rootContext.getResources().getDrawable(R.drawable.default_item_image_small));
                                }

                            }
                        }
                    }
                }

                // Transport and conversion failures show a generic toast and keep the views
                // unchanged.
                @Override
                public void onFailure(Call<ProfileDetailResBean> call, Throwable t) {
                    t.printStackTrace();
                    progressDialog.dismiss();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            });
        } catch (Exception e) {
            // Covers synchronous exceptions from building the client or the call.
            progressDialog.dismiss();
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
        }
    }

    /**
     * Public and safe to call when nothing has focus: getCurrentFocus() then returns null and the
     * keyboard is left alone.
     */
    public void hideSoftKeyboard() {
        View view = rootActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) rootActivity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Runs after onCreate and on every return to this screen, so the drawer header picks up
     * preference values written while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The preferences handle is fetched again before reading; the listeners that read the
        // field then use this new handle.
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", MODE_PRIVATE);
        // The stored push token is written to the verbose log, with the literal "null" when none
        // is stored.
        Log.v("fcm token", sharedPreferences.getString(FireBaseService.FCM_TOKEN, "null"));

        // Same header logic as in onCreate, except that editing is enabled here when a user image
        // is stored.
        if (sharedPreferences.getString("userImage", "null").equals("null")) {
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        } else {
            headName.setText(sharedPreferences.getString("firstName",""));
            // Because onResume follows onCreate, this enabled state is the one the user actually
            // sees when an image is stored.
            headEdit.setEnabled(true);
            OkHttpClient client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builder = new Picasso.Builder(rootActivity)
                    .downloader(new OkHttp3Downloader(client));
            if (picasso == null) picasso = builder.build();
            picasso.load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }
    }
}
