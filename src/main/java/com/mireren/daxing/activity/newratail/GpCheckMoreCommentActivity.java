/*
 * Shows one comment in full and pages in the replies to it. onCreate reads the comment's avatar,
 * name, text, date, counts and picture URLs from intent extras, binds views through initView and
 * then initListener (which runs init), fills the header and calls connect for page 1. connect
 * posts the page request, and its callback writes into gpcomments, the list that MyAdapter reads
 * when it draws the reply grid. Pull-to-refresh moves CurrentIndex (reset to 1 or advanced) before
 * calling connect again, and a failed request moves it back. show() builds a bottom-anchored input
 * dialog with a delayed soft keyboard.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.moudel.Comments;
import com.mireren.daxing.moudel.CommentsForContent;
import com.mireren.daxing.moudel.GpCheckMCommentsBean;
import com.mireren.daxing.moudel.PraDate;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class GpCheckMoreCommentActivity extends Activity implements View.OnClickListener {
    private Dialog loginDialog;
    private ImageView iv_pl, iv_prise;
    private AutoRelativeLayout rl_p, rl_prise;
    private LinearLayout llpl;
    private TextView tv_pl, tv_praise, tv_zan, tv_pl_top;
    private RoundedImageView rd1, rd2, rd3, rd4;
    private View linear_pl, mTvCommentDelete, tv_share;
    private RoundedImageView iv_head;
    private TextView tv_name, tv_date, tv_content, tv_jb;
    private NoScrollGridView myListView;
    private MyAdapter myAdapter;
    private Comments commentsData;
    private CommentsForContent comments;
    private Dialog dialog;
    private View mImgBack;
    private NotificationButton no, no1, no2;
    private PullToRefreshScrollView sc;
    private TextView btn;
    private String comment_member_id, praiseCount;
    private ProgressDialog mProgressDialog;
    private PraDate pDate;
    /**
     * Both defaults from Constants are replaced in onCreate by the "UserGroupId" and "AccountID"
     * extras; getStringExtra returns null when an extra is absent, so a missing extra leaves null
     * here rather than the default.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * 1-based page number sent as the "CurrentIndex" request parameter; page 1 replaces
     * gpcomments, higher pages append to it.
     */
    private int CurrentIndex = 1;
    private int PageSize = 10;
    private String productId = "";
    private String commentsId = "";
    private String accountIdCurrent = "";
    private String versionName = "";
    private String commentCount = "";
    /**
     * Shared between the connect callback, which fills it, and MyAdapter, which reads it by row
     * position on every draw.
     */
    private List<GpCheckMCommentsBean.Data> gpcomments = new ArrayList<>();
    private String replyText = "";
    private String mUserId;
    private String mArticleId;
    private String mCommentId = "";
    private String headUrl, contentText, userName, scExtra;
    private EditText et;
    private int index, position;
    private RecyclerView mRecyclerPics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pl);
        productId = getIntent().getStringExtra("Product_ID");
        commentsId = getIntent().getStringExtra("Comments_ID");
        accountIdCurrent = getIntent().getStringExtra("Account_ID_Current");
        mArticleId = getIntent().getStringExtra("id");

        contentText = getIntent().getStringExtra("in");
        headUrl = getIntent().getStringExtra("sa");
        userName = getIntent().getStringExtra("nam");
        scExtra = getIntent().getStringExtra("sc");

        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        mAccountID = getIntent().getStringExtra("AccountID");
        mUserId = getIntent().getStringExtra("UserId");
        commentCount = getIntent().getStringExtra("commentCount");
        // initView must run first: init (called from initListener) registers a listener on
        // rl_prise, and initListener uses mImgBack and sc, all of which initView looks up. The
        // header text and image calls below need the views that init looks up.
        initView();
        initListener();
        comments = (CommentsForContent) getIntent().getSerializableExtra("com");
        comment_member_id = getIntent().getStringExtra("article_id");
        praiseCount = getIntent().getStringExtra("praiseCount");
        // The "data" extra is used here only as the input that TimeFormatUtils.getDate turns into
        // the header date.
        mCommentId = getIntent().getStringExtra("data");
        position = getIntent().getIntExtra("po", 0);
        // Glide is bound to the application context here, while the reply rows bind it to the
        // activity.
        Glide.with(getApplicationContext()).load(headUrl).into(iv_head);
        tv_content.setText(contentText);
        tv_praise.setText(praiseCount);
        tv_pl_top.setText(commentCount);
        tv_date.setText(TimeFormatUtils.getDate(this, mCommentId));
        tv_name.setText(userName);
        connect();

        // The picture grid is built only when the "PICS" list has at least one URL; the extra is
        // read again for each use.
        if (getIntent().getStringArrayListExtra("PICS").size() > 0) {
            setAdapter(getIntent().getStringArrayListExtra("PICS"), getIntent().getStringArrayListExtra("PICS").size());
        }

    }

    /**
     * Maps the picture count to a column count, then picks the item layout from that column count.
     * Examples: 1 picture gives 1 column and recycler_item_only_pic_1; 2 give 2 columns; 3 give 3;
     * 4 give 2 columns (a 2 by 2 block); 5 or more give 3 columns and recycler_item_only_pic_3.
     */
    private void setAdapter(final ArrayList<String> pics, int picCount) {
        int spanCount = picCount;
        if (picCount == 4) {
            spanCount = 2;
        } else if (picCount > 4) {
            spanCount = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        mRecyclerPics.setLayoutManager(gridLayoutManager);
        MyPicsAdapter adapter;
        if (spanCount == 1) {
            adapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_1);
        } else if (spanCount == 2) {
            adapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_2);
        } else {
            adapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_3);
        }
        mRecyclerPics.setAdapter(adapter);
        adapter.setNewData(pics);
        // A tap opens ImagePagerActivity at the tapped index with the whole URL list, so the pager
        // can swipe through every picture.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GpCheckMoreCommentActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", pics);
                startActivity(intent);
            }
        });
    }

    private void initListener() {
        mImgBack.setOnClickListener(this);
        init();
        sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Resetting to page 1 makes the next successful non-empty response clear
                // gpcomments instead of appending, so a refresh after three loaded pages leaves
                // just the first 10 replies.
                CurrentIndex = 1;
                connect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // Pull-up asks for the next page. The index is raised even if that page comes back
                // empty, so the next pull-up asks for the page after it; a failed request lowers it
                // again.
                CurrentIndex++;
                connect();
            }
        });
    }

    private void initView() {
        mTvCommentDelete = findViewById(R.id.tv_comment_delete);
        mTvCommentDelete.setVisibility(View.GONE);
        mImgBack = findViewById(R.id.img_back);
        tv_share = findViewById(R.id.tv_share);
        rl_p = (AutoRelativeLayout) findViewById(R.id.rl_p);
        rl_prise = (AutoRelativeLayout) findViewById(R.id.rl_prise);
        rl_prise.setVisibility(View.GONE);
        iv_pl = (ImageView) findViewById(R.id.iv_pl);
        iv_prise = (ImageView) findViewById(R.id.iv_prise);
        tv_pl_top = (TextView) findViewById(R.id.tv_pl_top);
        mRecyclerPics = (RecyclerView) findViewById(R.id.recycler_pics);
        no = (NotificationButton) findViewById(R.id.no);
        no1 = (NotificationButton) findViewById(R.id.no1);
        no2 = (NotificationButton) findViewById(R.id.no2);
        llpl = (LinearLayout) findViewById(R.id.ll_pl);
        sc = (PullToRefreshScrollView) findViewById(R.id.sc);
        // BOTH turns on pull-down (reload) and pull-up (next page); each gesture has to be closed
        // with onRefreshComplete in the request callback.
        sc.setMode(PullToRefreshBase.Mode.BOTH);
        tv_zan = (TextView) findViewById(R.id.tv_zz);
        rd1 = (RoundedImageView) findViewById(R.id.rd1);
        rd2 = (RoundedImageView) findViewById(R.id.rd2);
        rd3 = (RoundedImageView) findViewById(R.id.rd3);
        rd4 = (RoundedImageView) findViewById(R.id.rd4);


    }

    /**
     * Sends one page request for the replies to commentsId. It reads the app's version name on
     * every call and falls back to "1.0" if the package lookup throws. The result is handled
     * asynchronously by the callback below, which is the only place gpcomments changes.
     */
    private void connect() {
        PackageManager pm = this.getPackageManager();
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Parameters go as form fields. "lang" is "zh" only when the locale's country code is
        // exactly "CN"; any other country, for example "TW", sends "en". PageSize and CurrentIndex
        // are sent as decimal strings, such as "10" and "2".
        OkHttpUtils.post().addParams("OP", "GetProductCommentMoreList")
                .addParams("Comments_ID", commentsId)
                .addParams("Product_ID", productId)
                .addParams("Account_ID_Current", accountIdCurrent)
                .addParams("version", versionName)
                .addParams("Account_ID", mAccountID)                           // Account_ID
                .addParams("user_Group_ID", mUserGroupId)                             // 用户组
                .addParams("PageSize", "" + PageSize)
                .addParams("CurrentIndex", "" + CurrentIndex)
                .addParams("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"))
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.NewNeatail)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // The refresh indicator has to be closed on failure too, or the scroll
                        // view stays in its refreshing state.
                        sc.onRefreshComplete();
                        Toast.makeText(GpCheckMoreCommentActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                        // Steps back the page that a pull-up advanced, but never below 1, so a
                        // failed first load or reload still retries page 1.
                        if (CurrentIndex > 1) {
                            CurrentIndex--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // Closed before parsing, so the indicator stops even when the body is
                        // empty or fails to parse.
                        sc.onRefreshComplete();
                        Log.e("GpCheckMoreComments", response.toString());
                        if (response != null && !response.equals("")) {
                            try {
                                Gson gson = new Gson();

                                GpCheckMCommentsBean gpCheckCommentsBean = gson.fromJson(response, GpCheckMCommentsBean.class);
                                // Only errorCode "200" with a non-null data list changes anything.
                                // An empty page leaves the list as it was, while CurrentIndex
                                // keeps its advanced value. On "404" a "no more data" toast is
                                // shown and CurrentIndex is not lowered, so the next pull-up asks
                                // for the page after it.
                                if (gpCheckCommentsBean.getData() != null && gpCheckCommentsBean.getErrorCode().equals("200")) {
                                    if (gpCheckCommentsBean.getData().size() > 0) {
                                        // Page 1 replaces the list and later pages append to it;
                                        // with PageSize 10, loading pages 1 and 2 gives up to 20
                                        // rows.
                                        if (CurrentIndex == 1) {
                                            gpcomments.clear();
                                        }
                                        gpcomments.addAll(gpCheckCommentsBean.getData());
                                        myAdapter.notifyDataSetChanged();
                                    }
                                } else if (gpCheckCommentsBean.getErrorCode().equals("404")) {
                                    Toast.makeText(GpCheckMoreCommentActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The header avatar and name open the profile of the member passed as "article_id". The
            // reply rows register their own avatar and name listeners with each row's member id.
            case R.id.tv_name:
            case R.id.iv_head:
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", "" + comment_member_id);
                startActivity(intent);
                break;
        }
    }


    /**
     * Builds a fresh Dialog on every call and keeps it in the dialog field. The content is as wide
     * as the screen and sits at the bottom edge with no offset. Focus is requested before show(),
     * and the keyboard is opened 100 ms later from a posted Runnable.
     */
    public void show() {
        /**
         * 点击评论弹出对话框
         */
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_content, null);
        et = (EditText) v.findViewById(R.id.et_nr);
        btn = (TextView) v.findViewById(R.id.btn_fb);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button uses btn_shape_fb_0 while the input is empty and btn_shape_fb_1
                // once it holds any text; this changes only the background, not whether the button
                // is enabled.
                if (s.toString().equals("")) {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                } else {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                }
            }
        });
        // The button's clicks go to the activity's onClick, the same switch that handles the back
        // button and the header avatar.
        btn.setOnClickListener(this);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        int width = d.getWidth();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v, params);
        // 获得window窗口的属性
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置窗口的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Clearing this flag lets the dialog's focused EditText interact with the soft input
        // method so the keyboard can appear over it.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // 增加延时，确保dialog完全显示后弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 100);
        dialog.show();
    }

    /**
     * Looks up the header views that onCreate fills and attaches the activity as click listener
     * for the praise area, avatar and name. It creates the reply adapter over gpcomments while the
     * list is still empty; rows appear after connect's callback calls notifyDataSetChanged.
     */
    private void init() {
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);
        linear_pl.setVisibility(View.GONE);
        myListView = (NoScrollGridView) findViewById(R.id.lv);
        iv_head = (RoundedImageView) findViewById(R.id.iv_head);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_jb = (TextView) findViewById(R.id.tv_jb);
        tv_praise = (TextView) findViewById(R.id.tv_praise);

        rl_prise.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        commentsData = new Comments();
        List<Comments.DataBean> dataBeen = new ArrayList<>();
        commentsData.setData(dataBeen);
        myAdapter = new MyAdapter();
        myListView.setAdapter(myAdapter);
    }

    /**
     * One instance is made per setAdapter call, with the layout chosen from the column count; each
     * item is a picture URL loaded by Glide into img_pic.
     */
    private class MyPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyPicsAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * Row count follows gpcomments directly, so every change to that list has to be followed by
     * notifyDataSetChanged, as connect's callback does.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gpcomments == null ? 0 : gpcomments.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Row views are inflated once and their children cached in a ViewHolder on the tag;
            // recycled rows reuse the holder and only rebind data and listeners.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GpCheckMoreCommentActivity.this).inflate(R.layout.item_com, null);
                viewHolder.iv_head = (RoundedImageView) convertView.findViewById(R.id.iv_head);
                viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.iv_pl = (ImageView) convertView.findViewById(R.id.iv_pl);
                viewHolder.iv_prise = (ImageView) convertView.findViewById(R.id.iv_prise);
                viewHolder.tv_hf = (TextView) convertView.findViewById(R.id.tv_hf);
                viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise1);
                viewHolder.tv_comment_delete = (TextView) convertView.findViewById(R.id.tv_comment_delete);
                // The delete control is hidden once, when the row is inflated, and nothing here
                // shows it again.
                viewHolder.tv_comment_delete.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The reply and praise icons are hidden again on every bind, including for recycled
            // rows.
            viewHolder.iv_pl.setVisibility(View.GONE);
            viewHolder.iv_prise.setVisibility(View.GONE);

            Glide.with(GpCheckMoreCommentActivity.this).load(gpcomments.get(position).getHeadimgurl()).into(viewHolder.iv_head);
            viewHolder.tv_content.setText(gpcomments.get(position).getContentReply());
            // A praise count of "0" is shown as blank text, and any other value is shown as it
            // stands.
            if (gpcomments.get(position).getPraises().equals("0")) {
                viewHolder.tv_praise.setText("");
            } else {
                viewHolder.tv_praise.setText(gpcomments.get(position).getPraises());
            }
            viewHolder.tv_date.setText(TimeFormatUtils.getDate(GpCheckMoreCommentActivity.this, gpcomments.get(position).getPubDate()));
            viewHolder.tv_name.setText(gpcomments.get(position).getRealName());
            viewHolder.iv_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the quoted text for a reply from this row's name and content; for a
                    // name "A" and content "hi" it yields "  @//:A：hi", then opens the input
                    // dialog.
                    replyText = "  @//:" + gpcomments.get(position).getRealName() + "：" + gpcomments.get(position).getContentReply();
                    show();
                }
            });
            // Listeners are set again on every bind using the current position, so a recycled row
            // opens the profile of the member it now shows, not of the one it showed before.
            viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GpCheckMoreCommentActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + gpcomments.get(position).getMember_ID());
                    startActivity(intent);
                }
            });
            viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GpCheckMoreCommentActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + gpcomments.get(position).getMember_ID());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so getView can skip findViewById when a row is recycled;
         * tv_hf is looked up but never set here.
         */
        class ViewHolder {
            private RoundedImageView iv_head;
            private TextView tv_content;
            private TextView tv_name;
            private TextView tv_date;
            private ImageView iv_pl;
            private ImageView iv_prise;
            private TextView tv_hf, tv_praise;
            public TextView tv_comment_delete;
        }

    }

}
