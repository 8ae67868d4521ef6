/*
 * Shows one shop's detail page: a picture carousel, the shop's info, group-buy, booking, ticket
 * and coupon lists, and a tabbed pager of comments and channel pages. onCreate reads the shop ID
 * from the intent and sends two requests. The account-info response fills the header and carousel
 * and then requests the channel list that builds the tab pager. The products response fills the
 * four lists. A background thread posts a message every five seconds to a handler that advances
 * the carousel, and onDestroy stops both; scroll callbacks fade in the title bar, show a sticky
 * copy of the tab strip and pass load-more requests to the selected tab's fragment.
 */
package com.mireren.daxing.activity.newratail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDNavigationActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.adapter.TailLbtAdapter;
import com.mireren.daxing.adapter.TailMpAdapter;
import com.mireren.daxing.adapter.TailShopAdapter;
import com.mireren.daxing.adapter.TailTgAdapter;
import com.mireren.daxing.adapter.TailYdAdapter;
import com.mireren.daxing.adapter.TailYhqAdapter;
import com.mireren.daxing.fragment.CenterFragmentForTailDetails;
import com.mireren.daxing.fragment.TailShopCommentsFragment;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.VoiceCallActivity;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TailDetailsBean;
import com.mireren.daxing.moudel.TailDetailsTabBean;
import com.mireren.daxing.moudel.TailTotalBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.MyViewPager;
import com.mireren.daxing.widget.RatingBar;
import com.mireren.daxing.widget.SmartTabLayout;
import com.hyphenate.easeui.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own clicks, to the scroll view's top and bottom callbacks and to page changes of
 * the tab pager mVpTail. The carousel pager mLbtVp has its own anonymous page listener in initLbt.
 */
public class TailDetailsActivity extends FragmentActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, ViewPager.OnPageChangeListener {
    private TailTgAdapter mAdapterTg;
    private TailYdAdapter mAdapterYd;
    private TailMpAdapter mAdapterMp;
    private TailYhqAdapter mAdapterYhq;
    private MyScrollview mScrollTail;
    private FrameLayout mViewLbt;
    private TextView mTvShopName, mTvAveragePrice, mTvShopAddress, mTvShopPhone, mTvShopSaleTime, mTvMainBusiness, mTvPayMoneySign, mTvPayMoney, mTvTakeOutSign, mTvTakeOut,
            mTvTg, mTvYd, mTvMp, mTvYhq, mTvMoreTg, mTvMoreYd, mTvTransparent, mTvPhoneConsult;
    private RatingBar mRatingShop;
    private AutoLinearLayout mLinearTg, mLinearYd, mLinearMp, mLinearYhq;
    private RecyclerView mRecyclerTg, mRecyclerYd, mRecyclerMp, mRecyclerYhq;
    private ImageView mImgMore, mImgCollect, mImgShare, mImgBack, mImgAudio, mImgSms, mImgPhone;
    private TailShopAdapter mAdapterPager;
    private ArrayList<String> mListTabTitles;
    private MyViewPager mVpTail;
    private SmartTabLayout mTabTitle, mTabTitle1;
    private FrameLayout mFlTab, mFlTab1;
    /**
     * The four product lists are filled once from the products response and stay the full data.
     * The group-buy and booking adapters may be handed only a two-item subList view of them.
     */
    private ArrayList<TailTotalBean.Data3> mListTg;
    private ArrayList<TailTotalBean.Data4> mListYd;
    private ArrayList<TailTotalBean.Data5> mListMp;
    private ArrayList<TailTotalBean.Data6> mListYhq;
    private AutoRelativeLayout mLbtRl;
    private ViewPager mLbtVp;
    /**
     * One ImageView per carousel page, passed to TailLbtAdapter. With exactly two pictures it
     * holds four views, see getImageFromNet.
     */
    private ArrayList<ImageView> data;
    private LinearLayout mLbtLlTag;
    /**
     * The current carousel page. It is only read and written on the main thread. onPageSelected
     * overwrites it, so after a manual swipe the auto-scroll carries on from the page the user chose.
     */
    private int p = 0;
    private TailDetailsBean mBeanTailDetails;
    private ArrayList<String> mListLbtPic;
    private View mViewZtl;
    /**
     * One page indicator per picture, not per carousel view, so its length is mListLbtPic.size()
     * even when data holds duplicate views.
     */
    private ImageView[] tag;
    private MyHandler mHandler = new MyHandler();
    /**
     * Counts views built by getImageFromNet; the adapter is attached when it equals the picture
     * count.
     */
    private int mPicNumber = 0;
    private String TAG = "TAG";
    private String versionName;
    private String userId = "";
    /**
     * The shop's member ID, set from the account-info response before the channel request runs and
     * passed to every channel fragment.
     */
    private String mShopMemberId = "";

