/*
 * Shows one member's profile as a RecyclerView holding a single placeholder row, whose binding
 * builds two nested lists: a horizontal list of people who liked the member and a vertical list of
 * label and value rows. The member id and parent id come from the fragment arguments in
 * onCreateView and feed both network requests that the row binding starts. A spinning image is
 * shown before the likes request and hidden when either request finishes. updateLikePeople re-runs
 * only the likes request through the adapter, using the view references captured at the last bind.
 */
package com.mireren.daxing.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.LikeMePeopleActivity;
import com.mireren.daxing.adapter.InfoAdapter;
import com.mireren.daxing.adapter.PeopleLikeAdapter;
import com.mireren.daxing.moudel.LikePeopleBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.callback.MemberInfoCallBack;
import com.mireren.daxing.v2.moudel.MemberInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mabeijianxi.camera.util.Log;

public class PersonInfoFragment extends Fragment {
    /**
     * Adapter for the outer list, which holds the one placeholder row whose binding does all the
     * work.
     */
    private PersonalInfoAdapter mPersonInfoAdapter;
    private FragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Holds a single empty string so the outer adapter has exactly one row to bind; the string's
     * value is never read.
     */
    private ArrayList<String> mListStr;
    /**
     * Argument keys: callers put the member id and parent id under these keys, and onCreateView
     * reads them back.
     */
    public static String USER_ID = "userId";
    public static String PARENT_ID = "parentId";
    /**
     * Member whose profile is shown; sent as Member_ID in both requests and compared with the
     * saved login id to pick the title.
     */
    private String mTempMemberId = "";
    /**
     * Sent as Member_ID_Parent in the likes request and passed on to LikeMePeopleActivity.
     */
    private String mParentMemberId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertview = inflater.inflate(R.layout.fragment_personal_basic, null);
        this.mActivity = getActivity();
        // The fragment must be created with an arguments bundle; without one, getArguments returns
        // null and the next line throws.
        Bundle arguments = getArguments();
        mTempMemberId = arguments.getString(USER_ID);
        mParentMemberId = arguments.getString(PARENT_ID);
        // Must run after mActivity is set, since the adapter and layout manager are built with it.
        initViews(convertview);
        return convertview;
    }

    private void initViews(View convertview) {
        mRecyclerView = (RecyclerView) convertview.findViewById(R.id.recycler_view);
        mPersonInfoAdapter = new PersonalInfoAdapter(mActivity, R.layout.fragment_personal);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mPersonInfoAdapter);
        mListStr = new ArrayList<>();
        mListStr.add("");
        mPersonInfoAdapter.setNewData(mListStr);
    }

    /**
     * Only valid once the row has been bound, because the adapter's view fields are set in
     * convert; called earlier, they are still null.
     */
    public void updateLikePeople() {
        mPersonInfoAdapter.updateLikePeople();
    }

    public class PersonalInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * These references point into the most recently bound row and are overwritten on every
         * convert call; the network callbacks write through them.
         */
        private RecyclerView mRecyclerPeopleLike;
        private PeopleLikeAdapter mAdapterPeopleLike;
        private ArrayList<LikePeopleBean.Data> mListPeople;

        private RecyclerView mRecyclerInfo;
        private InfoAdapter mAdapterInfo;
        private ArrayList<PersonInfoFragment.ItemBean> mListItem;

        private ImageView mImgDialog;
        private View mLinearLikeMe;
        private TextView mTvTitle;
        private TextView mTvPeopleNum;

        /**
         * Stores the context in mContext, the field inherited from BaseQuickAdapter that the later
         * calls use.
         */
        public PersonalInfoAdapter(Context context, int layout) {
            super(layout);
            mContext = context;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Always inflates fragment_personal whatever the viewType, so the layout id given to
            // the constructor is not the one used here.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_personal, null);
            return new BaseViewHolder(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Order matters: views first, since setAdapters attaches adapters to those
            // RecyclerViews, initDatas touches mImgDialog and mTvPeopleNum, and initListeners
            // needs mLinearLikeMe. Lists are created before both requests so their callbacks have
            // lists to fill. Each bind makes new lists and fires both requests again.
            initViews(helper);
            setAdapters();
            initDatas();
            initMemberInfo();
            initListeners();
        }

        private void initListeners() {
            mLinearLikeMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // String concatenation turns a null id into the text "null" in the extras.
                    mActivity.startActivity(new Intent(mActivity, LikeMePeopleActivity.class)
                            .putExtra("USER_ID", "" + mTempMemberId).putExtra("Member_ID_Parent", "" + mParentMemberId));
                }
            });
        }

        private void initMemberInfo() {
            // Posts Member_Info to Constants.USER; the logged-in id comes from saved preferences
            // and is empty when none is saved. lang is "zh" only when the locale country is "CN",
            // so a zh_TW locale (country "TW") sends "en".
            OkHttpUtils.post()
                    .addParams("OP", "Member_Info")
                    .addParams("Member_ID", mTempMemberId)
                    .addParams("Member_ID_LoginIn", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""))
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", "0")
                    .url(Constants.USER)
                    .build()
                    .execute(new MemberInfoCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                            // Hides the spinner on failure too, so it does not keep spinning.
                            hintImageView();
                        }

                        @Override
                        public void onResponse(MemberInfo response) {
                            // Hides the spinner started in initDatas even if the likes request is
                            // still running.
                            hintImageView();
                            try {
                                if (response != null && response.getErrorCode().equals("200")
                                        && response.getData() != null && !response.getData().isEmpty()) {
                                    // Only the first entry of the returned data is shown. An empty
                                    // data list shows no rows.
                                    MemberInfo.Data tempBean = response.getData().get(0);
                                    if (!TextUtils.isEmpty(tempBean.getJob_business())) {
                                        mListItem.add(new ItemBean("个人介绍", "" + tempBean.getJob_business()));
                                    }
                                    // Sex code 0, 1 and 2 each map to a label; any other value
                                    // adds no gender row.
                                    switch (tempBean.getSex()) {
                                        case 0:
                                            mListItem.add(new ItemBean("性别", "保密"));
                                            break;
                                        case 1:
                                            mListItem.add(new ItemBean("性别", "男"));
                                            break;
                                        case 2:
                                            mListItem.add(new ItemBean("性别", "女"));
                                            break;
                                        default:
                                            break;
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getTel())) {
                                        mListItem.add(new ItemBean("电话", tempBean.getTel()));
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getEmail())) {
                                        mListItem.add(new ItemBean("邮箱", tempBean.getEmail()));
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getWeiXin())) {
                                        mListItem.add(new ItemBean("微信", tempBean.getWeiXin()));
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getCompanyName())) {
                                        mListItem.add(new ItemBean("公司名称", tempBean.getCompanyName()));
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getJob_position())) {
                                        mListItem.add(new ItemBean("职位", tempBean.getJob_position()));
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getAddress())) {
                                        // The address row also carries the two coordinates as
                                        // strings; a null coordinate becomes the text "null".
                                        mListItem.add(new ItemBean("地址", tempBean.getAddress(), "" + tempBean.getAddress_X() , "" + tempBean.getAddress_Y()));
                                    }
                                    if (!TextUtils.isEmpty(tempBean.getIntroduce())) {
                                        // Newlines are replaced with the HTML line break tag, so
                                        // the stored text carries markup instead of newline
                                        // characters.
                                        mListItem.add(new ItemBean("详细介绍", tempBean.getIntroduce().replace("\n", "<br>")));
                                    }
                                    // Rows appear in the fixed order of the checks above, appended
                                    // to the list created in setAdapters.
                                    mAdapterInfo.setNewData(mListItem);
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        /**
         * Starts the spinner, then posts GetMemberLikes asking for a page of ten people.
         */
        private void initDatas() {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "GetMemberLikes");
            params.put("Member_ID", mTempMemberId);
            params.put("Member_ID_Parent", mParentMemberId);
            params.put("PageSize", "10");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            params.put("APPType", "android");
            params.put("PlantType", "0");
            netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    hintImageView();
                    Log.e("喜欢onSuccess", "" + response);
                    // Gson parses the raw response; a body that is not valid JSON for
                    // LikePeopleBean throws here and is not caught.
                    LikePeopleBean likePeopleBean = new Gson().fromJson(response, LikePeopleBean.class);
                    if (likePeopleBean != null && likePeopleBean.getErrorCode().equals("200")) {
                        // Clearing first makes a repeat call, such as from updateLikePeople,
                        // replace the shown people instead of appending to them.
                        if (mListPeople != null && mListPeople.size() > 0) {
                            mListPeople.clear();
                        }
                        mListPeople.addAll(likePeopleBean.getData());
                        if (mListPeople.size() > 0) {
                            // The number shown is the first entry's record count, not the list
                            // size, so a page of ten people can report a larger total, e.g. 37.
                            mTvPeopleNum.setText("共" + likePeopleBean.getData().get(0).getRecordCount() + "人");
                        } else {
                            mTvPeopleNum.setText("共0人");
                        }
                        mAdapterPeopleLike.setNewData(mListPeople);
                    }
                }

                @Override
                public void onError(String err) {
                    Log.e("喜欢onError", "" + err);
                    hintImageView();
                }
            }, mContext);
        }

        private void initViews(BaseViewHolder helper) {
            mLinearLikeMe = helper.getView(R.id.linear_like_me);
            mTvTitle = helper.getView(R.id.tv_title);
            String user_id = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
            // The title differs depending on whether the saved login id equals the shown member's
            // id, that is, one's own profile or someone else's.
            if (user_id.equals(mTempMemberId)) {
                mTvTitle.setText("喜欢我的人");
            } else {
                mTvTitle.setText("喜欢TA的人");
            }
            mTvPeopleNum = helper.getView(R.id.tv_people_num);
            mRecyclerPeopleLike = helper.getView(R.id.recycler_people_like);
            mRecyclerInfo = helper.getView(R.id.recycler_info);
            mImgDialog = helper.getView(R.id.img_dialog);

        }

        private void setAdapters() {
            // Fresh lists on every bind; the callbacks fill whichever lists exist when they
            // return.
            mListPeople = new ArrayList<>();
            mAdapterPeopleLike = new PeopleLikeAdapter(mActivity, R.layout.item_info_like_me);
            mRecyclerPeopleLike.setAdapter(mAdapterPeopleLike);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerPeopleLike.setLayoutManager(linearLayoutManager);
            mAdapterPeopleLike.setNewData(mListPeople);
            mListItem = new ArrayList<>();
            mAdapterInfo = new InfoAdapter(mActivity, R.layout.item_info);
            mRecyclerInfo.setAdapter(mAdapterInfo);
            mAdapterInfo.setNewData(mListItem);
            // Overriding the default layout params gives info rows full width and wrapped height
            // when an item view has no params of its own, instead of the stock wrap-both default.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerInfo.setLayoutManager(layoutManager);
        }

        private void showImageView() {
            mImgDialog.setVisibility(View.VISIBLE);
            // The tip animation runs with a linear interpolator so it spins at an even speed.
            Animation operatingAnim = AnimationUtils
                    .loadAnimation(mContext, R.anim.tip);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            mImgDialog.startAnimation(operatingAnim); //开始动画
        }

        private void hintImageView() {
            // Clearing the animation stops it before hiding; hiding alone leaves the animation
            // attached to the view.
            mImgDialog.clearAnimation();
            mImgDialog.setVisibility(View.GONE);
        }

        /**
         * Reloads only the likes list; member info rows are not requested again.
         */
        public void updateLikePeople() {
            initDatas();
        }
    }

    /**
     * One label and value row for the info list. The coordinates are set only by the four-argument
     * constructor and stay null otherwise. As a non-static inner class, each instance needs an
     * enclosing PersonInfoFragment.
     */
    public class ItemBean {
        private String itemName;
        private String itemDescription;
        private String addressX;
        private String addressY;

        public ItemBean(String itemName, String itemDescription) {
            this.itemName = itemName;
            this.itemDescription = itemDescription;
        }

        /**
         * Used for the address row, where the description is the address text and the two extra
         * values its coordinates.
         */
        public ItemBean(String itemName, String itemDescription, String addressX, String addressY) {
            this.itemName = itemName;
            this.itemDescription = itemDescription;
            this.addressX = addressX;
            this.addressY = addressY;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
        }

        public String getAddressX() {
            return addressX;
        }

        public void setAddressX(String addressX) {
            this.addressX = addressX;
        }

        public String getAddressY() {
            return addressY;
        }

        public void setAddressY(String addressY) {
            this.addressY = addressY;
        }
    }
}
