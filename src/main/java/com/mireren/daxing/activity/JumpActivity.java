/*
 * Receives a link, reads its id query parameter and the last segment of its path, and forwards to
 * an article page for art or a member page for mem before closing itself.
 */
package com.mireren.daxing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

public class JumpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String data = intent.getDataString();
        Log.e("跳转", "intent-->" + intent);
        Log.e("跳转", "data-->" + data);
        //跳转到指定页面
        getZXMessage();
    }

    private void getZXMessage() {
        //跳转到指定页面
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri uri = intent.getData();
        String s = intent.getDataString();
        Log.e("浏览器", "-->" + intent);
        Log.e("浏览器", "-->" + action);
        Log.e("浏览器", "-->Data" + s);

        // When the link carries no data uri, nothing is opened and the activity is not finished
        // here.
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            //以"/"分割路径，取最后一段 art 或 mem
            String path = uri.getPath();
            String[] march = path == null ? new String[0] : path.split("/");
            // split drops trailing empty pieces, so /a/art and /a/art/ both give art. Any other
            // last segment opens nothing but still finishes.
            String pathType = march.length > 0 ? march[march.length - 1] : "";
            //判断是文章型资讯还是黄页型资讯，跳转页面
            if (pathType.equals("art")) {
                Intent intent1 = new Intent();
                intent1.setClass(this, ContentActivity.class);
                intent1.putExtra("id", "" + id);
                intent1.putExtra("fromsplash", "fromsplash");
                startActivity(intent1);
            } else if (pathType.equals("mem")) {
                jumpToPersonalDetaile();
            }
            finish();
        }
    }

    private void jumpToPersonalDetaile() {
        Intent intent = getIntent();
        String memberId = intent.getData().getQueryParameter("id");
        Log.d("浏览器id", "" + memberId);
        // Reuses the incoming intent, so its action, data uri and any extras are passed on to
        // PersonalDetailsActivity along with the new memberid extra.
        intent.setClass(this, PersonalDetailsActivity.class);
        intent.putExtra("memberid", memberId);
        intent.putExtra("fromsplash", "fromsplash");
        startActivity(intent);
        finish();
    }
}
