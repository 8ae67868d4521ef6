/*
 * Collects a recipient name, phone number and address for a shop delivery address, then either
 * saves it to the shop server or hands it back to the screen that opened it. In onCreate the
 * "state" extra selects the mode: with "1", the fields are prefilled from extras and the record ID
 * is kept for the request. The map button opens GDLocationActivity for a result, and
 * onActivityResult copies the chosen place's details into the address field. Both save buttons
 * call clickSave, which validates the fields and then either returns them through setResult or
 * posts them with addAddress.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

//商城添加地址
public class ShopAddAddressActivity extends Activity {


    private ImageView mImgBackTrans;
    private AutoLinearLayout mRelativeTitleTrans;
    private TextView mTvTransparent;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mTvMapAddress;
    private TextView tvSave;
    /**
     * Place picked on the map screen; it is reassigned on every successful pick result.
     */
    private PoiItem chooseAddress;
    private ImageView ivaddAddredd;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the map picker's reply.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 2010;
    private String versionName;
    /**
     * Longitude and latitude of the last successful pick, as decimal strings; they stay empty
     * until onActivityResult accepts a pick.
     */
    private String mAddressX = "";
    private String mAddressY = "";
    /**
     * Sent as the ID parameter, so it is empty for a new address and holds the server record ID
     * when editing; the value "update" instead makes clickSave return the fields without posting.
     */
    private String addressId ="" ;
    private String state ="" ;
    private TextView tvSure;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_add_address);
        initView();
        // The managing screen sends "0" for a new address and "1" when editing a listed one.
        state = getIntent().getStringExtra("state");
        if (state.equals("1")){
            addressId= getIntent().getStringExtra("addressId");
            String name= getIntent().getStringExtra("name");
            mEtName.setText(""+name.toString());
            Log.e("name","  "+ name.toString());
            String phone= getIntent().getStringExtra("phone");
            mEtPhone.setText(""+phone.toString());
            String address= getIntent().getStringExtra("address");
            // The address extra is the full display text built by the list (province, city,
            // district and detail), so that whole string is what gets edited and re-sent.
            mTvMapAddress.setText(""+address.toString());
        }
        // Listeners are attached after initView, because they need the views it looks up.
        initListener();

    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) //关闭
            {
                finish();
            }
        });
        ivaddAddredd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(ShopAddAddressActivity.this,
                        GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) //保存
            {
                clickSave();
            }
        });
        // The two buttons act the same, so either one triggers the same validation and save.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) //保存
            {
                clickSave();
            }
        });
    }


    /**
     * Fields are checked in order (name, phone, address), and only the first failure is shown as a
     * toast. Nothing is sent or returned until all three pass.
     */
    private void clickSave() {
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String mapAddredd = mTvMapAddress.getText().toString();
        if (name.equals("")) {
            ToastUtils.showToast(this, "请填写收件人姓名");
        } else if (phone.equals("") || !isPhone(phone)) {
            ToastUtils.showToast(this, "请填写正确的收件人电话号码");
        } else if (mapAddredd.equals("")) {
            ToastUtils.showToast(this, "请填写收件人地址");
        } else {
            // This branch makes no network call. It returns the three texts to the caller with
            // RESULT_OK and closes.
            if (addressId.equals("update")){
                Intent intent = new Intent();
                intent.putExtra("name",""+mEtName.getText().toString());
                intent.putExtra("phone",""+mEtPhone.getText().toString());
                intent.putExtra("address",""+mTvMapAddress.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }else{
                addAddress(name, phone, mapAddredd);
            }

        }


    }

    /**
     * The pattern must match the whole string, so only an 11-digit number starting with 1 passes:
     * "13800000000" is accepted, while "1380000000" (10 digits) and "23800000000" are rejected.
     */
    private boolean isPhone(String str) {
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Posts an AddorModifyAddress request to the shop endpoint. With an empty addressId this
     * creates a record; with a record ID it changes that record.
     */
    private void addAddress(String name, String phone, String mapAddredd) {
        PackageManager pm = this.getPackageManager();
        // "1.0" is only a fallback used when the package lookup throws; otherwise the installed
        // version name is sent.
        versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "AddorModifyAddress");
        params.put("ID", ""+addressId);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("收件人姓名", name);
        params.put("收件人详细地址", ""+mapAddredd);
        params.put("收件人手机号码", phone);
        // The same validated mobile number fills both the mobile and fixed-phone fields.
        params.put("收件人固定电话", phone);
        params.put("Email", "");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "0");
        params.put("version", versionName);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject obj = new JSONObject(response);
                        // On code 200 the server's data text is shown and the screen closes. The
                        // managing list then reloads in its onResume.
                        if (obj.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(ShopAddAddressActivity.this, obj.getString("data"));
                            finish();
                        } else if (obj.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopAddAddressActivity.this, obj.getString("data"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Network failures are only logged, and the form stays as typed.
                Log.e("TAGresponse", "" + err);

            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely, and the current address text is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST: {
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    chooseAddress = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");
                    // Both the user position and the chosen place must be present; if either is
                    // missing, a retry toast appears and no field changes.
                    if (chooseAddress == null || userAddress == null) {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    } else {
                        // The point's longitude goes into mAddressX and its latitude into
                        // mAddressY.
                        mAddressX = chooseAddress.getLatLonPoint().getLongitude() + "";
                        mAddressY = chooseAddress.getLatLonPoint().getLatitude() + "";
                        // The picked details replace whatever was typed, but the user can still
                        // edit the field afterwards.
                        mTvMapAddress.setText(chooseAddressDetails);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        mRelativeTitleTrans = (AutoLinearLayout) findViewById(R.id.relative_title_trans);
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvMapAddress = (EditText) findViewById(R.id.et_map_address);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        ivaddAddredd = (ImageView) findViewById(R.id.iv_add_address);
    }
}
