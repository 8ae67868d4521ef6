/*
 * Collects a creator's identity details (nickname, real name, ID number, a two-level category and
 * three ID photos: front, back and hand-held) and sends them to the server's Authentication
 * operation. Photos come from the album screen or from the camera followed by a square crop, and
 * are held as bitmaps keyed by FRONT, BACK or HAND. On submit, each bitmap is written to a cache
 * JPEG and uploaded in its own request, and toSubmit sends the joined image URLs only once the
 * count of answered uploads equals the number of held bitmaps. When started with the fromAuth
 * extra, an earlier record is fetched first and prefills the text, category ids and image URLs, so
 * a re-submission may skip new photos. The category tree is loaded in onCreate into chBean, which
 * both list adapters of the category popup read, and a successful submission opens
 * AuthInfoActivity and finishes this screen.
 */
package com.mireren.daxing.activity.enterpriseactivity;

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
import com.mireren.daxing.activity.AlbumActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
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
 * 创作者身份认证
 */

public class CreatorAuthenticationActivity extends Activity implements View.OnClickListener {

    private View mLinearParent;
    private PopupWindow mPopPayType;
    private View mImgBack;
    private TextView tvProtocol;
    private View mTvSubmit;
    /**
     * Keys for mMapPics and mMapPicStrs and the values stored in mIdType; 1001 to 1003 name the
     * front, back and hand-held photo slots.
     */
    private int FRONT = 1001;//正面
    private int BACK = 1002;//反面
    private int HAND = 1003;//手持
    private PopupWindow mPopWnd;
    private ImageView mImgAddFront;
    private ImageView mImgAddBack;
    private ImageView mImgAddHand;
    /**
     * Slot the next picked or cropped photo goes to; chooseIdPic sets it before the picker opens,
     * and onActivityResult reads it.
     */
    private int mIdType;
    /**
     * Request codes for startActivityForResult; the camera result leads to a crop request, whose
     * own code carries the final image.
     */
    private final int GET_PHOTO_FROM_ALBUM = 2001;
    private final int RESULT_CAMERA_ONLY = 2002;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 2003;
    /**
     * File URIs under the storage root from getSDCardPath: the camera writes its full image to
     * imageUri, and the crop step reads that file and writes to imageCropUri.
     */
    private Uri imageUri;
    private Uri imageCropUri;
    private MyEditText mEtRealName;
    private MyEditText mEtIdNumber;
    /**
     * Bitmaps picked in this session, one per slot; a slot picked twice keeps only the latest
     * bitmap, so the size never exceeds three.
     */
    private Map<Integer, Bitmap> mMapPics = new HashMap<>();
    /**
     * Server URLs per slot, filled from a fetched earlier record or from each finished upload; a
     * new upload replaces the URL stored for the same slot.
     */
    private Map<Integer, String> mMapPicStrs = new HashMap<>();
    private EditText etAuthenticateEntity;
    private TextView tvTitleName;
    /**
     * These start as Intent extras and may be replaced by getAuthState; authid and intTypeNew are
     * sent with the submission, and authurl is appended to the base URL for the protocol page.
     */
    private String amount, authid, intTypeNew, className;
    private ImageView ivSampleNumOne;
    private ImageView ivSampleNumTwo;
    private ImageView ivSampleNumThree;
    //渠道
    private ListView lv1, lv2;
    private boolean isShow;
    private PopupWindow popupWindow;
    private RelativeLayout rlChannel;
    private TextView tvConfirm;
    private TextView tvCancle;
    private CheckBox checkBoxAuth;
    private ChannelAdapter channelAdapter;
    private TextView tvChannel;
    /**
     * Category tree from getChList, shared by both adapters and the item click handlers; it stays
     * null until that response arrives.
     */
    private TestBean chBean;
    /**
     * Any non-null fromAuth marks a re-authentication start; authurl is the path of the protocol
     * page.
     */
    private String fromAuth, authurl;
    private Dialog mDialog;

