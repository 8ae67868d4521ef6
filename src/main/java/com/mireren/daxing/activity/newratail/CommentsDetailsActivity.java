/*
 * Shows one comment in full, with its author, text, date, praise count and any attached pictures,
 * and below it a paged list of replies loaded from the server. onCreate reads the comment, ids and
 * share fields from the Intent extras and wires the buttons. It calls init to build the reply
 * list, backed by com_2 and MyAdapter, then calls connect to load the first page. Pull-to-refresh
 * moves CurrentIndex and calls connect again. Praising, posting a reply through the bottom dialog,
 * deleting and sharing each send a form POST to Constants.LIVEZX with an "OP" operation name plus
 * account, group, language and platform fields.
 */
package com.mireren.daxing.activity.newratail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.CommentCallBack;
import com.mireren.daxing.callback.PlCallBack;
import com.mireren.daxing.callback.PraCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Comments;
import com.mireren.daxing.moudel.PLDate;
import com.mireren.daxing.moudel.PraDate;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TailShopCommentsBean;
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
 * 评论详细页面
 */

public class CommentsDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Header views for the shown comment; init looks them up and onCreate fills them from the
     * "com" extra.
     */
    private RoundedImageView iv_head;
    private TextView tv_content;
    private TextView tv_praise;
    private TextView tv_date;
    private TextView tv_name;
    private TextView tv_pl;
    private TextView tv_jb;
    /**
     * in, sa, nam and sca are copied from Intent extras and used only to build the share card: sa
     * is the web link, nam the title and the start of the share text, sca the thumbnail, and in
     * the description unless it is empty.
     */
    private String in;
    private String sa;
    private String nam;
    private String sca;
    private TextView tv_zan;
    /**
     * Suffix appended to the typed text when a reply is posted. The top reply buttons reset it to
     * "", and a row's reply icon sets it to a quote of that row, so whichever opened the dialog
     * last decides what is appended.
     */
    private String nr = "";
    private RoundedImageView rd1;
    private RoundedImageView rd2;
    private RoundedImageView rd3;
    private RoundedImageView rd4;
    private EditText et;
    /**
     * Filled from the "article_id" extra; it is sent as Comments_Member_ID and also used as the
     * member id when the header avatar or name is tapped.
     */
    private String comment_member_id;
    private LinearLayout llpl;
    private TextView tv_pl_top;
    private NotificationButton no;
    private NotificationButton no1;
    private AutoRelativeLayout rl_prise;
    private ImageView iv_prise;
    private String member;
    private PraDate pDate;
    private AutoRelativeLayout rl_p;
    /**
     * Id of the shown comment, replaced in onCreate by the "s" extra; sent as Article_Comments_ID
     * for the header praise, reply, list and header delete requests.
     */
    private String mCommentId = "";
    /**
     * Paging state for connect: pages hold 10 replies and CurrentIndex is 1-based; pull-down
     * resets it to 1, pull-up adds 1, and a failed load takes that step back.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    /**
     * Reply list model; init gives it an empty list once, and connect clears and fills that same
     * list in place so MyAdapter sees the change after notifyDataSetChanged.
     */
    private Comments com_2;
    private MyAdapter myAdapter;
    private NotificationButton no2;
    private PullToRefreshScrollView sc;
    /**
     * Last praise total worked out by sdzCona for a reply row; set to 0 when the server refuses
     * the praise.
     */
    private int praiseCount;
    /**
     * The top comment passed as a Serializable extra under "com"; read once in onCreate to fill
     * the header views.
     */
    private TailShopCommentsBean.Data comments;
    private ImageView iv_pl;
    private View tv_share;
    private View mTvCommentDelete;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * 账户id
     */
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * 用户组id
     */
    private String mUserGroupId = Constants.GROUPID;
    /**
     * 返回
     */
    private View mImgBack;
    /**
     * 发布评论按钮
     */
    private TextView btn;
    /**
     * 查看图片
     */
    private RecyclerView mRecyclerPics;
    /**
     * Created anew by each showProgressDialog call, so dismissProgressDialog closes only the most
     * recent spinner.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent before the layout is set, so the content view is laid
        // out under it.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pl);
        in = getIntent().getStringExtra("in");
        sa = getIntent().getStringExtra("sa");
        nam = getIntent().getStringExtra("nam");
        sca = getIntent().getStringExtra("sc");
        // These three extras replace the Constants defaults given in the field declarations; if an
        // extra is absent, getStringExtra returns null and the field becomes null.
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
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page;
        // the listener below handles each.
        sc.setMode(PullToRefreshBase.Mode.BOTH);
        comment_member_id = getIntent().getStringExtra("article_id");
        member = getIntent().getStringExtra("mem");
        no1 = (NotificationButton) findViewById(R.id.no1);
        mCommentId = getIntent().getStringExtra("s");
        no2 = (NotificationButton) findViewById(R.id.no2);
        no1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved USER_ID means nobody is signed in, so the login screen opens
                // instead of sending the praise.
                if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
                } else {
                    sdzCon();
                }

            }
        });
        /**
         * 分享
         */
        no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a web card from the extras: link sa, thumbnail sca, title nam, and
                // description in, falling back to nam when in is empty.
                UMImage image = new UMImage(CommentsDetailsActivity.this, sca);
                UMWeb web = new UMWeb(sa);
                web.setThumb(image);
                web.setTitle(nam);
                web.setDescription(in.equals("") ? nam : in);
                // The share panel offers seven targets; the plain text is nam directly followed by
                // the link sa.
                new ShareAction(CommentsDetailsActivity.this).withMedia(web).withText(nam + sa).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        // A spinner is shown only when the WEIXIN target starts; the other
                        // callbacks dismiss for every platform, which dismissProgressDialog allows
                        // because it checks for null.
                        if (platform == SHARE_MEDIA.WEIXIN) {
                            showProgressDialog(getString(R.string.shareing));
                        }
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        dismissProgressDialog();
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        dismissProgressDialog();

                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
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
        // The top comment model; onCreate reads it after init below to set the avatar, text,
        // praise count, date and name.
        comments = (TailShopCommentsBean.Data) getIntent().getSerializableExtra("com");
        // Row index of this comment in the caller's list, default 0; the header delete button
        // passes it to deleteComment.
        position = getIntent().getIntExtra("po", 0);
        llpl = (LinearLayout) findViewById(R.id.ll_pl);
        no = (NotificationButton) findViewById(R.id.no);
        // Registering a listener, even an empty one, makes this layout clickable, so taps on it
        // are absorbed here.
        llpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // init must run before the next lines, because it assigns tv_pl, linear_pl and the header
        // views that they use.
        init();
        // Both the text button and linear_pl open an empty reply dialog for the top comment, after
        // the same login check as praising.
        tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
                } else {
                    nr = "";
                    show();
                }

            }
        });
        linear_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
                } else {
                    nr = "";
                    show();
                }

            }
        });

        // Same share flow as no2, bound to the second share control.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(CommentsDetailsActivity.this, sca);
                UMWeb web = new UMWeb(sa);
                web.setThumb(image);
                web.setTitle(nam);
                web.setDescription(in.equals("") ? nam : in);
                new ShareAction(CommentsDetailsActivity.this).withMedia(web).withText(nam + sa).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        if (platform == SHARE_MEDIA.WEIXIN) {
                            showProgressDialog(getString(R.string.shareing));
                        }
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        dismissProgressDialog();

                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        dismissProgressDialog();
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        dismissProgressDialog();

                    }
                }).open();
            }
        });
        sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down goes back to page 1; connect then replaces the list instead of
                // appending to it.
                Log.e("tag", "下拉刷新");
                CurrentIndex = 1;
                connect();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                Log.e("tag", "上啦加载");
                // Pull-up asks for the next page; if that load fails, connect's error callback
                // lowers CurrentIndex again so the next pull-up retries the same page.
                CurrentIndex += 1;
                connect();

            }
        });
        // Glide loads the avatar with the application context and shows default_head_icon if
        // loading fails.
        Glide.with(getApplicationContext()).load(comments.getHeadimgurl()).error(R.drawable.default_head_icon).into(iv_head);
        tv_content.setText(comments.getCommentsContent());
        tv_praise.setText(comments.getInt_Praise());
        // TimeFormatUtils turns the raw PubDate from the bean into display text.
        tv_date.setText(TimeFormatUtils.getDate(this, comments.getPubDate()));
        tv_name.setText(comments.getRealName());
        // Loads the first reply page, because CurrentIndex is still 1 at this point.
        connect();
        // Builds the picture grid only when the "PICS" list has entries; the list size decides the
        // column count.
        if (getIntent().getStringArrayListExtra("PICS").size() > 0) {
            setAdapter(getIntent().getStringArrayListExtra("PICS"), getIntent().getStringArrayListExtra("PICS").size());
        }
    }

    /**
     * 设置图片适配器
     *
     * @param size
     */
    private void setAdapter(final ArrayList<String> pics, int size) {
        // 4 张图排成两列，超过 4 张排成三列
        int columns = size;
        if (columns == 4) {
            columns = 2;
        } else if (columns > 4) {
            columns = 3;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
        mRecyclerPics.setLayoutManager(gridLayoutManager);
        MyPicsAdapter adapter;
        // The layout follows the final column count, so 2 and 4 pictures share pic_2, and 3 or
        // more than 4 share pic_3.
        if (columns == 1) {
            adapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_1);
        } else if (columns == 2) {
            adapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_2);
        } else {
            adapter = new MyPicsAdapter(R.layout.recycler_item_only_pic_3);
        }
        mRecyclerPics.setAdapter(adapter);
        adapter.setNewData(pics);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CommentsDetailsActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", pics);
                startActivity(intent);
            }
        });
    }

    /**
     * 隐藏进度对话框
     */
    private void dismissProgressDialog() {
        // The spinner is created only when the WEIXIN share starts, so the other share callbacks
        // can run before any dialog exists.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog(String sms) {
        // The spinner can be closed with Back but not by tapping outside it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(sms);
        mProgressDialog.show();
    }

    /**
     * Praises the top comment as the member saved under USER_ID. On errorCode "200" it marks both
     * praise icons and adds one to the shown count; for example "5" becomes "6", and empty text
     * counts as 0 and becomes "1". Any other code also marks the icons but rewrites the same
     * number. Network errors are ignored.
     */
    private void sdzCon() {
        OkHttpUtils.post()
                .addParams("OP", "Article_Praise")
                .addParams("Article_Comments_ID", mCommentId)
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Articel_Member_ID", member)
                .addParams("Comments_Member_ID", comment_member_id)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                no1.setBackgroundResource(R.drawable.pl_ydz_red);
                                iv_prise.setImageResource(R.drawable.pl_ydz_red);
                                String s = tv_praise.getText().toString();
                                if (s.length() == 0) {
                                    s = "0";
                                }
                                int i = Integer.parseInt(s);
                                i = i + 1;
                                tv_praise.setText(i + "");
                            } else {
                                no1.setBackgroundResource(R.drawable.pl_ydz_red);
                                iv_prise.setImageResource(R.drawable.pl_ydz_red);
                                String s = tv_praise.getText().toString();
                                if (s.length() == 0) {
                                    s = "0";
                                }
                                int i = Integer.parseInt(s);
                                tv_praise.setText(i + "");
                            }
                        }

                    }
                });
    }

    private void conn() {
        OkHttpUtils.post()
                .addParams("OP", "GetArticlePraise")
                .addParams("Article_Comments_ID", mCommentId)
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
                            tv_zan.setText("");
                            tv_praise.setText(response.getData().size() + "");
                            pDate = response;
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
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);

                                }


                            } else if (response.getData().size() == 2) {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.VISIBLE);
                                rd3.setVisibility(View.GONE);
                                rd4.setVisibility(View.GONE);
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);

                                }
                                if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(1).getHeadimgurl()).into(rd2);

                                }


                            } else if (response.getData().size() == 3) {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.VISIBLE);
                                rd3.setVisibility(View.VISIBLE);
                                rd4.setVisibility(View.GONE);
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);

                                }
                                if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(1).getHeadimgurl()).into(rd2);

                                }
                                if (!response.getData().get(2).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(2).getHeadimgurl()).into(rd3);

                                }


                            } else {
                                rd1.setVisibility(View.VISIBLE);
                                rd2.setVisibility(View.VISIBLE);
                                rd3.setVisibility(View.VISIBLE);
                                rd4.setVisibility(View.VISIBLE);
                                if (!response.getData().get(0).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(0).getHeadimgurl()).into(rd1);

                                }
                                if (!response.getData().get(1).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(1).getHeadimgurl()).into(rd2);

                                }
                                if (!response.getData().get(2).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(2).getHeadimgurl()).into(rd3);

                                }
                                if (!response.getData().get(3).getHeadimgurl().equals("/images/No_images.jpg")) {
                                    Glide.with(CommentsDetailsActivity.this).load(response.getData().get(3).getHeadimgurl()).into(rd4);

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests page CurrentIndex of PageSize replies for mCommentId. Both branches send the same
     * parameters and handle the result the same way. On success, page 1 replaces com_2's list and
     * later pages append to it. For example, pages of 10 and 4 replies give 14 rows and show "14"
     * in tv_pl_top. On failure, a page above 1 steps back by one, and page 1 stays at 1.
     */
    private void connect() {
        if (mCommentId.equals("")) {
            OkHttpUtils.post()
                    .addParams("OP", "GetComments")
                    .addParams("Article_Comments_ID", mCommentId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("PageSize", PageSize + "")
                    .addParams("CurrentIndex", CurrentIndex + "")
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ?
                            "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new CommentCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Ends the pull indicator before the page number is rolled back, so
                            // the list can be pulled again.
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
                                // Clearing only on page 1 lets pull-up keep the earlier pages
                                // while pull-down and reloads start the list over.
                                if (CurrentIndex == 1) {
                                    com_2.getData().clear();
                                }
                                com_2.getData().addAll(response.getData());
                                // Shows the number of replies loaded so far, not a server total.
                                tv_pl_top.setText("" + com_2.getData().size());
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else {
            OkHttpUtils.post()
                    .addParams("OP", "GetComments")
                    .addParams("Article_Comments_ID", mCommentId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("PageSize", PageSize + "")
                    .addParams("CurrentIndex", CurrentIndex + "")
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ?
                            "zh" : "en"))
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
                                if (CurrentIndex == 1) {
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
     * Shared click handler. btn_fb is the send button of the reply dialog, because show registers
     * this activity as its listener. rl_prise praises the same way no1 does, and the header delete
     * uses mCommentId with the "po" position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_name:
            case R.id.iv_head:
                // The profile screen gets comment_member_id from the "article_id" extra, prefixed
                // with "" so the extra is a String.
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", "" + comment_member_id);
                startActivity(intent);
                break;
            case R.id.btn_fb:
                cont();
                break;
            case R.id.rl_prise:
                if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
                } else {
                    sdzCon();
                }

                break;
            case R.id.tv_comment_delete://删除评论
                deleteComment(mCommentId, position);
                break;
            default:
                break;
        }
    }

    /**
     * The reply dialog most recently built by show; cont and its callbacks act on this reference.
     */
    private Dialog dialog;

    /**
     * 显示评论对话框
     */
    public void show() {
        // Builds a new full-width bottom sheet each time with a fresh EditText, so earlier text is
        // not kept. The send button's background switches between the empty and non-empty styles
        // as the user types, and its click goes through onClick to cont.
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
                if (s.toString().equals("")) {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                } else {
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                }
            }
        });
        btn.setOnClickListener(CommentsDetailsActivity.this);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // The width comes from the screen so the sheet spans the whole display, and the height
        // wraps its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v, params);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // y = 0 keeps the BOTTOM-gravity window flush with the screen edge.
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard work with the dialog's EditText.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et.setFocusableInTouchMode(true);//触摸输入框时能获得焦点
        et.requestFocus();//请求获得焦点
        // The keyboard request is posted 100 ms later so it runs after dialog.show() below has put
        // the window on screen with the EditText focused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        }, 100);
        dialog.show();
    }

    /**
     * 提交评论
     */
    private void cont() {
        dialog.dismiss();
        OkHttpUtils.post()
                .addParams("OP", "Article_Comments_Add")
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
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onResponse(PLDate response) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                dialog.dismiss();
                                connect();
                            }
                        }
                    }
                });
    }

    private View linear_pl;
    private NoScrollGridView myListView;

    /**
     * 初始化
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
        List<Comments.DataBean> dataBeen = new ArrayList<>();
        com_2.setData(dataBeen);
        myAdapter = new MyAdapter();
        myListView.setAdapter(myAdapter);
    }

    /**
     * Adapter over com_2's reply list. getCount is 0 until com_2 exists, and rows are bound only
     * by position.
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
            // Reuses the row view and its holder stored in the tag. Every listener is set again on
            // each bind so that it captures the current position.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommentsDetailsActivity.this).inflate(R.layout.item_com, null);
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
            // The delete control shows only on replies whose Member_ID equals mUserId; its click
            // deletes that reply by its own ID.
            if (mUserId.equals(com_2.getData().get(position).getMember_ID())) {
                holder.tv_comment_delete.setVisibility(View.VISIBLE);
            } else {
                holder.tv_comment_delete.setVisibility(View.GONE);
            }
            holder.tv_comment_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(com_2.getData().get(position).getID(), position);
                }
            });
            // centerCrop fills the round avatar frame without distortion.
            Glide.with(CommentsDetailsActivity.this).load(com_2.getData().get(position).getHeadimgurl()).centerCrop().into(holder.iv_head);
            holder.tv_content.setText(com_2.getData().get(position).getCommentsContent());
            // A praise count of "0" is shown as blank; sdzCona reads blank as 0 when it adds one.
            if (com_2.getData().get(position).getInt_Praise().equals("0")) {
                holder.tv_praise.setText("");
            } else {
                holder.tv_praise.setText(com_2.getData().get(position).getInt_Praise());
            }

            holder.tv_date.setText(TimeFormatUtils.getDate(CommentsDetailsActivity.this, com_2.getData().get(position).getPubDate()));
            holder.tv_name.setText(com_2.getData().get(position).getRealName());
            holder.iv_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the quote suffix for a reply to this row: two spaces, "@//:", the
                    // author name, a full-width colon, then the row text. It is used the next time
                    // cont sends.
                    nr = "  @//:" + com_2.getData().get(position).getRealName() + "：" + com_2.getData().get(position).getCommentsContent();
                    show();
                }
            });
            // The anonymous listener below can capture only a final local, so the holder for this
            // bind is copied here.
            final ViewHolder holder3 = holder;
            holder.iv_prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the header, row praise needs a saved USER_ID, otherwise the login
                    // screen opens.
                    if (SPUtils.getPrefString(CommentsDetailsActivity.this, "USER_ID", "").equals("")) {
                        startActivity(new Intent(CommentsDetailsActivity.this, NewLoginActivity.class));
                    } else {
                        sdzCona(com_2.getData().get(position).getID(), holder3.tv_praise, holder3.iv_prise, position);

                    }

                }
            });
            holder.iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommentsDetailsActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + com_2.getData().get(position).getMember_ID());
                    startActivity(intent);
                }
            });
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommentsDetailsActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + com_2.getData().get(position).getMember_ID());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private RoundedImageView iv_head;
            private TextView tv_content;
            private TextView tv_name;
            private TextView tv_date;
            private TextView tv_hf;
            private ImageView iv_pl;
            private ImageView iv_prise;
            private TextView tv_praise;
            public TextView tv_comment_delete;
        }

        /**
         * 点赞
         *
         * @param sid
         * @param tv_praise
         * @param holder3
         * @param position1
         * @return
         */
        private int sdzCona(String sid, final TextView tv_praise, final ImageView holder3, final int position1) {
            loginDialog = DeveloperUtils.createLoadingDialog(CommentsDetailsActivity.this, "正在提交数据");
            loginDialog.show();
            OkHttpUtils.post()
                    .addParams("OP", "Article_Praise")
                    .addParams("Article_Comments_ID", sid)
                    .addParams("Member_ID", mUserId)
                    .addParams("Articel_Member_ID", member)
                    .addParams("Comments_Member_ID", comment_member_id)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh"
                            : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(Status response) {
                            // The loading dialog closes before the response is checked, so it also
                            // closes when the body is null.
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    holder3.setImageResource(R.drawable.pl_ydz_red);
                                    String s = tv_praise.getText().toString();
                                    if (s.length() == 0) {
                                        s = "0";
                                    }
                                    int i = Integer.parseInt(s);
                                    i = i + 1;
                                    praiseCount = i;
                                    com_2.getData().get(position1).setInt_Praise(praiseCount + "");
                                    CommentsDetailsActivity.this.myAdapter.notifyDataSetChanged();
                                } else {
                                    holder3.setImageResource(R.drawable.pl_ydz_red);
                                    praiseCount = 0;
                                    Toast.makeText(CommentsDetailsActivity.this, "已经点赞过", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

            return praiseCount;
        }
    }


    /**
     * Loading dialog for row praise; each sdzCona call replaces it, so callbacks close the newest
     * one.
     */
    private Dialog loginDialog;
    /**
     * Set in onCreate from the "po" extra, though declared down here.
     */
    private int position;

    /**
     * Binds each picture URL into R.id.img_pic, so all three grid item layouts used by setAdapter
     * must contain that id. It shows loading_pic if loading fails and fades the image in.
     */
    private class MyPicsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyPicsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(mContext)
                    .load(item)
                    .centerCrop()
                    .error(R.drawable.loading_pic)
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * Deletes a comment by id. parseNetworkResponse returns the raw body as a String, which
     * onResponse parses as JSON. The "data" field is shown as a toast whether or not the call
     * succeeded. Only errorCode "200" reloads the replies through connect. A JSONException or a
     * network error is only logged.
     */
    private void deleteComment(String commentsId, final int position) {
        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .addParams("OP", "Article_Comments_Del")
                .addParams("Article_Comments_ID", commentsId)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals
                        ("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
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
                        String json = (String) response;
                        try {
                            JSONObject jo = new JSONObject(json);
                            if (jo.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(CommentsDetailsActivity.this, jo.getString("data"));
                                connect();
                            } else {
                                ToastUtils.showToast(CommentsDetailsActivity.this, jo.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
