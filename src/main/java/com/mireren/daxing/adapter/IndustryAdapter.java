/*
 * Binds city or site entries to rows showing a logo and an enter button. Tapping the logo opens a
 * detail screen with the entry, using a shared-element transition on newer Android versions.
 * Tapping enter saves the entry to a recent list kept in local storage per site ID, and requests
 * group info for it. On a 200 reply the group settings go into preferences and the static
 * Constants fields, and the main screen restarts, either at once when no user ID is stored or
 * after a member ID request succeeds. The context given to the adapter must be an Activity, since
 * several paths cast it.
 */
package com.mireren.daxing.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.IndustryDetailsActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.moudel.CitySwitchListBean;
import com.mireren.daxing.moudel.UserGroupAccountBean;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.OutputUtil;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryAdapter extends BaseQuickAdapter<CitySwitchListBean.DataBean, BaseViewHolder> {

    /**
     * The flag is adapter-wide and is reset to false before each recent-list check.
     */
    private boolean isInTo;
    private ImageView mImgIndustryBg;
    private TextView mTvEnter;

    /**
     * item_industry is the row layout resource handed to the base adapter; the context is stored
     * in the base class field mContext, which every Glide call, intent and preferences access
     * below uses.
     */
    public IndustryAdapter(int item_industry, Context context) {
        super(item_industry);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final CitySwitchListBean.DataBean item) {
        // These fields hold the views of the row bound most recently; the image's click handler
        // uses the clicked view, so it always animates its own row's image.
        mImgIndustryBg = helper.getView(R.id.img_industry_bg);
        mTvEnter = helper.getView(R.id.tv_enter);

        // fitCenter scales the logo to fit its view, and DiskCacheStrategy.NONE keeps it out of
        // the disk cache.
        Glide.with(mContext).load(item.getLogo_App()).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgIndustryBg);
        // Setting the listener on each bind replaces the one on a reused view, so the captured
        // item always matches the row currently shown.
        mImgIndustryBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,IndustryDetailsActivity.class).putExtra("bean",item);
                // SDK_INT above 20 means API 21 or later, where scene transitions exist; the
                // clicked view is shared under the name "transitionImg", and the context is cast
                // to Activity to build the options.
                if (Build.VERSION.SDK_INT > 20) {
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity)mContext, v, "transitionImg").toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        });
        // The enter button switches the app to this entry's site.
        mTvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNewMain(item);
            }
        });
    }

    /**
     * Updates the recent list for the entry's site ID and starts the group info request that later
     * restarts the main screen.
     */
    private void jumpToNewMain(final CitySwitchListBean.DataBean item) {
        String INT_ID = item.getID();
        final String cityName = item.getCity_Name();
        // The request is started before the local list is touched; its result comes back through
        // the callback and does not depend on the list update below.
        GetUser_GroupInfo(cityName, INT_ID);
        CitySwitchListBean dataBeanList = null;
        // Each site ID "1" to "6" has its own stored recent list file; any other ID leaves
        // dataBeanList null and takes the else branch.
        switch (INT_ID) {
            case "1":
                dataBeanList = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "citychangyong.out");
                break;
            case "2":
                dataBeanList = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "haiwaichangyong.out");
                break;
            case "3":
                dataBeanList = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "xiangzhenchangyong.out");
                break;
            case "4":
                dataBeanList = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "hangyechangyong.out");
                break;
            case "5":
                dataBeanList = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "shangxiehui.out");
                break;
            case "6":
                dataBeanList = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "yuanxiao.out");
                break;
            default:
                break;
        }
        // isInTo is cleared first so a result from an earlier click cannot carry over.
        if (dataBeanList != null) {
            isInTo = false;
            for (int i = 0; i < dataBeanList.getData().size(); i++) {
                if (dataBeanList.getData().get(i).getCity_Name().equals(item.getCity_Name())) {
                    isInTo = true;
                    // A city already in the list ends the method here, so the stored file is left
                    // unchanged and no entry moves.
                    return;
                }
            }
            if (!isInTo) {
                isInTo = false;
                dataBeanList.getData().add(item);
                // After adding, a list that reaches four entries drops its oldest, so [A, B, C]
                // plus D becomes [B, C, D] and a list read with three entries keeps three.
                if (dataBeanList.getData().size() >= 4) {
                    dataBeanList.getData().remove(0);
                }
            }
            // The updated list is written back to the same file it was read from, chosen by the
            // same ID mapping.
            switch (INT_ID) {
                case "1":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "citychangyong.out", dataBeanList);//写入本地
                    break;
                case "2":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "haiwaichangyong.out", dataBeanList);//写入本地
                    break;
                case "3":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "xiangzhenchangyong.out", dataBeanList);//写入本地
                    break;
                case "4":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "hangyechangyong.out", dataBeanList);//写入本地
                    break;
                case "5":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "shangxiehui.out", dataBeanList);//写入本地
                    break;
                case "6":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "yuanxiao.out", dataBeanList);//写入本地
                    break;
                default:
                    break;
            }
        } else {
            // With no stored list, a new one is built holding only this item, with errorCode
            // "200"; for an ID outside "1" to "6" the switch below matches nothing, so nothing is
            // written.
            dataBeanList = new CitySwitchListBean();
            dataBeanList.setErrorCode("200");
            List<CitySwitchListBean.DataBean> dataBeen = new ArrayList<>();
            dataBeen.add(item);
            dataBeanList.setData(dataBeen);
            switch (INT_ID) {
                case "1":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "citychangyong.out", dataBeanList);//写入本地
                    break;
                case "2":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "haiwaichangyong.out", dataBeanList);//写入本地
                    break;
                case "3":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "xiangzhenchangyong.out", dataBeanList);//写入本地
                    break;
                case "4":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "hangyechangyong.out", dataBeanList);//写入本地
                    break;
                case "5":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "shangxiehui.out", dataBeanList);//写入本地
                    break;
                case "6":
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "yuanxiao.out", dataBeanList);//写入本地
                    break;
            }
        }
    }

    /**
     * Asks the account service for the group behind this site ID and, on a 200 reply, switches the
     * app's stored site settings to it.
     */
    private void GetUser_GroupInfo(final String city_name, final String INT_ID) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetUser_GroupInfo");
        params.put("ID", INT_ID);
        // The language goes by the locale's country, not its language: country "CN" sends "zh",
        // and any other, for example "TW" or "US", sends "en".
        String lang = mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", lang + "");
        netModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAGresponse", s);
                try {
                    UserGroupAccountBean usergroup_data = new Gson().fromJson(s, UserGroupAccountBean.class);
                    // Any other errorCode shows the network toast, and a reply that is not valid
                    // JSON is caught and only printed.
                    if (usergroup_data != null && usergroup_data.getErrorCode().equals("200")) {
                        SPUtils.setPrefString(mContext.getApplicationContext(), "cityname", city_name);
                        // Only the first element of data is used for the account ID, group ID,
                        // logo, domain and full name.
                        SPUtils.setPrefString(mContext.getApplicationContext(), "ACCOUNT_ID", usergroup_data.getData().get(0).getAccount_id());
                        SPUtils.setPrefString(mContext.getApplicationContext(), "GROUPID", usergroup_data.getData().get(0).getId());
                        //保存logo
                        SPUtils.setPrefString(mContext.getApplicationContext(), "logoimg", usergroup_data.getData().get(0).getLogo());
                        // A "/" is added to the API domain so later paths can be appended to it
                        // directly.
                        SPUtils.setPrefString(mContext.getApplicationContext(), "baseurl", usergroup_data.getData().get(0).getDomain_api() + "/");
                        SPUtils.setPrefString(mContext.getApplicationContext(), "fullname", usergroup_data.getData().get(0).getFullname());
                        // The city switch flag is cleared and the version check flag is set on
                        // every successful switch, whatever the site ID.
                        SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcityswitch", "0");
                        SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcheckverson", "1");
                        //判断是主站的话显示"城市切换"
                        if (INT_ID.equals("1")) {
                            SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcityswitchcity", "1");
                        } else {
                            SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcityswitchcity", "0");
                        }
                        // The static Constants fields must be set before getMemberID runs, since
                        // its request reads GROUPID and ACCOUNT_ID from them.
                        Constants.GROUPID = usergroup_data.getData().get(0).getId();
                        Constants.ACCOUNT_ID = usergroup_data.getData().get(0).getAccount_id();
                        Constants.BASE_URL = usergroup_data.getData().get(0).getDomain_api() + "/";
                        // The instance is discarded, so this line matters only for what the
                        // Constants constructor does with the new base URL.
                        new Constants(Constants.BASE_URL);
                        // With no stored USER_ID the main screen restarts at once; otherwise a
                        // member ID for the new group is fetched first, and that request restarts
                        // it.
                        if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                            // NewMainActivity.mainActivity is a static reference; a running main
                            // screen is finished first so only the new instance stays, and the
                            // adapter's own activity is closed after the start.
                            if (NewMainActivity.mainActivity != null) {
                                NewMainActivity.mainActivity.finish();
                            }
                            mContext.startActivity(new Intent(mContext, NewMainActivity.class));
                            ((Activity)mContext).finish();
                        } else {
                            getMemberID();
                        }
                    } else {
                        Toast.makeText(mContext, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                Log.e("TAGresponse", s);
                Toast.makeText(mContext, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, mContext);
    }

    /**
     * Fetches the member ID for the stored user in the group now set in Constants, stores it with
     * the user's badge, avatar and nickname, and restarts the main screen.
     */
    private void getMemberID() {
        //获取MemberID
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberID");
        // An empty string is sent when no PARENT_ID is stored.
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        String lang = mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("PlantType", "0");
        netModel.postNetValue("https://api.portal.example/ajax/CommonHandler.ashx", params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAGresponse", "复制用户到小平台" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // A reply with any other errorCode does nothing, so the current screen stays
                    // open; a missing field or non-JSON reply is caught and printed.
                    if (object.getString("errorCode").equals("200")) {
                        // Only the first entry of the data array is read.
                        JSONObject data = object.getJSONArray("data").getJSONObject(0);
                        //当前城市用户id 存到对应group id
                        SPUtils.setPrefString(mContext.getApplicationContext(), "USER_ID" + Constants.GROUPID, data.getString("Member_ID"));
                        //主站用户id
                        SPUtils.setPrefString(mContext.getApplicationContext(), "USER_ID", data.getString("Member_ID"));
                        // The bit_auth, headimgurl and NickName values are stored as strings for
                        // the rest of the app to read.
                        SPUtils.setPrefString(mContext.getApplicationContext(), "BIT_AUTH", "" + data.getString("bit_auth"));
                        SPUtils.setPrefString(mContext.getApplicationContext(), "headimgurl", "" + data.getString("headimgurl"));
                        SPUtils.setPrefString(mContext.getApplicationContext(), "username", "" + data.getString("NickName"));
                        // The same restart as in the group info callback: finish any running main
                        // screen, start a new one, then finish the adapter's activity.
                        if (NewMainActivity.mainActivity != null) {
                            NewMainActivity.mainActivity.finish();
                        }
                        mContext.startActivity(new Intent(mContext, NewMainActivity.class));
                        ((Activity)mContext).finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // A failed request is only logged; no toast is shown and the screen stays as it
                // was.
                Log.e("tag", "" + s);
            }
        }, mContext);
    }
}
