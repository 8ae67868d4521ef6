/*
 * Shows a row of five channel titles with icons from a server, a paged member list from the user
 * endpoint, and the live weather for the device's city. onCreate binds the views, then starts
 * three independent asynchronous flows. getSearchTitle fills the title views and stores each
 * channel ID as the view's tag. getSeaarchContent fills the list for page mIntPage. getWeather
 * starts a one-shot location fix; onLocationChanged then queries live weather, and
 * onWeatherLiveSearched writes the result into the text views. Reaching the end of the list calls
 * onLoadMoreRequested, which advances mIntPage and appends the next page to the shared mListZX.
 * Tapping a title posts EventBus events built from the tag that getSearchTitle stored, then closes
 * the screen.
 */
package com.mireren.daxing.v2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ConcernSearchActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.adapter.NewSearchTalentAdapter;
import com.mireren.daxing.callback.SearchInfoCallBack;
import com.mireren.daxing.moudel.ConcernSearchBean;
import com.mireren.daxing.moudel.SearchTitleBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the load-more listener, the click listener for its views, the weather-search
 * listener and the location listener, so every callback below runs on this one instance.
 */
public class NewSearchTalentActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, WeatherSearch.OnWeatherSearchListener, AMapLocationListener {
    private RecyclerView recyclerViewtitle;
    private RecyclerView recyclerViewcontent;
    private NewSearchTalentAdapter mAdapterSearch;
    /**
     * Backing list handed to the adapter. The first page clears and refills it, and later pages
     * append to it, so its order is page order.
     */
    private ArrayList<ConcernSearchBean.Data> mListZX;
    /**
     * One-based page index sent as CurrentIndex. It starts at 1 and is only changed by the
     * increment in onLoadMoreRequested.
     */
    private int mIntPage = 1;
    private ImageView ivSearchBack;
    private LinearLayout linear;
    private ImageView ivIcon1;
    private ImageView ivIcon2;
    private ImageView ivIcon3;
    private ImageView ivIcon4;
    private ImageView ivIcon5;
    private ImageView ivIcon6;
    private TextView tvTitle1;
    private TextView tvTitle2;
    private TextView tvTitle3;
    private TextView tvTitle4;
    private TextView tvTitle5;
    private TextView tvTitle6;
    private TextView mTvTemperature;
    private TextView mTvAddress;
    /**
     * Created lazily in getWeather, where the null check means at most one client is built and
     * started per activity instance.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private TextView mTvWeathcer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, Color.parseColor("#008eed"));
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
        // The request is asynchronous, so its response arrives after onCreate returns; the title
        // and icon views it writes were found just above.
        getSearchTitle();
        recyclerViewcontent = (RecyclerView) findViewById(R.id.recyclerview_newsearch);
        mListZX = new ArrayList<>();
        mAdapterSearch = new NewSearchTalentAdapter(mListZX);
        recyclerViewcontent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to the RecyclerView before the first request is sent, so
        // setNewData in the response always has a bound view to update.
        recyclerViewcontent.setAdapter(mAdapterSearch);
        mAdapterSearch.setOnLoadMoreListener(this);
        getSeaarchContent();
        mTvTemperature = (TextView) findViewById(R.id.tv_temperature);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvWeathcer = (TextView) findViewById(R.id.tv_weathcer);
        initListeners();
        // The weather views are looked up just above, before location starts, because the weather
        // callback writes into them.
        getWeather();
    }

    private void initListeners() {
        tvTitle1.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        tvTitle3.setOnClickListener(this);
        tvTitle4.setOnClickListener(this);
        tvTitle5.setOnClickListener(this);
        tvTitle6.setOnClickListener(this);
    }

    /**
     * Keeps the text before the first '|' and, within that, the text before the first '&'; for
     * example "a.jpg&w=1|b.jpg" gives "a.jpg". The pipe is escaped because String.split takes a
     * regular expression, in which '|' alone means alternation.
     */
    private String getVideoImg(String pic) {
        String[] strings = pic.split("\\|");
        String[] imgUrl = strings[0].split("&");
        return imgUrl[0];
    }

