/*
 * Collects a creator's identity details (nickname, real name, ID number, a two-level channel and
 * three ID photos) and posts them to the server. onCreate builds the views and pre-fills them from
 * preferences. When launched with fromAuth it reloads the saved record through getAuthState, and
 * it always fetches the channel list. Photos arrive through onActivityResult from an album screen
 * or from camera plus crop, and are kept in mMapPics by slot. submitInfo validates the form,
 * saveBitmapFile uploads each picked bitmap and counts replies in intNum, and the last reply calls
 * toSubmit, which joins the photo URLs with "|" and posts the authentication.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.enterpriseactivity.AuthInfoActivity;
import com.mireren.daxing.activity.enterpriseactivity.ShowBigImageActivity;
import com.mireren.daxing.callback.AuthInfoStateCallBack;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.AuthInfoBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.MyEditText;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创作者认证界面
 */

public class CreatorAuthenticationActivity extends Activity implements View.OnClickListener {
    private View mImgBack, mTvSubmit;
    /**
     * Anchor view for every popup in this screen: the photo-source popup, the pay-type popup and
     * the channel popup are all shown at its bottom.
     */
    private View mLinearParent;
    private MyEditText mEtRealName, mEtIdNumber;
    private ImageView mImgAddFront, mImgAddBack, mImgAddHand;
    /**
     * FRONT, BACK and HAND are the slot keys for both picture maps. mIdType holds the slot the
     * current pick is for: chooseIdPic sets it and onActivityResult reads it to decide where the
     * new bitmap goes.
     */
    private int FRONT = 1001, BACK = 1002, HAND = 1003, mIdType;
    //相册选取照片标识
    private final int GET_PHOTO_FROM_ALBUM = 2001;
    //相机拍摄标识
    private final int RESULT_CAMERA_ONLY = 2002;
    //相机拍摄裁切后的结果
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 2003;
    //弹出框
    private PopupWindow mPopWnd, mPopPayType;
    private Dialog mDialog;


