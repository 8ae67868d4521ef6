/*
 * Shows a member's ride-share profile: a header with stats, a collapsible list of registered cars,
 * and a paged grid of the member's trips. onCreate binds the views and attaches an empty trip
 * adapter, then requests the profile; on first load the trip and car requests start only after
 * that profile reply carries ErrorCode "200". Paging state lives in CurrentIndex, which the
 * pull-to-refresh listener changes and loadCarPoolListData reads and rolls back. Trip rows go into
 * mListCarpool, the same list object the grid adapter reads, so every update is an in-place change
 * followed by notifyDataSetChanged. Tapping a trip opens a comment screen or another activity,
 * depending on the trip's state.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.moudel.CarListBean;
import com.mireren.daxing.moudel.HistoryCarPoolListData;
import com.mireren.daxing.moudel.HistoryCarPoolTopData;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.TimeFormatUtilsPinChe;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.NoScrollGridView;
import com.mireren.daxing.widget.RatingBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 顺风车个人信息
 */
public class HistoryCarPoolActivity extends Activity {

    private ImageView ivBack;//返回
    private AutoRelativeLayout rlHead;//头部
    private CircleImageView ivUserHeader;//头像
    private ImageView imgVip;//大V标志
    private TextView tvName;//姓名
    private ImageView imgSex;//性别
    private RatingBar ratingComment;//评论
    private TextView tvScore;//评分
    private TextView tvDanshu;//总单数
    private TextView tvQuxiaodanshu;//取消单数
    private TextView tvRenzheng, tvRenzhengcontent, tvRenzhengcar, tvRenzhengcarnumber;//认证、驾驶证汽车证+查看、汽车认证情况
    private ImageView imgSet;//编辑
    private TextView tvBootom;
    private AutoRelativeLayout linBottom;//底部
    private TextView tvXingchengshu;//所有行程
    private Spinner spinnerCarpool;//查看
    private NoScrollGridView gridCarpool;//listview
    private CarpoolListAdapter carpoolListAdapter;
    /**
     * Owned by the activity but shared by reference with carpoolListAdapter, so it must only be
     * cleared or appended to, never reassigned.
     */
    private ArrayList<HistoryCarPoolListData.DataBean> mListCarpool;
    private HistoryCarPoolListData historyCarPoolListData;
    private PullToRefreshScrollView scroll_carpool;
    /**
     * Sent as the "PageSize" parameter on every trip-list request; nothing here changes it.
     */
    private int PageSize = 21;//默认获取数据条目
    /**
     * Page number sent as "CurrentIndex", starting at 1; pull-down resets it to 1, pull-up raises
     * it by one, and a failed request lowers it again.
     */
    private int CurrentIndex = 1;//默认页数
    private String KeyWord = "";//关键字
    /**
     * Sent as the "type" trip-list parameter; like KeyWord, it keeps its initial value for the
     * life of the screen.
     */
    private String type = "0";
    private AutoLinearLayout lin_center;
    private AutoRelativeLayout linTop;
    private CarListBean carListBean;
    private RecyclerView rv_car;
    private AutoRelativeLayout rl_carlist;
    private ImageView iv_up;
    /**
     * Tracks whether rv_car is expanded; it starts false, so the first tap on rl_carlist opens the
     * car list.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: initLisst uses gridCarpool bound in initView, and
        // the network callbacks started in initData write into mListCarpool and
        // carpoolListAdapter, so both must exist before the request goes out.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(HistoryCarPoolActivity.this);
        setContentView(R.layout.activity_history_car_pool);
        initView();
        initLisst();
        initData();
        initListener();
    }

    private void initLisst() {
        mListCarpool = new ArrayList<>();
        // The adapter keeps this exact ArrayList, so later clear/addAll calls on mListCarpool are
        // what change the rows the grid shows.
        carpoolListAdapter = new CarpoolListAdapter(R.layout.grid_item_carpoollist, HistoryCarPoolActivity.this, mListCarpool);
        gridCarpool.setAdapter(carpoolListAdapter);
        carpoolListAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Posts "getMemberInfo" to the Trip_CAR_POOL endpoint, with the member ID read from
        // preferences under "USER_ID" (empty string if unset).
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "getMemberInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(HistoryCarPoolActivity.this, "USER_ID", ""));
        // Only a locale whose country is "CN" sends "zh"; for example a zh_TW locale has country
        // "TW" and sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.Trip_CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                try {
                    Log.e("TAGresponse", response);
                    HistoryCarPoolTopData historyCarPoolTopData = gson.fromJson(response, HistoryCarPoolTopData.class);
                    if (historyCarPoolTopData != null) {
                        // Any ErrorCode other than "200" leaves the header hidden and starts no
                        // trip or car request.
                        if (historyCarPoolTopData.getErrorCode().equals("200")) {
                            // Both list requests are only started here; their replies arrive
                            // through their own callbacks, independent of the header fill that
                            // follows.
                            loadCarPoolListData();
                            initCarData();
                            showView(historyCarPoolTopData);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // A failed profile request does nothing, so the first load shows no header and no
            // lists.
            @Override
            public void onError(String err) {
            }
        }, HistoryCarPoolActivity.this);
    }

    /*****
     * 获取车辆信息
     * *****/
    private void initCarData() {
        // Posts "getMyWholeCar" with fewer parameters than the other requests (no group or account
        // ID); it runs after the first profile load and again on every pull-down, each time
        // building a fresh adapter.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "getMyWholeCar");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(HistoryCarPoolActivity.this, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.Trip_CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                try {
                    carListBean = gson.fromJson(response, CarListBean.class);
                    if (carListBean != null) {
                        if (carListBean.getErrorCode().equals("200")) {
                            List<CarListBean.DataBean> data = carListBean.getData();
                            // A non-empty list shows lin_center and attaches a
                            // LinearLayoutManager; an empty list only swaps in an empty adapter
                            // and leaves lin_center's visibility as it was.
                            if (data.size() > 0) {
                                lin_center.setVisibility(View.VISIBLE);
                                rv_car.setAdapter(new RvCarPickAdapter(data));
                                rv_car.setLayoutManager(new LinearLayoutManager(HistoryCarPoolActivity.this));
                            } else {
                                rv_car.setAdapter(new RvCarPickAdapter(data));
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
            }
        }, HistoryCarPoolActivity.this);
    }


