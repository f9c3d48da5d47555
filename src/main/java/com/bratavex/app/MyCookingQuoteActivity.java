/*
 * Shows one cooking demand post made by the current user, decoded from the JSON in the launching
 * intent's "data" extra, together with the quotes other users sent for it. onCreate fills the
 * header views from that post and covers the list with shimmer placeholder rows. It then calls
 * callMyQuoteAPI, which sends the post id and stored user id and appends each returned reply to
 * myQuoteDataBeanList for the adapter to render. Row taps come back through onTransferPositon,
 * which either places an order on a quote via callPlaceOrderAPI or opens a chat with the quoting
 * user. Both API calls read cookingDataBean, so they rely on onCreate having parsed it first.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bratavex.app.adapter.MyQuoteAdapter;
import com.bratavex.app.bean.CookingDataBean;
import com.bratavex.app.bean.DemandPlaceOrderReqBean;
import com.bratavex.app.bean.DemandPostReqBean;
import com.bratavex.app.bean.MyQuoteDataBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own TransferPosition so the adapter's row actions arrive in onTransferPositon, and
 * as the click listener for the back button.
 */
public class MyCookingQuoteActivity extends AppCompatActivity implements View.OnClickListener, TransferPosition {

    LinearLayout back, bar_message, bar_noti;
    Activity rootActivity;
    Context rootContext;

    /**
     * Set only when the activity starts with extras; without them it stays null and no API call is
     * made.
     */
    CookingDataBean cookingDataBean = null;
    SharedPreferences sharedPreferences;

    CircleImageView userImage;
    TextView userName, itemName, postTime, desc, portion, deviveryTime;
    RecyclerView recyclerView;
    /**
     * The same list instance is given to the adapter in onCreate; the API callbacks change it and
     * then notify the adapter.
     */
    List<MyQuoteDataBean> myQuoteDataBeanList;
    LinearLayoutManager layoutManager;
    MyQuoteAdapter adapter;

    ProgressDialog progressDialog;
    RelativeLayout datall;
    LinearLayout empty_ll;

    SkeletonScreen skeletonScreen;
    /**
     * Static, so once built it is reused by later instances of this activity in the same process.
     */
    private static Picasso picasso;


    /**
     * Initialised with this activity itself and handed to the adapter, which reports row actions
     * through it.
     */
    TransferPosition transferPosition = MyCookingQuoteActivity.this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cooking_quote);
        rootContext = MyCookingQuoteActivity.this;
        rootActivity = MyCookingQuoteActivity.this;

        SingleTon.setNotificationBar(MyCookingQuoteActivity.this, rootActivity);

        back = findViewById(R.id.my_quote_back);
        back.setOnClickListener(this);
        // The "userId" stored here is sent in both requests and as the chat sender; a missing
        // value becomes an empty string.
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        userImage = findViewById(R.id.my_quote_userimage);
        userName = findViewById(R.id.my_quote_username);
        itemName = findViewById(R.id.my_quote_itemname);
        postTime = findViewById(R.id.my_quote_post_time);
        desc = findViewById(R.id.my_quote_itemdesc);
        portion = findViewById(R.id.my_quote_portion);
        deviveryTime = findViewById(R.id.my_quote_delivery_date);
        recyclerView = findViewById(R.id.my_quote_recycler);
        datall = findViewById(R.id.my_quote_data_ll);
        empty_ll = findViewById(R.id.my_quote_empty_ll);
        layoutManager = new LinearLayoutManager(rootContext);
        myQuoteDataBeanList = new ArrayList<>();
        adapter = new MyQuoteAdapter(rootContext, myQuoteDataBeanList,transferPosition, 10);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        bar_message = findViewById(R.id.my_quote_message);
        bar_noti = findViewById(R.id.my_quote_noti);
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



        // Shows seven skeleton_cook placeholder rows in place of the adapter until hide is called.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(R.layout.skeleton_cook)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();


