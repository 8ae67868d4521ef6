/*
 * Shows a paged list of a member's cities in a pull-to-refresh list. Without a "userId" extra it
 * shows the signed-in user's own list under a fixed title, using the stored id; with one it shows
 * that member's nickname and avatar from the intent. getDatas posts page mIntPage with a page size
 * of 10 and, on a "200" reply with data, replaces the list on page 1 or appends on later pages,
 * then notifies the adapter that shares mListCities. Pulling down resets to page 1, while pulling
 * up or reaching the last row each advance the page and fetch.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.MyCitiesAdapter;
import com.mireren.daxing.moudel.MyCitiesBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCitiesActivity extends Activity implements View.OnClickListener {
    private ImageView mImgBack;
    private CircleImageView mImgHead;
    private TextView mTvTitle;
    private PullToRefreshListView mListviewCities;
    private TextView mTvNomodata;
    private MyCitiesAdapter mAdapterCities;
    /**
     * The adapter holds this same list, so it must be changed in place (clear, addAll) and never
     * reassigned after setAdapters.
     */
    private ArrayList<MyCitiesBean.Data> mListCities;
    /**
     * 1-based page number, sent as "CurrentIndex".
     */
    private int mIntPage = 1;
    private String TAG = "MyScActivity";
    private final String USERID = "userId";
    private String mUserId = "";
    private final String HEAD_IMG = "head_img";
    private final String NICKNAME = "nickname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_cities);
        this.mUserId = getIntent().getStringExtra(USERID);
        initViews();
        // Only null picks the own-list branch; an empty "userId" extra takes the other branch and
        // is sent as it is.
        if (this.mUserId == null) {
            this.mTvTitle.setText("我的家");
            this.mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        } else {
            this.mTvTitle.setText(getIntent().getStringExtra(NICKNAME));
            // The avatar is loaded only when viewing another member.
            Glide.with(this).load(getIntent().getStringExtra(HEAD_IMG)).centerCrop().crossFade().into(mImgHead);
        }
        initListeners();
        setAdapters();
        // setAdapters runs before getDatas so the list and adapter exist when the first reply is
        // added.
        getDatas();
    }

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mListviewCities = (PullToRefreshListView) findViewById(R.id.listview_cities);
        mTvNomodata = (TextView) findViewById(R.id.tv_nomodata);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);

        // Row taps are accepted but do nothing.
        this.mListviewCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // BOTH turns on pull-down and pull-up.
        mListviewCities.setMode(PullToRefreshBase.Mode.BOTH);

        mListviewCities.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the reply clear the list instead of appending to it.
                mIntPage = 1;
                getDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request and stays raised even if the request
                // fails.
                mIntPage++;
                getDatas();
            }
        });
        mListviewCities.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row also raises the page and loads, separately from the
                // pull-up gesture.
                mIntPage++;
                getDatas();
            }
        });
    }

    private void setAdapters() {
        mListCities = new ArrayList<>();
        mAdapterCities = new MyCitiesAdapter(this, R.layout.grid_item_my_cities, mListCities);
        mListviewCities.setAdapter(mAdapterCities);
    }

    private void getDatas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberCity");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", this.mUserId);
        // E.g. the third pull-up load sends CurrentIndex=3 with PageSize=10.
        params.put("CurrentIndex", "" + mIntPage);
        params.put("PageSize", "10");
        params.put("lang", "" + (getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.CHECK_VERSION).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, "" + e.toString());
                        // The refresh indicator is stopped on both paths so the list can be pulled
                        // again.
                        mListviewCities.onRefreshComplete();
                        // An error shows the no-data text even when rows from earlier pages are
                        // still listed.
                        mTvNomodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response) {
                        mListviewCities.onRefreshComplete();
                        Log.e("tag", "response" + response);
                        Gson gson = new Gson();
                        MyCitiesBean tempBean;
                        // Malformed JSON is turned into null so it takes the same no-data branch
                        // as a failed reply.
                        try {
                            tempBean = gson.fromJson(response, MyCitiesBean.class);
                        } catch (JsonSyntaxException e) {
                            tempBean = null;
                        }
                        // Needs a parsed bean, code "200" and non-null data; an empty data list
                        // still passes and hides the no-data text.
                        if (tempBean != null && "200".equals(tempBean.getErrorCode()) && tempBean.getData() != null) {
                            mTvNomodata.setVisibility(View.GONE);
                            // Page 1 replaces the rows, later pages append; e.g. pulling down
                            // after page 3 sets the page to 1 and clears the list first.
                            if (mIntPage == 1) {
                                mListCities.clear();
                            }
                            mListCities.addAll(tempBean.getData());
                            mAdapterCities.notifyDataSetChanged();
                        } else {
                            mTvNomodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
