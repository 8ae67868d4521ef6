/*
 * Shows one channel's article feed in a fragment, using one of three pull-to-refresh views: an
 * article list, a grid held in a scroll view, or a live list. Arguments read in onCreateView set
 * the channel, list style, type and sub-channels. setLBT then adds the carousel and sub-channel
 * headers and the item click handlers; conter loads page one, conter2 appends further pages, and
 * conterBy reloads page one for a tapped sub-channel. Every load stores its result in zxDate,
 * which MyAdapter, the click handlers and the paging offsets all index directly, and all three
 * loaders share the page counter i and the sub-channel value atag. The carousel is built by
 * setInit, init and getImageFromNet, after which MyThread and mHandler move it on a page at a time
 * until onDestroy clears isStart. Rows also send follow, unfollow, share and hit-count requests,
 * and onCreate must run first because it creates myAd and registers for EventBus posts.
 */
package com.mireren.daxing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.NewWebActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.GridTVAdapter;
import com.mireren.daxing.adapter.HomepageAdapter;
import com.mireren.daxing.adapter.ListLiveAdapter;
import com.mireren.daxing.adapter.PaAdapter;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.OutputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.v2.GlideCircleTransform;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XFragment extends Fragment {


    private static final String TAG = "XFragment";
    /**
     * Channel ID from the "id" argument, sent as Channel_one. conter and conterBy overwrite it
     * with "0" when intListStyle is anything but "0", and later page requests keep sending that
     * overwritten value.
     */
    protected String mText;
    /**
     * Flow layout inflated in onCreateView. setLBT fills it with one TextView per sub-channel and
     * adds it as a list header only when there are sub-channels.
     */
    private FlowLayout ll;
    /**
     * Page counter shared by all loaders. A pull-down and conterBy reset it to 1, a pull-up and
     * reaching the last row add one, and conter2 sends it as CurrentIndex. The "58" layout
     * branches clear mListHomepage only while it is 1.
     */
    private int i = 1;
    /**
     * The list that MyAdapter draws and that every item click handler looks up by index. conter
     * and conterBy replace it, conter2 appends a page to its data list, and the type "100" path
     * may seed it from the local file before the network answers.
     */
    private ZXDate zxDate;
    /**
     * Adapter for the "57" layout. It is created in onCreate, so it exists before onCreateView or
     * any response hands it to the list.
     */
    private MyAdapter myAd;
    /**
     * Carousel image URLs, one per recommended item with a non-empty first picture. Its size sets
     * the number of indicators and the modulo used in onPageSelected.
     */
    private List<String> imageUrl;
    /**
     * Carousel pager, found in initLbt. conter2 reads its visibility to choose the header offset,
     * so it stays null when no carousel was added.
     */
    private ViewPager vpCarousel;
    /**
     * Carousel titles kept at the same indexes as imageUrl, so page index k shows titles.get(k).
     */
    private List<String> titles;
    private TextView tv_title;
    /**
     * True while there are no sub-channels. onCreateView sets it to false when the two argument
     * holds at least one entry, and setLBT then builds the tag header.
     */
    private Boolean flag = true;
    /**
     * Sub-channels passed in as a parcelable list. The first one becomes a tag with the value "0";
     * the others use their own IDs.
     */
    private List<Menu.DataBean.ChannelTwoBean> two;
    /**
     * Indicator row inside the carousel header; creatTag adds one image to it per carousel URL.
     */
    private LinearLayout ll_tag;
    /**
     * Indicator images built by creatTag, indexed like imageUrl. onPageSelected gives the
     * current-page drawable to exactly one of them.
     */
    private ImageView[] tag;
    /**
     * Full-screen loading overlay, shown by showImageView and hidden by hintImageView.
     */
    private AutoRelativeLayout rl_loading;
    /**
     * Carousel response, from the network or from the lbt cache file, handed to PaAdapter together
     * with the page views.
     */
    private ZXDate zxd;
    /**
     * Loading dialog, created on the first showDialog call; dismissDialog ignores it while it is
     * still null.
     */
    private Dialog mDialog;
    /**
     * Carousel container inside the header. It is hidden together with the pager whenever no
     * usable carousel data arrives.
     */
    private View rl;
    /**
     * Carousel header view added to the article list. rl, vpCarousel, ll_tag and tv_title all
     * point to children of the current instance.
     */
    private View mViewLBT;
    //取出 所有的列表类型 type值
    private String intListStyle;
    /**
     * Request type from the "type" argument, or "0" when that is absent. "100" turns on the local
     * caches, "200" suppresses the carousel and "-1" changes the carousel request. conter replaces
     * this value with intListStyle when the style is not "0".
     */
    private String mType;
    /**
     * Row types returned by MyAdapter.getItemViewType. The six values 0 to 5 match the count that
     * getViewTypeCount reports.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPELIVE = 10;//直播
    private static final int TYPE11 = 3;
    private static final int TYPEVIDEOAD = 5;
    private static final int TYPEVIDEO = 4;
    /**
     * Selected sub-channel value, sent as Channel_two by conter and conter2. It is "0" until a tag
     * is tapped, and tapping the first tag sets it back to "0".
     */
    private String atag = "0";
    /**
     * Title of the item being shared. It is set when the share board opens and sent again when the
     * user picks a platform.
     */
    private String mStrTitle = "";

    /**
     * Main article list; its inner ListView receives the carousel and tag headers.
     */
    private PullToRefreshListView mListviewContent;
    /**
     * Grid inside mScrollTv, filled by setTvAdapter and extended by conter2 when the list style is
     * "9".
     */
    private NoScrollGridView mGridTv;
    /**
     * Scroll view that wraps the grid. It is shown when every item of a page-one response has
     * int_type "9".
     */
    private PullToRefreshScrollView mScrollTv;
    private ImageView iv_loading;
    /**
     * List shown in place of the other two views when intListStyle is "10".
     */
    private PullToRefreshListView mListLive;
    /**
     * Backing list for the live adapter, refilled from zxDate by setListLiveAdapter.
     */
    private ArrayList<ZXDate.DataBean> mLiveList = new ArrayList<>();
    private ListLiveAdapter listLiveAdapter;
    /**
     * Backing list for the grid adapter. setTvAdapter refills it, conter2 appends to it, and it
     * also decides the single-row case in MyAdapter.getCount.
     */
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();
    private GridTVAdapter mAdapterGridTv;
    /**
     * Featured row above the grid. It shows the first item when the item count is odd.
     */
    private AutoLinearLayout mLinearSmarll1;
    private ImageView mImgSmall1;
    private TextView mTvSmall1;

    /**
     * Rows for HomepageAdapter, used when the saved HOMEPAGE_LAYOUT is "58". The list is created
     * in setAdapters.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private HomepageAdapter mAdapterHomepage;

    /**
     * Reads the arguments, finds the three refreshable views, wires their refresh listeners,
     * builds the headers and click handling in setLBT, shows cached home data for type "100", and
     * then starts the page-one load. The spinner shown here is hidden when that load ends, or at
     * once when cached data is shown. The order matters: ll must be inflated and the views found
     * before setLBT runs, and setAdapters must run before the cached branch fills mListHomepage.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("TAG", "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_x, null);
        if (getArguments() != null) {
            mText = getArguments().getString("id");
            intListStyle = getArguments().getString("intListStyle");
            // A missing type becomes "0", so the many later mType.equals calls have a non-null
            // receiver.
            if (getArguments().getString("type") != null) {
                mType = getArguments().getString("type");
            } else {
                mType = "0";
            }
            two = getArguments().getParcelableArrayList("two");
            // The loop only logs names and sets flag to false on each pass. flag therefore ends
            // false for any non-empty list and true for an empty one, and a null list leaves it at
            // its initial true.
            if (two != null) {
                if (two.size() != 0) {
                    for (int i = 0; i < two.size(); i++) {
                        flag = false;
                        Log.i(TAG, "onCreate: " + two.get(i).getChannel_Name());
                    }
                } else {
                    flag = true;
                }
                Log.i(TAG, "onCreate: 111");
            } else {
                Log.i(TAG, "onCreate: 2222");
            }
        }
            //第一个列表控件 listview 外部下拉刷新控件
            mListviewContent = (PullToRefreshListView) rootView.findViewById(R.id.pl);
            //第二个列表控件 GridView 外部下拉刷新控件 TYPE9
            mScrollTv = (PullToRefreshScrollView) rootView.findViewById(R.id.scroll_tv);
            //第三个视屏直播列表 listview  外部下拉刷新控件 TYPE10
            mListLive = (PullToRefreshListView) rootView.findViewById(R.id.list_live);
            //第二个列表控件 TYPE9 里面的gridview  tv直播
            mGridTv = (NoScrollGridView) rootView.findViewById(R.id.grid_tv);
            // Overlay and spinner image used by showImageView and hintImageView.
            rl_loading = (AutoRelativeLayout) rootView.findViewById(R.id.rl_loading);
            iv_loading = (ImageView) rootView.findViewById(R.id.iv_loading);
            //小图显示
            mLinearSmarll1 = (AutoLinearLayout)rootView.findViewById(R.id.linear_smarll_1);
            mImgSmall1 = (ImageView) rootView.findViewById(R.id.img_small_1);
            mTvSmall1 = (TextView)rootView.findViewById(R.id.tv_small_1);
            // Shows the overlay before anything loads; conter hides it on both response and error.
            showImageView();

            // Inflated here, before setLBT, because setLBT adds the tag views to it and attaches
            // it as a header.
            ll = (FlowLayout) inflater.inflate(R.layout.liear, null);
            //设置刷新监听
            mListviewContent.setMode(PullToRefreshBase.Mode.BOTH);
            mScrollTv.setMode(PullToRefreshBase.Mode.BOTH);
            mListLive.setMode(PullToRefreshBase.Mode.BOTH);
            mListviewContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // 下拉刷新
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down restarts at page 1 and reloads through conter, which replaces
                    // zxDate.
                    i = 1;
                    conter();
                }

                // 上拉加载更多
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A 100-pixel bottom padding is kept while the next page loads. conter2 sets
                    // it back to 0 after a response and resets the padding on error.
                    mListviewContent.setPadding(0,0,0,100);
                    // Cleared so that the conter2 response does not jump the selection to oldSize.
                    flagLastItem = false;
                    i++;
                    conter2();
                }
            });
            // The grid view pages the same way: page 1 through conter, and later pages through
            // conter2 with i raised first. When the style is "9", conter2 appends to mListGridTv
            // instead of zxDate.
            mScrollTv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                // 下拉刷新
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    i = 1;
                    conter();
                }
                // 上拉加载更多
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    i++;
                    conter2();
                }
            });
            // Refreshes on the live list share the page counter i with the other two views.
            mListLive.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // 下拉刷新
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    i = 1;
                    conter();
                }

                // 上拉加载更多
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    i++;
                    conter2();
                }
            });
            // Reaching the last row also loads the next page, without the extra padding that a
            // pull-up sets.
            mListviewContent.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    i++;
                    conter2();
                }
            });

            // Must run before any adapter is set and before conter, because it adds the headers
            // that the click offsets and conter2's oldSize assume.
            setLBT();

            // Creates mListHomepage before the cached branch and the responses fill it.
            setAdapters();
            // Type "100" shows the last saved page-one response at once. conter writes that file
            // after every successful type "100" load, and conter still runs below to replace what
            // is shown here.
            if (mType.equals("100")) {
                ZXDate zxDate1 = readFormLoacl("homedata.out" + Constants.GROUPID);
                if(zxDate1 != null){
                    zxDate = zxDate1;
                    // The saved layout picks the adapter: "58" uses HomepageAdapter over
                    // mListHomepage, "57" (the default) uses myAd over zxDate, and any other value
                    // leaves no adapter set yet.
                    String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    if(homepageLayout.equals("58")){
                        // i is still 1 here, so the homepage rows start empty before the cached
                        // page is added.
                        if (i == 1){
                            mListHomepage.clear();
                        }
                        mListHomepage.addAll(zxDate.getData());
                        // Setting the adapter here, before conter answers, is what makes the
                        // cached page visible.
                        mListviewContent.setAdapter(mAdapterHomepage);
                    }else if(homepageLayout.equals("57")){
                        // myAd reads zxDate, which now holds the cached page.
                        mListviewContent.setAdapter(myAd);
                    }
                    // The cached rows are already on screen, so refreshing ends and the overlay
                    // goes away before the network answers.
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                    hintImageView();
                }
            }
            // Always loads page one from the server, even after cached data has been shown.
            conter();
            return rootView;
        }

    /**
     * Creates the homepage row list and its adapter. The "58" branches later clear and refill this
     * list and then set or notify this adapter.
     */
    private void setAdapters() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapter(getActivity(),R.layout.grid_item_homepage,mListHomepage);
    }

    /**
     * Shows the full-screen loading overlay and starts the R.anim.tip animation on its image. The
     * linear interpolator keeps the animation at an even rate.
     */
    public void showImageView() {
        rl_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    /**
     * 隐藏加载
     */
    public void hintImageView() {
        // Called after conter finishes, whether it succeeds or fails, and after cached home data
        // is shown. The animation is cleared before the overlay is hidden.
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    /**
     * Stops every video player when the fragment pauses, so video rows do not keep playing. Any
     * exception thrown by the player is printed and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("周期", "onpause" + intListStyle);
        Log.e("周期", "onpause" + holderOne);
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the carousel header when allowed and, when sub-channels exist, the tag header, then
     * installs an item click handler that maps list positions back to zxDate indexes. ListView
     * positions count header views, and each offset here is one more than the number of headers
     * this method adds. No header gives 1, the carousel or the tags alone give 2, and carousel
     * plus tags give 3. Taps on int_type "3" items open the goods web page; all other items open
     * ContentActivity by ID.
     */
    private void setLBT() {
        int listStyleValue;
        // An empty style counts as 0 and any other value is parsed, so "10" gives 10 and the
        // carousel is skipped.
        if(intListStyle != null && intListStyle.equals("")){
            listStyleValue = 0;
        }else {
            listStyleValue = Integer.valueOf(intListStyle);
        }
        // The carousel header is added only for a type other than "200" combined with a style of 0
        // or less, for example type "0" with style "0".
        if (mType.equals("200") ||  listStyleValue > 0) {

        }else {
            initLbt();
        }


        // No sub-channels: the tag layout stays hidden, and only the carousel header, if there is
        // one, shifts positions.
        if (flag) {
            ll.setVisibility(View.GONE);
            // Channel "0" with style "0" takes this branch; either way, the offset depends only on
            // whether the carousel header was added.
            if (mText.equals("0") && intListStyle.equals("0")) {
                 if (mType.equals("-1")){
                     if (mType.equals("200") || listStyleValue > 0){
                         mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                 if (zxDate.getData().get(position-1).getInt_type().equals("3")) {
                                     startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position-1).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-1).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-1).getUrl_app()));
                                 } else {
                                     startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position-1).getID()));
                                 }
                             }
                         });
                     }else {
                         mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                             @Override
                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                 if (zxDate.getData().get(position-2).getInt_type().equals("3")) {
                                     startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position-2).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-2).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-2).getUrl_app()));
                                 } else {
                                     startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position-2).getID()));
                                 }
                             }
                         });
                     }
                }else {
                     // The offset is 1 when no carousel header was added and 2 when it was. With
                     // the carousel, a tap at list position 2 reads zxDate item 0.
                     final int offset = (mType.equals("200") || listStyleValue > 0) ? 1 : 2;
                     mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                             if (zxDate.getData().get(position-offset).getInt_type().equals("3")) {
                                 startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position-offset).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-offset).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-offset).getUrl_app()));
                             } else {
                                 startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position-offset).getID()));
                             }
                         }
                     });
                 }
            } else {
                // Same offsets as above: 1 without the carousel header, 2 with it.
                if (mType.equals("200") || listStyleValue > 0){
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // int_type "3" rows open the goods page with the item's title, ID and
                            // app URL; every other row opens ContentActivity with the item ID.
                            if (zxDate.getData().get(position-1).getInt_type().equals("3")) {
                                startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position-1).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-1).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-1).getUrl_app()));
                            } else {
                                startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position-1).getID()));
                            }
                        }
                    });
                }else {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (zxDate.getData().get(position-2).getInt_type().equals("3")) {
                                startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position-2).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-2).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-2).getUrl_app()));
                            } else {
                                startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position-2).getID()));
                            }
                        }
                    });
                }
            }
        } else {
            // With tags and a carousel, both headers sit above the rows, so list position 3 is
            // item 0. The try block catches the exception that a header tap raises; for example,
            // position 1 gives index -2, which is logged instead of opening anything.
            if (two.size() > 0) {
                if (!mType.equals("200") && listStyleValue <= 0){
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                Log.e("角标", position + "");
                                if (zxDate.getData().get(position-3).getInt_type().equals("3")) {
                                    startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position-3).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-3).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-3).getUrl_app()));
                                } else {
                                    startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position-3).getID()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("tag","已经崩溃了");
                            }
                        }
                    });
                }else {
                    // Tags without the carousel: only the tag header comes before the rows, so the
                    // offset is 2.
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                Log.e("角标", position + "");
                                if (zxDate.getData().get(position - 2).getInt_type().equals("3")) {
                                    startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position - 2).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position - 2).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position - 2).getUrl_app()));
                                } else {
                                    startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position - 2).getID()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("tag","已经崩溃了");
                            }
                        }
                    });
                }
            } else {
                mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (zxDate.getData().get(position).getInt_type().equals("3")) {
                            startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                        } else {
                            startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                        }
                    }
                });
            }
            // The tag header is added after initLbt's carousel header, so it appears below it, and
            // it spans the full list width.
            AbsListView.LayoutParams lpa = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(lpa);
            // Added as a header of the inner ListView, so it takes up list positions before the
            // first row, which the offsets above account for.
            mListviewContent.getRefreshableView().addHeaderView(ll);
            ll.setVisibility(View.VISIBLE);
            // A local flag, separate from the field, that marks the first tag. That tag gets the
            // value "0" instead of its ID, so tapping it reloads with Channel_two "0".
            boolean flag = true;
            for (int i = 0; i < two.size(); i++) {
                final TextView textView = new TextView(getActivity());
                if (flag) {
                    textView.setText(two.get(i).getChannel_Name());
                    textView.setTag("0");
                    flag = false;
                } else {
                    textView.setText(two.get(i).getChannel_Name());
                    textView.setTag(two.get(i).getID());
                }
                // Padding, margins and text size here are raw pixel and sp values; AutoUtils is
                // not applied to these views.
                textView.setPadding(20, 20, 20, 20);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(50, 10, 50, 10);
                // A tap saves the tag in atag so later pages use it, reloads page one for it
                // through conterBy, resets every tag's background, and then highlights this one.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is "0" for the first sub-channel and the sub-channel ID for the
                        // rest.
                        atag = textView.getTag().toString();
                        conterBy(textView.getTag());
                        for (int i = 0; i < ll.getChildCount(); i++) {
                            ll.getChildAt(i).setBackgroundResource(R.drawable.shapre1_xfrag_head);
                        }
                        textView.setBackgroundResource(R.drawable.shapre_xfrag_head);
                    }
                });
                ll.addView(textView, lp);
            }
        }
    }

    /**
     * Inflates or reuses the carousel header, binds the carousel fields to its children, adds it
     * to the list and starts the recommendation request in setInit. The fields are bound again
     * each time because a newly inflated header has new child views.
     */
    private void initLbt() {
        AbsListView.LayoutParams lps = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The carousel view is reused while it has no parent and inflated again otherwise. Adding
        // it again as a header needs a view without a parent.
        if(mViewLBT == null || mViewLBT.getParent() != null){
            mViewLBT = LayoutInflater.from(getActivity()).inflate(R.layout.item_la, null);
        }
        mViewLBT.setLayoutParams(lps);
        rl = mViewLBT.findViewById(R.id.rl);
        vpCarousel = (ViewPager) mViewLBT.findViewById(R.id.vp);
        ll_tag = (LinearLayout) mViewLBT.findViewById(R.id.ll_tag);
        tv_title = (TextView) mViewLBT.findViewById(R.id.tv_title);
        // Added to the inner ListView, which raises every click offset in setLBT by one.
        mListviewContent.getRefreshableView().addHeaderView(mViewLBT);
        // The request is made only after the header's children are bound, because its callbacks
        // write into them.
        setInit();
    }

    /**
     * Runs before onCreateView, so myAd exists when the first list adapter is set. The EventBus
     * registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG", "onCreate");
        myAd = new MyAdapter();
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads page one for a tapped sub-channel: i goes back to 1 and the tag is sent as
     * Channel_two. Unlike conter, it sends no CurrentIndex, writes no cache, leaves the loading
     * overlay alone and never switches to the grid or live view.
     */
    private void conterBy(Object tag) {
        Log.i(TAG, "conter: " + mText);
        i = 1;
        String channelTwo = tag.toString();
        // Any style other than "0" sends "0" for both channel levels and rewrites mText for later
        // calls, so the tapped tag then has no effect on the request.
        if (!intListStyle.equals("0")) {
            mText = "0";
            channelTwo = "0";
        }
        // lang is "zh" when the locale's country is "CN" and "en" for every other country, because
        // the + "" binds only to "en". Every list request here asks for pages of 21 items.
        OkHttpUtils.post()
                .addParams("OP", "GetArticleList")
                .addParams("Channel_one", mText)
                .addParams("type", mType+"")
                .addParams("Channel_two", channelTwo)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("PageSize","21")
                .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType","android")
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The error path only ends refreshing, so zxDate and the rows keep the
                        // previous data.
                        dismissDialog();
                        Log.i(TAG, "onError: 错误数据" + e);
                        mListviewContent.onRefreshComplete();
                        mScrollTv.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        dismissDialog();
                        // A null response only ends refreshing, leaving the previous zxDate and
                        // rows in place.
                        if (response != null) {
                            // Replacing zxDate swaps the data behind myAd and the click handlers.
                            // For the "58" layout, i is 1 here, so the homepage list is cleared
                            // first.
                            zxDate = response;
                            String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                            if(homepageLayout.equals("58")){
                                if (i == 1){
                                    mListHomepage.clear();
                                }
                                mListHomepage.addAll(response.getData());
                                mListviewContent.setAdapter(mAdapterHomepage);
                            }else if(homepageLayout.equals("57")){
                                mListviewContent.setAdapter(myAd);
                            }
                            mListviewContent.onRefreshComplete();
                            mScrollTv.onRefreshComplete();
                            Log.e("数据", "conterBy" + zxDate.getData().toString());
                        } else {
                            mListviewContent.onRefreshComplete();
                            mScrollTv.onRefreshComplete();
                        }
                    }
                });

    }

    /**
     * Loads page one and, on either outcome, stops every refresh indicator and hides the overlay.
     * It caches the response for type "100" and then picks the view: the grid when every item has
     * int_type "9", otherwise the article list, and the live list whenever intListStyle is "10".
     * No CurrentIndex is sent.
     */
    private void conter() {
        String channelTwo = atag.toString();
                // A style other than "0" replaces the channel, sub-channel and type, so style "9"
                // requests type "9" with both channels "0". mText and mType keep these values for
                // later conter2 calls.
                if (!intListStyle.equals("0")) {
                    mText = "0";
                    channelTwo = "0";
                    mType = intListStyle;
                }
                OkHttpUtils.post()
                        .addParams("OP", "GetArticleList")
                        .addParams("Channel_one", mText)
                        .addParams("type", mType+"")
                        .addParams("Channel_two", channelTwo)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("PageSize","21")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType","android")
                        .addParams("PlantType",Constants.ISBIG)
                        .url(Constants.LIVEZX)
                        .build()
                        .execute(new DateCallBack() {
                            @Override
                            public void onError(Request request, Exception e) {
                                // On error every indicator and the overlay stop, and the shown
                                // data stays as it was.
                                Log.e("下拉", "..." + intListStyle);
                                mListviewContent.onRefreshComplete();
                                mScrollTv.onRefreshComplete();
                                mListLive.onRefreshComplete();
                                hintImageView();
                            }
                            @Override
                            public void onResponse(ZXDate response) {
                                Log.e("下拉", "response" + intListStyle);
                                mListviewContent.onRefreshComplete();
                                mScrollTv.onRefreshComplete();
                                mListLive.onRefreshComplete();
                                hintImageView();
                                if (response != null) {
                                    // zxDate now holds page one; pages loaded later by conter2 are
                                    // appended to this object's data list.
                                    zxDate = response;
                                    // Only type "100" results are saved, under the same file name
                                    // that onCreateView reads.
                                    if (mType.equals("100")) {
                                        writeIntoLocal2(zxDate, "homedata.out" + Constants.GROUPID);
                                    }

                                    //判断视屏列表 改变显示与隐藏
                                    if (getFlag(zxDate.getData())) {
                                        // Grid branch. It is reached when every item has int_type
                                        // "9", and also for an empty page, because getFlag returns
                                        // true for an empty list.
                                        mListviewContent.setVisibility(View.GONE);
                                        mScrollTv.setVisibility(View.VISIBLE);
                                        mListLive.setVisibility(View.GONE);
                                        setTvAdapter();
                                    } else {
                                        mScrollTv.setVisibility(View.GONE);
                                        mListviewContent.setVisibility(View.VISIBLE);
                                        // Exceptions while choosing the layout are printed, and
                                        // the list stays visible with whatever adapter it already
                                        // had.
                                        try {
                                            String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                            if(homepageLayout.equals("58")){
                                                if (i == 1){
                                                    mListHomepage.clear();
                                                }
                                                mListHomepage.addAll(response.getData());
                                                mListviewContent.setAdapter(mAdapterHomepage);
                                            }else if(homepageLayout.equals("57")){
                                                mListviewContent.setAdapter(myAd);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The live list stays hidden unless the style check below
                                        // applies.
                                        mListLive.setVisibility(View.GONE);
                                    }

                                    // Checked last, so it overrides both choices above.
                                    if (intListStyle.equals("10")) {
                                        mListviewContent.setVisibility(View.GONE);
                                        mScrollTv.setVisibility(View.GONE);
                                        mListLive.setVisibility(View.VISIBLE);
                                        setListLiveAdapter();
                                    }
                                }
                            }
                        });
    }
    /**
     * Copies zxDate's items into mLiveList and sets a new live adapter on every page-one load.
     */
    private void setListLiveAdapter() {
        // Cleared first so a reload does not add the same page twice.
        mLiveList.clear();
        mLiveList.addAll(zxDate.getData());
        listLiveAdapter = new ListLiveAdapter(getActivity().getApplicationContext(), mLiveList, R.layout.list_item_live);
        mListLive.setAdapter(listLiveAdapter);
    }
    /**
     * Fills the grid from zxDate. An odd count moves item 0 into the featured row so the grid gets
     * an even count: with 5 items, item 0 is featured and 4 go to the grid; with 4, the featured
     * row is hidden and all 4 go to the grid.
     */
    private void setTvAdapter() {
        mListGridTv.clear();
        mListGridTv.addAll(zxDate.getData());
        mAdapterGridTv = new GridTVAdapter(getActivity().getApplicationContext(), mListGridTv, R.layout.grid_item_tv);
        if(zxDate.getData().size() % 2 == 0){
            mLinearSmarll1.setVisibility(View.GONE);
            mGridTv.setAdapter(mAdapterGridTv);
        }else {
            mLinearSmarll1.setVisibility(View.VISIBLE);
            // The loop acts only at index 0: it loads that item's picture, cut at the first "&",
            // with a 530x320 size and binds the featured title and tap action.
            for (int i = 0; i<zxDate.getData().size(); i++){
                if(i == 0){
                    String picTv1 = zxDate.getData().get(0).getPicUrl();
                    Glide.with(getActivity().getApplicationContext()).load(
                            getVideoImg(picTv1) + "&width=530&height=320").into(mImgSmall1);
                    mTvSmall1.setText(zxDate.getData().get(0).getTitle() + "");
                    mImgSmall1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // zxDate is read at tap time, so the tap opens whatever item 0 is when
                            // it happens.
                            startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(0).getID()+""));
                        }
                    });
                }
            }
            // Removed after the adapter was built on mListGridTv, so the featured item is not
            // shown twice.
            mListGridTv.remove(0);
            mGridTv.setAdapter(mAdapterGridTv);
        }
    }
    /**
     * Saves a response through OutputUtil under filename. A failure is only printed, so the next
     * start simply finds no cache.
     */
    private void writeIntoLocal2(ZXDate testBean2,String filename) {
        try {
            new OutputUtil<ZXDate>().writeObjectIntoLocal(getActivity(),filename, testBean2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a saved response and returns null when the read fails; callers treat null as "no
     * cache".
     */
    private ZXDate readFormLoacl(String filename) {
        ZXDate test = null;
        try {
            test = new InputUtil<ZXDate>().readObjectFromLocal(getActivity(),filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return test;
    }

    /**
     * Loads page i and appends it, sending the current mText, mType and atag, which conter may
     * already have replaced. Only a response with errorCode "200" changes data: style "9" adds to
     * the grid list, and any other style adds to zxDate's list and notifies the list adapter.
     */
    private void conter2() {
        Log.i(TAG, "onResponse: 调用");
        Log.i(TAG, "conter: " + mText);
        // CurrentIndex carries the page number, so the first pull-up after a refresh asks for page
        // 2.
        OkHttpUtils.post()
                .addParams("OP", "GetArticleList")
                .addParams("Channel_one", mText)
                .addParams("type", mType+"")
                .addParams("Channel_two", atag.toString())
                .addParams("CurrentIndex", i + "")
                .addParams("PageSize","21")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType","android")
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On error the list goes back to full size with no margins or padding,
                        // which undoes the pull-up padding.
                        AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, 0);
                        mListviewContent.setLayoutParams(params);
                        mListviewContent.setPadding(0,0,0,0);
                        Log.i(TAG, "onResponse: 失败");
                        mListviewContent.onRefreshComplete();
                        mScrollTv.onRefreshComplete();
                        mListLive.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        // All refresh indicators stop before any data changes.
                        mListLive.onRefreshComplete();
                        mListviewContent.onRefreshComplete();
                        mScrollTv.onRefreshComplete();
                        if (response != null) {
                            // Any other errorCode only ends refreshing and adds nothing.
                            if (response.getErrorCode().equals("200")) {
                                // Style "9" grows the grid. This needs mAdapterGridTv from an
                                // earlier setTvAdapter call.
                                if (intListStyle.equals("9")) {
                                    mScrollTv.setVisibility(View.VISIBLE);
                                    mListLive.setVisibility(View.GONE);
                                    mListviewContent.setVisibility(View.GONE);
                                    // Each new item is added to the grid list in order, after the
                                    // items already there.
                                    for (int a = 0; a<response.getData().size();a++){
                                        mListGridTv.add(response.getData().get(a));
                                    }
                                    mAdapterGridTv.notifyDataSetChanged();
                                } else {
                                    mScrollTv.setVisibility(View.GONE);
                                    mListviewContent.setVisibility(View.VISIBLE);
                                    int oldSize;
                                    Log.e("数据", "conterBy" + zxDate.getData().toString());
                                    // oldSize is the item count before the append, minus 2 when
                                    // the carousel is visible and minus 3 when it is not; with 21
                                    // items and the carousel visible, it is 19.
                                    if (vpCarousel != null &&vpCarousel.getVisibility() != View.GONE) {
                                        oldSize = zxDate.getData().size() - 2;
                                    } else {
                                        oldSize = zxDate.getData().size() - 3;
                                    }
                                    // Appends to the list that MyAdapter reads, so notifying the
                                    // adapter is enough to show the new page.
                                    zxDate.getData().addAll(response.getData());
                                    String homepageLayout = SPUtils.getPrefString(getActivity().getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                    if(homepageLayout.equals("58")){
                                        if (i == 1){
                                            mListHomepage.clear();
                                        }
                                        // i is above 1 for pages loaded here, so the homepage list
                                        // keeps its earlier rows and gains the new page.
                                        mListHomepage.addAll(response.getData());
                                        mAdapterHomepage.notifyDataSetChanged();
                                    }else if(homepageLayout.equals("57")){
                                        // myAd reads zxDate directly, so a notify is all it needs.
                                        myAd.notifyDataSetChanged();
                                    }
                                    // Scrolls to oldSize only when flagLastItem is set; a pull-up
                                    // clears it before the request.
                                    if (flagLastItem) {
                                        ((ListView) mListviewContent.getRefreshableView()).setSelection(oldSize);
                                    }
                                }
                            } else {
                                Log.i(TAG, "onResponse: 数据");
                                mListviewContent.onRefreshComplete();
                                mScrollTv.onRefreshComplete();
                            }
                        } else {
                            mListviewContent.onRefreshComplete();
                            mScrollTv.onRefreshComplete();
                            mListLive.onRefreshComplete();
                        }
                        // Runs after every response, removing the pull-up padding.
                        mListviewContent.setPadding(0,0,0,0);
                    }
                });
    }

    /**
     * When true, conter2 scrolls to oldSize after appending a page; a pull-up sets it to false.
     */
    private boolean flagLastItem = false;

    /**
     * Adapter for the "57" layout, drawing zxDate's items in the main list. Each row's type comes
     * from its picture list, its show-picture flag and intListStyle, and each type has its own
     * layout and holder. getView builds or reuses that holder before binding the item's text,
     * images, labels and click actions.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Reports six types for the values 0 to 5 that getItemViewType returns. The list then
         * recycles a row only into a row of the same type, which keeps the holder casts in getView
         * valid.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        /**
         * With style "2", rows are TYPEVIDEO when int_type is "2" and TYPEVIDEOAD otherwise.
         * Otherwise an empty PicUrl gives TYPE1, and a non-empty one with Bit_show_pic "True"
         * gives TYPE2, since splitting a non-empty string always yields at least one part. For any
         * other flag, one picture gives TYPE11 only when the flag is "False" (TYPE2 otherwise),
         * three or four pictures give TYPE3, and two, five or more give TYPE2. Examples: "a|b|c"
         * with "False" is TYPE3, "a" is TYPE11, and "a|b" is TYPE2.
         */
        @Override
        public int getItemViewType(int position) {
            String pic = zxDate.getData().get(position).getPicUrl();
            String[] strings = pic.split("\\|");
            return intListStyle.equals("2") ? zxDate.getData().get(position).getInt_type().equals("2")?TYPEVIDEO:TYPEVIDEOAD :
                    pic.equals("") ? TYPE1 :
                            strings.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True") ? TYPE2 :
                                    strings.length == 1 ? zxDate.getData().get(position).getBit_show_pic().equals("False") ? TYPE11 : TYPE2 :
                                            strings.length == 3 ? TYPE3 : strings.length == 4 ? TYPE3 : TYPE2;
        }

        @Override
        public int getCount() {
            // No rows before the first response. When the grid list starts with an int_type "9"
            // item and all its items are "9", one row is reported; otherwise there is one row per
            // zxDate item.
            return zxDate != null ? mListGridTv.size() > 0 && mListGridTv.get(0).getInt_type().equals("9") && getFlag(mListGridTv) ? 1 : zxDate.getData().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return zxDate.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row in three steps: inflate a layout and holder for a new row (or take the
         * holder from a recycled row's tag), then bind the item at position. Click listeners are
         * set again on every bind, so a recycled row always acts on its current item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder1 = null;
            ViewHolder11 viewHolder11 = null;
            ViewHolder2 viewHolder2 = null;
            ViewHolder3 viewHolder3 = null;
            // holderOne is a field. Every call clears it, and it ends up set only when this row is
            // a video row; onPause logs it.
            holderOne = null;
            ViewHolderTwo holderTwo = null;
            ViewHolderLive holderLive = null;
            //    第一  二  类型的样式
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE1:
                        viewHolder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pt, null);
                        viewHolder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder1.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder1.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder1.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder1.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        viewHolder1.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(viewHolder1);
                        // AutoUtils sizes the four article layouts; the video layouts are added
                        // without it.
                        AutoUtils.autoSize(convertView);
                        break;
                    case TYPE2:
                        viewHolder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pt1, null);
                        viewHolder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder2.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        viewHolder2.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder2.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder2.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        viewHolder2.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        viewHolder2.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(viewHolder2);
                        AutoUtils.autoSize(convertView);
                        break;
                    case TYPE3:
                        viewHolder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pt3, null);
                        viewHolder3.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder3.iv_bg1 = (ImageView) convertView.findViewById(R.id.iv_bg1);
                        viewHolder3.iv_bg2 = (ImageView) convertView.findViewById(R.id.iv_bg2);
                        viewHolder3.iv_bg3 = (ImageView) convertView.findViewById(R.id.iv_bg3);
                        viewHolder3.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder3.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder3.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder3.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        viewHolder3.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(viewHolder3);
                        AutoUtils.autoSize(convertView);
                        break;
                    case TYPE11:
                        viewHolder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_pt11, null);
                        viewHolder11.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder11.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        viewHolder11.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder11.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder11.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder11.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        viewHolder11.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        viewHolder11.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(viewHolder11);
                        AutoUtils.autoSize(convertView);
                        break;
                    case TYPEVIDEO:
                        holderOne = new ViewHolderOne();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_video_list, null);
                        holderOne.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
                        holderOne.videoPlayer = (JCVideoPlayer) convertView.findViewById(R.id.video_player);
                        // The player's back image is hidden because the player sits inside a list
                        // row.
                        holderOne.videoPlayer.ivBack.setVisibility(View.GONE);
                        holderOne.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
                        holderOne.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                        holderOne.tvWatchCount = (TextView) convertView.findViewById(R.id.tv_watch_count);
                        holderOne.llDuration = (LinearLayout) convertView.findViewById(R.id.ll_duration);
                        holderOne.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
                        holderOne.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                        holderOne.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                        holderOne.tvVideoFollow = (TextView) convertView.findViewById(R.id.tv_video_follow);
                        holderOne.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                        holderOne.ivVideoShare = (ImageView) convertView.findViewById(R.id.iv_video_share);
                        holderOne.llIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_icon_follow);
                        holderOne.ivIconFollow = (ImageView) convertView.findViewById(R.id.iv_icon_follow);
                        holderOne.llCommentCount = (LinearLayout) convertView.findViewById(R.id.ll_comment_count);
                        holderOne.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderOne);
                        break;
                    case TYPEVIDEOAD:
                        holderTwo = new ViewHolderTwo();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_video_ad, null);
                        holderTwo.frameLayout = (FrameLayout)convertView.findViewById(R.id.fl_main);
                        holderTwo.ivVideoAd = (ImageView) convertView.findViewById(R.id.iv_ad_cover);
                        holderTwo.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
                        holderTwo.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                        holderTwo.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
                        holderTwo.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                        holderTwo.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                        holderTwo.llIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_icon_follow);
                        holderTwo.ivIconFollow = (ImageView) convertView.findViewById(R.id.iv_icon_follow);
                        holderTwo.tvVideoFollow = (TextView) convertView.findViewById(R.id.tv_video_follow);
                        holderTwo.llCommentCount = (LinearLayout) convertView.findViewById(R.id.ll_comment_count);
                        holderTwo.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                        holderTwo.ivVideoShare = (ImageView) convertView.findViewById(R.id.iv_video_share);
                        holderTwo.ivLoading = (ImageView)convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderTwo);
                        break;
                    case TYPELIVE:
                        holderLive = new ViewHolderLive();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_live, null);
                        holderLive.rlMain = (RelativeLayout) convertView.findViewById(R.id.rl_live_main);
                        holderLive.ivLiveCover = (ImageView) convertView.findViewById(R.id.iv_live_cover);
                        holderLive.tvLiveTitle = (TextView) convertView.findViewById(R.id.tv_live_title);
                        holderLive.tvLiveIcon = (TextView) convertView.findViewById(R.id.tv_live_icon);
                        holderLive.tvLivePerNum = (TextView) convertView.findViewById(R.id.tv_live_per_num);
                        holderLive.ivLiveAvatar = (ImageView) convertView.findViewById(R.id.iv_live_avatar);
                        holderLive.tvLiveAuthor = (TextView) convertView.findViewById(R.id.tv_live_author);
                        holderLive.llLiveFollow = (LinearLayout) convertView.findViewById(R.id.ll_live_follow);
                        holderLive.ivLiveIconFollow = (ImageView) convertView.findViewById(R.id.iv_live_icon_follow);
                        holderLive.ivLiveShare = (ImageView) convertView.findViewById(R.id.iv_live_share);
                        holderLive.tvLiveFollow = (TextView) convertView.findViewById(R.id.tv_live_follow);
                        holderLive.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderLive);
                        break;
                }
            } else {
                // A recycled row has the same type as this one, so its tag holds the matching
                // holder.
                switch (type) {
                    case TYPE1:
                        viewHolder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE2:
                        viewHolder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case TYPE3:
                        viewHolder3 = (ViewHolder3) convertView.getTag();
                        break;
                    case TYPE11:
                        viewHolder11 = (ViewHolder11) convertView.getTag();
                        break;
                    case TYPEVIDEO:
                        holderOne = (ViewHolderOne) convertView.getTag();
                        break;
                    case TYPEVIDEOAD:
                        holderTwo = (ViewHolderTwo) convertView.getTag();
                        break;
                    case TYPELIVE:
                        holderLive = (ViewHolderLive) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE1:
                    viewHolder1.tv_name.setText(zxDate.getData().get(position).getTitle());
                    viewHolder1.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        viewHolder1.view_temp.setVisibility(View.GONE);
                    } else {
                        viewHolder1.view_temp.setVisibility(View.GONE);
                    }
                    // Shows the comment count with the comment suffix or, when that count is "0",
                    // the hit count with the view suffix. Int_Comments "0" and Int_hist "35" give
                    // 35 followed by R.string.liulan.
                    String num1 = zxDate.getData().get(position).getInt_Comments();
                    if (num1.equals("0")) {
                        num1 = zxDate.getData().get(position).getInt_hist();
                        viewHolder1.tv_b.setText(num1 + getString(R.string.liulan));
                    } else {
                        viewHolder1.tv_b.setText(num1 + getString(R.string.pinglun));

                    }
                    viewHolder1.tv_c.setText(TimeFormatUtils.getDate(getActivity(), zxDate.getData().get(position).getPubDate()));
                    // Made visible on every bind because an ad row hides it and the row may be
                    // reused.
                    viewHolder1.tv_c.setVisibility(View.VISIBLE);
                    String int_type1 = zxDate.getData().get(position).getInt_type();
                    // Labels the row by int_type. "3" shows the ad label and also hides the date;
                    // "5", "6", "7", "8" and "10" each have their own text, color and background;
                    // any other value hides the label.
                    if (int_type1.equals("3")) {
                        viewHolder1.tv_int_type.setText(R.string.advertisement);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_advertise));
                        viewHolder1.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder1.tv_a.setText(zxDate.getData().get(position).getName());
                        viewHolder1.tv_c.setVisibility(View.GONE);
                    } else if (int_type1.equals("5")) {
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setText(R.string.huodong);
                        viewHolder1.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_active));
                        viewHolder1.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type1.equals("6")) {
                        viewHolder1.tv_int_type.setText(R.string.toupiao);
                        viewHolder1.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_vote));
                        viewHolder1.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_vote));
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                    } else if (int_type1.equals("7")) {
                        viewHolder1.tv_int_type.setText(R.string.tuji);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_pics));
                        viewHolder1.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_pics));
                    }else if (int_type1.equals("8")) {
                        viewHolder1.tv_int_type.setText(R.string.zhaopin);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_recruit));
                        viewHolder1.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (int_type1.equals("10") ){
                        viewHolder1.tv_int_type.setText(R.string.zhibo);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_live));
                        viewHolder1.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_live));
                    }else {
                        viewHolder1.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE2:
                    String pic2 = zxDate.getData().get(position).getPicUrl();
                    final String[] strings2 = pic2.split("\\|");
                    viewHolder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // Uses the first picture cut at its first "&", with a 1100x550 size appended,
                    // so "img?id=7&w=1|img2" loads "img?id=7&width=1100&height=550".
                    Glide.with(getContext()).load(strings2[0].split("&")[0] + "&width=1100&height=550").into(viewHolder2.iv_bg);
                    viewHolder2.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        viewHolder2.view_temp.setVisibility(View.GONE);
                    } else {
                        viewHolder2.view_temp.setVisibility(View.GONE);
                    }
                    String num = zxDate.getData().get(position).getInt_Comments();
                    if (num.equals("0")) {
                        num = zxDate.getData().get(position).getInt_hist();
                        viewHolder2.tv_b.setText(num + getString(R.string.liulan));
                    } else {
                        viewHolder2.tv_b.setText(num + getString(R.string.pinglun));
                    }
                    viewHolder2.tv_c.setText(TimeFormatUtils.getDate(getActivity(), zxDate.getData().get(position).getPubDate()));
                    viewHolder2.tv_c.setVisibility(View.VISIBLE);
                    String intType2 = zxDate.getData().get(position).getInt_type();
                    // The duration starts hidden on every bind and is shown only for int_type "2",
                    // using the first part of OtherParameter, so "03:12|x" shows ▷03:12.
                    viewHolder2.tv_time.setVisibility(View.GONE);
                    if (intType2.equals("2")) {
                        viewHolder2.tv_time.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setVisibility(View.GONE);
                        String otherParameter2 = zxDate.getData().get(position).getOtherParameter();
                        String[] otherParameters2 = otherParameter2.split("\\|");
                            viewHolder2.tv_time.setText("▷" + otherParameters2[0]);
                    } else if (intType2.equals("3")) {
                        viewHolder2.tv_int_type.setText(R.string.advertisement);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_advertise));
                        viewHolder2.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder2.tv_a.setText(zxDate.getData().get(position).getName());
                        viewHolder2.tv_c.setVisibility(View.GONE);
                    } else if (intType2.equals("5")) {
                        viewHolder2.tv_int_type.setText(R.string.huodong);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_active));
                        viewHolder2.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (intType2.equals("6")) {
                        viewHolder2.tv_int_type.setText(R.string.toupiao);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_vote));
                        viewHolder2.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (intType2.equals("7")) {
                        viewHolder2.tv_int_type.setText(R.string.tuji);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_pics));
                        viewHolder2.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_pics));
                    }else if (intType2.equals("8")) {
                        viewHolder2.tv_int_type.setText(R.string.zhaopin);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_recruit));
                        viewHolder2.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (intType2.equals("10")){
                        viewHolder2.tv_int_type.setText(R.string.zhibo);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_live));
                        viewHolder2.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_live));
                    }else {
                        // Other types hide both the duration and the label.
                        viewHolder2.tv_time.setVisibility(View.GONE);
                        viewHolder2.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE3:
                    String pic3 = zxDate.getData().get(position).getPicUrl();
                    final String[] strings3 = pic3.split("\\|");
                    viewHolder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                    viewHolder3.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        viewHolder3.view_temp.setVisibility(View.GONE);
                    } else {
                        viewHolder3.view_temp.setVisibility(View.GONE);
                    }
                    String num2 = zxDate.getData().get(position).getInt_Comments();
                    if (num2.equals("0")) {
                        num2 = zxDate.getData().get(position).getInt_hist();
                        viewHolder3.tv_b.setText(num2 + getString(R.string.liulan));
                    } else {
                        viewHolder3.tv_b.setText(num2 + getString(R.string.pinglun));
                    }
                    viewHolder3.tv_c.setText(TimeFormatUtils.getDate(getActivity(), zxDate.getData().get(position).getPubDate()));
                    viewHolder3.tv_c.setVisibility(View.VISIBLE);
                    // With three or more pictures, each of the three image views gets its own
                    // picture at 550x360.
                    if (strings3.length >= 3) {
                        Glide.with(getContext()).load(strings3[0].split("&")[0] + "&width=550&height=360").into(viewHolder3.iv_bg1);
                        Glide.with(getContext()).load(strings3[1].split("&")[0] + "&width=550&height=360").into(viewHolder3.iv_bg2);
                        Glide.with(getContext()).load(strings3[2].split("&")[0] + "&width=550&height=360").into(viewHolder3.iv_bg3);
                    }
                    Glide.with(getContext()).load(strings3[0].split("&")[0] + "&width=550&height=360").centerCrop().into(viewHolder3.iv_bg1);
                    Glide.with(getContext()).load(strings3[1].split("&")[0] + "&width=550&height=360").centerCrop().into(viewHolder3.iv_bg2);
                    String intType3 = zxDate.getData().get(position).getInt_type();
                    if (intType3.equals("3")) {
                        viewHolder3.tv_int_type.setText(R.string.advertisement);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_advertise));
                        viewHolder3.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder3.tv_a.setText(zxDate.getData().get(position).getName());
                        viewHolder3.tv_c.setVisibility(View.GONE);
                    } else if (intType3.equals("5")) {
                        viewHolder3.tv_int_type.setText(R.string.huodong);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_active));
                        viewHolder3.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (intType3.equals("6")) {
                        viewHolder3.tv_int_type.setText(R.string.toupiao);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_vote));
                        viewHolder3.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (intType3.equals("7")) {
                        viewHolder3.tv_int_type.setText(R.string.tuji);
                        viewHolder3.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_pics));
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (intType3.equals("8")) {
                        viewHolder3.tv_int_type.setText(R.string.zhaopin);
                        viewHolder3.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_recruit));
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (intType3.equals("10")){
                        viewHolder3.tv_int_type.setText(R.string.zhibo);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_live));
                        viewHolder3.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_live));
                    }else {
                        viewHolder3.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE11:
                    String pic = zxDate.getData().get(position).getPicUrl();
                    viewHolder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // getVideoImg cuts the whole PicUrl at its first "&", and the 530x320 size is
                    // appended to the result.
                    Glide.with(getContext()).load(getVideoImg(pic) + "&width=530&height=320").into(viewHolder11.iv_bg);
                    viewHolder11.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        viewHolder11.view_temp.setVisibility(View.GONE);
                    } else {
                        viewHolder11.view_temp.setVisibility(View.GONE);
                    }
                    String num3 = zxDate.getData().get(position).getInt_Comments();
                    if (num3.equals("0")) {
                        num3 = zxDate.getData().get(position).getInt_hist();
                        viewHolder11.tv_b.setText(num3 + getString(R.string.liulan));
                    } else {
                        viewHolder11.tv_b.setText(num3 + getString(R.string.pinglun));
                    }
                    viewHolder11.tv_c.setText(TimeFormatUtils.getDate(getActivity(), zxDate.getData().get(position).getPubDate()));
                    viewHolder11.tv_c.setVisibility(View.VISIBLE);
                    // The first part of OtherParameter is set as the duration text, but the view
                    // is shown only for int_type "2" below.
                    String otherParameter = zxDate.getData().get(position).getOtherParameter();
                    String[] otherParameters = otherParameter.split("\\|");
                    viewHolder11.tv_video_time.setText("▷" + otherParameters[0]);
                    Log.e("type类型", "11........" + otherParameters[0]);
                    String int_type11 = zxDate.getData().get(position).getInt_type();
                    {
                        // Hidden first, so a recycled video row does not keep its duration when it
                        // shows an article.
                        viewHolder11.tv_video_time.setVisibility(View.GONE);
                        if (int_type11.equals("2")) {
                            viewHolder11.tv_video_time.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setVisibility(View.GONE);
                        } else if (int_type11.equals("1")) {
                            // int_type "1" has no label.
                            viewHolder11.tv_int_type.setVisibility(View.GONE);
                        } else if (int_type11.equals("3")) {
                            viewHolder11.tv_int_type.setText(R.string.advertisement);
                            viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_advertise));
                            viewHolder11.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_advertise));
                            viewHolder11.tv_a.setText(zxDate.getData().get(position).getName());
                            viewHolder11.tv_c.setVisibility(View.GONE);
                        } else if (int_type11.equals("5")) {
                            viewHolder11.tv_int_type.setText(R.string.huodong);
                            viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_active));
                            viewHolder11.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_active));
                        } else if (int_type11.equals("6")) {
                            viewHolder11.tv_int_type.setText(R.string.toupiao);
                            viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_vote));
                            viewHolder11.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_vote));
                        } else if (int_type11.equals("7")) {
                            viewHolder11.tv_int_type.setText(R.string.tuji);
                            viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_pics));
                            viewHolder11.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_pics));
                        } else if (int_type11.equals("8")) {
                            viewHolder11.tv_int_type.setText(R.string.zhaopin);
                            viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_recruit));
                            viewHolder11.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_recruit));
                        }else if (int_type11.equals("10")){
                            viewHolder11.tv_int_type.setText(R.string.zhibo);
                            viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                            viewHolder11.tv_int_type.setTextColor(getActivity().getResources().getColor(R.color.label_color_live));
                            viewHolder11.tv_int_type.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_lable_live));
                        }else {
                            viewHolder11.tv_int_type.setVisibility(View.GONE);
                        }
                    }
                    break;
                case TYPEVIDEO:
                    //video列表
                    holderOne.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    String otherParameterVideo = zxDate.getData().get(position).getOtherParameter();
                    String[] strings = otherParameterVideo.split("\\|");
                    // The first part of OtherParameter is the duration text, and Int_hist goes
                    // into the comment count view.
                    holderOne.tvDuration.setText(strings[0]);
                    holderOne.tvAuthor.setText(zxDate.getData().get(position).getName());
                    holderOne.tvCommentCount.setText(zxDate.getData().get(position).getInt_hist());
                    Log.e("头像", "" + zxDate.getData().get(position).getHeadimgurl());
                    Glide.with(getActivity())
                            .load(zxDate.getData().get(position).getHeadimgurl())
                            .transform(new GlideCircleTransform(getActivity()))
                            .into(holderOne.ivAvatar);

                    String vodUrl = zxDate.getData().get(position).getVodUrl();
                    // The cover is the PicUrl cut at its first "&", plus a 640x320 size.
                    String videoImg = getVideoImg(zxDate.getData().get(position).getPicUrl()) + "&width=640&height=320";
                    Log.e("封面video", "--->" + zxDate.getData().get(position).getPicUrl());
                    Log.e("封面video", "--->" + videoImg);
                    String videoTitle = zxDate.getData().get(position).getTitle();
                    String id = zxDate.getData().get(position).getID();
                    // Hands the player this row's video URL, cover, title and ID, together with
                    // the row's duration and title layouts.
                    holderOne.videoPlayer.setUp(vodUrl, videoImg, videoTitle, holderOne.llDuration, holderOne.llTitle, id);
                    // Opens the login screen when no USER_ID is stored, and otherwise the author's
                    // details by Member_ID.
                    holderOne.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });

                    // The player's bottom progress bar is hidden in list rows.
                    holderOne.videoPlayer.pbBottom.setVisibility(View.GONE);
                    final ViewHolderOne finalHolderOne = holderOne;
                    // A recycled row may still show the previous item's follow state, so start
                    // from the same not-followed state a freshly inflated row has.
                    holderOne.tvVideoFollow.setText("关注");
                    holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                    // Compares the resource text with "+" plus the current label. A match means
                    // the author is not followed yet, so a logged-in user follows through
                    // connectGZ and anyone else goes to login. Any other label unfollows through
                    // connectQXGZ, which does its own login check.
                    holderOne.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvVideoFollow");
                            if (getActivity().getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderOne.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                    try {
                                        // connectGZ repeats the login check, and any exception it
                                        // throws is printed.
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                            }

                        }
                    });
                    // Tapping the comment area opens ContentActivity with the item ID.
                    holderOne.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvCommentCount");
                            startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                        }
                    });
                    holderOne.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The share thumbnail is the first picture URL as stored, without
                                // the "&" cut used for display, and the link is Shareurl.
                                UMImage image = new UMImage(getActivity(), zxDate.getData().get(position).getPicUrl().split("\\|")[0]);//资源文件
                                UMWeb web = new UMWeb(zxDate.getData().get(position).getShareurl());
                                web.setThumb(image);  //缩略图
                                // Kept in a field so the platform share in the callback sends the
                                // same title.
                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述
                                // The board offers the listed platforms plus three custom buttons,
                                // which the click callback tells apart by mShowWord.
                                new ShareAction(getActivity())
                                        .withMedia(web)
                                        .withText(mStrTitle)
                                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                // The first custom button opens NewWebActivity with
                                                // the author's Member_ID.
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    // Fan and follow sharing need a stored USER_ID and a
                                                    // BIT_AUTH that is neither empty nor "False". A
                                                    // missing login opens the login screen; a missing
                                                    // authorisation shows a toast.
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (!SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Intent intent = new Intent(getActivity(), MyFansActivity.class);
                                                        intent.putExtra("from", "art");
                                                        // The fans screen receives the article ID and title,
                                                        // "art" as the origin and type "0".
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                    }

                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (!SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // Any other choice is a real platform, and the same
                                                    // web item is shared there.
                                                    try {
                                                        new ShareAction(getActivity())
                                                                .withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media)//传入平台
                                                                .setCallback(new UMShareListener() {
                                                                    // The share is reported as soon as it starts,
                                                                    // whatever its result; the result, error and cancel
                                                                    // callbacks do nothing.
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        //分享开始的回调
                                                                        connectShare(zxDate.getData().get(position).getID());
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                                    }
                                                                }).share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).open();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case TYPEVIDEOAD:
                    holderTwo.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    holderTwo.tvAuthor.setText(zxDate.getData().get(position).getName());
                    // The ad cover and avatar load like the video row's, except that a default
                    // head icon is shown when the avatar fails.
                    String coverImg = getVideoImg(zxDate.getData().get(position).getPicUrl()) + "&width=640&height=320";
                    Log.e("封面video", "coverImg--->" + zxDate.getData().get(position).getPicUrl());
                    Log.e("封面video", "coverImg--->" + coverImg);
                    Glide.with(getActivity()).load(coverImg).centerCrop().crossFade().into(holderTwo.ivVideoAd);
                    Glide.with(getActivity())
                            .load(zxDate.getData().get(position).getHeadimgurl())
                            .transform(new GlideCircleTransform(getActivity()))
                            .error(R.drawable.default_head_icon)
                            .into(holderTwo.ivAvatar);
                    holderTwo.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    final ViewHolderTwo finalHolderTwo = holderTwo;
                    // Reset for the same reason as the video row: a recycled ad row starts in the
                    // not-followed state.
                    holderTwo.tvVideoFollow.setText("关注");
                    holderTwo.ivIconFollow.setVisibility(View.VISIBLE);
                    holderTwo.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvVideoFollow");
                            // Same follow toggle as the video row, using the ad holder's follow
                            // views and overloads.
                            if (getActivity().getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderTwo.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderTwo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderTwo);
                            }

                        }
                    });

                    // A tap on the ad body counts a hit through upWatchNum and opens Url_app in
                    // the goods web page with an empty title; the comment area below does the
                    // same.
                    holderTwo.frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = zxDate.getData().get(position).getUrl_app();
                            // The hit is reported before the page opens, and its response is only
                            // logged.
                            upWatchNum(zxDate.getData().get(position).getID());
                            startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", (url + ""))
                                    .putExtra("WEB_TITLE", ""));
                        }
                    });
                    holderTwo.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = zxDate.getData().get(position).getUrl_app();
                            Log.e("跳转", "--->" + url);
                            upWatchNum(zxDate.getData().get(position).getID());
                            startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", (url + ""))
                                    .putExtra("WEB_TITLE", ""));
                        }
                    });
                    holderTwo.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                UMImage image = new UMImage(getActivity(), zxDate.getData().get(position).getPicUrl().split("\\|")[0]);//资源文件
                                // The ad shares its Url_app as the link, not Shareurl.
                                UMWeb web = new UMWeb(zxDate.getData().get(position).getUrl_app());
                                web.setThumb(image);  //缩略图
                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述
                                new ShareAction(getActivity())
                                        .withMedia(web)
                                        .withText(mStrTitle)
                                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (!SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Intent intent = new Intent(getActivity(), MyFansActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (!SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(getActivity())
                                                                .withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media)//传入平台
                                                                .setCallback(new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        //分享开始的回调
                                                                        connectShare(zxDate.getData().get(position).getID());
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                                    }
                                                                }).share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).open();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case TYPELIVE:
                    holderLive.rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                        }
                    });
                    holderLive.tvLiveTitle.setText(zxDate.getData().get(position).getTitle());
                    holderLive.ivLiveAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    if (zxDate.getData().get(position).getIsLive().equals("1")) {
                        holderLive.tvLiveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_living_shap));
                        holderLive.tvLiveIcon.setText("LIVE");
                    } else {
                        holderLive.tvLiveIcon.setText("回看");
                    }
                    holderLive.tvLivePerNum.setText(zxDate.getData().get(position).getInt_hist());
                    String liveCover = getVideoImg(zxDate.getData().get(position).getPicUrl()) + "&width=800&height=480";
                    Log.e("封面", "-->" + zxDate.getData().get(position).getPicUrl());
                    Log.e("封面", "-->" + liveCover);
                    Glide.with(getActivity()).load(liveCover).centerCrop().crossFade().into(holderLive.ivLiveCover);
                    Glide.with(getActivity())
                            .load(zxDate.getData().get(position).getHeadimgurl())
                            .transform(new GlideCircleTransform(getActivity()))
                            .error(R.drawable.default_head_icon)
                            .into(holderLive.ivLiveAvatar);
                    holderLive.tvLiveAuthor.setText(zxDate.getData().get(position).getName());
                    holderLive.tvLiveAuthor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    final ViewHolderLive finalHolderLive = holderLive;
                    holderLive.tvLiveFollow.setText("关注");
                    holderLive.ivLiveIconFollow.setVisibility(View.VISIBLE);
                    holderLive.llLiveFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity().getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderLive.tvLiveFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {

                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderLive);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderLive);
                            }
                        }
                    });
                    holderLive.ivLiveShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String picUrl = zxDate.getData().get(position).getPicUrl();
                                String shareUrl = zxDate.getData().get(position).getShareurl();
                                UMWeb web = new UMWeb(shareUrl);
                                if (!picUrl.equals("")){
                                    UMImage image = new UMImage(getActivity(), picUrl);
                                    web.setThumb(image);  //缩略图
                                }
                                mStrTitle = zxDate.getData().get(position).getName();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述
                                new ShareAction(getActivity())
                                        .withMedia(web)
                                        .withText(mStrTitle)
                                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (!SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Intent intent = new Intent(getActivity(), MyFansActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getName() + "正在直播，快来观看吧。");
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                    }

                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (!SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getName() + "正在直播，快来观看吧。");
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(getActivity())
                                                                .withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media)//传入平台
                                                                .setCallback(new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        //分享开始的回调
                                                                        connectShare(zxDate.getData().get(position).getID());
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                                    }
                                                                }).share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).open();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
            return convertView;
        }
    }

    /**
     * Returns true only when every item's int_type is "9". An empty list also gives true, while
     * one item of "1" among "9"s gives false.
     */
    private boolean getFlag(List<ZXDate.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getInt_type().equals("9")) {
                return false;
            }
        }
        return true;
    }

    private boolean getType(List<ZXDate.DataBean> data) {
        return intListStyle.equals("10") ? true : false;
    }

    /**
     * Returns the text before the first "&", or the whole string when there is none, so
     * "p.jpg&w=1" gives "p.jpg" and "" gives "".
     */
    private String getVideoImg(String pic) {
        String[] split = pic.split("\\&");
        return split[0];
    }

    /**
     * Reports a share of the article to LIVEZX with the stored USER_ID, which is empty when nobody
     * is logged in; both callbacks ignore the outcome.
     */
    private void connectShare(String mArticelId) {
        OkHttpUtils.post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticelId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_Id", SPUtils.getPrefString(getActivity(), "USER_ID", ""))
                .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType","android")
                .addParams("PlantType",Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                    }
                });
    }

    /**
     * Follows the ad row's author for the logged-in user. The row's spinner runs during the
     * AddAttention request to LIVEURL and stops on either outcome, and only errorCode "200"
     * switches the label to the followed text and hides the plus icon. Without a USER_ID nothing
     * happens.
     */
    private void connectGZ(final String memberIdFriend, final ViewHolderTwo viewHolderTwo) {
        if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
            showImageView(viewHolderTwo.ivLoading);
            OkHttpUtils.post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""))//添加关注
                    .addParams("Member_ID_Friend", memberIdFriend)
                    .addParams("Name", SPUtils.getPrefString(getActivity(), "username", ""))
                    .addParams("APPType","android")
                    .addParams("PlantType",Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            hideImageView(viewHolderTwo.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response) {
                            hideImageView(viewHolderTwo.ivLoading);
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    viewHolderTwo.tvVideoFollow.setText("已关注");
                                    viewHolderTwo.ivIconFollow.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Video-row version of the follow request. On errorCode "200" the row shows the followed text
     * and hides its icon; without a USER_ID nothing is sent.
     */
    private void connectGZ(final String memberIdFriend, final ViewHolderOne viewHolderOne) {
        if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
            showImageView(viewHolderOne.ivLoading);
            OkHttpUtils.post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""))//添加关注
                    .addParams("Member_ID_Friend", memberIdFriend)
                    .addParams("Name", SPUtils.getPrefString(getActivity(), "username", ""))
                    .addParams("APPType","android")
                    .addParams("PlantType",Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            hideImageView(viewHolderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response) {
                            hideImageView(viewHolderOne.ivLoading);
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    viewHolderOne.tvVideoFollow.setText("已关注");
                                    viewHolderOne.ivIconFollow.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    private void connectGZ(final String memberIdFriend, final ViewHolderLive viewHolderLive) {
        if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
            showImageView(viewHolderLive.ivLoading);
            OkHttpUtils.post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""))//添加关注
                    .addParams("Member_ID_Friend", memberIdFriend)
                    .addParams("Name", SPUtils.getPrefString(getActivity(), "username", ""))
                    .addParams("APPType","android")
                    .addParams("PlantType",Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            hideImageView(viewHolderLive.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response) {
                            hideImageView(viewHolderLive.ivLoading);
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    viewHolderLive.tvLiveFollow.setText("已关注");
                                    viewHolderLive.ivLiveIconFollow.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The loading spinner is shown once the login check passes. Without a USER_ID the login
     * screen opens.
     */
    private void connectQXGZ(String MemberIdFriend, final ViewHolderOne viewHolderOne) {
        // Sends DelAttention for this user and author to LIVEURL. errorCode "200" restores the
        // not-followed label and icon, the same state getView gives each video row when it is
        // bound.
        String mUserId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        if (!mUserId.equals("")) {
            showImageView(viewHolderOne.ivLoading);
            try {
                OkHttpUtils.post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", MemberIdFriend)
                        .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType","android")
                        .addParams("PlantType",Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {
                            @Override
                            public void onError(Request request, Exception e) {
                                hideImageView(viewHolderOne.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response) {
                                hideImageView(viewHolderOne.ivLoading);
                                if (response != null) {
                                    if (response.getErrorCode().equals("200")) {
                                        viewHolderOne.tvVideoFollow.setText("关注");
                                        viewHolderOne.ivIconFollow.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
        }
    }

    private void connectQXGZ(String MemberIdFriend, final ViewHolderLive viewHolderLive) {
        String mUserId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        if (!mUserId.equals("")) {
            showImageView(viewHolderLive.ivLoading);
            try {
                OkHttpUtils.post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", MemberIdFriend)
                        .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType","android")
                        .addParams("PlantType",Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {
                            @Override
                            public void onError(Request request, Exception e) {
                                hideImageView(viewHolderLive.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response) {
                                hideImageView(viewHolderLive.ivLoading);
                                if (response != null) {
                                    if (response.getErrorCode().equals("200")) {
                                        viewHolderLive.tvLiveFollow.setText("关注");
                                        viewHolderLive.ivLiveIconFollow.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
        }
    }

    /**
     * Ad-row version of the unfollow: DelAttention goes to LIVEURL, and errorCode "200" restores
     * the not-followed label and icon. Without a USER_ID it opens the login screen instead.
     */
    private void connectQXGZ(String MemberIdFriend, final ViewHolderTwo viewHolderTwo) {
        String mUserId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        if (!mUserId.equals("")) {
            showImageView(viewHolderTwo.ivLoading);
            try {
                OkHttpUtils.post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", MemberIdFriend)
                        .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType","android")
                        .addParams("PlantType",Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {
                            @Override
                            public void onError(Request request, Exception e) {
                                hideImageView(viewHolderTwo.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response) {
                                hideImageView(viewHolderTwo.ivLoading);
                                if (response != null) {
                                    if (response.getErrorCode().equals("200")) {
                                        viewHolderTwo.tvVideoFollow.setText("关注");
                                        viewHolderTwo.ivIconFollow.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
        }
    }


    /**
     * Per-row spinner, used while a follow or unfollow request runs; it starts the same R.anim.tip
     * animation on the given view.
     */
    public void showImageView(ImageView ivLoading) {
        ivLoading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivLoading.startAnimation(operatingAnim);
    }

    /**
     * 隐藏加载
     */
    public void hideImageView(ImageView ivAdLoading) {
        // Stops the row spinner's animation and hides it; the follow requests call this on both
        // outcomes.
        ivAdLoading.clearAnimation();
        ivAdLoading.setVisibility(View.GONE);
    }

    /**
     * Holder for text-only rows: title, name, count, date, label and a divider view.
     */
    class ViewHolder1 {
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
        View view_temp;
    }

    /**
     * Holder for single large-picture rows, with a duration text used for int_type "2".
     */
    class ViewHolder2 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_time;
        TextView tv_int_type;
        View view_temp;
    }

    /**
     * Holder for three-picture rows.
     */
    class ViewHolder3 {
        TextView tv_name;
        ImageView iv_bg1, iv_bg2, iv_bg3;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
        View view_temp;
    }

    /**
     * Holder for the small-picture row type TYPE11, which also has a duration text.
     */
    class ViewHolder11 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_video_time;
        TextView tv_int_type;
        View view_temp;
    }

    private void showDialog() {
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(getActivity(), "正在加载,请稍候");
        }
        mDialog.show();
    }

    /**
     * Does nothing while no dialog has been created; conterBy calls it on both outcomes.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * EventBus delivers posted Integer values here on the main thread, and each one is shown as a
     * short toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int position) {
        Toast.makeText(getActivity(), "" + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Carousel page views handed to PaAdapter; init starts a new list for every load.
     */
    private List<ImageView> data;


    /**
     * 动态创建指示器
     */
    protected void creatTag() {
        // Adds one indicator to ll_tag per image URL: the first gets the current-page drawable and
        // the rest get the other one. Each is padded by 10 px, has a bottom margin of 8 px and a
        // weight of 16.
        tag = new ImageView[imageUrl.size()];
        for (int a = 0; a < imageUrl.size(); a++) {
            tag[a] = new ImageView(getActivity());
            if (a == 0) {
                tag[a].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[a].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[a].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            ls.setMargins(0, 0, 0, 8);
            tag[a].setLayoutParams(ls);
            ll_tag.addView(tag[a]);
        }
    }


    /**
     * 加载轮播图
     */
    private void setInit() {
        // Requests recommended items for the carousel of channel mText. A good response is cached
        // as "lbt.out" plus the group ID and turned into image URLs and titles. On error, type
        // "100" falls back to that cache, and every other type hides the carousel.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetArticleRecommendList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("Channel_one", mText + "");
        params.put("APPType","android");
        params.put("PlantType",Constants.ISBIG);
        // IsBigPlantCommand is added only when the type is "-1" and Constants.ISBIG is "1".
        if (mType.equals("-1")&& Constants.ISBIG.equals("1")){
            params.put("IsBigPlantCommand","1");
        }

        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The error message is logged; type "100" then builds the carousel from
                        // the last cached recommendation list.
                        Log.e("TAGresponse", e.getMessage());
                        if (mType.equals("100")){
                            ZXDate zxDate1 = readFormLoacl("lbt.out"+Constants.GROUPID);
                            if (zxDate1 != null) {
                                imageUrl = new ArrayList<>();
                                titles = new ArrayList<>();
                                 zxd = zxDate1;
                                Log.e("数据", "setInt2" + zxd.getData().toString());
                                for (int i = 0; i < zxDate1.getData().size(); i++) {
                                    if (!zxDate1.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                        String[] strings = zxDate1.getData().get(i).getPicUrl().split("\\|")[0].split("&");
                                        imageUrl.add(strings[0] + "&width=635&height=346");
                                        titles.add(zxDate1.getData().get(i).getTitle());
                                    }
                                }
                                // init runs with the cached URLs exactly as it does with a fresh
                                // response.
                                init();
                            }
                        }else {
                            // Other types hide the container and the pager, and conter2 then uses
                            // the offset for a hidden carousel.
                            rl.setVisibility(View.GONE);
                            vpCarousel.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        // Needs a non-null response, errorCode "200" and at least one item;
                        // anything else hides the carousel.
                        if (response != null && response.getErrorCode().equals("200") && response.getData().size() > 0) {
                            Log.e("TAGresponse", response.getData().size() + "");
                            // Cached before parsing, so a later failed request for type "100" can
                            // still show this list.
                            writeIntoLocal2(response, "lbt.out"+Constants.GROUPID);
                            imageUrl = new ArrayList<>();
                            titles = new ArrayList<>();
                            zxd = response;
                            Log.e("数据", "setInt" + zxd.getData().toString());
                            // Each item with a non-empty first picture adds that picture, cut at
                            // its first "&", with a 635x346 size, and its title at the same index;
                            // "a.jpg&w=9|b.jpg" becomes "a.jpg&width=635&height=346". Items
                            // without a picture are skipped.
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (!response.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                    String[] strings = response.getData().get(i).getPicUrl().split("\\|")[0].split("&");
                                    imageUrl.add(strings[0] + "&width=635&height=346");
                                    titles.add(response.getData().get(i).getTitle());
                                }
                            }
                            init();
                        } else {
                            rl.setVisibility(View.GONE);
                            vpCarousel.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Raw index of the current carousel page, not reduced by the image count. The handler advances
     * it, and onPageSelected stores it.
     */
    int p = 0;

    /**
     * Sets the first title, installs the page listener and rebuilds the page views for the current
     * imageUrl.
     */
    private void init() {
        // A response whose items all have empty pictures leaves titles empty, and the carousel is
        // then hidden.
        if (titles.isEmpty()) {
            rl.setVisibility(View.GONE);
            vpCarousel.setVisibility(View.GONE);
            return;
        }
        // Page 0 is shown first, so its title is set before any page change.
        tv_title.setText(titles.get(0));
        vpCarousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // p keeps the raw page number, while the modulo picks the title and indicator;
                    // with 3 images, page 7 selects index 1.
                    p = position;
                    position = position % imageUrl.size();
                    for (int i = 0; i < tag.length; i++) {
                        if (i == position) {
                            tv_title.setText(titles.get(i));
                            // getActivity is null once the fragment is detached, and the indicator
                            // is then left unchanged.
                            if (getActivity() != null) {
                                tag[position].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_0));
                            }
                        } else {
                            if (getActivity() != null) {
                                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.page_indicator_1));
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both are reset so that getImageFromNet's count starts from zero for this load.
        data = new ArrayList<>();
        mPicNumber = 0;
        // Each URL becomes one page view, in order, so page indexes match imageUrl and titles.
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }

    /**
     * Builds one page view for imagePath and counts it in mPicNumber. Glide fills the view later,
     * so the count tracks views created, not images downloaded.
     */
    private void getImageFromNet(String imagePath) {
        try {
            mPicNumber++;
            Log.i(TAG, "handleMessage: mPicNumber" + mPicNumber);
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getActivity()).load(imagePath).centerCrop().into(iv);
            data.add(iv);

            // The pager adapter and the indicators are created only once the count of built image
            // views reaches the number of URLs, so every page exists before the adapter sees the
            // list. mPicNumber is reset in init before each load. Two images get a second set of
            // views, so the pages on both sides of the current one never share a view.
            if (mPicNumber == imageUrl.size()) {
                if (imageUrl.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(getActivity());
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(getActivity()).load(imageUrl.get(j)).centerCrop().into(copy);
                        data.add(copy);
                    }
                }
                // The adapter gets the page views and the recommendation data; the indicators are
                // added after it is set.
                vpCarousel.setAdapter(new PaAdapter(data, getActivity(), zxd));
                //图片加载完成后设置指示器
                creatTag();
                // Auto-scrolling starts only with more than one image. isStart is set before the
                // thread starts, so its loop runs.
                if (imageUrl.size() > 1) {
                    isStart = true;
                    t = new MyThread();
                    t.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of carousel page views created for the current load, compared with imageUrl.size() to
     * tell when all of them exist.
     */
    int mPicNumber = 0;

    /**
     * 点击量接口
     */
    private void upWatchNum(String mArticleId) {
        // Reports a hit for the article with Update_int_hist. Both outcomes are only logged, and a
        // failure to build the request is printed.
        try {
            OkHttpUtils.post()
                    .addParams("OP", "Update_int_hist")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("ID", mArticleId)
                    .addParams("lang", getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType","android")
                    .addParams("PlantType",Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("点击量", "-->error");
                        }

                        @Override
                        public void onResponse(Status response) {
                            Log.e("点击量", "-->onres");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written on the main thread and read by MyThread; volatile makes the false written in
     * onDestroy visible to the loop.
     */
    private volatile boolean isStart = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, so its messages run there. A
     * message with what 1 moves the pager one page on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // MyThread sends only this value.
                case 1:
                    // Pre-increment, so p already holds the new page when onPageSelected stores it
                    // again.
                    vpCarousel.setCurrentItem(++p);

                    break;
            }
        }
    };

    /**
     * Unregisters from EventBus, pairing with onCreate, and clears isStart for MyThread before the
     * base class runs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        isStart = false;
        super.onDestroy();
    }

    /**
     * Carousel timer thread, started by getImageFromNet once all page views exist.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Every 5000 ms this asks mHandler to move one page on, so p and the pager are only
            // touched on the handler's thread. The loop ends when isStart is false, which
            // onDestroy does.
            while (isStart) {
                try {
                    // Each cycle waits first, so the first page change comes five seconds after
                    // the thread starts.
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked again after the sleep, so a stop during the wait sends no further page
                // message.
                if (!isStart) break;
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Timer thread started by the most recent carousel load.
     */
    private MyThread t;

    /**
     * Holder for TYPEVIDEO rows: the player, title, duration, author, and follow, comment and
     * share controls.
     */
    class ViewHolderOne {
        private JCVideoPlayer videoPlayer;
        private LinearLayout llTitle, llDuration, llIconFollow, llCommentCount;
        private TextView tvTitle, tvDuration, tvVideoFollow, tvCommentCount, tvAuthor, tvWatchCount;
        private ImageView ivAvatar, ivVideoShare, ivIconFollow , ivLoading;
        private LinearLayout llUser;
    }

    /**
     * Holder for TYPEVIDEOAD rows, whose frame opens the ad page.
     */
    class ViewHolderTwo {
            private FrameLayout frameLayout;
            private ImageView ivVideoAd;
            private LinearLayout llTitle;
            private TextView tvTitle;
            private LinearLayout llUser;
            private ImageView ivAvatar;
            private TextView tvAuthor;
            private LinearLayout llIconFollow;
            private ImageView ivIconFollow;
            private TextView tvVideoFollow;
            private LinearLayout llCommentCount;
            private TextView tvCommentCount;
            private ImageView ivVideoShare;
        private ImageView ivLoading;
    }

    private class ViewHolderLive {
        private RelativeLayout rlMain;
        private ImageView ivLiveCover;
        private TextView tvLiveTitle;
        private TextView tvLiveIcon, tvLivePerNum;
        private ImageView ivLiveAvatar;
        private TextView tvLiveAuthor;
        private LinearLayout llLiveFollow;
        private ImageView ivLiveShare, ivLiveIconFollow;
        private TextView tvLiveFollow;
        private ImageView ivLoading;
    }

    /**
     * Video-row holder from the last getView call, or null when that row was of another type; only
     * onPause reads it, for logging.
     */
    private ViewHolderOne holderOne;

}
