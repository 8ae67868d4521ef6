/*
 * Collects a survey title and a list of options and returns them as data_type "3". The option list
 * starts with three blank entries shown in a grid through MyListViewAdaper, and the add image
 * appends another. Confirm hides the keyboard and requires a non-empty title and at least two
 * non-empty options. It then returns the title and the options joined with "、" and ending in "|".
 * Back finishes without setting a result.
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
import com.mireren.daxing.widget.NoScrollGridView;

import java.util.ArrayList;

/*** 设置问卷调查的标题和选项
 * 返回 data_type 为 3
 */
public class OptionSelectThreeActivityV3 extends Activity {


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
     * The same list object is given to the adapter. Confirm reads the option texts from this list
     * and skips blank entries.
     */
    private ArrayList<String > optionTwoDatas = new ArrayList<>();

    /**
     * Reset to empty at the start of each confirm, so a rejected attempt leaves nothing behind for
     * the next one.
     */
    private String optionTwoDetial = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        // Uses the same layout as OptionSelectTwoActivityV2, so the bound ids must match that
        // layout.
        setContentView(R.layout.activity_option_two_v2);
        ButterKnife.inject(this);

        // Three blank options to start with; blank ones are left out when the result is built.
        optionTwoDatas.add("");
        optionTwoDatas.add("");
        optionTwoDatas.add("");

        myListViewAdapter = new MyListViewAdaper(this,optionTwoDatas,R.layout.grid_item_options);
        lvOptionRadio.setAdapter(myListViewAdapter);
    }

    private void addOption() {
        // notifyDataSetChanged is needed so the grid redraws and shows the new blank option.
        optionTwoDatas.add("");
        myListViewAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_option_back, R.id.iv_option_comform, R.id.img_add_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_option_back:
              // No setResult here, so the caller receives a cancel with no data.
              finish();
                break;
            case R.id.iv_option_comform:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    Log.d("软键盘","显示");
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                Intent intent = new Intent();
                // Only an empty string is rejected; a title made only of spaces passes.
                if (!etOptionOne.getText().toString().equals("")){
                    String etOptionStr = etOptionOne.getText().toString();
                    intent.putExtra("data_type","3");
                    intent.putExtra("data_return", etOptionStr);

                    // 把非空选项用“、”拼接起来
                    optionTwoDetial = "";
                    int filled = 0;
                    // Example: options ["A", "", "B"] build "A、B、" and count filled as 2.
                    for (int i = 0; i < optionTwoDatas.size(); i++) {
                        if (!optionTwoDatas.get(i).equals("")){
                            optionTwoDetial += optionTwoDatas.get(i) + "、";
                            filled++;
                        }
                    }
                     // With fewer than two filled options a toast is shown and the screen stays
                     // open for editing.
                     if (filled>=2){
                         // Drops the trailing "、", so "A、B、" becomes "A、B" and is sent as "A、B|"
                         // under data_return_three.
                         optionTwoDetial = optionTwoDetial.substring(0, optionTwoDetial.length() - 1);
                         intent.putExtra("data_return_three", optionTwoDetial+"|");
                         // The result is RESULT_OK; the title travels in data_return beside the options.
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
