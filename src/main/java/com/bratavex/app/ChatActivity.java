/*
 * Shows a one-to-one conversation and lets the user add messages to it. onCreate reads the sender,
 * receiver, post and chat-type values from the launching Intent and wires the list to a
 * ChatAdapter backed by chatDataBeanList. It then shows a shimmering placeholder and requests the
 * history. The history response appends each returned message to that shared list, while a
 * successful send appends a locally built copy of the typed message instead of reloading. Both
 * requests take the signed-in user's id from the "userId" entry in the "shared_pref" preferences,
 * not from the Intent's senderId, which is only logged.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.adapter.ChatAdapter;
import com.bratavex.app.bean.ChatDataBean;
import com.bratavex.app.bean.ChatEntryReqBean;
import com.bratavex.app.bean.MessageReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.interfaces.TransferPosition;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as its own click listener for the back and send views, and passes itself to ChatAdapter as
 * the TransferPosition callback.
 */
public class ChatActivity extends AppCompatActivity implements TransferPosition,View.OnClickListener{
    Context rootContext;
    Activity rootActivity;

    TextView receiver,sendBt;
    EditText new_chat;
    LinearLayout back;

    /**
     * These default to empty strings so the request beans get "" when the Intent has no extras;
     * getStringExtra can still set any of them to null when a key is absent.
     */
    String senderId="", receiverId = "", receiverName = "", chatFor = "", postId="";

    RecyclerView recyclerView;
    /**
     * Owned by this activity and shared with the adapter; both response callbacks change it in
     * place and then call notifyDataSetChanged so the adapter sees the change.
     */
    List<ChatDataBean> chatDataBeanList;
    ChatAdapter adapter;
    LinearLayoutManager layoutManager;
    TransferPosition transferPosition = this;