    /*****
     * 获取列表信息
     * *******/
    private void loadCarPoolListData() {
        // Requests one page of the member's trips ("GetMyTripList"); for example, starting from
        // page 1, three pull-ups send CurrentIndex "4" with PageSize "21".
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMyTripList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(HistoryCarPoolActivity.this, "USER_ID", ""));
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        params.put("KeyWord", KeyWord);
        params.put("type", type);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Stopping the refresh indicator first means it stops even when the reply fails to
                // parse or carries a non-200 code.
                scroll_carpool.onRefreshComplete();
                Gson gson = new Gson();
                try {
                    historyCarPoolListData = gson.fromJson(response, HistoryCarPoolListData.class);
                    if (historyCarPoolListData != null) {
                        if (historyCarPoolListData.getErrorCode().equals("200")) {
                            // Only a pull-down (page 1) replaces the list; later pages append.
                            // An empty page 1 clears the list; an empty later page leaves the
                            // existing rows in place.
                            if (CurrentIndex == 1) {
                                mListCarpool.clear();
                            }
                            // An empty result leaves the bottom area in its default visibility.
                            if (historyCarPoolListData.getData().size() > 0) {
                                linBottom.setVisibility(View.VISIBLE);
                                mListCarpool.addAll(historyCarPoolListData.getData());
                            }
                            // Notifying even when nothing was added makes a cleared page 1 redraw
                            // as an empty grid.
                            carpoolListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                scroll_carpool.onRefreshComplete();
                // Page 1 is never lowered; a failed request for page 3 returns CurrentIndex to 2,
                // so the next pull-up asks for page 3 again.
                if (CurrentIndex > 1) {
                    CurrentIndex = CurrentIndex - 1;
                }
            }
        }, HistoryCarPoolActivity.this);
    }


    /**
     * Fills the header from the first element of getData() only; every block below reads that same
     * element.
     */
    private void showView(HistoryCarPoolTopData historyCarPoolTopData) {
        //用户信息
        {
            tvName.setText(historyCarPoolTopData.getData().get(0).getName());
        }
        //性别
        {
            String sex = historyCarPoolTopData.getData().get(0).getSex();
            // "0" hides the sex icon, "1" shows the male drawable, and any other value shows the
            // female drawable.
            if (sex.equals("0")) {
                imgSex.setVisibility(View.GONE);
            } else if (sex.equals("1")) {
                imgSex.setImageResource(R.drawable.gender_male);
            } else {
                imgSex.setImageResource(R.drawable.gender_female);
            }
        }
        //评价
        {
            String f_score = historyCarPoolTopData.getData().get(0).getF_Score();
            // An empty score leaves the stars untouched but still sets the text to empty;
            // otherwise the string is parsed, so "4.5" gives 4.5 stars.
            if (!f_score.equals("")) {
                ratingComment.setStar(Float.valueOf((f_score)));
            }
            tvScore.setText(f_score);

        }
        //单数  |  取消单数
        {
            // Built by concatenation: a count of "12" yields the leiji string, then "12", then the
            // dan string and " |".
            tvDanshu.setText(getResources().getText(R.string.leiji) + historyCarPoolTopData.getData().get(0).getInt_Article_count_11() + getResources().getString(R.string.dan) + " |");
            tvQuxiaodanshu.setText(getResources().getText(R.string.cancel) + historyCarPoolTopData.getData().get(0).getInt_Article_count_cancel_11() + getResources().getString(R.string.dan));
            // The same total count used above also fills the label for the trip list.
            tvXingchengshu.setText("所有行程(" + historyCarPoolTopData.getData().get(0).getInt_Article_count_11() + ")");
        }
        //认证信息
        {
            tvRenzhengcontent.setText(historyCarPoolTopData.getData().get(0).getRenzhengName());
            tvRenzhengcarnumber.setText(historyCarPoolTopData.getData().get(0).getCarcount());
        }
        //图片
        {
            // The avatar loads through the application context, is centre-cropped with a
            // cross-fade, and falls back to default_head_icon if loading fails.
            Glide.with(getApplicationContext())
                    .load(historyCarPoolTopData.getData().get(0).getHeadimgurl())
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.default_head_icon)
                    .into(ivUserHeader);
        }
        // The header is made visible only after all of its fields are set, and only on this
        // success path.
        linTop.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the launch flags to equal FLAG_ACTIVITY_NEW_TASK exactly; an intent
                // that also carries another flag, such as CLEAR_TOP, just finishes. When it
                // matches, "rgcheck" is stored as "1" and NewMainActivity is started before this
                // screen closes.
                if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                    SPUtils.setPrefString(HistoryCarPoolActivity.this, "rgcheck", "1");
                    startActivity(new Intent(HistoryCarPoolActivity.this, NewMainActivity.class));
                }
                finish();
            }
        });

        // BOTH enables the pull-down and the pull-up callbacks below.
        scroll_carpool.setMode(PullToRefreshBase.Mode.BOTH);
        scroll_carpool.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Resetting to page 1 makes the success handler clear the list before adding rows;
                // the car list is reloaded along with it.
                CurrentIndex = 1;
                loadCarPoolListData();
                initCarData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // The page index goes up before the request; it is rolled back on a request error
                // but not on an empty page.
                CurrentIndex = CurrentIndex + 1;
                loadCarPoolListData();
            }
        });


        imgSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CarAuthActivity.
                startActivity(new Intent(HistoryCarPoolActivity.this, CarAuthActivity.class));
            }
        });

        rl_carlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isShow, shows or hides rv_car, and swaps the arrow icon to match.
                if (!isShow) {
                    isShow = true;
                    rv_car.setVisibility(View.VISIBLE);
                    iv_up.setImageResource(R.drawable.up);
                } else {
                    isShow = false;
                    rv_car.setVisibility(View.GONE);
                    iv_up.setImageResource(R.drawable.citydown);
                }
            }
        });
    }

    private void initView() {
        // Binds every view; it must run before any other init method, because they all dereference
        // these fields.
        scroll_carpool = (PullToRefreshScrollView) findViewById(R.id.scroll_carpool);
        lin_center = (AutoLinearLayout) findViewById(R.id.lin_center);
        ivBack = (ImageView) findViewById(R.id.iv_back_mytrans);
        linTop = (AutoRelativeLayout) findViewById(R.id.lin_top);
        rlHead = (AutoRelativeLayout) findViewById(R.id.rl_head);
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_user_header);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgSex = (ImageView) findViewById(R.id.img_sex);
        ratingComment = (RatingBar) findViewById(R.id.rating_comment);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvDanshu = (TextView) findViewById(R.id.tv_danshu);
        tvQuxiaodanshu = (TextView) findViewById(R.id.tv_quxiaodanshu);
        tvRenzheng = (TextView) findViewById(R.id.tv_renzheng);
        tvRenzhengcontent = (TextView) findViewById(R.id.tv_renzhengcontent);
        tvRenzhengcar = (TextView) findViewById(R.id.tv_renzhengcar);
        tvRenzhengcarnumber = (TextView) findViewById(R.id.tv_renzhengcarnumber);
        imgSet = (ImageView) findViewById(R.id.img_set);
        tvBootom = (TextView) findViewById(R.id.tv_bootom);
        linBottom = (AutoRelativeLayout) findViewById(R.id.lin_bottom);
        tvXingchengshu = (TextView) findViewById(R.id.tv_xingchengshu);
        spinnerCarpool = (Spinner) findViewById(R.id.spinner_carpool);
        gridCarpool = (NoScrollGridView) findViewById(R.id.grid_carpool);
        rl_carlist = (AutoRelativeLayout) findViewById(R.id.rl_carlist);
        rv_car = (RecyclerView) findViewById(R.id.rv_car);
        // Turning off nested scrolling keeps rv_car, which sits inside the pull-to-refresh scroll
        // view, from scrolling on its own, so the outer view handles the gestures.
        rv_car.setNestedScrollingEnabled(false);
        iv_up = (ImageView) findViewById(R.id.iv_up);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-icon handler; super.onBackPressed is not called, and finish() closes
        // the screen instead.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            SPUtils.setPrefString(HistoryCarPoolActivity.this, "rgcheck", "1");
            startActivity(new Intent(HistoryCarPoolActivity.this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * Shows the cars from one getMyWholeCar reply; it keeps the list it was given and is replaced
     * with a new instance on each reload.
     */
    class RvCarPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CarListBean.DataBean> data;

        public RvCarPickAdapter(List<CarListBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(HistoryCarPoolActivity.this).inflate(R.layout.item_car, parent, false);
            return new HistoryCarPoolActivity.RvCarPickAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            HistoryCarPoolActivity.RvCarPickAdapter.ViewHolder viewHolder = (HistoryCarPoolActivity.RvCarPickAdapter.ViewHolder) holder;
            // Brand and style are joined with no separator; with colour "white", brand "B", style
            // "S" and 5 seats, the text is "white · BS - 5座".
            viewHolder.tvCar.setText(data.get(position).getCar_Color() + " · " + data.get(position).getCar_Brand()
                    + data.get(position).getCar_style() + " - " + data.get(position).getNumber_People() + "座");
            int bit_state =  data.get(position).getBit_state();
            // Bit_state 1 shows 审核中 in sandybrown, 2 shows 已认证 in black, and any other value shows
            // 被驳回.
            if (bit_state == 1) {
                viewHolder.tv_car_status.setTextColor(getResources().getColor(R.color.sandybrown));
                viewHolder.tv_car_status.setText("审核中");
            } else if(bit_state == 2){
                viewHolder.tv_car_status.setTextColor(getResources().getColor(R.color.black));
                viewHolder.tv_car_status.setText("已认证");
            }else {
                viewHolder.tv_car_status.setText("被驳回");
            }
            viewHolder.tvCarNum.setText(data.get(position).getCar_Number());

            // The default marker is cleared explicitly for other rows so that a recycled holder
            // does not keep it.
            if (data.get(position).getBit_Default() == 1) {
                viewHolder.tvCarAuthStatus.setText("(默认)");
            } else {
                viewHolder.tvCarAuthStatus.setText("");
            }
            // Int_type 0 and 1 map to the two vehicle labels; any other value clears the text.
            if (data.get(position).getInt_type() == 0) {
                viewHolder.tvCarType.setText("私家车");
            } else if (data.get(position).getInt_type() == 1) {
                viewHolder.tvCarType.setText("货车");
            } else {
                viewHolder.tvCarType.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoLinearLayout linear_item;
            private TextView tvCar;
            private TextView tv_car_status;
            private TextView tvCarNum;
            private TextView tvCarAuthStatus;
            private TextView tvCarType;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the AutoLayout scaling to the inflated row before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                linear_item = (AutoLinearLayout) itemView.findViewById(R.id.linear_item);
                tvCar = (TextView) itemView.findViewById(R.id.tv_car);
                tv_car_status = (TextView) itemView.findViewById(R.id.tv_car_status);
                tvCarNum = (TextView) itemView.findViewById(R.id.tv_car_num);
                tvCarAuthStatus = (TextView) itemView.findViewById(R.id.tv_car_auth_status);
                tvCarType = (TextView) itemView.findViewById(R.id.tv_car_type);
            }
        }
    }

    /**
     * BaseAdapter over the activity's shared trip list; the item layout is supplied at
     * construction and each row's views are cached in a ViewHolder.
     */
    class CarpoolListAdapter extends BaseAdapter {
        private final int mLayout;
        private final Context mContext;
        private final ArrayList<HistoryCarPoolListData.DataBean> mList;
        private final LayoutInflater mInflater;

        public CarpoolListAdapter(int layout, Context context, ArrayList<HistoryCarPoolListData.DataBean> list) {

            mLayout = layout;
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the row ID.
            return position;
        }

        class ViewHolder {
            private View view;
            private TextView tvType;
            private TextView tvStatus;
            private TextView tvStartDay;
            private TextView tvStartTime;
            private AutoLinearLayout llAddressstart;
            private TextView tvAddressstart;
            private AutoLinearLayout llAddressend;
            private TextView tvAddressend;
            private ImageView iv_right_in;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and its views looked up once; reused rows recover the cached
            // holder from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(mLayout, null);
                holder.view = (View) convertView.findViewById(R.id.view);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tvStartDay = (TextView) convertView.findViewById(R.id.tv_start_day);
                holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
                holder.llAddressstart = (AutoLinearLayout) convertView.findViewById(R.id.ll_addressstart);
                holder.tvAddressstart = (TextView) convertView.findViewById(R.id.tv_addressstart);
                holder.llAddressend = (AutoLinearLayout) convertView.findViewById(R.id.ll_addressend);
                holder.tvAddressend = (TextView) convertView.findViewById(R.id.tv_addressend);
                holder.iv_right_in = (ImageView)convertView.findViewById(R.id.iv_right_in);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final HistoryCarPoolListData.DataBean dataBean = mList.get(position);

            //类型
            {
                // Int_type is a string here; "1" through "4" each pick a string resource, and
                // other values set no text.
                switch (dataBean.getInt_type()) {
                    case "1":
                        holder.tvType.setText(getResources().getText(R.string.renzhaoche));
                        break;
                    case "2":
                        holder.tvType.setText(getResources().getText(R.string.chezhaoren));
                        break;
                    case "3":
                        holder.tvType.setText(getResources().getText(R.string.huozhaoche));
                        break;
                    case "4":
                        holder.tvType.setText(getResources().getText(R.string.chezhaohuo));
                        break;
                }
            }

            //状态
            {
                // States "18", "19" and "20" count as finished; the same three values decide the
                // click target below.
                if (dataBean.getInt_State().equals("18") || dataBean.getInt_State().equals("20") || dataBean.getInt_State().equals("19")) {
                    holder.tvStatus.setText(" | 已完成");
                } else {
                    holder.tvStatus.setText(" | 正在进行");
                }
            }

            //已完成的行程进入评价，否则进入行程详情
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finished trips open CarPoolCommentActivity with the trip ID and type; all
                    // other states open CarForPeopleActivity with the trip's Member_ID. dataBean
                    // is final, so each row's listener acts on its own trip even after the holder
                    // is reused.
                    switch (dataBean.getInt_State()) {
                        case "18":
                        case "20":
                        case "19":
                            startActivity(new Intent(HistoryCarPoolActivity.this, CarPoolCommentActivity.class).
                                    putExtra("MemberTripId", dataBean.getID()).
                                    putExtra("intType", dataBean.getInt_type()));
                            break;
                        default:
                            startActivity(new Intent(HistoryCarPoolActivity.this, CarForPeopleActivity.class).
                                            putExtra("UserId", dataBean.getMember_ID())
                            );
                            break;
                    }
                }
            });


            //出发时间
            if (dataBean.getPubDate_Begin().length() > 0) {
                // Dashes are turned into slashes before formatting, and the formatted result is
                // split on whitespace: part 0 becomes the day and part 1 the time. The formatter
                // runs once for each part.
                String day = TimeFormatUtilsPinChe.getDate(mContext, dataBean.getPubDate_Begin().replace("-", "/")).split(" ")[0];
                String time = TimeFormatUtilsPinChe.getDate(mContext, dataBean.getPubDate_Begin().replace("-", "/")).split("\\s")[1];
                holder.tvStartDay.setText(day);
                holder.tvStartTime.setText(time);
            } else {
                // An empty start date clears both fields so that a recycled row does not show an
                // earlier trip's time.
                holder.tvStartDay.setText("");
                holder.tvStartTime.setText("");
            }

            holder.tvAddressstart.setText(dataBean.getPlace_begin());
            holder.tvAddressend.setText(dataBean.getPlace_End());


            return convertView;
        }

        /**
         * 设置开始时间
         *
         * @param holder
         * @param tempBean
         */
        private void setBeginTime(ViewHolder holder, HistoryCarPoolListData.DataBean tempBean) {

            //行程时间
            String pubTime = tempBean.getPubDate_Begin();

            // An empty start time returns early and leaves both fields as they were.
            if (pubTime.equals("")) {
                return;
            }
            //离发布时间
            String s = pubTime.split(" ")[0].replace("-", "/");
            // Takes the date part before the space, turns dashes into slashes, and reads the third
            // field as the day of the month; "yyyy-MM-dd HH:mm:ss" with dd "07" gives 7.
            Integer beginDay = Integer.valueOf(s.split("/")[2]);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String td = sdf.format(new Date());
            Integer nowDay = Integer.valueOf(td.split("/")[2]);

            // Day-of-month difference only; a begin day of 7 and a current day of 5 give 2.
            int i = beginDay - nowDay;
            // Shows month and day as "MM/dd", taken from the slash-separated date.
            holder.tvStartDay.setText(s.split("/")[1] + "/" + s.split("/")[2]);
            // Keeps hours and minutes from the time part, so "08:30:00" becomes "08:30".
            holder.tvStartTime.setText(pubTime.split(" ")[1].split("\\:")[0] + ":" + pubTime.split(" ")[1].split("\\:")[1]);

        }
    }
}
