/*
 * Full-screen host of ConversationListFragment, opened from the headline page's message button
 * and from chat notifications.
 */
package com.mireren.daxing.huanxin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_conversation_list_screens);
        // The back button in the title bar just closes this host.
        findViewById(R.id.img_conversation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On re-creation the fragment manager restores the fragment it already has; adding another
        // one would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation_container, new ConversationListFragment())
                    .commit();
        }
    }
}
