/*
 * Lets the user choose a group from server-supplied lists and then switches the app to that
 * group's account settings. onCreate wires the views, starts one location fix, replays cached tab
 * and list JSON, then requests fresh tabs. Each tab's list goes through progressCitySwitchJson
 * into MyAdapter, whose header from setHeader shows the located group, recent picks and hot
 * entries. citySwitchListBean is shared by the adapter, search box, letter index bar and floating
 * letter header, and int_City_type picks the recent-picks file. Every pick ends in
 * GetUser_GroupInfo, which saves preferences and Constants, may call getMemberID, and restarts
 * NewMainActivity.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.CitySwitchListBean;
import com.mireren.daxing.moudel.CitySwitchTopBean;
import com.mireren.daxing.moudel.UserGroupAccountBean;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.OutputUtil;
import com.mireren.daxing.utils.PinYinUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.AutoRadioGroup;
import com.mireren.daxing.widget.BaseRecyclerAdapter;
import com.mireren.daxing.widget.QuickIndex;
import com.hyphenate.easeui.model.CityBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 城市切换
 * @PackAge com.mireren.daxing.activity
 */
public class CitySwitchingActivity extends Activity implements AMapLocationListener {
    private List<CitySwitchListBean.DataBean> data;
    private ImageView ivBack;
    private AutoRadioGroup rgTop;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;
    private RadioButton rbFive;
    private TextView tv_header_word;
    private EditText etSearch;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Parsed tab definitions from the Getuser_Group_Type response. progressTopJson fills it and
     * copies each entry's name and ID onto the radio buttons.
     */
    private CitySwitchTopBean citySwitchTopBean;
    /**
     * Adapter position of the first visible row, kept by the scroll listener. Position 0 is the
     * header view, so list entry i sits at position i + 1. A tab switch resets it to 0.
     */
    private int firstItemPosition;
    /**
     * The list of the tab currently shown. MyAdapter.onBind reads it to compare neighbouring
     * letters, the search box filters it, the index bar scans it and the floating header reads
     * from it. progressCitySwitchJson replaces it on every load.
     */
    private CitySwitchListBean citySwitchListBean;
    private RecyclerView rv;
    private MyAdapter myAdapter;
    private TextView tv_word;
    /**
     * Latitude and longitude of the last successful location fix, kept as strings. They are sent
     * as y and x in the group-by-coordinates requests and stay null until onLocationChanged runs.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Result of the group-by-coordinates lookup. setHeader and the header's full-name click read
     * item 0 of its data.
     */
    private CityBean cityBean;
    /**
     * City name from the location fix. The header shows it when the coordinate lookup answers with
     * error code 404.
     */
    private String city;
    private RecyclerView rv_search;
    /**
     * Entries whose Bit_Hot is "1", rebuilt on each list load. RvHotListAdapter reads this field
     * by position, so it must stay in step with the adapter built in the same setHeader call.
     */
    private List<CitySwitchListBean.DataBean> hotData;
    private QuickIndex slidebar;
    /**
     * Adapter position the index bar asked for, header offset included. The scroll listener reads
     * it on the pass after moveToPosition sets move.
     */
    private int mIndex;
    /**
     * Set when moveToPosition had to scroll to an item below the visible rows. The next onScrolled
     * call clears it and nudges that item to the top.
     */
    private boolean move;
    /**
     * Assigned in moveToPosition. The scroll listener reads it only while move is true, and move
     * is only set after this assignment.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tv_cancle;
    /**
     * Guards the main, search and hot lists against starting a second group request. It is set on
     * tap and cleared only when GetUser_GroupInfo reports failure.
     */
    private boolean isClick;
    private RvCommAdapter rvCommAdapter;
    /**
     * ID tag of the checked tab. "1" shows the location section in the header and stores "1" under
     * isshowcityswitchcity after a successful pick.
     */
    private String cityType = "1";
    /**
     * Set while scanning the recent-picks list for a duplicate in the click handlers.
     */
    private boolean isInTo;
    private ImageView iv_loading;
    private boolean isClickHot;
    /**
     * District from the last location fix.
     */
    private String district = "";
    private AutoRelativeLayout lin_top;
    /**
     * ID of the checked tab. It selects which recent-picks file is read and written, which cached
     * list is replayed, the hot label text, and it is sent as int_City_type in coordinate lookups.
     * It starts at "1", matching the tab checked in initView.
     */
    private String int_City_type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_city_switching);

        // Must run first: every later step and listener uses the views looked up here.
        initView();
        // Starts the single location fix early so cityBean has a chance to be ready before a list
        // header is built.
        appStart();
        // Tab JSON cached by a previous initData. Replaying it fills the tab labels and, through
        // progressTopJson, any cached list before the network answers.
        String cityswitchtop = SPUtils.getPrefString(getApplicationContext(), "cityswitchtop", "");
        if (!cityswitchtop.equals("")) {
            progressTopJson(cityswitchtop);
        }
        // Requests fresh tabs. Its success path re-parses them and loads list type "1".
        initData();
        // Listeners are attached after initView has already checked rb_one, so that initial check
        // does not fire onCheckedChanged or a second list request.
        initListener();

    }

    /**
     * Shows the recent-picks grid for the current tab. The file is chosen by int_City_type, and it
     * is laid out three per row. If the file is missing, empty, or the type is not "1" to "6",
     * only the label is hidden and the grid gets no adapter.
     */
    private void getBenDiData(RecyclerView rvCommenCity, TextView tvCommencity) {
        InputUtil<CitySwitchListBean> inputUtil = new InputUtil<>();
        CitySwitchListBean storedCities = null;
        switch (int_City_type) {
            case "1":
                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                break;
            case "2":
                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                break;
            case "3":
                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                break;
            case "4":
                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                break;
            case "5":
                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                break;
            case "6":
                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                break;
        }
        // Both checks are needed: storedCities is null when nothing was read, and a stored list
        // can also be empty.
        if (storedCities != null && storedCities.getData().size() > 0) {
            rvCommAdapter = new RvCommAdapter(storedCities);
            rvCommenCity.setAdapter(rvCommAdapter);
            rvCommenCity.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            tvCommencity.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Every case runs the same steps using its own button's tag, which holds the
                // server ID set by progressTopJson. They reset the scroll state, hide the list,
                // and request that tab's list.
                switch (checkedId) {
                    case R.id.rb_one:
                        showImageView();
                        int_City_type = rbOne.getTag().toString();
                        // The new list starts at the top, so the floating letter is reset to "A"
                        // and hidden until the user scrolls past the header.
                        firstItemPosition = 0;
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                        // Does nothing once a location client exists, so switching tabs does not
                        // start another fix.
                        appStart();
                        // Stays hidden until progressCitySwitchJson gets a non-empty list with
                        // code "200". On failure the list remains hidden.
                        rv.setVisibility(View.GONE);
                        cityType = rbOne.getTag().toString();
                        getNetData(rbOne.getTag().toString());

                        break;
                    case R.id.rb_two:
                        showImageView();
                        int_City_type = rbTwo.getTag().toString();
                        firstItemPosition = 0;
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                        appStart();
                        rv.setVisibility(View.GONE);
                        cityType = rbTwo.getTag().toString();
                        getNetData(rbTwo.getTag().toString());
                        break;
                    case R.id.rb_three:
                        showImageView();
                        int_City_type = rbThree.getTag().toString();
                        firstItemPosition = 0;
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                        appStart();
                        rv.setVisibility(View.GONE);
                        cityType = rbThree.getTag().toString();
                        getNetData(rbThree.getTag().toString());

                        break;
                    case R.id.rb_four:
                        showImageView();
                        int_City_type = rbFour.getTag().toString();
                        firstItemPosition = 0;
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                        appStart();
                        rv.setVisibility(View.GONE);
                        cityType = rbFour.getTag().toString();
                        getNetData(rbFour.getTag().toString());

                        break;
                    case R.id.rb_five:
                        showImageView();
                        int_City_type = rbFive.getTag().toString();
                        firstItemPosition = 0;
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                        appStart();
                        rv.setVisibility(View.GONE);
                        cityType = rbFive.getTag().toString();
                        getNetData(rbFive.getTag().toString());

                        break;
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A fresh result list is built on each text change, so earlier matches never carry
                // over.
                CitySwitchListBean searchCitySwitchListBean = new CitySwitchListBean();
                List<CitySwitchListBean.DataBean> dataBeen = new ArrayList<>();
                String s = etSearch.getText().toString();
                if (!s.equals("")) {
                    tv_cancle.setVisibility(View.VISIBLE);
                    String pinYin = PinYinUtils.getPinYin(s.substring(0, 1));
                    if (citySwitchListBean != null) {
                        for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                            // Any name that contains the text matches, because an exact name or
                            // its first character is also contained in it. For example, with a
                            // name "ABC", the text "A" and the text "BC" both match.
                            if (s.equals(citySwitchListBean.getData().get(i).getCity_Name()) || s.equals(citySwitchListBean.getData().get(i).getCity_Name().substring(0, 1))
                                    || citySwitchListBean.getData().get(i).getCity_Name().contains(s)) {
                                dataBeen.add(citySwitchListBean.getData().get(i));
                            }
                        }
                    }
                    searchCitySwitchListBean.setData(dataBeen);
                    // With no match the search list keeps its previous visibility and adapter.
                    if (searchCitySwitchListBean.getData().size() > 0) {
                        rv_search.setVisibility(View.VISIBLE);
                        rv_search.setAdapter(new RvSearchAdapter(searchCitySwitchListBean));
                        rv_search.setLayoutManager(new LinearLayoutManager(CitySwitchingActivity.this));
                    }
                } else {
                    // Clearing the box hides both the result list and the cancel button.
                    rv_search.setVisibility(View.GONE);
                    tv_cancle.setVisibility(View.GONE);
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the results but leaves the typed text in the box.
                rv_search.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
            }
        });

        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String word) {
                // Cancels a pending delayed hide from onUp so the letter bubble stays visible
                // while the finger moves over the bar.
                handler.removeCallbacksAndMessages(null);

                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);
                if (citySwitchListBean != null) {
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        // The entry's first letter is upper-cased before comparing with the bar
                        // letter, and the first match wins. The target is i + 1 because of the
                        // header row. For example, if the first "B" entry is data index 5, the
                        // list moves to adapter position 6.
                        if (citySwitchListBean.getData().get(i).getCity_Name_fristStr().toUpperCase().equals(word)) {
                            mIndex = (i + 1);
                            moveToPosition(i+1);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onUp() {
                // The letter bubble disappears two seconds after the finger lifts, unless
                // onIndexChanged cancels the hide first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_word.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("TAGresponse", "dy" + dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();//获取最后一个可见view的位置
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();//获取第一个可见view的位置
                    // Position 0 is the header, so no letter shows there. For position p ≥ 1, the
                    // letter comes from data index p - 1. For example, first visible position 3
                    // shows the letter of data entry 2.
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition - 1).getCity_Name_fristStr());
                        }
                    } else {
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }

                // Second step of moveToPosition's far-target case. scrollToPosition only brought
                // the item into view at the bottom. n is its index among the attached children,
                // and scrolling by its top lifts it to the top edge. For example, mIndex 20 with
                // first visible 15 gives child 5.
                if (move) {
                    move = false;
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Skips the nudge if the target is not among the attached children, to avoid
                    // reading a missing child.
                    if (0 <= n && n < rv.getChildCount()) {
                        int top = rv.getChildAt(n).getTop();
                        rv.scrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * Used only to post and cancel the delayed hide of the letter bubble. It handles no messages
     * of its own.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Puts adapter position n at the top of the list. scrollToPosition alone handles a target
     * above the viewport. A visible target is scrolled by its child's top offset. A target below
     * the viewport needs the follow-up nudge in the scroll listener, signalled by move.
     */
    private void moveToPosition(int n) {
        //RecyclerView视图的范围中的第一个和最后一个可见的view位置
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        // Reads mLinearLayoutManager, which is only assigned when the list uses a
        // LinearLayoutManager, as progressCitySwitchJson sets it.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rv.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = rv.getChildAt(n - firstItem).getTop();
            // For a visible target, n - firstItem is its index among the attached children.
            // Scrolling by that child's top brings it to the top in one step.
            rv.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rv.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    //高德定位------------------------------------
    private void appStart() {
        // Creates and starts the client only once per activity. Later calls from tab switches
        // return at once. onDestroy stops and destroys this same client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // The fix is delivered to onLocationChanged because this activity is registered as the
            // listener above.
            mlocationClient.startLocation();
        }
    }
    //-------------------------------------------


    private void initData() {
        // The spinner covers the tab request and is hidden by either callback.
        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_Group_Type");
        // Language is "zh" when the locale's country is "CN" and "en" otherwise. Every request in
        // this activity sends the same rule.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                // Cached under cityswitchtop so the next onCreate can show these tabs before the
                // network answers.
                SPUtils.setPrefString(getApplicationContext(), "cityswitchtop", response);
                progressTopJson(response);
                // After fresh tabs arrive, list type "1" is requested whatever tab is checked at
                // that moment.
                getNetData("1");
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);

    }

    /**
     * Loads one tab's list. Only types "1" and "2" are cached, under citylist1 and citylist2,
     * which are the same keys progressTopJson replays.
     */
    private void getNetData(final String int_type) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupList_Cache");
        params.put("int_type", int_type);
        params.put("isCache", "0");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                switch (int_type) {
                    case "1":
                        SPUtils.setPrefString(getApplicationContext(), "citylist1", response);
                        break;
                    case "2":
                        SPUtils.setPrefString(getApplicationContext(), "citylist2", response);
                        break;
                }

                // Parses and shows the list for every type, cached or not.
                progressCitySwitchJson(response);
            }

            @Override
            public void onError(String err) {
                hintImageView();
            }
        }, this);
    }

    /**
     * Turns a list response into the main list, the hot list and a new header. hotData is reset
     * before parsing, so a failed or empty response leaves the hot list empty. Only a code "200"
     * response with data replaces the view. A malformed response is caught and logged, but
     * citySwitchListBean is still reassigned first.
     */
    private void progressCitySwitchJson(String response) {
        hotData = new ArrayList<>();
        try {
            citySwitchListBean = new Gson().fromJson(response, CitySwitchListBean.class);
            if (citySwitchListBean != null && citySwitchListBean.getErrorCode().equals("200") && citySwitchListBean.getData().size() > 0) {
                rv.setVisibility(View.VISIBLE);
                List<CitySwitchListBean.DataBean> data = citySwitchListBean.getData();

                //遍历数据的适配
                for (int i = 0; i < data.size(); i++) {
                    // Entries whose Bit_Hot is "1" also appear in the hot grid. They stay in the
                    // main list as well.
                    String bit_hot = data.get(i).getBit_Hot();
                    if (bit_hot.equals("1")) {
                        hotData.add(data.get(i));
                    }
                }
                // A new layout manager and adapter are made on every load, so old rows and the old
                // header are dropped.
                rv.setLayoutManager(new LinearLayoutManager(this));
                myAdapter = new MyAdapter();
                rv.setAdapter(myAdapter);
                myAdapter.addDatas(data);
                // Must follow the adapter creation, because setHeader ends by handing the header
                // to myAdapter.
                setHeader(rv);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list header for the current tab and list. It holds the located group, the recent
     * picks and the hot entries. It reads cityBean, cityType, int_City_type and hotData at build
     * time, so it reflects their values only as of this list load.
     */
    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(this).inflate(R.layout.viewholder1, view, false);
        AutoRelativeLayout layout1 = (AutoRelativeLayout) header.findViewById(R.id.lin_top);
        TextView tvLocationcity = (TextView) header.findViewById(R.id.tv_locationcity);
        AutoRelativeLayout rlLocationcity = (AutoRelativeLayout) header.findViewById(R.id.rl_locationcity);
        ImageView view1 = (ImageView) header.findViewById(R.id.iv_location);
        final TextView tvLocationcityContent = (TextView) header.findViewById(R.id.tv_locationcity_content);
        final TextView tvItemFullname = (TextView) header.findViewById(R.id.tv_item_fullname);
        TextView tvCommencity = (TextView) header.findViewById(R.id.tv_commencity);
        RecyclerView rvCommenCity = (RecyclerView) header.findViewById(R.id.rv_commen_city);
        TextView tvHotcity = (TextView) header.findViewById(R.id.tv_hotcity);
        RecyclerView rvHotCity = (RecyclerView) header.findViewById(R.id.rv_hot_city);

        //绑定定位
        if (cityBean != null && cityBean.getErrorCode().equals("200")) {
            if (cityBean.getData().size() > 0) {
                tvLocationcityContent.setText(cityBean.getData().get(0).getCity_name());
                tvItemFullname.setText(cityBean.getData().get(0).getFullname());
                tvItemFullname.setVisibility(View.VISIBLE);
            } else {
                tvItemFullname.setVisibility(View.GONE);
                tvLocationcityContent.setText("点击重新获取");
            }
        } else if (cityBean != null && cityBean.getErrorCode().equals("404")) {
            tvItemFullname.setVisibility(View.GONE);
            tvLocationcityContent.setText(city);
        } else {
            tvItemFullname.setVisibility(View.GONE);
            tvLocationcityContent.setText("点击重新获取");
        }

        // The location row appears only on tab "1". On that tab the full name is made visible
        // again even when a branch above hid it.
        if (!cityType.equals("1")) {
            tvLocationcity.setVisibility(View.GONE);
            rlLocationcity.setVisibility(View.GONE);
            tvItemFullname.setVisibility(View.GONE);
        } else {
            tvLocationcity.setVisibility(View.VISIBLE);
            rlLocationcity.setVisibility(View.VISIBLE);
            tvItemFullname.setVisibility(View.VISIBLE);
        }
        rlLocationcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-runs the coordinate lookup and writes the result straight into this header's
                // two views.
                getLocation(tvLocationcityContent, tvItemFullname);

            }
        });

        getBenDiData(rvCommenCity, tvCommencity);


        //热门数据适配
        if (hotData.size() > 0) {
            // Tab "1" uses a different label for the hot section than the other tabs.
            if (int_City_type.equals("1")) {
                tvHotcity.setText(R.string.locationcityhot);
            } else {
                tvHotcity.setText(R.string.hot);
            }
            rvHotCity.setAdapter(new RvHotListAdapter());
            rvHotCity.setLayoutManager(new GridLayoutManager(this, 3));

        } else {
            tvHotcity.setVisibility(View.GONE);
        }


        //定位点击监听
        tvItemFullname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the group found by location; it reads item 0 of cityBean, so it does
                // nothing until a result with data is present.
                if (cityBean != null && cityBean.getData() != null && cityBean.getData().size() > 0) {
                    // Shown for reference; the existing note covers the guard.
                    GetUser_GroupInfo(cityBean.getData().get(0).getCity_name(), cityBean.getData().get(0).getId());
                }


            }
        });


        myAdapter.setHeaderView(header);
    }

    /**
     * Same coordinate lookup as Getuser_GroupBy_xy, but it also refreshes the header views passed
     * in. Before any location fix, the longitude and latitude values are still null when put into
     * the map. A network error changes nothing.
     */
    private void getLocation(final TextView tvLocationcityContent, final TextView tvItemFullname) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupBy_xy");
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        params.put("int_City_type", int_City_type);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    cityBean = new Gson().fromJson(response, CityBean.class);
                    // Like setHeader, but a "200" reply with no data falls to the fallback prompt
                    // here.
                    if (cityBean != null && cityBean.getErrorCode().equals("200") && cityBean.getData().size() > 0) {
                        tvLocationcityContent.setText(cityBean.getData().get(0).getCity_name());
                        tvItemFullname.setText(cityBean.getData().get(0).getFullname());
                        tvItemFullname.setVisibility(View.VISIBLE);
                    } else if (cityBean != null && cityBean.getErrorCode().equals("404")) {
                        tvItemFullname.setVisibility(View.GONE);
                        tvLocationcityContent.setText(city);
                    } else {
                        tvItemFullname.setVisibility(View.GONE);
                        tvLocationcityContent.setText("点击重新获取");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * Copies up to five tab entries onto the five radio buttons, name as text and ID as tag. Extra
     * entries are ignored, and missing ones leave their button as the layout defines it. Only on a
     * valid reply does it replay the cached list for the current type, so the list can show before
     * the network does.
     */
    private void progressTopJson(String response) {

        try {
            citySwitchTopBean = new Gson().fromJson(response, CitySwitchTopBean.class);
            if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200") && citySwitchTopBean.getData().size() > 0) {
                List<CitySwitchTopBean.DataBean> data = citySwitchTopBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    // The index decides the button, so the server's order is the tab order. For
                    // example, entry 2 goes to rbThree.
                    switch (i) {
                        case 0:
                            rbOne.setText(data.get(0).getName());
                            rbOne.setTag(data.get(0).getID());
                            break;
                        case 1:
                            rbTwo.setText(data.get(1).getName());
                            rbTwo.setTag(data.get(1).getID());

                            break;
                        case 2:
                            rbThree.setText(data.get(2).getName());
                            rbThree.setTag(data.get(2).getID());
                            break;
                        case 3:
                            rbFour.setText(data.get(3).getName());
                            rbFour.setTag(data.get(3).getID());
                            break;
                        case 4:
                            rbFive.setText(data.get(4).getName());
                            rbFive.setTag(data.get(4).getID());
                            break;
                    }
                }
                String citylist = "";
                // Only types "1" and "2" have a cached list. For other types citylist stays empty
                // and nothing is replayed.
                switch (int_City_type) {
                    case "1":
                        citylist = SPUtils.getPrefString(getApplicationContext(), "citylist1", "");

                        break;
                    case "2":
                        citylist = SPUtils.getPrefString(getApplicationContext(), "citylist2", "");

                        break;
                }

                if (!citylist.equals("")) {
                    progressCitySwitchJson(citylist);
                }

            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_word = (TextView) findViewById(R.id.tv_word);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rgTop = (AutoRadioGroup) findViewById(R.id.rg_top);
        rbOne = (RadioButton) findViewById(R.id.rb_one);
        rbTwo = (RadioButton) findViewById(R.id.rb_two);
        rbThree = (RadioButton) findViewById(R.id.rb_three);
        rbFour = (RadioButton) findViewById(R.id.rb_four);
        rbFive = (RadioButton) findViewById(R.id.rb_five);
        tv_header_word = (TextView) findViewById(R.id.tv_header_word);
        etSearch = (EditText) findViewById(R.id.et_search);
        slidebar = (QuickIndex) findViewById(R.id.slidebar);
        lin_top = (AutoRelativeLayout) findViewById(R.id.lin_top);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);

        // Runs before initListener attaches the change listener, so this check starts no request.
        rgTop.check(R.id.rb_one);
        // The cursor stays hidden until the box is tapped.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setCursorVisible(true);
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A missing result or any non-zero error code is ignored, so coordinates, city and
        // cityBean stay as they were.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        mLatitude = aMapLocation.getLatitude() + "";
        mLongitude = aMapLocation.getLongitude() + "";
        district = aMapLocation.getDistrict();
        city = aMapLocation.getCity();
        // The lookup only stores cityBean. The header shows it on the next setHeader or when the
        // location row is tapped.
        Getuser_GroupBy_xy();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listed first, before the location client is released.
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            // Stops and then destroys the client made in appStart, so no later fix reaches this
            // finished activity.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Shows the loading image and spins it with the tip animation. A linear interpolator keeps the
     * rotation speed steady instead of easing.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared before hiding, so the view does not keep animating while gone.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /***
     * 按定位坐标获取所在城市
     */
    private void Getuser_GroupBy_xy() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupBy_xy");
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        params.put("int_City_type", int_City_type);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    cityBean = new Gson().fromJson(response, CityBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * Main list adapter. Rows come from addDatas and the header from setHeader. onBind uses
     * RealPosition as an index into citySwitchListBean's data, which relies on the adapter holding
     * that same list.
     */
    public class MyAdapter extends BaseRecyclerAdapter<CitySwitchListBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
            return new MyHolder(layout);
        }

        class MyHolder extends Holder {
            private final TextView tvItemFullname;
            private final TextView tvItemWord;
            private final TextView tvItemName;
            private final AutoRelativeLayout linClick;

            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                linClick = (AutoRelativeLayout) itemView.findViewById(R.id.lin_click);
                tvItemWord = (TextView) itemView.findViewById(R.id.tv_item_word);
                tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = (TextView) itemView.findViewById(R.id.tv_item_fullname);
            }
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final CitySwitchListBean.DataBean data) {

            if (viewHolder instanceof MyHolder) {
                ((MyHolder) viewHolder).tvItemName.setText(data.getCity_Name());
                ((MyHolder) viewHolder).tvItemFullname.setText(data.getFullName());
                ((MyHolder) viewHolder).tvItemWord.setText(data.getCity_Name_fristStr());
                // The letter label shows on the first entry and wherever the first letter changes
                // from the previous entry. For example, letters A, A, B show, hide, show.
                if (RealPosition == 0) {
                    ((MyHolder) viewHolder).tvItemWord.setVisibility(View.VISIBLE);
                } else {
                    String currChar = data.getCity_Name_fristStr();
                    String preChar = citySwitchListBean.getData().get(RealPosition - 1).getCity_Name_fristStr();
                    if (currChar.equals(preChar)) {
                        ((MyHolder) viewHolder).tvItemWord.setVisibility(View.GONE);
                    } else {
                        ((MyHolder) viewHolder).tvItemWord.setVisibility(View.VISIBLE);
                    }
                }

                ((MyHolder) viewHolder).linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first tap on a list row goes through until the group request
                        // fails; isClick is shared by the main, search and hot lists.
                        if (!isClick) {
                            isClick = true;
                            // The group request starts before the recent-picks file is updated.
                            // The file update does not wait for its result.
                            GetUser_GroupInfo(data.getCity_Name(), data.getID());
                            //常用列表存储
                            InputUtil<CitySwitchListBean> inputUtil = new InputUtil<>();
                            CitySwitchListBean storedCities = null;
                            switch (int_City_type) {
                                case "1":
                                    storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                    break;
                                case "2":
                                    storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                    break;
                                case "3":
                                    storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                    break;
                                case "4":
                                    storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                    break;
                                case "5":
                                    storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                    break;
                                case "6":
                                    storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                    break;
                            }
                            // Adds the tapped entry to the recent picks of the current tab. If the
                            // name is already stored, the handler returns at once without writing.
                            // Otherwise the entry is appended and the oldest is dropped once the
                            // list reaches four. For example, three stored plus one new gives
                            // four, then index 0 is removed, leaving three.
                            if (storedCities != null) {
                                isInTo = false;
                                for (int i = 0; i < storedCities.getData().size(); i++) {
                                    if (storedCities.getData().get(i).getCity_Name().equals(data.getCity_Name())) {
                                        isInTo = true;
                                        return;
                                    }
                                }
                                if (!isInTo) {
                                    isInTo = false;
                                    storedCities.getData().add(data);
                                    if (storedCities.getData().size() >= 4) {
                                        storedCities.getData().remove(0);
                                    }
                                }
                                // The updated list is written back to the same file it was read
                                // from, chosen again by int_City_type.
                                switch (int_City_type) {
                                    case "1":
                                        OutputUtil<CitySwitchListBean> outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", storedCities);
                                        break;
                                    case "2":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", storedCities);
                                        break;
                                    case "3":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", storedCities);
                                        break;
                                    case "4":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", storedCities);
                                        break;
                                    case "5":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", storedCities);
                                        break;
                                    case "6":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", storedCities);
                                        break;
                                }
                            } else {
                                // The first pick on a tab creates the file with just this entry
                                // and error code "200".
                                storedCities = new CitySwitchListBean();
                                storedCities.setErrorCode("200");
                                List<CitySwitchListBean.DataBean> dataBeen = new ArrayList<>();
                                dataBeen.add(data);
                                storedCities.setData(dataBeen);

                                switch (int_City_type) {
                                    case "1":
                                        OutputUtil<CitySwitchListBean> outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", storedCities);
                                        break;
                                    case "2":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", storedCities);
                                        break;
                                    case "3":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", storedCities);
                                        break;
                                    case "4":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", storedCities);
                                        break;
                                    case "5":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", storedCities);
                                        break;
                                    case "6":
                                        outputUtil = new OutputUtil<>();
                                        outputUtil.writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", storedCities);
                                        break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /***
     * 选择城市
     * @param city_name
     * @param id
     */
    private void GetUser_GroupInfo(final String city_name, final String id) {

        // The spinner is hidden by either callback.
        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetUser_GroupInfo");
        params.put("ID", id);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // Unlike the other requests, this one goes to Constants.AccountURL.
        netModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    UserGroupAccountBean userGroupAccountBean = new Gson().fromJson(response, UserGroupAccountBean.class);
                    // On code "200", the handler reads item 0 of the reply. It saves the city
                    // name, account, group, logo, API base URL and full name to preferences, then
                    // mirrors group, account and base URL into Constants for code that reads them
                    // directly.
                    if (userGroupAccountBean != null && userGroupAccountBean.getErrorCode().equals("200")) {
                        SPUtils.setPrefString(getApplicationContext(), "cityname", city_name);
                        SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID", userGroupAccountBean.getData().get(0).getAccount_id());
                        SPUtils.setPrefString(getApplicationContext(), "GROUPID", userGroupAccountBean.getData().get(0).getId());
                        SPUtils.setPrefString(getApplicationContext(), "logoimg", userGroupAccountBean.getData().get(0).getLogo());
                        // The base URL is stored with a trailing "/" added to the group's API
                        // domain.
                        SPUtils.setPrefString(getApplicationContext(), "baseurl", userGroupAccountBean.getData().get(0).getDomain_api() + "/");
                        SPUtils.setPrefString(getApplicationContext(), "fullname", userGroupAccountBean.getData().get(0).getFullname());

                        SPUtils.setPrefString(getApplicationContext(), "isshowcityswitch", "0");
                        SPUtils.setPrefString(getApplicationContext(), "isshowcheckverson", "1");
                        // Records whether the pick was made on tab "1".
                        if (cityType.equals("1")) {
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitchcity", "1");
                        } else {
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitchcity", "0");
                        }
                        Constants.GROUPID = userGroupAccountBean.getData().get(0).getId();
                        Constants.ACCOUNT_ID = userGroupAccountBean.getData().get(0).getAccount_id();
                        Constants.BASE_URL = userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                        // Builds a Constants instance with the new base URL. The instance is not
                        // kept.
                        new Constants(Constants.BASE_URL);

                        // With no stored USER_ID, the main screen is restarted at once. Otherwise
                        // getMemberID runs first, and it restarts the main screen only when it
                        // succeeds.
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            // Finishes the running main screen through its static reference, so
                            // only the freshly started one remains.
                            if (NewMainActivity.mainActivity != null) {
                                NewMainActivity.mainActivity.finish();
                            }
                            startActivity(new Intent(CitySwitchingActivity.this, NewMainActivity.class));
                            finish();

                        } else {
                            getMemberID();
                        }
                    } else {
                        // Clears the click guard on a non-"200" reply so another entry can be
                        // tapped. A malformed reply only logs, leaving isClick set.
                        isClick = false;
                        Toast.makeText(CitySwitchingActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", err);
                // Also clears the guard on a network error so the user can retry.
                isClick = false;
                Toast.makeText(CitySwitchingActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /***
     * 获取用户信息
     */
    private void getMemberID() {

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberID");
        // Uses the stored PARENT_ID and the group and account IDs just written to Constants by
        // GetUser_GroupInfo, so it must run after that success.
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "复制用户到小平台" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        JSONArray dataArr = object.getJSONArray("data");
                        JSONObject dataobject = dataArr.getJSONObject(0);
                        // The member ID is stored twice: under a key joined with the group ID, and
                        // under the plain USER_ID key.
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, dataobject.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", dataobject.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", "" + dataobject.getString("bit_auth"));
                        SPUtils.setPrefString(getApplicationContext(), "headimgurl", "" + dataobject.getString("headimgurl"));
                        SPUtils.setPrefString(getApplicationContext(), "username", "" + dataobject.getString("NickName"));

                        // Only a "200" reply restarts the main screen. Any other reply, a parse
                        // error or a network error leaves this screen open with isClick still set.
                        if (NewMainActivity.mainActivity != null) {
                            NewMainActivity.mainActivity.finish();
                        }
                        startActivity(new Intent(CitySwitchingActivity.this, NewMainActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, this);
    }


    //存储的方法--------------------------------------------
    private void writeIntoLocal2(ZXDate testBean2, String filename) {
        try {
            OutputUtil<ZXDate> outputUtil = new OutputUtil<>();
            outputUtil.writeObjectIntoLocal(this, filename, testBean2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //-----------------------------------------------


    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        CitySwitchListBean searchCitySwitchListBean;

        public RvSearchAdapter(CitySwitchListBean searchCitySwitchListBean) {
            this.searchCitySwitchListBean = searchCitySwitchListBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.item_rv_search, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final List<CitySwitchListBean.DataBean> data = searchCitySwitchListBean.getData();
            viewHolder.tvName.setText(searchCitySwitchListBean.getData().get(position).getCity_Name());
            // The entry's ID is kept as the name view's tag.
            viewHolder.tvName.setTag(searchCitySwitchListBean.getData().get(position).getID());
            viewHolder.linItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard and recent-picks update as the main list, including the early
                    // return when the name is already stored and the cap of three entries.
                    if (!isClick) {
                        isClick = true;
                        GetUser_GroupInfo(data.get(position).getCity_Name(), data.get(position).getID());

                        //写入常用数据
                        InputUtil<CitySwitchListBean> inputUtil = new InputUtil<>();
                        CitySwitchListBean storedCities = null;
                        switch (int_City_type) {
                            case "1":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                break;
                            case "2":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                break;
                            case "3":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                break;
                            case "4":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                break;
                            case "5":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                break;
                            case "6":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                break;
                        }
                        if (storedCities != null) {
                            isInTo = false;
                            for (int i = 0; i < storedCities.getData().size(); i++) {
                                if (storedCities.getData().get(i).getCity_Name().equals(data.get(position).getCity_Name())) {
                                    isInTo = true;
                                    return;
                                }
                            }
                            if (!isInTo) {
                                isInTo = false;
                                storedCities.getData().add(data.get(position));
                                if (storedCities.getData().size() >= 4) {
                                    storedCities.getData().remove(0);
                                }
                            }
                            switch (int_City_type) {
                                case "1":
                                    OutputUtil<CitySwitchListBean> outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", storedCities);
                                    break;
                                case "2":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", storedCities);
                                    break;
                                case "3":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", storedCities);
                                    break;
                                case "4":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", storedCities);
                                    break;
                                case "5":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", storedCities);
                                    break;
                                case "6":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", storedCities);
                                    break;
                            }
                        } else {
                            storedCities = new CitySwitchListBean();
                            storedCities.setErrorCode("200");
                            List<CitySwitchListBean.DataBean> dataBeen = new ArrayList<>();
                            dataBeen.add(data.get(position));
                            storedCities.setData(dataBeen);

                            switch (int_City_type) {
                                case "1":
                                    OutputUtil<CitySwitchListBean> outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", storedCities);
                                    break;
                                case "2":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", storedCities);
                                    break;
                                case "3":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", storedCities);
                                    break;
                                case "4":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", storedCities);
                                    break;
                                case "5":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", storedCities);
                                    break;
                                case "6":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", storedCities);
                                    break;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return searchCitySwitchListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final AutoLinearLayout linItem;
            private final TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                linItem = (AutoLinearLayout) itemView.findViewById(R.id.lin_item);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * 热门城市
     */
    class RvHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.hot_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvLocationcityContent.setText(hotData.get(position).getCity_Name());
            viewHolder.tvLocationcityContent.setTag(hotData.get(position).getID());
            viewHolder.lin_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same guard and recent-picks update as the main list, applied to hotData at
                    // this position.
                    if (!isClick) {
                        isClick = true;
                        GetUser_GroupInfo(hotData.get(position).getCity_Name(), hotData.get(position).getID());
                        //写入常用数据

                        InputUtil<CitySwitchListBean> inputUtil = new InputUtil<>();
                        CitySwitchListBean storedCities = null;
                        switch (int_City_type) {
                            case "1":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                break;
                            case "2":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                break;
                            case "3":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                break;
                            case "4":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                break;
                            case "5":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                break;
                            case "6":
                                storedCities = inputUtil.readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                break;
                        }
                        if (storedCities != null) {
                            isInTo = false;
                            for (int i = 0; i < storedCities.getData().size(); i++) {
                                if (storedCities.getData().get(i).getCity_Name().equals(hotData.get(position).getCity_Name())) {
                                    isInTo = true;
                                    return;
                                }
                            }
                            if (!isInTo) {
                                isInTo = false;
                                storedCities.getData().add(hotData.get(position));
                                if (storedCities.getData().size() >= 4) {
                                    storedCities.getData().remove(0);
                                }
                            }
                            switch (int_City_type) {
                                case "1":
                                    OutputUtil<CitySwitchListBean> outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", storedCities);
                                    break;
                                case "2":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", storedCities);
                                    break;
                                case "3":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", storedCities);
                                    break;
                                case "4":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", storedCities);
                                    break;
                                case "5":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", storedCities);
                                    break;
                                case "6":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", storedCities);
                                    break;
                            }
                        } else {
                            storedCities = new CitySwitchListBean();
                            storedCities.setErrorCode("200");
                            List<CitySwitchListBean.DataBean> dataBeen = new ArrayList<>();
                            dataBeen.add(hotData.get(position));
                            storedCities.setData(dataBeen);

                            switch (int_City_type) {
                                case "1":
                                    OutputUtil<CitySwitchListBean> outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", storedCities);
                                    break;
                                case "2":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", storedCities);
                                    break;
                                case "3":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", storedCities);
                                    break;
                                case "4":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", storedCities);
                                    break;
                                case "5":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", storedCities);
                                    break;
                                case "6":
                                    outputUtil = new OutputUtil<>();
                                    outputUtil.writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", storedCities);
                                    break;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvLocationcityContent;
            private final AutoLinearLayout lin_hot;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvLocationcityContent = (TextView) itemView.findViewById(R.id.tv_locationcity_content);
                lin_hot = (AutoLinearLayout) itemView.findViewById(R.id.lin_hot);
            }
        }
    }

    /**
     * 常用城市
     */
    class RvCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        CitySwitchListBean citySwitchListBean;

        public RvCommAdapter(CitySwitchListBean citySwitchListBean) {

            this.citySwitchListBean = citySwitchListBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.hot_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final List<CitySwitchListBean.DataBean> data1 = citySwitchListBean.getData();
            viewHolder.tvLocationcityContent.setText(data1.get(position).getCity_Name());
            viewHolder.tvLocationcityContent.setTag(data1.get(position).getID());
            viewHolder.lin_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps here skip the isClick guard and leave the recent-picks file unchanged,
                    // calling GetUser_GroupInfo directly.
                    GetUser_GroupInfo(data1.get(position).getCity_Name(), data1.get(position).getID());
                }
            });
        }

        @Override
        public int getItemCount() {
            return citySwitchListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvLocationcityContent;
            private final AutoLinearLayout lin_hot;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvLocationcityContent = (TextView) itemView.findViewById(R.id.tv_locationcity_content);
                lin_hot = (AutoLinearLayout) itemView.findViewById(R.id.lin_hot);
            }
        }
    }
}
