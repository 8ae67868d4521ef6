/*
 * Runs a shopping-cart checkout screen. It loads the cart grouped by shop, the member's delivery
 * addresses and the available payment methods. It sends each selection or quantity change to the
 * shop-mall handler and shows the totals the server returns, applies a coupon picked on another
 * screen, and submits the order. The order is then paid through Alipay on a worker thread or
 * through the WeChat SDK. Views and request callbacks share a few activity fields: hejiMoney holds
 * the payable total, mapTitle the shops that have a selected product, and PayType, AddressId and
 * couponID feed SubmitOrder.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.newratail.CouponUseActivity;
import com.mireren.daxing.moudel.ApplyTypeBean;
import com.mireren.daxing.moudel.PayResult;
import com.mireren.daxing.moudel.ShopCarListBean;
import com.mireren.daxing.moudel.ShopCarSelectBean;
import com.mireren.daxing.moudel.ShopGetAddressBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.WxPayBeanShopCar;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.BaseRecyclerAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All network callbacks below write straight into views and the shared fields, so each of them
 * assumes initView has run. Cart-wide and per-product operations also assume that shopCarListBean
 * was filled by a successful MyBuyCarList.
 */
public class ShopCarctivity extends Activity {
    private ImageView imgBackTrans;
    private AutoRelativeLayout relativeTitleTrans;
    private RecyclerView recycleShopCar;
    private TextView tvTransparent;
    private MyAdapter myAdapter;
    private ArrayList<ShopCarListBean.DataBean> mListMessages;
    private TextView tvJianshu;
    private TextView tvHejiPrice;
    private EditText et_maijialiuyan;
    private TextView tvJiesuan;
    private CheckBox cbAll;
    private ShopCarListBean shopCarListBean;
    private String versionName;
    private ShopCarSelectBean shopCarSelectBean;
    private TextView tv_yunfei;
    private GoodsAdapter goodsAdapter;
    private AutoRelativeLayout rl_item;
    private TextView tv_gsp_name;
    private TextView tv_gsaddress_content;
    private ShopGetAddressBean shopGetAddressBean;
    private ImageView img_dialog;
    private TextView tv_address_bottom;
    private View viewZtl;
    private ScrollView scorll;
    private ShopCarSelectBean shopCarSelectBeanTwo;
    /**
     * Running sum of vertical scroll deltas from the API 23+ scroll listener. It sets the opacity
     * of the bottom address bar and is never reset, so it tracks the scroll offset only as long as
     * every change is reported.
     */
    private int total;
    private AutoRelativeLayout rl_use_coupon;
    private TextView tv_gp_youhui;
    private RecyclerView rvApplyType;
    /**
     * Payment-method list from getApplyType. RvApplyTypeAdapter reads it by position, so it must
     * be set before that adapter is attached.
     */
    private ApplyTypeBean applyTypeBean;
    private ImageView iv_address_diliver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_carctivity);
        // Registration here is paired with unregister in onDestroy, so onEventMainThread receives
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        // initView must come first because MyAddressList and initListener both touch the views it
        // looks up. MyAddressList also fills versionName, which the cart request in onResume then
        // sends.
        initView();
        MyAddressList();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after the address or coupon picker, so
        // the cart totals and payment methods are fetched again each time.
        MyBuyCarList();
        getApplyType();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击事件初始化
     */
    private void initListener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Ticking or unticking the cart-wide box sends one BuyCarSelectAll request with bit_select
        // 1 or 0. BuyCarSelectAll then marks every product of every shop the same way once the
        // server answers 200.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NetModelImpl netModel = new NetModelImpl();
                Map<String, String> params = new HashMap<>();
                params.put("OP", "BuyCarSelectAll");
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
                params.put("APPType", "android");
                params.put("PlantType", "0");
                params.put("version", versionName);
                if (isChecked) {
                    params.put("bit_select", "1");
                } else {
                    params.put("bit_select", "0");
                }
                BuyCarSelectAll(netModel, params, isChecked);
            }
        });
        /**
         * 结算
         */
        tvJiesuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitOrder();
            }
        });
        /**
         * 滚动带透明度
         */
        if (Build.VERSION.SDK_INT >= 23) {
            // View.setOnScrollChangeListener exists only from API level 23, hence the version
            // check.
            scorll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e("TAGscrollY", oldScrollY + "");
                    // The delta is added and divided by 200, so the bar fades in over the first
                    // 200 pixels. Example: scrolling from 0 to 50 then to 100 gives total 100 and
                    // alpha 0.5.
                    total = total + (scrollY - oldScrollY);
                    tv_address_bottom.setAlpha((float) total / 200);//根据滚动距离动态设置底部地址栏透明度
                }
            });
        } else {
            // On older devices there is no scroll callback, so the bottom address bar is shown at
            // full opacity from the start.
            tv_address_bottom.setVisibility(View.VISIBLE);
            tv_address_bottom.setAlpha(1);
        }
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itAddress = new Intent(ShopCarctivity.this, ShopAddressManageActivity.class);
                // The picked address comes back through the ADDRESS_REQUEST case of
                // onActivityResult, which replaces the labels and AddressId.
                startActivityForResult(itAddress, ADDRESS_REQUEST);
            }
        });
        rl_use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopId = "";
                // mapTitle has one entry per shop with a selected product, so coupons are offered
                // only when exactly one shop is involved.
                if (mapTitle.size() > 1) {
                    Toast.makeText(ShopCarctivity.this, "不能跨店铺使用优惠券", Toast.LENGTH_LONG).show();
                } else if (mapTitle.size() == 0) {
                    Toast.makeText(ShopCarctivity.this, "请选择商品", Toast.LENGTH_LONG).show();
                } else {
                    // With exactly one entry left, this loop runs once and takes that shop's ID.
                    // Example: {"Shop A" → "17"} gives shopId "17".
                    for (String key : mapTitle.keySet()) {
                        shopId = mapTitle.get(key);
                    }
                    Intent intent = new Intent(ShopCarctivity.this, CouponUseActivity.class);
                    intent.putExtra("num", 0);//区分我的优惠券页面跳转
                    intent.putExtra("Product_ID", "-1");//商品id
                    intent.putExtra("user_Group_ID", Constants.GROUPID);//组id
                    intent.putExtra("Account_ID", shopId);//店铺id
                    // Request code 1 is the coupon case of onActivityResult, which reads the "id"
                    // and "money" extras.
                    startActivityForResult(intent, 1);
                }
                Log.e("map", mapTitle.toString() + " " + shopId);
            }
        });
    }

    private void SubmitOrder() {
        // An order needs both an address and a payment method. AddressId stays null until
        // MyAddressList or the address picker sets it. PayType is null or empty until a
        // payment-method box is checked.
        if (AddressId == null) {
            Toast.makeText(this, "必须选择一个收货地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(PayType)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else {
            showImageView();
            // The checkout button is disabled until a reply or an error arrives, so a second tap
            // cannot post another order while one is pending. Both callbacks re-enable it.
            tvJiesuan.setClickable(false);
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "SubmitOrder");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
            params.put("Address_ID", AddressId);//收货地址
            params.put("PayType", PayType);//支付方式
            params.put("OrderRemark", et_maijialiuyan.getText().toString() + "");//买家留言
            // couponID is "" when no usable coupon has been picked, and it is cleared again in the
            // Alipay cancel branch of mHandler.
            params.put("o2o_Account_CouponUsed_ID", couponID);//优惠券id
            params.put("APPType", "android");
            params.put("PlantType", "0");
            params.put("version", versionName);
            netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    Log.e("respose", params + " " + response);
                    hintImageView();
                    tvJiesuan.setClickable(true);
                    // The response shape depends on the payment method. For PayType "19" the
                    // Status data string is passed whole to toAlipay as the order info. Any other
                    // PayType expects a WxPayBeanShopCar carrying the WeChat request fields.
                    if (PayType.equals("19")) {
                        try {
                            Status status = new Gson().fromJson(response, Status.class);
                            if (status != null && status.getErrorCode().equals("200")) {
                                toAlipay(status.getData());
                            } else if (status != null) {
                                Toast.makeText(ShopCarctivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        try {
                            WxPayBeanShopCar wxPayBean_shopcar = new Gson().fromJson(response, WxPayBeanShopCar.class);
                            // A non-200 code or a null bean shows a generic failure toast. A body
                            // that does not parse as WxPayBeanShopCar falls through to the catch
                            // below.
                            if (wxPayBean_shopcar != null && wxPayBean_shopcar.getErrorCode().equals("200")) {
                                toWxpay(wxPayBean_shopcar);
                            } else {
                                Toast.makeText(ShopCarctivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            // When the body is not a WeChat payload, it is read again as a plain
                            // Status so the server's message in data can be shown.
                            try {
                                Status status = new Gson().fromJson(response, Status.class);
                                Toast.makeText(ShopCarctivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            } catch (JsonSyntaxException e11) {
                                e11.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(String err) {
                    // On a network error only the spinner and the button are restored. No message
                    // is shown and the address, payment method and coupon stay as they were.
                    hintImageView();
                    tvJiesuan.setClickable(true);
                }
            }, this);
        }
    }

    /**
     * System_Class_ID of the checked payment method, kept by RvApplyTypeAdapter's checkbox
     * listeners. It is null before any payment list is bound and "" when every box is unchecked.
     */
    private String PayType;
    private final int ADDRESS_REQUEST = 200;
    /**
     * Delivery address ID sent with SubmitOrder. It is set by MyAddressList from the default entry
     * (or the first one) and replaced by the address picker.
     */
    private String AddressId;
    /**
     * Pre-coupon total read from hejiMoney in the coupon branch of onActivityResult. It stays 0
     * until that branch has run, and the Alipay cancel branch reuses it.
     */
    private double hejiPrice = 0;
    private double zongPrice = 0;
    private double youhuiPrice = 0;
    /**
     * Empty means no coupon, and that is what SubmitOrder sends in o2o_Account_CouponUsed_ID.
     */
    private String couponID = "";

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so backing out of the coupon or address picker
        // leaves the totals, couponID and AddressId untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        String newCouponID = data.getStringExtra("id");
                        //money是当前优惠券的面值，金额为0.00时优惠劵不可用
                        String money = data.getStringExtra("money");
                        // A face value of "0.00" means the coupon cannot be used. This returns
                        // before the totals are recomputed, so the displayed price and the
                        // discount line stay as they were. couponID is only replaced once the
                        // coupon is known to be usable.
                        if (money.equals("0.00")) {//返回值为0.00时，就是该优惠券不可用
                            return;
                        } else if (money.equals("")) {
                            youhuiPrice = 0.00;
                        } else {
                            youhuiPrice = Double.valueOf(money);//优惠券面值
                        }
                        couponID = newCouponID;
                    } catch (NumberFormatException e) {
                        // A money extra that is not a number lands here, leaving youhuiPrice and
                        // couponID as they were. The totals below are still recomputed with the
                        // old discount.
                        e.printStackTrace();
                    }

                    Log.e("map===>", hejiMoney.get("money") + youhuiPrice + "");
                    // hejiMoney["money"] is the payable total last written by a cart request or by
                    // an earlier coupon pick, so the discount is taken from that value.
                    hejiPrice = Double.valueOf(hejiMoney.get("money"));//选中商品的总价位
                    zongPrice = hejiPrice - youhuiPrice;
                    //返回两位有效金额
                    BigDecimal bigDecimal = new BigDecimal(zongPrice + "").setScale(2, 4);
                    int r = bigDecimal.compareTo(BigDecimal.ZERO);//bigDecimal比较结果的整数：
                    if (r < 0) {//如果优惠券面值大于商品金额，则金额为0.00
                        tvHejiPrice.setText("￥ 0.00");
                    } else {
                        // Only a non-negative result is written back to hejiMoney. When the coupon
                        // exceeds the total, the label shows 0.00 and the stored money keeps its
                        // earlier value.
                        tvHejiPrice.setText(" ￥" + bigDecimal);
                        hejiMoney.put("money", bigDecimal + "");
                    }
                    Log.e("money==", bigDecimal + "  " + r);
                    // The discount line is rounded the same way. Example: a money extra of "5" is
                    // shown as -￥5.00.
                    tv_gp_youhui.setText("-￥" + new BigDecimal(youhuiPrice + "").setScale(2, 4));//使用的优惠券金额
                    break;
                case ADDRESS_REQUEST:
                    // The address picker returns display name, address text and ID. The ID becomes
                    // the Address_ID sent by SubmitOrder.
                    String name = data.getStringExtra("name");
                    String address = data.getStringExtra("address");
                    String id = data.getStringExtra("id");
                    tv_gsp_name.setText(name);
                    tv_gsaddress_content.setText(address);
                    AddressId = id;
                    break;
            }

        }
    }

    /**
     * Builds a WeChat PayReq from the prepay fields in the order response and hands it to the
     * WeChat app. Any exception while building or sending is only printed, so the user sees
     * nothing in that case.
     */
    private void toWxpay(WxPayBeanShopCar wxpayBean) {
        // This preference is written before the request goes out, so it is already in place when
        // the WeChat flow returns to the app.
        SPUtils.setPrefString(ShopCarctivity.this, "wxType", "shopapply");
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wxpayBean.getData().getPartnerid();
            req.prepayId = wxpayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxpayBean.getData().getNoncestr();
            req.timeStamp = wxpayBean.getData().getTimestamp();
            req.sign = wxpayBean.getData().getSign();
            // The same app ID string is used for the PayReq, for createWXAPI and for registerApp.
            IWXAPI api = WXAPIFactory.createWXAPI(ShopCarctivity.this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int SDK_PAY_FLAG = 1002;
    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there. That lets the Alipay result posted from the worker thread update
     * views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw string returned by PayTask.pay is wrapped in PayResult, and only its
                    // status code picks the branch below.
                    PayResult payResult = new PayResult(msg.obj.toString());
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // This status resets the count, total and freight labels, zeroes hejiMoney and
                    // opens the order list on tab 1.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tvJianshu.setText("共0件，实付：");
                        tvHejiPrice.setText("¥ " + "0.0");
                        hejiMoney.put("money", "0.00");
                        tv_yunfei.setText("（含运费：¥0.0）");
                        startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class).putExtra("position", 1));
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // This status opens the order list on tab 0, drops the coupon and
                        // recomputes the total from hejiPrice with no discount. Any other status
                        // only shows a failure toast.
                        startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class).putExtra("position", 0));
                        couponID = "";
                        youhuiPrice = 0.00;
                        zongPrice = hejiPrice - youhuiPrice;
                        BigDecimal bigDecimal = new BigDecimal(zongPrice + "").setScale(2, 4);
                        // This text is replaced straight away by one of the two branches below,
                        // which also rewrite hejiMoney with the rounded value or with 0.00.
                        tvHejiPrice.setText("￥ " + hejiPrice);
                        hejiMoney.put("money", hejiPrice + "");
                        int r = bigDecimal.compareTo(BigDecimal.ZERO);//bigDecimal比较结果的整数：
                        if (r < 0) {//如果优惠券面值大于商品金额，则金额为0.00
                            tvHejiPrice.setText("￥ 0.00");
                            hejiMoney.put("money", "0.00");
                        } else {
                            tvHejiPrice.setText("￥" + bigDecimal);
                            hejiMoney.put("money", bigDecimal + "");
                        }
                        tv_gp_youhui.setText("-￥" + new BigDecimal(youhuiPrice + "").setScale(2, 4));//使用的优惠券金额
                    } else {
                        Toast.makeText(ShopCarctivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result string
     * is posted to mHandler as SDK_PAY_FLAG.
     */
    private void toAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShopCarctivity.this);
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

    /**
     * Applies a cart-wide select or deselect. On a 200 reply the server's totals are shown, then
     * the local product model is changed to match and the cart list is redrawn.
     */
    private void BuyCarSelectAll(NetModelImpl netModel, Map<String, String> params, boolean isChecked) {
        showImageView();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse", response);
                try {
                    shopCarSelectBean = new Gson().fromJson(response, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null && shopCarSelectBean.getErrorCode().equals("200")) {
                        tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件，实付：");
                        // Here the label and hejiMoney take 合计金额 as returned. BuyCarSelect and
                        // DelSelectBuyCar instead add 合计运费 to it before showing.
                        tvHejiPrice.setText("¥ " + shopCarSelectBean.get合计金额());
                        hejiMoney.put("money", shopCarSelectBean.get合计金额() + "");
                        tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                        /**
                         * 更新数据源
                         */
                        for (int i = 0; i < shopCarListBean.getData().size(); i++) {
                            List<ShopCarListBean.DataBean.ProductsBean> products = shopCarListBean.getData().get(i).getProducts();
                            for (int j = 0; j < products.size(); j++) {
                                if (isChecked) {
                                    products.get(j).setBit_select("1");
                                    mapTitle.put(shopCarListBean.getData().get(i).getSite_title(), shopCarListBean.getData().get(i).getID());
                                } else {
                                    products.get(j).setBit_select("0");
                                    mapTitle.remove(shopCarListBean.getData().get(i).getSite_title());
                                }
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);
    }

    /**
     * Same as BuyCarSelectAll but for one shop at index realPosition of shopCarListBean's data. It
     * shows no loading spinner and ignores network errors, so a failed request leaves the shop
     * icon already changed by the click.
     */
    private void BuyCarSelectAllTwo(NetModelImpl netModel, Map<String, String> params, final int realPosition, final boolean isChecked) {
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    shopCarSelectBeanTwo = new Gson().fromJson(response, ShopCarSelectBean.class);
                    if (shopCarSelectBeanTwo != null && shopCarSelectBeanTwo.getErrorCode().equals("200")) {
                        tvJianshu.setText("共" + shopCarSelectBeanTwo.get合计数量() + "件，实付：");
                        tvHejiPrice.setText("¥ " + shopCarSelectBeanTwo.get合计金额());
                        hejiMoney.put("money", shopCarSelectBeanTwo.get合计金额() + "");
                        tv_yunfei.setText("（含运费：¥" + shopCarSelectBeanTwo.get合计运费() + "）");
                        ShopCarListBean.DataBean dataBean = shopCarListBean.getData().get(realPosition);
                        List<ShopCarListBean.DataBean.ProductsBean> products1 = dataBean.getProducts();
                        for (int j = 0; j < products1.size(); j++) {
                            if (isChecked) {
                                dataBean.getProducts().get(j).setBit_select("1");
                                // Every product of this shop takes the new value, and the shop is
                                // added to or removed from mapTitle once for the whole shop.
                                mapTitle.put(dataBean.getSite_title(), dataBean.getID());
                            } else {
                                dataBean.getProducts().get(j).setBit_select("0");
                                mapTitle.remove(dataBean.getSite_title());
                            }
                        }
                        Log.e("title===", shopCarListBean.getData().get(realPosition).getSite_title() + "   " + products1.size());
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * 支付方式列表adapter
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Every checkbox this adapter has bound. Single selection works by unchecking the others
         * in this list when one is checked.
         */
        private List<CheckBox> cbs = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopCarctivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The tag holds the adapter position, and the listeners map a box back to its payment
            // entry through it. A recycled box gets the tag of its newest position.
            viewHolder.cbApply.setTag(position);
            // Each box is added to cbs once. Its tag, not its index in cbs, gives the data index.
            if (!cbs.contains(viewHolder.cbApply)) {
                cbs.add(viewHolder.cbApply);
            }
            // Row 0 is checked on bind, which makes the first payment method the default PayType.
            // The listener is attached only afterwards, so this setChecked does not go through the
            // handler set below.
            if (position == 0){
                viewHolder.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }
            viewHolder.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            Glide.with(getApplicationContext()).load(applyTypeBean.getData().get(position).getPic()).into(viewHolder.ivApplyIcon);
            viewHolder.cbApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a box unchecks every other box. Each of those setChecked(false)
                    // calls runs that box's own handler through the else branch, which sets
                    // PayType again from whichever box is still checked.
                    if (buttonView.isChecked()) {
                        for (int i = 0; i < cbs.size(); i++) {
                            if (!cbs.get(i).getTag().toString().equals(position + "")) {
                                cbs.get(i).setChecked(false);
                            }
                        }
                        // PayType becomes the System_Class_ID of the first checked box in cbs, or
                        // "" when none is checked. Example: boxes tagged 0 and 1 with only 1
                        // checked give the ID of entry 1.
                        for (int i = 0; i < cbs.size(); i++) {
                            if (cbs.get(i).isChecked()) {
                                PayType = applyTypeBean.getData().get((Integer) cbs.get(i).getTag()).getSystem_Class_ID();
                                break;
                            } else {
                                PayType = "";
                            }
                        }
                    } else {
                        // When the user unchecks the only checked box, this loop leaves PayType as
                        // "", and SubmitOrder then asks for a payment method.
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

        @Override
        public int getItemCount() {
            // Row count follows the payment list, which getApplyType only attaches when it has at
            // least one entry.
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivApplyIcon;
            private TextView tvApplyName;
            private CheckBox cbApply;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivApplyIcon = (ImageView) itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
                cbApply = (CheckBox) itemView.findViewById(R.id.cb_apply);
            }
        }
    }

    /**
     * Fetches the payment methods from a different endpoint than the cart requests. It also
     * refreshes versionName, falling back to "1.0" if the package lookup fails.
     */
    private void getApplyType() {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        // "zh" is sent for a device locale whose country is CN and "en" for anything else.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
                        // A new adapter and layout manager are attached on each successful fetch.
                        // An empty list attaches nothing and leaves PayType as it was.
                        if (applyTypeBean.getData().size() > 0) {
                            RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();
                            rvApplyType.setAdapter(rvApplyTypeAdapter);
                            rvApplyType.setLayoutManager(new LinearLayoutManager(ShopCarctivity.this));
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    /**
     * Loads the cart. On a 200 reply with shops, the adapter is refilled, the item count and
     * freight are shown, and hejiMoney is set to amount plus freight. An empty cart or a non-200
     * code hides the list.
     */
    public void MyBuyCarList() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "MyBuyCarList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response + "");
                Log.e("onSuccess", params + "");
                hintImageView();
                try {
                    shopCarListBean = new Gson().fromJson(response, ShopCarListBean.class);
                    if (shopCarListBean != null && shopCarListBean.getErrorCode().equals("200")) {
                        if (shopCarListBean.getData().size() > 0) {
                            recycleShopCar.setVisibility(View.VISIBLE);
                            // mListMessages is cleared and refilled, not replaced, so the list
                            // handed to the adapter in initView stays the same object.
                            mListMessages.clear();
                            mListMessages.addAll(shopCarListBean.getData());
                            myAdapter.addData(mListMessages);
                            tvJianshu.setText("共" + shopCarListBean.get合计数量() + "件，实付：");
                            // 合计金额 and 合计运费 arrive as strings and are parsed to doubles before
                            // being summed. Example: "58.5" + "10" = 68.5, shown as 68.50.
                            double aDouble = Double.valueOf(shopCarListBean.get合计金额());
                            double aDouble1 = Double.valueOf(shopCarListBean.get合计运费());
                            double v = aDouble + aDouble1;
                            // A total already stored in hejiMoney, for example one reduced by a
                            // coupon, is shown as it stands and without the ¥ prefix. Only an
                            // empty entry shows the freshly computed sum.
                            if (!TextUtils.isEmpty(hejiMoney.get("money"))) {
                                tvHejiPrice.setText(hejiMoney.get("money"));
                            } else {
                                tvHejiPrice.setText("¥ " + new BigDecimal(v + "").setScale(2, 4));
                            }
                            // After the label is set, hejiMoney is overwritten with the
                            // undiscounted amount plus freight, whichever branch above ran.
                            hejiMoney.put("money", new BigDecimal(v + "").setScale(2, 4) + "");
                            tv_yunfei.setText("（含运费：¥" + shopCarListBean.get合计运费() + "）");
                        } else {
                            // An empty cart only hides the list. The count, total and freight
                            // labels keep whatever they last showed.
                            recycleShopCar.setVisibility(View.GONE);
                        }
                    } else {
                        recycleShopCar.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", err + "");
            }
        }, this);
    }

    /**
     * Loads the delivery addresses to preselect one. It is also the first method to set
     * versionName, which the requests made in onResume rely on.
     */
    private void MyAddressList() {
        PackageManager pm = getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MyAddressList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    shopGetAddressBean = new Gson().fromJson(response, ShopGetAddressBean.class);
                    if (shopGetAddressBean != null && shopGetAddressBean.getErrorCode().equals("200")) {
                        if (shopGetAddressBean.getData().size() > 0) {
                            // Entries before the default one each write entry 0 to the labels, and
                            // the default entry overwrites them and stops the loop. Example: [a
                            // (0), b (1)] ends with b. If no entry has Bit_默认 "1", entry 0 is what
                            // remains.
                            for (int i = 0; i < shopGetAddressBean.getData().size(); i++) {
                                if (shopGetAddressBean.getData().get(i).getBit_默认().equals("1")) {
                                    tv_gsp_name.setText(shopGetAddressBean.getData().get(i).get收件人姓名() + "("
                                            + shopGetAddressBean.getData().get(i).get收件人手机号码() + ")");
                                    tv_gsaddress_content.setText(shopGetAddressBean.getData().get(i).get收件人详细地址());
                                    tv_address_bottom.setText("收货地址:" + shopGetAddressBean.getData().get(i).get收件人详细地址());
                                    AddressId = shopGetAddressBean.getData().get(i).getID();
                                    break;
                                } else {
                                    tv_gsp_name.setText(shopGetAddressBean.getData().get(0).get收件人姓名() + "("
                                            + shopGetAddressBean.getData().get(0).get收件人手机号码() + ")");
                                    tv_gsaddress_content.setText(shopGetAddressBean.getData().get(0).get收件人详细地址());
                                    tv_address_bottom.setText("收货地址:" + shopGetAddressBean.getData().get(0).get收件人详细地址());
                                    AddressId = shopGetAddressBean.getData().get(0).getID();
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err + "");
            }
        }, this);
    }

    /**
     * Looks up all views and attaches the cart adapter to mListMessages while it is still empty.
     * MyBuyCarList fills it later.
     */
    private void initView() {
        tv_gsp_name = (TextView) findViewById(R.id.tv_gsp_name);
        tv_gsaddress_content = (TextView) findViewById(R.id.tv_gsaddress_content);
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        recycleShopCar = (RecyclerView) findViewById(R.id.recycle_shop_car);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        tvJianshu = (TextView) findViewById(R.id.tv_jianshu);
        tvHejiPrice = (TextView) findViewById(R.id.tv_heji_price);
        et_maijialiuyan = (EditText) findViewById(R.id.et_maijialiuyan);
        tvJiesuan = (TextView) findViewById(R.id.tv_jiesuan);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        tv_address_bottom = (TextView) findViewById(R.id.tv_address_bottom);
        rl_item = (AutoRelativeLayout) findViewById(R.id.rl_item);
        scorll = (ScrollView) findViewById(R.id.scorll);
        rl_use_coupon = (AutoRelativeLayout) findViewById(R.id.rl_use_coupon);
        tv_gp_youhui = (TextView) findViewById(R.id.tv_gp_youhui);
        iv_address_diliver = (ImageView) findViewById(R.id.iv_address_diliver);
        mListMessages = new ArrayList<>();
        myAdapter = new MyAdapter();
        recycleShopCar.setAdapter(myAdapter);
        recycleShopCar.setLayoutManager(new LinearLayoutManager(ShopCarctivity.this));
        myAdapter.addDatas(mListMessages);
    }

    /**
     * Shows the spinning loading image. Each call is expected to be matched by hintImageView in
     * the request's callbacks.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before hiding the image, which stops the rotation as well as
     * removing the view.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    /**
     * One row per shop. The row's nested list shows that shop's products, and binding also derives
     * the shop's delete state and its mapTitle entry from the products' bit_select values.
     */
    public class MyAdapter extends BaseRecyclerAdapter<ShopCarListBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_car_item, parent, false);
            return new MyHolder(layout);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, final int RealPosition, final ShopCarListBean.DataBean data) {
            if (viewHolder instanceof MyHolder) {
                ((MyHolder) viewHolder).tvShopName.setText(data.getSite_title());
                ((MyHolder) viewHolder).tvShopName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(ShopCarctivity.this, HisShopActivity.class).putExtra("mAccountIdAdmin", "" + data.getID()));
                    }
                });
                final List<ShopCarListBean.DataBean.ProductsBean> products = data.getProducts();
                // A new GoodsAdapter is built on every bind over the same product list the cart
                // model holds. Changes made by BuyCarSelect to that list show up when the outer
                // adapter is redrawn. The field keeps only the most recently built adapter.
                goodsAdapter = new GoodsAdapter(products);
                ((MyHolder) viewHolder).rvGoods.setAdapter(goodsAdapter);
                ((MyHolder) viewHolder).rvGoods.setLayoutManager(new LinearLayoutManager(ShopCarctivity.this));
                ((MyHolder) viewHolder).tvDeleteGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_gp_youhui.setText("-￥0");
                        // The discount label is reset before the request. The reply reloads the
                        // whole cart.
                        DelSelectBuyCar(RealPosition, data.getID());
                    }
                });
                // The first selected product enables the red delete button and registers the shop
                // in mapTitle. Unselected products met before it keep it grey and remove the
                // entry. A shop with no products leaves both untouched.
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getBit_select().equals("1")) {
                        ((MyHolder) viewHolder).tvDeleteGoods.setTextColor(Color.parseColor("#ffe66363"));
                        ((MyHolder) viewHolder).tvDeleteGoods.setClickable(true);
                        mapTitle.put(data.getSite_title(), data.getID());
                        break;
                    } else {
                        ((MyHolder) viewHolder).tvDeleteGoods.setTextColor(Color.parseColor("#ff8e8e93"));
                        ((MyHolder) viewHolder).tvDeleteGoods.setClickable(false);
                        mapTitle.remove(data.getSite_title());
                    }
                }
                /**
                 * 店铺下的商品全选全不选
                 * 接口id表示的是商家id
                 */
                ((MyHolder) viewHolder).ivCheckShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_gp_youhui.setText("-￥0");
                        NetModelImpl netModel = new NetModelImpl();
                        Map<String, String> params = new HashMap<>();
                        params.put("OP", "BuyCarSelectAll");
                        params.put("user_Group_ID", Constants.GROUPID);
                        params.put("Account_ID", Constants.ACCOUNT_ID);
                        params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
                        params.put("Account_ID_Current", data.getID() + "");
                        params.put("APPType", "android");
                        params.put("PlantType", "0");
                        params.put("version", versionName);
                        // isChecked is set from this shop's products on each tap: true only when
                        // every product of the shop is selected, and the opposite value is sent.
                        boolean isChecked = true;
                        for (int i = 0; i < products.size(); i++) {
                            if (!products.get(i).getBit_select().equals("1")) {
                                isChecked = false;
                            }
                        }
                        if (!isChecked) {
                            isChecked = true;
                            ((MyHolder) viewHolder).ivCheckShop.setImageResource(R.drawable.mall_cart_selected);
                            params.put("bit_select", "1");
                        } else {
                            isChecked = false;
                            params.put("bit_select", "0");
                            ((MyHolder) viewHolder).ivCheckShop.setImageResource(R.drawable.mall_cart_blank);
                        }
                        // The inverted value is applied to this shop's products only after the
                        // server replies 200. The shop icon has already changed above.
                        BuyCarSelectAllTwo(netModel, params, RealPosition, isChecked);
                    }
                });
            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            private ImageView ivCheckShop;
            private TextView tvShopName;
            private TextView tvDeleteGoods;
            private RecyclerView rvGoods;

            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivCheckShop = (ImageView) itemView.findViewById(R.id.iv_check_shop);
                tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
                tvDeleteGoods = (TextView) itemView.findViewById(R.id.tv_delete_goods);
                rvGoods = (RecyclerView) itemView.findViewById(R.id.rv_goods);
            }
        }
    }

    /**
     * Binds one shop's products: name, spec, price, freight, quantity, image and the selection
     * tick. Ticking, quantity buttons and row taps call back into the activity's request methods.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShopCarListBean.DataBean.ProductsBean> products;

        public GoodsAdapter(List<ShopCarListBean.DataBean.ProductsBean> products) {
            this.products = products;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate2 = LayoutInflater.from(ShopCarctivity.this).inflate(R.layout.item_shop_car_goods, parent, false);
            return new ViewHolder(inflate2);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final ShopCarListBean.DataBean.ProductsBean productsBean = products.get(position);
            viewHolder.tvGoodsName.setText(productsBean.get商品名称());
            viewHolder.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            viewHolder.tv_yunfei.setText("运费：¥" + productsBean.get运费());
            viewHolder.etGpNum.setText(productsBean.getNum() + "");
            Glide.with(getApplicationContext()).load(productsBean.get商品主图()).into(viewHolder.ivGoods);
            // The tick reflects the local model, which BuyCarSelect and BuyCarSelectAll update
            // after the server confirms.
            if (productsBean.getBit_select().equals("1")) {
                viewHolder.ivCheckGoods.setImageResource(R.drawable.mall_cart_selected);
            } else {
                viewHolder.ivCheckGoods.setImageResource(R.drawable.mall_cart_blank);
            }
            viewHolder.ivCheckGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gp_youhui.setText("-￥0");
                    // Clearing hejiMoney drops any coupon-adjusted total. BuyCarSelect writes a
                    // fresh value on a 200 reply, so after a failed request the store is empty and
                    // MyBuyCarList will show its own computed sum.
                    hejiMoney.clear();
                    NetModelImpl netModel = new NetModelImpl();
                    Map<String, String> params = new HashMap<>();
                    params.put("OP", "BuyCarSelect");
                    params.put("user_Group_ID", Constants.GROUPID);
                    params.put("Account_ID", Constants.ACCOUNT_ID);
                    params.put("Member_ID", SPUtils.getPrefString(ShopCarctivity.this, "USER_ID", ""));
                    params.put("ID", productsBean.getID());
                    params.put("APPType", "android");
                    params.put("PlantType", "0");
                    params.put("version", versionName);
                    // The request asks for the opposite of the current flag and the icon flips
                    // right away. The model is left alone here, and its pre-click value is passed
                    // on so BuyCarSelect can flip it after success.
                    if (productsBean.getBit_select().equals("1")) {
                        params.put("bit_select", "0");
                        viewHolder.ivCheckGoods.setImageResource(R.drawable.mall_cart_blank);
                    } else {
                        params.put("bit_select", "1");
                        viewHolder.ivCheckGoods.setImageResource(R.drawable.mall_cart_selected);
                    }
                    BuyCarSelect(netModel, params, viewHolder.ivCheckGoods, productsBean.getBit_select(), productsBean.getID());
                }
            });
            //加
            viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty quantity field ignores the plus tap. Otherwise the shown number
                    // goes up by one, for example 2 becomes 3, and UpdateNum sends it.
                    if (TextUtils.isEmpty(viewHolder.etGpNum.getText().toString())) {
                        return;
                    }
                    int integer = Integer.valueOf(viewHolder.etGpNum.getText().toString());
                    integer += 1;
                    viewHolder.etGpNum.setText(integer + "");
                    UpdateNum(viewHolder, productsBean);
                }
            });
            //减
            viewHolder.tvJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus does nothing at "1" or on an empty field, so this button never takes
                    // the quantity below 1. Example: 3 becomes 2.
                    if (!viewHolder.etGpNum.getText().toString().equals("1") && !TextUtils.isEmpty(viewHolder.etGpNum.getText().toString())) {
                        int integer = Integer.valueOf(viewHolder.etGpNum.getText().toString());
                        integer -= 1;
                        viewHolder.etGpNum.setText(integer + "");
                        UpdateNum(viewHolder, productsBean);
                    }
                }
            });
            //to商品detail
            viewHolder.rl_goods_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the product page using Product_ID, which differs from the cart line ID
                    // sent by the selection and quantity requests.
                    startActivity(new Intent(ShopCarctivity.this, ShopDetailActivity.class).putExtra("id", productsBean.getProduct_ID()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivCheckGoods;
            private AutoRelativeLayout rlIv;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tv_yunfei;
            private TextView tvGoodsPramater;
            private TextView tvGoodsPrice;
            private ImageView tvAdd;
            private EditText etGpNum;
            private ImageView tvJian;
            private AutoRelativeLayout rl_goods_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivCheckGoods = (ImageView) itemView.findViewById(R.id.iv_check_goods);
                rlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tv_yunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvAdd = (ImageView) itemView.findViewById(R.id.tv_add);
                etGpNum = (EditText) itemView.findViewById(R.id.et_gp_num);
                tvJian = (ImageView) itemView.findViewById(R.id.tv_jian);
                rl_goods_layout = (AutoRelativeLayout) itemView.findViewById(R.id.rl_goods_layout);
            }
        }
    }

    /**
     * Deletes the selected goods of shop id, passed as Account_ID_Current. On a 200 reply the
     * totals are updated and the cart reloaded.
     */
    private void DelSelectBuyCar(final int realPosition, String id) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "DelSelectBuyCar");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Account_ID_Current", id);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    ShopCarSelectBean shopCarSelectBean = new Gson().fromJson(response, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null && shopCarSelectBean.getErrorCode().equals("200")) {
                        tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件，实付：");
                        double aDouble = Double.valueOf(shopCarSelectBean.get合计金额());
                        double aDouble1 = Double.valueOf(shopCarSelectBean.get合计运费());
                        double v = aDouble + aDouble1;
                        // The total is amount plus freight rounded to cents, and hejiMoney is
                        // written with the same value.
                        tvHejiPrice.setText("¥ " + new BigDecimal(v + "").setScale(2, 4));
                        hejiMoney.put("money", new BigDecimal(v + "").setScale(2, 4) + "");
                        tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                        // The spinner stays visible through the reload, because MyBuyCarList shows
                        // it again and hides it in its callbacks. The error paths of this request
                        // hide it directly.
                        MyBuyCarList();
                    } else {
                        hintImageView();
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                    hintImageView();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);
    }

    /**
     * The quantity sent is whatever the row's field currently shows. A 200 answer stores it in the
     * product's model; on a non-200 answer the adapter is refreshed to rebind rows from the model.
     */
    private void UpdateNum(final GoodsAdapter.ViewHolder viewHolder, final ShopCarListBean.DataBean.ProductsBean productsBean) {
        showImageView();
        // The quantity is read once before the request, so edits made while it is pending do not
        // change what setNum stores on success.
        final String num = viewHolder.etGpNum.getText().toString();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateNum");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("ID", productsBean.getID());
        params.put("Num", num);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    ShopCarSelectBean shopCarSelectBean = new Gson().fromJson(response, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null && shopCarSelectBean.getErrorCode().equals("200")) {
                        productsBean.setNum(num);
                        tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件，实付：");
                        tvHejiPrice.setText("¥ " + shopCarSelectBean.get合计金额());
                        hejiMoney.put("money", shopCarSelectBean.get合计金额() + "");
                        tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                    } else {
                        // Redrawing rebinds rows from the model, which still holds the old
                        // quantity, so the edited number is replaced.
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);
    }


    /**
     * Handles the reply to one product's select toggle. bitSelect is the product's flag before the
     * click and mid its cart line ID, used to find the product in the model and flip it.
     */
    private void BuyCarSelect(NetModelImpl netModel, Map<String, String> params, final ImageView ivCheckGoods, final String bitSelect, final String mid) {
        showImageView();
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    ShopCarSelectBean shopCarSelectBean = new Gson().fromJson(response, ShopCarSelectBean.class);
                    if (shopCarSelectBean != null && shopCarSelectBean.getErrorCode().equals("200")) {
                        tvJianshu.setText("共" + shopCarSelectBean.get合计数量() + "件，实付：");
                        double aDouble = Double.valueOf(shopCarSelectBean.get合计金额());
                        double aDouble1 = Double.valueOf(shopCarSelectBean.get合计运费());
                        double v = aDouble + aDouble1;
                        // Unlike BuyCarSelectAll, this shows amount plus freight. Example: 30 + 8
                        // is shown and stored as 38.00.
                        tvHejiPrice.setText("¥ " + new BigDecimal(v + "").setScale(2, 4));
                        hejiMoney.put("money", new BigDecimal(v + "").setScale(2, 4) + "");
                        tv_yunfei.setText("（含运费：¥" + shopCarSelectBean.get合计运费() + "）");
                        //更新数据源-刷新
                        for (int i = 0; i < shopCarListBean.getData().size(); i++) {
                            List<ShopCarListBean.DataBean.ProductsBean> products = shopCarListBean.getData().get(i).getProducts();
                            for (int j = 0; j < products.size(); j++) {
                                // Every shop's products are searched for the line ID. On a
                                // deselect the shop title leaves mapTitle, and on a select it is
                                // added with the shop ID.
                                if (products.get(j).getID().equals(mid)) {
                                    if (bitSelect.equals("1")) {
                                        products.get(j).setBit_select("0");
                                        mapTitle.remove(shopCarListBean.getData().get(i).getSite_title());
                                    } else {
                                        products.get(j).setBit_select("1");
                                        mapTitle.put(shopCarListBean.getData().get(i).getSite_title(), shopCarListBean.getData().get(i).getID());
                                    }
                                }
                            }
                        }
                        // Redrawing rebinds shop rows, and onBind puts the mapTitle entry back for
                        // any shop that still has a selected product.
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);
    }

    /**
     * Shop title mapped to shop ID for every shop with at least one selected product. The coupon
     * button reads its size and its only value.
     */
    private Map<String, String> mapTitle = new HashMap<>();
    /**
     * Uses the single key "money" for the current payable total as a string. An empty or missing
     * entry makes MyBuyCarList show its own computed sum.
     */
    private Map<String, String> hejiMoney = new HashMap<>();

    /**
     * EventBus delivers onEventMainThread on the main thread, so the labels can be set here. Only
     * "paySuccessShopCar" is handled: it resets the count, total and freight text and opens the
     * order list on tab 1.
     */
    public void onEventMainThread(AnyEventType event) {
        switch (event.getmMsg()) {
            case "paySuccessShopCar":
                tvJianshu.setText("共0件，实付：");
                tvHejiPrice.setText("¥ " + "0.0");
                tv_yunfei.setText("（含运费：¥0.0）");
                startActivity(new Intent(ShopCarctivity.this, ShopOrderListActivity.class).putExtra("position", 1));
                break;
        }
    }

    /**
     * Lists addresses from shopGetAddressBean by position, so it needs a completed MyAddressList
     * before it can bind.
     */
    public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate2 = LayoutInflater.from(ShopCarctivity.this).inflate(R.layout.item_get_shop_address, parent, false);
            return new ViewHolder(inflate2);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each row shows the recipient's name with the phone number in brackets, and the
            // detailed address underneath.
            viewHolder.tvGspName.setText(shopGetAddressBean.getData().get(position).get收件人姓名() + "("
                    + shopGetAddressBean.getData().get(position).get收件人手机号码() + ")");
            viewHolder.tvGsaddressContent.setText(shopGetAddressBean.getData().get(position).get收件人详细地址());
        }

        @Override
        public int getItemCount() {
            return shopGetAddressBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rlItem;
            private ImageView ivAddress;
            private TextView tvGspKey;
            private TextView tvGspName;
            private TextView tvGsaddressKey;
            private TextView tvGsaddressContent;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivAddress = (ImageView) itemView.findViewById(R.id.iv_address);
                tvGspKey = (TextView) itemView.findViewById(R.id.tv_gsp_key);
                tvGspName = (TextView) itemView.findViewById(R.id.tv_gsp_name);
                tvGsaddressKey = (TextView) itemView.findViewById(R.id.tv_gsaddress_key);
                tvGsaddressContent = (TextView) itemView.findViewById(R.id.tv_gsaddress_content);
            }
        }
    }
}
