/*
 * The member's chat groups from the Hyphenate group manager. A tap opens the group chat. The
 * main screens call instance.onResume() to redraw the list when a group changes while this
 * screen is on top, so onResume is public and reloads the list.
 */
package com.mireren.daxing.huanxin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends Activity {
    /**
     * Set in onCreate so other screens can call instance.onResume(); onDestroy clears it only when
     * it still points to this screen.
     */
    public static GroupsActivity instance;

    private ListView lvGroups;
    private final List<EMGroup> groups = new ArrayList<>();
    /**
     * Kept parallel to groups, so names.get(i) is the name of groups.get(i). Both are rebuilt
     * together in onResume, and the click handler relies on the same index.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_groups_screens);
        instance = this;
        findViewById(R.id.img_groups_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvGroups = (ListView) findViewById(R.id.lv_groups_list);
        // The adapter shares the names list itself, so changing it and calling
        // notifyDataSetChanged redraws the rows.
        groupAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvGroups.setAdapter(groupAdapter);
        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMGroup group = groups.get(position);
                Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
                intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                intent.putExtra("userId", group.getGroupId());
                // The group name is passed as chatName, so the chat title shows it instead of the
                // group id.
                intent.putExtra("chatName", group.getGroupName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        groups.clear();
        names.clear();
        groups.addAll(EMClient.getInstance().groupManager().getAllGroups());
        for (EMGroup group : groups) {
            names.add(group.getGroupName());
        }
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
