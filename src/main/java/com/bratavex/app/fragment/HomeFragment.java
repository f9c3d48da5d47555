/*
 * Drives the home screen: a paged feed of posts near the user with ads mixed in, a horizontal
 * trending carousel, filter chips, a navigation drawer and header badges. onCreateView wires the
 * views and listeners and starts a location provider. The first location fix triggers
 * getTrendingAPI and the first doApiCall, and the scroll listener requests later pages. Filters
 * come back from the search screen through onActivityResult as a JSON object kept in root and
 * become chips. Any filter change, chip removal or typed search clears homeCuisinesBeansList and
 * restarts paging at page 1. Adapters report taps through onTransferPositon, where a code selects
 * the action, and the like, order and share methods act on the shared feed list in place.
 */
package com.bratavex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.AuthorProfileActivity;
import com.bratavex.app.CookingQuoteActivity;
import com.bratavex.app.CuisineDetailActivity;
import com.bratavex.app.HomeActivity;
import com.bratavex.app.MessageActivity;
import com.bratavex.app.MyCookingQuoteActivity;
import com.bratavex.app.NotificationActivity;
import com.bratavex.app.OrderHistoryActivity;
import com.bratavex.app.ProfileEditActivity;
import com.bratavex.app.R;
import com.bratavex.app.ReceipeDetailActivity;
import com.bratavex.app.SearchActivity;
import com.bratavex.app.adapter.HomeCuisinesAdapter;
import com.bratavex.app.adapter.HomeViewPageAdapter;
import com.bratavex.app.adapter.SearchFilterAdapter;
import com.bratavex.app.bean.AdDataBean;
import com.bratavex.app.bean.AdReqBean;
import com.bratavex.app.bean.CatTypeResBean;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.bean.DishTypeResBean;
import com.bratavex.app.bean.HomeCuisinesBean;
import com.bratavex.app.bean.HomeReqBean;
import com.bratavex.app.bean.HomeResBean;
import com.bratavex.app.bean.HomeViewpagerBean;
import com.bratavex.app.bean.LikeReqBean;
import com.bratavex.app.bean.OccasionResBean;
import com.bratavex.app.bean.OrderReqBean;
import com.bratavex.app.bean.SearchDataBean;
import com.bratavex.app.bean.SearchFilterBean;
import com.bratavex.app.bean.SearchReqBean;
import com.bratavex.app.bean.TrendingDetailBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.EasyLocationProvider;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives adapter callbacks itself. The field transferPosition is this instance and is passed to
 * every adapter with its own code, so onTransferPositon can tell which list a position belongs to.
 */
public class HomeFragment extends Fragment implements TransferPosition {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so one Picasso instance is shared by every instance of this fragment for the life of
     * the process. It is built with the HTTP/1.1-only OkHttp client on first use in onCreateView
     * or onResume.
     */
    private static Picasso picasso;

    private String mParam1;
    private String mParam2;
    RecyclerView cuisines_rv,trending_rv,skeleton_rv,search_rv;
    LinearLayoutManager cuisinesLayoutManager, skeletonManager;
    List<HomeCuisinesBean> homeCuisinesBeansList,skeletonCuisinesBeansList;
    RecyclerView.LayoutManager searchLayoutManager;
    HomeCuisinesAdapter homeCuisinesAdapter,homeCuisinesSkeletonAdapter;
    TransferPosition transferPosition = this;
    RelativeLayout data_ll,skeleton_ll,search_ll;
    LinearLayout empty_ll,trending_empty,trending_header;
    FrameLayout trending_ll;
    /**
     * Set after the first location fix, so the trending request and the first feed request are
     * sent once per view even though location updates keep arriving.
     */
    Boolean isAPICall = false;
    /**
     * apiCount is the page number the next doApiCall will request, and each caller increments it
     * right after the call. totalPage holds total_pages from the latest successful feed response
     * and caps scroll-triggered loading.
     */
    Integer apiCount = 1,totalPage=0;
    /**
     * True from a scroll-triggered request until its response, failure or send error. Repeated
     * scroll events at the bottom therefore send one request at a time.
     */
    private boolean isApiCalling = false;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Lookup lists of id and name pairs, filled by the three search-list APIs. onActivityResult
     * matches returned filter ids against them to build chips. cuisineList is filled by
     * callCategoryTypeListAPI and categoryList by callDishTypeListAPI.
     */
    List<SearchDataBean> categoryList,occasionList,cuisineList;
    /**
     * The chips shown in search_rv. Each entry records which filter it came from (CUISINE,
     * CATEGORY or OCCASION), so a tap can remove its id from the right filter string.
     */
    List<SearchFilterBean> searchFilterBeanList;

    LinearLayoutManager layoutManager;
    List<HomeViewpagerBean> homeViewpagerBeansList;
    List<TrendingDetailBean> homeTendingBeansList;
    HomeViewPageAdapter homeViewPageAdapter;
    SearchFilterAdapter filterAdapter;
    LinearLayout leftArrow,rightArrow;
    SkeletonScreen skeletonScreen,cuisineSkeletonScreen;
    SharedPreferences sharedPreferences;
    NestedScrollView scrollView;
    /**
     * Static, so it holds total_rows from the most recent successful feed response across
     * instances of this fragment.
     */
    static Integer totalItem = 0;
    /**
     * Counts pages loaded into the feed and drives the loading-row logic. It is reset to 1
     * together with apiCount on every feed restart and incremented before each scroll-triggered
     * request.
     */
    private int currentPage = SingleTon.PAGE_START;
    /**
     * Filter state in the JSON shape the search screen returns. It is passed back to
     * SearchActivity as the search extra, so that screen opens with the current filters, and it is
     * edited when a chip is removed.
     */
    JSONObject root;
    EditText searchText;
    LinearLayout  search,navigation,bar_message,bar_noti;
    EasyLocationProvider easyLocationProvider;
    /**
     * Latest device fix from onLocationUpdated. The same values are stored as strings in
     * preferences, and the request builders read them from there.
     */
    Double lat,longi;
    SharedPreferences.Editor editor;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView headImage;
    TextView headName,headEdit,bar_message_badge,bar_noti_badge;
    List<AdDataBean> listAdDataBean;
    Context rootContext;
    Activity rootActivity;
    Geocoder geocoder;
    /**
     * Current feed filters, all empty until a search result or typed text arrives. filterText
     * comes from the search box. When filterLat and filterLongi are both non-empty, they replace
     * the stored device location in feed requests.
     */
    String filterCuisine = "",filterDishCategory = "",filterOccasion= "",filterProxiity = "",filterPincode= "",filterLat= "",filterLongi= "",filterPostType= "",filterText= "";
    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they survive recreation of the fragment; onCreate reads them
        // back under the same keys.
        HomeFragment fragment = new HomeFragment();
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
        View v=  inflater.inflate(R.layout.fragment_home, container, false);


