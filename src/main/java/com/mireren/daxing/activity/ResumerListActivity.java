/*
 * Shows a paged list of people tied to one recruitment article and opens PersonalDetailsActivity
 * with the tapped person's Member_ID. The article id arrives as the intent extra "article_id".
 * Requests go to Constants.LIVEZX with OP "recruitment_Article" and ten rows per page. getDatas
 * replaces mListResumer and getMoreDatas appends to it, and rows are kept only when the reply's
 * error code is "200". mIntPage is reset to 1 by pull-to-refresh, advanced by load-more, and
 * lowered again when a load-more request fails.
 */
package com.mireren.daxing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.adapter.ResumerAdapter;
import com.mireren.daxing.moudel.ResumerBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ResumerListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 1-based page number sent as CurrentIndex.
     */
    private int mIntPage = 1;
    private ImageView mIvBackMyfans;
    private TextView mTvMyListTitle;
    private ImageView mIvListEmpty;
    private SwipeRefreshLayout mSrMyFans;
    private RecyclerView mRvMyFansList;
    private ArrayList<ResumerBean.Data> mListResumer;
    private ResumerAdapter mAdapterResumer;
    /**
     * Article id from the "article_id" extra, sent as Article_ID. It is null when the extra is
     * missing.
     */
    private String mArtivleId = "";
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumer_list);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        mArtivleId = getIntent().getStringExtra("article_id");
        initViews();
        // setAdapters must follow initViews and come before initListeners, because each of these
        // calls uses a field that the previous call sets.
        setAdapters();
        initListeners();
        getDatas();
    }

    private void initViews() {
        mIvBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        mTvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        mIvListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        mSrMyFans = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mRvMyFansList = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        mRvMyFansList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListeners() {
        mIvBackMyfans.setOnClickListener(this);
        mIvListEmpty.setOnClickListener(this);

        mSrMyFans.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSrMyFans.setOnRefreshListener(this);

        mAdapterResumer.setOnLoadMoreListener(this);
        mAdapterResumer.setLoadMoreView(new CustomLoadMoreView());
        mAdapterResumer.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row at the clicked position from mListResumer and passes its Member_ID
                // as the string extra "memberid".
                startActivity(new Intent(ResumerListActivity.this, PersonalDetailsActivity.class)
                        .putExtra("memberid", "" + mListResumer.get(position).getMember_ID()));
            }
        });
    }

    private void setAdapters() {
        mListResumer = new ArrayList<>();
        // The adapter is given mListResumer at construction, and the replies also pass that list
        // to setNewData.
        mAdapterResumer = new ResumerAdapter(this, mListResumer);
        mRvMyFansList.setAdapter(mAdapterResumer);
    }


    /**
     * Loads page mIntPage and replaces the shown rows when the reply carries "200". This request
     * sends no lang parameter.
     */
    private void getDatas() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "recruitment_Article");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("Article_ID", mArtivleId);
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "10");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("", "" + response);
                mSrMyFans.setRefreshing(false);
                // loadMoreEnd(false) runs on every successful reply, before parsing and whatever
                // the number of rows returned.
                mAdapterResumer.loadMoreEnd(false);
                try {

                    ResumerBean bean = new Gson().fromJson(response, ResumerBean.class);
                    // A reply with any other error code leaves the list and the adapter as they
                    // were. For example, an error code of "500" keeps the old rows on screen.
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        // The list is cleared only after a "200" reply, so a failed parse or a
                        // non-200 reply keeps the old rows.
                        mListResumer.clear();
                        mListResumer.addAll(bean.getData());
                        mAdapterResumer.setNewData(mListResumer);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("", "" + err);
                // Only the spinner is reset; the load-more state is not touched.
                mSrMyFans.setRefreshing(false);
            }
        }, ResumerListActivity.this);
    }


    @Override
    public void onClick(View v) {
        // Only the back image is handled. The empty-list image is registered with this listener
        // but has no case, so clicking it does nothing.
        switch (v.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;


        }
    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 1, and getDatas replaces the rows.
        mIntPage = 1;
        getDatas();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, and a failed load undoes it.
        mIntPage = mIntPage + 1;
        getMoreDatas();
    }

    /**
     * Sends the same request as getDatas with the advanced page, and appends a "200" reply to
     * mListResumer.
     */
    private void getMoreDatas() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "recruitment_Article");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("Article_ID", mArtivleId);
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "10");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("", "" + response);
                mSrMyFans.setRefreshing(false);
                // As in getDatas, load-more is ended on every successful reply before the body is
                // parsed.
                mAdapterResumer.loadMoreEnd(false);
                try {

                    ResumerBean bean = new Gson().fromJson(response, ResumerBean.class);
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        mListResumer.addAll(bean.getData());
                        mAdapterResumer.setNewData(mListResumer);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("", "" + err);
                mSrMyFans.setRefreshing(false);
                // Example: a failed request for page 2 sets mIntPage back to 1, so the next
                // load-more asks for page 2 again.
                mIntPage = mIntPage - 1;
                mAdapterResumer.loadMoreFail();
            }
        }, ResumerListActivity.this);
    }

}
