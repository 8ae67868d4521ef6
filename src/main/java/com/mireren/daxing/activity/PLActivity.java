/*
 * Shows one comment, chosen from the intent's CommentsForContent list at index "po", together with
 * its praise avatars and a paged list of replies, and lets the user praise, reply to, delete or
 * share it. Every request is a form post to Constants.LIVEZX whose "OP" field selects the action,
 * alongside account, group, language, app type and plant type fields. Replies collect in com_2:
 * connect() clears it for page 1 or appends to it, and MyAdapter reads it by position. init() must
 * run before the tv_pl and linear_pl listeners are set and before connect(), because it binds
 * those views and creates com_2 and myAdapter.
 */
package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.FabulousListActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.CommentCallBack;
import com.mireren.daxing.callback.PlCallBack;
import com.mireren.daxing.callback.PraCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Comments;
import com.mireren.daxing.moudel.CommentsForContent;
import com.mireren.daxing.moudel.PLDate;
import com.mireren.daxing.moudel.PraDate;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back button, the header avatar and name, the praise row, the header
 * delete link and the send button of the reply dialog; each of these registers the activity itself
 * as its listener.
 */
public class PLActivity extends Activity implements View.OnClickListener {
    private TextView tv_jb, tv_zan;
    private View mImgBack, tv_share,mTvCommentDelete;
    private RoundedImageView iv_head;
    private ImageView iv_pl, iv_prise;
    private NotificationButton no, no1, no2;
    /**
     * 显示评论数目的标题栏
     */
    private TextView tv_pl_top;
    /**
     * 文章ID
     */
    private String mArticleId;
    /**
     * Share fields from the intent: in is the share description (nam is used when in is empty), sa
     * is the web link and is also appended to the share text, sca is the thumbnail image and nam
     * is the title.
     */
    private String in;
    private String sa;
    private String sca;
    private String nam;
    private AutoRelativeLayout rl_p, rl_prise;
    /**
     * Both start from Constants, but onCreate replaces them with the "UserGroupId" and "AccountID"
     * extras, which are null when the extra is absent.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private ProgressDialog mProgressDialog;
    /**
     * Read from the "article_id" extra; sent as Comments_Member_ID and used as the member ID when
     * the header avatar or name opens a profile.
     */
    private String comment_member_id;
    /**
     * Read from the "mem" extra and sent as Articel_Member_ID with praise and reply posts.
     */
    private String member;
    /**
     * Avatar slots for up to the first four praisers returned by conn().
     */
    private RoundedImageView rd1, rd2, rd3, rd4;
    private MyAdapter myAdapter;
    private NoScrollGridView myListView;
    /**
     * 点赞数据
     */
    private PraDate pDate;
    /**
     * btn is the send button inside the reply dialog; show() finds it again each time it builds a
     * new dialog.
     */
    private TextView tv_pl, btn, tv_name, tv_date, tv_content, tv_praise;
    /**
     * Backing data for MyAdapter: starts empty in init(), is cleared when page 1 arrives, and has
     * each later page appended to it.
     */
    private Comments com_2;
    private View linear_pl;
    private String mUserId;
    /**
     * dialog is the reply dialog, rebuilt on every show(); loginDialog is the loading dialog shown
     * while a reply praise is posted.
     */
    private Dialog dialog, loginDialog;
    /**
     * Input field of the most recently built reply dialog; cont() reads its text.
     */
    private EditText et;
    /**
     * Comment list passed in by the caller; only the entry at position fills the header.
     */
    private CommentsForContent comments;
    private int position;
    /**
     * Set by the reply praise callbacks to the new count on success and to 0 otherwise.
     */
    private int praiseCount;
    private PullToRefreshScrollView sc;
    private LinearLayout llpl;
    /**
     * Quote appended to the typed reply text: empty for a direct reply, and set by a reply row's
     * comment icon when replying to that reply.
     */
    private String nr = "";
    /**
     * Overwritten in onCreate by the "s" extra; sent as Article_Comments_ID with the praise, reply
     * and load requests.
     */
    private String mCommentId = "";
    /**
     * One-based page number and page size for GetComments; pull-down resets to page 1, pull-up
     * moves on one page, and a failed load steps back.
     */
    private int CurrentIndex = 1;
    private int PageSize = 10;
    private RecyclerView mRecyclerPics;

