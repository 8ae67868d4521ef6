/*
 * Shows a reward screen for an article: the user picks a preset amount from a flow tag layout or
 * types one, picks a payment method loaded from the server, and taps a button that posts a Reward
 * order. The order reply is either handed to the Alipay SDK on a background thread, whose result
 * returns through mHandler, or turned into a WeChat PayReq. The shared fields money and PayType
 * carry the current choices from the tag, text and checkbox listeners to the click handler.
 * onCreate must bind views before initData, getApplyType and initListener run, because all three
 * use those views and getApplyType also sends versionName. The screen also closes when EventBus
 * delivers a paySuccessAreward event.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.WxPayBeanShopCar;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.flowlayout.FlowTagLayout;
import com.mireren.daxing.widget.flowlayout.OnInitSelectedPosition;
import com.mireren.daxing.widget.flowlayout.OnTagSelectListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
*
* 打赏
*
* */
public class ARewardActivity extends Activity {


    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;

    private AutoLinearLayout linOne;
    private RecyclerView rvList;
    private FlowTagLayout flowLayout;
    private RecyclerView rvApplyType;
    /**
     * Payment methods from the server; set by getApplyType and read by RvApplyTypeAdapter for its
     * item count and for each box's System_Class_ID.
     */
    private ApplyTypeBean applyTypeBean;
    /**
     * Set in initView and sent as the version parameter of both requests, so initView must run
     * before getApplyType.
     */
    private String versionName;

    private TextView tvLijiDashang;
    private ImageView img_dialog;
    /**
     * Article id from the launching intent, sent as Article_ID; if the intent lacks the extra it
     * stays null.
     */
    private String id;
    /**
     * Holds the System_Class_ID of the checked payment method. "19" selects the Alipay path, and
     * any other non-empty value selects the WeChat path. It is empty or null when no method is
     * checked.
     */
    private String PayType;
    /**
     * The what code that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Amount sent as Amounts. Tag selection and typing in etMoney both overwrite it, so the last
     * action wins. For example, select tag 5, then type 12, and 12 is sent.
     */
    private String money = "1";
    private EditText etMoney;
    /**
     * Preset amounts; an index in the flow layout's selection list indexes both this list and
     * textViews.
     */
    private List<String> strings = new ArrayList<>();

