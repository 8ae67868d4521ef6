/*
 * Shows the member's collected articles, fetched from a server one page at a time, in one of two
 * list adapters picked by a saved layout preference. onCreate wires the views and listeners,
 * attaches an adapter, then requests page 1. Pulling down resets intPage to 1. Pulling up, or
 * reaching the last row, advances intPage before calling getDatas. On success getDatas either
 * replaces zxDate and mListHomepage or appends to both, then notifies the adapter the preference
 * selects. MyAdapter reads zxDate directly and picks one of four row layouts per item; tapping a
 * row opens a screen chosen by the item's int_type.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.HomepageAdapter;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyScActivity extends Activity implements View.OnClickListener {

    private View mImgBack;
    /**
     * Shown on a request error, a non-"200" error code or a null response. Hidden after a
     * successful response, even when that page held no items.
     */
    private View tv_nomodata;
    /**
     * Holds the last page-1 response, with later pages appended to its data list. It is null until
     * the first successful response, and MyAdapter.getCount reports 0 until then. The click
     * listener and row builder read it unguarded, so they depend on rows existing only after it is
     * set.
     */
    private ZXDate zxDate;
    private PullToRefreshListView mListviewSc;
    /**
     * 1-based page index sent as CurrentIndex. Pull-down sets it back to 1; pull-up and
     * last-row-visible each add one before requesting.
     */
    private int intPage=1;
    private MyAdapter mAdapterSc;
    private HomepageAdapter mAdapterHomepage;
    /**
     * Backing list handed to HomepageAdapter. The response handler keeps it in step with zxDate's
     * data, so either attached adapter shows the same items in the same order.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private String TAG = "MyScActivity";

    /**
     * View-type ids returned by getItemViewType. ListView uses them as indices into its recycling
     * pools, so they must stay distinct and fall within 0..getViewTypeCount()-1, which is 0..3
     * here.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE11 = 3;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_sc);

        // initViews must run before initListeners and setAdapters, because both dereference
        // mImgBack and mListviewSc.
        initViews();
        tv_nomodata = (View) findViewById(R.id.tv_nomodata);
        initListeners();
        // setAdapters creates mListHomepage and attaches an adapter before the first request. The
        // response handler calls addAll on that list and notifies an adapter, so this order must
        // be kept.
        setAdapters();
        // intPage is still 1 here, so the response replaces the data instead of appending.
        getDatas("");
    }

    /**
     * 初始化UI控件
     */
    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mListviewSc = (PullToRefreshListView) findViewById(R.id.listview_sc_list);
    }

    /**
     * 初始化事件监听
     */
    private void initListeners() {
        mImgBack.setOnClickListener(MyScActivity.this);

        // Clicks always read from zxDate, even when HomepageAdapter is attached. This works
        // because both lists hold the same items at the same indices.
        mListviewSc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PullToRefreshListView puts its refresh header ahead of the data rows, so
                // ListView positions are one higher than data indices. For example, tapping the
                // first article gives position 1 and reads element 0. An int_type of "3" opens the
                // web screen with the item's title, ID and Url_app.
                if (zxDate.getData().get(position-1).getInt_type().equals("3")){
                    // 如果是广告，打开访问地址
                    startActivity(new Intent(MyScActivity.this, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", zxDate.getData().get(position-1).getTitle())
                            .putExtra("AD_ARTICLE_ID", zxDate.getData().get(position-1).getID())
                            .putExtra("GOODS_SHOP_URL", zxDate.getData().get(position-1).getUrl_app()));
                }else {
                    // Every other int_type opens ContentActivity, passing only the item's ID under
                    // the key "id".
                    startActivity(new Intent(MyScActivity.this, ContentActivity.class).putExtra("id", zxDate.getData().get(position - 1).getID()));
                }
            }
        });

        // 设置刷新模式
        mListviewSc.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting before the call makes getDatas capture page 1, so the reply replaces
                // the list rather than appending to it.
                intPage = 1;
                getDatas("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up moves intPage forward before the request, so the response handler
                // appends the next page instead of the current one again.
                intPage++;
                getDatas("");
            }
        });

        // Each time the last row becomes visible, intPage advances by one and another page is
        // requested, just as for a pull-up.
        mListviewSc.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                intPage++;
                getDatas("");
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setAdapters() {
        // Listview的适配器
        mAdapterSc = new MyAdapter();

        // 首页样式的适配器
        mListHomepage = new ArrayList<ZXDate.DataBean>();
        // HomepageAdapter receives mListHomepage itself. The response handler changes that same
        // list and then calls notifyDataSetChanged on this adapter.
        mAdapterHomepage = new HomepageAdapter(MyScActivity.this, R.layout.grid_item_homepage, mListHomepage);

        // 根据保存的首页样式选择listview的适配器
        String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
        if (homepageLayout.equals("58")) {
            mListviewSc.setAdapter(mAdapterHomepage);
        }  else if (homepageLayout.equals("57")) {
            mListviewSc.setAdapter(mAdapterSc);
        }
    }

    /**
     * 获取数据
     */
    private void getDatas(String keyWord) {
        // Builds the form parameters for a POST to Constants.USER. The member id comes from the
        // saved USER_ID preference, or an empty string if none is stored.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyCollectArticleList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // The page is captured when the request is built. The callback then decides
        // append-or-replace by the page that was asked for, not by intPage when the reply arrives.
        // For example, if page 2 is requested and a pull-down then sets intPage to 1, the page-2
        // reply still appends.
        final int page = intPage;
        params.put("CurrentIndex", ""+page);
        // Each request asks for 21 items. Appended pages are added as returned, so pages of 21 and
        // 5 give 26 rows.
        params.put("PageSize", "21");
        // The KeyWord parameter is added only for a non-empty argument. Every call in this class
        // passes "", so the branch is not taken.
        if (!keyWord.equals("")){
            params.put("KeyWord", "");
        }
        // "zh" is sent only when the locale's country is exactly "CN". Any other country gets
        // "en", including Chinese locales with another region such as zh_TW.
        params.put("lang", ""+(!getResources().getConfiguration().locale.getCountry().equals("CN")?"en":"zh"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        OkHttpUtils
                .post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On error the refresh spinner is stopped and the empty indicator shown.
                        // Items already loaded stay in both lists.
                        Log.e(TAG, "" + e.toString());
                        mListviewSc.onRefreshComplete();
                        tv_nomodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        // The refresh indicator is completed first, whatever the outcome, so the
                        // spinner never stays visible after a reply.
                        mListviewSc.onRefreshComplete();
                        if (response != null) {
                            // Only the error code "200" counts as success. Any other code shows
                            // the indicator but still falls through to the adapter notify below.
                            if (response.getErrorCode().equals("200")) {
                                // Later pages are appended to both zxDate and mListHomepage. Page
                                // 1 swaps in the new response and rebuilds mListHomepage from it,
                                // dropping everything loaded before.
                                if (page > 1) {
                                    zxDate.getData().addAll(response.getData());
                                    mListHomepage.addAll(response.getData());
                                } else {
                                    zxDate = response;
                                    mListHomepage.clear();
                                    mListHomepage.addAll(response.getData());
                                }
                                tv_nomodata.setVisibility(View.GONE);
                            }else {
                                tv_nomodata.setVisibility(View.VISIBLE);
                            }

                            // Repeats the preference choice from setAdapters, so the same adapter
                            // that was attached is told its data changed.
                            String homepageLayout = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                            if (homepageLayout.equals("58")) {
                                mAdapterHomepage.notifyDataSetChanged();
                            }  else if (homepageLayout.equals("57")) {
                                mAdapterSc.notifyDataSetChanged();
                            }
                        }else {
                            // A null response shows the indicator and leaves the current data and
                            // adapters untouched.
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener; it closes the activity.
        switch (v.getId()){

            case R.id.img_back:
                finish();
                break;
        }
    }


    /**
     * Reads rows straight from zxDate instead of keeping its own copy. getItem returns null and
     * getItemId 0, so any caller needing row data must index zxDate instead.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            // A null PicUrl is treated as "". The string is split on "|" to count picture
            // segments.
            String pic = zxDate.getData().get(position).getPicUrl() == null ? "" : zxDate.getData().get(position).getPicUrl();
            String[] strings = pic.split("\\|");
            // No picture string at all gives the text-only layout TYPE1.
            if (pic.equals("")) return TYPE1;
            else {
                // A Bit_show_pic of "True" forces the single-large-image layout TYPE2, whatever
                // the segment count. For example, "a|b|c" with "True" gives TYPE2.
                if (strings.length > 0 && "True".equals(zxDate.getData().get(position).getBit_show_pic())){
                    return TYPE2;
                }else {
                    // With one segment, a flag of exactly "False" gives TYPE11, and any other flag
                    // value gives TYPE2.
                    if (strings.length==1){

                        if("False".equals(zxDate.getData().get(position).getBit_show_pic())){

                            return TYPE11;
                        }else {
                            return TYPE2;
                        }
                    }
                    else if (strings.length ==3){
                        return TYPE3;
                    }else if (strings.length==4){
                        return TYPE3;
                    }
                    else {
                        return TYPE2;
                    }
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the four constants; ListView sizes its recycler from this count.
            return 4;
        }

        @Override
        public int getCount() {
            // Zero until the first successful response, so the list draws no rows before data
            // exists.
            return zxDate!=null?zxDate.getData().size():0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            ViewHolder3 viewHolder3 = null;
            ViewHolder11 viewHolder11 = null;
            int type = getItemViewType(position);
            // A row is inflated only when nothing was recycled. ListView passes a convertView only
            // from the pool for the same view type, so the getTag cast in the else branch gets the
            // holder stored for that type. Inflating with a null parent drops the layout root's
            // layout params.
            if (convertView==null){

                switch (type){
                    case TYPE1:
                        viewHolder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt, null);
                        viewHolder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder1.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder1.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder1.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder1.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(viewHolder1);
                        break;
                    case TYPE2:
                        viewHolder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt1, null);
                        viewHolder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder2.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        viewHolder2.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder2.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder2.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder2.tv_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        viewHolder2.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(viewHolder2);
                        break;
                    case TYPE3:

                        viewHolder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt3, null);
                        viewHolder3.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder3.iv_bg1 = (ImageView) convertView.findViewById(R.id.iv_bg1);
                        viewHolder3.iv_bg2 = (ImageView) convertView.findViewById(R.id.iv_bg2);
                        viewHolder3.iv_bg3 = (ImageView) convertView.findViewById(R.id.iv_bg3);
                        viewHolder3.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder3.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder3.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder3.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(viewHolder3);
                        break;
                    case TYPE11:

                        viewHolder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt11, null);
                        viewHolder11.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        viewHolder11.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        viewHolder11.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        viewHolder11.tv_b = (TextView) convertView.findViewById(R.id.tv_b);
                        viewHolder11.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        viewHolder11.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        viewHolder11.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(viewHolder11);
                        break;
                }

            }else {
                switch (type){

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
                }
            }

            // Binding runs on new and recycled rows alike. Each branch therefore sets the
            // visibility of every view it may change, undoing whatever a previous item left
            // behind.
            switch (type){

                case TYPE1:
                    viewHolder1.tv_name.setText(zxDate.getData().get(position).getTitle());
                    viewHolder1.tv_a.setText(zxDate.getData().get(position).getName());
                    // The counter is compared as a string. "0" comments shows the hit count with
                    // R.string.liulan, and any other value shows the comment count with
                    // R.string.pinglun. For example, 0 comments and 15 hits gives "15" plus
                    // liulan.
                    String intComments1 = zxDate.getData().get(position).getInt_Comments();
                    if (intComments1.equals("0")) {
                        String hist1 = zxDate.getData().get(position).getInt_hist();
                        viewHolder1.tv_b.setText(hist1 + getString(R.string.liulan));
                    } else {
                        viewHolder1.tv_b.setText(intComments1 + getString(R.string.pinglun));
                    }
                    viewHolder1.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                    // Made visible again because an int_type "3" row bound earlier into this
                    // recycled view hides the date.
                    viewHolder1.tv_c.setVisibility(View.VISIBLE);

                    String int_type1 = zxDate.getData().get(position).getInt_type();
                    // For "3", the label shows the advertisement string, tv_b is replaced by the
                    // item's name and the date is hidden. "5", "6", "7", "8" and "10" each set
                    // their own label text, colour and background. Any other value hides the
                    // label.
                    if (int_type1.equals("3")){
                        viewHolder1.tv_int_type.setText(R.string.advertisement);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        viewHolder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder1.tv_b.setText(zxDate.getData().get(position).getName());
                        viewHolder1.tv_c.setVisibility(View.GONE);
                    }else if (int_type1.equals("5")) {
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setText(R.string.huodong);
                        viewHolder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        viewHolder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    }else if (int_type1.equals("6")){
                        viewHolder1.tv_int_type.setText(R.string.toupiao);
                        viewHolder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        viewHolder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                    }else if (int_type1.equals("7")){
                        viewHolder1.tv_int_type.setText(R.string.tuji);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        viewHolder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    }else if (int_type1.equals("8")){
                        viewHolder1.tv_int_type.setText(R.string.zhaopin);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        viewHolder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (int_type1.equals("10")){
                        viewHolder1.tv_int_type.setText(R.string.zhibo);
                        viewHolder1.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder1.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        viewHolder1.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        viewHolder1.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE2:
                    String pic2 = zxDate.getData().get(position).getPicUrl();
                    String[] strings2 = pic2.split("\\|");
                    viewHolder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // Loads only the first picture segment, cut at its first "&", with a fixed
                    // size query appended. For example, "img1&w=9|img2" requests
                    // "img1&width=1100&height=550".
                    Glide.with(MyScActivity.this).load(getVideoImg(pic2) + "&width=1100&height=550").into(viewHolder2.iv_bg);
                    viewHolder2.tv_a.setText(zxDate.getData().get(position).getName());
                    String intComments2 = zxDate.getData().get(position).getInt_Comments();
                    if (intComments2.equals("0")) {
                        String hist = zxDate.getData().get(position).getInt_hist();
                        viewHolder2.tv_b.setText(hist + getString(R.string.liulan));
                    } else {
                        viewHolder2.tv_b.setText(intComments2 + getString(R.string.pinglun));
                    }
                    viewHolder2.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                    viewHolder2.tv_c.setVisibility(View.VISIBLE);

                    String intType2 = zxDate.getData().get(position).getInt_type();
                    // The time badge starts hidden and is shown only for int_type "2". Its text is
                    // the first "|" segment of OtherParameter after a "▷", so "03:20|x" shows
                    // "▷03:20", and the type label is hidden.
                    viewHolder2.tv_time.setVisibility(View.GONE);
                    if (intType2.equals("2")){
                        viewHolder2.tv_time.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setVisibility(View.GONE);
                        String otherParameter2 = zxDate.getData().get(position).getOtherParameter();
                        String[] otherParameters2 = otherParameter2.split("\\|");
                        viewHolder2.tv_time.setText("▷"+otherParameters2[0]);
                    }else if (intType2.equals("3")){
                        viewHolder2.tv_int_type.setText(R.string.advertisement);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        viewHolder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder2.tv_b.setText(zxDate.getData().get(position).getName());
                        viewHolder2.tv_c.setVisibility(View.GONE);
                    }else if (intType2.equals("5")){
                        viewHolder2.tv_int_type.setText(R.string.huodong);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        viewHolder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    }else if (intType2.equals("6")){
                        viewHolder2.tv_int_type.setText(R.string.toupiao);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        viewHolder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    }else if (intType2.equals("7")){
                        viewHolder2.tv_int_type.setText(R.string.tuji);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        viewHolder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    }else if (intType2.equals("8")){
                        viewHolder2.tv_int_type.setText(R.string.zhaopin);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        viewHolder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (intType2.equals("10")){
                        viewHolder2.tv_int_type.setText(R.string.zhibo);
                        viewHolder2.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        viewHolder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        viewHolder2.tv_time.setVisibility(View.GONE);
                        viewHolder2.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE3:
                    String pic3 = zxDate.getData().get(position).getPicUrl();
                    String[] strings3 = pic3.split("\\|");
                    viewHolder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                    viewHolder3.tv_a.setText(zxDate.getData().get(position).getName());
                    String intComments3 = zxDate.getData().get(position).getInt_Comments();
                    if (intComments3.equals("0")) {
                        String hist = zxDate.getData().get(position).getInt_hist();
                        viewHolder3.tv_b.setText(hist + getString(R.string.liulan));
                    } else {
                        viewHolder3.tv_b.setText(intComments3 + getString(R.string.pinglun));
                    }
                    viewHolder3.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                    viewHolder3.tv_c.setVisibility(View.VISIBLE);

                    // The three images are loaded from the first three segments, each cut at "&"
                    // and given the same size query.
                    if (strings3.length>=3){
                        Glide.with(MyScActivity.this).load(strings3[0].split("&")[0] + "&width=550&height=360").into(viewHolder3.iv_bg1);
                        Glide.with(MyScActivity.this).load(strings3[1].split("&")[0] + "&width=550&height=360").into(viewHolder3.iv_bg2);
                        Glide.with(MyScActivity.this).load(strings3[2].split("&")[0] + "&width=550&height=360").into(viewHolder3.iv_bg3);
                    }
                    // These reload the first two images with centerCrop. A later Glide request
                    // into the same ImageView supersedes the earlier one, so those two end up
                    // center-cropped and the third does not.
                    Glide.with(MyScActivity.this).load(strings3[0].split("&")[0] + "&width=550&height=360").centerCrop().into(viewHolder3.iv_bg1);
                    Glide.with(MyScActivity.this).load(strings3[1].split("&")[0] + "&width=550&height=360").centerCrop().into(viewHolder3.iv_bg2);
                    String intType3 = zxDate.getData().get(position).getInt_type();
                    if (intType3.equals("3")) {
                        viewHolder3.tv_int_type.setText(R.string.advertisement);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        viewHolder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder3.tv_b.setText(zxDate.getData().get(position).getName());
                        viewHolder3.tv_c.setVisibility(View.GONE);
                    } else if (intType3.equals("5")) {
                        viewHolder3.tv_int_type.setText(R.string.huodong);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        viewHolder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (intType3.equals("6")) {
                        viewHolder3.tv_int_type.setText(R.string.toupiao);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        viewHolder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (intType3.equals("7")) {
                        viewHolder3.tv_int_type.setText(R.string.tuji);
                        viewHolder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (intType3.equals("8")) {
                        viewHolder3.tv_int_type.setText(R.string.zhaopin);
                        viewHolder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (intType3.equals("10")){
                        viewHolder3.tv_int_type.setText(R.string.zhibo);
                        viewHolder3.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        viewHolder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        viewHolder3.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE11:
                    String pic = zxDate.getData().get(position).getPicUrl();
                    viewHolder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // Uses the same first-segment rule as TYPE2, but with a smaller requested
                    // size.
                    Glide.with(MyScActivity.this).load(getVideoImg(pic) + "&width=530&height=320").into(viewHolder11.iv_bg);
                    viewHolder11.tv_a.setText(zxDate.getData().get(position).getName());
                    String intComments11 = zxDate.getData().get(position).getInt_Comments();
                    if (intComments11.equals("0")) {
                        String hist = zxDate.getData().get(position).getInt_hist();
                        viewHolder11.tv_b.setText(hist + getString(R.string.liulan));
                    } else {
                        viewHolder11.tv_b.setText(intComments11 + getString(R.string.pinglun));
                    }
                    viewHolder11.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                    viewHolder11.tv_c.setVisibility(View.VISIBLE);

                    // The badge text is always filled from the first OtherParameter segment, but
                    // it is hidden below unless int_type is "2".
                    String otherParameter = zxDate.getData().get(position).getOtherParameter();
                    String[] otherParameters = otherParameter.split("\\|");
                    viewHolder11.tv_video_time.setText("▷"+otherParameters[0]);
                    Log.e("type类型", "11........"+otherParameters[0]);

                    String int_type11 = zxDate.getData().get(position).getInt_type();
                    viewHolder11.tv_video_time.setVisibility(View.GONE);
                    // "2" shows the time badge with no label, and "1" hides both. The remaining
                    // values follow the same label rules as the other row types.
                    if (int_type11.equals("2")){
                        viewHolder11.tv_video_time.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setVisibility(View.GONE);
                    }else if (int_type11.equals("1")){
                        viewHolder11.tv_int_type.setVisibility(View.GONE);
                        viewHolder11.tv_video_time.setVisibility(View.GONE);
                    }else if (int_type11.equals("3")){
                        viewHolder11.tv_int_type.setText(R.string.advertisement);
                        viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        viewHolder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        viewHolder11.tv_b.setText(zxDate.getData().get(position).getName());
                        viewHolder11.tv_c.setVisibility(View.GONE);
                    }else if (int_type11.equals("5")){
                        viewHolder11.tv_int_type.setText(R.string.huodong);
                        viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        viewHolder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                    }else if (int_type11.equals("6")){
                        viewHolder11.tv_int_type.setText(R.string.toupiao);
                        viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        viewHolder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    }else if (int_type11.equals("7")){
                        viewHolder11.tv_int_type.setText(R.string.tuji);
                        viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        viewHolder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    }else if (int_type11.equals("8")){
                        viewHolder11.tv_int_type.setText(R.string.zhaopin);
                        viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        viewHolder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    }else if (int_type11.equals("10")){
                        viewHolder11.tv_int_type.setText(R.string.zhibo);
                        viewHolder11.tv_int_type.setVisibility(View.VISIBLE);
                        viewHolder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        viewHolder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    }  else {
                        viewHolder11.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
            }

            return convertView;
        }
    }

    /**
     * 切割图片url，获取第一张图片的地址
     */
    private String getVideoImg(String pic){
        String[] strings = pic.split("\\|");
        String[] split = strings[0].split("&");
        return split[0];
    }

    /**
     * Each holder caches the child views of one row layout, so recycled rows skip findViewById.
     * ViewHolder1 serves item_pt, which has no image.
     */
    class ViewHolder1{
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
    }
    /**
     * Holder for item_pt1, which has one large image and a time badge read from tv_video_time.
     */
    class ViewHolder2{
        ImageView iv_bg;
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_time;
        TextView tv_int_type;
    }
    /**
     * Holder for item_pt3, whose three image views are filled from the first three picture
     * segments.
     */
    class ViewHolder3{
        ImageView iv_bg1;
        ImageView iv_bg2;
        ImageView iv_bg3;
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
    }
    /**
     * Holder for item_pt11, which has one smaller image and its own video-time badge.
     */
    class ViewHolder11{
        ImageView iv_bg;
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_video_time;
        TextView tv_int_type;
    }
}
