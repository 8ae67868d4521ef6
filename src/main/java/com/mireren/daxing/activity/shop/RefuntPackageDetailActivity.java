/*
 * Shows the packages of a refund order. On create it reads orderID and RefundID from the launching
 * intent, starts a spinning loader and posts a BackOrderNmPackage request to the shop-mall
 * handler. Gson parses the reply into PackageDetailBean, and each entry in its data list becomes
 * one PackageFragment page. Each page's arguments carry that package's logistics id, code, name
 * and product list, and a ViewPager tied to the TabLayout pages through them. The same bean fills
 * the recipient, remark and shop-name views, and the call, voice and message buttons capture it.
 */
package com.mireren.daxing.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.businessfragment.PackageFragment;
import com.mireren.daxing.moudel.PackageDetailBean;
import com.mireren.daxing.tecent_chat.ChatActivity;
import com.mireren.daxing.utils.DensityUtil;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.tencent.TIMConversationType;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包裹详情
 */
public class RefuntPackageDetailActivity extends FragmentActivity {
    private TextView tvTransparent;
    private ImageView imgBackTrans;
    private View viewZtl;
    private ImageView ivAddress;
    private TextView tvGspKey;
    private TextView tvGspName;
    private TextView tvGsaddressKey;
    private TextView tvGsaddressContent;
    private TextView tvRemark;
    private ImageView ivUser;
    private TextView tvShopName;
    private ImageView ivMsg;
    private ImageView ivVoice;
    private ImageView ivMobile;
    private TabLayout tab;
    private ViewPager vp;
    private AutoRelativeLayout rlItem;
    private AutoLinearLayout relativeTitleTrans;
    /**
     * Filled in the network callback with one fragment per package, in data-list order. MyAdapter
     * keeps this same list, so index i here matches index i in tabs.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Stays null until a reply with at least one package arrives. It is then rebuilt with one
     * title per fragment.
     */
    private List<String> tabs;
    private String orderID;
    private AutoLinearLayout lin_content;
    private ImageView img_dialog1;
    private String RefundID;

