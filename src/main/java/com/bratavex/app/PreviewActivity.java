/*
 * Displays the activity_preview layout and has no other behaviour, state or input handling.
 */
package com.bratavex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
    }
}
