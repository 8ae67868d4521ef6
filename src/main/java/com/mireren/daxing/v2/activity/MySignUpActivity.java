/*
 * Shows the signed-in member's sign-up list in a paged RecyclerView with pull-to-refresh and
 * load-more, and lets the member pay for an entry with Alipay or WeChat Pay. onCreate wires the
 * views and calls initData, whose first successful response builds the adapter and its click
 * handling; later pages come through onLoadMoreRequested and addData, and a refresh resets page to
 * 1 and replaces the list. The fields page, isErr and mCurrentCounter are shared by these
 * callbacks to decide which page to fetch and whether to report a failure; a page shorter than 20
 * stops paging. A pay click stores the row's article ID in mArticel_ID and opens choosePayType,
 * whose branches fetch order data from the server and hand it to the payment SDK; after Alipay
 * returns, mHandler restarts the activity so the list reloads.
 */
package com.mireren.daxing.v2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.brvah.adapter.MySignUpAdapter;
import com.mireren.daxing.moudel.WxpayBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.callback.MySignUpCallBack;
import com.mireren.daxing.v2.moudel.MySignUpInfo;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MySignUpActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows per page; it matches the literal "20" sent as PageSize, so a response shorter than this
     * means the last page was reached.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private MySignUpAdapter mySignUpAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivBackMySignUp;
    /**
     * One-based page index sent as CurrentIndex; onLoadMoreRequested raises it before each extra
     * page and a refresh puts it back to 1.
     */
    private int page = 1;
    /**
     * Despite the name, true means the last request did not fail; both onError callbacks set it to
     * false, and onLoadMoreRequested reads it to choose between fetching and showing the
     * load-failed view.
     */
    private boolean isErr = true;
    private View tv_nomodata;
    private PopupWindow mPopPayType;
    private ProgressDialog mProgressDialog;
    private LinearLayout linearLayout;
    /**
     * Passed to loadMoreEnd; false keeps the adapter's end-of-list view visible instead of hiding
     * it.
     */
    private boolean mLoadMoreEndGone = false;
    /**
     * Number of rows currently held by the adapter; a failed refresh sets page back from it.
     */
    private int mCurrentCounter = 0;
    /**
     * Article ID of the last clicked row; both payment requests send it, so it must be set by a
     * row click before choosePayType runs.
     */
    private String mArticel_ID = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_signup_brvah);
        ivBackMySignUp = (ImageView) findViewById(R.id.iv_back_my_signup);
        ivBackMySignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_sign_up_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_signup);
        // Colour of the refresh spinner, RGB 47, 223, 189.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        // The adapter is not created here; initData creates it only when the first response
        // succeeds.
        initAdapter();

    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh so both cannot request pages at once; the
        // refresh's answer, or its failure, switches it back on. While the first page has not come (no adapter
        // yet), the refresh loads it as the first load does.
        if (mySignUpAdapter != null) {
            mySignUpAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        }
        initData(mySignUpAdapter != null);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page is being requested so a refresh cannot run at
        // the same time.
        swipeRefreshLayout.setEnabled(false);
        // Fewer than 20 rows in total means the first page was already short, so passing true
        // hides the end view rather than showing "no more data" under a partial page.
        if (mySignUpAdapter.getData().size() < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            mySignUpAdapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            // isErr true means the last request did not fail: fetch the next page, e.g. page 1
            // becomes 2 and CurrentIndex "2" is sent. Otherwise the flag is reset so the next
            // pull retries, and the failure view is shown now.
            if (isErr) {
                page++;
                addData(page);
            } else {
                //上次请求失败，显示加载失败
                isErr = true;
                mySignUpAdapter.loadMoreFail();
            }
            swipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * Loads page one; with isRrefresh false it also builds the adapter and item click handling,
     * with true it only swaps in fresh data for the existing adapter.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }
        Log.d("我的", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post()
                .addParams("OP", "GetMyApply")
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("KeyWord", "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MySignUpCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Flags the failure for the next load-more and stops the refresh spinner; a
                        // failed refresh gives back load-more at the page the kept list ends on.
                        isErr = false;
                        swipeRefreshLayout.setRefreshing(false);
                        if (isRrefresh) {
                            page = (mCurrentCounter + PAGE_SIZE - 1) / PAGE_SIZE;
                            mySignUpAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onResponse(final MySignUpInfo response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                if (isRrefresh) {
                                    // On refresh the list is replaced, the spinner stops,
                                    // load-more is re-enabled and the counter is set to one page,
                                    // 20, rather than the returned size.
                                    mySignUpAdapter.setNewData(response.getData());
                                    swipeRefreshLayout.setRefreshing(false);
                                    mySignUpAdapter.setEnableLoadMore(true);
                                    mCurrentCounter = PAGE_SIZE;
                                } else {
                                    // First load: the adapter is built from this response,
                                    // registered as its own load-more source on the RecyclerView
                                    // and attached; later pages only append to it. A refresh
                                    // that made this first load stops its spinner here.
                                    mySignUpAdapter = new MySignUpAdapter(response.getData(), MySignUpActivity.this);
                                    mySignUpAdapter.setOnLoadMoreListener(MySignUpActivity.this, recyclerView);
                                    mySignUpAdapter.setLoadMoreView(new CustomLoadMoreView());
                                    recyclerView.setAdapter(mySignUpAdapter);
                                    swipeRefreshLayout.setRefreshing(false);
                                    mCurrentCounter = mySignUpAdapter.getData().size();
                                    mySignUpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                            Log.d("点击事件", Integer.toString(position));
                                            // Recorded on every child click, not only pay clicks,
                                            // so the payment requests carry the article of the row
                                            // that was tapped last.
                                            mArticel_ID = mySignUpAdapter.getData().get(position).getArticle_ID();
                                            switch (view.getId()) {
                                                // Avatar and nickname share this case and open the
                                                // poster's profile by member ID.
                                                case R.id.iv_my_sign_up_head:
                                                case R.id.tv_my_sign_up_nikename:
                                                    String userId = mySignUpAdapter.getData().get(position).getMember_ID();
                                                    Intent intent = new Intent(MySignUpActivity.this, PersonalDetailsActivity.class);
                                                    intent.putExtra("memberid", "" + userId);
                                                    startActivity(intent);
                                                    break;
                                                case R.id.tv_go_pay:
                                                    Log.d("点击事件IN", Integer.toString(position));
                                                    // Passes the row's ID as the sign-up ID; the article
                                                    // ID was stored just above.
                                                    choosePayType(mySignUpAdapter.getData().get(position).getID());
                                                    break;
                                                default:
                                                    // Any other clickable child opens the article
                                                    // content page.
                                                    String articleId = mySignUpAdapter.getData().get(position).getArticle_ID();
                                                    startActivity(new Intent(MySignUpActivity.this, ContentActivity.class).putExtra("id", articleId + ""));
                                                    break;
                                            }
                                        }
                                    });
                                }
                                // A short first page, e.g. 7 rows, ends paging at once with the
                                // end view shown, so no load-more request follows.
                                if (response.getData().size() < PAGE_SIZE) {
                                    mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            } else {
                                // A non-200 code keeps the list as it was, shows the
                                // empty-state view and, as a failed request does, stops the
                                // spinner and gives back load-more.
                                tv_nomodata.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                                if (isRrefresh) {
                                    page = (mCurrentCounter + PAGE_SIZE - 1) / PAGE_SIZE;
                                    mySignUpAdapter.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            // On the first load with a null response the adapter does not exist
                            // yet; the catch absorbs the resulting exception so the empty-state
                            // view step is skipped too.
                            try {
                                mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
                                tv_nomodata.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Appends the page numbered index to the adapter; it is only reached from onLoadMoreRequested
     * after the first page has built the adapter.
     */
    private void addData(int index) {
        OkHttpUtils.post()
                .addParams("OP", "GetMyApply")
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + index)
                .addParams("PageSize", "20")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MySignUpCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Puts the page back and leaves the loading state; the footer then asks
                        // again, sees isErr false and shows the failure view, whose tap asks for
                        // the same page again.
                        isErr = false;
                        page--;
                        mySignUpAdapter.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(MySignUpInfo response) {
                        super.onResponse(response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {

                                if (response.getData() != null) {
                                    // Rows are appended and the counter becomes the new total, e.g.
                                    // 20 plus 20 gives 40. A page shorter than 20 ends paging with
                                    // the end view shown, as on the first page; a full one resets
                                    // the load-more view so another page can be requested.
                                    mySignUpAdapter.addData(response.getData());
                                    mCurrentCounter = mySignUpAdapter.getData().size();
                                    if (response.getData().size() < PAGE_SIZE) {
                                        mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
                                    } else {
                                        mySignUpAdapter.loadMoreComplete();
                                    }
                                }
                            } else {
                                // A non-200 code is taken as a failed request.
                                isErr = false;
                                page--;
                                mySignUpAdapter.loadMoreComplete();
                            }

                        } else {
                            // A null response ends paging; null data does nothing here.
                            mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
                        }
                    }
                });

    }

    /**
     * 选择支付方式
     */
    private void choosePayType(final String bmId) {
        // Builds a full-screen popup from pop_pay_type; bmId is captured by the Alipay and WeChat
        // handlers.
        View v = LayoutInflater.from(MySignUpActivity.this).inflate(R.layout.pop_pay_type, null);
        View linearViewGroup = v.findViewById(R.id.linear_view_group);
        View tvAlipay = v.findViewById(R.id.tv_pop_alipay);
        View tvWxpay = v.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = v.findViewById(R.id.tv_pop_cancle);
        // The outer group fills the popup, so a tap outside the choice buttons dismisses it like
        // Cancel.
        linearViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice dismisses the popup before starting its request.
                mPopPayType.dismiss();
                getAlipayInfo(bmId);
            }
        });
        tvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getPreyPayId(bmId);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });
        // Created on each call and stored in the field the click handlers dismiss, so they always
        // close the latest popup.
        mPopPayType = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        linearLayout = (LinearLayout) findViewById(R.id.liear_my_signup_parent);
        // Anchored to the activity's root layout at the bottom; because the popup is MATCH_PARENT
        // it covers the whole screen.
        mPopPayType.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    //显示正在加载框
    private void showProgressDialog() {
        // A new dialog is made for each call and kept in mProgressDialog so the request callbacks
        // can dismiss it; Back cancels it but a tap outside does not.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在上传...");
        mProgressDialog.show();
    }

    /**
     * 获取支付宝支付信息
     */
    private void getAlipayInfo(String bmId) {
        // The dialog is dismissed in both callbacks before anything else, so it closes even if the
        // response is not valid JSON.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("ID", "" + bmId);
        params.put("Article_ID", mArticel_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mProgressDialog.dismiss();
                ToastUtils.showToast(MySignUpActivity.this, "请检查网络连接");
            }

            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        // On success "data" holds the order string handed to the Alipay SDK; on
                        // failure the same field is shown as the message.
                        toAlipay(object.getString("data"));
                    } else {
                        ToastUtils.showToast(MySignUpActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    // Invalid JSON closes the dialog with a payment failure message.
                    e.printStackTrace();
                    ToastUtils.showToast(MySignUpActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * 获取微信预支付信息
     */
    private void getPreyPayId(String bmId) {
        // Same request shape as the Alipay one with a different OP; no progress dialog is shown
        // for this call.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWxPayOrderInfo");
        params.put("Article_ID", mArticel_ID);
        params.put("ID", bmId);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Log.e("微信", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        Log.e("微信", "200");
                        // The whole response is parsed again into WxpayBean; its data object
                        // supplies the signed fields for the WeChat request.
                        WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                        toWxpay(wxpayBean);
                    } else {
                        ToastUtils.showToast(MySignUpActivity.this, "" + object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(MySignUpActivity.this, "支付失败");
                }
            }
        });
    }


    /**
     * 调用微信支付
     */

    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            // Only the app ID comes from constants; partner ID, prepay ID, nonce, timestamp and
            // signature are copied from the server response unchanged, and packageValue is the
            // fixed "Sign=WXPay" value WeChat app payment expects.
            PayReq req = new PayReq();
            req.appId = Constants.WX_APPID;
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimeStamp();
            String s = "" + new java.util.Date().getTime();
            req.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APPID);
            Log.e("TAG", "getAppid:" + Constants.WX_APPID);
            // The app is registered with the WeChat API before sending, and sendReq hands the
            // request to WeChat; nothing here waits for the payment result.
            api.registerApp(Constants.WX_APPID);
            api.sendReq(req);
        } catch (Exception e) {
            // Any failure, including missing data in the bean, is only printed.
            e.printStackTrace();
        }
    }

    /**
     * The what value tagged onto the Alipay result message; handleMessage logs it but does not
     * branch on it.
     */
    private int SDK_PAY_FLAG = 1002;
    // 支付宝支付结束后重新打开本页面
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("Tag", "" + msg.what + msg.obj);
            // Whatever the payment result, the activity relaunches itself with its original intent
            // and closes, so the list is fetched again with the updated payment state.
            startActivity(getIntent());
            finish();
        }
    };

    /**
     * 用支付宝账户进行支付
     *
     * @param orderInfo 订单信息
     */
    private void toAlipay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on its own thread and posts
        // the result string back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MySignUpActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

}
