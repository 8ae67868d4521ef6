/*
 * Fills the job-posting section of the article detail screen. It follows the same flow as the
 * review-screen version, but its host is ContentActivity. Construction reveals the root, finds the
 * views and registers the tab and click listeners. getDataFromNet posts a GetZhaoPinInfo request.
 * On a 200 reply with data, it writes the first entry's fields into the labels, builds the
 * highlight tags and loads the description into the activity's webView. Later tab changes toggle
 * that webView against the company panel, so the webView's visibility is state shared with the
 * host.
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
 * Describe :文章详情页中的招聘信息
 */

class RecruitInfo implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Used for string resources, the saved user ID, the network call and to create the highlight
     * TextViews.
     */
    private final Context mContext;
    /**
     * Article screen that owns the webView showing the description and the getNewContent method
     * that prepares its HTML.
     */
    private final ContentActivity mActivity;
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
     * Gains one generated tag view per highlight each time a successful reply is handled.
     */
    private final FlowLayout mFlowFeature;
    private RadioGroup mRgContent;
    private RadioButton mRbPosDescription;
    private RadioButton mRbCompanyIntroduce;
    private TextView mTvApplyPosition;
    /**
     * Holds the company business text, shown when the second tab is selected.
     */
    private final TextView mTvCompanyIntroduce;
    private AutoLinearLayout mLinearCompanyIntroduce;

    public RecruitInfo(Context context, View rootview, ContentActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // Showing the root here means building this object is what makes the job section appear.
        rootview.setVisibility(View.VISIBLE);
        mLinearRecruitInfo = (AutoLinearLayout) rootview.findViewById(R.id.linear_recruit_info);
        mTvRecruitSalary = (TextView) rootview.findViewById(R.id.tv_recruit_salary);
        mTvRecruitPubdate = (TextView) rootview.findViewById(R.id.tv_recruit_pubdate);
        mTvRecruitExperience = (TextView) rootview.findViewById(R.id.tv_recruit_experience);
        mTvRecruitNumLimit = (TextView) rootview.findViewById(R.id.tv_recruit_num_limit);
        mTvWorkPlace = (TextView) rootview.findViewById(R.id.tv_work_place);
        mTvWorkNature = (TextView) rootview.findViewById(R.id.tv_work_nature);
        mTvEducation = (TextView) rootview.findViewById(R.id.tv_education);
        mTvPosClass = (TextView) rootview.findViewById(R.id.tv_pos_class);
        mFlowFeature = (FlowLayout) rootview.findViewById(R.id.flow_feature);
        mRgContent = (RadioGroup) rootview.findViewById(R.id.rg_content);
        mRbPosDescription = (RadioButton) rootview.findViewById(R.id.rb_pos_description);
        mRbCompanyIntroduce = (RadioButton) rootview.findViewById(R.id.rb_company_introduce);
        mTvApplyPosition = (TextView) rootview.findViewById(R.id.tv_apply_position);
        mTvCompanyIntroduce = (TextView) rootview.findViewById(R.id.tv_company_introduce);
        mLinearCompanyIntroduce = (AutoLinearLayout) rootview.findViewById(R.id.linear_company_introduce);

        // Listeners are attached at construction, so the tabs respond before the data has loaded.
        mRgContent.setOnCheckedChangeListener(this);
        mTvApplyPosition.setOnClickListener(this);
    }

    /**
     * Asynchronous: the method returns at once, and the views change only when the callback runs.
     */
    public void getDataFromNet(final String articelId) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetZhaoPinInfo");
        params.put("ID", articelId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Falls back to an empty member ID when no user ID is stored in preferences.
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        // Country CN maps to zh and every other country to en. Unlike the review-screen version,
        // no APPType or PlantType is sent.
        params.put("lang", "" + ((mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
            Log.e("tag",response);
                // Only JsonSyntaxException is caught. A null bean, a null error code or an empty
                // data list is skipped, but null fields still throw out of this callback.
                try {
                    // A malformed body raises JsonSyntaxException, which the catch below logs.
                    RecruitInfoBean recruitInfoBean = new Gson().fromJson(response, RecruitInfoBean.class);
                    if (recruitInfoBean == null) {
                        Log.e("tag", "解析失败，招聘信息数据体有误");
                        return;
                    }
                    if ("200".equals(recruitInfoBean.getErrorCode()) && recruitInfoBean.getData() != null && !recruitInfoBean.getData().isEmpty()) {
                        // Only the first entry is shown.
                        final RecruitInfoBean.Data tempBean = recruitInfoBean.getData().get(0);
                        mTvRecruitSalary.setText(mContext.getString(R.string.monthly_salary) + tempBean.getSalaryNature());
                        mTvWorkPlace.setText(mContext.getString(R.string.working_place) + tempBean.getWorkCity());
                        // The date's dashes become slashes before TimeFormatUtils turns it into
                        // display text.
                        mTvRecruitPubdate.setText(mContext.getString(R.string.position_pubdate) + TimeFormatUtils.getDate(mContext, tempBean.getPubDate().replace("-", "/")));
                        mTvWorkNature.setText(mContext.getString(R.string.position_nature) + tempBean.getPositionNature());
                        mTvRecruitExperience.setText(mContext.getString(R.string.position_experience) + tempBean.getWorkNature());
                        mTvEducation.setText(mContext.getString(R.string.position_education) + tempBean.getEducationalNature());

                        mTvRecruitNumLimit.setText(mContext.getString(R.string.position_num_limit) + tempBean.getCount()  );
                        mTvPosClass.setText(mContext.getString(R.string.position_category) + tempBean.getJobType());

                        // 、 is the separator, so a value with three phrases joined by it yields
                        // three tags; with no separator the whole string becomes a single tag.
                        String[] features = tempBean.getJobHighlights().split("\\、");
                        for (int i = 0; i < features.length; i++) {
                            TextView tv = new TextView(mContext);
                            tv.setText(features[i].toString());
                            tv.setPadding(30, 10, 30, 10);
                            // Every tag starts with a false tag object and the same
                            // white-on-btn_shapeff style with 30 by 10 padding.
                            tv.setTag(false);
                            tv.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.btn_shapeff);
                            mFlowFeature.addView(tv);
                        }


                        // The activity's getNewContent wraps the description before it is loaded
                        // as UTF-8 HTML with an about:blank base.
                        mActivity.webView.loadDataWithBaseURL("about:blank", mActivity.getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                        mActivity.webView.setVisibility(View.VISIBLE);
                        // Filled now even if the company panel is hidden, so switching tabs needs
                        // no second request.
                        mTvCompanyIntroduce.setText(tempBean.getJob_business());
                    } else {
                        Log.e("tag", "请求错误，错误码：" + recruitInfoBean.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
                    Log.e("tag","解析失败，招聘信息数据体有误");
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
        // Only the description button shows the webView; any other id, including -1 from a cleared
        // group, shows the company panel instead.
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
        // Only the apply-position label was registered with this listener; its case performs no
        // action before break.
        switch (v.getId()) {
            case R.id.tv_apply_position:

                //申请职位
                break;
        }
    }
}
