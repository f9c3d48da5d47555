/*
 * Shows the signed-in user's chat conversations and opens ChatActivity for a tapped row. onCreate
 * clears the "message_badges" flag, puts a MessageAdapter over messageDataBeanList with a shimmer
 * skeleton, and calls callMessageListAPI. callMessageListAPI empties the list, shows the skeleton,
 * then fills the list from resp_data on success. Taps come back through onTransferPositon.
 * onActivityResult reloads the list after any started activity returns a result.
 */
package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.adapter.MessageAdapter;
import com.bratavex.app.bean.MessageDataBean;
import com.bratavex.app.bean.MessageReqBean;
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

public class MessageActivity extends AppCompatActivity implements TransferPosition,View.OnClickListener{

    Context rootContext;
    Activity rootActivity;
    RecyclerView recyclerView;
    SkeletonScreen skeletonScreen;
    MessageAdapter adapter;
    LinearLayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    /**
     * The activity gives itself to the adapter as the tap callback.
     */
    TransferPosition transferPosition = this;
    /**
     * The same list object is given to the adapter, so it is changed in place (clear, add) and
     * never replaced; otherwise the adapter would keep showing the old list.
     */
    List<MessageDataBean> messageDataBeanList;
    LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        rootContext=MessageActivity.this;
        rootActivity=MessageActivity.this;
        SingleTon.setNotificationBar(this,this);

        back = findViewById(R.id.message_back);
        back.setOnClickListener(this);

        recyclerView = findViewById(R.id.message_recycler);

        sharedPreferences = getSharedPreferences("shared_pref",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Opening this screen sets "message_badges" to "N" in "shared_pref".
        editor.putString("message_badges","N");
        editor.apply();
        layoutManager = new LinearLayoutManager(rootContext);
        messageDataBeanList = new ArrayList<>();
        // The 10 passed here is the same code that onTransferPositon handles.
        adapter = new MessageAdapter(rootContext,messageDataBeanList,transferPosition,10);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Covers the recycler with seven shimmering placeholder rows using the skeleton_cook
        // layout until a response arrives.
        skeletonScreen= Skeleton.bind(recyclerView)
                .adapter(adapter)
                .load(R.layout.skeleton_cook)
                .shimmer(true)
                .count(7)
                .angle(0)
                .frozen(false)
                .duration(1000)
                .show();

        callMessageListAPI();

    }

    private void callMessageListAPI(){

        MessageReqBean messageReqBean = new MessageReqBean();
        messageReqBean.setAppKey("YOUR_APP_KEY");
        messageReqBean.setAppVersion("1.0");
        messageReqBean.setApiCode("chat_list_1_0");

        MessageReqBean messageReq = new MessageReqBean();
        // The sender is the stored userId; it is empty if no user is saved.
        messageReq.setSenderId(sharedPreferences.getString("userId",""));
        messageReqBean.setPost_data(messageReq);

        Log.v("I/P",new Gson().toJson(messageReqBean));

        Call<JsonElement> message_call = new RetrofitClient().getClient().create(API.class).MessageListAPI(messageReqBean);

        // The list is cleared before the request, but the adapter is only told after a successful
        // reply; the skeleton hides the rows in between.
        messageDataBeanList.clear();
        skeletonScreen.show();

        message_call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The skeleton is hidden on any response. A non-2xx status then shows no message
                // and leaves the list empty.
                skeletonScreen.hide();
                if(response.isSuccessful()){
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String status = jsonObject.getJSONObject("result").getString("apistatus").trim();
                        if(status.equals("success")){

                            JSONArray resp_data = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            // Each element of the array becomes one MessageDataBean. An empty
                            // array leaves the list empty, and the adapter is still notified.
                            for(int i=0;i<resp_data.length();i++){

                                MessageDataBean messageDataBean = new Gson().fromJson(resp_data.getJSONObject(i).toString(),
                                        MessageDataBean.class);
                                Log.v("messages",new Gson().toJson(messageDataBean));
                                messageDataBeanList.add(messageDataBean);

                            }

                            adapter.notifyDataSetChanged();

                        }else{

                            // In this response, failure puts the message in resp_data as an
                            // object, not in an array.
                            String message = jsonObject.getJSONObject("result").getJSONObject("resp_data").getString("message");
                            SingleTon.craeteToast(rootContext,message);

                        }

                    } catch (Exception e) {
                        // Parse errors are logged and reported, and the list stays as it is.
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                skeletonScreen.hide();
                SingleTon.craeteToast(rootContext,"Oops, Something Went Wrong");
                t.printStackTrace();
            }
        });

    }

    @Override
    public void onTransferPositon(int code, int pos) {

        switch (code){

            case 10:
                // pos indexes messageDataBeanList. The row's first name is sent as receiverName,
                // chatFor is an empty string, and request code 15 brings control back to
                // onActivityResult.
                startActivityForResult(new Intent(rootContext,ChatActivity.class)
                        .putExtra("senderId",messageDataBeanList.get(pos).getSenderId())
                        .putExtra("receiverId",messageDataBeanList.get(pos).getReceiverId())
                        .putExtra("receiverName",messageDataBeanList.get(pos).getFirstName())
                        .putExtra("chatFor",""),15);
                rootActivity.overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent, as the back control in onClick does.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_back:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every returned result, whatever the request or result code.
        callMessageListAPI();
    }
}
