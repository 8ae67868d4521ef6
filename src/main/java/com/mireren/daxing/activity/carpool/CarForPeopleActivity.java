/*
 * Shows the detail screen for one carpool or freight posting. It loads the poster's current trip,
 * fills the header and trip fields, and draws a driving route between the trip's start and end on
 * an AMap view. It then sets up the bottom action button from the signed-in viewer's own current
 * trip. initData fetches the poster's trip and then calls getMyTrip, which sets the button label
 * and which controls show. Shared string fields (intType, State, tripId, cardTripId, parentId,
 * meberId) carry ids and state between those responses, the click handler and setState, so every
 * action relies on those responses having arrived first.
 */
package com.mireren.daxing.activity.carpool;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDNavigationActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.VoiceCallActivity;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtilsPinChe;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.RatingBar;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 有 车 找人 信息 详情
 */

public class CarForPeopleActivity extends AppCompatActivity implements AMap.OnMapClickListener, View.OnClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * Map view whose onCreate, onResume, onPause, onSaveInstanceState and onDestroy are forwarded
     * from the matching activity callbacks below. aMap is taken from it lazily in initMap.
     */
    private MapView mapView;
    /**
     * Map controller. It stays null until initMap runs, which happens only after initData has
     * parsed the trip coordinates, so changeCamera and onDriveRouteSearched depend on that step.
     */
    private AMap aMap;
    private CircleImageView ivMapHead;

    /**
     * Camera target. The initial coordinate is replaced in initMap by the midpoint of mStartPoint
     * and mEndPoint before the camera first moves.
     */
    private LatLng latlng = new LatLng(39.800706, 116.497774);
    private ImageView ivCallHuanxin;

    /**
     * Action string the receiver below compares against before it reads the "result" extra.
     */
    public static final String RECEIVER_ACTION = "location_in_background";
    /**
     * Logs a non-blank "result" string extra from broadcasts whose action equals RECEIVER_ACTION.
     * Intents with any other action are ignored.
     */
    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVER_ACTION)) {
                String locationResult = intent.getStringExtra("result");
                if (null != locationResult && !locationResult.trim().equals("")) {
                    Log.e("定位结果", "" + locationResult);
                }
            }
        }
    };
    private LinearLayout llBack;
    private MarkerOptions markerOption;
    private Marker marker;
    private LinearLayout linearCommit;
    private String headimgurl;
    private ImageView imgChengke;
    /**
     * Start longitude (from Place_begin_X) and latitude (from Place_begin_Y) as decimal strings,
     * passed on to CustomLocaActivity. Both stay null when either value fails to parse.
     */
    private String toStartX;
    private String toStartY;
    /**
     * Start place name, sent as the address label when navigation opens.
     */
    private String mAddressInfo;
    /**
     * Member id of the trip's poster, taken from the "UserId" extra. It is the Member_ID of the
     * first query, the target of the profile, call and chat buttons, and the Member_Cancel_ID when
     * a link is cancelled.
     */
    private String passMemberId;

    private LinearLayout linearRemainSeat;
    private RelativeLayout linearBottom;
    private LinearLayout linearTop;
    private UiSettings uiSettings;
    /**
     * Slide animations for the top and bottom panels, loaded in initView with fill-after so each
     * panel stays at its end position. onMapClick chooses between the hide pair and the show pair.
     */
    private Animation topHide;
    private Animation topShow;
    private Animation bottomHide;
    private Animation bottomShow;
    private TextView tvCancleTrip;
    private LinearLayout linearBottomBtn;
    private RatingBar ratingComment;
    private TextView tvPassengers;
    private TextView tvRemainPassengers;
    private TextView tvStarNum;
    private TextView tvOrderNum;
    private TextView tvStartDay;
    private TextView tvStartTime;
    private LinearLayout linearTopRemain;
    private ImageView ivMapGender;
    private TextView tvWeight;
    private TextView tvVolume;
    private TextView tvChengke;
    private TextView tvChengkeNum;
    private LinearLayout linearGoodsType;
    private TextView tvPrice;
    private TextView tvBeizhu;
    private TextView tvCarCommit;
    private TextView tvCarInfo;
    private TextView tvType;
    private LinearLayout linearBeizhu;
    private TextView tvCarTitle;
    /**
     * Last drive result that contained at least one path; onDriveRouteSearched draws its first
     * path.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Route type code checked in searchRouteResult; only this value leads to a query being sent.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Created in initMap with this activity as listener, so results arrive in
     * onDriveRouteSearched.
     */
    private RouteSearch mRouteSearch;

    /**
     * 起点
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.800706, 116.497774);
    /**
     * 终点
     */
    private LatLonPoint mEndPoint = new LatLonPoint(39.995576, 116.481288);

    /**
     * Created on first use in showProgressDialog and reused for later searches.
     */
    private ProgressDialog progDialog = null;// 搜索时进度条

    private TextView tvYuan;
    /**
     * Poster's phone number from initData, checked by call before the dialer opens.
     */
    private String mobile;
    private ImageView ivCallPhone;
    private ImageView ivCallMessage;
    /**
     * Type code of the displayed trip, set in initData. Types "1" and "3" keep their ids in tripId
     * and meberId; every other value keeps them in cardTripId and carId. It stays empty until the
     * first response arrives.
     */
    private String intType = "";
    /**
     * Owner of the passenger-side trip. It is sent as Trip_Member_ID and, for types "1" and "3",
     * as Member_ID in setState.
     */
    private String meberId = "";
    /**
     * Parent_ID of the passenger-side trip. getMyTrip compares it with cardTripId to decide
     * whether the passenger and car trips are already linked.
     */
    private String parentId = "";
    /**
     * Id of the passenger-side trip; setState always sends this as ID.
     */
    private String tripId = "";
    /**
     * Id of the car-side trip, handed to LocationService and CustomLocaActivity and sent as
     * Member_Trip_ID_Car.
     */
    private String cardTripId = "";
    /**
     * Owner of the car-side trip, sent as Member_ID_Car in ApplyTrip.
     */
    private String carId = "";
    /**
     * Current trip state code. It starts at "0", is overwritten from server responses, and is set
     * to the requested value whenever a SetTripState reply arrives. onClick reads it to pick the
     * next state.
     */
    private String State = "0";
    /**
     * Optional "From" extra. When present it becomes the ID of ConfirmTrip and changes which
     * accept request and labels are used.
     */
    private String From = "";
    /**
     * Set to "0" when the viewer's own trip query returns a code other than "200". The car-side
     * action in state "0" then opens FbCarPoolActivity instead of sending ApplyTrip.
     */
    private String MyState = "1";
    /**
     * Set to "1" after a successful GrabTrip. From then on, getMyTrip starts the location service
     * whenever it sees a car-side trip for the viewer.
     */
    private String reRelease = "0";
    private TextView tvStartPoint;
    private TextView tvEndPoint;
    private TextView tvDaohang;
    /**
     * Set by the navigation label. Once it is true, each later getMyTrip response also opens
     * CustomLocaActivity.
     */
    private boolean click = false;

    /**
     * The map view must receive onCreate with the saved state before initData runs, because
     * initData's response ends in initMap, which calls mapView.getMap().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_for_people);
        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapview_detail);
        // 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // Either extra may be absent. A null From selects the GrabTrip path and the labels used
        // when no From is given.
        passMemberId = getIntent().getStringExtra("UserId");
        From = getIntent().getStringExtra("From");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION);
        // Views are bound before the request starts because its asynchronous response writes
        // straight into them.
        initView();
        initData();
    }

    /**
     * Binds every view and sends most clicks to this activity's onClick. It also prepares the four
     * panel animations. The bottom panel starts hidden and is shown only when getMyTrip's response
     * arrives.
     */
    private void initView() {
        tvYuan = (TextView) findViewById(R.id.tv_yuan);
        tvCarInfo = (TextView) findViewById(R.id.tv_car_info);
        tvDaohang = (TextView) findViewById(R.id.tv_daohang);
        // Sets click before refreshing the viewer's trip, so CustomLocaActivity opens from
        // getMyTrip's response only after the ids and state have been refreshed.
        tvDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = true;
                getMyTrip();
            }
        });
        tvType = (TextView) findViewById(R.id.tv_type);
        linearBottomBtn = (LinearLayout) findViewById(R.id.linear_bottom_btn);
        linearTopRemain = (LinearLayout) findViewById(R.id.linear_top_remain);
        linearBottom = (RelativeLayout) findViewById(R.id.linear_bottom);
        linearBottom.setVisibility(View.GONE);
        linearRemainSeat = (LinearLayout) findViewById(R.id.linear_remain_seat);
        linearTop = (LinearLayout) findViewById(R.id.linear_top);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        linearGoodsType = (LinearLayout) findViewById(R.id.linear_goods_type);
        linearCommit = (LinearLayout) findViewById(R.id.linear_commit);
        linearCommit.setOnClickListener(this);
        linearBeizhu = (LinearLayout) findViewById(R.id.linear_beizhu);

        ivMapHead = (CircleImageView) findViewById(R.id.iv_map_head);
        ivMapHead.setOnClickListener(this);
        tvMapName = (TextView) findViewById(R.id.tv_map_name);
        ivMapGender = (ImageView) findViewById(R.id.iv_map_gender);
        ratingComment = (RatingBar) findViewById(R.id.rating_comment);
        tvStarNum = (TextView) findViewById(R.id.tv_star_num);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);

        tvStartDay = (TextView) findViewById(R.id.tv_start_day);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        imgChengke = (ImageView) findViewById(R.id.img_chengke);
        tvChengke = (TextView) findViewById(R.id.tv_chengke);
        tvChengkeNum = (TextView) findViewById(R.id.tv_chengke_num);
        tvStartPoint = (TextView) findViewById(R.id.tv_start_point);
        tvEndPoint = (TextView) findViewById(R.id.tv_end_point);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvVolume = (TextView) findViewById(R.id.tv_volume);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvBeizhu = (TextView) findViewById(R.id.tv_beizhu);
        tvCarCommit = (TextView) findViewById(R.id.tv_car_commit);
        tvPassengers = (TextView) findViewById(R.id.tv_passengers);
        tvRemainPassengers = (TextView) findViewById(R.id.tv_Remain_passengers);
        tvCarTitle = (TextView) findViewById(R.id.tv_carpool_title);

        ivCallPhone = (ImageView) findViewById(R.id.iv_call_phone);
        ivCallHuanxin = (ImageView) findViewById(R.id.iv_call_huanxin);
        ivCallMessage = (ImageView) findViewById(R.id.iv_call_message);
        ivCallMessage.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
        ivCallHuanxin.setOnClickListener(this);
        tvCancleTrip = (TextView) findViewById(R.id.tv_cancle_trip);
        tvCancleTrip.setOnClickListener(this);
        // Fill-after keeps each panel at the animation's end position. The listeners below also
        // set visibility, and onMapClick reads that visibility to decide whether to hide or show.
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);
        topHide = AnimationUtils.loadAnimation(this, R.anim.trans_top_hide);
        topHide.setFillAfter(true);
        topShow = AnimationUtils.loadAnimation(this, R.anim.trans_top_show);
        topShow.setFillAfter(true);

        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both panels become GONE only when the hide animation ends, so the next map tap
                // sees the bottom panel hidden and plays the show pair.
                linearBottom.setVisibility(View.GONE);
                linearTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Showing ends by marking both panels visible again, which makes the next map tap
                // choose the hide pair.
                linearBottom.setVisibility(View.VISIBLE);
                linearTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Runs once initData has parsed the coordinates. It turns on location display, centres the
     * camera on the route's midpoint, and starts an asynchronous drive-route query whose answer
     * arrives in onDriveRouteSearched.
     */
    private void initMap() {
        // The null check keeps the map-click listener from being registered twice if initMap runs
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapClickListener(this);
        }
        uiSettings = aMap.getUiSettings();
        UiSettings settings = aMap.getUiSettings();
        // A negative bottom margin moves the map logo down past the map's bottom edge.
        settings.setLogoBottomMargin(-100);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // 连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
        settings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Here x holds the latitude and y the longitude, the reverse of the server's X/Y fields.
        // For example, a start latitude of 39.80 and an end latitude of 40.00 give a centre
        // latitude of 39.90.
        double x = (mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2;
        double y = (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2;
        latlng = new LatLng(x, y);
        // Zoom 15, tilt 10 and bearing 0. onDriveRouteSearched later steps the zoom out relative
        // to this level for shorter routes.
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                latlng, 15, 10, 0)));
        // The route search and its listener must exist before searchRouteResult, which calls
        // calculateDriveRouteAsyn on mRouteSearch.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Drive mode 0 is passed as the query's mode argument.
        searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        // Opens GDNavigationActivity for the tapped marker, sending longitude as ADDRESS_X and
        // latitude as ADDRESS_Y. Returning false lets the map continue its default marker handling
        // as well.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(CarForPeopleActivity.this, GDNavigationActivity.class);
                Log.e("地图", marker.getPosition().toString());
                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, "位置导航");
                intent.putExtra(GDNavigationActivity.ADDRESS_X, marker.getPosition().longitude + "");
                intent.putExtra(GDNavigationActivity.ADDRESS_Y, marker.getPosition().latitude + "");
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * Queries GetMyCurrentTrip for the poster (passMemberId) and fills the screen from the first
     * item of the returned data. Any response that parses continues with getMyTrip for the viewer.
     * A non-"200" code skips the filling but still reaches that call.
     */
    private void initData() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetMyCurrentTrip")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", passMemberId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Hides the action buttons when the poster is the signed-in user stored
                        // under USER_ID, so no one can act on their own trip from this screen.
                        if (passMemberId.equals(SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""))) {
                            linearBottomBtn.setVisibility(View.GONE);
                        }
                        try {
                            // Gson returns null for an empty body, which the next check handles. A
                            // body that is not valid JSON goes to the catch below and leaves the
                            // screen unfilled.
                            CarpoolinfoBean tempBean = new Gson().fromJson(response, CarpoolinfoBean.class);
                            if (tempBean == null) {
                                return;
                            }
                            // Only error code "200" fills the screen, and every field below comes
                            // from getData().get(0).
                            if (tempBean.getErrorCode().equals("200")) {
                                Glide.with(getApplicationContext()).load(tempBean.getData().get(0).getHeadimgurl()).error(R.drawable.default_head_icon).into(ivMapHead);
                                tvMapName.setText(tempBean.getData().get(0).getName());
                                // Sex "2" and "1" select the two gender icons; any other value
                                // hides the icon.
                                if (tempBean.getData().get(0).getSex().equals("2")) {
                                    ivMapGender.setImageResource(R.drawable.gender_female);
                                } else if (tempBean.getData().get(0).getSex().equals("1")) {
                                    ivMapGender.setImageResource(R.drawable.gender_male);
                                } else {
                                    ivMapGender.setVisibility(View.GONE);
                                }
                                // The raw start time is shown first. When the string is non-empty
                                // it is replaced by the formatted day and time.
                                tvStartTime.setText(tempBean.getData().get(0).getPubDate_Begin());
                                if (tempBean.getData().get(0).getPubDate_Begin().length() > 0) {
                                    // Dashes become slashes before formatting. The formatted text
                                    // is split on whitespace: its first token becomes the day
                                    // label and its second the time label.
                                    String day = TimeFormatUtilsPinChe.getDate(CarForPeopleActivity.this, tempBean.getData().get(0).getPubDate_Begin().replace("-", "/")).split(" ")[0];
                                    String time = TimeFormatUtilsPinChe.getDate(CarForPeopleActivity.this, tempBean.getData().get(0).getPubDate_Begin().replace("-", "/")).split("\\s")[1];
                                    tvStartDay.setText(day);
                                    tvStartTime.setText(time);
                                }
                                tvStartPoint.setText(tempBean.getData().get(0).getPlace_begin());
                                tvEndPoint.setText(tempBean.getData().get(0).getPlace_End());
                                // Only the exact string "0.00" hides the currency label and shows
                                // fixed text in place of the price. Any other string, including
                                // "0", is shown as it is.
                                if (!tempBean.getData().get(0).getPrice().equals("0.00")) {
                                    tvPrice.setText(tempBean.getData().get(0).getPrice());
                                } else {
                                    tvYuan.setVisibility(View.INVISIBLE);
                                    tvPrice.setText("面议");
                                }
                                String remarks = tempBean.getData().get(0).getRemarks();
                                // An empty remark keeps the layout's default text in the remark
                                // field.
                                if (!remarks.equals("")) {
                                    tvBeizhu.setText(remarks);
                                }
                                mobile = tempBean.getData().get(0).getMobile();
                                headimgurl = tempBean.getData().get(0).getHeadimgurl() + "";
                                // Combines Int_Article_count_11 and Int_Article_count_cancel_11
                                // into one summary line under the name.
                                tvOrderNum.setText("累计" + tempBean.getData().get(0).getInt_Article_count_11() + "单 | 取消" + tempBean.getData().get(0).getInt_Article_count_cancel_11() + "次");
                                String score = tempBean.getData().get(0).getF_Score();
                                // A non-empty score sets both the star bar and the number next to
                                // it; an empty score leaves both at their defaults.
                                if (!score.equals("")) {
                                    ratingComment.setStar(Float.valueOf(score));
                                    tvStarNum.setText("" + score);
                                }
                                // intType and intState are kept for the click handler, the cancel
                                // request and setState. State itself is taken from the response
                                // only in the type "1" and "3" branches below.
                                intType = tempBean.getData().get(0).getInt_type();
                                intState = tempBean.getData().get(0).getInt_State();
                                try {
                                    // Server X is longitude and Y latitude, and LatLonPoint takes
                                    // latitude first, so each point is built as (y, x). For
                                    // example X 116.49 and Y 39.80 give LatLonPoint(39.80,
                                    // 116.49). If any of the four values fails to parse, initMap
                                    // is skipped and the map gets no camera setup or route.
                                    double x = Double.parseDouble(tempBean.getData().get(0).getPlace_begin_X());
                                    double y = Double.parseDouble(tempBean.getData().get(0).getPlace_begin_Y());
                                    double x1 = Double.parseDouble(tempBean.getData().get(0).getPlace_End_X());
                                    double y1 = Double.parseDouble(tempBean.getData().get(0).getPlace_End_Y());
                                    mStartPoint = new LatLonPoint(y, x);
                                    mEndPoint = new LatLonPoint(y1, x1);
                                    initMap();
                                } catch (Exception e) {
                                }
                                // These values are parsed again outside the try block above. A
                                // blank or non-numeric start coordinate leaves toStartX and
                                // toStartY unset, and the rest of the screen is still filled.
                                try {
                                    toStartX = Double.parseDouble(tempBean.getData().get(0).getPlace_begin_X()) + "";
                                    toStartY = Double.parseDouble(tempBean.getData().get(0).getPlace_begin_Y()) + "";
                                } catch (NumberFormatException e) {
                                }
                                mAddressInfo = tempBean.getData().get(0).getPlace_begin();
                                // Type "1": remaining seats are Car_Number_People minus
                                // Number_People_complete. For example 4 - 1 shows 3 in both seat
                                // labels.
                                if (intType.equals("1")) {
                                    tvType.setText("人找车");
                                    tvChengke.setText("乘客");
                                    int numPeople = Integer.parseInt(tempBean.getData().get(0).getCar_Number_People());
                                    int numComPeople = Integer.parseInt(tempBean.getData().get(0).getNumber_People_complete());
                                    int remain = numPeople - numComPeople;
                                    tvRemainPassengers.setText(remain + "");
                                    tvChengkeNum.setText(remain + "");
                                    linearTopRemain.setVisibility(View.GONE);
                                    linearGoodsType.setVisibility(View.GONE);
                                    // Type "1" stores the passenger-side ids and its state for the
                                    // click handler and getMyTrip.
                                    tripId = tempBean.getData().get(0).getID();
                                    meberId = tempBean.getData().get(0).getMember_ID();
                                    parentId = tempBean.getData().get(0).getParent_ID();
                                    State = tempBean.getData().get(0).getInt_State();
                                } else if (intType.equals("2")) {
                                    tvType.setText("车找人");
                                    tvChengke.setText("乘客");
                                    tvPassengers.setText(tempBean.getData().get(0).getNumber_People_complete());
                                    int remain = Integer.parseInt(tempBean.getData().get(0).getNumber_People()) - Integer.parseInt(tempBean.getData().get(0).getNumber_People_complete());
                                    tvRemainPassengers.setText(remain + "");
                                    tvChengke.setText("余座");
                                    tvChengkeNum.setText(remain + "");
                                    linearTopRemain.setVisibility(View.VISIBLE);
                                    linearGoodsType.setVisibility(View.GONE);
                                    cardTripId = tempBean.getData().get(0).getID();
                                    carId = tempBean.getData().get(0).getMember_ID();
                                    tvCarInfo.setVisibility(View.VISIBLE);
                                    // Colour, brand, style and plate are joined with a middle dot.
                                    tvCarInfo.setText(tempBean.getData().get(0).getCar_Color() + "·" + tempBean.getData().get(0).getCar_Brand() + "·" + tempBean.getData().get(0).getCar_style() + "·" + tempBean.getData().get(0).getCar_Number());
                                } else if (intType.equals("3")) {
                                    parentId = tempBean.getData().get(0).getParent_ID();
                                    tvType.setText("货找车");
                                    tvChengke.setText("乘客");
                                    try {
                                        toStartX = Double.parseDouble(tempBean.getData().get(0).getPlace_begin_X()) + "";
                                        toStartY = Double.parseDouble(tempBean.getData().get(0).getPlace_begin_Y()) + "";
                                    } catch (NumberFormatException e) {
                                    }
                                    mAddressInfo = tempBean.getData().get(0).getPlace_begin();
                                    meberId = tempBean.getData().get(0).getMember_ID();
                                    tripId = tempBean.getData().get(0).getID();
                                    linearTopRemain.setVisibility(View.GONE);
                                    linearGoodsType.setVisibility(View.GONE);
                                    tvCarCommit.setText("确认帮TA拉货");
                                    tvCancleTrip.setText("取消帮TA拉货");
                                    State = tempBean.getData().get(0).getInt_State();
                                } else {
                                    tvType.setText("车找货");
                                    tvChengke.setText("乘客");
                                    cardTripId = tempBean.getData().get(0).getID();
                                    carId = tempBean.getData().get(0).getMember_ID();
                                    linearRemainSeat.setVisibility(View.GONE);
                                    linearTopRemain.setVisibility(View.GONE);
                                    tvCarCommit.setText("确认请TA拉货");
                                    tvCancleTrip.setText("取消请TA拉货");
                                    linearGoodsType.setVisibility(View.VISIBLE);
                                    tvWeight.setText(tempBean.getData().get(0).getWeight_Car());
                                    tvVolume.setText(tempBean.getData().get(0).getVolume_Car());
                                }
                            }
                            // Runs for every response that parses, successful or not, so the
                            // viewer's own trip always decides the buttons.
                            getMyTrip();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private TextView tvMapName;
    private String intState;

    /**
     * Queries the signed-in user's own current trip with the same operation. From that trip's type
     * and state, and its ids compared with those stored by initData, it picks the action button's
     * label and which of the navigation, cancel and phone controls show. It then reveals the
     * bottom panel and, if the navigation label was tapped, opens CustomLocaActivity.
     */
    private void getMyTrip() {
        // An empty id is sent when no user is stored.
        final String memberId = SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", "");
        OkHttpUtils
                .post()
                .addParams("OP", "GetMyCurrentTrip")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", memberId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Only the first item of the viewer's data is read below.
                        CarpoolinfoBean tempBean = new Gson().fromJson(response, CarpoolinfoBean.class);
                        if (tempBean == null) {
                            return;
                        }
                        if (tempBean.getErrorCode().equals("200")) {
                            // The viewer holds a passenger-side trip (type "1" or "3"). Its ids
                            // and state overwrite those stored by initData.
                            if (tempBean.getData().get(0).getInt_type().equals("1") || tempBean.getData().get(0).getInt_type().equals("3")) {
                                parentId = tempBean.getData().get(0).getParent_ID();
                                tripId = tempBean.getData().get(0).getID();
                                meberId = tempBean.getData().get(0).getMember_ID();
                                if (passMemberId.equals(SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""))) {
                                    linearBottomBtn.setVisibility(View.GONE);
                                }
                                State = tempBean.getData().get(0).getInt_State();
                                // The trips count as linked when this trip's Parent_ID equals the
                                // cardTripId stored earlier. The label and controls then follow
                                // State; otherwise only the button label changes.
                                if (parentId.equals(cardTripId)) {
                                    tvDaohang.setVisibility(View.VISIBLE);
                                    // States "11" through "20" each set their own label and
                                    // controls. Any other state hides the cancel label.
                                    if (State.equals("11")) {
                                        linearCommit.setVisibility(View.GONE);
                                        tvCancleTrip.setVisibility(View.VISIBLE);
                                        // In state "11" the phone button shows only when a From
                                        // extra was given.
                                        if (From != null) {
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                        }
                                    } else if (State.equals("14")) {
                                        tvDaohang.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("确认上车");
                                        tvCancleTrip.setVisibility(View.VISIBLE);
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("16")) {
                                        linearCommit.setVisibility(View.GONE);
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("17")) {
                                        linearCommit.setVisibility(View.GONE);
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("18")) {
                                        tvCarCommit.setText("确认到达");
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("19")) {
                                        tvCarCommit.setText("已完成");
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("20")) {
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("已完成");
                                    } else {
                                        tvCancleTrip.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvCarCommit.setText("请TA来接我");
                                }
                            } else if (tempBean.getData().get(0).getInt_type().equals("2") || tempBean.getData().get(0).getInt_type().equals("4")) {
                                cardTripId = tempBean.getData().get(0).getID();
                                // After a successful grab, each refresh that reaches this branch
                                // starts the location service again with the newly read
                                // cardTripId.
                                if (reRelease.equals("1")) {
                                    startLocationService();
                                }
                                // The trips count as linked when the passenger trip's parentId
                                // matches the viewer's car trip id; the controls then follow
                                // State.
                                if (parentId.equals(cardTripId)) {
                                    tvDaohang.setVisibility(View.VISIBLE);
                                    if (State.equals("11")) {
                                        tvCarCommit.setText("去接TA");
                                        tvCancleTrip.setVisibility(View.VISIBLE);
                                    } else if (State.equals("14")) {
                                        tvCancleTrip.setVisibility(View.VISIBLE);
                                        linearCommit.setVisibility(View.GONE);
                                    } else if (State.equals("16")) {
                                        tvCancleTrip.setVisibility(View.GONE);
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("去送TA");
                                    } else if (State.equals("17")) {
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("乘客已送达");
                                    } else if (State.equals("18")) {
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("乘客已送达");
                                    } else if (State.equals("19")) {
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("乘客已送达");
                                    } else if (State.equals("20")) {
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("已完成");
                                    } else {
                                        // An unlisted state hides both the action label and the
                                        // cancel label.
                                        tvCarCommit.setVisibility(View.GONE);
                                        tvCancleTrip.setVisibility(View.GONE);
                                    }
                                } else if (From != null) {
                                    tvCarCommit.setText("确认接TA同行");
                                } else {
                                    tvCarCommit.setText("确认抢单");
                                }
                            }
                        }
                        else {
                            // Any code other than "200" sets MyState to "0". The label then
                            // follows the displayed trip's type, because no trip was read for the
                            // viewer.
                            MyState = "0";
                            if (intType.equals("1") || intType.equals("3")) {
                                tvCarCommit.setText("确认抢单");
                            } else {
                                tvCancleTrip.setVisibility(View.GONE);
                                tvCarCommit.setText("请TA来接我");
                            }
                        }
                        // The bottom panel was hidden in initView and appears only here, after its
                        // labels and visibility have been set.
                        linearBottom.setVisibility(View.VISIBLE);
                        // Navigation opens only after the ids have been refreshed. toStartX and
                        // toStartY are still null if the start coordinates failed to parse.
                        if (click) {
                            Intent intent = new Intent(CarForPeopleActivity.this, CustomLocaActivity.class);
                            intent.putExtra(CustomLocaActivity.ADDRESS_INFO, mAddressInfo);
                            intent.putExtra(CustomLocaActivity.ADDRESS_X, toStartX);
                            intent.putExtra(CustomLocaActivity.ADDRESS_Y, toStartY);
                            intent.putExtra("cardTripId", cardTripId);
                            intent.putExtra("passMemberId", passMemberId);
                            startActivity(intent);
                        }
                    }
                });
    }

    private double convert(double value) {        // 保留两位小数
        long l1 = Math.round(value * 100); //四舍五入
        double ret = l1 / 100.0; //注意:使用 100.0 而不是 100
        return ret;
    }

    private void showListDialog() {
        String remain = tvRemainPassengers.getText().toString();
        try {
            int re = Integer.parseInt(remain);
            final String[] items = new String[re];
            for (int i = 0; i < re; i++) {
                items[i] = i + "";
            }
            AlertDialog.Builder listDialog =
                    new AlertDialog.Builder(CarForPeopleActivity.this);
            listDialog.setTitle("剩余座位" + re);
            listDialog.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which 下标从0开始
                    Log.e("选择座位", which + "");
                }
            });
            listDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Sends GrabTrip for the signed-in user on the displayed passenger trip (tripId, owner
     * meberId). On "200" it marks reRelease, moves the trip to state "11" through setState and
     * shows the navigation, cancel and phone controls. Any other code shows the server's text in a
     * toast.
     */
    private void agreeToPickHim() {
        final String memberId = SPUtils.getPrefString(this, "USER_ID", "");
        OkHttpUtils
                .post()
                .addParams("OP", "GrabTrip")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", memberId)
                .addParams("Member_Trip_ID", tripId)
                .addParams("Trip_Member_ID", meberId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response == null) {
                            return;
                        }
                        if (response.getErrorCode().equals("200")) {
                            reRelease = "1";
                            setState("11", meberId);
                            tvDaohang.setVisibility(View.VISIBLE);
                            tvCancleTrip.setVisibility(View.VISIBLE);
                            ivCallPhone.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("同意接他", response.getData());
                            Toast.makeText(CarForPeopleActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * ConfirmTrip, used when a From extra exists. It sends From as ID together with both the
     * passenger and car trip ids. On "200" it requests state "11" and switches the label;
     * otherwise it shows the server's text. Unlike the grab path, it does not set reRelease.
     */
    private void agreeToger() {
        OkHttpUtils
                .post()
                .addParams("OP", "ConfirmTrip")
                .addParams("ID", From)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("Member_Trip_ID", tripId)
                .addParams("Trip_Member_ID", meberId)
                .addParams("Member_Trip_ID_Car", cardTripId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response == null) {
                            return;
                        }
                        if (response.getErrorCode().equals("200")) {
                            setState("11", meberId);
                            tvDaohang.setVisibility(View.VISIBLE);
                            ivCallPhone.setVisibility(View.VISIBLE);
                            tvCancleTrip.setVisibility(View.VISIBLE);
                            tvCarCommit.setText("去接TA");
                        } else {
                            Log.e("同意接他", response.getData());
                            Toast.makeText(CarForPeopleActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends ApplyTrip for the signed-in user against the displayed car trip (cardTripId, owner
     * carId). On success in State "0", "11" or "14" it opens MyTripListActivity and closes this
     * screen. In later states it only rearranges the buttons.
     */
    private void agreeBePick() {
        OkHttpUtils
                .post()
                .addParams("OP", "ApplyTrip")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("Member_Trip_ID_Car", cardTripId)
                .addParams("Member_ID_Car", carId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response == null) {
                            return;
                        }
                        if (response.getErrorCode().equals("200")) {
                            if (State.equals("0") || State.equals("11") || State.equals("14")) {
                                linearCommit.setVisibility(View.VISIBLE);
                                ivCallPhone.setVisibility(View.GONE);
                                startActivity(new Intent(CarForPeopleActivity.this, MyTripListActivity.class));
                                finish();
                                Toast.makeText(CarForPeopleActivity.this, "已通知司机接送", Toast.LENGTH_SHORT).show();
                            } else {
                                linearCommit.setVisibility(View.GONE);
                                ivCallPhone.setVisibility(View.VISIBLE);
                                tvCancleTrip.setVisibility(View.GONE);
                            }
                        } else {
                            Log.e("日志", response.getData());
                            Toast.makeText(CarForPeopleActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends CancelMyTripRelation with the poster as Member_Cancel_ID and tripId as ID. Any
     * non-null reply closes the screen and shows the server's message, whatever its error code.
     */
    private void cancleTripLink() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CancelMyTripRelation");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
        params.put("Member_Cancel_ID", passMemberId);
        params.put("int_type", intType);
        params.put("ID", tripId);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response != null) {
                            finish();
                            tvCancleTrip.setVisibility(View.GONE);
                            linearCommit.setVisibility(View.VISIBLE);
                            ivCallPhone.setVisibility(View.GONE);
                            Toast.makeText(CarForPeopleActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void cancleTrip() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "CancelMyCurrentTrip");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
        params.put("int_type", intType);
        if (intType.equals("1") || intType.equals("3")) {
            params.put("ID", tripId);
        } else {
            params.put("ID", cardTripId);
        }
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status status) {

                    }
                });
    }

    /**
     * 改变相机
     *
     * @param update
     */
    private void changeCamera(CameraUpdate update) {
        // Moves the camera at once, without animation. aMap must already have been set by initMap.
        aMap.moveCamera(update);
    }

    /*
    * 添加marker
    * */
    private void addMarkersToMap() {
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_car))
                .position(latlng).draggable(true);
        marker = aMap.addMarker(markerOption);
    }

    /**
     * Starts an asynchronous route query from mStartPoint to mEndPoint and shows the progress
     * dialog, which onDriveRouteSearched dismisses. A null start point only shows a toast and
     * returns before the dialog appears.
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            Toast.makeText(this, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // The dialog is built once and reused, so repeated searches do not stack dialogs. It is
        // cancelable, so the user can close it before the route returns.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在定位");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        // Does nothing when showProgressDialog has never run.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    /**
     * Toggles both panels. The bottom panel's visibility, set by the animation listeners when each
     * animation ends, decides between hiding and showing. A tap during an animation still sees the
     * old visibility and restarts the same pair.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (linearBottom.getVisibility() == View.VISIBLE) {
            linearTop.startAnimation(topHide);
            linearBottom.startAnimation(bottomHide);
        } else {
            linearBottom.startAnimation(bottomShow);
            linearTop.startAnimation(topShow);
        }
    }

    /**
     * 设置行程状态
     *
     * @param state
     * @param myId
     */
    private void setState(final String state, final String myId) {
        // Posts SetTripState for tripId with the given member id and state. When any reply
        // arrives, State takes the requested value, and some transitions open another screen.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "SetTripState");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("ID", tripId);
        params.put("Member_ID", myId);
        params.put("int_State", state);

        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status status) {
                        State = state;
                        // For passenger-side types "1" and "3", moving to "14" or "17" opens
                        // CustomLocaActivity with the start point and both trip references.
                        if ((state.equals("14") || state.equals("17")) && (intType.equals("1") || intType.equals("3"))) {
                            Intent intent = new Intent(CarForPeopleActivity.this, CustomLocaActivity.class);
                            intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                            intent.putExtra(GDNavigationActivity.ADDRESS_X, toStartX);
                            intent.putExtra(GDNavigationActivity.ADDRESS_Y, toStartY);
                            intent.putExtra("cardTripId", cardTripId);
                            intent.putExtra("passMemberId", passMemberId);
                            startActivity(intent);
                        }
                        // For car-side types "2" and "4", reaching "18" opens the comment screen
                        // for tripId with a fade transition and closes this screen.
                        if (state.equals("18") && (intType.equals("2") || intType.equals("4"))) {
                            startActivity(new Intent(CarForPeopleActivity.this, CarPoolCommentActivity.class).putExtra("MemberTripId", tripId).putExtra("intType", intType));
                            overridePendingTransition(R.anim.fade, R.anim.hold);
                            finish();
                        }
                    }
                });
    }

    /**
     * Handles the clicks registered in initView. The action button's case steps the trip through
     * its states by reading State and intType, both filled by earlier responses.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_map_head:
                intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", passMemberId);
                // The profile opens only for a non-empty poster id.
                if (!passMemberId.equals(""))
                    startActivity(intent);
                break;
            case R.id.iv_call_phone:
                call(mobile);
                break;
            // Voice call and chat both need a stored USER_ID; without one the login screen opens
            // instead. The poster id is used as both the call's username and its memberId.
            case R.id.iv_call_huanxin:
                String str = SPUtils.getPrefString(this, "USER_ID", "");
                if (!str.equals("")) {
                    intent = new Intent(this, VoiceCallActivity.class);
                    intent.putExtra("username", passMemberId);
                    intent.putExtra("memberId", passMemberId);
                    intent.putExtra("headimgurl", "");
                    intent.putExtra("isComingCall", false);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_call_message:
                if (!SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", passMemberId);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tv_cancle_trip:
                // Stops background location before asking the server to drop the link.
                stopLocationService();
                cancleTripLink();
                break;
            case R.id.linear_commit:
                // Passenger-side display. Each tap asks for the next state in the chain 0→11
                // (through grab or confirm), 11→14, 14→16, 16→17, 17→18, 18→19, using meberId as
                // the member. State "19" and any unlisted state do nothing here.
                if (intType.equals("1") || intType.equals("3")) {
                    if (State.equals("0")) {
                        // Location tracking starts before the accept request is sent, using
                        // cardTripId as it stands at this moment.
                        startLocationService();
                        if (From != null) {
                            agreeToger();
                        }
                        else {
                            tvCarCommit.setText("去接TA");
                            agreeToPickHim();
                        }

                    }
                    else if (State.equals("11")) {
                        // Controls change at once, while State changes only when the SetTripState
                        // reply arrives.
                        linearCommit.setVisibility(View.GONE);
                        tvCancleTrip.setVisibility(View.VISIBLE);
                        setState("14", meberId);
                    }
                    else if (State.equals("14")) {
                        tvCancleTrip.setVisibility(View.VISIBLE);
                        linearCommit.setVisibility(View.GONE);
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("16", meberId);
                    } else if (State.equals("16")) {
                        tvCarCommit.setText("乘客已送达");
                        tvCancleTrip.setVisibility(View.GONE);
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("17", meberId);
                    } else if (State.equals("17")) {
                        // Location tracking stops at the step to "18", before the request is sent.
                        stopLocationService();
                        ivCallPhone.setVisibility(View.VISIBLE);
                        linearCommit.setVisibility(View.GONE);
                        setState("18", meberId);
                    } else if (State.equals("18")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("19", meberId);
                        linearCommit.setVisibility(View.GONE);
                    }
                } else {
                    // Car-side display. In state "0", a viewer for whom the own-trip query did not
                    // return "200" (MyState "0") is sent to FbCarPoolActivity with the car trip
                    // id; anyone else sends ApplyTrip. Later states follow the same chain as
                    // above, but pass the signed-in user's id to setState.
                    if (State.equals("0")) {
                        tvCancleTrip.setVisibility(View.INVISIBLE);
                        if (MyState.equals("0")){
                            Intent intent1 = new Intent();
                            intent1.setClass(this, FbCarPoolActivity.class).putExtra("CarTriId", cardTripId);
                            startActivity(intent1);
                        }
                        else {
                            agreeBePick();
                        }
                    }
                    else if (State.equals("11")) {
                        setState("14", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
                    } else if (State.equals("14")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        linearCommit.setVisibility(View.GONE);
                        tvCancleTrip.setVisibility(View.GONE);
                        setState("16", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
                    } else if (State.equals("16")) {
                        tvCarCommit.setText("已完成");
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("17", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
                    } else if (State.equals("17")) {
                        // As on the passenger side, tracking stops when moving to "18".
                        stopLocationService();
                        ivCallPhone.setVisibility(View.VISIBLE);
                        linearCommit.setVisibility(View.GONE);
                        setState("18", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
                    } else if (State.equals("18")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("19", SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""));
                        linearCommit.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Opens the dialer with ACTION_DIAL, so the number is only prefilled and no call is placed
     * automatically. This happens only for a non-empty number that checkPhoneText accepts;
     * anything else shows an invalid-number toast.
     */
    private void call(String phone) {
        if (phone != null && !phone.equals("") && checkPhoneText(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches the whole string against four shapes: 3 digits, a dash and 8 digits; 4 digits, a
     * dash and 7 digits; 11 digits; or 7 digits. For example "123-45678901" and "12345678901"
     * pass, while a leading "+" or any spaces make it fail.
     */
    private boolean checkPhoneText(String str) {
        Pattern p = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void sendMsg(String phone) {
        Uri uri2 = Uri.parse("smsto:" + phone);
        Intent intentMessage = new Intent(Intent.ACTION_VIEW, uri2);
        startActivity(intentMessage);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Receives the query started in searchRouteResult. It always dismisses the dialog and clears
     * every map overlay. For code 1000 with at least one path, it draws the first path and sets
     * the zoom from its length.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dissmissProgressDialog();
        // Clearing also runs when the search fails, which leaves the map without overlays in that
        // case.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Distance is in metres. Over 500 km fits the whole route on screen and 50–500
                    // km uses level 9. Between 10 and 50 km the zoom steps 4.3 out from the
                    // current level, for example 15 → 10.7; up to 10 km it steps 1.9 out, for
                    // example 15 → 13.1.
                    float zoom = aMap.getCameraPosition().zoom;
                    if (drivePath.getDistance() > 500 * 1000) {
                        drivingRouteOverlay.zoomToSpan();
                    } else if (drivePath.getDistance() <= 500 * 1000 && drivePath.getDistance() > 50 * 1000) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
                    } else if (drivePath.getDistance() <= 50 * 1000 && drivePath.getDistance() > 10 * 1000) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 4.3f));
                    } else if (drivePath.getDistance() <= 10 * 1000) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 1.9f));
                    } else {
                        drivingRouteOverlay.zoomToSpan();
                    }
                    // Distance and duration are cut to whole numbers only for the log lines.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    Log.e("导航", "距离" + dis + ",时长" + dur + ",花费" + drivePath.getTolls());
                    Log.e("导航", "花费" + mDriveRouteResult.getTaxiCost());

                } else if (result != null && result.getPaths() == null) {

                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Starts LocationService through the application context, passing the current cardTripId as
     * "tripId". A second call sends a new start intent with whatever id is current then.
     */
    private void startLocationService() {
        getApplicationContext().startService(new Intent(this, LocationService.class).putExtra("tripId", cardTripId));
    }

    /**
     * Tracking is stopped by broadcasting the intent from Utils.getCloseBrodecastIntent, not by
     * calling stopService.
     */
    private void stopLocationService() {
        sendBroadcast(Utils.getCloseBrodecastIntent());
    }

}
