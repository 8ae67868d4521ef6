/*
 * Collects a survey title and a list of options and returns them as data_type "2". Three blank
 * options are shown in a grid through MyListViewAdaper, and the add image appends more. Confirm
 * hides the keyboard, rejects an empty title, and needs at least two non-empty options. Those
 * options are returned joined with "、" and ending in "|". Back closes without a result.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mireren.daxing.widget.NoScrollGridView;

import java.util.ArrayList;

/*** 设置问卷调查的标题和选项
 * 返回 data_type 为 2
 */
public class OptionSelectTwoActivityV2 extends Activity {


    @InjectView(R.id.iv_option_back)
    ImageView ivOptionBack;
    @InjectView(R.id.iv_option_comform)
    TextView ivOptionComform;
    @InjectView(R.id.et_option_one)
    EditText etOptionOne;
    @InjectView(R.id.tv_add_option_radio)
    TextView tvAddOptionRadio;
    @InjectView(R.id.lv_option_radio)
    NoScrollGridView lvOptionRadio;
    @InjectView(R.id.img_add_item)
    ImageView imgAddItem;

    private MyListViewAdaper myListViewAdapter ;

    /**
     * Passed to the adapter as the same list object. Confirm walks this list and counts only
     * non-empty entries.
     */
    private ArrayList<String > optionTwoDatas = new ArrayList<>();
    /**
     * Rebuilt from empty on every confirm, so a failed attempt leaves no text behind.
     */
    private String optionTwoDetial = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_option_two_v2);
        ButterKnife.inject(this);

        // Starts with three blank options; the minimum of two filled ones is checked only on
        // confirm.
        optionTwoDatas.add("");
        optionTwoDatas.add("");
        optionTwoDatas.add("");

        myListViewAdapter = new MyListViewAdaper(this,optionTwoDatas,R.layout.grid_item_options);
        lvOptionRadio.setAdapter(myListViewAdapter);
    }

    private void addOption() {
        // notifyDataSetChanged makes the grid show the appended blank option.
        optionTwoDatas.add("");
        myListViewAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_option_back, R.id.iv_option_comform, R.id.img_add_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_option_back:
              // Finishes without setResult, so the caller gets a cancel with no data.
              finish();
                break;
            case R.id.iv_option_comform:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Intent intent = new Intent();
                // Only an exactly empty title is rejected; spaces count as a title.
                if (!etOptionOne.getText().toString().equals("")){
                    String etOptionStr = etOptionOne.getText().toString();
                    intent.putExtra("data_type","2");
                    intent.putExtra("data_return", etOptionStr);
                    // 把非空选项用“、”拼接起来
                    optionTwoDetial = "";
                    int filled = 0;
                    // Example: ["X", "Y", "", "Z"] builds "X、Y、Z、" with filled 3.
                    for (int i = 0; i < optionTwoDatas.size(); i++) {
                        if (!optionTwoDatas.get(i).equals("")){
                            optionTwoDetial += optionTwoDatas.get(i) + "、";
                            filled++;
                        }
                    }
                     // One filled option, or none, shows a toast and keeps the screen open.
                     if (filled>=2){
                         // Removes the last "、", one character, so "X、Y、Z、" becomes "X、Y、Z" and is
                         // sent as "X、Y、Z|" in data_return_two.
                         optionTwoDetial = optionTwoDetial.substring(0, optionTwoDetial.length() - 1);
                         intent.putExtra("data_return_two", optionTwoDetial+"|");
                         // The result is RESULT_OK, with the title in data_return.
                         setResult(RESULT_OK, intent);
                         finish();
                     }else{
                         Toast.makeText(this, getResources().getString(R.string.at_least_two_options), Toast.LENGTH_SHORT).show();
                     }
                }else{
                    Toast.makeText(this, getResources().getString(R.string.please_add_title), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.img_add_item:
                addOption();
                break;
        }
    }
}
