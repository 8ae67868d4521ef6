/*
 * Lets the user pick one of three gender options and posts the choice for a member, closing the
 * screen when the server answers errorCode "200". onCreate builds the three fixed list items,
 * wires the listeners, then reads the intent. The member id comes from the user_id extra or the
 * stored USER_ID, and the gender extra decides which item starts checked. A tap maps the list
 * position to a server code and sends it through modifyInfo.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.adapter.GenderAdapter;
import com.mireren.daxing.moudel.GenderInfoBean;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGenderActivity extends Activity implements View.OnClickListener {


    /**
     * Intent extra key for the member to edit. When it is absent or empty, the stored USER_ID is
     * used.
     */
    public static final String USER_ID = "user_id";
    private String TAG = "ModifyGenderActivity.class";
    private View mImgBack;
    private GenderAdapter mAdapterGender;
    private ArrayList<GenderInfoBean> mListGender;
    private ListView mLsvGender;
    private String mStrUserId;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 继承Activity时
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_modify_gender);

        initViews();
        initListeners();
        initDatas();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mLsvGender = (ListView) findViewById(R.id.recycle_gender);

        mListGender = new ArrayList<GenderInfoBean>();
        // Item order is fixed: the click handler and the switch in initDatas both rely on
        // positions 0, 1 and 2.
        mListGender.add(new GenderInfoBean(1, getResources().getString(R.string.nan), false));
        mListGender.add(new GenderInfoBean(2, getResources().getString(R.string.nv), false));
        mListGender.add(new GenderInfoBean(3, getResources().getString(R.string.baomi), false));

        mAdapterGender = new GenderAdapter(this, mListGender, R.layout.listview_item_gender);
        mLsvGender.setAdapter(mAdapterGender);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mLsvGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position to code: position 0 sends 1, position 1 sends 2, and the last item,
                // position 2, sends 0 rather than 3.
                if(position == 2) {
                    modifyInfo(0);
                } else {
                    modifyInfo(position + 1);
                }
            }
        });
    }

    /**
     * Posts the chosen sex code for mStrUserId behind a loading dialog that is created once and
     * reused across taps. The screen closes only on errorCode "200"; any other code shows the
     * server's data text and leaves the screen open.
     */
    private void modifyInfo(int genderCode) {
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "Member_UpdateInfo");
        params.put("Member_ID", mStrUserId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("sex", "" + genderCode);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // Dismissed before the body is read, so the dialog closes even if reading the body
                // throws.
                mDialog.dismiss();
                String string = response.body().string();
                Log.e(TAG, string);
                return string;
            }

            @Override
            public void onError(Request request, Exception e) {
                mDialog.dismiss();
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Object response) {
                String string = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(ModifyGenderActivity.this, jsonObject.getString("data"));
                        finish();
                    } else {
                        ToastUtils.showToast(ModifyGenderActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks errorCode or data, is only printed and
                    // the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs initViews to have run first, since it updates mListGender and its adapter.
     */
    private void initDatas() {
        String userId = getIntent().getStringExtra(USER_ID);
        if (userId != null && !userId.equals("")) {
            mStrUserId = userId;
        } else {
            mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }


        // A missing "gender" extra is null and is treated as an empty code. Codes other than
        // 0, 1 or 2 leave nothing checked.
        String genderCode = getIntent().getStringExtra("gender");
        // All flags are cleared first, so at most one item ends up checked. For example, gender
        // "2" checks only position 1.
        for (int i = 0; i < mListGender.size(); i++) {
            mListGender.get(i).setFlag(false);
        }

        switch (genderCode == null ? "" : genderCode) {
            case "0":
                mListGender.get(2).setFlag(true);
                break;
            case "1":
                mListGender.get(0).setFlag(true);
                break;
            case "2":
                mListGender.get(1).setFlag(true);
                break;
        }

        mAdapterGender.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
