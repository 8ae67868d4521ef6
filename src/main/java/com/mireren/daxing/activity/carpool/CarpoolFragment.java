/*
 * Shows a paged list of carpool trips from the server, filtered by trip type, sort key and start
 * and end coordinates, together with the signed-in user's current trip. onCreate registers with
 * EventBus, and onDestroy unregisters and shuts down the location client. onCreateView reads the
 * user id, shows a loading overlay and fires getMyTrip and getSortList. It then creates the
 * adapters and listeners and starts a one-shot location fix. getMyTrip decides whether the
 * current-trip panel or the address and type pickers are visible, sets mTypeCarpool, then always
 * ends in getTripList. Every later list request reads the shared fields mTypeCarpool, mIntPage,
 * mSortType and the four coordinate strings, so any handler that changes one of them resets
 * mIntPage to 1 before calling getTripList.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtilsPinChe;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.AutoRadioGroup;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CarpoolFragment
 * <p>
 * 顺风车fragment
 *
 */
public class CarpoolFragment extends Fragment implements View.OnClickListener, AMapLocationListener {
    /**
     * Log tag for most log calls here; several calls log under "tag" or "TAG" instead.
     */
    private static final String TAG = "CarpoolFragment";
    private ImageView mImgCancel, mImgMore, mImgKefu, mImgOrderList, mImgSwitch;
    private int i = 1;
    private String atag = "0";
    /**
     * Channel entries passed in the "two" argument; in this class they are only logged.
     */
    private List<Menu.DataBean.ChannelTwoBean> two;
    private TextView mTvStartPoint;
    private TextView mTvEndPoint;
    private TextView mTvCancel;
    private AutoRelativeLayout mRlLoading;
    private Spinner mSpinnerCarpool;
    private NoScrollGridView mGridCarpool;

    private ArrayAdapter mAdapterSortCarpool;
    /**
     * Parallel to mListSort: the sort key at index k belongs to the display name at index k, so
     * both lists are appended together and read with the same position.
     */
    private List<String> mListSort;
    private List<Integer> mListSortKey;
    private CarpoolAdapter mAdapterCarpoolList;
    /**
     * Backing list handed to the grid adapter; a page-1 response replaces its contents and later
     * pages append to it, followed by notifyDataSetChanged.
     */
    private ArrayList<CarpoolListBean.Data> mListCarpool;
    private RadioButton mRbCarpool0, mRbCarpool1, mRbCarpool2, mRbCarpool3, mRbCarpool4;
    private PullToRefreshScrollView mScrollCarpool;
    private AutoRadioGroup mRgCarpoolType;
    private TextView mTvDangqian;

    private AutoLinearLayout mLinearNoFinishOrder;
    private TextView mTvCarpoolType, mTvStartDay, mTvStartTime, mTvEndAddress,
            mTvHaveSure, mTvRemainNum, mTvOneOrder, mTvResponseNum, mTvSortType;
    private AutoLinearLayout mLinearNoOrder, mLinearHasOrder, mLinearChooseAddress,
            mLinearCheRen;
    private ListView mLsvSortType;

    /**
     * 定位相关
     */
    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient mlocationClient;
    /**
     * 声明mLocationOption对象
     */
    private AMapLocationClientOption mLocationOption;
    private PopupWindow mPopSortType;

    private ImageView mIvLoading;
    /**
     * True while the sort popup is considered open; the popup's dismiss listener sets it back to
     * false.
     */
    private boolean flagSortType;
    /**
     * Request codes for GDLocationActivity, used in onActivityResult to tell whether the start or
     * the end point was picked.
     */
    private final int START_POINT = 47886;
    private final int END_POINT = 48426;
    /**
     * Coordinates are kept as strings and sent as begin_X/begin_Y/end_X/end_Y, where X is
     * longitude and Y latitude. They are filled by the location fix, by the current trip, by the
     * place picker, and swapped by switchStartEnd.
     */
    private String mStartLongtitude = "";
    private String mStartLatitude = "";
    private String mEndLongitude = "";
    private String mEndLatitude = "";


    /**
     * 上啦下啦相关
     */

    private int mIntPage = 1;

    /**
     * 用户id
     */
    private String mUserId = "";
    /**
     * Filled from the "id" argument.
     */
    protected String mText;
    /**
     * Filled from the "type" argument, "0" when that argument is absent; the value "100" makes
     * onCreateView try the locally cached home data.
     */
    private String mType;

