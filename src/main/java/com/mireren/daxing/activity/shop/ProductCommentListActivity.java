/*
 * Shows the comment list for one product and lets a signed-in user post a reply under a comment.
 * onCreate reads the product id and an account id from the Intent, starts a one-shot location fix,
 * binds the views and loads page 1 through getCommentList. The scroll listener then asks for
 * further pages each time the list settles at its bottom. MyAdapter binds each row: it lays the
 * comment's images out in a grid, shows up to five replies and opens the reply dialog through
 * show. cont posts the typed text with the stored coordinates and, on success, puts the returned
 * reply at the head of that row's reply list.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.activity.brvah.CustomLoadMoreView;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.ProductCommentsAdapter;
import com.mireren.daxing.moudel.GpDetailBean;
import com.mireren.daxing.moudel.GroupPurchaseDetailsCommentBean;
import com.mireren.daxing.moudel.TailShopCommentsBean;
import com.mireren.daxing.utils.OnMultiClickListener;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.BaseRecyclerAdapter;
import com.mireren.daxing.widget.RatingBar;
import com.liangfeizc.flowlayout.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the paging state, the reply dialog views and the last known coordinates that the request
 * methods share.
 */
public class ProductCommentListActivity extends Activity {

    /**
     * Page index for getAccountComments. refresh sets it to 1 and the load-more listener adds one;
     * a value of 1 makes a response replace mListComments rather than extend it.
     */
    private int mIntPage = 0; // 滑动到最底部,加载数据,页数
    private RecyclerView rvContent;
    private MyAdapter myAdapter;
    /**
     * Set from the "ProductId" extra in onCreate and sent as Product_ID by both the list request
     * and the reply post.
     */
    private String ProductId = "";
    /**
     * Rows asked for per page by getCommentList, sent to the server as a string.
     */
    private int PageSize = 10;
    /**
     * Page index for the product comment list. It starts at 1, grows through the scroll listener
     * and goes back by one when that page fails to load or is refused.
     */
    private int CurrentIndex = 1;
    /**
     * Latest parsed response of getCommentList, read for its error code, rows and product score.
     */
    private GroupPurchaseDetailsCommentBean groupPurchaseDetailsCommentBean;
    /**
     * Buffer for the rows of the latest page. It is handed to the adapter and also read for
     * RecordCount in the header count.
     */
    private ArrayList<GroupPurchaseDetailsCommentBean.DataBean> mListMessages;
    /**
     * From the "Account_ID_Current" extra, 0 when the extra is absent; posted as ID when a reply
     * is sent.
     */
    private int account_id_current;
    /**
     * Each show call builds a new reply dialog and stores it with its edit box and send view in
     * these fields, so cont always works on the last dialog shown.
     */
    private Dialog mDialogRelease;
    private EditText mEtComment;
    private View mTvRelease;
    private View mRelativeRelease;
    public String mShopId;
    /**
     * Rows collected by getAccountComments and handed to mAdapterComments; the load-more callback
     * advances only while this list is non-empty.
     */
    private ArrayList<TailShopCommentsBean.Data> mListComments;
    private ProductCommentsAdapter mAdapterComments;
    /**
     * Loading image that showImageView turns on while a reply is being posted and hintImageView
     * turns off.
     */
    private ImageView imgDialog;
    /**
     * Type tag passed to show when the reply icon of a row opens the dialog.
     */
    private final String ITEM_COMMENT = "item";//title和item评论

