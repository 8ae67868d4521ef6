/*
 * Hosts a search landing screen that shows channel shortcuts, a list of articles, and the live
 * weather for the device's city. At creation it starts three independent asynchronous flows: one
 * POST fills the channel titles and icons, another loads the first page of articles, and a
 * one-shot location fix leads to a live weather lookup. Paging adds more articles to the same list
 * through a counter kept on the activity. Tapping a channel posts events on the default EventBus
 * and closes the screen. Tapping an article opens a detail screen with that item's fields.
 */
package com.mireren.daxing.v2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.adapter.NewSearchAdapter;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.callback.SearchInfoCallBack;
import com.mireren.daxing.moudel.SearchTitleBean;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.StatusBarCompat;
import com.hyphenate.easeui.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The activity is its own listener for load-more paging, view clicks, weather results and location
 * updates, so each flow returns here through one of the overridden callbacks below.
 */
public class NewSearchActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, WeatherSearch.OnWeatherSearchListener, AMapLocationListener {

    private ImageView ivIcon1;
    private ImageView ivIcon2;
    private ImageView ivIcon3;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private TextView tvTitle4;
    private TextView tvTitle5;
    private TextView tvTitle6;
    private RecyclerView recyclerViewtitle;
    private RecyclerView recyclerViewcontent;
    /**
     * Holds the page number last requested by paging. The first load sends no page index, so the
     * first load-more sends 2.
     */
    private int mIntPage = 1;
    private LinearLayout linear;
    private ImageView ivSearchBack;
    private NewSearchAdapter mAdapterSearch;
    /**
     * This one list is shared by the adapter and both content loaders, and item clicks index into
     * it by position. Positions therefore match what the adapter shows only while every change
     * goes through this list.
     */
    private ArrayList<ZXDate.DataBean> mListZX;
    private TextView mTvTemperature;
    private TextView mTvAddress;
    private TextView mTvWeathcer;
    /**
     * The location client is created once by getWeather and reused. Its option is set for a single
     * fix, so it delivers one location update.
     */
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private ImageView ivIcon4;
    private ImageView ivIcon5;
    private ImageView ivIcon6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, Color.parseColor("#008eed"));
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_new_search_test);
        ivIcon1 = (ImageView) findViewById(R.id.iv_icon1);
        ivIcon2 = (ImageView) findViewById(R.id.iv_icon2);
        ivIcon3 = (ImageView) findViewById(R.id.iv_icon3);
        ivIcon4 = (ImageView) findViewById(R.id.iv_icon4);
        ivIcon5 = (ImageView) findViewById(R.id.iv_icon5);

        tvTitle1 = (TextView) findViewById(R.id.tv_title1);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);
        tvTitle3 = (TextView) findViewById(R.id.tv_title3);
        tvTitle4 = (TextView) findViewById(R.id.tv_title4);
        tvTitle5 = (TextView) findViewById(R.id.tv_title5);
        tvTitle6 = (TextView) findViewById(R.id.tv_title6);
        ivSearchBack = (ImageView) findViewById(R.id.iv_search_back);
        ivSearchBack.setOnClickListener(this);

        linear = (LinearLayout) findViewById(R.id.linear_newsearch);
        linear.setOnClickListener(this);

        // The channel request is sent before the list views are set up. Its callback writes only
        // to the title and icon views, which are already bound at this point.
        getSearchTitle();

        recyclerViewcontent = (RecyclerView) findViewById(R.id.recyclerview_newsearch);
        // The adapter receives the same list instance that the loaders later fill, and setNewData
        // is always passed that same list.
        mListZX = new ArrayList<>();
        mAdapterSearch = new NewSearchAdapter(mListZX);
        recyclerViewcontent.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewcontent.setAdapter(mAdapterSearch);
        // Registering here lets the adapter call onLoadMoreRequested when the user scrolls to the
        // end, which bumps the page and fetches more.
        mAdapterSearch.setOnLoadMoreListener(this);

        // Starts the first page request. The weather views bound just below are used only by later
        // callbacks, so the order here does not matter to them.
        getSeaarchContent();

        mTvTemperature = (TextView) findViewById(R.id.tv_temperature);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvWeathcer = (TextView) findViewById(R.id.tv_weathcer);


        // Item clicks are attached after the adapter exists, and the location request starts last.
        initListeners();
        getWeather();
    }

    private void initListeners() {
        tvTitle1.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        tvTitle3.setOnClickListener(this);
        tvTitle4.setOnClickListener(this);
        tvTitle5.setOnClickListener(this);
        tvTitle6.setOnClickListener(this);
        // Reads the tapped row straight from mListZX by position and copies its fields into extras
        // for ContentActivity. The image extra is the first picture URL with fixed sizing
        // parameters appended.
        recyclerViewcontent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewSearchActivity.this, ContentActivity.class);
                intent.putExtra("sa", mListZX.get(position).getUrl())
                        .putExtra("Url_app", mListZX.get(position).getUrl_app())
                        .putExtra("member", mListZX.get(position).getMember_ID())
                        .putExtra("id", mListZX.get(position).getID())
                        .putExtra("auh", mListZX.get(position).getHeadimgurl())
                        .putExtra("int_type", mListZX.get(position).getInt_type())
                        .putExtra("vodUrl", mListZX.get(position).getVodUrl())
                        .putExtra("video_img_url", getVideoImg(mListZX.get(position).getPicUrl()) + "&width=1080&height=720")
                        .putExtra("video_title", mListZX.get(position).getTitle());
                startActivity(intent);
            }

        });
    }

    /**
     * Keeps the text before the first "|" and then before the first "&". For example,
     * "a.jpg&w=1|b.jpg" becomes "a.jpg". The input must be non-null. An empty string comes back
     * empty, and the caller then appends "&width=1080&height=720" to it.
     */
    private String getVideoImg(String pic) {
        String[] strings = pic.split("\\|");
        String[] split = strings[0].split("&");
        return split[0];
    }

    /**
     * Loads the first page of articles. The lang parameter is "zh" when the locale's country is
     * CN, otherwise "en". No CurrentIndex is sent.
     */
    private void getSeaarchContent() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetArticleList")
                .addParams("Channel_one", "")
                .addParams("type", "200")
                .addParams("Channel_two", "")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failure is only logged, and the list keeps whatever it held.
                        Log.i("TAG", "onError: 错误数据" + e);
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        Log.e("数据", "conterBy" + (response != null ? response.getData() : null));
                        // Only an error code of "200" is accepted. Any other code, or a null
                        // response, leaves the list unchanged.
                        if (response != null && response.getErrorCode().equals("200")) {
                            // Clearing before adding makes this a full replace, so a repeated
                            // first load never duplicates rows.
                            mListZX.clear();
                            mListZX.addAll(response.getData());
                            mAdapterSearch.setNewData(mListZX);
                        }
                    }
                });
    }

    /**
     * Same request as getSeaarchContent plus CurrentIndex taken from mIntPage, which
     * onLoadMoreRequested has already incremented.
     */
    private void getSeaarchMoreContent() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetArticleList")
                .addParams("Channel_one", "")
                .addParams("type", "200")
                .addParams("Channel_two", "")
                .addParams("CurrentIndex", "" + mIntPage)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("TAG", "onError: 错误数据" + e);
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        Log.e("数据", "conterBy" + (response != null ? response.getData() : null));
                        if (response != null && response.getErrorCode().equals("200")) {
                            // Rows are appended without clearing, so each accepted page grows the
                            // list. A page that returns rows already present adds them a second
                            // time.
                            mListZX.addAll(response.getData());
                            mAdapterSearch.setNewData(mListZX);
                        }
                    }
                });
    }

    /**
     * The null check makes this run once per activity: it creates the client, requests a single
     * high-accuracy fix, and returns at once. The result arrives later in onLocationChanged.
     */
    private void getWeather() {
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
//初始化定位参数
            mLocationOption = new AMapLocationClientOption();
//设置定位监听
            mlocationClient.setLocationListener(this);
//单次定位，定位模式为高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
//启动定位
            mlocationClient.startLocation();
        }

    }

    /**
     * Fetches the channel list with ClearCache set to "1". The first five channels are copied into
     * the five title and icon slots in order, and each channel ID is stored as its title's tag.
     */
    private void getSearchTitle() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SearchInfoCallBack() {
                    // A network failure is ignored, so the titles keep their layout text and carry
                    // no tags.
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(SearchTitleBean response) {
                        if (response != null && response.getErrorCode().equals("200")) {
                            // A list with fewer than five channels throws partway through, and the
                            // empty catch swallows it. The slots filled before that point keep
                            // their values and the rest stay untouched.
                            try {
                                tvTitle1.setText(response.getData().get(0).getChannel_Name());
                                tvTitle1.setTag(response.getData().get(0).getID());
                                tvTitle2.setText(response.getData().get(1).getChannel_Name());
                                tvTitle2.setTag(response.getData().get(1).getID());
                                tvTitle3.setText(response.getData().get(2).getChannel_Name());
                                tvTitle3.setTag(response.getData().get(2).getID());
                                tvTitle4.setText(response.getData().get(3).getChannel_Name());
                                tvTitle4.setTag(response.getData().get(3).getID());
                                tvTitle5.setText(response.getData().get(4).getChannel_Name());
                                tvTitle5.setTag(response.getData().get(4).getID());

                                // Icons load only after all five titles are set, so a short list
                                // leaves every icon unloaded.
                                Glide.with(NewSearchActivity.this).load(response.getData().get(0).getChannel_icon()).into(ivIcon1);
                                Glide.with(NewSearchActivity.this).load(response.getData().get(1).getChannel_icon()).into(ivIcon2);
                                Glide.with(NewSearchActivity.this).load(response.getData().get(2).getChannel_icon()).into(ivIcon3);
                                Glide.with(NewSearchActivity.this).load(response.getData().get(3).getChannel_icon()).into(ivIcon4);
                                Glide.with(NewSearchActivity.this).load(response.getData().get(4).getChannel_icon()).into(ivIcon5);
                            } catch (Exception e) {

                            }
                        }
                    }

                });
    }

    @Override
    public void onLoadMoreRequested() {
        mIntPage++;
        getSeaarchMoreContent();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view ID: back, the search bar, and six channel titles.
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            // Opens MySearchActivity, then replaces the default transition with the fade and hold
            // animations.
            case R.id.linear_newsearch:
                startActivity(new Intent(NewSearchActivity.this, MySearchActivity.class));
                this.overridePendingTransition(R.anim.fade, R.anim.hold);

                break;
            case R.id.tv_title1:
                if (tvTitle1.getTag() == null) break;
                // Each channel tap writes "1" under the preference key "rgcheck". It then posts an
                // AnyEventType holding the channel ID from the view's tag, the slot number and
                // "1", then posts the string "1", and finishes. The tag is set only by
                // getSearchTitle's response.
                SPUtils.setPrefString(this, "rgcheck", "1");
                new Intent(NewSearchActivity.this, NewMainActivity.class).putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType("" + tvTitle1.getTag().toString(), "1", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title2:
                if (tvTitle2.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                new Intent(NewSearchActivity.this, NewMainActivity.class).putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType("" + tvTitle2.getTag().toString(), "2", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title3:
                if (tvTitle3.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                new Intent(NewSearchActivity.this, NewMainActivity.class).putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType("" + tvTitle3.getTag().toString(), "3", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title4:
                if (tvTitle4.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                new Intent(NewSearchActivity.this, NewMainActivity.class).putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType("" + tvTitle4.getTag().toString(), "4", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title5:
                if (tvTitle5.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                new Intent(NewSearchActivity.this, NewMainActivity.class).putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType("" + tvTitle5.getTag().toString(), "5", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title6:
                SPUtils.setPrefString(this, "rgcheck", "1");
                new Intent(NewSearchActivity.this, NewMainActivity.class).putExtra("current", 1);
                // The sixth title is never filled from the server, so it posts "0" as both the ID
                // and the slot instead of reading a tag.
                EventBus.getDefault().post(new AnyEventType("" + "0", "0", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int resultCode) {
        Log.e("tag", resultCode + "\n" + localWeatherLiveResult);
        if (localWeatherLiveResult == null || localWeatherLiveResult.getLiveResult() == null) return;
        mTvAddress.setText(localWeatherLiveResult.getLiveResult().getCity());
        mTvTemperature.setText(localWeatherLiveResult.getLiveResult().getTemperature() + "°");
        mTvWeathcer.setText(localWeatherLiveResult.getLiveResult().getWeather());
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int resultCode) {
        Log.e("tag", resultCode + "\n" + localWeatherForecastResult);

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("tag", "" + aMapLocation);
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.getCity())) return;
        WeatherSearchQuery mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }

    /**
     * A RecyclerView adapter that inflates mylist_item rows and forwards row clicks to an optional
     * OnRecyclerViewItemClickListener.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        // 点击事件的监听器
        public OnRecyclerViewItemClickListener mOnItemClickListener = null;

        // 设置点击事件的监听器
        public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener){
            // Replaces any listener set earlier. Passing null makes row clicks only log.
            this.mOnItemClickListener = mOnItemClickListener;
        }



        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // With zero items reported, the RecyclerView never asks this adapter to create or bind
            // a row.
            return 0;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            private TextView textView;

            public MyHolder(View itemView) {
                super(itemView);
                // The click handler is attached once per holder when it is created, rather than on
                // each bind. It reads the position at click time through getAdapterPosition, so it
                // follows rows that have moved since binding.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("单点", "--->");
                        if (mOnItemClickListener != null) {
                            // The listener is checked for null at click time, so a listener set
                            // after the holders were created is still used.
                            mOnItemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });
            }
        }
    }
    /**
     * A callback that takes the clicked view and its adapter position. It is used by
     * MyRecyclerAdapter.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int postion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
