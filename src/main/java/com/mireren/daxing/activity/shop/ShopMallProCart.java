/*
 * Shows a bottom-sheet dialog for choosing a product's attribute options and quantity, then adds
 * the chosen variant to the shopping cart or opens the cart screen. getMallProModel requests the
 * product's attribute groups; on success, showDescriptionPop builds the dialog, and
 * RvMallProAdapter lists one row of option labels per group. Each option tap rebuilds the static
 * selection state and calls getGoodPrice. getGoodPrice fetches the price, picture and stock for
 * that combination, restyles every option view, and wires the add-to-cart and pay buttons to
 * addCart. The selection, quantity and option views live in static fields, so every dialog reads
 * and writes the same ones, and the close button clears the selection maps. Cart counts come from
 * getBuyCartCount and are broadcast as ShopEventType events over EventBus.
 */
package com.mireren.daxing.activity.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.ShopEventType;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.MallProBean;
import com.mireren.daxing.moudel.ProModelPriceBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.liangfeizc.flowlayout.FlowLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMallProCart {
    /**
     * Adapter of the most recently shown dialog; showDescriptionPop replaces it each time it runs.
     */
    static RvMallProAdapter rvMallProAdapter;
    /**
     * Cart item count from the last successful MyBuyCarCount reply; getBuyCartCount returns
     * whatever this holds at the moment it returns, and it is 0 before any reply.
     */
    static int cartNum;
    private static String versionName;
    /**
     * Quantity that addCart sends as Num. It starts at 1, the plus and minus buttons change it,
     * and a successful add sets it back to 1. Being static, it carries over from one dialog to the
     * next.
     */
    private static int num = 1;
    /**
     * Keyed by attribute group name, in the order rows were bound. The value is the selected
     * option id, "" after a deselect, or a single-space placeholder written when the row is bound.
     */
    private static LinkedHashMap<String, String> Model_Value = new LinkedHashMap<>();//存储type的id
    /**
     * Keyed by group name like Model_Value, but a HashMap, so the labels joined into str come out
     * in no fixed order.
     */
    private static Map<String, String> strName = new HashMap<>();//存储type的名字
    /**
     * Built as each selected id followed by an underscore, for example "12_34_"; getGoodPrice and
     * addCart send it as Model_Value.
     */
    static String type = "";//type的ID
    static String value = "";
    static String str = "";//type用来显示的名字
    static String typeName = "";//用来显示的名字

    /**
     * Maps an option id to that option's UnAttributeList as given in the MallProModel reply;
     * filled while rows are bound.
     */
    static Map<Integer, List<String>> mallProModel = new HashMap<>();
    /**
     * Raw map from group name to the option view last selected in that group; emptied when the
     * dialog's close button is tapped.
     */
    static HashMap arrayList = new HashMap();

    /**
     * 调用详情接口
     */
    public static void getMallProModel(final Context context, final String id, final String pic, final String price, final String buyCar, final int state) {
        // Falls back to "1.0" when the package info lookup fails; this request does not send the
        // version.
        PackageManager pm = context.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MallProModel");
        params.put("ProID", id);
        // The member id comes from preferences and is "" when no user is logged in; the request is
        // sent either way.
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        Log.e("onSuccess", "" + params);
        // Reply handling keys on errorCode. 200 opens the dialog; 410 and 404 show the server's
        // data text; 202 refreshes the cart count and then, depending on state, opens the cart or
        // shows a toast. Any other code or an unparsable reply only prints a stack trace.
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter", response);

                if (response != null) {
                    try {
                        final JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {
                            MallProBean mallProBean = new Gson().fromJson(response, MallProBean.class);
                            showDescriptionPop(mallProBean, pic, price, id, context, buyCar);
                        } else if (obj.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(context, obj.getString("data"));
                        } else if (obj.getString("errorCode").equals("202")) {
                            // getBuyCartCount returns cartNum as it stands when its request call
                            // returns. If that reply is delivered later, this event carries the
                            // earlier count, and the callback then posts its own event with the
                            // fresh one.
                            int countBuyCar = getBuyCartCount(context);
                            EventBus.getDefault().post(new ShopEventType("" + countBuyCar));
                            // state 1 stays on the current screen with a toast; any other value
                            // opens the cart screen.
                            if (state != 1) {
                                Intent it = new Intent(context, ShopCarctivity.class);
                                context.startActivity(it);
                            } else {
                                ToastUtils.showToast(context, "加入购物车成功");
                            }
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(context, obj.getString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, context);
    }

    /**
     * Builds and shows the purchase dialog, wiring the header image, close, cart, quantity and
     * option list. Price, stock and the add-to-cart handler are filled in later by getGoodPrice,
     * once an option is chosen.
     */
    public static void showDescriptionPop(MallProBean mallProBean, final String pic, final String price, final String id, final Context context, String buyCar) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        Window window = dialog.getWindow();
        // Must come before the content view is set below, because Android rejects window features
        // requested after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width plus bottom gravity makes the dialog sit along the bottom edge like a sheet.
        // Zero decor padding lets it reach both side edges.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_purche);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        AutoRelativeLayout layout = window.findViewById(R.id.relative_head_icon);
        TextView mTvPay = window.findViewById(R.id.tv_pay);
        ImageView mIvUserHeader = window.findViewById(R.id.iv_user_header);
        TextView mTvPrice = window.findViewById(R.id.tv_price);
        ImageView mIvClose = window.findViewById(R.id.iv_close);
        TextView mTvGoodsCount = window.findViewById(R.id.tv_goods_count);
        TextView mTvSelect = window.findViewById(R.id.tv_select);
        RecyclerView mGrType = window.findViewById(R.id.gr_type);
        TextView mTvAdd = window.findViewById(R.id.tv_add);
        final EditText mEtGpNum = window.findViewById(R.id.et_gp_num);
        TextView mTvJian = window.findViewById(R.id.tv_jian);
        ImageView view = window.findViewById(R.id.mall_purche);
        final TextView mIvRedCount = window.findViewById(R.id.iv_red_count);
        final TextView mTvAddCart = window.findViewById(R.id.tv_add_cart);
        AutoRelativeLayout rlCart = window.findViewById(R.id.rl_cart);


        Glide.with(context).load(pic).into(mIvUserHeader);
        mIvUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_index", 0);
                ArrayList<String> imgUrls = new ArrayList<String>();
                // Keeps the URL up to its first "&" and appends fixed 500x500 size parameters. For
                // example, "p.jpg?id=7&width=80" becomes "p.jpg?id=7&width=500&height=500"; a URL
                // with no "&" gets the suffix on the whole string.
                imgUrls.add(pic.split("\\&")[0] + "&width=500&height=500");
                intent.putExtra("image_urls",
                        imgUrls);
                context.startActivity(intent);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared selection state so the next dialog starts with nothing chosen;
                // num, attributeListMap and mallProModel are not touched here.
                dialog.dismiss();
                Model_Value.clear();
                strName.clear();
                type = "";
                typeName = "";
                str = "";
                arrayList.clear();
            }
        });
        // buyCar is the cart count passed in by the caller; an empty string leaves the badge as
        // the layout defines it.
        if (!buyCar.equals("")) {
            mIvRedCount.setVisibility(View.VISIBLE);
            mIvRedCount.setText("" + buyCar);
        }
        mTvPrice.setText("￥" + price);
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, ShopCarctivity.class);
                context.startActivity(it);
            }
        });

        // The adapter receives the dialog's views so that option taps can update price, stock,
        // selection label, badge and buttons through getGoodPrice.
        rvMallProAdapter = new RvMallProAdapter(mallProBean, context, mTvAddCart, id, mIvUserHeader, mTvGoodsCount, mTvPrice, mTvSelect, mIvRedCount, buyCar, mTvPay);
        mGrType.setAdapter(rvMallProAdapter);
        mGrType.setLayoutManager(new LinearLayoutManager(context));
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num is only ever set to 1 or moved by these two buttons, so it stays at 1 or
                // more and this check passes on every tap.
                if (num >= 0) {
                    num = num + 1;
                    // The field only displays num and is never read back, so typing into it does
                    // not change what addCart sends.
                    mEtGpNum.setText("" + num);
                }
            }
        });
        mTvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1: at num 2 a tap gives 1, and at 1 the tap does nothing.
                if (num >= 2) {
                    num = num - 1;
                    mEtGpNum.setText("" + num);
                }
            }
        });
        dialog.show();
    }

    /**
     * 加入购物车
     */
    private static void addCart(final Context context, final String id, String type, final String pic, final TextView mIvRedCount, TextView mTvPay, final int state) {
        // Sends the chosen variant and quantity to the cart. state 0 comes from the add-to-cart
        // button and 1 from the pay button; state 1 also opens the cart screen after success.
        PackageManager pm = context.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddBuyCar");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        // Quantity comes from the static num, not from the dialog's text field.
        params.put("Num", "" + num);
        params.put("product_ID", id);
        // type is the underscore-joined option id string built in the adapter's click handler, for
        // example "12_34_".
        params.put("Model_Value", type);
        params.put("pic", pic);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        Log.e("addCart", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter", response);

                try {

                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(context, obj.getString("data"));
                            // Adds this purchase's quantity to the count returned by
                            // getBuyCartCount, which is cartNum from its last completed reply. For
                            // example, 5 cached plus num 2 gives 7.
                            int couuntNm = getBuyCartCount(context) + num;
                            if (couuntNm > 0) {
                                mIvRedCount.setVisibility(View.VISIBLE);
                                // The badge caps at 99: a total of 120 shows "99", while the event
                                // below still carries 120.
                                int msgNum = couuntNm > 99 ? 99 : couuntNm;
                                mIvRedCount.setText("" + msgNum);
                            } else {
                                mIvRedCount.setVisibility(View.INVISIBLE);
                            }

                            EventBus.getDefault().post(new ShopEventType("" + couuntNm));
                            // Reset so the next add starts from a quantity of 1; the dialog's text
                            // field is not updated here.
                            num = 1;
                            if (state == 1) {
                                Intent it = new Intent(context, ShopCarctivity.class);
                                context.startActivity(it);
                            }

                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(context, obj.getString("data"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
            }
        }, context);
    }

    /**
     * 查询商品type价格接口
     */
    private static void getGoodPrice(final TextView mTvAddCart, final String id, final Context context, final TextView mTvGoodsCount, final TextView mTvPrice, final ImageView mIvUserHeader, final String type, final TextView mIvRedCount, String buyCar, final TextView mTvPay) {
        // Fetches price, picture and stock for the option combination in type, then restyles all
        // option views and binds the add-to-cart and pay buttons. The add-to-cart button stays
        // disabled and grey until a 200 reply enables it. The type parameter shadows the static
        // field, so the handlers created here keep the combination that was current when this
        // request was made.
        mTvAddCart.setEnabled(false);
        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        PackageManager pm = context.getPackageManager();
        versionName = "1.0";

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProModelPrice");
        params.put("ProID", "" + id);
        params.put("Model_Value", type);
        params.put("type", "1");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "0");

        Log.e("params", "" + params);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAGresponse=adapter", response);
                if (response != null) {
                    try {
                        final JSONObject obj = new JSONObject(response);
                        // The reply is parsed before errorCode is checked, so a 404 reply can
                        // still supply its UnAttributeList. If Gson throws, all styling is skipped
                        // and the button stays disabled.
                        final ProModelPriceBean proModelPriceBean = new Gson().fromJson(response, ProModelPriceBean.class);
                        if (obj.getString("errorCode").equals("200")) {
                            mTvAddCart.setEnabled(true);
                            mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                            mTvPrice.setText("" + proModelPriceBean.getData().get销售价());
                            Glide.with(context).load(proModelPriceBean.getData().get商品主图()).into(mIvUserHeader);
                            mIvUserHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ImagePagerActivity.class);
                                    intent.putExtra("image_index", 0);
                                    ArrayList<String> imgUrls = new ArrayList<String>();
                                    imgUrls.add(proModelPriceBean.getData().get商品主图().split("\\&")[0] + "&width=500&height=500");
                                    intent.putExtra("image_urls",
                                            imgUrls);
                                    context.startActivity(intent);
                                }
                            });

                            // Stock -1 is shown as ample stock with the pay button visible. 0
                            // hides pay and disables add-to-cart. Any other value is printed as a
                            // count, leaving the button enabled from above and pay visibility
                            // unchanged.
                            if (proModelPriceBean.getData().get库存() == -1) {
                                mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                mTvGoodsCount.setText("库存充足");
                                mTvPay.setVisibility(View.VISIBLE);
                                mTvAddCart.setEnabled(true);
                                mTvAddCart.setText("加入购物车");
                            } else if (proModelPriceBean.getData().get库存() == 0) {
                                mTvPay.setVisibility(View.GONE);
                                mTvGoodsCount.setText("无库存");
                                mTvAddCart.setEnabled(false);
                                mTvAddCart.setText("无库存");
                                mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            } else {
                                mTvGoodsCount.setText("库存" + proModelPriceBean.getData().get库存() + "件");
                            }
                            mTvAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no stored USER_ID, the tap stores "mainactivity" as "1"
                                    // in preferences and opens the login screen instead of adding.
                                    if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                        SPUtils.setPrefString(context, "mainactivity", "1");
                                        Intent intent2 = new Intent();
                                        intent2.setClass(context, NewLoginActivity.class);
                                        context.startActivity(intent2);
                                    } else {
                                        // type here is this method's parameter, captured when the
                                        // price request was made, not the static field.
                                        if (type.equals("")) {
                                            ToastUtils.showToast(context, "请选择商品规格");
                                        } else {
                                            addCart(context, id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, mTvPay, 0);
                                        }
                                    }

                                }
                            });
                            // Unlike add-to-cart, the pay button checks neither login nor
                            // selection before calling addCart with state 1.
                            mTvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    addCart(context, id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, mTvPay, 1);
                                }
                            });

                            // Restyling makes three passes over each option view. First it resets
                            // the view to unselected and clickable. Then it marks the view
                            // selected if its id equals any group's value in Model_Value. Last, it
                            // greys the view out and makes it unclickable if the reply lists its
                            // id as unavailable. Because the last pass runs after the second, a
                            // selected option listed as unavailable ends grey with its tag still
                            // true.
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                for (Object keyId : attributeListMap.keySet()) {
                                    TextView tv = (TextView) attributeListMap.get(keyId);
                                    tv.setClickable(true);
                                    tv.setTag(false);
                                    tv.setTextColor(Color.parseColor("#4A4A4A"));
                                    tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    // Model_Value holds one id per group, so when another option
                                    // in the same group is picked, the previously selected one
                                    // loses its selected style here.
                                    for (Object value : Model_Value.keySet()) {
                                        if (!TextUtils.isEmpty(Model_Value.get(value))) {
                                            // Ids are compared as strings because Model_Value
                                            // holds text while the map's keys are the Integer ids
                                            // from getID; the single-space placeholder never
                                            // matches an id.
                                            if ((Model_Value.get(value) + "").equals(keyId + "")) {
                                                TextView tvRes = (TextView) attributeListMap.get(keyId);
                                                tvRes.setTag(true);
                                                tvRes.setTextColor(Color.WHITE);
                                                tvRes.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < proModelPriceBean.getData().getUnAttributeList().size(); i++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(i).equals(keyId + "")) {
                                            TextView tv1 = (TextView) attributeListMap.get(keyId);
                                            tv1.setClickable(false);
                                            tv1.setTextColor(Color.parseColor("#D8D8D8"));
                                            tv1.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }
                                }
                            } else {
                                // With no unavailable ids, only the reset and selected-marking
                                // passes run, so every option becomes clickable again.
                                for (Object keyId : attributeListMap.keySet()) {
                                    TextView tv1 = (TextView) attributeListMap.get(keyId);
                                    tv1.setClickable(true);
                                    tv1.setTag(false);
                                    tv1.setTextColor(Color.parseColor("#4A4A4A"));
                                    tv1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object value : Model_Value.keySet()) {
                                        if (!TextUtils.isEmpty(Model_Value.get(value))) {
                                            if ((Model_Value.get(value) + "").equals(keyId + "")) {
                                                TextView tvRes = (TextView) ShopMallProCart.attributeListMap.get(keyId);
                                                tvRes.setTag(true);
                                                tvRes.setTextColor(Color.WHITE);
                                                tvRes.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (obj.getString("errorCode").equals("404")) {
                            // On 404 the add-to-cart button stays disabled from the start of this
                            // method and is only greyed again; the option views are restyled from
                            // the reply exactly as on 200.
                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                for (Object keyId : attributeListMap.keySet()) {
                                    TextView tv = (TextView) attributeListMap.get(keyId);
                                    tv.setClickable(true);
                                    tv.setTag(false);
                                    tv.setTextColor(Color.parseColor("#4A4A4A"));
                                    tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object value : Model_Value.keySet()) {
                                        if (!TextUtils.isEmpty(Model_Value.get(value))) {
                                            if ((Model_Value.get(value) + "").equals(keyId + "")) {
                                                TextView tvRes = (TextView) ShopMallProCart.attributeListMap.get(keyId);
                                                tvRes.setTag(true);
                                                tvRes.setTextColor(Color.WHITE);
                                                tvRes.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < proModelPriceBean.getData().getUnAttributeList().size(); i++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(i).equals(keyId + "")) {
                                            TextView tv1 = (TextView) attributeListMap.get(keyId);
                                            tv1.setClickable(false);
                                            tv1.setTextColor(Color.parseColor("#D8D8D8"));
                                            tv1.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }
                                }
                            } else {
                                for (Object keyId : attributeListMap.keySet()) {
                                    TextView tv1 = (TextView) attributeListMap.get(keyId);
                                    tv1.setClickable(true);
                                    tv1.setTag(false);
                                    tv1.setTextColor(Color.parseColor("#4A4A4A"));
                                    tv1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object value : Model_Value.keySet()) {
                                        if (!TextUtils.isEmpty(Model_Value.get(value))) {
                                            if ((Model_Value.get(value) + "").equals(keyId + "")) {
                                                TextView tvRes = (TextView) ShopMallProCart.attributeListMap.get(keyId);
                                                tvRes.setTag(true);
                                                tvRes.setTextColor(Color.WHITE);
                                                tvRes.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", err);
                // On a network error every option view, selected ones included, is made
                // unclickable; selected ones keep their selected style and a true tag.
                for (Object keyId : attributeListMap.keySet()) {
                    TextView tv = (TextView) attributeListMap.get(keyId);
                    tv.setClickable(false);
                    tv.setTag(false);
                    tv.setTextColor(Color.parseColor("#4A4A4A"));
                    tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                    for (Object value : Model_Value.keySet()) {
                        if (!TextUtils.isEmpty(Model_Value.get(value))) {
                            if ((Model_Value.get(value) + "").equals(keyId + "")) {
                                TextView tvRes = (TextView) ShopMallProCart.attributeListMap.get(keyId);
                                tvRes.setTag(true);
                                tvRes.setClickable(false);
                                tvRes.setTextColor(Color.WHITE);
                                tvRes.setBackgroundResource(R.drawable.round_rectangle_bg1);
                            }
                        }
                    }
                }
            }
        }, context);
    }

    /**
     * Maps an option id to the TextView drawn for it. It is filled as rows are bound, and
     * getGoodPrice and the option click handler read it to restyle all options at once. Nothing in
     * this class removes entries, so views from earlier dialogs stay until their ids are bound
     * again.
     */
    static HashMap attributeListMap = new HashMap<>();

    /**
     * Lists one row per attribute group from MallProBean.getData(), each holding a FlowLayout of
     * tappable option labels. It keeps the dialog's views so that an option tap can call
     * getGoodPrice and set the selection label directly.
     */
    static class RvMallProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private MallProBean mallProBean;
        private Context context;
        private TextView mTvAddCart;


        private String id;
        private ImageView mIvUserHeader;
        private TextView mTvGoodsCount;
        private TextView mTvPrice;
        private TextView mTvSelect;
        private TextView mIvRedCount;
        private String buyCar;
        private TextView mTvPay;

        public RvMallProAdapter(MallProBean mallProBean, Context content, TextView mTvAddCart, String id, ImageView mIvUserHeader, TextView mTvGoodsCount, TextView mTvPrice, TextView mTvSelect, TextView mIvRedCount, String buyCar, TextView mTvPay) {
            this.mallProBean = mallProBean;
            this.context = content;
            this.mTvAddCart = mTvAddCart;
            this.id = id;
            this.mIvUserHeader = mIvUserHeader;
            this.mTvGoodsCount = mTvGoodsCount;
            this.mTvPrice = mTvPrice;
            this.mTvSelect = mTvSelect;
            this.mIvRedCount = mIvRedCount;
            this.buyCar = buyCar;
            this.mTvPay = mTvPay;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvTopic.setText(mallProBean.getData().get(position).getAttributeName());
            // strName is emptied on every bind, so right after binding it holds only this row's
            // group. Model_Value is not cleared and keeps a placeholder for each group bound.
            if (strName.size() != 0) {
                strName.clear();
            }
            // The placeholder is a single space, which TextUtils.isEmpty treats as non-empty, so a
            // bound group with nothing chosen adds " _" when type is built; a deselected group
            // holds "" and adds nothing. For example, group A picked 12 and group B untouched
            // gives "12_ _".
            Model_Value.put(mallProBean.getData().get(position).getAttributeName(), " ");
            strName.put(mallProBean.getData().get(position).getAttributeName(), " ");
            for (int i = 0; i < mallProBean.getData().get(position).getAttributeList().size(); i++) {
                final TextView textView = new TextView(context);
                textView.setText(mallProBean.getData().get(position).getAttributeList().get(i).getProduct_Attribute_Value());
                mallProModel.put(mallProBean.getData().get(position).getAttributeList().get(i).getID(), mallProBean.getData().get(position).getAttributeList().get(i).getUnAttributeList());
                // Int_state 0 draws the option grey when it is created. It still gets a click
                // listener, and later restyling in getGoodPrice resets it like any other option.
                if (mallProBean.getData().get(position).getAttributeList().get(i).getInt_state() == 0) {
                    textView.setTextColor(Color.parseColor("#D8D8D8"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg3);
                } else {
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg);
                }

                // The Boolean tag is the selected flag that the click handler and getGoodPrice
                // read and write; every option starts unselected.
                textView.setTag(false);
                textView.setTextSize(10f);
                textView.setPadding(25, 15, 25, 15);
                // Registered under its id so getGoodPrice can find and restyle it; a later bind
                // with the same id replaces the entry with the new view.
                attributeListMap.put(mallProBean.getData().get(position).getAttributeList().get(i).getID(), textView);
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag true means this option is the current choice for its group, so a tap
                        // deselects it. The group's value becomes "", and type building then skips
                        // it.
                        boolean flag1 = (boolean) textView.getTag();
                        int typeId = mallProBean.getData().get(position).getAttributeList().get(finalI).getID();
                        String attriName = mallProBean.getData().get(position).getAttributeList().get(finalI).getProduct_Attribute_Value();
                        Log.e("flag1", flag1 + "");
                        if (flag1) {
                            textView.setTag(false);
                            textView.setTextColor(Color.parseColor("#4A4A4A"));
                            textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            Model_Value.put(mallProBean.getData().get(position).getAttributeName(), "");
                            strName.put(mallProBean.getData().get(position).getAttributeName(), "");
                        } else {
                            // This branch runs only when the tag is false, so flag is false and
                            // the option is switched to selected; its id and label then replace
                            // whatever the group held before.
                            boolean flag = (boolean) textView.getTag();
                            textView.setTag(!flag);
                            if (!flag) {
                                textView.setTextColor(Color.WHITE);
                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                arrayList.put(mallProBean.getData().get(position).getAttributeName(), textView);
                            } else {
                                textView.setTextColor(Color.parseColor("#4A4A4A"));
                                textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            }
                            Model_Value.put(mallProBean.getData().get(position).getAttributeName(), typeId + "");
                            strName.put(mallProBean.getData().get(position).getAttributeName(), attriName);
                        }
                        // type, typeName and str are rebuilt from scratch on every tap from the
                        // two maps rather than updated step by step.
                        type = "";
                        typeName = "";
                        str = "";
                        // Walks the groups in binding order and appends each non-empty value plus
                        // "_"; for example, {A: "12", B: "34"} gives "12_34_".
                        for (String key : Model_Value.keySet()) {
                            value = Model_Value.get(key);

                            if (!TextUtils.isEmpty(value)) {
                                if (type.equals("")) {
                                    type = value + "_";
                                } else {
                                    type = type + value + "_";
                                }
                            }
                        }
                        // Joins the labels with single spaces. Empty labels still take part, so
                        // {A: "red", B: ""} gives "red " with a trailing space.
                        for (String key : strName.keySet()) {
                            typeName = strName.get(key);
                            if (str.equals("")) {
                                str = typeName + "";
                            } else {
                                str = str + " " + typeName;
                            }
                        }
                        mTvSelect.setText("选择 " + str);
                        // When type holds at least one value, the price request restyles the
                        // options from the server's reply. When every group is "", the options are
                        // just reset to unselected and clickable, with no request.
                        if (!TextUtils.isEmpty(type)) {
                            getGoodPrice(mTvAddCart, id, context, mTvGoodsCount, mTvPrice, mIvUserHeader, type, mIvRedCount, buyCar, mTvPay);
                        } else {
                            for (Object keyId : attributeListMap.keySet()) {
                                TextView tv = (TextView) attributeListMap.get(keyId);
                                tv.setClickable(true);
                                tv.setTag(false);
                                tv.setTextColor(Color.parseColor("#4A4A4A"));
                                tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            }
                        }
                    }
                });
                viewHolder.flowLayout.addView(textView);
            }
            // Each bind greys the add-to-cart button, so it looks inactive until a price reply for
            // a selection turns it yellow again.
            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        }

        @Override
        public int getItemCount() {
            // One row per attribute group in the reply's data list.
            return mallProBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvTopic;
            private FlowLayout flowLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto scales the row's layout sizes for the current screen before the
                // child views are looked up.
                AutoUtils.auto(itemView);
                mTvTopic = itemView.findViewById(R.id.tv_topic);
                flowLayout = itemView.findViewById(R.id.flowLayout);
            }
        }
    }

    /**
     * 获取购物车商品数量
     */
    public static int getBuyCartCount(final Context context) {
        // Requests the member's cart count; the reply updates cartNum and posts it as a
        // ShopEventType event. The method returns cartNum as it stands once postNetValue returns.
        // If the reply is delivered later, the returned value comes from an earlier reply, or is 0
        // before any.
        PackageManager pm = context.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MyBuyCarCount");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        // Of the four request methods, only this one sends the version name.
        params.put("version", versionName);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("errorCode").equals("200")) {
                            // Integer.parseInt throws on a non-numeric data field; the catch below
                            // then leaves cartNum unchanged and posts no event.
                            cartNum = Integer.parseInt(obj.getString("data"));
                            EventBus.getDefault().post(new ShopEventType("" + cartNum));
                        } else if (obj.getString("errorCode").equals("404")) {
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, context);
        return cartNum;
    }

}
