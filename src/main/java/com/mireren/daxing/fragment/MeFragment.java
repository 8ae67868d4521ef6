/*
 * The 4th tab of NewMainActivity: the member's own page. Logged out, it offers login and
 * register. Logged in, it shows the avatar and name stored at login, then the side-bar summary
 * from the server (GetSidebarInfo: name, job line, follow and fan counts), with the entries the
 * main screen's side menu has for the member's own data: the head opens the own profile page and
 * "settings" the personal information page.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.PersonalInfoActivity;
import com.mireren.daxing.activity.RegisterActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.RightMenuBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment handles its own clicks. Views are looked up once in onCreateView, and showMember
 * refreshes them on resume and whenever the tab is shown again.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * View references are filled in onCreateView before showMember or the sidebar reply write to
     * them.
     */
    private View llHead;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDescription;
    private View llUnlogin;
    private View llFollow;
    private TextView tvFollowNum;
    private View llFans;
    private TextView tvFansNum;
    private View tvSetting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me_screens, container, false);
        llHead = view.findViewById(R.id.ll_me_head);
        ivHead = (ImageView) view.findViewById(R.id.iv_me_head);
        tvName = (TextView) view.findViewById(R.id.tv_me_name);
        tvDescription = (TextView) view.findViewById(R.id.tv_me_description);
        llUnlogin = view.findViewById(R.id.ll_me_unlogin);
        llFollow = view.findViewById(R.id.ll_me_follow);
        tvFollowNum = (TextView) view.findViewById(R.id.tv_me_follow_num);
        llFans = view.findViewById(R.id.ll_me_fans);
        tvFansNum = (TextView) view.findViewById(R.id.tv_me_fans_num);
        tvSetting = view.findViewById(R.id.tv_me_setting);
        // The head, login, register and settings views all route to onClick, which tells them
        // apart by id.
        llHead.setOnClickListener(this);
        view.findViewById(R.id.tv_me_login).setOnClickListener(this);
        view.findViewById(R.id.tv_me_register).setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the stored login on every resume means a login or logout done in a started
        // activity shows on return.
        showMember();
    }

    /**
     * NewMainActivity shows and hides its tabs, so the page is refreshed when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can arrive while no view exists; showMember would then touch null view
        // fields.
        if (!hidden && getView() != null) {
            showMember();
        }
    }

    /**
     * The stored member id, or an empty string when none is saved; the empty string is what the
     * code treats as logged out.
     */
    private String userId() {
        return SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "");
    }

    private void showMember() {
        // Returns early when the fragment is not attached, because every step below needs the
        // activity's context.
        if (getActivity() == null) {
            return;
        }
        boolean loggedIn = !userId().equals("");
        llUnlogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        llFollow.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        llFans.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvSetting.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        tvDescription.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The logged-out branch clears the name and resets the avatar, so a previous member's data
        // doesn't stay on screen after logout.
        if (!loggedIn) {
            tvName.setText("");
            ivHead.setImageResource(R.drawable.default_head_icon);
            return;
        }
        // The stored name and avatar are shown at once; the sidebar reply may overwrite both
        // later.
        tvName.setText(SPUtils.getPrefString(getActivity().getApplicationContext(), "username", ""));
        String headimgurl = SPUtils.getPrefString(getActivity().getApplicationContext(), "headimgurl", "");
        // Glide.with(this) ties the load to the fragment's lifecycle; a failed load shows the
        // default head icon.
        Glide.with(this).load(headimgurl).error(R.drawable.default_head_icon).into(ivHead);
        getSidebarInfo();
    }

    /**
     * Posts a GetSidebarInfo request for the stored member id. The lang parameter is "zh" only
     * when the locale's country is CN, so a zh_TW locale sends "en".
     */
    private void getSidebarInfo() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetSidebarInfo");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", userId());
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the fragment has left its activity; in that case the
                // views are left alone.
                if (getActivity() == null) {
                    return;
                }
                try {
                    RightMenuBean bean = new Gson().fromJson(response, RightMenuBean.class);
                    // Only a reply with error code "200", a non-empty data list and a first entry
                    // whose ID is not "0" is used. Only that first entry is read; any other reply
                    // keeps the stored name and avatar.
                    if (bean != null && bean.getErrorCode().equals("200") && bean.getData() != null
                            && bean.getData().size() > 0 && !bean.getData().get(0).getID().equals("0")) {
                        RightMenuBean.DataBean dataBean = bean.getData().get(0);
                        tvName.setText(dataBean.getNickName());
                        tvDescription.setText(dataBean.getJob_business());
                        tvFollowNum.setText(dataBean.getAttentionCount());
                        tvFansNum.setText(dataBean.getFunsCount());
                        // The avatar is reloaded only for a non-empty server URL, so an empty
                        // value keeps the image loaded from preferences.
                        if (dataBean.getHeadimgurl() != null && !dataBean.getHeadimgurl().equals("")) {
                            Glide.with(MeFragment.this).load(dataBean.getHeadimgurl()).error(R.drawable.default_head_icon).into(ivHead);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored; the stored name and avatar remain on screen.
            @Override
            public void onError(String err) {
            }
        }, getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_me_head:
                // A logged-out head tap opens login; a logged-in one opens the member's own
                // details page, with the id passed as "memberid".
                if (userId().equals("")) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                    intent.putExtra("memberid", userId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_me_login:
                startActivity(new Intent(getActivity(), NewLoginActivity.class));
                break;
            case R.id.tv_me_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.tv_me_setting:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
        }
    }
}
