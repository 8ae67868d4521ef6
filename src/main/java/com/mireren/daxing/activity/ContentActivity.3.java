package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.FabulousListActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.CommentsForContent;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.HorizontalListView;
import com.mireren.daxing.widget.MyScrollview;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Article detail screen with comments, likes, follow, favourite and share actions, plus an
 * embedded video player. Most handlers read the first item of zxinfo, so they assume the article
 * data has already loaded.
 */
public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {

    private ImageView tv_share;
    private ZXInfo zxinfo;
    private LinearLayout llGiveFabulous;
    private CommentsForContent commments;
    private String member;
    private CircleImageView ri_img;
    private Button btn_gz;
    private RecyclerView mListviewComment;
    private View rl_atten;
    private HorizontalListView mListviewDz;
    private View linear_pl;
    private TextView tv_dz;
    private TextView tv_pl;
    private TextView tv_sc;

    MyAdapter myAdapter;
    private MyScrollview scll;
    private NotificationButton no;
    private NotificationButton no1;
    private NotificationButton no2;

    private String mUserId;
    private String mUserGroupId;
    private String mAccountID;

    private String mStrTitle="";
    private PLVideoView mVideoTv;
    private View mImgFullScreen;
    private TextView mTvAdTime;
    private ImageView mImgGuangGao;
    private String mStrTvPath="";
    private ImageView mImgPlay;
    private View mRlTvBot;
    private TextView mTvTvTitle;
    protected String mArticel_ID;


    /**
     * Registers every click and player listener. The views and adapter it touches must already be
     * bound, or the first setter call throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initListeners()
    {

        llGiveFabulous.setOnClickListener(this);
        no1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Scrolls smoothly to 300 px above the top of the comment list so some content
                // above it stays in view, then runs the same like request as tv_dz.
                scll.smoothScrollTo(0,mListviewComment.getTop()-300);
                connectDZ();
            }
        });
        rl_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zxinfo is read on click, so a tap before the article loads throws and is
                // swallowed here. The tap then does nothing instead of crashing.
                try{
                    Intent intent = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                    // The profile opened is that of the article's author, taken from the first
                    // data item.
                    intent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                startActivity(intent);}catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        ri_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent intent = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The whole share setup sits in one try. A missing article, URL or picture field
                // makes the tap do nothing instead of crashing.
                try {
                    final UMWeb umWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
            /*
             获取的照片放入到数组中，里面包含标签，所以要通过标签分割出需要的图
             */
                    String picUrl = zxinfo.getData().get(0).getPicUrl().split("\\|")[0];
                    // Splitting an empty PicUrl yields a single empty string, so this check is
                    // what keeps an empty thumbnail URL off the share card.
                    if (!picUrl.equals("")) {
                        UMImage umImage = new UMImage(ContentActivity.this, picUrl);
                        umWeb.setThumb(umImage);
                    }
                    umWeb.setTitle(mStrTitle);
                    // When the article has no introduction, the title is reused as the share
                    // description, so the card never has an empty text line.
                    umWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
                    Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());

                    // Besides the listed platforms, three custom board buttons are added. The
                    // first argument of addButton is the keyword that the click callback later
                    // matches through mShowWord.
                    new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                            SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL)
                            .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom",
                                    "jubao", "jubao").addButton("my_fans","my_fans","share_fensi","share_fensi")
                            .addButton("my_follow","my_follow","share_guanzhu","share_guanzhu")
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // The custom buttons are told apart by string only. Renaming a
                                    // keyword in addButton without changing it here sends that
                                    // button to the final else, which shares it as a normal
                                    // platform.
                                    if(snsPlatform.mShowWord.equals("umeng_sharebutton_custom")){

                                        Intent intent = new Intent(ContentActivity.this, NewWebActivity.class);
                                        intent.putExtra("id",mArticel_ID);
                                        startActivity(intent);

                                    }else if(snsPlatform.mShowWord.equals("my_fans")){
                                        // An empty mUserId means no one is logged in, so the login
                                        // screen opens instead.
                                        if(mUserId.equals("")){
                                            Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        }else if(SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("True")||SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("1")){
                                            Intent intent = new Intent(ContentActivity.this, MyFansActivity.class);
                                            intent.putExtra("from","art");
                                            intent.putExtra("id",mArticel_ID);
                                            intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
                                            // These extras tell the target screen that an article
                                            // is being shared, which one, and under what title.
                                            intent.putExtra("type","0");
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(ContentActivity.this,getResources().getString(R.string.sccount_not_share_fans),Toast.LENGTH_SHORT).show();

                                        }
                                    }else if(snsPlatform.mShowWord.equals("my_follow")){
                                        if(mUserId.equals("")){
                                            Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                            startActivity(intent);
                                        }else if(SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("True")||SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH","").equals("1")){
                                            Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
                                            intent.putExtra("id",mArticel_ID);
                                            intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
                                            intent.putExtra("from","art");
                                            intent.putExtra("type","0");
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(ContentActivity.this,getResources().getString(R.string.sccount_not_share_follow),Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else {
                                        // Ordinary platforms get a fresh ShareAction built from
                                        // the same umWeb and title, aimed at the one platform
                                        // picked on the board.
                                        new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // The progress dialog is shown only for WEIXIN, but
                                                // connecaa runs when any platform share starts.
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }

                                                connecaa();
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {

                                                // Each terminal callback (result, error, cancel)
                                                // dismisses the dialog, so it cannot stay up after a
                                                // WEIXIN share ends. It is also dismissed for
                                                // platforms that never showed it.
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
                                        }).share();
                                    }

                                }
                            }).open();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Commenting needs a logged-in user. show opens the input with an empty reply target and
        // position 0, which is how a top-level comment is started from the bottom bar.
        tv_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUserId.equals("")){
                    Intent intent=new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }else{
                    show(member, "", "", "bottom", 0);
                }
            }
        });
        // Same behaviour as tv_pl, so both the text and its surrounding row start a comment.
        linear_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUserId.equals("")){
                    Intent intent=new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }else{
                    show(member, "", "", "bottom", 0);
                }
            }
        });

        // Same share board as no2. Here the emptiness check runs on the whole PicUrl before
        // splitting, so a value like "|b.jpg" passes the check and yields an empty first segment.
        tv_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                String picUrl = zxinfo.getData().get(0).getPicUrl();
                                                UMWeb umWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
                                                if (!picUrl.equals("")) {
                                                    UMImage umImage = new UMImage(ContentActivity.this, zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
                                                    umWeb.setThumb(umImage);
                                                }
                                                umWeb.setTitle(mStrTitle);
                                                umWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
                                                Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());

                                                new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                                        SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom",
                                                                "jubao", "jubao").addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                                            @Override
                                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {

                                                                    Intent intent = new Intent(ContentActivity.this, NewWebActivity.class);
                                                                    intent.putExtra("id", mArticel_ID);
                                                                    startActivity(intent);

                                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                                    if (mUserId.equals("")) {
                                                                        Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                                                        startActivity(intent);
                                                                    } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                                                        Intent intent = new Intent(ContentActivity.this, MyFansActivity.class);
                                                                        intent.putExtra("from", "art");
                                                                        intent.putExtra("id", mArticel_ID);
                                                                        intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                                                        intent.putExtra("type", "0");
                                                                        startActivity(intent);
                                                                    } else {
                                                                        Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();

                                                                    }
                                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                                    if (mUserId.equals("")) {
                                                                        Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
                                                                        startActivity(intent);
                                                                    } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                                                        Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
                                                                        intent.putExtra("from", "art");
                                                                        intent.putExtra("id", mArticel_ID);
                                                                        intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                                                                        intent.putExtra("type", "0");
                                                                        startActivity(intent);

                                                                    } else {
                                                                        Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    new ShareAction(ContentActivity.this).withMedia(umWeb).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
                                                                        @Override
                                                                        public void onStart(SHARE_MEDIA share_media) {
                                                                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                                                                showProgressDialog();
                                                                            }

                                                                            connecaa();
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
                                                                    }).share();
                                                                }

                                                            }
                                                        }).open();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

        );
        tv_sc.setOnClickListener(new View.OnClickListener()

                                 {
                                     @Override
                                     public void onClick(View v) {
                                         // The favourite state is read back from the label. If the
                                         // text equals shoucang1 the article is not yet a
                                         // favourite, so the favourite request is sent, and
                                         // otherwise the removal request. Changing that string
                                         // resource changes the toggle.
                                         if (getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
                                             connecs();
                                         } else {
                                             conneqxcs();
                                         }
                                     }
                                 }

        );
        btn_gz.setOnClickListener(new View.OnClickListener()

                                  {
                                      @Override
                                      public void onClick(View v) {
                                          // The follow state is likewise taken from the button
                                          // text. Only the follow branch checks for login; the
                                          // unfollow branch calls connectQXGZ directly.
                                          if (getResources().getText(R.string.jiaguanzhu).equals(btn_gz.getText().toString())) {
                                              if(!mUserId.equals("")){
                                                  try {
                                                      // connectGZ may throw, and it is caught here so a
                                                      // failed follow leaves the screen running.
                                                      connectGZ();
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                  }
                                              }else{
                                                  Intent intent=new Intent(ContentActivity.this, NewLoginActivity.class);
                                                  startActivity(intent);
                                              }
                                          } else {
                                              connectQXGZ();
                                          }
                                      }
                                  }

        );
        tv_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectDZ();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Unlike no1, this jumps at once with no animation and uses a smaller 120 px
                // offset above the comment list.
                scll.scrollTo(0,mListviewComment.getTop()-120);

            }
        });
        mListviewDz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContentActivity.this, FabulousListActivity.class);
                // FLAG_ACTIVITY_NEW_TASK makes the like list start as a new task. Any like avatar
                // opens the full list for this article; position is not used.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ArticleID",mArticel_ID);
                startActivity(intent);
            }
        });

        // These four player controls share this activity's onClick, which dispatches on the view.
        mImgPlay.setOnClickListener(this);
        mImgGuangGao.setOnClickListener(this);
        mImgFullScreen.setOnClickListener(this);
        mTvAdTime.setOnClickListener(this);
        findViewById(R.id.view_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video area toggles the title, bottom bar and play button together,
                // so all three stay in the same visibility.
                if (mTvTvTitle.getVisibility()==View.VISIBLE){
                    mTvTvTitle.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                }else {
                    mTvTvTitle.setVisibility(View.VISIBLE);
                    mRlTvBot.setVisibility(View.VISIBLE);
                    mImgPlay.setVisibility(View.VISIBLE);
                    // Pending messages are cleared before message 1001 is queued again for 5000
                    // ms. This means only the latest reveal's timer is ever pending and repeated
                    // taps restart the delay.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(1001,5000);
                }
            }
        });

        mVideoTv.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
                Log.e("tag","电视播放onError");

                // On any playback error the same mStrTvPath is set again and playback restarts.
                // Returning true reports the error as handled to the player.
                mVideoTv.setVideoPath(mStrTvPath);
                mVideoTv.start();

                return true;
            }
        });
        mVideoTv.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
            }
        });
        mVideoTv.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
                // Returning true consumes every info event, and nothing is done with them.
                return true;
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {



                // position indexes commments.getData(), so that list must be the one backing
                // myAdapter, or the wrong comment or an index error results.
                Intent intent = new Intent(ContentActivity.this, PLActivity.class);
                // The comment author's member ID is sent under the key "article_id", and the
                // comment's own ID under "s". The receiving screen reads these keys as they stand.
                intent.putExtra("article_id",commments.getData().get(position).getMember_ID()).
                        putExtra("mem",member).
                        putExtra("nam",zxinfo.getData().get(0).getTitle()).
                        putExtra("sc",zxinfo.getData().get(0).getPicUrl().split("\\|")[0]).

                        putExtra("in",zxinfo.getData().get(0).getIntroduction()).
                        putExtra("sa",zxinfo.getData().get(0).getUrl()).
                        putExtra("s",commments.getData().get(position).getID()).
                        putExtra("id",mArticel_ID).putExtra("com",commments).
                        putExtra("UserGroupId", mUserGroupId).putExtra("AccountID", mAccountID).
                        putExtra("UserId",mUserId).putExtra("po",position);
                startActivity(intent);

            }


        });

    }

}
