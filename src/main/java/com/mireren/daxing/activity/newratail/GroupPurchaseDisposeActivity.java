/*
 * Lists a merchant's group-purchase orders split into four state tabs, with pull-to-refresh,
 * load-more paging, and buttons to enter or scan a coupon code. onCreate reads the state filter
 * and account id from the intent, binds the views, asks the shop endpoint (GetNums) for per-state
 * counts to label the tabs, and wires the listeners; initView must run first because the callbacks
 * dereference the view fields. The first order load starts in onResume, and tab changes, refresh
 * and scrolling to the bottom all go through getOrderDetail. getOrderDetail fills
 * groupPurchaseTypeList and installs the adapter for the current state. All four inner adapters
 * read that shared list, and their rows open order detail, remark editing, the dialer or a chat.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.GroupPurchaseDisposeBean;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.AddSpaceUtil;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.tencent.TIMConversationType;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back, enter-code and scan buttons itself; row taps are handled by
 * listeners set inside each adapter's onBindViewHolder.
 */
public class GroupPurchaseDisposeActivity extends Activity implements View.OnClickListener {
    private View mViewZtl;
    private AutoRelativeLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TabLayout mTlLayout;
    private AutoRelativeLayout mRlTuangouguanli;
    private ImageView mIvScanCode;
    private ImageView mIvEnterCode;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRvCouponList;
    private ImageView mImgDialog;
    private ImageView mImgSearch;
    private AutoRelativeLayout mRelativeScanCode;
    private AutoRelativeLayout mRelativaEnterCode;
    /**
     * Read from the "USER_ID" preference in onCreate and sent as Member_ID only by getNums; the
     * chat helpers declare a local variable with the same name that hides this field.
     */
    private String mUserId = "";
    private AutoRelativeLayout rlEmpty;
    /**
     * Rows requested per page; sent with every GetAccountOrderList request alongside CurrentIndex.
     */
    private int PageSize = 10;
    /**
     * One-based page number. A value of 1 means a successful response replaces the list, and
     * anything higher appends to it. Tab selection, pull-to-refresh and onResume reset it to 1;
     * only the scroll listener increments it.
     */
    private int CurrentIndex = 1;
    /**
     * Sent as KeyWord; in this class it is only ever assigned the empty string.
     */
    private String keyWord = "";
    /**
     * Order state filter sent to the server; it also decides which adapter renders the rows. Tabs
     * 0 to 3 set it to 10, 20, 40 and 110. It starts from the intent extra and is 10 when the
     * extra is absent.
     */
    private int orderNm_state_ID = 10;
    private View view;
    /**
     * Taken from the "Account_ID_Current" extra, 0 when absent; forwarded to every order request
     * and to every screen this activity opens.
     */
    private int account_id_current;
    private GroupPurchaseDisposeBean groupPurchaseDisposeBean;
    /**
     * Single backing list shared by all four adapters, so an adapter position is an index into it.
     * It is cleared only when a page-1 response succeeds with at least one row.
     */
    private List<GroupPurchaseDisposeBean.Data> groupPurchaseTypeList = new ArrayList<>();
    private String state = "10";
    /**
     * Holds the last isSlideToBottom result; it is only read right after being set in the scroll
     * listener.
     */
    private boolean slideToBottom;
    /**
     * Each successful non-empty response replaces the adapter for the current state with a new
     * instance, so these fields hold only the most recent adapter of each kind.
     */
    private RvGroupPurchasedealAdapter rvDealAdapter;
    private RvGroupPurchaseUnfundAdapter rvRefundAdapter;
    private RvGroupPurchaseUndealAdapter rvUndealAdater;
    private RvGroupPurchaseUnpayAdapter rvUnpayAdapter;
    /**
     * Sent as "version" with each order request; recomputed on every call to getOrderDetail.
     */
    private String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_group_purchase_dispose);
        try {
            // Both extras have defaults, so a launch without them still shows the first tab's
            // state (10) for account id 0.
            orderNm_state_ID = getIntent().getIntExtra("orderNm_state_ID", 10);
            account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty Member_ID is sent if no user id has been stored.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Order matters: initView fills the view fields that getNums' callbacks and initListener
        // use. No order request starts here, because onResume always follows onCreate and loads
        // page 1.
        initView();
        getNums();
        initListener();
    }

    /**
     * Fetches the per-state order counts and adds the four tabs. A tab's label includes its count
     * in parentheses when the count is positive. Tabs are added only from the callbacks, so the
     * TabLayout is empty until this request returns.
     */
    private void getNums() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetNums");
        params.put("int_type", "4");
        params.put("Member_ID", mUserId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // The country code decides the language: "CN" maps to "zh", and any other value maps to
        // "en". For example, a zh_TW locale yields "TW" and therefore "en".
        String language = config.locale.getCountry();
        params.put("lang", "" + (language.equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        NetModelImpl netModel = new NetModelImpl();
        String url;
        url = Constants.ShopMallHandlerURL;
        netModel.postNetValue(url, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetNums", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only errorCode "200" adds tabs in this branch; any other code leaves the tab
                    // row as it is.
                    if (object.getString("errorCode").equals("200")) {
                        // For example, UnPayed "3" gives the label 未付款(3), while "0", "" or a
                        // non-numeric value gives plain 未付款. The order of these four addTab calls
                        // fixes the positions 0 to 3 that onTabSelected maps to state IDs.
                        if (stringToNum(object.getString("UnPayed")) > 0) {
                            mTlLayout.addTab(mTlLayout.newTab().setText("未付款(" + object.getString("UnPayed") + ")"));
                        } else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("未付款"));
                        }
                        if (stringToNum(object.getString("Payed")) > 0) {
                            mTlLayout.addTab(mTlLayout.newTab().setText("待处理(" + object.getString("Payed") + ")"));
                        } else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("待处理"));
                        }
                        if (stringToNum(object.getString("Used")) > 0) {
                            mTlLayout.addTab(mTlLayout.newTab().setText("已完成(" + object.getString("Used") + ")"));
                        } else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("已完成"));
                        }
                        if (stringToNum(object.getString("Refunded")) > 0) {
                            mTlLayout.addTab(mTlLayout.newTab().setText("退款申请(" + object.getString("Refunded") + ")"));
                        } else {
                            mTlLayout.addTab(mTlLayout.newTab().setText("退款申请"));
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException comes from a malformed body in the JSONObject constructor or
                    // from getString when a count key is missing; either way the unnumbered labels
                    // from initTab are added instead.
                    initTab();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // A network failure still gives the screen its four filter tabs, just without
                // counts.
                initTab();


            }
        }, this);


    }

    /**
     * Parses a count string and yields 0 for unusable input. For example, "12" gives 12, "" gives
     * 0 without parsing, and "1.5" or "abc" give 0 because Integer.valueOf throws
     * NumberFormatException, which is caught. Callers pass JSONObject.getString results, which are
     * never null.
     */
    private int stringToNum(String fuWu) {
        int i = 0;
        try {
            if (!fuWu.equals("")) {
                i = Integer.valueOf(fuWu);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Wires the buttons, tab switching, pull-to-refresh and load-more; it must run after initView
     * has filled the view fields.
     */
    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mRelativaEnterCode.setOnClickListener(this);
        mRelativeScanCode.setOnClickListener(this);
        mTlLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab position to state: 0 gives 10, 1 gives 20, 2 gives 40 and 3 gives 110,
                // matching the order in which getNums and initTab add the tabs. Each branch
                // restarts at page 1 and hides the list until the response makes it visible again,
                // so rows from the previous state are not shown under the new tab.
                if (tab.getPosition() == 0) {
                    orderNm_state_ID = 10;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();

                } else if (tab.getPosition() == 1) {
                    orderNm_state_ID = 20;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                } else if (tab.getPosition() == 2) {
                    orderNm_state_ID = 40;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                } else if (tab.getPosition() == 3) {
                    orderNm_state_ID = 110;
                    CurrentIndex = 1;
                    keyWord = "";
                    mRvCouponList.setVisibility(View.GONE);
                    initData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1 without initData, so the SwipeRefreshLayout's own indicator is
                // the progress shown; both callbacks of getOrderDetail turn that indicator off.
                CurrentIndex=1;
                keyWord="";
                getOrderDetail();
            }
        });
        mRvCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll-state change, such as a drag starting or a fling settling,
                // rather than per pixel. A stop that finds the list at its end advances the page
                // and sends a request. For example, with 10 rows from page 1, flinging to the end
                // sets CurrentIndex to 2 and appends page 2's rows.
                slideToBottom = isSlideToBottom(mRvCouponList);
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CurrentIndex = CurrentIndex + 1;
                    getOrderDetail();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.rl_enter_code:
                // Opens manual coupon-code entry for the same account id.
                startActivity(new Intent(GroupPurchaseDisposeActivity.this, CouponCodeUseActivity.class).putExtra("Account_ID_Current", account_id_current)
                );
                break;
            case R.id.rl_scan_code:
                // Starts the zxing capture screen for a result. This is the only
                // startActivityForResult in this class, which is why onActivityResult does not
                // check the request code.
                Intent intent = new Intent(GroupPurchaseDisposeActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Shows the loading animation and then requests orders; used by tab selection and onResume,
     * but not by pull-to-refresh or load-more.
     */
    private void initData() {
        showImageView();
        getOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("orderNm_state_ID", orderNm_state_ID + "");
        // Runs after onCreate and on every return from the detail, remark, chat, dialer,
        // code-entry or scan screens, so changes made there appear. It keeps the current state
        // filter but restarts at page 1 and hides the list until the response arrives.
        CurrentIndex = 1;
        keyWord = "";
        mRvCouponList.setVisibility(View.GONE);
        initData();

    }

    /**
     * Posts GetAccountOrderList for the current state, page and account, then updates the shared
     * list, the adapter, the empty view and the loading indicators from the response.
     */
    private void getOrderDetail() {
        // This view is shown for the duration of the request and hidden again in both callbacks.
        view.setVisibility(View.VISIBLE);
        PackageManager pm = getPackageManager();
        // The default is kept when the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountOrderList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // For example, the second page of the 待处理 tab sends CurrentIndex "2", PageSize "10" and
        // OrderNm_state_ID "20".
        params.put("CurrentIndex", CurrentIndex + "");
        params.put("PageSize", PageSize + "");
        params.put("OrderNm_state_ID", orderNm_state_ID + "");
        params.put("KeyWord", keyWord);
        params.put("Account_ID_Current", account_id_current + "");
        Log.e("Account_ID_Current", account_id_current + " " + CurrentIndex + " ");
        params.put("version", versionName);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        String language = config.locale.getCountry();
        params.put("lang", "" + (language.equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The spinner, refresh indicator and request overlay are cleared before parsing,
                // so they are removed even if the body fails to parse.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                view.setVisibility(View.GONE);
                Log.e("GroupPurchaseDispose", response);
                try {
                    // Gson returns null for an empty body, which the null checks below send to the
                    // final branch. Malformed JSON throws JsonSyntaxException, which is caught and
                    // logged, leaving the list and empty view as they were.
                    groupPurchaseDisposeBean = new Gson().fromJson(response, GroupPurchaseDisposeBean.class);
                    if (groupPurchaseDisposeBean != null && groupPurchaseDisposeBean.getErrorCode().equals("200")) {
                        if (groupPurchaseDisposeBean.getData().size() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                            mRvCouponList.setVisibility(View.VISIBLE);
                            // Page 1 replaces the rows, and later pages append. For example, page
                            // 1 returning 10 rows gives a list of 10, and page 2 returning 4 more
                            // gives 14.
                            if (CurrentIndex == 1) {
                                groupPurchaseTypeList.clear();
                            }
                            groupPurchaseTypeList.addAll(groupPurchaseDisposeBean.getData());
                            // The adapter is chosen by the state in effect when the response
                            // arrives. Any value other than 40, 10 or 20, such as 110 from the
                            // refund tab, gets the refund adapter. A new adapter is set each time,
                            // so the whole shared list is bound again.
                            if (orderNm_state_ID == 40) {
                                rvDealAdapter = new RvGroupPurchasedealAdapter();
                                mRvCouponList.setAdapter(rvDealAdapter);
                                mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                            } else if (orderNm_state_ID == 10) {
                                rvUnpayAdapter = new RvGroupPurchaseUnpayAdapter();
                                mRvCouponList.setAdapter(rvUnpayAdapter);
                                mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                            } else if (orderNm_state_ID == 20) {
                                rvUndealAdater = new RvGroupPurchaseUndealAdapter();
                                mRvCouponList.setAdapter(rvUndealAdater);
                                mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));
                            } else {
                                rvRefundAdapter = new RvGroupPurchaseUnfundAdapter();
                                mRvCouponList.setAdapter(rvRefundAdapter);
                                mRvCouponList.setLayoutManager(new LinearLayoutManager(GroupPurchaseDisposeActivity.this));

                            }
                        } else {
                            // A 200 response with no rows leaves the shared list, the list
                            // visibility and the empty view unchanged.
                            hintImageView();
                        }

                    } else if (groupPurchaseDisposeBean != null && groupPurchaseDisposeBean.getErrorCode().equals("404")) {
                        // A 404 on a later page means there are no more rows: existing rows stay,
                        // the page number steps back, the empty view is hidden and the 无更多数据
                        // toast appears. A 404 on page 1 shows the empty view instead.
                        if (CurrentIndex != 1) {
                            CurrentIndex--;
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(GroupPurchaseDisposeActivity.this, "无更多数据");
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A null bean or any other error code shows the empty view without
                        // changing the list's visibility.
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // A network failure does the same cleanup as success and shows the empty view on
                // any page; rows already in the shared list stay in place and a later page steps
                // back.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                rlEmpty.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                Log.e("TAGresponse  dispose", err);

            }
        }, this);

    }

    /**
     * Opens the dialer prefilled with the order's mobile number. ACTION_DIAL only fills in the
     * number and needs no call permission. An empty number shows a toast instead; the intent is
     * built first but started only in the else branch.
     */
    private void toCallPhone(int position) {

        String phone = groupPurchaseTypeList.get(position).getMobile();

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (phone == null || phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(GroupPurchaseDisposeActivity.this, "获取用户手机号失败");

        } else {
            startActivity(intent);
        }
    }

    /**
     * 跳转到与该订单用户的聊天页面
     *
     * @param position
     */
    private void toAudioCall(int position) {
        String mUserId;

        if ("0".equals("1")) {
            mUserId = groupPurchaseTypeList.get(position).getMember_ID_Parent();
        } else {
            mUserId = groupPurchaseTypeList.get(position).getMember_ID();
        }
        // The chat peer is the order's member id with an "m_" prefix, opened as a one-to-one (C2C)
        // conversation.
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }

    /**
     * 跳转到与该订单用户的聊天页面
     *
     * @param position
     */
    private void toSendMessage(int position) {
        String mUserId;
        if ("0".equals("1")) {
            mUserId = groupPurchaseTypeList.get(position).getMember_ID_Parent();
        } else {
            mUserId = groupPurchaseTypeList.get(position).getMember_ID();
        }
        // Uses the same target and conversation type as toAudioCall, so the voice icon and the
        // message icon open the same chat screen.
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }

    /**
     * Looks up every view field in activity_group_purchase_dispose. It must run before any
     * listener or request touches those fields.
     */
    private void initView() {

        mViewZtl = findViewById(R.id.view_ztl);
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mTlLayout = (TabLayout) findViewById(R.id.tl_layout);
        mRlTuangouguanli = (AutoRelativeLayout) findViewById(R.id.rl_tuangouguanli);
        mIvScanCode = (ImageView) findViewById(R.id.iv_scan_code);
        mIvEnterCode = (ImageView) findViewById(R.id.iv_enter_code);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        mImgSearch = (ImageView) findViewById(R.id.iv_search);
        mRelativeScanCode = (AutoRelativeLayout) findViewById(R.id.rl_scan_code);
        mRelativaEnterCode = (AutoRelativeLayout) findViewById(R.id.rl_enter_code);
        rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        // This is the overlay that getOrderDetail shows while a request is in flight.
        view = findViewById(R.id.view);
    }

    /**
     * Fallback tabs without counts, added in the same order as in getNums so that onTabSelected's
     * position-to-state mapping still holds.
     */
    private void initTab() {
        mTlLayout.addTab(mTlLayout.newTab().setText("未付款"));
        mTlLayout.addTab(mTlLayout.newTab().setText("待处理"));
        mTlLayout.addTab(mTlLayout.newTab().setText("已完成"));
        mTlLayout.addTab(mTlLayout.newTab().setText("退款申请"));
    }

    /**
     * 判断recyclerview是否已滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Compares the visible height plus the scrolled offset with the total content height. For
        // example, with a range of 2000, an extent of 800 and an offset of 1200, 800 + 1200 >=
        // 2000 is true. A list shorter than its view (range 800, extent 800, offset 0) also counts
        // as at the bottom. A null view returns false.
        return recyclerView != null && recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Reloads R.anim.tip on every call and starts it on mImgDialog; the LinearInterpolator keeps
     * the animation's rate constant from start to end.
     */
    public void showImageView() {
        mImgDialog.setVisibility(View.VISIBLE);
        // 加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        // 使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    /**
     * clearAnimation is called before hiding so the running animation stops rather than continuing
     * on an invisible view. It is called at the start of both order callbacks and again for an
     * empty page.
     */
    public void hintImageView() {
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null "result_string" extra moves on to CapturResultActivity,
        // passing the scanned text and the account id; a cancelled scan leaves this screen as it
        // is.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result_string");
                if (result != null) {
                    Intent intent = new Intent(this, CapturResultActivity.class);
                    intent.putExtra("result", result);
                    intent.putExtra("Account_ID_Current", account_id_current);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Renders rows when the state is anything other than 10, 20 or 40, which means the refund tab
     * (110). It binds the common order fields plus a state label, and has no phone or chat
     * buttons.
     */
    class RvGroupPurchaseUnfundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_unfund, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText(groupPurchaseTypeList.get(position).getNum());
            // State 110 shows 申请退款中 and 120 shows 已退款; any other state leaves the label's text
            // untouched.
            if (groupPurchaseTypeList.get(position).getOrderNm_state_ID().equals("110")) {
                viewHolder.mTvState.setText("申请退款中");
            } else if (groupPurchaseTypeList.get(position).getOrderNm_state_ID().equals("120")) {
                viewHolder.mTvState.setText("已退款");

            }
            // The order id is passed through AddSpaceUtil.addSpeaceByCredit before display.
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            // Glide is bound to the application context, so image loads are not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext()).load(groupPurchaseTypeList.get(position).get商品主图()).into(viewHolder.mIvOrderImage);
            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());
            // The position captured here is the one at bind time; a tap opens the order detail for
            // that row's ID with the current account id.
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                    it.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    it.putExtra("Account_ID_Current", account_id_current);
                    startActivity(it);
                }
            });
            // Tapping the remark opens the remark editor with the current text. When the user
            // comes back, onResume reloads page 1, so the edited remark shows up.
            viewHolder.mTvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itRemark = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                    itRemark.putExtra("Account_ID_Current", account_id_current);
                    itRemark.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    itRemark.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                    startActivity(itRemark);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's current size, so appending to it changes the count without
            // any call on this adapter.
            return groupPurchaseTypeList.size();
        }

        /**
         * Caches the row's child views once per inflated row, so binding does no lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvPic;
            private TextView mTvName;
            private TextView mTvDate;
            private TextView mTvState;
            private TextView mTvOrderNum;
            private AutoRelativeLayout mRelativeLayout;
            private ImageView mIvOrderImage;
            private TextView mTvOrderName;
            private TextView mTvPlantName;
            private TextView mTv;
            private TextView mTvOrderCount;
            private TextView mTvDisbursementsMoney;
            private TextView mTvRemark;
            private AutoRelativeLayout rlRefund;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies autolayout scaling to the freshly inflated row before its children are
                // looked up.
                AutoUtils.auto(itemView);
                mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvState = (TextView) itemView.findViewById(R.id.tv_state);
                mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = (ImageView) itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                mTv = (TextView) itemView.findViewById(R.id.tv);
                mTvOrderCount = (TextView) itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                rlRefund = (AutoRelativeLayout) itemView.findViewById(R.id.rl_refund);
            }
        }
    }

    /**
     * Renders rows for state 10 (the first tab). It binds the common order fields and adds phone,
     * voice and message icons that act on the row's order.
     */
    class RvGroupPurchaseUnpayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_un_pay, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            Glide.with(getApplicationContext()).load(groupPurchaseTypeList.get(position).get商品主图()).into(viewHolder.mIvOrderImage);
            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                    it.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    it.putExtra("Account_ID_Current", account_id_current);
                    startActivity(it);
                }
            });
            viewHolder.mTvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itRemark = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                    itRemark.putExtra("Account_ID_Current", account_id_current);
                    itRemark.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    itRemark.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                    startActivity(itRemark);
                }
            });
            // Dials the mobile number of this row's order; the listener is an OnMultiClickListener
            // rather than a plain View.OnClickListener.
            viewHolder.mIvMobile.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toCallPhone(position);
                }
            });
            // Opens the one-to-one chat with this row's member.
            viewHolder.mIvVoice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toAudioCall(position);
                }
            });
            // Opens the same chat as the voice icon.
            viewHolder.mIvMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toSendMessage(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout mRlUnPay;
            private ImageView mIvPic;
            private TextView mTvName;
            private TextView mTvDate;
            private TextView mTvOrderNum;
            private AutoRelativeLayout mRelativeLayout;
            private ImageView mIvOrderImage;
            private TextView mTvOrderName;
            private TextView mTvPlantName;
            private TextView mTv;
            private TextView mTvOrderCount;
            private TextView mTvDisbursementsMoney;
            private TextView mTvRemark;
            private ImageView mIvMobile;
            private ImageView mIvVoice;
            private ImageView mIvMsg;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mRlUnPay = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_pay);
                mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = (ImageView) itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                mTv = (TextView) itemView.findViewById(R.id.tv);
                mTvOrderCount = (TextView) itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                mIvMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                mIvVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
            }
        }
    }

    /**
     * Renders rows for state 40 (the 已完成 tab). Its bindings and icon actions are the same as the
     * unpaid adapter, on the recycle_item_order_deal layout.
     */
    class RvGroupPurchasedealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_deal, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            Glide.with(getApplicationContext()).load(groupPurchaseTypeList.get(position).get商品主图()).into(viewHolder.mIvOrderImage);
            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                    it.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    it.putExtra("Account_ID_Current", account_id_current);

                    startActivity(it);
                }
            });
            viewHolder.mTvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itRemark = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                    itRemark.putExtra("Account_ID_Current", account_id_current);
                    itRemark.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    itRemark.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                    startActivity(itRemark);
                }
            });
            viewHolder.mIvMobile.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toCallPhone(position);
                }
            });
            viewHolder.mIvVoice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toAudioCall(position);
                }
            });
            viewHolder.mIvMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toSendMessage(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        /**
         * Looks up a state label and rl_un_deal in addition to the unpaid row's views, but
         * onBindViewHolder sets neither of them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvPic;
            private TextView mTvName;
            private TextView mTvDate;
            private TextView mTvState;
            private TextView mTvOrderNum;
            private AutoRelativeLayout mRelativeLayout;
            private ImageView mIvOrderImage;
            private TextView mTvOrderName;
            private TextView mTvPlantName;
            private TextView mTv;
            private TextView mTvOrderCount;
            private TextView mTvDisbursementsMoney;
            private TextView mTvRemark;
            private ImageView mIvMobile;
            private ImageView mIvVoice;
            private ImageView mIvMsg;
            private AutoRelativeLayout mRlUnDeal;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvState = (TextView) itemView.findViewById(R.id.tv_state);
                mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = (ImageView) itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                mTv = (TextView) itemView.findViewById(R.id.tv);
                mTvOrderCount = (TextView) itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                mIvMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                mIvVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
                mRlUnDeal = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_deal);
            }
        }
    }

    /**
     * Renders rows for state 20 (the 待处理 tab). Its bindings and icon actions are the same as the
     * other order adapters, on the recycle_item_order_un_deal layout.
     */
    class RvGroupPurchaseUndealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseDisposeActivity.this).inflate(R.layout.recycle_item_order_un_deal, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvName.setText(groupPurchaseTypeList.get(position).getRealName());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            viewHolder.mTvOrderCount.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(groupPurchaseTypeList.get(position).getOrderID()));
            viewHolder.mTvDate.setText(groupPurchaseTypeList.get(position).getPubDate());
            viewHolder.mTvOrderName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            Glide.with(getApplicationContext()).load(groupPurchaseTypeList.get(position).get商品主图()).into(viewHolder.mIvOrderImage);
            viewHolder.mTvRemark.setText(groupPurchaseTypeList.get(position).get订单_店铺_备注());
            viewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(GroupPurchaseDisposeActivity.this, GroupPurchaseOrderDetailActivity.class);
                    it.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    it.putExtra("Account_ID_Current", account_id_current);

                    startActivity(it);
                }
            });
            viewHolder.mTvRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent itRemark = new Intent(GroupPurchaseDisposeActivity.this, ModifyOrderRemarkActivity.class);
                    itRemark.putExtra("Account_ID_Current", account_id_current);
                    itRemark.putExtra("ID", groupPurchaseTypeList.get(position).getID());
                    itRemark.putExtra("remark", groupPurchaseTypeList.get(position).get订单_店铺_备注());
                    startActivity(itRemark);
                }
            });
            viewHolder.mIvMobile.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toCallPhone(position);
                }
            });
            viewHolder.mIvVoice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toAudioCall(position);
                }
            });
            viewHolder.mIvMsg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    toSendMessage(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Like the other adapters, it counts the shared list live, so all four adapters always
            // report the same size.
            return groupPurchaseTypeList.size();
        }

        /**
         * Caches the views of an un_deal row; the container field is filled from R.id.rl_un_deal.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout mRlUnPay;
            private ImageView mIvPic;
            private TextView mTvName;
            private TextView mTvDate;
            private TextView mTvState;
            private TextView mTvOrderNum;
            private AutoRelativeLayout mRelativeLayout;
            private ImageView mIvOrderImage;
            private TextView mTvOrderName;
            private TextView mTvPlantName;
            private TextView mTv;
            private TextView mTvOrderCount;
            private TextView mTvDisbursementsMoney;
            private TextView mTvRemark;
            private ImageView mIvMobile;
            private ImageView mIvVoice;
            private ImageView mIvMsg;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mRlUnPay = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_deal);
                mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
                mTvState = (TextView) itemView.findViewById(R.id.tv_state);
                mTvOrderNum = (TextView) itemView.findViewById(R.id.tv_order_num);
                mRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relativeLayout);
                mIvOrderImage = (ImageView) itemView.findViewById(R.id.iv_order_image);
                mTvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
                mTv = (TextView) itemView.findViewById(R.id.tv);
                mTvOrderCount = (TextView) itemView.findViewById(R.id.tv_order_count);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                mIvMobile = (ImageView) itemView.findViewById(R.id.iv_mobile);
                mIvVoice = (ImageView) itemView.findViewById(R.id.iv_voice);
                mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
            }
        }
    }
}
