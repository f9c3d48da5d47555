/*
 * Verifies a one-time password for the user whose id is saved in shared preferences, and lets the
 * user request a new one. onCreate reads userId and starts a 30-second countdown whose finish
 * calls resendOTP; the resend link can also call resendOTP directly. submitOTP posts the entered
 * code and, on success, marks the user verified in preferences and moves on to HomeActivity. Both
 * requests share one lazily created progress dialog and read server errors from result.resp_data.
 */
package com.bratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {
    Context rootContext;
    Activity rootActivity;
    LinearLayout back;
    TextInputLayout otp_ll;
    Button submit;
    TextView resend;
    EditText otp;
    /**
     * Read once in onCreate. It is an empty string when no userId is stored and is sent unchanged
     * in both requests.
     */
    String userid;
    ProgressDialog progressDialog;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        rootContext = OTPActivity.this;
        rootActivity = OTPActivity.this;
        SingleTon.setNotificationBar(this, rootActivity);
        otp = findViewById(R.id.otp_number);
        otp_ll = findViewById(R.id.otp_number_til);
        submit = findViewById(R.id.otp_submit);
        submit.setOnClickListener(this);
        resend = findViewById(R.id.otp_resend_tv);
        // Underlines the resend text by adding the underline bit to the existing paint flags,
        // keeping any flags already set.
        resend.setPaintFlags(resend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The timer runs 30 000 ms and ticks every 1 000 ms. Integer division turns 29 400 ms into
        // "29s". When it finishes, a resend is requested automatically if the device is online.
        // This timer is single-shot; a manual resend cancels it and does not restart it.
        timer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                resend.setText("Resend OTP in " + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                // This text stays until resendOTP succeeds and replaces it with the server's
                // message. If the request fails, it remains.
                resend.setText("Resend OTP Generating.");

                if (SingleTon.isNetworkAvailable(rootContext)) {
                    resendOTP();
                } else {
                    SingleTon.craeteToast(rootContext, "You're Offline..!");
                }
            }

        }.start();
        back = findViewById(R.id.otp_back);
        back.setOnClickListener(this);
        resend.setOnClickListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userId", "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.otp_back: {

                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
            break;

            case R.id.otp_submit: {
                // The input is trimmed before the check, so spaces alone count as empty. The error
                // appears on both the TextInputLayout and the EditText, and the return skips the
                // network check and the request.
                if (otp.getText().toString().trim().equals("")) {
                    otp_ll.setError("Please Fill OTP");
                    otp.setError("Please Fill OTP");
                    return;
                }
                if (SingleTon.isNetworkAvailable(rootContext)) {
                    submitOTP();
                } else {
                    SingleTon.craeteToast(rootContext, "You're Offline..!");
                }

            }
            break;
            case R.id.otp_resend_tv: {

                if (SingleTon.isNetworkAvailable(rootContext)) {
                    timer.cancel();
                    resendOTP();
                } else {
                    SingleTon.craeteToast(rootContext, "You're Offline..!");
                }
            }
            break;
        }

    }

    /**
     * Posts otp_verification_1_0 with the stored user id and the trimmed code as post_data. The
     * code is accepted only when the HTTP call succeeds and result.apistatus, trimmed, equals
     * success. Otherwise the first resp_data message or a generic toast is shown, and the user
     * stays on this screen to try again.
     */
    private void submitOTP() {
        LoginReqBean bean = new LoginReqBean();
        bean.setAppKey("YOUR_APP_KEY");
        bean.setAppVersion("1.0");
        bean.setApiCode("otp_verification_1_0");

        LoginReqBean inwardData = new LoginReqBean();
        inwardData.setUserId(userid);
        inwardData.setOtp(otp.getText().toString().trim());
        bean.setPost_data(inwardData);


        RetrofitClient retrofitClient = new RetrofitClient();
        Call<JsonElement> call = retrofitClient.getClient().create(API.class).OTPSubmitAPI(bean);

        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // Retrofit runs this callback on the main thread, so dismissing the dialog and starting
        // activities from it is allowed.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                Log.v("res", "" + response.body());
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {

                            Gson gson = new Gson();
                            // The body is mapped to LoginResBean here only so it can be logged.
                            LoginResBean loginResBean = gson.fromJson(jsonObject.toString(), LoginResBean.class);
                            Log.v("O/P", new Gson().toJson(loginResBean));


                            SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Records in shared_pref that the OTP is verified (IsOtpVerify Y) and
                            // sets IsPost to N.
                            editor.putString("IsOtpVerify", "Y");
                            editor.putString("IsPost", "N");
                            editor.apply();
                            editor.commit();

                            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                            // HomeActivity in the task. This activity finishes too, so back does
                            // not return to the OTP screen.
                            startActivity(new Intent(OTPActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            SingleTon.craeteToast(rootContext, "OTP Verified");

                        } else {
                            JSONArray array = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, array.getJSONObject(0).getString("message"));
                        }
                    } else {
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

    /**
     * Posts resend_otp_1_0 with only the user id. On success the server's result message replaces
     * the countdown text in the resend label and is also shown as a toast. The countdown is not
     * started again. Failures show the first resp_data message, an HTTP error toast or a generic
     * toast.
     */
    private void resendOTP() {
        LoginReqBean bean = new LoginReqBean();
        bean.setAppKey("YOUR_APP_KEY");
        bean.setAppVersion("1.0");
        bean.setApiCode("resend_otp_1_0");

        LoginReqBean inwardData = new LoginReqBean();
        inwardData.setUserId(userid);
        bean.setPost_data(inwardData);


        RetrofitClient retrofitClient = new RetrofitClient();
        Call<JsonElement> call = retrofitClient.getClient().create(API.class).OTPResubmitAPI(bean);

        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // Runs on the main thread, which lets it update the resend label and the dialog directly.
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                Log.v("res", "" + response.body());

                if (response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        Log.v("O/P", new Gson().toJson(jsonObject));
                        if (jsonObject.getJSONObject("result").getString("apistatus").trim().equals("success")) {

                            Gson gson = new Gson();
                            LoginResBean loginResBean = gson.fromJson(jsonObject.toString(), LoginResBean.class);
                            Log.v("O/P", new Gson().toJson(loginResBean));

                            resend.setText(loginResBean.getResult().getMessage());
                            SingleTon.craeteToast(rootContext, loginResBean.getResult().getMessage());

                        } else {
                            JSONArray array = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                            SingleTon.craeteToast(rootContext, array.getJSONObject(0).getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }

                } else {
                    SingleTon.craeteToast(rootContext, "Response Error..!");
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
    protected void onDestroy() {
        // Cancelling here stops onFinish from firing after the activity is destroyed and starting
        // a request against views that no longer exist.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back plays the same slide-right transition as the back link in onClick.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
