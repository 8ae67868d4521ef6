/*
 * Lets the user type a coupon code by hand and redeem it. A TextWatcher on the input field
 * rewrites the text into groups of four characters separated by spaces, keeps the cursor in place,
 * and enables the confirm button only when the text is 19 characters long, which is 16 characters
 * plus 3 spaces. Clicking confirm strips the spaces and posts UseTuangou, with the spinner shown
 * while the request runs. A reply with ErrorCode "200" opens UseDonectivity and finishes this
 * screen; any other code shows the server's Data text.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class CouponCodeUseActivity extends Activity {

    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private EditText etCouponCode;
    private TextView tvCouponCodeOk;
    private ImageView imgDialog;
    /**
     * Taken from the "Account_ID_Current" extra, which defaults to 0 when missing, and sent with
     * each redeem request.
     */
    private int account_id_current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_coupon_code_use);
        account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);
        initView();
        initListener();
    }
    /**
     * 打开加载dialog
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }
    /**
     * 关闭加载dialog
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }
    private void initListener() {
        tvCouponCodeOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etCouponCode.getText().toString().length() != 19) {
                    return;
                }
                // Removes the display spaces before sending, so "1234 5678 1234 5678" goes out as
                // "1234567812345678".
                String o2o_num = etCouponCode.getText().toString().replaceAll(" ", "");
                useCouponCode(o2o_num);
            }
        });
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void useCouponCode(String o2o_num) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "UseTuangou");
        params.put("o2o_Num", o2o_num);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Account_ID_Current", account_id_current+"");
        // The value is "zh" only for country CN and "en" for every other country.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(response, Status.class);
                    if (status != null) {
                        // Any code other than "200" keeps the user on this screen with a toast, so
                        // the code can be corrected and sent again.
                        if (status.getErrorCode().equals("200")) {
                            startActivity(new Intent(CouponCodeUseActivity.this, UseDonectivity.class));
                            finish();
                        } else {
                            Toast.makeText(CouponCodeUseActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(CouponCodeUseActivity.this, "使用结果未知，请稍后查看订单状态", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                // A network error only hides the spinner and logs the message. The user sees no
                // message.
                hintImageView();
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    private void initView() {
        viewZtl = (View) findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        etCouponCode = (EditText) findViewById(R.id.et_coupon_code);
        tvCouponCodeOk = (TextView) findViewById(R.id.tv_coupon_code_ok);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);
        // The watcher is attached only after etCouponCode has been bound, since the watcher
        // reformats that field.
        bankCardNumAddSpace(etCouponCode);
    }

    protected void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            // Text length captured before and during the current edit. The watcher compares them
            // to tell whether the text actually changed.
            int beforeTextLength = 0;
            int onTextLength = 0;
            // Marks a user edit that needs reformatting. It also stops the watcher's own setText
            // call from reformatting a second time.
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            // Holds a copy of the new text, which is rebuilt with spaces in afterTextChanged.
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces before the edit. afterTextChanged compares it with the new count to
            // shift the cursor.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                // The buffer is cleared here so that after onTextChanged appends, it holds only
                // the new text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformatting happens only when the length changed and at least 4 characters are
                // present. When afterTextChanged calls setText, isChanged is still true, so the
                // nested call lands in the else branch, and the nested afterTextChanged does
                // nothing.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every existing space first, so the groups are always rebuilt from
                    // the plain characters.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions 4, 9 and 14 in the spaced string are the points after each
                        // group of four. For example, "12345" becomes "1234 5". Because the loop
                        // stops at the buffer's length, no trailing space is added, and characters
                        // past the 16th get no further spaces.
                        if (index == 4 || index == 9 || index == 14) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }
                    // The cursor moves right by the number of spaces added. For example, typing a
                    // fifth character after "1234" changes the space count from 0 to 1, so the
                    // cursor moves from 5 to 6, the end of "1234 5". When spaces were removed, the
                    // cursor stays where it was.
                    if (konggeNumberC >= konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }
                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor to the range 0 through the text length, so setSelection
                    // gets a valid index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                    // 19 characters is exactly 16 characters plus 3 spaces. Only then is the
                    // button shown dark and made clickable; otherwise it is greyed out and made
                    // unclickable.
                    if(etCouponCode.getText().toString().length()==19){
                        tvCouponCodeOk.setBackgroundResource(R.drawable.coupon_tv_big);
                        tvCouponCodeOk.setTextColor(Color.parseColor("#000000"));
                        tvCouponCodeOk.setClickable(true);
                    }else {
                        tvCouponCodeOk.setBackgroundResource(R.drawable.coupon_tv_big_gray);
                        tvCouponCodeOk.setTextColor(Color.parseColor("#d3d3d3"));
                        tvCouponCodeOk.setClickable(false);
                    }
                }
            }
        });
    }
}
