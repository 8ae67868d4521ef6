/*
 * Shows a paged list of account entries fetched from Constants.MallOrderHandlerURL with a rotating
 * spinner, pull-to-refresh and load-more on scroll. onCreate binds views, starts the spinner and
 * requests page 1. Pull-to-refresh resets to page 1, and reaching the bottom while idle asks for
 * the next page. Each response is parsed with Gson into BalanceOfPayBean and merged into mList,
 * which the inner RvAdapter reads directly. CurrentIndex, isLoading and mList are shared between
 * the listeners, the network callback and the adapter.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.BalanceOfPayBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceOfPaymentsActivity extends Activity {

    private ImageView img_dialog;
    private View view_ztl;
    private AutoRelativeLayout relative_title_trans;
    private ImageView img_back_trans;
    private TextView tv_transparent;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv_list;
    private RvAdapter rvAdapter;
    /**
     * The adapter's only data source: it is cleared when page 1 succeeds and appended to on later
     * pages.
     */
    private List<BalanceOfPayBean.DataBean> mList = new ArrayList<>();

    /**
     * Filled in initView before the first request and sent as the "version" parameter.
     */
    private String versionName;
    /**
     * One-based page number sent with every request. It is raised before a load-more request and
     * lowered again if that request errors.
     */
    private int CurrentIndex = 1;
    private int PageSize = 10;
    /**
     * True from the start of a request until either callback runs, so the scroll listener cannot
     * start an overlapping page load.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_balance_of_payments);

        // initView must run first because it binds img_dialog, refresh and the adapter used by the
        // next calls, and it sets versionName before initData reads it.
        initView();
        showImageView();
        initData();
        initListener();

    }

    private void initListener() {

        img_back_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear mList, so refreshed rows
                // replace the old ones instead of being appended.
                CurrentIndex = 1;
                initData();
            }
        });

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only on scroll state changes rather than in onScrolled, so a drag that
                // settles at the bottom asks for one page at most while isLoading holds.
                boolean b = isSlideToBottom(rv_list);
                if (b && !isLoading){
                    CurrentIndex = CurrentIndex +1;
                    initData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * 判断是否滑动到底
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // With extent 800 and offset 1200 against range 2000, 800 + 1200 >= 2000 is true. A list
        // shorter than the view has extent >= range at offset 0, so it always counts as at the
        // bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    private void initData() {

        // Raised before the request so further bottom scrolls are ignored until onSuccess or
        // onError clears it.
        isLoading = true;
        NetModelImpl net = new NetModelImpl();
        Map<String, String> data = new HashMap<>();

        data.put("OP","AccountsDetailedList");
        if("0".equals("1")) {
            data.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(),"PARENT_ID",""));
        }
        data.put("user_Group_ID", Constants.GROUPID);
        data.put("Account_ID",Constants.ACCOUNT_ID);
        data.put("Member_ID", SPUtils.getPrefString(this, "USER_ID",""));
        data.put("APPType","android");
        data.put("PlantType","0");
        data.put("version",versionName);
        // The map holds strings only, so page 2 with size 10 is sent as "2" and "10".
        data.put("CurrentIndex",CurrentIndex+"");
        data.put("PageSize",PageSize+"");

        net.postNetValue(Constants.MallOrderHandlerURL, data, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                // Both callbacks stop the spinner and the refresh indicator and clear isLoading
                // before doing anything else, so the UI never stays stuck loading.
                hintImageView();
                refresh.setRefreshing(false);
                isLoading = false;

                try {

                    BalanceOfPayBean balanceOfPayBean = new Gson().fromJson(response, BalanceOfPayBean.class);
                    // Only errorCode "200" changes the list. Any other code leaves mList and the
                    // screen as they were, and malformed JSON is caught below.
                    if(balanceOfPayBean!=null&& balanceOfPayBean.getErrorCode().equals("200")) {
                        if(CurrentIndex == 1) {
                            mList.clear();
                        }
                        // Rows are appended in server order. For example, page 1 with 10 rows
                        // followed by page 2 with 10 rows leaves 20 entries.
                        if(balanceOfPayBean.getData().size() > 0) {

                            mList.addAll(balanceOfPayBean.getData());
                        }
                        // A full refresh is used because page 1 may have cleared the list as well
                        // as added to it.
                        rvAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {

                hintImageView();
                refresh.setRefreshing(false);
                isLoading = false;
                // Undoes the load-more increment so the next bottom scroll asks for the same page
                // again. A failed page 3 returns CurrentIndex to 2, and the next attempt requests
                // 3. Page 1 is never lowered below 1.
                if (CurrentIndex > 1) {
                    CurrentIndex = CurrentIndex - 1;
                }

                Log.e("TAGresponse",err);
            }
        },this);

    }

    private void initView() {

        PackageManager pm = getPackageManager();
        // Fallback kept when the package lookup throws.
        versionName = "1.0";

        try {
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        img_dialog = findViewById(R.id.img_dialog);
        view_ztl = findViewById(R.id.view_ztl);
        relative_title_trans = findViewById(R.id.relative_title_trans);
        img_back_trans = findViewById(R.id.img_back_trans);
        tv_transparent = findViewById(R.id.tv_transparent);
        refresh = findViewById(R.id.refresh);
        rv_list = findViewById(R.id.rv_list);

        rvAdapter = new RvAdapter();
        // The adapter reads the activity's mList directly, so it only needs notifying after mList
        // changes.
        rv_list.setAdapter(rvAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

    }
    /**
     * 展示旋转动画
     */
    public void showImageView() {

        // The spinner stays visible until the first network callback calls hintImageView.
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * 隐藏旋转动画
     */
    public void hintImageView() {

        // Stops the rotation started in showImageView before hiding the view.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        AutoRelativeLayout rl_item;
        TextView tv_item_order;
        TextView tv_item_order_time;
        TextView tv_item_order_price;
        TextView tv_order_status;

        public ViewHolder(View itemView) {
            super(itemView);

            AutoUtils.auto(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_item_order = itemView.findViewById(R.id.tv_item_order);
            tv_item_order_time = itemView.findViewById(R.id.tv_item_order_time);
            tv_item_order_price = itemView.findViewById(R.id.tv_item_order_price);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);

        }
    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing parent with false gives the row RecyclerView layout params without attaching
            // it, since RecyclerView attaches rows itself.
            View inflate = LayoutInflater.from(BalanceOfPaymentsActivity.this).inflate(R.layout.balance_item_rv_pp, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // position is always within mList because getItemCount returns mList.size().
            final BalanceOfPayBean.DataBean dataBean = mList.get(position);

            // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_item_order.setText(dataBean.getRemarks());
            viewHolder.tv_item_order_time.setText(dataBean.getPubdate());

            double aDouble = dataBean.getValue();
            // Zero counts as income, so 0 is shown as "+ 0.0" in the first color.
            if (aDouble>=0){
                viewHolder.tv_item_order_price.setText("+ "+dataBean.getValue()+"");
                viewHolder.tv_item_order_price.setTextColor(Color.parseColor("#ff139bf6"));
            }else {
                // The minus sign is stripped from the text form and re-added with a space, so
                // -12.5 becomes "12.5" and is shown as "- 12.5".
                String price = (aDouble+"").replace("-", "");
                viewHolder.tv_item_order_price.setText("- "+price);
                viewHolder.tv_item_order_price.setTextColor(Color.parseColor("#ff000000"));
            }

            int int_state = dataBean.getInt_State();
            //0:已申请,1:已审核,其他:已驳回
            int cash_id = dataBean.getCash_ID();
            // Only rows with a positive Cash_ID show a status label. Other rows hide it explicitly
            // because a recycled holder may still show the previous row's label.
            if (cash_id>0){
                viewHolder.tv_order_status.setVisibility(View.VISIBLE);
                if (int_state == 0){
                    viewHolder.tv_order_status.setText("已申请");
                } else if (int_state == 1){
                    viewHolder.tv_order_status.setText("已审核");
                } else {
                    viewHolder.tv_order_status.setText("已驳回");
                }


            }else {
                viewHolder.tv_order_status.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so the captured dataBean always matches the
            // row currently shown in a recycled holder.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dataBean.getCash_ID()>0){

                        Intent intent = new Intent(BalanceOfPaymentsActivity.this, TiXianDetailActivity.class);
                        // The ID is passed as a string extra under "id", and only for rows with a
                        // positive Cash_ID.
                        intent.putExtra("id", ""+dataBean.getCash_ID());

                        startActivity(intent);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Tracks mList exactly, so an empty list shows no rows.
            return mList.size();
        }


    }


}
