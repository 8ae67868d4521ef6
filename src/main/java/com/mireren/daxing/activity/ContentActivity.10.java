package com.mireren.daxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.moudel.CommentsForContent;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.activity.MySignUpActivity;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.MyScrollview;
import com.mireren.daxing.widget.jcplayer.JCVideoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        MyScrollview.ISmartScrollChangedListener {
    private static final String TAG = "ContentActivity";
    protected String mArticel_ID;
    private ZXInfo zxinfo;
    private String mUserId;
    private String[] atlas, atlasText;
    private View rlVideoView, rlVideoTv;
    private JCVideoPlayer mVideoView;
    private PLVideoView mVideoTv;
    private String vodUrl;
    private View mReGuangGao;
    private int mTimeGuangGao = 5;
    private String mVideoPicUrl = "";
    private String mVideoTitle = "";
    private String mStrTvPath = "";
    private View mTvSeeMore;

    MyAdapter myAdapter;
    private String member;
    private CommentsForContent commments;

    private String mUserGroupId;
    private String mAccountID;

    private ImageView[] mView;

    @Override
    protected void onResume() {
        super.onResume();
        // The tag on mVideoTv marks that live playback was requested; only then does resuming
        // restart the countdown or the stream.
        if (mVideoTv.getTag() != null && (Boolean) mVideoTv.getTag()) {
            // While mTimeGuangGao is still positive the ad overlay is shown and the countdown
            // message 23245 is sent again instead of starting the stream.
            if (mTimeGuangGao > 0) {
                mReGuangGao.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(23245);
            } else {
                mVideoTv.setVideoPath(mStrTvPath);
                mVideoTv.start();
            }

        }
    }

    @Override
    protected void onPause() {
        mVideoTv.pause();
        if (mTimeGuangGao > 0) {
            // The countdown message is removed so the ad timer does not keep running while the
            // screen is paused.
            mHandler.removeMessages(23245);
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 2020203 switches from the live view to the
        // recorded video player.
        if (resultCode == Activity.RESULT_OK && requestCode == 2020203) {
            Log.e("tag", "2020203");
            vodUrl = data.getStringExtra("url");
            // The duration extra is read but its value is not used.
            data.getStringExtra("duration");
            mVideoTitle = data.getStringExtra("title");
            mVideoPicUrl = data.getStringExtra("picture");
            rlVideoTv.setVisibility(View.GONE);
            rlVideoView.setVisibility(View.VISIBLE);
            mVideoView.setUp(vodUrl, mVideoTitle);
            mVideoView.setFromReview();
            // Clicking the start button programmatically begins playback right away without the
            // user tapping it.
            mVideoView.ivStart.callOnClick();
            Glide.with(this).load(mVideoPicUrl).centerCrop()
                    .into(mVideoView.ivThumb);
            mTvSeeMore.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(AnyEventType mAnyEventType) {
        // After a successful payment the sign-up list screen is opened.
        if (mAnyEventType.getmMsg().equals("paySuccess")) {
            Intent intent = new Intent(this, MySignUpActivity.class);
            startActivity(intent);
        }
    }

    class MyRecyclerAdapter extends
            RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_image_des, parent, false);
            MyRecyclerAdapter.MyViewHolder holder = new MyRecyclerAdapter.MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.MyViewHolder holder, final int position) {
            Log.e("位置", "" + position);
            Glide.with(getApplicationContext()).load(atlas[position])
                    .into(holder.ivAtlas);
            // atlasText may be shorter than atlas; images without a caption get the caption view
            // hidden, while an empty caption leaves whatever text the recycled view held.
            if (atlasText.length > position) {
                if (!atlasText[position].equals("")) {
                    holder.tvAtlas.setText(atlasText[position]);
                }
            } else {
                holder.tvAtlas.setVisibility(View.GONE);
            }
            holder.ivAtlas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The full atlas list is passed so the pager opens at the tapped image and can
                    // page through all of them.
                    ArrayList<String> arr = new ArrayList<>();
                    for (int i = 0; i < atlas.length; i++) {
                        arr.add(atlas[i]);
                    }
                    Intent intent = new Intent(ContentActivity.this,
                            ImagePagerActivity.class);
                    intent.putExtra("image_urls", arr);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ivAtlas;
            TextView tvAtlas;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivAtlas = (ImageView) itemView.findViewById(R.id.atlas_image);
                tvAtlas = (TextView) itemView.findViewById(R.id.atlas_des);
            }
        }

        @Override
        public int getItemCount() {
            // Both branches return atlas.length; atlas must not be null when the list is laid out.
            return atlas.length == 0 ? 0 : atlas.length;
        }
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Leaves a 2-pixel gap under every item.
            outRect.set(0, 0, 0, 2);
        }

    }

    class MyAdapter extends BaseQuickAdapter<CommentsForContent.Data, BaseViewHolder> {

        public MyAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CommentsForContent.Data item) {

            final CommentsForContent.Data tempBean = item;

            // The reply label is hidden at the start of every bind; nothing later in convert makes
            // it visible again.
            helper.setVisible(R.id.tv_hf, false);

            Glide.with(getApplicationContext())
                    .load(tempBean.getHeadimgurl())
                    .error(R.drawable.default_head_icon)
                    .centerCrop()
                    .into((RoundedImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_content, tempBean.getCommentsContent());
            helper.setText(R.id.tv_praise, tempBean.getInt_Praise());
            helper.setText(R.id.tv_date, TimeFormatUtils
                    .getDate(getApplicationContext(), tempBean.getPubDate()));
            helper.setText(R.id.tv_name, tempBean.getRealName());
            helper.getView(R.id.tv_praise).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty user ID means no one is logged in, so the tap opens the
                            // login screen instead of sending a like.
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                connectZXDZ(
                                        tempBean.getInt_Praise(),
                                        tempBean.getID(),
                                        (ImageView) helper
                                                .getView(R.id.img_dz),
                                        (TextView) helper
                                                .getView(R.id.tv_praise));
                            }
                        }
                    });

            helper.getView(R.id.img_dz).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                connectZXDZ(
                                        tempBean.getInt_Praise(),
                                        tempBean.getID(),
                                        (ImageView) helper
                                                .getView(R.id.img_dz),
                                        (TextView) helper
                                                .getView(R.id.tv_praise));
                            }
                        }
                    });

            // The delete button is shown only on comments written by the current user.
            if (tempBean.getMember_ID().equals(mUserId)) {
                helper.setVisible(R.id.tv_comment_delete, true);
            } else {
                helper.setVisible(R.id.tv_comment_delete, false);
            }
            helper.getView(R.id.tv_comment_delete)
                    .setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteComment(tempBean.getID(),
                                            helper.getPosition());
                                }
                            });

            // Reply count label: "N replies" with a background, or a plain "reply" label
            String num = tempBean.getReplyCount();
            // An empty or "0" reply count falls back to the plain "reply" label on a white
            // background.
            if (!num.equals("") && !num.equals("0")) {
                helper.setText(R.id.tv_hf, num + getString(R.string.replies));
                helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);
            } else {
                helper.setText(R.id.tv_hf, R.string.reply);
                helper.setBackgroundColor(R.id.tv_hf, getResources().getColor(R.color.white));
            }

            helper.getView(R.id.iv_head).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(ContentActivity.this,
                                    PersonalDetailsActivity.class);
                            in.putExtra("memberid",
                                    tempBean.getMember_ID());
                            in.putExtra("UserGroupId", mUserGroupId);
                            in.putExtra("AccountID", mAccountID);
                            startActivity(in);
                        }
                    });

            helper.getView(R.id.tv_name).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(ContentActivity.this,
                                    PersonalDetailsActivity.class);
                            in.putExtra("memberid",
                                    tempBean.getMember_ID());
                            in.putExtra("UserGroupId", mUserGroupId);
                            in.putExtra("AccountID", mAccountID);
                            startActivity(in);
                        }
                    });

            helper.getView(R.id.tv_comment).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                show(tempBean.getMember_ID(), "",
                                        tempBean.getID(), "item",
                                        helper.getPosition());
                            }
                        }
                    });
            helper.getView(R.id.img_pl).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                show(tempBean.getMember_ID(), "",
                                        tempBean.getID(), "item",
                                        helper.getPosition());
                            }
                        }
                    });

            helper.getView(R.id.tv_seak_more).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mUserId.equals("")) {
                                startActivity(new Intent(ContentActivity.this,
                                        NewLoginActivity.class));
                            } else {
                                Intent intent = new Intent(ContentActivity.this,
                                        PLActivity.class);
                                intent.putExtra("article_id",
                                        tempBean.getMember_ID())
                                        .putExtra("mem", member)
                                        .putExtra("nam",
                                                zxinfo.getData().get(0)
                                                        .getTitle())
                                        .putExtra(
                                                "sc",
                                                zxinfo.getData().get(0)
                                                        .getPicUrl().split("\\|")[0])
                                        .putExtra(
                                                "in",
                                                zxinfo.getData().get(0)
                                                        .getIntroduction())
                                        .putExtra("sa",
                                                zxinfo.getData().get(0)
                                                        .getUrl())
                                        .putExtra("s", tempBean.getID())
                                        .putExtra("id", mArticel_ID).putExtra("com", commments)
                                        .putExtra("UserGroupId", mUserGroupId)
                                        .putExtra("AccountID", mAccountID)
                                        .putExtra("UserId", mUserId)
                                        .putExtra("po", helper.getPosition());
                                startActivity(intent);
                            }
                        }
                    });

            final ArrayList<TextView> tempList = new ArrayList<>();
            tempList.add((TextView) helper.getView(R.id.tv_child_0));
            tempList.add((TextView) helper.getView(R.id.tv_child_1));
            tempList.add((TextView) helper.getView(R.id.tv_child_2));
            tempList.add((TextView) helper.getView(R.id.tv_child_3));
            tempList.add((TextView) helper.getView(R.id.tv_child_4));
            final ArrayList<View> tempListLinear = new ArrayList<>();
            tempListLinear.add(helper.getView(R.id.linear_child_0));
            tempListLinear.add(helper.getView(R.id.linear_child_1));
            tempListLinear.add(helper.getView(R.id.linear_child_2));
            tempListLinear.add(helper.getView(R.id.linear_child_3));
            tempListLinear.add(helper.getView(R.id.linear_child_4));
            final ArrayList<TextView> tempListName = new ArrayList<>();
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_0));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_1));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_2));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_3));
            tempListName.add((TextView) helper
                    .getView(R.id.tv_child_name_4));
            helper.setText(R.id.tv_comment, tempBean.getReplyCount() + "");
            if (tempBean.getCommentReply() != null
                    && tempBean.getCommentReply().size() > 0) {
                helper.setVisible(R.id.tv_child_content, true);
                int size;
                // The five reply slots are hidden first because recycled rows may still show
                // replies from the comment bound before.
                for (int j = 0; j < 5; j++) {
                    tempList.get(j).setVisibility(View.GONE);
                    tempListName.get(j).setVisibility(View.GONE);
                }
                for (int i = 0; i < tempBean.getCommentReply().size(); i++) {
                    if (i < 5) {
                        tempList.get(i).setVisibility(View.VISIBLE);
                        tempListName.get(i).setVisibility(View.VISIBLE);
                    }
                }

                size = tempBean.getCommentReply().size();
                // At most five replies are shown inline; at exactly five or more the "see more"
                // link appears, so a comment with exactly five replies also shows it.
                if (size >= 5) {
                    size = 5;
                    helper.setVisible(R.id.tv_seak_more, true);
                } else {
                    helper.setVisible(R.id.tv_seak_more, false);
                }
                // size is capped at five, matching the five reply, name and row views collected
                // above, so get(i) stays in range.
                for (int i = 0; i < size; i++) {
                    // The reply icon switches to the highlighted drawable when any of the shown
                    // replies belongs to the current user; it is not reset when none does.
                    if (tempBean.getCommentReply().get(i).getMember_ID()
                            .equals(mUserId)) {
                        helper.setImageResource(R.id.img_pl,
                                R.drawable.item_pl_1);
                    }
                    // A final copy of the loop index is needed for the anonymous click listeners
                    // below.
                    final int finalI = i;
                    tempListLinear.get(i).setVisibility(View.VISIBLE);
                    try {
                        tempListName.get(i).setText(
                                tempBean.getCommentReply().get(i)
                                        .getNickName());
                        String replyName = tempBean.getCommentReply().get(
                                i).getNickName();
                        String content = tempBean.getCommentReply()
                                .get(i).getCommentsContent();
                        String replyContent = replyName + ": " + content;

                        SpannableString msp = new SpannableString(
                                replyContent);
                        // Only the nickname prefix is coloured: for "Ann: hi" the span covers
                        // characters 0 to 3.
                        msp.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.steelblue)), 0,
                                tempBean.getCommentReply().get(i)
                                        .getNickName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tempList.get(i).setText(msp);
                        // The nickname is kept in the tag so the click handler below can pass it
                        // to show() as the reply target.
                        tempList.get(i).setTag(
                                tempBean.getCommentReply().get(i).getNickName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    tempListName.get(i).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(ContentActivity.this,
                                            PersonalDetailsActivity.class);
                                    in.putExtra("memberid", ""
                                            + tempBean.getCommentReply()
                                            .get(finalI).getMember_ID());
                                    // Group and account IDs are only passed for the profile of a
                                    // reply when Constants.ISBIG is "1".
                                    if (Constants.ISBIG.equals("1")) {
                                        in.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                                        in.putExtra("AccountID", tempBean.getAccount_ID());
                                    }
                                    startActivity(in);
                                }
                            });
                    tempList.get(i).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mUserId.equals("")) {
                                        startActivity(new Intent(
                                                ContentActivity.this,
                                                NewLoginActivity.class));
                                    } else {
                                        show(tempBean.getMember_ID(), tempList
                                                .get(finalI).getTag().toString(), tempBean.getID(), "content", helper.getPosition());
                                    }
                                }
                            });

                }
            } else {
                helper.setVisible(R.id.tv_child_content, false);

            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void deleteComment(String commentsId,
                                   final int position) {
            OkHttpUtils.post()
                    .url(Constants.LIVEZX)
                    .addParams("OP", "Article_Comments_Del")
                    .addParams("Article_Comments_ID", commentsId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID",
                            mUserGroupId)
                    .addParams(
                            "lang",
                            ""
                                    + (getResources().getConfiguration().locale
                                    .getCountry().equals("CN") ? "zh"
                                    : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response)
                                throws IOException {
                            // The body is read here on the network thread and passed on as a
                            // String, which onResponse casts back.
                            String body = response.body().string();

                            Log.e(TAG, body);
                            return body;
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onResponse(Object response) {
                            String result = (String) response;
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                // The server reports success through the "errorCode" field holding
                                // the string "200"; its "data" text is shown in both outcomes.
                                if (json.getString("errorCode").equals("200")) {
                                    ToastUtils.showToast(ContentActivity.this,
                                            json.getString("data"));
                                    // Removes by the adapter position captured when the item was
                                    // bound; if the list changed in between, this index can point
                                    // to a different comment or lie out of range.
                                    commments.getData().remove(position);
                                    // The whole list is refreshed, so every remaining row is bound
                                    // again with its current position.
                                    myAdapter.notifyDataSetChanged();
                                    // Hide the "latest comments" header once the list is empty
                                    if (commments.getData().size() == 0) {
                                        findViewById(R.id.tv_latest_comment).setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtils.showToast(ContentActivity.this,
                                            json.getString("data"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    public class MyvpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reporting Integer.MAX_VALUE pages lets the pager scroll forward practically without
            // end while only mView.length views exist.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mView[position % mView.length]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mView[position % mView.length], 0);
            // The page position is reduced modulo mView.length, so the pager cycles through the
            // same image views; with an empty mView this division throws.
            return mView[position % mView.length];
        }
    }

}
