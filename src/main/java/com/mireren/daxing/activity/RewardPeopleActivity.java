/*
 * Lists, page by page, the members who rewarded an article, in a RecyclerView inside a
 * swipe-to-refresh layout. onCreate reads ArticleID, binds the views and adapter, loads page 1,
 * then adds the listeners. Pulling to refresh resets CurrentIndex to 1 and reloads. Scrolling to
 * rest at the bottom advances CurrentIndex and loads the next page. GetArticleReward posts the
 * page request and, on a "200" reply with rows, replaces or extends mList, which the inner adapter
 * renders; tapping a row opens that member's details.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.RewardBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardPeopleActivity extends Activity {

    private ImageView ivBackMyfans;
    private TextView tvMyListTitle;
    private TextView tvAdd;
    private ImageView ivListEmpty;
    private SwipeRefreshLayout srMyFans;
    private RecyclerView rvMyFansList;
    private RvAdapter rvAdapter;
    /**
     * Number of rows asked for per page, sent as PageSize.
     */
    private int PageSize = 20;
    /**
     * Page number, starting at 1. It is shared by the refresh listener, the scroll listener and
     * the response handler, which clears mList only when it is 1.
     */
    private int CurrentIndex = 1;
    /**
     * Backing list read directly by RvAdapter; only onSuccess fills it.
     */
    private List<RewardBean.DataBean> mList = new ArrayList<RewardBean.DataBean>();
    private String articleID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_reward_people);
        articleID = getIntent().getStringExtra("ArticleID");
        initView();
        // The adapter is already attached in initView, so the first response can notify it.
        GetArticleReward();
        initListenr();
    }

    private void initListenr() {
        srMyFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so the response handler clears the old rows instead of
                // appending to them.
                CurrentIndex = 1;
                GetArticleReward();
            }
        });
        rvMyFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when scrolling comes to rest; each time it rests at the bottom the page
                // goes up by one and a request is sent, even while one is pending or after the
                // last page.
                boolean b = isSlideToBottom(rvMyFansList);
                if (b && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CurrentIndex++;
                    GetArticleReward();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reports the bottom when the visible extent plus the scroll offset reaches the total range;
     * for example, extent 800 plus offset 1200 against range 2000 gives true. A null view counts
     * as not at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void GetArticleReward() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetArticleReward");
        // The key is sent as spelled here.
        params.put("Articel_ID", articleID);//文章ID
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The spinner stops on every success and every error, whether or not rows arrive.
                srMyFans.setRefreshing(false);
                try {
                    // Malformed JSON throws JsonSyntaxException, caught below. A non-"200"
                    // errorCode leaves the list as it was.
                    RewardBean readnumSuggestBean = new Gson().fromJson(response, RewardBean.class);
                    if (readnumSuggestBean != null) {
                        if (readnumSuggestBean.getErrorCode().equals("200")) {
                            if (readnumSuggestBean.getData().size() > 0) {
                                // Page 1 replaces the rows and later pages append. For example, a
                                // refresh returning 20 rows clears the list and adds 20; page 2
                                // returning 5 more makes 25. A page with no rows changes nothing.
                                if (CurrentIndex == 1) {
                                    mList.clear();
                                }
                                mList.addAll(readnumSuggestBean.getData());
                                rvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                srMyFans.setRefreshing(false);
            }
        }, this);
    }

    /**
     * 初始化控件
     */
    private void initView() {

        ivBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        tvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        ivListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        srMyFans = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        rvMyFansList = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        ivBackMyfans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter reads mList directly, so each change to the list must be followed by a
        // notify call.
        rvAdapter = new RvAdapter();
        rvMyFansList.setAdapter(rvAdapter);
        rvMyFansList.setLayoutManager(new LinearLayoutManager(this));
    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(RewardPeopleActivity.this).inflate(R.layout.item_my_follow, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder mHolder = (ViewHolder) holder;
            // The position indexes mList directly, so it matches the order in which pages were
            // appended.
            final RewardBean.DataBean dataBean = mList.get(position);

            mHolder.tvNameFabulous.setText(dataBean.getRealName());
            // Both branches set visibility because rows are recycled; a row reused from an earlier
            // member would otherwise keep the earlier state.
            if (dataBean.getJob_business() != null && !dataBean.getJob_business().equals("")) {
                mHolder.tvPersonIntro.setText(dataBean.getJob_business());
                mHolder.tvPersonIntro.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvPersonIntro.setVisibility(View.GONE);
            }
            //此处对VIP数据时行单独处理
            String className = dataBean.getClass_Name();
            // The class name and VIP badge show only for authenticated members; a null className
            // hides the label like an empty one.
            if (dataBean.isBit_auth()) {
                if (className != null && !className.equals("")) {
                    mHolder.tvClassName.setText(className);
                    mHolder.tvClassName.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tvClassName.setVisibility(View.GONE);
                }
                mHolder.imgVip.setVisibility(View.VISIBLE);
            } else {
                mHolder.tvClassName.setVisibility(View.GONE);
                mHolder.imgVip.setVisibility(View.GONE);
            }
            // Glide loads the avatar asynchronously into the row's image view.
            Glide.with(RewardPeopleActivity.this).load(dataBean.getHeadimgurl()).into(mHolder.ivHeadImage);
            mHolder.linearList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RewardPeopleActivity.this, PersonalDetailsActivity.class);
                    // The member id is turned into a String by concatenation, whatever its type,
                    // and passed under "memberid".
                    intent.putExtra("memberid", "" + dataBean.getMember_ID());
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Holds the row's views, looked up once when the row is inflated. AutoLayout sizing is
         * applied to the row before the lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoRelativeLayout linearList;

            private CircleImageView ivHeadImage;
            private ImageView imgVip;
            private TextView tvMsgNum;
            private TextView tvNameFabulous;
            private TextView tvClassName;
            private TextView tvPersonIntro;
            private TextView tvRemarkName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                linearList = (AutoRelativeLayout) itemView.findViewById(R.id.linear_list);
                ivHeadImage = (CircleImageView) itemView.findViewById(R.id.iv_head_image);
                imgVip = (ImageView) itemView.findViewById(R.id.img_vip);
                tvMsgNum = (TextView) itemView.findViewById(R.id.tv_msg_num);
                tvNameFabulous = (TextView) itemView.findViewById(R.id.tv_name_fabulous);
                tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
                tvPersonIntro = (TextView) itemView.findViewById(R.id.tv_person_intro);
                tvRemarkName = (TextView) itemView.findViewById(R.id.tv_remark_name);
            }
        }
    }
}
