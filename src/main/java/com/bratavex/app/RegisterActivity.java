/*
 * Runs the email sign-up screen: it checks the form, sends the phone number through the Checkmobi
 * verification screen, and registers the account with the server once that verification returns
 * successfully. onClick launches the verification intent with request code 10. onActivityResult
 * picks up that code and calls callRegisterAPI, which posts the form and, on success, saves the
 * returned session in the "shared_pref" preferences and opens HomeActivity. A location provider
 * bound to the activity lifecycle writes each fix to the "lat" and "longi" preferences, and
 * callRegisterAPI later reads them back. Both server calls share one progress dialog, created on
 * first use.
 */
package com.bratavex.app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Geocoder;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.checkmobi.sdk.CheckmobiSdk;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.bratavex.app.bean.LoginReqBean;
import com.bratavex.app.bean.LoginResBean;
import com.bratavex.app.bean.MobileReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.EasyLocationProvider;
import com.bratavex.app.util.FireBaseService;
import com.bratavex.app.util.SingleTon;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    TextView terms, policy;
    TextInputLayout email_ll,phoneNo_ll, userName_ll, password_ll, confirmPassword_ll;
    EditText email, userName, phoneNo, password, confirmPassword;
    LinearLayout back;
    Button join;
    TextView login;

    /**
     * Opened in onCreate. The editor is used by the location callback, and callRegisterAPI reopens
     * both before saving the session.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context rootContext;
    Activity rootActivity;
    /**
     * Created by whichever server call runs first and reused by later calls, so it is shown and
     * dismissed several times over the activity's life.
     */
    ProgressDialog progressDialog;

    EasyLocationProvider easyLocationProvider;
    Geocoder geocoder;
    /**
     * These stay null until the first location update arrives. The registration request reads the
     * persisted preference copies rather than these fields.
     */
    Double lat,longi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(RegisterActivity.this,this);

        sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        terms = findViewById(R.id.register_terms);
        policy = findViewById(R.id.register_policy);
        policy.setPaintFlags(policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        terms.setPaintFlags(terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        terms.setOnClickListener(this);
        policy.setOnClickListener(this);

        back = findViewById(R.id.register_back);
        back.setOnClickListener(this);

        email = findViewById(R.id.register_email);
        email_ll =findViewById(R.id.register_email_til);
        phoneNo = findViewById(R.id.register_phone_no);
        phoneNo_ll =findViewById(R.id.register_phone_no_til);
        userName = findViewById(R.id.register_uname);
        userName_ll =findViewById(R.id.register_uname_til);
        password = findViewById(R.id.register_password);
        password_ll =findViewById(R.id.register_password_til);
        confirmPassword = findViewById(R.id.register_confirm_password);
        confirmPassword_ll =findViewById(R.id.register_confirm_password_til);
        join = findViewById(R.id.register_join);
        login = findViewById(R.id.register_login);
        join.setOnClickListener(this);
        login.setOnClickListener(this);

        geocoder = new Geocoder(rootContext);

        // Fine and coarse location are checked and requested separately, both under request code
        // 1. If no fix has ever been stored, registration later sends empty coordinates.
        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        Log.v("Country", Locale.getDefault().getCountry());

        // The SIM country ISO code is only logged here; the join click and both API calls look it
        // up again when they need a country id.
        TelephonyManager tm = (TelephonyManager) rootContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSimCountryIso();
        Log.v("Country12345", tm.getSimCountryIso());

        // Builds a high-accuracy location provider whose callback saves every update to
        // preferences, so the latest fix outlasts this activity and is read back at registration
        // time.
        easyLocationProvider = new EasyLocationProvider.Builder(rootActivity)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setListener(new EasyLocationProvider.EasyLocationCallback() {
                    @Override
                    public void onGoogleAPIClient(GoogleApiClient googleApiClient, String message) {
                        Log.e("EasyLocationProvider", "onGoogleAPIClient: " + message);
                    }

                    @Override
                    public void onLocationUpdated(double lat, double longitude) {
                        Log.e("EasyLocationProvider", "onLocationUpdated:: Latitude: " + lat + " Longitude: " + longitude);
                        RegisterActivity.this.lat = lat;
                        RegisterActivity.this.longi = longitude;
                        // Stored as the String.valueOf text of the double, for example 12.5
                        // becomes "12.5". apply writes in the background without blocking the UI
                        // thread.
                        editor.putString("lat",String.valueOf(RegisterActivity.this.lat));
                        editor.putString("longi",String.valueOf(RegisterActivity.this.longi));
                        editor.apply();
                    }

                    @Override
                    public void onLocationUpdateRemoved() {
                        Log.e("EasyLocationProvider", "onLocationUpdateRemoved");
                    }
                }).build();

        // Registered as a lifecycle observer, so the provider receives this activity's lifecycle
        // events rather than being started and stopped by explicit calls here.
        getLifecycle().addObserver(easyLocationProvider);

        // The key is set during creation, so it is in place before any join click builds the
        // verification intent.
        CheckmobiSdk.getInstance().setApiKey(getResources().getString(R.string.check_mobi_server_key));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.register_terms:
                SingleTon.privacy(rootContext, rootActivity);
                break;

            case R.id.register_policy:
                SingleTon.privacy(rootContext, rootActivity);
                break;

            case R.id.register_back:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                break;

            case R.id.register_join:

                // Fields are checked top to bottom, and the first failure returns, so only that
                // field shows an error. A field's error is cleared only when the checks reach it
                // and it passes. Because the text is trimmed, whitespace-only input counts as
                // empty.
                if (email.getText().toString().trim().equals("")) {
                    email_ll.setError("Please Fill Email Address");
                    email.setError("Please Fill Email Address");
                    return;
                } else if (!SingleTon.isEmailValid(email.getText().toString().trim())) {
                    email_ll.setError("Invalid Email Address");
                    email.setError("Invalid Email Address");
                    return;
                }
                // setErrorEnabled(false) removes both the message and the space TextInputLayout
                // keeps for it.
                email_ll.setErrorEnabled(false);

                if (phoneNo.getText().toString().trim().equals("")) {
                    phoneNo.setError("Please Fill Phone No");
                    phoneNo_ll.setError("Please Fill Phone No");
                    return;
                } else if (!phoneNo.getText().toString().trim().matches("\\d*[1-9]\\d*")) {
                    phoneNo.setError("Invalid Phone Number");
                    phoneNo_ll.setError("Invalid Phone Number");
                    return;
                }
                phoneNo_ll.setErrorEnabled(false);

                if (userName.getText().toString().trim().equals("")) {
                    userName_ll.setError("Please Fill  User name");
                    userName.setError("Please Fill  User name");
                    return;
                }
                userName_ll.setErrorEnabled(false);

                if (password.getText().toString().trim().equals("")) {
                    password_ll.setError("Please Fill  Password");
                    password.setError("Please Fill  Password");
                    return;
                }
                password_ll.setErrorEnabled(false);

                // Compares the raw, untrimmed text, so "abc " and "abc" count as different here,
                // while the request later sends the trimmed password.
                if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                    confirmPassword_ll.setError("Password must be a same.!");
                    confirmPassword.setError("Password must be a same.!");
                    return;
                }
                confirmPassword_ll.setErrorEnabled(false);

                // Verification starts only when the network check passes. Otherwise the user sees
                // an offline toast and nothing is sent.
                if (SingleTon.isNetworkAvailable(rootContext)) {

                    TelephonyManager tm = (TelephonyManager) rootContext.getSystemService(Context.TELEPHONY_SERVICE);

                    // The verification result arrives in onActivityResult with request code 10
                    startActivityForResult(
                            CheckmobiSdk.getInstance().createVerificationIntentBuilder()
                                    .build(RegisterActivity.this)
                                    .putExtra("mobile",phoneNo.getText().toString().trim())
                                    .putExtra("countryCode",SingleTon.getCountryId(tm.getSimCountryIso(),rootContext)),
                            10);

                } else {

                    SingleTon.craeteToast(rootContext, "You're Offline..!");

                }

                break;

            case R.id.register_login:
                // Opens LoginActivity with request code 4. onActivityResult below acts only on
                // code 10, so a result returned from login causes no action here.
                startActivityForResult(new Intent(RegisterActivity.this, LoginActivity.class), 4);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
        }

    }

    //======================================================= CALL MOBILE VERIFICATION API

    private void callMobileVerificationAPI() {

        TelephonyManager tm = (TelephonyManager) rootContext.getSystemService(Context.TELEPHONY_SERVICE);
        Log.v("Country", tm.getSimCountryIso());

        // The request is an envelope holding app key, version and api code. Its post_data is a
        // second bean carrying the number and the device type.
        MobileReqBean mobileReqBean = new MobileReqBean();
        mobileReqBean.setAppKey("YOUR_APP_KEY");
        mobileReqBean.setAppVersion("1.0");
        mobileReqBean.setApiCode("mobile_verification_1_0");

        MobileReqBean postData = new MobileReqBean();
        // The country id string is joined directly to the trimmed phone text, with no separator
        // between them.
        postData.setMobileNumber(SingleTon.getCountryId(tm.getSimCountryIso(),rootContext)+phoneNo.getText().toString().trim());
        postData.setMobileType("android");

        mobileReqBean.setPost_data(postData);

        Log.v("I/P", new Gson().toJson(mobileReqBean));

        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).MobileVerificationAPI(mobileReqBean);

        // The dialog is built only on the first call and reused after that.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }

        progressDialog.setIndeterminate(true);
        progressDialog.show();

        try {
            // Retrofit's enqueue runs the request off the main thread and delivers these callbacks
            // on the main thread, so the dialog and toasts can be touched from them.
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    progressDialog.dismiss();
                    try {

                        // The code acts only on an HTTP success whose apistatus is "success", and
                        // then it only shows a toast when the SDK already holds a verified number.
                        // Every other outcome just closes the dialog.
                        if (response.isSuccessful()) {

                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            // A body without result.apistatus throws JSONException, which the
                            // catch below turns into the generic error toast.
                            String status = jsonObject.getJSONObject("result").getString("apistatus").trim();

                            if (status.equals("success")) {

                                if(CheckmobiSdk.getInstance().getVerifiedNumber(rootContext) != null) {

                                    SingleTon.craeteToast(rootContext, "User Already Verified");

                                }

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Network errors and responses that cannot be converted end up here. The
                    // dialog is dismissed before the toast.
                    progressDialog.dismiss();
                    t.printStackTrace();
                    SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
                }
            });

        } catch (Exception e) {
            // This catch covers only setting up and enqueuing the call. Failures during the
            // request arrive in onFailure instead.
            progressDialog.dismiss();
            e.printStackTrace();
            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
        }

    }

    //======================================================= CALL REGISTER API

    private void callRegisterAPI() {

        TelephonyManager tm = (TelephonyManager) rootContext.getSystemService(Context.TELEPHONY_SERVICE);
        Log.v("Country", tm.getSimCountryIso());

        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setAppKey("YOUR_APP_KEY");
        loginReqBean.setAppVersion("1.0");
        loginReqBean.setApiCode("user_register_1_0");

        // The form values travel in this inner bean, and the country is the id derived from the
        // SIM country ISO, the same lookup used by the verification intent.
        LoginReqBean postData = new LoginReqBean();
        postData.setEmail(email.getText().toString().trim());
        postData.setMobileNo(phoneNo.getText().toString().trim());
        postData.setFirstName(userName.getText().toString().trim());
        postData.setLastName(userName.getText().toString().trim());
        postData.setPassword(password.getText().toString().trim());
        postData.setAgree("1");
        postData.setCountry(SingleTon.getCountryId(tm.getSimCountryIso(),rootContext));
        postData.setUserIp("localhost");

        Log.v("REG loc",lat+" --"+longi);
        // Coordinates come from the preferences written by the location callback, not from the lat
        // and longi fields, so a fix saved in any earlier run is reused. With none stored, both
        // are sent as empty strings.
        if (!sharedPreferences.getString("lat","").equals("")) {
            postData.setUserLat(sharedPreferences.getString("lat",""));
        } else {
            postData.setUserLat("");
        }

        if (!sharedPreferences.getString("longi","").equals("")) {
            postData.setUserLong(sharedPreferences.getString("longi",""));
        } else {
            postData.setUserLong("");
        }
        // The push token is read from preferences under FireBaseService.FCM_TOKEN and is an empty
        // string when none has been saved.
        postData.setDeviceToken(sharedPreferences.getString(FireBaseService.FCM_TOKEN, ""));

        loginReqBean.setPost_data(postData);

        Call<JsonElement> call = new RetrofitClient().getClient().create(API.class).LoginAPI(loginReqBean);

        // The same dialog instance as in the verification call is reused if it already exists.
        if (progressDialog == null) {
            progressDialog = SingleTon.createProgressDialog(rootContext);
        }

        progressDialog.setIndeterminate(true);
        progressDialog.show();

        try {
            call.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                    progressDialog.dismiss();
                    try {

                        if (response.isSuccessful()) {

                            JSONObject jsonObject = new JSONObject(response.body().toString());

                            String res = jsonObject.getJSONObject("result").getString("apistatus").trim();
                            // On success, the whole JSON is mapped onto LoginResBean, and its
                            // resp_data fields become the stored session, with IsPost "N" and
                            // IsOtpVerify "Y" written alongside them.
                            if (res.equals("success")) {

                                LoginResBean loginResBean = new Gson().fromJson(jsonObject.toString(), LoginResBean.class);

                                // Reopening the preferences and editor replaces the fields set in
                                // onCreate. The location callback reads the editor field on each
                                // update, so later fixes go through this new editor.
                                sharedPreferences = getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
                                editor = sharedPreferences.edit();
                                editor.putString("userId", loginResBean.getResult().getResp_data().getUserId());
                                editor.putString("firstName", loginResBean.getResult().getResp_data().getFirstName());
                                editor.putString("lastName", loginResBean.getResult().getResp_data().getLastName());
                                editor.putString("email", loginResBean.getResult().getResp_data().getEmail());
                                editor.putString("apikey", loginResBean.getResult().getResp_data().getSessToken());
                                editor.putString("mobile", loginResBean.getResult().getResp_data().getMobileNo());
                                editor.putString("userImage", loginResBean.getResult().getResp_data().getUserImage());
                                editor.putString("currency", loginResBean.getResult().getResp_data().getUserCurrency());
                                editor.putString("IsPost", "N");
                                editor.putString("IsOtpVerify", "Y");
                                editor.apply();

                                SingleTon.craeteToast(rootContext, "Registered Successfully");
                                // CLEAR_TOP removes any activities above an existing HomeActivity
                                // in the task. Finishing this screen keeps it out of the back
                                // stack.
                                startActivity(new Intent(RegisterActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            } else {

                                // For a non-success status, the server's message is taken from the
                                // first element of result.resp_data. An empty array throws and
                                // ends in the generic toast.
                                JSONArray respData = jsonObject.getJSONObject("result").getJSONArray("resp_data");
                                SingleTon.craeteToast(rootContext, respData.getJSONObject(0).getString("message"));

                            }
                        } else {
                            SingleTon.craeteToast(rootContext, "Oops, Something Went Wrong");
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

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the verification call, this path only logs and closes the dialog, with no
            // toast.
            progressDialog.dismiss();
        }

    }

    //================================================== ON BACK PRESS

    @Override
    public void onBackPressed() {
        // finish is called before super.onBackPressed so that the right-slide animation applies to
        // this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Code 10 is the verification launched from the join click. RESULT_OK triggers
       // registration, and any other result code only shows a cancellation toast.
       if(requestCode==10) {
          if(resultCode== RESULT_OK) {
              SingleTon.craeteToast(rootContext, "User Verified Successfully.");
              callRegisterAPI();
          } else {
              SingleTon.craeteToast(rootContext,"User Verification Cancelled.");
          }
       }
    }

}
