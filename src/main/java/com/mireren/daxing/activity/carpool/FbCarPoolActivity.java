/*
 * Screen for publishing a carpool trip in one of four modes, which are people seeking a car, a car
 * seeking people, goods seeking a car and a car seeking goods. The selected tab sets int_type,
 * which decides which inputs are shown and which checks the publish button applies. A one-shot
 * location fix fills the start point, and choosing a destination starts an asynchronous
 * driving-route search. The route result sets distanceKm and toll, which getTripCost sends to the
 * server together with the time chosen in the time picker; the price it returns is what FbCarPool
 * publishes for people, and the goods modes publish their own price field. On creation getMyTrip
 * checks for an unfinished trip and leaves the screen if one exists.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.fbactivity.CustomDatePicker;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.CarListBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.PickerView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 发布拼车
* */
public class FbCarPoolActivity extends Activity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {
    /**
     * Receives the driving distance text from onDriveRouteSearched; tvFbTime and tvFbCost below
     * get the duration and the taxi cost from the same result.
     */
    private TextView tvFbDis;

    private TextView tvFbTime;
    private TextView tvFbCost;
    private ImageView ivFbCarBack;//返回
    private ImageView ivKefu;
    private ImageView ivMedingdan;
    private ImageView iv_switch;
    private TabLayout tabTop;// 标题栏
    private AutoLinearLayout llAddressstart;// 出发地
    private TextView tvAddressstart;
    private AutoLinearLayout llAddressend;// 目的地
    private TextView tvAddressend;
    private AutoLinearLayout linRenzhaoche;
    private TextView tvPeoplenum;// 乘客人数
    private TextView tvStarttime;// 出发时间
    private TextView tvPrice;
    private TextView etPrice;
    private AutoLinearLayout linHuozhaoche;
    private EditText etHuoweight;
    private TextView tvPickdanwei;
    private EditText etHuotiji;
    private EditText etPricehuozhaoche;
    private TextView etStarttimehuozhaoche;
    private AutoLinearLayout linChezhaohuo;
    private EditText etPricechezhaohuo;
    private TextView etStarttimechezhaohuo;
    private AutoRelativeLayout linChezhaoren;
    private TextView tvCartype;// 已有车型
    private TextView tvMoren;// 默认
    private TextView tvGenghuan;//更换
    private TextView tvTop;//置顶
    private EditText etDes;
    private CheckBox cbxAutoTongxing;
    private CheckBox cbxToFans;//同步粉丝
    private CheckBox cbxToYespinche;//同意拼车服务
    private TextView tv_tongyitiaokuan;
    private Button btn_fb;//发布

    /**
     * Four tab labels, in the order that initTab maps to int_type "1" to "4".
     */
    private ArrayList<String> list_title;// 顶部标题栏内容集合

    /**
     * Request codes for the location picker: CHOOSE_ADDRESS_REQUEST returns the start point and
     * CHOOSE_ADDRESS_REQUEST1 the destination, and onActivityResult branches on them.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    private final int CHOOSE_ADDRESS_REQUEST1 = 1105;

    /**
     * Created once by showPriceDialog and reused on later calls.
     */
    private Dialog mPriceDialog;
    private TextView tvCancle;
    private TextView tvSelect;
    private TextView tvTitle;
    private RecyclerView rvPick;
    private PopupWindow mPopChooseTime;

    /**
     * Item views bound by RvPickNumberAdapter, kept so that a click can reset every other row's
     * background; each new adapter replaces the list.
     */
    private List<TextView> tvs;
    private List<TextView> textViews;
    /**
     * Coordinates kept as strings for the request parameters: X holds the longitude and Y the
     * latitude, and an empty string means that point has not been chosen yet.
     */
    private String startmAddressX = "";
    private String startmAddressY = "";
    private String endmAddressX = "";
    private String endmAddressY = "";

    /**
     * True only when the saved BIT_AUTH preference is "True" or "1"; while false, the fans
     * checkbox is forced back to unchecked.
     */
    private boolean isToFans;
    /**
     * Publishing mode, "1" to "4", set from the selected tab position plus one and sent as
     * int_type to both the remarks and the publish requests.
     */
    private String int_type="1";
    private Status status;
    /**
     * Set by the publish button from the price inputs and sent by FbCarPool as the price.
     */
    private String price="0";
    private String Place_begin="";
    private String Place_begin_Detail="";
    private String Place_End="";
    private String Place_End_Detail="";
    private String carID="";
    private String startTime="";
    private CarListBean carListBean;
    /**
     * Choices offered by the seat and passenger picker, 1 to 4 by default; loading or choosing a
     * car replaces them with 1 up to the car's seat count minus one.
     */
    private ArrayList<Integer> numbers = new ArrayList<>();
    /**
     * start makes onActivityResult open the next picker only after the first destination choice;
     * mstart makes the picker's confirm button open the time picker only once. Each tab selection
     * resets both flags.
     */
    private boolean start;
    private boolean mstart;
    private Dialog pickerDialog;
    /**
     * Price chosen in the price dialog; "0" whenever the input is empty or the free option is
     * chosen.
     */
    private String mStrSelect = "0";
    /**
     * Departure time in the form sent to the server, year/month/day hour:minute:00, set only by
     * the time picker's confirm button; getTripCost does nothing while it is null or empty.
     */
    private String mStrTime;
    private CustomDatePicker customDatePickerStart;
    /**
     * Intent extra "CarTriId"; null means a new trip, and a non-null value is sent as Car_Trip_ID
     * and limits the tabs to the first mode.
     */
    private String carTripId = "";
    private ProgressDialog mProgressDialog;
    private RecyclerView rvBeizhu;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the user_address item returned by the location picker.
     */
    private String mLongitude;
    private String mLatitude;
    private AMapLocationClient mlocationClient = null;

    /**
     * Route endpoints for the driving search; the start comes from the location fix or the start
     * picker, the end only from the destination picker.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Reports its results through this activity's OnRouteSearchListener methods.
     */
    private RouteSearch mRouteSearch;
    /**
     * Driving distance in kilometres, cut to two decimals; stays 0 until a route result arrives,
     * and the time picker asks for a price only once it is non-zero.
     */
    private double distanceKm;
    /**
     * Road tolls of the first driving path, sent to GetPrice as otherprice.
     */
    private float toll;
    /**
     * Price text returned by GetPrice and shown in etPrice, which the people modes publish as
     * price; empty until a response arrives.
     */
    private String tripCost="";

    private TextView tvTripCost;

