package com.bratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavex.app.util.SingleTon;

/**
 * Entry for a user without a session. Login and sign-up come back here with a new instance, so
 * this one finishes when it opens them.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SingleTon.setNotificationBar(this, this);
        findViewById(R.id.welcome_login).setOnClickListener(this);
        findViewById(R.id.welcome_signup).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, v.getId() == R.id.welcome_login ? LoginActivity.class : SignUpActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
