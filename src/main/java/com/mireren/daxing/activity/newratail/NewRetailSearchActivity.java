/*
 * Shows a paged list of merchants fetched from the server, filtered by a channel chosen in one
 * drop-down, a sort or distance option chosen in another, a typed keyword and the device's
 * location. onCreate reads the starting channel id and label from the Intent, builds the views,
 * then starts a single high-accuracy location request whose callback makes the first list request.
 * Every later search, filter pick or pull goes through getListData, which reads the shared fields
 * Channel_one, type, KeyWord, CurrentIndex and the coordinates, so each handler sets those fields
 * first and then calls it. Page 1 results replace the list and later pages append to it; tapping a
 * row opens a detail screen by id.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.AccountListDataBean;
import com.mireren.daxing.moudel.ChannelDataBean;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CustomLinearLayoutManager;
import com.mireren.daxing.widget.RatingBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.easeui.utils.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//新零售
public class NewRetailSearchActivity extends Activity {
    private ImageView imgBack;
    private EditText etSearch;
    private ImageView ivSearch;
    private ImageView iv_map;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFour;
    private PullToRefreshScrollView refresh;
    private RecyclerView rvList;
    /**
     * Backing list shared with accountRvAdapter, which holds the same reference; getListData
     * clears and fills it in place, then notifies the adapter.
     */
    private List<AccountListDataBean.DataBean> mListAccount;
    private AccountRvAdapter accountRvAdapter;
    private AccountListDataBean accountListDataBean;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Kept as strings and sent as y and x; both stay empty until a successful fix, so a request
     * made before that, or after a failed fix, carries empty coordinates.
     */
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    /**
     * Page size sent with every list request. CurrentIndex is 1-based: any new search, filter or
     * pull-down resets it to 1, and each pull-up raises it by one, so the third pull-up after a
     * reset asks for page 4 of 10 rows.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    /**
     * isShow and isShow1 track the channel and sort popups; once isShowImage is true, getListData
     * stops showing the loading image.
     */
    private boolean isShow;
    private boolean istrue;
    private boolean isShow1;
    private boolean isShowImage;
    private ListView lv1;
    private ListView lv2;
    private AutoLinearLayout lin_pick;
    private ChannelDataBean channelDataBean;
    private String channelname;
    /**
     * KeyWord is the trimmed search text; type is the index of the chosen sort option, sent as a
     * string.
     */
    private String KeyWord = "";
    private String type = "0";//默认的
    private List<String> strings1;
    private List<String> strings2;
    private AutoRelativeLayout lin_one;
    private AutoRelativeLayout lin_three;
    private AutoRelativeLayout llfs;
    private ImageView iv_loading;
    /**
     * Channel_one starts as the id from the Intent and is replaced by the id of a picked channel.
     */
    private String Channel_one = "";
    private String Channel_two = "";
    private MyadapterBa myadapterBa;
    private MyadapterBa1 myadapterBa1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_new_retail_search);
        // Read before initView, which puts channelname on the first filter label, and before
        // initData, whose first list request sends Channel_one.
        Channel_one = getIntent().getStringExtra("channelid");
        channelname = getIntent().getStringExtra("channelname");
        // Views must be bound before initData attaches the adapter and before initListener
        // registers handlers on them.
        initView();
        initData();
        initListener();
    }

    /**
     * Names of the last picked channel and sort option. getListData copies them onto tvOne and
     * tvThree only after a non-empty successful page, and an empty string leaves the label as it
     * is.
     */
    private String Channel_name = "";
    private String Channel_namethree = "";

    private void initListener() {
        // BOTH lets the scroll view be pulled down to reload page 1 and pulled up to load the next
        // page.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                CurrentIndex = 1;
                getListData();
                // Set after the request, so this pull still shows the loading image; from then on
                // getListData leaves it hidden and only the pull indicator shows progress.
                isShowImage = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // If the page fails to load, onError steps this back; if the page comes back
                // empty, the index stays raised.
                CurrentIndex++;
                getListData();
                isShowImage = true;
            }
        });
        //搜索
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the untrimmed text, so input of only spaces passes and is sent
                // as an empty KeyWord after the trim.
                if (etSearch.getText().toString().equals("")) {
                    Toast.makeText(NewRetailSearchActivity.this, "请输入商家名称或者地点", Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(ivSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    KeyWord = etSearch.getText().toString().trim();
                    // A new keyword starts again at page 1, so the success path replaces the list
                    // rather than appending to it.
                    CurrentIndex = 1;
                    getListData();
                }
            }
        });
        lin_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one popup is open at a time: the sort popup is closed and dropped before
                // the channel popup is toggled.
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                    popupWindow1 = null;
                }
                if (!isShow) {//判断是否处于显示状态
                    isShow = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // showPopupWindow clears isShow again right away. Once the popup is up the
                    // flag reads false, so a later click on this header takes this branch and
                    // builds a new popup.
                    showPopupWindow();
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        isShow = false;
                    }
                }
            }
        });
        //排序
        lin_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the channel header: the channel popup is closed first, and
                // showPopupWindow1 likewise resets isShow1 at once.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                if (!isShow1) {//判断是否处于显示状态
                    isShow1 = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    showPopupWindow1();
                } else {
                    if (popupWindow1 != null) {
                        popupWindow1.dismiss();
                        isShow1 = false;
                    }
                }
            }
        });
        //返回
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen with no extras; none of the current filters are passed.
                startActivity(new Intent(NewRetailSearchActivity.this, NewRetailMapActivity.class));
            }
        });
    }

    /**
     * 排序
     */
    private void showPopupWindow1() {
        // Builds a new popup on every open, listing the sort and distance options from strings1
        // below the filter bar.
        final View contentView = LayoutInflater.from(NewRetailSearchActivity.this).inflate(
                R.layout.pop_window_newretail1, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        isShow1 = false;
        isShow = false;
        // The true argument makes the popup focusable, so while it is shown it takes touches ahead
        // of the activity.
        popupWindow1 = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        myadapterBa1 = new MyadapterBa1();
        //数据初始化
        lv1.setAdapter(myadapterBa1);
        //设置弹出窗体可点击
        popupWindow1.setTouchable(true);
        popupWindow1.setOutsideTouchable(true);
        // An empty background drawable, together with setOutsideTouchable, lets a touch outside
        // the popup close it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // A fixed height of 800 pixels replaces the WRAP_CONTENT passed to the constructor.
        popupWindow1.setHeight(800);
        // 设置好参数之后再show
        popupWindow1.showAsDropDown(lin_pick);
    }

    /**
     * Lists the sort options. A row's click sends the row index as type, so the first entry sends
     * "0" and the last of the nine sends "8".
     */
    class MyadapterBa1 extends BaseAdapter {
        @Override
        public int getCount() {
            // setAllData fills strings1 in initData, before any popup can open.
            return strings1 == null ? 0 : strings1.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewH viewH = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewRetailSearchActivity.this).inflate(R.layout.item_pa_newtarl, null);
                viewH = new ViewH();
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(strings1.get(position));
            // A new listener is set on each bind, so the captured position matches the row now
            // shown, including in recycled views.
            viewH.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow1.dismiss();
                    popupWindow1 = null;
                    // Kept for the label; tvThree shows it only after the next successful
                    // non-empty page.
                    Channel_namethree = strings1.get(position);
                    CurrentIndex = 1;
                    // type is the position in strings1, so the number sent for each option depends
                    // on that list's order.
                    type = "" + position;
                    getListData();
                }
            });
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Channel drop-down, set up like the sort popup but with rows taken from channelDataBean.
     */
    private void showPopupWindow() {
        final View contentView = LayoutInflater.from(NewRetailSearchActivity.this).inflate(
                R.layout.pop_window_newretail, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        isShow = false;
        isShow1 = false;
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setHeight(800);
        // 设置好参数之后再show
        popupWindow.showAsDropDown(lin_pick);
    }
    /**
     * Lists the channels from the last parsed channel fetch; its first entry is the added 全部 with
     * ID "0".
     */
    class MyadapterBa extends BaseAdapter {
        @Override
        public int getCount() {
            // Has no rows until getChannlData has parsed a response; if that fetch fails, the
            // popup opens empty.
            return channelDataBean == null ? 0 : channelDataBean.getData().size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewH viewH = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewRetailSearchActivity.this).inflate(R.layout.item_pa_newtarl, null);
                viewH = new ViewH();
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(channelDataBean.getData().get(position).getChannel_Name());
            viewH.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    // Picking 全部 sends Channel_one "0"; any other row sends that channel's ID from
                    // the server.
                    Channel_one = channelDataBean.getData().get(position).getID();
                    Channel_name=channelDataBean.getData().get(position).getChannel_Name();
                    CurrentIndex = 1;
                    // Stores the index minus one under accountposition: the first server channel,
                    // at position 1, stores "0", and 全部 itself stores "-1".
                    SPUtils.setPrefString(NewRetailSearchActivity.this,"accountposition",position-1+"");
                    getListData();
                }
            });
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * The list is set up first because the location callback started by getLocation ends in
     * getListData, which fills mListAccount and notifies accountRvAdapter.
     */
    private void initData() {
        //账户列表数据
        mListAccount = new ArrayList<>();
        accountRvAdapter = new AccountRvAdapter(mListAccount);
        rvList.setAdapter(accountRvAdapter);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is turned off on the list's own layout manager; the enclosing
        // PullToRefreshScrollView receives the pulls that drive paging.
        linearLayoutManager.setScrollEnabled(false);
        rvList.setLayoutManager(linearLayoutManager);
        //设置全部筛选数据
        setAllData();
        //获取定位
        getLocation();
        //获取频道数据
        getChannlData();

    }

    /**
     * 设置所有筛选数据
     */
    private void setAllData() {
        // The order here sets the type code sent to the server: index 0 is the default, 1 to 3 are
        // system or rating orders, and 4 to 8 are distance limits of 1, 3, 5, 10 and 50 km.
        strings1 = new ArrayList<>();
        strings2 = new ArrayList<>();
        strings1.add("默认");
        strings1.add("系统排序");
        strings1.add("评分降序");
        strings1.add("评分升序");
        strings1.add("1公里以内");
        strings1.add("3公里以内");
        strings1.add("5公里以内");
        strings1.add("10公里以内");
        strings1.add("50公里以内");
    }

    /**
     * 获取频道数据
     */
    private void getChannlData() {
        // Fetches the top-level channels (parentid "0") for the channel popup. It runs alongside
        // the location request, and its result is only used once the popup opens.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("OP", "GetChannelList");
        params.put("parentid", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A malformed response throws before the assignment, so channelDataBean keeps
                    // its earlier value.
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean != null) {
                        List<ChannelDataBean.DataBean> data = channelDataBean.getData();
                        // Inserts a 全部 entry with ID "0" at index 0, so it is the first row of the
                        // popup and shifts every server channel down by one.
                        ChannelDataBean.DataBean dataBean = new ChannelDataBean.DataBean();
                        dataBean.setID("0");
                        dataBean.setChannel_Name("全部");
                        data.add(0, dataBean);
                        channelDataBean.setData(data);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // Errors are ignored, leaving channelDataBean as it was.
            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * 获取定位
     */
    private void getLocation() {
        // Only the first call creates and starts the client; once a client exists, the list loads
        // at once with the coordinates already held.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Location is requested once in high-accuracy mode. The first list load
                    // happens here, after the fix, so the first page is requested with the
                    // coordinates of a good fix, or with none if it failed. If no fix is
                    // delivered, the list stays empty until the user searches, pulls or picks a
                    // filter.
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude() + "";
                        mLongitude = aMapLocation.getLongitude() + "";
                    }
                    getListData();
                }
            });
            //单次定位，高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
            istrue = false;
        } else {
            getListData();
        }

    }

    /**
     * 加载账号列表数据
     */
    private void getListData() {
        // Shows the loading image only while isShowImage is false, which holds until the first
        // pull.
        if (!isShowImage) {
            isShowImage = false;
            showImageView();
        }
        istrue = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountList");
        params.put("user_Group_ID", Constants.GROUPID);
        // The account and group ids come from Constants and are the same in every request.
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_one", Channel_one);
        params.put("Channel_two", Channel_two);
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        params.put("KeyWord", KeyWord);
        params.put("type", type);
        // x carries the longitude and y the latitude, as strings such as "116.4" and "39.9", or
        // empty before a fix.
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The loading image and pull indicator are cleared before parsing, so they stop
                // even when the response cannot be used.
                hintImageView();
                refresh.onRefreshComplete();
                try {
                    accountListDataBean = new Gson().fromJson(response, AccountListDataBean.class);
                    // Only ErrorCode "200" with at least one row changes the list. Any other code,
                    // or an empty page, shows a toast and keeps the current rows, on page 1 as
                    // well.
                    if (accountListDataBean != null && accountListDataBean.getErrorCode().equals("200")) {
                        if (accountListDataBean.getData().size() > 0) {
                            if (!Channel_name.equals("")) {
                                tvOne.setText(Channel_name);
                            }
                            if (!Channel_namethree.equals("")){
                                tvThree.setText(Channel_namethree);
                            }
                            // Page 1 replaces the rows and later pages append, so with 10 rows per
                            // page the list holds 30 rows after pages 1 to 3.
                            if (CurrentIndex == 1) {
                                mListAccount.clear();
                            }
                            mListAccount.addAll(accountListDataBean.getData());
                            // Redraws the whole list; the adapter reads the same list object that
                            // was just changed.
                            accountRvAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(NewRetailSearchActivity.this, "没有找到您想要的数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(NewRetailSearchActivity.this, "没有找到您想要的数据", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    // Parse errors are only logged; the loading image is already hidden and the
                    // list is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // On failure the refresh indicator and spinner are cleared and the list is left
                // unchanged; a failed later page steps CurrentIndex back, so the next pull-up asks
                // for it again.
                refresh.onRefreshComplete();
                hintImageView();
                if (CurrentIndex > 1) CurrentIndex--;
                Log.e("TAGresponse", err);

            }
        }, this);

    }

    private void initView() {
        llfs = (AutoRelativeLayout) findViewById(R.id.llfs);
        lin_pick = (AutoLinearLayout) findViewById(R.id.lin_pick);
        imgBack = (ImageView) findViewById(R.id.img_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvThree = (TextView) findViewById(R.id.tv_three);
        refresh = (PullToRefreshScrollView) findViewById(R.id.refresh);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        lin_one = (AutoRelativeLayout) findViewById(R.id.lin_one);
        lin_three = (AutoRelativeLayout) findViewById(R.id.lin_three);
        iv_map = (ImageView) findViewById(R.id.iv_map);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        // Shows the channel name from the Intent on the first filter label until a channel is
        // picked and a page loads.
        tvOne.setText(channelname);
    }

    /**
     * Adapter over second-level channels, one item_pa row showing each entry's name. The rows have
     * no click handler, and the list passed in must not be null.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channelTwoList;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwoList) {
            this.channelTwoList = channelTwoList;
        }

        @Override
        public int getCount() {
            return channelTwoList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewH viewH = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewRetailSearchActivity.this).inflate(R.layout.item_pa, null);
                viewH = new ViewH();
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(channelTwoList.get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }

    }

    /**
     * 显示正在加载图片
     */
    public void showImageView() {
        // Loads the tip animation with a linear interpolator, so it runs at a constant speed
        // without easing.
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    /**
     * 隐藏正在加载图片
     */
    public void hintImageView() {
        // Clears the animation before hiding the view, so it does not keep running on the gone
        // view.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * 商家列表适配器
     */
    class AccountRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list object as the activity's mListAccount, so changes made there appear after
         * notifyDataSetChanged.
         */
        List<AccountListDataBean.DataBean> mListAccount;

        public AccountRvAdapter(List<AccountListDataBean.DataBean> listAccount) {
            mListAccount = listAccount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(NewRetailSearchActivity.this).inflate(R.layout.account_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());
            // An empty score shows no stars, so a recycled row does not keep its old value.
            // Any other non-numeric score throws NumberFormatException.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                viewHolder.ratingComment.setStar(Float.valueOf(mListAccount.get(position).getInt_score()));
            } else {
                viewHolder.ratingComment.setStar(0);
            }
            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());
            // Each of the three images falls back to accountdefault when loading fails; centerCrop
            // fills the view.
            Glide.with(NewRetailSearchActivity.this).load(mListAccount.get(position).getSite_Logo()).centerCrop().crossFade()
                    .error(R.drawable.accountdefault).into(viewHolder.ivAccount);
            Glide.with(NewRetailSearchActivity.this).load(mListAccount.get(position).getIcon1()).centerCrop().crossFade().
                    error(R.drawable.accountdefault).into(viewHolder.ivNew);
            Glide.with(NewRetailSearchActivity.this).load(mListAccount.get(position).getIcon2()).centerCrop().crossFade()
                    .error(R.drawable.accountdefault).into(viewHolder.ivJuan);
            // The price is hidden only when the string is exactly "0.00"; otherwise a value such
            // as "12.50" shows as ￥12.50/人.
            if (mListAccount.get(position).getCostPerPerson().equals("0.00")) {
                viewHolder.price.setVisibility(View.GONE);
            } else {
                viewHolder.price.setVisibility(View.VISIBLE);
                viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");
            }

            viewHolder.rl_item_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the merchant's ID under the key "id" to the detail screen, using the
                    // position captured at bind time.
                    startActivity(new Intent(NewRetailSearchActivity.this, TailDetailsActivity.class).putExtra("id", mListAccount.get(position).getID()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout rl_item_account;
            private ImageView ivAccount;
            private TextView tvAccountName;
            private RatingBar ratingComment;
            private ImageView ivNew;
            private TextView tvNewContent;
            private ImageView ivJuan;
            private TextView tvJuanContent;
            private TextView tvDistence;
            private TextView price;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated row with the AutoLayout helper before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                rl_item_account = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_account);
                ivAccount = (ImageView) itemView.findViewById(R.id.iv_account);
                tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
                ratingComment = (RatingBar) itemView.findViewById(R.id.rating_comment);
                ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
                tvNewContent = (TextView) itemView.findViewById(R.id.tv_new_content);
                ivJuan = (ImageView) itemView.findViewById(R.id.iv_juan);
                tvJuanContent = (TextView) itemView.findViewById(R.id.tv_juan_content);
                tvDistence = (TextView) itemView.findViewById(R.id.tv_distence);
                price = (TextView) itemView.findViewById(R.id.price);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and then destroys the location client and clears the field, so a later getLocation
        // call would build a new client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