        // Each permission is checked and requested on its own with request code 1, so several
        // system prompts may queue up on first launch. The feed does not wait for these results;
        // it starts on the first location fix.
        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.CAMERA}, 1);
        }

        // The preferences file shared_pref holds the values this screen reads: user id, name and
        // image, last location, vegetarian and proximity settings, and badge flags.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        geocoder = new Geocoder(rootContext);

        leftArrow = v.findViewById(R.id.left_arrow);
        rightArrow = v.findViewById(R.id.right_arrow);
        cuisines_rv = v.findViewById(R.id.home_cuisines_recycler_view);
        // A maximum of 0 for view type 0 turns off pooling for those rows, so each row of that
        // type scrolled into view is created fresh rather than rebound from the pool.
        cuisines_rv.getRecycledViewPool().setMaxRecycledViews(0,0);
        cuisinesLayoutManager = new LinearLayoutManager(rootContext);
        homeCuisinesBeansList = new ArrayList<>();
        // Code 11 marks feed taps in onTransferPositon, where the position then indexes
        // homeCuisinesBeansList.
        homeCuisinesAdapter = new HomeCuisinesAdapter(rootContext,homeCuisinesBeansList,transferPosition,11);
        cuisines_rv.setLayoutManager(cuisinesLayoutManager);
        cuisines_rv.invalidate();
        cuisines_rv.scrollBy(0,0);
        cuisines_rv.setAdapter(homeCuisinesAdapter);
        searchText = v.findViewById(R.id.home_search_edittext);

        // Pressing the keyboard search action restarts the feed from page 1 with the typed text
        // and all current filters. The request goes out after doApiCall's 1.5 second delay, while
        // the skeleton is forced off after 2 seconds. If the reply comes later than that, the
        // emptied feed shows until it arrives.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    filterText = searchText.getText().toString().trim();
                    // The list is cleared and the adapter notified before the new request, because
                    // the reply appends into this same list.
                    homeCuisinesBeansList.clear();
                    homeCuisinesAdapter.notifyDataSetChanged();
                    filterAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    apiCount = 1;
                    doApiCall(apiCount,filterCuisine,filterDishCategory,filterOccasion,filterProxiity,filterPostType,filterText);
                    // doApiCall has received 1 and apiCount moves to 2, so the next
                    // scroll-triggered load asks for page 2.
                    apiCount ++;
                    cuisineSkeletonScreen.show();
                    skeleton_ll.setVisibility(View.VISIBLE);
                    data_ll.setVisibility(View.GONE);
                    empty_ll.setVisibility(View.GONE);
                    skeleton_rv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cuisineSkeletonScreen.hide();
                            skeleton_ll.setVisibility(View.GONE);
                            data_ll.setVisibility(View.VISIBLE);

                        }
                    }, 2000);
                    return true;
                }
                return false;
            }
        });


        //call Ad API
        listAdDataBean = new ArrayList<>();
        // Ads load asynchronously. doApiCall reads listAdDataBean only when a feed reply arrives,
        // so a page answered before the ads arrive is built without an ad.
        callAdData();

        data_ll = v.findViewById(R.id.home_cuisines_data_ll);
        empty_ll = v.findViewById(R.id.home_cuisines_empty_ll);
        trending_empty = v.findViewById(R.id.home_trending_empty_ll);
        trending_header = v.findViewById(R.id.home_trending_header);
        trending_ll = v.findViewById(R.id.home_trending_ll);
        skeleton_ll = v.findViewById(R.id.home_cuisines_skeleton_ll);
        root = new JSONObject();
        skeletonCuisinesBeansList = new ArrayList<>();
        skeletonManager = new LinearLayoutManager(rootContext);
        // A second adapter over an always-empty list that serves as the skeleton's target. Code 50
        // has no branch in onTransferPositon, so callbacks with it do nothing.
        homeCuisinesSkeletonAdapter = new HomeCuisinesAdapter(rootContext,skeletonCuisinesBeansList,transferPosition,50);
        skeleton_rv = v.findViewById(R.id.home_cuisines_skeleton_recycler_view);
        skeleton_rv.setLayoutManager(skeletonManager);
        skeleton_rv.setAdapter(homeCuisinesSkeletonAdapter);

        categoryList = new ArrayList<>();
        cuisineList = new ArrayList<>();
        occasionList = new ArrayList<>();
        searchFilterBeanList = new ArrayList<>();
        search_ll = v.findViewById(R.id.home_search_data_ll);
        search_rv = v.findViewById(R.id.home_search_recycler_view);
        // Horizontal strip of filter chips. Code 77 routes chip taps to the removal branch of
        // onTransferPositon.
        searchLayoutManager = new LinearLayoutManager(rootContext,LinearLayoutManager.HORIZONTAL,false);
        filterAdapter = new SearchFilterAdapter(rootContext,searchFilterBeanList,transferPosition,77);
        search_rv.setLayoutManager(searchLayoutManager);
        search_rv.setAdapter(filterAdapter);

        // A shimmering placeholder of three rows over skeleton_rv. Feed replies hide it, and so do
        // the timed tasks of the restart paths.
        cuisineSkeletonScreen = Skeleton.bind(skeleton_rv)
                .adapter(homeCuisinesSkeletonAdapter)
                .load(R.layout.skeleton_home_cuisine)
                .shimmer(true)
                .count(3)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();
        // The screen starts in the loading state: skeleton shown, feed and empty view hidden.
        skeleton_ll.setVisibility(View.VISIBLE);
        data_ll.setVisibility(View.GONE);
        empty_ll.setVisibility(View.GONE);


        trending_rv = v.findViewById(R.id.home_trending_recycler_view);
        scrollView = v.findViewById(R.id.home_scroll_view);

        // Handles both load-more and video release for the outer scroll view. The last child's
        // measured height minus the viewport height is the largest scrollY the view can reach. For
        // a 3000px child in a 1000px viewport, reaching 2000 while scrolling down requests the
        // next page, as long as no scroll-triggered request is pending and apiCount has not passed
        // totalPage. With totalPage 3 and apiCount 4, no further requests are sent.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        if (!isApiCalling && (apiCount <= totalPage)) {
                            isApiCalling = true;
                            isLoading = true;
                            currentPage ++;
                            doApiCall(apiCount,filterCuisine,filterDishCategory,filterOccasion,filterProxiity,filterPostType,filterText);
                            apiCount ++;
                        }
                    }


                    // When the computed visible rectangle overlaps the view's drawing rectangle,
                    // every feed item marked "Y" as playing gets its video released 3 seconds
                    // later. The index is captured now and used when the delayed task runs.
                    Rect scrollBounds = new Rect();
                    v.getDrawingRect(scrollBounds);

                    Rect visibleRect = new Rect(scrollX, scrollY, scrollX + scrollView.getWidth(),scrollY + scrollView.getHeight());

                    boolean intersects = Rect.intersects(visibleRect, scrollBounds);
                    if(intersects){
                        for(int i=0; i< homeCuisinesBeansList.size();i++) {
                            if (homeCuisinesBeansList.get(i).getIsplaying()!=null && homeCuisinesBeansList.get(i).getIsplaying().equals("Y")) {
                                final int playingIndex = i;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        homeCuisinesAdapter.releaseCurrentVideo(playingIndex);
                                    }
                                }, 3000);


                            }

                        }
                    }


                }
            }
        });

        search = v.findViewById(R.id.home_search_layout);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 20 is the only code onActivityResult acts on. The result carries
                // the new filter JSON back under the same search key.
                startActivityForResult(new Intent(rootContext, SearchActivity.class).putExtra("search", root.toString()), 20);
                rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        navigation = v.findViewById(R.id.home_navigation_drawer);
        navigationView = v.findViewById(R.id.home_navigation_view);
        drawerLayout = v.findViewById(R.id.home_drawer);
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not stay open over the drawer.
                hideSoftKeyboard();
                drawerLayout.openDrawer(Gravity.START,true);
            }
        });

        View header=navigationView.getHeaderView(0);
        headImage = header.findViewById(R.id.home_nav_header_profile_img);
        headName = header.findViewById(R.id.home_nav_header_profile_name);
        headEdit = header.findViewById(R.id.home_nav_header_profile_edit);
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // A stored userImage of the literal "null", which is also the default when the key is
        // absent, means there is no profile. The header then shows a placeholder image and a fixed
        // name, and the edit link is disabled.
        if (sharedPreferences.getString("userImage","null").equals("null")){
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        }
        else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            headEdit.setEnabled(true);
            // A client and builder are created on every pass, but only the first build is kept in
            // the static picasso field, and later passes reuse it.
            OkHttpClient client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builder = new Picasso.Builder(getActivity());
            builder.downloader(new OkHttp3Downloader(client));
            if (picasso == null) picasso = builder.build();
            picasso
                    .load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }

        headEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getContext(), ProfileEditActivity.class), 11);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                drawerLayout.closeDrawer(Gravity.START);

            }
        });


        // Every item returns true so the tap counts as handled. The settings-style items delegate
        // to SingleTon helpers and close the drawer afterwards.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.nav_order_history:
                    {
                        startActivityForResult(new Intent(getContext(), OrderHistoryActivity.class),11);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    break;
                    case R.id.nav_vegetarian:
                        SingleTon.navigationVegetarian(rootContext);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_proximity:
                        SingleTon.navigationProximity(rootContext);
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
                    case R.id.nav_about_us:
                        SingleTon.about_us(rootContext,rootActivity);
                        drawerLayout.closeDrawer(Gravity.START);
                        break;
                    case R.id.nav_faq:
                        SingleTon.faq(rootContext,rootActivity);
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
                    case R.id.nav_tell_a_friend:

                        drawerLayout.closeDrawer(Gravity.START);
                        // Any exception while building or starting the share chooser is caught and
                        // ignored, so this drawer item cannot crash the screen.
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            String shareBody = "\n" + "Download Bratavex App..\n\n" + "https://play.google.com/store/apps/details?id=" + "com.cloudchefs" + "\n\n";
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bratavex");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent, "Tap to Share"));
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.nav_rate_the_app:
                        // Opens the store page for this app's own package through the market
                        // scheme. A device with no app for that scheme gets a toast instead of a
                        // crash.
                        Uri uri = Uri.parse("market://details?id=" + rootActivity.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                        }
                        break;
                    case R.id.nav_logout:

                       // Logout is left to SingleTon. The drawer is not closed here because that
                       // helper receives the activity.
                       SingleTon.logout(rootContext,rootActivity);
                        break;

                }
                return true;
            }
        });

        // Location provider built for high accuracy. Each update writes lat and longi as strings
        // into preferences, and getTrendingAPI and doApiCall read them there whenever no search
        // location is set.
        easyLocationProvider = new EasyLocationProvider.Builder(rootActivity)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setListener(new EasyLocationProvider.EasyLocationCallback() {
                    @Override
                    public void onGoogleAPIClient(GoogleApiClient googleApiClient, String message) {
                        Log.e("EasyLocationProvider", "onGoogleAPIClient: " + message);
                    }

                    @Override
                    public void onLocationUpdated(double latitude, double longitude) {
                        Log.e("EasyLocationProvider", "onLocationUpdated:: Latitude: " + latitude + " Longitude: " + longitude);
                        lat = latitude;
                        longi = longitude;
                        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        editor.putString("lat", String.valueOf(lat));
                        editor.putString("longi", String.valueOf(longi));
                        editor.apply();
                        // load the feeds only on the first location fix
                        if (!isAPICall) {
                            getTrendingAPI();
                            doApiCall(apiCount,filterCuisine,filterDishCategory,filterOccasion,filterProxiity,filterPostType,filterText);
                            apiCount ++;
                        }

                        isAPICall = true;

                    }

                    @Override
                    public void onLocationUpdateRemoved() {
                        Log.e("EasyLocationProvider", "onLocationUpdateRemoved");
                    }
                }).build();
        // The provider is handed the fragment's lifecycle here. The first trending and feed
        // requests come only from its onLocationUpdated callback, so the feed stays in its
        // skeleton state until a fix arrives.
        getLifecycle().addObserver(easyLocationProvider);


        layoutManager = new LinearLayoutManager(rootContext, LinearLayoutManager.HORIZONTAL, false);
        homeViewpagerBeansList = new ArrayList<>();
        homeTendingBeansList = new ArrayList<>();
        // Code 10 routes carousel taps to onTransferPositon, where the position indexes
        // homeTendingBeansList.
        homeViewPageAdapter =new HomeViewPageAdapter(rootContext,homeViewpagerBeansList,transferPosition,10);
        trending_rv.setLayoutManager(layoutManager);
        trending_rv.setAdapter(homeViewPageAdapter);

        // Seven placeholder cards that stay until getTrendingAPI's response or failure hides them.
        skeletonScreen=  Skeleton.bind(trending_rv)
                .adapter(homeViewPageAdapter)
                .load(R.layout.skeleton_home_viewpager)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        // Both arrows start hidden. The click handlers below step the carousel by one card.
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one card from the first visible one, clamped at 0. With card 3 first
                // visible, it scrolls to card 2.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    trending_rv.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
                } else {
                    trending_rv.smoothScrollToPosition(0);
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one card past the last visible one. With card 4 last visible, it
                // scrolls to card 5.
                trending_rv.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition()+1);
            }
        });

        trending_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    leftArrow.setVisibility(View.INVISIBLE);
                } else {
                    leftArrow.setVisibility(View.INVISIBLE);
                }
                if (layoutManager.findLastCompletelyVisibleItemPosition() == homeViewpagerBeansList.size() - 1) {
                    rightArrow.setVisibility(View.INVISIBLE);
                } else {
                    rightArrow.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        //call API
        callDishTypeListAPI();
        // The lookup lists for chip names are loaded once per view with empty keywords. Each reply
        // fills only its own list, so the order in which the replies arrive does not matter.
        callCategoryTypeListAPI();
        callOccasionListAPI();

        bar_message = v.findViewById(R.id.home_message);
        bar_noti = v.findViewById(R.id.home_notification);
        bar_noti_badge = v.findViewById(R.id.home_notification_badge);
        // A badge appears only when its stored flag is exactly "Y". Its number comes from
        // SingleTon, and any other flag value hides it.
        if (sharedPreferences.getString("notification_badges","").equals("Y")){
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationCount = SingleTon.getNotificationCount(rootActivity,rootContext);
            bar_noti_badge.setText(notificationCount+"");
        }
        else {
            bar_noti_badge.setVisibility(View.GONE);
        }
        bar_message_badge = v.findViewById(R.id.home_message_badge);
        if (sharedPreferences.getString("message_badges","").equals("Y")){
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messageCount = SingleTon.getMessageCount(rootActivity,rootContext);
            bar_message_badge.setText(messageCount+"");
        }
        else {
            bar_message_badge.setVisibility(View.GONE);
        }

        bar_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        return v;
    }
    /**
     * Requests the advertisement list once and, on success, appends every returned ad to
     * listAdDataBean. Failures are only logged, and the feed is then built without ads.
     */
    private void callAdData() {
        AdReqBean reqBean = new AdReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("advertisement_search_1_0");
        Call<AdDataBean> call = new RetrofitClient().getClient().create(API.class).CallAdDataAPI(reqBean);
        call.enqueue(new Callback<AdDataBean>() {
            @Override
            public void onResponse(Call<AdDataBean> call, Response<AdDataBean> response) {
                if (response.isSuccessful() && response.body().getResult().getApistatus().equals("success")) {
                    listAdDataBean.addAll(response.body().getResult().getAdvertisements());
                }
            }

            @Override
            public void onFailure(Call<AdDataBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches all occasions with an empty keyword and appends each one's id and name to
     * occasionList, which onActivityResult uses to name OCCASION chips. A non-success status or a
     * failed call adds nothing.
     */
    private void callOccasionListAPI() {
        SearchReqBean reqBean = new SearchReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("occasion_search_1_0");
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setKeyword("");
        reqBean.setPost_data(searchReqBean);
        Call<OccasionResBean> call = new RetrofitClient().getClient().create(API.class).searchOccasionList(reqBean);
        call.enqueue(new Callback<OccasionResBean>() {
            @Override
            public void onResponse(Call<OccasionResBean> call, Response<OccasionResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    OccasionResBean resBean = response.body();
                    Log.v("O/P",new Gson().toJson(resBean));
                    if (resBean.getResult().getApistatus().trim().equals("success")) {
                        List<OccasionResBean> occasionBeanList = resBean.getResult().getResp_data();

                        for (OccasionResBean data : occasionBeanList) {
                            occasionList.add(new SearchDataBean(data.getOccasionId(),data.getOccasionName(),"N"));
                        }
                    }
                }else
                {
                    Log.v("res","Response Error..!");
                }
            }

            @Override
            public void onFailure(Call<OccasionResBean> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Fetches all category types with an empty keyword and appends each one's id and name to
     * cuisineList, the list that onActivityResult uses to name CUISINE chips.
     */
    private void callCategoryTypeListAPI() {
        SearchReqBean reqBean = new SearchReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("category_type_search_1_0");
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setKeyword("");
        reqBean.setPost_data(searchReqBean);
        Call<CatTypeResBean> call = new RetrofitClient().getClient().create(API.class).searchCatTypeList(reqBean);
        call.enqueue(new Callback<CatTypeResBean>() {
            @Override
            public void onResponse(Call<CatTypeResBean> call, Response<CatTypeResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    CatTypeResBean resBean = response.body();
                    Log.v("O/P",new Gson().toJson(resBean));
                    if (resBean.getResult().getApistatus().trim().equals("success")) {
                        List<CatTypeResBean> catTypeBeanList = resBean.getResult().getResp_data();

                        for (CatTypeResBean data : catTypeBeanList) {
                            cuisineList.add(new SearchDataBean(data.getCatTypeId(),data.getCatTypeName(),"N"));
                        }
                    }
                }else
                {
                    Log.v("res","Response Error..!");
                }
            }

            @Override
            public void onFailure(Call<CatTypeResBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * Fetches all dishes with an empty keyword and appends each one's id and name to categoryList,
     * the list that onActivityResult uses to name CATEGORY chips. Unlike the other two lookups, an
     * unsuccessful HTTP reply is not logged.
     */
    private void callDishTypeListAPI() {
        SearchReqBean reqBean = new SearchReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("dish_search_1_0");
        SearchReqBean searchReqBean = new SearchReqBean();
        searchReqBean.setKeyword("");
        reqBean.setPost_data(searchReqBean);
        Call<DishTypeResBean> call = new RetrofitClient().getClient().create(API.class).searchDishTypeList(reqBean);
        call.enqueue(new Callback<DishTypeResBean>() {
            @Override
            public void onResponse(Call<DishTypeResBean> call, Response<DishTypeResBean> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    DishTypeResBean resBean = response.body();
                    Log.v("O/P",new Gson().toJson(resBean));
                    if (resBean.getResult().getApistatus().trim().equals("success")) {
                        List<DishTypeResBean> dishBeanList = resBean.getResult().getResp_data();

                        for (DishTypeResBean data : dishBeanList) {
                            categoryList.add(new SearchDataBean(data.getDishId(),data.getDishName(),"N"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DishTypeResBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * Sends one feed page request after a 1.5 second delay on the main thread, then merges the
     * reply into homeCuisinesBeansList. The page number and most filters come from the arguments.
     * The search location, user id and vegetarian setting are read from fields and preferences
     * when the delay ends. Callers bump apiCount after calling, so the argument is the page being
     * requested.
     */
    private void doApiCall(Integer apiCount, String filterCuisine, String filterDishCategory, String filterOccasion, String filterProxiity, String filterPostType, String filterText) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("data",currentPage+"--");
                    // When currentPage differs from SingleTon.PAGE_START, the adapter's loading
                    // row is removed before the request, so the new page's rows are not appended
                    // after it.
                    if (currentPage != SingleTon.PAGE_START) homeCuisinesAdapter.removeLoading();
                    HomeReqBean reqBean = new HomeReqBean();
                    reqBean.setAppKey("YOUR_APP_KEY");
                    reqBean.setAppVersion("1.0");
                    reqBean.setApiCode("current_posts_1_0");
                    HomeReqBean homePostbean = new HomeReqBean();
                    // The search location wins only when both latitude and longitude came back
                    // non-empty. Otherwise the last device fix stored in preferences is sent.
                    if(filterLat.equals("") || filterLongi.equals(""))
                    {
                        homePostbean.setUserLat(sharedPreferences.getString("lat", ""));
                        homePostbean.setUserLong(sharedPreferences.getString("longi", ""));
                    }
                    else
                    {
                        homePostbean.setUserLat(filterLat);
                        homePostbean.setUserLong(filterLongi);
                    }
                    homePostbean.setUserId(sharedPreferences.getString("userId", ""));
                    // Ten posts per page. The ad placement below needs a page to hold at least
                    // five posts.
                    homePostbean.setPerPage("10");
                    homePostbean.setPage(""+apiCount);
                    homePostbean.setFilter_cuisine(filterCuisine);
                    homePostbean.setFilter_dish_category(filterDishCategory);
                    homePostbean.setFilter_occasion(filterOccasion);
                    homePostbean.setFilter_proximity(filterProxiity);
                    // A stored value of "B" sends an empty type filter. Any other value, including
                    // an empty one when nothing is stored, is sent as stored.
                    if(sharedPreferences.getString("nav_enable_veg","").equals("B")){
                        homePostbean.setFilter_type("");
                    }else {
                        homePostbean.setFilter_type(sharedPreferences.getString("nav_enable_veg", ""));
                    }
                    homePostbean.setFilter_search_title(filterText);
                    homePostbean.setPost_type(filterPostType);
                    reqBean.setPost_data(homePostbean);
                    Log.v("I/P",new Gson().toJson(reqBean));
                    try {
                        Call<HomeResBean> call = new RetrofitClient().getClient().create(API.class).homePost(reqBean);
                        call.enqueue(new Callback<HomeResBean>() {
                            @Override
                            public void onResponse(Call<HomeResBean> call, Response<HomeResBean> response) {
                                // Cleared first, so the scroll listener can request again no
                                // matter how this reply is handled.
                                isApiCalling = false;
                                cuisineSkeletonScreen.hide();
                                skeleton_ll.setVisibility(View.GONE);
                                data_ll.setVisibility(View.VISIBLE);
                                if (response.isSuccessful()) {
                                    HomeResBean resBean = response.body();
                                    if (resBean.getResult().getApistatus().trim().equals("success")) {
                                        // Both counts arrive as strings. totalPage decides whether
                                        // scrolling can fetch more and whether a loading row is
                                        // added.
                                        totalItem=  Integer.parseInt(resBean.getResult().getTotal_rows());
                                        totalPage =  Integer.parseInt(resBean.getResult().getTotal_pages());
                                        Log.v("res total item ",totalItem+"---"+totalPage);
                                        List<TrendingDetailBean> listData = resBean.getResult().getResp_data();
                                        for (int j = 0; j < listData.size(); j++) {
                                            // one advertisement per page, placed before the fifth post
                                            if(j==4 && apiCount <= listAdDataBean.size()){
                                                homeCuisinesBeansList.add(new HomeCuisinesBean(listAdDataBean.get(apiCount-1)));
                                            }
                                            TrendingDetailBean trendingBean = listData.get(j);
                                            homeCuisinesBeansList.add(new HomeCuisinesBean(trendingBean, "N"));
                                        }

                                        Log.v("items list size",String.valueOf(homeCuisinesBeansList.size()));
                                        if (homeCuisinesBeansList.size() == 0) {
                                            empty_ll.setVisibility(View.VISIBLE);
                                            data_ll.setVisibility(View.GONE);
                                            skeleton_ll.setVisibility(View.GONE);
                                        } else {
                                            empty_ll.setVisibility(View.GONE);
                                            data_ll.setVisibility(View.VISIBLE);
                                            skeleton_ll.setVisibility(View.GONE);
                                        }
                                        Log.v("res condn item ",currentPage+"---"+totalPage);
                                        // With more pages left, a loading row is appended. On the
                                        // last page the row is removed and isLastPage is set,
                                        // unless the list holds exactly one item. For example,
                                        // currentPage 2 of totalPage 3 adds the row, and
                                        // currentPage 3 of 3 removes it.
                                        if (currentPage < totalPage) {
                                            homeCuisinesAdapter.addLoading();
                                        } else {
                                            if(homeCuisinesBeansList.size()==1){
                                                Log.v("one item ","items - "+homeCuisinesBeansList.size());
                                            }else {
                                                isLastPage = true;
                                                homeCuisinesAdapter.removeLoading();
                                            }
                                        }
                                        isLoading = false;
                                        homeCuisinesAdapter.notifyDataSetChanged();

                                    } else {
                                        // On a non-success status, the first `resp_data` entry's
                                        // message is shown, if there is one. Rows already shown
                                        // stay visible. Otherwise the empty view replaces the
                                        // feed.
                                        List<TrendingDetailBean> listData = resBean.getResult().getResp_data();
                                        if (!listData.isEmpty()) SingleTon.craeteToast(rootContext, listData.get(0).getMessage());
                                        if(homeCuisinesBeansList!=null && homeCuisinesBeansList.size() >0) {
                                            data_ll.setVisibility(View.VISIBLE);
                                            skeleton_ll.setVisibility(View.GONE);
                                        }else {
                                            empty_ll.setVisibility(View.VISIBLE);
                                            data_ll.setVisibility(View.GONE);
                                            skeleton_ll.setVisibility(View.GONE);
                                        }


                                    }
                                } else {
                                    // An unsuccessful HTTP reply only shows a toast. The views
                                    // stay as the lines above set them, with the skeleton hidden
                                    // and the feed shown.
                                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                                }
                                homeCuisinesAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Call<HomeResBean> call, Throwable t) {
                                // A failed call only clears isApiCalling and shows a toast. The
                                // skeleton and other views keep their current visibility.
                                isApiCalling = false;
                                t.printStackTrace();
                                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                            }
                        });
                    } catch (
                            Exception e) {
                        // Covers exceptions thrown while building or enqueueing the call. It does
                        // the same reset and toast as a failed request.
                        isApiCalling = false;
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                homeCuisinesAdapter.notifyDataSetChanged();
                }

        }, 1500);
    }

    /**
     * Applies the filters returned by the search screen (request code 20, RESULT_OK) and restarts
     * the feed. Each comma-separated id list is stored as the new filter and turned into chips by
     * matching against the lookup lists. Ids not found there still filter the feed but get no
     * chip, for example when a lookup reply has not arrived yet. For filter_cuisine "3,7" and a
     * cuisineList holding ids 3 and 7, two CUISINE chips are added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            try {
                root = new JSONObject(data.getStringExtra("search"));
                Log.v("ClickData",root.toString());

                // Chips are rebuilt from scratch, so chips for filters no longer in the result
                // disappear.
                searchFilterBeanList.clear();

                // optString returns an empty string for an absent key, so a filter missing from
                // the JSON clears that filter instead of keeping the old value.
                filterCuisine = root.optString("filter_cuisine");
                if(filterCuisine != null && !filterCuisine.trim().equals("")) {
                    String[] ids = filterCuisine.split(",");
                    for (SearchDataBean searchData : cuisineList) {
                        for (String id : ids) {
                            // Only the lookup id is trimmed before the comparison; the id taken
                            // from the split string is compared exactly as it was split.
                            if (searchData.getId().trim().equals(id)) {
                                searchFilterBeanList.add(new SearchFilterBean(searchData.getId(), searchData.getName(),"CUISINE"));
                            }
                        }
                    }
                }

                filterDishCategory = root.optString("filter_dish_category");
                if(filterDishCategory != null && !filterDishCategory.trim().equals("")) {
                    String[] ids = filterDishCategory.split(",");
                    for (SearchDataBean searchData : categoryList) {
                        for (String id : ids) {
                            if (searchData.getId().trim().equals(id)) {
                                searchFilterBeanList.add(new SearchFilterBean(searchData.getId(), searchData.getName(),"CATEGORY"));
                            }
                        }
                    }
                }

                filterOccasion = root.optString("filter_occasion");
                if(filterOccasion != null && !filterOccasion.trim().equals("")) {
                    String[] ids = filterOccasion.split(",");
                    for (SearchDataBean searchData : occasionList) {
                        for (String id : ids) {
                            if (searchData.getId().trim().equals(id)) {
                                searchFilterBeanList.add(new SearchFilterBean(searchData.getId(), searchData.getName(),"OCCASION"));
                            }
                        }
                    }
                }
                // Proximity, location and post type produce no chips. Proximity and post type are
                // sent as feed filters, and the latitude and longitude override the device
                // location when both are set.
                filterProxiity = root.optString("filter_proximity");
                filterPincode = root.optString("filter_pincode");
                filterLat = root.optString("filter_latitude");
                filterLongi = root.optString("filter_longitude");
                filterPostType = root.optString("filter_posttype");

                // The chip strip is shown only while at least one chip matched.
                if(searchFilterBeanList.size() > 0){
                    search_ll.setVisibility(View.VISIBLE);
                }
                else {
                    search_ll.setVisibility(View.GONE);
                }

                // Same restart sequence as the keyboard search: clear, reset both page counters to
                // 1, request page 1 and set apiCount to 2. Here the skeleton is forced off after 3
                // seconds.
                homeCuisinesBeansList.clear();
                homeCuisinesAdapter.notifyDataSetChanged();
                filterAdapter.notifyDataSetChanged();
                currentPage = 1;
                apiCount = 1;
                doApiCall(apiCount,filterCuisine,filterDishCategory,filterOccasion,filterProxiity,filterPostType,filterText);
                apiCount ++;
                cuisineSkeletonScreen.show();
                skeleton_ll.setVisibility(View.VISIBLE);
                data_ll.setVisibility(View.GONE);
                skeleton_rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cuisineSkeletonScreen.hide();
                        skeleton_ll.setVisibility(View.GONE);
                        data_ll.setVisibility(View.VISIBLE);

                    }
                }, 3000);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads up to 20 trending posts around the stored location, page 1 only. Each post is appended
     * to homeViewpagerBeansList for the carousel and to homeTendingBeansList in the same order, so
     * a carousel position indexes the matching post for case 10. With no posts, the whole trending
     * section, header included, is hidden.
     */
    private void getTrendingAPI() {
        homeViewpagerBeansList.clear();
        HomeReqBean reqBean = new HomeReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("current_trending_1_0");
        HomeReqBean homePostbean = new HomeReqBean();
        homePostbean.setUserId(sharedPreferences.getString("userId", ""));
        homePostbean.setUserLat(sharedPreferences.getString("lat", ""));
        homePostbean.setUserLong(sharedPreferences.getString("longi", ""));
        homePostbean.setPerPage("20");
        homePostbean.setPage("1");
        // A stored proximity of 0, which is also the default when unset, sends an empty proximity.
        // A stored 5 is sent as "5".
        if(sharedPreferences.getInt("nav_proximity",0)==0){
            homePostbean.setProximity("");
        }else {
            homePostbean.setProximity(""+sharedPreferences.getInt("nav_proximity", 0));
        }
        reqBean.setPost_data(homePostbean);
        Log.v("I/P",new Gson().toJson(reqBean));
        Call<HomeResBean> call = new RetrofitClient().getClient().create(API.class).homeTrending(reqBean);
        call.enqueue(new Callback<HomeResBean>() {
            @Override
            public void onResponse(Call<HomeResBean> call, Response<HomeResBean> response) {
                // The placeholder cards are hidden on any reply, successful or not, so the
                // carousel never stays in its loading state after an answer.
                skeletonScreen.hide();
                if (response.isSuccessful()) {
                    HomeResBean resBean = response.body();
                    Log.v("O/P",new Gson().toJson(resBean));
                    if (resBean.getResult().getApistatus().trim().equals("success")) {
                        List<TrendingDetailBean> listData = resBean.getResult().getResp_data();
                        for (TrendingDetailBean trendingBean : listData) {
                            homeViewpagerBeansList.add(new HomeViewpagerBean(trendingBean));
                            homeTendingBeansList.add(trendingBean);
                        }
                    }
                    if(homeTendingBeansList.size() == 0){
                        trending_rv.setVisibility(View.GONE);
                        trending_empty.setVisibility(View.GONE);
                        trending_header.setVisibility(View.GONE);
                        trending_ll.setVisibility(View.GONE);
                    }
                    homeViewPageAdapter.notifyDataSetChanged();
                }else
                {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
                // Runs after both branches above. An error reply with no posts loaded therefore
                // also hides the trending section.
                if(homeTendingBeansList.size() >0) {
                    trending_empty.setVisibility(View.GONE);
                    trending_rv.setVisibility(View.VISIBLE);
                }
                else {
                    trending_empty.setVisibility(View.GONE);
                    trending_rv.setVisibility(View.GONE);
                    trending_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomeResBean> call, Throwable t) {
                skeletonScreen.hide();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
        // Runs right after the list is cleared and before any reply, so the carousel drops its old
        // cards at once.
        homeViewPageAdapter.notifyDataSetChanged();
    }



    /**
     * Stores the context used throughout, including the permission checks and preferences in
     * onCreateView. It must therefore be set before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.rootContext= context;
    }

    /**
     * Stores the activity used for permission requests, preferences, transitions and the location
     * provider. It is assigned before the superclass call.
     */
    @Override
    public void onAttach(Activity activity) {
        this.rootActivity= activity;
        super.onAttach(activity);
    }

    /**
     * Single entry point for adapter callbacks, where code names the list and the action: 77
     * removes a chip, 10 is a carousel tap, 11 a feed tap, 12 a like, 13 a video start, 14 the
     * primary action, 16 the author and 17 a share. For codes 11, 12, 13, 14, 16 and 17, pos
     * indexes homeCuisinesBeansList. Any other code does nothing.
     */
    @Override
    public void onTransferPositon(int code, int pos) {

        switch (code)
        {
            // Code 77 matches the number given to `filterAdapter`. `pos` is the tapped chip's
            // index, and its data is read before the chip is removed at the end.
            case 77:
                SearchFilterBean data = searchFilterBeanList.get(pos);
                String type =  data.getType();
                switch (type){
                    case  "CUISINE":
                    {
                        // Rebuilds the comma list without the removed id. Removing 7 from "3,7,9"
                        // gives "3,9", and removing the only id gives an empty string. root is
                        // updated too, so the search screen reopens without that filter.
                        String[] ids = filterCuisine.split(",");
                        filterCuisine = "";
                        for (String id : ids) {
                            if(!id.equals(data.getId())) {
                                if (filterCuisine.trim().equals("")) {
                                    filterCuisine = id;
                                } else {
                                    filterCuisine += "," + id;
                                }
                            }
                        }
                        try {
                            root.put("filter_cuisine",filterCuisine);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                        break;
                    case  "CATEGORY":
                    {
                        // Same removal as for cuisine, applied to the dish category list and its
                        // root key.
                        String[] ids = filterDishCategory.split(",");
                        filterDishCategory = "";
                        for (String id : ids) {
                            if(!id.equals(data.getId())) {
                                if (filterDishCategory.trim().equals("")) {
                                    filterDishCategory = id;
                                } else {
                                    filterDishCategory += "," + id;
                                }
                            }
                    }
                        try {
                            root.put("filter_dish_category",filterDishCategory);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                        break;
                    case  "OCCASION":
                    {
                        // Same removal as for cuisine, applied to the occasion list and its root
                        // key.
                        String[] ids = filterOccasion.split(",");
                        filterOccasion = "";
                        for (String id : ids) {
                            if(!id.equals(data.getId())) {
                                if (filterOccasion.trim().equals("")) {
                                    filterOccasion = id;
                                } else {
                                    filterOccasion += "," + id;
                                }
                            }
                        }
                        try {
                            root.put("filter_occasion",filterOccasion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                        break;
                }


                // The chip is removed only after its data has been read. The feed then restarts at
                // page 1 with the narrowed filters, and the skeleton stays up until the reply
                // arrives.
                searchFilterBeanList.remove(pos);
                filterAdapter.notifyDataSetChanged();
                 homeCuisinesBeansList.clear();
                 homeCuisinesAdapter.notifyDataSetChanged();
                 currentPage = 1;
                 apiCount = 1;
                doApiCall(apiCount,filterCuisine,filterDishCategory,filterOccasion,filterProxiity,filterPostType,filterText);
                apiCount ++;
                cuisineSkeletonScreen.show();
                skeleton_ll.setVisibility(View.VISIBLE);
                data_ll.setVisibility(View.GONE);

                break;
            case 10:
                 // Wraps the carousel post in a HomeCuisinesBean, so the detail screens receive
                 // the same JSON shape as they do for feed taps.
                 HomeCuisinesBean bean = new HomeCuisinesBean(homeTendingBeansList.get(pos),"N");
                 if(bean.getType().trim().equals("recipe")){
                   startActivityForResult(new Intent(rootContext, ReceipeDetailActivity.class).putExtra("data",new Gson().toJson(bean)),6);
                   getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                 }
                 else if(bean.getType().trim().equals("cuisine"))
                 {
                     startActivityForResult(new Intent(rootContext, CuisineDetailActivity.class).putExtra("data",new Gson().toJson(bean)),5);
                     getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                 }
                 else if(bean.getType().trim().equals("demand"))
                 {
                   // Demand posts copy their fields into a CookingDataBean. The stored userId is
                   // compared with the post's: the viewer's own posts open MyCookingQuoteActivity,
                   // and others open CookingQuoteActivity.
                   CookingDataBean cookingDataBean = new CookingDataBean();
                   cookingDataBean.setId(bean.getId());
                   cookingDataBean.setName(bean.getFoodName());
                   cookingDataBean.setDesc(bean.getDesc());
                   cookingDataBean.setPortion(bean.getServingQty());
                   cookingDataBean.setUserImage(bean.getUserImage());
                   cookingDataBean.setUserName(bean.getFirstName());
                   cookingDataBean.setDeliveryTime(bean.getDeliveryDate());
                   cookingDataBean.setPostDate(bean.getCreatedTime());
                   cookingDataBean.setUserId(bean.getUserId());
                   if (sharedPreferences.getString("userId","").trim().equals(bean.getUserId())){

                       startActivityForResult(new Intent(rootContext,MyCookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                       rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                   }
                   else {
                       startActivityForResult(new Intent(rootContext,CookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                       rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                   }
                 }
                break;

            case 11:
                // A feed tap opens the screen for the post's type. Recipe and cuisine posts get
                // their detail screens with the bean as JSON, and demand posts get the quote
                // screens as above.
                HomeCuisinesBean homeCuisinesBean = homeCuisinesBeansList.get(pos);
                if(homeCuisinesBean.getType().trim().equals("recipe")){
                    startActivityForResult(new Intent(rootContext, ReceipeDetailActivity.class).putExtra("data",new Gson().toJson(homeCuisinesBean)),6);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                else if(homeCuisinesBean.getType().trim().equals("cuisine"))
                {
                    startActivityForResult(new Intent(rootContext, CuisineDetailActivity.class).putExtra("data",new Gson().toJson(homeCuisinesBean)),5);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
                else if(homeCuisinesBean.getType().trim().equals("demand"))
                {
                    CookingDataBean cookingDataBean = new CookingDataBean();
                    cookingDataBean.setId(homeCuisinesBean.getId());
                    cookingDataBean.setName(homeCuisinesBean.getFoodName());
                    cookingDataBean.setDesc(homeCuisinesBean.getDesc());
                    cookingDataBean.setPortion(homeCuisinesBean.getServingQty());
                    cookingDataBean.setUserImage(homeCuisinesBean.getUserImage());
                    cookingDataBean.setUserName(homeCuisinesBean.getFirstName());
                    cookingDataBean.setDeliveryTime(homeCuisinesBean.getDeliveryDate());
                    cookingDataBean.setPostDate(homeCuisinesBean.getCreatedTime());
                    cookingDataBean.setUserId(homeCuisinesBean.getUserId());
                    if (sharedPreferences.getString("userId","").trim().equals(homeCuisinesBean.getUserId())){

                        startActivityForResult(new Intent(rootContext,MyCookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                        rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                    else {
                        startActivityForResult(new Intent(rootContext,CookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                        rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }
                }
                else if(homeCuisinesBean.getType().trim().equals("ad")){
                    // Ad rows carry their target link in mediaType and open it with a view intent.
                    // An empty or absent value makes the tap do nothing.
                    if(homeCuisinesBean.getMediaType()!=null && !homeCuisinesBean.getMediaType().trim().equals("")){
                        String url = homeCuisinesBean.getMediaType();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                }

                break;

            case 12:
                // The like request is chosen by post type. Rows of any other type, ads included,
                // send nothing.
                HomeCuisinesBean postBean = homeCuisinesBeansList.get(pos);
                if(postBean.getType().trim().equals("recipe")){
                 callRecipeLike(pos);
                }else if(postBean.getType().trim().equals("cuisine")){
                    callCuisineLike(pos);
                }else if(postBean.getType().trim().equals("demand")){
                  callDemandLike(pos);
                }

                break;

            case 13:
                // Makes the tapped item the only one playing. Every item marked "Y" has its video
                // released, all items are set to "N", and then only pos is set to "Y" before the
                // adapter redraws.
                Log.v("data",""+homeCuisinesBeansList.size());
                for(int i=0; i< homeCuisinesBeansList.size();i++){
                    if (homeCuisinesBeansList.get(i).getIsplaying()!=null && homeCuisinesBeansList.get(i).getIsplaying().equals("Y")){

                        homeCuisinesAdapter.releaseCurrentVideo(i);


                    }
                    homeCuisinesBeansList.get(i).setIsplaying("N");
                }
                homeCuisinesBeansList.get(pos).setIsplaying("Y");
                homeCuisinesAdapter.notifyDataSetChanged();
                break;

            case 14:
                // The primary action depends on the type: recipes open their detail screen,
                // cuisine posts open the portion picker that leads to an order, and demand posts
                // open a quote screen.
                HomeCuisinesBean cuisinesBean = homeCuisinesBeansList.get(pos);
                if(cuisinesBean.getType().trim().equals("recipe")){
                    startActivityForResult(new Intent(rootContext, ReceipeDetailActivity.class).putExtra("data",new Gson().toJson(cuisinesBean)),6);
                    getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else if(cuisinesBean.getType().trim().equals("cuisine")){

                   choosePortion(cuisinesBean.getPostId(),cuisinesBean.getUserId(),cuisinesBean.getTotalServing());
                }
                else if(cuisinesBean.getType().trim().equals("demand"))
                {
                    CookingDataBean cookingDataBean = new CookingDataBean();
                    cookingDataBean.setId(cuisinesBean.getId());
                    cookingDataBean.setName(cuisinesBean.getFoodName());
                    cookingDataBean.setDesc(cuisinesBean.getDesc());
                    cookingDataBean.setPortion(cuisinesBean.getServingQty());
                    cookingDataBean.setUserImage(cuisinesBean.getUserImage());
                    cookingDataBean.setUserName(cuisinesBean.getFirstName());
                    cookingDataBean.setDeliveryTime(cuisinesBean.getDeliveryDate());
                    cookingDataBean.setPostDate(cuisinesBean.getCreatedTime());
                    cookingDataBean.setUserId(cuisinesBean.getUserId());
                    if (sharedPreferences.getString("userId","").trim().equals(cuisinesBean.getUserId())){

                        startActivityForResult(new Intent(rootContext,MyCookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                        rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    }
                    else {
                        startActivityForResult(new Intent(rootContext,CookingQuoteActivity.class).putExtra("data",new Gson().toJson(cookingDataBean)),15);
                        rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }
                }

                break;

            case 16:

                // Tapping the viewer's own name starts HomeActivity on the profile tab and
                // finishes the current activity. Other authors open AuthorProfileActivity with
                // their user id.
                HomeCuisinesBean homeCuisinesBeans = homeCuisinesBeansList.get(pos);
                if(homeCuisinesBeans.getUserId().equals(sharedPreferences.getString("userId",""))){
                    startActivity(new Intent(rootContext, HomeActivity.class).putExtra("parent","profile"));
                    getActivity().finish();

                }else{
                    if(homeCuisinesBeans.getType().trim().equals("recipe")){
                        startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId",homeCuisinesBeans.getUserId()),8);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }else if(homeCuisinesBeans.getType().trim().equals("cuisine")){
                        startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId",homeCuisinesBeans.getUserId()),9);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }else if(homeCuisinesBeans.getType().trim().equals("demand")){
                        startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId",homeCuisinesBeans.getUserId()),9);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                    }
                }
                break;

            case 17:
                 // Shares the post's media link, name and description through shareItem.
                 shareItem(homeCuisinesBeansList.get(pos).getMediaFile(),homeCuisinesBeansList.get(pos).getFoodName(),homeCuisinesBeansList.get(pos).getDesc());
                 break;
            default:
                break;


        }
    }

    /**
     * Sends a like toggle for a demand post, and only a success reply flips the local state.
     * isLiked "0" becomes "1" and likeCount goes from 5 to 6; any other value becomes "0" with the
     * count lowered by one. A non-success status shows the first resp_data message. Parsing errors
     * are caught and logged, and the adapter is refreshed after every reply.
     */
    private void callDemandLike(final int position) {
        LikeReqBean likeReqBean = new LikeReqBean();
        likeReqBean.setAppKey("YOUR_APP_KEY");
        likeReqBean.setAppVersion("1.0");
        likeReqBean.setApiCode("demand_post_likes_1_0");
        LikeReqBean likeReq = new LikeReqBean();
        likeReq.setDemandPostId(homeCuisinesBeansList.get(position).getPostId());
        likeReq.setPostedUserId(homeCuisinesBeansList.get(position).getUserId());
        likeReq.setLikedUserId(sharedPreferences.getString("userId", ""));
        likeReqBean.setPost_data(likeReq);

        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).HomeLikeAPI(likeReqBean);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {


                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {

                            if(homeCuisinesBeansList.get(position).getIsLiked().equals("0"))
                            {
                                homeCuisinesBeansList.get(position).setIsLiked("1");
                                homeCuisinesBeansList.get(position).setLikeCount(""+(Integer.parseInt(homeCuisinesBeansList.get(position).getLikeCount())+1));

                            }
                            else
                            {
                                homeCuisinesBeansList.get(position).setIsLiked("0");
                                homeCuisinesBeansList.get(position).setLikeCount(""+(Integer.parseInt(homeCuisinesBeansList.get(position).getLikeCount())-1));

                            }


                        }
                        else
                        {
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {

                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
                homeCuisinesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Same toggle flow as callDemandLike for a cuisine post: the API code and post id field
     * differ, and the local count changes only after a success reply.
     */
    private void callCuisineLike(final int position) {
        LikeReqBean likeReqBean = new LikeReqBean();
        likeReqBean.setAppKey("YOUR_APP_KEY");
        likeReqBean.setAppVersion("1.0");
        likeReqBean.setApiCode("cuisine_post_likes_1_0");
        LikeReqBean likeReq = new LikeReqBean();
        likeReq.setCuisinePostId(homeCuisinesBeansList.get(position).getPostId());
        likeReq.setPostedUserId(homeCuisinesBeansList.get(position).getUserId());
        likeReq.setLikedUserId(sharedPreferences.getString("userId", ""));
        likeReqBean.setPost_data(likeReq);

        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).HomeLikeAPI(likeReqBean);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {


                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {

                            if(homeCuisinesBeansList.get(position).getIsLiked().equals("0"))
                            {
                                homeCuisinesBeansList.get(position).setIsLiked("1");
                                homeCuisinesBeansList.get(position).setLikeCount(""+(Integer.parseInt(homeCuisinesBeansList.get(position).getLikeCount())+1));

                            }
                            else
                            {
                                homeCuisinesBeansList.get(position).setIsLiked("0");
                                homeCuisinesBeansList.get(position).setLikeCount(""+(Integer.parseInt(homeCuisinesBeansList.get(position).getLikeCount())-1));

                            }

                        }
                        else
                        {
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {

                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
                homeCuisinesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    /**
     * Same toggle flow as callDemandLike for a recipe post, with the recipe API code and recipe
     * post id field.
     */
    private void callRecipeLike(final int position) {
       LikeReqBean likeReqBean = new LikeReqBean();
        likeReqBean.setAppKey("YOUR_APP_KEY");
        likeReqBean.setAppVersion("1.0");
        likeReqBean.setApiCode("recipe_post_likes_1_0");
        LikeReqBean likeReq = new LikeReqBean();
        likeReq.setRecipePostId(homeCuisinesBeansList.get(position).getPostId());
        likeReq.setPostedUserId(homeCuisinesBeansList.get(position).getUserId());
        likeReq.setLikedUserId(sharedPreferences.getString("userId", ""));
        likeReqBean.setPost_data(likeReq);
        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).HomeLikeAPI(likeReqBean);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {


                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                            if(homeCuisinesBeansList.get(position).getIsLiked().equals("0"))
                            {
                                homeCuisinesBeansList.get(position).setIsLiked("1");
                                homeCuisinesBeansList.get(position).setLikeCount(""+(Integer.parseInt(homeCuisinesBeansList.get(position).getLikeCount())+1));

                            }
                            else
                            {
                                homeCuisinesBeansList.get(position).setIsLiked("0");
                                homeCuisinesBeansList.get(position).setLikeCount(""+(Integer.parseInt(homeCuisinesBeansList.get(position).getLikeCount())-1));

                            }


                        }
                        else
                        {
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {

                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
                homeCuisinesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });

    }
    /**
     * Acts only when a view in the activity has focus, because the window token is taken from that
     * view.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {

        // Releases every video still marked as playing before the view hierarchy goes away. The
        // playing flags themselves are left unchanged.
        for(int i=0; i< homeCuisinesBeansList.size();i++){
            if (homeCuisinesBeansList.get(i).getIsplaying()!=null && homeCuisinesBeansList.get(i).getIsplaying().equals("Y")){

                homeCuisinesAdapter.releaseCurrentVideo(i);


            }

        }
        super.onDestroyView();
    }

    /**
     * Offers servings from 1 up to totalServing in a bottom sheet and orders the chosen number. A
     * null or blank totalServing counts as 0.
     */
    private void choosePortion(final String postId, final String userId, final String totalServing) {
        int portionCount;
        if(totalServing!=null && !totalServing.trim().equals("")){
            portionCount =Integer.parseInt(totalServing);
        }else{
            portionCount=0;
        }
        // With no portion there is nothing to pick, and the picker's maximum would be -1.
        if (portionCount < 1) return;

        final BottomSheetDialog servingDialog = new BottomSheetDialog(rootContext);
        // The title feature must be requested before setContentView; requesting it afterwards is
        // rejected by the window.
        servingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        servingDialog.setContentView(R.layout.serving_choose_dialog);
        // A transparent background, so only the dialog layout itself is drawn.
        servingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView serving_done = servingDialog.findViewById(R.id.serving_done);
        final NumberPicker numberPicker = servingDialog.findViewById(R.id.serving_numberPicker);
        // The picker's values are the indexes 0 to n-1 and its displayed labels are "1" to "n".
        // For totalServing 4 the labels are 1, 2, 3 and 4, and picking index 2 orders "3".
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(portionCount - 1);

        String serve = "";
        for(int i=0;i<portionCount;i++){
            if(i==0){
                serve = (i+1)+"";
            }
            else {
                serve += ","+(i+1);
            }
        }
        final String[] serveArr = serve.split(",");
        numberPicker.setDisplayedValues( serveArr );
        // Blocking focus on the picker's children keeps its text from being edited with the
        // keyboard, so only scrolling changes the value.
        numberPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        serving_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label, not the index, is sent as the serving quantity.
                final String  servingQty = serveArr[numberPicker.getValue()];
                callOrderAPI(postId,userId,servingQty);
                servingDialog.dismiss();
            }
        });
        servingDialog.show();

    }

    /**
     * Places an order for servingQty portions of a cuisine post on behalf of the stored user. An
     * indeterminate progress dialog is shown, and both callbacks dismiss it before anything else.
     */
    private void callOrderAPI(String postId, String userId, String servingQty) {

        OrderReqBean reqBean = new OrderReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("cuisine_post_order_1_0");
        OrderReqBean orderbean = new OrderReqBean();
        orderbean.setCuisinePostId(postId);
        orderbean.setOrderedUserId(sharedPreferences.getString("userId",""));
        orderbean.setPostedUserId(userId);
        orderbean.setServingQty(servingQty);
        reqBean.setPost_data(orderbean);
        final ProgressDialog progressDialog = SingleTon.createProgressDialog(rootContext);
        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).CuisineOrderAPI(reqBean);
        progressDialog.setIndeterminate(true);
        progressDialog.show();


        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {


                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                            // Success only shows a toast. The feed list is not changed by an
                            // order.
                            SingleTon.craeteToast(rootContext,"Order successfully placed..!");

                        }
                        else
                        {
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });

    }


    /**
     * Shares a post as plain text plus the logo image. The text is a fixed app name line, the
     * description and the media link, and the title goes in the subject.
     */
    public void shareItem(String imageUrl, String title,String desc) {
        Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.share_logo);
        // Each share inserts the logo bitmap into the media store as a new image and attaches its
        // content URI if it was written. This relies on the storage permissions requested in
        // `onCreateView`.
        String path = MediaStore.Images.Media.insertImage(
                rootActivity.getContentResolver(),
                bm, "title", null);
        Intent i = new Intent(Intent.ACTION_SEND);
        // A new task flag is set on the share intent, and the read grant lets the receiving app
        // open the attached media store URI.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (path != null) i.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        i.setType("image/png");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.putExtra(Intent.EXTRA_TEXT,"Cloud Chefs"+"\n"+desc+"\n"+imageUrl);
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        startActivity(Intent.createChooser(i, "Cloud Chefs"));
    }

    /**
     * Refreshes the drawer header and both badges from preferences every time the screen resumes,
     * so changes made in the profile, message or notification screens appear on return. The rules
     * are the same as in onCreateView, including reuse of the static Picasso instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        sharedPreferences = rootActivity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        if (sharedPreferences.getString("userImage","null").equals("null")){
            headImage.setBackground(rootActivity.getResources().getDrawable(R.drawable.default_item_image_small));
            headName.setText("Cloud Chefs");
            headEdit.setEnabled(false);
        }
        else {
            headName.setText(sharedPreferences.getString("firstName", ""));
            headEdit.setEnabled(true);
            OkHttpClient client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Picasso.Builder builder = new Picasso.Builder(getActivity());
            builder.downloader(new OkHttp3Downloader(client));
            if (picasso == null) picasso = builder.build();
            picasso
                    .load(sharedPreferences.getString("userImage", ""))
                    .error(R.drawable.default_item_image_small)
                    .into(headImage);
        }

        if (sharedPreferences.getString("notification_badges","").equals("Y")){
            bar_noti_badge.setVisibility(View.VISIBLE);
            Integer notificationCount = SingleTon.getNotificationCount(rootActivity,rootContext);
            bar_noti_badge.setText(notificationCount+"");
        }
        else {
            bar_noti_badge.setVisibility(View.GONE);
        }

        if (sharedPreferences.getString("message_badges","").equals("Y")){
            bar_message_badge.setVisibility(View.VISIBLE);
            Integer messageCount = SingleTon.getMessageCount(rootActivity,rootContext);
            bar_message_badge.setText(messageCount+"");
        }
        else {
            bar_message_badge.setVisibility(View.GONE);
        }


    }


}
