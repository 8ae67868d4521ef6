/*
 * Drives the screen for withdrawing a balance to a saved account: it shows the balance passed in
 * the launching Intent, loads the default account from the server, sends an SMS code, and posts
 * the withdrawal. onCreate binds views and listeners, requests the account list, then reads the
 * balance into mBalance. The two text watchers arm the confirm button only when both fields are
 * filled and isAmountInvalid accepts the amount against mBalance. mHandler runs the resend
 * countdown through mNumN; onClick resets and starts it, and a failed code request stops it. A
 * card chosen in MyCardActivity replaces mBankAccount_ID, and a successful withdrawal opens the
 * details screen and finishes this one.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.WithdrawAccountBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener; onClick dispatches by view id, and buttons are armed or
 * disarmed by setting or clearing this listener.
 */
public class BalanceWithdrawActivity extends Activity implements View.OnClickListener {

    private ImageView mImgBack, mImgBankLogo;
    private TextView mTvAccountName, mTvAccountType, mTvCanWithdrawBalance, mTvWithdrawAll, mTvHaveSentCode,
            mTvReMessageCode, mTvNoMessageCode, mTvSureWithdraw, mTvExceptAccount;
    private EditText mEtInputWithdraw, mEtInputMessageCode;
    private AutoLinearLayout mRelativeParent;
    private View mRelativeMyCard;
    /**
     * Seconds left in the resend countdown; it is shown first and then decremented on each tick.
     */
    private int mNumN = 59;
    /**
     * Created on the main thread, so the ticks run where views may be touched. Message what 2 is
     * the only one handled, and each tick posts the next one a second later.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    mTvReMessageCode.setText(mNumN + "s后重新获取");

                    if (mNumN > 1) {
                        // Clearing the listener on every tick keeps taps during the countdown from
                        // restarting it.
                        mTvReMessageCode.setOnClickListener(null);
                        // Dropping pending messages keeps at most one tick queued, so an extra
                        // sendEmptyMessage(2) cannot make the countdown run twice as fast.
                        mHandler.removeCallbacksAndMessages(null);// 防止多次使用，一定要写
                        // 1秒后再一次发送消息
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        // Last tick: nothing is re-posted, and the label and click listener are
                        // restored so a new code can be requested.
                        mHandler.removeCallbacksAndMessages(null);
                        mTvReMessageCode.setText("点击获取验证码");
                        mTvReMessageCode.setOnClickListener(BalanceWithdrawActivity.this);
                    }
                    // The counter is decremented after the text is shown, so the first tick reads
                    // "59s" and the button is re-enabled on the tick that shows "1s". mNumN is
                    // reset in onClick before each countdown starts.
                    mNumN = mNumN - 1;
                    break;
            }
        }
    };
    /**
     * Spinner shown while the withdrawal request runs; showProgressDialog replaces it each time.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Sent as BankAccount_ID; stays 0 until the account list or the card picker sets it.
     */
    private int mBankAccount_ID;
    /**
     * Balance with commas removed; it is displayed, used by "withdraw all", and is the upper bound
     * in isAmountInvalid.
     */
    private String mBalance = "";

