/*
 * Lists one author's recipe posts inside a profile screen. onCreateView builds the list under a
 * shimmer placeholder, then apiCall posts a request naming the author (the second argument) and
 * the viewer (userId from shared_pref). The async callback fills profileDetailBeanList, which the
 * adapter reads. The adapter reports taps through onTransferPositon, which opens, likes or shares
 * the item at that position in the same list. onAttach must run before onCreateView, because the
 * context and preferences come from it.
 */
package com.bratavex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.google.gson.JsonElement;
import com.bratavex.app.R;
import com.bratavex.app.ReceipeDetailActivity;
import com.bratavex.app.adapter.ProfileReceipeAdapter;
import com.bratavex.app.bean.LikeReqBean;
import com.bratavex.app.bean.ProfileCuisineResBean;
import com.bratavex.app.bean.ProfileReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own TransferPosition, so the adapter calls back into it with a type code and a list
 * position.
 */
public class AuthorProfileRecipeFragment extends Fragment implements TransferPosition {

    /**
     * Bundle keys for the two factory arguments; only the second is read, as the author id in
     * onCreateView.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2"; 

    private String mParam1;
    private String mParam2;

    LinearLayout emptyll;
    View layoutView;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    ProfileReceipeAdapter profileReceipeAdapter;
    SkeletonScreen skeletonScreen;
    SharedPreferences sharedPreferences;
    /**
     * A single list instance shared with the adapter and filled in place by the API callback, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    List<ProfileCuisineResBean> profileDetailBeanList;
    Context rootContext;

     TransferPosition transferPosition=this; 
    Activity rootActivity;

    String authorId=null;

    public AuthorProfileRecipeFragment() {
     
    }

   
    /**
     * Stores both strings in the arguments Bundle so they survive recreation of the fragment;
     * onCreate reads them back.
     */
    public static AuthorProfileRecipeFragment newInstance(String param1, String param2) {
        AuthorProfileRecipeFragment fragment = new AuthorProfileRecipeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument constructor is used on its own, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         layoutView = inflater.inflate(R.layout.fragment_author_profile_recipe, container, false);

         // The author whose recipes are listed comes from param2 and is passed unchanged to
         // apiCall.
         authorId=mParam2;

        //recyclerview
        recyclerView = layoutView.findViewById(R.id.profile_receipe_rv);

        //initiate empty linearlayout
        emptyll = layoutView.findViewById(R.id.profile_empty_ll);
        // Stays hidden until a response or failure shows that there are no items.
        emptyll.setVisibility(View.GONE);

        // rootContext is assigned in onAttach, which always runs before onCreateView, so it is
        // non-null here.
        sharedPreferences = rootContext.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        linearLayoutManager=new LinearLayoutManager(rootContext);
       profileDetailBeanList = new ArrayList<ProfileCuisineResBean>();
        // The adapter holds the same list reference, with this fragment as its callback and 10 as
        // its last argument.
        profileReceipeAdapter = new ProfileReceipeAdapter(rootContext, profileDetailBeanList, transferPosition, 10);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(profileReceipeAdapter);

        // Covers the list with seven shimmering placeholder rows from skeleton_home_cuisine until
        // a callback calls hide, which puts the real adapter back.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(profileReceipeAdapter)
                .load(R.layout.skeleton_home_cuisine)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        // The fetch starts only after the adapter and skeleton exist, because the callbacks use
        // both.
        apiCall(authorId); 

    
        return  layoutView; 
    }

