/*
 * Edits the list of registration fee options, each with a name, an amount and a number limit,
 * shown in a grid that starts with one blank row. Any string passed under BM_FEE_INFO is parsed
 * into rows. Confirming packs the rows back into the same "name:amount、limit|..." form and returns
 * it as the RESULT_OK result under ReleaseActionActivity.BM_FEE_RESULT. setAdapter must run before
 * initDatas, because initDatas clears and refills the list and adapter that setAdapter creates.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.fbactivity.ReleaseActionActivity;
import com.mireren.daxing.adapter.BmFeeAdapter;
import com.mireren.daxing.moudel.FeeOptionBean;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 报名费用
 */
public class BmFeeActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for the incoming fee string.
     */
    public static final String BM_FEE_INFO = "bmFeeInfo";
    private View mLinearParent;
    private View mImgBack;
    private View mTvConfirm;
    private NoScrollGridView mGridFeeOption;
    private View mTvAddOption;
    private BmFeeAdapter mAdapterOption;
    private ArrayList<FeeOptionBean> mListFeeOption;
    private String mBmFeeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_bm_fee);
        initViews();
        initListeners();
        setAdapter();
        initDatas();
    }

    /**
     * 取到传过来的参数
     * */
    private void initDatas() {
        try{
            // Example: "Adult:50、100|Child:20、0" splits on '|' into two entries. The first gives
            // name "Adult", amount "50" (the text between ':' and '、') and limit "100" (the text
            // after '、'). A missing extra makes mBmFeeInfo null, the length call throws into the
            // catch, and the single blank row stays.
            mBmFeeInfo=getIntent().getStringExtra(BM_FEE_INFO);
            if (mBmFeeInfo.length()>0){
                // Clearing drops the blank starter row so only the parsed rows remain.
                mListFeeOption.clear();
                String []info=mBmFeeInfo.split("\\|");
                for (int i = 0; i <info.length ; i++) {
                    String temp=info[i];
                    String feeName=temp.split("\\:")[0];
                    // An entry with no '、' makes indexOf return -1 and substring throw. The rows
                    // parsed before that entry stay in the list, and no notify is sent.
                    String feeMoney=temp.substring(temp.indexOf(":")+1,temp.indexOf("、"));
                    String feeLimit=temp.split("\\、")[1];
                    mListFeeOption.add(new FeeOptionBean(feeName,feeMoney,feeLimit));
                }
                mAdapterOption.notifyDataSetChanged();
                // More than nine rows hides the add button, which caps the list at ten: adding the
                // tenth row makes the size 10.
                if (mListFeeOption.size() > 9) {
                    mTvAddOption.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        mLinearParent = findViewById(R.id.linear_parent);
        mImgBack = findViewById(R.id.img_back);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mGridFeeOption = (NoScrollGridView) findViewById(R.id.grid_fee_option);
        mTvAddOption = findViewById(R.id.tv_add_option);
    }

    private void initListeners() {
        mLinearParent.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvAddOption.setOnClickListener(this);
    }

    private void setAdapter() {
        try {
            mListFeeOption = new ArrayList<>();
            // The grid starts with one empty row for the first fee.
            mListFeeOption.add(new FeeOptionBean("", "", ""));
            mAdapterOption = new BmFeeAdapter(this, mListFeeOption);
            mGridFeeOption.setAdapter(mAdapterOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_parent:
                try {
                    // Tapping the background hides the soft keyboard.
                    KeyBoardUtils.hideSoftInput(this, mLinearParent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_back:
                try {
                    KeyBoardUtils.hideSoftInput(this, mLinearParent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_confirm:
                setBmFee();
                break;
            case R.id.tv_add_option:
                try {
                    // Each tap appends a blank row, and once the list reaches ten rows the add
                    // button is hidden, the same limit initDatas uses.
                    mListFeeOption.add(new FeeOptionBean("", "", ""));
                    mAdapterOption.notifyDataSetChanged();
                    if (mListFeeOption.size() > 9) {
                        mTvAddOption.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * 设置报名费
     */
    private void setBmFee() {
        try {
            String costs = "";
            for (int i = 0; i < mListFeeOption.size(); i++) {
                // A row with an empty name stops the whole save. A toast names its 1-based
                // position (the second row gives 2), and no result is set.
                if (mListFeeOption.get(i).getFeeName().equals("")) {
                    ToastUtils.showToast(getApplicationContext(),getString(R.string.bm_fee_hint_0)+(i+1)+getString(R.string.bm_fee_hint_1));
                    return;
                }
                // An empty amount or limit is written as "0", so rows ("Adult","","5") and
                // ("Child","20","") give "Adult:0、5|Child:20、0|".
                costs += mListFeeOption.get(i).getFeeName() + ":" + (mListFeeOption.get(i).getFeeMoney().equals("") ? "0" : mListFeeOption.get(i).getFeeMoney()) + "、"
                        + (mListFeeOption.get(i).getNumLimit().equals("") ? "0" : mListFeeOption.get(i).getNumLimit()) + "|";
            }
            // The trailing '|' is cut off before the result is returned. With no rows, costs stays
            // empty and the screen neither returns a result nor closes.
            if (costs.length() > 1) {
                costs=costs.substring(0, costs.length() - 1);
                Intent intent=new Intent();
                intent.putExtra(ReleaseActionActivity.BM_FEE_RESULT, costs);
                setResult(RESULT_OK,intent);
                KeyBoardUtils.hideSoftInput(this, mLinearParent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try{
            super.onBackPressed();
            // After the default back handling, a window set to show the keyboard is switched to
            // hidden.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
