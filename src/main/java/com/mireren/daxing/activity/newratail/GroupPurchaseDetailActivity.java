/*
 * Shows one group-purchase offer. It posts a GetTuanGouInfo request, builds a header view from the
 * first returned entry, and then loads GetProductCommentList pages into a single RecyclerView
 * below that header. onCreate must read the ID and Account_ID_Current extras before initData runs,
 * because both requests send them. initView must run earlier still, because the network callbacks
 * write into myAdapter, mListMessages and the bottom price views. One scroll listener drives both
 * comment paging (CurrentIndex) and the fade-in of the overlay title bar (total), while the apply
 * button reads the cached detail response and opens GroupPurchaseApplyActivity only while the
 * offer's end time has not passed.
 */
package com.mireren.daxing.activity.newratail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.moudel.GroupPurchaseDetailTopData;
import com.mireren.daxing.moudel.GroupPurchaseDetailsCommentBean;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.BaseRecyclerAdapter;
import com.mireren.daxing.widget.RatingBar;
import com.liangfeizc.flowlayout.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPurchaseDetailActivity extends Activity {
    private static final int CALL_PHONE = 2;

    /** The shop number that a call waits on while the CALL_PHONE permission is asked for. */
    private String callTel;


    private RecyclerView rvContent;
    private View viewZtl;
    private AutoRelativeLayout relativeTitle;
    private ImageView imgBack;
    private ImageView imgMore;
    private ImageView imgShare;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private ImageView imgMoreTrans;
    private ImageView imgShareTrans;
    private MyAdapter myAdapter;
    private ArrayList<GroupPurchaseDetailsCommentBean.DataBean> mListMessages;
    /**
     * Sent as PageSize with every comment request. CurrentIndex is the page number, starting at 1
     * for the first page loaded after the header and increased by one each time the list comes to
     * rest at its bottom.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    private String id;
    private String account_id_current;
    /**
     * Last parsed detail response. It stays null until the first detail request returns parseable
     * JSON, which is why the apply handler checks it before reading it.
     */
    private GroupPurchaseDetailTopData groupPurchaseDetailTopData;
    /**
     * Running sum of vertical scroll deltas in pixels, used only to fade the overlay title bar. It
     * is never reset, so it tracks the list's scroll offset as long as every dy reaches
     * onScrolled.
     */
    private int total;

    /**
     * Labels parsed from getO2o_Lable in setHeader. RvLable counts and binds from this list, so it
     * must be filled before that adapter is attached.
     */
    private List<String> lables = new ArrayList<>();
    private ImageView imgDialog;
    private TextView tvGroupPurchaseMenpriceBottom;
    private TextView tvGroupPurchasePriceBottom;
    private TextView tv_apply;
    private TextView tv1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_group_purchase_detail);
        // initView creates the list, adapter and layout manager before initData starts the request
        // whose callbacks fill them.
        initView();
        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        account_id_current = intent.getStringExtra("Account_ID_Current");
        // id and account_id_current must already be set here, because initData and getCommentList
        // send them as request parameters.
        initData();
        initListener();
    }

    private void initListener() {
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a stop at the list's end requests one more page.
                boolean slideToBottom = isSlideToBottom(rvContent);
                if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CurrentIndex = CurrentIndex + 1;
                    getCommentList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha grows linearly with the scroll distance. After 100 px of total dy the
                // overlay bar and viewZtl are at 0.5, and at 200 px they reach 1. Scrolling back
                // up subtracts dy and fades them out again.
                total = total + dy;
                relativeTitleTrans.setAlpha(total / 200f);
                viewZtl.setAlpha(total / 200f);
            }
        });

        imgBackTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the detail response has not arrived, or if it could not
                // be parsed.
                if (groupPurchaseDetailTopData == null) {
                    return;
                }
                if (groupPurchaseDetailTopData.getErrorCode().equals("200")) {
                    if (groupPurchaseDetailTopData.getData().size() > 0) {
                        // The current time is formatted in the same yyyy/MM/dd HH:mm:ss pattern
                        // that compare_date parses. The server's end time must use that pattern as
                        // well.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String date = sDateFormat.format(new java.util.Date());
                        int i = compare_date(groupPurchaseDetailTopData.getData().get(0).getO2o_pubDate_End(), date);
                        // compare_date returns 1 when the end time is later than now, and 0 when
                        // the two are equal or when either string fails to parse, so an
                        // unparseable end time still lets the user apply. A result of -1 means the
                        // offer has ended, and a toast is shown instead.
                        if (i == 1 || i == 0) {
                            // Hands the offer id, the current account, and the first entry's
                            // get团购标题, get团购价, Account_ID and user_Group_ID on to the application
                            // screen.
                            Intent intent = new Intent(GroupPurchaseDetailActivity.this, GroupPurchaseApplyActivity.class);
                            intent.putExtra("ID", id);
                            intent.putExtra("Account_ID_Current", account_id_current);
                            intent.putExtra("name", groupPurchaseDetailTopData.getData().get(0).get团购标题());
                            intent.putExtra("price", groupPurchaseDetailTopData.getData().get(0).get团购价());
                            intent.putExtra("Account_ID", groupPurchaseDetailTopData.getData().get(0).getAccount_ID());
                            intent.putExtra("user_Group_ID", groupPurchaseDetailTopData.getData().get(0).getUser_Group_ID());
                            startActivity(intent);
                        } else {
                            Toast.makeText(GroupPurchaseDetailActivity.this, "当前团购已结束", Toast.LENGTH_SHORT).show();
                        }

                    }

                }


            }
        });
    }

    /**
     * Compares two timestamps in yyyy/MM/dd HH:mm:ss form by epoch milliseconds: it returns 1 if
     * DATE1 is later, -1 if DATE1 is earlier, and 0 if they are equal. Any exception, such as a
     * null argument or text that does not match the pattern, is printed and also yields 0, so
     * callers cannot tell "equal" from "unparseable".
     */
    public static int compare_date(String DATE1, String DATE2) {


        // A new formatter is created on each call with the default locale and time zone, and both
        // strings are read with that same formatter, so they are compared on one clock.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }


    /**
     * True when the visible extent plus the scroll offset reaches the full scroll range. For
     * example, with range 3000, extent 1000 and offset 2000, the sum is 3000 and the result is
     * true. A null view gives false, and a list shorter than the screen counts as already at the
     * bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange());
    }



    /**
     * Shows the loading image and spins it with R.anim.tip at a constant rate. The linear
     * interpolator keeps the speed even instead of easing in and out.
     */
    public void showImageView(){
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);

    }

    /**
     * The animation is cleared before the view is hidden so it stops running. Both initData
     * callbacks call this, so the indicator comes down however the detail request ends.
     */
    public void hintImageView(){
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);

    }

    private void initData() {
        showImageView();


        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetTuanGouInfo");
        params.put("ID", id);
        params.put("Account_ID_Current", account_id_current);
        // user_Group_ID comes from Constants.GROUPID, the same value getCommentList sends.
        params.put("user_Group_ID", Constants.GROUPID);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();

                try {
                    // Gson returns null for an empty response, hence the null check. Malformed
                    // JSON throws JsonSyntaxException, which is only printed, and the screen is
                    // left without a header.
                    groupPurchaseDetailTopData = new Gson().fromJson(response, GroupPurchaseDetailTopData.class);
                    if (groupPurchaseDetailTopData != null) {
                        if (groupPurchaseDetailTopData.getErrorCode().equals("200")) {
                            // Order matters here: the header is built and attached first, and
                            // comments are requested only after the detail call succeeds with
                            // "200".
                            setHeader(rvContent, groupPurchaseDetailTopData);
                            getCommentList();
                        }


                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("TAGresponse", err);
            }
        }, this);


    }

    /**
     * Requests one page of comments for this offer, using id as Product_ID together with the
     * current PageSize and CurrentIndex.
     */
    private void getCommentList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetProductCommentList");
        params.put("Product_ID", id);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    GroupPurchaseDetailsCommentBean groupPurchaseDetailsCommentBean = new Gson().fromJson(response, GroupPurchaseDetailsCommentBean.class);
                    if (groupPurchaseDetailsCommentBean != null) {
                        if (groupPurchaseDetailsCommentBean.getErrorCode().equals("200")) {
                            // An empty page changes nothing, so reaching the bottom past the last
                            // page costs only a request. mListMessages is cleared and refilled
                            // with just this page before it is passed to addDatas, so it never
                            // holds more than one page.
                            if (groupPurchaseDetailsCommentBean.getData().size() > 0) {
                                mListMessages.clear();
                                mListMessages.addAll(groupPurchaseDetailsCommentBean.getData());
                                myAdapter.addDatas(mListMessages);
                            }

                        } else if (CurrentIndex > 1) {
                            CurrentIndex--;
                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (CurrentIndex > 1) {
                        CurrentIndex--;
                    }
                }
            }

            // On an error (as on a refused or malformed answer above) CurrentIndex is rolled back,
            // so the next bottom reach asks for the page that failed again.
            @Override
            public void onError(String err) {
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
            }
        }, this);
    }

    /**
     * Fills the header from the first data entry. The caller only checks errorCode "200", so an
     * empty data list would make get(0) throw. The same entry also fills tvTransparent in the
     * overlay bar and the bottom price bar.
     */
    private void setHeader(RecyclerView rvContent, GroupPurchaseDetailTopData groupPurchaseDetailTopData) {
        final GroupPurchaseDetailTopData.DataBean dataBean = groupPurchaseDetailTopData.getData().get(0);

        // Inflated with rvContent as the parent so it gets the right layout params, but not
        // attached (false). setHeaderView hands it to the adapter later.
        View header = LayoutInflater.from(this).inflate(R.layout.group_purchase_detail_head, rvContent, false);

        AutoRelativeLayout rl_comment = header.findViewById(R.id.rl_comment);
        AutoRelativeLayout rl_group_purchase_content = header.findViewById(R.id.rl_group_purchase_content);
        AutoRelativeLayout rl_group_purchase_xuzhi = header.findViewById(R.id.rl_group_purchase_xuzhi);


        ImageView iv_top = header.findViewById(R.id.iv_top);

        TextView tv_group_purchase_name = header.findViewById(R.id.tv_group_purchase_name);
        TextView tv_group_purchase_menprice = header.findViewById(R.id.tv_group_purchase_menprice);

        TextView tv_1 = header.findViewById(R.id.tv_1);

        TextView tv_group_purchase_price = header.findViewById(R.id.tv_group_purchase_price);
        TextView tv_int_sell = header.findViewById(R.id.tv_int_sell);
        TextView tv_2 = header.findViewById(R.id.tv_2);

        AutoRelativeLayout rl_account = header.findViewById(R.id.rl_account);

        TextView tv_account_name = header.findViewById(R.id.tv_account_name);
        ImageView iv_address = header.findViewById(R.id.iv_address);
        TextView tv_address = header.findViewById(R.id.tv_address);
        ImageView iv_account_phone = header.findViewById(R.id.iv_account_phone);

        TextView tv_group_purchase = header.findViewById(R.id.tv_group_purchase);
        TextView tv_group_purchase_xuzhi = header.findViewById(R.id.tv_group_purchase_xuzhi);
        TextView tv_group_purchase_comment = header.findViewById(R.id.tv_group_purchase_comment);
        RatingBar rating_shop = header.findViewById(R.id.rating_shop);
        TextView tv_shop_score = header.findViewById(R.id.tv_shop_score);
        RecyclerView rv_lable = header.findViewById(R.id.rv_lable);

        WebView wb_group_purchase_content = header.findViewById(R.id.wb_group_purchase_content);
        WebView wb_group_purchase_xuzhi_content = header.findViewById(R.id.wb_group_purchase_xuzhi_content);




        tv_group_purchase_name.setText(dataBean.get团购标题());
        tv_group_purchase_price.setText(dataBean.get团购价());
        tvTransparent.setText(dataBean.get团购标题());
        tv_group_purchase_menprice.setText("门市价" + dataBean.get门店价());
        // Draws the store price struck through, so it reads as the crossed-out price next to the
        // group price.
        tv_group_purchase_menprice.getPaint().setFlags(tv_group_purchase_menprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_account_name.setText(dataBean.getSite_title());
        tv_address.setText(dataBean.getShop_address());
        tv_int_sell.setText("已售" + dataBean.getInt_sell());

        // The label string is split only when it is non-empty and contains a comma, so a value
        // with no comma leaves rv_lable as laid out. Empty pieces are skipped: "a,,b" gives [a,
        // b], while ",," splits into a zero-length array and the strip is hidden.
        String o2o_lable = dataBean.getO2o_Lable();
        if(!o2o_lable.equals("")&&o2o_lable.contains(",")){
            String[] split = o2o_lable.split(",");
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    if(split[i].equals("")){
                    }else {
                        lables.add(split[i]);
                    }

                }
            } else {
                rv_lable.setVisibility(View.GONE);
            }
            if(lables.size()>0){
                // The adapter is given split but counts and binds from lables, so the skipped
                // empty pieces never show.
                RvLable rvLable = new RvLable(split);
                rv_lable.setAdapter(rvLable);
                rv_lable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            }else {
                rv_lable.setVisibility(View.GONE);
            }
        }




        // Each HTML fragment is rendered in its own WebView, or its whole section is hidden when
        // the fragment is empty. get商品参数 feeds the rl_group_purchase_xuzhi section and get商品描述
        // feeds the content section.
        String grouppurchaseyouhonw = dataBean.get商品参数();
        String grouppurchasecontent = dataBean.get商品描述();
        if(grouppurchasecontent.equals("")){
            rl_group_purchase_content.setVisibility(View.GONE);
        }else {
            // With a null base URL, the string is loaded directly as an HTML document, decoded as
            // UTF-8.
            wb_group_purchase_content.loadDataWithBaseURL(null, grouppurchasecontent, "text/html", "UTF-8",null);
        }
        if(grouppurchaseyouhonw.equals("")){
            rl_group_purchase_xuzhi.setVisibility(View.GONE);
        }else {
            wb_group_purchase_xuzhi_content.loadDataWithBaseURL(null, grouppurchaseyouhonw, "text/html", "UTF-8",null);
        }

        // A comment count of "0" hides the whole comment summary. Otherwise a blank score is shown
        // as 0, and the text is parsed as a float for the rating bar, so a non-numeric score
        // throws NumberFormatException.
        if (dataBean.getInt_Comment().equals("0")) {
            rl_comment.setVisibility(View.GONE);
        } else {
            tv_group_purchase_comment.setText("评价" + "(" + dataBean.getInt_Comment() + ")");
            String product_score = dataBean.getProduct_score();
            if (product_score.equals("")) {
                product_score = "0";
            }
            rating_shop.setStar(Float.parseFloat(product_score));
            tv_shop_score.setText(product_score);

        }

        // Loaded through the application context, so the request is not tied to this activity's
        // lifecycle. The image is cross-faded and center-cropped into the banner.
        Glide.with(getApplicationContext()).load(dataBean.get商品主图()).crossFade().centerCrop().into(iv_top);
        // The header is handed to the adapter only after every view in it has been filled.
        myAdapter.setHeaderView(header);


        // The number is read from dataBean at tap time. A null or empty number shows a toast
        // instead of calling. ACTION_CALL places the call directly rather than opening the dialer,
        // so it waits in callShop until the CALL_PHONE permission is granted.
        iv_account_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shop_tel = dataBean.getShop_tel();
                if (shop_tel == null || shop_tel.equals("")) {
                    Toast.makeText(GroupPurchaseDetailActivity.this, "号码有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                callTel = shop_tel;
                MPermissions.requestPermissions(GroupPurchaseDetailActivity.this, CALL_PHONE, Manifest.permission.CALL_PHONE);


            }
        });


        // The bottom bar repeats the header's group price and struck-through store price.
        tvGroupPurchasePriceBottom.setText(dataBean.get团购价());
        tvGroupPurchaseMenpriceBottom.setText("门市价" + dataBean.get门店价());
        tvGroupPurchaseMenpriceBottom.getPaint().setFlags(tvGroupPurchaseMenpriceBottom.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(CALL_PHONE)
    public void callShop() {
        Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callTel));
        startActivity(in);
    }

    /**
     * Looks up views once, then attaches the comment adapter with an empty list so the header and
     * pages can be added when the requests return.
     */
    private void initView() {


        tv_apply = findViewById(R.id.tv_apply);
        rvContent = findViewById(R.id.rv_content);
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitle = findViewById(R.id.relative_title);
        imgBack = findViewById(R.id.img_back);
        imgMore = findViewById(R.id.img_more);
        imgShare = findViewById(R.id.img_share);
        relativeTitleTrans = findViewById(R.id.relative_title_trans);
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvTransparent = findViewById(R.id.tv_transparent);
        imgMoreTrans = findViewById(R.id.img_more_trans);
        imgShareTrans = findViewById(R.id.img_share_trans);
        imgDialog = findViewById(R.id.img_dialog);
        tv1 = findViewById(R.id.tv_1);

        tvGroupPurchasePriceBottom = findViewById(R.id.tv_group_purchase_price_bottom);
        tvGroupPurchaseMenpriceBottom = findViewById(R.id.tv_group_purchase_menprice_bottom);


        mListMessages = new ArrayList<GroupPurchaseDetailsCommentBean.DataBean>();
        myAdapter = new MyAdapter();
        rvContent.setAdapter(myAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // This same list instance is passed to addDatas again after each comment page arrives.
        myAdapter.addDatas(mListMessages);

    }


    /**
     * Adapter for the horizontal label strip. Its item count and text both come from the
     * activity's lables field, not from the array it is given.
     */
    class RvLable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private String[] split;

        public RvLable(String[] split) {
            this.split = split;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GroupPurchaseDetailActivity.this).inflate(R.layout.recycle_item_lable, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vewHodar = (ViewHolder) holder;
            // position indexes lables directly, since getItemCount returns its size.
            vewHodar.tvLableName.setText(lables.get(position));
        }

        @Override
        public int getItemCount() {
            return lables.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvLableName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the item view with AutoUtils before its child is looked up.
                AutoUtils.auto(itemView);
                tvLableName = itemView.findViewById(R.id.tv_lable_name);

            }
        }
    }

    /**
     * Grid cell adapter for comment pictures. Each item is an image URL, loaded center-cropped and
     * shown as loading_pic on failure. The caller picks the cell layout to match the column count.
     */
    private class MyAdapterComment extends BaseQuickAdapter<String, BaseViewHolder> {


        public MyAdapterComment(int layout) {
            super(layout);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            Glide.with(mContext).load(item).centerCrop().error(R.drawable.loading_pic).into((ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * Comment row adapter. The page data comes in through addDatas, and onBind fills one row from
     * one DataBean.
     */
    public class MyAdapter extends BaseRecyclerAdapter<GroupPurchaseDetailsCommentBean.DataBean> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_purchase_detail_comment_item, parent, false);

            return new MyHolder(layout);

        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, GroupPurchaseDetailsCommentBean.DataBean data) {
            // Only MyHolder rows are bound, which guards the casts below.
            if (viewHolder instanceof MyHolder) {
                Glide.with(getApplicationContext()).load(data.getHeadimgurl()).centerCrop().crossFade().placeholder(R.drawable.accountdefault).error(R.drawable.accountdefault).into(((MyHolder) viewHolder).ivHead);
                ((MyHolder) viewHolder).tvName.setText(data.getRealName());
                ((MyHolder) viewHolder).tvContent.setText(data.getContentEvaluation());

                String score_product = data.getScore_product();
                // A blank score is shown as a 0.0 rating. Any other non-numeric text would make
                // parseFloat throw.
                if (score_product.equals("")) {
                    score_product = "0.0";
                }
                ((MyHolder) viewHolder).ratingCommentItem.setStar(Float.parseFloat(score_product));


                // Works out the picture grid columns from the pipe-separated URL list. An empty
                // string gives 1 column; 2 and 3 pictures keep their count; exactly 4 pictures
                // give 2 columns (a 2×2 grid); more than 4 give 3. For example, "u1|u2|u3|u4|u5"
                // splits into 5 and uses 3 columns.
                int i;
                if (data.getImage().equals("")) {
                    i = 1;
                } else {
                    // The pipe is escaped because split takes a regular expression, and a bare |
                    // would match the empty string.
                    String[] temp = data.getImage().split("\\|");
                    i = temp.length;
                }
                if (i == 4) {
                    i = 2;
                } else if (i > 4) {
                    i = 3;

                }

                // A new layout manager and adapter are built on every bind, because recycled
                // holders move between rows with different picture counts.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), i);
                ((MyHolder) viewHolder).recyclerPics.setLayoutManager(gridLayoutManager);

                MyAdapterComment adapter;
                // Each cell layout matches a column count: pic_1 for one column, pic_2 for two,
                // pic_3 for three.
                if (i == 1) {
                    adapter = new MyAdapterComment(R.layout.recycler_item_only_pic_1);
                } else if (i == 2) {
                    adapter = new MyAdapterComment(R.layout.recycler_item_only_pic_2);
                } else {
                    adapter = new MyAdapterComment(R.layout.recycler_item_only_pic_3);
                }
                ((MyHolder) viewHolder).recyclerPics.setAdapter(adapter);
                final ArrayList<String> list = new ArrayList<>();
                // With no pictures the new adapter gets no data, so the grid stays empty.
                // Otherwise a tap opens ImagePagerActivity with the tapped index and this row's
                // full URL list.
                if (!data.getImage().equals("")) {
                    String[] temp = data.getImage().split("\\|");
                    for (int j = 0; j < temp.length; j++) {
                        list.add(temp[j]);
                    }
                    adapter.setNewData(list);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(GroupPurchaseDetailActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_index", position);
                            intent.putExtra("image_urls", list);
                            startActivity(intent);
                        }
                    });
                }


            }


        }


        /**
         * Looks up every view in the comment row layout. onBind uses only the avatar, name,
         * content, rating bar and picture grid.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder {

            private RoundedImageView ivHead;
            private TextView tvName;
            private TextView tvContent;
            private RecyclerView recyclerPics;
            private AutoLinearLayout linearPjDz;
            private ImageView imgPl;
            private TextView tvComment;
            private ImageView imgDz;
            private TextView tvPraise;
            private RatingBar ratingCommentItem;
            private TextView tvDate;
            private TextView tvCommentDelete;
            private FlowLayout flowDzPeople;
            private AutoLinearLayout tvChildContent;
            private AutoRelativeLayout linearChild0;
            private TextView tvChild0;
            private TextView tvChildName0;
            private AutoRelativeLayout linearChild1;
            private TextView tvChild1;
            private TextView tvChildName1;
            private AutoRelativeLayout linearChild2;
            private TextView tvChild2;
            private TextView tvChildName2;
            private AutoRelativeLayout linearChild3;
            private TextView tvChild3;
            private TextView tvChildName3;
            private AutoRelativeLayout linearChild4;
            private TextView tvChild4;
            private TextView tvChildName4;
            private TextView tvSeakMore;
            private TextView tvHf;

            public MyHolder(View itemView) {
                super(itemView);
                // Scales the row with AutoUtils before the child views are found.
                AutoUtils.auto(itemView);

                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                recyclerPics = itemView.findViewById(R.id.recycler_pics);
                linearPjDz = itemView.findViewById(R.id.linear_pj_dz);
                ratingCommentItem = itemView.findViewById(R.id.rating_comment_item);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvCommentDelete = itemView.findViewById(R.id.tv_comment_delete);
                flowDzPeople = itemView.findViewById(R.id.flow_dz_people);
                tvChildContent = itemView.findViewById(R.id.tv_child_content);
                linearChild0 = itemView.findViewById(R.id.linear_child_0);
                tvChild0 = itemView.findViewById(R.id.tv_child_0);
                tvChildName0 = itemView.findViewById(R.id.tv_child_name_0);
                linearChild1 = itemView.findViewById(R.id.linear_child_1);
                tvChild1 = itemView.findViewById(R.id.tv_child_1);
                tvChildName1 = itemView.findViewById(R.id.tv_child_name_1);
                linearChild2 = itemView.findViewById(R.id.linear_child_2);
                tvChild2 = itemView.findViewById(R.id.tv_child_2);
                tvChildName2 = itemView.findViewById(R.id.tv_child_name_2);
                linearChild3 = itemView.findViewById(R.id.linear_child_3);
                tvChild3 = itemView.findViewById(R.id.tv_child_3);
                tvChildName3 = itemView.findViewById(R.id.tv_child_name_3);
                linearChild4 = itemView.findViewById(R.id.linear_child_4);
                tvChild4 = itemView.findViewById(R.id.tv_child_4);
                tvChildName4 = itemView.findViewById(R.id.tv_child_name_4);
                tvSeakMore = itemView.findViewById(R.id.tv_seak_more);
                tvHf = itemView.findViewById(R.id.tv_hf);
            }
        }

    }

}
