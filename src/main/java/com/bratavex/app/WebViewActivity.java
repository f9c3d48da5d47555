/*
 * Loads one server page in a WebView. When that page navigates to a URL whose last path segment is
 * social_callback, the URL is not loaded: its query parameters become a social-login request
 * instead. A successful reply fills the shared_pref preferences with the user's session fields and
 * opens HomeActivity. A failed reply leaves the user on the page with a toast. Back first walks
 * the WebView's own history and only then closes the screen, starting WelcomeActivity when no
 * other screen of the task remains below.
 */
package com.bratavex.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavex.app.bean.LoginResBean;
import com.bratavex.app.bean.SocialLoginReqBean;
import com.bratavex.app.interfaces.API;
import com.bratavex.app.service.RetrofitClient;
import com.bratavex.app.util.FireBaseService;
import com.bratavex.app.util.SingleTon;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a page of the server (extra "webURL", title "action"). For "Facebook" and "Google" the
 * sign-in page ends at the social_callback URL, which is sent to the server as a social login.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Kept as a field because onBackPressed needs it to check and walk the page history.
     */
    WebView webView;
    /**
     * Read from the intent's "action" extra and used here only as the title text; the
     * social_callback check below runs for every page, whatever the action.
     */
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        SingleTon.setNotificationBar(this, this);
        action = getIntent().getStringExtra("action");
        ((TextView) findViewById(R.id.web_view_title)).setText(action);
        findViewById(R.id.web_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        webView = findViewById(R.id.web_view);
        // Lets the loaded pages run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, a redirect to .../social_callback?socialType=a&socialId=42 has last
                // segment social_callback and is caught; the query string is not part of any path
                // segment.
                Uri uri = Uri.parse(url);
                if ("social_callback".equals(uri.getLastPathSegment())) {
                    socialLogin(uri);
                    // Returning true stops the WebView from loading the callback URL itself while
                    // the login request runs.
                    return true;
                }
                // Any other URL is loaded by the WebView as usual; this hook runs for navigations
                // started by the page, not for the loadUrl call below.
                return false;
            }
        });
        // The callers name fixed hosts; every page is served under the configured server.
        webView.loadUrl(RetrofitClient.baseUrl() + Uri.parse(getIntent().getStringExtra("webURL")).getLastPathSegment());
    }

    private void socialLogin(Uri uri) {
        // The same preferences file supplies the push token here and receives the user's session
        // fields on success.
        final SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        SocialLoginReqBean postData = new SocialLoginReqBean();
        // Each value comes straight from the callback's query string; a missing parameter gives
        // null for that field.
        postData.setSocialType(uri.getQueryParameter("socialType"));
        postData.setSocialId(uri.getQueryParameter("socialId"));
        postData.setEmail(uri.getQueryParameter("email"));
        postData.setFirstName(uri.getQueryParameter("firstName"));
        postData.setLastName(uri.getQueryParameter("lastName"));
        // Falls back to an empty string when no token has been saved under
        // FireBaseService.FCM_TOKEN.
        postData.setDeviceToken(sharedPreferences.getString(FireBaseService.FCM_TOKEN, ""));
        // The same bean type forms the outer envelope, with its fixed app key, version and api
        // code, and carries postData nested as post_data.
        SocialLoginReqBean reqBean = new SocialLoginReqBean();
        reqBean.setAppKey("YOUR_APP_KEY");
        reqBean.setAppVersion("1.0");
        reqBean.setApiCode("social_login_1_0");
        reqBean.setPost_data(postData);

        // Shown before the call and dismissed first in both callbacks, so it closes on every
        // outcome.
        final ProgressDialog progressDialog = SingleTon.createProgressDialog(this);
        progressDialog.show();
        // enqueue runs the call off the main thread; Retrofit on Android posts onResponse and
        // onFailure back to the main thread, where the toasts and activity calls below run.
        new RetrofitClient().getClient().create(API.class).SocialLoginAPI(reqBean).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                progressDialog.dismiss();
                try {
                    // A non-2xx HTTP status ends here with a generic toast; the body is not read.
                    if (!response.isSuccessful()) {
                        SingleTon.craeteToast(WebViewActivity.this, "Response Error..!");
                        return;
                    }
                    // The JsonElement body is turned back into JSON text so it can be read both
                    // with JSONObject for the status check and with Gson for the user fields.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    JSONObject result = jsonObject.getJSONObject("result");
                    // apistatus is trimmed before the compare, so " success " also passes; on any
                    // other status the toast text comes from the first element of resp_data, read
                    // here as an array.
                    if (!result.getString("apistatus").trim().equals("success")) {
                        SingleTon.craeteToast(WebViewActivity.this, result.getJSONArray("resp_data").getJSONObject(0).getString("message"));
                        return;
                    }
                    // Here resp_data is read as a single object through LoginResBean.Resp_data,
                    // not as the array read in the status branch above.
                    LoginResBean.Resp_data user = new Gson().fromJson(jsonObject.toString(), LoginResBean.class).getResult().getResp_data();
                    // apply writes the preferences in the background; the session token is stored
                    // under the key "apikey", and IsPost and IsOtpVerify get fixed values instead
                    // of values from the reply.
                    sharedPreferences.edit()
                            .putString("userId", user.getUserId())
                            .putString("firstName", user.getFirstName())
                            .putString("lastName", user.getLastName())
                            .putString("email", user.getEmail())
                            .putString("apikey", user.getSessToken())
                            .putString("mobile", user.getMobileNo())
                            .putString("userImage", user.getUserImage())
                            .putString("currency", user.getUserCurrency())
                            .putString("IsPost", "N")
                            .putString("IsOtpVerify", "Y")
                            .apply();
                    SingleTon.craeteToast(WebViewActivity.this, "Success");
                    // CLEAR_TOP removes any screens above an existing HomeActivity in the task;
                    // this screen finishes as well, so back does not return to the sign-in page.
                    startActivity(new Intent(WebViewActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                } catch (Exception e) {
                    // A JSON error, a missing key or a null body lands here and is only printed;
                    // the dialog is already gone and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Reached when the call cannot be made or its reply cannot be read; the user sees
                // a generic toast.
                progressDialog.dismiss();
                t.printStackTrace();
                SingleTon.craeteToast(WebViewActivity.this, "Oops, Something Went Wrong");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    /** The sign-in screens finish when they open this one, so back then leads to the welcome screen. */
    private void close() {
        // When other screens of the task lie below, finishing alone returns to them.
        if (isTaskRoot()) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
