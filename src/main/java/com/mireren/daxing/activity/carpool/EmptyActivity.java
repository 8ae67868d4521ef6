/*
 * Activity whose only work is to set R.layout.activity_route_detail as its content; it adds no
 * view lookup or logic.
 */
package com.mireren.daxing.activity.carpool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mireren.daxing.R;

public class EmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
    }
}
