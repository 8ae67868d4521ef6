/*
 * Shows a storefront-style page: onCreate builds the views, then POSTs a page-init request whose
 * raw JSON is cached in preferences, or replays the cached copy when the request fails. The parsed
 * lists are stored in fields, and a fresh two-row MyAdapter is put on the pull-to-refresh list.
 * Row 0 holds a channel grid, a scrolling article strip, a function grid and a banner ViewPager.
 * The banner auto-advances through a background MyThread, which hands page numbers to a Handler.
 * currentPage is shared by the pager listener, the thread and the Handler, and viewHolder1 is
 * shared by the adapter and the Handler.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.newratail.NewRetailSearchActivity;
import com.mireren.daxing.moudel.NewRetailDataBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CustomGridLayoutManager;
import com.mireren.daxing.widget.UpView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.utils.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends AppCompatActivity {

    /**
     * Filled with the default display's metrics in onCreate before any view is set up.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    private PullToRefreshListView refresh;
    private View viewZtl;
    private AutoLinearLayout searchOne;
    private AutoLinearLayout linearPl;
    private TextView tvPl;
    private TextView tvDingdan;
    private List<NewRetailDataBean.ChannleDataBean> channledata;
    private List<NewRetailDataBean.ArticleDataBean> articleData;
    private List<NewRetailDataBean.FunctionDataBean> functionData;
    private List<NewRetailDataBean.AdvertDataBean> advertData;
    private Bitmap bitmap;
    private ImageView imageView;
    private List<String> imgUrls;
    /**
     * Banner page index written by onPageSelected and read then incremented by MyThread, so both
     * swipes and auto-scroll move it forward through the pager's huge virtual range.
     */
    private int currentPage;
    private MyAdapter.MyThread autoScrollThread;
    /**
     * Holder of the most recently built header row; the adapter's Handler reads its ViewPager, so
     * it must be assigned before the auto-scroll thread starts.
     */
    private MyAdapter.ViewHolder1 viewHolder1;

    /**
     * API 23 is required because initView uses View.setOnScrollChangeListener. initView must run
     * before initData, since handling the response sets an adapter on the refresh view.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_test);
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        if (autoScrollThread != null) {
            autoScrollThread.interrupt();
        }
        super.onDestroy();
    }


    private void initData() {
        getDataFromNet();
    }

    /**
     * Builds the form parameters and posts them; both callbacks end in progressTopResponse, so the
     * page is drawn from either fresh or cached data.
     */
    private void getDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetAccountPageInit");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("ClearCache", "");
        // Sends "zh" only when the locale's country is exactly "CN"; a device in "TW" or "US"
        // sends "en".
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // Caches the raw response before parsing, so a later failed request can replay it
                // even if this one fails to parse.
                SPUtils.setPrefString(TestActivity.this, "newretaildata", response);
                progressTopResponse(response);
            }

            @Override
            public void onError(String err) {
                // Falls back to the last cached response; when nothing was cached the default is
                // passed on, and the page is only built if parsing gives a non-null bean.
                String newretaildata = SPUtils.getPrefString(TestActivity.this, "newretaildata", "");
                progressTopResponse(newretaildata);
                Log.e("TAGresponse", err);
            }
        }, this);
    }

    /**
     * The four lists must be stored in fields before the adapter is created, because
     * MyAdapter.getView reads them. A new adapter is made on every call, so its per-instance
     * counters and lists start fresh each time. Only JsonSyntaxException is caught; any other
     * failure propagates.
     */
    private void progressTopResponse(String response) {
        try {
            NewRetailDataBean newRetailDataBean = new Gson().fromJson(response, NewRetailDataBean.class);
            if (newRetailDataBean != null) {
                //顶部数据
                channledata = newRetailDataBean.getChannleData();
                //第一条轮播数据
                articleData = newRetailDataBean.getArticleData();
                //第二部分功能数据
                functionData = newRetailDataBean.getFunctionData();
                //广告栏
                advertData = newRetailDataBean.getAdvertData();
                MyAdapter myAdapter = new MyAdapter();
                refresh.setAdapter(myAdapter);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        refresh = (PullToRefreshListView) findViewById(R.id.refresh);
        viewZtl = findViewById(R.id.view_ztl);
        searchOne = (AutoLinearLayout) findViewById(R.id.search_one);
        linearPl = (AutoLinearLayout) findViewById(R.id.linear_pl);
        tvPl = (TextView) findViewById(R.id.tv_pl);
        tvDingdan = (TextView) findViewById(R.id.tv_dingdan);
        // Enables pulling from both the top and the bottom of the list.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        refresh.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("TAGresponse", scrollY + "");
                // Fades the search bar and status-bar strip in over the first 200 pixels: scrollY
                // 50 gives alpha 0.25, and 200 gives 1.0.
                searchOne.setAlpha((float) scrollY / 200);
                viewZtl.setAlpha((float) scrollY / 200);
            }
        });
    }

    /**
     * Two-row adapter that ignores convertView and inflates fresh layouts on every call. Row 0
     * re-runs all four fill methods each time it is built, and the banner fields below (data, tag,
     * mPicNumber, isStart) live per adapter instance.
     */
    class MyAdapter extends BaseAdapter {
        private List<ImageView> data;
        /**
         * Loop flag for MyThread; it is set true only once the pager has more than one advert.
         */
        private boolean isStart = false;
        //用来表示小点
        private ImageView[] tag;
        /**
         * Counts banner ImageViews queued by getImageFromNet; when it equals the advert count, the
         * pager adapter, dots and auto-scroll are set up.
         */
        int mPicNumber = 0;

        //发消息给handler来执行handleMessage
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Message what 1 carries the page number from MyThread, and the pager is switched
                // here on the Handler's looper rather than on the worker thread.
                switch (msg.what) {
                    case 1:
                        int page = (Integer) msg.obj;
                        viewHolder1.vp.setCurrentItem(page);
                        break;
                }
            }
        };
        /**
         * Article rows built by setTwoData, handed as one list to the UpView.
         */
        List<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            // Always two rows: position 0 is the header with all data sections, position 1 is the
            // bottom section.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            if (position == 0) {
                // Replaces the activity-level holder, so the Handler always drives the pager of
                // the latest header row.
                viewHolder1 = new ViewHolder1();
                convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_one, null);
                viewHolder1.rlInter = (AutoRelativeLayout) convertView.findViewById(R.id.rl_inter);
                viewHolder1.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
                viewHolder1.rvTop = (RecyclerView) convertView.findViewById(R.id.rv_top);
                viewHolder1.upview1 = (UpView) convertView.findViewById(R.id.upview1);
                viewHolder1.rvThree = (RecyclerView) convertView.findViewById(R.id.rv_three);
                viewHolder1.rlLunbo = (AutoRelativeLayout) convertView.findViewById(R.id.rl_lunbo);
                viewHolder1.vp = (ViewPager) convertView.findViewById(R.id.vp);
                viewHolder1.llTag = (AutoLinearLayout) convertView.findViewById(R.id.ll_tag);
                viewHolder1.tvLocationNewretail = (TextView) convertView.findViewById(R.id.tv_location_newretail);
                viewHolder1.ivLocationNewretail = (ImageView) convertView.findViewById(R.id.iv_location_newretail);
                viewHolder1.tvDingdanRight = (TextView) convertView.findViewById(R.id.tv_dingdan_right);
                viewHolder1.linTopSearch = (AutoLinearLayout) convertView.findViewById(R.id.lin_top_search);
                // Each section fill is skipped when its list is null or empty, so a partial
                // response still renders the other sections.
                setTopData(viewHolder1, channledata);
                setTwoData(viewHolder1, articleData);
                setThreeData(viewHolder1, functionData);
                setFourData(viewHolder1, advertData);
            } else {
                ViewHolder2 viewHolder2 = new ViewHolder2();
                convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_two, null);
                viewHolder2.tvRefreshNext = (TextView) convertView.findViewById(R.id.tv_refresh_next);
                viewHolder2.view2 = convertView.findViewById(R.id.view2);
                viewHolder2.rvBottom = (RecyclerView) convertView.findViewById(R.id.rv_bottom);
            }
            // Rescales the inflated layout's dimensions through AutoUtils before it is returned.
            AutoUtils.auto(convertView);
            return convertView;
        }


        @Override
        public int getItemViewType(int position) {
            // Separates the header type 0 from the bottom type 1 by position alone.
            return position == 0 ? 0 : 1;
        }

        /**
         * Up to 10 channels use a vertical 5-column grid, so 8 channels give rows of 5 and 3. More
         * than 10 use a 2-row horizontal grid that scrolls sideways, so 14 channels give 7 columns
         * of 2.
         */
        private void setTopData(ViewHolder1 viewHolder1, List<NewRetailDataBean.ChannleDataBean> channledata) {
            if (channledata != null && channledata.size() > 0) {
                if (channledata.size() <= 10) {
                    viewHolder1.rvTop.setAdapter(new TopRvsAdapter(channledata));
                    viewHolder1.rvTop.setLayoutManager(new GridLayoutManager(TestActivity.this, 5, GridLayoutManager.VERTICAL, false));
                } else {
                    viewHolder1.rvTop.setAdapter(new TopRvsAdapter(channledata));
                    viewHolder1.rvTop.setLayoutManager(new GridLayoutManager(TestActivity.this, 2, GridLayoutManager.HORIZONTAL, false));
                }

            }
        }

        /**
         * Holds the header row's views; vp is also read by mHandler, and llTag receives the banner
         * dots.
         */
        class ViewHolder1 {
            private AutoRelativeLayout rlInter;
            private ImageView ivTop;
            private RecyclerView rvTop;
            private UpView upview1;
            private RecyclerView rvThree;
            private AutoRelativeLayout rlLunbo;
            private AutoLinearLayout llTag;
            private ViewPager vp;
            private TextView tvLocationNewretail;
            private ImageView ivLocationNewretail;
            private TextView tvDingdanRight;
            private AutoLinearLayout linTopSearch;
        }

        class ViewHolder2 {
            private TextView tvRefreshNext;
            private View view2;
            private RecyclerView rvBottom;
        }

        /**
         * Binds each channel's name and icon; Glide center-crops the icon and shows a default
         * drawable on load failure. A tap opens NewRetailSearchActivity with the channel ID as a
         * string extra "channelid".
         */
        class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private List<NewRetailDataBean.ChannleDataBean> channledata;

            public TopRvsAdapter(List<NewRetailDataBean.ChannleDataBean> channledata) {
                this.channledata = channledata;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(TestActivity.this).inflate(R.layout.top_item_retail, parent, false);
                return new ViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvName.setText(channledata.get(position).getChannel_Name());
                Glide.with(TestActivity.this).load(channledata.get(position).getChannel_icon()).centerCrop().crossFade().error(R.drawable.retail_top_default).into(viewHolder.ivTop);
                // The listener captures the bind-time position, so the tapped cell reads the
                // channel it was last bound to.
                viewHolder.itemTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(TestActivity.this, NewRetailSearchActivity.class)
                                .putExtra("channelid", "" + channledata.get(position).getID()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return channledata.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                private AutoLinearLayout itemTop;
                private ImageView ivTop;
                private TextView tvName;

                public ViewHolder(View itemView) {
                    super(itemView);
                    // Scales the cell's layout through AutoUtils before its child views are looked
                    // up.
                    AutoUtils.auto(itemView);
                    itemTop = (AutoLinearLayout) itemView.findViewById(R.id.item_top);
                    ivTop = (ImageView) itemView.findViewById(R.id.iv_top);
                    tvName = (TextView) itemView.findViewById(R.id.tv_name);

                }
            }
        }

        /**
         * Inflates one standalone row per article, showing the title and the hit count followed by
         * "浏览". A tap opens ContentActivity with the article ID. All rows are appended to views,
         * and the whole list is then given to the UpView.
         */
        private void setTwoData(ViewHolder1 viewHolder1, final List<NewRetailDataBean.ArticleDataBean> articleData) {
            if (articleData != null && articleData.size() > 0) {
                views.clear();
                for (int i = 0; i < articleData.size(); i++) {
                    // A final copy of the loop index is needed so the click listener can capture
                    // it.
                    final int position = i;
                    AutoRelativeLayout moreView = (AutoRelativeLayout) LayoutInflater.from(TestActivity.this).inflate(R.layout.top_item_retail_two, null);
                    TextView tv1 = (TextView) moreView.findViewById(R.id.tv_content);
                    TextView tv2 = (TextView) moreView.findViewById(R.id.tv_comment_nunber);
                    moreView.findViewById(R.id.rl_guangao).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(TestActivity.this, ContentActivity.class)
                                    .putExtra("id", "" + articleData.get(position).getID()));
                        }
                    });
                    tv1.setText(articleData.get(i).getTitle());
                    tv2.setText(articleData.get(i).getInt_hist() + "浏览");
                    views.add(moreView);
                }
                viewHolder1.upview1.setViews(views);
            }
        }

        /**
         * Uses a 3-column vertical grid with setScrollEnabled(false) on the custom manager; 7
         * functions give rows of 3, 3 and 1.
         */
        private void setThreeData(ViewHolder1 viewHolder1, List<NewRetailDataBean.FunctionDataBean> functionData) {
            if (functionData != null && functionData.size() > 0) {
                viewHolder1.rvThree.setAdapter(new FunctionRvAdapter(functionData));
                CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(TestActivity.this, 3, GridLayoutManager.VERTICAL, false);
                linearLayoutManager.setScrollEnabled(false);
                viewHolder1.rvThree.setLayoutManager(linearLayoutManager);
            }
        }

        /**
         * Same binding pattern as the channel grid, but a tap only shows a toast with the
         * function's name.
         */
        class FunctionRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            List<NewRetailDataBean.FunctionDataBean> functionData;

            public FunctionRvAdapter(List<NewRetailDataBean.FunctionDataBean> functionData) {
                this.functionData = functionData;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(TestActivity.this).inflate(R.layout.function_item_retail, parent, false);
                return new ViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvFunctionName.setText(functionData.get(position).getChannel_Name());
                Glide.with(TestActivity.this).load(functionData.get(position).getChannel_icon()).crossFade().centerCrop().error(R.drawable.functiondefault).into(viewHolder.ivFunctionIcon);
                viewHolder.rlItemFunction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the name at the captured bind-time position.
                        Toast.makeText(TestActivity.this, functionData.get(position).getChannel_Name(), Toast.LENGTH_SHORT).show();
                    }
                });
            }


            @Override
            public int getItemCount() {
                return functionData.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                private AutoRelativeLayout rlItemFunction;
                private TextView tvFunctionName;
                private ImageView ivFunctionIcon;

                public ViewHolder(View itemView) {
                    super(itemView);
                    AutoUtils.auto(itemView);
                    rlItemFunction = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_function);
                    tvFunctionName = (TextView) itemView.findViewById(R.id.tv_function_name);
                    ivFunctionIcon = (ImageView) itemView.findViewById(R.id.iv_function_icon);
                }
            }
        }

        /**
         * The page listener is registered first, then one ImageView per advert is queued. The
         * pager adapter and dots are only created inside getImageFromNet, when the last image has
         * been queued.
         */
        private void setFourData(final ViewHolder1 viewHolder1, final List<NewRetailDataBean.AdvertDataBean> advertData) {
            if (advertData != null && advertData.size() > 0) {
                viewHolder1.vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {


                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            // Storing the selected page lets the auto-scroll continue from where a
                            // manual swipe left off.
                            synchronized (TestActivity.this) {
                                currentPage = position;
                            }
                            // Maps the virtual page to a dot index: page 7 with 3 adverts
                            // highlights dot 1 and dims the others.
                            int size = position % advertData.size();
                            for (int i = 0; i < tag.length; i++) {
                                if (i == size) { // 当前页面
                                    if (TestActivity.this != null) {

                                        tag[i].setImageDrawable(TestActivity.this.getResources().getDrawable(R.drawable.page_indicator_0));
                                    }

                                } else {
                                    if (TestActivity.this != null) {

                                        tag[i].setImageDrawable(TestActivity.this.getResources().getDrawable(R.drawable.page_indicator_1));
                                    }

                                }

                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // New list of banner views, shared by reference with the PaAdapterRetail built
                // later.
                data = new ArrayList<>();
                mPicNumber = 0;
                int count = advertData.size();
                for (int i = 0; i < count; i++) {
                    getImageFromNet(viewHolder1, advertData.get(i).getPicUrl(), advertData, i);
                }
            }
        }

        /**
         * Glide loads each image asynchronously, but the ImageView is added to data at once, so
         * mPicNumber counts queued views, not finished downloads. With 3 adverts, the first two
         * calls only add views and the third sets the adapter, builds the dots and starts the
         * thread. A single advert gets no auto-scroll thread.
         */
        private void getImageFromNet(final ViewHolder1 viewHolder1, final String imagePath, final List<NewRetailDataBean.AdvertDataBean> advertData, int i) {
            try {

                mPicNumber++;
                final ImageView iv = new ImageView(TestActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(TestActivity.this).load(imagePath).error(R.drawable.bannerdefault).centerCrop().into(iv);
                data.add(iv);
                if (mPicNumber == advertData.size()) {
                    viewHolder1.vp.setAdapter(new PaAdapterRetail(data, TestActivity.this, advertData));
                    creatTag(viewHolder1, advertData);
                    if (advertData.size() > 1) {
                        isStart = true;
                        if (autoScrollThread != null) {
                            autoScrollThread.interrupt();
                        }
                        autoScrollThread = new MyThread();
                        autoScrollThread.start();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //  创建表示图片数量的小点
        protected void creatTag(ViewHolder1 viewHolder1, List<NewRetailDataBean.AdvertDataBean> advertData) {
            // Creates one dot per advert, with only the first highlighted to match page 0. Each
            // dot has 10px padding, layout weight 16 and an 8px bottom margin, and is appended to
            // llTag.
            tag = new ImageView[advertData.size()];
            for (int i = 0; i < advertData.size(); i++) {
                tag[i] = new ImageView(TestActivity.this);
                if (i == 0) {
                    //imagView默认背景色
                    tag[i].setImageDrawable(TestActivity.this.getResources().getDrawable(R.drawable.page_indicator_0));
                } else {
                    tag[i].setImageDrawable(TestActivity.this.getResources().getDrawable(R.drawable.page_indicator_1));
                }
                tag[i].setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
                ls.setMargins(0, 0, 0, 8);
                tag[i].setLayoutParams(ls);
                viewHolder1.llTag.addView(tag[i]);
            }
        }

        /**
         * Each pass sends currentPage, sleeps 5 seconds, then increments, so the first message
         * re-selects the current page and each later one moves one page on. If currentPage is 4,
         * it sends 4, then 5 after 5 seconds. A swipe to 10 during the sleep makes the next
         * message 11. An interrupt ends the thread; other exceptions from sleep are printed, and
         * the loop carries on while isStart stays true.
         */
        class MyThread extends Thread {

            @Override
            public void run() {
                super.run();
                while (isStart) {
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    synchronized (TestActivity.this) {
                        message.obj = currentPage;
                    }
                    mHandler.sendMessage(message);
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    synchronized (TestActivity.this) {
                        currentPage++;//注意顺序
                    }

                }
            }
        }
    }

    /**
     * Reports Integer.MAX_VALUE pages so paging continues forward far past the real images; every
     * position maps to data.get(position % size). With 3 images, positions 2, 5 and 8 share one
     * ImageView.
     */
    class PaAdapterRetail extends PagerAdapter {
        private List<ImageView> data;

        Context context;
        List<NewRetailDataBean.AdvertDataBean> advertData;

        public PaAdapterRetail(List<ImageView> data, Context context, List<NewRetailDataBean.AdvertDataBean> advertData) {
            super();
            this.data = data;
            this.context = context;
            this.advertData = advertData;
        }

        @Override
        public int getCount() {
            // The huge count is what lets MyThread keep incrementing the page without wrapping it
            // back itself.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Works because instantiateItem returns the page view itself as its key object.
            return arg0 == arg1;
        }

        // Object the 要删除的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // One ImageView serves many positions; when it is still shown on another page, a
            // separate copy is loaded for this one, since addView would reject a view that
            // already has a parent.
            ImageView image = data.get(position % data.size());
            ViewParent vp = image.getParent();
            if (vp != null) {
                image = new ImageView(TestActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(TestActivity.this).load(advertData.get(position % data.size()).getPicUrl()).error(R.drawable.bannerdefault).centerCrop().into(image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same modulo mapping as the image, so a tap opens the URL of the
                    // advert that is shown. An empty URL only shows a toast. Any other URL opens
                    // ShopGoodsWebActivity, passing it as GOODS_SHOP_URL with an empty title and
                    // article id.
                    String s = advertData.get(position % data.size()).getUrl_app().toString();
                    if (s.equals("")) {
                        Toast.makeText(TestActivity.this, "链接地址有误", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(TestActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL",s));
                    }
                }
            });
            // Adds the same view that is returned as the key, keeping isViewFromObject's identity
            // check true.
            container.addView(image);
            return image;
        }
    }

}
