/*
 * Lets the user pick search filters and hands them back to the calling screen as a JSON string in
 * the "search" extra. On create it reads any earlier JSON from that same extra and restores the
 * proximity, pincode, coordinates and post types from it. It then starts three requests whose
 * callbacks fill the category, cuisine and occasion lists and mark the ids saved in the filter
 * strings as selected. Taps on list items arrive through onTransferPositon and flip an item's Y/N
 * flag. Apply joins the selections and writes the same keys that onCreate reads, so passing a
 * result back in restores the screen; back returns RESULT_CANCELED.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.Gson;
import com.bratavex.app.adapter.SearchCategoryAdapter;
import com.bratavex.app.adapter.SearchCuisineAdapter;
import com.bratavex.app.adapter.SearchOccasionAdapter;
import com.bratavex.app.adapter.SearchPopularAdapter;
import com.bratavex.app.bean.CatTypeResBean;
import com.bratavex.app.bean.DishTypeResBean;
import com.bratavex.app.bean.OccasionResBean;
import com.bratavex.app.bean.SearchDataBean;
import com.bratavex.app.bean.SearchReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the click listener for the back, apply and three post-type views. It is also the
 * TransferPosition callback for all four adapters, which tell them apart by the number each was
 * built with.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener, TransferPosition {

    LinearLayout back,apply,pincode_ll;
    EditText pincode;
    CardView cuisinecv, recipecv, cookingcv;
    ImageView cuisineIv, recipeIv, cookingIv;
    LabeledSwitch locSwitch;
    Context rootContext;
    Activity rootActivity;
    IndicatorSeekBar seekBar;
    /**
     * Handed to every adapter so that item taps come back to onTransferPositon on this activity.
     */
    TransferPosition transferPosition=this;
    SkeletonScreen categorySkeleton,occasionSkeleton,popularSkeleton,cuisineSkeleton;
    RecyclerView category,popular,cuisine,occasion;
    SearchCategoryAdapter searchCategoryAdapter;
    SearchPopularAdapter searchPopularAdapter;
    SearchCuisineAdapter searchCuisineAdapter;
    SearchOccasionAdapter searchOccasionAdapter;

    /**
     * Each grid is built with two rows that scroll horizontally.
     */
    StaggeredGridLayoutManager categoryLayoutManager,popularLayoutManager,cuisineLayoutManager,occasionLayoutManager;
    /**
     * Post-type tokens with their single quotes included, such as "'recipe'", kept in the order
     * they were added; apply joins them with commas into filter_posttype.
     */
    List<String> filterTypes;
    /**
     * Each list is the one its adapter was given, and it is changed in place. That way
     * notifyDataSetChanged shows new items and flipped Y/N flags without passing the list again.
     */
    List<SearchDataBean> categoryList,popularList,cuisineList,occasionList;

    /**
     * An empty lattitude or longitude means no location is known. The geocoder, the incoming JSON
     * and the location switch set them. The filter strings hold comma-separated ids from the
     * incoming JSON, used once the lists load.
     */
    String lattitude="",longitude="",filterCuisine="",filterDishCategory="",filterOccasion="",filtertype="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        rootContext = SearchActivity.this;
        rootActivity = SearchActivity.this;
        SingleTon.setNotificationBar(SearchActivity.this, SearchActivity.this);

        //Get ids
        back = findViewById(R.id.search_back);
        apply = findViewById(R.id.search_apply);
        // Created before the intent is parsed, because the parse adds restored post types to this
        // list.
        filterTypes=new ArrayList<>();

        //Set Click
        back.setOnClickListener(this);
        apply.setOnClickListener(this);


        cuisinecv = findViewById(R.id.search_type_cusine_ll);
        recipecv = findViewById(R.id.search_type_recipe_ll);
        cookingcv = findViewById(R.id.search_type_cooking_ll);

        cuisineIv = findViewById(R.id.search_type_cusine);
        recipeIv = findViewById(R.id.search_type_recipe);
        cookingIv = findViewById(R.id.search_type_cooking);

        //Set Click
        cuisinecv.setOnClickListener(this);
        recipecv.setOnClickListener(this);
        cookingcv.setOnClickListener(this);

        locSwitch=findViewById(R.id.search_switch);
        pincode_ll=findViewById(R.id.search_pincode_ll);
        pincode=findViewById(R.id.search_pincode);

        seekBar=findViewById(R.id.search_seekbar);

        // Turning the switch on empties and hides the pincode row and clears the coordinates; its
        // setText("") also runs the text watcher, which clears them again. Turning it off shows
        // the row again, but the coordinates stay empty until a code of five or more characters is
        // typed.
        locSwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if(isOn){
                    pincode.setEnabled(false);
                    pincode.setClickable(false);
                    pincode.setText("");
                    lattitude="";
                    longitude="";
                    pincode_ll.setVisibility(View.GONE);
                }else{
                    pincode.setEnabled(true);
                    pincode_ll.setVisibility(View.VISIBLE);
                }

            }
        });

        pincode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only text of five or more characters is looked up, off the main thread, and a
                // result is used only while the text is still the one looked up. Any change clears
                // the coordinates first, so neither a partial code nor a failed lookup (IOException
                // or no result) keeps an old location.
                if(pincode.getText().toString().length()>4){
                    // The text is copied into strAddress once, so the background lookup and the
                    // later staleness check compare against the same value.
                    final Geocoder coder = new Geocoder(SearchActivity.this);
                    final String strAddress = pincode.getText().toString();
                    lattitude="";
                    longitude="";
                    // getFromLocationName blocks, so each lookup runs on its own new thread.
                    // Typing "560001" one character at a time starts lookups for "56000" and for
                    // "560001"; only the one whose text still matches the field gets applied.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final List<Address> addresses = coder.getFromLocationName(strAddress, 1);
                                // The result is applied on the UI thread because it reads the
                                // EditText and writes the coordinate fields, which the UI thread
                                // also uses.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!strAddress.equals(pincode.getText().toString())) {
                                            return;
                                        }
                                        // With no address found, a toast and a field error are
                                        // shown, and the coordinates keep the empty values set
                                        // before the thread started.
                                        if ((addresses == null || addresses.isEmpty())) {
                                            SingleTon.craeteToast(rootContext,"Unable to geocode zipcode");
                                            pincode.setError("Unable to geocode zipcode");
                                        }else {
                                            // maxResults was 1, so only the first address is used.
                                            // Its doubles are stored as strings by concatenation,
                                            // e.g. 12.5 becomes "12.5".
                                            Address location = addresses.get(0);
                                            lattitude = location.getLatitude()+"";
                                            longitude = location.getLongitude()+"";

                                        }
                                    }
                                });
                            }catch (IOException e) {
                                // A failed lookup shows no message; the coordinates stay empty as
                                // cleared before the thread began.
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }else{
                    lattitude="";
                    longitude="";
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        //IDs
        category=findViewById(R.id.search_category_recycler_view);
        popular=findViewById(R.id.search_popular_recycler_view);
        cuisine=findViewById(R.id.search_cuisine_recycler_view);
        occasion=findViewById(R.id.search_occasion_recycler_view);

        //Layout managers
        categoryLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        popularLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        cuisineLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        occasionLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);

        //Lists
        categoryList=new ArrayList<>();
        cuisineList=new ArrayList<>();
        occasionList=new ArrayList<>();
        popularList=new ArrayList<>();


        //Adapters
        searchCategoryAdapter=new SearchCategoryAdapter(this,categoryList,transferPosition,10);
        searchPopularAdapter=new SearchPopularAdapter(this,popularList,transferPosition,11);
        searchCuisineAdapter=new SearchCuisineAdapter(this,cuisineList,transferPosition,12);
        searchOccasionAdapter=new SearchOccasionAdapter(this,occasionList,transferPosition,13);

        category.setLayoutManager(categoryLayoutManager);
        category.setAdapter(searchCategoryAdapter);

        popular.setLayoutManager(popularLayoutManager);
        popular.setAdapter(searchPopularAdapter);

        cuisine.setLayoutManager(cuisineLayoutManager);
        cuisine.setAdapter(searchCuisineAdapter);

        occasion.setLayoutManager(occasionLayoutManager);
        occasion.setAdapter(searchOccasionAdapter);

        //Loader
        categorySkeleton = Skeleton.bind(category)
                .adapter(searchCategoryAdapter)
                .load(R.layout.skeleton_search_item)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        // Each skeleton shows seven shimmering placeholder rows from skeleton_search_item over its
        // list until hide() is called. The category, occasion and cuisine skeletons are hidden by
        // their request callbacks, on success or failure.
        occasionSkeleton = Skeleton.bind(occasion)
                .adapter(searchOccasionAdapter)
                .load(R.layout.skeleton_search_item)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        popularSkeleton = Skeleton.bind(popular)
                .adapter(searchPopularAdapter)
                .load(R.layout.skeleton_search_item)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        cuisineSkeleton = Skeleton.bind(cuisine)
                .adapter(searchCuisineAdapter)
                .load(R.layout.skeleton_search_item)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        // No request here fills popularList, so its skeleton is hidden by a 3000 ms timer posted
        // on the category view rather than by a callback.
        category.postDelayed(new Runnable() {
            @Override
            public void run() {

                popularSkeleton.hide();
            }
        }, 3000);
        
        //Get intent data
        if(getIntent().getExtras()!=null){
            // The value is expected to be JSON in the form the apply branch of onClick writes.
            // optString returns "" for any missing key, so an absent filter leaves its field
            // empty.
            String recData = getIntent().getStringExtra("search");
            Log.v("enter json", recData);
            try {
                JSONObject jsonObject=new JSONObject(recData);
                filterCuisine=jsonObject.optString("filter_cuisine");
                filterDishCategory=jsonObject.optString("filter_dish_category");
                filterOccasion=jsonObject.optString("filter_occasion");
                String filterProximity=jsonObject.optString("filter_proximity");
                // Proximity is restored only when it is not blank, and it is parsed as a whole
                // number: "25" sets the seek bar to 25.
                if(filterProximity!=null && !filterProximity.trim().equals("")){
                    seekBar.setProgress(Integer.parseInt(filterProximity));
                }
                pincode.setText(jsonObject.optString("filter_pincode"));

                // This must follow the pincode setText above. That call runs the text watcher,
                // which clears the coordinates (and starts a lookup of the same code), and these
                // saved values then overwrite what it cleared.
                lattitude=jsonObject.optString("filter_latitude");
                longitude=jsonObject.optString("filter_longitude");
                // For example, "'cuisine','demand'" splits into two tokens, and each token
                // highlights its card. Every token is added to filterTypes even when no case
                // matches it, so unknown tokens are still returned on apply.
                filtertype=jsonObject.optString("filter_posttype");
                if(!filtertype.equals("")){
                    for(String pt:filtertype.split(",")){
                        filterTypes.add(pt);
                        switch (pt){
                            // The case labels include the single quotes so that they match the
                            // tokens onClick adds.
                            case "'cuisine'":
                                cuisinecv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.selectedColor));
                                cuisineIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_cuisine_active));

                                break;
                            case "'recipe'":
                                recipecv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.selectedColor));
                                recipeIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_recipe_active));

                                break;
                            case "'demand'":
                                cookingcv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.selectedColor));
                                cookingIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_cooking_active));

                                break;
                        }
                    }
                }


            } catch (JSONException e) {
                // Parsing stops at the first error, so values read before it are kept and the rest
                // stay at their defaults.
                e.printStackTrace();
            }

        }

        //API Call
        callDishTypeListAPI();
        callCategoryTypeListAPI();
        callOccasionListAPI();

    }

    private void callOccasionListAPI() {
        // The outer bean carries the app key, version and api code. A second bean holding an empty
        // keyword goes in as its post_data.
        SearchReqBean searchReqBean=new SearchReqBean();
        searchReqBean.setAppKey("YOUR_APP_KEY");
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("occasion_search_1_0");
        SearchReqBean postData=new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        // A new client and API proxy are built for each request; the three request methods differ
        // only in api code, call and the list they fill.
        RetrofitClient retrofitClient = new RetrofitClient();
        Retrofit retrofit = retrofitClient.getClient();
        API api = retrofit.create(API.class);
        Call<OccasionResBean> occasionCall = api.searchOccasionList(searchReqBean);
        occasionCall.enqueue(new Callback<OccasionResBean>() {
            @Override
            public void onResponse(Call<OccasionResBean> call, Response<OccasionResBean> response) {
                // The occasion list is bound to occasionSkeleton. The placeholder is hidden before
                // the success check, so it also goes away on error responses.
                occasionSkeleton.hide();
                Log.v("res", "" + response.body());
                if (response.isSuccessful()) {
                    OccasionResBean occasionResBean = response.body();
                    Log.v("O/P", new Gson().toJson(occasionResBean));
                    // Each returned entry becomes an unselected ("N") SearchDataBean holding its
                    // id and name, appended after any items already in the list.
                    for(OccasionResBean data:occasionResBean.getResult().getResp_data()){
                        occasionList.add(new SearchDataBean(data.getOccasionId(),data.getOccasionName(),"N"));
                    }

                    // For example, filterOccasion "2,5" marks the items with ids "2" and "5" as
                    // "Y". Ids are compared as exact strings after a plain comma split, so " 5"
                    // would not match. Saved ids missing from the response are dropped, because
                    // apply rebuilds the string from the list.
                    if(filterOccasion!=null && !filterOccasion.trim().equals("")){
                        List<String> occasionId=Arrays.asList(filterOccasion.split(","));
                        for(int i=0;i<occasionList.size();i++) {
                            SearchDataBean searchDataBean=occasionList.get(i);
                            for (int j = 0; j < occasionId.size(); j++) {
                                if (searchDataBean.getId().equals(occasionId.get(j))) {
                                    occasionList.get(i).setIsSelectedYN("Y");
                                }
                            }
                        }
                    }

                    // One refresh after all items are added and marked redraws the list with its
                    // selections.
                    searchOccasionAdapter.notifyDataSetChanged();
                } else {
                    SingleTon.craeteToast(rootContext, "Response Error..!");
                }

            }

            @Override
            public void onFailure(Call<OccasionResBean> call, Throwable t) {
                occasionSkeleton.hide();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    private void callCategoryTypeListAPI() {
        SearchReqBean searchReqBean=new SearchReqBean();
        searchReqBean.setAppKey("YOUR_APP_KEY");
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("category_type_search_1_0");
        SearchReqBean postData=new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient retrofitClient = new RetrofitClient();
        Retrofit retrofit = retrofitClient.getClient();
        API api = retrofit.create(API.class);
        Call<CatTypeResBean> catTypeCall = api.searchCatTypeList(searchReqBean);
        catTypeCall.enqueue(new Callback<CatTypeResBean>() {
            @Override
            public void onResponse(Call<CatTypeResBean> call, Response<CatTypeResBean> response) {
                // This request fills the cuisine list, so it hides cuisineSkeleton, before the
                // success check as in the other callbacks.
                cuisineSkeleton.hide();
                Log.v("res", "" + response.body());
                if (response.isSuccessful()) {
                    CatTypeResBean catTypeResBean = response.body();
                    Log.v("O/P", new Gson().toJson(catTypeResBean));
                    // The category-type response is the source of the cuisine list, so
                    // filterCuisine ids are matched against getCatTypeId values.
                    for(CatTypeResBean data:catTypeResBean.getResult().getResp_data()){
                        cuisineList.add(new SearchDataBean(data.getCatTypeId(),data.getCatTypeName(),"N"));
                    }
                    // Same matching as for occasions: each listed id sets the equal item's flag to
                    // "Y".
                    if(filterCuisine!=null && !filterCuisine.trim().equals("")){
                        List<String> cuisineId=Arrays.asList(filterCuisine.split(","));
                        for(int i=0;i<cuisineList.size();i++) {
                            SearchDataBean searchDataBean=cuisineList.get(i);
                            for (int j = 0; j < cuisineId.size(); j++) {
                                if (searchDataBean.getId().equals(cuisineId.get(j))) {
                                    cuisineList.get(i).setIsSelectedYN("Y");
                                }
                            }
                        }
                    }
                    searchCuisineAdapter.notifyDataSetChanged();
                } else {
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<CatTypeResBean> call, Throwable t) {
                cuisineSkeleton.hide();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    private void callDishTypeListAPI() {
        SearchReqBean searchReqBean=new SearchReqBean();
        searchReqBean.setAppKey("YOUR_APP_KEY");
        searchReqBean.setAppVersion("1.0");
        searchReqBean.setApiCode("dish_search_1_0");
        SearchReqBean postData=new SearchReqBean();
        postData.setKeyword("");
        searchReqBean.setPost_data(postData);

        RetrofitClient retrofitClient = new RetrofitClient();
        Retrofit retrofit = retrofitClient.getClient();
        API api = retrofit.create(API.class);
        Call<DishTypeResBean> dishTypeCall = api.searchDishTypeList(searchReqBean);
        dishTypeCall.enqueue(new Callback<DishTypeResBean>() {
            @Override
            public void onResponse(Call<DishTypeResBean> call, Response<DishTypeResBean> response) {
                // This request fills the category list, which is bound to categorySkeleton.
                categorySkeleton.hide();
                Log.v("res", "" + response.body());
                if (response.isSuccessful()) {
                    DishTypeResBean dishTypeResBean = response.body();
                    Log.v("O/P", new Gson().toJson(dishTypeResBean));
                    // Dish entries go into categoryList, and their ids are matched against
                    // filterDishCategory.
                    for(DishTypeResBean data:dishTypeResBean.getResult().getResp_data()){
                        categoryList.add(new SearchDataBean(data.getDishId(),data.getDishName(),"N"));
                    }
                    if(filterDishCategory!=null && !filterDishCategory.trim().equals("")){
                        List<String> dishCategoryId=Arrays.asList(filterDishCategory.split(","));
                        for(int i=0;i<categoryList.size();i++) {
                            SearchDataBean searchDataBean=categoryList.get(i);
                            for (int j = 0; j < dishCategoryId.size(); j++) {
                                if (searchDataBean.getId().equals(dishCategoryId.get(j))) {
                                    categoryList.get(i).setIsSelectedYN("Y");
                                }
                            }
                        }
                    }
                    searchCategoryAdapter.notifyDataSetChanged();
                } else {
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }

            }

            @Override
            public void onFailure(Call<DishTypeResBean> call, Throwable t) {
                categorySkeleton.hide();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Gives the same result as the back view in onClick: cancelled, with no "search" extra.
        setResult(RESULT_CANCELED, new Intent()); //Cancel due to back pressed
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }



    @Override
    public void onClick(View v) {
        // Dispatches on the view id across back, apply and the three post-type cards.
        switch (v.getId()) {
            case R.id.search_back:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.search_apply:
                // Writes the same keys that onCreate reads, so the caller can send this string
                // back in to restore the screen.
                JSONObject jsonObject=new JSONObject();
                try {

                    // Selected ids are joined in list order, e.g. ids "3" and then "8" give "3,8";
                    // with nothing selected the value is "". Category and occasion are built the
                    // same way below.
                    String selectedCuisine="";
                    for(SearchDataBean cuisine:cuisineList){
                        if(cuisine.getIsSelectedYN().equals("Y")){
                            if(selectedCuisine.equals(""))
                                selectedCuisine=cuisine.getId();
                            else
                                selectedCuisine+=","+cuisine.getId();
                        }
                    }
                    jsonObject.put("filter_cuisine",selectedCuisine);


                    String selectedCategory="";
                    for(SearchDataBean category:categoryList){
                        if(category.getIsSelectedYN().equals("Y")){
                            if(selectedCategory.equals(""))
                                selectedCategory=category.getId();
                            else
                                selectedCategory+=","+category.getId();
                        }
                    }
                    jsonObject.put("filter_dish_category",selectedCategory);


                    String selectedOcassion="";
                    for(SearchDataBean ocassion:occasionList){
                        if(ocassion.getIsSelectedYN().equals("Y")){
                            if(selectedOcassion.equals(""))
                                selectedOcassion=ocassion.getId();
                            else
                                selectedOcassion+=","+ocassion.getId();
                        }
                    }
                    jsonObject.put("filter_occasion",selectedOcassion);


                    // The seek bar value is stored as text, e.g. 10 becomes "10", which is what
                    // onCreate parses back.
                    jsonObject.put("filter_proximity",""+seekBar.getProgress());
                    // Both branches write the current coordinate fields. These can hold a geocoder
                    // result, values restored from the incoming JSON, or empty strings.
                    if(pincode.getText().toString().length()>0) {
                        jsonObject.put("filter_pincode", pincode.getText().toString());
                        jsonObject.put("filter_latitude", lattitude);
                        jsonObject.put("filter_longitude", longitude);
                    }else{
                        jsonObject.put("filter_pincode", "");
                        jsonObject.put("filter_latitude", lattitude);
                        jsonObject.put("filter_longitude", longitude);
                    }

                    // Post types are joined in the order they were added, e.g.
                    // "'recipe','cuisine'".
                    String selectedFilter="";
                    for(String filter:filterTypes){
                        if(selectedFilter.equals(""))
                            selectedFilter=filter;
                        else
                            selectedFilter+=","+filter;
                    }
                    jsonObject.put("filter_posttype",selectedFilter);
                }catch (JSONException e){
                    // If a put fails, the result is still returned, holding only the keys written
                    // before the failure.
                    e.printStackTrace();
                }

                Intent intent =new Intent();
                intent.putExtra("search", jsonObject.toString());
                // The filters go back with RESULT_OK under the same "search" key used for input.
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.search_type_cusine_ll:
                // Tapping a post-type card toggles its token. If the token is present, it is
                // removed and the card is shown as unselected. If absent, the token is added and
                // the card is highlighted. The recipe and cooking cards follow the same steps.
                boolean isCuisineExist=false;
                for (int index = 0; index < filterTypes.size(); index++) {
                    if (filterTypes.get(index).trim().equals("'cuisine'")) {
                        filterTypes.remove(index);
                        isCuisineExist=true;
                    }
                }
                if(!isCuisineExist){
                    cuisinecv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.selectedColor));
                    cuisineIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_cuisine_active));
                    filterTypes.add("'cuisine'");

                }else{
                    cuisinecv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.unselectedColor));
                    cuisineIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_cuisine_inactive));

                }
                break;
            case R.id.search_type_recipe_ll:
                boolean isRecipeExist=false;
                for (int index = 0; index < filterTypes.size(); index++) {
                    if (filterTypes.get(index).trim().equals("'recipe'")) {
                        filterTypes.remove(index);
                        isRecipeExist=true;
                    }
                }
                if(!isRecipeExist){
                    recipecv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.selectedColor));
                    recipeIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_recipe_active));

                    filterTypes.add("'recipe'");
                }else{
                    recipecv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.unselectedColor));
                    recipeIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_recipe_inactive));
                }
                break;
            // The cooking card uses the token "'demand'", the same one the intent parse highlights
            // this card for.
            case R.id.search_type_cooking_ll:
                boolean isCookingExist=false;
                for (int index = 0; index < filterTypes.size(); index++) {
                    if (filterTypes.get(index).trim().equals("'demand'")) {
                        filterTypes.remove(index);
                        isCookingExist=true;
                    }
                }

                if(!isCookingExist){
                    cookingcv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.selectedColor));
                    cookingIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_cooking_active));
                    filterTypes.add("'demand'");
                }else{
                    cookingcv.setCardBackgroundColor(SearchActivity.this.getResources().getColor(R.color.unselectedColor));
                    cookingIv.setBackground(SearchActivity.this.getResources().getDrawable(R.drawable.post_cooking_inactive));
                }
                break;
        }


    }

    @Override
    public void onTransferPositon(int transferToId, int position) {

        //transferToId is the id the adapter was created with; toggles the tapped item
        switch (transferToId){
            case 10:
                // position indexes straight into the list. A second tap flips the flag back, and
                // apply reads these flags.
                if(categoryList.get(position).getIsSelectedYN().equals("Y")){
                    categoryList.get(position).setIsSelectedYN("N");
                }else{
                    categoryList.get(position).setIsSelectedYN("Y");
                }
                searchCategoryAdapter.notifyDataSetChanged();
                break;
            // Taps on popular items change nothing.
            case 11:

                break;
            case 12:
                if(cuisineList.get(position).getIsSelectedYN().equals("Y")){
                    cuisineList.get(position).setIsSelectedYN("N");
                }else{
                    cuisineList.get(position).setIsSelectedYN("Y");
                }
                searchCuisineAdapter.notifyDataSetChanged();
                break;
            case 13:
                if(occasionList.get(position).getIsSelectedYN().equals("Y")){
                    occasionList.get(position).setIsSelectedYN("N");
                }else{
                    occasionList.get(position).setIsSelectedYN("Y");
                }
                searchOccasionAdapter.notifyDataSetChanged();
                break;
        }

    }
}
