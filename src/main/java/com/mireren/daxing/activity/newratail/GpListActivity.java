/*
 * Shows a paged list of group-buy items filtered by channel tabs. Startup shows a spinning
 * indicator and requests the channel list. On success it inserts an ID "0" entry at the front,
 * builds one tab per entry and loads the first page. Tab selection, pull-to-refresh and settling
 * at the bottom of the list all set currentIndex and call getGpList. Each reply replaces or
 * extends the shared GpListS, which RvAdapter draws. listGeneration and the captured page number
 * let replies from an older load be ignored, and let a failed later page roll the index back.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ChannelDataBean;
import com.mireren.daxing.moudel.HomeGpListBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpListActivity extends Activity {

    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private TabLayout tlLayout;
    private SwipeRefreshLayout swipeRefreshWidget;
    private AutoRelativeLayout rlEmpty;
    private RecyclerView rvCouponList;
    /**
     * Kept after the channel request so a tab position can be mapped back to a channel ID. The
     * list index equals the tab position because the ID "0" entry is inserted at index 0 before
     * any tab is added.
     */
    private ChannelDataBean channelDataBean;
    //一级Id
    private String Channel_one = "0";
    //二级Id
    private String Channel_two ="";

    //分页pagerSize
    //分页从第几页开始，页码参数
    private int currentIndex =1;
    private int pagerSize = 10;
    private RvAdapter rvAdapter;
    private List<HomeGpListBean.DataBean> GpListS;
    private String versionName;
    private ImageView imgDialog;
    private int integer;
    private String name;
    // Raised whenever a page-1 load starts, so replies to older requests can be told apart.
    private int listGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_gp_list);
        name = getIntent().getStringExtra("name");
        initView();
        initData();
        initListener();
    }

    /**
     * Makes the loading image visible and spins it with a linear interpolator, so the rotation
     * speed stays constant.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim); // 开始动画
    }

    /**
     * Clears the animation before hiding the image, so the rotation does not keep running on a
     * view that is gone.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tlLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position indexes channelDataBean's list, which matches tab order because
                // both are built from that list in the same loop.
                int position = tab.getPosition();
                Channel_one= channelDataBean.getData().get(position).getID();
                // Resetting to page 1 makes getGpList start a new generation, so replies still
                // pending for the previous channel are dropped.
                currentIndex = 1;
                // The list stays hidden until a "200" reply with at least one item makes it
                // visible again.
                rvCouponList.setVisibility(View.GONE);
                showImageView();
                getGpList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 also raises listGeneration, so a later-page reply still in
                // flight is dropped instead of appended to the refreshed list.
                currentIndex = 1;
                getGpList();
            }
        });
        rvCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //mslideToBottom 是否滑到列表底部
                boolean mSlideToBottom = isSlideToBottom(rvCouponList);
                // Paging is driven by scroll-state changes, so each return to idle at the bottom
                // raises currentIndex and sends one more request. After a failed or "404" reply for
                // a later page the index is rolled back, so the next settle asks for that page again.
                if (mSlideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE){
                    currentIndex++;
                    getGpList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * @param recyclerView
     * @return 是否滑到recyclerView的底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Bottom means the visible extent plus the scrolled offset reaches the total range. For
        // example, extent 800 + offset 1200 >= range 2000 returns true. Content shorter than the
        // view also counts: extent 900 + offset 0 >= range 600.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initData() {

        // The indicator is hidden by getChannElData on error or bad JSON, or later by getGpList.
        showImageView();
        getChannElData();
    }

    private void getChannElData() {
        NetModelImpl netModel=new NetModelImpl();
        HashMap<String ,String> params=new HashMap<>();
        // Asks for top-level channels (parentid "0") for the configured group.
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("OP","GetChannelList");
        params.put("parentid","0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A malformed body throws JsonSyntaxException. Then no tabs are built and only
                    // the indicator is hidden.
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean!=null){
                        ChannelDataBean.DataBean dataBean =new ChannelDataBean.DataBean();
                        dataBean.setCheck(false);
                        dataBean.setID("0");
                        dataBean.setChannel_Name("全部");
                        // The inserted entry has ID "0", which is the same value Channel_one
                        // starts with.
                        channelDataBean.getData().add(0,dataBean);
                        for (int i = 0; i < channelDataBean.getData().size(); i++) {
                            // Only the first tab is added as selected. All later tabs are added
                            // unselected.
                            if (i==0){
                                tlLayout.addTab(tlLayout.newTab().setText(channelDataBean.getData().get(i).getChannel_Name()),true);
                            }else {
                                tlLayout.addTab(tlLayout.newTab().setText(channelDataBean.getData().get(i).getChannel_Name()),false);
                            }
                        }
                        // This is always "0", because index 0 is the entry inserted above. The
                        // appended "" turns the ID into a String.
                        Channel_one=channelDataBean.getData().get(0).getID()+"";
                        getGpList();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    hintImageView();
                }
            }

            @Override
            public void onError(String err) {
                // With no channels there is nothing to page through, so only the empty view is
                // shown.
                hintImageView();
                rlEmpty.setVisibility(View.VISIBLE);
            }
        },this);
    }

    private void getGpList() {
        PackageManager pm = getPackageManager();
        // "1.0" is what gets sent if the package lookup throws.
        versionName="1.0";
        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel=new NetModelImpl();
        HashMap<String,String> params=new HashMap<>();
        params.put("op","GetGroupBuyList");
        params.put("PageSize",""+pagerSize);
        params.put("CurrentIndex",""+currentIndex);
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("Account_ID",Constants.ACCOUNT_ID);
        params.put("Channel_one",Channel_one);
        params.put("Channel_two",Channel_two);
        params.put("version", versionName);
        // Only a locale country of exactly "CN" sends "zh". For example, zh_TW or en_US both send
        // "en".
        params.put("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType","android");
        params.put("PlantType","0");
        // Only a page-1 request starts a new generation. Later pages of the same list share it, so
        // their replies are still accepted. Example: page 3 of channel A is pending when channel B
        // is selected. Generation goes from 1 to 2, and A's reply, tagged 1, returns early.
        if (currentIndex == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // The page is captured at send time because currentIndex may change before the reply
        // arrives. The decisions below use requestIndex, not the field.
        final int requestIndex = currentIndex;
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse","response"+response);
                // Stale replies return before touching the spinner or the refresh state, so they
                // cannot hide an indicator that belongs to the newer load.
                if (generation != listGeneration) {
                    return;
                }
                swipeRefreshWidget.setRefreshing(false);
                hintImageView();
                try {
                    HomeGpListBean homeGpListBean =new Gson().fromJson(response, HomeGpListBean.class);
                    if (homeGpListBean!=null&&homeGpListBean.getErrorCode().equals("200")){
                        rlEmpty.setVisibility(View.GONE);
                        // An empty data array with "200" changes nothing in the list.
                        if (homeGpListBean.getData().size()>0){
                            rvCouponList.setVisibility(View.VISIBLE);
                            // Page 1 replaces the list contents. Any later page is appended after
                            // the existing items.
                            if(requestIndex==1){
                                GpListS.clear();
                            }
                            GpListS.addAll(homeGpListBean.getData());
                            rvAdapter.notifyDataSetChanged();
                        }
                    }else if (homeGpListBean!=null&&homeGpListBean.getErrorCode().equals("404")){
                        // On page 1, "404" means the channel has no items, so the empty view is
                        // shown.
                        if (requestIndex==1){
                            rlEmpty.setVisibility(View.VISIBLE);
                        }else {
                            // Rolling back to requestIndex - 1 means the next bottom settle asks
                            // for the same page again. Example: page 4 returns "404", currentIndex
                            // becomes 3, and the next settle sends 4 again.
                            currentIndex = requestIndex - 1;
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(GpListActivity.this,"无更多数据");
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Errors only stop the loading indicators. The list and the empty view are left as
                // they were, and a failed later page rolls currentIndex back.
                hintImageView();
                swipeRefreshWidget.setRefreshing(false);
                // The generation check keeps a failed reply from an older list from lowering the
                // page index of the list now showing.
                if (generation == listGeneration && requestIndex > 1) {
                    currentIndex = requestIndex - 1;
                }
                Log.e("TAGresponse","response"+err);
            }
        },this);
    }

    private void initView() {
        viewZtl = (View) findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        tlLayout = (TabLayout) findViewById(R.id.tl_layout);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        rvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
        imgDialog= (ImageView) findViewById(R.id.img_dialog);
        // Created before the adapter is attached, because getItemCount reads this list as soon as
        // the RecyclerView asks for items.
        GpListS = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rvCouponList.setAdapter(rvAdapter);
        rvCouponList.setLayoutManager(new LinearLayoutManager(this));
        // The title comes from the "name" extra read in onCreate before initView runs.
        tvTransparent.setText(name);
    }

    /**
     * Renders GpListS directly, with no copy of its own. Code that changes the list must call
     * notifyDataSetChanged, as getGpList does after adding items.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GpListActivity.this).inflate(R.layout.recycler_item_gplist, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder= (ViewHolder) holder;
            // Position indexes the shared list, which holds whatever the latest accepted reply
            // left in it.
            final HomeGpListBean.DataBean dataBean = GpListS.get(position);
            viewHolder.tvAccountName.setText(dataBean.getSite_title());
            // Using the application context ties the image request to the app rather than to this
            // activity.
            Glide.with(getApplicationContext()).load(dataBean.get商品主图()).into(viewHolder.ivGp);
            viewHolder.tvGpName.setText(dataBean.get商品名称());
            viewHolder.tvGpPrice.setText(dataBean.get销售价());
            viewHolder.tvGpPriceGray.setText(dataBean.get市场价());
            // This adds strike-through to the other paint flags, so the market price is drawn
            // crossed out.
            viewHolder.tvGpPriceGray.getPaint().setFlags(viewHolder.tvGpPriceGray.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvYishou.setText("已售"+dataBean.getInt_sell());
            // A new listener is set on every bind, so a recycled row opens the item it currently
            // shows and not the one it showed before. The item ID and its account ID are passed as
            // extras.
            viewHolder.rl_item_gp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GpListActivity.this,GroupPurchaseDetailActivity.class).putExtra("ID",dataBean.getID()).putExtra("Account_ID_Current",dataBean.getAccount_ID()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return GpListS.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvAccountName;
            private ImageView ivGp;
            private TextView tvGpName;
            private TextView tvGpPriceQ;
            private TextView tvGpPrice;
            private TextView tvGpPriceGray;
            private TextView tvGoumai;
            private TextView tvYishou;
            private AutoRelativeLayout rl_item_gp;

            public ViewHolder(View itemView) {
                super(itemView);
                // Runs the autolayout adjustment on the inflated row before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                rl_item_gp = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_gp);
                tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
                ivGp = (ImageView) itemView.findViewById(R.id.iv_gp);
                tvGpName = (TextView) itemView.findViewById(R.id.tv_gp_name);
                tvGpPriceQ = (TextView) itemView.findViewById(R.id.tv_gp_price_q);
                tvGpPrice = (TextView) itemView.findViewById(R.id.tv_gp_price);
                tvGpPriceGray = (TextView) itemView.findViewById(R.id.tv_gp_price_gray);
                tvGoumai = (TextView) itemView.findViewById(R.id.tv_goumai);
                tvYishou = (TextView) itemView.findViewById(R.id.tv_yishou);
            }
        }
    }
}
