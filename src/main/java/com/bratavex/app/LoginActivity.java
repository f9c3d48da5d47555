/*
 * Signs a user in with email and password, or hands off to a web view for Facebook or Google
 * sign-in, and saves the returned profile in the "shared_pref" file. onCreate binds the views and
 * asks for location permissions. onClick checks the form and, when online, calls callLoginAPI,
 * which posts a nested request bean through Retrofit. When the reply's "apistatus" is "success",
 * it writes the user fields through the shared editor and opens HomeActivity. The progressDialog
 * field is created on first use and reused by callLoginAPI and resendOTP, and resendOTP uses the
 * stored userId to move on to OTPActivity.
 */
package com.bratavex.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.bean.LoginReqBean;
import com.bratavex.app.bean.LoginResBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.FireBaseService;
import com.bratavex.app.util.SingleTon;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    Context rootContext;
    Activity rootActivity;
    SharedPreferences sharedPreferences;
    /**
     * The editor is kept as a field so the puts in callLoginAPI's success branch are saved
     * together by the single apply() at the end of that branch.
     */
    SharedPreferences.Editor editor;
    /**
     * Created lazily by whichever request runs first, then reused; each callback dismisses it on
     * both success and failure.
     */
    ProgressDialog progressDialog;

    LinearLayout facebook,google,back;
     EditText email,password;
     Button submit;
     TextInputLayout email_ll,password_ll;
     TextView forgot;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        rootContext=LoginActivity.this;
        rootActivity=LoginActivity.this;
        SingleTon.setNotificationBar(this,this);

        // "shared_pref" is the same file MainActivity and MessageActivity read, so the keys
        // written here decide where the app starts next time.
        sharedPreferences=getSharedPreferences("shared_pref",MODE_PRIVATE);
        editor=sharedPreferences.edit();

        // Each permission is asked for in its own request with request code 1. The request is
        // asynchronous, so onCreate goes on binding views without waiting for the user's answer.
        if(ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        if(ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(rootActivity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        facebook = findViewById(R.id.login_facebook);
        facebook.setOnClickListener(this);

        google = findViewById(R.id.login_google);
        google.setOnClickListener(this);

        email = findViewById(R.id.login_email);
        email_ll = findViewById(R.id.login_email_til);
        password = findViewById(R.id.login_password);
        password_ll = findViewById(R.id.login_password_til);

        submit = findViewById(R.id.login_submit);
        submit.setOnClickListener(this);

        back = findViewById(R.id.login_back);
        back.setOnClickListener(this);

        forgot = findViewById(R.id.login_forgot_tv);
        forgot.setOnClickListener(this);

        // Logs the stored FCM token, or an empty string if none has been saved under
        // FireBaseService.FCM_TOKEN yet.
        Log.v("firebase","fff  "+sharedPreferences.getString(FireBaseService.FCM_TOKEN,""));
    }

   @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.login_facebook:
                // Social sign-in happens in WebViewActivity, which gets the endpoint and a label
                // for the provider. This screen is finished, so Back from the web view does not
                // return here.
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("webURL", "https://api.example/index.php/fb_login")
                        .putExtra("action","Facebook"));
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;

            case R.id.login_google:
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class)
                        .putExtra("webURL", "https://api.example/index.php/google_login")
                        .putExtra("action","Google"));
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;

            case R.id.login_back:
                 // The on-screen back control goes on to open WelcomeActivity, while the system
                 // Back button (see onBackPressed) only closes this screen.
                 super.onBackPressed();
                 startActivity(new Intent(LoginActivity.this,WelcomeActivity.class));
                 finish();
                 overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                 break;

            case R.id.login_forgot_tv:
                // Passes the typed email, which may be empty, to ForgotActivity with request code
                // 5. This screen is not finished, so it is still there when ForgotActivity closes.
                startActivityForResult(new Intent(LoginActivity.this, ForgotActivity.class)
                        .putExtra("emailId",email.getText().toString()),5);
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                break;

            case R.id.login_submit:

                // Checks run in order: empty email, email format, empty password. The first
                // failure sets the error on both the layout and the field, then returns. For
                // example, an email of "   " trims to "" and shows "Please Fill Email Address"
                // without checking the format. An error is cleared only on the layout, and only
                // after its field passes.
                if(email.getText().toString().trim().equals("")){
                    email_ll.setError("Please Fill Email Address");
                    email.setError("Please Fill Email Address");
                    return;
                }
                if(!SingleTon.isEmailValid(email.getText().toString().trim())){
                    email_ll.setError("Invalid Email Address");
                    email.setError("Invalid Email Address");
                    return;
                }
                email_ll.setErrorEnabled(false);
                if(password.getText().toString().trim().equals("")){
                    password_ll.setError("Please Fill  Password");
                    password.setError("Please Fill  Password");
                    return;
                }
                password_ll.setErrorEnabled(false);

                // No request is made while offline; the user only gets a toast.
                if (SingleTon.isNetworkAvailable(rootContext)) {
                    callLoginAPI();
                } else {
                    SingleTon.craeteToast(rootContext, "You're Offline..!");
                }
                break;
        }
    }

    //Calling Login API
    private void callLoginAPI(){

        // The outer bean carries the app key, version and the "login_1_0" api code. A second bean
        // of the same type carries the credentials and device token and is nested in it through
        // setPost_data.
        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setAppKey("YOUR_APP_KEY");
        loginReqBean.setAppVersion("1.0");
        loginReqBean.setApiCode("login_1_0");

        LoginReqBean loginReq = new LoginReqBean();
        loginReq.setEmail(email.getText().toString().trim());
        loginReq.setPassword(password.getText().toString().trim());
        // Sends an empty device token if no FCM token has been stored yet.
        loginReq.setDeviceToken(sharedPreferences.getString(FireBaseService.FCM_TOKEN,""));
        loginReqBean.setPost_data(loginReq);

        Call<JsonElement> login_call=new RetrofitClient().getClient().create(API.class).LoginAPI(loginReqBean);

        if (progressDialog==null){
            progressDialog=SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        login_call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // Dismissing first leaves the dialog closed on every branch, including the
                // exception path.
                progressDialog.dismiss();
                try{
                    if(response.isSuccessful()) {
                        // The body is parsed with org.json to read result.apistatus before Gson
                        // maps it. A null body throws here and falls through to the generic error
                        // toast.
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        String status = jsonObject.getJSONObject("result").getString("apistatus").trim();
                        if(status.equals("success")) {

                            LoginResBean loginResBean = new Gson().fromJson(jsonObject.toString(), LoginResBean.class);

                            // These keys are read by other screens, for example userId by
                            // MessageActivity and resendOTP. Writing IsOtpVerify as "Y" makes
                            // MainActivity send the next launch straight to HomeActivity, and
                            // IsPost is reset to "N".
                            editor.putString("userId",loginResBean.getResult().getResp_data().getUserId());
                            editor.putString("firstName",loginResBean.getResult().getResp_data().getFirstName());
                            editor.putString("lastName",loginResBean.getResult().getResp_data().getLastName());
                            editor.putString("email",loginResBean.getResult().getResp_data().getEmail());
                            editor.putString("apikey",loginResBean.getResult().getResp_data().getSessToken());
                            editor.putString("mobile",loginResBean.getResult().getResp_data().getMobileNo());
                            editor.putString("userImage",loginResBean.getResult().getResp_data().getUserImage());
                            editor.putString("currency",loginResBean.getResult().getResp_data().getUserCurrency());
                            editor.putString("IsPost","N");
                            editor.putString("IsOtpVerify","Y");

                            SingleTon.craeteToast(rootContext,"Success");
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the top
                            // and clears the activities above it; this screen is then finished.
                            startActivity(new Intent(LoginActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                            // apply() runs after finish() but still in this callback, so the
                            // profile is saved; it is written to disk asynchronously.
                            editor.apply();

                        }else {

                            // On failure, resp_data is an array whose first element holds the
                            // message. An empty array throws and gets the generic message below.
                            JSONArray resp_data = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                           SingleTon.craeteToast(rootContext,resp_data.getJSONObject(0).getString("message"));

                        }

                    }else{
                        // Any non-2xx HTTP status ends up here with no parsing of the body.
                        SingleTon.craeteToast(rootContext,"Response Error..!");
                    }
                }catch (Exception e){
                    // Parse errors are logged and the user gets a generic message. The dialog is
                    // already dismissed.
                    e.printStackTrace();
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

    @Override
    public void onBackPressed() {
        // System Back only closes this screen with the right-slide animation and does not open
        // WelcomeActivity.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
    }

    /**
     * Asks the server to send the OTP again for the stored user. It uses the same request layout
     * as callLoginAPI with the "resend_otp_1_0" api code and shows the server's message.
     */
    private void resendOTP(){

        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setAppKey("YOUR_APP_KEY");
        loginReqBean.setAppVersion("1.0");
        loginReqBean.setApiCode("resend_otp_1_0");

        LoginReqBean loginReq = new LoginReqBean();
        // The userId comes from earlier saved preferences; if none was saved, an empty string is
        // sent.
        loginReq.setUserId(sharedPreferences.getString("userId",""));
        loginReqBean.setPost_data(loginReq);

        Log.v("I/P", new Gson().toJson(loginReqBean));

        Call<JsonElement> resend_otp_call=new RetrofitClient().getClient().create(API.class).OTPResubmitAPI(loginReqBean);
        if (progressDialog==null){
            progressDialog=SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        resend_otp_call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                Log.v("res",String.valueOf(response.body()));

                try{
                    if(response.isSuccessful()){

                        JSONObject jsonObject=new JSONObject(response.body().toString());
                        String status = jsonObject.getJSONObject("result").getString("apistatus").trim();
                        if(status.equals("success")) {

                            LoginResBean loginResBean = new Gson().fromJson(jsonObject.toString(), LoginResBean.class);
                            Log.v("O/P", new Gson().toJson(loginResBean));

                            // On success the message is read from resp_data as a single object,
                            // while the failure branch below reads resp_data as an array.
                            SingleTon.craeteToast(rootContext,loginResBean.getResult().getResp_data().getMessage());

                            // This screen is finished after opening OTPActivity, so Back from
                            // there does not return to the login form.
                            startActivity(new Intent(LoginActivity.this,OTPActivity.class));
                            finish();
                            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                        }else {

                            JSONArray resp_data = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext,resp_data.getJSONObject(0).getString("message"));

                        }

                    }else {
                        SingleTon.craeteToast(rootContext,"Response Error..!");
                    }

                }catch (Exception e){
                    e.printStackTrace();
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
