/*
 * Collects an enterprise's verification details (brand name, company name, responsible person,
 * credit code, a two-level channel and a certificate photo) and posts them to the server as an
 * Authentication request. The form is prefilled from SPUtils preferences. When the fromAuth extra
 * equals "fromAuth", values from the member's existing auth record overwrite that prefill. The
 * photo comes from the camera (capture, then a 1:1 crop) or from AlbumActivity and is held in
 * bitmap; upLoadPic uploads it first, and commit then sends the returned URL in picData. Channels
 * load once in onCreate and appear in a two-list popup, while the payment helpers pass a
 * server-built order to PayTask or IWXAPI and then move on to AuthInfoActivity.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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

public class EnterpriseActivity extends Activity implements View.OnClickListener {
    @InjectView(R.id.tv_enter_auth_title)
    TextView tvTitle; //标题
    @InjectView(R.id.iv_back_enterprise)
    ImageView ivBackEnterprise;//返回
    @InjectView(R.id.tv_enterprise_commit)
    TextView tvEnterpriseCommit;// 提交
    @InjectView(R.id.tv_enterprise_company)
    EditText tvEnterpriseCompany;// 品牌名称
    @InjectView(R.id.iv_add_enterprise)
    ImageView ivAddEnterprise;// 上传图片
    @InjectView(R.id.iv_enterprise_sample)
    ImageView ivEnterpriseSample;// 上传示例
    @InjectView(R.id.tv_enterprise_entity)
    EditText tvEnterpriseEntity;// 企业全称
    @InjectView(R.id.tv_enterprise_fuzeren)
    EditText tvEnterprisefuzeren;// 法人/负责人
    @InjectView(R.id.tv_enterprise_card_id)
    EditText tvEnterpriseCardId;// 统一社会信用代码
    /**
     * Parent view passed to showAtLocation for every popup here (photo source, pay type, channel);
     * its window token is what lets them attach.
     */
    @InjectView(R.id.liear_enterprise)
    LinearLayout liearEnterprise;
    /**
     * Shows the chosen channel name or names, while its tag carries the matching IDs: "id" after a
     * first-level pick and "id1-id2" after a second-level pick; checkInfo refuses to send while
     * its text is empty.
     */
    @InjectView(R.id.tv_channel)
    TextView tvChannel;
    @InjectView(R.id.cb_enterprise_auth)
    CheckBox cbEnterpriseAuth;
    @InjectView(R.id.rl_channel)
    RelativeLayout rlChannel;
    /**
     * Bound by findViewById in onCreate rather than by injection, so it is only usable after
     * setContentView has run.
     */
    TextView tvProtocol;
    //图片处理
    private final int GET_PHOTO_FROM_ALBUM = 1101; //相册获取
    /**
     * Request codes for the camera capture and the crop step; together with GET_PHOTO_FROM_ALBUM
     * they must stay distinct because onActivityResult dispatches on them.
     */
    private final int RESULT_CAMERA_ONLY = 1102;   //仅拍摄
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 1103; //拍摄裁剪路径结果
    /**
     * Set as Message.what for the payment result, but mHandler never reads it, so any message it
     * receives ends this screen.
     */
    private int SDK_PAY_FLAG = 1002;
    private PopupWindow mPopPic;//图片的PopupWindow
    /**
     * Both point into the directory returned by getSDCardPath and are set in onCreate; the camera
     * writes temp.jpg, the crop reads it and writes temp_crop.jpg, so each new photo overwrites
     * the previous one.
     */
    private Uri imageUri;//原图
    private Uri imageCropUri; //裁减后的图片
    /**
     * Value sent as CertifiedImage: either an uploaded URL or the '|'-joined string from an
     * existing record; a new cropped photo clears it so only the upload response can refill it.
     */
    private String picData = "";
    /**
     * Non-null only after a photo has been picked; checkInfo uses it to decide whether to upload
     * before committing.
     */
    private Bitmap bitmap; //选择的图片
    /**
     * authid, intTypeNew, amount and authurl start as intent extras and are replaced by the server
     * record in getAuthState.
     */
    private String authid; //认证信息值
    /**
     * These four are copied from the EditTexts in checkInfo right before sending, so commit always
     * sends what the form shows at submit time.
     */
    private String authEnterpriseFuzeren;
    private String realName; //品牌名
    private String cardId; //社会信用代码
    private String authenticationEntity;  //企业名称
    /**
     * Both start empty and are sent as channel_one and channel_two; only the channel list
     * clicks and getAuthState assign them.
     */
    private String channelOne = ""; //频道一级
    private String channelTwo = ""; //频道二级
    /**
     * Replaced by each showProgressDialog call; commit dismisses it in its response handler, so
     * checkInfo shows it before every path that reaches commit.
     */
    private ProgressDialog mProgressDialog;
    private String amount;
    private String authurl;
    /**
     * Non-null when the screen is opened to edit an existing record; checkInfo then allows a
     * submit without a new photo.
     */
    private String fromAuth;
    private String intTypeNew;
    private String className; //左上角标题
    private String certifiedImage;//上传清晰图片
    private PopupWindow popupWindow; //频道
    /**
     * Toggle for the channel popup; showPopupWindow resets it to false right after building the
     * popup, so every tap on rlChannel builds and shows a fresh popup.
     */
    private boolean isShow; //判断频道布局是否在显示
    private ListView lv1;
    private ListView lv2;
    private TextView tvCancle;
    private TextView tvConfirm;
    /**
     * Filled asynchronously by getChList and null until that response arrives; ChannelAdapter
     * reports zero rows while it is null.
     */
    private TestBean chBean; //频道bean
    private ChannelAdapter channelAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.layout_enterprise);
        ButterKnife.inject(this);
        tvProtocol= (TextView) findViewById(R.id.tv_authentication_enterprise_protocol);
        className = getIntent().getStringExtra("class_Name");
        String s = getResources().getString(R.string.fill_in_customer_certification);
        // fill_in_customer_certification is used as a String.format pattern with class_Name as its
        // only argument.
        tvTitle.setText(String.format(s, className));
        rlChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShow) {
                    isShow = true;
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the popup covers the lower half of the screen; the
                    // focused view supplies the window token.
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //强制隐藏键盘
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
        //显示认证协议信息
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // substring over the full length returns all of BASE_URL, so the opened page is
                // BASE_URL followed by authurl, which comes from the intent or the server record.
                String sUrl = Constants.BASE_URL.substring(0, Constants.BASE_URL.length()); // 域名
                startActivity(new Intent(EnterpriseActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", sUrl + authurl)
                );
            }
        });
        //用于保存调用相机拍照后所生成的文件
        String path = getSDCardPath();
        // The camera is told to save its full-size photo here, under the mount point found by
        // getSDCardPath.
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);
        //裁减后的图片路径
        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
        authid = getIntent().getStringExtra("authid");
        intTypeNew = getIntent().getStringExtra("int_type");
        amount = getIntent().getStringExtra("amount");
        authurl = getIntent().getStringExtra("authurl");
        // initData runs before getAuthState, so when the server record arrives later its values
        // replace the preference prefill for brand name, responsible person and credit code.
        initData();
        fromAuth = getIntent().getStringExtra("fromAuth");
        if (fromAuth != null && fromAuth.equals("fromAuth")) {
            getAuthState();
        }
        // Channel loading starts here so chBean is usually ready before the user opens the channel
        // popup; until then the first list is empty.
        getChList();
    }

    /**
     * Prefills the four text fields from string preferences, each defaulting to empty, and moves
     * the brand-name cursor after its text so typing appends.
     */
    private void initData() {
        tvEnterpriseCompany.setText(SPUtils.getPrefString(this,"nikename",""));
        String content = tvEnterpriseCompany.getText().toString();
        tvEnterpriseCompany.setSelection(content.length());
        tvEnterpriseEntity.setText(SPUtils.getPrefString(this,"companyname",""));
        tvEnterprisefuzeren.setText(SPUtils.getPrefString(this,"realname",""));
        tvEnterpriseCardId.setText(SPUtils.getPrefString(this,"cardid",""));
    }

    //获取认证信息
    private void getAuthState() {
        // Fetches the member's existing auth record and copies the first entry of its data list
        // into views and fields; network errors are ignored and the form keeps its prefill.
        OkHttpUtils
                .post()
                .addParams("OP", "GetMember_AuthInfo")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"")
                .addParams("APPType", "android")
                .addParams("PlantType",Constants.ISBIG)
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
                                // The locals cardId, certifiedImage and realName shadow the fields
                                // of the same names, so only the views and picData receive them;
                                // checkInfo sets the fields later from the views.
                                String cardId = response.getData().get(0).getCard_ID();
                                String certifiedImage = response.getData().get(0).getCertifiedImage();
                                response.getData().get(0).getClass_Name();
                                String realName = response.getData().get(0).getRealName();
                                intTypeNew = response.getData().get(0).getInt_type_news();
                                // The record's nickname goes into the brand-name field, RealName
                                // into the responsible-person field and Card_ID into the
                                // credit-code field; the company field keeps its preference value.
                                tvEnterpriseCompany.setText(response.getData().get(0).getAsnickname());
                                tvEnterprisefuzeren.setText(realName);
                                tvEnterpriseCardId.setText(cardId);
                                authid = response.getData().get(0).getAuthID();
                                intTypeNew = response.getData().get(0).getInt_type_news();
                                amount = response.getData().get(0).getAmount();
                                authurl = response.getData().get(0).getAuthurl();
                                // Restores the stored channel IDs without touching tvChannel's
                                // text; checkInfo tests that text, not these IDs.
                                channelOne = response.getData().get(0).getCaiJi_Channel_one();
                                channelTwo = response.getData().get(0).getCaiJi_Channel_two();
                                Log.e("驳回", response.getData().get(0).getCertifiedImage());
                                // CertifiedImage may hold several URLs joined by '|'; only the
                                // first is previewed while picData keeps the whole string. For
                                // example, "a.jpg|b.jpg" shows a.jpg and is resent as
                                // "a.jpg|b.jpg" unless a new photo replaces it.
                                String[] images = response.getData().get(0).getCertifiedImage().split("\\|");
                                Glide.with(EnterpriseActivity.this).load(images[0]).into(ivAddEnterprise);
                                picData = certifiedImage;
                            }
                        }
                    }
                });
    }
    //获取SD卡的路径
    private String getSDCardPath() {
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();// 返回与当前 Java 应用程序相关的运行时对象
        try {
            Process p = run.exec(cmd);// 启动另一个进程来执行命令
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            BufferedReader inBr = new BufferedReader(new InputStreamReader(in));
            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard")
                        && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    // At least five fields are required so the line has the usual mounts layout
                    // before field 1 is taken as the path.
                    if (strArray != null && strArray.length >= 5) {
                        String sdPath = strArray[1].replace("/.android_secure", "");
                        inBr.close();
                        in.close();
                        p.destroy();
                        return sdPath;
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
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Shows the camera/album/cancel chooser as a full-screen popup (-1 is MATCH_PARENT for both
     * sizes); its buttons share this activity's onClick, which dismisses mPopPic after each
     * choice. Every call replaces mPopPic with a new window.
     */
    private void addPic() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);

        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);

        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        mPopPic = new PopupWindow(contentView, -1, -1);
        mPopPic.showAtLocation(liearEnterprise, Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    /**
     * 提交认证
     */
    private void commit() {
        // Sends the form as the Authentication operation, using values filled earlier by
        // checkInfo, the channel picker, getAuthState or upLoadPic. On errorCode 200 it opens
        // AuthInfoActivity and closes this screen; otherwise it toasts the server's data text. It
        // dismisses mProgressDialog in its response handler, so callers must have shown that
        // dialog first.
        OkHttpUtils
                .post()
                .addParams("OP", "Authentication")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("authid", authid)
                .addParams("int_type_new", intTypeNew)
                .addParams("nickName", realName)
                .addParams("Card_ID", cardId)
                .addParams("CompanyName", authenticationEntity)//企业名称
                .addParams("realName", authEnterpriseFuzeren)//负责人姓名
                .addParams("channel_one", channelOne) //频道一级
                .addParams("channel_two", channelTwo) //频道二级
                .addParams("CertifiedImage", picData)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"")
                .addParams("APPType", "android")
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.USER)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Status response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            Log.d("提交", "" + response.getErrorCode());
                            if (response.getErrorCode().equals("200")) {
                                    startActivity(new Intent(EnterpriseActivity.this, AuthInfoActivity.class));
                                    finish();
                            } else {
                                Toast.makeText(EnterpriseActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     *   弹出支付方式选择
     */
    private void goPay() {
        // Shows a full-screen pay-type chooser; each button first dismisses mPopPayType. Cancel
        // opens AuthInfoActivity but leaves this screen on the back stack, while the other two
        // start the matching payment request.
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.pop_pay_type, null);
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
                getPreyPayId(); //获取的是预支付订单的数据
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                //跳转到认证界面
                startActivity(new Intent(EnterpriseActivity.this, AuthInfoActivity.class));
            }
        });

        mPopPayType = new PopupWindow(contentView, -1, -1);
        mPopPayType.showAtLocation(liearEnterprise, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }
    //支付宝支付信息
    private void getAlipayInfo() {
        // Asks the server for a signed order string (isSign 1) and on errorCode 200 passes the
        // data field unchanged to toAlipay; otherwise it toasts the data text. The dialog closes
        // on both error and response, and a JSON parse failure is only logged.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The server language is zh only when the device locale's country is CN; every other
        // country, including an empty one, sends en. The same rule is used in every request here.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);
        OkHttpUtils
                .post()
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
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                toAlipay(object.getString("data"));
                            } else {
                                ToastUtils.showToast(EnterpriseActivity.this, object.getString("data"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取微信app的prepayid
    private void getPreyPayId() {
        // Fetches the prepay fields for IWXAPI and, unlike getAlipayInfo, shows no progress
        // dialog. The response is parsed twice: first as a JSONObject to check errorCode, then by
        // Gson into WxpayBean for toWxpay.
        Map<String, String> params = new HashMap();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("isSign", "1");
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"");
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.LIVEZX)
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
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(EnterpriseActivity.this, object.getString("data") + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //微信支付
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        // Copies partner id, prepay id, nonce, timestamp and signature from the server response
        // into a PayReq unchanged. The API is registered with WX_APPID before sendReq, and any
        // exception, such as a missing data object, is only logged.
        try {
            PayReq req = new PayReq();
            req.appId = Constants.WX_APPID;
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            long a = new Date().getTime();
            String s = a+"";
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            Log.e("TAG", "getAppid:" + Constants.WX_APPID);
            api.registerApp(Constants.WX_APPID);
            api.sendReq(req);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    //发送支付宝支付信息
    private void toAlipay(final String orderInfo) {
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread; its result
        // string is posted to mHandler to get back onto the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(EnterpriseActivity.this);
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
     * Created during construction on the main thread, so handleMessage runs there. It reads
     * neither msg.what nor msg.obj, so any payment outcome opens AuthInfoActivity and closes this
     * screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(EnterpriseActivity.this, AuthInfoActivity.class));
            finish();
        }
    };
    private PopupWindow mPopPayType;

    /**
     * Always creates a new dialog and overwrites mProgressDialog; the back key can cancel it, but
     * taps outside cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_pop_camera:
                // 通过调用系统相机进行拍照
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("return-data", false); //是否保存到本地
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定图片输出地址
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true);
                startActivityForResult(intent, RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_album:
                intent = new Intent(this, AlbumActivity.class);
                Res.init(this);
                PublicWay.num = 1;
                startActivityForResult(intent, GET_PHOTO_FROM_ALBUM);
                mPopPic.dismiss();
                break;
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                //取消
                mPopPic.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Copies the form into fields, then checks in this order: channel text, brand name, credit
     * code, company name, responsible person, protocol checkbox. The first failing check gets a
     * toast and nothing is sent. Values are not trimmed, so a single space passes.
     */
    private void checkInfo() {
        realName = tvEnterpriseCompany.getText().toString();
        cardId = tvEnterpriseCardId.getText().toString();
        authenticationEntity = tvEnterpriseEntity.getText().toString();
        authEnterpriseFuzeren = tvEnterprisefuzeren.getText().toString();
        if (tvChannel.getText().toString().equals("")){
            Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        }else if (realName.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_in_brand_name), Toast.LENGTH_SHORT).show();
        } else if (cardId.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_in_the_business_code), Toast.LENGTH_SHORT).show();
        } else if (authenticationEntity.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_in_the_name_of_the_enterprise), Toast.LENGTH_SHORT).show();
        } else if (tvEnterprisefuzeren.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_fuzeren, Toast.LENGTH_SHORT).show();
        } else if (!cbEnterpriseAuth.isChecked()) {
            Toast.makeText(this, R.string.authentication_protocol_not_selected, Toast.LENGTH_SHORT).show();
        } else {
            // In edit mode (fromAuth set), a new photo is uploaded first and upLoadPic then calls
            // commit; without a new photo, commit resends the existing picData. Outside edit mode
            // nothing is sent, and no message is shown, until a photo has been picked.
            if (fromAuth != null) {
                showProgressDialog();
                if (bitmap != null) {
                    upLoadPic(bitmap);
                } else {
                    commit();
                }

            } else {
                if (bitmap != null) {
                    showProgressDialog();
                    upLoadPic(bitmap);
                }
            }

        }
    }

    /**
     * 上传图片
     *
     * @param bitmap
     */
    public void upLoadPic(Bitmap bitmap) {
        String tempTime = System.currentTimeMillis() + "";
        File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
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
                    .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""))
                    .addFile("imgFile", tempTime + ".jpg", file)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"")
                    .addParams("APPType", "android")
                    .addParams("PlantType",Constants.ISBIG)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.d("企业图片地址", "错误");
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(CoverImageUrl response) {
                            if (response != null) {
                                Log.d("企业图片地址", response.getData());
                                picData = response.getData();
                                commit();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    //拍照仅并返回图片的路径
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 500);
                    intent.putExtra("outputY", 500);
                    intent.putExtra("return-data", false);
                    intent.putExtra("output", imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;

                case RESULT_CAMERA_CROP_PATH_RESULT:
                    //拍照后裁减并返回图片的路径
                    try {
                        InputStream cropIn = getContentResolver().openInputStream(imageCropUri);
                        try {
                            bitmap = BitmapFactory.decodeStream(cropIn);
                        } finally {
                            if (cropIn != null) {
                                cropIn.close();
                            }
                        }
                        ivAddEnterprise.setImageBitmap(bitmap);
                        // Clearing picData keeps the earlier server URL from being sent with the
                        // new photo; upLoadPic refills it before commit.
                        picData = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        if (requestCode == GET_PHOTO_FROM_ALBUM && Bimp.tempSelectBitmap.size() > 0) {
            //选择相册后返回的对象
            bitmap = Bimp.tempSelectBitmap.get(0).getBitmap();
            ivAddEnterprise.setImageBitmap(bitmap);
        }
    }

    /**
     * Wired by the injector to the back, submit, add-photo and sample views; submit only calls
     * checkInfo, which decides whether and how anything is sent.
     */
    @OnClick({R.id.iv_back_enterprise, R.id.tv_enterprise_commit, R.id.iv_add_enterprise,
            R.id.iv_enterprise_sample})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_enterprise:
                finish();
                break;
            case R.id.tv_enterprise_commit:
                checkInfo();
                break;
            case R.id.iv_add_enterprise:
                addPic();
                break;
            case R.id.iv_enterprise_sample:
                Intent intent = new Intent(this, ShowBigImageActivity.class);
                intent.putExtra("sampleNum", "4");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取频道
     */
    private void getChList() {
        // Loads the channel tree with ClearCache 1 and keeps it in chBean after dropping
        // first-level entries whose Bit_Master_Show is "0". Removing through the iterator avoids
        // ConcurrentModificationException while walking the list. Only Gson syntax errors are
        // caught, and network errors leave chBean null.
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"")
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType",Constants.ISBIG)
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
                            Iterator<TestBean.DataBean> iterator = chBean.getData().iterator();
                            while (iterator.hasNext()) {
                                TestBean.DataBean next = iterator.next();
                                Log.e("TAG", "next" + next.getBit_Master_Show());
                                if (next.getBit_Master_Show().equals("0")) {
                                    iterator.remove();//移除不显示的频道
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a new channel popup on each call: the left list shows chBean's first-level channels,
     * and a tap there fills the right list with that channel's second level. Confirm and cancel
     * both just dismiss it, and the window is created focusable so it receives touches and keys.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        isShow = false;
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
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
                // A first-level tap overwrites both the text and the tag of tvChannel, discarding
                // any earlier second-level choice.
                tvChannel.setText(chBean.getData().get(position).getChannel_Name());
                tvChannel.setVisibility(View.VISIBLE);
                tvChannel.setTag(chBean.getData().get(position).getID());
                lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                        String s = tvChannel.getText().toString();
                        // Appends the second-level name and ID to what the first-level tap wrote
                        // (for example, text "A-B" and tag "3-7"), then closes the popup.
                        tvChannel.setText(s + "-" + chBean.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(i).getID());
                        channelTwo = "" + chBean.getData().get(position).getChannelTwo().get(i).getID();
                        popupWindow.dismiss();
                    }
                });
                // At this point the tag holds only the first-level ID, so split yields one
                // element. channelOne gets it, and reading index 1 throws, which the empty catch
                // absorbs, so channelTwo stays empty.
                channelOne = "";
                channelTwo = "";
                try {
                    String[] sChArr = tvChannel.getTag().toString().split("-");
                    channelOne = sChArr[0];
                    if (sChArr[1] != null)
                        channelTwo = sChArr[1];
                } catch (Exception e) {
                }
            }
        });
        // 设置允许在外点击消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background is what lets setOutsideTouchable dismiss the popup on outside taps
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Overrides the WRAP_CONTENT height with half the display height; for example, a 1920 px
        // tall display gives 960 px.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(liearEnterprise, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 频道adapter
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
            // Reuses recycled rows: a new row stores its TextView in a ViewChName tag, and a
            // recycled row gets it back from that tag instead of calling findViewById again.
            if (convertView == null) {
                viewChName = new ViewChName();
                convertView = LayoutInflater.from(EnterpriseActivity.this).inflate(R.layout.item_pa, null);
                viewChName.tv = (TextView) convertView.findViewById(R.id.tv);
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
     * 二级频道adapter
     */
    class ChannelTwoAdapter extends BaseAdapter {
        List<TestBean.DataBean.ChannelTwoBean> channelTwoList;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwo) {
            channelTwoList = channelTwo;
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
            if (convertView == null) {
                viewChTwoName = new ViewChTwoName();
                convertView = LayoutInflater.from(EnterpriseActivity.this).inflate(R.layout.item_pa, null);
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
}
