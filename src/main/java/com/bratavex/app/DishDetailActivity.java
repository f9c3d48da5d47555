/*
 * Shows the activity_dish_detail layout and nothing more, with no views wired or data loaded.
 */
package com.bratavex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DishDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_detail);
    }
}
