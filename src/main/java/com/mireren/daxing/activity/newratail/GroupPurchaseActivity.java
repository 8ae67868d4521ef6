/*
 * Shows the signed-in member's group purchase orders in four tabs, loads them page by page from
 * the server, and lets unpaid orders be paid through Alipay. Choosing a tab, pulling to refresh
 * and scrolling to the bottom all end in getGoodsType. That method posts the current tab's state
 * code, page number and member details, and on success fills the shared groupPurchaseTypeList and
 * puts the tab's adapter on the single RecyclerView. All four adapters read that one list, so what
 * they show depends on orderNm_state_ID and currentIndex, which the listeners set just before each
 * request. Paying goes from the pay button to GetAliPayOrderInfo, which fetches an order string,
 * and then to toAlipay, which runs the payment on a worker thread and passes the result to
 * mHandler. A successful payment switches to the unused tab, which reloads it.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.GroupPurchaseBean;
import com.mireren.daxing.moudel.GroupPurchaseType;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.AutoRadioGroup;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener for the title bar views registered in initView; row taps are
 * handled by listeners set inside the nested adapters.
 */
public class GroupPurchaseActivity extends Activity implements View.OnClickListener {
    /**
     * Id of the checked tab, recorded by the radio group listener before it switches on it.
     */
    private int radioButtonId;
    private AutoRadioGroup mRadioGroup;
    private RadioButton mRbUnPay;
    private RadioButton mRbUnUse;
    private RadioButton mRbUnComment;
    private RadioButton mRbRefund;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RecyclerView mRvGroupBuying;
    private RvGroupPurchaseUnPayAdapter rvGroupPurchaseAdapter;
    private RvGroupPurchaseUnUseAdapter rvGroupPurchaseUnUseAdapter;
    private RvGroupPurchaseUnCommentAdapter rvGroupPurchaseUnCommentAdapter;
    private RvGroupPurchaseRefundAdapter rvGroupPurchaseRefundAdapter;
    private ImageView img_dialog;
    private String mUserId = "";
    /**
     * Number of rows asked for in each request; sent as PageSize.
     */
    private int pagerSize = 10;
    /**
     * One-based page number sent as CurrentIndex. It is reset to 1 on a tab change or refresh and
     * raised by one each time the list is scrolled to the bottom.
     */
    private int currentIndex = 1;
    /**
     * State code sent as OrderNm_state_ID: 10 for the unpaid tab, 20 for unused, 40 for
     * uncommented and 110 for refund, as the tab listener sets them. It also picks the adapter in
     * getGoodsType and the first checked tab in initView.
     */
    private int orderNm_state_ID = 10;
    /**
     * Sent as KeyWord; every path in this class resets it to an empty string before fetching.
     */
    private String keyWord = "";
    private GroupPurchaseBean groupPurchaseBean;
    private List<GroupPurchaseType> groupPurchaseType;
    /**
     * Filled by getGoodsType from the package info and reused by GetAliPayOrderInfo, which relies
     * on a list request having run first, as initData ensures.
     */
    private String versionName;
    /**
     * Local copy of the shared preference with the same key, refreshed in onResume.
     */
    private String checkid = "1";
    private AutoRelativeLayout mRelativeTitleTrans;
    private View mViewZtl;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private TextView mTvDelete;
    /**
     * Rows of every page loaded so far for the current tab. It is cleared when page 1 arrives and
     * is read by all four adapters.
     */
    private List<GroupPurchaseType> groupPurchaseTypeList = new ArrayList<GroupPurchaseType>();
    private String id;
    private ApplyTypeBean applyTypeBean;
    private String account_id_current;
    /**
     * Value of msg.what that marks a payment result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread,
     * where the payment thread's result may change views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The payment result arrives as a String in msg.obj and is handed to
                    // PayResult, whose getResultStatus decides which branch runs.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Checking the unused tab fires the tab listener, which reloads the list
                        // with state 20 so the paid order shows there.
                        mRadioGroup.check(R.id.rb_un_use);
                    } else {
                        // A status of 6001 ends without a toast; every other status that is not
                        // 9000 shows the failure message.
                        if (!TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(GroupPurchaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent before the layout is inflated.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.group_buying);
        // Member id from preferences, or an empty string when none is stored; it is sent as
        // Member_ID on every list request.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        try {
            // Must be read before initView, which checks the tab matching this code; without the
            // extra, the unpaid tab (10) is used.
            orderNm_state_ID = getIntent().getIntExtra("orderNm_state_ID", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView runs before initListener, so the tab it checks does not reach the listener;
        // initData then makes the single first load.
        initView();
        initData();
        initListener();
    }


    /**
     * Wires the three triggers, which all reload through getGoodsType after adjusting the paging
     * fields it reads.
     */
    private void initListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                radioButtonId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(radioButtonId);
                // Every tab sets its state code, restarts at page 1 with an empty keyword, hides
                // the old list and starts the spinner. The list becomes visible again only when a
                // non-empty page arrives.
                switch (radioButtonId) {
                    case R.id.rb_un_pay:
                        orderNm_state_ID = 10;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    case R.id.rb_un_use:
                        orderNm_state_ID = 20;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    case R.id.rb_un_comment:
                        orderNm_state_ID = 40;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                    case R.id.rb_refund:
                        orderNm_state_ID = 110;
                        currentIndex = 1;
                        keyWord = "";
                        mRvGroupBuying.setVisibility(View.GONE);
                        showImageView();
                        getGoodsType();
                        break;
                }
            }
        });
        mSwipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the current tab without changing its state code; the
                // callbacks in getGoodsType stop the refresh indicator.
                currentIndex = 1;
                keyWord = "";
                getGoodsType();
            }
        });

        mRvGroupBuying.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when scrolling comes to rest, so the next page is requested once when a
                // drag or fling ends at the bottom.
                boolean slideToBottom = isSlideToBottom(mRvGroupBuying);
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The page number advances before the request. Only the arrival of page 1
                    // clears the list, so this page is appended to the rows already shown.
                    currentIndex = currentIndex + 1;
                    getGoodsType();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * Returns true when the visible extent plus the scrolled offset reaches the total content
     * height. Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so true; offset
     * 1100 gives 1900, so false. Content shorter than the view has extent equal to range at offset
     * 0, so it counts as being at the bottom. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Starts the spinner and fetches the first page for the state chosen in onCreate.
     */
    private void initData() {
        showImageView();
        getGoodsType();
    }

    /**
     * Posts one page request for the current tab and, on success, merges the page into
     * groupPurchaseTypeList and installs the tab's adapter. Callers must set orderNm_state_ID,
     * currentIndex and keyWord first, because the parameters are read from those fields when this
     * runs.
     */
    private void getGoodsType() {
        PackageManager pm = this.getPackageManager();
        // Stays 1.0 if the package lookup throws.
        versionName = "1.0";
        try {
            PackageInfo p = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = p.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map params = new HashMap();
        params.put("Member_ID", mUserId);

        // The parent member id is sent only when Constants.ISBIG equals "1".
        if (Constants.ISBIG.equals("1")) {

            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        }

        params.put("OrderNm_state_ID", "" + orderNm_state_ID);
        params.put("PageSize", "" + pagerSize);
        params.put("CurrentIndex", "" + currentIndex);
        params.put("KeyWord", keyWord);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        // Only the locale's country is tested. A country of CN sends zh, and any other country
        // sends en; for example, zh_TW sends en.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.GroupPurchase, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The spinner and refresh indicator stop before parsing, so they also stop when
                // the JSON is malformed or the error code is not 200.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                try {
                    groupPurchaseBean = new Gson().fromJson(response, GroupPurchaseBean.class);

                    if (groupPurchaseBean != null) {
                        if (groupPurchaseBean.getErrorCode().equals("200")) {
                            // An empty page leaves the list and adapter as they were. After a tab
                            // switch the list stays hidden; on a later page, the rows already
                            // shown remain.
                            if (groupPurchaseBean.getData().size() > 0) {
                                mRvGroupBuying.setVisibility(View.VISIBLE);
                                // Page 1 replaces the rows of any earlier tab or load; other pages
                                // append to them.
                                if (currentIndex == 1) {
                                    groupPurchaseTypeList.clear();
                                }
                                groupPurchaseTypeList.addAll(groupPurchaseBean.getData());
                                // A new adapter over the shared list is set for every non-empty
                                // page. Any code other than 40, 10 or 20, such as 110, gets the
                                // refund adapter.
                                if (orderNm_state_ID == 40) {
                                    rvGroupPurchaseUnCommentAdapter = new RvGroupPurchaseUnCommentAdapter();
                                    mRvGroupBuying.setAdapter(rvGroupPurchaseUnCommentAdapter);
                                    mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                                } else if (orderNm_state_ID == 10) {
                                    rvGroupPurchaseAdapter = new RvGroupPurchaseUnPayAdapter();
                                    mRvGroupBuying.setAdapter(rvGroupPurchaseAdapter);
                                    mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                                } else if (orderNm_state_ID == 20) {
                                    rvGroupPurchaseUnUseAdapter = new RvGroupPurchaseUnUseAdapter();
                                    mRvGroupBuying.setAdapter(rvGroupPurchaseUnUseAdapter);
                                    mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                                } else {
                                    rvGroupPurchaseRefundAdapter = new RvGroupPurchaseRefundAdapter();
                                    mRvGroupBuying.setAdapter(rvGroupPurchaseRefundAdapter);
                                    mRvGroupBuying.setLayoutManager(new LinearLayoutManager(GroupPurchaseActivity.this));
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // On failure the list is left unchanged, a later page is stepped back so it is
                // asked for again, and the indicators stop.
                if (currentIndex > 1) {
                    currentIndex--;
                }
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
            }
        }, this);

    }


    /**
     * Binds the views and registers the click handlers, then checks the tab matching
     * orderNm_state_ID. Codes other than 40, 10 and 20 fall to the refund tab.
     */
    private void initView() {
        mViewZtl = findViewById(R.id.view_ztl);
        mRelativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        mRadioGroup = (AutoRadioGroup) findViewById(R.id.radioGroup);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mRbUnPay = (RadioButton) findViewById(R.id.rb_un_pay);
        mRbUnUse = (RadioButton) findViewById(R.id.rb_un_use);
        mRbUnComment = (RadioButton) findViewById(R.id.rb_un_comment);
        mRbRefund = (RadioButton) findViewById(R.id.rb_refund);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRvGroupBuying = (RecyclerView) findViewById(R.id.rv_group_buying);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);

        mImgBackTrans.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        if (orderNm_state_ID == 40) {
            mRadioGroup.check(R.id.rb_un_comment);
        } else if (orderNm_state_ID == 10) {
            mRadioGroup.check(R.id.rb_un_pay);
        } else if (orderNm_state_ID == 20) {
            mRadioGroup.check(R.id.rb_un_use);
        } else {
            mRadioGroup.check(R.id.rb_refund);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored checkid is read on every resume. A value of "2" switches to the unused tab,
        // which the listener reloads; any other value leaves the current tab alone.
        checkid = SPUtils.getPrefString(this, "checkid", "1");
        if (checkid.equals("2")) {
            mRadioGroup.check(R.id.rb_un_use);
        }
    }

    /**
     * Shows img_dialog as a loading indicator and starts the tip animation with a linear
     * interpolator, so it turns at constant speed.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * Undoes showImageView by clearing the animation and removing the view from the layout; each
     * network callback calls it so the indicator ends with the reply.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the activity.
            case R.id.img_back_trans:
                finish();
                break;
        }
    }

    /**
     * Adapter for the refund tab. It binds each row of the shared list to count, amount, goods
     * name, plant name and image, and opens the order detail on tap.
     */
    class RvGroupPurchaseRefundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemDatumView = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_refund,
                    parent, false);
            return new RvGroupPurchaseRefundAdapter.ViewHolder(itemDatumView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            viewHolder.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            // Glide loads the row's main image cropped to fill the view with a cross fade, using
            // the application context rather than the activity.
            Glide.with(getApplicationContext())
                    .load(groupPurchaseTypeList.get(position).get商品主图())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mIvGoodsImage);
            // The listener captures the position at bind time and opens OrderDetailActivity with
            // that row's OrderNm_ID.
            viewHolder.rl_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The size follows the shared list, which getGoodsType changes just before it sets a
            // new adapter.
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvCountNum;
            private TextView mTvDisbursementsMoney;
            private TextView mTvPlantName;
            private AutoRelativeLayout rl_refund;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto adjusts the inflated row's sizes through the same auto layout
                // scaling as the activity's Auto views; the row views are then looked up once per
                // holder.
                AutoUtils.auto(itemView);
                rl_refund = (AutoRelativeLayout) itemView.findViewById(R.id.rl_refund);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
            }
        }

    }

    /**
     * Adapter for the uncommented tab. It binds the same fields as the refund adapter and also
     * opens the order detail, but uses its own row layout and container.
     */
    class RvGroupPurchaseUnCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemDatumView = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_un_communt,
                    parent, false);
            return new RvGroupPurchaseUnCommentAdapter.ViewHolder(itemDatumView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            viewHolder.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            Glide.with(getApplicationContext())
                    .load(groupPurchaseTypeList.get(position).get商品主图())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mIvGoodsImage);
            // As in the other adapters, the captured position selects the row whose OrderNm_ID is
            // passed to OrderDetailActivity.
            viewHolder.rl_un_communt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvCountNum;
            private TextView mTvDisbursementsMoney;
            private TextView mTvComment;
            private TextView mTvPlantName;
            private AutoRelativeLayout rl_un_communt;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
                rl_un_communt = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_communt);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
            }
        }
    }


    /**
     * Adapter for the unused tab. Besides opening the order detail, its extra button leads to the
     * purchase detail page of the same product.
     */
    class RvGroupPurchaseUnUseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemDatumView = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_un_use,
                    parent, false);
            return new ViewHolder(itemDatumView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            viewHolder.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            Glide.with(getApplicationContext())
                    .load(groupPurchaseTypeList.get(position).get商品主图())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mIvGoodsImage);
            viewHolder.rl_un_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    startActivity(intent);

                }
            });
            viewHolder.mTvOneMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GroupPurchaseDetailActivity receives the product id under the key ID,
                    // together with the row's Account_ID_Current.
                    Intent intent = new Intent(GroupPurchaseActivity.this, GroupPurchaseDetailActivity.class);
                    intent.putExtra("ID", groupPurchaseTypeList.get(position).getProduct_ID());
                    intent.putExtra("Account_ID_Current", groupPurchaseTypeList.get(position).getAccount_ID_Current());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvCountNum;
            private TextView mTvDisbursementsMoney;
            private TextView mTvOneMore;
            private AutoRelativeLayout rl_un_use;
            private TextView mTvPlantName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvOneMore = (TextView) itemView.findViewById(R.id.tv_one_more);
                rl_un_use = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_use);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
            }
        }

    }

    /**
     * Adapter for the unpaid tab. Its pay button starts the Alipay flow for the row's order, and a
     * tap on the row opens the order detail.
     */
    class RvGroupPurchaseUnPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemDatumView = LayoutInflater.from(GroupPurchaseActivity.this).inflate(R.layout.recycle_item_un_pay,
                    parent, false);
            return new RvGroupPurchaseUnPayAdapter.ViewHolder(itemDatumView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvCountNum.setText(groupPurchaseTypeList.get(position).getNum());
            viewHolder.mTvDisbursementsMoney.setText(groupPurchaseTypeList.get(position).get订单_总额());
            viewHolder.mTvGoodsName.setText(groupPurchaseTypeList.get(position).get商品名称());
            viewHolder.mTvPlantName.setText(groupPurchaseTypeList.get(position).getPlantName());
            Glide.with(getApplicationContext())
                    .load(groupPurchaseTypeList.get(position).get商品主图())
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.mIvGoodsImage);
            viewHolder.mTvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows whose pay type is 19 react; for any other pay type the button has
                    // no effect.
                    if (groupPurchaseTypeList.get(position).getPay_type().equals("19")) {//支付宝

                        // The order id goes to the server, which returns the order string that
                        // toAlipay passes to the SDK.
                        GetAliPayOrderInfo(groupPurchaseTypeList.get(position).getID());
                    }
                }
            });
            viewHolder.rl_un_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupPurchaseActivity.this, OrderDetailActivity.class);
                    intent.putExtra("OrderNm_ID", groupPurchaseTypeList.get(position).getID());
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            return groupPurchaseTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvGoodsImage;
            private TextView mTvGoodsName;
            private TextView mTvCountNum;
            private TextView mTvDisbursementsMoney;
            private TextView mTvPay;
            private AutoRelativeLayout rl_un_pay;
            private TextView mTvPlantName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mIvGoodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvCountNum = (TextView) itemView.findViewById(R.id.tv_count_num);
                mTvDisbursementsMoney = (TextView) itemView.findViewById(R.id.tv_disbursements_money);
                mTvPay = (TextView) itemView.findViewById(R.id.tv_pay);
                rl_un_pay = (AutoRelativeLayout) itemView.findViewById(R.id.rl_un_pay);
                mTvPlantName = (TextView) itemView.findViewById(R.id.tv_plant_name);
            }
        }
    }

    /**
     * Runs the Alipay PayTask on a new thread, because pay() waits for the payment to finish. Its
     * result string is posted to mHandler as an SDK_PAY_FLAG message and handled on the main
     * thread.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(GroupPurchaseActivity.this);
                // The boolean argument is the SDK's flag for showing its own loading view while
                // the payment starts.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Starts the spinner and asks the server for the payment string of one order. It reads
     * versionName, which getGoodsType has already filled by the time any pay button is shown.
     */
    private void GetAliPayOrderInfo(String OrderNm_ID) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map params = new HashMap();
        params.put("op", "GetAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The member id is read again from the USER_ID preference here instead of from mUserId,
        // which holds the same value.
        params.put("Member_ID", "" + (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")));
        params.put("OrderNm_ID", OrderNm_ID);
        params.put("version", versionName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("isSign", "");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                try {
                    Status status = new Gson().fromJson(response, Status.class);

                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            // With code 200 the data field holds the order string for the SDK;
                            // with any other code its data is shown as the toast text.
                            toAlipay(status.getData());
                        } else {
                            hintImageView();
                            Toast.makeText(GroupPurchaseActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(GroupPurchaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                hintImageView();
                // A network error ends with the same failure toast that a failed payment result
                // shows.
                Toast.makeText(GroupPurchaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting checkid to 1 means a later instance of this screen does not jump to the unused
        // tab in onResume until "2" is stored again.
        SPUtils.setPrefString(this, "checkid", "1");
    }

}
