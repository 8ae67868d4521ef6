/*
 * Shows the signed-in user's current carpool trip, the people linked to it, and lets the user
 * refresh, page, open details or cancel. onCreate reads the user id and builds views and adapters,
 * then calls getMyTrip. Its reply fills the header and sets mIntState and mTripIntType, which
 * getNewData uses to pick one of three follow-up requests. The two list requests fill mListTrip,
 * which PassengerAdapter shares; the members request fills mListTongXing, which TongXingAdapter
 * shares, and may put a DriverAdapter on the trip grid. Cancelling runs CancelMyTripRelation, then
 * CancelMyCurrentTrip, and closes the screen when the second step succeeds.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtilsPinChe;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的行程界面
 */
public class MyTripListActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mImgBack;
    private PullToRefreshScrollView mScrollMyTrip;
    private AutoLinearLayout mLinearNoFinishOrder;
    private TextView mTvCarpoolType;
    private TextView mTvOneOrder;
    private ImageView mImgMore;
    private ImageView mImgCancel;
    private TextView mTvCancel;
    private TextView mTvStartDay;
    private TextView mTvStartTime;
    private TextView mTvEndAddress;
    private AutoLinearLayout mLinearCheRen;
    private TextView mTvHaveSure;
    private TextView mTvRemainNum;
    private NoScrollGridView mGridTrip;
    protected TextView mTvTongxing;
    private NoScrollGridView mGridTongxingChengke;
    private PassengerAdapter mPassengerAdapter;   // 乘客适配器
    private TongXingAdapter mAdapterTongXing;     // 同行成客车主的适配器
    /**
     * Backing list of mPassengerAdapter. It is emptied on pull-down and on any page-1 list reply,
     * and later pages are appended to it.
     */
    private ArrayList<TripListBean.Data> mListTrip;
    /**
     * Backing list of mAdapterTongXing. It is rebuilt on each members reply and emptied on
     * pull-down; the companion grid's click handler indexes it by position.
     */
    private ArrayList<TongXingBean.Data> mListTongXing;
    private String mUserId;               // 用户id
    /**
     * Page number sent as CurrentIndex with a page size of 10. Pull-down resets it to 1 and
     * pull-up adds 1.
     */
    private int mIntPage = 1;
    protected int mNumRemain = 0;       // 剩余的人数
    /**
     * Int_State of the current trip, kept as a string. It is compared as a number against 11, 15
     * and 17; an empty value skips the checks in getMyTrip and getNewData, and the grid click
     * turns it into "0".
     */
    protected String mIntState = "";    // 当前订单状态
    /**
     * Int_type of the current trip. "1" to "4" pick the header text, getNewData treats "1" and "3"
     * as the passenger side, and both cancel requests send it.
     */
    private String mTripIntType  = "";  // 我的行程的type
    /**
     * Set only by getToMeTripList. When it is above 0, the cancel dialog hides its confirm button.
     */
    protected int mJieDanRen = 0;       // 订单接单状态为11的人数
    protected String mTripIdCar;        // 车主创建乘客抢单的行程ID
    protected String mNumInCar;         // 车主行程接单人数
    protected String mCarId;            // 车主的ID
    /**
     * ID of the current trip, null until the first trip reply with data. It is sent as
     * Member_Trip_ID when loading members and as ID by both cancel requests.
     */
    protected String mTripId;           // 当前行程id
    /**
     * Set from a members reply or from the tapped trip entry, then sent as the UserId extra when a
     * trip grid item is tapped.
     */
    private String mDriverId = "";      // 当前用户所跟随的车主司机id  (即车主的member_id)
    /**
     * Stays false until the first onResume, so that resume does not repeat the load onCreate
     * already started.
     */
    private boolean flag = false;            // 判断onResume刷新数据
    private String mType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trip_list);
        // The empty default means an unsaved id is sent as an empty Member_ID in every request
        // that carries one.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // The order matters: views must be found before adapters and listeners are attached, and
        // setAdapters must create both lists before any reply from getMyTrip touches them.
        initViews();
        setAdapters();
        initListeners();
        getMyTrip();
    }

    /**
     * 获取与自己同行的成客车主的信息
     */
    private void getMyTripMembers() {
        // Called only from getNewData, for passenger-side trips whose state is above 11. The reply
        // is read in the callback, so mTripIntType there is whatever value it holds when the reply
        // arrives.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMyTripMembers");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_Trip_ID", mTripId);
        // "zh" is sent only when the locale's country is CN. For example, zh_TW sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("getMyTripMembers", ""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    // errorCode is compared as a string. A reply without that key throws
                    // JSONException, which is printed and leaves the screen unchanged; other codes
                    // are ignored silently.
                    if (object.getString("errorCode").equals("200")) {
                        TongXingBean bean = new Gson().fromJson(result, TongXingBean.class);
                        // The first entry stands for the driver until the passenger loop below
                        // finds the int_type "2" entry. A 200 reply with an empty data array keeps
                        // the earlier mDriverId and clears the companions below.
                        if (bean.getData().size() > 0) {
                            mDriverId = bean.getData().get(0).getMember_ID();
                        }
                        mListTongXing.clear();
                        for (int i=0; i<bean.getData().size(); i++) {
                            // As a passenger, the entry with int_type "2" is the driver, wherever
                            // it stands in the list: its member becomes mDriverId, and it
                            // replaces the mGridTrip adapter with a DriverAdapter, so
                            // mPassengerAdapter is no longer attached. All other entries go to the
                            // companion grid.
                            if (mTripIntType.equals("1")) {          // 作为乘客登录后获取到的同乘人信息
                                if (bean.getData().get(i).getInt_type().equals("2")) {   // 作为抢单的车主信息，只展示一个
                                    mDriverId = bean.getData().get(i).getMember_ID();
                                    ArrayList<TongXingBean.Data>  list = new ArrayList<TongXingBean.Data>();
                                    list.add(bean.getData().get(i));
                                    mGridTrip.setAdapter(new DriverAdapter(
                                            R.layout.grid_item_trip, MyTripListActivity.this, list, MyTripListActivity.this));
                                }else {
                                    mListTongXing.add(bean.getData().get(i));    // 同行同乘人数
                                }
                            }else if (mTripIntType.equals("2")) {    // 作为车主登录获取到的同乘人信息
                                // With mTripIntType "3", which getNewData also routes here,
                                // neither branch matches, so no companions are added and the
                                // heading is hidden below.
                                if (!bean.getData().get(i).getInt_type().equals("2")) {// 作为抢单人的信息，只展示一个
                                    ArrayList<TongXingBean.Data>  list = new ArrayList<TongXingBean.Data>();
                                    list.add(bean.getData().get(i));
                                    mGridTrip.setAdapter(new DriverAdapter(
                                            R.layout.grid_item_trip, MyTripListActivity.this, list, MyTripListActivity.this));
                                }
                            }
                        }
                        // The companion heading is shown only when at least one companion was
                        // collected.
                        if (mListTongXing.size() > 0) {
                            mTvTongxing.setVisibility(View.VISIBLE);
                        }else {
                            mTvTongxing.setVisibility(View.GONE);
                        }
                        mAdapterTongXing.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // Failures are only logged, so the grids keep their earlier contents.
                Log.e("getMyTripMembers", ""+result);
            }
        }, MyTripListActivity.this);
    }

    /**
     * 获取我的行程
     */
    private void getMyApplyTripList() {
        // Lists this user's own applications, page mIntPage of 10, into mListTrip. getNewData
        // calls it for passenger-side trips whose state is 11 or below, or empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMyApplyTripList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", mUserId);
        params.put("PageSize", "10");
        params.put("CurrentIndex", "" + mIntPage);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // The pull indicator is stopped before parsing, so it ends even when the reply is
                // non-200 or malformed.
                mScrollMyTrip.onRefreshComplete();
                Log.e("getMyApplyTripList", ""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200")) {
                        TripListBean bean = new Gson().fromJson(result, TripListBean.class);
                        // Page 1 replaces the list and later pages append. For example, after a
                        // pull-up to page 2 the new entries follow the first 10.
                        if (mIntPage == 1) {
                            mListTrip.clear();
                        }
                        mListTrip.addAll(bean.getData());
                        mPassengerAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                mScrollMyTrip.onRefreshComplete();
                Log.e("getMyApplyTripList", ""+result);
            }
        }, this);
    }

    /**
     * 获取我的行程
     */
    private void getMyTrip() {
        // Entry point for every reload: onCreate, later onResume calls, pull-down, pull-up and
        // refreshList. Only the first data entry of the reply is used.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMyCurrentTrip");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", mUserId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                mScrollMyTrip.onRefreshComplete();
                Log.e("getMyTrip", ""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200")) {  // 当还有正在执行的行程时候。进入当前页面
                        MyTripBean bean = new Gson().fromJson(result, MyTripBean.class);
                        // With a 200 reply and empty data, no field is updated. On the first load
                        // mTripIntType is therefore still "", and getNewData falls through to
                        // getToMeTripList.
                        if (bean.getData().size() > 0) {
                            MyTripBean.Data data = bean.getData().get(0);
                            mIntState = data.getInt_State();
                            mTripIntType = data.getInt_type();
                            mLinearNoFinishOrder.setVisibility(View.VISIBLE);
                            mTripId = data.getID();

                            // PubDate_Begin has its dashes changed to slashes before formatting.
                            // Both lines rely on the formatted string having a date part and a
                            // time part separated by a space: part 0 is the day and part 1 is the
                            // time.
                            mTvStartDay.setText(TimeFormatUtilsPinChe.getDate(MyTripListActivity.this,
                                          data.getPubDate_Begin().replace("-","/")).split(" ")[0]);
                            mTvStartTime.setText(TimeFormatUtilsPinChe.getDate(MyTripListActivity.this,
                                          data.getPubDate_Begin().replace("-","/")).split(" ")[1]);

                            mTvEndAddress.setText(data.getPlace_End());
                            // "1" and "3" hide the seat counts, and "2" shows them. Any other
                            // value leaves the header type text as it was.
                            switch (data.getInt_type()) {
                                case "1":
                                    mTvCarpoolType.setText(R.string.renzhaoche);
                                    mLinearCheRen.setVisibility(View.GONE);
                                    if (!data.getInt_State().equals("")) {
                                        // The cancel controls show at 15 or below and hide above
                                        // it. For example, state "13" shows them here, but
                                        // getNewData hides them again for a passenger-side trip
                                        // because 13 is above 11.
                                        if (Integer.valueOf(data.getInt_State()) > 15)      // 大于15则隐藏取消按钮
                                        {
                                            mImgCancel.setVisibility(View.GONE);
                                            mTvCancel.setVisibility(View.GONE);
                                        }else {
                                            mImgCancel.setVisibility(View.VISIBLE);
                                            mTvCancel.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                case "2":
                                    mTvCarpoolType.setText(R.string.chezhaoren);
                                    mLinearCheRen.setVisibility(View.VISIBLE);
                                    // These two values are read before the empty-to-"0" step
                                    // below, so an empty count shows as blank.
                                    mNumInCar = data.getNumber_People_complete();
                                    mTvHaveSure.setText(data.getNumber_People_complete());
                                    mCarId = data.getID();
                                    mTripIdCar = data.getMember_Trip_Car_ID();

                                    // Empty counts become "0" so Integer.valueOf never gets "".
                                    // For example, Number_People "4" with an empty complete count
                                    // gives 4 remaining; "4" and "1" give 3.
                                    if (data.getNumber_People().equals("")) {
                                        data.setNumber_People("0");
                                    }
                                    if (data.getNumber_People_complete().equals("")) {
                                        data.setNumber_People_complete("0");
                                    }
                                    mNumRemain = Integer.valueOf(data.getNumber_People())-Integer.valueOf(data.getNumber_People_complete());
                                    mTvRemainNum.setText(mNumRemain+"");
                                    break;
                                case "3":
                                    mTvCarpoolType.setText(R.string.huozhaoche);
                                    mLinearCheRen.setVisibility(View.GONE);
                                    break;
                                case "4":
                                    mTvCarpoolType.setText(R.string.chezhaohuo);
                                    mCarId = data.getID();
                                    mTripIdCar = data.getMember_Trip_Car_ID();
                                    mLinearCheRen.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        // Runs for every 200 reply, even one with no data.
                        getNewData();
                    }else {
                        // Any code other than 200 is treated as the trip having ended.
                        ToastUtils.showToast(MyTripListActivity.this, "当前行程已结束！");
                        // The flags are compared with ==, so only an intent whose flags are
                        // exactly FLAG_ACTIVITY_NEW_TASK opens the main screen. NEW_TASK combined
                        // with CLEAR_TOP, for instance, does not.
                        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                            startActivity(new Intent(MyTripListActivity.this, NewMainActivity.class));
                        }
                        MyTripListActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // Failures only stop the refresh indicator; the trip header keeps its earlier
                // values.
                mScrollMyTrip.onRefreshComplete();
                Log.e("getMyTrip", ""+result);
            }
        }, this);
    }

    /**
     * 判断是否是乘客状态还是车主状态，如果是乘客状态则获取创建行程的车主信息
     * 如果是车主状态则获取同乘人的成客信息
     */
    private void getNewData() {
        // "2", "4" and an empty type all fall through to getToMeTripList.
        if (mTripIntType.equals("1") || mTripIntType.equals("3")) {  // 为乘客状态，获取同行吗成客车主的信息
            // Above 11, the cancel controls are hidden and the companions are loaded. At 11 or
            // below, or with an empty state, this user's own applications are listed instead.
            if (!mIntState.equals("") && Integer.valueOf(mIntState) > 11) {
                mTvCancel.setVisibility(View.GONE);
                mImgCancel.setVisibility(View.GONE);
                getMyTripMembers();
            }else {
                getMyApplyTripList();
            }
        }else {
            getToMeTripList();
        }
    }

    /**
     * 获取主动发起行程的乘客信息
     */
    private void getToMeTripList() {
        // Loads page mIntPage of 10 from GetToMeTripList into mListTrip and recounts mJieDanRen
        // over everything loaded so far.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetToMeTripList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", mUserId);
        params.put("PageSize", "10");
        params.put("CurrentIndex", "" + mIntPage);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                mScrollMyTrip.onRefreshComplete();
                Log.e("getToMeTripList", ""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200")) {
                        TripListBean bean = new Gson().fromJson(result, TripListBean.class);
                        if (mIntPage == 1) {
                            mListTrip.clear();
                        }
                        mListTrip.addAll(bean.getData());
                        // 每次按整个列表重新统计
                        mJieDanRen = 0;
                        // For example, two entries with state "11" on page 1 and one on page 2
                        // give 3 after page 2 arrives.
                        for (int i=0; i<mListTrip.size(); i++) {
                            if (mListTrip.get(i).getInt_State().equals("11")) {
                                mJieDanRen++;
                            }
                        }
                        mPassengerAdapter.notifyDataSetChanged();
                    }else {
                        // A non-200 reply resets the count to 0, so the cancel dialog shows
                        // confirm again even though mListTrip keeps its earlier entries.
                        mJieDanRen = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                mScrollMyTrip.onRefreshComplete();
                Log.e("getToMeTripList", ""+result);
            }
        }, this);
    }


    /**
     * 设置适配器
     */
    private void setAdapters() {
        // Both lists are created once and shared by reference with their adapters. Later code
        // clears and refills these same instances rather than replacing them, so
        // notifyDataSetChanged reaches the adapters.
        mListTrip = new ArrayList<TripListBean.Data>();
        mPassengerAdapter = new PassengerAdapter(R.layout.grid_item_trip, MyTripListActivity.this, mListTrip, MyTripListActivity.this);
        mGridTrip.setAdapter(mPassengerAdapter);

        mListTongXing = new ArrayList<TongXingBean.Data>();
        mAdapterTongXing = new TongXingAdapter(R.layout.grid_item_tongxing, MyTripListActivity.this, mListTongXing);
        mGridTongxingChengke.setAdapter(mAdapterTongXing);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        mScrollMyTrip.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollMyTrip.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is reset and both lists are emptied before reloading, so the grids stay
                // blank until the replies arrive.
                mIntPage = 1;
                mListTongXing.clear();
                mListTrip.clear();
                mAdapterTongXing.notifyDataSetChanged();
                mPassengerAdapter.notifyDataSetChanged();
                getMyTrip();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The new page number is carried by the list request that getNewData starts after
                // the trip reply. getMyTripMembers does not send a page.
                mIntPage++;
                getMyTrip();

            }
        });
        mGridTongxingChengke.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListTongXing because that list backs this grid's adapter.
                startActivity(new Intent(MyTripListActivity.this, PersonalDetailsActivity.class)
                                .putExtra("memberid", ""+mListTongXing.get(position).getMember_ID()));
            }
        });
        mGridTrip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null or empty state counts as 0, so the tap is allowed.
                if (mIntState == null || mIntState.equals("")) {
                    mIntState = "0";
                }
                // Taps open CarForPeopleActivity only while the state is 17 or below.
                if (Integer.valueOf(mIntState) <= 17) {
                    Intent intent = new Intent(MyTripListActivity.this, CarForPeopleActivity.class);
                    // When mListTrip has entries, the tapped entry's Member_ID overwrites
                    // mDriverId and its invite id is sent as From. When the list is empty, as
                    // after a pull-down followed by a members reply, the driver id from that reply
                    // is sent without From.
                    if (mListTrip.size() > 0) {
                        mDriverId = mListTrip.get(position).getMember_ID();
                        intent.putExtra("From", ""+mListTrip.get(position).getMember_Trip_Invite_ID());
                    }
                    intent.putExtra("UserId", ""+mDriverId);
                    startActivity(intent);
                }
            }
        });
        mLinearNoFinishOrder.setOnClickListener(this);
    }

    private void initViews() {
        // Every view is looked up in the layout set in onCreate, so this must run after
        // setContentView.
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mScrollMyTrip = (PullToRefreshScrollView) findViewById(R.id.scroll_my_trip);
        mLinearNoFinishOrder = (AutoLinearLayout) findViewById(R.id.linear_no_finish_order);
        mTvCarpoolType = (TextView) findViewById(R.id.tv_carpool_type);
        mTvOneOrder = (TextView) findViewById(R.id.tv_one_order);
        mImgMore = (ImageView) findViewById(R.id.img_more);
        mImgCancel = (ImageView) findViewById(R.id.img_cancel);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvStartDay = (TextView) findViewById(R.id.tv_start_day);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        mLinearCheRen = (AutoLinearLayout) findViewById(R.id.linear_che_ren);
        mTvHaveSure = (TextView) findViewById(R.id.tv_have_sure);
        mTvRemainNum = (TextView) findViewById(R.id.tv_remain_num);
        mGridTrip = (NoScrollGridView) findViewById(R.id.grid_trip);
        mTvTongxing = (TextView) findViewById(R.id.tv_tongxing);
        mGridTongxingChengke = (NoScrollGridView) findViewById(R.id.grid_tongxing_chengke);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_no_finish_order:
                // The header opens the same screen as the trip grid, but with the user's own id
                // rather than a driver id.
                Intent intent = new Intent(MyTripListActivity.this, CarForPeopleActivity.class);
                intent.putExtra("UserId", ""+mUserId);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                showCancelDialog();
                break;
            default:
                break;
        }
    }
    /**
     * 显示取消行程的对话框
     */
    private void showCancelDialog() {
        // Builds an untitled dialog from the dialog_update layout and relabels its hint for trip
        // cancellation.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The no-title feature is requested before content is set on the window, as the platform
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        final View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        final TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("确定取消当前行程吗？");
        // While any accepted entry is counted, confirm is hidden and the user can only close the
        // dialog.
        if (mJieDanRen > 0) {
            tvHint.setText("您需要先解除与乘客的关联才能取消当前行程");
            tvConfirm.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so a failure shows only a toast, or
                // nothing at all on onError.
                dialog.dismiss();
                cancelTrip();
            }
        });
        dialog.show();
    }

    /**
     * 取消我的行程
     */
    private void cancelTrip() {
        // First step of cancelling: it removes the trip relation, then hands over to
        // cancelMyCurrentTrip.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "CancelMyTripRelation");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", "" + mTripId);
        params.put("Member_ID", mUserId);
        params.put("int_type", "" + mTripIntType);        // type
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", ""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Both 200 and 404 move on to the second step. Any other code shows the
                    // server's data text and stops.
                    if (object.getString("errorCode").equals("200")) { // 解除行程关联后，取消当前行程
                        cancelMyCurrentTrip();
                    }else if (object.getString("errorCode").equals("404")) {
                        cancelMyCurrentTrip();
                    }else {
                        ToastUtils.showToast(MyTripListActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // Network failure is only logged; no second step runs.
                Log.e("tag", ""+result);
            }
        }, this);
    }

    /**
     * Second step of cancelling. On 200 it shows the server's message and finishes without opening
     * the main screen; on any other code it shows the message and stays.
     */
    private void cancelMyCurrentTrip() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "CancelMyCurrentTrip");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", "" + mTripId);
        params.put("Member_ID", mUserId);
        params.put("int_type", "" + mTripIntType);        // type
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", ""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(MyTripListActivity.this, object.getString("data"));
                        MyTripListActivity.this.finish();
                    }else {
                        ToastUtils.showToast(MyTripListActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                Log.e("tag", "" + result);
            }
        }, this);
    }

    // 重新获取当前行程
    public void refreshList() {
        // Reloads without resetting mIntPage or clearing the lists. With the page above 1, the
        // follow-up list reply is appended rather than replacing the list.
        getMyTrip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from CarForPeopleActivity or PersonalDetailsActivity,
        // reload the trip.
        if (flag) {      //解决第一次进入时onResume也走刷新数据的问题
            getMyTrip();
        }else {
            flag = true;   // 正常走到onResume
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exact-flag check as getMyTrip's ended-trip branch. A screen opened with
        // only FLAG_ACTIVITY_NEW_TASK goes to NewMainActivity before closing; the default back
        // handling is replaced by finish.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(MyTripListActivity.this, NewMainActivity.class));
        }
        MyTripListActivity.this.finish();
    }
}