    /**
     * Route type passed to searchRouteResult; only this value leads to a driving query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;


    /**
     * initView must run first because every later step uses the views it looks up; carTripId is
     * read before initTab, which changes the tabs when it is set, and the seat choices 1 to 4 are
     * filled before any picker can show them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_fb_car_pool);
        carTripId = getIntent().getStringExtra("CarTriId");
        initView();
        getMyTrip();
        numbers.add(1);
        numbers.add(2);
        numbers.add(3);
        numbers.add(4);
        initTab();
        initListener();
        appStart();
        initDatePicker();
        initBeiZhuData();
        initRoute();
    }

    /**
     * The route search must exist before a destination is chosen, since onActivityResult calls
     * searchRouteResult.
     */
    private void initRoute() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Asks the server for the member's current trip; an errorCode of "200" means one exists, so
     * the user sees a toast, is sent to MyTripListActivity and this screen finishes. Any other
     * code, a parse failure or a network error leaves the screen open.
     */
    private void getMyTrip() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyCurrentTrip");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID",""));
        // Sends "zh" when the device locale's country is CN and "en" otherwise; the same rule is
        // used by every request in this class.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getMyTrip", "" + response);
                try {
                    if (new JSONObject(response).getString("errorCode").equals("200")) {
                        ToastUtils.showToast(FbCarPoolActivity.this, "您有未完成的行程，不能重复发布！");
                        startActivity(new Intent(FbCarPoolActivity.this, MyTripListActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("getMyTrip", "" + err);
            }
        }, this);
    }

    /**
     * Starts a single high-accuracy location request, at most once per client; the fix is
     * delivered to onLocationChanged.
     */
    private void appStart() {
        if (mlocationClient == null) {
            //初始化client
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            //单次定位，高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * Loads the remark shortcuts for the current int_type and shows them as tappable chips under
     * the description box. It is called again on every tab change, so the chips follow the mode.
     */
    private void initBeiZhuData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetCarpoolRemarks");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("int_type", int_type);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A response that does not parse ends in the JsonSyntaxException branch and
                    // leaves the previous chips in place.
                    status = new Gson().fromJson(response, Status.class);
                    if (status != null && status.getErrorCode().equals("200")) {
                        String data = status.getData();
                        // Data is one comma-separated string, for example "a,b,c", which becomes
                        // three chips in a grid of five columns; an empty string adds no adapter.
                        if (!data.equals("")) {
                            String[] split = data.split(",");
                            if (split.length > 0) {
                                rvBeizhu.setAdapter(new RvPickAdapter(etDes, split));
                                rvBeizhu.setLayoutManager(new GridLayoutManager(FbCarPoolActivity.this, 5));
                            }
                        }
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
     * Wires the screen's controls; the three departure-time fields share one picker, and the two
     * address fields open the same location picker with different request codes so
     * onActivityResult can tell start from destination.
     */
    private void initListener() {
        ivFbCarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivMedingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FbCarPoolActivity.this, HistoryCarPoolActivity.class));
            }
        });

        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerPicker();
            }
        });

        etStarttimechezhaohuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerPicker();
            }
        });

        etStarttimehuozhaoche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimerPicker();
            }
        });

        // Mode "1" shows the choices with a person suffix and every other mode with a seat suffix;
        // show is called here because showDialogPick only builds a new dialog without showing it.
        tvPeoplenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (int_type.equals("1")) {
                    showDialogPick(tvPeoplenum, 1);
                } else {
                    showDialogPick(tvPeoplenum, 2);
                }
                pickerDialog.show();
            }
        });

        tvAddressstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FbCarPoolActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });

        tvAddressend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(FbCarPoolActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST1);
            }
        });

        // Sharing to fans is allowed only when the BIT_AUTH preference is "True" or "1", and then
        // the box starts checked.
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("1")) {
            isToFans = true;
            cbxToFans.setChecked(true);
        } else {
            isToFans = false;
        }
        // Each change is undone with a toast while isToFans is false, so the box can only stay
        // checked for authorised accounts.
        cbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isToFans) {
                    cbxToFans.setChecked(false);
                    ToastUtils.showToast(FbCarPoolActivity.this, getResources().getString(R.string.sccount_not_share_fans));
                }
            }
        });
        cbxToYespinche.setChecked(true);

        // Validates the form for the current mode and calls FbCarPool only when all checks pass;
        // each failed check shows a toast and stops there.
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address fields still hold their placeholder text until a place is chosen, so
                // comparing with the placeholder strings shows whether a choice was made.
                if (tvAddressstart.getText().toString().equals(getResources().getString(R.string.xuanzechufadi))) {
                    Toast.makeText(FbCarPoolActivity.this, "必须选择出发地", Toast.LENGTH_SHORT).show();
                } else if (tvAddressend.getText().toString().equals(getResources().getString(R.string.gohere))) {
                    Toast.makeText(FbCarPoolActivity.this, "必须选择目的地", Toast.LENGTH_SHORT).show();
                } else {
                    Place_begin = tvAddressstart.getText().toString();
                    Place_End = tvAddressend.getText().toString();
                    // Mode "1" needs a destination, a passenger count and a time; mode "2" needs a
                    // destination, free seats and a car; modes "3" and "4" need a destination and
                    // a time from their own fields.
                    switch (int_type) {
                        case "1":
                            // endmAddressX is filled only by the destination picker, so an empty
                            // value means no destination coordinates even when the text has
                            // changed.
                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (tvPeoplenum.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须填写乘车人数", Toast.LENGTH_SHORT).show();
                            } else if (tvStarttime.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime = tvStarttime.getText().toString();
                                price = etPrice.getText().toString().trim();
                                FbCarPool();
                            }
                            break;
                        case "2":
                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (tvPeoplenum.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须填写剩余座位", Toast.LENGTH_SHORT).show();
                            } else if (tvCartype.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择一辆车", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime = tvStarttime.getText().toString();
                                price = etPrice.getText().toString().trim();
                                carID = tvCartype.getTag().toString();
                                FbCarPool();
                            }

                            break;
                        // Goods modes take the price from their own field and keep the previous
                        // price when that field is empty.
                        case "3":
                            // Goods modes have no passenger count, so the tag is set to "" here;
                            // FbCarPool calls toString on this tag and needs it to be non-null.
                            tvPeoplenum.setTag("");
                            if (!etPricehuozhaoche.getText().toString().equals("")) {
                                price = etPricehuozhaoche.getText().toString();
                            }
                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (etStarttimehuozhaoche.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime = etStarttimehuozhaoche.getText().toString();
                                FbCarPool();
                            }
                            break;
                        case "4":
                            tvPeoplenum.setTag("");
                            if (!etPricechezhaohuo.getText().toString().equals("")) {
                                price = etPricechezhaohuo.getText().toString();
                            }

                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (etStarttimechezhaohuo.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();
                            } else if (tvCartype.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择一辆车", Toast.LENGTH_SHORT).show();
                            } else {
                                // The car id comes from the tag that initCarData or
                                // RvCarPickAdapter set on the car type field.
                                carID = tvCartype.getTag().toString();
                                startTime = etStarttimechezhaohuo.getText().toString();
                                FbCarPool();
                            }
                            break;
                    }
                }
            }
        });

        // Opens the picker as a car list, mode 3, filled from carListBean.
        linChezhaoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPick(tvCartype, 3);
                pickerDialog.show();
            }
        });

        // Needs both places chosen; see switchStartEnd.
        iv_switch.setOnClickListener(new View.OnClickListener() {
            // 切换出发地和目的地
            @Override
            public void onClick(View v) {
                switchStartEnd();
            }
        });


        // Opens the carpool terms page with the group id added to the query.
        tv_tongyitiaokuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FbCarPoolActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("GOODS_SHOP_URL", Constants.Carpooling + "user_Group_ID=" + Constants.GROUPID));
            }
        });
    }

    /**
     * Builds a bottom dialog as wide as the screen on the first call without showing it; later
     * calls only show the dialog that already exists.
     */
    private void showPriceDialog() {
        if (mPriceDialog == null) {
            mPriceDialog = new Dialog(this, R.style.time_dialog);
            mPriceDialog.setCancelable(true);
            mPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPriceDialog.setContentView(R.layout.dialog_price);
            Window window = mPriceDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
            TextView tvCancle = (TextView) mPriceDialog.findViewById(R.id.tv_cancle);
            TextView tvSelect = (TextView) mPriceDialog.findViewById(R.id.tv_select);
            TextView tvMianYi = (TextView) mPriceDialog.findViewById(R.id.tv_mian_yi);
            // The input is mirrored into etPrice on every edit by the watcher below, so the
            // confirm button only dismisses and writes the same value again.
            TextView etInputPrice = (EditText) mPriceDialog.findViewById(R.id.et_input_price);

            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPriceDialog.dismiss();
                }
            });
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPriceDialog.dismiss();
                    etPrice.setText(mStrSelect);
                }
            });

            // The free option resets the price to "0".
            tvMianYi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPriceDialog.dismiss();
                    mStrSelect = "0";
                    etPrice.setText(mStrSelect);
                }
            });


            etInputPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty input counts as "0", so etPrice never ends up blank from this
                    // dialog.
                    if (s.toString().length()>0) {
                        mStrSelect = s.toString();
                    } else {
                        mStrSelect = "0";
                    }

                    etPrice.setText(mStrSelect);
                }
            });

        } else {
            mPriceDialog.show();
        }
    }

    /**
     * Builds a new bottom popup with date, hour and minute wheels on every call. The date wheel
     * covers the next 31 days, hours run 00 to 23 and minutes use five-minute steps. When today is
     * selected, initNowTime hides hours that have already passed.
     */
    private void showTimerPicker() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_choose_time, null);
        final PickerView pickerDate = (PickerView) contentView.findViewById(R.id.picker_date);
        final PickerView pickerTime = (PickerView) contentView.findViewById(R.id.picker_time);
        final PickerView pickerMinute = (PickerView) contentView.findViewById(R.id.picker_minute);
        View linearPicker = contentView.findViewById(R.id.picker);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopChooseTime.dismiss();
            }
        });
        linearPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopChooseTime.dismiss();
            }
        });
        // Converts the chosen wheel values into mStrTime for the server and a shorter label for
        // tvStarttime, then asks for a price if the destination, count and distance are known.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopChooseTime.dismiss();
                // The wheels hold no year, so the current year is used, or the next year when the
                // chosen month is earlier than the current one.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                String time = pickerDate.getText().toString();
                // Date entries look like "3月5日 周二": splitting on "月" gives "3", padded to "03",
                // and the part between "月" and "日" gives "5", padded to "05".
                String month = time.split("月")[0];
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (Integer.parseInt(month) < c.get(Calendar.MONTH) + 1) {
                    year++;
                }
                String day = time.split("月")[1].split("日")[0];
                if (day.length() == 1) {
                    day = "0" + day;
                }
                // For the example with hour 08 and minute 30 this yields the current year followed
                // by /03/05 08:30:00.
                mStrTime = year + "/" + month + "/" + day + " " +
                        pickerTime.getText().toString() + ":" + pickerMinute.getText().toString() + ":00";
                // The label keeps the wheel text, weekday included, with hour and minute joined by
                // a colon.
                tvStarttime.setText(pickerDate.getText().toString() + " " + pickerTime.getText().toString() + ":" + pickerMinute.getText().toString());
                etStarttimehuozhaoche.setText(tvStarttime.getText().toString());
                etStarttimechezhaohuo.setText(tvStarttime.getText().toString());

                // These checks only decide whether a price is requested; the chosen time is kept
                // either way.
                if (endmAddressX.equals("")) {
                    Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                } else if (tvPeoplenum.getTag() == null) {
                    Toast.makeText(FbCarPoolActivity.this, "必须填写乘车人数", Toast.LENGTH_SHORT).show();
                } else {
                    // distanceKm stays 0 until a route has been found, and without it GetPrice is
                    // not called.
                    if (distanceKm != 0) {
                        getTripCost();
                    }
                }
            }
        });
        final ArrayList<String> mListDate = new ArrayList<>();
        final ArrayList<String> mListTime = new ArrayList<>();
        final ArrayList<String> mListMinute = new ArrayList<>();


        // Each pass resets the calendar to today's midnight and adds i days, so month changes are
        // handled by Calendar; for example, two days after the 30th of a 31-day month gives the
        // 1st of the next.
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("E");
        // Thirty-one entries, today plus the next thirty days.
        for (int i = 0; i < 31; i++) {
            c.setTime(getDayBegin());
            c.add(Calendar.DAY_OF_MONTH, i);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DATE);
            // The weekday name comes from the default locale; the replace only changes Chinese
            // names that start with "星期".
            String dateStr = sdf.format(c.getTime()).replace("星期", "周");
            // The first three days get fixed labels for today, tomorrow and the day after instead
            // of a weekday.
            switch (i) {
                case 0:
                    dateStr = "今天";
                    break;
                case 1:
                    dateStr = "明天";
                    break;
                case 2:
                    dateStr = "后天";
                    break;
            }
            mListDate.add(month + "月" + day + "日 " + dateStr);
        }

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mListTime.add("0" + i);
            } else {
                mListTime.add("" + i);
            }
        }

        // Only multiples of five are kept, giving 00, 05, up to 55, which is twelve entries.
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                if (i < 10) {
                    mListMinute.add("0" + i);
                } else {
                    mListMinute.add("" + i);
                }
            }

        }
        pickerDate.setData(mListDate);
        pickerTime.setData(mListTime);
        // Removing the first entry four times leaves 20 to 55, eight entries.
        mListMinute.remove(0);
        mListMinute.remove(0);
        mListMinute.remove(0);
        mListMinute.remove(0);
        pickerMinute.setData(mListMinute);
        // Today is the first date, so the wheels start out limited to the current time.
        initNowTime(mListTime, pickerTime, mListMinute, pickerMinute);
        pickerDate.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Another day restores the full lists, dropping any empty entries first.
                if (text.contains("今天")) {
                    initNowTime(mListTime, pickerTime, mListMinute, pickerMinute);
                } else {
                    pickerTime.setOnSelectListener(null);
                    for (int i = 0; i < mListTime.size(); i++) {
                        if (mListTime.get(i).equals("")) {
                            mListTime.remove(i);
                            i--;
                        }
                    }
                    pickerTime.setData(mListTime);

                    for (int i = 0; i < mListMinute.size(); i++) {
                        if (mListMinute.get(i).equals("")) {
                            mListMinute.remove(i);
                            i--;
                        }
                    }
                    pickerMinute.setData(mListMinute);
                }
            }
        });

        // Focusable and touchable outside, so tapping elsewhere closes the popup; the layout area
        // with id picker also dismisses it through the listener above.
        mPopChooseTime = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置好参数之后再show

        mPopChooseTime.setFocusable(true);
        mPopChooseTime.setOutsideTouchable(true);
        mPopChooseTime.setTouchable(true);
        mPopChooseTime.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Fills the hour and minute wheels from copies of the full lists, leaving the full lists
     * unchanged for when another day is picked.
     */
    private void initNowTime(ArrayList<String> mListTime, PickerView pickerTime, ArrayList<String> mListMinute, PickerView pickerMinute) {
        List<String> tempList1;
        tempList1 = new ArrayList<>();
        // SimpleDateFormat here uses the device's default time zone.
        SimpleDateFormat sdfH = new SimpleDateFormat("HH");
        String stringH = sdfH.format(new Date());
        tempList1.clear();
        tempList1.addAll(mListTime);
        Log.e("tagstringH", stringH + "");

        int h = Integer.valueOf(stringH);
        // Removes empty entries and hours earlier than the current one; with the hour at 14 the
        // wheel starts at 14. The index steps back after each removal so the next entry is not
        // skipped.
        for (int i = 0; i < tempList1.size(); i++) {
            if (tempList1.get(i).length()> 0) {
                int h1 = Integer.valueOf(tempList1.get(i));
                if (h1 < h) {
                    tempList1.remove(i);
                    i--;
                }
            } else {
                tempList1.remove(i);
                i--;
            }
        }
        pickerTime.setData(tempList1);
        // The same filtering applied to a copy of the minute list, compared against m.
        List<String> tempList2;
        tempList2 = new ArrayList<>();
        SimpleDateFormat sdfm = new SimpleDateFormat("mm");
        String stringM = sdfm.format(new Date());
        tempList2.clear();
        tempList2.addAll(mListMinute);
        Log.e("tagstringM", stringM + "");
        int m = Integer.valueOf(stringM);
        for (int i = 0; i < tempList2.size(); i++) {
            if (tempList2.get(i).length()> 0) {
                int m1 = Integer.valueOf(tempList2.get(i));
                if (m1 < m) {
                    tempList2.remove(i);
                    i--;
                }
            } else {
                tempList2.remove(i);
                i--;
            }
        }
        // With no five-minute step left in the current hour, the hour wheel starts at the next
        // hour and every minute is offered.
        if (tempList2.isEmpty()) {
            if (tempList1.size() > 1) {
                tempList1.remove(0);
                pickerTime.setData(tempList1);
            }
            tempList2.addAll(mListMinute);
        }
        pickerMinute.setData(tempList2);
        // The current minute only limits the current hour; another hour offers every minute.
        final List<String> nowMinutes = tempList2;
        pickerTime.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                pickerMinute.setData(text.equals(stringH) ? nowMinutes : mListMinute);
            }
        });
    }

    /**
     * Midnight at the start of the current day in the default time zone, used as the base for the
     * date wheel.
     */
    public static Date getDayBegin() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Swaps the start and destination coordinates and their displayed names when both places are
     * set; otherwise a toast asks the user to pick both. Place_begin and Place_End are read again
     * from these texts when publishing.
     */
    private void switchStartEnd() {
        if (!startmAddressX.equals("") && !endmAddressY.equals("")) {
            String startY = startmAddressY;//起点地纬度
            startmAddressY = endmAddressY;// 用终点地纬度替换起点地纬度
            endmAddressY = startY;//用起点地纬度复制终点地纬度
            String startX = startmAddressX;//起点地经度
            startmAddressX = endmAddressX;// 用终点地经度替换起点地经度
            endmAddressX = startX;//用起点地经度复制终点地经度
            String startName = tvAddressend.getText().toString();
            tvAddressend.setText(tvAddressstart.getText().toString());
            tvAddressstart.setText(startName);
            String startDetail = Place_begin_Detail;
            Place_begin_Detail = Place_End_Detail;
            Place_End_Detail = startDetail;
            LatLonPoint startPoint = mStartPoint;
            mStartPoint = mEndPoint;
            mEndPoint = startPoint;
        } else {
            Toast.makeText(this, "请完成地点选择", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a price for the trip from GetPrice with the distance, departure time, both places
     * and the tolls. It returns at once when the time, a place name or a coordinate is missing, so
     * it can be called from both the time picker and the route result, and only the later of the
     * two sends the request.
     */
    private void getTripCost() {
        if (mStrTime==null || mStrTime.equals("")) {
            return;
        }

        if (Place_begin.equals("") || startmAddressX.equals("")) {
            return;
        }

        if (startmAddressX.equals("") || startmAddressX.equals("")) {
            return;
        }

        if (Place_End.equals("") || endmAddressX.equals("")) {
            return;
        }

        if (endmAddressX.equals("") || endmAddressY.equals("")) {
            return;
        }


        // Sent with the OkHttp utility library instead of NetModelImpl, so the response is parsed
        // by StatusCallBack into a Status.
        OkHttpUtils.post()
                .addParams("OP", "GetPrice")
                .addParams("Member_ID", SPUtils.getPrefString(this,"USER_ID",""))
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("length", distanceKm+"")
                .addParams("pubDate_Begin", mStrTime+"")
                .addParams("Place_begin", Place_begin+"")
                .addParams("Place_begin_X",startmAddressX+"")
                .addParams("Place_begin_Y",startmAddressY+"")
                .addParams("Place_End", Place_End+"")
                .addParams("Place_End_X",endmAddressX+"")
                .addParams("Place_End_Y", endmAddressY+"")
                .addParams("otherprice", toll+"")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.CHECK_VERSION)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    // A failed request is ignored and the previous price stays in place.
                    @Override
                    public void onResponse(Status response) {
                        if (response != null) {
                            Log.e("行程花费", response.getData());
                            // The data string of the response is both shown and stored as
                            // tripCost; the people modes publish the shown text as the price.
                            tripCost = response.getData()+"";
                            etPrice.setText(tripCost);
                        }
                    }
                });
    }


    /**
     * Creates a new spinner dialog on every call; the field holds the latest one so that the
     * publish callbacks can dismiss it.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploadingpinche));
        mProgressDialog.show();
    }

    /**
     * Publishes the trip when the terms box is checked, otherwise only shows a toast asking for
     * it. All form values are sent in one PublishTrip request; on success the main screen is
     * restarted on the carpool channel.
     */
    private void FbCarPool() {
        if (cbxToYespinche.isChecked()) {
            showProgressDialog();
            Log.e("TAG", "Place_begin_Detail" + Place_begin_Detail);
            Log.e("TAG", "Place_End_Detail" + Place_End_Detail);
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            // Present only when editing an existing trip; a new trip sends no Car_Trip_ID.
            if (carTripId != null) {
                params.put("Car_Trip_ID", carTripId);
            }
            params.put("OP", "PublishTrip");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("Member_ID", SPUtils.getPrefString(this,"USER_ID",""));
            params.put("Member_Trip_Car_ID", carID);
            params.put("int_type", int_type);
            params.put("pubDate_Begin", mStrTime);
            params.put("Place_begin", Place_begin);
            params.put("Place_begin_adress", Place_begin_Detail);
            params.put("Place_begin_X", startmAddressX);
            params.put("Place_begin_Y", startmAddressY);
            params.put("Place_End", Place_End);
            params.put("Place_End_adress", Place_End_Detail);
            params.put("Place_End_X", endmAddressX);
            params.put("Place_End_Y", endmAddressY);
            params.put("MapType", "2");

            // Relies on the tag being non-null: the number pickers and car loading set it in modes
            // "1" and "2", and the publish button sets it to "" in modes "3" and "4".
            params.put("Number_People", "" + tvPeoplenum.getTag().toString());//人数
            // Set by the publish button for the current mode.
            params.put("price", ""+price);
            params.put("weight_Car", etHuoweight.getText().toString());
            params.put("volume_Car", etHuotiji.getText().toString());
            params.put("Remarks", etDes.getText().toString());
            params.put("IsFanPush", "" + (cbxToFans.isChecked() ? 1 : 0));
            params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            params.put("APPType", "android");
            params.put("PlantType", Constants.ISBIG);
            // Both callbacks dismiss the progress dialog first so that it never stays open after
            // the request ends.
            netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    mProgressDialog.dismiss();
                    try {
                        Status status = new Gson().fromJson(response, Status.class);
                        if (status != null && status.getErrorCode().equals("200")) {
                            Toast.makeText(FbCarPoolActivity.this, "拼车发布成功", Toast.LENGTH_SHORT).show();
                            // The running main screen is closed before a new one is started below
                            // with a channel position.
                            NewMainActivity.mainActivity.finish();

                            try {
                                InputUtil<TestBean> inputUtil = new InputUtil<>();
                                // Reads a cached channel list saved as "newshow.out"; any failure
                                // while reading or starting is caught and only printed.
                                TestBean test = inputUtil.readObjectFromLocal(FbCarPoolActivity.this,"newshow.out");
                                if (test != null && test.getData().size() > 0) {
                                    for (int i = 0; i < test.getData().size(); i++) {
                                        // A channel matches when its list style is "11" or its
                                        // name is the carpool channel name; its index is passed as
                                        // position and rgcheck is set to "1".
                                        if (test.getData().get(i).getInt_list_style().equals("11")||test.getData().get(i).getChannel_Name().equals("拼车")) {
                                            SPUtils.setPrefString(FbCarPoolActivity.this, "rgcheck", "1");
                                            startActivity(new Intent(FbCarPoolActivity.this, NewMainActivity.class)
                                                    .putExtra("position", i + ""));
                                            finish();
                                            break;
                                        }
                                    }
                                } else {
                                    // With no cached channels the main screen opens at position 0.
                                    SPUtils.setPrefString(FbCarPoolActivity.this, "rgcheck", "1");
                                    startActivity(new Intent(FbCarPoolActivity.this, NewMainActivity.class)
                                            .putExtra("position", "" + 0));
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (status != null) {
                            // On failure the server's data text is shown as the message.
                            Toast.makeText(FbCarPoolActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String err) {
                    mProgressDialog.dismiss();
                    Toast.makeText(FbCarPoolActivity.this, getResources().getText(R.string.fabupinche) + "" + getResources().getText(R.string.shibai), Toast.LENGTH_SHORT).show();
                    Log.e("TAG", err);
                }
            }, this);
        } else {
            ToastUtils.showToast(this, getResources().getString(R.string.gouxuanpinchefuwu));
        }
    }

    /**
     * Builds the shared bottom picker on the first call without showing it, so callers call
     * pickerDialog.show() themselves; when the dialog already exists it is only shown and keeps
     * its old list. Both dialog buttons set the field to null, so the next call builds a fresh
     * dialog for the new mode.
     */
    public void showDialogPick(TextView tvCartype, int i) {
        if (pickerDialog == null) {
            pickerDialog = new Dialog(this, R.style.time_dialog);
            pickerDialog.setCancelable(true);
            pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pickerDialog.setContentView(R.layout.custom_picker);
            Window window = pickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
            // The mode i decides the list: 3 shows cars, 2 seats and 1 passengers.
            initDialogView(tvCartype, i);
        } else {
            pickerDialog.show();
        }
    }

    /**
     * Binds the picker's buttons and list; i selects the adapter, and tvCartype is the field the
     * chosen value is written into.
     */
    private void initDialogView(TextView tvCartype, int i) {
        tvCancle = (TextView) pickerDialog.findViewById(R.id.tv_cancle);
        tvTitle = (TextView) pickerDialog.findViewById(R.id.tv_title);
        tvSelect = (TextView) pickerDialog.findViewById(R.id.tv_select);
        rvPick = (RecyclerView) pickerDialog.findViewById(R.id.rv_pick);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                // Clearing the field makes the next showDialogPick rebuild the dialog, since the
                // list shown depends on the mode passed in.
                pickerDialog = null;
            }

        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                pickerDialog = null;
                // Confirming the first choice after a tab change opens the time picker, so that
                // the count is followed by the departure time.
                if (!mstart) {
                    mstart = true;
                    showTimerPicker();
                }
            }
        });


        // Car mode needs carListBean from initCarData; an empty car list leaves the picker without
        // an adapter.
        if (i == 3) {
            if (carListBean.getData().size() > 0) {
                rvPick.setAdapter(new RvCarPickAdapter(tvCartype));
                rvPick.setLayoutManager(new LinearLayoutManager(this));
            }

        } else if (i == 2) {
            rvPick.setAdapter(new RvPickNumberAdapter(tvCartype, i));
            rvPick.setLayoutManager(new LinearLayoutManager(this));
        } else {
            rvPick.setAdapter(new RvPickNumberAdapter(tvCartype, i));
            rvPick.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Sets up a separate date-time picker limited to the range passed below, with hours and
     * minutes shown and looping wheels; the handler parses the selected text in yyyy-MM-dd HH:mm
     * form.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN);

        //允许误差时间间隔
        long gapTime = 31 * 60 * 1000;
        Date date = null;
        try {
            date = new Date(new Date().getTime() + gapTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        customDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                SimpleDateFormat sdfSelectedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
                Date selectedDate = null;//选中的时间
                try {
                    selectedDate = sdfSelectedFormat.parse(time);
                } catch (Exception e) {

                }
                long gapTime = -1702967296L;

                Date mainDate = new Date(selectedDate.getTime() + gapTime);
                String mainTime = sdfSelectedFormat.format(mainDate);

            }
        }, "2017-01-01 00:00", "2022-08-10 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        // Nothing in this class shows customDatePickerStart; only this configuration is set.
        customDatePickerStart.showSpecificTime(true); // 显示时和分
        customDatePickerStart.setIsLoop(true); // 允许循环滚动

    }

    /**
     * Creates the mode tabs and maps the selected position to int_type; editing an existing trip
     * shows only the first mode and renames the publish button.
     */
    private void initTab() {
        list_title = new ArrayList<>();
        list_title.add(getResources().getString(R.string.renzhaoche));
        list_title.add(getResources().getString(R.string.chezhaoren));
        list_title.add(getResources().getString(R.string.huozhaoche));
        list_title.add(getResources().getString(R.string.chezhaohuo));

        tabTop.setTabMode(TabLayout.MODE_FIXED);

        if (carTripId!=null) {
            btn_fb.setText("完成填写");
            tabTop.addTab(tabTop.newTab().setText(list_title.get(0)));
        } else {
            tabTop.addTab(tabTop.newTab().setText(list_title.get(0)));
            tabTop.addTab(tabTop.newTab().setText(list_title.get(1)));
            tabTop.addTab(tabTop.newTab().setText(list_title.get(2)));
            tabTop.addTab(tabTop.newTab().setText(list_title.get(3)));
        }

        // Each selection clears the description, reloads the remark chips for the new mode and
        // shows only that mode's input groups.
        tabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Resets both flags so the next destination choice and picker confirmation open
                // the follow-up pickers again.
                start = false;
                mstart = false;
                // Position 0 to 3 gives int_type "1" to "4"; modes that need a car load the
                // member's cars, with type "0" for carrying people and "1" for carrying goods.
                int position = tab.getPosition();
                if (position == 0) {
                    int_type = "1";
                    etDes.setText("");
                    initBeiZhuData();
                    carID = "";
                    tvPeoplenum.setText(getResources().getText(R.string.peoplenum));
                    tvPeoplenum.setTag(null);
                    linRenzhaoche.setVisibility(View.VISIBLE);
                    linChezhaoren.setVisibility(View.GONE);
                    linHuozhaoche.setVisibility(View.GONE);
                    linChezhaohuo.setVisibility(View.GONE);
                    cbxAutoTongxing.setVisibility(View.GONE);
                } else if (position == 1) {
                    int_type = "2";
                    etDes.setText("");
                    initBeiZhuData();
                    initCarData("0");
                    tvPeoplenum.setText(getResources().getText(R.string.shengyuzuowei));
                    linRenzhaoche.setVisibility(View.VISIBLE);
                    linChezhaoren.setVisibility(View.VISIBLE);
                    linHuozhaoche.setVisibility(View.GONE);
                    linChezhaohuo.setVisibility(View.GONE);
                } else if (position == 2) {
                    int_type = "3";
                    etDes.setText("");
                    initBeiZhuData();
                    carID = "";
                    linRenzhaoche.setVisibility(View.GONE);
                    linChezhaoren.setVisibility(View.GONE);
                    linHuozhaoche.setVisibility(View.VISIBLE);
                    linChezhaohuo.setVisibility(View.GONE);
                    cbxAutoTongxing.setVisibility(View.GONE);
                } else {
                    int_type = "4";
                    etDes.setText("");
                    initBeiZhuData();
                    initCarData("1");
                    linRenzhaoche.setVisibility(View.GONE);
                    linHuozhaoche.setVisibility(View.GONE);
                    linChezhaohuo.setVisibility(View.VISIBLE);
                    linChezhaoren.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Loads the member's cars for the given type and fills the car and seat fields from the
     * default car, or from the first car when none is the default. With no cars the user is told
     * to register one and is sent to HistoryCarPoolActivity.
     */
    private void initCarData(String type) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "getCarList");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(this,"USER_ID",""));
        params.put("int_type", type);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.Trip_CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    carListBean = new Gson().fromJson(response, CarListBean.class);
                    if (carListBean != null && carListBean.getErrorCode().equals("200")) {
                        List<CarListBean.DataBean> data = carListBean.getData();
                        // Parse failures and non-200 codes leave the fields unchanged.
                        if (data.size() > 0) {
                            // The seat choices are rebuilt from the chosen car: a car with 5 seats
                            // offers 1 to 4 free seats and presets 4.
                            numbers.clear();
                            for (int i = 0; i < data.size(); i++) {
                                // A default car fills the fields and ends the loop; the first car
                                // fills them only when the last car is reached without a default.
                                if (data.get(i).getBit_Default() == 1) {
                                    tvCartype.setText(data.get(i).getCar_Color() + "·" + data.get(i).getCar_Brand() + data.get(i).getCar_style() + "-" + data.get(i).getNumber_People() + "座");
                                    tvCartype.setTag(data.get(i).getID());
                                    tvPeoplenum.setText((data.get(i).getNumber_People() - 1) + " 座");
                                    tvPeoplenum.setTag(data.get(i).getNumber_People() - 1);
                                    for (int j = 0; j < data.get(i).getNumber_People() - 1; j++) {
                                        numbers.add(j + 1);
                                    }
                                    break;
                                } else if (i == data.size() - 1) {
                                    tvCartype.setText(data.get(0).getCar_Color() + "·" + data.get(0).getCar_Brand() + data.get(0).getCar_style() + "-" + data.get(0).getNumber_People() + "座");
                                    tvCartype.setTag(data.get(0).getID());
                                    tvPeoplenum.setText((data.get(0).getNumber_People() - 1) + " 座");
                                    tvPeoplenum.setTag(data.get(0).getNumber_People() - 1);
                                    for (int j = 0; j < data.get(0).getNumber_People() - 1; j++) {
                                        numbers.add(j + 1);
                                    }
                                    if (tvCartype.getTag() != null) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(FbCarPoolActivity.this, "当前没有认证车辆,请先认证车辆", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(FbCarPoolActivity.this, HistoryCarPoolActivity.class));
                            finish();
                        }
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
     * Looks up every view used elsewhere; the description cursor stays hidden until the field is
     * tapped.
     */
    private void initView() {
        tvFbDis = (TextView) findViewById(R.id.tv_fb_dis);
        tvFbCost = (TextView) findViewById(R.id.tv_fb_cost);
        tvFbTime = (TextView) findViewById(R.id.tv_fb_time);
        tvTripCost = (TextView) findViewById(R.id.tv_trip_cost);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        ivFbCarBack = (ImageView) findViewById(R.id.iv_fb_car_back);
        ivKefu = (ImageView) findViewById(R.id.iv_kefu);
        ivMedingdan = (ImageView) findViewById(R.id.iv_medingdan);
        tabTop = (TabLayout) findViewById(R.id.tab_top);

        llAddressstart = (AutoLinearLayout) findViewById(R.id.ll_addressstart);
        tvAddressstart = (TextView) findViewById(R.id.tv_addressstart);
        llAddressend = (AutoLinearLayout) findViewById(R.id.ll_addressend);
        tvAddressend = (TextView) findViewById(R.id.tv_addressend);
        linRenzhaoche = (AutoLinearLayout) findViewById(R.id.lin_renzhaoche);
        tvPeoplenum = (TextView) findViewById(R.id.tv_peoplenum);
        tvStarttime = (TextView) findViewById(R.id.tv_starttime);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        etPrice = (TextView) findViewById(R.id.et_price);
        linHuozhaoche = (AutoLinearLayout) findViewById(R.id.lin_huozhaoche);
        etHuoweight = (EditText) findViewById(R.id.et_huoweight);
        tvPickdanwei = (TextView) findViewById(R.id.tv_pickdanwei);
        etHuotiji = (EditText) findViewById(R.id.et_huotiji);
        etPricehuozhaoche = (EditText) findViewById(R.id.et_pricehuozhaoche);
        etStarttimehuozhaoche = (TextView) findViewById(R.id.et_starttimehuozhaoche);
        linChezhaohuo = (AutoLinearLayout) findViewById(R.id.lin_chezhaohuo);
        etPricechezhaohuo = (EditText) findViewById(R.id.et_pricechezhaohuo);
        etStarttimechezhaohuo = (TextView) findViewById(R.id.et_starttimechezhaohuo);
        linChezhaoren = (AutoRelativeLayout) findViewById(R.id.lin_chezhaoren);
        tvCartype = (TextView) findViewById(R.id.tv_cartype);
        tvMoren = (TextView) findViewById(R.id.tv_moren);
        tvGenghuan = (TextView) findViewById(R.id.tv_genghuan);
        tvTop = (TextView) findViewById(R.id.tv_top);
        rvBeizhu = (RecyclerView) findViewById(R.id.rv_beizhu);
        etDes = (EditText) findViewById(R.id.et_des);
        cbxAutoTongxing = (CheckBox) findViewById(R.id.cbx_auto_tongxing);
        cbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        cbxToYespinche = (CheckBox) findViewById(R.id.cbx_to_yespinche);
        tv_tongyitiaokuan = (TextView) findViewById(R.id.tv_tongyitiaokuan);
        btn_fb = (Button) findViewById(R.id.btn_fb);


        // Underlines the terms link text.
        tv_tongyitiaokuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        etDes.setCursorVisible(false);
        etDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDes.setCursorVisible(true);
            }
        });
    }

    /**
     * Receives the single location fix and makes it the default start: coordinates, AOI name as
     * the place, full address as detail and the route start point.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Longitude goes to X and latitude to Y, matching the location picker results.
        startmAddressX = (aMapLocation.getLongitude()) + "";//最初起点地X坐标
        startmAddressY = (aMapLocation.getLatitude()) + "";//最初起点地Y坐标
        Place_begin = aMapLocation.getAoiName();
        tvAddressstart.setText(aMapLocation.getAoiName());
        Place_begin_Detail = aMapLocation.getAddress();
        //拿到起点经纬度
        mStartPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }




    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Takes the first driving path, shows its duration, distance and taxi cost, stores distance
     * and tolls, then asks for a price. Errors and empty results change nothing.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null
                    && driveRouteResult.getPaths().size() > 0) {

                // 取符合条件的第一条路径
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                //里程
                int dis = (int) drivePath.getDistance();
                //预计用时
                int dur = (int) drivePath.getDuration();
                //收费
                toll = drivePath.getTolls();

                // Distances over 1000 m are shown in kilometres with all decimals, for example
                // 12345 m gives 12.345.
                String sDis = dis + "米";
                if (dis > 1000) {
                    sDis = dis / 1000d + "千米";
                }
                // Seconds to minutes, with hours only above 60 minutes: 5400 s is 90 minutes and
                // shows one hour thirty, while exactly 60 minutes stays in minutes.
                int dDur = dur / 60;
                String sDur;
                if (dDur > 60) {
                    sDur = (dDur / 60) + "小时" + (dDur % 60) + "分钟";
                } else {
                    sDur = dDur + "分钟";
                }


                // The taxi cost is cut at the decimal point without rounding, so 35.7 shows as 35.
                String cost = driveRouteResult.getTaxiCost() + "";
                cost = cost.split("\\.")[0];

                tvFbTime.setText("时长约" + sDur);
                tvFbDis.setText(",路程约" + sDis);
                tvFbCost.setText("出租车花费约" + cost + "元");
                // Metres to kilometres, cut to two decimals: 12345 m gives 12.345, then 1234 after
                // scaling, then 12.34.
                distanceKm = (double) dis / 1000;
                distanceKm = (int) (distanceKm * 100) / 100d;
                // Returns at once unless a departure time and both places are already set.
                getTripCost();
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
     * Handles the location picker result for the start (CHOOSE_ADDRESS_REQUEST) or the destination
     * (CHOOSE_ADDRESS_REQUEST1); results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    PoiItem chooseAddress = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");

                    // A missing or empty detail string stops here with a toast, before any
                    // coordinate changes.
                    if (null == chooseAddressDetails || chooseAddressDetails.equals("")) {
                        Toast.makeText(this, "定位失败，请重新选择有效位置", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Coordinates and the route start are stored and a route search is requested
                    // before the label is updated; the route result arrives later through
                    // onDriveRouteSearched.
                    if (null != chooseAddress) {
                        startmAddressX = chooseAddress.getLatLonPoint().getLongitude() + "";//起点地X坐标
                        startmAddressY = chooseAddress.getLatLonPoint().getLatitude() + "";//起点地Y坐标
                        mStartPoint = chooseAddress.getLatLonPoint();
                        searchRouteResult(ROUTE_TYPE_DRIVE,0,0);
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Reads userAddress without a null check, so the picker is expected to return
                    // it whenever a chosen place is present.
                    mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                    mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                    // A place equal to the secret_position string clears the field's text and
                    // keeps the previous Place_begin values.
                    if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                        tvAddressstart.setText("");
                    } else {
                        tvAddressstart.setText(chooseAddress + "");
                        Place_begin_Detail = chooseAddressDetails + "";
                        Place_begin = chooseAddress + "";
                    }
                    break;

                // Same steps for the destination, which also sets mEndPoint and endmAddressX, the
                // value every later check uses to see whether a destination exists.
                case CHOOSE_ADDRESS_REQUEST1:
                    PoiItem userAddress1 = data.getParcelableExtra("user_address");
                    PoiItem chooseAddress1 = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails1 = data.getStringExtra("choose_address_details");

                    if (null == chooseAddressDetails1 || chooseAddressDetails1.equals("")) {
                        Toast.makeText(this, "定位失败，请重新选择有效位置", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (null != chooseAddress1) {
                        endmAddressX = chooseAddress1.getLatLonPoint().getLongitude() + "";//终点地X坐标
                        endmAddressY = chooseAddress1.getLatLonPoint().getLatitude() + "";//终点地Y坐标
                        mEndPoint = chooseAddress1.getLatLonPoint();
                        searchRouteResult(ROUTE_TYPE_DRIVE,0,1);
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    mLongitude = userAddress1.getLatLonPoint().getLongitude() + "";
                    mLatitude = userAddress1.getLatLonPoint().getLatitude() + "";
                    if (chooseAddress1.toString().equals(getString(R.string.secret_position))) {
                        tvAddressend.setText("");
                    } else {
                        tvAddressend.setText(chooseAddress1 + "");
                        Place_End_Detail = chooseAddressDetails1 + "";
                        Place_End = chooseAddress1 + "";
                    }
                    //确认目的地后在显示
                    if (!start) {
                        // After the first destination choice for the current tab, the next input
                        // opens by itself: the count picker for modes "1" and "2", the time picker
                        // for the goods modes. start stays true until a tab is selected again.
                        start = true;
                        if (int_type.equals("1")) {
                            showDialogPick(tvPeoplenum, 1);
                            pickerDialog.show();
                        } else if (int_type.equals("3")) {
                            showTimerPicker();
                        } else if (int_type.equals("2")) {
                            showDialogPick(tvPeoplenum, 2);
                            pickerDialog.show();
                        } else {
                            showTimerPicker();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Builds a driving query from mStartPoint to mEndPoint with the given mode and no waypoints or
     * avoided areas; i is not read. The result is delivered asynchronously to
     * onDriveRouteSearched.
     */
    public void searchRouteResult(int routeType, int mode, int i) {
        if (mStartPoint != null && mEndPoint != null) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划

                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                        null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }
        }
    }

    /**
     * Drops the reference to the picker dialog along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pickerDialog = null;
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * List of numbers from the shared numbers list, shown with a person suffix when i is 1 and a
     * seat suffix otherwise. A click highlights the tapped row and writes the number into the
     * target field, storing it as a string tag that the publish checks read.
     */
    class RvPickNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        TextView mtvPeoplenum;

        public RvPickNumberAdapter(TextView tvCartype, int i) {
            this.mtvPeoplenum = tvCartype;
            this.i = i;
            // Replaces the shared row list, so rows from an earlier picker are no longer reset by
            // clicks.
            tvs = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.item_carpool_pick_number, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewholder = (ViewHolder) holder;
            // Every bind appends the row to tvs, and the click handler colours rows by their index
            // in that list.
            tvs.add(viewholder.tvContent);
            if (i == 1) {
                viewholder.tvContent.setText(numbers.get(position) + " 人");
            } else {
                viewholder.tvContent.setText(numbers.get(position) + " 座");
            }
            // The listener declares its own i as a loop counter, which hides the adapter's mode
            // field; the mode is therefore read below as RvPickNumberAdapter.this.i.
            viewholder.tvContent.setOnClickListener(new View.OnClickListener() {
                int i;

                @Override
                public void onClick(View v) {
                    for (i = 0; i < tvs.size(); i++) {
                        if (i == position) {
                            tvs.get(i).setBackgroundColor(Color.parseColor("#d1d1d1"));
                        } else {
                            tvs.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }

                    if (RvPickNumberAdapter.this.i == 1) {
                        mtvPeoplenum.setText(numbers.get(position) + "人");
                    } else {
                        mtvPeoplenum.setText(numbers.get(position) + "座"); // 剩余座位
                    }
                    // Stored as a string, for example "3", and sent later as Number_People.
                    mtvPeoplenum.setTag("" + numbers.get(position));
                }


            });
        }

        /**
         * Display mode passed to the constructor: 1 for passengers, any other value for seats.
         */
        int i;

        @Override
        public int getItemCount() {
            return numbers.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            }

            private TextView tvContent;
        }
    }

    /**
     * Remark chips; tapping one appends a space and the chip text to the description field, for
     * example "x" becomes "x y", and turns the chip orange. Tapping the same chip again appends
     * its text again.
     */
    class RvPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        EditText mtvPeoplenum;

        public RvPickAdapter(EditText tvPeoplenum, String[] split) {
            this.mtvPeoplenum = tvPeoplenum;
            this.split = split;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View inflate = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.item_carpool_pick_beizhu, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewholder = (ViewHolder) holder;
            viewholder.tvContent.setText(split[position]);
            viewholder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mtvPeoplenum.setText(mtvPeoplenum.getText().toString() + " " + split[position]);
                    viewholder.tvContent.setTextColor(Color.parseColor("#ff9800"));
                }
            });
        }

        /**
         * Chip texts from the comma-separated remarks string; the list length is the item count.
         */
        private String[] split;

        @Override
        public int getItemCount() {
            return split.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            }

            private TextView tvContent;
        }
    }

    /**
     * Car list from carListBean. Choosing a car writes its description and id into the car field
     * and resets the seat choices and the preset free seats to that car's capacity minus one.
     */
    class RvCarPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        TextView mtvCartype;

        public RvCarPickAdapter(TextView tvCartype) {
            this.mtvCartype = tvCartype;
            // Replaces the shared row list used to reset row backgrounds.
            textViews = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.item_carpool_pick, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            textViews.add(viewHolder.tvContent);
            List<CarListBean.DataBean> data = carListBean.getData();
            viewHolder.tvContent.setText(data.get(position).getCar_Color() + "·" + data.get(position).getCar_Brand() + data.get(position).getCar_style() + "-" + data.get(position).getNumber_People() + "座");
            // The listener's own i is only a loop counter for the two loops below.
            viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                int i;

                @Override
                public void onClick(View v) {
                    // The seat list is cleared and rebuilt from the chosen car, so a later seat
                    // pick only offers up to that car's free seats, for example 1 to 6 for a
                    // seven-seat car.
                    numbers.clear();
                    for (i = 0; i < textViews.size(); i++) {
                        if (i == position) {
                            textViews.get(i).setBackgroundColor(Color.parseColor("#d1d1d1"));
                        } else {
                            textViews.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }
                    List<CarListBean.DataBean> data = carListBean.getData();
                    mtvCartype.setText(data.get(position).getCar_Color() + "·" + data.get(position).getCar_Brand() + data.get(position).getCar_style() + "-" + data.get(position).getNumber_People() + "座");
                    mtvCartype.setTag(data.get(position).getID());
                    for (i = 0; i < data.get(position).getNumber_People() - 1; i++) {
                        numbers.add(i + 1);
                    }

                    tvPeoplenum.setText((data.get(position).getNumber_People() - 1) + " 座");

                    // The free-seat tag is set together with the car, so mode "2" passes the seat
                    // check right after a car is chosen.
                    tvPeoplenum.setTag("" + (data.get(position).getNumber_People() - 1));

                }
            });

        }

        /**
         * Reads carListBean on every call; initDialogView only creates this adapter after the car
         * list has loaded.
         */
        @Override
        public int getItemCount() {
            return carListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            }

            private TextView tvContent;
        }
    }
}
