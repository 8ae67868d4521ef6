/*
 * Publishes a video post (the "video" entry of the publish dialog). The member picks a video from
 * the device, gives a title and a description, and the post goes to Constants.LIVEZX as an
 * Article_Add request with the video file attached. On "200" the member's own page opens, as
 * after the other publish screens.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

/**
 * The pick button starts the system video picker, onActivityResult turns the chosen Uri into a
 * file path, and publish() checks the title and file before uploading both in one multipart
 * request.
 */
public class SendMeVideoActivity extends Activity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult, so results that belong to other requests are
     * ignored.
     */
    private static final int PICK_VIDEO = 1201;

    private ImageView imgBack;
    private EditText etTitle;
    private EditText etDes;
    private TextView tvPick;
    private TextView tvPublish;
    /**
     * Path of the picked video; null until one is chosen.
     */
    private String videoPath;
    /**
     * Set just before the upload starts and cleared in both callbacks, so repeated taps on publish
     * cannot start a second upload while one is still running.
     */
    private boolean isPublishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_send_me_video_screens);
        imgBack = (ImageView) findViewById(R.id.img_send_video_back);
        etTitle = (EditText) findViewById(R.id.et_send_video_title);
        etDes = (EditText) findViewById(R.id.et_send_video_des);
        tvPick = (TextView) findViewById(R.id.tv_send_video_pick);
        tvPublish = (TextView) findViewById(R.id.tv_send_video_publish);
        imgBack.setOnClickListener(this);
        tvPick.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_send_video_back:
                finish();
                break;
            case R.id.tv_send_video_pick:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
                break;
            case R.id.tv_send_video_publish:
                publish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a reply without a Uri fails these checks and leaves any earlier
        // videoPath as it was.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            if (path != null) {
                videoPath = path;
                // The pick button now shows only the file name, for example "/sdcard/DCIM/a.mp4"
                // shows as "a.mp4".
                tvPick.setText(new File(path).getName());
            }
        }
    }

    /**
     * A file Uri gives its path directly; any other Uri is looked up through the content
     * resolver's DATA column. Returns null when the cursor is null or empty or the query throws,
     * and the finally block closes the cursor on every path, including the early return.
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DATA, the only column in the projection.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private void publish() {
        if (isPublishing) {
            return;
        }
        String title = etTitle.getText().toString().trim();
        // The title is trimmed first, so a title of only spaces is refused as empty.
        if (title.equals("")) {
            Toast.makeText(this, getString(R.string.video_title_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is checked again at publish time, since it can be removed after it was picked.
        if (videoPath == null || !new File(videoPath).exists()) {
            Toast.makeText(this, getString(R.string.video_need), Toast.LENGTH_SHORT).show();
            return;
        }
        isPublishing = true;
        File file = new File(videoPath);
        // The member id comes from the "USER_ID" preference (empty when absent), and lang is "zh"
        // only when the locale's country is "CN", otherwise "en".
        OkHttpUtils.post()
                .addParams("OP", "Article_Add")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("Title", title)
                .addParams("Description", etDes.getText().toString().trim())
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .addFile("videoFile", file.getName(), file)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Cleared so the member can retry after a network failure.
                        isPublishing = false;
                        Toast.makeText(SendMeVideoActivity.this, getString(R.string.Network_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Status response) {
                        isPublishing = false;
                        // A null response shows nothing, but isPublishing was already cleared, so
                        // publishing can be tried again.
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Intent intent = new Intent(SendMeVideoActivity.this, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                                startActivity(intent);
                                finish();
                            } else {
                                // On any code other than "200" the server's data text is shown as
                                // the message.
                                Toast.makeText(SendMeVideoActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