    /**
     * Views must be found before initListeners and initData use them; the photo URIs are set
     * before any camera intent can read them, and the extras are read before getAuthState may
     * overwrite them with server values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_authenticate_create);
        initViews();
        initListeners();
        initData();

        //定义一个路径
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);

        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
        //接收已经授权的信息
        authid = getIntent().getStringExtra("authid");
        intTypeNew = getIntent().getStringExtra("int_type");
        amount = getIntent().getStringExtra("amount");
        authurl = getIntent().getStringExtra("authurl");
        //实名认证其他账号传递的
        fromAuth = getIntent().getStringExtra("fromAuth");
        // Any non-null fromAuth relaxes the three-photo rule in submitInfo, but only the exact
        // value "fromAuth" triggers the prefill request.
        if (fromAuth != null) {
            if (fromAuth.equals("fromAuth")) {
                getAuthState();
            }
        }
        // Runs on every start so the category popup has data; the request is asynchronous and
        // fills chBean later.
        getChList();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Prefills the fields from saved preferences, using an empty string for any missing key,
        // and moves the cursor to the end of the nickname.
        mEtRealName.setText(SPUtils.getPrefString(this, "nikename", ""));
        String content = mEtRealName.getText().toString();
        mEtRealName.setSelection(content.length());
        etAuthenticateEntity.setText(SPUtils.getPrefString(this, "realname", ""));
        mEtIdNumber.setText(SPUtils.getPrefString(this, "cardid", ""));
    }

    /**
     * Fetches the member's earlier authentication record and reads only the first entry of its
     * data list. On error code "200" it replaces authid, intTypeNew, amount, authurl and
     * className, refills the three text fields, and sets channelOne and channelTwo, so a
     * submission without reopening the category popup resends the stored ids. Other codes and
     * request errors leave the form as it is.
     */
    private void getAuthState() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetMember_AuthInfo")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.USER)
                .build()
                .execute(new AuthInfoStateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(AuthInfoBean response) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                authid = response.getData().get(0).getAuthID();
                                String cardId = response.getData().get(0).getCard_ID();
                                String certifiedImage = response.getData().get(0).getCertifiedImage();
                                className = response.getData().get(0).getClass_Name();
                                String realName = response.getData().get(0).getRealName();
                                intTypeNew = response.getData().get(0).getInt_type_news();
                                amount = response.getData().get(0).getAmount();
                                authurl = response.getData().get(0).getAuthurl();
                                // The stored image string holds URLs joined by "|", the same form
                                // toSubmit builds. The backslashes are needed because split takes
                                // a regex, in which a bare "|" matches the empty string; for
                                // example, "a|b|c" yields three parts.
                                String[] images = certifiedImage.split("\\|");
                                mEtRealName.setText(response.getData().get(0).getAsnickname());
                                etAuthenticateEntity.setText(realName);
                                mEtIdNumber.setText(cardId);
                                channelOne = response.getData().get(0).getCaiJi_Channel_one();
                                channelTwo = response.getData().get(0).getCaiJi_Channel_two();

                                // Only a record with exactly three URLs fills the slots, in front,
                                // back, hand order; with any other count the previews and
                                // mMapPicStrs stay empty, so a submission then sends only newly
                                // uploaded photos.
                                if (images.length == 3) {
                                    Glide.with(CreatorAuthenticationActivity.this).load(images[0]).into(mImgAddFront);
                                    Glide.with(CreatorAuthenticationActivity.this).load(images[1]).into(mImgAddBack);
                                    Glide.with(CreatorAuthenticationActivity.this).load(images[2]).into(mImgAddHand);
                                    mMapPicStrs.put(FRONT, images[0]);
                                    mMapPicStrs.put(BACK, images[1]);
                                    mMapPicStrs.put(HAND, images[2]);
                                }

                            }
                        }
                    }
                });
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        // Finds the page views, sets the title from the class_Name extra, and wires the category
        // row.
        rlChannel = (RelativeLayout) findViewById(R.id.rl_channel);
        mLinearParent = findViewById(R.id.linear_parent);
        mImgBack = findViewById(R.id.img_back);
        mTvSubmit = findViewById(R.id.tv_submit);
        mEtRealName = (MyEditText) findViewById(R.id.et_real_name);
        mEtIdNumber = (MyEditText) findViewById(R.id.et_id_number);
        mImgAddFront = (ImageView) findViewById(R.id.img_add_front_id);
        mImgAddBack = (ImageView) findViewById(R.id.img_add_back_id);
        mImgAddHand = (ImageView) findViewById(R.id.img_add_hand_id);
        //真实姓名
        etAuthenticateEntity = (EditText) findViewById(R.id.tv_authenticate_entity);
        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvTitleName = (TextView) findViewById(R.id.tv_auth_title_name);
        className = getIntent().getStringExtra("class_Name");
        //勾选
        checkBoxAuth = (CheckBox) findViewById(R.id.cb_create_auth);
        //协议点击
        tvProtocol = (TextView) findViewById(R.id.tv_authentication_creator_protocol);
        String s = getResources().getString(R.string.fill_in_customer_certification);
        tvTitleName.setText(String.format(s, className));
        //三个样例
        ivSampleNumOne = (ImageView) findViewById(R.id.iv_sample_one);
        ivSampleNumTwo = (ImageView) findViewById(R.id.iv_sample_two);
        ivSampleNumThree = (ImageView) findViewById(R.id.iv_sample_three);
        // The first tap hides the soft keyboard if the input method is active, then opens the
        // category popup; the popup's own buttons or a touch outside it dismiss it.
        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    isShow = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        // getCurrentFocus() supplies the window token here, so this path needs a
                        // focused view.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
     * 初始化监听
     */
    private void initListeners() {
        // All these views share this activity's onClick; chooseIdPic later registers the popup
        // items the same way.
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

    /**
     * Single dispatcher for the page buttons, sample thumbnails, protocol link and photo-source
     * popup; the popup cases dismiss mPopWnd first, so they only run after chooseIdPic has created
     * it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back:
                this.onBackPressed();
                break;
            case R.id.tv_submit:
                submitInfo();
                break;
            case R.id.img_add_front_id:
                chooseIdPic(FRONT);
                break;
            case R.id.iv_sample_one:
                // ShowBigImageActivity receives the sample number as a string, "1" to "3", one for
                // each sample image.
                intent = new Intent(CreatorAuthenticationActivity.this, ShowBigImageActivity.class);
                intent.putExtra("sampleNum", "1");
                startActivity(intent);
                break;
            case R.id.img_add_back_id:
                chooseIdPic(BACK);
                break;
            case R.id.iv_sample_two:
                intent = new Intent(CreatorAuthenticationActivity.this, ShowBigImageActivity.class);
                intent.putExtra("sampleNum", "2");
                startActivity(intent);
                break;
            case R.id.img_add_hand_id:
                chooseIdPic(HAND);
                break;
            case R.id.iv_sample_three:
                intent = new Intent(CreatorAuthenticationActivity.this, ShowBigImageActivity.class);
                intent.putExtra("sampleNum", "3");
                startActivity(intent);
                break;
            case R.id.tv_authentication_creator_protocol:
                //授权协议的链接
                String sUrl = Constants.BASE_URL.substring(0, Constants.BASE_URL.length());
                Log.e("链接", "--->" + sUrl + authurl);
                startActivity(new Intent(CreatorAuthenticationActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", sUrl + authurl));
                break;
            case R.id.tv_pop_album:
                // 本地相册
                mPopWnd.dismiss();
                intent = new Intent(this, AlbumActivity.class);
                // Before the album opens, its shared selection in Bimp.tempSelectBitmap is emptied
                // so that onActivityResult reads only the new pick; PublicWay.num is also set to
                // 1.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                startActivityForResult(intent, GET_PHOTO_FROM_ALBUM);
                break;
            case R.id.tv_pop_camera:
                // 调用相机
                mPopWnd.dismiss();
                // The camera writes the full-size photo to imageUri instead of returning a
                // thumbnail in the result; onActivityResult then hands that file to the crop step.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent, RESULT_CAMERA_ONLY);
                break;
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Count of uploads answered with a response in the current submission; submitInfo resets it,
     * and each response compares it with mMapPics.size() to decide when to send.
     */
    private int intNum;

    /**
     * 提交信息
     */
    private void submitInfo() {
        // Checks run in order (category text, nickname, ID number, real name, protocol box), and
        // the first empty one shows its message and stops. After that, a fromAuth start may send
        // with zero to three new photos and reuse fetched URLs, while a fresh start needs all
        // three slots filled.
        intNum = 0;
        if (tvChannel.getText().toString().equals("")) {
            Toast.makeText(CreatorAuthenticationActivity.this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        } else if (mEtRealName.getText().toString().equals("")) {
            ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_nick_name));
        } else if (mEtIdNumber.getText().toString().equals("")) {
            ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_id_number));
        } else if (etAuthenticateEntity.getText().toString().equals("")) {
            Toast.makeText(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_real_name), Toast.LENGTH_SHORT).show();
        } else if (!checkBoxAuth.isChecked()) {
            Toast.makeText(CreatorAuthenticationActivity.this, R.string.authentication_protocol_not_selected, Toast.LENGTH_SHORT).show();
        } else {
            if (fromAuth != null) {
                showProgressDialog();
                // Each held bitmap is uploaded in its own request, and toSubmit is called from the
                // last upload callback rather than here; only when nothing needs uploading is it
                // called directly.
                if (mMapPics.size() > 0) {
                    for (final int pos : mMapPics.keySet()) {
                        saveBitmapFile(pos, mMapPics.get(pos));
                    }
                } else {
                    toSubmit();
                }
            } else {
                // A size below 3 means at least one slot has no bitmap, since FRONT, BACK and HAND
                // are the only keys.
                if (mMapPics.size() < 3) {
                    ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.please_add_ID_photos));
                } else {
                    showProgressDialog();
                    for (final int pos : mMapPics.keySet()) {
                        saveBitmapFile(pos, mMapPics.get(pos));
                    }
                }
            }

        }

    }

    /**
     * Creates a new dialog on every call and stores it in mProgressDialog, which the upload and
     * submit callbacks dismiss; Back can cancel it, but a touch outside cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(CreatorAuthenticationActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        mProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the cache directory, named by the current time
     * in milliseconds, and posts it as imgFile with the member's id. On a response, the temp file
     * is deleted, the returned URL is stored under pos, and intNum is raised; when intNum equals
     * mMapPics.size(), toSubmit runs. For example, with front and hand picked the size is 2, so
     * the second response triggers the submission. On a failed request, the file is deleted, the
     * dialog is closed, and intNum is not raised, so no submission follows.
     */
    public void saveBitmapFile(final int pos, Bitmap bitmap) {
        String tempTime = System.currentTimeMillis() + "";
        final File file = new File(getCacheDir(), tempTime + ".jpg");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // The stream is closed in finally, so the file handle is released even if compress
                // or flush throws; the upload reads the file only after the stream is closed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            OkHttpUtils
                    .post()
                    .addParams("OP", "UpLoadpic")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                    .addFile("imgFile", tempTime + ".jpg", file)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            file.delete();
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(CoverImageUrl response) {
                            file.delete();
                            if (response != null) {
                                Log.e("图片", "onResponse:" + response.getData().toString());
                                mMapPicStrs.put(pos, response.getData().toString());
                                intNum += 1;
                                if (intNum == mMapPics.size()) {
                                    toSubmit();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // A failure while writing the file or building the request removes the partial file,
            // and intNum is not raised for this slot.
            file.delete();
            e.printStackTrace();
        }
    }

    /**
     * Image URLs joined with "|", rebuilt on each call of toSubmit.
     */
    private String strPics;
    private ProgressDialog mProgressDialog;

    /**
     * 认证请求
     */
    private void toSubmit() {
        if (mEtRealName.getText().equals("")) {
            ToastUtils.showToast(CreatorAuthenticationActivity.this, getResources().getString(R.string.enter_your_real_name));
        } else {
            // Appends every URL in mMapPicStrs, fetched or uploaded, in the map's key iteration
            // order, each followed by "|".
            strPics = "";
            Iterator<Integer> integerIterator = mMapPicStrs.keySet().iterator();
            while (integerIterator.hasNext()) {
                Integer next = integerIterator.next();
                strPics += mMapPicStrs.get(next) + "|";
            }
            // This drops the trailing "|"; for example, "a|b|c|" becomes "a|b|c". With no URL in
            // the map, strPics stays empty.
            if (strPics.length() > 0) {
                strPics = strPics.substring(0, strPics.length() - 1);
            }

            // Sends the form to the Authentication operation; channelOne and channelTwo come from
            // the category popup or from the fetched record, and stay empty strings when neither
            // has set them.
            OkHttpUtils
                    .post()
                    .addParams("OP", "Authentication")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("member_ID", SPUtils.getPrefString(CreatorAuthenticationActivity.this, "USER_ID", ""))
                    .addParams("authid", authid)
                    .addParams("int_type_new", intTypeNew)//权限身份
                    .addParams("nickName", mEtRealName.getText().toString())
                    .addParams("Card_ID", mEtIdNumber.getText().toString())
                    .addParams("channel_one", channelOne)
                    .addParams("channel_two", channelTwo)
                    .addParams("realName", etAuthenticateEntity.getText().toString())
                    .addParams("CertifiedImage", strPics)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.USER)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(CreatorAuthenticationActivity.this, "提交失败，请稍后重试");
                        }

                        // The dialog closes on every response. Error code "200" moves on to
                        // AuthInfoActivity and closes this screen, and any other code shows the
                        // server's data text.
                        @Override
                        public void onResponse(Status response) {
                            mProgressDialog.dismiss();
                            if (response == null) {
                                return;
                            }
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
     * 选择支付方式
     */
    private void goPay() {
        View popupWindow = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.pop_pay_type, null);
        View viewGroup = popupWindow.findViewById(R.id.linear_view_group);
        View payZfb = popupWindow.findViewById(R.id.tv_pop_alipay);
        View payWx = popupWindow.findViewById(R.id.tv_pop_wxpay);
        View cancleBuy = popupWindow.findViewById(R.id.tv_pop_cancle);
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });

        payZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo();
            }
        });

        payWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId();
            }
        });

        cancleBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
            }
        });
        mPopPayType = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * 获取支付宝信息
     */
    private void getAlipayInfo() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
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
                                ToastUtils.showToast(CreatorAuthenticationActivity.this, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取prepayId
     */
    private void getPreyPayId() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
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
     * 微信支付
     */
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            PayReq req = new PayReq();
            req.appId = Constants.WX_APPID;
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();

            String time = "" + new Date().getTime();
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(CreatorAuthenticationActivity.this, Constants.WX_APPID);
            Log.e("TAG", "getAppid:" + Constants.WX_APPID);
            api.registerApp(Constants.WX_APPID);
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付宝
    private int SDK_PAY_FLAG = 1002;

    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(CreatorAuthenticationActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
            finish();
        }
    };


    /**
     * 弹出选择框，选择相册或者拍照
     */
    private void chooseIdPic(int idType) {
        // Remembers the slot, then shows a full-screen popup at the bottom of the page; its
        // camera, album and cancel items and the surrounding area all route to onClick.
        mIdType = idType;
        View popupWindow = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.layout_popupwindow, null);
        View viewGroup = popupWindow.findViewById(R.id.linear_view_group);
        View tvCamera = popupWindow.findViewById(R.id.tv_pop_camera);
        View tvAlbum = popupWindow.findViewById(R.id.tv_pop_album);
        View tvCancle = popupWindow.findViewById(R.id.tv_pop_cancle);
        viewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        mPopWnd = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    /**
     * 获取SD卡目录
     */
    private String getSDCardPath() {
        // Reads the mount table through a shell command and returns the mount point of the first
        // line that contains both "sdcard" and ".android_secure" and has at least five
        // space-separated fields, minus the "/.android_secure" suffix. For example, a second field
        // "/mnt/sdcard/.android_secure" gives "/mnt/sdcard". With no matching line, or on any
        // exception, the external storage directory is returned.
        String path = null;
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();
        BufferedInputStream in = null;
        BufferedReader inBr = null;
        Process p = null;
        try {
            p = run.exec(cmd);
            in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        // Field 1 of a mounts line is the mount point, and field 0 is the device.
                        path = strArray[1];
                        return path.replace("/.android_secure", "");
                    }
                }
                // 检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    // p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            // This finally block closes the readers and destroys the process on every exit,
            // including the early return inside the loop.
            try {
                if (inBr != null) {
                    inBr.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (p != null) {
                p.destroy();
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }


    /**
     * Camera and crop results are handled only when resultCode is RESULT_OK. The album result is
     * checked for any resultCode and relies on Bimp.tempSelectBitmap, which was cleared before the
     * album opened, so a cancelled pick leaves it empty and changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Sends the camera file to the system crop action for a square 800 by 800
                    // image written to imageCropUri; that result comes back under
                    // RESULT_CAMERA_CROP_PATH_RESULT.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 800);
                    intent.putExtra("outputY", 800);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        // Decodes the cropped file into a bitmap and closes the stream in finally;
                        // a failure to open or decode is logged, and no slot is changed.
                        InputStream cropIn = getContentResolver().openInputStream(imageCropUri);
                        try {
                            bitmap = BitmapFactory.decodeStream(cropIn);
                        } finally {
                            if (cropIn != null) {
                                cropIn.close();
                            }
                        }
                        // The bitmap goes to the preview and the map for the slot chosen in
                        // chooseIdPic, replacing any earlier bitmap for that slot.
                        if (mIdType == FRONT) {
                            mImgAddFront.setImageBitmap(bitmap);
                            mMapPics.put(FRONT, bitmap);
                        } else if (mIdType == BACK) {
                            mImgAddBack.setImageBitmap(bitmap);
                            mMapPics.put(BACK, bitmap);
                        } else if (mIdType == HAND) {
                            mImgAddHand.setImageBitmap(bitmap);
                            mMapPics.put(HAND, bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }

        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (Bimp.tempSelectBitmap.size() > 0) {
                // Only the first selected image is used.
                bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
                if (mIdType == FRONT) {
                    mImgAddFront.setImageBitmap(bitmap);
                    mMapPics.put(FRONT, bitmap);
                } else if (mIdType == BACK) {
                    mImgAddBack.setImageBitmap(bitmap);
                    mMapPics.put(BACK, bitmap);
                } else if (mIdType == HAND) {
                    mImgAddHand.setImageBitmap(bitmap);
                    mMapPics.put(HAND, bitmap);
                }
            }
        }
    }

    //渠道
    private String channelOne = "", channelTwo = "";

    /**
     * Fetches the category tree with ClearCache set to 1 and stores it in chBean. Entries whose
     * Bit_Master_Show is "0" are removed through the iterator, which avoids the
     * ConcurrentModificationException that removing inside a for-each loop would throw. Malformed
     * JSON is logged and leaves chBean unchanged, and request errors are ignored.
     */
    private void getChList() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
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
                            if (chBean == null) {
                                return;
                            }
                            for (Iterator<TestBean.DataBean> iterator = chBean.getData().iterator(); iterator.hasNext(); ) {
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

    /**
     * 渠道
     */
    private void showPopupWindow() {
        // Builds the two-list category popup at the bottom of the page, at half the screen height.
        // Picking a first-level entry shows its name, stores its ID as the tag and fills the
        // second list; picking a second-level entry appends "-" and its name, stores both ids, and
        // closes the popup.
        View contentView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        isShow = false;
        // The last argument makes the popup focusable, so it receives touches and Back while open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
                tvChannel.setText(chBean.getData().get(position).getChannel_Name());
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setTag(chBean.getData().get(position).getID());
                lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        String s = tvChannel.getText().toString();
                        // Appends to the text set by the first-level pick, so the field reads
                        // first name, "-", second name; the position captured from the outer click
                        // selects the parent entry.
                        tvChannel.setText(s + "-" + chBean.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(i).getID());
                        channelOne = "" + chBean.getData().get(position).getID();
                        channelTwo = "" + chBean.getData().get(position).getChannelTwo().get(i).getID();
                        popupWindow.dismiss();
                    }
                });
                // A first-level pick clears both ids, then reparses the tag just set. That tag
                // holds only the first-level id, so channelOne gets the id, indexing [1] throws,
                // and channelTwo stays empty; for example, tag "12" gives channelOne "12" and
                // channelTwo "".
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
        // A background drawable is set together with outside touchability so that a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // getHeight of the default display is the screen height in pixels, and half of it sets the
        // popup height; for example, 1920 gives 960.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置渠道adapter
     */
    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows while chBean is null, so the list is empty if the popup opens before
            // getChList returns.
            return null == chBean ? 0 : chBean.getData().size();
        }

        /**
         * The click handlers read chBean by position rather than through getItem or getItemId.
         */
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
            // Reuses a recycled row and its stored holder when one is given, inflating item_pa
            // only for new rows.
            ViewChName viewChName;
            if (convertView == null) {
                viewChName = new ViewChName();
                convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
                viewChName.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewChName);
            } else {
                viewChName = (ViewChName) convertView.getTag();
            }
            viewChName.tv.setText(chBean.getData().get(position).getChannel_Name());
            return convertView;
        }

        /**
         * Holder kept as the row's tag so a recycled row skips findViewById.
         */
        class ViewChName {
            TextView tv;
        }
    }

    /**
     * 设置渠道2adapter
     */
    class ChannelTwoAdapter extends BaseAdapter {
        /**
         * Second-level entries of the chosen first-level category, handed in by the first list's
         * click handler.
         */
        List<TestBean.DataBean.ChannelTwoBean> channelTwoList = null;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> list) {
            this.channelTwoList = list;
        }

        @Override
        public int getCount() {
            // Size of the list given to the constructor; the first list's click handler makes a
            // new adapter for each first-level pick.
            return channelTwoList.size();
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewChTwoName viewChTwoName;
            if (convertView == null) {
                viewChTwoName = new ViewChTwoName();
                convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
                viewChTwoName.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewChTwoName);
            } else {
                viewChTwoName = (ViewChTwoName) convertView.getTag();
            }
            // Row text comes from the second-level entry at this position.
            viewChTwoName.tv.setText(channelTwoList.get(position).getChannel_Name());
            return convertView;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }
}
