/*
 * Asks for a single survey title and returns it to the caller. Confirm hides the soft keyboard,
 * then returns the text with data_type "1" when it is not empty. Back, through the image or the
 * system key, returns an empty data_return. Every result set here uses RESULT_OK, so a caller
 * tells a title from a cancel by the content of data_return.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

/**设置问卷调查的标题
 * 返回 data_type 为 1
 */
public class OptionSelectOneActivity extends Activity {


    @InjectView(R.id.iv_option_back)
    ImageView ivOptionBack;
    @InjectView(R.id.iv_option_comform)
    TextView ivOptionComform;
    @InjectView(R.id.et_option_one)
    EditText etOptionOne;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_option_one);
        // Binds the fields and click handler; it must come after setContentView so the views
        // exist.
        ButterKnife.inject(this);


    }


    @OnClick({R.id.iv_option_back, R.id.iv_option_comform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_option_back:
                Intent intent = new Intent();
                intent.putExtra("data_return", "");
                // The result is RESULT_OK even though the user backed out; the empty data_return
                // is what marks it.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_option_comform:
                // The keyboard is hidden through the decor view's window token, which works
                // whichever view holds focus, so it does not stay open over the previous screen.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    Log.d("软键盘","显示");
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                intent = new Intent();
                if (etOptionOne.getText() != null){
                    String etOptionStr = etOptionOne.getText().toString();
                    // An empty title still finishes, but without calling setResult, so the caller
                    // gets the default cancel with no data.
                    if (!etOptionStr.equals("")) {
                        intent.putExtra("data_type","1");
                        intent.putExtra("data_return", etOptionStr);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }else {
                    // Reached only when getText() returns null.
                    Toast.makeText(this, getResources().getString(R.string.please_add_title), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Same empty result as the back image, so both ways out look alike to the caller.
        Intent intent = new Intent();
        intent.putExtra("data_return", "");
        setResult(RESULT_OK,intent);
        finish();
    }
}
