/*
 * Shows a read-only preview of a dish described by a JSON string passed in the "data" intent
 * extra, filling the text views from its fields and the user's name, avatar and currency from
 * shared preferences. A local image file is decoded into the image view, a local video plays in
 * the video view with a media controller, and with no file path a default image shows. Tapping
 * submit opens a confirmation dialog whose confirm button runs callCuisineAPI, which builds a
 * multipart request from the shown text, the JSON fields and the media and thumbnail files and
 * posts it in the background. The upload reads the json, filePath and thumbfilePath fields set in
 * onCreate, so it depends on onCreate having parsed the extra.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.Dialog;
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

import com.bratavex.app.bean.CuisineResBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URLConnection;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuisinePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout back,submit;
    CircleImageView userImage;
    TextView userName,name,desc,portion,price,dishType,cuisine,occasion,chefNotes,allergy;
    ImageView itemImage;
    String data;
    SharedPreferences sharedPreferences;
    JSONObject json;
    /**
     * An empty filePath or thumbfilePath means there is no media or thumbnail, and both the
     * preview and the upload check for that.
     */
    String filePath="",thumbfilePath="",fileType,thumbfileType;
    /**
     * Static, so one Picasso instance is built lazily in onCreate and then shared by every
     * instance of this activity.
     */
    private static Picasso picasso;

    Context rootContext;
    Activity rootActivity;
    ProgressDialog progressDialog;
    VideoView itemVideo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuisine_preview);
        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this, this);

        back = findViewById(R.id.cuisine_preview_back);
        back.setOnClickListener(this);

        userImage = findViewById(R.id.cuisine_preview_userimage);
        userName = findViewById(R.id.cuisine_preview_username);
        name = findViewById(R.id.cuisine_preview_title);
        desc = findViewById(R.id.cuisine_preview_desc);
        portion = findViewById(R.id.cuisine_preview_portion);
        price = findViewById(R.id.cuisine_preview_price);
        dishType = findViewById(R.id.cuisine_preview_dishType);
        cuisine = findViewById(R.id.cuisine_preview_cuisine);
        occasion = findViewById(R.id.cuisine_preview_occasion);
        chefNotes = findViewById(R.id.cuisine_preview_chefnotes);
        allergy = findViewById(R.id.cuisine_preview_allergy);

        itemImage = findViewById(R.id.cuisine_preview_itemimage);
        itemImage.setOnClickListener(this);
        itemVideo = findViewById(R.id.cuisine_preview_videoView);
        itemVideo.setOnClickListener(this);
        // Created for every preview but attached to the video view only when the file type is
        // VIDEO.
        MediaController ctlr = new MediaController(this);

        sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);

        if(getIntent().getExtras()!=null){
            data = getIntent().getStringExtra("data");
            Log.v("data",data);
            try {
                // A missing key makes getString throw, which stops filling the remaining views
                // (they keep their layout defaults) and leaves filePath empty; json itself is
                // already assigned, so a later submit still reads it.
                json = new JSONObject(data);
                userName.setText(sharedPreferences.getString("firstName", ""));
                // The client is limited to HTTP/1.1 and is only used by the Picasso downloader
                // built on the next line.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();
               if (picasso == null) picasso = new Picasso.Builder(CuisinePreviewActivity.this).downloader(new OkHttp3Downloader(okHttpClient)).build();
                // An empty stored URL fails to load and shows the error image.
                picasso
                        .load(Uri.parse(sharedPreferences.getString("userImage", "")))
                        .error(R.drawable.default_item_image_small)
                        .into(userImage);


                name.setText(json.getString("name"));

                portion.setText("Portions : "+json.getString("portion"));

                // The currency prefix and price are joined by a space, so currency "$" and price
                // "12.5" display as "$ 12.5".
                price.setText(sharedPreferences.getString("currency", "")+" "+json.getString("price"));

                dishType.setText(json.getString("dishTypeName"));
                cuisine.setText(json.getString("cuisineName"));
                occasion.setText(json.getString("occasionName"));
                allergy.setText(json.getString("allergy"));

                chefNotes.setText(json.getString("chefNotes"));
                desc.setText(json.getString("chefNotes"));

                // A non-empty path requires the fileType, thumbfilePath and thumbfileType keys
                // too, otherwise the JSONException skips the rest of the preview.
                if (!json.getString("filePath").equals("")){
                    filePath = json.getString("filePath");
                    fileType = json.getString("fileType");
                    thumbfilePath = json.getString("thumbfilePath");
                    thumbfileType = json.getString("thumbfileType");

                    // A fileType other than IMAGE or VIDEO leaves both media views as the layout
                    // defines them.
                    if (json.getString("fileType").equals("IMAGE")){
                        // decodeFile returns null when the file cannot be decoded, which leaves
                        // the image view blank.
                        Bitmap bitmap = BitmapFactory.decodeFile(json.getString("filePath"));
                        itemImage.setImageBitmap(bitmap);
                        itemImage.setVisibility(View.VISIBLE);
                        itemVideo.setVisibility(View.GONE);
                    }

                    // The video is played from a local file URI and starts at once, with the
                    // controller shown over it.
                    if (json.getString("fileType").equals("VIDEO")){
                        itemImage.setVisibility(View.GONE);
                        itemVideo.setVisibility(View.VISIBLE);
                        Uri uri=Uri.fromFile(new File(filePath));
                        itemVideo.setVideoURI(uri);
                        itemVideo.setMediaController(ctlr);
                        itemVideo.requestFocus();
                        itemVideo.start();
                        ctlr.show();
                    }
                }else{
                    itemImage.setImageDrawable(getDrawable(R.drawable.default_item_image));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        submit = findViewById(R.id.cuisine_preview_submit);
        submit.setOnClickListener(this);
    }

    /**
     * Reports RESULT_OK to the caller. The on-screen back button finishes without setting a
     * result.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Taps on the video view reach this switch but match no case, so they do nothing.
        switch (v.getId()) {
            case R.id.cuisine_preview_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.cuisine_preview_itemimage:
                // The image popup opens only while the image view is visible, that is for IMAGE
                // media or the default image.
                if (itemImage.getVisibility() == View.VISIBLE){
                    SingleTon.PhotoViewPopUp(rootContext,filePath);
                }
                break;
            case R.id.cuisine_preview_submit:
                showConfirmDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 700 resumes the video view; other results just go to super.
        if (requestCode == 700){
            itemVideo.resume();
        }
    }
    /**
     * Reuses a ProgressDialog as a plain dialog with a custom layout; show() runs first because
     * the dialog installs its own content when shown, so the custom layout must replace it
     * afterwards.
     */
    private void showConfirmDialog() {
        final Dialog dialog = new ProgressDialog(CuisinePreviewActivity.this);
        try {
            // A BadTokenException here, thrown when the activity window is no longer valid, is
            // swallowed and the setup below still runs.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.cuisine_confirm_dialog);

        LinearLayout cancel = dialog.findViewById(R.id.post_popup_cancel);
        // This local submit shadows the activity's submit field and belongs to the dialog layout.
        LinearLayout submit = dialog.findViewById(R.id.post_popup_submit);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the upload starts, so the progress dialog shown
                // by callCuisineAPI is the only one on screen.
                callCuisineAPI();
            }
        });

    }

    /**
     * Every part is built before the progress dialog appears, so an exception while building (bad
     * price, missing JSON key, null json when no extra was passed) is caught at the bottom and
     * nothing is sent or shown.
     */
    private void callCuisineAPI() {
        try {
            RequestBody apiKey = RequestBody.create(MediaType.parse("text/plain"), "YOUR_APP_KEY");
            // An absent userId is sent as an empty string.
            RequestBody userid = RequestBody.create(MediaType.parse("text/plain"), sharedPreferences.getString("userId", ""));
            RequestBody status = RequestBody.create(MediaType.parse("text/plain"), "1");
            RequestBody createdBy = RequestBody.create(MediaType.parse("text/plain"), "Cuisine");
            // Name, description, notes and allergy are taken from the displayed views, trimmed, so
            // the upload matches what the preview shows rather than the raw JSON.
            RequestBody itemName = RequestBody.create(MediaType.parse("text/plain"), name.getText().toString().trim());
            RequestBody itemDesc = RequestBody.create(MediaType.parse("text/plain"), desc.getText().toString().trim());
            RequestBody blank = RequestBody.create(MediaType.parse("multipart/form-data"), new File(""));
            MultipartBody.Part fileImage = MultipartBody.Part.createFormData("image", "file.getName()", blank);

            File file = new File(filePath);

            String mimeType = URLConnection.guessContentTypeFromName(filePath);
            Log.v("file mime", "---" + mimeType);

            // A dish without a photo or video sends no mediaFile part; an unknown extension sends the
            // file with no type.
            RequestBody reqFile = RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), file);
            MultipartBody.Part uploadFile = filePath.equals("") ? null : MultipartBody.Part.createFormData("mediaFile", file.getName(), reqFile);

            // optString sends an empty string for a missing key, unlike foodType, latitude and
            // longitude below, whose getString throws and aborts the upload.
            RequestBody portions = RequestBody.create(MediaType.parse("text/plain"), json.optString("portion"));
            // The price is reparsed, so "12.50" is sent as "12.5" and "12" as "12.0"; a missing or
            // non-numeric price throws NumberFormatException and aborts the upload.
            Float price_f=Float.parseFloat(json.optString("price"));
            RequestBody price = RequestBody.create(MediaType.parse("text/plain"), ""+price_f);
            RequestBody dishTypeId = RequestBody.create(MediaType.parse("text/plain"), json.optString("dishTypeId"));
            RequestBody dishType = RequestBody.create(MediaType.parse("text/plain"), json.optString("dishTypeName"));
            RequestBody cuisId = RequestBody.create(MediaType.parse("text/plain"), json.optString("cuisineId"));
            RequestBody cuisine = RequestBody.create(MediaType.parse("text/plain"), json.optString("cuisineName"));
            RequestBody occasionId = RequestBody.create(MediaType.parse("text/plain"), json.optString("occasionId"));
            RequestBody occasion = RequestBody.create(MediaType.parse("text/plain"), json.optString("occasionName"));
            RequestBody notes = RequestBody.create(MediaType.parse("text/plain"), chefNotes.getText().toString().trim());
            RequestBody allergy_text = RequestBody.create(MediaType.parse("text/plain"), allergy.getText().toString().trim());

            MultipartBody.Part thumbnail = null;

            // A blank thumbnail path leaves the part null, and Retrofit leaves a null part out of
            // the request.
            if (!thumbfilePath.trim().equals("")) {
                File thumb_file = new File(thumbfilePath);

                String thumbmimeType = URLConnection.guessContentTypeFromName(thumbfilePath);
                Log.v("file mime", "---" + thumbmimeType);

                RequestBody thumbFile = RequestBody.create(MediaType.parse(thumbmimeType), thumb_file);
                 thumbnail = MultipartBody.Part.createFormData("thumbnail", thumb_file.getName(), thumbFile);
            }
            RequestBody foodType = RequestBody.create(MediaType.parse("text/plain"), json.getString("foodType"));
            RequestBody lat = RequestBody.create(MediaType.parse("text/plain"), json.getString("latitude"));
            RequestBody lng = RequestBody.create(MediaType.parse("text/plain"), json.getString("longitude"));

            // Arguments are positional, so their order must match the onCuisineAddAPI declaration,
            // which takes thumbnail after the allergy text and lat and lng before foodType.
            Call<CuisineResBean> CuisineResBeanCall = new RetrofitClient().getClient()
                    .create(API.class)
                    .onCuisineAddAPI(apiKey, userid, status, createdBy, itemName, itemDesc, uploadFile,portions, price, dishTypeId,dishType,cuisId,cuisine,occasionId,occasion, notes,allergy_text, thumbnail,lat,lng, foodType);


            // The progress dialog is created on the first upload and reused for later ones.
            if (progressDialog == null) {
                progressDialog = SingleTon.createProgressDialog(CuisinePreviewActivity.this);

            }
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            CuisineResBeanCall.enqueue(new Callback<CuisineResBean>() {
                @Override
                public void onResponse(Call<CuisineResBean> call, Response<CuisineResBean> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            CuisineResBean resBean = response.body();
                            // Only an apistatus of exactly "success" counts; any other status
                            // toasts the server's message instead.
                            if (resBean.getApistatus() != null && resBean.getApistatus().equals("success") ) {
                                SingleTon.showSuccessDialog(rootContext,rootActivity,"Cook & Share",resBean.getMessage());
                            } else {
                                SingleTon.craeteToast(rootContext, resBean.getMessage());
                            }
                        } else {
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                        }
                    }

                }

                @Override
                public void onFailure(Call<CuisineResBean> call, Throwable t) {
                    // Network or parse failures dismiss the progress dialog and show a generic
                    // message.
                    progressDialog.dismiss();
                    t.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
