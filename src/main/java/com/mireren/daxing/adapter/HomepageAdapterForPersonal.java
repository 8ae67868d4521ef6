/*
 * Binds ZXDate.DataBean articles into grid_item_homepage rows for the personal center list, and
 * lets a row ask the server to refresh its article. For each row, convert shows linear_bottom only
 * when the stored USER_ID equals PersonalCenterFragment.tempMemberId. It then fills the counters
 * and title, loads the cover and avatar through Glide, and picks a type label from the Int_type
 * string. The refresh click re-reads USER_ID and calls refreshZX, which posts an Article_Refresh
 * request and shows a toast with the reply's "data" field or a network error. mContext is shared
 * by all of these and can be replaced through setContext.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.fragment.PersonalCenterFragment;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.GlideRoundTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used:个人中心 资讯列表 适配器
 */
public class HomepageAdapterForPersonal extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    public HomepageAdapterForPersonal(List<ZXDate.DataBean> data) {
        super(R.layout.grid_item_homepage, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZXDate.DataBean item) {
        // USER_ID defaults to "" when it is not stored. equals is called on the stored value, so a
        // null tempMemberId simply compares false and hides linear_bottom.
        String mContextUserID = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
        if (mContextUserID.equals(PersonalCenterFragment.tempMemberId)) {
            helper.setVisible(R.id.linear_bottom, true);
        } else {
            helper.setVisible(R.id.linear_bottom, false);
        }
        //刷新资讯
        helper.getView(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is read again at click time instead of reusing the bind-time value, so
                // the request carries whatever is stored when the user clicks.
                String mContextUserID = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
                refreshZX(mContextUserID, item.getID());
            }
        });
        helper.setText(R.id.tv_dz_num, item.getInt_Praise());
        helper.setText(R.id.tv_yd_num, item.getInt_hist());
        helper.setText(R.id.tv_sc_num, item.getInt_Favorite());
        helper.setText(R.id.tv_fx_num, item.getInt_Share());
        // Only the exact text "False" shows tv_auditing; any other value, such as "false" or
        // "True", hides it.
        if (item.getBit_state().equals("False")) {
            helper.setVisible(R.id.tv_auditing, true);
        } else {
            helper.setVisible(R.id.tv_auditing, false);
        }
        // getLayoutPosition counts header views, so the header count is subtracted to get the data
        // index. For example, with 1 header and 5 items the last row has position 5, 5 - 1 = 4 = 5
        // - 1, so only that row shows view_temp.
        if ((helper.getLayoutPosition() - getHeaderLayoutCount()) == (getData().size() - 1)) {
            helper.setVisible(R.id.view_temp, true);
        } else {
            helper.setVisible(R.id.view_temp, false);
        }
        String pic = item.getPicUrl();
        helper.setText(R.id.tv_name, item.getTitle());
        // An empty PicUrl hides the whole cover block and skips the Glide load.
        if (pic.equals("")) {
            helper.setVisible(R.id.linear_img_head, false);
        } else {
            helper.setVisible(R.id.linear_img_head, true);
            // The cover URL is the first "|" entry cut at its first "&", with fixed width and
            // height appended. For example, "a.jpg?x=1&w=2|b.jpg" loads
            // "a.jpg?x=1&width=480&height=360", with corners rounded by GlideRoundTransform at 6.
            Glide.with(mContext).load(getVideoImg(pic) + "&width=480&height=360").centerCrop().crossFade().bitmapTransform(new GlideRoundTransform(mContext, 6)).into((ImageView) helper.getView(R.id.iv_bg));
        }
        // If the avatar fails to load, default_head_icon is shown instead.
        Glide.with(mContext).load((item.getHeadimgurl())).centerCrop().error(R.drawable.default_head_icon).crossFade().into((CircleImageView) helper.getView(R.id.img_head));
        helper.setText(R.id.tv_a, item.getName());
        // Reads as view count + liulan + separator + comment count + pinglun.
        helper.setText(R.id.tv_b, item.getInt_hist() + mContext.getResources().getString(R.string.liulan) + "   ·   " + item.getInt_Comments() + mContext.getResources().getString(R.string.pinglun));
        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate()));
        helper.setVisible(R.id.tv_c, true);
        // split of an empty string returns one empty element, so index 0 exists even when
        // OtherParameter is "". Only that first piece is logged.
        String[] otherParameters = item.getOtherParameter().split("\\|");
        helper.setText(R.id.tv_video_time, "▷");
        Log.e("type类型", "11........" + otherParameters[0]);
        String int_type = item.getInt_type();
        // Rows are recycled, so tv_video_time is hidden here and each branch below sets
        // tv_int_type again. Type "2" is the only one that shows the ▷ marker.
        helper.setVisible(R.id.tv_video_time, false);
        if (int_type.equals("2")) {
            helper.setVisible(R.id.tv_video_time, true);
            helper.setVisible(R.id.tv_int_type, false);
        } else if (int_type.equals("1")) {
            helper.setVisible(R.id.tv_int_type, false);
        } else if (int_type.equals("3")) {
            helper.setText(R.id.tv_int_type, R.string.advertisement);
            helper.setVisible(R.id.tv_int_type, true);
            helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
            helper.setText(R.id.tv_a, item.getName());
            helper.setVisible(R.id.tv_c, false);
        } else if (int_type.equals("5")) {
            helper.setText(R.id.tv_int_type, R.string.huodong);
            helper.setVisible(R.id.tv_int_type, true);
            helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
        } else if (int_type.equals("6")) {
            helper.setText(R.id.tv_int_type, R.string.toupiao);
            helper.setVisible(R.id.tv_int_type, true);
            helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
        } else if (int_type.equals("7")) {
            helper.setText(R.id.tv_int_type, R.string.tuji);
            helper.setVisible(R.id.tv_int_type, true);
            helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
        } else if (int_type.equals("8")) {
            helper.setText(R.id.tv_int_type, R.string.zhaopin);
            helper.setVisible(R.id.tv_int_type, true);
            helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
        } else if (int_type.equals("10")) {
            helper.setText(R.id.tv_int_type, R.string.zhibo);
            helper.setVisible(R.id.tv_int_type, true);
            helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
        } else {
            helper.setVisible(R.id.tv_int_type, false);
        }
    }

    /*** 刷新资讯*/
    private void refreshZX(String mMentberId, String itemID) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Refresh");
        params.put("Articel_ID", "" + itemID);
        params.put("Member_ID", "" + mMentberId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // lang is "zh" only when the locale country is CN. For example, zh_TW has country TW and
        // sends "en".
        params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));//语言参数
        params.put("APPType", "android");//手机系统参数
        params.put("PlantType", com.mireren.daxing.Constants.ISBIG);//大型版参数
        netModel.postNetValue(com.mireren.daxing.Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    // If the reply is not JSON or has no "data" key, JSONException is caught, only
                    // its stack trace is printed, and no toast appears.
                    JSONObject object = new JSONObject(response);
                    ToastUtils.showToast(mContext, "" + object.getString("data"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                // Any failure reported by NetModelImpl shows the localized Network_error text.
                ToastUtils.showToast(mContext, mContext.getString(R.string.Network_error));
            }
        }, mContext);
    }

    /**
     * Replaces the context used for resources, Glide and toasts in convert and refreshZX.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    //取第一张图片地址 并去掉 & 之后的参数
    private String getVideoImg(String pic) {
        String[] strings = pic.split("\\|");
        String str = strings[0];
        String[] split = str.split("\\&");
        return split[0];
    }
}
