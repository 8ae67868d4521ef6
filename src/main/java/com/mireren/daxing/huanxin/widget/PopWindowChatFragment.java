/*
 * Builds the drop-down menu for a one-to-one chat screen, inflated from popup_window_chatfragment
 * and sized to just under half the screen width. The constructor wires each menu row to an action
 * on the chatted member whose id arrives as memberId. These actions are opening that member's
 * details, editing a remark, following, starting a group chat, clearing history through the
 * DiaoYong callback, blacklisting, or opening the complaint web page. Follow and blacklist send
 * form posts with OkHttpUtils and report success with a toast from a StatusCallBack.
 * showPopupWindow toggles the window, so two calls on the same anchor open it and then close it.
 */
package com.mireren.daxing.huanxin.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.huanxin.inter.DiaoYong;
import com.mireren.daxing.huanxin.ui.ModifyRemarksActivity;
import com.mireren.daxing.huanxin.ui.MyGroupBuildActivity;
import com.mireren.daxing.huanxin.ui.WebViewActivity;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

public class PopWindowChatFragment extends PopupWindow {

    private View conentView;
    /**
     * Callback supplied by the owning chat screen; the clear-history row calls its clearHistory
     * before closing the menu.
     */
    private DiaoYong diaoyong;

    /**
     * context must be an Activity because its window manager gives the display size and its
     * startActivity launches each target screen; memberId and name are captured by the listeners
     * and sent unchanged in intents and requests.
     */
    public PopWindowChatFragment(final Activity context, final String memberId, final String name, DiaoYong diaoyong) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.diaoyong = diaoyong;
        conentView = inflater.inflate(R.layout.popup_window_chatfragment, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        // Width is half the display width less 65 px, so a 1080 px wide display gives 540 - 65 =
        // 475 px, while the height follows the content.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 2 - 65);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the window or the back key close it;
        // PopupWindow relies on the background drawable set below for outside-touch dismissal on
        // some platform releases.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        //他的动态
        conentView.findViewById(R.id.his_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the member's details page with the id under the key memberid, which
                // differs from the key the remarks screen gets.
                Intent intent1 = new Intent(new Intent(context, PersonalDetailsActivity.class));
                intent1.putExtra("memberid", memberId);
                context.startActivity(intent1);
                dismiss();
            }
        });
        //修改备注
        conentView.findViewById(R.id.modify_remarks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("修改备注", "");
                Intent intent1 = new Intent(new Intent(context, ModifyRemarksActivity.class));
                // The remarks screen gets the same member id, but under the key merber_friend_ID.
                intent1.putExtra("merber_friend_ID", memberId);
                context.startActivity(intent1);
                dismiss();
            }
        });
        //加关注
        conentView.findViewById(R.id.add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts AddAttention. Member_ID is the signed-in user read from preferences under
                // USER_ID, or empty when absent, and Member_ID_Friend is the chatted member. lang
                // is zh only when the device locale country is CN, so a zh_TW device sends en.
                // This request goes to Constants.LIVEURL, unlike the blacklist request.
                OkHttpUtils.post().addParams("OP", "AddAttention").addParams("user_Group_ID", Constants.GROUPID).addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", SPUtils.getPrefString(context, "USER_ID", "")).addParams("Member_ID_Friend", memberId).addParams("Name", SPUtils.getPrefString(context, "username", ""))
                        .addParams("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {
                            // On failure the popup stays open and nothing is shown.
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(Status response) {
                                // Only a parsed response closes the popup and shows the follow
                                // toast; the menu stays open while the request is in flight.
                                dismiss();
                                Toast.makeText(context, context.getString(R.string.focus_on_success), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        //发起群聊
        conentView.findViewById(R.id.Initiate_group_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Passes the current member id and display name so the group builder starts from
                // this member.
                context.startActivity(new Intent(context, MyGroupBuildActivity.class)
                        .putExtra("currentMemberId", memberId)
                        .putExtra("currentMemberName", name));

                dismiss();
            }
        });
        //清空记录
        conentView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owning screen performs the clearing; the popup only closes afterwards.
                diaoyong.clearHistory();
                dismiss();
            }
        });
        //移入黑名单
        conentView.findViewById(R.id.add_black_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("黑名单", memberId + "");
                Log.d("黑名单", "" + SPUtils.getPrefString(context, "USER_ID", ""));

                // Posts BlacklistFriend to Constants.URL with the same user, language and platform
                // fields as the follow request, plus Member_Friend_Request_ID fixed at 0.
                OkHttpUtils.post().addParams("OP", "BlacklistFriend").addParams("user_Group_ID", Constants.GROUPID).addParams("Account_ID", Constants.ACCOUNT_ID).addParams("Member_ID", SPUtils.getPrefString(context, "USER_ID", "")).addParams("Member_Friend_ID", memberId)
                        .addParams("Member_Friend_Request_ID", "0")
                        .addParams("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).addParams("APPType", "android").addParams("PlantType", Constants.ISBIG).url(Constants.URL)
                        .build()
                        .execute(new StatusCallBack() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(Status response) {
                                // The menu was already closed when the request was queued, so only
                                // the toast is visible here.
                                dismiss();
                                Toast.makeText(context, context.getResources().getString(R.string.Move_into_the_blacklist_new), Toast.LENGTH_SHORT).show();
                            }
                        });
                // Closes the menu right after the request is queued, without waiting for the
                // server's answer.
                dismiss();
            }
        });
        //投诉
        conentView.findViewById(R.id.Complaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web page screen with no extras.
                context.startActivity(new Intent(context, WebViewActivity.class));
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a call while showing closes the window instead of reopening it, and
        // the -50 y offset lifts the window 50 px so it overlaps the bottom of the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            showAsDropDown(parent, 0, -50);

        } else {
            this.dismiss();
        }
    }
}
