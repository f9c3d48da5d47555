/*
 * Shows the notifications stored in the local database as a list and acts on taps that the list
 * adapter passes back. onCreate clears the badge flag in shared preferences and wires the
 * RecyclerView to an adapter that shares notificationDataBeanList. getDbData then fills that list
 * by parsing each database row's JSON. The adapter calls onTransferPositon with an action code and
 * a row position, and the activity opens a profile or chat screen, sends an order reply to the
 * server, or deletes the item. Each deletion removes the database row by its stored id and the
 * list entry at the same position, so the two stay in step.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bratavex.app.adapter.NotificationAdapter;
import com.bratavex.app.bean.CuisineOrderReplyReqBean;
import com.bratavex.app.bean.DemandPlaceOrderReqBean;
import com.bratavex.app.bean.NotificationDataBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.DBManager;
import com.bratavex.app.util.SingleTon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, TransferPosition {

    LinearLayout back, empty_ll;
    Context rootContext;
    Activity rootActivity;
    RecyclerView recyclerView;
    NotificationAdapter adapter;
    /**
     * Backing list shared with the adapter. Positions reported by the adapter index into it, and
     * each entry carries its database row id, set in getDbData.
     */
    List<NotificationDataBean> notificationDataBeanList;
    /**
     * Refers to this activity, so the adapter's callbacks arrive in onTransferPositon.
     */
    TransferPosition transferPosition = this;
    /**
     * Read for the current user's id under key userId. When the key is absent, an empty string is
     * sent as it is.
     */
    SharedPreferences sharedPreferences;
    /**
     * Opened in onCreate and closed by getDbData right after fetching, so every later delete calls
     * open() again first.
     */
    DBManager dbManager;
    /**
     * Created by the first order reply and reused by later ones.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        rootContext = NotificationActivity.this;
        rootActivity = NotificationActivity.this;
        SingleTon.setNotificationBar(this, rootActivity);
        // Writes N under notification_badges as soon as the screen opens. apply persists the
        // change asynchronously.
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notification_badges", "N");
        editor.apply();

        dbManager = new DBManager(this).open();

        notificationDataBeanList = new ArrayList<>();
        // The adapter holds this same list instance, so every add or remove on
        // notificationDataBeanList appears after notifyDataSetChanged. The value 10 matches the
        // first fromWhere case handled in onTransferPositon.
        adapter = new NotificationAdapter(rootContext, notificationDataBeanList, transferPosition, 10);
        back = findViewById(R.id.notification_back);
        back.setOnClickListener(this);

        empty_ll = findViewById(R.id.notification_empty_ll);
        empty_ll.setOnClickListener(this);

        recyclerView = findViewById(R.id.notification_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootContext));
        recyclerView.setAdapter(adapter);

        // getDbData catches its own cursor and parse errors, so this outer catch only sees
        // failures thrown outside that block, such as in the visibility update.
        try {
            getDbData();
        } catch (Exception e) {
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
        }

    }

    /**
     * Reads every stored notification into notificationDataBeanList, then shows the empty view if
     * no items were added. The JSON text in column data is parsed with Gson into a
     * NotificationDataBean and tagged with the row's id column. Rows whose data is null or only
     * whitespace are skipped, so three rows with one blank yield two list items.
     */
    private void getDbData() {
        Cursor cursor = null;
        try {
            cursor = dbManager.fetch();
            dbManager.close();
            // moveToFirst returns false for an empty result, so the loop body never runs and the
            // adapter is not notified.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(cursor.getColumnIndex("data"));
                    Log.v("noti items", "" + data);
                    if (data != null && !data.trim().equals("")) {
                        JsonElement jsonElement = new JsonParser().parse(data);
                        Gson gson = new Gson();
                        NotificationDataBean notificationDataBean = gson.fromJson(jsonElement, NotificationDataBean.class);
                        // The later deletes in onTransferPositon and in the order-reply callbacks
                        // find the database row through this id.
                        notificationDataBean.setDbID(cursor.getInt(cursor.getColumnIndex("id")));
                        notificationDataBeanList.add(notificationDataBean);
                    }

                } while (cursor.moveToNext());

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
        } finally {
            // The cursor is closed whether parsing succeeded or failed.
            if (cursor != null) cursor.close();
        }
        Log.v("db count", notificationDataBeanList.size() + "--");
        // Runs even after an exception, so a partial load still decides visibility by how many
        // items reached the list.
        if (notificationDataBeanList.size() == 0) {
            empty_ll.setVisibility(View.VISIBLE);
        } else {
            empty_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // isTaskRoot is true when nothing sits below this activity in its task. Starting
        // HomeActivity gives back a screen to land on instead of closing the task.
        if (isTaskRoot()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            // Otherwise the caller receives RESULT_OK with an empty intent. The slide-right
            // transition reverses the slide-left used when opening screens.
            setResult(RESULT_OK, new Intent());
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }

    }

    @Override
    public void onClick(View v) {
        // Repeats the onBackPressed logic for the back button. Clicks on the empty view also
        // arrive here but match no case.
        switch (v.getId()) {

            case R.id.notification_back:
                if (isTaskRoot()) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                } else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
                break;
        }
    }

    /**
     * Dispatches adapter callbacks by fromWhere: 10 opens a screen for the tapped item, 15 opens a
     * chat with the other party of an order, 16 accepts an order through the server, and 99
     * deletes the item. Unknown codes and unmatched types do nothing. Each branch reads the item
     * at position and catches its own exceptions, such as a missing action_data, showing a toast
     * instead of crashing.
     */
    @Override
    public void onTransferPositon(int fromWhere, int position) {
        switch (fromWhere) {
            case 10:
                try {
                    // Recipe-Like and Cuisine-Like open the profile of likedUserId, and Follow
                    // opens the profile of userId, all with request code 8. Chat opens
                    // ChatActivity with request code 15, from the stored userId to the message's
                    // sender.
                    switch (notificationDataBeanList.get(position).getType()) {
                        case "Recipe-Like":
                            startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId", notificationDataBeanList.get(position).getAction_data().getLikedUserId()), 8);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            break;
                        case "Cuisine-Like":
                            startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId", notificationDataBeanList.get(position).getAction_data().getLikedUserId()), 8);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            break;
                        case "Follow":
                            startActivityForResult(new Intent(rootContext, AuthorProfileActivity.class).putExtra("authorId", notificationDataBeanList.get(position).getAction_data().getUserId()), 8);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            break;
                        case "Chat":
                            startActivityForResult(new Intent(rootContext, ChatActivity.class).putExtra("senderId", sharedPreferences.getString("userId", ""))
                                    .putExtra("receiverId", notificationDataBeanList.get(position).getAction_data().getSenderId())
                                    .putExtra("receiverName", notificationDataBeanList.get(position).getAction_data().getSenderName())
                                    .putExtra("chatFor", ""), 15);
                            rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
                }
                break;
            case 15:
                try {
                    // Cooking-quote and Demand-Order-Accept take the chat partner from quoteBy.
                    // Every other type falls to default and uses orderBy, so an item without
                    // orderBy ends in the catch.
                    switch (notificationDataBeanList.get(position).getType()) {
                        case "Cooking-quote":

                            startActivityForResult(new Intent(rootContext, ChatActivity.class).putExtra("senderId", sharedPreferences.getString("userId", ""))
                                    .putExtra("receiverId", notificationDataBeanList.get(position).getAction_data().getQuoteBy().getUserId())
                                    .putExtra("receiverName", notificationDataBeanList.get(position).getAction_data().getQuoteBy().getUserName())
                                    .putExtra("chatFor", ""), 15);
                            rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            break;
                        case "Demand-Order-Accept":

                            startActivityForResult(new Intent(rootContext, ChatActivity.class).putExtra("senderId", sharedPreferences.getString("userId", ""))
                                    .putExtra("receiverId", notificationDataBeanList.get(position).getAction_data().getQuoteBy().getUserId())
                                    .putExtra("receiverName", notificationDataBeanList.get(position).getAction_data().getQuoteBy().getUserName())
                                    .putExtra("chatFor", ""), 15);
                            rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            break;

                        default:
                            startActivityForResult(new Intent(rootContext, ChatActivity.class).putExtra("senderId", sharedPreferences.getString("userId", ""))
                                    .putExtra("receiverId", notificationDataBeanList.get(position).getAction_data().getOrderBy().getUserId())
                                    .putExtra("receiverName", notificationDataBeanList.get(position).getAction_data().getOrderBy().getUserName())
                                    .putExtra("chatFor", ""), 15);
                            rootActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
                }
                break;
            case 16:
                try {
                    // Cooking-quote goes to the demand-order reply and Cuisine-Order goes to the
                    // cuisine-order reply, while other types are ignored. The item is removed
                    // later, when the server responds.
                    if (notificationDataBeanList.get(position).getType().equals("Cooking-quote")) {
                        // accept demand order
                        callDemandPlaceOrder(position);

                    } else if (notificationDataBeanList.get(position).getType().equals("Cuisine-Order")) {
                        // accept cuisine order
                        callCuisinePlaceOrder(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
                }
                break;
            case 99:
                try {
                    // open() is needed again because getDbData closed the manager after fetching.
                    // The row is deleted before the list entry is removed, so dbID is read while
                    // the item is still at position.
                    dbManager.open().delete(notificationDataBeanList.get(position).getDbID());
                    notificationDataBeanList.remove(position);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
                }
                break;
        }
    }

    /**
     * Sends an accepting reply (replyType Y) for the cuisine order at position. An inner bean
     * holds the cuisine post id, the current user as poster, the ordering user from orderBy and
     * the cuisine order id. It is wrapped in an outer bean that carries the app key, version and
     * api code. The call runs asynchronously, and the progress dialog stays up until a response or
     * failure arrives.
     */
    private void callCuisinePlaceOrder(int position) {
        try {
            final CuisineOrderReplyReqBean bean = new CuisineOrderReplyReqBean();
            bean.setAppKey("YOUR_APP_KEY");
            bean.setAppVersion("1.0");
            bean.setApiCode("cuisine_post_order_reply_1_0");


            CuisineOrderReplyReqBean inwardData = new CuisineOrderReplyReqBean();
            inwardData.setCuisinePostId(notificationDataBeanList.get(position).getAction_data().getPostId());
            inwardData.setPostedUserId(sharedPreferences.getString("userId", ""));
            inwardData.setOrderedUserId(notificationDataBeanList.get(position).getAction_data().getOrderBy().getUserId());
            inwardData.setCuisineOrderId(notificationDataBeanList.get(position).getAction_data().getCuisineOrderId());
            inwardData.setReplyType("Y");
            bean.setPost_data(inwardData);

            RetrofitClient retrofitClient = new RetrofitClient();
            Call<JsonElement> call = retrofitClient.getClient().create(API.class).CallCuisineOrderReplyAPI(bean);

            if (progressDialog == null) {
                progressDialog = SingleTon.createProgressDialog(rootContext);
            }
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            // Retrofit delivers these callbacks on the main thread, so the dialog, list and
            // adapter are touched directly.
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    progressDialog.dismiss();
                    // A non-2xx status only dismisses the dialog: no toast is shown and the item
                    // stays.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            // When apistatus is anything but success, the first message in
                            // resp_data is shown, and the notification is still removed below.
                            // Only an exception or a non-2xx status keeps the item.
                            if (!object.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                                JSONArray array = object.getJSONObject("result").getJSONArray("resp_data");
                                SingleTon.craeteToast(rootContext, array.getJSONObject(0).getString("message"));
                            }
                            // Removes the database row and the list entry in the same way as case
                            // 99 of onTransferPositon.
                            dbManager.open().delete(notificationDataBeanList.get(position).getDbID());
                            notificationDataBeanList.remove(position);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");

                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Network or conversion failures leave the item in the list and in the
                    // database.
                    progressDialog.dismiss();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    t.printStackTrace();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
        }
    }


    /**
     * Follows the same flow as callCuisinePlaceOrder, but for a demand order. The ordering user
     * comes from quoteBy, the ids are the demand post id and demand order id, and the api code is
     * demand_post_order_reply_1_0. Response handling is identical, including removing the item
     * unless an exception or a non-2xx status occurs.
     */
    private void callDemandPlaceOrder(int position) {
        try {
            Log.v("data", notificationDataBeanList.get(position).getAction_data() + "");
            final DemandPlaceOrderReqBean bean = new DemandPlaceOrderReqBean();
            bean.setAppKey("YOUR_APP_KEY");
            bean.setAppVersion("1.0");
            bean.setApiCode("demand_post_order_reply_1_0");

            DemandPlaceOrderReqBean inwardData = new DemandPlaceOrderReqBean();
            inwardData.setDemandPostId(notificationDataBeanList.get(position).getAction_data().getPostId());
            inwardData.setPostedUserId(sharedPreferences.getString("userId", ""));
            inwardData.setOrderedUserId(notificationDataBeanList.get(position).getAction_data().getQuoteBy().getUserId());
            inwardData.setDemandOrderId(notificationDataBeanList.get(position).getAction_data().getDemandOrderId());
            inwardData.setReplyType("Y");
            bean.setPost_data(inwardData);

            RetrofitClient retrofitClient = new RetrofitClient();
            Call<JsonElement> call = retrofitClient.getClient().create(API.class).CallDemandOrderReplyAPI(bean);

            if (progressDialog == null) {
                progressDialog = SingleTon.createProgressDialog(rootContext);
            }
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().toString());
                            if (!object.getJSONObject("result").getString("apistatus").trim().equals("success")) {
                                JSONArray array = object.getJSONObject("result").getJSONArray("resp_data");
                                SingleTon.craeteToast(rootContext, array.getJSONObject(0).getString("message"));
                            }
                            dbManager.open().delete(notificationDataBeanList.get(position).getDbID());
                            notificationDataBeanList.remove(position);
                            adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");

                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    progressDialog.dismiss();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    t.printStackTrace();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops something went wrong..!");
        }
    }
}