    /**
     * 行程类型
     */
    private static final String REQUEST_TYPE_ALL = "0";
    private static final String REQUEST_TYPE_CHEZHAOREN = "1";
    private static final String REQUEST_TYPE_RENZHAOCHE = "2";
    private static final String REQUEST_TYPE_HUOZHAOCHE = "4";
    private static final String REQUEST_TYPE_CHEZHAOHUO = "3";
    /**
     * Type filter for the next list request; set by the radio group, by getMyTrip and by its error
     * paths.
     */
    private String mTypeCarpool = "0";
    /**
     * 默认行程id
     */
    private String mTripId = "";
    /**
     * int_type of the user's current trip, sent back unchanged in the cancel requests.
     */
    private String mTripIntType;
    /**
     * 默认智能排序
     */
    private String mSortType = "0";
    /**
     * 默认车id
     */
    private String mCarId = "";

    /**
     * 车上乘客数量
     */
    private String mNumInCar = "";
    private String mNumRemain = "";

    /**
     * 判读是否跳入记录
     */
    private boolean flag = false;
    private ZXDate zxDate;
    /**
     * Member_Trip_Car_ID and Int_State of the current trip; the state selects the cancel path in
     * showCancelDialog.
     */
    private String mTripIdCar = "";
    private String mTripIntState = "";


