/*
 * Shows one cooking request passed in as JSON and lets the user answer it with a budget and an
 * optional description. onCreate parses the "data" extra into cookingDataBean, fills the header
 * views from it, and hides the send button when no bean was parsed. Tapping send checks that a
 * budget was entered, and then callQuoteApplyAPI posts the request id, both user ids and the
 * entered text. A success toast closes the screen, while a failure keeps it open with a message.
 * The Picasso instance is static, so it is built once and reused by later instances of this
 * activity.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.bean.QuoteReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookingQuoteActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Stays null until the extras are parsed; onCreate relies on that to hide the send button, and
     * callQuoteApplyAPI reads the request id and author id from it.
     */
    CookingDataBean cookingDataBean = null;
    CircleImageView userImage;
    TextView userName,itemName,postTime,desc,portion,deviveryTime;

    EditText budget,description;

    Button send;

    LinearLayout back;

    Context rootContext;
    Activity rootActivity;

    SharedPreferences sharedPreferences;

    ProgressDialog progressDialog;
    /**
     * Static so it outlives each activity instance; only the first instance that receives extras
     * builds it.
     */
    private static Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooking_quote);
        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this,this);

        back = findViewById(R.id.quote_back);
        back.setOnClickListener(this);

        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        userImage = findViewById(R.id.quote_userimage);
        userName = findViewById(R.id.quote_username);
        itemName = findViewById(R.id.quote_itemname);
        postTime = findViewById(R.id.quote_post_time);
        desc = findViewById(R.id.quote_itemdesc);
        portion = findViewById(R.id.quote_portion);
        deviveryTime = findViewById(R.id.quote_delivery_date);

        budget = findViewById(R.id.quote_budget);
        description = findViewById(R.id.quote_desc);

        send = findViewById(R.id.quote_send);
        send.setOnClickListener(this);

        if(getIntent().getExtras()!=null)
        {
            // The extra is expected to hold a JSON object matching CookingDataBean, and Gson fills
            // its fields by name.
            String data = getIntent().getStringExtra("data");

            JsonParser parser = new JsonParser();
            Log.v("detail",data);

            JsonElement mJson =  parser.parse(data);
            Gson gson = new Gson();
            cookingDataBean = gson.fromJson(mJson, CookingDataBean.class);

            // Picasso downloads through an OkHttp client limited to HTTP/1.1.
            OkHttpClient client = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();

            if (picasso == null) picasso = new Picasso.Builder(this)
                    .downloader(new OkHttp3Downloader(client))
                    .build();

            // A null or blank image URL sets the default avatar as the background; a URL that
            // fails to load shows the same avatar through error().
            if (cookingDataBean.getUserImage() != null
                    && !cookingDataBean.getUserImage().trim().equals("")) {
                picasso.load(cookingDataBean.getUserImage())
                        .error(R.drawable.acc_avatar).into(userImage);
            } else {
                userImage.setBackground(getResources()
                        .getDrawable(R.drawable.acc_avatar));
            }
            userName.setText(cookingDataBean.getUserName());
            itemName.setText(cookingDataBean.getName());
            desc.setText(cookingDataBean.getDesc());
            portion.setText("Serving : " + cookingDataBean.getPortion());


            // The post time arrives as yyyy-MM-dd HH:mm:ss and the delivery date as yyyy-MM-dd,
            // and the delivery date is shown as dd/MM/yyyy, so day 7 of month 3 prints as 07/03
            // followed by the year.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");

            // Both parses share one try block, so an unparseable delivery date also leaves the
            // post time unset; the exception is only logged.
            try {
                deviveryTime.setText("Delivery Date : " + output.format(input.parse(cookingDataBean.getDeliveryTime())));
                Date postTimeObj = format.parse(cookingDataBean.getPostDate());

                Date currentTime = Calendar.getInstance().getTime();
                // findDifference turns the gap between the post time and now into the text that is
                // shown.
                String time = SingleTon.findDifference(postTimeObj, currentTime);
                postTime.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Without parsed data there is nothing to quote on, so the send button is hidden.
        if(cookingDataBean == null){
            send.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        int vId= v.getId();
        switch (vId){
            case R.id.quote_back:
                setResult(RESULT_OK,new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.quote_send:
                // Only the budget is required; an empty description is sent as an empty string.
                if(budget.getText().toString().trim().equals("")){
                    SingleTon.craeteToast(rootContext,"Please Mention budget..!");
                }else{
                    callQuoteApplyAPI();
                }
                break;
        }
    }

    private void callQuoteApplyAPI(){
        // The outer bean carries the app key, version and the demand_post_order_1_0 code; the
        // inner bean in post_data carries the request and user fields.
        QuoteReqBean reqBean = new QuoteReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("demand_post_order_1_0");

        QuoteReqBean postDataBean = new QuoteReqBean();
        postDataBean.setDemandPostId(cookingDataBean.getId());
        // The ordering user is the signed-in user from preferences, and the posted user is the
        // request's author.
        postDataBean.setOrderedUserId(sharedPreferences.getString("userId", ""));
        postDataBean.setPostedUserId(cookingDataBean.getUserId());
        postDataBean.setBudget(budget.getText().toString().trim());
        postDataBean.setDesc(description.getText().toString().trim());

        reqBean.setPost_data(postDataBean);

        RetrofitClient retrofitClient = new RetrofitClient();
        retrofit2.Call<JsonElement> call = retrofitClient.getClient().create(API.class).QuoteApplyAPI(reqBean);

        // The dialog is created on the first send and reused for later ones.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(this);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                Log.v("res", String.valueOf(response.body()));
                if (response.isSuccessful()) {
                    try {
                        JSONObject rootObj = new JSONObject(response.body().toString());
                        // apistatus is compared after trimming, and only "success" counts.
                        boolean status = rootObj.getJSONObject("result").getString("apistatus").trim().equals("success");
                        if(status)
                        {
                            // On success the screen closes without setting a result, unlike back
                            // navigation, which sets RESULT_OK.
                            SingleTon.craeteToast(rootContext,"Submitted Successfully..!");
                            finish();
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        }
                        else {
                            // The error text comes from the first resp_data element.
                            JSONArray respArr = rootObj.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,respArr.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed shows the generic toast, and so does an
                        // unsuccessful HTTP response in the branch below.
                        SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                        e.printStackTrace();
                    }
                } else {
                    SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
            }
        });
    }
}
