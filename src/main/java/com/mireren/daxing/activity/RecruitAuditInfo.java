/*
 * Fills the job-posting section of the content review screen with data fetched from the server.
 * The constructor makes the given root visible, finds its labels, tag layout and tab group, and
 * registers itself as their listener. getDataFromNet then posts a GetZhaoPinInfo request. On a 200
 * reply with data, it writes the first entry into those views, adds one tag view per highlight and
 * loads the description into the host activity's webView. After that, tab changes switch between
 * that webView and the company panel, so this class and the activity both drive the same webView's
 * visibility.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.RecruitInfoBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.liangfeizc.flowlayout.FlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe :稿件审核详情招聘信息
 */

class RecruitAuditInfo implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Used for string resources, the stored user ID, the network call and for building the
     * highlight tag views.
     */
    private final Context mContext;
    /**
     * Host screen: its webView shows the position description, and its getNewContent turns the raw
     * description into the HTML that gets loaded.
     */
    private final ContentAuditActivity mActivity;
    private AutoLinearLayout mLinearRecruitInfo;
    private TextView mTvRecruitSalary;
    private TextView mTvRecruitPubdate;
    private TextView mTvRecruitExperience;
    private TextView mTvRecruitNumLimit;
    private TextView mTvWorkPlace;
    private TextView mTvWorkNature;
    private TextView mTvEducation;
    private TextView mTvPosClass;
    /**
     * Receives one generated TextView per highlight from getDataFromNet.
     */
    private final FlowLayout mFlowFeature;
    private RadioGroup mRgContent;
    private RadioButton mRbPosDescription;
    private RadioButton mRbCompanyIntroduce;
    private TextView mTvApplyPosition;
    /**
     * Holds the company business text, inside the panel that the second tab reveals.
     */
    private final TextView mTvCompanyIntroduce;
    private AutoLinearLayout mLinearCompanyIntroduce;

    public RecruitAuditInfo(Context context, View rootview, ContentAuditActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // The root is made visible here, so creating this object is what shows the job section.
        rootview.setVisibility(View.VISIBLE);
        mLinearRecruitInfo = (AutoLinearLayout) rootview.findViewById(R.id.linear_recruit_info);
        //薪资
        mTvRecruitSalary = (TextView) rootview.findViewById(R.id.tv_recruit_salary);
        //发布时间
        mTvRecruitPubdate = (TextView) rootview.findViewById(R.id.tv_recruit_pubdate);
        //工作经验
        mTvRecruitExperience = (TextView) rootview.findViewById(R.id.tv_recruit_experience);
        //招聘人数
        mTvRecruitNumLimit = (TextView) rootview.findViewById(R.id.tv_recruit_num_limit);
        //工作地点
        mTvWorkPlace = (TextView) rootview.findViewById(R.id.tv_work_place);
        //工作性质
        mTvWorkNature = (TextView) rootview.findViewById(R.id.tv_work_nature);
        //最低学历
        mTvEducation = (TextView) rootview.findViewById(R.id.tv_education);
       //职位分类
        mTvPosClass = (TextView) rootview.findViewById(R.id.tv_pos_class);
       //职位特点
        mFlowFeature = (FlowLayout) rootview.findViewById(R.id.flow_feature);
       //职位内容--单选框
        mRgContent = (RadioGroup) rootview.findViewById(R.id.rg_content);
       //职位说明
        mRbPosDescription = (RadioButton) rootview.findViewById(R.id.rb_pos_description);
       //公司介绍
        mRbCompanyIntroduce = (RadioButton) rootview.findViewById(R.id.rb_company_introduce);
       //申请职位
        mTvApplyPosition = (TextView) rootview.findViewById(R.id.tv_apply_position);
       //公司介绍请情况
        mTvCompanyIntroduce = (TextView) rootview.findViewById(R.id.tv_company_introduce);
       //显示公司介绍的linearlayout
        mLinearCompanyIntroduce = (AutoLinearLayout) rootview.findViewById(R.id.linear_company_introduce);

        // Registered in the constructor, so tab switching works as soon as the object exists, even
        // before any data arrives.
        mRgContent.setOnCheckedChangeListener(this);
        mTvApplyPosition.setOnClickListener(this);
    }

    /**
     * Returns nothing and fills the views only inside the callback; request and parse failures
     * only reach the log.
     */
    public void getDataFromNet(final String articelId) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetZhaoPinInfo");
        params.put("ID", articelId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The member ID comes from stored preferences and falls back to an empty string when no
        // user ID is saved.
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        // Only a locale whose country is CN sends zh; any other, for example a Chinese locale with
        // country TW, sends en.
        params.put("lang", "" + ((mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        // These two extra fields are what set this request apart from the article-page one in
        // RecruitInfo, which sends neither.
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                // Only JsonSyntaxException is caught. Null fields inside the first entry throw
                // out of this callback instead.
                try {
                    RecruitInfoBean recruitInfoBean = new Gson().fromJson(response, RecruitInfoBean.class);
                    // Gson gives null for an empty response, so this check keeps getErrorCode
                    // below from being called on null.
                    if (recruitInfoBean == null) {
                        Log.e("tag", "解析失败，招聘信息数据体有误");
                        return;
                    }
                    // Calling equals on the literal keeps a null error code from throwing; such a
                    // reply falls into the else branch and is only logged.
                    if ("200".equals(recruitInfoBean.getErrorCode()) && recruitInfoBean.getData() != null && !recruitInfoBean.getData().isEmpty()) {
                        // Only the first entry is used.
                        final RecruitInfoBean.Data tempBean = recruitInfoBean.getData().get(0);
                        mTvRecruitSalary.setText(mContext.getString(R.string.monthly_salary) + tempBean.getSalaryNature());
                        mTvWorkPlace.setText(mContext.getString(R.string.working_place) + tempBean.getWorkCity());
                        // Dashes in the publish date are replaced with slashes before
                        // TimeFormatUtils formats it.
                        mTvRecruitPubdate.setText(mContext.getString(R.string.position_pubdate) + TimeFormatUtils.getDate(mContext, tempBean.getPubDate().replace("-", "/")));
                        mTvWorkNature.setText(mContext.getString(R.string.position_nature) + tempBean.getPositionNature());
                        mTvRecruitExperience.setText(mContext.getString(R.string.position_experience) + tempBean.getWorkNature());
                        mTvEducation.setText(mContext.getString(R.string.position_education) + tempBean.getEducationalNature());
                        mTvRecruitNumLimit.setText(mContext.getString(R.string.position_num_limit) + tempBean.getCount());
                        mTvPosClass.setText(mContext.getString(R.string.position_category) + tempBean.getJobType());
                        // Highlights are split on the Chinese enumeration comma: two phrases
                        // joined by 、 give two tags, a value without it gives one tag, and an
                        // empty string still gives one empty tag.
                        String[] features = tempBean.getJobHighlights().split("\\、");
                        for (int i = 0; i < features.length; i++) {
                            TextView tv = new TextView(mContext);
                            tv.setText(features[i].toString());
                            tv.setPadding(30, 10, 30, 10);
                            // Every tag starts with a false tag object, white text on the
                            // btn_shapeff background and fixed padding of 30 by 10.
                            tv.setTag(false);
                            tv.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.btn_shapeff);
                            mFlowFeature.addView(tv);
                        }
                        // The description goes through the activity's getNewContent and is loaded
                        // as UTF-8 HTML against an about:blank base, then the webView is shown.
                        mActivity.webView.loadDataWithBaseURL("about:blank", mActivity.getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                        mActivity.webView.setVisibility(View.VISIBLE);
                        // The company text is set while its panel may still be hidden, so a later
                        // switch to that tab shows it without another request.
                        mTvCompanyIntroduce.setText(tempBean.getJob_business());
                    } else {
                        Log.e("tag", "请求错误，错误码：" + recruitInfoBean.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
                    Log.e("tag", "解析失败，招聘信息数据体有误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
            }
        }, mContext);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        Log.e("tag", "checkedId" + checkedId);
        // Any id other than the description button, including -1 when the group is cleared, shows
        // the company panel and hides the webView.
        if (checkedId == mRbPosDescription.getId()) {
            //职位信息
            mLinearCompanyIntroduce.setVisibility(View.GONE);
            mActivity.webView.setVisibility(View.VISIBLE);
        } else {
            mLinearCompanyIntroduce.setVisibility(View.VISIBLE);
            mActivity.webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The apply-position label is the only view that registers this listener, and its case
        // ends at break.
        switch (v.getId()) {
            case R.id.tv_apply_position:

                //申请职位
                break;
        }
    }
}
