/*
 * Searches for people by keyword and lists the matches in a pull-to-refresh list. The search
 * button and the refresh action both call initData, which posts a SearchKey request with the typed
 * keyword and the stored USER_ID. The parsed SearchResultBean reaches onResponse, which swaps a
 * new SearchPersonAdapter onto the list. Each new adapter is handed the one it replaces, and its
 * row holders notify that older adapter when their add button is tapped.
 */
package com.mireren.daxing.huanxin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.base.BaseActivity;
import com.mireren.daxing.huanxin.adapter.SearchPersonAdapter;
import com.mireren.daxing.huanxin.callback.SearchResultCallBack;
import com.mireren.daxing.huanxin.model.SearchResultBean;
import com.mireren.daxing.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPersonActivity extends BaseActivity {


    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.tv_search)
    TextView tvSearch;
    @InjectView(R.id.ly_search)
    LinearLayout lySearch;
    @InjectView(R.id.search_person)
    RefreshRecyclerView searchPersonView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts empty and backs only the first adapter; search results go into new adapters and are
     * never copied here.
     */
    private List<SearchResultBean.DataBean> list;
    public SearchPersonAdapter searchPersonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_search);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        // ButterKnife.inject must run before this line, because it is what sets searchPersonView.
        searchPersonView.setSwipeRefreshColors(-12355515, -1814632, -13652959);
        linearLayoutManager = new LinearLayoutManager(this);
        searchPersonView.setLayoutManager(linearLayoutManager);
        searchPersonAdapter = new SearchPersonAdapter(this, list);
        searchPersonView.setAdapter(searchPersonAdapter);

        // Pulling to refresh repeats the search with whatever is in the box at that moment, even
        // an empty keyword that the search button would not send.
        searchPersonView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                Log.d("刷新view", "...");
                initData();
            }
        });
    }

    private void initData() {
        // The lang parameter comes from the locale's country: "CN" sends zh, and any other
        // country, such as "TW" or "US", sends en.
        OkHttpUtils
                .post()//
                .addParams("OP", "SearchKey")
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("KeyWord", "" + etSearch.getText().toString())
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new SearchResultCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        searchPersonView.dismissSwipeRefresh();
                        Toast.makeText(AddPersonActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SearchResultBean response) {
                        // A null response, which the callback returns when the body does not
                        // parse, or any code other than "200" leaves the list unchanged.
                        searchPersonView.dismissSwipeRefresh();
                        if (null != response && response.getErrorCode().equals("200")) {
                            Log.d("搜索", response.getData().size() + "");
                            // The returned list goes into a fresh adapter that replaces the old
                            // one instead of updating it; the old adapter is passed in so this
                            // one's holders can notify it after an add.
                            searchPersonAdapter = new SearchPersonAdapter(AddPersonActivity.this, response.getData(), searchPersonAdapter);
                            searchPersonView.setAdapter(searchPersonAdapter);
                            // 设置没有更多
                            searchPersonView.showNoMore();
                            searchPersonView.getNoMoreView().setText("没有更多了");
                        }
                    }
                });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        etSearch.requestFocus();
        // Only a non-empty keyword starts a search; tapping with an empty box just focuses the
        // field.
        if (etSearch.getText().toString() != null && !etSearch.getText().toString().equals("")) {
            Log.d("搜索内容", "" + etSearch.getText().toString());
            initData();
        }

    }

}