    /**
     * Reads the extras and binds the views, then starts the praise load, wires the listeners and
     * ends by requesting reply page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(PLActivity.this);
        setContentView(R.layout.activity_pl);
        mArticleId = getIntent().getStringExtra("id");//文章内容ID
        in = getIntent().getStringExtra("in");
        sa = getIntent().getStringExtra("sa");
        nam = getIntent().getStringExtra("nam");
        sca = getIntent().getStringExtra("sc");
        // These replace the Constants defaults set on the fields.
        mUserGroupId = getIntent().getStringExtra("UserGroupId");
        mAccountID = getIntent().getStringExtra("AccountID");
        mUserId = getIntent().getStringExtra("UserId");
        mImgBack = findViewById(R.id.img_back);
        mRecyclerPics = (RecyclerView) findViewById(R.id.recycler_pics);
        mImgBack.setOnClickListener(this);

        tv_share = findViewById(R.id.tv_share);
        mTvCommentDelete = findViewById(R.id.tv_comment_delete);
        mTvCommentDelete.setOnClickListener(this);
        rl_p = (AutoRelativeLayout) findViewById(R.id.rl_p);
        rl_prise = (AutoRelativeLayout) findViewById(R.id.rl_prise);
        iv_pl = (ImageView) findViewById(R.id.iv_pl);
        iv_prise = (ImageView) findViewById(R.id.iv_prise);
        tv_pl_top = (TextView) findViewById(R.id.tv_pl_top);
        sc = (PullToRefreshScrollView) findViewById(R.id.sc);
        // BOTH enables pull-down and pull-up, which the OnRefreshListener2 registered below turns
        // into reload and next-page requests.
        sc.setMode(PullToRefreshBase.Mode.BOTH);
        comment_member_id = getIntent().getStringExtra("article_id");
        member = getIntent().getStringExtra("mem");

        no1 = (NotificationButton) findViewById(R.id.no1);
        mCommentId = getIntent().getStringExtra("s");//评论内容ID
        no2 = (NotificationButton) findViewById(R.id.no2);
        // A stored USER_ID that is empty counts as logged out and opens the login screen;
        // otherwise the header comment is praised.
        no1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(PLActivity.this, NewLoginActivity.class));

                } else {
                    sdzCon();
                }
            }
        });
        // Shares a web card built from sa, sca and nam to the listed targets; a progress dialog
        // appears only when sharing starts to WEIXIN, and any result, error or cancel dismisses
        // it.
        no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(PLActivity.this, sca);
                UMWeb web = new UMWeb(sa);
                web.setThumb(image);
                web.setTitle(nam);
                web.setDescription(in.equals("") ? nam : in);
                new ShareAction(PLActivity.this).withMedia(web).withText(nam + sa).
                        setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (share_media == SHARE_MEDIA.WEIXIN) {
                            showProgressDialog(getString(R.string.shareing));
                        }
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        dismissProgressDialog();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        dismissProgressDialog();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        dismissProgressDialog();
                    }
                }).open();
            }
        });
        tv_zan = (TextView) findViewById(R.id.tv_zz);
        rd1 = (RoundedImageView) findViewById(R.id.rd1);
        rd2 = (RoundedImageView) findViewById(R.id.rd2);
        rd3 = (RoundedImageView) findViewById(R.id.rd3);
        rd4 = (RoundedImageView) findViewById(R.id.rd4);
        // The header comment is read from this list at index position, with 0 used when "po" is
        // missing.
        comments = (CommentsForContent) getIntent().getSerializableExtra("com");
        position = getIntent().getIntExtra("po", 0);
        llpl = (LinearLayout) findViewById(R.id.ll_pl);
        // Loads the praiser list for this comment, which fills the avatar row and sets the praise
        // count.
        conn();

        no = (NotificationButton) findViewById(R.id.no);
        // Opens the full praiser list for this comment and article.
        llpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PLActivity.this, FabulousListActivity.class)
                        .putExtra("Article_Comments_ID", mCommentId)
                        .putExtra("ArticleID", mArticleId));
            }
        });
        // Must come before the tv_pl and linear_pl listeners below, since it binds those views,
        // and before connect(), since it creates com_2 and myAdapter.
        init();
        tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(PLActivity.this, NewLoginActivity.class));

                } else {
                    // Clearing nr keeps a quote left over from an earlier reply-to-reply out of a
                    // direct reply.
                    nr = "";
                    show();
                }
            }
        });
        linear_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(PLActivity.this, NewLoginActivity.class));

                } else {
                    nr = "";
                    show();
                }
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(PLActivity.this, sca);
                UMWeb web = new UMWeb(sa);
                web.setThumb(image);
                web.setTitle(nam);
                web.setDescription(in.equals("") ? nam : in);
                new ShareAction(PLActivity.this).withMedia(web).withText(nam + sa).
                        setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        if (share_media==SHARE_MEDIA.WEIXIN){
                            showProgressDialog(getString(R.string.shareing));
                        }
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        dismissProgressDialog();
                    }
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        dismissProgressDialog();
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        dismissProgressDialog();
                    }
                }).open();
            }
        });
        // Pull-down reloads from page 1; pull-up requests the next page, and connect()'s onError
        // steps the page back so the next pull retries it.
        sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "下拉刷新");
                // Page 1 makes the response handler clear com_2 before adding rows, so the list is
                // replaced rather than extended.
                CurrentIndex = 1;
                connect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // Incremented before the request: from page 1 a pull-up asks for page 2, and a
                // failed request returns CurrentIndex to 1.
                CurrentIndex = CurrentIndex + 1;
                connect();
            }
        });
        // The header is filled from the passed-in comment, with the default head icon when the
        // image fails to load.
        Glide.with(getApplicationContext()).load(comments.getData().get(position).getHeadimgurl()).
                error(R.drawable.default_head_icon).into(iv_head);
        tv_content.setText(comments.getData().get(position).getCommentsContent());
        tv_praise.setText(comments.getData().get(position).getInt_Praise());
        tv_date.setText(TimeFormatUtils.getDate(this, comments.getData().get(position).getPubDate()));
        tv_name.setText(comments.getData().get(position).getRealName());
        // First load of the replies, with CurrentIndex at 1.
        connect();
    }

    /**
     * The null check is needed because the dialog exists only after a WEIXIN share has started.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a new spinner dialog on each call and keeps only the latest in mProgressDialog; the
     * back key cancels it but a touch outside does not.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(PLActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    //点击赞按钮为当前评论点赞
    private void sdzCon() {
        // Posts Article_Praise for the header comment with the stored USER_ID as Member_ID; lang
        // is "zh" when the locale country is CN and "en" otherwise, as in every request here.
        OkHttpUtils.post().
                addParams("OP", "Article_Praise").
                addParams("Article_Comments_ID", mCommentId).
                addParams("Articel_ID", mArticleId).
                addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).
                addParams("Articel_Member_ID", member).
                addParams("Comments_Member_ID", comment_member_id).
                addParams("Account_ID", mAccountID).
                addParams("user_Group_ID", mUserGroupId).
                addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                addParams("APPType", "android").
                addParams("PlantType", Constants.ISBIG).
                url(Constants.LIVEZX).
                build().
                execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        // errorCode "200" turns both praise icons red, adds one to the shown count
                        // (an empty count counts as 0, so "4" becomes "5"), then calls conn(),
                        // which sets the count again from the size of the praiser list.
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                no1.setBackgroundResource(R.drawable.pl_ydz_red);
                                iv_prise.setImageResource(R.drawable.pl_ydz_red);
                                String s = tv_praise.getText().toString();
                                if (s.length() == 0) {
                                    s = "0";
                                }
                                int b = Integer.parseInt(s) + 1;
                                tv_praise.setText("" + b);
                                conn();

                            } else {
                                no1.setBackgroundResource(R.drawable.pl_ydz_red);
                                iv_prise.setImageResource(R.drawable.pl_ydz_red);
                                String s = tv_praise.getText().toString();
                                if (s.length() == 0) {
                                    s = "0";
                                }
                                int b = Integer.parseInt(s);
                                tv_praise.setText("" + b);
                            }
                        }
                    }
                });

    }

    /**
     * Fetches the praisers of this comment with GetArticlePraise, stores the response in pDate and
     * shows the number of praisers both as text and in tv_praise.
     */
    private void conn() {
        OkHttpUtils.post().
                addParams("OP", "GetArticlePraise")
                .addParams("Article_Comments_ID", mCommentId)
                .addParams("Articel_ID", mArticleId)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new PraCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(PraDate response) {
                        if (response != null) {
                            tv_zan.setText(response.getData().size() + getString(R.string.n_people_praised));
                            tv_praise.setText("" + response.getData().size());
                            pDate = response;
                            // Shows as many avatar slots as there are praisers, up to four: for
                            // example two praisers show rd1 and rd2 and hide rd3 and rd4, while
                            // zero praisers hide the whole row.
                            if (response.getData().size() < 1) {
                                rd1.setVisibility(View.GONE);
                                rd2.setVisibility(View.GONE);
                                rd3.setVisibility(View.GONE);
                                rd4.setVisibility(View.GONE);
                                llpl.setVisibility(View.GONE);
                            } else if (response.getData().size() == 1) {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.GONE);
                                rd3.setVisibility(View.GONE);
                                rd4.setVisibility(View.GONE);
                                // A head URL equal to "/images/No_images.jpg" is not loaded, so
                                // the slot keeps whatever image it already had.
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);
                                }
                            } else if (response.getData().size() == 2) {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.VISIBLE);
                                rd3.setVisibility(View.GONE);
                                rd4.setVisibility(View.GONE);
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);
                                }
                                if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(1).getHeadimgurl()).into(rd2);
                                }
                            } else if (response.getData().size() == 3) {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.VISIBLE);
                                rd3.setVisibility(View.VISIBLE);
                                rd4.setVisibility(View.GONE);
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);
                                }
                                if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(1).getHeadimgurl()).into(rd2);
                                }
                                if (!response.getData().get(2).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(2).getHeadimgurl()).into(rd3);
                                }
                            } else {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.VISIBLE);
                                rd3.setVisibility(View.VISIBLE);
                                rd4.setVisibility(View.VISIBLE);
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);
                                }
                                if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(1).getHeadimgurl()).into(rd2);
                                }
                                if (!response.getData().get(2).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(2).getHeadimgurl()).into(rd3);
                                }
                                if (!response.getData().get(3).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(PLActivity.this).load(response.getData().get(3).getHeadimgurl()).into(rd4);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of replies with GetComments, using PageSize and CurrentIndex.
     */
    private void connect() {
        if (mCommentId.equals("")) {
            OkHttpUtils.post().
                    addParams("OP", "GetComments")
                    .addParams("Article_Comments_ID", mCommentId)
                    .addParams("Articel_ID", mArticleId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("PageSize", ""+PageSize)
                    .addParams("CurrentIndex", ""+CurrentIndex)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new CommentCallBack() {
                        // Ends the refresh animation and undoes the page step so the same page is
                        // asked for again; page 1 is never lowered.
                        @Override
                        public void onError(Request request, Exception e) {
                            sc.onRefreshComplete();
                            if (CurrentIndex > 1) {
                                CurrentIndex -= 1;
                            }
                        }

                        @Override
                        public void onResponse(Comments response) {
                            if (response != null) {
                                sc.onRefreshComplete();
                                Log.i("ss", "onResponse: " + response.getData().size());

                                // Page 1 replaces the list and later pages extend it: ten rows on
                                // page 1 plus ten on page 2 gives 20 rows and a top count of "20".
                                if (CurrentIndex==1){
                                    com_2.getData().clear();
                                }
                                com_2.getData().addAll(response.getData());
                                // The top count shows all replies loaded so far.
                                tv_pl_top.setText("" + com_2.getData().size());
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else {
            // Same request and paging handling for a non-empty comment ID; here the adapter is
            // notified before the count text is set.
            OkHttpUtils.post().
                    addParams("OP", "GetComments")
                    .addParams("Article_Comments_ID", mCommentId)
                    .addParams("Articel_ID", mArticleId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("PageSize", ""+PageSize)
                    .addParams("CurrentIndex", ""+CurrentIndex)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new CommentCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                            sc.onRefreshComplete();
                            if (CurrentIndex > 1) {
                                CurrentIndex -= 1;
                            }
                        }

                        @Override
                        public void onResponse(Comments response) {
                            if (response != null) {
                                sc.onRefreshComplete();
                                Log.i("ss", "onResponse: " + response.getData().size());
                                if (CurrentIndex==1){
                                    com_2.getData().clear();
                                }
                                com_2.getData().addAll(response.getData());
                                myAdapter.notifyDataSetChanged();
                                tv_pl_top.setText("" + com_2.getData().size());
                            }
                        }
                    });
        }
    }

    /**
     * Single handler for the views that registered the activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Name and avatar fall through to one branch that opens the profile of
            // comment_member_id.
            case R.id.tv_name:
            case R.id.iv_head: {
                it = new Intent(PLActivity.this, PersonalDetailsActivity.class);
                it.putExtra("memberid", comment_member_id + "");
                startActivity(it);
            }
            break;
            // The send button of the reply dialog, registered in show().
            case R.id.btn_fb:
                cont();
                break;
            case R.id.rl_prise: {
                if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(PLActivity.this, NewLoginActivity.class));
                } else {
                    sdzCon();
                }
            }
            break;
            // Deletes the header comment by mCommentId; deleteComment reloads the replies on
            // success.
            case R.id.tv_comment_delete:
                deleteComment(mCommentId,position);
                break;
        }
    }

    //发表评论的弹出框
    public void show() {
        // A new dialog is built on each call, so et and btn always point at the newest one, and
        // cont() reads the text from it.
        dialog = new Dialog(PLActivity.this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(PLActivity.this).inflate(R.layout.dialog_content, null);
        et = (EditText) inflate.findViewById(R.id.et_nr);
        btn = (TextView) inflate.findViewById(R.id.btn_fb);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button background changes with the input: one drawable for empty text
                // and another for any other text.
                if (s.toString().equals("")) {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                } else {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                }
            }
        });
        btn.setOnClickListener(this);
        //获取当前用户屏幕宽度
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // The content is as wide as the screen and as tall as it needs to be; together with BOTTOM
        // gravity and y 0 this places the dialog along the bottom edge.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate, layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.y = 0;   //新位置Y坐标
        dialogWindow.setAttributes(lp);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input from the soft keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard request runs 100 ms later so it reaches et after dialog.show() below has
        // put the dialog window on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 100);
        dialog.show();
    }

    private void cont() {
        // The dialog is closed before the request; a post that does not reach the server shows it
        // again with the typed text.
        dialog.dismiss();
        OkHttpUtils.post().
                addParams("OP", "Article_Comments_Add")
                .addParams("Articel_ID", mArticleId)
                .addParams("Article_Comments_ID", mCommentId)
                .addParams("Member_Id", mUserId)
                .addParams("CommentsContent", et.getText().toString() + nr)
                .addParams("Comments_Member_ID", comment_member_id)
                .addParams("Articel_Member_ID", member)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new PlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The dialog is shown again only while the activity is still alive.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onResponse(PLDate response) {
                        if (response != null) {
                            // On errorCode "200" the replies are requested again with CurrentIndex
                            // as it stands.
                            if (response.getErrorCode().equals("200")) {
                                dialog.dismiss();
                                connect();
                            }
                        }
                    }
                });
    }

    /**
     * Binds the header views, registers the activity as click listener for the praise row, avatar
     * and name, and installs an empty com_2 so the adapter counts 0 rows until the first response.
     */
    private void init() {

        tv_pl = (TextView) findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);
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
        com_2 = new Comments();
        List<Comments.DataBean> dataBeen=new ArrayList<>();
        com_2.setData(dataBeen);
        myAdapter = new MyAdapter();
        myListView.setAdapter(myAdapter);
    }

    /**
     * 图片列表的适配器
     */
    private class MyPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyPicsAdapter(int layout) {
            super(layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(mContext).load(item).centerCrop().placeholder(R.drawable.loading_pic)
                    .error(R.drawable.loading_pic).crossFade().into((ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * 评论列表的适配器
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return com_2 == null ? 0 : com_2.getData().size();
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
            ViewHolder holder;
            // Inflates a row only when there is none to reuse and keeps its views in a tagged
            // ViewHolder, so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PLActivity.this).inflate(R.layout.item_com, null);
                holder.iv_head = (RoundedImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.iv_pl = (ImageView) convertView.findViewById(R.id.iv_pl);
                holder.iv_prise = (ImageView) convertView.findViewById(R.id.iv_prise);
                holder.tv_hf = (TextView) convertView.findViewById(R.id.tv_hf);
                holder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise1);
                holder.tv_comment_delete = (TextView) convertView.findViewById(R.id.tv_comment_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The delete link appears only on replies whose Member_ID equals mUserId.
            if (mUserId.equals(com_2.getData().get(position).getMember_ID())) {
                holder.tv_comment_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_comment_delete.setVisibility(View.GONE);
            }

            final ViewHolder finalHolder = holder;
            // Listeners are set again on every bind so each one uses this row's position and not
            // the one a recycled view had before.
            holder.tv_comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(com_2.getData().get(position).getID(), position);
                }
            });
            Glide.with(PLActivity.this).load(com_2.getData().get(position).getHeadimgurl()).centerCrop().into(holder.iv_head);
            holder.tv_content.setText(com_2.getData().get(position).getCommentsContent());
            // A count of "0" is shown as blank text.
            if (com_2.getData().get(position).getInt_Praise().equals("0")) {
                holder.tv_praise.setText("");
            } else {
                holder.tv_praise.setText(com_2.getData().get(position).getInt_Praise());
            }
            holder.tv_date.setText(TimeFormatUtils.getDate(PLActivity.this, com_2.getData().get(position).getPubDate()));
            holder.tv_name.setText(com_2.getData().get(position).getRealName());
            holder.iv_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quote is two spaces, "@//:", the reply author's name, a full-width colon
                    // and the reply text; it is appended when the dialog's text is sent.
                    nr = "  @//:" + com_2.getData().get(position).getRealName()
                            + "：" + com_2.getData().get(position).getCommentsContent();
                    show();
                }
            });
            holder.iv_prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtils.getPrefString(PLActivity.this, "USER_ID", "").equals("")) {
                        startActivity(new Intent(PLActivity.this, NewLoginActivity.class));
                    } else {
                        // Praises this reply by its ID and passes in the row's count view and icon
                        // so the callback can use them.
                        sdzCona(com_2.getData().get(position).getID(), finalHolder.tv_praise, finalHolder.iv_prise, position);
                    }

                }
            });
            //点击头像跳转到个人信息页面
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(PLActivity.this, PersonalDetailsActivity.class);
                    it.putExtra("memberid", com_2.getData().get(position).getMember_ID() + "");
                    startActivity(it);
                }
            });
            //点击名字跳转到个人信息页面
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(PLActivity.this, PersonalDetailsActivity.class);
                    it.putExtra("memberid", com_2.getData().get(position).getMember_ID() + "");
                    startActivity(it);
                }
            });
            return convertView;
        }

        /**
         * Shows a loading dialog and posts Article_Praise for the given reply, with mUserId as
         * Member_ID; both callbacks close the loading dialog.
         */
        private int sdzCona(String id, final TextView tv, final ImageView iv_prise, final int po) {
            loginDialog = DeveloperUtils.createLoadingDialog(PLActivity.this, "正在提交数据");
            loginDialog.show();

            //评论列表中的点赞点击事件，通过点击“点赞”按钮实现点赞
            OkHttpUtils.post().
                    addParams("OP", "Article_Praise").
                    addParams("Article_Comments_ID", id).
                    addParams("Articel_ID", mArticleId).
                    addParams("Member_ID", mUserId).
                    addParams("Articel_Member_ID", member).
                    addParams("Comments_Member_ID", comment_member_id).
                    addParams("Account_ID", mAccountID).
                    addParams("user_Group_ID", mUserGroupId).
                    addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                    addParams("APPType", "android").
                    addParams("PlantType", Constants.ISBIG).
                    url(Constants.LIVEZX).
                    build().
                    execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Status response) {
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                            if (response != null) {
                                // On "200" the new count is the row's shown count plus one (blank
                                // counts as 0, so a first praise gives 1), written into com_2 so
                                // the redraw after notifyDataSetChanged shows it.
                                if (response.getErrorCode().equals("200")) {
                                    iv_prise.setImageResource(R.drawable.pl_ydz_red);
                                    String s = tv.getText().toString();
                                    if (s.length() == 0) {
                                        s = "0";
                                    }
                                    praiseCount = Integer.parseInt(s) + 1;
                                    com_2.getData().get(po).setInt_Praise(praiseCount + "");
                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    iv_prise.setImageResource(R.drawable.pl_ydz_red);
                                    praiseCount = 0;
                                    Toast.makeText(PLActivity.this, "已经点赞过", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
            return praiseCount;
        }

        /**
         * Views of one reply row, cached in the row's tag.
         */
        class ViewHolder {
            private RoundedImageView iv_head;
            private TextView tv_date, tv_name, tv_content, tv_praise, tv_hf;
            private ImageView iv_pl, iv_prise;
            /**
             * 删除标签
             */
            public TextView tv_comment_delete;
        }
    }

    /**
     * Posts Article_Comments_Del for the given comment ID, then on success reloads the replies
     * with connect().
     */
    private void deleteComment(String id, final int position) {
        OkHttpUtils.post().url(Constants.LIVEZX)
                .addParams("OP", "Article_Comments_Del")
                .addParams("Article_Comments_ID", id)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                // Returns the raw response body, which onResponse then parses as JSON.
                String string = response.body().string();
                Log.e("TAG", string);
                return string;
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("TAG", e.toString());
            }

            @Override
            public void onResponse(Object response) {
                String res = (String) response;
                try {
                    JSONObject json = new JSONObject(res);
                    // Both outcomes toast the server's "data" text, but only errorCode "200"
                    // reloads the replies; a body that is not valid JSON is only printed.
                    if (json.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(PLActivity.this,json.getString("data"));
                        connect();
                    }else {
                        ToastUtils.showToast(PLActivity.this,json.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
