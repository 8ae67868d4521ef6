/*
 * Shows a scrolling feed of article rows fetched by POST from Constants.LIVEZX. Rows whose
 * int_type is "2" get a video-player layout, and every other row gets an image layout that opens a
 * web page. getData loads a page and replaces both zxDate and VideoAdapter, while a pull-up or
 * reaching the last row increments page and calls getMoreData, which appends to the same zxDate
 * list the adapter reads. The zxDate != null checks enforce that order, and loadingMore keeps
 * more-loads from overlapping. Each row wires follow and unfollow requests to Constants.LIVEURL,
 * which update that row's holder, plus a UMeng share board whose started shares are reported
 * through connectShare.
 */
package com.mireren.daxing.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.NewWebActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.base.BaseFragment;
import com.mireren.daxing.callback.DateCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.v2.GlideCircleTransform;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.easeui.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Holds the feed state (page, zxDate, loadingMore) that the inner VideoAdapter and all the network
 * callbacks read and change directly, with no copies passed between them.
 */
public class VideoFragment extends BaseFragment {

    /**
     * Page number sent as CurrentIndex, counting from 1. getData uses it as it stands, the refresh
     * paths reset it to 1, and the more-load paths raise it by one before calling getMoreData.
     */
    private int page = 1;
    private PullToRefreshListView pVideoList;
    /**
     * Rebuilt and reattached on every successful getData; getMoreData only notifies the instance
     * that is currently attached.
     */
    private VideoAdapter videoAdapter;
    /**
     * Title of the row whose share icon was tapped last. The share click writes it, and the second
     * ShareAction started from the share board reads it again as its text.
     */
    private String mStrTitle = "";
    /**
     * Null until the first non-null getData reply. After that it holds every row on screen, and
     * its data list grows as getMoreData appends pages.
     */
    private ZXDate zxDate;
    /**
     * True only between the start of getMoreData and its onError or onResponse, so a second
     * more-load request is not started while one is pending.
     */
    private boolean loadingMore = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public VideoFragment() {
    }

