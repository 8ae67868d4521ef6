/*
 * Tops up an account balance: on creation the screen loads the available payment methods, the user
 * picks one and enters an amount, and a "ChongZhi" order is posted whose reply is handed to the
 * Alipay or WeChat payment SDK. One Handler, mHandler, serves three flows: the one-second SMS code
 * countdown (message 2), WeChat success relayed from EventBus (message 5) and the Alipay result
 * posted from a worker thread (SDK_PAY_FLAG). The chosen method lives only in the choose flag of
 * the items in mListPayType, which chongZhi scans to fill PayType. A bank card picked in
 * MyCardActivity comes back through onActivityResult. onCreate must call initViews before
 * setAdapters and initListeners, since both read the view fields.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.shop.PayTypeAdapter;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.WithdrawAccountBean;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for the back arrow, the card row, the resend-code label and
 * the confirm button; onClick dispatches on the view id.
 */
public class ChargeBalanceActivity extends Activity implements View.OnClickListener {

    private ImageView mImgBack;
    private AutoRelativeLayout mRelativeMyCard;
    private ImageView mImgBankLogo;
    private TextView mTvAccountName;
    private TextView mTvAccountType;
    private EditText mEtInputCharge;
    private TextView mTvReMessageCode;
    private EditText mEtInputMessageCode;
    private RecyclerView mRecyclerPayType;
    private TextView mTvSure;
    /**
     * Request code for MyCardActivity, matched again in onActivityResult.
     */
    private final int CHOOSE_MY_CARD = 2354;
    private PayTypeAdapter mAdapterPayType;
    /**
     * Backs mAdapterPayType; after a load and after each tap exactly one item has its choose flag
     * set.
     */
    private ArrayList<ApplyTypeBean.DataBean> mListPayType;
    private AutoLinearLayout mRelativeParent;
    private int mBankAccount_ID = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Seconds left on the code countdown; reset to 59 on each resend tap and decremented once per
     * message 2.
     */
    private int mNumN=59;
    private TextView mTvHaveSentCode;
    private TextView mTvExceptAccount;
    /**
     * The what value used to carry the Alipay result string from the payment thread to mHandler.
     */
    private final int SDK_PAY_FLAG = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_charge_balance);
        // Registration is needed for onEventMainThread to receive the WeChat "paySuccess" event;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initViews();
        setAdapters();
        initListeners();
        // Runs last because its callback fills mListPayType and calls mAdapterPayType, which
        // setAdapters creates.
        getAccountProductPayStyle();

    }

    private void getAccountProductPayStyle() {
        Map<String, String> params = new HashMap<>();
        params.put("OP" , "GetAccountProductPayStyle");
        params.put("Member_ID",""+SPUtils.getPrefString(getApplicationContext(), "USER_ID",""));
        params.put("Account_ID_Current", Constants.ACCOUNT_ID);
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("user_Group_ID",Constants.GROUPID);
        // Sends "zh" only when the locale country is exactly "CN"; the + "" binds to "en" alone,
        // so a zh_TW locale still sends "en".
        params.put("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("ChargeBalanceActivity" , response);
                // Only an errorCode of "200" updates the list; any other reply or an error leaves
                // the list empty and the confirm flow without a PayType.
                ApplyTypeBean bean = new Gson().fromJson(response,ApplyTypeBean.class);
                if (bean != null && bean.getErrorCode().equals("200")){
                    mListPayType.clear();
                    mListPayType.addAll(bean.getData());
                    // Preselects the first method so chongZhi finds a PayType even if the user
                    // never taps the list; this assumes the data list has at least one entry.
                    mListPayType.get(0).setChoose(true);
                    mAdapterPayType.setNewData(mListPayType);
                }
            }

            @Override
            public void onError(String err) {
                Log.e("ChargeBalanceActivity" , err);
            }
        },this);
    }

    private void setAdapters() {
        mListPayType = new ArrayList<>();
        mAdapterPayType = new PayTypeAdapter(R.layout.apply_type_item,this);
        mRecyclerPayType .setLayoutManager(new LinearLayoutManager(this));
        // Adds the 40-pixel top gap from MyItemDecoration above every row.
        mRecyclerPayType.addItemDecoration(new MyItemDecoration());
        mRecyclerPayType.setAdapter(mAdapterPayType);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mRelativeMyCard.setOnClickListener(this);
        // One watcher is attached to both inputs, but it tests only the amount field, so the
        // confirm button's state depends on the amount alone and the SMS code is never checked.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabling is done by attaching or removing the click listener, not setEnabled;
                // with an empty amount, taps on tv_sure do nothing and the color signals the
                // state.
                if (mEtInputCharge.getText().toString().length()>0){
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSure.setOnClickListener(ChargeBalanceActivity.this);
                }else {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSure.setOnClickListener(null);
                }
            }
        };
        mEtInputCharge.addTextChangedListener(watcher);
        mEtInputMessageCode.addTextChangedListener(watcher);
        mTvReMessageCode.setOnClickListener(this);
        // Single choice: every item is cleared, then only the tapped position is set, and the
        // whole list is redrawn.
        mAdapterPayType.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mListPayType.size(); i++) {
                    mListPayType.get(i).setChoose(false);
                    if (i==position){
                        mListPayType.get(i).setChoose(true);
                    }
                }
                mAdapterPayType.notifyDataSetChanged();
            }
        });
        mEtInputCharge.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done or Enter toggles the soft keyboard and consumes the event; any other action
                // returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        mRelativeParent = (AutoLinearLayout) findViewById(R.id.relative_parent);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRelativeMyCard = (AutoRelativeLayout) findViewById(R.id.relative_my_card);
        mImgBankLogo = (ImageView) findViewById(R.id.img_bank_logo);
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mTvAccountType = (TextView) findViewById(R.id.tv_account_type);
        mEtInputCharge = (EditText) findViewById(R.id.et_input_charge);
        mTvReMessageCode = (TextView) findViewById(R.id.tv_re_message_code);
        mTvHaveSentCode = (TextView) findViewById(R.id.tv_have_sent_code);
        mEtInputMessageCode = (EditText) findViewById(R.id.et_input_message_code);
        mRecyclerPayType = (RecyclerView) findViewById(R.id.recycler_pay_type);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvExceptAccount = (TextView) findViewById(R.id.tv_except_account);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.relative_my_card:
                Intent intent = new Intent(this,MyCardActivity.class);
                // The chosen card is returned under CHOOSE_MY_CARD and applied in
                // onActivityResult.
                this.startActivityForResult(intent, CHOOSE_MY_CARD);
                break;
            // The countdown starts immediately; a failed code request stops it.
            case R.id.tv_re_message_code:
                // mNumN must be reset before the first message 2, which shows the value and
                // decrements it.
                mNumN = 59;
                mHandler.sendEmptyMessage(2);
                getMessageCode();
                break;
            case R.id.tv_sure:
                // chongZhi only posts the request, so the dialog appears before any reply; both
                // callbacks dismiss it.
                chongZhi();
                showProgressDialog();
                break;
        }
    }

    /**
     * 获取下订单的数据
     * 下订单时：  OP=ChongZhi    Member_ID  Amounts  PayType Account_ID   user_Group_ID   lang APPType PlantType
     */


    private void chongZhi() {
        // Final because the success callback reads PayType back from this map to pick the payment
        // SDK.
        final Map<String, String> params = new HashMap<>();
        params.put("OP" , "ChongZhi");
        params.put("Member_ID",SPUtils.getPrefString(getApplicationContext(), "USER_ID",""));
        // The amount is sent as typed, with no parsing or range check.
        params.put("Amounts",""+mEtInputCharge.getText().toString());
        // Keeps the id of the last chosen item; if none is chosen, PayType is never put and the
        // switch below receives "".
        for (int i = 0; i < mListPayType.size(); i++) {
            if (mListPayType.get(i).isChoose()){
                params.put("PayType",""+mListPayType.get(i).getSystem_Class_ID());
            }
        }
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType","android");
        params.put("PlantType","0");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("ChargeBalanceActivity",response);
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-200 reply shows its data field as the toast text; a reply without
                    // errorCode or data throws JSONException, which is only printed, leaving the
                    // user without a message.
                    if (object.getString("errorCode").equals("200")){
                        String payType="";
                        // The pay type sent with the request decides which SDK receives the reply.
                        if (params.get("PayType") != null){
                            payType = params.get("PayType");
                        }
                        // The branch depends on the System_Class_ID of the chosen pay type. "19"
                        // goes to Alipay, with "data" taken as the order string. "246" and "552"
                        // go to WeChat, with the whole response parsed as a WxpayBean. Any other
                        // id matches no case.
                        switch (payType){
                            case "19":
                                toAlipay(object.getString("data"));
                                break;
                            case "246":
                            case "552":
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                                break;
                        }

                    }else {
                        ToastUtils.showToast(ChargeBalanceActivity.this,object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("ChargeBalanceActivity",err);
                dismissProgressDialog();
            }
        },this);
    }

    /**
     * Builds a PayReq from the data fields of the order reply, registers the app id with the
     * WeChat API and sends the request; success later arrives as a "paySuccess" event handled by
     * onEventMainThread.
     */
    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            // The package value is the fixed string "Sign=WXPay" rather than a field of the reply.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            String s = new Date().getTime() + "";
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            mabeijianxi.camera.util.Log.e("TAG", "getAppid:" + "YOUR_WECHAT_APP_ID");
            //将应用的appid注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and passes its raw
     * result to mHandler, which handles it on the main thread.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeBalanceActivity.this);
                // The second argument true asks the SDK to show its own loading view.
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
     * Created in a field initializer on the main thread, so it is bound to the main looper and may
     * touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Trace from 59: the label shows 59, 59 > 1 schedules the next tick in 1000 ms,
                // and mNumN drops to 58; when the label reaches 1 the resend text and listener
                // come back and mNumN ends at 0.
                case 2:
                    mTvReMessageCode.setText(mNumN+"s后重新获取");
                    if (mNumN>1){
                        mTvReMessageCode.setOnClickListener(null);
                        // removeCallbacksAndMessages(null) clears every pending message on this
                        // handler, not only ticks, so only one tick is queued at a time.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(2,1000);
                    }else {
                        mHandler.removeCallbacksAndMessages(null);
                        mTvReMessageCode.setText("点击获取验证码");
                        mTvReMessageCode.setOnClickListener(ChargeBalanceActivity.this);
                    }
                    mNumN--;
                    break;
                // Sent by onEventMainThread when the WeChat payment reports success; the screen
                // shows a toast and closes.
                case 5:
                    ToastUtils.showToast(ChargeBalanceActivity.this,"微信充值成功");
                    finish();
                    break;
                case SDK_PAY_FLAG: {
                    Log.e("Tag",""+msg.what+msg.obj);
                    // PayResult parses the raw string from PayTask; any status other than "9000"
                    // leaves the screen open with no message.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    String resultCode = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultCode.equals("9000")) {
                        // The success screen gets "支付宝" as the account label and the amount
                        // re-read from the input field, which still holds what was sent.
                        Intent intent = new Intent(ChargeBalanceActivity.this,RechargeSuccsessActivity.class);
                        intent.putExtra("account","支付宝");
                        intent.putExtra("money",""+mEtInputCharge.getText().toString());
                        ChargeBalanceActivity.this.startActivity(intent);
                        ChargeBalanceActivity.this.finish();
                    }
                    break;

                }
                default:
                    break;
            }
        }
    };
    /**
     * Card number of the chosen or first listed card; set in onActivityResult and getWithDrawList.
     */
    private String mBankAccount="";

    /**
     * Requests an SMS code for the phone number stored under "phonevalue", using OkHttpUtils
     * directly instead of NetModelImpl.
     */
    private void getMessageCode() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetQrCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("Mobile",SPUtils.getPrefString(getApplicationContext() ,"phonevalue",""));
        params.put("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType","android");
        params.put("PlantType","0");
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG",e.toString());
                // On a network failure the countdown is cancelled and the resend label and its
                // listener are restored at once.
                mHandler.removeCallbacksAndMessages(null);
                mTvReMessageCode.setText("点击获取验证码");
                mTvReMessageCode.setOnClickListener(ChargeBalanceActivity.this);
                ToastUtils.showToast(ChargeBalanceActivity.this,"验证码发送失败！");
            }

            @Override
            public void onResponse(String response) {
                try{
                    JSONObject object = new JSONObject(response);
                    // A reply without errorCode 200 leaves the countdown running and shows
                    // nothing.
                    if (object.getString("errorCode").equals("200")){
                        String phone = SPUtils.getPrefString(getApplicationContext() ,"phonevalue","");
                        // Keeps the last four characters, so the stored number must be at least
                        // four long; an 11-digit number keeps indexes 7 to 10.
                        phone = phone.substring(phone.length()-4,phone.length());
                        mTvHaveSentCode.setText("已向尾号"+phone+"的手机发送验证码");
                        mTvHaveSentCode.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(ChargeBalanceActivity.this,"验证码发送成功！");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; for CHOOSE_MY_CARD the "bean" extra must hold a
        // WithdrawAccountBean.Data.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case CHOOSE_MY_CARD:
                    WithdrawAccountBean.Data bean = (WithdrawAccountBean.Data) data.getSerializableExtra("bean");
                    // Shows the card as "cardNo(userName)"; the bank logo is left as before.
                    mTvAccountName.setText(""+bean.getCardNo()+"("+bean.getUserName()+")");
                    mBankAccount = bean.getCardNo();
                    mTvAccountType.setText(bean.getBankName());
                    mBankAccount_ID = bean.getID();
                    break;
            }
        }
    }


    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Sets a 40-pixel top offset for every item, the first included, with no bottom or
            // side offsets.
            outRect.set(0, 40, 0, 0);
        }
    }
    private void dismissProgressDialog() {
        // The dialog exists only after the first confirm tap, hence the null check.
        if (mProgressDialog!=null){
            mProgressDialog.dismiss();
        }

    }

    private void showProgressDialog() {
        // A new dialog is made on each tap and only the newest is kept, so dismissProgressDialog
        // closes only that one.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条样式：  STYLE_HORIZONTAL（水平，显示数字的，真实的进度条），STYLE_SPINNER(圆圈，真实进度条，一闪一闪)
        mProgressDialog.setCancelable(true);//设置是否取消，用户强行取消，
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops countdown ticks and any queued payment message from touching views after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus calls this on the main thread; only the "paySuccess" message acts, by posting
     * message 5.
     */
    public void onEventMainThread(AnyEventType event){
        if (event.getmMsg().equals("paySuccess")) {
            mHandler.sendEmptyMessage(5);
        }
    }


    /**
     * Loads the member's withdraw accounts, sending the app versionName, or "" if the package
     * lookup fails.
     */
    private void getWithDrawList() {
        String version = "";
        try {
            version = "" + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWithDrawList");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("version", "" + version);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("",response);
                WithdrawAccountBean bean = new Gson().fromJson(response,WithdrawAccountBean.class);
                if (bean != null && bean.getErrorCode().equals("200")){
                    // Fills the card row from the first entry of data, so a 200 reply must carry
                    // at least one account; the logo is loaded with Glide from its pic field.
                    mTvAccountName.setText(""+bean.getData().get(0).getCardNo()+"("+bean.getData().get(0).getUserName()+")" );
                    mTvAccountType.setText(""+bean.getData().get(0).getBankName()+"    >");
                    Glide.with(getApplicationContext()).load(bean.getData().get(0).getPic()).into(mImgBankLogo);
                    mBankAccount = bean.getData().get(0).getCardNo();
                    mBankAccount_ID = bean.getData().get(0).getID();
                }
            }

            @Override
            public void onError(String err) {
            }

        },this);
    }
}
