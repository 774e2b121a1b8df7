/*
 * Activity that shows the activity_internet_check layout and adds no behaviour beyond setting it
 * as the content view.
 */
package com.zaltavio.davidjeremiahdailydevotionsapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InternetCheck extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_check);
    }
}
