/*
 * Shows a read-only preview of a recipe draft that arrives as a JSON string in the "data" intent
 * extra, and uploads it as a multipart request once the user confirms. onCreate parses that string
 * into the json field, fills the text views, builds the ingredient and step lists for two
 * RecyclerViews, and shows either an image or a video depending on fileType. The submit button
 * opens a confirmation dialog, and its submit button runs callReceipeAPI. That method reads json
 * and the view texts again to build form parts, attaches the media and thumbnail files when their
 * paths are non-empty, and enqueues a Retrofit call, so it needs json to have been parsed in
 * onCreate.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratavex.app.adapter.ReceipePreviewIncredientAdapter;
import com.bratavex.app.adapter.ReceipePreviewStepAdapter;
import com.bratavex.app.bean.IncredientDataBean;
import com.bratavex.app.bean.ReceipeResBean;
import com.bratavex.app.bean.StepsDataBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceipePreviewActivity extends AppCompatActivity implements View.OnClickListener, TransferPosition{

    Context rootContext;
    Activity rootActivity;
    /**
     * This activity is passed as the TransferPosition to both adapters; onTransferPositon has an
     * empty body, so their callbacks have no effect here.
     */
    TransferPosition transferPosition=this;

    LinearLayout back,submit,notification,cart;
    SharedPreferences sharedPreferences;
    TextView name,userName,desc,difficulty,dishtype,cuisine,occasion,allergy,chefnotes,servings,
                prepTime,bakingTime,restTime;

    RecyclerView incredient_rv,steps_rv;
    ReceipePreviewIncredientAdapter incredientAdapter;
    ReceipePreviewStepAdapter stepAdapter;
    RecyclerView.LayoutManager incredientLayoutManager,stepsLayoutManager;
    List<IncredientDataBean> incredientDataBeanList;
    List<StepsDataBean> stepsDataBeanList;

    /**
     * data keeps the raw extra and json its parsed form. callReceipeAPI reads json again for ids,
     * the raw ingredient and step arrays, and the location, none of which are shown in views.
     */
    String data="";
    JSONObject json;

    ImageView userImage;

    ImageView itemImage;
    VideoView itemVideo;
    /**
     * Empty path strings mean "no file": the image click and callReceipeAPI compare against them
     * to skip the viewer or the upload part. fileType stays null when no media was given.
     */
    String filePath="",fileType,thumbfilePath="",thumbfileType;
    /**
     * Static, so it is built once and every later instance of this activity reuses it, along with
     * its HTTP/1.1-only client.
     */
    private static Picasso picasso;
    /**
     * Created lazily on the first upload and reused if the user submits again.
     */
    ProgressDialog progressDialog;

    /**
     * Wires the views, loads the user header from preferences, parses the draft and binds the
     * lists. The parsing must come before the adapters are created, because they are given the
     * same list objects and nothing notifies them of changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipe_preview);

        this.rootContext=this;
        this.rootActivity=this;

        SingleTon.setNotificationBar(this,rootActivity);
        back=findViewById(R.id.receipe_preview_back);
        submit=findViewById(R.id.receipe_preview_submit);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The "shared_pref" file supplies firstName and userImage here, and userId later in
        // callReceipeAPI.
        sharedPreferences=getSharedPreferences("shared_pref",MODE_PRIVATE);

        name=findViewById(R.id.receipe_preview_title);
        userName=findViewById(R.id.receipe_preview_username);
        desc=findViewById(R.id.receipe_preview_itemdesc);
        difficulty=findViewById(R.id.receipe_preview_difficulty);
        dishtype=findViewById(R.id.receipe_preview_dishType);
        cuisine=findViewById(R.id.receipe_preview_cuisine);
        occasion=findViewById(R.id.receipe_preview_occasion);
        allergy=findViewById(R.id.receipe_preview_allergy);
        chefnotes=findViewById(R.id.receipe_preview_chefnotes);
        servings=findViewById(R.id.receipe_preview_servings);
        prepTime=findViewById(R.id.receipe_preview_prep);
        bakingTime=findViewById(R.id.receipe_preview_baking);
        restTime=findViewById(R.id.receipe_preview_resting);

        itemImage=findViewById(R.id.receipe_preview_itemimage);
        itemImage.setOnClickListener(this);
        itemVideo=findViewById(R.id.receipe_preview_videoView);
        itemVideo.setOnClickListener(this);
        userImage=findViewById(R.id.receipe_preview_userimage);
        // One controller is created per screen, but it is attached only when the draft holds a
        // video.
        final MediaController mediaController = new MediaController(this);

        // The lists are created before parsing, so the adapters always get non-null lists: they
        // are empty when there are no extras, and partly filled when parsing stops early.
        incredientDataBeanList=new ArrayList<>();
        stepsDataBeanList=new ArrayList<>();

        userName.setText(sharedPreferences.getString("firstName",""));

        // This client, limited to HTTP/1.1, backs Picasso's downloads.
        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();

        if (picasso == null) picasso = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(client))
                .build();
        // If the stored image URI cannot be loaded, the small default item drawable is shown
        // instead.
        picasso.load(Uri.parse(sharedPreferences.getString("userImage",""))).
                error(R.drawable.default_item_image_small).into(userImage);

        if(getIntent().getExtras()!=null){
            data=getIntent().getStringExtra("data");
            Log.v("data",data);
            try {
                // Every field is read with getString, so a missing key throws JSONException. The
                // catch below then leaves later views unset and keeps the list items added up to
                // that point.
                json=new JSONObject(data);
                name.setText(json.getString("name"));
                // The portion text is shown in full; callReceipeAPI later sends only its first
                // space-separated token.
                servings.setText(json.getString("portion"));
                dishtype.setText(json.getString("dishTypeName"));
                cuisine.setText(json.getString("cuisineName"));
                occasion.setText(json.getString("occasionName"));
                allergy.setText(json.getString("allergy"));
                chefnotes.setText(json.getString("chefNotes"));
                // The description view is filled from chefNotes, and its text is what
                // callReceipeAPI sends as the Description part.
                desc.setText(json.getString("chefNotes"));
                difficulty.setText(json.getString("levelName"));
                prepTime.setText(json.getString("prepTime"));
                bakingTime.setText(json.getString("bakingTime"));
                restTime.setText(json.getString("restingTime"));

                // ingredients holds an array encoded as a string, hence getString followed by new
                // JSONArray. The same raw string is uploaded unchanged.
                JSONArray incredientArray=new JSONArray(json.getString("ingredients"));
                for(int i=0;i<incredientArray.length();i++){
                    JSONObject item=incredientArray.getJSONObject(i);
                    IncredientDataBean incredientDataBean=new IncredientDataBean();
                    incredientDataBean.setName(item.getString("name"));
                    incredientDataBean.setQty(item.getString("qty"));
                    incredientDataBean.setUnitId(item.getString("unitId"));
                    incredientDataBean.setUnitName(item.getString("unitName"));
                    incredientDataBean.setSpecialUse(item.getString("specialUse"));
                    incredientDataBeanList.add(incredientDataBean);
                }

                // steps is also an encoded array string; each element contributes only its "steps"
                // text.
                JSONArray stepsArray=new JSONArray(json.getString("steps"));
                for(int i=0;i<stepsArray.length();i++){
                    JSONObject item=stepsArray.getJSONObject(i);
                    StepsDataBean stepsDataBean=new StepsDataBean();
                    stepsDataBean.setSteps(item.getString("steps"));
                    stepsDataBeanList.add(stepsDataBean);
                }

                // An empty filePath means no media was picked, so the default item image is set
                // and the video view is left as the layout defines it.
                if(!json.getString("filePath").equals("")){
                    filePath=json.getString("filePath");
                    fileType=json.getString("fileType");
                    thumbfilePath=json.getString("thumbfilePath");
                    thumbfileType=json.getString("thumbfileType");

                    if(json.getString("fileType").equals("IMAGE")){
                        // filePath is a local file path, decoded at full size straight into the
                        // image view.
                        Bitmap bitmap= BitmapFactory.decodeFile(json.getString("filePath"));
                        itemImage.setImageBitmap(bitmap);
                        itemImage.setVisibility(View.VISIBLE);
                        itemVideo.setVisibility(View.GONE);
                    }

                    if(json.getString("fileType").equals("VIDEO")){
                        itemImage.setVisibility(View.GONE);
                        itemVideo.setVisibility(View.VISIBLE);
                        // The video plays from the local file right away, with the controller
                        // shown at once.
                        Uri uri = Uri.fromFile(new File (filePath));
                        itemVideo.setVideoURI(uri);
                        itemVideo.setMediaController(mediaController);
                        itemVideo.requestFocus();
                        itemVideo.start();
                        mediaController.show();
                    }
                }else{
                    itemImage.setImageDrawable(getDrawable(R.drawable.default_item_image));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The adapters see the lists already filled by the parsing above.
        incredient_rv=findViewById(R.id.receipe_preview_incredients);
        steps_rv=findViewById(R.id.receipe_preview_steps);

        incredientLayoutManager=new LinearLayoutManager(this);
        stepsLayoutManager=new LinearLayoutManager(this);

        incredientAdapter=new ReceipePreviewIncredientAdapter(this,incredientDataBeanList, transferPosition,10);
        stepAdapter=new ReceipePreviewStepAdapter(this,stepsDataBeanList,transferPosition,20);

        incredient_rv.setLayoutManager(incredientLayoutManager);
        incredient_rv.setAdapter(incredientAdapter);
        steps_rv.setLayoutManager(stepsLayoutManager);
        steps_rv.setAdapter(stepAdapter);


    }

    /**
     * Back finishes without setting a result, unlike onBackPressed. The video view also routes
     * clicks here but has no case, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.receipe_preview_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;

            case R.id.receipe_preview_submit:
                showConfirmDialog();
                break;

            case R.id.receipe_preview_itemimage:
                // The full-size viewer opens only while the image, not the video, is the visible
                // media.
                if(itemImage.getVisibility()==View.VISIBLE){
                    SingleTon.PhotoViewPopUp(rootContext,filePath);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result for request code 700 returns, paused playback resumes.
        if(requestCode==700){
            itemVideo.resume();
        }
    }

    @Override
    public void onTransferPositon(int pos,int identifier) {

    }

    /**
     * Uses a ProgressDialog as a plain custom dialog. It is shown first and then its content is
     * replaced with the confirmation layout. If the window is no longer valid, BadTokenException
     * is ignored, and the dialog is still configured.
     */
    private void showConfirmDialog() {

        final ProgressDialog dialog=new ProgressDialog(this);

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {}
        // It is not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.cuisine_confirm_dialog);

        LinearLayout cancel=dialog.findViewById(R.id.post_popup_cancel);
        LinearLayout submit=dialog.findViewById(R.id.post_popup_submit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload is started before the dialog is dismissed; the upload shows its own
                // progress dialog.
                callReceipeAPI();
                dialog.dismiss();
            }
        });
    }

    /**
     * The system back action reports RESULT_OK with an empty intent, so the caller can tell the
     * preview was left through back.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    /**
     * Builds one text part per form field, mostly from json and partly from the current view
     * texts, adds optional file parts, and enqueues the upload. A missing json key throws before
     * enqueue, so no request is sent in that case.
     */
    private void callReceipeAPI() {

        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(this);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        try{

            RequestBody socailId= RequestBody.create(MediaType.parse("text/plain"),
                    "2114328793805176159336398896909893987283958011");
            RequestBody userId= RequestBody.create(MediaType.parse("text/plain"),
                    sharedPreferences.getString("userId",""));
            RequestBody socialType= RequestBody.create(MediaType.parse("text/plain"),
                    "2");
            RequestBody postType= RequestBody.create(MediaType.parse("text/plain"),
                    "Recipe");
            RequestBody Title= RequestBody.create(MediaType.parse("text/plain"),
                    name.getText().toString().trim());
            RequestBody Description= RequestBody.create(MediaType.parse("text/plain"),
                    desc.getText().toString().trim());
            // Only the number is sent: for example, "4 servings" splits into ["4", "servings"], so
            // "4" is uploaded.
            String portionValue[]=json.getString("portion").split(" ");
            RequestBody Portion= RequestBody.create(MediaType.parse("text/plain"),
                    portionValue[0]);
            // The ids for level, dish type, cuisine and occasion come only from json; the matching
            // display names are sent alongside them.
            RequestBody Difficulty= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("levelId"));
            RequestBody LevelNameRB= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("levelName"));
            RequestBody PrepTime= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("prepTime"));
            RequestBody BakingTime= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("bakingTime"));
            RequestBody RestingTime= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("restingTime"));
            // Duration is always "0.0": parseInt("0") gives 0, floatValue gives 0.0, and
            // String.valueOf gives "0.0".
            Integer val=Integer.parseInt("0");
            RequestBody Duration= RequestBody.create(MediaType.parse("text/plain"),
                    String.valueOf(val.floatValue()));
            RequestBody DishType= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("dishTypeId"));
            RequestBody DishTypeName= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("dishTypeName"));
            RequestBody Cuisine= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("cuisineId"));
            RequestBody CuisineName= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("cuisineName"));
            RequestBody Occasion= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("occasionId"));
            RequestBody OccasionName= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("occasionName"));
            RequestBody ChefsNotes= RequestBody.create(MediaType.parse("text/plain"),
                    chefnotes.getText().toString());

            // The MIME type is guessed from the file extension, for example "dish.jpg" gives
            // image/jpeg. If no type is recognised, the file body is created without a content
            // type.
            File file = new File(filePath);
            String file_mime = URLConnection.guessContentTypeFromName(filePath);
            Log.v("file mime","---"+file_mime);
            // A recipe without a photo or video sends no mediaFile part.
            MultipartBody.Part MediaFile = filePath.equals("") ? null : MultipartBody.Part.createFormData("mediaFile", file.getName(), RequestBody.create(file_mime == null ? null : MediaType.parse(file_mime), file));

            // The ingredient and step arrays go up as the same raw JSON strings received in the
            // extra.
            RequestBody Incredient= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("ingredients"));
            RequestBody Steps= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("steps"));
            RequestBody Allergy= RequestBody.create(MediaType.parse("text/plain"),
                    allergy.getText().toString());

            // The thumbnail part stays null when the path is blank after trimming, so the request
            // carries no thumbnail.
            MultipartBody.Part ThumbnailFile=null;
            if(!thumbfilePath.trim().equals("")){
                File thumbFile = new File(thumbfilePath);
                String thumbFile_mime = URLConnection.guessContentTypeFromName(thumbfilePath);
                Log.v("file mime","---"+thumbFile_mime);
                ThumbnailFile = MultipartBody.Part.createFormData("thumbnail", thumbFile.getName(), RequestBody.create(MediaType.parse(thumbFile_mime), thumbFile));
            }

            RequestBody FoodType= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("foodType"));
            RequestBody Latitude= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("latitude"));
            RequestBody Longitude= RequestBody.create(MediaType.parse("text/plain"),
                    json.getString("longitude"));

            // A new Retrofit client is built for each upload. The argument order must match the
            // parameter order of onReceipeAddAPI.
            API api=new RetrofitClient().getClient().create(API.class);
            Call<ReceipeResBean> call=api.onReceipeAddAPI(socailId,userId,socialType,postType,Title,
                    Description,Portion,Difficulty,LevelNameRB,PrepTime,BakingTime,RestingTime,Duration,
                    DishType,DishTypeName,Cuisine,CuisineName,Occasion,OccasionName,ChefsNotes,MediaFile,
                    Incredient,Steps,Allergy,ThumbnailFile,Latitude,Longitude,FoodType);
            call.enqueue(new Callback<ReceipeResBean>() {
                @Override
                public void onResponse(Call<ReceipeResBean> call, Response<ReceipeResBean> response) {
                    // The progress dialog is dismissed on every response and on failure. A
                    // non-successful HTTP status then shows no message.
                    progressDialog.dismiss();

                    if(response.isSuccessful()){
                        if(response.body()!=null){
                            ReceipeResBean receipeResBean=response.body();
                            // When apistatus is "success", a success dialog shows the server
                            // message; otherwise the same message appears as a toast.
                            if(receipeResBean.getApistatus().equals("success")){
                                SingleTon.showSuccessDialog(rootContext,rootActivity,"Kitchen Stories",receipeResBean.getMessage());
                            }else{
                                SingleTon.craeteToast(rootContext,receipeResBean.getMessage());
                            }
                        }else{
                            SingleTon.craeteToast(rootContext,"Response Error ..!");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReceipeResBean> call, Throwable t) {
                    // Network or conversion failures show one generic toast, whatever the cause.
                    progressDialog.dismiss();
                    t.printStackTrace();
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
