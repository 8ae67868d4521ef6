/*
 * Collects a nickname, a short bio and an avatar, pre-fills them from values kept through SPUtils,
 * and sends them to the server. The avatar goes through several steps. A tap on the head image
 * opens a popup. The user takes a photo (request 1) or picks one from the album (request 2). Both
 * go to cropPhoto (request 3), and the cropped file at uritempFile is decoded and uploaded by
 * upToServer. A successful upload sets mHeadImgUrl, which the submit check reads, so the avatar
 * must be uploaded before modMemberInfo is allowed to run. On success, submit and skip can both
 * restart NewMainActivity on tab 4 before finishing.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.imageselector.utils.ImageSelectorUtils;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CircleImageView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick handles both the page buttons and the popup's views,
 * switching on the view id.
 */
public class ImprovePersonalInfoActivity extends Activity implements View.OnClickListener {
    private String TAG = "ImprovePersonalInfo";
    /**
     * Anchor view for showAtLocation when the image-source popup opens.
     */
    private View mLinearParent;
    private TextView mTvFinish0;
    private CircleImageView mImgHead;
    private EditText mEtName;
    private EditText mEtContent;
    private TextView mTvFinish;
    private TextView mTvJump;
    // 图片Uri
    private Uri imageUri;
    // 用于保存拍照图片的uri
    private Uri uritempFile;
    private String imageFilePath;
    /**
     * Null until the head image is first tapped; the popup cases in onClick only run after
     * showPopupWindow has assigned it.
     */
    private PopupWindow mPopWnd;
    /**
     * Also acts as the avatar check for submit: empty or the default placeholder URL blocks it,
     * and a successful upload replaces it.
     */
    private String mHeadImgUrl;// 头像Url
    /**
     * Read once in onCreate; it is an empty string when no USER_ID is stored, and it is sent as
     * Member_ID in both requests.
     */
    private String mStrUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        // Lets the layout draw behind the transparent status bar set on the line above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_improve_personal_info);

        mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");

        initViews();

        // A positive stored count locks the nickname. For example, 3 shows "请在3天后再修改" and makes
        // the field unfocusable, while 0 or a missing value leaves it editable.
        int dayTime = SPUtils.getPrefInt(this, "GetNickNameDays", 0);
        if (dayTime > 0) {
            ToastUtils.showToast(this, "请在" + dayTime + "天后再修改");
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
        }
        // Runs after initViews because it writes into the views found there.
        initDatas();

