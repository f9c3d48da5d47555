/*
 * Collects an email address, optionally prefilled from the "emailId" extra, and asks the server to
 * start a password reset. Submitting checks that the field is filled and well formed and that the
 * network is up, then callForgotAPI wraps the email in a LoginReqBean envelope with app key,
 * version and API code and posts it in the background. On success the server's message is toasted
 * and the screen closes; otherwise the first resp_data message, or a generic message, is shown.
 * The progress dialog is created on first use and reused for later requests.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.bean.LoginReqBean;
import com.bratavex.app.bean.LoginResBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.SingleTon;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {

    Button submit;
    TextInputLayout email_ll;
    LinearLayout back;
    EditText email;
    ProgressDialog progressDialog;

    Context rootContext;
    Activity rootActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(this, this);


        email = findViewById(R.id.forgot_email);
        email_ll = findViewById(R.id.forgot_email_til);

        submit = findViewById(R.id.forgot_submit);
        submit.setOnClickListener(this);

        back = findViewById(R.id.forgot_back);
        back.setOnClickListener(this);

        if (getIntent().getExtras() != null) {
            String emailId = getIntent().getStringExtra("emailId");
            email.setText(emailId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgot_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;
            case R.id.forgot_submit:

                // The blank check comes first, so empty input gets the fill message rather than
                // the invalid message.
                if (email.getText().toString().trim().equals("")) {
                    email_ll.setError("Please Fill Email Address");
                    email.setError("Please Fill Email Address");
                    return;
                }

                if(!SingleTon.isEmailValid(email.getText().toString().trim())){
                    email_ll.setError("Invalid Email Address");
                    email.setError("Invalid Email Address");
                    return;
                }
                // The layout error is cleared only after both checks pass, so a failed check keeps
                // its message visible.
                email_ll.setErrorEnabled(false);

                if (SingleTon.isNetworkAvailable(rootContext)) {
                    callForgotAPI();
                } else {
                    SingleTon.craeteToast(rootContext, "You're Offline..!");
                }


                break;
        }
    }

    private void callForgotAPI() {

        LoginReqBean forgotReqBean = new LoginReqBean();
        forgotReqBean.setAppKey("YOUR_APP_KEY");
        forgotReqBean.setAppVersion("1.0");
        forgotReqBean.setApiCode("forgot_password_1_0");

        // The same bean class serves as both the outer envelope and the nested post_data, and only
        // the trimmed email is set inside.
        LoginReqBean postdata = new LoginReqBean();
        postdata.setEmail(email.getText().toString().trim());
        forgotReqBean.setPost_data(postdata);
        Log.v("I/P", new Gson().toJson(forgotReqBean));

        Call<JsonElement> jsonElementCall = new RetrofitClient().getClient().create(API.class).ForgotAPI(forgotReqBean);
        if (progressDialog == null)
            progressDialog = SingleTon.createProgressDialog(rootContext);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        jsonElementCall.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                try {
                    Log.v("res", String.valueOf(response.body()));
                    if (response.isSuccessful()) {
                        // The body is parsed with org.json to read result.apistatus before any
                        // Gson mapping. Any exception from here on is caught below and shows a
                        // generic message.
                        JSONObject object = new JSONObject(response.body().toString());
                        // The status is trimmed before comparing; a missing result or apistatus
                        // throws and ends in the generic message.
                        String status = object.getJSONObject("result").getString("apistatus").trim();
                        if (status.equals("success")) {
                            // Gson maps the whole object only on success, and the toast uses the
                            // message from its result.
                            LoginResBean resBean = new Gson().fromJson(object.toString(), LoginResBean.class);

                            Log.v("O/P", new Gson().toJson(resBean));

                            SingleTon.craeteToast(rootContext, resBean.getResult().getMessage());

                            // Success closes the screen with a left slide, while both back paths
                            // slide right.
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                        } else {
                            // A failed status shows the message of the first resp_data element; an
                            // empty array throws and the generic message shows instead.
                            JSONArray jsonArray = object.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, jsonArray.getJSONObject(0).getString("message"));
                        }


                    } else {
                        // A non-2xx response shows this fixed message without reading the body.
                        SingleTon.craeteToast(rootContext, "Response Error..!");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