    /**
     * initViews must run before initListeners, because the listeners are attached to the fields it
     * assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_balance_withdraw);
        initViews();
        initListeners();

        getWithDrawList();
        initDatas();
    }

    private void initDatas() {
        // The launching Intent must carry "balance". Both ASCII and full-width commas are
        // stripped, so "1,234.50" becomes "1234.50", which Double.valueOf can parse.
        mBalance = getIntent().getStringExtra("balance").replace(",", "").replace("，", "");
        mTvCanWithdrawBalance.setText("可提现余额 ¥ " + mBalance);


    }

    /**
     * Posts GetWithDrawList to MallOrderHandlerURL and shows the first account returned as the
     * default; the version name is sent empty if the package lookup fails.
     */
    private void getWithDrawList() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWithDrawList");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("version", "" + version);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // "zh" only when the locale country is CN; for example a zh_TW locale sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("", s);
                // Gson returns null for an empty body, and then the screen is left unchanged.
                WithdrawAccountBean bean = new Gson().fromJson(s, WithdrawAccountBean.class);
                if (bean == null) {
                    return;
                }
                // Only errorCode "200" counts as success, and the first entry of data becomes the
                // default account. Any other code is treated as having no account: a toast,
                // AddCardActivity opened with the balance under "from", and this screen finished.
                if (bean.getErrorCode().equals("200")) {
                    mTvAccountName.setText(bean.getData().get(0).getCardNo() + "(" + bean.getData().get(0).getUserName() + ")");
                    mTvAccountType.setText(bean.getData().get(0).getBankName() + "    >");
                    Glide.with(getApplicationContext()).load(bean.getData().get(0).getPic()).into(mImgBankLogo);
                    mBankAccount_ID = bean.getData().get(0).getID();

                } else {
                    ToastUtils.showToast(BalanceWithdrawActivity.this, "请先添加提现账户！");
                    Intent intent = new Intent(BalanceWithdrawActivity.this, AddCardActivity.class);
                    intent.putExtra("from", "" + mBalance);
                    startActivity(intent);
                    BalanceWithdrawActivity.this.finish();
                }
            }

            // Nothing is done here, so the account fields stay as laid out and mBankAccount_ID
            // stays 0.
            @Override
            public void onError(String s) {

            }
        }, this);
    }

    /**
     * Each cast must match the view type declared for that id in activity_balance_withdraw.
     */
    private void initViews() {
        mRelativeParent = (AutoLinearLayout) findViewById(R.id.relative_parent);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBankLogo = (ImageView) findViewById(R.id.img_bank_logo);
        mTvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mTvAccountType = (TextView) findViewById(R.id.tv_account_type);
        mTvCanWithdrawBalance = (TextView) findViewById(R.id.tv_can_withdraw_balance);
        mTvWithdrawAll = (TextView) findViewById(R.id.tv_withdraw_all);
        mEtInputWithdraw = (EditText)findViewById(R.id.et_input_withdraw);
        mTvHaveSentCode = (TextView) findViewById(R.id.tv_have_sent_code);
        mTvReMessageCode = (TextView) findViewById(R.id.tv_re_message_code);
        mEtInputMessageCode = (EditText) findViewById(R.id.et_input_message_code);
        mTvNoMessageCode = (TextView) findViewById(R.id.tv_no_message_code);
        mTvSureWithdraw = (TextView) findViewById(R.id.tv_sure_withdraw);
        mTvExceptAccount = (TextView) findViewById(R.id.tv_except_account);
        mRelativeMyCard = findViewById(R.id.relative_my_card);
    }

    /**
     * No listener is set on mTvSureWithdraw here; only the two watchers arm it, so the confirm
     * button starts inactive.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvWithdrawAll.setOnClickListener(this);
        mEtInputWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                Log.e("BalanceWithdrawActivity", "" + editable.toString());
                String s = editable.toString();
                // An amount above the balance, or one that cannot be parsed such as ".", disables
                // the button whatever the code field holds; otherwise it is enabled only when both
                // fields are filled.
                if (s != null && s.length() > 0 && mEtInputMessageCode.getText().toString().length() > 0 && !isAmountInvalid(s)) {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSureWithdraw.setOnClickListener(BalanceWithdrawActivity.this);

                } else {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSureWithdraw.setOnClickListener(null);
                }
            }
        });
        mEtInputMessageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("BalanceWithdrawActivity", "" + editable.toString());
                String s = editable.toString();
                // The button follows the code field too, with the amount watcher's checks, so an
                // amount typed before the code still arms it.
                if (s != null && s.length() > 0 && mEtInputWithdraw.getText().toString().length() > 0 && !isAmountInvalid(mEtInputWithdraw.getText().toString())) {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSureWithdraw.setOnClickListener(BalanceWithdrawActivity.this);
                } else {
                    mTvSureWithdraw.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSureWithdraw.setOnClickListener(null);
                }
            }
        });
        mTvReMessageCode.setOnClickListener(this);
        mRelativeMyCard.setOnClickListener(this);
        // Lets Done or Enter on the code field hide the soft keyboard.
        mEtInputMessageCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // && binds tighter than ||, so this matches either the Done action or an Enter key
                // event; event is null for plain IME actions, hence the check.
                if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning true consumes the action so the default editor handling does not
                    // also run.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.relative_my_card:
                Intent intent = new Intent(this, MyCardActivity.class);
                // The chosen card comes back in onActivityResult under the same request code.
                startActivityForResult(intent, CHOOSE_MY_CARD);
                break;
            case R.id.tv_re_message_code:
                // The countdown starts at once, before the server confirms that the code was sent;
                // a failed request stops it.
                mNumN = 59;
                mHandler.sendEmptyMessage(2);
                getMessageCode();
                mEtInputMessageCode.requestFocus();
                break;
            case R.id.tv_withdraw_all:
                // Setting the text fires the amount watcher, which arms the button only if a code
                // has already been typed.
                mEtInputWithdraw.setText("" + mBalance);
                break;
            case R.id.tv_sure_withdraw:
                // The dialog is shown before the request and dismissed in both callbacks of
                // tixianApply.
                showProgressDialog();
                tixianApply();
                break;
        }
    }

    /**
     * Posts TixianApply to ShopMallHandlerURL with the typed code, the selected account id and the
     * amount, plus the phone stored under "phonevalue" with area code "86".
     */
    private void tixianApply() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "TixianApply");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("QuHao", "86");
        params.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        params.put("verifyMobile", mEtInputMessageCode.getText().toString());
        params.put("BankAccount_ID",mBankAccount_ID+"");
        // The amount is sent exactly as typed, for example "100.5"; it was only checked against
        // the balance by the watchers.
        params.put("JinE", mEtInputWithdraw.getText().toString());
        params.put("version", "" + version);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String s) {
                // Dismissed before parsing, so the spinner also closes when the JSON cannot be
                // read.
                dismissProgressDialog();
                Log.e("提现", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server's "data" text is toasted whatever the errorCode; only "200" moves
                    // on to TiXianDetailActivity with the returned ID. A missing key throws
                    // JSONException, which is logged and leaves the screen open.
                    ToastUtils.showToast(BalanceWithdrawActivity.this, jsonObject.getString("data"));
                    if (jsonObject.getString("errorCode").equals("200")) {
                            Intent intent = new Intent(BalanceWithdrawActivity.this, TiXianDetailActivity.class);
                            intent.putExtra("id", "" + jsonObject.getString("ID"));
                            startActivity(intent);
                            BalanceWithdrawActivity.this.finish();
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // The spinner is closed and the error only logged, so the form stays filled for
                // another attempt.
                dismissProgressDialog();
                Log.e("提现", s);
            }
        }, this);

    }

    /**
     * Requests an SMS code for the stored phone from Constants.USER through OkHttpUtils directly;
     * unlike the other requests it sends no Member_ID or version.
     */
    private void getMessageCode() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetQrCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        OkHttpUtils
                .post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", e.toString());
                        // Stops the countdown that onClick already started and restores the label
                        // and listener so the user can retry at once.
                        mHandler.removeCallbacksAndMessages(null);
                        mTvReMessageCode.setText("点击获取验证码");
                        mTvReMessageCode.setOnClickListener(BalanceWithdrawActivity.this);
                        ToastUtils.showToast(BalanceWithdrawActivity.this, "验证码发送失败！");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On any other errorCode no message is shown and the countdown keeps
                            // running.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                String phone = SPUtils.getPrefString(getApplicationContext(), "phonevalue", "");
                                // Keeps the last four characters, so a stored number ending in
                                // 6789 is shown as "6789".
                                phone = phone.substring(phone.length() - 4, phone.length());
                                mTvHaveSentCode.setText("已向尾号" + phone + "的手机发送验证码");
                                mTvHaveSentCode.setVisibility(View.VISIBLE);
                                ToastUtils.showToast(BalanceWithdrawActivity.this, "验证码发送成功！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The null check is needed because the dialog exists only after the first confirm tap.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The back key can cancel the spinner, but touches outside it cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * True when the amount exceeds the balance or either string fails to parse, so "." or an empty
     * mBalance disables confirming; an amount equal to the balance is allowed.
     */
    private boolean isAmountInvalid(String s) {
        try {
            return Double.valueOf(s) > Double.valueOf(mBalance);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none runs against the views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 回传选中的提现银行卡
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only RESULT_OK reads the Serializable "bean" extra as a
        // WithdrawAccountBean.Data and makes its ID the account used by tixianApply.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_MY_CARD:
                    WithdrawAccountBean.Data bean = (WithdrawAccountBean.Data) data.getSerializableExtra("bean");
                    mTvAccountName.setText(bean.getCardNo() + "(" + bean.getUserName() + ")");
                    // Unlike the account list path, the bank name is set without the trailing
                    // arrow.
                    mTvAccountType.setText(bean.getBankName());
                    mBankAccount_ID = bean.getID();
                    break;
            }
        }
    }

    /**
     * A final field with a constant initializer is a constant variable, so it can serve as the
     * case label in onActivityResult.
     */
    private final int CHOOSE_MY_CARD = 2354;
}