    /**
     * Marked API 23 because initListeners uses View.OnScrollChangeListener, which is itself also
     * guarded by a runtime SDK check.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_tail_details);

        // The shop ID drives every request below, so it has to be read before initDatas and
        // getAccountProducts run.
        mShopId = getIntent().getStringExtra("id");

        userId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");

        initViews();
        // initDatas starts the account-info request; its response later triggers the channel-list
        // request, so the tab pager is only built after two round trips.
        initDatas();
        // The products callback fills the lists and adapters that setAdapters creates on the next
        // line, so those objects must exist by the time the response is handled. The page argument
        // is not sent as a request parameter; only type is.
        getAccountProducts("1", "0");
        setAdapters();
        initListeners();
    }


    private void initViews() {
        mScrollTail = findViewById(R.id.scroll_tail);
        mViewLbt = findViewById(R.id.view_lbt);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mRatingShop = findViewById(R.id.rating_shop);
        mTvAveragePrice = findViewById(R.id.tv_average_price);
        mTvShopAddress = findViewById(R.id.tv_shop_address);
        mTvShopPhone = findViewById(R.id.tv_shop_phone);
        mTvShopSaleTime = findViewById(R.id.tv_shop_sale_time);
        mTvMainBusiness = findViewById(R.id.tv_main_business);
        mTvPayMoneySign = findViewById(R.id.tv_pay_money_sign);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvTakeOutSign = findViewById(R.id.tv_take_out_sign);
        mTvTakeOut = findViewById(R.id.tv_take_out);
        mLinearTg = findViewById(R.id.linear_tg);
        mTvTg = findViewById(R.id.tv_tg);
        mRecyclerTg = findViewById(R.id.recycler_tg);
        mTvMoreTg = findViewById(R.id.tv_more_tg);
        mLinearYd = findViewById(R.id.linear_yd);
        mTvYd = findViewById(R.id.tv_yd);
        mRecyclerYd = findViewById(R.id.recycler_yd);
        mTvMoreYd = findViewById(R.id.tv_more_yd);
        mLinearMp = findViewById(R.id.linear_mp);
        mTvMp = findViewById(R.id.tv_mp);
        mRecyclerMp = findViewById(R.id.recycler_mp);
        mLinearYhq = findViewById(R.id.linear_yhq);
        mTvYhq = findViewById(R.id.tv_yhq);
        mRecyclerYhq = findViewById(R.id.recycler_yhq);
        mFlTab = findViewById(R.id.fl_tab);
        mFlTab1 = findViewById(R.id.fl_tab1);
        mVpTail = findViewById(R.id.vp_tail);
        mViewZtl = findViewById(R.id.view_ztl);
        mTvTransparent = findViewById(R.id.tv_transparent);
        mImgBack = findViewById(R.id.img_back);
        mImgMore = findViewById(R.id.img_more);
        mImgCollect = findViewById(R.id.img_collect);
        mImgShare = findViewById(R.id.img_share);
        mImgSms = findViewById(R.id.img_sms);
        mImgAudio = findViewById(R.id.img_audio);
        mImgPhone = findViewById(R.id.img_phone);
        mTvPhoneConsult = findViewById(R.id.tv_phone_consult);

        // The same tab-strip layout is inflated twice: one sits in the page content and the copy
        // in mFlTab1 acts as a sticky header that the scroll listener shows once the first one
        // scrolls out of view. Both get bound to mVpTail later, so either one switches tabs.
        View viewTab = LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, mFlTab, false);
        mFlTab.addView(viewTab);
        View viewTab1 = LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, mFlTab1, false);
        mFlTab1.addView(viewTab1);

        mTabTitle = viewTab.findViewById(R.id.viewpagertab);
        mTabTitle1 = viewTab1.findViewById(R.id.viewpagertab);
        // The add-tab icon that comes with the shared layout is hidden in both copies.
        viewTab.findViewById(R.id.iv_addtab).setVisibility(View.GONE);
        viewTab1.findViewById(R.id.iv_addtab).setVisibility(View.GONE);

        mTabTitle.setDividerColors(getResources().getColor(R.color.white));
        mTabTitle1.setDividerColors(getResources().getColor(R.color.white));
    }

    /**
     * Creates the empty lists and the four adapters with their layout managers. Group-buy and
     * booking scroll vertically, tickets and coupons horizontally. Data only arrives in
     * getAccountProducts.
     */
    private void setAdapters() {
//        团购
        mListTg = new ArrayList<>();
        // The group-buy adapter also gets the shop ID, which the other three adapters do not.
        mAdapterTg = new TailTgAdapter(R.layout.recycler_item_tail_tg, this, mShopId);
        mAdapterTg.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerTg.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerTg.setAdapter(mAdapterTg);

//        预定
        mListYd = new ArrayList<>();
        mAdapterYd = new TailYdAdapter(R.layout.recycler_item_tail_yd, this);
        mAdapterYd.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerYd.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerYd.setAdapter(mAdapterYd);

//        门票
        mListMp = new ArrayList<>();
        mAdapterMp = new TailMpAdapter(R.layout.recycler_item_tail_mp, this);
        mAdapterMp.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerMp.setLayoutManager(linearLayoutManager);
        mRecyclerMp.setAdapter(mAdapterMp);

//        优惠券
        mListYhq = new ArrayList<>();
        mAdapterYhq = new TailYhqAdapter(R.layout.recycler_item_tail_yhq, this);
        mAdapterYhq.setLoadMoreView(new CustomLoadMoreView());
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerYhq.setLayoutManager(linearLayoutManager1);
        mRecyclerYhq.setAdapter(mAdapterYhq);
    }

