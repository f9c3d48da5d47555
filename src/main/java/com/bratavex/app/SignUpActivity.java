/*
 * Shows the sign-up choices and sends each one to its own flow. Email opens RegisterActivity,
 * while Facebook and Google open WebViewActivity with a login URL and an action name and then
 * close this screen. On creation it checks location, storage and camera permissions and requests
 * each missing one separately, all under request code 1. The terms and policy links both open the
 * same privacy screen through SingleTon.privacy. Pressing back finishes this screen and starts
 * WelcomeActivity.
 */
package com.bratavex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bratavex.app.util.SingleTon;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    TextView terms, policy;
    LinearLayout google, facebook, instagram, email;
    Activity rootActivity;
    Context rootContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        rootContext = this;
        rootActivity = this;
        SingleTon.setNotificationBar(SignUpActivity.this,this);

        // Each missing permission triggers its own request, so several system prompts can follow
        // one another on first launch.
        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        if (ContextCompat.checkSelfPermission(rootContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(rootActivity, new String[]{Manifest.permission.CAMERA}, 1);
        }

        terms = findViewById(R.id.signup_terms);
        policy = findViewById(R.id.signup_policy);
        // Underlining makes the two text links look clickable; their listeners are set right
        // after.
        policy.setPaintFlags(policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        terms.setPaintFlags(terms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        terms.setOnClickListener(this);
        policy.setOnClickListener(this);

        google = findViewById(R.id.signup_google);
        facebook = findViewById(R.id.signup_facebook);
        instagram = findViewById(R.id.signup_instagram);
        email = findViewById(R.id.signup_email);

        email.setOnClickListener(this);
        google.setOnClickListener(this);
        facebook.setOnClickListener(this);
        instagram.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.signup_email:
                // This screen is not finished here, unlike with the social options, so backing out
                // of registration returns the user to it.
                startActivityForResult(new Intent(SignUpActivity.this, RegisterActivity.class), 4);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            case R.id.signup_facebook:
                // The web view gets the login page in "webURL" and the provider name in "action".
                // Finishing this screen means it is no longer in the back stack after a social
                // login.
                startActivity(new Intent(SignUpActivity.this, WebViewActivity.class)
                        .putExtra("webURL", "https://app-host.example/index.php/fb_login")
                        .putExtra("action", "Facebook"));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            case R.id.signup_google:
                startActivity(new Intent(SignUpActivity.this, WebViewActivity.class)
                        .putExtra("webURL", "https://app-host.example/index.php/google_login")
                        .putExtra("action", "Google"));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            case R.id.signup_terms:
                // Terms and policy both go to the same SingleTon.privacy call with this context
                // and activity.
                SingleTon.privacy(rootContext, rootActivity);
                break;

            case R.id.signup_policy:
                SingleTon.privacy(rootContext, rootActivity);
                break;

        }
    }

    //================================================== ON BACK PRESS

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, and the welcome screen is then started
        // explicitly, so back always lands there whatever opened this one.
        super.onBackPressed();
        startActivity(new Intent(SignUpActivity.this, WelcomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