    private ImageView img_back_trans;
    private TextView tv_comment_count;
    private RatingBar rating_comments;
    private TextView tv_average_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //使状态栏透明并留出空间
        StatusBarCompat.transparencyBar(this);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_product_comment_list);

        //获取地址
        getLocation();

        Intent intent = getIntent();
        // Read before getCommentList because the first request sends this id.
        ProductId = intent.getStringExtra("ProductId");
        account_id_current = intent.getIntExtra("Account_ID_Current", 0);

        // initViews must run before initListener, which attaches listeners to the views it finds,
        // and before getCommentList, whose callback writes into mListMessages and the header
        // views.
        initViews();

        initListener();

        getCommentList();

    }

    private void initListener() {
        // The back image simply closes the activity.
        img_back_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Checked on every scroll state change, but a page is asked for only once
                // scrolling has settled. A list shorter than the screen also counts as at the
                // bottom, so any idle event there asks for the next page as well.
                boolean slideToBottom = isSlideToBottom(rvContent);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && slideToBottom) {
                    // Each idle stop at the bottom asks for the next page. A response with data
                    // replaces mListMessages with that page, which the adapter appends to the
                    // rows it shows.
                    CurrentIndex++;
                    getCommentList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
    }

    /**
     * 判断能否滑向底部
     * return true则到了底部,false则到顶或中间
     **/
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom, so no page is requested.
        if (recyclerView == null) return false;

        // Compares the visible extent plus the scroll offset with the whole content range. For
        // example, extent 800 and offset 1200 against range 2000 give 2000 >= 2000 and true, while
        // offset 1100 gives 1900 and false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;

        return false;
    }

    /**
     * Looks up the views the rest of the activity uses and sets up the comment list; it needs the
     * layout that onCreate set just before.
     */
    private void initViews() {
        rvContent = (RecyclerView) findViewById(R.id.recycler_comments);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);

        img_back_trans = (ImageView) findViewById(R.id.img_back_trans);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        rating_comments = (RatingBar) findViewById(R.id.rating_comments);
        tv_average_score = (TextView) findViewById(R.id.tv_average_score);

        mListMessages = new ArrayList<>();
        myAdapter = new MyAdapter();
        rvContent.setAdapter(myAdapter);

        // A vertical LinearLayoutManager stacks one comment per row; the image grid inside each
        // row gets its own GridLayoutManager in onBind.
        rvContent.setLayoutManager(new LinearLayoutManager(this));

        // The adapter copies the rows of this list; later responses refill it with one page.
        myAdapter.addDatas(mListMessages);
    }

    /**
     * Created once by getLocation and released in onDestroy, which also nulls it; the null check
     * in getLocation keeps a second call from making another client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Both start empty, so a reply posted before the fix arrives sends empty coordinates.
     */
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度

    private void getLocation() {
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The listener is also called for failed fixes, which carry a non-zero error
                    // code.
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    // Coordinates are kept as strings because they are posted as form parameters;
                    // a failed fix leaves them empty.
                    if (aMapLocation.getErrorCode() == 0) {
                        mLatitude = aMapLocation.getLatitude() + "";
                        mLongitude = aMapLocation.getLongitude() + "";
                    }

                }
            });

            // Asks the client for a single fix instead of continuous updates, so the coordinates
            // stay as they are for as long as the screen is open.
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }

    }

    /**
     * Builds and opens a reply dialog as wide as the display and anchored to the bottom. A
     * non-empty content prefills the box with a quote prefix. The remaining arguments are not used
     * here; they are captured and handed to cont when the send view is tapped. The dialog, edit
     * box and send view go into fields that cont reads afterwards.
     */
    public void show(String commentsMemberId, String content, String articleCommentsId, String type, int postion, ArrayList<TextView> tempListName, ArrayList<TextView> tempList, MyAdapter.MyHolder viewHolder, GroupPurchaseDetailsCommentBean.DataBean data) {

        // A new dialog is built on each call; no earlier one is reused.
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRelativeRelease = LayoutInflater.from(this).inflate(
                R.layout.dialog_content, null);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);


        // content must not be null. The row click passes "", which leaves the box empty, while a
        // content of "abc" would give the text "//@abc: ".
        if (!content.equals("")) {
            mEtComment.setText("//@" + content + ": ");
        }

        // The send view works as soon as the dialog opens, even before any text is typed; the
        // watcher below then swaps its background and listener as the text changes.
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cont(commentsMemberId, articleCommentsId, type, postion, tempListName, tempList, viewHolder, data);

            }
        });
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the text removes the click listener so an empty reply cannot be sent;
                // typing again restores the listener with the same captured arguments.
                if (s.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cont(commentsMemberId, articleCommentsId, type, postion, tempListName, tempList, viewHolder, data);
                        }
                    });
                }
            }
        });

        // 获取当前Activity所在的窗体
        Display d = this.getWindowManager()
                .getDefaultDisplay();
        // The display width in pixels makes the dialog span the whole screen, while its height
        // follows the content.
        int width = d.getWidth();
        android.view.ViewGroup.LayoutParams p = new android.view.ViewGroup.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogRelease.setContentView(mRelativeRelease, p);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Window dialogWindow = mDialogRelease.getWindow();
        // Bottom gravity together with a y offset of 0 pins the dialog to the lower edge, just
        // above the keyboard area.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input method focus, so the
        // soft keyboard can open for the edit box.
        dialogWindow
                .clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow
                .clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", mEtComment.hasFocus() + "");
        // The delay leaves time for show below to attach the dialog window, since showSoftInput
        // needs the edit box to sit in an attached, focused window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("tag3", mEtComment.hasFocus() + "");
                InputMethodManager inputManager = (InputMethodManager) mEtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtComment, 0);
            }
        }, 100);
        mDialogRelease.show();
    }


    /**
     * Shows the loading image and runs the tip animation on it with a linear interpolator, so the
     * motion keeps an even speed.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(ProductCommentListActivity.this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before the view is hidden so that it does not keep running on a
     * view that is gone.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    /**
     * Closes the dialog and posts the reply to Constants.NewNeatail with the op ProductCommentAdd.
     * The stored user id goes out as Member_ID, articleComentsId as Comments_ID and
     * commentsMemberId as Comments_Member_ID. When errorCode is "200", the first entry of the
     * response becomes a new reply at the head of data's reply list and the list redraws.
     */
    private void cont(String commentsMemberId, String articleComentsId, final String type, final int position, final ArrayList<TextView> tempListName, final ArrayList<TextView> tempList, final MyAdapter.MyHolder viewHolder, final GroupPurchaseDetailsCommentBean.DataBean data) {

        mDialogRelease.dismiss();

        // With no stored user id the login screen opens; otherwise the loading image shows while
        // the post runs.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            //未登录状态跳转登录界面
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
        } else {

            showImageView();
        }

        // The text is read from mEtComment when the request is built, after the dismiss;
        // dismissing the dialog does not clear the field.
        OkHttpUtils
                .post()
                .addParams("OP", "ProductCommentAdd")
                .addParams("ID", "" + account_id_current)
                .addParams("Member_ID", SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", ""))//会员ID int 评论者ID
                .addParams("CommentsContent", mEtComment.getText().toString())//评论内容
                .addParams("Product_ID", ProductId)//产品ID
                .addParams("Comments_ID", articleComentsId)
                .addParams("Longitude", mLongitude)//经度
                .addParams("Latitude", mLatitude)//纬度
                .addParams("MachineVersion", mabeijianxi.camera.util.DeviceUtils.getAll())//手机版本
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Comments_Member_ID", commentsMemberId)


                .addParams("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.NewNeatail)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only hides the loading image, so the list stays as it
                        // was.
                        hintImageView();
                    }

                    @Override
                    public void onResponse(String response) {

                        Log.e("onResponse===", response);
                        // The loading image is hidden first, so it goes away for every response,
                        // including ones that fail to parse.
                        hintImageView();

                        try {

                            JSONObject jsonObject = null;


                            if (response != null) {
                                jsonObject = new JSONObject(response);
                                // getString throws JSONException when errorCode is missing; the
                                // catch below prints it and leaves the list as it is.
                                if (jsonObject.getString("errorCode").equals("200")) {
                                    mDialogRelease.dismiss();

                                    // The new reply is built from the first entry of the
                                    // response's data: its name, evaluation text and member id
                                    // become the reply's name, text and member id.
                                    GpDetailBean gpDetailBean = new Gson().fromJson(response, GpDetailBean.class);

                                    // data is the row bean that onBind bound, so the change goes
                                    // straight into the object that this row shows.
                                    if (data != null && gpDetailBean != null) {
                                        List<GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean> commentReply = data.getCommentReply();
                                        GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean commentReplyBean = new GroupPurchaseDetailsCommentBean.DataBean.CommentReplyBean();
                                        commentReplyBean.setRealName("" + gpDetailBean.getData().get(0).getRealName());
                                        commentReplyBean.setContentReply("" + gpDetailBean.getData().get(0).getContentEvaluation());
                                        commentReplyBean.setMember_ID("" + gpDetailBean.getData().get(0).getMember_ID());

                                        // Either branch puts the new reply first; on an empty list
                                        // it becomes the only entry.
                                        if (commentReply.size() == 0) {
                                            commentReply.add(commentReplyBean);
                                        } else {
                                            commentReply.add(0, commentReplyBean);
                                        }
                                        data.setCommentReply(commentReply);

                                        // notifyDataSetChanged rebinds every row, so this row's
                                        // reply count and its first five reply lines are drawn
                                        // again with the new reply on top.
                                        myAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void setAdapter() {
        mListComments = new ArrayList<>();
        mAdapterComments = new ProductCommentsAdapter(R.layout.item_com_for_tail_content, this, this);
        mAdapterComments.setLoadMoreView(new CustomLoadMoreView());
        mAdapterComments.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mListComments != null && mListComments.size() > 0) {
                    mIntPage++;
                    getAccountComments();
                }
            }
        });

    }

    /**
     * Restarts the account comment list from page 1, so the response replaces mListComments
     * instead of adding to it.
     */
    public void refresh(boolean flag) {
        mIntPage = 1;
        getAccountComments();
    }


    /**
     * Posts GetProductCommentList for ProductId with the current CurrentIndex and PageSize through
     * NetModelImpl, passing the activity as the context argument. A valid page refills
     * mListMessages and hands it to the adapter; the header count and score are then updated from
     * the same response.
     */
    private void getCommentList() {

        NetModelImpl net = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("op", "GetProductCommentList");
        params.put("Product_ID", ProductId);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");

        net.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {

                Log.e("TAGresponse", value);

                try {

                    // A malformed body or an errorCode other than "200" leaves the screen
                    // unchanged and puts the page index back, as a failed request does.
                    groupPurchaseDetailsCommentBean = new Gson().fromJson(value, GroupPurchaseDetailsCommentBean.class);
                    if (groupPurchaseDetailsCommentBean != null && groupPurchaseDetailsCommentBean.getErrorCode().equals("200")) {
                        // An empty data list leaves the rows as they are, while the header below
                        // is still refreshed from the response.
                        if (groupPurchaseDetailsCommentBean.getData().size() > 0) {

                            // Clearing first keeps only the new page in the buffer; with a page
                            // size of 10, page 3 holds the server's third block of up to 10 rows.
                            mListMessages.clear();
                            mListMessages.addAll(groupPurchaseDetailsCommentBean.getData());
                            myAdapter.addDatas(mListMessages);


                        }

                        // The count is the total number of comments that the server gives on each
                        // row (RecordCount), not the size of the page shown.
                        tv_comment_count.setText("累积评价 (" + (mListMessages.size() > 0 ? mListMessages.get(0).getRecordCount() : "0") + ")");

                        // An empty score leaves the previous score and stars in place; a score
                        // such as "4.5" is shown as text and as 4.5 stars.
                        if (!groupPurchaseDetailsCommentBean.getProduct_score().equals("")) {
                            tv_average_score.setText(groupPurchaseDetailsCommentBean.getProduct_score());
                            rating_comments.setStar(Float.parseFloat(groupPurchaseDetailsCommentBean.getProduct_score()));
                        }

                    } else if (CurrentIndex > 1) {
                        // Page 1 is never stepped back, so the index stays at least 1.
                        CurrentIndex--;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (CurrentIndex > 1) {
                        CurrentIndex--;
                    }
                }

            }

            @Override
            public void onError(String err) {
                // A network failure also steps back, so the next stop at the bottom asks for the
                // same page again. For example, a failed page 3 puts CurrentIndex back to 2, and
                // the next scroll makes it 3 again.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
            }
        }, this);
    }

    /**
     * Loads a page of account comments into mAdapterComments using OP GetProductCommentList,
     * mIntPage as the page and a fixed size of 10. Every reply from the server ends the adapter's
     * load-more state. On errorCode "200", page 1 replaces mListComments and later pages are
     * appended, and the whole list is then handed to setNewData.
     */
    private void getAccountComments() {
        try {
            NetModelImpl net = new NetModelImpl();

            Map<String, String> params = new HashMap<>();

            params.put("OP", "GetProductCommentList");
            params.put("ID", mShopId);
            params.put("PageSize", "10");
            params.put("CurrentIndex", "" + mIntPage);
            params.put("Article_Comments_ID", "");
            params.put("user_Group_ID", Constants.GROUPID);

            params.put("Account_ID", Constants.ACCOUNT_ID);


            // lang is "zh" only when the locale's country is CN and "en" for every other country,
            // so a zh_TW locale sends "en".
            params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            params.put("APPType", "android");
            params.put("PlantType", "0");


            net.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String value) {

                    // Called before parsing so the load-more footer leaves its loading state
                    // whether or not the response turns out to be usable.
                    mAdapterComments.loadMoreEnd(false);
                    Log.e("getAccountComments", "" + value);
                    try {
                        TailShopCommentsBean tailShopCommentsBean = new Gson().fromJson(value, TailShopCommentsBean.class);
                        if (tailShopCommentsBean != null && tailShopCommentsBean.getErrorCode().equals("200")) {
                            // Page 1 starts the list over; any later page is added after the rows
                            // already held.
                            if (mIntPage == 1)
                                mListComments.clear();
                            mListComments.addAll(tailShopCommentsBean.getData());
                            mAdapterComments.setNewData(mListComments);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String err) {
                    // A failed request also ends the load-more state, so the footer does not spin
                    // forever.
                    mAdapterComments.loadMoreEnd(false);
                    Log.e("getAccountComments", "" + err);
                }

            }, ProductCommentListActivity.this);

        } catch (Exception e) {
            // Exceptions thrown while the request is being built are printed, and that load is
            // dropped.
            e.printStackTrace();
        }
    }


    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 2);
        }
    }


    /**
     * Binds one comment per row: avatar, name, text, product score stars, an image grid, up to
     * five reply lines, and the reply icon that opens show.
     */
    public class MyAdapter extends BaseRecyclerAdapter<GroupPurchaseDetailsCommentBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params and leaves attaching it to RecyclerView.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_purchase_detail_comment_item, parent, false);
            return new MyHolder(layout);
        }

        @Override
        public void onBind(final RecyclerView.ViewHolder holder, final int RealPosition, final GroupPurchaseDetailsCommentBean.DataBean data) {


            if (holder instanceof MyHolder) {
                // Glide loads with the application context, so the avatar request is not tied to
                // this activity's lifecycle.
                Glide.with(getApplicationContext()).load(data.getHeadimgurl()).into(((MyHolder) holder).ivHead);
                ((MyHolder) holder).tvName.setText(data.getRealName());
                ((MyHolder) holder).tvContent.setText(data.getContentEvaluation());

                String score_product = data.getScore_product();
                // An empty score is shown as 0.0 stars; Float.valueOf needs a numeric string such
                // as "3.5".
                if (score_product.equals(""))
                    score_product = "0.0";

                ((MyHolder) holder).ratingCommentItem.setStar(Float.valueOf(score_product));

                final ArrayList<String> list = new ArrayList<>();
                int length;
                if (data.getImage().equals("")) {
                    length = 1;
                } else {
                    length = data.getImage().split("\\|").length;
                }
                // The column count follows the number of images. An image field of "a|b|c|d"
                // splits into 4 parts and becomes 2 columns, a 2x2 grid. Five or more images use 3
                // columns, 1 to 3 images keep their own count, and an empty field gives 1.
                if (length == 4)
                    length = 2;
                else if (length > 4)
                    length = 3;

                // A new GridLayoutManager and a new image adapter are made on every bind, so a
                // recycled row does not keep the grid of the comment it showed before.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), length);
                ((MyHolder) holder).recyclerPics.setLayoutManager(gridLayoutManager);

                MyAdapterComment myAdapterComment;
                // Each column count has its own cell layout, so fewer columns get larger cells.
                if (length == 1) {
                    myAdapterComment = new MyAdapterComment(R.layout.recycler_item_only_pic_1);
                } else if (length == 2) {
                    myAdapterComment = new MyAdapterComment(R.layout.recycler_item_only_pic_2);
                } else {
                    myAdapterComment = new MyAdapterComment(R.layout.recycler_item_only_pic_3);
                }
                ((MyHolder) holder).recyclerPics.setAdapter(myAdapterComment);


                // With no images the grid adapter stays empty and gets no click listener, so the
                // row shows no pictures.
                if (!data.getImage().equals("")) {
                    String[] split = data.getImage().split("\\|");
                    for (int i = 0; i < split.length; i++) {
                        list.add(split[i]);
                    }

                    myAdapterComment.setNewData(list);
                    // A tap opens ImagePagerActivity at the tapped position with the comment's
                    // whole URL list, so the user can page through all of its images.
                    myAdapterComment.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(ProductCommentListActivity.this, ImagePagerActivity.class);
                            intent.putExtra("image_index", position);
                            intent.putExtra("image_urls", list);
                            startActivity(intent);
                        }
                    });
                }

                // The five name views, five reply text views and five reply containers are
                // gathered in the same order, so index i addresses the i-th reply slot in each
                // list.
                final ArrayList<TextView> tempListName = new ArrayList<>();
                tempListName.add(((MyHolder) holder).tvChildName0);
                tempListName.add(((MyHolder) holder).tvChildName1);
                tempListName.add(((MyHolder) holder).tvChildName2);
                tempListName.add(((MyHolder) holder).tvChildName3);
                tempListName.add(((MyHolder) holder).tvChildName4);

                final ArrayList<TextView> tempList = new ArrayList<>();
                tempList.add(((MyHolder) holder).tvChild0);
                tempList.add(((MyHolder) holder).tvChild1);
                tempList.add(((MyHolder) holder).tvChild2);
                tempList.add(((MyHolder) holder).tvChild3);
                tempList.add(((MyHolder) holder).tvChild4);

                ArrayList<View> tempListLinear = new ArrayList<>();
                tempListLinear.add(((MyHolder) holder).linearChild0);
                tempListLinear.add(((MyHolder) holder).linearChild1);
                tempListLinear.add(((MyHolder) holder).linearChild2);
                tempListLinear.add(((MyHolder) holder).linearChild3);
                tempListLinear.add(((MyHolder) holder).linearChild4);

                // With no replies the whole reply block is hidden and the count shows 0.
                if (data.getCommentReply() == null || data.getCommentReply().size() <= 0) {
                    ((MyHolder) holder).tvChildContent.setVisibility(View.GONE);
                    ((MyHolder) holder).tvComment.setText("" + 0);
                } else {
                    ((MyHolder) holder).tvChildContent.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).tvComment.setText("" + data.getCommentReply().size());
                    ((MyHolder) holder).tvContent.setVisibility(View.VISIBLE);

                    // All five slots are hidden first because the holder may have been recycled
                    // from a row with more replies; the next loop shows one slot per reply, up to
                    // five.
                    for (int i = 0; i < 5; i++) {
                        tempList.get(i).setVisibility(View.GONE);
                        tempListName.get(i).setVisibility(View.GONE);
                    }

                    for (int i = 0; i < data.getCommentReply().size(); i++) {
                        if (i < 5) {
                            tempList.get(i).setVisibility(View.VISIBLE);
                            tempListName.get(i).setVisibility(View.VISIBLE);
                        }

                    }


                    // zhou caps the filled slots at five. For example, 7 replies fill slots 0 to 4
                    // and show the see-more view, exactly 5 also show it, and 3 replies fill slots
                    // 0 to 2 and hide it.
                    int zhou;
                    if (data.getCommentReply().size() >= 5) {
                        zhou = 5;
                        ((MyHolder) holder).tvSeakMore.setVisibility(View.VISIBLE);

                    } else {
                        zhou = data.getCommentReply().size();
                        ((MyHolder) holder).tvSeakMore.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < zhou; i++) {

                        // A reply written by the signed-in user switches this row's reply icon and
                        // shows its delete view.
                        if (data.getCommentReply().get(i).getMember_ID().equals(SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))) {
                            ((MyHolder) holder).imgPl.setImageResource(R.drawable.item_pl_1);
                            ((MyHolder) holder).tvCommentDelete.setVisibility(View.VISIBLE);
                        }
                        tempListLinear.get(i).setVisibility(View.VISIBLE);
                        try {
                            // A reply with a null or empty name keeps whatever text its slot
                            // already had; otherwise the name is shown alone and also as the
                            // coloured prefix of the reply line.
                            if (data.getCommentReply().get(i).getRealName() != null && !data.getCommentReply().get(i).getRealName().equals("")) {
                                tempListName.get(i).setText(data.getCommentReply().get(i).getRealName());
                                String s = data.getCommentReply().get(i).getRealName() + ": " + data.getCommentReply().get(i).getContentReply();
                                SpannableString spannableString = new SpannableString(s);
                                // Only the name part is coloured: the name "abc" with the text
                                // "hi" gives "abc: hi", with characters 0 to 3 (end exclusive) in
                                // steelblue.
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.steelblue)), 0, data.getCommentReply().get(i).getRealName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tempList.get(i).setText(spannableString);
                                tempList.get(i).setTag(data.getCommentReply().get(i).getRealName());
                            }
                        } catch (Resources.NotFoundException e) {
                            // Only a missing colour resource is caught here; the reply line then
                            // keeps its previous text.
                            e.printStackTrace();
                        }

                    }
                }

                ((MyHolder) holder).imgPl.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // The reply icon checks for sign-in before opening the dialog, and a
                        // signed-out user is sent to the login screen instead.
                        if (SPUtils.getPrefString(ProductCommentListActivity.this, "USER_ID", "").equals("")) {
                            //未登录状态跳转登录界面
                            Intent intent = new Intent(ProductCommentListActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                        } else {


                            // The row author's id and the comment ID become the post's
                            // Comments_Member_ID and Comments_ID, and data is passed along so that
                            // cont can add the new reply to this row.
                            show(data.getMember_ID(), "", data.getID(), ITEM_COMMENT, RealPosition, tempListName, tempList, (MyHolder) holder, data);
                        }
                    }
                });


                ((MyHolder) holder).tvSeakMore.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                    }
                });
            }

        }

        /**
         * Holds every view of a comment row and looks each one up once per inflated row, so
         * binding does not repeat findViewById.
         */
        class MyHolder extends Holder {
            private RoundedImageView ivHead;
            private TextView tvName;
            private TextView tvContent;
            private RecyclerView recyclerPics;

            private TextView tvDate;
            private TextView tvComment;

            private TextView tvPraise;
            private FlowLayout flowDzPeople;
            private TextView tvHf;
            private TextView tvChild0;
            private TextView tvChild1;
            private TextView tvChild2;
            private TextView tvChild3;
            private TextView tvChild4;
            private TextView tvChildName0;
            private TextView tvChildName1;
            private TextView tvChildName2;
            private TextView tvChildName3;
            private TextView tvChildName4;
            private AutoLinearLayout tvChildContent;
            private AutoLinearLayout linearPjDz;
            private RatingBar ratingCommentItem;
            private TextView tvSeakMore;
            private ImageView imgDz;
            private TextView tvCommentDelete;
            private ImageView imgPl;
            private AutoRelativeLayout linearChild0;
            private AutoRelativeLayout linearChild1;
            private AutoRelativeLayout linearChild2;
            private AutoRelativeLayout linearChild3;
            private AutoRelativeLayout linearChild4;

            public MyHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto applies the autolayout library's screen scaling to the inflated
                // row before its views are looked up.
                AutoUtils.auto(itemView);
                ivHead = itemView.findViewById(R.id.iv_head);
                tvName = itemView.findViewById(R.id.tv_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                recyclerPics = itemView.findViewById(R.id.recycler_pics);
                linearPjDz = itemView.findViewById(R.id.linear_pj_dz);
                ratingCommentItem = itemView.findViewById(R.id.rating_comment_item);

                tvDate = itemView.findViewById(R.id.tv_date);
                imgPl = itemView.findViewById(R.id.img_pl);
                tvComment = itemView.findViewById(R.id.tv_comment);
                imgDz = itemView.findViewById(R.id.img_dz);
                tvPraise = itemView.findViewById(R.id.tv_praise);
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


    /**
     * Image grid adapter whose items are image URLs; the layout id passed in picks the cell size
     * for 1, 2 or 3 columns.
     */
    private class MyAdapterComment extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapterComment(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // mContext is the base adapter's context, and each cell loads its URL into img_pic.
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.img_pic));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client with the activity and drops the reference, so a
        // later getLocation would build a new client.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}
