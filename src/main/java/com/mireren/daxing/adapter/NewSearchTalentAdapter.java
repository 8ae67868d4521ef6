/*
 * Binds each search result record into a list row with avatar, name, job line, verification badge
 * and a follow button, and wires the row and the button to actions. Tapping the row opens a member
 * detail screen with the record's ID. Tapping the button posts a follow or unfollow request to the
 * concern endpoint using the stored user ID, or opens the login screen when no user ID is stored.
 * On a response whose errorCode is "200", the callback flips the record's attention flag, restyles
 * the button and refreshes the whole list, so later rebinds read the updated flag. setContext
 * replaces the context used for resources, preferences and navigation.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.ConcernSearchBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索达人界面
 */
public class NewSearchTalentAdapter extends BaseMultiItemQuickAdapter<ConcernSearchBean.Data, BaseViewHolder> {


    /**
     * When false, convert hides the follow button in its first visibility step, but the
     * own-account check further down still sets the button's final visibility.
     */
    private boolean mIsVisible = true;


    /**
     * Maps item type 0 to the concern result row layout; no other item type is registered here.
     */
    public NewSearchTalentAdapter(List data) {
        super(data);
        addItemType(0, R.layout.recycler_item_concern_result);
    }

    /**
     * 搜索达人或名人
     *
     * @param helper
     * @param item
     */

    @Override
    protected void convert(BaseViewHolder helper, final ConcernSearchBean.Data item) {

        // Loads the avatar URL into the head image and falls back to the default head drawable if
        // loading fails.
        Glide.with(mContext).load(item.getHeadimgurl()).error(R.drawable.default_head_icon).into((ImageView) helper
                .getView(R.id.iv_head_image));
        helper.setText(R.id.tv_name_fabulous, item.getRealName());
        // The job line is shown only when the value is both non-null and non-empty; otherwise that
        // view is hidden.
        if (item.getJob_business() != null && !item.getJob_business().equals("")) {
            helper.setVisible(R.id.tv_person_intro, true);
            helper.setText(R.id.tv_person_intro, "" + item.getJob_business());
        } else {
            helper.setVisible(R.id.tv_person_intro, false);
        }
        helper.setVisible(R.id.tv_concern, true);
        Log.e("att", item.getRealName() + "\t" + item.getIsAttention());
        // An attention value above 0 shows the followed text in gray on one background; 0 or less
        // shows the follow prompt in the title color on the other background.
        if (mIsVisible) {
            helper.setVisible(R.id.tv_concern, true);
            if (item.getIsAttention() > 0) {
                helper.setText(R.id.tv_concern, "已关注");
                helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color.gray));
                helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeff1);
            } else {
                helper.setText(R.id.tv_concern, "+关注");
                helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color.titlebackground));
                helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeee);
            }

        } else {
            helper.setVisible(R.id.tv_concern, false);
        }

        // Compares the record ID, turned into a string, with the stored USER_ID. A match hides the
        // button on the user's own row, and any other record shows it, which overrides the
        // visibility set above.
        if (("" + item.getID()).equals(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""))) {
            helper.setVisible(R.id.tv_concern, false);
        } else {
            helper.setVisible(R.id.tv_concern, true);
        }

        // The badge and class name appear only for authenticated records, and the class name also
        // needs a non-empty value.
        if (item.getBit_auth()) {
            helper.setVisible(R.id.img_vip, true);
            if (!item.getClass_Name().equals("")) {
                helper.setText(R.id.tv_class_name, item.getClass_Name());
                helper.setVisible(R.id.tv_class_name, true);
            } else {
                helper.setVisible(R.id.tv_class_name, false);
            }

        } else {
            helper.setVisible(R.id.img_vip, false);
            helper.setVisible(R.id.tv_class_name, false);
        }
        // Tapping the row opens the member detail screen and passes the record ID as a string
        // under memberid.
        helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(new Intent(mContext, PersonalDetailsActivity.class));
                intent.putExtra("memberid", "" + item.getID());
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tv_concern, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The operation follows the flag at tap time. Exactly 0 adds a follow and also
                // sends the stored username; any other value removes the follow.
                Map<String, String> params = new HashMap<>();
                if (item.getIsAttention() == 0) {
                    params.put("Name", SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
                    params.put("OP", "AddAttention");
                } else {
                    params.put("OP", "DelAttention");
                }

                params.put("Member_ID_Friend", "" + item.getID());
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
                // Sends zh when the device locale's country is CN and en for every other country.
                params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals
                        ("CN") ? "zh" : "en"));
                params.put("APPType", "android");
                params.put("PlantType", Constants.ISBIG);
                // 判断用户是否已经登录，如果没有登陆，则提示登陆
                if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    OkHttpUtils.post().url(Constants.CONCERN).params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A network failure only shows a retry toast, and the flag and button
                            // stay unchanged.
                            ToastUtils.showToast(mContext, "请求失败，请重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only errorCode 200 counts as success. The flag is flipped from
                                // its current local value rather than read from the response body;
                                // for example, 1 becomes 0 and the button shows the follow prompt
                                // again.
                                if (jsonObject.getString("errorCode").equals("200")) {
                                    if (item.getIsAttention() > 0) {
                                        item.setIsAttention(0);
                                        helper.setText(R.id.tv_concern, "+关注");
                                        helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R
                                                .color.titlebackground));
                                        helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeee);
                                        ToastUtils.showToast(mContext, "已取消关注");
                                    } else {
                                        item.setIsAttention(1);
                                        helper.setText(R.id.tv_concern, "已关注");
                                        helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color
                                                .gray));
                                        helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeff1);
                                        ToastUtils.showToast(mContext, "关注成功");
                                    }
                                    // Rebinding the whole list makes every row showing this record
                                    // redraw from the updated flag.
                                    notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                // A malformed body or a missing errorCode key is only logged, and
                                // the flag and button keep their previous state.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

        });

    }

    /**
     * 设置上下文
     *
     * @param mContext
     */
    public void setContext(Context mContext) {
        // Replaces the context inherited from the base adapter, which convert uses for resources,
        // preferences, Glide and starting activities.
        this.mContext = mContext;

    }

}
