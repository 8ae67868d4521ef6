/*
 * Turns a TextView into a countdown label driven by Android's CountDownTimer. While it runs, each
 * tick makes the view unclickable and shows the whole seconds left followed by a string resource,
 * with the digits in red. When time runs out, the view shows either the message given to the
 * constructor or a default string resource, and becomes clickable again. Counting starts only when
 * the caller invokes start().
 */
package com.mireren.daxing.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.mireren.daxing.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private Context mcontext;
    private String msg;

    /**
     * Without msg, onFinish falls back to the fasongyanzhengma resource.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mcontext = context;
    }

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, String msg, Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.msg = msg;
        this.mcontext = context;
        Log.e("TAG", msg);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division floors, so 59999 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + mcontext.getResources().getText(R.string.chongxinfasong).toString());
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
       /**
        * public void setSpan(Object what, int start, int end, int flags) {
        * 主要是start跟end，start是起始位置,无论中英文，都计算为1位
        * end为作用域的结束位置
        */
        spannableString.setSpan(span, 0, String.valueOf(millisUntilFinished / 1000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        if (msg != null) {
            mTextView.setText(msg);
        } else {
            mTextView.setText(mcontext.getResources().getText(R.string.fasongyanzhengma));
        }
        mTextView.setClickable(true);
    }
}