    private List<Fragment> mListFragment;

    /**
     * Resets the tab titles and fragments. It is called from the account-info callback just before
     * initShopDetails, which calls getAccountChannelList to append to both lists.
     */
    private void setViewpagerAdapter() {
        mListTabTitles = new ArrayList<>();
        mListFragment = new ArrayList<>();
    }

    /**
     * Builds the tab pager. The comments tab is always added first at index 0, then one
     * CenterFragmentForTailDetails per channel from the response. onScrolledToBottom and
     * onActivityResult rely on this layout when they cast mListFragment entries. Reads
     * mBeanTailDetails, so it must run after the account-info response is stored.
     */
    private void getAccountChannelList() {
        mListTabTitles.add("评价");
        //    评论
        TailShopCommentsFragment mFragmentComments = new TailShopCommentsFragment(mVpTail);
        Bundle bunComments = new Bundle();
        bunComments.putString("ShopId", mShopId + "");
        bunComments.putString("CommentsNum", mBeanTailDetails.getData().get(0).getInt_Comments());
        // A missing or empty score has already been set to "5.0" by initShopDetails.
        bunComments.putFloat("Score", Float.valueOf(mBeanTailDetails.getData().get(0).getInt_score()));
        mFragmentComments.setArguments(bunComments);
        mListFragment.add(mFragmentComments);

        // Uses OkHttpUtils directly instead of NetModelImpl. The language parameter is "zh" only
        // when the locale country is CN, and "en" for every other country.
        OkHttpUtils
                .post()
                .addParams("OP", "GetAccountChannelList")
                .addParams("Account_ID", mShopId)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.NewNeatail)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("GetAccountChannelList", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("GetAccountChannelList", "" + response);
                        try {
                            TailDetailsTabBean tempBean = new Gson().fromJson(response, TailDetailsTabBean.class);
                            // A non-200 code skips the channel loop but still falls through to
                            // attach the adapter, so the pager then shows only the comments tab.
                            if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                                Log.d("个人中心", "" + tempBean.getData().toString());
                                for (int i = 0; i < tempBean.getData().size(); i++) {
                                    mListTabTitles.add(tempBean.getData().get(i).getChannel_Name());
                                    // The second argument is the index this fragment will take in
                                    // the pager. It is read before the add below, so the first
                                    // channel gets 1, the next 2, and so on after the comments tab
                                    // at 0.
                                    CenterFragmentForTailDetails mCenterFragment2 = new CenterFragmentForTailDetails(mVpTail, mListFragment.size());
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("Channel_one", tempBean.getData().get(i).getID());
                                    bundle1.putString("memberId", "" + mShopMemberId);
                                    bundle1.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                    bundle1.putString("UserGroupId", "" + Constants.GROUPID);
                                    mCenterFragment2.setArguments(bundle1);
                                    mListFragment.add(mCenterFragment2);
                                }
                            }
                            mAdapterPager = new TailShopAdapter(getSupportFragmentManager(), mListFragment, mListTabTitles);
                            // Setting the offscreen limit to the fragment count keeps every tab's
                            // fragment alive while switching tabs. Load-more calls go to the
                            // stored fragment instances, not to newly created ones.
                            mVpTail.setOffscreenPageLimit(mListFragment.size());
                            mVpTail.setAdapter(mAdapterPager);
                            // This activity's onPageSelected then tracks the selected tab in
                            // mSelectPage and resets the pager height for it.
                            mVpTail.addOnPageChangeListener(TailDetailsActivity.this);
                            mTabTitle.setViewPager(mVpTail);
                            mTabTitle1.setViewPager(mVpTail);
                        } catch (Resources.NotFoundException | JsonSyntaxException e) {
                            e.printStackTrace();
                            mAdapterPager = new TailShopAdapter(getSupportFragmentManager(), mListFragment, mListTabTitles);
                            mVpTail.setOffscreenPageLimit(mListFragment.size());
                            mVpTail.setAdapter(mAdapterPager);
                            mVpTail.addOnPageChangeListener(TailDetailsActivity.this);
                            mTabTitle.setViewPager(mVpTail);
                            mTabTitle1.setViewPager(mVpTail);
                        }

                    }
                });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mScrollTail.setScanScrollChangedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollTail.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // With no carousel shown there is no picture under the title bar, so it is
                    // kept fully opaque instead of fading with scroll.
                    if (mViewLbt.getVisibility() == View.GONE) {
                        mTvTransparent.setAlpha(1f);
                        mViewZtl.setAlpha(1f);
                    } else {
                        // Fades the title bar in over the first 600 px of scroll; for example
                        // scrollY 300 gives alpha 0.5 and scrollY 600 gives 1.
                        mTvTransparent.setAlpha(scrollY / 600f);
                        mViewZtl.setAlpha(scrollY / 600f);
                    }
                    // Shows the sticky tab copy 200 px before the inline strip reaches the top. If
                    // mFlTab's top is 1200, the copy appears once scrollY passes 1000 and hides
                    // again below that.
                    if (scrollY > (mFlTab.getTop() - 200)) {
                        mFlTab1.setVisibility(View.VISIBLE);
                    } else {
                        mFlTab1.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Below API 23 there is no scroll listener, so the title bar is made opaque once and
            // never fades.
            mTvTransparent.setAlpha(1f);
            mViewZtl.setAlpha(1f);
        }

        mImgShare.setOnClickListener(this);
        mImgCollect.setOnClickListener(this);
        mImgMore.setOnClickListener(this);
        mTvShopAddress.setOnClickListener(this);
        mTvShopPhone.setOnClickListener(this);
        mTvPayMoney.setOnClickListener(this);
        mTvTakeOut.setOnClickListener(this);
        mTvPhoneConsult.setOnClickListener(this);
        mImgAudio.setOnClickListener(this);
        mImgPhone.setOnClickListener(this);
        mImgSms.setOnClickListener(this);
        mTvMoreTg.setOnClickListener(this);
        mTvMoreYd.setOnClickListener(this);

    }

    private void initDatas() {
        getAccountInfo();
    }


    /**
     * Inflates the carousel layout into mViewLbt and keeps references to its pager and indicator
     * row. It is only called when there is at least one picture.
     */
    private void setLbt() {
        View view = LayoutInflater.from(this).inflate(R.layout.tail_lbt, null);
        AbsListView.LayoutParams lps = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lps);
        mLbtRl = view.findViewById(R.id.rl);
        mLbtVp = view.findViewById(R.id.vp);
        mLbtLlTag = view.findViewById(R.id.ll_tag);
        mViewLbt.addView(view);
        initLbt();
    }

    //    获取用户详情信息
    private void getAccountInfo() {
        // Asks for the shop's account details with the shop ID in "ID". A 200 response is stored
        // in mBeanTailDetails, which the tab pager, header, carousel and the call, chat, map and
        // phone actions all read.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("ID", mShopId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getAccountInfo", "" + response);
                // Unlike the other callbacks this parse has no JsonSyntaxException catch, and a
                // non-200 or unparsable response leaves the header and tab pager unbuilt.
                mBeanTailDetails = new Gson().fromJson(response, TailDetailsBean.class);
                if (mBeanTailDetails != null && mBeanTailDetails.getErrorCode().equals("200")) {
                    // The tab lists must be reset before initShopDetails, because initShopDetails
                    // calls getAccountChannelList, which appends to them.
                    setViewpagerAdapter();
                    initShopDetails();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("getAccountInfo", "" + err);

            }
        }, this);
    }

    //    获取商品
    private void getAccountProducts(String page, String type) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountProducts");
        params.put("ID", mShopId);
        params.put("type", type);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        // Each of the four sections is hidden when its list is empty. Otherwise its title shows
        // the RecordCount of the first item, not the local list size.
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getAccountProducts", "" + response);
                try {
                    TailTotalBean bean = new Gson().fromJson(response, TailTotalBean.class);
                    // Lists are appended with addAll, so they only hold one response's data as
                    // long as this runs once per activity.
                    if (bean != null && bean.getErrorCode().equals("200")) {
//                        团购
                        mListTg.addAll(bean.getData3());
                        // Only the first two group-buys are shown until expanded. With five items
                        // aTg is 3, so two rows show and the button reads 其他3个团购; with two or
                        // fewer, aTg is at most 0 and all items show with no button.
                        int aTg = mListTg.size() - 2;
                        if (aTg > 0) {
                            // The subList is a view of mListTg, so the adapter and onClick's
                            // expand and collapse keep using the same backing list.
                            mAdapterTg.setNewData(mListTg.subList(0, 2));
                            mTvMoreTg.setText("其他" + aTg + "个团购");
                            mTvMoreTg.setVisibility(View.VISIBLE);
                        } else {
                            mAdapterTg.setNewData(mListTg);
                            mTvMoreTg.setVisibility(View.GONE);
                        }
                        if (mListTg.size() == 0) {
                            mLinearTg.setVisibility(View.GONE);
                        } else {
                            mLinearTg.setVisibility(View.VISIBLE);
                            mTvTg.setText("团购（" + mListTg.get(0).getRecordCount() + "个团购）");
                        }

//                        预定
                        mListYd.addAll(bean.getData4());
                        // Same two-row preview rule as group-buys; with four bookings the button
                        // reads 其他2个预定.
                        int aYd = mListYd.size() - 2;
                        if (aYd > 0) {
                            mTvMoreYd.setText("其他" + aYd + "个预定");
                            mTvMoreYd.setVisibility(View.VISIBLE);
                            mAdapterYd.setNewData(mListYd.subList(0, 2));
                        } else {
                            mTvMoreYd.setVisibility(View.GONE);
                            mAdapterYd.setNewData(mListYd);
                        }
                        if (mListYd.size() == 0) {
                            mLinearYd.setVisibility(View.GONE);
                        } else {
                            mLinearYd.setVisibility(View.VISIBLE);
                            mTvYd.setText("预定（" + mListYd.get(0).getRecordCount() + "个预定）");
                        }

//                        门票
                        mListMp.addAll(bean.getData5());
                        mAdapterMp.setNewData(mListMp);
                        if (mListMp.size() == 0) {
                            mLinearMp.setVisibility(View.GONE);
                        } else {
                            mLinearMp.setVisibility(View.VISIBLE);
                            mTvMp.setText("门票（" + mListMp.get(0).getRecordCount() + "个门票）");
                        }

//                        优惠券
                        mListYhq.addAll(bean.getData6());
                        mAdapterYhq.setNewData(mListYhq);
                        if (mListYhq.size() == 0) {
                            mLinearYhq.setVisibility(View.GONE);
                        } else {
                            mLinearYhq.setVisibility(View.VISIBLE);
                            mTvYhq.setText("优惠券（" + mListYhq.get(0).getRecordCount() + "个优惠券）");
                            // The click listener is only registered when coupons exist. A tap
                            // sends the coupon's ID to GetAccountCoupon.
                            mAdapterYhq.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    GetAccountCoupon(mListYhq.get(position).getID());
                                }
                            });
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("getAccountProducts", "" + err);
            }
        }, this);
    }

    /**
     * Posts a request for one coupon to the MallOrder endpoint with the current user's member ID,
     * the parent member ID from preferences and the app's version name. Whatever the server
     * returns in data is shown as a toast, which covers both success and refusal messages.
     */
    private void GetAccountCoupon(String id) {
        PackageManager pm = getPackageManager();
        // "1.0" stays as the version sent when the package lookup throws.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountCoupon");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Coupon_ID", id);
        params.put("Member_ID_parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("version", versionName);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Status status = new Gson().fromJson(response, Status.class);
                    // A null parse result shows nothing; a syntax error is only printed.
                    if (status != null) {
                        Toast.makeText(TailDetailsActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("getAccountInfo", "" + err);
            }
        }, this);
    }

    /**
     * Fills the header from the first data entry and builds the carousel. The member ID and score
     * have to be set before getAccountChannelList, since that method reads both for the fragments
     * it creates.
     */
    private void initShopDetails() {
        TailDetailsBean.Data tempBean = mBeanTailDetails.getData().get(0);
//        商户Member ID
        mShopMemberId = tempBean.getMember_ID();
        // A missing or empty score is shown as 5.0 stars, here and in the comments tab.
        if (tempBean.getInt_score() == null || tempBean.getInt_score().equals("")) {
            tempBean.setInt_score("5.0");
        }
        // Called before the header text is set, but it only reads the normalised score and
        // mShopMemberId from above; the tab pager itself is attached later in that request's
        // callback.
        getAccountChannelList();

        mTvShopName.setText(tempBean.getSite_title());
        mTvTransparent.setText(tempBean.getSite_title());
        mRatingShop.setStar(Float.valueOf(tempBean.getInt_score()));
        // An average price of exactly "0.00" hides the field; any other string is shown with the
        // ￥/人 suffix.
        if (tempBean.getCostPerPerson().equals("0.00")) {
            mTvAveragePrice.setVisibility(View.GONE);
        } else {
            mTvAveragePrice.setText(tempBean.getCostPerPerson() + "￥/人");
        }
        mTvShopAddress.setText(tempBean.getShop_address());
        mTvShopPhone.setText(tempBean.getShop_tel());
        mTvShopSaleTime.setText("营业时间：" + tempBean.getShop_BusinessHours());
        SpannableStringBuilder spannable = new SpannableStringBuilder("主营业务：" + tempBean.getShop_Introduction());
        // Colours the first five characters, which is exactly the 主营业务： prefix, so only the label
        // is black and the introduction keeps the view's colour.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvMainBusiness.setText(spannable);
//        轮播图
        mListLbtPic = new ArrayList<>();

        // Splits the logo field on a literal "|" (escaped because split takes a regex) and drops
        // empty pieces. For example "a|b||" yields two pictures, and "" yields none, which hides
        // the carousel.
        for (int i = 0; i < tempBean.getSite_Logo_arr().split("\\|").length; i++) {
            if (!tempBean.getSite_Logo_arr().split("\\|")[i].equals("")) {
                mListLbtPic.add(tempBean.getSite_Logo_arr().split("\\|")[i]);
            }
        }

        // No pictures means the carousel is hidden and view_empty is shown in its place, which
        // also makes the scroll listener keep the title bar opaque.
        if (mListLbtPic.size() == 0) {
            mViewLbt.setVisibility(View.GONE);
            findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        } else {
            mViewLbt.setVisibility(View.VISIBLE);
            findViewById(R.id.view_empty).setVisibility(View.GONE);
            setLbt();
        }

    }

    /**
     * Registers the page listener before any views exist, then builds one view per picture;
     * getImageFromNet attaches the adapter and creates the indicators when the last one is added.
     */
    private void initLbt() {
        mLbtVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    // Storing the position in p makes the auto-scroll continue from the page the
                    // user swiped to.
                    p = position;
                    // The modulo maps duplicate pages back to their picture. With two pictures and
                    // four views, position 3 lights indicator 1.
                    int currentIndex = position % (mListLbtPic.size());
                    for (int i = 0; i < tag.length; i++) {
                        if (i == currentIndex) {
                            tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
                        } else {
                            tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        data = new ArrayList<>();
        for (int i = 0; i < mListLbtPic.size(); i++) {
            getImageFromNet(mListLbtPic.get(i));
        }
    }

    private volatile boolean isStart = false;

    /**
     * The image is not fetched synchronously here: newLbtView hands the URL to Glide, which fills
     * the view later. Each call counts one picture, and the call that brings the count up to the
     * picture total finishes the setup.
     */
    private void getImageFromNet(String imagePath) {
        try {
            ++mPicNumber;
            Log.e(TAG, "handleMessage: mPicNumber" + mPicNumber);
            data.add(newLbtView(imagePath));
            // Once every picture has its view, attach the adapter and start auto-scrolling; two
            // pictures get a second set of views, so the pages on both sides of the current one
            // each have their own view
            if (mPicNumber == mListLbtPic.size()) {
                // With exactly two pictures, both views are built a second time, so the pager
                // holds four views in picture order.
                if (mListLbtPic.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        data.add(newLbtView(mListLbtPic.get(j)));
                    }
                }
                mLbtVp.setAdapter(new TailLbtAdapter(data, this));
                creatTag();
                // A single picture gets no auto-scroll thread; isStart is set before the thread
                // starts, so its loop condition holds on the first check.
                if (mListLbtPic.size() > 1) {
                    isStart = true;
                    MyThread t = new MyThread();
                    t.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A center-cropped carousel page showing the picture at url. */
    private ImageView newLbtView(String url) {
        // Glide loads the image asynchronously into the view, so a page may briefly show empty.
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(url).centerCrop().into(iv);
        return iv;
    }

    /**
     * Message what = 1 moves the carousel to the page after p.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Each what = 1 message increments p and moves the pager there. Because onPageSelected
            // writes p back, a swipe between ticks resets the base for the next move.
            switch (msg.what) {
                case 1:
                    mLbtVp.setCurrentItem(++p);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs while isStart is true. Every 5 s it asks the handler to move to the next page, so the
     * first visible move comes about 5 s after start.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            // The thread's loop holds no reference to the pager; it only posts to mHandler, so
            // every page change runs on the main thread.
            super.run();
            while (isStart) {
                try {
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isStart is checked again after the sleep, so a stop requested during the
                // five-second wait sends no further message.
                if (!isStart) {
                    break;
                }
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Adds one indicator per picture to the row. The first starts as the selected page_indicator_0
     * to match the pager's initial page 0, and the rest use page_indicator_1.
     */
    protected void creatTag() {
        tag = new ImageView[mListLbtPic.size()];
        for (int i = 0; i < mListLbtPic.size(); i++) {
            tag[i] = new ImageView(this);
            if (i == 0) {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            ls.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(ls);
            mLbtLlTag.addView(tag[i]);
        }
    }


    /**
     * Set from the intent's "id" extra in onCreate; it stays an empty string if the extra is
     * missing.
     */
    public String mShopId = "";

    @Override
    public void onScrolledToTop() {

    }

    public boolean flag = false;

    private long MIN_CLICK_DELAY_TIME = 5000;
    long lastClickTime = 0;

    @Override
    public void onScrolledToBottom() {
        // Throttles load-more to once per 5000 ms. lastClickTime starts at 0, so the first bottom
        // reach always passes; another one 3000 ms later is ignored.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            // 修改上次点击时间
            lastClickTime = curClickTime;

            Log.e("ScrollView1", "滑动到底部，并且执行加载更多");
            // Index 0 is always the comments fragment and every other index a channel fragment, as
            // built by getAccountChannelList. The cast picks which loadMore to call.
            switch (mSelectPage) {
                case 0:
                    TailShopCommentsFragment fragment = (TailShopCommentsFragment) mListFragment.get(0);
                    fragment.loadMore();
                    break;
                default:
                    // Reading mListFragment assumes the account-info and channel requests have
                    // already built the tab pager.
                    CenterFragmentForTailDetails fragment1 = (CenterFragmentForTailDetails) mListFragment.get(mSelectPage);
                    fragment1.loadMore();
                    break;
            }

        }


    }

    //    团购页码
    private int mIntPageTg = 1;

    //    预定页码
    private int mIntPageYd = 1;

    //    门票页码
    private int mIntPageMp = 1;

    //    优惠券页码
    private int mIntPageYhq = 1;

    //     团购更多阶级
    private boolean flagMoreTg = true;
    //     预定更多阶级
    private boolean flagMoreYd = true;


    /**
     * Index of the selected tab in mVpTail, written by onPageSelected and read by
     * onScrolledToBottom.
     */
    private int mSelectPage = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mSelectPage = position;
        // The pager's height is reset for each tab, so a short tab does not keep a taller tab's
        // height.
        mVpTail.resetHeight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_shop_address:
                toLocation();
                break;
            case R.id.img_phone:
            case R.id.tv_shop_phone:
                toCallPhone();
                break;
            case R.id.img_audio:
                // Voice calls need a stored IM password; an empty one shows the reconnect message
                // instead of opening the call screen.
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    toAudioCall();
                }
                break;
            case R.id.img_more:
                ToastUtils.showToast(this, "更多");
                break;
            case R.id.img_share:
                ToastUtils.showToast(this, "分享");
                break;
            case R.id.tv_pay_money:
                ToastUtils.showToast(this, mTvPayMoney.getText().toString());
                break;
            case R.id.tv_take_out:
                ToastUtils.showToast(this, mTvTakeOut.getText().toString());
                break;
            case R.id.tv_more_tg:
                // flagMoreTg true means the list is collapsed to two items. This button is only
                // visible when there are more than two group-buys, so the subList(0, 2) used when
                // collapsing stays in range.
                if (flagMoreTg) {
                    flagMoreTg = false;
                    // Expanding passes the full list and switches the label to 收起 with an up
                    // arrow. setBounds is needed because setCompoundDrawables draws nothing for a
                    // drawable without bounds.
                    mAdapterTg.setNewData(mListTg);
                    mTvMoreTg.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.up_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvMoreTg.setCompoundDrawables(null, null, drawable, null);
                } else {
                    flagMoreTg = true;
                    mAdapterTg.setNewData(mListTg.subList(0, 2));
                    // Collapsing rebuilds the 其他N个团购 text from the current size; with five items N
                    // is again 3.
                    int aTg = mListTg.size() - 2;
                    mTvMoreTg.setText("其他" + aTg + "个团购");
                    Drawable drawable = getResources().getDrawable(R.drawable.down_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvMoreTg.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.tv_more_yd:
                // Same expand and collapse toggle as group-buys, driven by flagMoreYd for the
                // booking list.
                if (flagMoreYd) {
                    flagMoreYd = false;
                    mAdapterYd.setNewData(mListYd);
                    mTvMoreYd.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.up_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvMoreYd.setCompoundDrawables(null, null, drawable, null);
                } else {
                    flagMoreYd = true;
                    mAdapterYd.setNewData(mListYd.subList(0, 2));
                    int aYd = mListYd.size() - 2;
                    mTvMoreYd.setText("其他" + aYd + "个预定");
                    Drawable drawable = getResources().getDrawable(R.drawable.down_arrow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvMoreYd.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.img_collect:
                ToastUtils.showToast(this, "收藏");
                break;
            case R.id.img_sms:
                // Chat uses the same IM-password check as voice calls before opening the chat
                // screen.
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    toSendMessage();
                }
                break;

            case R.id.tv_phone_consult:
                // Opens the comment editor for this shop; onActivityResult refreshes the comments
                // tab when it returns RESULT_OK under ADD_COMMENTS.
                Intent intent = new Intent(this, AddTailCommentActivity.class);
                intent.putExtra("ShopId", mShopId);
                startActivityForResult(intent, ADD_COMMENTS);
                break;
        }
    }

    /**
     * Calls the shop's IM account. When Constants.ISBIG is "1" the parent member ID is used,
     * otherwise the shop's own member ID. An empty ID only logs, without a toast.
     */
    private void toAudioCall() {
        if (!hasShopDetails()) {
            return;
        }
        Intent intent = new Intent(this, VoiceCallActivity.class);
        String mUserId;
        if (Constants.ISBIG.equals("1")) {
            mUserId = mBeanTailDetails.getData().get(0).getMember_ID_Parent();
        } else {
            mUserId = mBeanTailDetails.getData().get(0).getMember_ID();
        }
        intent.putExtra("username", mUserId);
        intent.putExtra("memberId", mUserId);
        intent.putExtra("headimgurl", "0");
        intent.putExtra("isComingCall", false);
        // The intent is built before the check, but it is only started when the chosen ID is
        // non-empty.
        if (mUserId.equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * Same ID choice as toAudioCall. Unlike the call, an empty ID here also shows the reconnect
     * toast.
     */
    private void toSendMessage() {
        if (!hasShopDetails()) {
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class);
        String mUserId;
        if (Constants.ISBIG.equals("1")) {
            mUserId = mBeanTailDetails.getData().get(0).getMember_ID_Parent();
        } else {
            mUserId = mBeanTailDetails.getData().get(0).getMember_ID();
        }
        intent.putExtra("userId", mUserId);
        intent.putExtra("memberId", mUserId);
        if (mUserId.equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
            Toast.makeText(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(intent);
        }
    }

    /**
     * Guards every action that reads the first details entry, so taps made before the account-info
     * response arrives do nothing.
     */
    private boolean hasShopDetails() {
        return mBeanTailDetails != null && mBeanTailDetails.getData() != null && !mBeanTailDetails.getData().isEmpty();
    }

    /**
     * Passes the shop's coordinates and address as strings to the navigation screen. The + ""
     * turns a null value into the text "null".
     */
    private void toLocation() {
        if (!hasShopDetails()) {
            return;
        }
        TailDetailsBean.Data tempBean = mBeanTailDetails.getData().get(0);
        startActivity(new Intent(this, GDNavigationActivity.class)
                .putExtra(GDNavigationActivity.ADDRESS_X, tempBean.getX() + "")
                .putExtra(GDNavigationActivity.ADDRESS_Y, tempBean.getY() + "")
                .putExtra(GDNavigationActivity.ADDRESS_INFO, tempBean.getShop_address() + ""));
    }

    private void toCallPhone() {
        if (!hasShopDetails()) {
            return;
        }
        String phone = mBeanTailDetails.getData().get(0).getShop_tel();
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null or empty phone shows an error toast instead of opening the dialer with an empty
        // number.
        if (phone == null || phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * Request code for the comment editor, matched in onActivityResult.
     */
    private final int ADD_COMMENTS = 3001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_COMMENTS:
                    // Index 0 is always the comments fragment, and refresh(true) reloads it so the
                    // new comment appears.
                    TailShopCommentsFragment fragment = (TailShopCommentsFragment) mListFragment.get(0);
                    fragment.refresh(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag first makes the carousel thread leave its loop after its current
        // sleep. Removing queued messages stops a pending tick from moving the pager after the
        // activity is gone.
        isStart = false;
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