    //api
    private void apiCall(final String userId){
          // The outer envelope carries the app key, the version and an api code naming the
          // endpoint; the real parameters go in a nested bean of the same type.
          ProfileReqBean profileReqBean=new ProfileReqBean();
        profileReqBean.setAppKey("YOUR_APP_KEY");
        profileReqBean.setAppVersion("1.0");
        profileReqBean.setApiCode("myprofile_cuisine_post_view_1_0");

        ProfileReqBean postData=new ProfileReqBean();
        postData.setUserId(userId);
        // Category "2" with the name "Recipe" limits the results to recipes; senderId is the
        // viewing user, or "" if no userId is saved.
        postData.setPostCatId("2");
        postData.setSenderId(sharedPreferences.getString("userId", ""));
        postData.setPostCatName("Recipe");

        profileReqBean.setPost_data(postData);

        Log.v("I/P", new Gson().toJson(postData));
        RetrofitClient retrofitClient=new RetrofitClient();
        API api=retrofitClient.getClient().create(API.class);

        Call<ProfileCuisineResBean>  call=api.profileCuisineListAPI(profileReqBean);

        // Retrofit on Android delivers these callbacks on the main thread, so they can change
        // views directly.
        call.enqueue(new Callback<ProfileCuisineResBean>() {
            @Override
            public void onResponse(Call<ProfileCuisineResBean> call, Response<ProfileCuisineResBean> response) {
                // The skeleton is hidden on success and on failure, so the placeholders never stay
                // on screen.
                skeletonScreen.hide();
                if (response.isSuccessful()){
                    ProfileCuisineResBean resBean=response.body();
                    // Items are appended only when the trimmed apistatus is exactly "success"; any
                    // other status adds nothing, so a first load that returns "error" ends with
                    // the empty view shown.
                    if (resBean.getResult().getApistatus()!=null){
                        if (resBean.getResult().getApistatus().trim().equals("success")){
                            for (ProfileCuisineResBean resData:resBean.getResult().getResp_data()
                            ) {

                                profileDetailBeanList.add(resData);
                            }
                        }
                    }
                    //show list
                    if (profileDetailBeanList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyll.setVisibility(View.GONE);
                    }
                    //if data Empty
                    if (profileDetailBeanList.size() == 0) {
                        emptyll.setVisibility(View.VISIBLE);
                    }
                    profileReceipeAdapter.notifyDataSetChanged();

                }else {
                    // A non-2xx HTTP code adds nothing; the empty view appears only if the list
                    // still has no items.
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                    //if data Empty
                    if (profileDetailBeanList.size() == 0) {
                        emptyll.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<ProfileCuisineResBean> call, Throwable t) {
                // A network or conversion failure follows the same empty-state rule as an HTTP
                // error.
                skeletonScreen.hide();
                t.printStackTrace();
                //if data Empty
                if (profileDetailBeanList.size() == 0) {
                    emptyll.setVisibility(View.VISIBLE);
                }

                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
       
          // This runs right after enqueue, before any response arrives, so the list has not
          // changed yet at this point.
          profileReceipeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAttach(Context context) {
        this.rootContext=context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept for the content resolver that shareItem uses.
        this.rootActivity=activity;
        super.onAttach(activity);
    }

    @Override
    public void onTransferPositon(int type, int position) {
        // Type 10 opens the item, 11 toggles its like and 12 shares it; any other code is ignored.
        switch (type){
            case 10:  //recipe detail
                // The whole item goes to ReceipeDetailActivity as a JSON string under "data", with
                // request code 6, followed by a slide animation.
                startActivityForResult(new Intent(rootContext, ReceipeDetailActivity.class).putExtra("data", new Gson().toJson(profileDetailBeanList.get(position))), 6);

                getActivity().overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;
            case 11: //like
                callRecipeLike(position);
                break;
            case 12: //share
                shareItem(profileDetailBeanList.get(position).getMediaFile(), profileDetailBeanList.get(position).getFoodName(), profileDetailBeanList.get(position).getDesc());
                break;
        }
    }

    //share item to other app
    public void shareItem(String url, String name, String desc) {
        // The attached image is always the bundled share_logo, not the recipe's own media; the
        // recipe is reached through the url in the text.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);

        // Each share writes the bundled logo into MediaStore as a new image, and the text travels
        // with it. insertImage returns the new image's URI as a string, or null if it cannot write.
        String path = MediaStore.Images.Media.insertImage(rootActivity.getContentResolver(), icon, "title", null);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If insertImage fails, the intent still goes out with text only.
        if (path != null) share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));    //it have uri type

        share.setType("image/png");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The text is the app name, the description and the url, one per line; name becomes the
        // subject.
        share.putExtra(Intent.EXTRA_TEXT, "Cloud Chefs" + "\n" + desc + "\n" + url);
        share.putExtra(Intent.EXTRA_SUBJECT, name);
        startActivity(Intent.createChooser(share, "Cloud Chefs"));
    }

    //like
    private void callRecipeLike(final int position){
        // Uses the same envelope pattern as apiCall, with api code recipe_post_likes_1_0.
        LikeReqBean reqBean=new LikeReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("recipe_post_likes_1_0");

        LikeReqBean likeRequ=new LikeReqBean();
        // Identifies the post, its author and the viewer who is liking it.
        likeRequ.setRecipePostId(profileDetailBeanList.get(position).getRecipePostId());
        likeRequ.setPostedUserId(profileDetailBeanList.get(position).getUserId());
        likeRequ.setLikedUserId(sharedPreferences.getString("userId", ""));

        reqBean.setPost_data(likeRequ);
        RetrofitClient retrofitClient=new RetrofitClient();

        API api=retrofitClient.getClient().create(API.class);
        // The reply is read as a raw JsonElement and parsed with org.json below, not into a typed
        // bean.
        Call<JsonElement> call=api.HomeLikeAPI(reqBean);

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.v("res", ""+response.body());
                if (response.isSuccessful()){
                    try{
                        // A parse error, a missing key or a non-numeric likes count lands in the
                        // catch and leaves the item unchanged.
                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")){
                            //toggle like state and count
                            if (profileDetailBeanList.get(position).getIsLiked().equals("0")){
                                profileDetailBeanList.get(position).setIsLiked("1");
                                profileDetailBeanList.get(position).setLikes(""+(Integer.parseInt(profileDetailBeanList.get(position).getLikes())+1));
                            }else {
                                profileDetailBeanList.get(position).setIsLiked("0");
                                profileDetailBeanList.get(position).setLikes(""+(Integer.parseInt(profileDetailBeanList.get(position).getLikes())-1));
                            }

                        }else {  //if status false
                            // On a non-success status, the message of the first resp_data entry is
                            // shown as a toast.
                            JSONArray jsonArray=jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,jsonArray.getJSONObject(0).getString("message"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {  //if http status failure
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
                // Redraws after every completed HTTP call, errors included.
                profileReceipeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A failure leaves the like state and count untouched.
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }
}
