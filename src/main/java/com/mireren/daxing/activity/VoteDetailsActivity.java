/*
 * Shows the per-voter results for one vote option of an article, fetched with a POST and listed in
 * a pull-to-refresh list. onCreate wires the views, then the listeners, then reads the article and
 * option ids from the intent while creating the adapter, and only then fetches, because the
 * request uses those ids. Each successful fetch replaces the whole list, and pulling down repeats
 * the fetch. A loading dialog covers each request.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.VoteResultAdapter;
import com.mireren.daxing.moudel.VoteResultDetailsBean;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Vote - 投票情况
 */
public class VoteDetailsActivity extends Activity implements View.OnClickListener {
    private String TAG = "VoteDetailsActivity";
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<VoteResultDetailsBean.Data> mListResult;
    private Dialog mDialog;
    private String mArticleId, mOptionId;
    private View mImgBack;
    private PullToRefreshListView mListviewResult;
    private VoteResultAdapter mAdapterResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_vote_details);
        initViews();
        initListeners();
        setAdapters();
        getVoteDetails();
    }


    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mListviewResult = (PullToRefreshListView) findViewById(R.id.listview_vote_result);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        //下拉刷新
        mListviewResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //进行刷新
                getVoteDetails();
            }
        });
    }

    private void setAdapters() {
        // Both ids are read as string extras; if an extra is missing, the field stays null.
        mArticleId = getIntent().getStringExtra("articleId");
        mOptionId = getIntent().getStringExtra("optionId");
        mListResult = new ArrayList<>();
        mAdapterResult = new VoteResultAdapter(this, mListResult);
        mListviewResult.setAdapter(mAdapterResult);
    }

    /**
     * Vote 获取投票情况
     */
    private void getVoteDetails() {
        // The dialog is shown before each request, including refreshes started by a pull, and is
        // dismissed in both callbacks.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetVoteItemResult");
        params.put("Articel_ID", mArticleId);
        params.put("Article_vote_ID", mOptionId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Language is "zh" when the locale country is CN and "en" for any other country.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"+"");//语言
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);
        OkHttpUtils.post().url(Constants.LIVEZX).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // On failure the refresh indicator is stopped and the list keeps its previous
                // rows.
                mListviewResult.onRefreshComplete();
                dismissedDialog();
            }

            @Override
            public void onResponse(String response) {
                mListviewResult.onRefreshComplete();
                dismissedDialog();
                Log.e(TAG, response);
                try {
                    VoteResultDetailsBean resultBean = new Gson().fromJson(response, VoteResultDetailsBean.class);
                    // Rows are replaced only when the parsed errorCode is "200"; any other code
                    // leaves the list as it was.
                    if (resultBean != null && resultBean.getErrorCode().equals("200")) {
                        mListResult.clear();
                        mListResult.addAll(resultBean.getData());
                        mAdapterResult.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only printed, and the list is left untouched.
                    e.printStackTrace();
                }
            }
        });
    }

    //显示进度框
    private void showDialog() {
        // The dialog is created on the first request and reused for later ones.
        if (mDialog == null) {
            mDialog =DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();
    }

    //隐藏进度框
    private void dismissedDialog() {
        // Dismissing is skipped if no dialog has been created yet.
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