    /**
     * Created on the main thread during activity construction, so handleMessage runs on the UI
     * thread. That lets it show toasts and call finish for results produced on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in toAlipay.
                    PayResult payResult = new PayResult(msg.obj.toString());

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ARewardActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                        // On success the screen closes. For any other status it stays open so the
                        // user can retry.
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "6001"代表用户中途取消
                        if (!TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(ARewardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Every payment CheckBox ever bound. Each box's tag holds its adapter position, which is used
     * to look up its payment method.
     */
    private List<CheckBox> cbs = new ArrayList<>();
    private String atag = "";
    /**
     * TextViews created by Tag3Adapter.getView. The selection listener indexes this list with the
     * tag position to recolor entries.
     */
    private List<TextView> textViews = new ArrayList<>();
    private String prePosition = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView's views being used; the status bar is made transparent
        // before the layout is inflated.
        StatusBarCompat.transparencyBar(ARewardActivity.this);
        setContentView(R.layout.activity_areward);
        // Registration is paired with the unregister in onDestroy; without it onEventMainThread
        // never receives payment success events.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        initView();
        initData();
        // Runs after initView because it needs versionName and rvApplyType; the response arrives
        // asynchronously, so PayType stays null until the first payment row binds.
        getApplyType();
        initListener();
    }

    private void initListener() {
        // Validates amount and method, then posts the Reward order. The button is disabled and a
        // spinner shown until either callback fires, which blocks duplicate orders from repeated
        // taps.
        tvLijiDashang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // money starts as "1", which matches tag 0 being preselected. It becomes null only
                // when every tag is deselected. An empty string typed into etMoney is rejected the
                // same way.
                if (TextUtils.isEmpty(money)) {
                    Toast.makeText(ARewardActivity.this, "请选择打赏金额", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(PayType)) {
                    Toast.makeText(ARewardActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    showImageView();
                    tvLijiDashang.setClickable(false);
                    NetModelImpl netModel = new NetModelImpl();
                    Map<String, String> params = new HashMap<>();
                    // Member ids come from stored preferences and default to an empty string when
                    // absent.
                    params.put("OP", "Reward");
                    params.put("user_Group_ID", Constants.GROUPID);//工队
                    params.put("Account_ID", Constants.ACCOUNT_ID);//账号
                    params.put("Member_ID", SPUtils.getPrefString(ARewardActivity.this, "USER_ID", ""));//USER
                    params.put("Member_ID_Parent", SPUtils.getPrefString(ARewardActivity.this, "PARENT_ID", ""));//商家
                    params.put("Article_ID", id);//文章id
                    params.put("Amounts", money);//金额
                    params.put("PayType", PayType);//支付方式
                    params.put("APPType", "android");
                    params.put("PlantType", "0");
                    params.put("version", versionName);
                    netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
                        @Override
                        public void onSuccess(String response) {
                            tvLijiDashang.setClickable(true);
                            hintImageView();

                            // The reply format depends on the method: the Alipay reply is a Status
                            // whose data is the order string, and any other method expects WeChat
                            // prepay fields.
                            if (PayType.equals("19")) {//支付宝
                                try {
                                    Status status = new Gson().fromJson(response, Status.class);
                                    if (status != null && status.getErrorCode().equals("200")) {
                                        // status.getData() is passed unchanged as orderInfo to
                                        // PayTask.pay.
                                        toAlipay(status.getData());
                                    } else if (status != null) {
                                        Toast.makeText(ARewardActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    WxPayBeanShopCar wxPayBeanShopCar = new Gson().fromJson(response, WxPayBeanShopCar.class);
                                    if (wxPayBeanShopCar != null && wxPayBeanShopCar.getErrorCode().equals("200")) {
                                        toWxpay(wxPayBeanShopCar);
                                    } else {
                                        Toast.makeText(ARewardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    // If the reply does not parse as WeChat prepay data, it is
                                    // parsed again as a Status so the server's message text can be
                                    // shown.
                                    try {
                                        Status status = new Gson().fromJson(response, Status.class);
                                        Toast.makeText(ARewardActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                                    } catch (JsonSyntaxException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String err) {
                            // On a network error the button is re-enabled and the spinner hidden,
                            // with no message shown.
                            tvLijiDashang.setClickable(true);
                            hintImageView();
                        }
                    }, ARewardActivity.this);
                }
            }
        });


        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only afterTextChanged acts; it copies the whole field into money, so clearing the field
        // leaves money empty and the click is rejected.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                money = etMoney.getText().toString();
            }
        });
    }


    /*
    * 调用WECHATPAY
    *
    * */
    private void toWxpay(WxPayBeanShopCar wxpayBean) {
        //wenzhangdashang
        SPUtils.setPrefString(ARewardActivity.this, "wxType", "wenzhangdashang");
        // Saves wxType as wenzhangdashang before sending. All request fields except appId and
        // packageValue come from the server's signed data. Any exception, such as getData()
        // returning null, is printed, and no request is sent.
        try {
            PayReq req = new PayReq();
            req.appId = WX_APP_ID;
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            // The package value is a fixed literal rather than a server value.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimestamp();
            req.sign = wxpayBean.getData().getSign();
            // The app is registered with the same id before sendReq; this method itself receives
            // no result.
            IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
            api.registerApp(WX_APP_ID);
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks while the payment flow runs, so it runs on a new thread. Only the result
     * string crosses back to the UI thread via mHandler.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ARewardActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to mHandler rather than touching views here, since this runs
                // off the UI thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Requests the payment methods available to this account. The list is shown only when the
     * reply has errorCode 200 and at least one entry; otherwise rvApplyType stays empty and
     * PayType unset.
     */
    private void getApplyType() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        // lang is zh only when the locale's country is CN; a zh_TW locale, for example, sends en.
        String lang = "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        params.put("lang", lang);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200") && applyTypeBean.getData().size() > 0) {
                        RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();
                        rvApplyType.setAdapter(rvApplyTypeAdapter);
                        rvApplyType.setLayoutManager(new LinearLayoutManager(ARewardActivity.this));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    /**
     * Fills the nine preset amounts and wires single-choice selection.
     * Tag3Adapter.isSelectedPosition preselects tag 0, matching money's initial "1".
     */
    private void initData() {
        strings.add("1");
        strings.add("2");
        strings.add("5");
        strings.add("10");
        strings.add("20");
        strings.add("50");
        strings.add("666");
        strings.add("888");
        strings.add("1111");
        //打赏金额
        Tag3Adapter mtagAdapter = new Tag3Adapter<String>(this);
        // Mode 1 is single choice, so selectedList holds at most one index in practice.
        flowLayout.setTagCheckedMode(1); //单选
        flowLayout.setAdapter(mtagAdapter);
        // The data must be added after setAdapter so the adapter's notifyDataSetChanged redraws
        // the tags.
        mtagAdapter.onlyAddAll(strings);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // For a selected index i, money becomes strings.get(i); for i = 3 that is "10".
                // Tag i is colored white and every other tag gets the unselected color.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int i : selectedList) {
                        money = strings.get(i);
                        textViews.get(i).setTextColor(Color.parseColor("#FFFFFF"));
                        for (int j = 0; j < textViews.size(); j++) {
                            if (j != i) {
                                textViews.get(j).setTextColor(Color.parseColor("#ffe66363"));
                            }
                        }
                    }
                } else {
                    // With nothing selected, money is null, so the click check asks for an amount
                    // unless the user types one.
                    money = null;
                    for (int j = 0; j < textViews.size(); j++) {
                        textViews.get(j).setTextColor(Color.parseColor("#ffe66363"));
                    }
                }
            }
        });
    }

    /**
     * 显示
     */
    public void showImageView() {
        // Shows the loading image and spins it with R.anim.tip; the linear interpolator keeps the
        // rotation speed constant.
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * 隐藏
     */
    public void hintImageView() {
        // The animation is cleared before hiding so the image does not keep animating while gone.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }


    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        linOne = (AutoLinearLayout) findViewById(R.id.lin_one);
        rvList = (RecyclerView) findViewById(R.id.rv_list);

        etMoney = (EditText) findViewById(R.id.et_money);

        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        tvLijiDashang = (TextView) findViewById(R.id.tv_liji_dashang);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        flowLayout = (FlowTagLayout) findViewById(R.id.flowLayout);
        // 版本名
        PackageManager pm = this.getPackageManager();

        // The default is kept if the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists payment methods, one CheckBox per row. The boxes are kept mutually exclusive through
     * the shared cbs list, and PayType tracks the checked one.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ARewardActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each box's tag is set on every bind, so a recycled box reports the position it
            // currently shows.
            ViewHolder viewHolder = (ViewHolder) holder;
            //CheckBox
            viewHolder.cbApply.setTag(position);
            // Each box is added to cbs once. Its tag, not its index in cbs, gives the data index.
            if (!cbs.contains(viewHolder.cbApply)) {
                cbs.add(viewHolder.cbApply);
            }
            // Binding row 0 checks it and sets PayType to the first method's id, which makes the
            // first method the default.
            if (position == 0) {
                viewHolder.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            viewHolder.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            Glide.with(getApplicationContext()).load(applyTypeBean.getData().get(position).getPic()).into(viewHolder.ivApplyIcon);

            // Example with three methods: checking box 1 unchecks boxes 0 and 2. Each of those
            // fires the unchecked branch, which finds box 1 checked and sets PayType to method 1's
            // id.
            viewHolder.cbApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isChecked()) {
                        // Unchecks every box whose tag differs from this row's position; each
                        // setChecked(false) re-enters this listener.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (!cbs.get(i).getTag().toString().equals(position + "")) {
                                cbs.get(i).setChecked(false);
                            }
                        }
                        // PayType takes the id of the first checked box. It stays "" if none is
                        // checked, which the click check rejects.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                return;
                            } else {
                                PayType = "";
                            }
                        }
                    } else {
                        // When a box is unchecked, PayType moves to the first box still checked,
                        // or becomes "" if none is checked.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                PayType = "";
                            }
                        }
                    }
                }
            });

        }

        /**
         * Safe to call only after applyTypeBean is set; the adapter is created only once the data
         * is known to be non-empty.
         */
        @Override
        public int getItemCount() {
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivApplyIcon;
            private TextView tvApplyName;
            private CheckBox cbApply;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated row with AutoUtils before its child views are looked up.
                AutoUtils.auto(itemView);

                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);
            }
        }
    }

    /**
     * Called by EventBus on the main thread for every AnyEventType. Only the paySuccessAreward
     * message closes the screen.
     */
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("paySuccessAreward")) {
            finish();
        }
    }

    /**
     * Adapter for the amount tags. Each created tag's TextView is appended to textViews so the
     * selection listener can recolor it.
     */
    public class Tag3Adapter<T> extends BaseAdapter implements OnInitSelectedPosition {

        private final Context mContext;
        private final List<T> mDataList;

        public Tag3Adapter(Context context) {
            mContext = context;
            mDataList = new ArrayList<T>();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dashang_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_money);
            T data = mDataList.get(position);
            // String items are shown with the yuan suffix, and position 0 starts white to match
            // its preselection.
            if (data instanceof String) {
                tv.setText((String) data + "元");
                if (position == 0) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            textViews.add(tv);
            return view;
        }

        /**
         * Appends and refreshes; the list keeps any earlier items.
         */
        public void onlyAddAll(List<T> datas) {
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Replaces the whole list by clearing it and then reusing onlyAddAll.
         */
        public void clearAndAddAll(List<T> datas) {
            mDataList.clear();
            onlyAddAll(datas);
        }

        /**
         * Tells FlowTagLayout that only position 0 starts selected.
         */
        @Override
        public boolean isSelectedPosition(int position) {
            return position == 0;
        }
    }

    /**
     * Unregistering from EventBus here matches the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