    /**
     * Undoes onCreate's EventBus registration and stops and releases the location client, which is
     * nulled so getLocation would create a new one.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CarpoolFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        Log.e("TAG", "onCreateView");
        // Read from preferences on every view creation, so a login done elsewhere is picked up
        // when the view is rebuilt.
        mUserId = SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "");
        View rootView = inflater.inflate(R.layout.fragment_carpool, null);
        initViews(rootView);
        // The overlay stays up until the first getTripList callback, or until cached home data is
        // found below.
        showImageView();
        if (getArguments() != null) {
            mText = getArguments().getString("id");

            // A missing "type" argument falls back to "0".
            if (getArguments().getString("type") != null) {
                mType = getArguments().getString("type");
            } else {
                mType = "0";
            }
            two = getArguments().getParcelableArrayList("two");
            if (two != null) {
                if (two.size() != 0) {
                    for (int i = 0; i < two.size(); i++) {
                        Log.i(TAG, "onCreate: " + two.get(i).getChannel_Name());
                    }
                }
                Log.i(TAG, "onCreate: 111");
            } else {
                Log.i(TAG, "onCreate: 2222");
            }

        }
        // With type "100" the cached home data is read from a file whose name ends with the group
        // id; if it loads, the overlay is hidden at once.
        if (mType.equals("100")) {

            ZXDate zxDate = readFormLoacl("homedata.out" + Constants.GROUPID);
            if (zxDate != null) {
                this.zxDate = zxDate;
                hintImageView();
            }
        }
        // Both requests are asynchronous, and their callbacks write into mListSort, mListSortKey
        // and mListCarpool, which setAdapters creates on the next lines; this relies on the
        // responses arriving after onCreateView has finished.
        getMyTrip();
        getSortList();
        setAdapters();
        initListeners();
        // The location fix arrives in onLocationChanged and only sets the start point and its
        // label; it does not request the list.
        getLocation();
        return rootView;
    }


    /**
     * 获取排序网络请求
     */
    private void getSortList() {
        // Fetches the sort options from the server and appends each one to mListSort and
        // mListSortKey, then refreshes the spinner and, if it was built, the popup list.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "getCarSortList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID); //添加数据行政区划id
        // Sends "zh" when the locale country is CN and "en" otherwise; every request in this class
        // uses the same rule.
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")); //添加语言包字段
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.Trip_CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only errorCode "200" is handled; any other code leaves the sort lists as
                    // they are.
                    if (object.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        SortBean bean = gson.fromJson(response, SortBean.class);
                        // Entries are appended and never cleared, so each successful call adds its
                        // entries after any already present.
                        for (int k = 0; k < bean.getData().size(); k++) {
                            mListSort.add(bean.getData().get(k).getValue());
                            mListSortKey.add(Integer.valueOf(bean.getData().get(k).getKey()));
                        }
                        mAdapterSortCarpool.notifyDataSetChanged();
                        // The popup list exists only after showSortType has run once; its adapter
                        // wraps the same mListSort.
                        if (mLsvSortType != null) {
                            ((ArrayAdapter) mLsvSortType.getAdapter()).notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, getActivity());

    }

    /**
     * 获取用户当前行程网络请求
     */
    private void getMyTrip() {
        // Loads the user's current trip and switches the screen between the current-trip panel and
        // the address and type pickers. On every outcome, whether success, JSON failure or network
        // error, it ends by calling getTripList.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyCurrentTrip");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID); //添加数据行政区划id
        params.put("Member_ID", mUserId);
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")); //添加语言包字段
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        MyTripBean bean = new Gson().fromJson(response, MyTripBean.class);
                        // When errorCode is "200" but the data is empty, the panels and
                        // mTypeCarpool keep their previous state before the list is requested.
                        if (bean.getData().size() > 0) {
                            MyTripBean.Data data = bean.getData().get(0);
                            mLinearChooseAddress.setVisibility(View.GONE);
                            mTvDangqian.setVisibility(View.VISIBLE);
                            mRgCarpoolType.setVisibility(View.GONE);
                            mLinearNoFinishOrder.setVisibility(View.VISIBLE);
                            //设置行程id
                            mTripId = data.getID();
                            mCarId = data.getID();
                            mTripIdCar = data.getMember_Trip_Car_ID();
                            mTripIntType = data.getInt_type();
                            mTripIntState = data.getInt_State();

                            //设置时间
                            if (data.getPubDate_Begin().length() > 0) {
                                String day = TimeFormatUtilsPinChe.getDate(getActivity(), data.getPubDate_Begin().replace("-", "/")).split(" ")[0];
                                String time = TimeFormatUtilsPinChe.getDate(getActivity(), data.getPubDate_Begin().replace("-", "/")).split("\\s")[1];
                                mTvStartDay.setText(day);
                                mTvStartTime.setText(time);
                            }
                            mTvEndAddress.setText(data.getPlace_End());


                            // The server's X fields hold longitude and the Y fields latitude.
                            mStartLatitude = data.getPlace_begin_Y();
                            mStartLongtitude = data.getPlace_begin_X();
                            mEndLatitude = data.getPlace_End_Y();
                            mEndLongitude = data.getPlace_End_X();

                            // The list is requested for the counterpart of the user's own trip:
                            // own type "1" shows the "2" list, "2" shows "1", "3" shows "4" and
                            // "4" shows "3". Other values leave mTypeCarpool unchanged.
                            switch (data.getInt_type()) {
                                case "1":
                                    mTvCarpoolType.setText(R.string.renzhaoche);
                                    mLinearCheRen.setVisibility(View.GONE);
                                    mTypeCarpool = REQUEST_TYPE_RENZHAOCHE;
                                    break;
                                case "2":
                                    mTvCarpoolType.setText(R.string.chezhaoren);
                                    mLinearCheRen.setVisibility(View.VISIBLE);
                                    // The seated count is shown as received, before the
                                    // empty-to-zero defaulting below.
                                    mTvHaveSure.setText(data.getNumber_People_complete());//已乘客人数
                                    if (data.getNumber_People().equals(""))
                                        data.setNumber_People("0");
                                    if (data.getNumber_People_complete().equals(""))
                                        data.setNumber_People_complete("0");
                                    // Remaining seats are the total minus the seated count, for
                                    // example Number_People "4" and Number_People_complete "1"
                                    // give 3; empty strings are first turned into "0".
                                    int a = Integer.valueOf(data.getNumber_People()) - Integer.valueOf(data.getNumber_People_complete());
                                    mTvRemainNum.setText("" + a);
                                    mNumInCar = data.getNumber_People_complete();
                                    mNumRemain = "" + a;
                                    mTypeCarpool = REQUEST_TYPE_CHEZHAOREN;
                                    break;
                                case "3":
                                    mTvCarpoolType.setText(R.string.huozhaoche);
                                    mLinearCheRen.setVisibility(View.GONE);
                                    mTypeCarpool = REQUEST_TYPE_HUOZHAOCHE;
                                    break;
                                case "4":
                                    mTvCarpoolType.setText(R.string.chezhaohuo);
                                    mLinearCheRen.setVisibility(View.GONE);
                                    mTypeCarpool = REQUEST_TYPE_CHEZHAOHUO;
                                    break;
                            }
                        }

                    } else {
                        mLinearChooseAddress.setVisibility(View.VISIBLE);
                        mLinearNoFinishOrder.setVisibility(View.GONE);
                        mRgCarpoolType.setVisibility(View.VISIBLE);
                        mTvDangqian.setVisibility(View.GONE);
                        mTypeCarpool = REQUEST_TYPE_ALL;
                    }

                    getTripList();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mTypeCarpool = REQUEST_TYPE_ALL;
                    getTripList();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                mTypeCarpool = REQUEST_TYPE_ALL;
                getTripList();
            }
        }, getActivity());

    }

    /**
     * Creates the lists the network callbacks fill and binds them to their adapters. The spinner
     * adapter wraps mListSort directly, so appending to the list and calling notifyDataSetChanged
     * updates it.
     */
    private void setAdapters() {
        mListSort = new ArrayList<>();
        mListSortKey = new ArrayList<>();
        mAdapterSortCarpool = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_1, mListSort);
        mSpinnerCarpool.setAdapter(mAdapterSortCarpool);


        mListCarpool = new ArrayList<>();
        // The grid adapter is given mListCarpool; callers change that list and then call
        // notifyDataSetChanged.
        mAdapterCarpoolList = new CarpoolAdapter(R.layout.grid_item_carpool, getActivity(), mListCarpool);
        mGridCarpool.setAdapter(mAdapterCarpoolList);
    }

    /**
     * 定位相关
     */
    private void getLocation() {
        // The client is created only once per fragment; onDestroy nulls it.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //单次定位，高精度模式
            mLocationOption.setOnceLocation(true);
            // With setOnceLocation(true) the client delivers a single fix to onLocationChanged
            // rather than continuous updates.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Wires the click handlers, pull-to-refresh, spinner, type radio group and grid clicks. Each
     * filter change resets mIntPage to 1 before calling getTripList, so the response replaces the
     * list instead of appending to it.
     */
    private void initListeners() {
        mTvStartPoint.setOnClickListener(this);
        mTvEndPoint.setOnClickListener(this);
        mImgSwitch.setOnClickListener(this);
        mLinearNoFinishOrder.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mImgOrderList.setOnClickListener(this);
        mTvSortType.setOnClickListener(this);
        //下拉刷新上啦加载
        mScrollCarpool.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollCarpool.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Page 1 makes the response replace the list and scroll back to the top.
                mIntPage = 1;
                getTripList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // The next page is requested; its rows are appended to mListCarpool.
                mIntPage = mIntPage + 1;
                getTripList();

            }
        });
        mSpinnerCarpool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("tag", "排序方式变化：" + mListSort.get(position));

                // The key is read at the same position as the display name because the two lists
                // are parallel.
                mSortType = "" + String.valueOf(mListSortKey.get(position));
                // Restarts paging at 1; unlike the popup path, the list is not cleared first.
                mIntPage = 1;
                getTripList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mRgCarpoolType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                Log.e("tag", "" + checkedId);
                // The radio ids map to the type codes; note that rb_carpool_3 selects "3" and
                // rb_carpool_4 selects "4".
                switch (checkedId) {
                    case R.id.rb_carpool_0:
                        mTypeCarpool = REQUEST_TYPE_ALL;
                        break;
                    case R.id.rb_carpool_1:
                        mTypeCarpool = REQUEST_TYPE_CHEZHAOREN;
                        break;
                    case R.id.rb_carpool_2:
                        mTypeCarpool = REQUEST_TYPE_RENZHAOCHE;
                        break;
                    case R.id.rb_carpool_3:
                        mTypeCarpool = REQUEST_TYPE_CHEZHAOHUO;
                        break;
                    case R.id.rb_carpool_4:
                        mTypeCarpool = REQUEST_TYPE_HUOZHAOCHE;
                        break;
                }
                // The old rows are cleared at once, so the grid is empty while the new page loads.
                mListCarpool.clear();
                mAdapterCarpoolList.notifyDataSetChanged();
                mIntPage = 1;
                getTripList();

            }
        });

        mGridCarpool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user with no stored id is sent to the login screen instead of the detail
                // screen.
                Intent intent = new Intent(getActivity(), CarForPeopleActivity.class);
                if (mUserId.equals("")) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                } else {
                    String tripId, carId, tripIdCar;
                    // For rows of type "3" or "1", the clicked row supplies the trip id, and the
                    // car id and car-trip id come from the user's own current trip. For other rows
                    // the roles swap: the row supplies the car, and the user's trip supplies the
                    // trip id.
                    if (mListCarpool.get(position).getInt_type().equals("3") || mListCarpool.get(position).getInt_type().equals("1")) {
                        tripId = mListCarpool.get(position).getID();
                        carId = mCarId;
                        tripIdCar = mTripIdCar;
                    } else {
                        // Seat numbers are recomputed from the clicked row, for example
                        // Number_People "5" and Number_People_complete "2" give a NumRemain of 3;
                        // NumInCar is taken before empty values are defaulted to "0".
                        mNumInCar = mListCarpool.get(position).getNumber_People_complete();
                        if (mListCarpool.get(position).getNumber_People().equals(""))
                            mListCarpool.get(position).setNumber_People("0");
                        if (mListCarpool.get(position).getNumber_People_complete().equals(""))
                            mListCarpool.get(position).setNumber_People_complete("0");
                        int a = Integer.valueOf(mListCarpool.get(position).getNumber_People()) -
                                Integer.valueOf(mListCarpool.get(position).getNumber_People_complete());
                        mNumRemain = "" + a;
                        tripId = mTripId;
                        carId = mListCarpool.get(position).getID();
                        tripIdCar = mListCarpool.get(position).getMember_Trip_Car_ID();
                    }
                    // Concatenating with "" turns a null value into the text "null" in the extra.
                    intent.putExtra("NumInCar", "" + mNumInCar);
                    intent.putExtra("NumRemain", "" + mNumRemain);
                    intent.putExtra("TripId", "" + tripId);
                    intent.putExtra("CarId", "" + carId);
                    intent.putExtra("UserId", "" + mListCarpool.get(position).getMember_ID());
                    intent.putExtra("TripIdCar", "" + tripIdCar);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Looks up every view from the inflated layout; it must run before showImageView, setAdapters
     * and initListeners, which use these fields.
     */
    private void initViews(View rootview) {
        //scroll
        mScrollCarpool = (PullToRefreshScrollView) rootview.findViewById(R.id.scroll_carpool);
        //CarpoolFragment
        mRgCarpoolType = (AutoRadioGroup) rootview.findViewById(R.id.rg_carpool_type);
        mRbCarpool0 = (RadioButton) rootview.findViewById(R.id.rb_carpool_0);
        mRbCarpool1 = (RadioButton) rootview.findViewById(R.id.rb_carpool_1);
        mRbCarpool2 = (RadioButton) rootview.findViewById(R.id.rb_carpool_2);
        mRbCarpool3 = (RadioButton) rootview.findViewById(R.id.rb_carpool_3);
        mRbCarpool4 = (RadioButton) rootview.findViewById(R.id.rb_carpool_4);
        mTvDangqian = (TextView) rootview.findViewById(R.id.tv_dangqian);

        mImgKefu = (ImageView) rootview.findViewById(R.id.img_kefu);
        mImgOrderList = (ImageView) rootview.findViewById(R.id.img_order_list);

        mLinearNoFinishOrder = (AutoLinearLayout) rootview.findViewById(R.id.linear_no_finish_order);
        mTvCarpoolType = (TextView) rootview.findViewById(R.id.tv_carpool_type);
        mTvOneOrder = (TextView) rootview.findViewById(R.id.tv_one_order);
        mImgMore = (ImageView) rootview.findViewById(R.id.img_more);
        mImgCancel = (ImageView) rootview.findViewById(R.id.img_cancel);
        mTvCancel = (TextView) rootview.findViewById(R.id.tv_cancel);
        mTvStartDay = (TextView) rootview.findViewById(R.id.tv_start_day);
        mTvStartTime = (TextView) rootview.findViewById(R.id.tv_start_time);
        mTvEndAddress = (TextView) rootview.findViewById(R.id.tv_end_address);

        mLinearCheRen = (AutoLinearLayout) rootview.findViewById(R.id.linear_che_ren);
        mTvHaveSure = (TextView) rootview.findViewById(R.id.tv_have_sure);
        mTvRemainNum = (TextView) rootview.findViewById(R.id.tv_remain_num);

        mLinearChooseAddress = (AutoLinearLayout) rootview.findViewById(R.id.linear_choose_address);
        mTvStartPoint = (TextView) rootview.findViewById(R.id.tv_start_point);
        mTvEndPoint = (TextView) rootview.findViewById(R.id.tv_end_point);
        mImgSwitch = (ImageView) rootview.findViewById(R.id.img_switch);

        mLinearNoOrder = (AutoLinearLayout) rootview.findViewById(R.id.linear_no_order);
        mSpinnerCarpool = (Spinner) rootview.findViewById(R.id.spinner_carpool);
        mTvSortType = (TextView) rootview.findViewById(R.id.tv_sort_type);

        mLinearHasOrder = (AutoLinearLayout) rootview.findViewById(R.id.linear_has_order);
        mTvResponseNum = (TextView) rootview.findViewById(R.id.tv_response_num);
        mGridCarpool = (NoScrollGridView) rootview.findViewById(R.id.grid_carpool);
        mRlLoading = (AutoRelativeLayout) rootview.findViewById(R.id.rl_loading);
        mIvLoading = (ImageView) rootview.findViewById(R.id.iv_loading);
        // Checked before initListeners attaches the change listener, so this initial selection
        // does not start a request.
        mRgCarpoolType.check(R.id.rb_carpool_0);
    }

    /**
     * 进行加载
     */
    public void showImageView() {
        //加载
        mRlLoading.setVisibility(View.VISIBLE);
        // The tip animation runs with a linear interpolator so the loading image turns at a steady
        // speed until hintImageView clears it.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIvLoading.startAnimation(operatingAnim);

    }

    /**
     * 隐藏动画
     */
    public void hintImageView() {
        // Clearing the animation before hiding the overlay stops the spinner from running while it
        // is invisible.
        mIvLoading.clearAnimation();
        mRlLoading.setVisibility(View.GONE);
    }


    @Override
    public void onPause() {
        super.onPause();
        //在onPause方法中释放资源
        try {
            // Stops any playing videos when the fragment leaves the foreground; any exception from
            // the player is only printed.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Log.e("TAG", "onCreate");
        // Registration happens here and unregistration in onDestroy, so the subscriber method
        // below is active for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    /**
     * 顺风车list数据请求
     */
    private void getTripList() {
        // Posts the list query built from the shared filter fields. The first callback of either
        // kind ends the pull-to-refresh and hides the loading overlay.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetTripList");
        params.put("type", "" + mTypeCarpool);
        params.put("CurrentIndex", "" + mIntPage);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("sortType", mSortType);
        // When both checked fields are non-null, all four coordinates are sent, including empty
        // ones; a null in either field omits all four.
        if (mStartLongtitude != null && mEndLatitude != null) {
            params.put("begin_X", "" + mStartLongtitude);
            params.put("begin_Y", "" + mStartLatitude);
            params.put("end_X", "" + mEndLongitude);
            params.put("end_Y", "" + mEndLatitude);
        }
        // Each page holds at most 21 rows.
        params.put("PageSize", "21");
        params.put("user_Group_ID", Constants.GROUPID); //添加数据行政区划id
        params.put("lang", "" + (getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")); //添加语言包字段
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // Unlike the other requests, this one goes through OkHttpUtils directly rather than
        // NetModelImpl.
        OkHttpUtils.post().params(params).url(Constants.CAR_POOL).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", "onError: 错误数据" + e);
                // On failure the list and mIntPage stay as they are; only the refresh indicator
                // and the overlay are cleared.
                mScrollCarpool.onRefreshComplete();
                hintImageView();
            }

            @Override
            public void onResponse(String response) {
                mScrollCarpool.onRefreshComplete();
                hintImageView();

                Log.e("TAG", "onResponse: " + response);
                //解析
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        CarpoolListBean tempBean = new Gson().fromJson(response, CarpoolListBean.class);
                        // Page 1 replaces the rows and scrolls to the top; any later page appends
                        // its rows and keeps the scroll position.
                        if (mIntPage == 1) {
                            mListCarpool.clear();
                        }
                        mListCarpool.addAll(tempBean.getData());
                        mAdapterCarpoolList.notifyDataSetChanged();
                        if (mIntPage == 1) {
                            mScrollCarpool.scrollTo(0, 0);
                        }
                    } else {
                        // A non-200 answer empties the grid only for page 1; a failed later page
                        // leaves the rows already shown.
                        if (mIntPage == 1) {
                            mListCarpool.clear();
                            mAdapterCarpoolList.notifyDataSetChanged();
                            mScrollCarpool.scrollTo(0, 0);
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns the object deserialized from the named local file, or null if reading it throws.
     */
    private ZXDate readFormLoacl(String filename) {
        ZXDate test = null;

        try {
            test = (new InputUtil<ZXDate>()).readObjectFromLocal(getActivity(), filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return test;
    }

    /**
     * Returns the part of pic before the first '&', or the whole string when there is none.
     */
    private String getVideoImg(String pic) {
        String[] split = pic.split("\\&");
        return split[0];
    }

    //接受东西
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int position) {
        Toast.makeText(getActivity(), "" + position, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the current-trip panel opens the trip list screen.
            case R.id.linear_no_finish_order:
                Intent intent = new Intent(getActivity(), MyTripListActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_cancel:
                // The dialog chooses between the two cancel requests based on mTripIntState.
                showCancelDialog();
                break;
            case R.id.tv_start_point:
                // The result is handled in onActivityResult under START_POINT or END_POINT.
                startActivityForResult(new Intent(getActivity(), GDLocationActivity.class), START_POINT);
                break;
            case R.id.tv_end_point:
                startActivityForResult(new Intent(getActivity(), GDLocationActivity.class), END_POINT);
                break;
            case R.id.img_order_list:
                // The login check reads preferences again instead of using mUserId, so it reflects
                // a login made after the view was created.
                if (SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), HistoryCarPoolActivity.class));
                }
                break;
            case R.id.img_switch:
                // Swapping also resets to the "智能排序" sort and reloads page 1.
                switchStartEnd();
                break;
            case R.id.tv_sort_type:
                // Each tap flips the flag. Closing the popup resets the flag, so the next tap
                // opens it again.
                if (flagSortType) {
                    flagSortType = false;
                } else {
                    flagSortType = true;
                    showSortType();
                }
                break;

        }
    }

    /**
     * 显示排序方式弹窗
     */
    private void showSortType() {
        // If the options have not loaded yet, they are requested again. The popup below shows
        // the list as it is now and is updated when the options arrive.
        if (mListSort.size() == 0) {
            getSortList();
        }
        // A new popup and list are built on each opening, and mLsvSortType is replaced so
        // getSortList refreshes the latest list.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_sort_type, null);
        mLsvSortType = (ListView) contentView.findViewById(R.id.lsv_sort_type);
        //设置adapter

        mLsvSortType.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_item_sort_type,
                mListSort));

        //创建PopupWindow
        mPopSortType = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Example: on a 1080 by 1920 display the popup is 1080/2-130 = 410 wide and 1920/4+50 =
        // 530 high.
        int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽
        //获取屏幕的高
        int h = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        mPopSortType.setWidth(w / 2 - 130);
        mPopSortType.setHeight(h / 4 + 50);
        mPopSortType.setTouchable(true);
        // Resetting the flag here keeps it in step with the popup however it closes, whether by
        // item choice or by touching outside.
        mPopSortType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flagSortType = false;
            }
        });

        //设置点击事件
        mLsvSortType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopSortType.dismiss();
                mListCarpool.clear();
                mAdapterCarpoolList.notifyDataSetChanged();
                mTvSortType.setText(mListSort.get(position));
                Log.e("tag", "排序方式变化：" + mListSort.get(position));
                mSortType = "" + String.valueOf(mListSortKey.get(position));
                mIntPage = 1;
                getTripList();

            }
        });
        //设置背景
        mPopSortType.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sort_type_bg));
        // Anchors the popup directly below the sort label.
        mPopSortType.showAsDropDown(mTvSortType);

    }

    /**
     * 弹出取消提醒
     */
    private void showCancelDialog() {
        // Asks for confirmation before cancelling the current trip, using the shared dialog_update
        // layout with a custom hint.
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        // A window feature has to be requested before content is set, hence this comes before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("确定取消当前行程吗？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //取消当前行程
                //状态为0时直接取消，1到15时需先撤销关联，其余提示先取消关联
                int state = 0;
                if (mTripIntState != null && !mTripIntState.equals("")) {
                    state = Integer.valueOf(mTripIntState);
                }
                if (state == 0) {
                    cancelMyCurrentTrip();
                } else if (state > 0 && state < 16) {
                    cancelTrip();
                } else {
                    ToastUtils.showToast(getActivity(), "请先取消关联关系");
                }
            }
        });
        dialog.show();
    }

    /**
     * 取消网络请求
     */
    private void cancelTrip() {
        // Cancels the relation attached to the current trip; errorCode "200" or "404" both go on
        // to cancel the trip itself, and any other code shows the server's data text.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CancelMyTripRelation");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID); //添加数据行政区划id
        params.put("ID", "" + mTripId);
        params.put("Member_ID", mUserId);
        params.put("int_type", "" + mTripIntType);
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")); //添加语言包字段
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        cancelMyCurrentTrip();


                    } else if (object.getString("errorCode").equals("404")) {
                        cancelMyCurrentTrip();
                    } else {
                        ToastUtils.showToast(getActivity(), object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                // A network error is only logged; the trip stays as it was.
                Log.e("tag", "" + err);
            }
        }, getActivity());
    }

    /**
     * Cancels the current trip; on "200" it shows the server's message and calls getMyTrip, which
     * resets the panels and reloads the list.
     */
    private void cancelMyCurrentTrip() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CancelMyCurrentTrip");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID); //添加数据行政区划id
        params.put("ID", "" + mTripId);
        params.put("Member_ID", mUserId);
        params.put("int_type", "" + mTripIntType);
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")); //添加语言包字段
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(getActivity(), object.getString("data"));
                        getMyTrip();


                    } else {
                        ToastUtils.showToast(getActivity(), object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
            }
        }, getActivity());
    }

    /**
     * 交换地点
     */
    private void switchStartEnd() {
        //换起终点坐标
        String temp = mStartLatitude;
        mStartLatitude = mEndLatitude;
        mEndLatitude = temp;
        temp = mStartLongtitude;
        mStartLongtitude = mEndLongitude;
        mEndLongitude = temp;
        //交换文字
        temp = mTvEndPoint.getText().toString();
        mTvEndPoint.setText(mTvStartPoint.getText().toString());
        mTvStartPoint.setText(temp);
        //排序始终保持智能排序
        for (int i = 0; i < mListSort.size(); i++) {
            if (mListSort.get(i).equals("智能排序")) {
                mSortType = "" + String.valueOf(mListSortKey.get(i));
                mTvSortType.setText("智能排序");
            }
        }
        // Page 1 makes the response replace the old rows.
        mIntPage = 1;
        getTripList();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PoiItem userPoiItem;
        PoiItem choosePoiItem;
        // RESULT_OK is a static constant reached through the activity instance.
        int m = getActivity().RESULT_OK;
        if (resultCode == m) {
            switch (requestCode) {
                //开始地点返回 mStartLatitude mStartLongtitude
                case START_POINT:
                    // The picker is expected to return the user's POI, the chosen POI and a
                    // details string; if any is missing, the point is left unchanged.
                    userPoiItem = data.getParcelableExtra("user_address");
                    choosePoiItem = data.getParcelableExtra("choose_address");
                    String choose_address_details = data.getStringExtra("choose_address_details");
                    if (choose_address_details != null && !choose_address_details.equals("")) {
                        if (choosePoiItem != null && userPoiItem != null) {
                            mStartLongtitude = "" + choosePoiItem.getLatLonPoint().getLongitude();
                            mStartLatitude = "" + choosePoiItem.getLatLonPoint().getLatitude();
                            // When the chosen POI's text equals the secret-position string, the
                            // label is blanked but its coordinates are still used.
                            if (choosePoiItem.toString().equals(getString(R.string.secret_position))) {
                                mTvStartPoint.setText("");
                            } else {
                                mTvStartPoint.setText(choosePoiItem.toString());
                            }
                        }
                    }
                    break;
                //结束地点 mEndLatitude mEndLongitude
                case END_POINT:
                    userPoiItem = data.getParcelableExtra("user_address");
                    choosePoiItem = data.getParcelableExtra("choose_address");
                    String choose_address_details1 = data.getStringExtra("choose_address_details");
                    if (choose_address_details1 != null && !choose_address_details1.equals("")) {
                        if (choosePoiItem != null && userPoiItem != null) {
                            mEndLongitude = "" + choosePoiItem.getLatLonPoint().getLongitude();
                            mEndLatitude = "" + choosePoiItem.getLatLonPoint().getLatitude();
                            if (choosePoiItem.toString().equals(getString(R.string.secret_position))) {
                                mTvEndPoint.setText("");
                            } else {
                                mTvEndPoint.setText(choosePoiItem.toString());
                            }
                        }
                    }
                    break;
            }
            // This runs for every RESULT_OK result; the list is reloaded only when both start and
            // end latitude are known, with the sort reset to "智能排序".
            if (mStartLatitude.length() > 0 && mEndLatitude.length() > 0) {
                for (int i = 0; i < mListSort.size(); i++) {
                    if (mListSort.get(i).equals("智能排序")) {
                        mSortType = "" + String.valueOf(mListSortKey.get(i));
                        mTvSortType.setText("智能排序");
                    }
                }
                mIntPage = 1;
                getTripList();
            }
        }
    }

    /**
     * 这里是定位网路返回
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("tag", "" + aMapLocation);
        // A null fix or a non-zero error code is ignored, keeping whatever start point is already
        // set.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Whichever arrives later, this fix or getMyTrip's response, sets the start coordinates.
        mStartLatitude = "" + aMapLocation.getLatitude();
        mStartLongtitude = "" + aMapLocation.getLongitude();
        mTvStartPoint.setText(aMapLocation.getAddress());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateView, which already loaded everything, so it only sets
        // the flag; later resumes reload the current trip and reset the type radio to all.
        if (flag) {
            getMyTrip();
            mRgCarpoolType.check(R.id.rb_carpool_0);
        } else {
            flag = true;
        }
    }

}
