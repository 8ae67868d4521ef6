/*
 * Shows a map centred on the device's location, uploads that position to the carpool server and
 * polls the server for the user's own trip, the other party's trip and the car's position, drawing
 * round head-image and car markers. It also offers handoff to external navigation apps. The AMap
 * location callback stores the fix in locaX/locaY, moves the camera, and calls getMyTrip and
 * localAdd. getMyTrip then calls getOtherTrip, which calls getCarLocal. getCarLocal posts a
 * handler message that, 2000 ms later, removes the markers of the last round, uploads the position
 * again and restarts the chain; a failed request of the chain posts the same message. Worker
 * threads only fetch head images; markers are added on the main thread. localUP and cardTripId
 * are shared across these callbacks.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.SearchResultAdapter;
import com.mireren.daxing.callback.LocalCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.LocalBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.AppListUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.util.DeviceUtils;

/**
 * The map drives location through LocationSource (activate/deactivate) and AMapLocationListener.
 * Geocoder, POI and route results come back through their listener methods, and onClick serves the
 * back button, the navigation button and every view in the map-chooser popup.
 */
public class CustomLocaActivity extends Activity implements LocationSource, AMapLocationListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, View.OnClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * Result-intent keys filled by the tv_confirm branch of onClick: the reverse-geocoded item,
     * the row chosen from resultData and the address text.
     */
    public static final String CHOOSE_ADDRESS_RESULT = "choose_address";
    public static final String CHOOSE_ADDRESS_DETAILS_RESULT = "choose_address_details";
    public static final String USER_ADDRESS = "user_address";

    /**
     * Intent extra keys read by initData; they are not final, so any code that reassigns them
     * changes which extras are read.
     */
    public static String ADDRESS_INFO = "address";
    public static String ADDRESS_X = "addressX";
    public static String ADDRESS_Y = "addressY";

    private MapView mapView;
    private AMap aMap;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null,
     * so no fix is handled after onPause.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    private Marker locationMarker; //选择的点
    private View mImgBack;
    private View mImgToMap;
    private TextView mTvAddressInfo;
    /**
     * Holds every marker added by the trip and car callbacks since the last poll; the polling
     * handler removes them all.
     */
    private List<Marker> markers = new ArrayList<>();
    private MarkerOptions markerOption;
    private List<PoiItem> poiItems;// poi数据
    private PoiItem firstItem;
    private String chooseAddressDetails;

    private String[] items = new String[]{"", "写字楼", "公司", "住宅"};
    // 兴趣点item
    private SearchResultAdapter searchResultAdapter;
    private GeocodeSearch geocoderSearch;
    private ProgressDialog progDialog = null;// 搜索时进度条
    // 当前页面，从0开始计数
    private int currentPage = 0;
    // 查询条件
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private String searchType = items[0];// 搜索类型
    private String searchKey = "";// 查询的关键字
    private LatLonPoint searchLatlonPoint;// 中心点
    private List<PoiItem> resultData;
    private PoiItem chooseAddress;
    /**
     * 输入提示
     */
    private String inputSearchKey;// 要输入的POI搜索关键字
    private List<Tip> autoTips;// 输入提示结果
    private boolean isItemClickAction;
    private boolean isInputKeySearch;
    private boolean isfirstinput = true;

    // 输入提示结果回调
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            if (rCode == 1000) {
                autoTips = list;
                List<String> listString = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    listString.add(list.get(i).getName());
                }
                ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.route_inputs, listString);
                aAdapter.notifyDataSetChanged();
                if (isfirstinput) {
                    isfirstinput = false;
                }
            }
        }
    };


    private TextView mTvDur;//预计时间文字展示

    public static final String RECEIVER_ACTION = "location_in_background";
    /**
     * Matches the request code 0 passed to startActivityForResult in showLocationDialog, which
     * onActivityResult compares against.
     */
    private final int SETTING_GPS = 0;
    public RelativeLayout relaBottom;

    //圆形头像
    private BitmapToRoundUtil round_Util = new BitmapToRoundUtil();
    private TextView mTvDis;
    private TextView mLights;
    /**标识采用哪种路线规划方案*/
    private final int ROUTE_TYPE_DRIVE = 2;
    private PopupWindow mPopMap;
    private View mLinearParent;
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * Holds latitude (from getLatitude) and locaY holds longitude. Both start at fixed values and
     * are overwritten by each successful fix. localAdd, getMyTrip's marker and searchRouteResult
     * all read them.
     */
    double locaX=  39.800706;
    double locaY= 116.497774;


    /**
     * End point for searchRouteResult, in the same latitude-then-longitude order as locaX/locaY.
     */
    double  locaEndX=  39.995576;
    double  locaEndY=116.481288;
    private LatLonPoint mStartPoint = new LatLonPoint(locaX, locaY);


    private LatLonPoint mEndPoint = new LatLonPoint(locaEndX, locaEndY);




    /**
     * Trip id sent as Member_Trip_ID by localAdd. It comes from Parent_ID when int_type is 1 or 3
     * and from ID when int_type is 2 or 4. Until a trip response arrives it stays empty, so early
     * uploads carry an empty trip id.
     */
    private String localUP="";// 根据类型判断是需要上传自己还是别人的
    /**
     * Arrives as an intent extra, is sent by getCarLocal, and is replaced by the trip ID whenever
     * a trip response has int_type 2 or 4.
     */
    private String cardTripId;
    private String passMemberId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView.onCreate must run before init, because init obtains the AMap from the view.
        // initView must precede initData, because initData writes into mTvAddressInfo. The GPS
        // dialog is only shown here; the map still starts behind it.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_gdnavigation);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        //判断GPS状态
        if (!DeviceUtils.isOPen(this)) {
            // 提示打开GPS定位设置
            showLocationDialog();
        }
        resultData = new ArrayList<>();
        init();
        initView();
        cardTripId = getIntent().getStringExtra("cardTripId");
        passMemberId =getIntent().getStringExtra("passMemberId");
        initData();


    }

        /**
         * 获取对方的当前行程
         */
        private void getOtherTrip(){
            // Asks the server for the other party's current trip by sending passMemberId as
            // Member_ID. The lang value is "zh" only when the locale's country is CN, so a zh_TW
            // locale sends "en".
            OkHttpUtils
                    .post()//
                    .addParams("OP", "GetMyCurrentTrip")  //
                    .addParams("user_Group_ID", Constants.GROUPID)  //
                    .addParams("Account_ID",Constants.ACCOUNT_ID)  //
                    .addParams("Member_ID",passMemberId)  //
                    .addParams("APPType", "android")  //
                    .addParams("PlantType", Constants.ISBIG)  //
                    .addParams("lang", ""+((getResources().getConfiguration().locale.getCountry().equals("CN")) ?  "zh":"en"))  //
                    .addParams("APPType", "android")  //
                    .addParams("PlantType", Constants.ISBIG)  //
                    .url(Constants.CAR_POOL)//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed request starts the next round, as the car's position does.
                            if (!isDestroyed()) {
                                mHandler.sendEmptyMessageDelayed(1,2000);
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            // Only ErrorCode "200" continues, and only the first data entry is
                            // read.
                            CarpoolinfoBean tempBean=    new Gson().fromJson(response,CarpoolinfoBean.class);
                            if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                                Log.e("他的位置", tempBean.getData().get(0).getPlace_begin_X());
//                                InType:0 无行程1乘客;2申请司机;3司机,乘客出行中;4无行程,登记成为司机
                                if(tempBean.getData().get(0).getInt_type().equals("1")||tempBean.getData().get(0).getInt_type().equals("3")) {
                                    localUP =tempBean.getData().get(0).getParent_ID();
                                      String imgUrl =  tempBean.getData().get(0).getHeadimgurl();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            Bitmap bitmap = getImageFromNet(imgUrl);
                                            final Bitmap round = round_Util.toRoundBitmap(bitmap);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(round)).position(new LatLng(Double.valueOf(tempBean.getData().get(0).getPlace_begin_Y()), Double.valueOf(tempBean.getData().get(0).getPlace_begin_X()))).draggable(true);
                                                    markerOption.setFlat(true);
                                                    markers.add(aMap.addMarker(markerOption));
                                                }
                                            });
                                        }
                                    }).start();
                                }else if (tempBean.getData().get(0).getInt_type().equals("2")||tempBean.getData().get(0).getInt_type().equals("4")){
                                    localUP = tempBean.getData().get(0).getID();
                                    cardTripId = tempBean.getData().get(0).getID();
                                }

                                // 获取车辆位置
                                getCarLocal();
                            }
                        }
                    });
        }

    /**
     * Fetches the car position for cardTripId on behalf of the stored USER_ID. LocalCallBack
     * delivers the reply already parsed as a LocalBean.
     */
    private void getCarLocal() {
        OkHttpUtils
                .post()//
                .addParams("OP", "Get_Trip_Location")  //
                .addParams("Member_Trip_ID", cardTripId)  //
                .addParams("Account_ID", Constants.ACCOUNT_ID)  //
                .addParams("user_Group_ID", Constants.GROUPID)  //
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))  //
                .addParams("lang", ""+((getResources().getConfiguration().locale.getCountry().equals("CN")) ?  "zh":"en"))  //
                .addParams("APPType", "android")  //
                .addParams("PlantType", Constants.ISBIG)  //
                .url(Constants.CAR_POOL)//
                .build()//
                .execute(new LocalCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request starts the next round, as the car's position does.
                        if (!isDestroyed()) {
                            mHandler.sendEmptyMessageDelayed(1,2000);
                        }
                    }

                    @Override
                    public void onResponse(LocalBean response) {
                        // X is used as latitude and Y as longitude. An empty or missing data list
                        // ends the chain here: no handler message is sent, so polling stops until
                        // the next location fix calls getMyTrip again.
                        if(response!=null&&response.getData()!=null&&response.getData().size()>0){
                            /*
                     *  添加车辆位置覆盖物
                     */
                            Log.e("位置","车的位置"+response.getData().get(0).getX());
                            LatLng curLatlng = new LatLng(response.getData().get(0).getX(), response.getData().get(0).getY());
                            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car)).position(curLatlng).draggable(true);
                            markers.add(aMap.addMarker(markerOption));
                            // This delayed message is what repeats the cycle. Each round trip
                            // waits 2000 ms plus the time of three network requests. A reply
                            // that arrives after onDestroy schedules no further round.
                            if (!isDestroyed()) {
                                mHandler.sendEmptyMessageDelayed(1,2000);
                            }
                        }

                    }
                });

    }

    /**
     * Same GetMyCurrentTrip request as getOtherTrip, but for the stored USER_ID.
     */
    private void getMyTrip(){
        OkHttpUtils
                .post()//
                .addParams("OP", "GetMyCurrentTrip")  //
                .addParams("user_Group_ID", Constants.GROUPID)  //
                .addParams("Account_ID",Constants.ACCOUNT_ID)  //
                .addParams("Member_ID",SPUtils.getPrefString(this, "USER_ID", ""))  //
                .addParams("APPType", "android")  //
                .addParams("PlantType", Constants.ISBIG)  //
                .addParams("lang", ""+((getResources().getConfiguration().locale.getCountry().equals("CN")) ?  "zh":"en"))  //
                .addParams("APPType", "android")  //
                .addParams("PlantType", Constants.ISBIG)  //
                .url(Constants.CAR_POOL)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request starts the next round, as the car's position does.
                        if (!isDestroyed()) {
                            mHandler.sendEmptyMessageDelayed(1,2000);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        CarpoolinfoBean tempBean=    new Gson().fromJson(response,CarpoolinfoBean.class);
                        Log.e("位置","我的位置"+locaX);
                        if (tempBean != null && tempBean.getErrorCode().equals("200")) {
//                                InType:0 无行程1乘客;2申请司机;3司机,乘客出行中;4无行程,登记成为司机
                            if(tempBean.getData().get(0).getInt_type().equals("1")||tempBean.getData().get(0).getInt_type().equals("3")) {
                                // When the user is in a trip as type 1 or 3, the bottom panel is
                                // hidden and the user's own head image is drawn at the last stored
                                // locaX/locaY on a worker thread.
                                relaBottom.setVisibility(View.GONE);
                                localUP =tempBean.getData().get(0).getParent_ID();
                                localUP =tempBean.getData().get(0).getParent_ID();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("我的位置","线程"+locaX );
                                        Bitmap bitmap = getImageFromNet(SPUtils.getPrefString(CustomLocaActivity.this, "headimgurl", ""));
                                        final Bitmap round = round_Util.toRoundBitmap(bitmap);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(round)).position(new LatLng(Double.valueOf(locaX), Double.valueOf(locaY)));
                                                markerOption.setFlat(true);
                                                markers.add(aMap.addMarker(markerOption));
                                            }
                                        });
                                    }
                                }).start();
                            }else if (tempBean.getData().get(0).getInt_type().equals("2")||tempBean.getData().get(0).getInt_type().equals("4")){
                                localUP = tempBean.getData().get(0).getID();
                                cardTripId = tempBean.getData().get(0).getID();
                            }

                            // 再获取对方的行程
                            getOtherTrip();
                        }
                    }
                });

    }
    /**
     * Message 1 comes from getCarLocal, or from a failed request of the chain. Each time it
     * fires, it removes every marker in markers, re-uploads the stored position and starts the
     * next getMyTrip chain.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("轮训","-->");
                    for (Marker m : markers) {
                        m.remove();
                    }
                    markers.clear();
                    localAdd();
                    // 暂停两秒之后调用获取定位位置
                    getMyTrip();
                    break;
            }
        }
    };

    private void initData() {
        // mAddressX holds longitude and mAddressY latitude, both as strings. They stay null when
        // the extras are absent, and the map handoff methods concatenate or parse them as they
        // are.
        mAddressInfo = getIntent().getStringExtra(ADDRESS_INFO);
        mTvAddressInfo.setText(mAddressInfo);
        mAddressX = getIntent().getStringExtra(ADDRESS_X);
        mAddressY = getIntent().getStringExtra(ADDRESS_Y);
    }

    /**
     * Rebuilds both points from the location fields on every call, so a route always uses the
     * latest fix. Only the driving type starts a search, and its result arrives in
     * onDriveRouteSearched.
     */
    public void searchRouteResult(int routeType, int mode) {
        mStartPoint =new LatLonPoint(locaX,locaY);;
        if (mStartPoint == null) {
            Toast.makeText(CustomLocaActivity.this, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        mEndPoint  =new LatLonPoint(locaEndX,locaEndY);;
        if (mEndPoint == null) {
            Toast.makeText(CustomLocaActivity.this, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划

            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        }
    }
    /**
     * 从网络获得图片
     * @param url
     * @return
     */
    private Bitmap getImageFromNet(String url){
        URL mURL ;
        HttpURLConnection conn = null;
        try {
            mURL = new URL(url);
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            conn.connect();
            if(conn.getResponseCode() == 200){
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                return bitmap ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(conn != null){
                conn.disconnect();
            }
        }
        return null ;
    }


    private void showLocationDialog() {
        // The cancel button is hidden and touching outside does not dismiss the dialog. Confirm
        // opens the system location settings with request code 0, and onActivityResult handles the
        // return.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        final TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        final View tvCancel = window.findViewById(R.id.tv_cancel);
        final View tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                CustomLocaActivity.this.startActivityForResult(intent, SETTING_GPS);
            }
        });

        tvCancel.setVisibility(View.GONE);
        tvHint.setText("GPS未开启，是否马上设置？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mImgToMap = findViewById(R.id.img_to_map);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        // progDialog and geocoderSearch are created here; showDialog, dismissDialog and
        // onRegeocodeSearched rely on them being non-null.
        searchResultAdapter = new SearchResultAdapter(this);
        mImgToMap.setOnClickListener(this);
        // 初始化控件对象
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 创建进度条
        progDialog = new ProgressDialog(this);
        mTvDur = (TextView) findViewById(R.id.tv_dur);
        mTvDis = (TextView) findViewById(R.id.tv_dis);
        mLights = (TextView) findViewById(R.id.tv_lights);
        relaBottom = (RelativeLayout) findViewById(R.id.rela_bottom);
    }

    private void init() {
        // The null guard makes getMap and setUpMap run only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.getUiSettings().setLogoBottomMargin(-100);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Registering this activity as LocationSource and enabling the location layer is what
        // makes the map call activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示

        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate stops and destroys the location client, so no fix or upload is triggered
        // while the activity is paused.
        deactivate();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // Drops any pending poll message so the handler does not call localAdd or getMyTrip after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 means a valid fix. The fix is forwarded to the map's listener for the
            // location dot, stored, and the camera is moved to zoom 16 before the trip chain
            // starts.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                locaX = amapLocation.getLatitude();
                locaY = amapLocation.getLongitude();

                LatLng curLatlng = new LatLng(Double.valueOf(locaX), Double.valueOf(locaY));

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f));
                isInputKeySearch = false;
                getMyTrip();

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
            // Runs after both branches, so a failed fix still uploads whatever coordinates were
            // stored last, or the initial values.
            localAdd();
        }
    }

    private void addMarkersToMap() {
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A client is created only while the field is null; deactivate nulls it, so the next
        // activate builds a fresh one. It requests a single fix, so later uploads from the polling
        // loop resend the stored coordinates rather than new readings.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);

            mLocationOption.setInterval(2000);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
    private void localAdd(){
        // Uploads the stored coordinates as strings (a latitude of 39.800706 is sent as
        // "39.800706") under localUP. The reply is only logged.
        OkHttpUtils
                .post()//
                .addParams("OP", "Trip_Location_Add")  //
                .addParams("user_Group_ID", Constants.GROUPID)  //
                .addParams("Account_ID", Constants.ACCOUNT_ID)  //
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))  //
                .addParams("Member_Trip_ID", localUP)  //
                .addParams("X", "" + locaX)  //
                .addParams("Y", "" + locaY)  //
                .addParams("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"))  //
                .addParams("APPType", "android")  //
                .addParams("PlantType", Constants.ISBIG)  //
                .url(Constants.CAR_POOL)//
                .build()//
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }
                    @Override
                    public void onResponse(Status response) {
                        Log.e("定位", "" + (response != null ? response.getData() : null));
                        if (response!=null&&response.getErrorCode().equals("200")){

                        }
                    }
                });
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Nulling the client after destroying it lets activate create a new one later.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        currentPage = 0;
        query = new PoiSearch.Query(searchKey, searchType, "");
        query.setCityLimit(true);// 设置限制在当前城市内搜索
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint,
                    1000, true));// 设置搜索范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 地址逆向解析编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The progress dialog is dismissed before the result code is checked, so it closes on
        // failure too.
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Province, city, district and township are concatenated into one string.
                // firstItem becomes a synthetic item with id "regeo" at searchLatlonPoint, and it
                // must exist before updateListview, which the following POI search reaches.
                String address = result.getRegeocodeAddress().getProvince()
                        + result.getRegeocodeAddress().getCity()
                        + result.getRegeocodeAddress().getDistrict()
                        + result.getRegeocodeAddress().getTownship();
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();
                Log.e("query", "查询经纬度对应详细地址：\n" + formatAddress);
                firstItem = new PoiItem("regeo", searchLatlonPoint, address,
                        address);
                doSearchQuery();
            }
        }
    }


    /**
     * 地址编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Log.e("tag", "onGeocodeSearched");
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Results are accepted only when their query equals the current one, so replies to
                // an older search are dropped. Empty pages leave the list untouched.
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                    }
                }
            }
        }
    }

    private void updateListview(List<PoiItem> poiItems) {
        // Row 0 is a fixed secret-position entry at 0,0 and row 1 is firstItem, followed by the
        // POIs; 20 POIs give 22 rows. Row 0 is preselected and becomes chooseAddress.
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);
        resultData.add(new PoiItem("", new LatLonPoint(0.00,0.00),getString(R.string.secret_position),""));
        resultData.add(firstItem);
        resultData.addAll(poiItems);
        searchResultAdapter.setData(resultData);
        chooseAddress = resultData.get(0);
        // A null part concatenates as the text "null"; onClick strips that text when confirming.
        chooseAddressDetails = firstItem.getProvinceName() + firstItem.getCityName() + firstItem.getAdName() + firstItem.getSnippet();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 显示进度条对话框
     */
    public void showDialog() {
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    /**
     * 隐藏进度条对话框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * 添加中心覆盖物
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Pins locationMarker to the screen pixel of the camera target and raises it to z-index 1.
        // The camera then moves to mAddressY as latitude and mAddressX as longitude, so
        // locationMarker must be set and both strings must parse as doubles.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
        Log.e("tag", "addMarkerInScreenCenter");
        LatLng curLatlng1 = new LatLng(Double.valueOf(mAddressY), Double.valueOf(mAddressX));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng1, 16f));

    }

    private static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 存此时此刻选择的位置的经度
     */
    private String mAddressX;
    /**
     * 存此时此刻选择的位置的纬度
     */
    private String mAddressY;
    /**
     * 存此时此刻选择的位置的详细地址
     */
    private String mAddressInfo;
    @Override
    public void onClick(View v) {
        // Popup ids are only registered in showMapDialog, so those branches run only after mPopMap
        // exists. Each option dismisses the popup before launching the chosen app.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra(USER_ADDRESS, firstItem);
                intent.putExtra(CHOOSE_ADDRESS_RESULT, chooseAddress);
                // chooseAddressDetails is set only by updateListview, so confirming requires a
                // completed POI search.
                intent.putExtra(CHOOSE_ADDRESS_DETAILS_RESULT, chooseAddressDetails.replace("null", ""));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.img_to_map:
                showMapDialog();
                break;
            case R.id.linear_view_group:
                mPopMap.dismiss();
                break;
            case R.id.tv_gd_map:
                mPopMap.dismiss();
                toGDMap();
                break;
            case R.id.tv_bd_map:
                mPopMap.dismiss();
                toBDMap();
                break;
            case R.id.tv_tx_map:
                mPopMap.dismiss();
                toTXMap();
                break;
            case R.id.tv_pop_cancel:
                mPopMap.dismiss();
                break;
            default:
                break;
        }
    }

    private void toTXMap() {
        // Destination coordinates are written latitude then longitude (mAddressY, mAddressX). The
        // intent is restricted to one package, and showMapDialog shows this option only when that
        // package is installed.
        Uri gmmIntentUri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(mAddressInfo) + "&tocoord=" + mAddressY + "," + mAddressX);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.tencent.map");
        startActivity(mapIntent);
    }

    /**
     * 将高德地图转换成百度地图坐标
     * @param gd_lon
     * @param gd_lat
     * @return
     */
    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // Treats (x, y) as a point and takes its polar radius and angle. The radius gets a small
        // sine term of y and the angle a small cosine term of x. The point is then converted back,
        // with a fixed offset added to each part. Element 0 comes from the cosine and element 1
        // from the sine.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z =Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    private void toBDMap() {
        Intent i1 = new Intent();
         // Called with mAddressY as the first argument and mAddressX as the second. xy[0] and
         // xy[1] are then written in that order into the destination. No package is set, so the
         // system chooses the handler.
         double[] xy = gaoDeToBaidu(Double.valueOf(mAddressY),Double.valueOf(mAddressX));
        i1.setData(Uri.parse("baidumap://map/direction?destination=latlng:"+xy[0]+","+xy[1]+"|name:"+Uri.encode(mAddressInfo)+
                "&mode=driving"));
        startActivity(i1);
    }

    private void toGDMap() {
        //判断是否安装高德地图
        if (AppListUtils.isAvilible(this, "com.autonavi.minimap")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?" + "dlat=" + mAddressY + "&dlon=" + mAddressX + "&dname=" + Uri.encode(mAddressInfo) + "&dev=0&m=0" + "&t=0&showType=1"));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //跳转至应用市场下载高德地图
            Toast.makeText(this, R.string.no_install_gd_map, Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void showMapDialog() {
        // Builds a full-screen popup anchored at the bottom, with every option routed to onClick.
        // The two alternative map options are shown only when their packages are installed. The
        // first option is always shown because toGDMap handles a missing install itself. Tapping
        // the group view dismisses the popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_choose_map, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvGDMap = contentView.findViewById(R.id.tv_gd_map);
        View tvBDMap = contentView.findViewById(R.id.tv_bd_map);
        View tvTXMap = contentView.findViewById(R.id.tv_tx_map);
        View tvCancel = contentView.findViewById(R.id.tv_pop_cancel);
        linearViewGroup.setOnClickListener(this);
        tvGDMap.setOnClickListener(this);
        if (AppListUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            tvBDMap.setVisibility(View.VISIBLE);
        } else {
            tvBDMap.setVisibility(View.GONE);
        }
        if (AppListUtils.isAvilible(this, "com.tencent.map")) {
            tvTXMap.setVisibility(View.VISIBLE);
        } else {
            tvTXMap.setVisibility(View.GONE);
        }
        tvBDMap.setOnClickListener(this);
        tvTXMap.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        mPopMap = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLinearParent = findViewById(R.id.linear_parent);
        mPopMap.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopMap.setOutsideTouchable(true);
        mPopMap.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings screen relaunches this activity with its original intent
        // and finishes the current one, so onCreate re-checks GPS and rebuilds the map.
        if (requestCode == SETTING_GPS) {
            startActivity(this.getIntent());
            finish();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing removes every overlay, including the head and car markers, before the first
        // path is drawn without node icons or traffic colouring.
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
                    // Distance is shown as a raw integer. Duration is converted from seconds to
                    // whole minutes, so 754 s shows 12.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    mTvDis.setText("" + dis);
                    dur /= 60;
                    mTvDur.setText(dur + "分钟");
                    mLights.setText("经过" + drivePath.getTotalTrafficlights() + "个红绿灯");
                    drivePath.getDistance();
                    float zoom = aMap.getCameraPosition().zoom;
                    Log.e("缩放大小",""+zoom);
                    // Routes longer than 10000 zoom out by 3.2 levels and shorter ones by 1.5,
                    // relative to the current zoom; from zoom 16, a 12000 route ends at 12.8.
                    if(drivePath.getDistance()>10000){
                        Log.e("缩放大小","大于10000");
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom-3.2f));
                    }else{
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom-1.5f));
                    }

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
}