//        hide the skeleton screen after 3 seconds
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide is also called from the API callbacks, so whichever comes first removes the
                // placeholder rows.
                skeletonScreen.hide();
            }
        }, 3000);


        //        get intent data
        if(getIntent().getExtras() != null){
            // The guard above checks the whole extras bundle, but only the "data" extra is read
            // here.
            String data = getIntent().getStringExtra("data");
            Log.v("detail", data);

            JsonParser parser = new JsonParser();
            JsonElement mJson =  parser.parse(data);
            Gson gson = new Gson();
            cookingDataBean = gson.fromJson(mJson, CookingDataBean.class);

//            set data here

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
            Picasso.Builder picassoBuilder = new Picasso.Builder(MyCookingQuoteActivity.this)
                    .downloader(new OkHttp3Downloader(builder.build()));
            // Only the first instance builds the shared client; later instances build a builder
            // that goes unused.
            if (picasso == null) picasso = picassoBuilder.build();

//            set image
            if(cookingDataBean.getUserImage() != null && !cookingDataBean.getUserImage().trim().equals("")){
                picasso.load(cookingDataBean.getUserImage()).error(R.drawable.acc_avatar).into(userImage);
            }
            else{
                userImage.setBackground(getResources().getDrawable(R.drawable.acc_avatar));
            }

            userName.setText(cookingDataBean.getUserName());
            itemName.setText(cookingDataBean.getName());
            desc.setText(cookingDataBean.getDesc());
            portion.setText("Serving : "+cookingDataBean.getPortion());


//            post Time set
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");

            // Both dates share one try, so a bad delivery date also leaves the post time empty;
            // the quote API call below still runs.
            try{
                String delivery_date = "Delivery Date : "+format.format(input.parse(cookingDataBean.getDeliveryTime()));
                deviveryTime.setText(delivery_date);

                // Takes the stored post date, parsed as "yyyy-MM-dd HH:mm:ss", and the current
                // time; the text shown is whatever SingleTon.findDifference builds from the two.
                String time = SingleTon.findDifference(sdf.parse(cookingDataBean.getPostDate()), Calendar.getInstance().getTime());
                postTime.setText(time);

            }catch (ParseException pe){
                pe.printStackTrace();
            }

//            call quote list api here
            callMyQuoteAPI();

        }

    }


    /**
     * Fetches the quotes replied to this demand post and fills the list; it expects
     * cookingDataBean to be non-null.
     */
    private void callMyQuoteAPI(){
        DemandPostReqBean dataBeanRoot = new DemandPostReqBean();
        dataBeanRoot.setAppKey("YOUR_APP_KEY");
        dataBeanRoot.setAppVersion("1.0");
        dataBeanRoot.setApiCode("demand_post_list_1_0");


        // The request nests a second bean of the same type as post_data: the outer one carries app
        // key, version and API code, the inner one the user and post ids.
        DemandPostReqBean dataBeanPost = new DemandPostReqBean();
        dataBeanPost.setUserId(sharedPreferences.getString("userId", ""));
        dataBeanPost.setDemandPostId(cookingDataBean.getId());

        dataBeanRoot.setPost_data(dataBeanPost);


//        calling api
        Gson gson = new Gson();
        String params = gson.toJson(dataBeanRoot);
        Log.v("I/P", params);

        API api = new RetrofitClient().getClient().create(API.class);
        Call<JsonElement> call = api.MyDemandQuoteAPI(dataBeanRoot);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                skeletonScreen.hide();
                // A non-2xx response only hides the skeleton; no message is shown.
                if(response.isSuccessful()){
                    try{

                        // A null body throws here and ends in the generic error toast below.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String status = jsonObject.getJSONObject("result").getString("apistatus");
                        String successStatus = "success";

                        if(status.trim().equals(successStatus)){

                            // optJSONArray returns null when "reply" is absent, which is treated
                            // the same as an empty array.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONObject("resp_data").optJSONArray("reply");
                            if(jsonArray != null && jsonArray.length() > 0) {

                                // Each reply is appended to whatever the list already holds.
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject reply = jsonArray.getJSONObject(j);

                                    Gson gson1 = new Gson();
                                    MyQuoteDataBean dataBean = gson1.fromJson(reply.toString(), MyQuoteDataBean.class);

                                    Log.v("messages", gson1.toJson(dataBean));

                                    myQuoteDataBeanList.add(dataBean);
                                }
                            }else{
                                // Only the empty view is shown here; the data layout's visibility
                                // is left as it is.
                                empty_ll.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();


                        }else{
                            // On a non-success status the server's message is read from the first
                            // element of resp_data, which is expected to be an array in this case.
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            String msg = jsonArray.getJSONObject(0).getString("message");
                            SingleTon.craeteToast(rootContext, msg);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                skeletonScreen.hide();
                Toast.makeText(MyCookingQuoteActivity.this, "Oops, Something Went Wrong", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
        // Runs right after enqueue, before the response arrives, so it only redraws the list as it
        // stands; new rows appear through the notify inside onResponse.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.my_quote_back){
            // Hands RESULT_OK with an empty intent back to the caller, the same as the back key
            // does.
            setResult(RESULT_OK, new Intent());
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.onBackPressed();
    }


//   position method for recycler view click
    @Override
    public void onTransferPositon(int code, int pos) {
        // The adapter reports an action code and the row index in pos: 11 places an
        // order, 12 opens chat. Any other code does nothing.
        if(code == 11){
            // Only a row whose order status is "N" sends a request; after a successful order the
            // row becomes "W", so later taps on it send nothing.
            if(myQuoteDataBeanList.get(pos).getOrderStatus().equals("N")) {
//                code for place order
                callPlaceOrderAPI(pos);
            }

        }
        else if(code == 12){
//                code for chatting
            startActivityForResult(new Intent(rootContext, ChatActivity.class)
                    .putExtra("senderId", sharedPreferences.getString("userId", ""))
                    .putExtra("receiverId", myQuoteDataBeanList.get(pos).getOrdereduserId())
                    .putExtra("receiverName", myQuoteDataBeanList.get(pos).getFirstName())
                    .putExtra("chatFor", "Cooking")
                    .putExtra("postId", myQuoteDataBeanList.get(pos).getDemandOrderId()), 15);
            // The chat gets the current user as sender, the quoting user as receiver and the
            // demand order id as postId.
            rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }

    }




//    place order api call here
    private void callPlaceOrderAPI(int pos){
        // pos comes straight from the adapter and is read from the list when the call is made.
        MyQuoteDataBean dataBean = myQuoteDataBeanList.get(pos);
        DemandPlaceOrderReqBean dataBeanRoot = new DemandPlaceOrderReqBean();
        dataBeanRoot.setAppKey("YOUR_APP_KEY");
        dataBeanRoot.setAppVersion("1.0");
        dataBeanRoot.setApiCode("demand_post_order_reply_1_0");


        DemandPlaceOrderReqBean dataBeanPost = new DemandPlaceOrderReqBean();
        dataBeanPost.setDemandOrderId(dataBean.getDemandOrderId());
        dataBeanPost.setDemandPostId(cookingDataBean.getId());
        dataBeanPost.setOrderedUserId(dataBean.getOrdereduserId());
        dataBeanPost.setPostedUserId(sharedPreferences.getString("userId", ""));
        // Reply type "Y" is sent together with the post id, the quoting user's id and the current
        // user as posting user.
        dataBeanPost.setReplyType("Y");

        dataBeanRoot.setPost_data(dataBeanPost);

//        calling api
        Gson gson = new Gson();
        String params = gson.toJson(dataBeanRoot);
        Log.v("I/P", params);

        API api = new RetrofitClient().getClient().create(API.class);
        Call<JsonElement> call = api.MyDemandPlaceOrderAPI(dataBeanRoot);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The skeleton is hidden here too, though this call never shows it.
                skeletonScreen.hide();
                if(response.isSuccessful()){
                    try{

                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String status = jsonObject.getJSONObject("result").getString("apistatus");
                        String successStatus = "success";

                        if(status.trim().equals(successStatus)){

                            SingleTon.craeteToast(rootContext, "Placed successfully");
                            // Marks the row locally as "W" and redraws, so the "N" check in
                            // onTransferPositon stops a second order for it.
                            myQuoteDataBeanList.get(pos).setOrderStatus("W");
                            adapter.notifyDataSetChanged();
                        }else{
                            JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            String msg = jsonArray.getJSONObject(0).getString("message");
                            SingleTon.craeteToast(rootContext, msg);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                skeletonScreen.hide();
                SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });
    }
}
