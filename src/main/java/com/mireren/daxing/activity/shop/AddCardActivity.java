/*
 * Adds a withdrawal account (Alipay or bank card) for the stored user, checked by an SMS code.
 * onCreate looks up the views, selects Alipay, then attaches listeners. A shared text watcher
 * enables the confirm button only while name, account and code are all filled in. Tapping the
 * resend label starts a 59-second countdown on mHandler and posts a GetQrCode request. Confirming
 * posts AddWithDrawAccountNo behind a progress dialog. mNumN is shared by the click handler and
 * the countdown, and onDestroy clears the handler's pending messages.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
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

public class AddCardActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ImageView mImgBack;
    private RadioGroup mRgAddCard;
    private RadioButton mRbBank;
    private RadioButton mRbZfb;
    private EditText mEtName;
    private EditText mEtAccount;
    private AutoLinearLayout mLinearChooseBank;
    private TextView mTvReMessageCode;
    private TextView mTvHaveSentCode;
    private EditText mEtInputMessageCode;
    private TextView mTvSure;
    /**
     * Replaced on each showProgressDialog call, so dismissProgressDialog only closes the most
     * recently shown dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Seconds left on the resend countdown; onClick resets it to 59 and each countdown message
     * lowers it by one.
     */
    private int mNumN=59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_card);
        initViews();
        initListeners();
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRgAddCard = (RadioGroup) findViewById(R.id.rg_add_card);
        mRbBank = (RadioButton) findViewById(R.id.rb_bank);
        mRbZfb = (RadioButton) findViewById(R.id.rb_zfb);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mLinearChooseBank = (AutoLinearLayout) findViewById(R.id.linear_choose_bank);
        mTvReMessageCode = (TextView) findViewById(R.id.tv_re_message_code);
        mTvHaveSentCode = (TextView) findViewById(R.id.tv_have_sent_code);
        mEtInputMessageCode = (EditText) findViewById(R.id.et_input_message_code);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        // Runs before initListeners attaches the group listener, so onCheckedChanged does not fire
        // here and the bank chooser keeps the visibility set in the layout.
        mRbZfb.setChecked(true);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mRgAddCard.setOnCheckedChangeListener(this);
        mTvReMessageCode.setOnClickListener(this);
        mLinearChooseBank.setOnClickListener(this);

        // One watcher is shared by all three fields and rechecks every field on each change,
        // whichever field was edited.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When a field is empty the click listener is removed, so the tv_sure case in
                // onClick can only run while all three fields have text.
                if (mEtName.getText().toString().length() > 0 && mEtAccount.getText().toString().length() > 0 && mEtInputMessageCode.getText().toString().length() > 0) {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_1));
                    mTvSure.setOnClickListener(AddCardActivity.this);
                } else {
                    mTvSure.setBackgroundColor(getResources().getColor(R.color.sure_to_withdraw_0));
                    mTvSure.setOnClickListener(null);
                }
            }
        };

        mEtName.addTextChangedListener(textWatcher);
        mEtAccount.addTextChangedListener(textWatcher);
        mEtInputMessageCode.addTextChangedListener(textWatcher);

        mEtInputMessageCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, hence the null check before reading
                // the key code; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so here it hides the keyboard
                    // that is open while typing the code.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_re_message_code:
                // The count is reset and message 2 is sent at once, so the label shows "59s" and
                // loses its click listener before the code request goes out.
                mNumN = 59;
                mHandler.sendEmptyMessage(2);
                getMessageCode();
                mEtInputMessageCode.requestFocus();
                break;
            case R.id.tv_sure:
                addWithDrawAccountNo();
                break;
        }
    }

    //添加账号 OP:AddWithDrawAccountNo Member_ID UserName CardNo
    private void addWithDrawAccountNo() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddWithDrawAccountNo");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("UserName", mEtName.getText().toString());
        params.put("CardNo", mEtAccount.getText().toString());
        // Both values follow the bank button, e.g. with Alipay checked BankName is "支付宝" and
        // int_type is "1".
        params.put("BankName", mRbBank.isChecked() ? "银行" : "支付宝");//银行|支付宝
        params.put("int_type", mRbBank.isChecked() ? "2" : "1");//【int_type】1 为支付宝 ，2 为银行
        params.put("verifyMobile", "" + mEtInputMessageCode.getText().toString());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Only a locale country of exactly "CN" yields "zh"; a zh_TW locale, for instance, sends
        // "en".
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                Log.e("", "" + value);
                try {
                    JSONObject json = new JSONObject(value);
                    // Success is errorCode "200". The extra "from" plus "" turns a missing extra
                    // into the text "null", so both "null" and "" mean just close this screen.
                    if (json.getString("errorCode").equals("200")) {
                        String intent = AddCardActivity.this.getIntent().getStringExtra("from")+"";
                        if(intent.equals("null")||intent.equals("")){
                            finish();
                        }else {
                            // Otherwise the "from" value is forwarded to BalanceWithdrawActivity
                            // as its "balance" extra.
                            startActivity(new Intent(AddCardActivity.this,BalanceWithdrawActivity.class).putExtra("balance",""+intent));
                            finish();
                        }
                    }
                    // This toast shows the server's data message for success and failure alike,
                    // because it sits outside the errorCode check.
                    ToastUtils.showToast(AddCardActivity.this, "" + json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String json) {
                // The failure path only logs the message; the user sees the dialog close and no
                // toast.
                dismissProgressDialog();
                Log.e("AddCardActivity", json);
            }
        },this);
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        // Back can cancel the dialog, but a touch outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //监听银行或支付宝的选择
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Checking bank shows the bank chooser row; checking Alipay removes it from the layout.
        switch (checkedId) {
            case R.id.rb_bank:
                mLinearChooseBank.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_zfb:
                mLinearChooseBank.setVisibility(View.GONE);
                break;
        }
    }

    //获取验证码 OP：GetQrCode Account_ID Mobile
    private void getMessageCode() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetQrCode");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Mobile", SPUtils.getPrefString(getApplicationContext(), "phonevalue", ""));
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");

        // Unlike addWithDrawAccountNo, this request uses OkHttpUtils directly, and its callbacks
        // change views without showing a progress dialog.
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", e.toString());
                // A failed send stops the countdown and restores the clickable label, so the user
                // can ask again at once.
                mHandler.removeCallbacksAndMessages(null);
                mTvReMessageCode.setText("点击获取验证码");
                mTvReMessageCode.setOnClickListener(AddCardActivity.this);
                ToastUtils.showToast(AddCardActivity.this, "验证码发送失败！");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On success the countdown keeps running; only the hint line and the toast
                    // change.
                    if (json.getString("errorCode").equals("200")) {
                        String phone = SPUtils.getPrefString(getApplicationContext(), "phonevalue", "");
                        // Keeps the last four characters of the stored phone, e.g. a number ending
                        // "5678" gives "5678".
                        phone = phone.substring(phone.length() - 4, phone.length());
                        mTvHaveSentCode.setText("已向尾号" + phone + "的手机发送验证码");
                        mTvHaveSentCode.setVisibility(View.VISIBLE);
                        ToastUtils.showToast(AddCardActivity.this, "验证码发送成功！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //重新获取验证码延时
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Trace: at 59 the label shows "59s" and another message is posted after one
                    // second. At 1 the else branch overwrites that text at once, so "2s" is the
                    // last count seen before "点击获取验证码" returns.
                    mTvReMessageCode.setText(mNumN+"s后重新获取");
                    if (mNumN > 1) {
                        mTvReMessageCode.setOnClickListener(null);
                        // Clearing the queue before posting keeps only one pending tick, so a
                        // second message 2 cannot start a parallel countdown.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        mTvReMessageCode.setText("点击获取验证码");
                        mTvReMessageCode.setOnClickListener(AddCardActivity.this);
                    }
                    // The decrement runs after both branches, so the count ends at 0 once the
                    // label is clickable again.
                    mNumN--;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so they cannot update this activity's views after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