    /**
     * initView must run before initData: initData starts the loader on img_dialog1, and its
     * callback writes to the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_package_detail);
        // Both extras are sent as OrderNm_ID and RefundID in the request built by initData.
        orderID = getIntent().getStringExtra("orderID");
        RefundID = getIntent().getStringExtra("RefundID");
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Starts the loader, then posts the package query. The views are filled only from the success
     * callback; on error, only the loader is hidden.
     */
    private void initData() {
        showImageView();
        NetModelImpl net = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "BackOrderNmPackage");
        Log.e("TAGorderID", orderID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("OrderNm_ID", orderID);
        map.put("RefundID", RefundID);
        map.put("PlantType", "0");


        net.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAGresponse", data);
                // The loader is hidden before parsing, so it also stops when the JSON is malformed
                // and the exception is caught below.
                hintImageView();
                try {
                    PackageDetailBean packageDetailBean = new Gson().fromJson(data, PackageDetailBean.class);
                    if (packageDetailBean != null) {
                        lin_content.setVisibility(View.VISIBLE);
                        Log.e("TAGresponse", packageDetailBean.getData() + "");
                        // With no packages the tab strip is hidden, but the recipient, remark and
                        // shop fields below are still filled.
                        if (packageDetailBean.getData() == null || packageDetailBean.getData().size() == 0) {
                            tab.setVisibility(View.GONE);
                        } else if (packageDetailBean.getData().size() > 0) {
                            tabs = new ArrayList<>();
                            for (int i = 0; i < packageDetailBean.getData().size(); i++) {
                                Log.e("TAGresponse", "" + packageDetailBean.getData().get(i).getLogisCode());
                                Log.e("TAGresponse", "" + packageDetailBean.getData().get(i).getLogisId());
                                // Tab titles are a fixed prefix plus the 1-based index: i = 0
                                // gives the title ending in 1, i = 2 the one ending in 3.
                                tabs.add("包裹" + (i + 1));
                                PackageFragment fragment = new PackageFragment();
                                Bundle bundle = new Bundle();
                                // Concatenating with an empty string turns a null value into the
                                // text "null" instead of storing null in the bundle.
                                bundle.putString("logisId", "" + packageDetailBean.getData().get(i).getLogisId());
                                bundle.putString("logisCode", "" + packageDetailBean.getData().get(i).getLogisCode());
                                bundle.putString("LogisName", "" + packageDetailBean.getData().get(i).getLogisName());
                                bundle.putSerializable("list", packageDetailBean.getData().get(i).getProducts());
                                fragment.setArguments(bundle);
                                fragmentList.add(fragment);
                            }
                            // Runs once, after every fragment and title has been added, because
                            // the adapter reads both lists by index.
                            inittABE();
                        }
                        tvGspName.setText(packageDetailBean.get收货人_姓名());
                        tvGsaddressContent.setText(packageDetailBean.get收货人_详细地址());
                        tvRemark.setText("买家留言:" + packageDetailBean.get订单_店铺_备注());
                        tvShopName.setText(packageDetailBean.getRealName());
                        // The three contact buttons get listeners only here, after a successful
                        // parse. Until then this code sets nothing on them.
                        initListener2(packageDetailBean);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // On failure the loader is hidden, and the tabs and text fields keep whatever the
                // layout gave them.
                hintImageView();
                Log.e("TAGresponse", error);
            }
        }, this);
    }

    /**
     * Binds the fragments and titles to the pager and tabs, then uses reflection to size each
     * tab's view to the width of its text.
     */
    private void inittABE() {
        //使用适配器将ViewPager与Fragment绑定在一起
        MyAdapter vpAdapter = new MyAdapter(getSupportFragmentManager(), tabs, fragmentList);
        vp.setAdapter(vpAdapter);
        //将TabLayout与ViewPager绑定在一起
        tab.setupWithViewPager(vp);
        //根据适配器设置Tab
        tab.setTabsFromPagerAdapter(vpAdapter);

        //--------------设置TabLayout指示线和文字等宽的方法--------------------------
        try {
            //拿到tabLayout的mTabStrip属性
            Field mTabStripField = tab.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);

            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tab);

            // Pixel value returned by DensityUtil.dip2px for 10, used as the left and right margin
            // of every tab.
            int dp10 = DensityUtil.dip2px(this, 10);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);

                //拿到tabView的mTextView属性
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);

                TextView mTextView = (TextView) mTextViewField.get(tabView);

                // Padding is cleared because the indicator line is drawn across the whole tab
                // view, so any padding would make the line wider than the text.
                tabView.setPadding(0, 0, 0, 0);

                //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                int width = mTextView.getWidth();
                // Before layout, getWidth returns 0. measure(0, 0) passes UNSPECIFIED specs, so
                // the measured width is the text's natural width.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Example: text measured at 90 px with dp10 = 30 px gives a 90 px tab, an
                // indicator as wide as the text, and 30 px of space on each side.
                params.width = width;
                params.leftMargin = dp10;
                params.rightMargin = dp10;
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * The bean is captured by each listener, so every button acts on the reply that was parsed
     * last.
     */
    private void initListener2(final PackageDetailBean packageDetailBean) {
        /**
         * 电话点击
         */
        ivMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCallPhone(packageDetailBean);
            }
        });

        /**
         * 语音聊天
         */
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAudioCall(packageDetailBean);
            }
        });
        /**
         * 发消息
         */
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSendMessage(packageDetailBean);
            }
        });
    }

    /**
     * Each cast must match the view type in activity_package_detail, or a ClassCastException is
     * thrown at startup.
     */
    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoLinearLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        rlItem = (AutoRelativeLayout) findViewById(R.id.rl_item);
        ivAddress = (ImageView) findViewById(R.id.iv_address);
        tvGspKey = (TextView) findViewById(R.id.tv_gsp_key);
        tvGspName = (TextView) findViewById(R.id.tv_gsp_name);
        tvGsaddressKey = (TextView) findViewById(R.id.tv_gsaddress_key);
        tvGsaddressContent = (TextView) findViewById(R.id.tv_gsaddress_content);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        ivMobile = (ImageView) findViewById(R.id.iv_mobile);
        ivMsg = (ImageView) findViewById(R.id.iv_msg);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tab = (TabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        lin_content = (AutoLinearLayout) findViewById(R.id.lin_content);
        img_dialog1 = (ImageView) findViewById(R.id.img_dialog1);
    }

    /**
     * 显示动画
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    /**
     * 关闭动画
     */
    public void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running on a gone view.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    /**
     * Pages are counted from the fragment list, so the title list must have at least as many
     * entries, or getPageTitle goes out of range.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;
        private List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * 打电话
     */
    private void toCallPhone(PackageDetailBean packageDetailBean) {

        String phone = "";
        phone = packageDetailBean.get收货人_手机号码();
        Intent mIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (phone == null || phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(mIntent);
        }
    }

    /**
     * 语音通话
     */
    private void toAudioCall(PackageDetailBean packageDetailBean) {
        // Opens ChatActivity for a one-to-one C2C conversation. Member ID 42, for example, becomes
        // the chat peer "m_42". toSendMessage does exactly the same.
        String mUserId = "";
        // 身份固定为"1"，总是使用Member_ID进行聊天
        if ("0".equals("1")) {
            mUserId = packageDetailBean.getMember_ID_Parent();
        } else {
            mUserId = packageDetailBean.getMember_ID();
        }
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }

    /**
     * 发消息
     */
    private void toSendMessage(PackageDetailBean packageDetailBean) {
        String mUserId = "";
        // 身份固定为"1"，总是使用Member_ID进行聊天
        if ("0".equals("1")) {
            mUserId = packageDetailBean.getMember_ID_Parent();
        } else {
            mUserId = packageDetailBean.getMember_ID();
        }
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }

}
