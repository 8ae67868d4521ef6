package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.FabulousListActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.video.FullScreenVideoActivity;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.activity.MySignUpActivity;
import com.mireren.daxing.widget.MyScrollview;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for an article that may carry video, a live stream, an ad, an event sign-up, a vote
 * and paid sign-up through Alipay or WeChat Pay. All network calls post to Constants.LIVEZX, and
 * the "OP" parameter selects the operation.
 */
public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        MyScrollview.ISmartScrollChangedListener {

    protected String mArticel_ID;
    private String mAccountID;
    private String mUserGroupId;
    private TextView tv_sc;
    private View mRelativeParent;
    private PopupWindow mPopPayType;
    private String mCosts;
    private String mCostsName = "";
    private String bitCreateGroup = "";//  是否允许报名者之间组建建群
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private String mUserId;
    private EditText etActivityName, etActivityPhoneNum;
    private boolean mFlagIsVisible;
    private ImageView mImgPlay;
    private View mReGuangGao;
    private View mRlTvBot;
    private String mStrGuangGao;
    private TextView mTvAdTime;
    private PLVideoView mVideoTv;
    private ZXInfo zxinfo;
    private String mStrTvPath = "";
    private String mStrGGUrl;
    private boolean flagIsLive;
    private String mPayMoney;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_sc:
                // The label text tells which state the favourite button is in: when it shows the
                // "add" string the tap adds a favourite, otherwise it removes one. Changing that
                // string resource changes this branch.
                if (getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
                    connecs();
                }else {
                    conneqxcs();
                }
                break;

            case R.id.img_guang_gao:
                startActivity(new Intent(ContentActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", "" + mStrGuangGao));
                break;

            case R.id.tv_ad_time:
                // The video only skips the ad for authorised users; the stored flag may be "True"
                // or "1", and any other value leaves the ad showing.
                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                        SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                    mReGuangGao.setVisibility(View.GONE);
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                }
                break;

            // Toggles play and pause. Pausing shows the ad panel again; resuming reloads
            // mStrTvPath from the start rather than continuing from the paused position.
            case R.id.img_play:
                if (mVideoTv.isPlaying()) {
                    mFlagIsVisible = true;
                    mImgPlay.setImageResource(R.drawable.click_video_play_selector);
                    mVideoTv.pause();
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mTvAdTime.setVisibility(View.GONE);
                } else {
                    mFlagIsVisible = false;
                    mImgPlay.setImageResource(R.drawable.click_video_pause_selector);
                    mVideoTv.setVideoPath(mStrTvPath);
                    mVideoTv.start();
                    mReGuangGao.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                }
                break;

            case R.id.img_full_screen:
                // Live streams and recorded videos open different full-screen screens. The live
                // branch reads the first entry of zxinfo, so zxinfo must be loaded and non-empty
                // before this button is used.
                if (flagIsLive) {
                    Intent intent = new Intent(ContentActivity.this, FullScreenLiveActivity.class);
                    intent.putExtra("imga", zxinfo.getData().get(0).getPicUrl())
                            .putExtra("des", zxinfo.getData().get(0).getDescription())
                            .putExtra("name", zxinfo.getData().get(0).getName())
                            .putExtra("title", zxinfo.getData().get(0).getTitle())
                            .putExtra("memid", zxinfo.getData().get(0).getOtherParameter())
                            .putExtra("push", mStrTvPath)
                            .putExtra("id", "" + zxinfo.getData().get(0).getID())
                            .putExtra("umeng", "" + zxinfo.getData().get(0).getUrl())
                            .putExtra("lvb_id", "" + zxinfo.getData().get(0).getOtherParameter());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ContentActivity.this, FullScreenVideoActivity.class);
                    intent.putExtra("gg_path", mStrGuangGao);
                    intent.putExtra("gg_url", "" + mStrGGUrl);
                    intent.putExtra("path", mStrTvPath);
                    startActivity(intent);
                }
                // Playback here is stopped so the full-screen screen is the only player running.
                mVideoTv.stopPlayback();
                mVideoTv.setVisibility(View.VISIBLE);
                mTvAdTime.setVisibility(View.GONE);
                break;

            case R.id.btn_resume:
                // An empty user id means the user is not logged in; mUserId must not be null at
                // this point.
                if (mUserId.equals("")) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(ContentActivity.this, EditResumeActivity.class)
                            .putExtra("article_id", "" + mArticel_ID));
                }
                break;

            case R.id.tv_address_info:
                Intent intent = new Intent(ContentActivity.this, GDNavigationActivity.class);
                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                intent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                intent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                startActivity(intent);
                break;

            case R.id.ll_give_fabulous:// 跳转点赞界面
                startActivity(new Intent(ContentActivity.this, FabulousListActivity.class)
                        .putExtra("ArticleID", mArticel_ID));
                break;

            case R.id.tv_activity_confirm:// 确认报名
                toSignUp();
                break;
            case R.id.tv_vote_confirm:// 确认投票
                toVote();
                break;

            default:
                break;
        }
    }

    /** 直播，活动，投票的报名字段 */
    private void toSignUp() {
        String otherParameter = "";
        otherParameter = initOtherParameter(otherParameter);
        // A fee is set for this item (mCosts not empty) but no fee type has been chosen, so the
        // request is not sent. With no fee, an empty mCostsName is accepted.
        if (!(mCosts == null || mCosts.equals("")) && (mCostsName == null || mCostsName.equals(""))) {
            ToastUtils.showToast(ContentActivity.this, getString(R.string.please_fee_type));
        } else {
            // getText() on an EditText does not normally return null, so this check does not stop
            // blank name or phone fields from being sent.
            if (etActivityName.getText() != null && etActivityPhoneNum.getText() != null) {
                Log.e("参数", "-->" + bitCreateGroup);
                OkHttpUtils.post()
                        .addParams("OP", "Apply")
                        .addParams("Article_ID", mArticel_ID)
                        .addParams("Account_ID", mAccountID)
                        .addParams("user_Group_ID", mUserGroupId)
                        .addParams("NickName", etActivityName.getText().toString())
                        .addParams("Mobile", etActivityPhoneNum.getText().toString())
                        .addParams("otherParameter", otherParameter)
                        .addParams("bit_create_group", bitCreateGroup)
                        .addParams("Member_ID", mUserId)
                        .addParams("CostsName", mCostsName)
                        .addParams("CostsMoney", "" + mPayMoney)
                        .addParams("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"))
                        .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEZX).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("ContentActivity", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ContentActivity.this, "" + jsonObject.getString("data"));
                                // A positive fee means the sign-up is only a pending order: the
                                // "ID" returned by the server is the sign-up record that the
                                // payment requests below refer to. With no fee the user goes
                                // straight to their sign-up list. mPayMoney must hold a number
                                // here; if it is null or not numeric the exception is caught below
                                // and no payment or navigation happens.
                                if (Double.valueOf(mPayMoney) > 0) {
                                    choosePayType(jsonObject.getString("ID"));
                                } else {
                                    //进入报名列表
                                    startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                                }
                            } else {
                                ToastUtils.showToast(ContentActivity.this, jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /** 选择支付方式 */
    private void choosePayType(final String bmId) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View mLinearViewGroup = view.findViewById(R.id.linear_view_group);
        View mTvAlipay = view.findViewById(R.id.tv_pop_alipay);
        View mTvWxpay = view.findViewById(R.id.tv_pop_wxpay);
        View mTvCancle = view.findViewById(R.id.tv_pop_cancle);

        // The background layer takes clicks through this activity's onClick, which has no case for
        // it, so tapping outside the buttons does nothing.
        mLinearViewGroup.setOnClickListener(this);
        // 支付宝支付
        mTvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo(bmId);
            }
        });
        // 微信支付
        mTvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId(bmId);
            }
        });
        //取消支付
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });

        // The popup is rebuilt on every call; mPopPayType always holds the most recent one, and it
        // is the one the button listeners dismiss.
        mPopPayType = new PopupWindow(view, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mRelativeParent = findViewById(R.id.relative_parent);
        mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        // Not focusable, so the popup does not take key events such as Back.
        mPopPayType.setFocusable(false);
    }

    // 微信支付
    private void getPreyPayId(final String bmId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("Article_ID", mArticel_ID);
        map.put("ID", bmId);
        map.put("Member_ID", mUserId);
        map.put("user_Group_ID", "" + mUserGroupId);
        map.put("Account_ID", "" + mAccountID);
        map.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", Constants.ISBIG);

        OkHttpUtils.post().params(map).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only errorCode "200" is parsed into the bean; any other code shows the
                    // server's "data" text as a message.
                    if (json.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        WxpayBean wxpaybean = gson.fromJson(response, WxpayBean.class);
                        toWxpay(wxpaybean);
                    } else {
                        ToastUtils.showToast(ContentActivity.this, "" + json.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every field except appId and the fixed package value comes from the server-signed order, so
     * none of them can be changed on the client without breaking the signature. The payment result
     * is delivered through the WeChat SDK callback, not here.
     */
    private void toWxpay(WxpayBean wxpay) {
        try {
            PayReq request = new PayReq();
            request.appId = Constants.WX_APPID;
            request.partnerId = wxpay.getData().getPartnerid();
            request.prepayId = wxpay.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpay.getData().getNoncestr();
            request.timeStamp = wxpay.getData().getTimeStamp();
            request.sign = wxpay.getData().getSign();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            // The app has to be registered with the same app id before sendReq will open WeChat.
            msgApi.registerApp(Constants.WX_APPID);
            msgApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝
     */
    private void getAlipayInfo(final String bmId) {
        // Same parameters as the WeChat request, with a different OP. On success "data" holds the
        // order string that is handed to Alipay as it is.
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetAliPayOrderInfo");
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("ID", "" + bmId);
        map.put("Article_ID", mArticel_ID);
        map.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("Member_ID", mUserId);
        map.put("APPType", "android");
        map.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(map).url(Constants.LIVEZX).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("errorCode").equals("200")) {
                        toAlipay(json.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentActivity.this, "" + json.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the Alipay checkout with the order string the server returned. PayTask.pay blocks
     * until the user finishes or leaves the payment screen, so it runs on a new thread; the result
     * goes back to the UI thread through mHandler as message 1002. pay(..., true) asks the SDK to
     * show its own loading indicator.
     */
    private void toAlipay(final String aliInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ContentActivity.this);
                String result = alipay.pay(aliInfo, true);
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
