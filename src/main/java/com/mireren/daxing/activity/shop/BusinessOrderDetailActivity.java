/*
 * Shows one shop order from the seller's side and lets the seller ship, refund or track its goods.
 * onCreate reads the order ID from the intent. initData posts it with the member and app
 * identifiers to the shop mall handler, parses the reply into businessOrderDetailBean and fills
 * the header views. It then switches the bottom buttons by the order state code.
 * RvOrderDetailtAdapter makes one row per entry of getData(), and each row holds an
 * RvOrderDetailtShopAdapter listing that entry's products. Ticking a product's checkbox adds its
 * order-product ID to productIds, which the ship button sends to ReplenishLogisticsInfoActivity. A
 * RESULT_OK from that screen or from the refund screen clears the selection and loads the order
 * again.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.app.MyApplication;
import com.mireren.daxing.moudel.BusinessOrderDetailBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.ContactWayView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick serves the back image, the member name, tv_stop and the ship button, and tells them
 * apart by view id.
 */
public class BusinessOrderDetailActivity extends Activity implements View.OnClickListener{


    /**
     * Replaced in initData by the installed package's versionName and sent as the "version"
     * parameter.
     */
    private String versionName = "";
    private AutoLinearLayout mRelativeTitleTrans;
    private ImageView mImgBackTrans;
    private TextView mTvTransparent;
    private ScrollView mSc;
    private AutoRelativeLayout mRlItem;
    private ImageView mIvAddress;
    private TextView mTvGspKey;
    private TextView mTvGspName;
    private TextView mTvGsaddressKey;
    private TextView mTvGsaddressContent;
    private RecyclerView mRecycleOrderDetail;
    private TextView mTvGoodsCount;
    private TextView mTvTotalMoney;
    private TextView mTvFare;
    private TextView mTvPayType;
    private TextView mTvPayTime1;
    private TextView mTvPayTime;
    private TextView mTvOrderNum;
    private TextView mTvBeginTime;
    private CheckBox mCbAll;
    private TextView mTvSendGoods;
    private TextView mTvShopName;
    /**
     * Set only in onSuccess after a parse; the click handlers and both adapters read the order
     * through this field, so a reload swaps in the new data for every later bind.
     */
    private BusinessOrderDetailBean businessOrderDetailBean;
    private ContactWayView mContact;
    /**
     * Taken from the "orderID" extra in onCreate and posted as OrderNm_ID on every load.
     */
    private String orderNmId="";
    /**
     * Holds the selected order-product IDs, each followed by "|"; for example ticking products 12
     * and 34 gives "12|34|". An empty string means nothing is selected.
     */
    private String productIds="";
    private AutoRelativeLayout rlBottom;
    private TextView tvStop;
    /**
     * Request code shared by the logistics screen and the refund screen, so a RESULT_OK from
     * either one triggers the same reload.
     */
    private final int CommintPackage=1111;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_business_order_detail);
        orderNmId = getIntent().getStringExtra("orderID");
        // initView must run first because initListener and the network callback both use the
        // fields it assigns.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mTvShopName.setOnClickListener(this);
        tvStop.setOnClickListener(this);
        mTvSendGoods.setOnClickListener(this);

    }

    /**
     * Builds the request map, posts it asynchronously and fills the views in the callback.
     * onActivityResult also calls it to refresh the page after a shipment or a refund.
     */
    private void initData() {
        PackageManager pm = getPackageManager();
        // "1.0" stays only when the package lookup throws NameNotFoundException.
        this.versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String> params = new HashMap<>();
        params.put("OP","GetOrderInfoShopOwner");
        params.put("OrderNm_ID",orderNmId);
        if("0".equals("1")){
            params.put("Member_ID_Parent",""+SPUtils.getPrefString(this,"PARENT_ID",""));
        }
        // Falls back to an empty string when no user ID is stored in preferences.
        params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("APPType","android");
        params.put("PlantType",0+"");
        params.put("version",versionName);
        Log.e("businessorderDetail=",""+params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try{
                    // The scroll view becomes visible before parsing, so it shows even when the
                    // reply carries an error code or the parse fails.
                    mSc.setVisibility(View.VISIBLE);
                    Log.e("businessorderDetail=res", "" + response);
                    // Any exception in this block, from Gson or from a null field in the bean, is
                    // caught below and only printed, so the views stay as far as they were filled.
                    businessOrderDetailBean = new Gson().fromJson(response, BusinessOrderDetailBean.class);
                    // Only error code "200" fills the page; any other code leaves the layout
                    // defaults on screen.
                    if (businessOrderDetailBean.getErrorCode().equals("200")){
                        // A new outer adapter is built on every successful load, so a reload
                        // rebuilds all rows from the fresh bean.
                        RvOrderDetailtAdapter rvCouponListAdapter = new RvOrderDetailtAdapter();
                        mRecycleOrderDetail.setAdapter(rvCouponListAdapter);
                        mRecycleOrderDetail.setLayoutManager(new LinearLayoutManager(BusinessOrderDetailActivity.this));


                        // The contact widget gets the buyer's member ID with an "m_" prefix, plus
                        // the receiver's phone number.
                        mContact.setmIdentify("m_"+businessOrderDetailBean.getMember_ID());
                        mContact.setmPhoneNum(""+businessOrderDetailBean.get收货人_手机号码());
                        mTvGspName.setText(businessOrderDetailBean.get收货人_姓名()+"("+businessOrderDetailBean.get收货人_手机号码()+")");
                        mTvGsaddressContent.setText(businessOrderDetailBean.get收货人_详细地址().trim());
                        mTvGoodsCount.setText("共"+businessOrderDetailBean.get订单_商品数量()+"件,实付");
                        mTvTotalMoney.setText("￥"+businessOrderDetailBean.get订单_总额());
                        // An empty remark is shown as "无" rather than as a blank after the label.
                        if (businessOrderDetailBean.get订单_店铺_备注().equals("")){

                            tvRemark.setText("买家留言 ：无");
                        }else{

                            tvRemark.setText("买家留言 ："+businessOrderDetailBean.get订单_店铺_备注());
                        }
                        // This is an exact string match: "0.00" shows the free-shipping text,
                        // while any other string, "0" included, is shown as a freight amount in
                        // brackets.
                        if (businessOrderDetailBean.get订单_快递小计().equals("0.00")){
                            mTvFare.setText("免邮");
                        }else{
                            mTvFare.setText("(含运费:"+businessOrderDetailBean.get订单_快递小计()+")");
                        }

                        // Pay type "552" is shown as WeChat and "19" as Alipay; any other code
                        // leaves the text view as the layout set it.
                        if (businessOrderDetailBean.getPay_type().equals("552")){
                            mTvPayType.setText("微信");
                        }else if (businessOrderDetailBean.getPay_type().equals("19")){
                            mTvPayType.setText("支付宝");
                        }
                        mTvPayTime.setText(businessOrderDetailBean.getPubDate_付款日期());
                        mTvOrderNum.setText(""+businessOrderDetailBean.getOrderID());
                        mTvBeginTime.setText(businessOrderDetailBean.getPubDate());
                        mTvShopName.setText(businessOrderDetailBean.getRealName());
                        // The order state code chooses the bottom controls. "20" shows the ship
                        // button and select-all, "10" shows tv_stop and the awaiting-payment text,
                        // "40" turns the ship button into a package-status button, and "50" turns
                        // tv_stop into a logistics-detail button. Any other code keeps the
                        // layout's defaults.
                        String state = businessOrderDetailBean.getOrderNm_state_ID();
                        if (state.equals("20")){
                            mTvSendGoods.setVisibility(View.VISIBLE);

                            mCbAll.setVisibility(View.VISIBLE);
                            mTvSendGoods.setOnClickListener(BusinessOrderDetailActivity.this);
                        }else if (state.equals("10")){
                            tvStop.setVisibility(View.VISIBLE);
                            // The layout params are cast to AutoRelativeLayout.LayoutParams and
                            // changed in place, so that tv_stop is aligned to the parent's right
                            // edge.
                            AutoRelativeLayout.LayoutParams params1 = (AutoRelativeLayout.LayoutParams) tvStop.getLayoutParams();
                            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params1.addRule(RelativeLayout.LEFT_OF,R.id.tv_stop);
                            tvStop.setLayoutParams(params1);
                            // In this state the goods-count label is reused to read "等待买家支付：" in
                            // place of the count and amount-paid text.
                            mTvGoodsCount.setText("等待买家支付：");
                            mTvFare.setVisibility(View.GONE);
                            // Before payment the time row is relabelled as the time the order was
                            // placed.
                            mTvPayTime1.setText("下单时间:");
                            mTvPayTime.setText(businessOrderDetailBean.getPubDate());
                        }else if (state.equals("40")){
                            mCbAll.setVisibility(View.GONE);
                            mTvFare.setVisibility(View.GONE);
                            mTvSendGoods.setVisibility(View.VISIBLE);
                            // This label text is also the mode flag: onClick compares the button's
                            // text to pick between shipping and opening PackageDetailActivity.
                            mTvSendGoods.setText("包裹状态");
                        }else if (state.equals("50")){
                            mTvFare.setVisibility(View.GONE);
                            tvStop.setVisibility(View.VISIBLE);
                            AutoRelativeLayout.LayoutParams params1 = (AutoRelativeLayout.LayoutParams) tvStop.getLayoutParams();
                            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params1.addRule(RelativeLayout.LEFT_OF,R.id.tv_stop);
                            tvStop.setLayoutParams(params1);
                            // As with the ship button, onClick reacts to tv_stop only when its
                            // text equals this label.
                            tvStop.setText("物流详情");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String err) {
                // On a network error the failure is only logged; the page keeps its layout
                // defaults and nothing is retried.
                Log.e("TAGresponse", "" + err);
            }
        },this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_trans:
                // The flags are compared for exact equality, so NewMainActivity starts only when
                // FLAG_ACTIVITY_NEW_TASK is the only flag on the launching intent. In every case
                // this screen then finishes.
                if (getIntent().getFlags()==Intent.FLAG_ACTIVITY_NEW_TASK){
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                finish();
                break;
            case R.id.tv_send_goods:
                //立即发货

                if(mTvSendGoods.getText().equals("立即发货")) {


                    // productIds is empty until at least one product checkbox is ticked, and an
                    // empty selection only shows a toast.
                    if (!productIds.equals("")){
                        Log.e("businessorderDetail=str",productIds);
                        Intent it=new Intent(BusinessOrderDetailActivity.this,ReplenishLogisticsInfoActivity.class);
                        it.putExtra("Product_ID",productIds);
                        // The order's ID field from the bean is passed here, not the order number
                        // shown on screen.
                        it.putExtra("ID",businessOrderDetailBean.getID());
                        startActivityForResult(it,CommintPackage);
                    }else{
                        ToastUtils.showToast(this,"请选择立即发货商品");
                    }
                }else if (mTvSendGoods.getText().equals("包裹状态")){
                    startActivity(new Intent(BusinessOrderDetailActivity.this,PackageDetailActivity.class).
                            putExtra("orderID",""+businessOrderDetailBean.getID()));

                }


                break;

            case R.id.tv_shop_name:
                //个人信息
                if(SPUtils.getPrefString(this,"USER_ID","").equals("")){
                    SPUtils.setPrefString(this,"mainactivity","1");
                    Intent intent=new Intent();
                    intent.setClass(this,NewLoginActivity.class);
                    MyApplication.getInstance().mActivityList.add(this);
                    startActivity(intent);
                }else if (businessOrderDetailBean != null){
                    Intent itHisHome = new Intent(this, PersonalDetailsActivity.class);
                    // Opens the buyer's profile with the Member_ID taken from the loaded order.
                    itHisHome.putExtra("memberid",businessOrderDetailBean.getMember_ID());
                    startActivity(itHisHome);
                }
                break;
            case R.id.tv_stop:
                // In state "10" tv_stop keeps its layout text, so a tap there matches nothing and
                // does nothing.
                if(tvStop.getText().equals("物流详情")){
                    startActivity(new Intent(BusinessOrderDetailActivity.this,PackageDetailActivity.class).
                            putExtra("orderID",""+businessOrderDetailBean.getID()));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reacts, so a cancelled logistics or refund screen keeps the current
        // selection and data.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case CommintPackage:
                    // The selection string is cleared before reloading so that it matches the
                    // rebuilt rows, which are bound again from the new bean.
                    productIds="";
                    initData();
                    break;
            }
        }
    }

    /**
     * Binds every view field by id; most header fields here are filled later in onSuccess.
     */
    private void initView() {
        mRelativeTitleTrans = (AutoLinearLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mSc = (ScrollView) findViewById(R.id.sc);
        mRlItem = (AutoRelativeLayout) findViewById(R.id.rl_item);
        mIvAddress = (ImageView) findViewById(R.id.iv_address);
        mTvGspKey = (TextView) findViewById(R.id.tv_gsp_key);
        mTvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        mTvGsaddressKey = (TextView) findViewById(R.id.tv_gsaddress_key);
        mTvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        mRecycleOrderDetail = (RecyclerView) findViewById(R.id.recycle_order_detail);
        mTvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvFare = (TextView) findViewById(R.id.tv_fare);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayTime1 = (TextView) findViewById(R.id.tv_pay_time1);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mCbAll = (CheckBox) findViewById(R.id.cb_all);
        mTvSendGoods = (TextView) findViewById(R.id.tv_send_goods);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mContact = (ContactWayView) findViewById(R.id.contact);
        rlBottom = (AutoRelativeLayout) findViewById(R.id.rl_bottom);
        tvStop = (TextView) findViewById(R.id.tv_stop);
        // tvRemark is declared below this method; onSuccess uses it for the buyer's message.
        tvRemark = (TextView) findViewById(R.id.tv_remark);
    }

    private TextView tvRemark;

    /**
     * Does the same as the back image: it may start NewMainActivity first, then always finishes.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getFlags()==Intent.FLAG_ACTIVITY_NEW_TASK){
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * Lists the products of one entry of businessOrderDetailBean.getData(), selected by pos. It
     * also owns the per-product checkbox logic that builds productIds.
     */
    class RvOrderDetailtShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * The index into getData() of the entry this adapter lists; it is fixed when the outer
         * adapter creates this adapter.
         */
        private int pos;

        public RvOrderDetailtShopAdapter(int position) {
            this.pos=position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate=LayoutInflater.from(BusinessOrderDetailActivity.this).inflate(R.layout.item_business_goods,parent,false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            // Every field is read again through getData().get(pos).getProducts().get(position), so
            // the rows always show the bean currently in the activity field.
            Glide.with(BusinessOrderDetailActivity.this).load(businessOrderDetailBean.getData().get(pos).getProducts().get(position).get商品主图()).into(viewHolder.mIvGoods);
            viewHolder.mTvGoodsName.setText(businessOrderDetailBean.getData().get(pos).getProducts().get(position).get商品名称());
            viewHolder.mTvGoodsPramater.setText(businessOrderDetailBean.getData().get(pos).getProducts().get(position).getModel_Value_str());
            viewHolder.mTvGoodsPrice.setText("¥"+businessOrderDetailBean.getData().get(pos).getProducts().get(position).get销售价());
            viewHolder.mTvGoodsCount.setText("x "+businessOrderDetailBean.getData().get(pos).getProducts().get(position).getNum());
            String sendgoodCount=businessOrderDetailBean.getData().get(pos).getProducts().get(position).getNum_发货();
            String backoutCount=businessOrderDetailBean.getData().get(pos).getProducts().get(position).getNum_已退();
            String orderNm_state_ID = businessOrderDetailBean.getOrderNm_state_ID();
            // In state "10" the refund view is hidden. Its text is set to "修改价格", which matches
            // neither label checked below, so it gets no click listener.
            if (orderNm_state_ID.equals("10")){
                viewHolder.tvState.setText("等待买家支付");
                viewHolder.mTvRefund.setVisibility(View.GONE);
                viewHolder.mTvRefund.setText("修改价格");
            }else  if (orderNm_state_ID.equals("20")){
                viewHolder.mIvCheckGoods.setVisibility(View.VISIBLE);
                if (sendgoodCount.equals("0")){
                    viewHolder.tvState.setText("未发货");
                    viewHolder.mTvRefund.setVisibility(View.VISIBLE);
                    viewHolder.mTvRefund.setText("退款");

                }else{

                    viewHolder.tvState.setText("已发货");
                    viewHolder.mTvRefund.setVisibility(View.VISIBLE);
                    viewHolder.mTvRefund.setText("包裹状态");
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);

                }

                // 退货标识（-1代表用户申请退款，-2已退款，-3申请退货，-4已退货已退款，-5同意退货）
                if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")){
                    viewHolder.tvState.setText("申请退款中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);

                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")){
                    viewHolder.tvState.setText("已退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")){
                    viewHolder.tvState.setText("申请退货中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")){

                    viewHolder.tvState.setText("已退货退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")){
                    viewHolder.tvState.setText("卖家同意退货");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                    viewHolder.mIvCheckGoods.setVisibility(View.GONE);
                }

                // The listener is attached before setChecked below, so syncing a checkbox to
                // BitState during a bind also runs this code whenever the checked state actually
                // changes.
                viewHolder.mIvCheckGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked){
                                          // BitState records the selection on the product itself,
                                          // so the tick survives view recycling and rebinds.
                                          businessOrderDetailBean.getData().get(pos).getProducts().get(position).setBitState(true);
                            if (productIds.equals("")){
                                // Appends the product's ID followed by "|", so a first pick of 12
                                // gives "12|".
                                productIds=businessOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID()+"|";
                            }else{
                                productIds=productIds+ businessOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID()+"|";
                            }

                        }else{

                         businessOrderDetailBean.getData().get(pos).getProducts().get(position).setBitState(false);
                            // 移除该商品对应的 "ID|" 片段
                            productIds=("|"+productIds).replace("|"+businessOrderDetailBean.getData().get(pos).getProducts().get(position).getOrderNm_product_ID()+"|","|").substring(1);

                        }


                    }
                });
            }else if (orderNm_state_ID.equals("40")){

                if (!sendgoodCount.equals("0")){

                    viewHolder.tvState.setText("已发货");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }

                // 退货标识（-1代表用户申请退款，-2已退款，-3申请退货，-4已退货已退款，-5同意退货）
                if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-1")){
                    viewHolder.tvState.setText("申请退款中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);

                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-2")){
                    viewHolder.tvState.setText("已退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-3")){
                    viewHolder.tvState.setText("申请退货中");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-4")){

                    viewHolder.tvState.setText("已退货退款");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }else  if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getInt_state().equals("-5")){
                    viewHolder.tvState.setText("同意退货");
                    viewHolder.mTvRefund.setVisibility(View.GONE);
                }
            }else if (orderNm_state_ID.equals("50")){
                    // In state "50" the per-product status text is hidden entirely.
                    viewHolder.tvState.setVisibility(View.GONE);
            }


            // Which click action the refund view gets depends on the text set earlier in this
            // bind. Any other text attaches no new listener.
            if (viewHolder.mTvRefund.getText().equals("退款")){
                viewHolder.mTvRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it =new Intent(BusinessOrderDetailActivity.this, CommodityRefundActivity.class);
                        it.putExtra("ID",""+businessOrderDetailBean.getID());
                        it.putExtra("Member_ID",businessOrderDetailBean.getMember_ID());
                        it.putExtra("type","0");
                        // The product object is passed as a Serializable extra, so its class must
                        // implement Serializable, or the cast throws.
                        it.putExtra("Product",(Serializable)businessOrderDetailBean.getData().get(pos).getProducts().get(position));
                        // The refund screen uses the same request code as shipping, so a
                        // successful refund also clears the selection and reloads the order.
                        startActivityForResult(it,CommintPackage);
                    }
                });
            }else if (viewHolder.mTvRefund.getText().equals("包裹状态")){
                viewHolder.mTvRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(BusinessOrderDetailActivity.this,PackageDetailActivity.class).
                                putExtra("orderID",""+businessOrderDetailBean.getID()));

                    }
                });

            }


            // Tapping anywhere on the product row opens its product detail page by Product_ID.
            viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it=new Intent(BusinessOrderDetailActivity.this,ShopDetailActivity.class);
                    it.putExtra("id",""+businessOrderDetailBean.getData().get(pos).getProducts().get(position).getProduct_ID());
                    startActivity(it);
                }
            });


            // This sync runs the checkbox listener above when the state changes. After
            // select-all's notifyDataSetChanged, each product newly set to true adds its ID to
            // productIds. For example, with products a, b and c where only b is shipped, the
            // string becomes "a|c|".
            if (businessOrderDetailBean.getData().get(pos).getProducts().get(position).getBitState()){
                viewHolder.mIvCheckGoods.setChecked(true);
            }else{
                viewHolder.mIvCheckGoods.setChecked(false);
            }
            // The activity-level select-all box gets a new listener on every product bind, and it
            // acts on every entry of the order.
            mCbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked){
                        // 全选
                        for (int d = 0; d < businessOrderDetailBean.getData().size(); d++) {
                            for (int i = 0; i <businessOrderDetailBean.getData().get(d).getProducts().size(); i++) {
                                // Select-all marks only products with a shipped count of "0" and no
                                // refund state, and clears the others; this matches the rows whose
                                // checkbox is visible in state "20".
                                if(!businessOrderDetailBean.getData().get(d).getProducts().get(i).getNum_发货().equals("0")
                                        || Arrays.asList("-1","-2","-3","-4","-5").contains(businessOrderDetailBean.getData().get(d).getProducts().get(i).getInt_state())){

                                    businessOrderDetailBean.getData().get(d).getProducts().get(i).setBitState(false);
                                }else{

                                    businessOrderDetailBean.getData().get(d).getProducts().get(i).setBitState(true);
                                }

                            }
                        }
                    }else{

                        // Deselect-all empties the selection string before clearing every
                        // BitState. The rebind that follows unchecks the boxes, and their
                        // listeners find nothing left to remove.
                        productIds="";
                        // 全不选
                        for (int d = 0; d < businessOrderDetailBean.getData().size(); d++) {
                            for (int i = 0; i <businessOrderDetailBean.getData().get(d).getProducts().size(); i++) {
                                businessOrderDetailBean.getData().get(d).getProducts().get(i).setBitState(false);

                                productIds="";
                            }
                        }


                    }
                    // A full rebind is what turns the BitState changes into checkbox ticks and
                    // updates productIds through the row listeners.
                    for (int c = 0; c < mRecycleOrderDetail.getChildCount(); c++) {
                        RecyclerView inner = (RecyclerView) mRecycleOrderDetail.getChildAt(c).findViewById(R.id.recycler);
                        inner.getAdapter().notifyDataSetChanged();
                    }
                }
            });
            Log.e("businessorderDetail=str",productIds);
        }

        @Override
        public int getItemCount() {
            // The count comes from the current bean, so it must already be loaded when this
            // adapter is attached; onSuccess sets it before creating the adapters.
            return businessOrderDetailBean.getData().get(pos).getProducts().size();
        }

        /**
         * Caches the views of item_business_goods. The checkbox and the refund view change
         * visibility and text on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private  CheckBox mIvCheckGoods;
            private  AutoRelativeLayout mRlIv;
            private  ImageView mIvGoods;
            private  TextView mTvGoodsName;
            private  TextView mTvGoodsPramater;
            private  TextView mTvGoodsPrice;
            private  TextView mTvGoodsCount;
            private  TextView mTvRefund;
            private TextView tvState;
            private AutoRelativeLayout rlLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout library's scaling to the inflated row before its children
                // are looked up.
                AutoUtils.auto(itemView);
                mIvCheckGoods = (CheckBox) itemView.findViewById(R.id.iv_check_goods);
                mRlIv = (AutoRelativeLayout) itemView.findViewById(R.id.rl_iv);
                mIvGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                mTvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                mTvGoodsCount = (TextView) itemView.findViewById(R.id.tv_goods_count);
                mTvRefund = (TextView) itemView.findViewById(R.id.tv_refund);
                tvState = (TextView) itemView.findViewById(R.id.tv_state);
                rlLayout = (AutoRelativeLayout) itemView.findViewById(R.id.rl_layout);
            }
        }

    }

    /**
     * Makes one row per entry of getData(); each row hosts a nested RecyclerView that lists that
     * entry's products.
     */
    class RvOrderDetailtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate=LayoutInflater.from(BusinessOrderDetailActivity.this).inflate(R.layout.recycler_item_shop_order_detail,parent,false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            // A new inner adapter is created on every bind, with the row position as its pos, so a
            // recycled row always shows the entry at its current position.
            RvOrderDetailtShopAdapter rvCouponListAdapter = new RvOrderDetailtShopAdapter(position);
            viewHolder.mRecycler.setAdapter(rvCouponListAdapter);
            viewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(BusinessOrderDetailActivity.this));
        }

        @Override
        public int getItemCount() {
            // The number of rows equals the size of getData() in the bean that onSuccess loaded.
            return businessOrderDetailBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private RecyclerView mRecycler;
            private AutoRelativeLayout rlLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mRecycler = (RecyclerView) itemView.findViewById(R.id.recycler);
                rlLayout = (AutoRelativeLayout) itemView.findViewById(R.id.rl_layout);
                // The rl_layout part of each row is always hidden here, so only the nested product
                // list shows.
                rlLayout.setVisibility(View.GONE);
            }
        }

    }

}