    /**
     * imageUri is where the camera writes (temp.jpg) and imageCropUri is where the crop step
     * writes (temp_crop.jpg). Both are built in onCreate under the directory returned by
     * getSDCardPath.
     */
    private Uri imageUri, imageCropUri;
    /**
     * Bitmaps picked in this session that still need uploading, one per slot, so picking the same
     * slot again replaces the earlier one. Its size is the number of uploads submitInfo starts,
     * and the count that intNum must reach before toSubmit runs.
     */
    private Map<Integer, Bitmap> mMapPics = new HashMap<>();
    /**
     * Server image URLs by slot, filled by getAuthState on reload and by each upload reply.
     * toSubmit joins every entry, so an unchanged slot keeps its reloaded URL and an uploaded slot
     * overwrites it.
     */
    private Map<Integer, String> mMapPicStrs = new HashMap<>();
    /**
     * Replaced by a new dialog on every showProgressDialog call, so dismiss calls act on the
     * latest one.
     */
    private ProgressDialog mProgressDialog;
    private ImageView ivSampleNumOne, ivSampleNumTwo, ivSampleNumThree;
    /**
     * authid, intTypeNew and authurl start from the intent extras and may be overwritten by
     * getAuthState. authid and intTypeNew are sent by toSubmit, and authurl is appended to
     * Constants.BASE_URL to open the protocol page.
     */
    private String authid, intTypeNew, authurl;
    private TextView tvTitleName, tvProtocol;
    private String className;
    private CheckBox checkBoxAuth;
    //图片上传成功后的pic合成一个字符串
    private String strPics, fromAuth, amount;
    private EditText etAuthenticateEntity;
    /**
     * Number of finished uploads in the current submission. submitInfo resets it to 0 before
     * starting, and each successful reply adds one.
     */
    private int intNum = 0;
    private RelativeLayout rlChannel;
    private TextView tvChannel;
    /**
     * Channel ids sent by toSubmit. They start as empty strings and are set either by the reload
     * in getAuthState or by clicks in the channel popup.
     */
    private String channelOne = "", channelTwo = "";
    private ListView lv1, lv2;
    /**
     * Filtered channel list from getChList. It stays null until that request answers, and while
     * null ChannelAdapter reports zero rows.
     */
    private TestBean chBean;
    private ChannelAdapter channelAdapter;
    private PopupWindow popupWindow;
    /**
     * Toggle flag for the channel row. showPopupWindow sets it back to false as soon as it runs,
     * so each later click takes the opening branch again.
     */
    private boolean isShow;
    private TextView tvConfirm, tvCancle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_authenticate_create);
        // initViews has to run first, because initListeners and initData use the view fields it
        // assigns.
        initViews();
        initListeners();

        initData();
        //打开相册和相机创建缓存文件
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
        // These extras are read after initData, so the intent values are what getAuthState later
        // overwrites when its reply succeeds.
        authid = getIntent().getStringExtra("authid");
        intTypeNew = getIntent().getStringExtra("int_type");

        amount = getIntent().getStringExtra("amount");

        authurl = getIntent().getStringExtra("authurl");
        //判断是否是修改身份信息返回的
        fromAuth = getIntent().getStringExtra("fromAuth");
        // Only the exact string "fromAuth" triggers the reload, while submitInfo treats any
        // non-null value as edit mode.
        if (fromAuth != null && fromAuth.equals("fromAuth")) {
            getAuthState();
        }

        // The channel list is requested on every start. Until it answers, the channel popup opens
        // with an empty first-level list.
        getChList();
    }


    //初始化填入之前的信息
    private void initData() {


        // The fields are pre-filled from saved preferences. When the reload in getAuthState
        // answers, it may replace the nickname, real name and card number.
        mEtRealName.setText(SPUtils.getPrefString(this, "nikename", ""));
        String content = mEtRealName.getText().toString();
        // Puts the cursor after the pre-filled nickname instead of at position 0.
        mEtRealName.setSelection(content.length());
        etAuthenticateEntity.setText(SPUtils.getPrefString(this, "realname", ""));
        mEtIdNumber.setText(SPUtils.getPrefString(this, "cardid", ""));


    }


    /**
     * Posts GetMember_AuthInfo for the stored USER_ID. On errorCode "200" it copies the first
     * record into the ids, the text fields, the channel ids and the three photo views.
     */
    private void getAuthState() {
        OkHttpUtils.post()
                .addParams("OP", "GetMember_AuthInfo")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("member_ID", SPUtils.getPrefString(CreatorAuthenticationActivity.this, "USER_ID", ""))
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.USER)
                .build()
                .execute(new AuthInfoStateCallBack() {
                    // A failed request is ignored, so the values from preferences and the intent
                    // stay as they are.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(AuthInfoBean response) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                // Only element 0 of the returned data list is read.
                                authid = response.getData().get(0).getAuthID();
                                String cardId = response.getData().get(0).getCard_ID();
                                String certifiedImage = response.getData().get(0).getCertifiedImage();
                                className = response.getData().get(0).getClass_Name();
                                String realName = response.getData().get(0).getRealName();
                                intTypeNew = response.getData().get(0).getInt_type_news();
                                amount = response.getData().get(0).getAmount();
                                authurl = response.getData().get(0).getAuthurl();
                                // split takes a regex, so the bar is escaped to split on a literal
                                // "|". For example "u1|u2|u3" gives three parts, one per slot.
                                String[] images = certifiedImage.split("\\|");
                                mEtRealName.setText(response.getData().get(0).getAsnickname());
                                etAuthenticateEntity.setText(realName);
                                mEtIdNumber.setText(cardId);
                                channelOne = response.getData().get(0).getCaiJi_Channel_one();
                                channelTwo = response.getData().get(0).getCaiJi_Channel_two();
                                // Only a result of exactly three parts fills the photo views and
                                // URLs. mMapPics stays empty, so an edit-mode submit can resend
                                // these URLs without uploading anything.
                                if (images.length == 3) {
                                    Glide.with(CreatorAuthenticationActivity.this)
                                            .load(images[0])
                                            .into(mImgAddFront);
                                    Glide.with(CreatorAuthenticationActivity.this)
                                            .load(images[1])
                                            .into(mImgAddBack);
                                    Glide.with(CreatorAuthenticationActivity.this)
                                            .load(images[2])
                                            .into(mImgAddHand);

                                    // These entries let toSubmit resend unchanged photos. A slot
                                    // uploaded later replaces its entry with the new URL.
                                    mMapPicStrs.put(FRONT, images[0]);
                                    mMapPicStrs.put(BACK, images[1]);
                                    mMapPicStrs.put(HAND, images[2]);
                                }
                            }
                        }
                    }
                });


    }

    private void initViews() {
        rlChannel = (RelativeLayout) findViewById(R.id.rl_channel);
        mLinearParent = findViewById(R.id.linear_parent);
        mImgBack = findViewById(R.id.img_back);
        mTvSubmit = findViewById(R.id.tv_submit);
        mEtRealName = (MyEditText) findViewById(R.id.et_real_name);
        mEtIdNumber = (MyEditText) findViewById(R.id.et_id_number);
        mImgAddFront = (ImageView) findViewById(R.id.img_add_front_id);
        mImgAddBack = (ImageView) findViewById(R.id.img_add_back_id);
        mImgAddHand = (ImageView) findViewById(R.id.img_add_hand_id);
        etAuthenticateEntity = ((EditText) findViewById(R.id.tv_authenticate_entity));
        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvTitleName = (TextView) findViewById(R.id.tv_auth_title_name);
        // The category name is read here rather than in onCreate because the title just below is
        // formatted with it.
        className = getIntent().getStringExtra("class_Name");
        checkBoxAuth = (CheckBox) findViewById(R.id.cb_create_auth);
        tvProtocol = (TextView) findViewById(R.id.tv_authentication_creator_protocol);

        String s = getResources().getString(R.string.fill_in_customer_certification);
        // The title is formatted once here. The class name that getAuthState stores later does not
        // change this text.
        tvTitleName.setText(String.format(s, className));
        ivSampleNumOne = (ImageView) findViewById(R.id.iv_sample_one);
        ivSampleNumTwo = (ImageView) findViewById(R.id.iv_sample_two);
        ivSampleNumThree = (ImageView) findViewById(R.id.iv_sample_three);
        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // showPopupWindow resets isShow to false right away, so the dismiss branch below
                // runs only if isShow is still true when clicked.
                if (!isShow) {
                    isShow = true;

                    // Hides the soft keyboard when it is active, so the bottom popup is not
                    // covered by it.
                    InputMethodManager imm = ((InputMethodManager) CreatorAuthenticationActivity.this.getSystemService(CreatorAuthenticationActivity.this.INPUT_METHOD_SERVICE));
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                    }

                    showPopupWindow();
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        isShow = false;
                    }
                }
            }
        });

    }

    /**
     * Every view registered here goes through the activity's single onClick switch.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mImgAddFront.setOnClickListener(this);
        mImgAddBack.setOnClickListener(this);
        mImgAddHand.setOnClickListener(this);
        ivSampleNumOne.setOnClickListener(this);
        ivSampleNumTwo.setOnClickListener(this);
        ivSampleNumThree.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One switch serves both the main screen and the photo-source popup, whose views
        // chooseIdPic registers with this same listener.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submitInfo();
                break;
            case R.id.img_add_front_id:
                chooseIdPic(FRONT);
                break;
            // The three sample thumbnails open ShowBigImageActivity with sampleNum "1", "2" or
            // "3", one per slot.
            case R.id.iv_sample_one:
                Intent intent1 = new Intent(this, ShowBigImageActivity.class);
                intent1.putExtra("sampleNum", "1");
                startActivity(intent1);
                break;
            case R.id.img_add_back_id:
                chooseIdPic(BACK);
                break;
            case R.id.iv_sample_two:
                Intent intent2 = new Intent(this, ShowBigImageActivity.class);
                intent2.putExtra("sampleNum", "2");
                startActivity(intent2);
                break;
            case R.id.img_add_hand_id:
                chooseIdPic(HAND);
                break;
            case R.id.iv_sample_three:
                Intent intent3 = new Intent(this, ShowBigImageActivity.class);
                intent3.putExtra("sampleNum", "3");
                startActivity(intent3);
                break;
            case R.id.tv_authentication_creator_protocol:
                // substring(0, length) returns the whole string, so the page URL is
                // Constants.BASE_URL followed directly by authurl.
                String sUrl = Constants.BASE_URL.substring(0, Constants.BASE_URL.length());
                Log.e("链接", "--->" + sUrl + authurl);
                startActivity(new Intent(CreatorAuthenticationActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", sUrl + authurl));
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                Intent intent = new Intent(this, AlbumActivity.class);
                Res.init(this);
                // Clears any earlier album selection, so that index 0 read in onActivityResult is
                // the picture chosen this time.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // PublicWay.num is set to 1 before the album screen opens for a single ID photo.
                PublicWay.num = 1;
                startActivityForResult(intent, GET_PHOTO_FROM_ALBUM);
                break;
            // The camera writes its full image to imageUri. Its RESULT_CAMERA_ONLY result then
            // starts the crop step in onActivityResult instead of reading the photo directly.
            case R.id.tv_pop_camera:
                mPopWnd.dismiss();
                Intent intent_ca = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //指定图片的输出地址
                intent_ca.putExtra("return-data", false);//设置为不返回数据
                intent_ca.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                intent_ca.putExtra("outputFormat",

                        Bitmap.CompressFormat.JPEG.toString());
                intent_ca.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent_ca, RESULT_CAMERA_ONLY);

                break;
            // A tap on the popup's background is handled the same way as the cancel button.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
        }
    }

    /**
     * Checks, in this order, the channel, nickname, ID number, real name and protocol checkbox,
     * and stops at the first one that fails with a toast. Only after all five pass does it start
     * uploads or submit.
     */
    private void submitInfo() {
        // Resets the upload counter so that replies from an earlier attempt do not count toward
        // this one.
        intNum = 0;
        if (tvChannel.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();

        } else if (mEtRealName.getText().toString().equals("")) {
            ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_nick_name));
        } else if (mEtIdNumber.getText().toString().equals("")) {
            ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_id_number));
        } else if (etAuthenticateEntity.getText().toString().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.enter_your_real_name), Toast.LENGTH_SHORT).show();
        } else if (!checkBoxAuth.isChecked()) {
            Toast.makeText(this, R.string.authentication_protocol_not_selected, Toast.LENGTH_SHORT).show();
        } else
            //判断是新增还是修改
            if (fromAuth != null) {
                showProgressDialog();

                if (mMapPics.size() > 0) {
                    for (final Integer key : mMapPics.keySet()) {
                        saveBitmapFile(key, mMapPics.get(key));
                    }
                } else {
                    toSubmit();
                }

            } else {//正常认证流程

                // For a new authentication all three slots are needed. The map's only keys are
                // FRONT, BACK and HAND, so a size below 3 means a slot was never filled.
                if (mMapPics.size() < 3) {

                    ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.please_add_ID_photos));

                } else {
                    showProgressDialog();
                    // Uploads are started together, and whichever reply arrives last triggers
                    // toSubmit through the counter in saveBitmapFile.
                    for (final Integer key : mMapPics.keySet()) {
                        saveBitmapFile(key, mMapPics.get(key));
                    }
                }


            }

    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key can cancel the dialog but a touch outside it cannot, so the user cannot
        // dismiss it by accident while uploading.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    /**
     * 将图片保存为文件后上传，全部上传成功后提交认证信息
     */
    public void saveBitmapFile(final int pos, final Bitmap bitmap) {

        // The current time in milliseconds names both the cache file and the uploaded part.
        String tempTime = System.currentTimeMillis() + "";
        File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Writes at JPEG quality 100. The flush and close happen before the upload reads
                // the file, so the whole image is on disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                bos.close();
            }

            OkHttpUtils.post()
                    .addParams("OP", "UpLoadpic")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                    .addFile("imgFile", tempTime + ".jpg", file)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed upload closes the dialog and shows the exception text. The
                            // counter does not advance for that slot, so this round does not reach
                            // toSubmit.
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(CreatorAuthenticationActivity.this, e.toString());
                        }

                        @Override
                        public void onResponse(CoverImageUrl response) {
                            if (response != null) {

                                Log.e("图片", "onResponse:" + response.getData().toString());
                                // The returned URL is stored under the slot this call was made
                                // for, so the order in which replies arrive does not matter.
                                mMapPicStrs.put(pos, response.getData().toString());
                                intNum += 1;
                                // Example: in edit mode with only BACK picked, the map size is 1
                                // and the first reply submits. For a new authentication the third
                                // reply submits.
                                if (intNum == mMapPics.size()) {
                                    toSubmit();
                                }

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void toSubmit() {
        if (mEtRealName.getText().equals("")) {
            ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_real_name));
        } else {
            // Joins every URL with a trailing bar and then drops the last character. For example
            // "a", "b" and "c" become "a|b|c|" and then "a|b|c". The order follows HashMap
            // iteration, not the order of the slots.
            strPics = "";
            for (Integer key : mMapPicStrs.keySet()) {
                strPics += mMapPicStrs.get(key) + "|";
            }
            // The guard keeps substring from running on an empty string when there are no URLs, in
            // which case CertifiedImage is sent empty.
            if (strPics.length() > 0) {
                strPics = strPics.substring(0, strPics.length() - 1);
            }
            OkHttpUtils.post()
                    .addParams("OP", "Authentication")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("member_ID", SPUtils.getPrefString(CreatorAuthenticationActivity.this, "USER_ID", ""))
                    .addParams("authid", authid)
                    .addParams("int_type_new", intTypeNew)
                    .addParams("nickName", mEtRealName.getText().toString())
                    .addParams("Card_ID", mEtIdNumber.getText().toString())
                    .addParams("channel_one", channelOne)
                    .addParams("channel_two", channelTwo)
                    .addParams("realName", etAuthenticateEntity.getText().toString())
                    .addParams("CertifiedImage", strPics)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.USER)
                    .build()

                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Closes the dialog that submitInfo opened, then shows the exception
                            // text.
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(CreatorAuthenticationActivity.this, e.toString());
                        }

                        @Override
                        public void onResponse(Status response) {
                            // The progress dialog shown by submitInfo is closed here, on a
                            // response, and also on a network error.
                            mProgressDialog.dismiss();
                            if (response == null) {
                                return;
                            }
                            // On "200" the screen is replaced by AuthInfoActivity. Any other code
                            // shows the server's data string as the message and keeps the form
                            // open.
                            if (response.getErrorCode().equals("200")) {
                                startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
                                finish();
                            } else {
                                ToastUtils.showToast(CreatorAuthenticationActivity.this, response.getData());
                            }
                        }
                    });
        }
    }

    /**
     * Builds a popup with Alipay, WeChat Pay and cancel. Each choice dismisses the popup before it
     * acts.
     */
    private void goPay() {


        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);

        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvAlipay = contentView.findViewById(R.id.tv_pop_alipay);
        View tvWxpay = contentView.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);

        linearViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopPayType.dismiss();
            }
        });
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo();
            }
        });
        tvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId();

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                // Cancel opens AuthInfoActivity without finishing this screen.
                startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
            }
        });

        mPopPayType = new PopupWindow(contentView, -1, -1);
        mPopPayType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);

    }

    /**
     * Requests a signed Alipay order string (isSign "1") and, on "200", passes the data field to
     * toAlipay. JSON errors are only logged.
     */
    private void getAlipayInfo() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog closes on any reply before parsing, so a malformed response
                        // does not leave it spinning.
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                toAlipay(object.getString("data"));
                            } else {
                                ToastUtils.showToast(CreatorAuthenticationActivity.this,
                                        object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                });

    }

    /**
     * Asks the server for WeChat prepay data for the stored member. This request shows no progress
     * dialog, and a failure is only logged.
     */
    private void getPreyPayId() {

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("tag", "" + e.toString());

                    }

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                Log.e("微信", "200");
                                // The org.json object only checks errorCode. The full payload is
                                // then mapped by Gson into WxpayBean for the payment fields.
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(CreatorAuthenticationActivity.this, "" + object.getString("data"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Fills a WeChat PayReq with the app id from Constants and with the partner id, prepay id,
     * nonce, timestamp and sign from the server. It then registers the app with the SDK and sends
     * the request. Exceptions are only logged.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            PayReq req = new PayReq();
            req.appId = Constants.WX_APPID;
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            // For app payments the WeChat SDK expects the fixed package value "Sign=WXPay".
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            String s = new Date().getTime() + "";
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            Log.e("TAG", "getAppid:" + Constants.WX_APPID);
            // The app id is registered with the API before sendReq hands the request to WeChat.
            api.registerApp(Constants.WX_APPID);
            api.sendReq(req);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toAlipay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // goes back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CreatorAuthenticationActivity.this);
                // 调用pay接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);


            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    /**
     * Set as msg.what on the payment result message. handleMessage does not read it or the result
     * string.
     */
    private int SDK_PAY_FLAG = 1002;
    /**
     * The Handler is created while the activity is built on the main thread, so handleMessage runs
     * there. Any message opens AuthInfoActivity and finishes this screen, whatever the payment
     * result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
            finish();
        }
    };

    /**
     * 选择图片
     */
    private void chooseIdPic(int idType) {
        // Stored before the popup opens because the album and camera results come back later in
        // onActivityResult, which reads this value to pick the slot.
        mIdType = idType;
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);

        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);

        // The popup views route to the activity's onClick. The camera, album and cancel ids are
        // handled there, and the background closes the popup like cancel.
        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        // A new popup is built on each call and replaces mPopWnd, which the album, camera and
        // cancel cases in onClick dismiss.
        mPopWnd = new PopupWindow(contentView, -1, -1);
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);

    }

    /**
     * 获取SDCard的目录路径功能
     */
    private String getSDCardPath() {
        // Reads the mount table through a shell process and looks for a line that contains both
        // "sdcard" and ".android_secure". It takes that line's second field without the
        // "/.android_secure" suffix. Example: "tmpfs /mnt/sdcard/.android_secure tmpfs ro 0 0"
        // gives "/mnt/sdcard".
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();
        Process p = null;
        try {
            p = run.exec(cmd);
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            BufferedReader inBr = new BufferedReader(new InputStreamReader(in));

            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                //获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard") && (lineStr.contains(".android_secure"))) {
                    String[] strArray = lineStr.split(" ");
                    // Only a line with at least five space-separated fields counts as a mount
                    // entry, so index 1 exists.
                    if (strArray != null && strArray.length >= 5) {
                        String result = strArray[1].replace("/.android_secure", "");
                        inBr.close();
                        return result;
                    }
                }
                //检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    //p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            // Any error while running or reading the command falls back to the standard external
            // storage directory.
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            if (p != null) {
                // Destroying the process in finally ends it whether the method returns a match,
                // the fallback, or an error.
                p.destroy();
            }
        }
        // Also the result when no mount line matches.
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the camera and crop results need RESULT_OK. The album branch further down does not
        // check the result code.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Sends the captured photo to the system crop action with a 1:1 frame and
                    // 800×800 output, written to imageCropUri. Its result comes back as
                    // RESULT_CAMERA_CROP_PATH_RESULT.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);// 裁剪框比例
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 800);// 输出图片大小
                    intent.putExtra("outputY", 800);
                    intent.putExtra("return-data", false);//设置为不返回数据
                    intent.putExtra("output", imageCropUri);
                    intent.putExtra("outputFormat",

                            Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    Bitmap bitmap;
                    try {
                        // Decodes the cropped file from imageCropUri, since the crop intent asked
                        // not to return the data in the result.
                        InputStream cropIn = getContentResolver().openInputStream(imageCropUri);
                        try {
                            bitmap = BitmapFactory.decodeStream(cropIn);
                        } finally {
                            if (cropIn != null) {
                                cropIn.close();
                            }
                        }
                        // The bitmap goes to the view and map entry of the slot stored by
                        // chooseIdPic.
                        if (mIdType == FRONT) {//正面
                            mImgAddFront.setImageBitmap(bitmap);
                            mMapPics.put(FRONT, bitmap);
                        } else if (mIdType == BACK) {//反面
                            mImgAddBack.setImageBitmap(bitmap);
                            mMapPics.put(BACK, bitmap);
                        } else if (mIdType == HAND) {//手持
                            mImgAddHand.setImageBitmap(bitmap);
                            mMapPics.put(HAND, bitmap);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;

            }


        }

        // This branch runs whatever the result code, and takes the
        // first bitmap the album screen left in Bimp.tempSelectBitmap.
        if (requestCode == GET_PHOTO_FROM_ALBUM) {

            // Only the first selected bitmap is used. An empty selection leaves the slot
            // unchanged.
            if (Bimp.tempSelectBitmap.size() > 0) {
                Bitmap bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
                if (mIdType == FRONT) {//正面
                    mImgAddFront.setImageBitmap(bitmap);
                    mMapPics.put(FRONT, bitmap);
                } else if (mIdType == BACK) {//反面
                    mImgAddBack.setImageBitmap(bitmap);
                    mMapPics.put(BACK, bitmap);
                } else if (mIdType == HAND) {//手持
                    mImgAddHand.setImageBitmap(bitmap);
                    mMapPics.put(HAND, bitmap);
                }
            }
        }
    }

    //通道二级菜单
    private void getChList() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "")
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            chBean = gson.fromJson(response, TestBean.class);
                            // Gson returns null for an empty response body, in which case chBean
                            // stays null and the list stays empty.
                            if (chBean == null) {
                                return;
                            }
                            List<TestBean.DataBean> data = chBean.getData();
                            // Removes, in place, first-level entries whose Bit_Master_Show is "0".
                            // Iterator.remove avoids the ConcurrentModificationException that
                            // removing from the list inside the loop would throw.
                            Iterator<TestBean.DataBean> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                TestBean.DataBean next = iterator.next();
                                Log.e("TAG", "next" + next.getBit_Master_Show());
                                if (next.getBit_Master_Show().equals("0")) {
                                    iterator.remove();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        // Resetting the flag here means the channel row's next click builds a new popup instead of
        // trying to dismiss this one.
        isShow = false;
        // The final argument makes the popup focusable, so it takes key and touch events while
        // shown.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        channelAdapter = new ChannelAdapter();
        lv1.setAdapter(channelAdapter);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A first-level pick writes that channel's name and, as the tag, only its ID. It
                // then loads that channel's second-level list into lv2.
                tvChannel.setText(chBean.getData().get(position).getChannel_Name());
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setTag(chBean.getData().get(position).getID());

                lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        String s = tvChannel.getText().toString();
                        // Appends the second-level name and ID to the first-level ones. Example:
                        // "Music" with tag "3" plus "Piano" with ID 7 becomes "Music-Piano" with
                        // tag "3-7", and channelTwo becomes "7".
                        tvChannel.setText(s + "-" + chBean.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(i).getID());
                        channelTwo = "" + chBean.getData().get(position).getChannelTwo().get(i).getID();
                        popupWindow.dismiss();
                    }
                });
                // This runs on the first-level click, when the tag holds one ID. Example: tag "3"
                // splits to ["3"], so channelOne is "3". Reading sChArr[1] then throws, the catch
                // swallows it, and channelTwo stays "".
                channelOne = "";
                channelTwo = "";
                try {
                    String[] sChArr = tvChannel.getTag().toString().split("-");
                    channelOne = sChArr[0];
                    if (sChArr[1] != null) {
                        channelTwo = sChArr[1];
                    }
                } catch (Exception e) {
                }
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is set to half the display height and anchored at the bottom of the screen.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }



    /**
     * First-level list adapter that reads chBean at draw time. getItem and getItemId return
     * placeholders, and the click listeners index chBean directly.
     */
    class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows while the channel request has not answered or failed.
            return chBean == null ? 0 : chBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewChName viewChName;
            // Reuses the recycled row and its cached TextView through the view tag, and inflates a
            // new row only when none is given.
            if (convertView == null) {
                viewChName = new ViewChName();
                convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
                viewChName.tv = ((TextView) convertView.findViewById(R.id.tv));
                convertView.setTag(viewChName);
            } else {
                viewChName = (ViewChName) convertView.getTag();
            }
            viewChName.tv.setText(chBean.getData().get(position).getChannel_Name());
            return convertView;
        }

        class ViewChName {
            TextView tv;
        }
    }

    /**
     * Second-level list for one first-level channel, built fresh on each first-level click. Its
     * rows use the same item layout and holder pattern as ChannelAdapter.
     */
    class ChannelTwoAdapter extends BaseAdapter {
        List<TestBean.DataBean.ChannelTwoBean> channelTwoBeans;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwoBeans) {
            this.channelTwoBeans = channelTwoBeans;
        }

        @Override
        public int getCount() {
            return channelTwoBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewChTwoName viewChTwoName;
            if (convertView == null) {
                viewChTwoName = new ViewChTwoName();
                convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
                viewChTwoName.tv = ((TextView) convertView.findViewById(R.id.tv));
                convertView.setTag(viewChTwoName);
            } else {
                viewChTwoName = (ViewChTwoName) convertView.getTag();
            }
            viewChTwoName.tv.setText(channelTwoBeans.get(position).getChannel_Name());
            return convertView;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }

}
