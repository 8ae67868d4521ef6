/*
 * Shows the members who follow the signed-in member (OP "Fans") as a paged, searchable list that
 * also works as a share-target picker, like MyFollowActivity beside it. The "id", "content_title"
 * and "type" extras switch row taps into share mode: the shared item is sent as a chat message to
 * the tapped fan and that chat opens. Without them a tap opens the fan's profile. A push of type
 * "22" may carry "Account_ID" and "user_Group_ID" to list the fans of that account's member.
 */
package com.mireren.daxing.activity.brvah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.adapter.MyFansAdapter;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.utils.KeyBoardUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.v2.callback.MyListCallBack;
import com.mireren.daxing.v2.moudel.MyListInfo;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging state (page, isErr) is shared by initData, which loads page one, and addData, which
 * appends later pages; the adapter calls onLoadMoreRequested when the list reaches its end and the
 * swipe layout calls onRefresh.
 */
public class MyFansActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Used both as the requested page size and as the end test: a reply with fewer than 20 rows
     * means there is no next page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based page number of the last page asked for: a refresh resets it to 1, load-more raises
     * it before asking, and a failed page lowers it back.
     */
    private int page = 1;
    /**
     * Load-more requests a page only while this is true; a failed request sets it to false.
     */
    private boolean isErr = true;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyFansAdapter myFansAdapter;
    private ImageView ivBackMyFans;
    private TextView tv_nomodata;
    private TextView tvTitle;
    private EditText mEtQuery;
    private View mImgClear;
    /**
     * Rows shown by the adapter; initData clears or extends this list and hands it back through
     * setNewData.
     */
    private List<MyListInfo.DataBean> beanList = new ArrayList<>();

    /**
     * These three are set once in onCreate and sent with every page request.
     */
    private String mAccount_ID;
    private String mUser_Group_ID;
    private String mUserId;

    /**
     * A non-empty id switches row taps into share mode; type "0" shares contentTitle, any other
     * type sends a card.
     */
    private String id = "";
    private String contentTitle = "";
    private String type = "";
    /**
     * Filled later by getUserName's reply; until it arrives a card share is sent with an empty
     * name.
     */
    private String shareName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(MyFansActivity.this);
        setContentView(R.layout.activity_my_fans_brvah);
        // Opened from a push of another account: that account's group-scoped member id is used.
        if (getIntent().getStringExtra("Account_ID") != null && !getIntent().getStringExtra("Account_ID").equals("")) {
            mAccount_ID = getIntent().getStringExtra("Account_ID");
            mUser_Group_ID = getIntent().getStringExtra("user_Group_ID");
            // The stored id is read under "USER_ID" plus the group id, for example group "5" reads
            // the key "USER_ID5".
            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID" + mUser_Group_ID, "");
        } else {
            mAccount_ID = Constants.ACCOUNT_ID;
            mUser_Group_ID = Constants.GROUPID;
            mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }
        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        ivBackMyFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it is not left open over the previous
                // screen.
                KeyBoardUtils.hideSoftInput(MyFansActivity.this, ivBackMyFans);
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tv_nomodata = (TextView) findViewById(R.id.tv_nomodata);
        tvTitle.setText(getResources().getString(R.string.my_fans_title));
        findViewById(R.id.include_search).setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0X2f, 0Xdf, 0Xbd));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myFansAdapter = new MyFansAdapter(beanList, this);
        myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
        myFansAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(myFansAdapter);
        myFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getStringExtra may return null, so both null and "" mean browse mode.
                if (id != null && !id.equals("")) {
                    EMMessage message;
                    if (type.equals("0")) {
                        // The text is the localized sharing prefix, a newline and the shared
                        // title, addressed to the tapped fan's member id, which serves as the chat
                        // user id.
                        message = EMMessage.createTxtSendMessage(getResources().getString(R.string.from_sharing) + "\n" + contentTitle, beanList.get(position).getMember_ID());
                    } else {
                        message = EMMessage.createTxtSendMessage(getResources().getString(R.string.from_sharing) + "\n" + getResources().getString(R.string.character_card) + shareName, beanList.get(position).getMember_ID());
                    }
                    // The sender's avatar and name from preferences and the shared id and type
                    // travel as message attributes beside the text.
                    message.setAttribute("headimgurl", SPUtils.getPrefString(MyFansActivity.this, "headimgurl", ""));
                    message.setAttribute("UserName", SPUtils.getPrefString(MyFansActivity.this, "username", ""));
                    message.setAttribute("id", id);
                    message.setAttribute("type", type);
                    EMClient.getInstance().chatManager().sendMessage(message);
                    Intent intent = new Intent(MyFansActivity.this, ChatActivity.class);
                    intent.putExtra("userId", beanList.get(position).getMember_ID());
                    intent.putExtra("memberId", beanList.get(position).getMember_ID());
                    // The chat with that fan opens and this picker finishes, so Back does not
                    // return to it.
                    startActivity(intent);
                    finish();
                } else {
                    // Hides the TextView kept as the row's tag, only when the row view and its tag
                    // are found, before opening that fan's profile.
                    LinearLayout liear = (LinearLayout) adapter.getViewByPosition(recyclerView, position, R.id.linear_list);
                    if (liear != null && liear.getTag() != null) {
                        ((TextView) liear.getTag()).setVisibility(View.INVISIBLE);
                    }
                    Intent i = new Intent();
                    i.setClass(MyFansActivity.this, PersonalDetailsActivity.class);
                    i.putExtra("memberid", beanList.get(position).getMember_ID());
                    // Account and group ids are turned into strings with + "" before they go into
                    // the extras.
                    i.putExtra("AccountID", beanList.get(position).getAccount_ID() + "");
                    i.putExtra("UserGroupId", beanList.get(position).getUser_Group_ID() + "");
                    startActivity(i);
                }
            }
        });

        mEtQuery = (EditText) findViewById(R.id.query);
        mImgClear = findViewById(R.id.search_clear);
        mEtQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key reloads page one with the
                // current keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    initData(true);
                    return true;
                }
                return false;
            }
        });
        mEtQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the clear button; the search runs on submit. When the text
                // becomes empty, by deleting or through the clear button, the full list is
                // reloaded.
                if (mEtQuery.getText().toString().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                    initData(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mImgClear.setOnClickListener(this);

        // Read after the listeners are set; without these extras id stays null and taps open
        // profiles.
        id = getIntent().getStringExtra("id");
        contentTitle = getIntent().getStringExtra("content_title");
        type = getIntent().getStringExtra("type");
        // type is defaulted to "" so the equals calls below and in the click handler cannot throw;
        // contentTitle is not defaulted.
        if (type == null) {
            type = "";
        }
        // A card share needs the shared member's nickname, which is fetched now so it is ready
        // before a fan is tapped.
        if (type.equals("1") && id != null) {
            getUserName(id);
        }
        // First load appends to the empty list; page is still 1 here.
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so it cannot run beside the refresh; initData's reply switches
        // it back on.
        myFansAdapter.setEnableLoadMore(false);
        initData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is turned off while the load-more branch is chosen and back on right
        // after.
        swipeRefreshLayout.setEnabled(false);
        // Fewer than 20 rows in total means the first page was already short, so load-more ends at
        // once; true hides the footer instead of showing the end view.
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
        } else {
            // After initData fails, isErr is false, so the fail footer is shown instead of a
            // request; only a successful initData sets it back to true.
            if (isErr) {
                page++;
                addData(page);
            } else {
                myFansAdapter.loadMoreFail();
            }
        }
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Member_ID_Parent is sent only when ISBIG is "1". KeyWord is read at call time, so later
     * pages use whatever search text is in the box then.
     */
    private Map<String, String> pageParams(int index) {
        Map<String, String> params = new HashMap<String, String>();
        if (Constants.ISBIG.equals("1")) {
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(this.getApplicationContext(), "PARENT_ID", ""));
        }
        params.put("OP", "Fans");
        params.put("Account_ID", mAccount_ID);
        params.put("user_Group_ID", mUser_Group_ID);
        params.put("Member_ID", mUserId);
        params.put("KeyWord", mEtQuery.getText().toString());
        params.put("CurrentIndex", index + "");
        params.put("PageSize", PAGE_SIZE + "");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        return params;
    }

    /**
     * Loads page one; with isRefresh the rows already shown are replaced.
     */
    private void initData(final boolean isRefresh) {
        // Without isRefresh, page keeps its current value; from onCreate that is 1.
        if (isRefresh) {
            page = 1;
        }
        OkHttpUtils.post().params(pageParams(page)).url(Constants.URL).build().execute(new MyListCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // The rows already shown stay, the empty label is shown, and isErr=false makes
                // later load-more show the fail footer.
                isErr = false;
                swipeRefreshLayout.setRefreshing(false);
                tv_nomodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(MyListInfo response) {
                swipeRefreshLayout.setRefreshing(false);
                // Switches load-more back on after onRefresh turned it off.
                myFansAdapter.setEnableLoadMore(true);
                // A reply counts only when it is non-null, has code "200" and carries a data list;
                // anything else goes to the else branch.
                if (response != null && "200".equals(response.getErrorCode()) && response.getData() != null) {
                    isErr = true;
                    if (isRefresh) {
                        // A refresh replaces the rows; the first load appends to the empty list.
                        beanList.clear();
                    }
                    beanList.addAll(response.getData());
                    myFansAdapter.setNewData(beanList);
                    tv_nomodata.setVisibility(beanList.isEmpty() ? View.VISIBLE : View.GONE);
                    // For example, 7 fans gives 7 < 20, so the footer shows that there are no
                    // more.
                    if (beanList.size() < PAGE_SIZE) {
                        myFansAdapter.loadMoreEnd(false);
                    }
                } else {
                    // Any failed or non-"200" reply empties the list and ends paging.
                    beanList.clear();
                    myFansAdapter.setNewData(beanList);
                    myFansAdapter.loadMoreEnd(false);
                    tv_nomodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addData(int index) {
        OkHttpUtils.post().params(pageParams(index)).url(Constants.URL).build().execute(new MyListCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // Rolls page back so the next load-more asks for the same page again: page 2
                // becomes 3 for the request, and a failure sets it back to 2.
                page--;
                myFansAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(MyListInfo response) {
                if (response != null && "200".equals(response.getErrorCode()) && response.getData() != null) {
                    myFansAdapter.addData(response.getData());
                    // A full page of 20 marks loading complete so the next scroll asks again; a
                    // shorter page ends paging.
                    if (response.getData().size() < PAGE_SIZE) {
                        myFansAdapter.loadMoreEnd(false);
                    } else {
                        myFansAdapter.loadMoreComplete();
                    }
                } else {
                    // A non-"200" reply ends paging and keeps the rows already loaded.
                    myFansAdapter.loadMoreEnd(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                // Setting the text to "" triggers the text watcher, which hides this button and
                // reloads the full list.
                mEtQuery.setText("");
                break;
        }
    }

    /**
     * Reads the shared member's nickname for a card share ("type" "1").
     */
    private void getUserName(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        // This request uses the lowercase "op" key and the Constants.USER endpoint, and always the
        // app's own account and group constants rather than mAccount_ID.
        params.put("op", "Get_Member_Info");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", userId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // The body is returned as a raw string and parsed with Gson in onResponse.
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                try {
                    PersonalInfoBean bean = new Gson().fromJson((String) response, PersonalInfoBean.class);
                    // Takes the nickname of the first member in data; a missing or empty list
                    // throws and is caught below, leaving shareName as it was.
                    shareName = bean.getData().get(0).getNickName();
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
