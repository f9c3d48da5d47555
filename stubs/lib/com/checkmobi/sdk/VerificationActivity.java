// Stand-in for the CheckMobi SDK (com.checkmobi.sdk): screen that shows the number and returns RESULT_OK when the user confirms it.
package com.checkmobi.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryCode = extra("countryCode"), mobile = extra("mobile");
        final String number = countryCode + mobile;
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        TextView label = new TextView(this);
        label.setText("Confirm your phone number");
        TextView numberView = new TextView(this);
        numberView.setTextSize(24);
        numberView.setPadding(0, pad, 0, pad);
        numberView.setText((countryCode.isEmpty() || countryCode.startsWith("+") ? "" : "+") + countryCode + " " + mobile);
        Button confirm = new Button(this);
        confirm.setText("Confirm");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this stub one tap saves the number and returns RESULT_OK, whereas the
                // CheckMobi SDK checks the number by an SMS code or a call before it succeeds.
                getSharedPreferences(CheckmobiSdk.PREFS, Context.MODE_PRIVATE).edit().putString(CheckmobiSdk.KEY_NUMBER, number).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(label);
        root.addView(numberView);
        root.addView(confirm);
        setContentView(root);
    }

    private String extra(String name) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
        return value == null ? "" : value.toString();
    }
}
