/*
 * A form for re-publishing a carpool trip. onCreate binds the views and wires listeners, then
 * starts a one-shot AMap location that fills in the start point. Picking an address in
 * GDLocationActivity returns PoiItems through onActivityResult, and the request code decides
 * whether the start or end fields get the chosen coordinates and text. The location callback and
 * an address pick both write the same start fields, so whichever arrives last wins.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CarPoolReFillIn extends Activity implements View.OnClickListener,AMapLocationListener {
    private ImageView ivSwitch,ivBack;
    private TextView tvTongyitiaokuan,tvCommit,tvStarttime,tvPerplenum,tvPrice,etPrice,tvTop,tvAddressstart,tvAddressend;
    private CheckBox cbxToFans, cbxToYespinche;
    private EditText etDes;
    private RecyclerView rvBeizhu;
    private AutoRelativeLayout relaStartTime,relaPerplenum,linearPrice;
    private AutoLinearLayout linRenzhaoche,llAddressstart,llAddressend;
    /**
     * Request codes used by onActivityResult to tell a start-point pick from an end-point pick.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    private final int CHOOSE_ADDRESS_REQUEST1 = 1105;
    /**
     * Whether the fans checkbox may be checked, derived from the BIT_AUTH preference in
     * initListener.
     */
    private boolean isToFans;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * X holds longitude and Y holds latitude, both as strings; mLongitude and mLatitude hold the
     * user's own position returned by the address picker.
     */
    private String startmAddressX = "",startmAddressY = "",mLongitude,mLatitude; // 经度,纬度
    private String endmAddressX = "", endmAddressY = "";
    private String Place_begin_Detail = "";
    private String Place_begin = "";
    private String Place_End = "";
    private String Place_End_Detail = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_re_release_carpool);
        // Views are bound before listeners are attached, and location starts last because its
        // callback writes to tvAddressstart.
        initView();
        initListener();
        startLocation();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llAddressstart = (AutoLinearLayout) findViewById(R.id.ll_addressstart);
        tvAddressstart = (TextView) findViewById(R.id.tv_addressstart);
        llAddressend = (AutoLinearLayout) findViewById(R.id.ll_addressend);
        tvAddressend = (TextView) findViewById(R.id.tv_addressend);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        linRenzhaoche = (AutoLinearLayout) findViewById(R.id.lin_renzhaoche);
        relaPerplenum = (AutoRelativeLayout) findViewById(R.id.rela_perplenum);
        tvPerplenum = (TextView) findViewById(R.id.tv_perplenum);
        relaStartTime = (AutoRelativeLayout) findViewById(R.id.rela_start_time);
        tvStarttime = (TextView) findViewById(R.id.tv_starttime);
        linearPrice = (AutoRelativeLayout) findViewById(R.id.linear_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        etPrice = (TextView) findViewById(R.id.et_price);
        tvTop = (TextView) findViewById(R.id.tv_top);
        etDes = (EditText) findViewById(R.id.et_des);
        rvBeizhu = (RecyclerView) findViewById(R.id.rv_beizhu);
        cbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        cbxToYespinche = (CheckBox) findViewById(R.id.cbx_to_yespinche);
        tvTongyitiaokuan = (TextView) findViewById(R.id.tv_tongyitiaokuan);
        // Adding the underline flag to the view's own paint underlines the terms text without
        // changing the string.
        tvTongyitiaokuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        llAddressstart.setOnClickListener(this);
        llAddressend.setOnClickListener(this);
        relaPerplenum.setOnClickListener(this);
        relaStartTime.setOnClickListener(this);
        linearPrice.setOnClickListener(this);
        // Only the values "True" or "1" allow posting to fans; any other value, including the ""
        // default when the key is missing, denies it.
        if (SPUtils.getPrefString(getApplicationContext(),"BIT_AUTH","").equals("True")
                ||SPUtils.getPrefString(getApplicationContext(),"BIT_AUTH","").equals("1")){
            isToFans = true;
        }else {
            isToFans = false;
        }
        // When posting to fans is not allowed, any change sets the box back to unchecked and shows
        // the hint; when it is allowed, the box toggles freely.
        cbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!isToFans){
                        cbxToFans.setChecked(false);
                        ToastUtils.showToast(CarPoolReFillIn.this,getString(R.string.to_fans_hint));
                    }

            }
        });
        // Checked by default.
        cbxToYespinche.setChecked(true);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen and the two address rows open the picker; clicks from
        // every other registered view fall to default and do nothing.
        switch (view.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.ll_addressstart://出发地点
                    Intent intent = new Intent(this, GDLocationActivity.class);
                    startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
                    break;
                case R.id.ll_addressend://目的地
                    startActivityForResult(new Intent(this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST1);
                    break;
                default:
                    break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are read, so a cancelled pick leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            PoiItem userAddress;
            PoiItem chooseAddress;
            String chooseAddressDetails;
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    userAddress = data.getParcelableExtra("user_address");
                    chooseAddress = data.getParcelableExtra("choose_address");
                    chooseAddressDetails = data.getStringExtra("choose_address_details");

                    // Coordinates are stored even when the secret position is chosen; in that case
                    // only the visible text is cleared, and Place_begin and Place_begin_Detail
                    // keep their earlier values.
                    startmAddressX = "" + chooseAddress.getLatLonPoint().getLongitude();
                    startmAddressY = "" + chooseAddress.getLatLonPoint().getLatitude();
                    mLongitude = "" + userAddress.getLatLonPoint().getLongitude();
                    mLatitude = "" + userAddress.getLatLonPoint().getLatitude();
                    // The secret-position choice is recognised by comparing the PoiItem's toString
                    // with the secret_position string resource.
                    if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                        tvAddressstart.setText("");
                    } else {
                        tvAddressstart.setText("" + chooseAddress);
                        Place_begin_Detail = "" + chooseAddressDetails;
                        Place_begin = "" + chooseAddress;
                    }
                    break;
                case CHOOSE_ADDRESS_REQUEST1:
                    userAddress = data.getParcelableExtra("user_address");
                    chooseAddress = data.getParcelableExtra("choose_address");
                    chooseAddressDetails = data.getStringExtra("choose_address_details");

                    endmAddressX = "" + chooseAddress.getLatLonPoint().getLongitude();
                    endmAddressY = "" + chooseAddress.getLatLonPoint().getLatitude();
                    mLongitude = "" + userAddress.getLatLonPoint().getLongitude();
                    mLatitude = "" + userAddress.getLatLonPoint().getLatitude();
                    if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                        tvAddressend.setText("");
                    } else {
                        tvAddressend.setText("" + chooseAddress);
                        Place_End_Detail = "" + chooseAddressDetails;
                        Place_End = "" + chooseAddress;
                    }
                    break;
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        // Fires once because of setOnceLocation; it overwrites the start coordinates, shows the
        // area (AOI) name, and keeps the full address as the detail.
        startmAddressX = "" + aMapLocation.getLongitude();
        startmAddressY = "" + aMapLocation.getLatitude();
        Place_begin = aMapLocation.getAoiName();
        tvAddressstart.setText(aMapLocation.getAoiName());
        Place_begin_Detail = aMapLocation.getAddress();
    }
    private void startLocation() {
        // The null check keeps repeated calls from creating a second client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
//设置定位监听
            mlocationClient.setLocationListener(this);
//设置为高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client when the activity is destroyed.
        if (mlocationClient!=null){
            mlocationClient.onDestroy();
        }
    }
}