        initListeners();
    }

    private void initDatas() {
        String strNickName = SPUtils.getPrefString(getApplicationContext(), "username", "");
        // A stored name containing "****" is shown as blank, so the user must type a nickname
        // before submitting.
        mEtName.setText(strNickName.contains("****") ? "" : strNickName);// 昵称
        mHeadImgUrl = SPUtils.getPrefString(getApplicationContext(), "headimgurl", "");
        if (!mHeadImgUrl.equals("")) {
            Log.e("headimgurl", mHeadImgUrl);

            // The placeholder URL shows the bundled default icon instead. mHeadImgUrl keeps the
            // placeholder, so submit still asks for an avatar.
            if (mHeadImgUrl.equals("http://api.example-service.example/images/no-img_mid_.jpg")) {
                Glide.with(getApplicationContext()).load(R.drawable.default_head_icon).into(mImgHead);//头像
            } else {
                // Requests a larger variant. For example, "...width=100&height=100" becomes
                // "...width=200&height=200"; URLs without that text load unchanged.
                Glide.with(getApplicationContext()).load(mHeadImgUrl.replace("width=100&height=100", "width=200&height=200")).into(mImgHead);//头像

            }
        }
        mEtContent.setText(SPUtils.getPrefString(getApplicationContext(), "job_business", ""));// 个人简介
    }

    private void initListeners() {
        mImgHead.setOnClickListener(this);
        mTvFinish0.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mTvJump.setOnClickListener(this);
    }

    private void initViews() {
        mLinearParent = findViewById(R.id.linear_parent);
        mTvFinish0 = (TextView) findViewById(R.id.tv_finish_0);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
                // 头像上传
                showPopupWindow();
                break;
            case R.id.tv_pop_camera://相机
                mPopWnd.dismiss();

                // The photo path lives on external storage, so the camera is offered only when it
                // is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 创建一个ContentValue 实例
                    ContentValues values = new ContentValues();
                    // 指定了照片的保存路径，照片文件是一个临时文件
                    imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
                    File imageFile = new File(imageFilePath);
                    // 将File对象转换为Uri并启动照相程序
                    imageUri = Uri.fromFile(imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                    // The EXTRA_OUTPUT put below uses the same key as the one above and replaces
                    // it. The camera therefore writes to small.jpg at the storage root, which is
                    // the uritempFile that result code 1 passes to cropPhoto.
                    uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    // Handled by case 1 of onActivityResult.
                    startActivityForResult(intent, 1);

                } else {
                    Toast.makeText(this, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_pop_album://相册
                mPopWnd.dismiss();
                Res.init(this);
                // Empties the static Bimp.tempSelectBitmap list and sets the static PublicWay.num
                // before the picker opens.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                ImageSelectorUtils.openPhoto(this, 2, true, 0);
                break;
            // Taps on the full-screen backdrop are treated like cancel and only close the popup.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle://取消
                mPopWnd.dismiss();
                break;
            case R.id.tv_finish:
            case R.id.tv_finish_0:
                // 提交
                if (mHeadImgUrl.equals("") || mHeadImgUrl.equals("http://api.example-service.example/images/no-img_mid_.jpg")) {
                    ToastUtils.showToast(this, "请选择头像");
                    return;
                }
                if (mEtName.getText().toString().length() == 0) {
                    ToastUtils.showToast(this, "昵称不能为空");
                    return;
                }

                if (mEtContent.getText().toString().length() == 0) {
                    ToastUtils.showToast(this, "个人介绍不能为空");
                    return;
                }
                modMemberInfo();
                break;
            case R.id.tv_jump:
                // When the "mainactivity" flag is "1", the existing NewMainActivity is closed and
                // a new one opens on tab 4. In every case this page then finishes.
                if (SPUtils.getPrefString(this, "mainactivity","").equals("1")) {
                    if (NewMainActivity.mainActivity != null)
                        NewMainActivity.mainActivity.finish();
                    Intent intent1 = new Intent(this,NewMainActivity.class);
                    intent1.putExtra("current", 4);
                    startActivity(intent1);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the typed nickname and bio as form fields with op ModMemberInfo to Constants.USER.
     * Success is decided only by the JSON errorCode.
     */
    private void modMemberInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "ModMemberInfo");
        params.put("Member_ID", mStrUserId);
        params.put("NickName", mEtName.getText().toString());
        params.put("job_business", mEtContent.getText().toString());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Because of operator precedence, + "" applies only to "en". Locale country "CN" gives
        // "zh", and any other country, including empty, gives "en".
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String info) {
                Log.e(TAG, info);
                try {
                    JSONObject json = new JSONObject(info);
                    String errorCode = json.getString("errorCode");
                    // errorCode is read as a string and compared with "200". Any other code shows
                    // the response's "data" text as a toast. A missing key throws JSONException,
                    // which is only printed, so the user sees nothing.
                    if (errorCode.equals("200")) {
                        if (SPUtils.getPrefString(ImprovePersonalInfoActivity.this, "mainactivity","").equals("1")) {
                            if (NewMainActivity.mainActivity != null)
                                NewMainActivity.mainActivity.finish();
                            Intent intent1 = new Intent(ImprovePersonalInfoActivity.this,NewMainActivity.class);
                            intent1.putExtra("current", 4);
                            startActivity(intent1);
                        }
                        finish();
                    } else {
                        ToastUtils.showToast(ImprovePersonalInfoActivity.this, json.getString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                // Network failures are only logged; the page stays open with no message.
                Log.e(TAG, err);
            }
        }, this);
    }

    /**
     * @Description: 弹出选择图片菜单
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);

        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);

        // All four popup views share this activity's onClick.
        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        // The window fills the screen so the dimmed background view linear_view_group can catch
        // taps; onClick closes the popup on them as on cancel.
        mPopWnd = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The popup fills the screen and is shown at the bottom of mLinearParent.
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);/*点击非PopWindow区域，PopWindow会消失*/
        mPopWnd.setFocusable(false);
    }

    @Override
    public void onBackPressed() {

        // 更改主页面选中状态
        if (SPUtils.getPrefString(this, "mainactivity","").equals("1")) {
            if (NewMainActivity.mainActivity != null)
                NewMainActivity.mainActivity.finish();
            Intent intent1 = new Intent(this,NewMainActivity.class);
            intent1.putExtra("current", 4);
            startActivity(intent1);
        }

        // Closes a popup that is still showing before the activity goes away.
        if (mPopWnd != null && mPopWnd.isShowing())
            mPopWnd.dismiss();
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Log.e("TAG", "***1");
                    if (uritempFile!=null)
                    cropPhoto(uritempFile);

                    break;
                case 2:
                    List<String> list = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is used; openPhoto was asked for a single
                    // image. getUri can return null when the path is not in the MediaStore, and
                    // the crop is then started on a file Uri of the path.
                    Uri pickedUri = getUri(list.get(0));
                    cropPhoto(pickedUri != null ? pickedUri : Uri.fromFile(new File(list.get(0))));

                    break;
                case 3:
                    Log.e("TAG", "***3");
                    // The bitmap comes from uritempFile, the output Uri set by cropPhoto, not from
                    // the returned intent. If the file can't be decoded, decodeStream gives null,
                    // and upToServer then reports failure.
                    if (data != null) {
                        try {
                            InputStream is = getContentResolver().openInputStream(uritempFile);
                            Bitmap bit;
                            try {
                                bit = BitmapFactory.decodeStream(is);
                            } finally {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // 开始上传
                            upToServer(bit);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private Uri getUri(String path) {
        Uri uri = null;
        if (path != null) {
            // Undoes percent-encoding so that, for example, "%20" in the path matches a real space
            // in the stored DATA value.
            String path2 = Uri.decode(path);
            Log.d(TAG, "path2 is " + path2);

            ContentResolver cr = this.getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=").append("?").append(")");
            Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{path2}, null);
            int index = 0;
            int dataIdx = 0;
            // On an empty cursor, isAfterLast is true right away, the loop is skipped and index
            // stays 0. With several matches, the last row's _ID wins.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                index = cur.getInt(dataIdx);

                cur.moveToNext();
            }
            cur.close();

            // An id of 0 is treated as "not found", and uri stays null.
            if (index == 0) {
                // do nothing
            } else {
                Uri uri_temp = Uri
                        .parse("content://media/external/images/media/"
                                + index);
                Log.d(TAG, "uri_temp is " + uri_temp);
                if (uri_temp != null) {
                    uri = uri_temp;
                }
            }

        }

        return uri;
    }

    /**
     * Starts the system crop screen for a 1:1 square scaled to 300 by 300 pixels and saved as
     * JPEG, with result code 3. The imageUri output put here is replaced by the later EXTRA_OUTPUT
     * with the same key, so the crop is written to uritempFile.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            File imageFile = new File(imageFilePath);
            // 将File对象转换为Uri
            imageUri = Uri.fromFile(imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        intent.setDataAndType(uri, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切的图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // The same fixed path is set on every crop, so case 3 always reads the most recent crop.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    // 上传服务器
    private void upToServer(Bitmap bitmap) {
        String tempTime = "" + (System.currentTimeMillis());
        File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // A null bitmap throws here and is caught by the outer catch, which shows the
                // failure toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            OkHttpUtils.post()
                    .addFile("imgFile", "messenger_01.png", file)
                    .url(Constants.URL)
                    .addParams("OP", "ModifiyLoadpic")
                    .addParams("Member_ID", mStrUserId)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", "0")
                    .addParams("APPType", "android")
                    .addParams("PlantType", "0")
                    .build().execute(new StatusCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showToast(ImprovePersonalInfoActivity.this, "头像上传失败");
                }

                @Override
                public void onResponse(Status response) {
                    SharedPreferences preferences = getSharedPreferences("text", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stores a new random int under "url" in the "text" preferences on every
                    // response, whatever its error code.
                    editor.putInt("url", new Random().nextInt());
                    editor.apply();

                    if (response != null) {
                        // On "200", the returned data is the new avatar URL. It is saved to
                        // preferences, kept in mHeadImgUrl so the submit check passes, and shown
                        // in the head image. Other codes are ignored without a message.
                        if (response.getErrorCode().equals("200")) {
                            SPUtils.setPrefString(getApplicationContext(), "headimgurl", response.getData());
                            mHeadImgUrl = response.getData();
                            Glide.with(getApplicationContext()).load(response.getData()).into(mImgHead);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while writing the file or building the request. Errors from the
            // request itself arrive in onError instead.
            e.printStackTrace();
            ToastUtils.showToast(this, "头像上传失败");
        }
    }
}
