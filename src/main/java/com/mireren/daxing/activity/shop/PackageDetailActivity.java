/*
 * Shows the packages of one order. The screen reads orderID from the launching intent, posts an
 * OrderNmPackage request and turns the reply into a ViewPager with one PackageFragment per
 * package, plus receiver, remark and shop details. onCreate binds views, starts the request, then
 * sets the back button; views must exist first because initData starts the loading image at once
 * and the callback fills the views later. The phone, voice and message buttons get handlers only
 * after a successful parse, since they close over the parsed PackageDetailBean. The callback fills
 * tabs and fragmentList, and MyAdapter reads both by page position.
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

public class PackageDetailActivity extends FragmentActivity {

    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private ImageView ivAddress;
    private TextView tvGspKey;
    private TextView tvGspName;
    private TextView tvGsaddressKey;
    private TextView tvGsaddressContent;
    private TextView tvRemark;
    private ImageView ivUser;
    private TextView tvShopName;
    private ImageView ivMobile;
    private ImageView ivMsg;
    private ImageView ivVoice;
    private TabLayout tab;
    private ViewPager vp;
    private View viewZtl;
    private AutoLinearLayout relativeTitleTrans;
    /**
     * Tab titles, built in the success callback in step with fragmentList so that index i names
     * fragment i.
     */
    private List<String> tabs;
    private String orderID;
    /**
     * Grows by one fragment per package each time a reply is parsed; MyAdapter keeps this same
     * list rather than a separate one.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private AutoRelativeLayout rlItem;
    private AutoLinearLayout lin_content;
    private ImageView img_dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(PackageDetailActivity.this);
        setContentView(R.layout.activity_package_detail);
        // The order key sent as OrderNm_ID; it is read before initData so the request can use it.
        orderID = getIntent().getStringExtra("orderID");
        initView();
        initData();
        initListener();
    }

    private void initListener() {

        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageDetailActivity.this.finish();
            }
        });

    }

    /**
     * Starts the loading image, posts the order request and, on success, builds the package pages
     * and fills the header views. Both the success and error paths hide the loading image first,
     * so it never keeps spinning after a reply.
     */
    private void initData() {
        //开始请求数据
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // OP picks the server operation; the other keys identify the user, account and order, and
        // PlantType is sent as the fixed value 0.
        params.put("OP", "OrderNmPackage");
        Log.e("TAGorderID", orderID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("OrderNm_ID", orderID );
        params.put("PlantType", "0");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                try {
                    // A malformed reply throws JsonSyntaxException, which is caught below. The
                    // loading image is already hidden by then, and no views are filled.
                    PackageDetailBean packageDetailBean = new Gson().fromJson(response, PackageDetailBean.class);

                    // lin_content is made visible only here, so the details block is shown only
                    // after a reply parses to a non-null bean.
                    if (packageDetailBean != null) {
                        lin_content.setVisibility(View.VISIBLE);
                        Log.e("TAGresponse", "" + packageDetailBean.getData());
                        // With no packages the tab strip is hidden and no adapter is attached, but
                        // the receiver and shop fields below are still filled.
                        if (packageDetailBean.getData() == null || packageDetailBean.getData().size() == 0){
                            tab.setVisibility(View.GONE);
                        } else {
                            if (packageDetailBean.getData().size() > 0) {
                                tabs = new ArrayList<>();

                                for (int i = 0; i < packageDetailBean.getData().size(); i++) {
                                    // Log.e throws on a null message, so the logistics code and id
                                    // are concatenated with "" before they are logged.
                                    Log.e("TAGresponse", "" + packageDetailBean.getData().get(i).getLogisCode());
                                    Log.e("TAGresponse", "" + packageDetailBean.getData().get(i).getLogisId());
                                    // Titles are 1-based: three packages give tabs 包裹1, 包裹2 and
                                    // 包裹3.
                                    tabs.add("包裹" + (i + 1));

                                    // Each fragment gets its package's logistics id, code and name
                                    // as strings; a null value becomes the text "null" through the
                                    // "" concatenation. Its product list is passed as a
                                    // Serializable.
                                    PackageFragment fragment = new PackageFragment();
                                    Bundle args = new Bundle();
                                    args.putString("logisId", "" + packageDetailBean.getData().get(i).getLogisId());
                                    args.putString("logisCode", "" + packageDetailBean.getData().get(i).getLogisCode());
                                    args.putString("LogisName", "" + packageDetailBean.getData().get(i).getLogisName());
                                    args.putSerializable("list", packageDetailBean.getData().get(i).getProducts());
                                    fragment.setArguments(args);

                                    fragmentList.add(fragment);

                                }
                                // Called once, after the loop, so the adapter sees the full lists.
                                inittABE();
                            }
                        }

                        //收货人
                        tvGspName.setText(packageDetailBean.get收货人_姓名());
                        //收货地址
                        tvGsaddressContent.setText(packageDetailBean.get收货人_详细地址());
                        //备注
                        tvRemark.setText("买家留言:" + packageDetailBean.get订单_店铺_备注());
                        //店铺名字
                        tvShopName.setText(packageDetailBean.getRealName());
                        //设置电话、语音、消息按钮的点击事件
                        initListener2(packageDetailBean);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", err);
            }
        }, PackageDetailActivity.this);
    }


    /**
     * Attaches MyAdapter to the ViewPager and links the TabLayout to it. It then reaches private
     * TabLayout fields by reflection so that each tab, and so its underline, is exactly as wide as
     * its text. If a field name is not found, the exception is printed and the tabs keep their
     * default sizes.
     */
    private void inittABE() {

        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), tabs, fragmentList);
        vp.setAdapter(adapter);
        //关联
        tab.setupWithViewPager(vp);
        //给Tabs设置适配器
        tab.setTabsFromPagerAdapter(adapter);

        //以下代码为设置Tabs下划线与文字一样宽
        try {
            //拿到tabLayout的mTabStrip属性
            Field mTabStripField = tab.getClass().getDeclaredField("mTabStrip");
            // getDeclaredField only finds fields declared on the exact runtime class, and private
            // ones must be made accessible before get().
            mTabStripField.setAccessible(true);

            LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tab);

            // The gap placed on each side of a tab, converted from 10 dp to pixels.
            int dp10 = DensityUtil.dip2px(this, 10);

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);

                //拿到tabView的mTextView属性
                Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);

                TextView mTextView = (TextView) mTextViewField.get(tabView);

                // Padding is cleared so the tab's width equals the text width set below.
                tabView.setPadding(0, 0, 0, 0);

                //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                int width = 0;
                // The text view may not be laid out yet and then reports 0. measure(0, 0) asks for
                // its natural size with no limits, so a title that needs 120 px yields 120.
                width = mTextView.getWidth();
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }

                //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // For a 120 px title and a dp10 of 30 px, the tab becomes 120 px wide with 30 px
                // on each side, 180 px in all.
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
     * Wires the three contact buttons to the parsed bean. It is called only from the success
     * callback, so before a reply arrives these buttons have no handlers.
     */
    private void initListener2(final PackageDetailBean packageDetailBean) {

        ivMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCallPhone(packageDetailBean);
            }
        });


        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAudioCall(packageDetailBean);
            }
        });

        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSendMessage(packageDetailBean);
            }
        });

    }


    private void initView() {
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = findViewById(R.id.relative_title_trans);
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvTransparent = findViewById(R.id.tv_transparent);

        rlItem = findViewById(R.id.rl_item);

        ivAddress = findViewById(R.id.iv_address);
        tvGspKey = findViewById(R.id.tv_gsp_key);
        tvGspName = findViewById(R.id.tv_gsp_name);
        tvGsaddressKey = findViewById(R.id.tv_gsaddress_key);
        tvGsaddressContent = findViewById(R.id.tv_gsaddress_content);
        tvRemark = findViewById(R.id.tv_remark);
        ivUser = findViewById(R.id.iv_user);
        tvShopName = findViewById(R.id.tv_shop_name);
        ivMobile = findViewById(R.id.iv_mobile);
        ivMsg = findViewById(R.id.iv_msg);
        ivVoice = findViewById(R.id.iv_voice);
        tab = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        lin_content = findViewById(R.id.lin_content);
        img_dialog1 = findViewById(R.id.img_dialog1);
    }

    /**
     * Serves the fragments and titles built in initData; both lists must be the same length,
     * because getCount uses the fragment list while getPageTitle indexes the title list.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        private List<String> title;//tab名的列表
        private List<Fragment> views;//页卡视图

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initData instead of creating new ones, so each page
            // keeps the arguments set there.
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        //此方法用来显示tab上的名字
        @Override
        public CharSequence getPageTitle(int position) {

            return title.get(position);
        }

    }

    // 显示进度
    public void showImageView() {
        // Made visible before the animation starts; hintImageView undoes both steps.
        img_dialog1.setVisibility(View.VISIBLE);
        // 加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        // 匀速播放
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator plays the tip animation at a constant rate with no easing at the
        // start or end.
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }



    // 隐藏进度
    public void hintImageView() {

        // The animation is cleared as well as hidden, so it does not keep running on a GONE view.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }


    //拨打电话
    private void toCallPhone(PackageDetailBean packageDetailBean) {
        // The receiver's mobile number from the reply.
        String phone = packageDetailBean.get收货人_手机号码();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null or empty number shows a toast instead of opening the dialer.
        if (phone == null || phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }


    //语音按钮：进入与该用户的聊天
    private void toAudioCall(PackageDetailBean packageDetailBean) {
        String mUserId;
        if ("0".equals("1")) {
            mUserId = packageDetailBean.getMember_ID_Parent();
        } else {
            mUserId = packageDetailBean.getMember_ID();
        }

        // Opens a one-to-one chat whose peer id is "m_" plus the member id, so member 1024 becomes
        // m_1024.
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }


    //发送消息：进入与该用户的聊天
    private void toSendMessage(PackageDetailBean packageDetailBean) {
        String mUserId;
        if ("0".equals("1")) {
            mUserId = packageDetailBean.getMember_ID_Parent();
        } else {
            mUserId = packageDetailBean.getMember_ID();
        }

        // Uses the same peer id and C2C conversation as toAudioCall, so both buttons open the same
        // chat.
        ChatActivity.navToChat(this, "m_" + mUserId, TIMConversationType.C2C);
    }
}
