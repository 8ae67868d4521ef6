package com.mireren.daxing.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.fbactivity.SignUpBean;
import com.mireren.daxing.activity.fbactivity.SignUpCallBack;
import com.mireren.daxing.adapter.DzAdapter;
import com.mireren.daxing.adapter.VoteAdapter;
import com.mireren.daxing.moudel.VoteItemBean;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.HorizontalListView;
import com.mireren.daxing.widget.MyScrollview;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    public static int mVoteType = 0;
    private String[] atlas;
    private ArrayList<Object> mListVote;
    private VoteAdapter mAdapterVote;
    private String[] atlasText;
    private DzAdapter mAdapterBmPeople;
    private ArrayList<String> mListBmPeople;
    private RecyclerView rvImageDes;
    /**
     * 图集的标题
     */
    private TextView atlasTitle;
    private LinearLayout llGiveFabulous;
    protected String mArticel_ID;
    private String int_type;
    private String mAccountID;
    private String mUserId;
    private String mUserGroupId;
    //活动

    private LinearLayout linearActivity;//活动

    private String mPayMoney;
    private TextView tvActivityStart;
    private TextView tvActivityEnd;
    private TextView tvActivityAddress;
    private TextView tvActivityOver;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private TextView tvActivityConfirm;
    private List<String> mListActive = new ArrayList<>();
    private List<String> mListType = new ArrayList<>();
    private List<View> mListLayout = new ArrayList<>();
    private String mCosts;
    private ZXInfo getArticlInfo;
    private LinearLayout mLinerTxRbCbx;//文字输入和选择的Linear

    private HorizontalListView mListviewBmList;//报名人员列表
    private TextView mTvBmTotalNum;//总报名人数


    /**
     * 报名页面
     */
    private void initActivity(ZXInfo getArticlInfo) {
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);
        mLinerTxRbCbx = (LinearLayout) findViewById(R.id.linear_rb_tx_cbx);
        mListviewBmList = (HorizontalListView) findViewById(R.id.listview_bm_list);
        mTvBmTotalNum = (TextView) findViewById(R.id.tv_bm_total_num);
        mListBmPeople = new ArrayList<>();
        mAdapterBmPeople = new DzAdapter(this, mListBmPeople, R.layout.listview_item_dz);
        mListviewBmList.setAdapter(mAdapterBmPeople);
        // Type "5" is the sign-up page. Here the like and collect bar is hidden, and the list of
        // people who signed up is fetched before the page fields are filled.
        if (int_type.equals("5")) {
            findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
            llGiveFabulous.setVisibility(View.GONE);
            //获取报名人员列表
            getBmPeopleList();
        }
        //主页接口实体类
        this.getArticlInfo = getArticlInfo;

        // These fields always read the first entry of getData(), so an empty data list throws
        // here.
        tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
        tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
        tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
        if (getArticlInfo.getData().get(0).getInt_type() == 7) {
            rvImageDes.setNestedScrollingEnabled(false);
            // The picture URLs and their captions are two '|' separated lists, matched by position
            // for the adapter.
            atlas = getArticlInfo.getData().get(0).getPicArr().split("\\|");
            atlasText = (getArticlInfo.getData().get(0).getPicArr_Text().split("\\|"));
            Log.e("描述imag:", "" + atlas[0]);
            Log.e("描述imag:", "" + atlas.length);
            Log.e("描述imag:", "" + atlasText.length);
            rvImageDes.setAdapter(new MyRecyclerAdapter());
            if (!(getArticlInfo.getData().get(0).getTitle().equals(""))) {
                atlasTitle.setText(getArticlInfo.getData().get(0).getTitle());
            }
        }
        if (int_type.equals("5")) {
            linearActivity.setVisibility(View.VISIBLE);

            this.getArticlInfo = getArticlInfo;
            ZXInfo.Data getArticlHomeBean = getArticlInfo.getData().get(0);
            tvActivityStart.setText(getArticlInfo.getData().get(0).getPubDate_AD_begin());
            tvActivityEnd.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            tvActivityAddress.setText(getArticlInfo.getData().get(0).getAddress());
            tvActivityOver.setText(getArticlInfo.getData().get(0).getPubDate_AD_last());
            // Spaces are removed from the whole parameter string before it is split on '|', so
            // titles and options lose their internal spaces too. Each piece becomes one form row
            // in initDynamicLayout.
            String[] strEveryItem = (getArticlHomeBean.getOtherParameter().replace(" ", "").split("\\|"));
            for (int i = 0; i < strEveryItem.length; i++) {
                mListActive.add(strEveryItem[i]);
            }
            mCosts = getArticlInfo.getData().get(0).getCosts();
            // This must run after mCosts is set, because initDynamicLayout reads mCosts.length()
            // and a null value would abort the fee block.
            initDynamicLayout();
        }
    }

    /**
     * 获取报名人员列表
     */
    private void getBmPeopleList() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetApplyResult")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }

                    @Override
                    public void onResponse(SignUpBean response) {
                        super.onResponse(response);
                        try {
                            Log.d("活动结果", "" + response.getData().size());
                            // Only errorCode "200" replaces the shown list. Any other code leaves
                            // the previous avatars and count as they were.
                            if (response.getErrorCode().
                                    equals("200")) {
                                mListBmPeople.clear();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    mListBmPeople.add("" + response.getData().get(i).getHeadimgurl());
                                }
                                mAdapterBmPeople.notifyDataSetChanged();
                                mTvBmTotalNum.setVisibility(View.VISIBLE);
                                // The total is the number of entries returned, not a separate
                                // count sent by the server.
                                mTvBmTotalNum.setText(mListBmPeople.size() + getString(R.string.people_have_bm));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 动态添加控件
     */
    private void initDynamicLayout() {
        try {
            for (int i = 0; i < mListActive.size(); i++) {//i为某循环内容行数
                TextView tvTxTitle;//第一排文字标题
                EditText etActive;//第一排输入框
                ArrayList<RadioButton> mListRb = new ArrayList<>();//左边rb的集合
                ArrayList<CheckBox> mListCbx = new ArrayList<>();//左边cbx的集合


                String strItem = mListActive.get(i);
                if (strItem.length() > 0) {
                    // Each item is "type:rest". Only the text before the first ':' picks the
                    // layout, and an item with no ':' throws on index [1] and stops the whole loop
                    // through the outer catch.
                    String type = strItem.split("\\:")[0].trim();
                    strItem = strItem.split("\\:")[1];
                    switch (type) {
                        case "text"://单行输入框
                            View convertViewTx = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_text, null);
                            etActive = (EditText) convertViewTx.findViewById(R.id.et_active);
                            tvTxTitle = (TextView) convertViewTx.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            tvTxTitle.setText(strItem.split("\\:")[0]);
                            // mListType and mListLayout are appended in step, so index i of one
                            // names the kind of the view at index i of the other. The order is
                            // also the order of views added to mLinerTxRbCbx.
                            mListType.add("text");
                            mListLayout.add(convertViewTx);
                            mLinerTxRbCbx.addView(convertViewTx);//单行输入框的添加
                            break;
                        case "radio"://单选框
                            View convertViewRb = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_radio, null);
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item0));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item1));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item2));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item3));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item4));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item5));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item6));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item7));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item8));
                            mListRb.add((RadioButton) convertViewRb.findViewById(R.id.rb_item9));
                            tvTxTitle = (TextView) convertViewRb.findViewById(R.id.tv_active_title);
                            RadioGroup rgActiveOption = (RadioGroup) convertViewRb.findViewById(R.id.rg_active_option);
                            String rbTitle = strItem.split("\\>")[0];
                            // Radio and checkbox items have the form "title>option1、option2…". A
                            // missing '>' throws, and more than ten options overflow the ten
                            // prepared buttons.
                            String[] rbOptions = strItem.split("\\>")[1].split("\\、");
                            tvTxTitle.setText(rbTitle);
                            rgActiveOption.setVisibility(View.VISIBLE);
                            for (int j = 0; j < rbOptions.length; j++) {
                                mListRb.get(j).setVisibility(View.VISIBLE);
                                mListRb.get(j).setText(rbOptions[j]);
                            }
                            mLinerTxRbCbx.addView(convertViewRb);
                            mListType.add("radio");
                            mListLayout.add(convertViewRb);
                            break;
                        case "checkbox":

                            View convertViewCbx = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_checkbox, null);
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item0));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item1));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item2));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item3));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item4));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item5));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item6));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item7));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item8));
                            mListCbx.add((CheckBox) convertViewCbx.findViewById(R.id.cbx_item9));
                            tvTxTitle = (TextView) convertViewCbx.findViewById(R.id.tv_active_title);
                            LinearLayout linearActiveCbx = (LinearLayout) convertViewCbx.findViewById(R.id.linear_active_cbx);
                            String cbxTitle = strItem.split("\\>")[0];
                            String[] cbxOptions = strItem.split("\\>")[1].split("\\、");
                            tvTxTitle.setText(cbxTitle);
                            linearActiveCbx.setVisibility(View.VISIBLE);
                            for (int j = 0; j < cbxOptions.length; j++) {
                                mListCbx.get(j).setVisibility(View.VISIBLE);
                                mListCbx.get(j).setText(cbxOptions[j]);
                            }
                            mListType.add("checkbox");
                            mListLayout.add(convertViewCbx);
                            mLinerTxRbCbx.addView(convertViewCbx);
                            break;
                        default:
                            break;
                    }
                }
            }
            if (mCosts.length() > 0) {
                List<RadioButton> listRbFee = new ArrayList<>();
                List<TextView> listTvMoneyFee = new ArrayList<>();
                List<TextView> listTvLimitFee = new ArrayList<>();
                View convertViewFee = LayoutInflater.from(ContentActivity.this).inflate(R.layout.grid_item_active_fee, null);
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name0));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name1));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name2));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name3));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name4));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name5));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name6));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name7));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name8));
                listRbFee.add((RadioButton) convertViewFee.findViewById(R.id.rb_name9));
                //所有选项的费用
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money0));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money1));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money2));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money3));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money4));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money5));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money6));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money7));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money8));
                listTvMoneyFee.add((TextView) convertViewFee.findViewById(R.id.tv_money9));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit0));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit1));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit2));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit3));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit4));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit5));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit6));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit7));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit8));
                listTvLimitFee.add((TextView) convertViewFee.findViewById(R.id.tv_limit9));
                String[] feeOptions = mCosts.split("\\|");
                // At most ten fee options can be shown, because only ten radio buttons, money
                // views and limit views exist. An eleventh option throws IndexOutOfBounds and the
                // fee block is never added.
                for (int i = 0; i < feeOptions.length; i++) {
                    String temp = feeOptions[i];
                    String name = temp.split("\\:")[0];
                    // The money is the text between the first ':' and the first '、', and the limit
                    // is what follows that '、'. For "A:50、10" this gives name "A", money "50" and
                    // limit "10". An option without '、' makes indexOf return -1 and substring
                    // throw, which the outer catch swallows, leaving the fee block unadded.
                    String money = temp.substring(temp.indexOf(":") + 1, temp.indexOf("、"));
                    String limit = temp.split("\\、")[1];
                    listRbFee.get(i).setText(name);
                    listRbFee.get(i).setVisibility(View.VISIBLE);
                    listTvMoneyFee.get(i).setText("￥ " + money);
                    listTvMoneyFee.get(i).setVisibility(View.VISIBLE);
                    if (limit.equals("0")) {
                        listTvLimitFee.get(i).setText(R.string.number_no_limit);
                    } else {
                        listTvLimitFee.get(i).setText(getString(R.string.number_limit_hint_0) + limit + getString(R.string.number_limit_hint_1));
                    }
                    listTvLimitFee.get(i).setVisibility(View.VISIBLE);
                }
                // A listener is attached to all ten buttons, including hidden ones. Each click
                // unchecks every button and then checks its own, since they are not in one
                // RadioGroup that would do this for them.
                for (int i = 0; i < listRbFee.size(); i++) {
                    final int finalI = i;
                    listRbFee.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < listRbFee.size(); j++) {
                                listRbFee.get(j).setChecked(false);
                            }
                            listRbFee.get(finalI).setChecked(true);
                            try {
                                String[] costArray = mCosts.split("\\|");
                                // The pay amount is parsed again from mCosts by button index, so
                                // the index must match the order of options in mCosts. For
                                // "A:50、10" it yields "50". A click on a hidden button past the
                                // last option throws, and the catch keeps mPayMoney unchanged.
                                mPayMoney = costArray[finalI].split("\\:")[1].split("\\、")[0];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                mListType.add("feeOption");
                mListLayout.add(convertViewFee);
                mLinerTxRbCbx.addView(convertViewFee);//收费选项的添加
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 投票接口
     */
    private void toVote() {
        String articleVoteId = "";
        String voteName = "";
        // Every selected option adds its ID and name followed by '|'. The last '|' is cut off
        // below, so two picks give "id1|id2".
        for (int i = 0; i < mListVote.size(); i++) {
            VoteItemBean.Data bean = (VoteItemBean.Data) mListVote.get(i);
            if (bean.isSelect()) {
                articleVoteId += bean.getID() + "|";
                voteName += bean.getVoteName() + "|";
            }
        }
        // 没有选中任何选项
        if (articleVoteId.length() == 0) {
            return;
        }
        articleVoteId = articleVoteId.substring(0, articleVoteId.length() - 1);
        voteName = voteName.substring(0, voteName.length() - 1);
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Vote");
        params.put("Article_ID", mArticel_ID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Account_ID", mAccountID);
        params.put("Member_ID", mUserId);
        params.put("Article_vote_ID", articleVoteId);
        params.put("VoteName", voteName);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // The selection count comes from the '|' separated names, so a vote name that itself
        // contains '|' is counted as more than one pick.
        int length = voteName.split("\\|").length;
        Log.e("ContentActivity", "length" + length);
        // mVoteType is the largest number of options allowed. When it is 0, any selection is
        // refused with the hint message.
        if (length > mVoteType) {
            ToastUtils.showToast(this, getString(R.string.choose_hint) + mVoteType + getString(R.string.choose_hint_1));
        } else {
            OkHttpUtils.post()
                    .url(Constants.LIVEZX)
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("ContentActivity", "" + e.toString());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.e("ContentActivity", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("errorCode").equals("200")) {
                                    // After a successful vote the list is cleared and reloaded
                                    // through initVote, so the selection state starts over.
                                    mListVote.clear();
                                    mAdapterVote.notifyDataSetChanged();
                                    initVote();
                                } else {
                                    ToastUtils.showToast(ContentActivity.this, object.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }
}
