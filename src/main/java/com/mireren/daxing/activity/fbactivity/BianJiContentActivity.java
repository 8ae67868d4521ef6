/*
 * Lets the user edit a block of text and hands it back to the caller along with the position it
 * was opened for. The position comes from the intent. The finish label appears once the text
 * changes, and tapping it returns the trimmed text and the position under result code 200, then
 * closes. The back image closes without setting a result.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;

/**
 * 编辑文本内容，并把内容和位置返回给上一个界面
 */
public class BianJiContentActivity extends Activity {

    private ImageView ivBackGroup;
    private TextView tvMyGroupTitle;
    private TextView tvFinsh;
    private EditText etContent;
    /**
     * Position of the edited item in the caller, echoed back unchanged; 1 when the intent has no
     * "position" extra.
     */
    private int position ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_bian_ji_content);
        position = getIntent().getIntExtra("position", 1);
        // initView must run before initListener, because initListener attaches listeners to the
        // views that initView looks up.
        initView();

        initListener();
    }

    private void initListener() {

        ivBackGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any change, even one that clears the text, shows the label; nothing here hides
                // it again.
                tvFinsh.setVisibility(View.VISIBLE);
            }
        });

        tvFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so "  hi " comes back as "hi" and text made only of spaces comes back
                // as an empty string.
                String content = etContent.getText().toString().trim();

                Intent intent = new Intent() ;
                intent.putExtra("content", content);

                intent.putExtra("position", position);

                // Code 200 rather than RESULT_OK, so the caller has to compare the result code
                // against 200.
                setResult(200, intent);

                finish();

            }
        });
    }

    private void initView() {
        ivBackGroup = (ImageView) findViewById(R.id.iv_back_group);
        tvMyGroupTitle = (TextView) findViewById(R.id.tv_my_group_title);
        tvFinsh = (TextView) findViewById(R.id.tv_finsh);
        etContent = (EditText) findViewById(R.id.et_content);
    }

}
