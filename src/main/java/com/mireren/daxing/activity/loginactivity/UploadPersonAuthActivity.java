/*
 * Collects a member's identity-verification details, three ID photos and a channel choice, uploads
 * the photos, submits everything to the server, and then opens a fee screen or a result screen.
 * onCreate fills the form from intent fee data and saved profile fields, then loads the channel
 * list. When the intent's state is "1", that response triggers a fetch of the earlier submission,
 * which prefills the form. Each ID photo is shown, kept in mMapPics and uploaded at once, and its
 * returned URL goes into mMapPicStrs. submitInfo needs three entries in both maps before toSubmit
 * joins the URLs. The head portrait follows a separate path: camera or album, then crop, then
 * upload.
 */
package com.mireren.daxing.activity.loginactivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.AccountAuthenticationResultActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.mireren.daxing.activity.enterpriseactivity.AuthInfoActivity;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.imageselector.utils.ImageSelectorUtils;
import com.mireren.daxing.moudel.AuthRejectBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.MyEditText;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传认证信息到服务器
 */
public class UploadPersonAuthActivity extends Activity implements View.OnClickListener {
    private AutoLinearLayout mLinearParent;
    private View mTvBack;
    private TextView mTvFinish0;
    private CircleImageView mImgHead;
    private EditText mEtName;
    private EditText mEtContent;
    private AutoLinearLayout mRlChannel;
    private TextView mTvChannel;
    private EditText mTvAuthenticateEntity;
    private MyEditText mEtIdNumber;
    private ImageView mImgAddFrontId;
    private ImageView mImgAddBackId;
    private ImageView mImgAddHandId;
    private TextView mTvBaozhengjin;
    private TextView mTvHuifeiName;
    private TextView mTvHuifei;
    private TextView mTvFeiyongZongji;
    private TextView mBtnSubmit;
    private CheckBox mCbCreateAuth;
    private TextView mTvAuthenticationCreatorProtocol;
    private PopupWindow mPopWnd;
    /**
     * HEAD, FRONT, BACK and HAND tag the kind of picture being chosen. chooseIdPic stores one of
     * them in mIdType, and onActivityResult reads it back to pick the ImageView and map slot that
     * the returned picture fills.
     */
    private final int HEAD = 1000;
    private final int FRONT = 1001;
    private final int BACK = 1002;
    private final int HAND = 1003;
    /**
     * Set by chooseIdPic before the picker popup opens, and still read after the camera or album
     * activity returns, so it must not change while a pick is in flight.
     */
    private int mIdType;
    /**
     * Camera output target for ID photos, which RESULT_CAMERA_ONLY decodes. The head camera branch
     * and cropPhoto also reassign it.
     */
    private Uri imageUri;
    private Uri imageCropUri;
    /**
     * Request codes for the ID-photo flows. The head portrait flow uses the plain codes 1, 2 and
     * 3, which onActivityResult handles separately.
     */
    private final int GET_PHOTO_FROM_ALBUM = 2001;
    private final int RESULT_CAMERA_ONLY = 2002;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 2003;
    /**
     * Two key schemes for the same pictures. mMapPics is keyed by FRONT/BACK/HAND and holds
     * bitmaps. mMapPicStrs is keyed 0/1/2 and holds uploaded URLs. For example, a front photo is
     * stored under 1001 in the first map and its URL under 0 in the second.
     */
    private Map<Integer, Bitmap> mMapPics = new HashMap<>();
    private Map<Integer, String> mMapPicStrs = new HashMap<>();
    private int intNum = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Built by toSubmit as the "|"-joined photo URL list sent as CertifiedImage.
     */
    private String strPics;
    /**
     * Channel IDs sent as channel_one and channel_two. They stay "" until a channel is picked or
     * prefilled.
     */
    private String channelOne = "";
    private String channelTwo = "";
    private PopupWindow mPopPayType;
    private AutoLinearLayout rlChannel;
    private ListView lv1;
    private ListView lv2;
    private TextView tvConfirm;
    private TextView tvCancle;
    private PopupWindow popupWindow;
    /**
     * Read by selectType to choose between opening and dismissing the channel popup.
     */
    private boolean isShow;
    private ChannelAdapter channelAdapter;
    /**
     * Stored as the what of the payment-result message. handleMessage below does not inspect it.
     */
    private int SDK_PAY_FLAG = 1002;
    /**
     * Receives every message posted by toAlipay's worker thread. Whatever the message holds, it
     * opens AuthInfoActivity and closes this screen, and that navigation runs on the thread that
     * created the handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            startActivity(new Intent(UploadPersonAuthActivity.this, AuthInfoActivity.class));
            finish();
        }
    };
    private String mUserId = "";
    private String mHeadImgUrl = "";
    private Uri uritempFile;
    private String imageFilePath = "";
    /**
     * Deposit plus fee, computed in initData and again in the prefill. A value of zero sends a
     * successful submission to the result screen instead of the payment screen.
     */
    private double mTotal;
    private String mAmountName = "";
    private double mAmount = 0.00;
    private double mAmountDeposit = 0.00;
    private String mAuthid = "";
    private String mIntType = "";
    private String mAuthurl = "";
    private String TAG = "UploadPersonAuth";
    /**
     * Comes from the intent extra "state". When it is "1", getChList's response starts the prefill
     * request.
     */
    private String mState = "";
    /**
     * The parsed channel list. The adapters and the prefill loop read it, and getChList drops
     * entries whose Bit_Master_Show is "0".
     */
    private TestBean chBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(UploadPersonAuthActivity.this);
        setContentView(R.layout.activity_upload_person_auth);
        // Fixed crop target file under the path getSDCardPath finds. The
        // RESULT_CAMERA_CROP_PATH_RESULT branch decodes this uri.
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
        // Read before any request goes out, because the prefill, submit and head upload requests
        // send it as Member_ID.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // The order matters. initViews must fill the view fields before initListeners and initData
        // touch them, and initData must set mState before getChList's response reads it.
        initViews();
        initListeners();
        initData();
        getChList();

    }

    /**
     * Fetches the member's earlier verification record and fills the form from it. Its only caller
     * is getChList's response, so chBean is already parsed when the loop below runs.
     */
    private void getMember_AuthInfo_v2() {
        showProgressDialog("认证信息获取中");
        // For lang, the country code "CN" gives "zh" and any other country gives "en". The
        // trailing + "" joins only to "en", so it changes nothing. Several requests in this class
        // send lang the same way.
        OkHttpUtils.post()
                .addParams("op", "GetMember_AuthInfo_v2")
                .addParams("Member_ID", mUserId + "")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The dialog is dismissed on both outcomes. On error the form keeps
                        // whatever initData put in it.
                        mProgressDialog.dismiss();
                        Log.e("GetMember_AuthInfo_v2", "onError");
                    }

                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        Log.e("onResponse", response + "");
                        try {
                            Gson gson = new Gson();
                            AuthRejectBean tempBean = gson.fromJson(response, AuthRejectBean.class);
                            // The first data element is read only after errorCode is checked.
                            if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                                // Only the first record of the data list is used.
                                AuthRejectBean.Data bean = tempBean.getData().get(0);
                                // The body runs once per entry in chBean's data and writes the
                                // same values on each pass. mTotal is reset to 0 inside, so
                                // repeated passes do not add up. An empty channel list skips the
                                // whole fill, but mAuthid and mIntType below are still set.
                                for (int i = 0; i < chBean.getData().size(); i++) {
                                    channelOne = bean.getCaiJi_Channel_one();
                                    // If the record has no second-level name, the first-level name
                                    // and ID label the channel and channelTwo keeps its earlier
                                    // value. Otherwise the second-level name and ID are shown and
                                    // channelTwo takes that ID. channelOne is set in both cases.
                                    if (bean.getChannel_two_name().equals("")) {
                                        mTvChannel.setText(bean.getChannel_one_name());
                                        mTvChannel.setTag(bean.getCaiJi_Channel_one());
                                    } else {
                                        mTvChannel.setText(bean.getChannel_two_name());
                                        mTvChannel.setTag(bean.getCaiJi_Channel_two());
                                        channelTwo = bean.getCaiJi_Channel_two();
                                    }
                                    mTvAuthenticateEntity.setText(bean.getRealName());
                                    // CertifiedImage holds URLs joined by "|", the same shape
                                    // toSubmit sends. For example, "a|b|c" gives three parts in
                                    // front, back, hand order. With fewer than three parts no
                                    // picture is loaded, and submitInfo will ask for photos again.
                                    String[] imgs = bean.getCertifiedImage().split("\\|");
                                    if (imgs.length > 2) {
                                        Glide.with(getApplicationContext()).load(imgs[0]).into(mImgAddFrontId);
                                        Glide.with(getApplicationContext()).load(imgs[1]).into(mImgAddBackId);
                                        Glide.with(getApplicationContext()).load(imgs[2]).into(mImgAddHandId);
                                        // getBitmap downloads each image in full on this thread. A
                                        // failed download still stores null under its key, and
                                        // that entry counts toward the size-three check in
                                        // submitInfo.
                                        mMapPics.put(FRONT, getBitmap(imgs[0]));
                                        mMapPics.put(BACK, getBitmap(imgs[1]));
                                        mMapPics.put(HAND, getBitmap(imgs[2]));
                                        // The URLs go under 0, 1 and 2, matching saveBitmapFile's
                                        // slots. A resubmission reuses them unless a photo is
                                        // replaced, which overwrites its slot.
                                        mMapPicStrs.put(0, imgs[0]);
                                        mMapPicStrs.put(1, imgs[1]);
                                        mMapPicStrs.put(2, imgs[2]);
                                    }
                                    mTvHuifeiName.setText(bean.getAmountName());
                                    mTotal = 0.0;
                                    // An empty amount string counts as 0. For example, deposit
                                    // "100" and amount "50" show ¥100.0 and ¥50.0 with a total of
                                    // 150.0. A deposit of 0 hides its row.
                                    mAmountDeposit = Double.valueOf(bean.getAmount_deposit().equals("") ? "0" : bean.getAmount_deposit());
                                    if (mAmountDeposit == 0.00) {
                                        findViewById(R.id.linear_baozhengjin).setVisibility(View.GONE);
                                    } else {
                                        mTotal = mAmountDeposit;
                                        findViewById(R.id.linear_baozhengjin).setVisibility(View.VISIBLE);
                                        mTvBaozhengjin.setText("¥" + mAmountDeposit);
                                    }
                                    mAmount = Double.valueOf(bean.getAmount().equals("") ? "0" : bean.getAmount());
                                    if (mAmount == 0.00) {
                                        mTvHuifei.setText("免费");
                                    } else {
                                        mTvHuifei.setText("¥" + (double) mAmount);
                                    }
                                    mAmountName = bean.getAmountName();
                                    mTvHuifeiName.setText(mAmountName);
                                    mTotal += mAmount;
                                    mTvFeiyongZongji.setText("" + mTotal);
                                }
                                // These replace the intent values, so toSubmit and the payment
                                // screen receive the server's authid and type.
                                mAuthid = bean.getAuthID();
                                mIntType = bean.getInt_type_news();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads fee and auth fields from the intent and profile fields from preferences. For example,
     * Amount 30 with deposit 0 hides the deposit row and shows 30.0 for both fee and total. A zero
     * fee shows 免费 instead of a number. Unlike the prefill, amounts here carry no currency sign.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing string extra comes back as null. mState in particular must be present, because
        // getChList's response calls equals on it.
        mAmountName = intent.getStringExtra("AmountName");
        mAmount = intent.getDoubleExtra("Amount", 0.00);
        mAmountDeposit = intent.getDoubleExtra("Amount_deposit", 0.00);
        mAuthid = intent.getStringExtra("authid");
        mIntType = intent.getStringExtra("int_type");
        mAuthurl = intent.getStringExtra("Authurl");
        mState = intent.getStringExtra("state");
        mTotal = 0.00d;
        if (mAmountDeposit == 0.00) {
            findViewById(R.id.linear_baozhengjin).setVisibility(View.GONE);
        } else {
            mTotal = mAmountDeposit;
            findViewById(R.id.linear_baozhengjin).setVisibility(View.VISIBLE);
            mTvBaozhengjin.setText("" + mAmountDeposit);
        }
        if (mAmount == 0.00) {
            mTvHuifei.setText("免费");
        } else {
            mTvHuifei.setText("" + mAmount);
        }
        mTvHuifeiName.setText(mAmountName);
        mTotal += mAmount;
        mTvFeiyongZongji.setText("" + (double) mTotal);
        // The ID number is restored from the "cardid" preference. An absent key gives "", which
        // submitInfo then rejects.
        mEtIdNumber.setText(SPUtils.getPrefString(getApplicationContext(), "cardid", ""));
        String name = SPUtils.getPrefString(getApplicationContext(), "username", "");
        // A saved name containing "****" is left out and stays editable. Any other name is filled
        // in and made non-focusable, so it cannot be edited here.
        if (name.contains("****")) {
            mEtName.setText("");
        } else {
            mEtName.setText(name);
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
        }
        mHeadImgUrl = SPUtils.getPrefString(getApplicationContext(), "headimgurl", "");
        if (!mHeadImgUrl.equals("")) {
            Log.e("headimgurl", mHeadImgUrl);
            // When the saved URL equals that fixed placeholder address, the bundled default icon
            // is shown instead. For other URLs, a size query of 100 is raised to 200 before
            // loading. An empty preference leaves the view unchanged.
            if (mHeadImgUrl.equals("http://api.authapp.example/images/no-img_mid_.jpg")) {
                Glide.with(getApplicationContext()).load(R.drawable.default_head_icon).into(mImgHead);
            } else {
                Glide.with(getApplicationContext()).load(mHeadImgUrl.replace("width=100&height=100", "width=200&height=200")).into(mImgHead);
            }
        }
        mEtContent.setText(SPUtils.getPrefString(getApplicationContext(), "job_business", ""));
    }

    /**
     * Each cast must match the widget type declared in activity_upload_person_auth. A mismatch
     * throws ClassCastException during onCreate.
     */
    private void initViews() {
        mLinearParent = (AutoLinearLayout) findViewById(R.id.linear_parent);
        mTvBack = findViewById(R.id.tv_back);
        mTvFinish0 = (TextView) findViewById(R.id.tv_finish_0);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mRlChannel = (AutoLinearLayout) findViewById(R.id.rl_channel);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);
        mTvAuthenticateEntity = (EditText) findViewById(R.id.tv_authenticate_entity);
        mEtIdNumber = (MyEditText) findViewById(R.id.et_id_number);
        mImgAddFrontId = (ImageView) findViewById(R.id.img_add_front_id);
        mImgAddBackId = (ImageView) findViewById(R.id.img_add_back_id);
        mImgAddHandId = (ImageView) findViewById(R.id.img_add_hand_id);
        mTvBaozhengjin = (TextView) findViewById(R.id.tv_baozhengjin);
        mTvHuifeiName = (TextView) findViewById(R.id.tv_huifei_name);
        mTvHuifei = (TextView) findViewById(R.id.tv_huifei);
        mTvFeiyongZongji = (TextView) findViewById(R.id.tv_feiyong_zongji);
        mBtnSubmit = (TextView) findViewById(R.id.btn_submit);
        mCbCreateAuth = (CheckBox) findViewById(R.id.cb_create_auth);
        mTvAuthenticationCreatorProtocol = (TextView) findViewById(R.id.tv_authentication_creator_protocol);
    }

    /**
     * The picker popup's rows are wired to this same listener later, by chooseIdPic, each time
     * that popup is built.
     */
    private void initListeners() {
        mTvBack.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mImgAddFrontId.setOnClickListener(this);
        mImgAddBackId.setOnClickListener(this);
        mImgAddHandId.setOnClickListener(this);
        mTvAuthenticationCreatorProtocol.setOnClickListener(this);
        mTvChannel.setOnClickListener(this);
    }

    /**
     * A single handler serves both the form views and the picker popup rows, so mPopWnd must exist
     * before any popup row ID can arrive here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitInfo();
                break;
            case R.id.tv_pop_camera:
                mPopWnd.dismiss();
                // For the head portrait, the second EXTRA_OUTPUT replaces the first under the same
                // key. The camera therefore writes to small.jpg through uritempFile, which request
                // code 1 then crops. Without mounted storage only a toast is shown.
                if (mIdType == HEAD) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        ContentValues values = new ContentValues();
                        imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
                        File imageFile = new File(imageFilePath);
                        imageUri = Uri.fromFile(imageFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(this, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // ID photos are written to temp.jpg under getSDCardPath. The RESULT_CAMERA_ONLY
                // branch decodes imageUri, which the head flow and cropPhoto also assign.
                String path = getSDCardPath();
                File file = new File(path + "/temp.jpg");
                imageUri = Uri.fromFile(file);
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra("return-data", false);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent1.putExtra("noFaceDetection", true);
                startActivityForResult(intent1, RESULT_CAMERA_ONLY);
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // The head portrait uses request code 2, whose result is cropped first. ID photos
                // use GET_PHOTO_FROM_ALBUM, whose result is decoded directly. Both reset
                // Bimp.tempSelectBitmap and set PublicWay.num to 1 before the selector opens.
                if (mIdType == HEAD) {
                    mPopWnd.dismiss();
                    Res.init(this);
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        Bimp.tempSelectBitmap.clear();
                    }
                    PublicWay.num = 1;
                    ImageSelectorUtils.openPhoto(UploadPersonAuthActivity.this, 2, true, 0);
                    break;
                }
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                ImageSelectorUtils.openPhoto(UploadPersonAuthActivity.this, GET_PHOTO_FROM_ALBUM, true, 0);
                break;
            // A tap on the dimmed background or on cancel only closes the popup. mIdType keeps the
            // kind just chosen, but nothing reads it until a picture returns.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.img_add_front_id:
                chooseIdPic(FRONT);
                break;
            case R.id.img_add_back_id:
                chooseIdPic(BACK);
                break;
            case R.id.img_add_hand_id:
                chooseIdPic(HAND);
                break;
            case R.id.img_head:
                chooseIdPic(HEAD);
                break;
            case R.id.tv_authentication_creator_protocol:
                // A substring over the full length returns BASE_URL unchanged, so the page is
                // BASE_URL followed by the intent's Authurl. A missing extra appends the text
                // "null".
                String sUrl = Constants.BASE_URL.substring(0, Constants.BASE_URL.length());
                Log.e("链接", "--->" + sUrl + mAuthurl);
                startActivity(new Intent(UploadPersonAuthActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", sUrl + mAuthurl));
                break;
            case R.id.tv_back:
                // Routed through onBackPressed, so the on-screen back button also asks for
                // confirmation.
                onBackPressed();
                break;
            case R.id.tv_channel://选择分类
                selectType();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the channel popup on isShow, hiding the keyboard first so it does not cover the
     * bottom popup. showPopupWindow sets isShow back to false, so a later tap takes the show
     * branch again and builds a new popup.
     */
    private void selectType() {
        if (!isShow) {
            isShow = true;
            // 查看键盘是否显示
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();
            if (isOpen) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // 显示分类Pop
            showPopupWindow();
        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
                isShow = false;
            }
        }
    }

    private void submitInfo() {
        // Checks run in a fixed order: channel, real name, nickname, ID number, then photos. The
        // first empty field shows its message and stops the submission.
        intNum = 0;
        if (mTvChannel.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        } else if (mTvAuthenticateEntity.getText().toString().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_real_name));
        } else if (mEtName.getText().toString().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_nick_name));
        } else if (mEtIdNumber.getText().toString().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_id_number));
        } else {
            // mMapPics gains a bitmap as soon as a photo is picked, but mMapPicStrs gains a URL
            // only when that photo's upload answers. Submitting while an upload is still pending
            // is therefore refused.
            if (mMapPics.size() < 3 || mMapPicStrs.size() < 3) {
                ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.please_add_ID_photos));
                return;
            }

            showProgressDialog("正在提交审核，请稍候");
            toSubmit();
        }

    }

    /**
     * One dialog instance is created lazily and reused. Each call replaces its message and shows
     * it again. Back can cancel it, but a touch outside cannot.
     */
    private void showProgressDialog(String title) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(UploadPersonAuthActivity.this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(title);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * pos is the 0/1/2 key under which the uploaded URL is stored in mMapPicStrs. The JPEG is
     * written to the cache directory under a timestamp name and deleted on both success and error.
     * On error the progress dialog is dismissed and a message is shown.
     */
    public void saveBitmapFile(final int pos, Bitmap bitmap) {
        // Shares the dialog with the other requests, so this message replaces any one already
        // showing.
        showProgressDialog("图片处理中，请稍候");
        String tempTime = System.currentTimeMillis() + "";
        final File file = new File(getCacheDir(), tempTime + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // Written at JPEG quality 100. The stream is closed before the upload starts, so the
            // whole file is on disk when it is read.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // A multipart post to LIVEpic with OP UpLoadpic. Member_ID is read from preferences at
            // call time rather than from mUserId.
            OkHttpUtils.post()
                    .addParams("OP", "UpLoadpic")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                    .addFile("imgFile", tempTime + ".jpg", file)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", "0")
                    .url(Constants.LIVEpic).
                    build().execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            file.delete();
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(UploadPersonAuthActivity.this, "图片上传失败");
                        }

                        @Override
                        public void onResponse(CoverImageUrl response) {
                            file.delete();
                            mProgressDialog.dismiss();
                            // A null response leaves any earlier URL for this slot in place.
                            if (response != null) {
                                Log.e("图片", "onResponse:" + response.getData().toString());
                                mMapPicStrs.put(pos, response.getData().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while writing the file deletes it, and no upload is sent.
            file.delete();
            e.printStackTrace();
        }
    }

    /**
     * Joins the photo URLs, posts Authentication_v2 to Constants.USER, and routes on the answer.
     * It relies on submitInfo having checked the fields and photo count and having shown the
     * progress dialog.
     */
    private void toSubmit() {
        if (mTvAuthenticateEntity.getText().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_real_name));
        } else {
            strPics = "";
            // For example, {0:"f", 1:"b", 2:"h"} builds "f|b|h|", and the substring drops the
            // trailing bar to give "f|b|h". The order follows the map's key iteration. With an
            // empty map the substring end would be -1 and throw, which submitInfo's size check
            // prevents.
            for (Integer integer : mMapPicStrs.keySet()) {
                strPics += mMapPicStrs.get(integer) + "|";
            }
            strPics = strPics.substring(0, strPics.length() - 1);

            Map<String, String> params = new HashMap<>();
            params.put("op", "Authentication_v2");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("Member_ID", mUserId);
            params.put("authid", mAuthid);
            // The + "" turns a null mIntType into the text "null" rather than a null parameter.
            params.put("int_type_new", mIntType + "");
            params.put("nickName", mEtName.getText().toString());
            params.put("realName", mTvAuthenticateEntity.getText().toString());
            params.put("job_business", mEtContent.getText().toString());
            params.put("Card_ID", mEtIdNumber.getText().toString());
            params.put("channel_one", channelOne);
            params.put("channel_two", channelTwo);
            params.put("CertifiedImage", strPics);
            params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
            params.put("APPType", "android");
            params.put("PlantType", "0");
            OkHttpUtils.post()
                    .params(params)
                    .url(Constants.USER)
                    .build().execute(new StatusCallBack() {
                @Override
                public void onError(Request request, Exception e) {
                    mProgressDialog.dismiss();
                    ToastUtils.showToast(UploadPersonAuthActivity.this, "提交失败，请稍后重试");
                }

                @Override
                public void onResponse(Status response) {
                    // The dialog is dismissed first, so every outcome below leaves it closed. A
                    // null response ends without any message.
                    mProgressDialog.dismiss();
                    if (response == null) {
                        return;
                    }
                    if (response.getErrorCode().equals("200")) {
                        // A zero total opens the result screen. Otherwise the fee values are
                        // forwarded to ApplyEnterPriseMoneyActivity under the same extra keys that
                        // initData reads. This screen finishes in both cases, so back does not
                        // return to the form.
                        if (mTotal == 0) {
                            Intent intent = new Intent(UploadPersonAuthActivity.this, AccountAuthenticationResultActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(UploadPersonAuthActivity.this, ApplyEnterPriseMoneyActivity.class);
                            intent.putExtra("AmountName", mAmountName);
                            intent.putExtra("Amount", mAmount);
                            intent.putExtra("Amount_deposit", mAmountDeposit);
                            intent.putExtra("authid", mAuthid);
                            intent.putExtra("int_type", mIntType);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        // For a non-200 code, the data field carries the message shown to the
                        // user.
                        ToastUtils.showToast(UploadPersonAuthActivity.this, response.getData());
                    }
                }
            });
        }
    }

    /**
     * Builds a full-screen bottom popup offering Alipay, WeChat Pay or cancel. A tap on the
     * background only dismisses it. Cancel also opens AuthInfoActivity without finishing this
     * screen.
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
                startActivity(new Intent(UploadPersonAuthActivity.this, AuthInfoActivity.class));
            }
        });

        mPopPayType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Requests a signed order string (isSign 1) from LIVEZX. On 200 the data field becomes the
     * order info passed to toAlipay. Other codes show data as a toast, and network errors only
     * close the dialog.
     */
    private void getAlipayInfo() {
        showProgressDialog("正在获取支付信息");

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        toAlipay(object.getString("data"));
                    } else {
                        ToastUtils.showToast(UploadPersonAuthActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the Alipay path, no progress dialog is shown here, and network errors are only
     * logged. On 200 the whole response is parsed again into WxpayBean.
     */
    private void getPreyPayId() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");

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
                                Gson gson = new Gson();
                                WxpayBean wxpayBean = gson.fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(UploadPersonAuthActivity.this, object.getString("data") + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies the server-supplied partner ID, prepay ID, nonce, timestamp and signature into the
     * PayReq. Only the package value is fixed. The app ID is registered before sendReq, and any
     * exception is printed and ignored.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            String s = new Date().getTime() + "";
            req.sign = wxpayBean.getData().getSign();
            final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            Log.e("TAG", "getAppid:YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            api.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread. Its result
     * string is wrapped in a Message and posted to mHandler, which then navigates on the handler's
     * thread.
     */
    private void toAlipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(UploadPersonAuthActivity.this);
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
     * Records which picture is wanted, then builds a new full-screen bottom popup and assigns it
     * to mPopWnd. Its rows are handled in onClick, which dismisses mPopWnd before starting the
     * camera or album.
     */
    private void chooseIdPic(int idType) {
        mIdType = idType;
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    /** The picture behind the uri, its stream closed once it is read. */
    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            // BitmapFactory returns null rather than throwing when the stream is not a decodable
            // image. An unreadable uri throws from openInputStream instead.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Looks up the storage mount point by reading /proc/mounts through a shell process. Both a
     * failure and the absence of a matching line fall back to the external storage directory.
     */
    private String getSDCardPath() {
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();
        Process p = null;
        BufferedReader inBr = null;
        try {
            p = run.exec(cmd);
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            // The exit-status check further down calls waitFor, which waits for the cat process to
            // end. Its empty body leaves the result unchanged, and reading continues.
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    // A matching line needs both "sdcard" and ".android_secure" and at least five
                    // space-separated fields. The mount path is the second field. For example,
                    // "dev /mnt/sdcard/.android_secure vfat ro 0 0" gives "/mnt/sdcard".
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                // 检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    // p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
        } catch (Exception e) {
            // Any exception, including a failure to start the process, returns the standard
            // external storage path.
            return Environment.getExternalStorageDirectory().getPath();

        } finally {
            try {
                if (inBr != null) {
                    inBr.close();
                }
            } catch (Exception ignored) {
            }
            // The process is destroyed in every case after the reader is closed, so no shell
            // process outlives the call.
            if (p != null) {
                p.destroy();
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Handles five result paths. Codes 1, 2 and 3 form the head portrait camera/album, crop and
     * upload chain. RESULT_CAMERA_ONLY and RESULT_CAMERA_CROP_PATH_RESULT fill an ID photo.
     * GET_PHOTO_FROM_ALBUM is handled after the switch. mIdType picks the target view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The head camera wrote to uritempFile, so that file is sent to the crop activity.
                case 1:
                    Log.e("TAG", "***1");
                    if (uritempFile != null) {
                        cropPhoto(uritempFile);
                    }

                    break;
                case 2:
                    // The first selected path is turned into a media content uri by getUri before
                    // cropping. getUri returns null when the path is not found in the media store.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    cropPhoto(getUri(images.get(0)));
                    break;
                case 3:
                    // The crop result is read from uritempFile (small.jpg), not from the intent.
                    // data is only checked for null, and the decoded bitmap goes to upToServer.
                    Log.e("TAG", "***3");
                    // 在这里获取到裁减后的图片
                    if (data != null) {
                        try {
                            Bitmap bitmap = decode(uritempFile);
                            upToServer(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The camera result is decoded from imageUri and routed by mIdType. Each case
                // shows the bitmap, stores it under its type key, and uploads it to slot 0, 1 or
                // 2. HEAD has no case here, so nothing happens for it.
                case RESULT_CAMERA_ONLY:
                    try {
                        Bitmap bitmap = decode(imageUri);
                        switch (mIdType) {
                            case FRONT:
                                mImgAddFrontId.setImageBitmap(bitmap);
                                mMapPics.put(FRONT, bitmap);
                                saveBitmapFile(0, bitmap);
                                break;
                            case BACK:
                                mImgAddBackId.setImageBitmap(bitmap);
                                mMapPics.put(BACK, bitmap);
                                saveBitmapFile(1, bitmap);
                                break;
                            case HAND:
                                mImgAddHandId.setImageBitmap(bitmap);
                                mMapPics.put(HAND, bitmap);
                                saveBitmapFile(2, bitmap);

                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The same routing as the camera case, with the bitmap read from the fixed crop
                // file at imageCropUri.
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        Bitmap bitmap = decode(imageCropUri);
                        switch (mIdType) {
                            case FRONT:
                                mImgAddFrontId.setImageBitmap(bitmap);
                                mMapPics.put(FRONT, bitmap);
                                saveBitmapFile(0, bitmap);
                                break;
                            case BACK:
                                mImgAddBackId.setImageBitmap(bitmap);
                                mMapPics.put(BACK, bitmap);
                                saveBitmapFile(1, bitmap);
                                break;
                            case HAND:
                                mImgAddHandId.setImageBitmap(bitmap);
                                mMapPics.put(HAND, bitmap);
                                saveBitmapFile(2, bitmap);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Outside the RESULT_OK check, this runs for any result code as long as data is not null.
        // Only the first selected path is decoded, and a cancel that returns no intent does
        // nothing.
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Bitmap bitmap = BitmapFactory.decodeFile(images.get(0));
                // A pick that does not decode is skipped.
                if (bitmap == null) {
                    return;
                }
                switch (mIdType) {
                    case FRONT:
                        mImgAddFrontId.setImageBitmap(bitmap);
                        mMapPics.put(FRONT, bitmap);
                        saveBitmapFile(0, bitmap);
                        break;
                    case BACK:
                        mImgAddBackId.setImageBitmap(bitmap);
                        mMapPics.put(BACK, bitmap);
                        saveBitmapFile(1, bitmap);
                        break;
                    case HAND:
                        mImgAddHandId.setImageBitmap(bitmap);
                        mMapPics.put(HAND, bitmap);
                        saveBitmapFile(2, bitmap);
                        break;
                }
            }
        }
    }

    /**
     * Maps a file path to a media store content uri by matching the DATA column. A null path
     * returns null.
     */
    private Uri getUri(String path) {
        Uri uri = null;
        if (path != null) {
            String uri_path = Uri.decode(path);
            Log.d(TAG, "path2 is " + uri_path);
            ContentResolver cr = this.getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=")
                    .append("?")
                    .append(")");
            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{uri_path}, null);
            int index = 0;

            // When several rows match, the last row's _ID is kept. No match leaves index at 0, and
            // the method returns null.
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                index = cur.getInt(index);

            }
            cur.close();
            if (index != 0) {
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
     * 裁剪图片
     */
    public void cropPhoto(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 300 by 300. The output goes to
        // uritempFile, since the later EXTRA_OUTPUT replaces the one set inside the storage check.
        // The result comes back under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";

            File imageFile = new File(imageFilePath);
            imageUri = Uri.fromFile(imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // uritempFile points at small.jpg in the external storage root, and request code 3 decodes
        // it from there.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }


    /**
     * Uploads the cropped head portrait to Constants.URL as ModifiyLoadpic. The JPEG is written to
     * a timestamp-named cache file, which is deleted on every outcome.
     */
    private void upToServer(Bitmap bitmap) {
        String tempTime = System.currentTimeMillis() + "";
        final File file = new File(getCacheDir(), tempTime + ".jpg");

        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            OkHttpUtils.post()
                    .addFile("imgFile", "messenger_01.png", file)
                    .url(Constants.URL)
                    .addParams("OP", "ModifiyLoadpic")
                    .addParams("Member_ID", mUserId)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", "0")
                    .addParams("APPType", "android")
                    .addParams("PlantType", "0")
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            file.delete();
                        }

                        @Override
                        public void onResponse(Status response) {
                            file.delete();
                            // On every response, whatever its status, a fresh random int is stored
                            // under "url" in the "text" preferences before the result is checked.
                            SharedPreferences sharedPreferences = getSharedPreferences("text", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("url", new Random().nextInt());
                            editor.apply();
                            if (response != null) {
                                // On 200 the data field is the new head URL. It is saved under
                                // "headimgurl", the key initData reads, and shown at once. Other
                                // codes leave the old portrait in place.
                                if (response.getErrorCode().equals("200")) {
                                    SPUtils.setPrefString(getApplicationContext(), "headimgurl", response.getData());
                                    Glide.with(getApplicationContext()).load(response.getData()).into(mImgHead);
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            file.delete();
            e.printStackTrace();
        }
    }

    /**
     * Loads the channel list from LIVEZX. Errors are ignored, so chBean stays null and
     * ChannelAdapter shows an empty list.
     */
    private void getChList() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.LIVEZX).
                build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.e("onResponse", response + "");
                try {
                    Gson gson = new Gson();
                    chBean = gson.fromJson(response, TestBean.class);
                    if (chBean == null) {
                        return;
                    }
                    // mState comes from the intent, and this equals call needs it to be non-null.
                    // The prefill request is sent before the hidden channels are removed below.
                    if (mState.equals("1")) {
                        getMember_AuthInfo_v2();
                    }
                    // Entries are removed through the iterator, which lets the list shrink during
                    // the loop without a ConcurrentModificationException.
                    for (Iterator<TestBean.DataBean> iterator = chBean.getData().iterator(); iterator.hasNext(); ) {
                        TestBean.DataBean next = iterator.next();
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

    /**
     * Lists the second-level channels of one first-level entry. getItem returns null and getItemId
     * returns 0, because the click listeners in showPopupWindow resolve items by position instead.
     */
    class ChannelTwoAdapter extends BaseAdapter {
        List<TestBean.DataBean.ChannelTwoBean> channelTwoList;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> list) {
            this.channelTwoList = list;
        }

        @Override
        public int getCount() {
            return channelTwoList.size();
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
            // A recycled row reuses the holder stored in its tag, so each row's TextView is looked
            // up only once.
            if (convertView == null) {
                viewChTwoName = new ViewChTwoName();
                convertView = LayoutInflater.from(UploadPersonAuthActivity.this).inflate(R.layout.item_pa, null);
                viewChTwoName.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewChTwoName);
            } else {
                viewChTwoName = (ViewChTwoName) convertView.getTag();
            }
            viewChTwoName.tv.setText(channelTwoList.get(position).getChannel_Name());
            return convertView;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }

    /**
     * Reads chBean directly on every call, so it reflects the filtered list. It reports 0 rows
     * while chBean is still null, and the popup can then open empty.
     */
    class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            if (convertView == null) {
                viewChName = new ViewChName();
                convertView = LayoutInflater.from(UploadPersonAuthActivity.this).inflate(R.layout.item_pa, null);
                viewChName.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewChName);
            } else {
                viewChName = (ViewChName) convertView.getTag();
            }
            // Position indexes the filtered data list, the same list that the first-level click
            // listener reads.
            viewChName.tv.setText(chBean.getData().get(position).getChannel_Name());
            return convertView;
        }

        class ViewChName {
            TextView tv;
        }
    }

    /**
     * Builds the two-list channel popup, half the screen tall and anchored at the bottom. A
     * first-level tap fills the second list, and a second-level tap completes the choice and
     * closes the popup. Confirm and cancel only dismiss it, because each tap has already been
     * applied.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        // Resetting isShow here means selectType's next tap opens another popup rather than
        // dismissing this one.
        isShow = false;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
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
        //分类item点击事件
        lv1.setAdapter(channelAdapter);
        // A first-level tap sets the channel text to that name and the tag to its ID. It then
        // loads that entry's children into the second list, with a listener that captures this
        // position.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //获取一级所对应的文本内容
                mTvChannel.setText(chBean.getData().get(position).getChannel_Name());
                mTvChannel.setVisibility(View.VISIBLE);
                mTvChannel.setTag(chBean.getData().get(position).getID());
                //获取二级分类内容
                lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        // Appends the second-level name to the first-level text. For example,
                        // "Food" with "Snacks" gives "Food-Snacks" and the tag "3-17", and
                        // channelTwo becomes "17". channelOne keeps the value the first-level tap
                        // set.
                        String s = mTvChannel.getText().toString();
                        mTvChannel.setText(s + "-" + chBean.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        mTvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(i).getID());
                        channelTwo = "" + chBean.getData().get(position).getChannelTwo().get(i).getID();
                        popupWindow.dismiss();

                    }
                });
                // At this point the tag holds only the first-level ID, with no "-". Reading
                // sArr[1] therefore throws, the exception is swallowed, and channelTwo stays "".
                // The "one-two" tag form and channelTwo are written by the second-level click.
                channelOne = "";
                channelTwo = "";
                try {
                    String[] sChArr = mTvChannel.getTag().toString().split("-");
                    channelOne = sChArr[0];
                    if (sChArr[1] != null) {
                        channelTwo = sChArr[1];
                    }
                } catch (Exception e) {

                }


            }
        });
        // The background drawable set along with outside-touchable lets taps outside the popup
        // dismiss it.
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The height is half the display height, replacing the WRAP_CONTENT passed to the
        // constructor.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread. Any exception, such as a
     * malformed URL or a connection failure, is printed, and the method returns null.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;
            int length = http.getContentLength();// 长度

            conn.connect();
            // 获得图像的输入流
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, length);
            // decodeStream also returns null when the bytes are not a decodable image. Both
            // streams are then closed.
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();// 关闭流
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so both the hardware back key and the on-screen back button close
        // this screen only through the dialog's confirm button.
        showDeletDialog();
    }

    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        final Window window = dialog.getWindow();
        // The no-title feature is requested before the content view is set, which Android requires
        // for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        ((TextView) window.findViewById(R.id.tv_hint)).setText("认证信息未提交，确认退出吗？");
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses the dialog before finishing, so the dialog does not outlive the
        // activity. Cancel only dismisses it.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

}
