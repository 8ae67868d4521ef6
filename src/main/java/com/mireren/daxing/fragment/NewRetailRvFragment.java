/*
 * Builds a shop-listing screen whose list carries a header filled from a page-init request and
 * whose rows are loaded page by page. onCreateView wires the views, shows a spinner and posts the
 * init request; its JSON, or the copy cached in preferences when the request fails, builds the
 * header: channel grid, article ticker, function grid and advert carousel. After the header, the
 * account list is requested, either directly or after a single location fix. Scrolling to the
 * bottom moves CurrentIndex on and requests the next page, and a failed request moves it back. A
 * background thread and mHandler share isStart, t and currentPage to turn the carousel every five
 * seconds, and EventBus messages make the channel strip scroll or reload the screen.
 */
package com.mireren.daxing.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.CitySwitchingActivity;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.newratail.CouponListActivity;
import com.mireren.daxing.activity.newratail.NewRetailSearchActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.moudel.AccountListDataBean;
import com.mireren.daxing.moudel.NewRetailDataBean;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.BaseRecyclerAdapter;
import com.mireren.daxing.widget.CustomGridLayoutManager;
import com.mireren.daxing.widget.CustomSGLayoutManager;
import com.mireren.daxing.widget.RatingBar;
import com.mireren.daxing.widget.UpView;
import com.hyphenate.easeui.utils.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewRetailRvFragment extends Fragment {

    private RecyclerView rvContent;
    private int PageSize = 10;//,每页大小,默认10条
    /**
     * Raised before a page request is sent and lowered again when that request fails, never below
     * 1.
     */
    private int  CurrentIndex = 1;//当前页,默认第1页
    private String  KeyWord = "";//搜索关键字
    /**
     * Sent unchanged as the "type" parameter of every list request.
     */
    private String type = "0";//默认普通
    private AccountListDataBean accountListDataBean;
    /**
     * Also read by mHandler, which only auto-scrolls the channel strip when there are more than 10
     * channels.
     */
    private List<NewRetailDataBean.ChannleDataBean> channledata;
    /**
     * Both coordinates stay empty strings until a successful fix; they are sent as "y" and "x".
     */
    private String mLatitude = "";
    private String mLongitude = "";
    private RecyclerView rvTop;
    private List<String> imageUrl=new ArrayList<String>( );

    private ViewPager vp;
    private AutoLinearLayout llTag;
    /**
     * Counts calls to getImageFromNet since the last setFourData; the pager is built when it
     * equals the advert count.
     */
    int mPicNumber=0;//记录解去网络图片的个数
    /**
     * Banner views for the carousel, rebuilt by every setFourData call and shared with its
     * PaAdapterRetail.
     */
    private List<ImageView> data;
    private View viewZtl;
    private AutoLinearLayout searchOne;
    private AutoLinearLayout linearPl;
    private TextView tvPl;
    private TextView tvDingdan;
    /**
     * One indicator dot per advert; onPageSelected highlights the one for the current page.
     */
    private ImageView[] tag;
    /**
     * Volatile because the carousel thread reads it while the UI thread clears it in onDestroy.
     */
    private volatile boolean isStart = false;
    /**
     * Each MyThread keeps running only while it is the thread stored here, so replacing this field
     * or setting it to null ends the older thread at its next check.
     */
    private volatile MyThread t;//轮播图
    /**
     * Becomes true once getListData has run; progressTopResponse uses it to skip the location step
     * on later loads.
     */
    private boolean istrue;
    private boolean isg;
    /**
     * Page last selected in the carousel; message 1 moves the pager one page past it.
     */
    private int currentPage;
    /**
     * Message codes: 1 advances the carousel, 2 nudges the channel strip and reschedules itself, 3
     * stops the nudging and scrolls the strip back to its start. The no-argument Handler is bound
     * to the looper of the thread that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The pager reports Integer.MAX_VALUE pages, so the index can keep growing
                    // without wrapping; onPageSelected then stores the new page back into
                    // currentPage.
                    vp.setCurrentItem(++currentPage);
                    break;

                case 2:
                    if (rvTop != null) {
                        if (channledata != null && channledata.size() > 10) {
                            // Each message scrolls 50 px and schedules the next one 100 ms later,
                            // so the strip keeps creeping until message 3 removes the pending
                            // message.
                            rvTop.scrollBy(50, 0);
                            mHandler.sendEmptyMessageDelayed(2, 100);
                        }
                    }
                    break;
                case 3:
                    // Pending nudges are removed first so the self-rescheduling loop cannot undo
                    // the scroll back to position 0.
                    mHandler.removeMessages(2);
                    try {
                        // If the header, and so rvTop, has not been built yet, the call fails and
                        // the exception is only printed.
                        rvTop.smoothScrollToPosition(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * List adapter for the account rows; setHeader installs its header view, so it must exist
     * before any init response arrives.
     */
    private MyAdapter myAdapter;
    /**
     * Holds only the most recently loaded page, which is passed to myAdapter.addDatas.
     */
    private ArrayList<AccountListDataBean.DataBean> mListMessages;

    @Override
    @Nullable
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root element are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.fragment_new_retail_rv, null, false);
        // Registered here and unregistered in onDestroy, so events reach this fragment while it
        // exists; the old main screen's tab host calls onCreateView again, so only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first: initData shows img_dialog and the callbacks use rl_inter and
        // myAdapter, and initLinstener attaches to the views found there.
        initView(rootView);
        initData();
        initLinstener();
        return rootView;
    }

    /**
     * Attaches list paging and header fading to the list's scrolling, plus the two tap targets of
     * the fixed top bar.
     */
    private void initLinstener() {
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when the scroll state turns idle, so each time the list settles at the
                // bottom the next page is requested.
                boolean slideToBottom = isSlideToBottom(rvContent);
                if(slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE){
                    // The page number is raised before the request; getListData lowers it again
                    // when that request fails.
                    CurrentIndex++;
                    getListData();
                }
            }
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Summing every dy gives the list's distance from the top, e.g. down 150 then up
                // 150 is back to 0.
                total = total + dy;
                // At the very top the search bar is invisible, so it is made unclickable there.
                if (total == 0) {
                    linearPl.setClickable(false);
                } else {
                    linearPl.setClickable(true);
                }
                // Alpha grows linearly with the offset: 100 px gives 0.5, and the bar is fully
                // opaque from 200 px on.
                searchOne.setAlpha(total / 200f);
                viewZtl.setAlpha(total / 200f);
            }
        });
        linearPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Searches from the top bar send an empty channelid, while the header's search box
                // sends "0".
                startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("channelid",""));
            }
        });
        lin_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same preference write as the header's location tap, made before the city picker
                // opens.
                SPUtils.setPrefString(getActivity(),"rgcheck","2");//设置城市数据来源
                startActivity(new Intent(getActivity(), CitySwitchingActivity.class));
            }
        });





    }
    /**
     * 判断滑动到底部
     * @param recyclerView  测试的view
     * @return  bool
     */
    public static boolean isSlideToBottom( RecyclerView recyclerView) {
        // With no list there is nothing to page, so the answer is false.
        if (recyclerView == null) return false;
        // The bottom is reached when the visible extent plus the offset covers the whole range,
        // e.g. range 2000, extent 800, offset 1200 gives 2000 and true. A list shorter than its
        // view has offset 0 and extent at least range, so it also counts as at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Starts the loading chain; the spinner shown here is hidden by either callback of the init
     * request.
     */
    private void initData() {
        showImageView();
        getDataFromNet();
    }
    /**
     * Posts the init request; success caches the body and builds from it, failure builds from the
     * last cached body.
     */
    private void getDataFromNet() {
        NetModelImpl netModel = new NetModelImpl();
        Map< String,String> params=new HashMap<>( );

        params.put("OP","GetAccountPageInit");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("ClearCache", "");
        // Sends "zh" only when the locale's country is "CN"; every other country, e.g. TW or US,
        // sends "en".
        params.put("lang",  ""+(getResources( ).getConfiguration( ).locale.getCountry( ).equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType",Constants.ISBIG);

        Log.e("TAGresponse", Constants.NewNeatail);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack( ) {
            @Override
            public void onSuccess( String response) {
                // The spinner and overlay are hidden before the detached check, so they go away
                // even if the fragment has left its activity.
                hintImageView();
                rl_inter.setVisibility(View.GONE);
                Log.e("TAGresponse", "新零售"+response);
                if (getActivity() == null) {
                    return;
                }

                // The raw body is saved so onError can rebuild the header from it when a later
                // request fails.
                SPUtils.setPrefString(getActivity(),"newretaildata",response);

                progressTopResponse(response);
            }

            @Override
            public void onError( String err) {
                rl_inter.setVisibility(View.GONE);
                hintImageView();
                if (getActivity() == null) {
                    return;
                }
                // With nothing cached the default is an empty string, which Gson parses to no
                // bean, so no header or list is built.
                String newretaildata = SPUtils.getPrefString(getActivity(), "newretaildata", "");
                progressTopResponse(newretaildata);
                Log.e("TAGresponse", err);

            }
        },getActivity());
    }

    /**
     * Parses the init JSON, builds the header from it and then starts the list load; malformed
     * JSON is only printed and leaves the screen without header or list.
     */
    private void progressTopResponse( String response) {
        try {
            NewRetailDataBean newRetailDataBean = new Gson( ).fromJson(response, NewRetailDataBean.class);
            if (newRetailDataBean!=null ) {
                setHeader(rvContent,newRetailDataBean);
                // Once a list request has run, e.g. on a reload from an event, the list is fetched
                // again at once instead of going through location.
                if (istrue ) {
                    getListData();
                }else getLocation();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace( );
        }
    }

    /**
     * Inflates a new header on every call and replaces rvTop, vp and llTag with its views, so
     * later handler messages and the carousel act on the newest header.
     */
    private void setHeader(  RecyclerView view, NewRetailDataBean newRetailDataBean) {
        channledata = newRetailDataBean.getChannleData( );
        List<NewRetailDataBean.ArticleDataBean> articleData = newRetailDataBean.getArticleData( );
        List<NewRetailDataBean.FunctionDataBean> functionData = newRetailDataBean.getFunctionData( );
        List<NewRetailDataBean.AdvertDataBean> advertData = newRetailDataBean.getAdvertData( );
        View  header = LayoutInflater.from(getActivity()).inflate(R.layout.viewholdernewretail, view, false);
        AutoRelativeLayout rl_click_location= (AutoRelativeLayout) header.findViewById(R.id.rl_click_location);
        TextView tv_location= (TextView) header.findViewById(R.id.tv_location_newretail);
        ImageView imageView111= (ImageView) header.findViewById(R.id.iv_location_newretail);
        TextView tv_dingdan_right= (TextView) header.findViewById(R.id.tv_dingdan_right);
        AutoLinearLayout lin_top_search= (AutoLinearLayout)header. findViewById(R.id.lin_top_search);
        ImageView iv_top= (ImageView) header.findViewById(R.id.iv_top);
        rvTop = (RecyclerView) header.findViewById(R.id.rv_top);
        UpView upview1= (UpView) header.findViewById(R.id.upview1);
        RecyclerView rv_three= (RecyclerView) header.findViewById(R.id.rv_three);
        AutoRelativeLayout rl_lunbo= (AutoRelativeLayout) header.findViewById(R.id.rl_lunbo);
        vp = (ViewPager) header.findViewById(R.id.vp);
        llTag = (AutoLinearLayout) header.findViewById(R.id.ll_tag);
        TextView tv_refresh_next= (TextView) header.findViewById(R.id.tv_refresh_next);
        View view2=  header.findViewById(R.id.view2);

        // The four sections are filled before the header is handed to the adapter; each section
        // method does nothing when its list is null or empty.
        setTopData(channledata,rvTop);
        setTwoData(articleData,upview1);
        setThreeData(functionData,rv_three);
        setFourData(advertData);

       // The stored city name is shown only when Constants.ISBIG is "1"; otherwise the location
       // label and its icon are hidden.
       if (Constants.ISBIG.equals("1")){
           String cityname = SPUtils.getPrefString(getActivity().getApplicationContext(), "cityname", "");
           tv_location.setText(cityname);
       }else {
           tv_location.setVisibility(View.GONE);
           imageView111.setVisibility(View.GONE);
       }
        // Opens the city picker after writing the same "rgcheck" preference as the top bar's
        // location tap.
        rl_click_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(getActivity(),"rgcheck","2");//设置城市数据来源
                startActivity(new Intent(getActivity(), CitySwitchingActivity.class));
            }
        });

        lin_top_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("channelid","0"));
            }
        });

        // The header is handed over last, after every section in it has been filled.
        myAdapter.setHeaderView(header);

    }

    /**
     * Resets the image counter and sets t to null, which stops any earlier carousel thread at its
     * next check; without adverts no pager adapter or dots are created.
     */
    private void setFourData( List<NewRetailDataBean.AdvertDataBean> advertData) {
        mPicNumber = 0;
        t = null;
        if (advertData!=null&&advertData.size()>0) {
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener( ) {
                @Override
                public void onPageScrolled( int i, float v, int i1) {
                }
                @Override
                public void onPageSelected( int i) {
                    try {
                        // The raw page is kept so message 1 continues from the page the user
                        // swiped to.
                        currentPage = i;
                    // Folds the endless page number onto the dots, e.g. 4 adverts and page 10
                    // highlight dot 2. With 2 adverts there are 4 views, and page 3 shows view 3
                    // and lights dot 1, both the second advert.
                    int selectedIndex = i % advertData.size( );
                    for (int j = 0; j < tag.length; j++) {
                        if (j == selectedIndex) {
                            // Dots are only redrawn while the fragment is attached, because the
                            // drawables come from its activity.
                            if (getActivity( )!=null )
                            tag[j].setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.page_indicator_0));
                        } else {
                            if (getActivity( )!=null )
                            tag[j].setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.page_indicator_1));
                        }
                    }
                    }catch (Resources.NotFoundException e){
                        e.printStackTrace( );
                    }
                }
                @Override
                public void onPageScrollStateChanged( int i) {
                }
            });
            data = new ArrayList<ImageView>( );
            // Each advert adds its view in order, so view i shows advert i.
            for (int i = 0; i < advertData.size( ); i++) {
                String picUrl = advertData.get(i).getPicUrl( );
                getImageFromNet(picUrl,  advertData,i);
            }

        }
    }
    /*
    *
    * 解析网络图片*/

    private void getImageFromNet( String imagePath,  List<NewRetailDataBean.AdvertDataBean> advertData,int i) {
        try {

            // Calls run in order within the loop, so the counter hits the advert count on the last
            // advert and the pager is set up once.
            mPicNumber++;
            addBannerImage(imagePath);
            if ( mPicNumber == advertData.size( )) {
                // With two adverts both views are added a second time, giving four, so the shown
                // page and the pages on either side can each hold a different view.
                if (advertData.size( ) == 2) {
                    for (int j = 0; j < 2; j++) {
                        addBannerImage(advertData.get(j).getPicUrl( ));
                    }
                }
                // Adapter and dots are created only after every banner view is in data.
                vp.setAdapter(new PaAdapterRetail(data, getActivity( ), advertData));
                creatTag(advertData);
                // A single advert never turns automatically; the thread starts only for two or
                // more.
                if (advertData.size( ) > 1) {
                    isStart = true;
                    t = new MyThread();
                    t.start();
                }
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a view at once while Glide loads the picture into it in the background, falling back to
     * bannerdefault on error.
     */
    private void addBannerImage( String imagePath) {
        ImageView iv = new ImageView(getActivity( ));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getActivity( )).load(imagePath).error(R.drawable.bannerdefault).centerCrop().into(iv);
        data.add(iv);
    }
    /*轮播图
    * */
    class PaAdapterRetail extends PagerAdapter{

        /**
         * Shares the fragment's banner views; positions map onto them by modulo instead of
         * creating a view per page.
         */
        private List<ImageView> data;
        Context context;
        List<NewRetailDataBean.AdvertDataBean> advertData;
        public PaAdapterRetail(List<ImageView> data,Context context, List<NewRetailDataBean.AdvertDataBean> advertData) {
            this.data=data;
            this.context=context;
            this.advertData=advertData;
        }


        @Override
        public int getCount( ) {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject( View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view==object;
        }
        /**
         * Views are left attached here; instantiateItem detaches a reused view from its old parent
         * before adding it again.
         */
        @Override
        public void destroyItem( ViewGroup container, int position, Object object) {

        }


        @Override
        public Object instantiateItem( ViewGroup container, final int position) {

            // The pager reports Integer.MAX_VALUE pages, so every position is folded onto the real
            // list with a modulo; with 3 adverts, position 7 shows image 7 % 3 = 1. This gives
            // endless forward swiping; only two adverts get a second set of views.
            ImageView image = data.get(position % data.size());
            // A reused view may still sit in the pager, and adding a view that already has a
            // parent throws IllegalStateException, so it is removed first.
            ViewParent vp = image.getParent();
            if (vp!=null){
                ViewGroup vg = (ViewGroup) vp;
                vg.removeView(image);
            }
            // The listener is set again on every instantiation so it always captures the position
            // now shown.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // The click folds the position onto the advert list, so the link always
                    // matches the picture shown for that position.
                    String  s = advertData.get(position%advertData.size()).getUrl_app().toString();
                    // An empty link only shows a toast instead of opening the web page.
                    if (s.equals("")) {
                        Toast.makeText(getActivity(),"链接地址有误",Toast.LENGTH_SHORT).show();
                    }else{
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", s));
                    }
                }
            });
            container.addView(data.get(position%data.size()));
            return data.get(position%data.size());
        }
    }
    /**
     * Builds one dot per advert in the new header's llTag, with the first one highlighted to match
     * page 0.
     */
    protected void creatTag( List<NewRetailDataBean.AdvertDataBean> advertData) {
        tag = new ImageView[advertData.size( )];
        for (int i = 0; i < advertData.size( ); i++) {
            tag[i] = new ImageView(getActivity( ));
            if (i == 0) {
                tag[i].setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    16);
            ls.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(ls);
            llTag.addView(tag[i]);
        }
    }

    /**
     * Each instance turns the carousel while it is the current thread in t and isStart is set.
     */
    class MyThread extends Thread {
        @Override
        public void run( ) {
            super.run( );
            // Runs until isStart is cleared or a newer thread replaces it; each pass waits
            // 5000 ms, then asks the main-thread handler to move one page on, since ViewPager and
            // currentPage may only be touched on the UI thread.
            while (isStart && t == this) {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace( );
                }
                // Checked again after the sleep, so a thread stopped or replaced during its five
                // seconds sends no extra page change.
                if (!isStart || t != this) {
                    break;
                }
                Message msg = new Message( );
                // Code 1 is the handler case that advances the pager.
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

        }
    }


    /**
     * Shows the function entries in a 3-column vertical grid; with no entries the grid is left
     * without an adapter.
     */
    private void setThreeData(  List<NewRetailDataBean.FunctionDataBean> functionData, RecyclerView rv_three) {
        if (functionData!=null&&functionData.size()>0){
            rv_three.setAdapter(new FunctionRvAdapter(functionData));
            CustomGridLayoutManager linearLayoutManager=new CustomGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false) ;
            linearLayoutManager.setScrollEnabled(false);
            rv_three.setLayoutManager(linearLayoutManager);
        }
    }

    class FunctionRvAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
         /**
          * Function entries from the init response; the item count follows this list's size.
          */
         List<NewRetailDataBean.FunctionDataBean> functionData ;

        public  FunctionRvAdapter(List<NewRetailDataBean.FunctionDataBean> functionData) {
            this.functionData = functionData;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.function_item_retail,parent,false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder=(ViewHolder)holder;
            viewHolder.tvFunctionName.setText(functionData.get(position).getChannel_Name());

            Glide.with(getActivity()).load(functionData.get(position).getChannel_icon()).crossFade().centerCrop().error(R.drawable.functiondefault).into(viewHolder.ivFunctionIcon);
            viewHolder.rlItemFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    
                    // Only the third entry, position 2, reacts to a tap by opening the coupon
                    // list; the other entries ignore taps.
                    if (position==2){
                        Intent it = new Intent(getActivity(), CouponListActivity.class);
                        getActivity().startActivity(it);
                        
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return functionData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private final AutoRelativeLayout rlItemFunction;
            private final TextView tvFunctionName;
            private final ImageView ivFunctionIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItemFunction = (AutoRelativeLayout)itemView.findViewById(R.id.rl_item_function);
                tvFunctionName = (TextView)itemView.findViewById(R.id.tv_function_name);
                ivFunctionIcon = (ImageView)itemView.findViewById(R.id.iv_function_icon);
            }
        }
    }

    /**
     * Reused across header builds and cleared first, so rows from a previous response do not pile
     * up.
     */
    List<View> views=new ArrayList<>();
    private void setTwoData(  List<NewRetailDataBean.ArticleDataBean> articleData, UpView upview1) {
        views.clear();
        if (articleData!=null&&articleData.size()>0){
            for ( int i = 0; i < articleData.size(); i++) {
                // A final copy of the index lets the click listener open the article this row was
                // built for.
                final int position=i;
                AutoRelativeLayout moreView = (AutoRelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.top_item_retail_two,null);
                TextView tv1= (TextView) moreView.findViewById(R.id.tv_content);
                TextView tv2= (TextView) moreView.findViewById(R.id.tv_comment_nunber);
                moreView.findViewById(R.id.rl_guangao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id",""+articleData.get(position).getID()));
                    }
                });
                tv1.setText(articleData.get(i).getTitle());
                // The view count is shown with a fixed text suffix.
                tv2.setText(articleData.get(i).getInt_hist()+"浏览");
                views.add(moreView);
            }
            // The ticker gets new rows only when there are articles.
            upview1.setViews(views);
        }
    }

    /**
     * Up to 10 channels fill a 5-column vertical grid, i.e. two rows for 10. More than 10 use the
     * custom manager built with 2 and horizontal orientation, and only then does message 2 scroll
     * the strip.
     */
    private void setTopData(  List<NewRetailDataBean.ChannleDataBean> channledata, RecyclerView rvTop) {
        if (channledata!=null&&channledata.size()>0){
            if (channledata.size()<=10){
                rvTop.setAdapter(new TopRvsAdapter(channledata));
                rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false) );
            }else {
                rvTop.setAdapter(new TopRvsAdapter(channledata));
                CustomSGLayoutManager skyLayoutManager = new CustomSGLayoutManager(2, LinearLayout.HORIZONTAL);
                skyLayoutManager.setSpeedRatio(1.0);
                rvTop.setLayoutManager(skyLayoutManager);
            }
        }
    }

    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private List<NewRetailDataBean.ChannleDataBean> channledata;

        public TopRvsAdapter(List<NewRetailDataBean.ChannleDataBean> channledata) {
            this.channledata = channledata;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.top_item_retail,parent,false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            viewHolder.tvName.setText(channledata.get(position).getChannel_Name());
            Glide.with(getActivity()).load(channledata.get(position).getChannel_icon()).centerCrop().crossFade().error(R.drawable.retail_top_default).into(viewHolder.ivTop);
            viewHolder.itemTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // The tapped position is stored in preferences before the search screen opens
                    // with the channel's id and name.
                    SPUtils.setPrefString(getActivity(),"accountposition",position+"");
                    startActivity(new Intent(getActivity(),NewRetailSearchActivity.class).putExtra("channelid",""+channledata.get(position).getID()).putExtra("channelname",channledata.get(position).getChannel_Name()));

                }
            });


        }

        @Override
        public int getItemCount() {
            return channledata.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private final AutoLinearLayout itemTop;
            private final ImageView ivTop;
            private final TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                itemTop = (AutoLinearLayout)itemView.findViewById(R.id.item_top);
                ivTop = (ImageView)itemView.findViewById(R.id.iv_top);
                tvName = (TextView)itemView.findViewById(R.id.tv_name);

            }
        }
    }
    /**
     * Running sum of vertical scroll deltas, used as the list's distance from the top.
     */
    private int total;
    /**
     * Created on the first location request; while it exists, getLocation goes straight to the
     * list request.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AutoLinearLayout lin_location;
    /**
     * Either starts one high-accuracy fix and requests the list when it arrives, or requests the
     * list at once if a client already exists.
     */
    private void getLocation() {
        if (null == mlocationClient) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged( AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()"+aMapLocation.getCity());
                    // Coordinates are kept as strings because they are sent as request parameters;
                    // until a good fix arrives both stay empty.
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude()+"";
                        mLongitude = aMapLocation.getLongitude()+"";
                    }
                    // The list is requested whether or not the fix worked, so it still loads with
                    // empty coordinates.
                    getListData();
                }
            });
            //设置只获取一次
            mLocationOption.setOnceLocation(true);
            //设置定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            // Cleared after starting so the callback's getListData is what marks the list as
            // loaded.
            istrue = false;
        }else {
            getListData();
        }
    }

    /**
     * Posts a request for page CurrentIndex with the stored coordinates; on success with error
     * code "200" and at least one row, mListMessages is replaced by that page and handed to
     * myAdapter.addDatas. An empty page changes neither the list nor CurrentIndex.
     */
    private void getListData() {
        // Set before the request, so a later init response skips location even if this request
        // fails.
        istrue = true;
        NetModelImpl netModel = new NetModelImpl();
        Map< String,String> params=new HashMap<>( );
        params.put("OP", "GetAccountList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_one", "");
        params.put("Channel_two", "");
        params.put("PageSize", ""+PageSize);
        params.put("CurrentIndex", ""+CurrentIndex);
        params.put("KeyWord", KeyWord);
        params.put("type", type);
        // Longitude goes as "x" and latitude as "y".
        params.put("x", mLongitude);
        params.put("y", mLatitude);

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack( ) {
            @Override
            public void onSuccess( String response) {
                Log.e("TAGresponse", response);
                try {
                    accountListDataBean = new Gson( ).fromJson(response, AccountListDataBean.class);
                    if (accountListDataBean != null) {
                        if (accountListDataBean.getErrorCode().equals("200")){
                            List<AccountListDataBean.DataBean> data = accountListDataBean.getData( );
                            if (accountListDataBean.getData().size()>0){
                                mListMessages.clear();
                                mListMessages.addAll(accountListDataBean.getData());
                                myAdapter.addDatas(mListMessages);
                            }
                        }

                    }
                } catch (JsonSyntaxException e1) {
                    // A body that is not valid JSON counts as a failed page, so the same page is
                    // requested on the next load, never below page 1.
                    if (CurrentIndex > 1) CurrentIndex--;
                    e1.printStackTrace( );
                }
            }

            @Override
            public void onError( String err) {
                if (CurrentIndex > 1) CurrentIndex--;
                Log.e("TAGresponse", err);
            }
        },getActivity());
    }
    /**
     * Finds the fixed top-bar views, creates the empty list adapter that setHeader and getListData
     * rely on, and hides the location button when Constants.ISBIG is "0".
     */
    private void initView( View rootView) {

        rvContent = (RecyclerView) rootView.findViewById(R.id.rv_content);
        viewZtl = rootView.findViewById(R.id.view_ztl);
        searchOne = (AutoLinearLayout) rootView.findViewById(R.id.search_one);
        linearPl = (AutoLinearLayout) rootView.findViewById(R.id.linear_pl);
        tvPl = (TextView) rootView.findViewById(R.id.tv_pl);
        tvDingdan = (TextView) rootView.findViewById(R.id.tv_dingdan);
        img_dialog = (ImageView) rootView.findViewById(R.id.img_dialog);//加载图片
        rl_inter = (AutoRelativeLayout) rootView.findViewById(R.id.rl_inter);
       //顶部定位
         lin_location = (AutoLinearLayout) rootView.findViewById(R.id.lin_location);


        mListMessages = new ArrayList<>();
        myAdapter = new MyAdapter();
        rvContent.setAdapter(myAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAdapter.addDatas(mListMessages);

        if (Constants.ISBIG.equals("0")){
            lin_location.setVisibility(View.GONE);
        }

    }


    /**
     * Binds one account row per item; only rows with a MyHolder are filled.
     */
    public class MyAdapter extends BaseRecyclerAdapter<AccountListDataBean.DataBean> {
        @Override
        public RecyclerView.ViewHolder onCreate( ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext( )).inflate(R.layout.account_item_retail, parent, false);
            return new MyHolder(layout);
        }
        @Override
        public void onBind( RecyclerView.ViewHolder viewHolder, int RealPosition, final AccountListDataBean.DataBean data) {
            if (viewHolder instanceof MyHolder) {

                ((MyHolder) viewHolder).tvAccountName.setText(data.getSite_title());
                // An empty score string shows no stars, because Float.valueOf would throw on it.
                if (!data.getInt_score().equals("")) {
                    ((MyHolder) viewHolder).ratingComment.setStar(Float.valueOf(data.getInt_score( ))); //商家等级
                } else {
                    ((MyHolder) viewHolder).ratingComment.setStar(0);
                }
                ((MyHolder) viewHolder).tvDistence.setText(data.getDistance( ));
                ((MyHolder) viewHolder).tvNewContent.setText(data.getDes1());
                ((MyHolder) viewHolder).tvJuanContent.setText(data.getDes2());
                Glide.with(getActivity()).load(data.getSite_Logo()).centerCrop().crossFade().placeholder(R.drawable.accountdefault).error(R.drawable.accountdefault).into(((MyHolder) viewHolder).ivAccount);
                Glide.with(getActivity()).load(data.getIcon1()).centerCrop().crossFade().error(R.drawable.accountdefault).into(((MyHolder) viewHolder).ivNew);
                Glide.with(getActivity()).load(data.getIcon2()).centerCrop().crossFade().error(R.drawable.accountdefault).into(((MyHolder) viewHolder).ivJuan);
                // A cost of exactly "0.00" hides the price; any other string is wrapped, e.g.
                // "35.00" shows as "￥35.00/人".
                if (data.getCostPerPerson().equals("0.00")){
                    ((MyHolder) viewHolder).price.setVisibility(View.GONE);
                }else {
                    ((MyHolder) viewHolder).price.setVisibility(View.VISIBLE);
                    ((MyHolder) viewHolder).price.setText("￥"+data.getCostPerPerson()+"/人");
                }

                ((MyHolder) viewHolder).rlItemAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        // The tapped account's id is passed as the "id" extra of the details
                        // screen.
                        startActivity(new Intent(getActivity(), TailDetailsActivity.class).putExtra("id",data.getID()));
                    }
                });


            }

        }

        class MyHolder extends Holder {
            private final AutoRelativeLayout rlItemAccount;
            private final ImageView ivAccount;
            private final TextView tvAccountName;
            private final RatingBar ratingComment;
            private final TextView price;
            private final ImageView ivNew;
            private final TextView tvNewContent;
            private final ImageView ivJuan;
            private final TextView tvJuanContent;
            private final TextView tvDistence;

            public MyHolder(  View  itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItemAccount = (AutoRelativeLayout)itemView. findViewById(R.id.rl_item_account);
                ivAccount = (ImageView) itemView. findViewById(R.id.iv_account);
                tvAccountName = (TextView)  itemView.findViewById(R.id.tv_account_name);
                ratingComment = (RatingBar) itemView.findViewById(R.id.rating_comment);
                price = (TextView)  itemView.findViewById(R.id.price);
                ivNew = (ImageView)  itemView.findViewById(R.id.iv_new);
                tvNewContent = (TextView) itemView. findViewById(R.id.tv_new_content);
                ivJuan = (ImageView) itemView. findViewById(R.id.iv_juan);
                tvJuanContent = (TextView)  itemView.findViewById(R.id.tv_juan_content);
                tvDistence = (TextView)  itemView.findViewById(R.id.tv_distence);

            }

        }

    }

    private ImageView img_dialog; //旋转图片
    private AutoRelativeLayout rl_inter;

    /**
     * Shows the loading image and plays R.anim.tip with a linear interpolator, so the motion runs
     * at constant speed.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator( );
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before the view is hidden so it does not keep running.
     */
    public void hintImageView() {
        img_dialog.clearAnimation( );
        img_dialog.setVisibility(View.GONE);
    }

    /**
     * Messages arrive on the main thread. "drawup" starts nudging the channel strip after 2 s and
     * stops it after 3 s, about ten 50 px steps, 500 px, before it scrolls back.
     */
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("drawup")) {
            mHandler.sendEmptyMessageDelayed(2, 2000);
            mHandler.sendEmptyMessageDelayed(3, 3000);
        }else if (event.getmMsg().equals("6") && event.getMposition() == 6&&event.getOpen()==6){
            initData();

        }
    }
    /**
     * Clears isStart so the carousel thread ends after its sleep, drops every pending handler
     * message, releases the location client and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isStart = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        EventBus.getDefault().unregister(this);
    }



}
