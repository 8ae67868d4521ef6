/*
 * Shows a destination on an AMap map, plans a driving route to it from the device's current fix,
 * and shares location during a carpool trip. onCreate wires the map and views, reads the
 * destination and trip ids from the launching intent, and may start server requests for the other
 * member's trip and for a vehicle position. Each successful device fix updates the locaX/locaY
 * start point, starts a drive-route search whose result redraws the map, and uploads the position.
 * Vehicle positions are polled through mHandler every 1.5 s until destruction, and a popup hands
 * the destination to an installed external navigation app.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.amap.api.maps.model.MyLocationStyle;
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
import com.mireren.daxing.activity.carpool.BitmapToRoundUtil;
import com.mireren.daxing.activity.carpool.CarpoolinfoBean;
import com.mireren.daxing.activity.carpool.DrivingRouteOverlay;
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
 * The activity is its own location source, location listener, geocode, POI and route listener and
 * click handler, so every callback below reads and writes the same fields. AMap calls activate and
 * deactivate on it once setUpMap registers it as the location source.
 */
public class GDNavigationActivity extends Activity implements LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, View.OnClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * Backing list for searchResultAdapter. It is created at the end of onCreate and rebuilt by
     * updateListview with two fixed leading entries ahead of the POI hits.
     */
    private List<PoiItem> resultData;
    /**
     * Keys of the result extras that onClick puts on the intent when tv_confirm is clicked.
     */
    public static final String CHOOSE_ADDRESS_RESULT = "choose_address";
    public static final String USER_ADDRESS = "user_address";
    public static final String CHOOSE_ADDRESS_DETAILS_RESULT = "choose_address_details";
    /**
     * Intent extra keys read by initData. ADDRESS_Y is parsed as latitude and ADDRESS_X as
     * longitude, and both must hold numeric strings or Double.valueOf throws.
     */
    public static String ADDRESS_INFO = "address";
    public static String ADDRESS_X = "addressX";
    public static String ADDRESS_Y = "addressY";
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private AMap aMap;
    private MapView mapView;
    private View mImgBack, mImgToMap, mLinearParent;
    private GeocodeSearch geocoderSearch;
    private SearchResultAdapter searchResultAdapter;
    /**
     * POI category choices; searchType starts at the first entry and is passed as the type of
     * every PoiSearch.Query.
     */
    private String[] items = {"", "写字楼", "公司", "住宅"};
    private ProgressDialog progDialog = null;
    private TextView mTvAddressInfo, mTvDur, mTvDis, mLights;
    /**
     * Centre of the POI search, replaced on each successful fix; doSearchQuery sends nothing while
     * it is still null.
     */
    private LatLonPoint searchLatlonPoint;
    private int currentPage = 0;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private String searchType = items[0];
    private String searchKey = "";
    private PopupWindow mPopMap;
    private PoiItem firstItem, chooseAddress;
    private List<PoiItem> poiItems;
    private String chooseAddressDetails;
    private List<Tip> autoTips;
    private boolean isfirstinput = true;

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Marker locationMarker;
    private boolean isItemClickAction;
    private String inputSearchKey;
    private boolean isInputKeySearch;
    /**
     * Request code for the system location settings screen; onActivityResult matches on it to
     * restart this activity.
     */
    private final int SETTING_GPS = 0;

    /**
     * On result code 1000 the tips are kept in autoTips and their names are copied, in order, into
     * an ArrayAdapter; other codes leave autoTips unchanged. isfirstinput is cleared after the
     * first successful result.
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            if (rCode == 1000) {
                autoTips = list;
                List<String> listString = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    listString.add(list.get(i).getName());
                }
                ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(),
                        R.layout.route_inputs, listString);
                aAdapter.notifyDataSetChanged();
                if (isfirstinput) {
                    isfirstinput = false;
                }
            }
        }
    };

    /**
     * Turns a downloaded avatar into a round bitmap before it becomes a marker icon.
     */
    private BitmapToRoundUtil round_Util = new BitmapToRoundUtil();
    private Marker marker;
    private String cardTripId;
    private MarkerOptions markerOption;
    private Marker carMarker;
    /**
     * Set in onDestroy so a vehicle-location reply that arrives after destruction does not queue
     * another poll.
     */
    private boolean mDestroyed;

    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * Route start (locaX latitude, locaY longitude) and end (locaEndX, locaEndY), in the order
     * LatLonPoint takes them. The start pair is overwritten by each successful fix and is what
     * localAdd uploads; the end pair is only set here.
     */
    double locaX = 39.800706;
    double locaY = 116.497774;
    double locaEndX = 39.995576;
    double locaEndY = 116.481288;
    private LatLonPoint mStartPoint = new LatLonPoint(locaX, locaY);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(locaEndX, locaEndY);//终点
    /**
     * passMemberId comes from the intent and selects getOtherTrip; localUP is the trip id that
     * localAdd sends as Member_Trip_ID, filled from a trip reply.
     */
    private String passMemberId = "";
    private String localUP = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_gdnavigation);
        mapView = (MapView) findViewById(R.id.map);
        // MapView must receive onCreate before init asks it for the map.
        mapView.onCreate(savedInstanceState);

        // When location is off, a dialog offers the system settings; the rest of setup still runs
        // behind it.
        if (!DeviceUtils.isOPen(this)) {
            showLocationDialog();
        }

        init();

        initView();

        cardTripId = getIntent().getStringExtra("cardTripId");
        passMemberId = getIntent().getStringExtra("passMemberId");


        // initData uses aMap from init and mTvAddressInfo from initView, so it has to come after
        // both.
        initData();

        // Each request starts only when its extra was supplied; both can run, and getOtherTrip may
        // also start vehicle polling.
        if (passMemberId != null) {

            getOtherTrip();

        }
        if (cardTripId != null) {
            getCarLocal();
        }

        // Created last; it is only touched from search callbacks, which arrive after onCreate
        // returns.
        resultData = new ArrayList<>();
    }

    /**
     * 获取车辆的坐标点
     */
    private void getCarLocal() {
        // Posts a Get_Trip_Location request for cardTripId. The lang parameter is zh when the
        // locale country is CN and en otherwise. On a usable reply the car marker is redrawn and
        // message 1 is queued 1500 ms later, so mHandler uploads this device's position and calls
        // this method again. onError queues nothing, so a failed request also ends the loop.
        OkHttpUtils.post()
                .addParams("OP", "Get_Trip_Location")
                .addParams("Member_Trip_ID", cardTripId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", SPUtils.getPrefString(GDNavigationActivity.this, "USER_ID", ""))
                .addParams("lang", 
                        getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new LocalCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(LocalBean response) {
                        // Only the first entry of getData() is read. A null reply or an empty
                        // list is skipped and ends the polling loop.
                        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                            Log.e("定位", "车辆" + response.getData().get(0).getRecordCount());

                            // The record's X is used as latitude and Y as longitude.
                            LatLng curLatlng = new LatLng(response.getData().get(0).getX(), response.getData().get(0).getY());

                            markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car))
                                    .position(curLatlng)
                                    .draggable(true);
                            // Removing the previous marker first keeps a single car icon on the
                            // map across polls.
                            if (carMarker != null) {
                                carMarker.remove();
                            }
                            carMarker = aMap.addMarker(markerOption);
                            // marker always points at the most recently added marker, whichever
                            // method added it.
                            marker = carMarker;

                            if (!mDestroyed) {
                                mHandler.sendEmptyMessageDelayed(1, 1500);
                            }

                        }
                    }
                });
    }

    /**
     * Created as a field of the activity, so it is bound to the main looper and handleMessage runs
     * on the UI thread. Only what 1 is handled: one poll cycle of upload then fetch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.e("轮训", "-->");

                    localAdd();

                    getCarLocal();

                    break;
            }
        }
    };

    /**
     * 获取自己的行程
     */
    private void getMyTrip() {
        // Posts GetMyCurrentTrip for the stored USER_ID and parses the string reply with Gson.
        // Only the first data entry is read once the error code is the string 200. The trip type
        // decides which id becomes localUP, the position is uploaded once, and then the avatar is
        // fetched and drawn as a marker.
        OkHttpUtils.post()
                .addParams("OP", "GetMyCurrentTrip")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(GDNavigationActivity.this, "USER_ID", ""))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .addParams("lang", 

                        getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en" + "")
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
                        CarpoolinfoBean tempBean = new Gson().fromJson(response, CarpoolinfoBean.class);
                        if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                            final String intType = tempBean.getData().get(0).getInt_type();
                            // Types 1 and 3 upload against the parent trip id, types 2 and 4
                            // against the entry's own id; any other type leaves localUP as it was
                            // and uploads nothing.
                            if (intType.equals("1") || intType.equals("3")) {

                                localUP = tempBean.getData().get(0).getParent_ID();
                                localAdd();

                            } else if (intType.equals("2") || intType.equals("4")) {
                                localUP = tempBean.getData().get(0).getID();
                                localAdd();
                            }
                            final String imgUrl = tempBean.getData().get(0).getHeadimgurl();

                            // getImageFromNet does blocking network I/O, which Android does not
                            // allow on the main thread, so the download and marker build run on a
                            // new worker thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Bitmap bitmap = getImageFromNet(imgUrl);
                                        bitmap = round_Util.toRoundBitmap(bitmap);//变成圆形图片

                                        // The avatar marker sits at latitude locaX and longitude
                                        // locaEndY as they are when the thread runs.
                                        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                .position(new LatLng(Double.valueOf(locaX), Double.valueOf(locaEndY)))
                                                .draggable(true);
                                        markerOption.setFlat(true);
                                        marker = aMap.addMarker(markerOption);

                                    } catch (Exception e) {

                                    }

                                }
                            }).start();
                        }

                    }
                });
    }

    /**
     * 获取对方行程的详情
     */
    private void getOtherTrip() {
        // Same request as getMyTrip except that Member_ID is passMemberId, so the reply describes
        // the other member's current trip.
        OkHttpUtils.post()
                .addParams("OP", "GetMyCurrentTrip")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", passMemberId)
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .addParams("lang", 

                        getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en" + "")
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


                        CarpoolinfoBean tempBean = new Gson().fromJson(response, CarpoolinfoBean.class);
                        if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                            final String intType = tempBean.getData().get(0).getInt_type();
                            // For types 1 and 3 this device uploads against the parent trip and
                            // shows the other member's avatar; for types 2 and 4 it uploads
                            // against the entry's own id and follows the vehicle.
                            if (intType.equals("1") || intType.equals("3")) {

                                //自己也要上传本地定位
                                localUP = tempBean.getData().get(0).getParent_ID();
                                localAdd();

                                final String imgUrl = tempBean.getData().get(0).getHeadimgurl();

                                // Same avatar-marker steps as getMyTrip, on a worker thread
                                // because of the network download.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Bitmap bitmap = getImageFromNet(imgUrl);
                                        bitmap = round_Util.toRoundBitmap(bitmap);

                                        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                .position(new LatLng(Double.valueOf(locaX), Double.valueOf(locaEndY)))
                                                .draggable(true);
                                        markerOption.setFlat(true);
                                        marker = aMap.addMarker(markerOption);

                                    }
                                }).start();

                            } else if (intType.equals("2") || intType.equals("4")) {
                                localUP = tempBean.getData().get(0).getID();
                                localAdd();
                                // getCarLocal reads cardTripId. Polling starts here only when
                                // onCreate did not start it, so the request has a null trip id.
                                if (cardTripId == null) {
                                    getCarLocal();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Reads the destination name and coordinates from the intent, drops a marker there and centres
     * the camera on it at zoom 10.
     */
    private void initData() {

        mAddressInfo = getIntent().getStringExtra(ADDRESS_INFO);

        mTvAddressInfo.setText(mAddressInfo);

        mAddressX = getIntent().getStringExtra(ADDRESS_X);
        mAddressY = getIntent().getStringExtra(ADDRESS_Y);

        // mAddressY goes in as latitude and mAddressX as longitude; the title becomes the info
        // window text.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.valueOf(mAddressY), Double.valueOf(mAddressX)))
                .anchor(0.5f, 0.5f).title(mAddressInfo)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.shopposition)))
                .draggable(true));
        LatLng curLatlng = new LatLng(Double.valueOf(mAddressY), Double.valueOf(mAddressX));

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 10));

        float zoom = aMap.getCameraPosition().zoom;
        // Pulls the zoom back by 4.5 levels whenever the camera ends up closer than 16, for
        // example 17 becomes 12.5.
        if (zoom > 16) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 4.5f));
        }
        // Tapping any marker's info window opens the same navigation-app chooser as img_to_map.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                showMapDialog();
            }
        });
    }


    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {

        // Start and end are rebuilt from the fields on every call, so each query uses the latest
        // fix. Only routeType 2 issues a query; mode is passed through as the driving strategy,
        // and the result arrives in onDriveRouteSearched.
        mStartPoint = new LatLonPoint(locaX, locaY);
        if (mStartPoint == null) {
            Toast.makeText(GDNavigationActivity.this, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        mEndPoint = new LatLonPoint(locaEndX, locaEndY);
        if (mEndPoint == null) {
            Toast.makeText(GDNavigationActivity.this, "终点未设置", Toast.LENGTH_SHORT).show();
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    /*
* 从服务端去获得图片资源信息
*/
    private Bitmap getImageFromNet(String url) {

        // Downloads and decodes an image over GET with a 10 s connect and 5 s read timeout. It
        // returns null for any status other than 200 or on any exception, so callers can receive
        // null.
        HttpURLConnection conn = null;
        try {
            //根据url地址创建URL对象
            URL mURL = new URL(url);
            //根据URL对象打开链接
            conn = (HttpURLConnection) mURL.openConnection();
            //对指定路径发GET请求
            conn.setRequestMethod("GET");
            //设置连接服务器超时时间
            conn.setConnectTimeout(10000);
            //读取服务器超时时间
            conn.setReadTimeout(5000);
            //开始连接
            conn.connect();
            //判断请求是否成功
            if (conn.getResponseCode() != 200) {
                return null;
            }
            //获得服务器响应过来的输入流
            InputStream is = conn.getInputStream();
            //把输入流转换成Bitmap对象
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally runs after decodeStream has read the stream, so disconnecting here does not
            // cut the decode short.
            if (conn != null) {
                //最终要关闭连接
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Shows a one-button prompt with cancel hidden and outside taps ignored. Confirm opens the
     * system location settings for a result under SETTING_GPS, and onActivityResult then restarts
     * the activity.
     */
    private void showLocationDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        window.setContentView(R.layout.dialog_update);

        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);

        View tvCancel = window.findViewById(R.id.tv_cancel);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, SETTING_GPS);

            }
        });
        tvCancel.setVisibility(View.GONE);
        tvHint.setText("GPS未开启，是否马上设置？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Binds the views and click listeners and creates the geocode and route searchers with this
     * activity as their listener. mTvDur, mTvDis and mLights are the fields onDriveRouteSearched
     * fills.
     */
    private void initView() {

        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);

        mImgToMap = findViewById(R.id.img_to_map);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);

        searchResultAdapter = new SearchResultAdapter(this);

        mImgToMap.setOnClickListener(this);

        //构造 GeocodeSearch 对象，并设置监听。
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        //构造 RouteSearch 对象，并设置监听。
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        progDialog = new ProgressDialog(this);

        mTvDur = (TextView) findViewById(R.id.tv_dur);
        mTvDis = (TextView) findViewById(R.id.tv_dis);
        mLights = (TextView) findViewById(R.id.tv_lights);

    }

    /**
     * aMap is fetched and configured only once; the map-loaded listener is set on every call.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter(null);
            }
        });
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Registering this as the location source is what makes AMap call activate and deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        Log.e("tag", "setUpMap");
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Interval in milliseconds for the location layer's continuous mode.
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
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
        // deactivate stops and destroys the location client, so no fixes or uploads from that
        // client arrive while paused.
        super.onPause();
        mapView.onPause();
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
        // Also releases the location client if it still exists.
        super.onDestroy();
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

        // The flag covers replies still in flight; clearing the handler drops a poll already
        // queued, so polling stops on both paths.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Acts only while activated, because deactivate clears mListener.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                final LatLng curLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Stores the fix as the route start; localAdd uploads the same pair.
                locaX = amapLocation.getLatitude();
                locaY = amapLocation.getLongitude();
                searchLatlonPoint = new LatLonPoint(curLatlng.latitude, curLatlng.longitude);
                // Every successful fix starts a new driving search, and its result clears and
                // redraws the map.
                searchRouteResult(ROUTE_TYPE_DRIVE, 0);

                isInputKeySearch = false;
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
            // Runs after both branches, so the current locaX/locaY are uploaded even when the fix
            // failed.
            localAdd();
        }
    }


    private void addMarkersToMap() {
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is built only when none exists. setOnceLocation(true) asks for a single
        // high-accuracy fix per activation, and because deactivate nulls the client, the next
        // activate builds a fresh one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setInterval(1000);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 上传本地定位
     */
    private void localAdd() {
        // Posts the Trip_Location_Add request with the current locaX and locaY turned to strings
        // by concatenation, for example 39.800706 becomes "39.800706". It is called after each
        // fix, on each poll cycle and after a trip reply; the reply is only logged.
        OkHttpUtils.post()
                .addParams("OP","Trip_Location_Add")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(GDNavigationActivity.this, "USER_ID", ""))
                .addParams("Member_Trip_ID",localUP)
                .addParams("X",locaX+"")
                .addParams("Y",locaY+"")
                .addParams("lang", 

                        getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en" + "")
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

                        if (response != null) {
                            Log.e("定位", "" + response.getData());

                            if (response.getErrorCode().equals("200")) {


                            }

                        }
                    }
                });
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any late callback; nulling the
        // client lets activate recreate it.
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
        // Resets to page 0 with 20 hits per page, limited to the city, within a 1000 m bound
        // around searchLatlonPoint; results come back in onPoiSearched.
        currentPage = 0;
        query = new PoiSearch.Query(searchKey, searchType, "");
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(currentPage);

        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The progress dialog is dismissed before the result code is checked, so it closes on
        // failure too.
        dismissDialog();
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                // Joins province, city, district and township with no separators into the title
                // and snippet of firstItem.
                String address = result.getRegeocodeAddress().getProvince()
                        + result.getRegeocodeAddress().getCity()
                        + result.getRegeocodeAddress().getDistrict()
                        + result.getRegeocodeAddress().getTownship();

                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();
                Log.e("query", "查询经纬度对应详细地址：\n"
                        + formatAddress);

                // firstItem must be set before doSearchQuery, because updateListview reads it when
                // the POI results arrive.
                firstItem = new PoiItem("regeo", searchLatlonPoint, address, address);
                doSearchQuery();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        Log.e("tag", "onGeocodeSearched");
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                // Results are kept only when they answer the current query, so a reply to an older
                // search is dropped.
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
        // The list always starts with a placeholder at (0, 0) titled secret_position, then
        // firstItem, then the hits; three POIs give five entries, and the selection starts at the
        // placeholder.
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);
        resultData.add(new PoiItem("", new LatLonPoint(0, 0), getString(R.string.secret_position), ""));
        resultData.add(firstItem);
        resultData.addAll(poiItems);
        searchResultAdapter.setData(resultData);
        chooseAddress = resultData.get(0);
        // Uses firstItem's province, city, area name and snippet; any null part appears as the
        // text "null", which onClick later strips.
        chooseAddressDetails = firstItem.getProvinceName() + firstItem.getCityName()
                + firstItem.getAdName() + firstItem.getSnippet();
        searchResultAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * 显示进度框
     */
    public void showDialog() {
        // Spinner style, cancellable by back; dismissDialog is the matching close.
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在加载...");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    public void dismissDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Converts the camera target to screen pixels and pins locationMarker there, above zIndex
        // 0 overlays, when that marker exists.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);

        if (locationMarker != null) {
            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
            locationMarker.setZIndex(1);
        }
        Log.e("tag", "addMarkerInScreenCenter");
    }

    /**
     * dip -> px
     */
    private static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.0 gives 20.5, truncated to 20; 3 dp at
        // density 1.5 gives 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onClick(View v) {
        // Also handles the chooser popup's buttons, which showMapDialog wires to this listener, so
        // those cases can only fire after mPopMap exists.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent();
                intent.putExtra(USER_ADDRESS, firstItem);
                intent.putExtra(CHOOSE_ADDRESS_RESULT, chooseAddress);//poiItem
                // Removes the literal "null" left by concatenating missing parts, so
                // "nullnullDistrictSnippet" becomes "DistrictSnippet".
                intent.putExtra(CHOOSE_ADDRESS_DETAILS_RESULT, chooseAddressDetails.replace("null", ""));
                setResult(RESULT_OK, intent);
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
        }
    }

    private void toTXMap() {
        // tocoord is latitude then longitude, taken from mAddressY and mAddressX. setPackage sends
        // the intent only to that app; its button is shown only when the app is installed.
        Uri gmmIntentUri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(mAddressInfo) + "&tocoord=" + mAddressY + "," + mAddressX);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.tencent.map");
        startActivity(mapIntent);
    }

    private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {

        double[] bd_lat_lon = new double[2];
        // Works on (x, y) as a vector: its length is nudged by 0.00002·sin(y·PI) and its angle by
        // 0.000003·cos(x·PI), PI here being about 52.36, and the result is shifted by 0.0065 and
        // 0.006. For x = y = 0, z is 0, theta is 0.000003, and the output is (0.0065, 0.006).
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    private void toBDMap() {
        Intent i1 = new Intent();
        // mAddressY goes in as the first argument, and xy[0] is written first after latlng: in the
        // URI.
        double[] xy = gaoDeToBaidu(Double.valueOf(mAddressY), Double.valueOf(mAddressX));
        i1.setData(Uri.parse(
                "baidumap://map/direction?destination=latlng:" + xy[0] + "," + xy[1]
                        + "|name:" + Uri.encode(mAddressInfo) + "&mode=driving"));
        startActivity(i1);
    }

    /*
     * 调起高德地图导航功能，没安装高德地图时跳转应用市场下载
     */
    private void toGDMap() {
        // When the app is installed, the route intent goes to it and a failed launch is only
        // logged; when it is not, a toast is shown and the market page is opened.
        if (AppListUtils.isAvilible(this, "com.autonavi.minimap")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?dlat=" + mAddressY
                        + "&dlon=" + mAddressX + "&dname=" + Uri.encode(mAddressInfo) + "&dev=0&m=0&t=0&showType=1"));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            Toast.makeText(this, R.string.no_install_gd_map, Toast.LENGTH_LONG).show();
            //没安装的时候，跳转应用市场进行app下载
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    private void showMapDialog() {
        // Inflates the chooser and shows each external-map option only when its package is
        // installed; every button routes through onClick.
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

        // A full-screen popup anchored at the bottom of linear_parent; outside touches are allowed
        // and it does not take focus.
        mPopMap = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLinearParent = findViewById(R.id.linear_parent);
        mPopMap.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopMap.setOutsideTouchable(true);
        mPopMap.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings screen, whatever its result, relaunches this activity with
        // the same intent and finishes this one, so onCreate checks location again.
        if (requestCode == SETTING_GPS) {
            startActivity(getIntent());
            finish();
        }
    }

    /**
     * Required by RouteSearch.OnRouteSearchListener; searchRouteResult only issues driving
     * queries, so this stays empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing runs before the result code is checked and removes every overlay, including the
        // destination, car and avatar markers.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn, its traffic colouring and node icons
                    // turned off, and the camera is fitted to it.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            GDNavigationActivity.this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Both values are truncated to int; the duration is shown in whole minutes by
                    // integer division, so 754 becomes 12分钟.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    mTvDis.setText(dis + "");
                    mTvDur.setText(dur / 60 + "分钟");
                    mLights.setText("经过" + drivePath.getTotalTrafficlights() + "个红绿灯");
                } else if (result != null && result.getPaths() == null) {

                }
            }
        }

    }

    /**
     * Required by the route listener interface; no walking query is issued here.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Required by the route listener interface; no riding query is issued here.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
