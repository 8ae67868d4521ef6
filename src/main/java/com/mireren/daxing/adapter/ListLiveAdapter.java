/*
 * Binds a list of live-stream items to list rows, reusing each row's child views through a holder
 * stored as the row's tag. getView fills the cover, avatar, title, viewer count, live badge and
 * either comment or ad styling. It then attaches click handlers that open the content page, the
 * member profile, the login screen or a share board. Follow and unfollow taps post to the server
 * and change the row's follow label only when the response carries error code 200, with a rotating
 * loading image shown while the request runs. Sharing to a platform also posts a share record
 * through connectShare.
 */
package com.mireren.daxing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.NewWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.v2.GlideCircleTransform;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.hyphenate.easeui.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * The context starts every activity here, and it must be an Activity for the share board to open,
 * because the share handler casts it.
 */
public class ListLiveAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy. Click handlers call mData.get(position) when tapped,
     * not when bound, so they read whatever item sits at that position at tap time.
     */
    private final List<ZXDate.DataBean> mData;
    /**
     * Layout inflated for each new row. It must contain every view ID looked up in getView, or the
     * matching holder field stays null.
     */
    private final int mLayout;
    private final LayoutInflater mInflayter;
    private final Context mContext;


    /**
     * Stores the arguments and creates the inflater once from the given context.
     */
    public ListLiveAdapter(Context context, List<ZXDate.DataBean> listdata, int layout) {
        this.mContext = context;
        this.mData = listdata;
        this.mLayout = layout;
        this.mInflayter = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    /**
     * The position doubles as the ID, so an item's ID changes whenever items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyHolder viewHolderLive;
        if (view == null) {
            view = mInflayter.inflate(mLayout, null);
            viewHolderLive = new MyHolder();

            viewHolderLive.rlMain = (RelativeLayout) view.findViewById(R.id.rl_live_main);
            viewHolderLive.rlLive = (RelativeLayout) view.findViewById(R.id.rl_left_live);
            viewHolderLive.ivLiveCover = (ImageView) view.findViewById(R.id.iv_live_cover);
            viewHolderLive.tvLiveTitle = (TextView) view.findViewById(R.id.tv_live_title);
            viewHolderLive.tvLiveIcon = (TextView) view.findViewById(R.id.tv_live_icon);
            viewHolderLive.tvLivePerNum = (TextView) view.findViewById(R.id.tv_live_per_num);

            viewHolderLive.ivLiveAvatar = (ImageView) view.findViewById(R.id.iv_live_avatar);
            viewHolderLive.tvLiveAuthor = (TextView) view.findViewById(R.id.tv_live_author);
            viewHolderLive.llLiveFollow = (LinearLayout) view.findViewById(R.id.ll_live_follow);
            viewHolderLive.ivLiveIconFollow = (ImageView) view.findViewById(R.id.iv_live_icon_follow);
            viewHolderLive.ivLiveShare = (ImageView) view.findViewById(R.id.iv_live_share);
            viewHolderLive.tvLiveFollow = (TextView) view.findViewById(R.id.tv_live_follow);
            viewHolderLive.ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
            viewHolderLive.ivLiveAd = (ImageView) view.findViewById(R.id.iv_live_ad);
            viewHolderLive.llLiveIconFollow = (LinearLayout) view.findViewById(R.id.ll_live_icon_follow);
            viewHolderLive.llLiveComment = (LinearLayout) view.findViewById(R.id.ll_live_comment);
            viewHolderLive.llLiveFollow = (LinearLayout) view.findViewById(R.id.ll_live_follow);
            viewHolderLive.tvLiveCommentNum = (TextView) view.findViewById(R.id.tv_live_comment_count);
            viewHolderLive.tvliveAd = (TextView) view.findViewById(R.id.tv_live_ad);
            view.setTag(viewHolderLive);
        } else {
            viewHolderLive = (MyHolder) view.getTag();
        }

        // A tap anywhere on the row opens the content page for this item's ID. NEW_TASK lets the
        // start succeed even when the context is not an Activity.
        viewHolderLive.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ContentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("id", mData.get(position).getID()));
            }
        });

        viewHolderLive.tvLiveTitle.setText(mData.get(position).getTitle());
        // Type "10" rows show the comment count, the comment icon and the left live area with the
        // ad label hidden. Every other type hides the live area and shows the ad icon, the look-ad
        // string in the count slot and the ad label. Both branches set all four views, so a
        // recycled row never keeps the other type's state.
        if (mData.get(position).getInt_type().equals("10")) {
            viewHolderLive.tvLiveCommentNum.setText(mData.get(position).getInt_Comments());
            viewHolderLive.ivLiveAd.setImageResource(R.drawable.ms);
            viewHolderLive.rlLive.setVisibility(View.VISIBLE);
            viewHolderLive.tvliveAd.setVisibility(View.GONE);

        } else {
            viewHolderLive.rlLive.setVisibility(View.GONE);
            viewHolderLive.ivLiveAd.setImageResource(R.drawable.icon_look_ad);
            viewHolderLive.tvLiveCommentNum.setText(mContext.getString(R.string.look_ad));
            viewHolderLive.tvliveAd.setVisibility(View.VISIBLE);

        }
        // The comment area opens the same content page as the row itself.
        viewHolderLive.llLiveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ContentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("id", mData.get(position).getID()));
            }
        });

        // The avatar and the author name both open the member's profile page, passing the item's
        // member ID.
        viewHolderLive.ivLiveAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", mData.get(position).getMember_ID()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // IsLive "1" shows the LIVE badge with wide side padding. Any other value, empty included,
        // shows the other badge with only a small left padding. These padding values are raw
        // pixels, not dp.
        if (mData.get(position).getIsLive().equals("1")) {
            viewHolderLive.tvLiveIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_living_shap));
            viewHolderLive.tvLiveIcon.setText("LIVE");

            viewHolderLive.tvLiveIcon.setPadding(12, 0, 12, 0);
        } else {
            viewHolderLive.tvLiveIcon.setText("回看");
            viewHolderLive.tvLiveIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_living_shap_other));
            viewHolderLive.tvLiveIcon.setPadding(3, 0, 0, 0);
        }

        viewHolderLive.tvLivePerNum.setText(mData.get(position).getInt_hist());

        //加载直播封面图片
        final String videoImg = getVideoImg(mData.get(position).getPicUrl()) + "&width=800&height=480";
        Log.e("封面", "-->" + videoImg);
        //使用Glide加载图片
        Glide.with(mContext).load(videoImg).centerCrop().crossFade().into(viewHolderLive.ivLiveCover);
        //加载图片
        Glide.with(mContext).load(mData.get(position).getHeadimgurl()).transform(new GlideCircleTransform(mContext)).error(R.drawable.default_head_icon).into(viewHolderLive.ivLiveAvatar);

        viewHolderLive.tvLiveAuthor.setText(mData.get(position).getName());
        viewHolderLive.tvLiveAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", mData.get(position).getMember_ID()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        });

        // Final copy of the holder, captured by the follow handler and passed through connectGZ or
        // connectQXGZ into the network callbacks that update this row's label and loading image.
        final MyHolder holder = viewHolderLive;
        // A recycled row may still show the previous item's follow state, so start from the
        // same not-followed state a freshly inflated row has.
        viewHolderLive.tvLiveFollow.setText("关注");
        viewHolderLive.ivLiveIconFollow.setVisibility(View.VISIBLE);
        // Follow state is read back from the label. When the jiaguanzhu string equals "+" followed
        // by the current label text, the row counts as not followed and a follow is sent; any
        // other label sends an unfollow. A follow with no stored user ID opens login instead,
        // while unfollow does its own user check inside connectQXGZ.
        viewHolderLive.llLiveIconFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext.getResources().getText(R.string.jiaguanzhu).equals("+" + holder.tvLiveFollow.getText().toString())) {
                    //1  添加关注
                    String mUserId = SPUtils.getPrefString(mContext, "USER_ID", "");//个人ID
                    if (!mUserId.equals("")) {
                        try {
                            //点击进行关注
                            connectGZ(mData.get(position).getMember_ID(), holder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(mContext, NewLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                } else {
                    connectQXGZ(mData.get(position).getMember_ID(), holder);
                }
            }
        });

        // Builds one web share from the item's share URL. The raw picture URL becomes the
        // thumbnail only when it is non-empty, and the item name serves as title, description and
        // text. Any exception here, including a failed cast of mContext to Activity, is caught and
        // only printed, so the board simply does not open.
        viewHolderLive.ivLiveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String mImgUrl = mData.get(position).getPicUrl();
                    final String mUrl = mData.get(position).getShareurl();

                    final UMWeb umWeb = new UMWeb(mUrl);
                    if (!mImgUrl.equals("")) {
                        UMImage umImage = new UMImage(mContext.getApplicationContext(), mImgUrl);
                        umWeb.setThumb(umImage);
                    }
                    umWeb.setTitle(mData.get(position).getName());
                    umWeb.setDescription(mData.get(position).getName());
                    new ShareAction((Activity) mContext).withMedia(umWeb)
                            .withText(mData.get(position).getName())
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,
                                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                            .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom",
                                    "jubao", "jubao")
                            .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")//分享粉丝
                            .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")//分享关注
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // Board buttons are told apart by mShowWord, the first
                                    // argument given to addButton. The report button opens the web
                                    // page with the member ID, the fans and follow buttons need a
                                    // login, and anything else is a real platform.
                                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                        //举报
                                        Intent intent = new Intent(mContext, NewWebActivity.class);
                                        intent.putExtra("id", mData.get(position).getMember_ID());
                                        mContext.startActivity(intent);
                                    } else if (snsPlatform.mShowWord.equals("my_fans")) {

                                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {

                                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                                            mContext.startActivity(intent);
                                        } else {
                                            // Sharing to fans needs a stored BIT_AUTH that is
                                            // neither empty nor "False"; otherwise a toast is
                                            // shown and nothing opens. The content_title passed on
                                            // is the item name followed by a fixed live-now
                                            // message.
                                            if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                                                Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Intent intent = new Intent(mContext, MyFansActivity.class);
                                                intent.putExtra("from", "art");
                                                intent.putExtra("id", mData.get(position).getID());
                                                intent.putExtra("content_title", mData.get(position).getName() + "正在直播，快来观看吧。");
                                                intent.putExtra("type", "0");
                                                mContext.startActivity(intent);
                                            }


                                        }


                                    } else if (snsPlatform.mShowWord.equals("my_follow")) {


                                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {

                                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                                            mContext.startActivity(intent);
                                        } else {
                                            // Same login and BIT_AUTH checks as the fans button,
                                            // leading to the follow list instead.
                                            if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                                                Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Intent intent = new Intent(mContext, MyFollowActivity.class);
                                                intent.putExtra("from", "art");
                                                intent.putExtra("id", mData.get(position).getID());
                                                intent.putExtra("content_title", mData.get(position).getName() + "正在直播，快来观看吧。");
                                                intent.putExtra("type", "0");
                                                mContext.startActivity(intent);
                                            }

                                        }

                                    } else {

                                        // A fresh ShareAction bound to the chosen platform
                                        // performs the actual share. onStart posts the share
                                        // record before the result is known, so the record is sent
                                        // even if the share later fails or is cancelled. The other
                                        // callbacks do nothing.
                                        try {
                                            new ShareAction((Activity) mContext).withMedia(umWeb)
                                                    .withText(mData.get(position).getName())
                                                    .setPlatform(share_media)//传入平台
                                                    .setCallback(new UMShareListener() {
                                                        @Override
                                                        public void onStart(SHARE_MEDIA share_media) {
                                                            //分享的一些回调
                                                            connectShare(mData.get(position).getID());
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
                                                    }).share();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).open();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * Posts an Article_Share record for the item ID with the account, group, stored user ID (empty
     * when logged out), language and platform fields. lang is "zh" when the locale's country is CN
     * and "en" otherwise, because the + binds only to the "en" branch. Both callbacks ignore the
     * result, so a failed post goes unnoticed.
     */
    private void connectShare(String mArticelId) {
        OkHttpUtils.post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticelId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_Id", SPUtils.getPrefString(mContext, "USER_ID", ""))
                .addParams("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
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
     * Keeps the part before the first "|", then the part of that before the first "&". For
     * example, "a.jpg&x=1|b.jpg" gives "a.jpg", and getView turns that into
     * "a.jpg&width=800&height=480". An empty pic yields an empty string, since split returns one
     * empty element. pic must not be null.
     */
    private String getVideoImg(String pic) {
        String[] strings = pic.split("\\|");
        String imageUrl = strings[0];
        return imageUrl.split("&")[0];
    }

    /**
     * Shows the loading image and runs the tip animation with a linear interpolator, so it turns
     * at a steady speed. hideImageView is its pair, and both response paths of each request call
     * it so the animation stops.
     */
    public void showImageView(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imageView.startAnimation(operatingAnim);
    }

    //隐藏loadingImage
    public void hideImageView(ImageView ivAdLoading) {
        // Clears the animation before hiding the view, so no animation keeps running on it while
        // it is gone.
        ivAdLoading.clearAnimation();
        ivAdLoading.setVisibility(View.GONE);
    }

    /**
     * 点击加关注
     */
    private void connectGZ(final String MemberIdFriend, final MyHolder viewHolderLive) {
        //关注
        String mUserId = SPUtils.getPrefString(mContext, "USER_ID", "");
        // The stored user ID is checked again, so a call while logged out does nothing, not even a
        // login prompt. The request sends AddAttention from the user to MemberIdFriend with the
        // stored username. On code 200 the label switches to the followed text and the plus icon
        // hides; a null response or any other code only hides the loading image.
        if (!mUserId.equals("")) {
            showImageView(viewHolderLive.ivLoading);
            OkHttpUtils
                    .post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""))
                    .addParams("Member_ID_Friend", MemberIdFriend)
                    .addParams("Name", SPUtils.getPrefString(mContext, "username", ""))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            hideImageView(viewHolderLive.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response) {
                            hideImageView(viewHolderLive.ivLoading);
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    viewHolderLive.tvLiveFollow.setText("已关注");
                                    viewHolderLive.ivLiveIconFollow.setVisibility(View.GONE);

                                }
                            }
                        }
                    });
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(final String MemberIdFriend, final MyHolder viewHolderLive) {
        // Mirror of connectGZ using DelAttention. On code 200 it restores the not-followed label
        // and shows the plus icon again. Unlike connectGZ, a missing user ID opens the login
        // screen.
        String mUserId = SPUtils.getPrefString(mContext, "USER_ID", "");//个人ID
        if (!mUserId.equals("")) {
            showImageView(viewHolderLive.ivLoading);
            // Only exceptions thrown while building or starting the request land in this catch;
            // request failures come back through onError, which hides the loading image.
            try {
                OkHttpUtils
                        .post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", MemberIdFriend)
                        .addParams("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType", "android")
                        .addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {
                            @Override
                            public void onError(Request request, Exception e) {
                                hideImageView(viewHolderLive.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response) {
                                hideImageView(viewHolderLive.ivLoading);

                                if (response != null) {
                                    if (response.getErrorCode().equals("200")) {
                                        viewHolderLive.tvLiveFollow.setText("关注");
                                        viewHolderLive.ivLiveIconFollow.setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        }
    }


    /**
     * Holds a row's child views so the lookups happen only when a row is inflated. getView fills
     * the fields, and the click handlers and network callbacks read them.
     */
    private class MyHolder {
        private RelativeLayout rlMain, rlLive;
        private TextView tvLiveTitle;
        private ImageView ivLiveCover, ivLiveAvatar, ivLiveIconFollow, ivLiveShare, ivLoading, ivLiveAd;
        private TextView tvLiveIcon, tvLivePerNum;//正在直播，回看标识
        private TextView tvLiveAuthor, tvLiveFollow, tvLiveCommentNum, tvliveAd;
        private LinearLayout llLiveFollow, llLiveIconFollow, llLiveComment;

    }
}
