/*
 * Shows how an article's vote options were voted on as a grid, with the sum of all option counts
 * shown in a text view. onCreate wires the views and listeners, reads the article id from the
 * intent and creates the adapter, then fetches the results with a POST behind a loading dialog.
 * Tapping a grid cell opens VoteDetailsActivity with the article id and that option's ID as a
 * string.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.VoteAdapter;
import com.mireren.daxing.moudel.VoteResultBean;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Vote - 投票情况
 */
public class VoteResultActivity extends Activity implements View.OnClickListener {
    private String TAG = "VoteResultActivity";
    /**
     * Typed as Object so the list can be given to VoteAdapter; the click handler casts each entry
     * back to VoteResultBean.Data.
     */
    private ArrayList<Object> mListVote;
    private Dialog mDialog;
    private String mArticleId;
    private View mImgBack;
    private GridView mGridVoteResult;
    private VoteAdapter mAdapterVote;
    private TextView mTvTotalNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_vote_result);
        initViews();
        initListeners();
        setAdapters();
        getVoteResult();
    }


    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mGridVoteResult = (GridView) findViewById(R.id.grid_vote_result);
        mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mGridVoteResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentDetails = new Intent(VoteResultActivity.this, VoteDetailsActivity.class);
                intentDetails.putExtra("articleId", mArticleId);
                VoteResultBean.Data data = (VoteResultBean.Data) mListVote.get(position);
                // The option ID is turned into a string by concatenation, because
                // VoteDetailsActivity reads it with getStringExtra.
                intentDetails.putExtra("optionId", (data.getID()) + "");
                startActivity(intentDetails);

            }
        });
    }

    private void setAdapters() {
        mArticleId = getIntent().getStringExtra("articleId");
        mListVote = new ArrayList<>();
        mAdapterVote = new VoteAdapter(this, mListVote);
        mGridVoteResult.setAdapter(mAdapterVote);
    }

    /**
     * Vote 获取投票情况
     */
    private void getVoteResult() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteResult");
        params.put("Articel_ID", mArticleId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"");//语言
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                dismissedDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed first, so it closes even when parsing fails below.
                    dismissedDialog();
                    Log.e(TAG, response);
                    VoteResultBean resultBean = new Gson().fromJson(response, VoteResultBean.class);
                    // A null bean or null data ends the handler without touching the grid or the
                    // total; no errorCode is checked here.
                    if (resultBean == null || resultBean.getData() == null) {
                        return;
                    }
                        // Rows are appended to the existing list rather than replacing it.
                        mListVote.addAll(resultBean.getData());
                        int intTotalNum = 0;
                        for (int i = 0; i < mListVote.size(); i++) {
                            // Each option's count arrives as a string, and an empty string counts
                            // as 0; e.g. counts "3", "" and "5" give a total of 8.
                            String strNum = resultBean.getData().get(i).getInt_count();
                            if (strNum.equals("")) {
                                strNum = "0";
                            }
                            intTotalNum = intTotalNum + Integer.valueOf(strNum);
                        }
                        mTvTotalNum.setText(intTotalNum + "");
                        mAdapterVote.notifyDataSetChanged();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //显示进度框
    private void showDialog() {
        // The dialog is created on the first request and reused afterwards.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();
    }

    //隐藏进度框
    private void dismissedDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                onBackPressed();
                break;
        }
    }
}