    /**
     * Requests page mIntPage of GetMemberList with 50 rows per page. When ErrorCode is "200", it
     * replaces the list contents with the returned rows.
     */
    private void getSeaarchContent() {
        Map<String, String> params = new HashMap();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "50");
        // The language is "zh" only when the locale's country is CN; a zh_TW locale has country TW
        // and therefore sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure is only logged; the list and adapter keep whatever
                        // they showed before.
                        Log.i("TAG", "onError: 错误数据" + e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Malformed JSON throws JsonSyntaxException, which is printed below,
                            // and the list is left unchanged.
                            ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);
                            if (bean != null && bean.getErrorCode().equals("200")) {
                                // Clearing before adding makes the list hold exactly this
                                // response's rows; setNewData receives the same list instance that
                                // the adapter was built with.
                                mListZX.clear();
                                mListZX.addAll(bean.getData());
                                mAdapterSearch.setNewData(mListZX);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same request as getSeaarchContent but appends instead of replacing. It relies on
     * onLoadMoreRequested having already advanced mIntPage. The parameters are put in a different
     * order, which has no effect because they go into a HashMap.
     */
    private void getSeaarchMoreContent() {
        Map<String, String> params = new HashMap();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CurrentIndex", mIntPage + "");
        params.put("PageSize", "50");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("TAG", "onError: 错误数据" + e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);
                            if (bean != null && bean.getErrorCode().equals("200")) {
                                // No clear here, so with 50 rows per page, page 2's rows land at
                                // positions 50 to 99, after page 1's rows.
                                mListZX.addAll(bean.getData());
                                mAdapterSearch.setNewData(mListZX);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts at most one location request per activity. If the client already exists, the call
     * does nothing, so calling it again does not restart location.
     */
    private void getWeather() {
        if (mlocationClient == null){
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();

            mlocationClient.setLocationListener(this);
            // One-shot mode ends after the first fix, so onLocationChanged is expected to run, and
            // to start a weather query, only once.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // The listener was set on the client above before this start, so the first fix is
            // delivered to onLocationChanged.
            mlocationClient.startLocation();
        }
    }

    /**
     * Posts GetChannelListJson to the LIVEZX endpoint with ClearCache set to "1".
     * SearchInfoCallBack hands back an already parsed SearchTitleBean instead of a raw string.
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
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("TAG", "onError: 错误数据" + e);
                    }

                    @Override
                    public void onResponse(final SearchTitleBean response) {
                        // Checks for null and an ErrorCode of "200" before any data is read;
                        // otherwise the title views keep their layout defaults.
                        if (response != null && response.getErrorCode().equals("200")) {
                            try {
                                // Entries 0 to 4 map to titles 1 to 5, and each ID goes into the
                                // view's tag for onClick to read. If fewer than five entries
                                // arrive, get throws and the catch stops the work at that point.
                                // With three entries, for example, titles 1 to 3 are set, get(3)
                                // throws, and titles 4 and 5 and every icon stay unset.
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
                                // Icons load only after all five titles were set, because they
                                // come after the text block inside the same try.
                                Glide.with(NewSearchTalentActivity.this).load((response.getData().get(0).getChannel_icon())).into(ivIcon1);
                                Glide.with(NewSearchTalentActivity.this).load((response.getData().get(1).getChannel_icon())).into(ivIcon2);
                                Glide.with(NewSearchTalentActivity.this).load((response.getData().get(2).getChannel_icon())).into(ivIcon3);
                                Glide.with(NewSearchTalentActivity.this).load((response.getData().get(3).getChannel_icon())).into(ivIcon4);
                                Glide.with(NewSearchTalentActivity.this).load((response.getData().get(4).getChannel_icon())).into(ivIcon5);
                            } catch (Exception e) {
                                Log.e("TAG", "getSearchTitle: " + e);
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
        // Dispatches on the id of the tapped view; each id matches a view that registered this
        // activity as its click listener.
        switch (view.getId()) {
            case R.id.iv_search_back:
                // The back icon closes this screen.
                finish();
                break;
            case R.id.linear_newsearch:
                // The search bar opens ConcernSearchActivity with a fade animation and leaves this
                // screen on the back stack.
                startActivity(new Intent(this, ConcernSearchActivity.class));
                overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            case R.id.tv_title1:
                if (tvTitle1.getTag() == null) break;
                // Each title case follows the same order: write "rgcheck" as "1", post an
                // AnyEventType with the title's tag, its position string and "1", post the string
                // "1", then finish. The events go to whatever EventBus subscribers are registered.
                SPUtils.setPrefString(this, "rgcheck", "1");
                Intent intent1 = new Intent(this, NewMainActivity.class);
                intent1.putExtra("current", 1);
                // The tag read here is the channel ID that getSearchTitle stored on this view.
                EventBus.getDefault().post(new AnyEventType(tvTitle1.getTag().toString()+"","1","1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title2:
                if (tvTitle2.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                Intent intent2 = new Intent(this, NewMainActivity.class);
                intent2.putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType(tvTitle2.getTag().toString()+"","2","1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title3:
                if (tvTitle3.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                Intent intent3 = new Intent(this, NewMainActivity.class);
                intent3.putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType(tvTitle3.getTag().toString()+"","3","1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title4:
                if (tvTitle4.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                Intent intent4 = new Intent(this, NewMainActivity.class);
                intent4.putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType(tvTitle4.getTag().toString()+"","4","1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title5:
                if (tvTitle5.getTag() == null) break;
                SPUtils.setPrefString(this, "rgcheck", "1");
                Intent intent5 = new Intent(this, NewMainActivity.class);
                intent5.putExtra("current", 1);
                EventBus.getDefault().post(new AnyEventType(tvTitle5.getTag().toString()+"","5","1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title6:
                SPUtils.setPrefString(this, "rgcheck", "1");
                Intent intent6 = new Intent(this, NewMainActivity.class);
                intent6.putExtra("current", 1);
                // getSearchTitle assigns no tag to the sixth title, so this case sends the fixed
                // values "0" and "0" in place of an ID and position.
                EventBus.getDefault().post(new AnyEventType("0","0","1"));
                EventBus.getDefault().post("1");
                finish();
                break;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        Log.e("tag", i + "\n" + localWeatherLiveResult);
        if (i != AMapException.CODE_AMAP_SUCCESS || localWeatherLiveResult == null || localWeatherLiveResult.getLiveResult() == null) {
            return;
        }
        mTvAddress.setText(localWeatherLiveResult.getLiveResult().getCity());
        mTvTemperature.setText(localWeatherLiveResult.getLiveResult().getTemperature() + "°");
        mTvWeathcer.setText(localWeatherLiveResult.getLiveResult().getWeather());
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
        Log.e("tag", i + "\n" + localWeatherForecastResult);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("tag", "" +aMapLocation);
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        WeatherSearchQuery mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }
    /**
     * Adapter whose holders inflate mylist_item and report taps, with the adapter position, to
     * mOnItemClickListener.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        //创建ViewHolder类
        class MyHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView textView;

            public MyHolder(View itemView) {
                super(itemView);
                // The click handler is set once, when the holder is created. It reads
                // getAdapterPosition at tap time, so the position stays current when holders are
                // reused.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d("单点", "--->");
                        // Taps that happen before setOnItemClickListener is called are ignored
                        // instead of failing.
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                });
            }
        }

        //声明自定义的监听
        public OnRecyclerViewItemClickListener mOnItemClickListener = null;

        //定义一个方法用来给自定义监听进行赋值
        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

            this.mOnItemClickListener = listener;

        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the view, because the RecyclerView attaches holder views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist_item, parent, false);
            return new MyHolder(view);

        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    //创建一个回调接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped item view and its adapter position as reported by MyHolder.
         */
        void onItemClick(View view, int position);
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
