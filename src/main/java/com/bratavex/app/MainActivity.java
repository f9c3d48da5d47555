package com.bratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratavex.app.util.SingleTon;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    Context rootContext;
    Activity rootActivity;
    TextView year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootContext = MainActivity.this;
        rootActivity = MainActivity.this;
        SingleTon.setNotificationBar(this,this);

        year = findViewById(R.id.splash_year);
        year.setText("Copyright \u00a9 "+ Calendar.getInstance().get(Calendar.YEAR)+" Sample Labs");

        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref",MODE_PRIVATE);

        // Both values are captured before the delay, so changes written to the preferences during
        // the three seconds are not seen.
        final String userid = sharedPreferences.getString("userId","");
        final String otpVerify = sharedPreferences.getString("IsOtpVerify","");

        // A Handler created in onCreate posts to the main thread, so starting activities from
        // run() is allowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Back during the delay finished the splash; the app is not reopened then.
                if (isFinishing()) return;
                SharedPreferences.Editor editor = getSharedPreferences("shared_pref",MODE_PRIVATE).edit();
                // IsPost is reset to "N" each time the splash routes onward.
                editor.putString("IsPost","N");
                editor.apply();
                editor.commit();

                // With an empty userId the user goes to WelcomeActivity. With a userId but an
                // empty IsOtpVerify they also go there. Only when both are set, as after
                // LoginActivity writes "Y", do they go to HomeActivity.
                if(userid.equals("")){

                    startActivity((new Intent(MainActivity.this,WelcomeActivity.class)));
                    finish();
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                }
                else if(otpVerify.equals("")){

                    startActivity((new Intent(MainActivity.this,WelcomeActivity.class)));
                    finish();
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                }
                else{

                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

                }
            }

        },3000);

    }

}
