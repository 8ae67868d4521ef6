/*
 * Shows the signed-in member's messages in a pull-to-refresh list that pages 50 at a time, and
 * opens a screen chosen by each message's SendKey when it is tapped. The view lookups in initView
 * must come before setListener, which builds the list, adapter and listeners that the first
 * request in doBusiness then fills. getDataFromNet replaces the shared mListMessages with page
 * mIntPage, while getMoreDataFromNet appends the next page to it. onRefresh and
 * onLoadMoreRequested set mIntPage before calling them. Without a stored USER_ID the screen sends
 * the user to login instead of loading.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.carpool.HistoryCarPoolActivity;
import com.mireren.daxing.activity.carpool.MyTripListActivity;
import com.mireren.daxing.activity.enterpriseactivity.AuthInfoActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.MessageListAdapter;
import com.mireren.daxing.fragment.TopLineFragment;
import com.mireren.daxing.moudel.MessageBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * One-based page sent as CurrentIndex. onRefresh resets it to 1, each load-more raises it by
     * one first, and a failed load-more lowers it again, so after pages 1 and 2 have loaded it is
     * 2.
     */
    private int mIntPage = 1;
    /**
     * Backing list shared by both network callbacks and the tap handler. Each reply passes this
     * list to setNewData, and a tapped position is looked up in it.
     */
    private ArrayList<MessageBean.Data> mListMessages;
    private RecyclerView mRecyclerMessages;
    private SwipeRefreshLayout mSrMessages;
    private MessageListAdapter mAdapterMessages;
    private ImageView mImgBack;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Exact equality: only an intent whose flags are FLAG_ACTIVITY_NEW_TASK and
                // nothing else brings up the main screen before closing. Any other flag
                // combination just closes this screen.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView(final View view) {
        // Hides the unread marker on the top-line fragment as soon as this screen opens, when
        // that fragment has already created its static view.
        if (TopLineFragment.ivred != null) {
            TopLineFragment.ivred.setVisibility(View.GONE);
        }
        // With no stored USER_ID the login screen is started and this one finished, but the view
        // lookups below still run.
        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        }

        mImgBack = (ImageView) findViewById(R.id.img_back);
        mSrMessages = (SwipeRefreshLayout) findViewById(R.id.sr_messages);
        mRecyclerMessages = (RecyclerView) findViewById(R.id.recycler_messages);
    }

    @Override
    public void setListener() {
        // The list must exist before any reply arrives, since both callbacks clear or append to it
        // without a null check.
        mListMessages = new ArrayList<MessageBean.Data>();
        mAdapterMessages = new MessageListAdapter(R.layout.recycler_item_messages, this);
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());
        mRecyclerMessages.setAdapter(mAdapterMessages);

        mImgBack.setOnClickListener(this);
        mSrMessages.setOnRefreshListener(this);
        mAdapterMessages.setOnLoadMoreListener(this);


        // Tap handler: parses the tapped message's SendKey into its named values, then chooses a
        // target screen by SendType.
        mRecyclerMessages.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                String SendKey = "";
                String SendType = "";
                try {
                    Log.e("tag", "" + mListMessages.get(position).getSendKey());
                    // SendKey has the form "key:value;key:value;..."
                    SendKey = mListMessages.get(position).getSendKey();
                    // Each "key:value" pair is split at its colon. A value other than url
                    // containing a colon is cut at it, and a pair with no value throws
                    // ArrayIndexOutOfBoundsException, which the outer catch swallows so the tap
                    // does nothing.
                    String[] sendk = SendKey.split("\\;");
                    String intType = "";
                    String data = "";
                    String url = "";
                    String Account_ID = "";
                    String user_Group_ID = "";
                    // The contains tests run in this order and match anywhere in the pair, value
                    // included, so a pair goes to the first listed name it contains. For example,
                    // "SendType:20" sets SendType to "20".
                    for (int i = 0; i < sendk.length; i++) {
                        String temp = sendk[i];
                        if (temp.contains("SendType")) {
                            SendType = temp.split("\\:")[1];
                        } else if (temp.contains("int_type")) {
                            intType = temp.split("\\:")[1];
                        } else if (temp.contains("data")) {
                            data = temp.split("\\:")[1];
                        } else if (temp.contains("url")) {
                            url = temp.split("\\:", 2)[1];
                        } else if (temp.contains("Account_ID")) {
                            Account_ID = temp.split("\\:")[1];
                        } else if (temp.contains("user_Group_ID")) {
                            user_Group_ID = temp.split("\\:")[1];
                        }
                    }


                    // Codes 20, 21, 27 and 28 open ContentActivity with data as id; 22 opens
                    // MyFansActivity; 25 opens ShopGoodsWebActivity with url and data; 26 opens
                    // AuditingActivity; 31 and 32 open AuthInfoActivity; 40 opens the main screen;
                    // 41 to 44 open MyTripListActivity; 45 and 46 open HistoryCarPoolActivity. An
                    // empty or unknown SendType does nothing.
                    switch (SendType) {
                        case "20":
                        case "21":
                        case "27":
                        case "28":
                            startActivity(new Intent(MessageListActivity.this, ContentActivity.class).putExtra("id", "" + data));
                            break;
                        case "22":
                            Intent intent22 = new Intent(MessageListActivity.this, MyFansActivity.class);
                            startActivity(intent22);
                            break;
                        case "25":
                            startActivity(new Intent(MessageListActivity.this, ShopGoodsWebActivity.class)
                                    .putExtra("GOODS_SHOP_URL", "" + url).putExtra("AD_ARTICLE_ID", "" + data)
                                    .putExtra("WEB_TITLE", ""));
                            break;
                        case "26":
                            Intent intent1 = new Intent(MessageListActivity.this, AuditingActivity.class);
                            // The account and group ids taken from SendKey are passed only when
                            // ISBIG is "1". Otherwise AuditingActivity opens with no extras.
                            if (Constants.ISBIG.equals("1")) {
                                intent1.putExtra("Account_ID", "" + Account_ID);
                                intent1.putExtra("user_Group_ID", "" + user_Group_ID);

                            }
                            startActivity(intent1);
                            break;
                        case "31":
                        case "32":
                            Intent intent2 = new Intent(MessageListActivity.this, AuthInfoActivity.class);
                            startActivity(intent2);
                            break;
                        case "40":
                            Intent intent40 = new Intent(MessageListActivity.this, NewMainActivity.class);
                            // Codes 40 to 46 launch with FLAG_ACTIVITY_NEW_TASK alone, which is
                            // the exact flag value that widgetClick and onBackPressed test for on
                            // the started screen's own intent.
                            intent40.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent40);
                            break;
                        case "41":
                        case "42":
                        case "43":
                        case "44":
                            Intent intent41 = new Intent(MessageListActivity.this, MyTripListActivity.class);
                            intent41.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent41);
                            break;
                        case "45":
                        case "46":
                            Intent intent4 = new Intent(MessageListActivity.this, HistoryCarPoolActivity.class);
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent4);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any failure while parsing or launching, such as a position beyond the list,
                    // is only printed.
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void doBusiness(Context mContext) {
        // Without a stored USER_ID no request is sent and login is opened. Otherwise page
        // mIntPage, initially 1, is fetched.
        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            getDataFromNet();
        }
    }

    /**
     * Loads page mIntPage and replaces the list with it; used for the first load and for
     * pull-to-refresh. Unlike getMoreDataFromNet, it sets no load-more end or complete state.
     */
    private void getDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMessageList");
        // When ISBIG is "1", the first page is requested with PARENT_ID as Member_ID. Load-more
        // sends the same id, so all pages come from the same member.
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        } else {
            params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        }
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("CurrentIndex", "" + mIntPage);
        // The language is chosen from the locale's country alone: country CN gives "zh", and any
        // other country gives "en", so a TW locale sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // Must match the 50 that getMoreDataFromNet compares against to detect the last page.
        params.put("PageSize", "50");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    // The list is cleared before parsing, so a malformed reply leaves the list
                    // empty rather than stale. The refresh spinner is stopped in either case.
                    mListMessages.clear();
                    MessageBean tempBean = new Gson().fromJson(response, MessageBean.class);
                    // An empty reply, or one whose data is null, adds nothing, so the list shows
                    // empty.
                    if (tempBean != null && tempBean.getData() != null) {
                        mListMessages.addAll(tempBean.getData());
                    }
                    mAdapterMessages.setNewData(mListMessages);
                    mSrMessages.setRefreshing(false);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mSrMessages.setRefreshing(false);
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mSrMessages.setRefreshing(false);
            }
        }, this);
    }

    /**
     * Fetches page mIntPage, already raised by onLoadMoreRequested, and appends it to the list
     * rather than replacing it. Its parameters are built the same way as in getDataFromNet.
     */
    private void getMoreDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMessageList");
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        } else {
            params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        }
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("CurrentIndex", "" + mIntPage);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("PageSize", "50");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                mSrMessages.setRefreshing(false);
                // Paging ends when a reply brings fewer than a full page of 50; otherwise
                // further pages can still be loaded.
                try {
                    MessageBean tempBean = new Gson().fromJson(response, MessageBean.class);
                    if (tempBean != null && tempBean.getData() != null) {
                        mListMessages.addAll(tempBean.getData());
                    }
                    mAdapterMessages.setNewData(mListMessages);
                    // For example, a reply of 50 items marks loading complete, so another page may
                    // be requested. A reply of 12 items, or one with no data, ends paging.
                    if (tempBean == null || tempBean.getData() == null || tempBean.getData().size() < 50) {
                        mAdapterMessages.loadMoreEnd(false);
                    } else {
                        mAdapterMessages.loadMoreComplete();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // An unparsable reply ends paging instead of offering a retry as onError does.
                    mAdapterMessages.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                // On a load-more failure the page counter is stepped back and the load-more footer
                // shows the failure so it can be retried.
                mSrMessages.setRefreshing(false);
                mIntPage--;
                mAdapterMessages.loadMoreFail();
            }
        }, this);
    }

    @Override
    public void onRefresh() {
        Log.e("tag", "下拉刷新");
        // Refresh always restarts from page 1, and getDataFromNet then replaces the list.
        mIntPage = 1;
        getDataFromNet();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request; a failed request steps it back for the
        // next try.
        mIntPage++;
        getMoreDataFromNet();
    }


    /**
     * Leaves a 40-pixel gap below each message item and no other offset.
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 40);
        }
    }

    @Override
    public void onBackPressed() {
        // Same exact-flags test as the back image in widgetClick, so both back paths behave alike.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }
}