    @Override
    protected void initData() {
        // Loads the page held in page, which is 1 when the fragment is first created.
        getData();
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_video, null);
        pVideoList = (PullToRefreshListView) rootView.findViewById(R.id.pull_video);
        // BOTH enables the pull-down and pull-up gestures, each routed to the matching callback of
        // the OnRefreshListener2 registered below.
        pVideoList.setMode(PullToRefreshBase.Mode.BOTH);
        pVideoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always starts over: page goes back to 1, and getData replaces the
                // whole list instead of appending to it.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before the first page arrives (zxDate null), or while a more-load is pending, a
                // pull-up only closes the indicator and leaves page unchanged. Otherwise page 1
                // becomes 2 and getMoreData requests CurrentIndex 2.
                if (!loadingMore && zxDate != null) {
                    page++;
                    getMoreData();
                } else {
                    // The pull gesture opened the indicator, so it has to be closed here even
                    // though nothing is loaded; otherwise it would stay showing.
                    pVideoList.onRefreshComplete();
                }
            }
        });
        pVideoList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Uses the same guard as the pull-up. Because getMoreData sets loadingMore before
                // returning, reaching the end and pulling up cannot both advance page for one
                // load. No indicator is open on this path, so there is no else branch.
                if (!loadingMore && zxDate != null) {
                    page++;
                    getMoreData();
                }
            }
        });
        // Both scroll callbacks are empty; loading more is driven only by the last-item and
        // pull-up listeners above.
        pVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        return rootView;
    }


    /**
     * Requests the page held in page, with Channel_one and Channel_two set to "0", type "2" and 21
     * rows per page. On a non-null reply it swaps in a new zxDate and a new adapter.
     */
    private void getData() {
        // The lang parameter is "zh" only when the device locale's country is "CN". A locale such
        // as zh_TW has country "TW" and therefore sends "en". Every request in this class repeats
        // this rule.
        OkHttpUtils.post()
                .addParams("OP", "GetArticleList")
                .addParams("Channel_one", "0")
                .addParams("type", "2")
                .addParams("Channel_two", "0")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("PageSize", "21")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the list keeps its old rows and page stays as the caller set
                        // it; closing the indicator is the only effect.
                        pVideoList.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        // A null reply is handled like a failure: the old data stays and only the
                        // indicator closes.
                        if (response != null) {
                            // Replacing zxDate discards every previously appended page, so after a
                            // pull-down the list holds only the rows of the page just fetched.
                            zxDate = response;
                            // The list gets a fresh adapter reading the new zxDate; later
                            // getMoreData calls notify this same instance.
                            videoAdapter = new VideoAdapter();
                            pVideoList.setAdapter(videoAdapter);
                            // onRefreshComplete runs on every outcome of this request (error, null
                            // reply and success), so the pull indicator is always closed.
                            pVideoList.onRefreshComplete();
                        } else {
                            // The null-reply branch also closes the indicator but leaves zxDate
                            // and the attached adapter unchanged.
                            pVideoList.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Fetches the page already chosen by the caller and appends its rows to zxDate. Callers
     * increment page before calling; a failed request steps page back, while an empty reply still
     * leaves page advanced. This request sends no Channel_one or Channel_two parameters.
     */
    private void getMoreData() {
        // Set before the request is built so the guards in both paging listeners see it at once
        // and skip further calls until a callback clears it.
        loadingMore = true;
        OkHttpUtils.post()
                .addParams("OP", "GetArticleList")
                .addParams("type", "2")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("CurrentIndex", "" + page)
                .addParams("PageSize", "21")
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Clearing loadingMore first lets the next pull-up or last-item event
                        // retry. Stepping page back makes that retry ask for the same page: a
                        // failed page 3 leaves page at 2, and the retry sends 3 again.
                        loadingMore = false;
                        page--;
                        pVideoList.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ZXDate response) {
                        loadingMore = false;
                        // A null reply or an empty data list appends nothing, but loadingMore is
                        // already cleared above and the indicator still closes.
                        if (response != null) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Rows are appended in reply order to the list object inside
                                // zxDate, which is the same list VideoAdapter indexes by position.
                                // The adapter is notified so the ListView re-reads getCount and
                                // redraws.
                                for (int i = 0; i < response.getData().size(); i++) {
                                    zxDate.getData().add(response.getData().get(i));
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }
                            // The indicator closes whether or not any rows were appended.
                            pVideoList.onRefreshComplete();
                        } else {
                            pVideoList.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * 文章分享
     */
    private void connectShare(String mArticelId) {
        // Reports a share of the given article ID to Constants.LIVEZX, with the USER_ID preference
        // as Member_Id; that value is empty when no one is logged in. Both callbacks ignore the
        // result, so a failed report has no visible effect.
        OkHttpUtils.post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticelId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_Id", SPUtils.getPrefString(getActivity(), "USER_ID", ""))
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
                    }
                });
    }

    /**
     * Indexes zxDate's data list directly by position, so any change to that list must be followed
     * by notifyDataSetChanged on the attached adapter.
     */
    class VideoAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            // Reads the row's type on every call; getView calls this once per bind.
            String intType = zxDate.getData().get(position).getInt_type();
            Log.e("哈哈", "" + intType);// "2" 为视频条目，其他为广告条目
            // Maps the item type to a row view type: "2" gives 1, and anything else gives 2, so
            // "1" and "3" both give 2.
            return intType.equals("2") ? 1 : 2;
        }

        @Override
        public int getCount() {
            // Reports zero rows while zxDate is null, which also keeps getItemViewType and getView
            // from running before the first page arrives.
            return zxDate == null ? 0 : zxDate.getData().size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; row contents are read from zxDate by position
            // in getView and in its click listeners.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to lie between 0 and
            // getViewTypeCount() minus 1. With types 1 and 2 in use, the count has to be at least
            // 3.
            return 3;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Only the holder for this row's type gets assigned; the other stays null and is never
            // used in that type's branches.
            ViewHolderOne holderOne = null;
            ViewHolderTwo holderTwo = null;
            // The type is computed once and used by all three switches below, so inflation, the
            // tag cast and binding always agree.
            int type = getItemViewType(position);
            // ListView recycles convertViews per view type, so a non-null convertView here was
            // built for the same type and its tag is the matching holder class.
            if (convertView == null) {
                switch (type) {
                    case 1:
                        holderOne = new ViewHolderOne();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_video_list, null);
                        holderOne.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
                        holderOne.videoPlayer = (JCVideoPlayer) convertView.findViewById(R.id.video_player);
                        // Rows show the player with its ivBack view hidden.
                        holderOne.videoPlayer.ivBack.setVisibility(View.GONE);
                        holderOne.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
                        holderOne.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                        holderOne.tvWatchCount = (TextView) convertView.findViewById(R.id.tv_watch_count);
                        holderOne.llDuration = (LinearLayout) convertView.findViewById(R.id.ll_duration);
                        holderOne.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
                        holderOne.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                        holderOne.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                        holderOne.tvVideoFollow = (TextView) convertView.findViewById(R.id.tv_video_follow);
                        holderOne.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                        holderOne.ivVideoShare = (ImageView) convertView.findViewById(R.id.iv_video_share);
                        holderOne.llIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_icon_follow);
                        holderOne.ivIconFollow = (ImageView) convertView.findViewById(R.id.iv_icon_follow);
                        holderOne.llCommentCount = (LinearLayout) convertView.findViewById(R.id.ll_comment_count);
                        holderOne.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        // The holder is kept as the view's tag so that a recycled row skips the
                        // findViewById lookups.
                        convertView.setTag(holderOne);
                        // Only the video layout is passed through AutoUtils.autoSize to scale its
                        // dimensions; the ad layout is left as inflated.
                        AutoUtils.autoSize(convertView);
                        break;
                    case 2:
                        holderTwo = new ViewHolderTwo();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_video_ad, null);
                        holderTwo.frameLayout = (FrameLayout) convertView.findViewById(R.id.fl_main);
                        holderTwo.ivVideoAd = (ImageView) convertView.findViewById(R.id.iv_ad_cover);
                        holderTwo.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
                        holderTwo.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                        holderTwo.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
                        holderTwo.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                        holderTwo.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                        holderTwo.llIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_icon_follow);
                        holderTwo.ivIconFollow = (ImageView) convertView.findViewById(R.id.iv_icon_follow);
                        holderTwo.tvVideoFollow = (TextView) convertView.findViewById(R.id.tv_video_follow);
                        holderTwo.llCommentCount = (LinearLayout) convertView.findViewById(R.id.ll_comment_count);
                        holderTwo.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                        holderTwo.ivVideoShare = (ImageView) convertView.findViewById(R.id.iv_video_share);
                        holderTwo.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderTwo);
                        break;
                }
            } else {
                switch (type) {
                    case 1:
                        holderOne = (ViewHolderOne) convertView.getTag();
                        break;
                    case 2:
                        holderTwo = (ViewHolderTwo) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case 1:
                    holderOne.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    // split takes a regular expression, so the bar is escaped. "05:12|x" yields
                    // {"05:12", "x"}, and the first part becomes the duration text; a value with
                    // no bar is used whole.
                    String[] strings = zxDate.getData().get(position).getOtherParameter().split("\\|");
                    holderOne.tvDuration.setText(strings[0]);
                    holderOne.tvAuthor.setText(zxDate.getData().get(position).getName());
                    holderOne.tvCommentCount.setText(zxDate.getData().get(position).getInt_hist());
                    Log.e("头像", "" + zxDate.getData().get(position).getHeadimgurl());
                    // The avatar is drawn through GlideCircleTransform; unlike the ad row, no
                    // error image is set here.
                    Glide.with(getActivity()).load(zxDate.getData().get(position).getHeadimgurl())
                            .transform(new GlideCircleTransform(getActivity()))
                            .into(holderOne.ivAvatar);

                    String vodUrl = zxDate.getData().get(position).getVodUrl();
                    // The cover comes from getVideoImg with a size appended, so
                    // "img.jpg?id=7&w=90|b.jpg" becomes "img.jpg?id=7&width=1200&height=800".
                    String videoImg = getVideoImg(zxDate.getData().get(position).getPicUrl()) + "&width=1200&height=800";
                    String videoTitle = zxDate.getData().get(position).getTitle();
                    String id = zxDate.getData().get(position).getID();

                    // The player receives the stream URL, the sized cover, the title, the row's
                    // duration and title containers, and the article ID. It is set up again on
                    // every bind because the row view is reused.
                    holderOne.videoPlayer.setUp(vodUrl, videoImg, videoTitle, holderOne.llDuration, holderOne.llTitle, id);


                    // Listeners are set again on every bind so they capture the current position;
                    // otherwise a recycled row would act on the item it showed before.
                    holderOne.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty USER_ID preference counts as logged out, here and in every
                            // other login check in this class. Logged-in taps open
                            // PersonalDetailsActivity with the author's Member_ID as "memberid".
                            if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals(""))//未登录
                            {
                                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });


                    // Hides the player's pbBottom view in list rows.
                    holderOne.videoPlayer.pbBottom.setVisibility(View.GONE);

                    // A final copy lets the click listener, and through connectGZ or connectQXGZ
                    // the network callbacks, reach this row's views.
                    final ViewHolderOne finalHolderOne = holderOne;
                    // A recycled row may still show the previous item's follow state, so start
                    // from the same not-followed state a freshly inflated row has.
                    holderOne.tvVideoFollow.setText("关注");
                    holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                    holderOne.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("跳转", "--->tvVideoFollow");

                            // Follow state is read back from the label. When R.string.jiaguanzhu
                            // equals "+" followed by the current label text, the row counts as not
                            // followed and a follow is attempted. Any other label, such as the
                            // text connectGZ sets on success, sends an unfollow.
                            if (getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderOne.tvVideoFollow.getText().toString())) {
                                // Logged-out users are sent to NewLoginActivity instead of
                                // following; connectGZ also repeats the USER_ID check itself.
                                if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {//未登录
                                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // Unfollow is not gated here because connectQXGZ runs its own
                                // login check and opens NewLoginActivity when USER_ID is empty.
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                            }


                        }
                    });

                    holderOne.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("跳转", "--->tvCommentCount");
                            // Tapping the comment count opens ContentActivity with the article ID
                            // as "id".
                            startActivity(new Intent(getActivity(), ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));

                        }
                    });

                    holderOne.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                /// 分享
                                UMImage image = new UMImage(getActivity(), zxDate.getData().get(position).getPicUrl().split("\\|")[0]);
                                // Video rows share their Shareurl link. The thumbnail is the first
                                // bar-separated entry of PicUrl, taken without the "&" trimming
                                // that getVideoImg applies to the cover.
                                UMWeb web = new UMWeb(zxDate.getData().get(position).getShareurl());
                                web.setThumb(image); //缩略图
                                // Stored in the field so that the platform share launched from the
                                // board below uses the same title and text.
                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述
                                // Opens a board listing seven platforms plus three custom buttons.
                                // A tap on any of them reaches the board click callback, and only
                                // a platform tap performs a share, through a second ShareAction.
                                new ShareAction(getActivity()).withMedia(web)
                                        .withText(mStrTitle)
                                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,
                                                SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                // Custom buttons are told apart by mShowWord, which
                                                // matches the strings given to addButton. This one
                                                // opens NewWebActivity with the author's Member_ID
                                                // as "id".
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    // my_fans and my_follow need a login and a BIT_AUTH
                                                    // preference that is neither empty nor "False";
                                                    // otherwise the user is sent to login or shown a
                                                    // toast. On success the list activity receives from
                                                    // "art", the article ID, its title and type "0".
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") || SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Toast.makeText(getActivity(), getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), MyFansActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    }

                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") || SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Toast.makeText(getActivity(), getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    }

                                                } else {
                                                    // For a platform tap, the share is rebuilt with
                                                    // setPlatform so it goes to the chosen platform
                                                    // instead of showing the board again.
                                                    try {
                                                        new ShareAction(getActivity()).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media)
                                                                .setCallback(new UMShareListener() {
                                                                    // Only onStart reports; the result, error and cancel
                                                                    // callbacks are empty, so the report is sent once a
                                                                    // share starts, whatever its outcome.
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        connectShare(zxDate.getData().get(position).getID());///分享开始时上报分享
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                                    }
                                                                })
                                                                .share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                        .open();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });

                    break;
                case 2:
                    // Ad rows show the title, the author, a center-cropped cover loaded from the
                    // whole PicUrl, and an avatar that falls back to default_head_icon when
                    // loading fails.
                    holderTwo.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    holderTwo.tvAuthor.setText(zxDate.getData().get(position).getName());
                    Glide.with(getActivity()).load(zxDate.getData().get(position).getPicUrl())
                            .centerCrop()
                            .crossFade()
                            .into(holderTwo.ivVideoAd);
                    Glide.with(getActivity()).load(zxDate.getData().get(position).getHeadimgurl())
                            .transform(new GlideCircleTransform(getActivity()))
                            .error(R.drawable.default_head_icon)
                            .into(holderTwo.ivAvatar);

                    // Uses the same login check and destination as the video row's user area.
                    holderTwo.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals(""))//未登录
                            {
                                Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });


                    final ViewHolderTwo finalHolderTwo = holderTwo;
                    // Applies the same reset before binding as the video row, so a recycled ad row
                    // starts in the not-followed state.
                    holderTwo.tvVideoFollow.setText("关注");
                    holderTwo.ivIconFollow.setVisibility(View.VISIBLE);
                    holderTwo.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("跳转", "--->tvVideoFollow");
                            // The same label comparison as in the video row chooses between
                            // connectGZ and connectQXGZ, here calling the ViewHolderTwo overloads.
                            if (getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderTwo.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderTwo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {//未登录
                                    Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderTwo);
                            }
                        }
                    });

                    // Tapping the cover or the comment area opens ShopGoodsWebActivity with
                    // Url_app, an empty title and the article ID. Appending "" turns a null URL or
                    // ID into the text "null".
                    holderTwo.frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = zxDate.getData().get(position).getUrl_app();
                            startActivity(
                                    new Intent(getActivity(), ShopGoodsWebActivity.class)
                                            .putExtra("GOODS_SHOP_URL", url + "")
                                            .putExtra("WEB_TITLE", "")
                                            .putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID() + ""));
                        }
                    });

                    holderTwo.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = zxDate.getData().get(position).getUrl_app();
                            Log.e("跳转", "--->" + url);
                            startActivity(
                                    new Intent(getActivity(), ShopGoodsWebActivity.class)
                                            .putExtra("GOODS_SHOP_URL", url + "")
                                            .putExtra("WEB_TITLE", "")
                                            .putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID() + ""));
                        }
                    });

                    holderTwo.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                /// 分享
                                UMImage image = new UMImage(getActivity(), zxDate.getData().get(position).getPicUrl().split("\\|")[0]);
                                // Ad rows share their Url_app link instead of Shareurl; the rest
                                // of the share flow matches the video row, including the custom
                                // buttons and the start report.
                                UMWeb web = new UMWeb(zxDate.getData().get(position).getUrl_app());
                                web.setThumb(image); //缩略图
                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述
                                new ShareAction(getActivity()).withMedia(web)
                                        .withText(mStrTitle)
                                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                                SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,
                                                SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") || SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Toast.makeText(getActivity(), getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), MyFansActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    }

                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else if (SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("") || SPUtils.getPrefString(getActivity(), "BIT_AUTH", "").equals("False")) {
                                                        Toast.makeText(getActivity(), getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                                                        intent.putExtra("from", "art");
                                                        intent.putExtra("id", zxDate.getData().get(position).getID());
                                                        intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                        intent.putExtra("type", "0");
                                                        startActivity(intent);
                                                    }

                                                } else {
                                                    try {
                                                        new ShareAction(getActivity()).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media)
                                                                .setCallback(new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        connectShare(zxDate.getData().get(position).getID());///分享开始时上报分享
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                                    }
                                                                })
                                                                .share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                        .open();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    break;
            }
            return convertView;
        }
    }

    /**
     * 获取视频封面图
     */
    private String getVideoImg(String PicUrl) {
        // Keeps the part before the first "|", then the part of that before the first "&":
        // "a.jpg?k=1&v=2|b.jpg" yields "a.jpg?k=1". Input containing neither character is returned
        // whole.
        String[] strings = PicUrl.split("\\|");
        String[] oneImg = strings[0].split("&");
        return oneImg[0];
    }

    /**
     * 关注接口
     */
    private void connectGZ(String MemberIdFriend, final ViewHolderOne viewHolderOne) {
        // Does nothing when logged out, unlike connectQXGZ, which opens the login screen. The
        // spinner starts only when the request is about to be sent.
        if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
            showImageView(viewHolderOne.ivLoading);
            // Follow requests go to Constants.LIVEURL rather than LIVEZX. They send the logged-in
            // USER_ID, the author as Member_ID_Friend and the stored username as Name.
            OkHttpUtils.post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""))
                    .addParams("Member_ID_Friend", MemberIdFriend)
                    .addParams("Name", SPUtils.getPrefString(getActivity(), "username", ""))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                            // A failure only stops the spinner; the label keeps its not-followed
                            // text, so the next tap tries to follow again.
                            hideImageView(viewHolderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response) {
                            hideImageView(viewHolderOne.ivLoading);
                            // Only errorCode "200" counts as success. The label then changes and
                            // the follow icon hides, which makes the next tap's comparison choose
                            // unfollow.
                            if (response != null && response.getErrorCode().equals("200")) {
                                viewHolderOne.tvVideoFollow.setText("已关注");
                                viewHolderOne.ivIconFollow.setVisibility(View.GONE);
                            }
                        }

                    });
        }

    }

    /**
     * 取消关注接口
     */
    private void connectQXGZ(String MemberIdFriend, final ViewHolderOne viewHolderOne) {
        // Read once so that the login check and the Member_ID parameter use the same value.
        String mUserId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        if (!mUserId.equals("")) {
            showImageView(viewHolderOne.ivLoading);
            try {
                OkHttpUtils.post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", MemberIdFriend)
                        .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                        .addParams("APPType", "android")
                        .addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Request request, Exception e) {
                                hideImageView(viewHolderOne.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response) {
                                hideImageView(viewHolderOne.ivLoading);
                                // On success the label and icon return to the not-followed state,
                                // so the next tap follows again.
                                if (response != null && response.getErrorCode().equals("200")) {
                                    viewHolderOne.tvVideoFollow.setText("关注");
                                    viewHolderOne.ivIconFollow.setVisibility(View.VISIBLE);
                                }
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {//未登录
            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 关注接口
     */
    private void connectGZ(String MemberIdFriend, final ViewHolderTwo viewHolderTwo) {
        // Same steps as the ViewHolderOne overload, applied to an ad row's spinner, label and
        // icon.
        if (!SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
            showImageView(viewHolderTwo.ivLoading);
            OkHttpUtils.post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""))
                    .addParams("Member_ID_Friend", MemberIdFriend)
                    .addParams("Name", SPUtils.getPrefString(getActivity(), "username", ""))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                            hideImageView(viewHolderTwo.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response) {
                            hideImageView(viewHolderTwo.ivLoading);
                            if (response != null && response.getErrorCode().equals("200")) {
                                viewHolderTwo.tvVideoFollow.setText("已关注");
                                viewHolderTwo.ivIconFollow.setVisibility(View.GONE);
                            }
                        }

                    });
        }

    }

    /**
     * 取消关注接口
     */
    private void connectQXGZ(String MemberIdFriend, final ViewHolderTwo viewHolderTwo) {
        // Same steps as the ViewHolderOne unfollow, including opening login when logged out,
        // applied to an ad row's views.
        String mUserId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        if (!mUserId.equals("")) {
            showImageView(viewHolderTwo.ivLoading);
            try {
                OkHttpUtils.post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", MemberIdFriend)
                        .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                        .addParams("APPType", "android")
                        .addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Request request, Exception e) {
                                hideImageView(viewHolderTwo.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response) {
                                hideImageView(viewHolderTwo.ivLoading);
                                if (response != null && response.getErrorCode().equals("200")) {
                                    viewHolderTwo.tvVideoFollow.setText("关注");
                                    viewHolderTwo.ivIconFollow.setVisibility(View.VISIBLE);
                                }
                            }

                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {//未登录
            Intent intent = new Intent(getActivity(), NewLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Caches the video layout's views, found once at inflation; it is tagged on the row view and
     * reused on every later bind of that view.
     */
    class ViewHolderOne {
        private JCVideoPlayer videoPlayer;
        private LinearLayout llDuration;
        private ImageView ivAvatar;
        private TextView tvTitle;
        private TextView tvWatchCount;
        private TextView tvDuration;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private TextView tvCommentCount;
        private ImageView ivVideoShare;
        private LinearLayout llTitle;
        private LinearLayout llUser;
        private LinearLayout llIconFollow;
        private ImageView ivIconFollow;
        private LinearLayout llCommentCount;
        private ImageView ivLoading;
    }

    /**
     * Caches the ad layout's views the same way; ivVideoAd holds the cover, and frameLayout takes
     * the taps that open the ad page.
     */
    class ViewHolderTwo {
        private FrameLayout frameLayout;
        private TextView tvTitle;
        private ImageView ivVideoAd;
        private ImageView ivAvatar;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private TextView tvCommentCount;
        private ImageView ivVideoShare;
        private LinearLayout llTitle;
        private LinearLayout llUser;
        private LinearLayout llIconFollow;
        private ImageView ivIconFollow;
        private LinearLayout llCommentCount;
        private ImageView ivLoading;
    }


    /**
     * The onStop, onPause and onHiddenChanged overrides call through and log; none of them changes
     * page, zxDate or the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.e("周期", "-->onstop");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("周期", "-->onpause");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("周期", "-->onpause");
    }

    /**
     * When hidden, the fragment resets page to 1 and getData reloads that page, replacing zxDate
     * and the adapter and dropping any appended pages. Becoming visible only logs.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        Log.e("周期", "-->onpause" + isVisible);
        if (!isVisible) {
            page = 1;
            getData();
        }
    }

    /**
     * 显示加载图标
     */
    public void showImageView(ImageView ivLoading) {
        // Makes the row's spinner visible and runs R.anim.tip on it with a LinearInterpolator, so
        // the animation advances at an even rate instead of easing in and out.
        ivLoading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivLoading.startAnimation(operatingAnim);
    }

    /**
     * 隐藏加载图标
     */
    public void hideImageView(ImageView ivAdLoading) {
        // clearAnimation stops the animation started by showImageView before the view is hidden.
        // Both callbacks of every follow and unfollow request call this.
        ivAdLoading.clearAnimation();
        ivAdLoading.setVisibility(View.GONE);
    }
}
