/*
 * Shows the member list for the stored user, fetched 50 at a time with a GetMemberList post. When
 * the search box is not empty, the list is filtered by its keyword. getConcernList replaces the
 * list with page intPage, so each caller that starts a fresh load sets intPage to 1 first.
 * getMoreConcernList appends page intPage+1 and advances intPage only when that page has rows.
 * Both share mListConcernResult, and both end the pull-to-refresh indicator when their reply or
 * error arrives.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.ConcernResultAdapter;
import com.mireren.daxing.moudel.ConcernSearchBean;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.SPUtils;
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
 * 关注列表
 */
public class ConcernSearchActivity extends Activity implements View.OnClickListener {


    private View mImgBack;
    private EditText mEtKeyWord;
    private View mImgClear;
    private View mTvSearch;
    private PullToRefreshListView mRecyclerConcernResult;
    private LinearLayoutManager recManager;
    private String TAG = "ConcernSearchActivity";
    private String mUserId;
    private ConcernResultAdapter mAdapterConcernResult;
    private ArrayList<ConcernSearchBean.Data> mListConcernResult;
    /**
     * Index of the last page loaded, starting at 1; pull-down and a new search reset it to 1 and
     * it moves up by one when a further page arrives.
     */
    private int intPage=1;
    /**
     * Set while a next-page request is in flight, so pulling up and reaching the last row cannot
     * start a second one. Both callbacks of that request clear it.
     */
    private boolean mLoadingMore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_concern_search);
        // Member id read from preferences under USER_ID and sent as Member_ID with every list
        // request.
        mUserId=SPUtils.getPrefString(getApplicationContext(),"USER_ID","");
        initViews();
        setAdapters();
        initListeners();
        // The first load uses no keyword and page 1.
        getConcernList("");
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mEtKeyWord = (EditText) findViewById(R.id.query);
        mImgClear = findViewById(R.id.search_clear);
        mTvSearch = findViewById(R.id.tv_search);
        mRecyclerConcernResult = (PullToRefreshListView) findViewById(R.id.recycler_concern_result);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        recManager = new LinearLayoutManager(this);

        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mRecyclerConcernResult.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerConcernResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // intPage is reset before the call because getConcernList asks for whatever page
                // intPage holds.
                intPage=1;
                getConcernList(mEtKeyWord.getText().toString());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches the page after intPage and adds it to the list.
                getMoreConcernList(mEtKeyWord.getText().toString());
            }
        });

        mRecyclerConcernResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The page only grows once the next page has arrived.
                getMoreConcernList(mEtKeyWord.getText().toString());
            }
        });

        mEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or an Enter key. Returning true marks the
                // event handled, and any other event is left to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // Searching resets the page index to 1.
                    intPage=1;
                    getConcernList(mEtKeyWord.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mEtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                String keyWord=mEtKeyWord.getText().toString();
                if(keyWord.length()>0){
                    mImgClear.setVisibility(View.VISIBLE);
                }else{
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mImgClear.setOnClickListener(this);
    }

    /**
     * 获取下一页数据
     * */
    private void getMoreConcernList(String keyWord){
        // Returns at once while an earlier next-page request is still pending.
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("PageSize","50");
        // Example: after page 1, intPage is 1 and this asks for page 2. If 50 rows come back,
        // intPage becomes 2, but an empty page leaves it at 1, so the next attempt asks for page 2
        // again.
        params.put("CurrentIndex", (intPage+1)+"");
        params.put("lang",""+(getResources().getConfiguration().locale.getCountry().equals("CN")? "zh" : "en"));
        params.put("APPType","android");
        params.put("PlantType",Constants.ISBIG);
        // The KeyWord parameter is left out when the box is empty, so no keyword filter is sent.
        if (!keyWord.equals("")){
            params.put("KeyWord",keyWord);
        }
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Ending the refresh and clearing the flag on error lets the user try again, and
                // the list stays unchanged.
                mRecyclerConcernResult.onRefreshComplete();
                mLoadingMore = false;
                Log.e(TAG,""+e.toString());
            }

            @Override
            public void onResponse(String response) {
                mRecyclerConcernResult.onRefreshComplete();
                mLoadingMore = false;
                Log.e(TAG,response);
                try{
                    ConcernSearchBean bean=new Gson().fromJson(response,ConcernSearchBean.class);
                    // Only a JSON syntax error is caught, so a null bean, error code or data is checked first.
                    if(bean!=null && "200".equals(bean.getErrorCode()) && bean.getData()!=null){
                        // New rows are appended after the ones already shown.
                        mListConcernResult.addAll(bean.getData());
                        if(!bean.getData().isEmpty()){
                            intPage++;
                        }
                        mAdapterConcernResult.notifyDataSetChanged();
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
        });

    }

    private void setAdapters() {
        mListConcernResult = new ArrayList<>();
        // The loaders change this list in place and then call notifyDataSetChanged on the adapter
        // built over it.
        mAdapterConcernResult = new ConcernResultAdapter(this, mListConcernResult, true);
        mRecyclerConcernResult.setAdapter(mAdapterConcernResult);
    }

    /**
     * 关注列表
     */
    private void getConcernList(String keyWord) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("PageSize","50");
        params.put("lang",""+(getResources().getConfiguration().locale.getCountry().equals("CN")? "zh" : "en"));
        params.put("APPType","android");
        params.put("PlantType",Constants.ISBIG);
        // Sends intPage as it is; unlike the next-page request, this one does not add one.
        params.put("CurrentIndex", intPage+"");
        if (!keyWord.equals("")){
            params.put("KeyWord",keyWord);
        }
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mRecyclerConcernResult.onRefreshComplete();
                // On a request error the current rows stay on screen.
                Log.e(TAG,""+e.toString());
            }

            @Override
            public void onResponse(String response) {
                mRecyclerConcernResult.onRefreshComplete();
                Log.e(TAG,response);
                try{
                    ConcernSearchBean bean=new Gson().fromJson(response,ConcernSearchBean.class);
                    if(bean!=null && "200".equals(bean.getErrorCode()) && bean.getData()!=null){
                        // A valid reply replaces every row, so a new search does not mix with
                        // earlier results.
                        mListConcernResult.clear();
                        mListConcernResult.addAll(bean.getData());
                        mAdapterConcernResult.notifyDataSetChanged();
                    }else{
                        // A reply whose code is not "200", or that has no data, empties the list,
                        // so the screen shows no rows rather than the earlier ones.
                        mListConcernResult.clear();
                        mAdapterConcernResult.notifyDataSetChanged();
                    }
                }catch (JsonSyntaxException e){
                    // Unparseable JSON also empties the list.
                    mListConcernResult.clear();
                    mAdapterConcernResult.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                // The keyboard is hidden before the screen closes.
                KeyBoardUtils.hideSoftInput(this,mImgBack);
                finish();
                break;
            case R.id.tv_search:
                // The search button restarts from page 1, like the keyboard search action.
                intPage=1;
                getConcernList(mEtKeyWord.getText().toString());
                break;
            case R.id.search_clear:
                // Clearing the text also hides the clear icon through the text watcher, but it
                // does not reload the list.
                mEtKeyWord.setText("");
                break;
        }
    }
}