    SharedPreferences sharedPreferences;
    SkeletonScreen skeletonScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this,this);

        back = findViewById(R.id.chat_back);
        new_chat = findViewById(R.id.chat_new_et);
        receiver = findViewById(R.id.chat_username);
        sendBt = findViewById(R.id.chat_send);

        back.setOnClickListener(this);
        sendBt.setOnClickListener(this);

        recyclerView = findViewById(R.id.chat_recycler);

        // The same preference file is read in both request methods for the signed-in user's
        // "userId".
        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);

        layoutManager = new LinearLayoutManager(rootContext);
        chatDataBeanList = new ArrayList<>();
        // The adapter wraps this exact list instance, which the callbacks later fill, so the field
        // must not be pointed at a new list.
        adapter = new ChatAdapter(rootContext,chatDataBeanList,transferPosition,10);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Extras are read only when present; otherwise the ids stay empty and the history request
        // goes out with an empty receiver.
        if(getIntent().getExtras()!=null)
        {
            senderId = getIntent().getStringExtra("senderId");
            chatFor = getIntent().getStringExtra("chatFor");
            postId = getIntent().getStringExtra("postId");

            receiverId = getIntent().getStringExtra("receiverId");
            receiverName = getIntent().getStringExtra("receiverName");
            receiver.setText(receiverName);
            Log.v("Data",senderId +"--"+ receiverId+"--"+receiverName);
        }
        // Covers the recycler with seven shimmering skeleton_chat rows until hide() is called in
        // either history callback.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(R.layout.skeleton_chat)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000).show();
        // Called last so the skeleton is already showing when the asynchronous request starts.
        callChatHistoryListAPI();
    }

    /**
     * Builds a two-level request: the outer MessageReqBean carries the app key, version and the
     * chat_history_1_0 code, and an inner MessageReqBean in post_data carries the sender and
     * receiver ids.
     */
    private void callChatHistoryListAPI()
    {
        MessageReqBean reqBean = new MessageReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("chat_history_1_0");

        MessageReqBean postDataBean = new MessageReqBean();
        postDataBean.setSenderId(sharedPreferences.getString("userId",""));
        postDataBean.setReceiverId(receiverId);

        reqBean.setPost_data(postDataBean);

        Log.v("I/P",new Gson().toJson(reqBean));

        RetrofitClient retrofitClient = new RetrofitClient();
        // A new RetrofitClient and API proxy are made per call; enqueue runs the request in the
        // background and delivers the callbacks later.
        retrofit2.Call<JsonElement> call = retrofitClient.getClient().create(API.class).ChatHistoryListAPI(reqBean);

        call.enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, Response<JsonElement> response) {

                // The placeholder is hidden on every response, successful or not, so the real rows
                // become visible.
                skeletonScreen.hide();

                if (response.isSuccessful()) {
                    try {
                        JSONObject rootObj = new JSONObject(response.body().toString());

                        // Success means result.apistatus equals "success" after trimming; any
                        // other value takes the error branch.
                        boolean status = rootObj.getJSONObject("result").getString("apistatus").trim().equals("success");
                        if(status)
                        {
                            JSONArray respArr = rootObj.getJSONObject("result").getJSONArray("resp_data");
                            // Each resp_data entry is parsed into a ChatDataBean and appended in
                            // server order after whatever the list already holds.
                            for (int i=0;i<respArr.length();i++)
                            {
                                ChatDataBean chatDataBean = new Gson().fromJson(respArr.getJSONObject(i).toString(),ChatDataBean.class);
                                Log.v("messages",new Gson().toJson(chatDataBean));
                                chatDataBeanList.add(chatDataBean);
                            }
                            adapter.notifyDataSetChanged();
                            // Scrolls to the last row, so with 12 messages it targets position 11.
                            recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                        }
                        else {
                            // On failure the text to show is taken from the first element of the
                            // resp_data array.
                            JSONArray array = rootObj.getJSONObject("result").getJSONArray("resp_data");
                            String message = array.getJSONObject(0).getString("message");
                            SingleTon.craeteToast(rootContext,message);
                        }
                    }catch (Exception e)
                    {
                        // A missing result or resp_data key, or a malformed body, ends up here and
                        // is only logged; the list is left as it was.
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {

                // Network or conversion failures also hide the placeholder and show a generic
                // toast.
                skeletonScreen.hide();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });

        // These run right after enqueue, before any response arrives, against whatever the list
        // holds at that moment.
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

    }

    @Override
    public void onTransferPositon(int fromPosition, int toPosition) {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId){
            case R.id.chat_back:
                // Returns RESULT_OK with an empty Intent before finishing, and the slide animation
                // is applied after finish() for the exit transition.
                setResult(RESULT_OK,new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                break;
            case R.id.chat_send:
                // Blank or whitespace-only input sends nothing.
                if(!new_chat.getText().toString().trim().equals("")){
                    callnewMessage();
                }
                break;
        }
    }
    /**
     * Builds a chat_entry_1_0 request whose inner bean carries the sender, receiver, post id, chat
     * type and the trimmed text.
     */
    private void callnewMessage()
    {
        ChatEntryReqBean reqBean = new ChatEntryReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("chat_entry_1_0");

        ChatEntryReqBean postDataBean = new ChatEntryReqBean();
        postDataBean.setSenderId(sharedPreferences.getString("userId", ""));
        postDataBean.setReceiverId(receiverId);
        postDataBean.setPostId(postId);
        postDataBean.setChatFor(chatFor);
        postDataBean.setMsg(new_chat.getText().toString().trim());

        reqBean.setPost_data(postDataBean);

        Log.v("I/P",new Gson().toJson(reqBean));

        RetrofitClient retrofitClient = new RetrofitClient();
        retrofit2.Call<JsonElement> call = retrofitClient.getClient().create(API.class).NewMessageAPI(reqBean);

        // A dialog is created for each send and dismissed in both callbacks.
        final ProgressDialog progressDialog = SingleTon.createProgressDialog(rootContext);
        progressDialog.show();
        call.enqueue(new retrofit2.Callback<JsonElement>() {
            @Override
            public void onResponse(retrofit2.Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject rootObj = new JSONObject(response.body().toString());

                        boolean status = rootObj.getJSONObject("result").getString("apistatus").trim().equals("success");
                        if(status)
                        {
                            // Uses the device clock in the yyyy-MM-dd HH:mm:ss pattern, so two
                            // seconds past 14:05 shows as 14:05:02 after the date.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            // The sent message is rebuilt locally with an empty id instead of
                            // reloading the history; its text is read from the field again, which
                            // works only because the field is cleared afterwards.
                            ChatDataBean chatDataBean = new ChatDataBean();
                            chatDataBean.setId("");
                            chatDataBean.setSenderId(sharedPreferences.getString("userId",""));
                            chatDataBean.setReceiverId(receiverId);
                            chatDataBean.setChatFor(chatFor);
                            chatDataBean.setCreatedTime(sdf.format(new Date()));
                            chatDataBean.setMsg(new_chat.getText().toString().trim());

                            chatDataBeanList.add(chatDataBean);
                            new_chat.setText("");
                            adapter.notifyDataSetChanged();
                            recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

                        }
                        else {

                            // The send failure reads resp_data as a single object, unlike the
                            // history call, which reads it as an array.
                            JSONObject respObj = rootObj.getJSONObject("result").getJSONObject("resp_data");
                            String message = respObj.getString("message");
                            SingleTon.craeteToast(rootContext,message);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonElement> call, Throwable t) {
                progressDialog.dismiss();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // System back behaves like the back view: an OK result, finish, then the slide animation.
        setResult(RESULT_OK,new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
