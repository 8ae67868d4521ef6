/*
 * Binds each store comment in a RecyclerView list to a row. The row shows the author's avatar and
 * name, the text, a star rating, an image grid, the praise count, the users who praised it, and up
 * to five replies. Clicks in the row open the login, profile, image pager or comment detail
 * screens. Praise, delete and reply actions post form requests to endpoints from Constants; on an
 * errorCode of "200" the adapter edits its own data list in place and calls notifyDataSetChanged
 * so convert redraws the rows. Replying is a two-step path: show builds a bottom dialog, then cont
 * sends the text, and both use the shared dialog fields.
 */
package com.mireren.daxing.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.activity.newratail.CommentsDetailsActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.fragment.TailShopCommentsFragment;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TailShopCommentsBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.RatingBar;
import com.liangfeizc.flowlayout.FlowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter for TailShopCommentsBean.Data items. The fragment is told when a comment is deleted
 * or added, and the activity supplies the shop id and the window used to size the reply dialog.
 */
public class TailCommentsAdapter extends BaseQuickAdapter<TailShopCommentsBean.Data, BaseViewHolder> {
    private final String BOTTOM = "bottom";
    /**
     * Type tag passed to show when the reply targets the comment itself rather than one of its
     * replies.
     */
    private final String ITEM_COMMENT = "item";
    /**
     * Type tag passed to show when the reply targets one of the comment's replies, whose nickname
     * is prefilled in the text field.
     */
    private final String COMMENT_COTENT = "content";
    private String TAG = "";
    private final TailShopCommentsFragment mFragment;
    private final TailDetailsActivity mActivity;
    /**
     * Read from preferences once, at construction. An empty value makes the praise, reply and
     * see-more handlers open the login screen instead of acting, and a non-empty value decides
     * which comments show a delete control.
     */
    private String mUserId;
    /**
     * Only used as an argument when building the locally inserted reply in cont.
     */
    private String mUserParentId;
    /**
     * These three fields are overwritten by each call to show, so cont and the text watcher always
     * act on the dialog that was built most recently.
     */
    private EditText mEtComment;
    private Dialog mDialogRelease;
    private View mTvRelease;
    private View mRelativeRelease;
    private ProgressDialog mProgressDialog;
    /**
     * Copied from Constants at construction and sent with the delete and praise requests and the
     * profile intents; cont reads Constants directly instead.
     */
    private String mAccountID = Constants.ACCOUNT_ID;
    private String mUserGroupId = Constants.GROUPID;

    /**
     * Both preference reads go through the application context, so they do not depend on the
     * passed context's lifecycle.
     */
    public TailCommentsAdapter(int layoutResId, Context context, TailShopCommentsFragment fragment, TailDetailsActivity activity) {
        super(layoutResId);
        mContext = context;
        mFragment = fragment;
        mActivity = activity;
        mUserId = SPUtils.getPrefString(mContext.getApplicationContext(),
                "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(),
                "PARENT_ID", "");
    }

    @Override
    protected void convert(BaseViewHolder helper, final TailShopCommentsBean.Data tempBean) {
        // tv_hf starts hidden on every bind. The reply-count code further down only sets its text
        // and background and never makes it visible.
        helper.setVisible(R.id.tv_hf,false);
        //头像
        Glide.with(mContext).load(tempBean.getHeadimgurl()).error(R.drawable.default_head_icon).centerCrop().into((RoundedImageView) helper.getView(R.id.iv_head));
        //内容
        helper.setText(R.id.tv_content, tempBean.getCommentsContent());
        //点赞人数
        helper.setText(R.id.tv_praise, tempBean.getInt_Praise());
        //时间
        helper.setText(R.id.tv_date, TimeFormatUtils.getDate(mContext, tempBean.getPubDate()));
        //姓名
        helper.setText(R.id.tv_name, tempBean.getRealName());
        //点赞
        helper.getView(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise needs a logged-in user. When mUserId is empty this opens the login screen
                // and sends no request.
                if (mUserId.equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    // An empty praise count is sent as "0", so the Integer.valueOf in
                    // connectZXDZ's success callback can parse it. For example, "" becomes "0" and
                    // then shows as 1 after a successful praise. The position is read at click
                    // time, not at bind time.
                    connectZXDZ(tempBean.getMember_ID(), tempBean.getInt_Praise().equals("") ? "0" : tempBean.getInt_Praise(), tempBean.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise), helper.getPosition());

                }
            }
        });
        helper.getView(R.id.img_dz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserId.equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    connectZXDZ(tempBean.getMember_ID(), tempBean.getInt_Praise().equals("") ? "0" : tempBean.getInt_Praise(), tempBean.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise), helper.getPosition());

                }
            }
        });
        // The delete control shows only on comments whose Member_ID equals the stored user id. Its
        // listener is attached on every row, but it can only be tapped where it is visible.
        if (tempBean.getMember_ID().equals(mUserId)) {
            helper.setVisible(R.id.tv_comment_delete, true);
        } else {
            helper.setVisible(R.id.tv_comment_delete, false);
        }
        helper.getView(R.id.tv_comment_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComment(tempBean.getID(), helper.getPosition());
            }
        });

        // An empty or "0" count shows the plain reply label on a white background. Any other count
        // shows the number followed by the replies string over the rounded reply background; for
        // example, "3" becomes "3" plus that string.
        String replyCount = tempBean.getReplyCount();
        if (replyCount.equals("")||replyCount.equals("0")){
            helper.setText(R.id.tv_hf,R.string.reply);
            helper.setBackgroundColor(R.id.tv_hf,mContext.getResources().getColor(R.color.white));
        }else{
            helper.setText(R.id.tv_hf,replyCount+mContext.getString(R.string.replies));
            helper.setBackgroundRes(R.id.tv_hf,R.drawable.shape_reply_bg);
        }
        // Tapping the avatar or the name opens the author's profile. The group and account extras
        // always come from the adapter fields, while reply and praise names use the bean's own
        // values.
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", tempBean.getMember_ID());
                intent.putExtra("UserGroupId", mUserGroupId);
                intent.putExtra("AccountID", mAccountID);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", tempBean.getMember_ID());
                intent.putExtra("UserGroupId", mUserGroupId);
                intent.putExtra("AccountID", mAccountID);
                mContext.startActivity(intent);
            }
        });
        // The comment icon and the count next to it both open the reply dialog. An empty content
        // value means no "//@name: " prefix, and the comment's own ID is the parent for the new
        // reply.
        helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserId.equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    show(tempBean.getMember_ID(), "", tempBean.getID(), ITEM_COMMENT, helper.getPosition());
                }
            }
        });
        helper.getView(R.id.img_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserId.equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    show(tempBean.getMember_ID(), "", tempBean.getID(), ITEM_COMMENT, helper.getPosition());
                }
            }
        });
        // Opens the full comment detail screen. It passes the comment bean, its image URLs split
        // into a list, and the row position.
        helper.getView(R.id.tv_seak_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserId.equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, CommentsDetailsActivity.class);
                    //图片Urls
                    ArrayList<String> listPics = new ArrayList<>();
                    // The pipe is escaped because String.split takes a regular expression, in
                    // which a bare | means alternation. For example, "a.jpg|b.jpg" gives two
                    // entries.
                    for (int i = 0; i < tempBean.getImage().split("\\|").length; i++) {
                        listPics.add(tempBean.getImage().split("\\|")[i]);
                    }
                    intent.putExtra("article_id", tempBean.getMember_ID())
                            .putExtra("mem", tempBean.getMember_ID())
                            .putExtra("s", tempBean.getID())
                            .putExtra("PICS", listPics)
                            .putExtra("com", tempBean)
                            .putExtra("UserGroupId", mUserGroupId)
                            .putExtra("AccountID", mAccountID)
                            .putExtra("UserId", mUserId)
                            .putExtra("po", helper.getPosition());
                    mContext.startActivity(intent);
                }
            }
        });
        // The row layout has exactly five reply slots: a line of text, a name view and a container
        // for each. The three lists index those slots 0 to 4 so the loops below can address them
        // by reply index.
        ArrayList<TextView> tempList = new ArrayList<>();
        tempList.add((TextView) helper.getView(R.id.tv_child_0));
        tempList.add((TextView) helper.getView(R.id.tv_child_1));
        tempList.add((TextView) helper.getView(R.id.tv_child_2));
        tempList.add((TextView) helper.getView(R.id.tv_child_3));
        tempList.add((TextView) helper.getView(R.id.tv_child_4));
        ArrayList<View> tempListLinear = new ArrayList<>();
        tempListLinear.add((View) helper.getView(R.id.linear_child_0));
        tempListLinear.add((View) helper.getView(R.id.linear_child_1));
        tempListLinear.add((View) helper.getView(R.id.linear_child_2));
        tempListLinear.add((View) helper.getView(R.id.linear_child_3));
        tempListLinear.add((View) helper.getView(R.id.linear_child_4));
        ArrayList<TextView> tempListName = new ArrayList<>();
        tempListName.add((TextView) helper.getView(R.id.tv_child_name_0));
        tempListName.add((TextView) helper.getView(R.id.tv_child_name_1));
        tempListName.add((TextView) helper.getView(R.id.tv_child_name_2));
        tempListName.add((TextView) helper.getView(R.id.tv_child_name_3));
        tempListName.add((TextView) helper.getView(R.id.tv_child_name_4));
        helper.setText(R.id.tv_comment, tempBean.getReplyCount() + "");
        // A null or empty reply list hides the whole reply block. Otherwise all five text and name
        // slots are first hidden so a recycled row keeps no reply from an earlier item, and then
        // the slots for the first min(n, 5) replies are shown again.
        if (tempBean.getCommentReply() != null && tempBean.getCommentReply().size() > 0) {
            helper.setVisible(R.id.tv_child_content, true);
            for (int i = 0; i < 5; i++) {
                tempList.get(i).setVisibility(View.GONE);
                tempListName.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < tempBean.getCommentReply().size(); i++) {
                if (i < 5) {
                    tempList.get(i).setVisibility(View.VISIBLE);
                    tempListName.get(i).setVisibility(View.VISIBLE);
                }
            }
            // At most five replies are drawn. The see-more link appears when there are five or
            // more; for example, 7 replies draw slots 0 to 4 and show the link, and 3 replies draw
            // slots 0 to 2 and hide it.
            int size = tempBean.getCommentReply().size();
            if (size >= 5) {
                size = 5;
                helper.setVisible(R.id.tv_seak_more, true);
            } else {
                helper.setVisible(R.id.tv_seak_more, false);
            }
            for (int i = 0; i < size; i++) {
                // The comment icon switches to its alternate drawable when the current user wrote
                // any of the drawn replies.
                if (tempBean.getCommentReply().get(i).getMember_ID().equals(mUserId)) {
                    helper.setImageResource(R.id.img_pl, R.drawable.item_pl_1);
                }
                tempListLinear.get(i).setVisibility(View.VISIBLE);
                try {
                    tempListName.get(i).setText(tempBean.getCommentReply().get(i).getNickName());
                    String temp = tempBean.getCommentReply().get(i).getNickName() + ": " + tempBean.getCommentReply().get(i).getCommentsContent();
                    SpannableString spannableString = new SpannableString(temp);
                    // Only the nickname is colored. For the text "Ann: hi" the span covers indexes
                    // 0 to 3, so "Ann" is steel blue and ": hi" keeps the default color.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.steelblue)), 0, tempBean.getCommentReply().get(i).getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tempList.get(i).setText(spannableString);
                    // The tag keeps the bare nickname so the click handler below can prefill
                    // "//@nickname: " without parsing it back out of the spanned text.
                    tempList.get(i).setTag(tempBean.getCommentReply().get(i).getNickName());
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                // The index is copied into a final local because the anonymous listeners capture
                // it, and each listener must keep the slot it was created for.
                final int finalI = i;
                tempListName.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", "" + tempBean.getCommentReply().get(finalI).getMember_ID());
                        // When Constants.ISBIG is "1", the profile intent also carries the
                        // comment's own group and account ids. Otherwise only the member id is
                        // passed.
                        if (Constants.ISBIG.equals("1")) {
                            intent.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                            intent.putExtra("AccountID", tempBean.getAccount_ID());
                        }
                        mContext.startActivity(intent);
                    }
                });
                tempList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUserId.equals("")) {
                            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                        } else {
                            // Replying to a reply still sends the top-level comment's ID as the
                            // parent. The reply's nickname only goes into the prefilled text.
                            show(tempBean.getMember_ID(), tempList.get(finalI).getTag().toString(), tempBean.getID(), COMMENT_COTENT, helper.getPosition());
                        }
                    }
                });
            }
        } else {
            helper.setVisible(R.id.tv_child_content, false);
        }
        Log.e("TailCommentsAdapter", "getAdapterPosition" + helper.getAdapterPosition());

        //图片
        int size;
        // The column count comes from the number of images: none or 1 gives 1, 2 or 3 keep their
        // count, 4 gives 2 (a 2x2 grid), and 5 or more give 3. For example, 6 images lay out as
        // two rows of three.
        if (tempBean.getImage().equals("")) {
            size = 1;
        } else {
            size = tempBean.getImage().split("\\|").length;
        }
        if (size == 4) {
            size = 2;
        } else if (size > 4) {
            size = 3;
        }
        RecyclerView recycler = helper.getView(R.id.recycler_pics);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, size);
        recycler.setLayoutManager(gridLayoutManager);
        MyAdapter adapter;
        // Each column count has its own cell layout; counts of 3 or more share the third one.
        if (size == 1) {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_1);
        } else if (size == 2) {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_2);
        } else {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_3);
        }
        recycler.setAdapter(adapter);
        final ArrayList<String> list = new ArrayList<>();
        // With no images, the grid keeps a fresh adapter with no data, so it shows nothing and has
        // no click listener.
        if (!tempBean.getImage().equals("")) {
            String[] pics = tempBean.getImage().split("\\|");
            for (int i = 0; i < pics.length; i++) {
                list.add(pics[i]);
            }
            adapter.setNewData(list);
            // A tapped picture opens the image pager at that index, with the full URL list so the
            // user can swipe through the rest. The activity's flag field is cleared before the
            // pager starts.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_urls", list);
                    mActivity.flag = false;
                    mContext.startActivity(intent);
                }
            });
        }
        //评分
        RatingBar view = helper.getView(R.id.rating_comment_item);
        // A missing or empty score is written back into the bean as "0" before parsing. Any other
        // non-numeric score would make Float.valueOf throw.
        if (tempBean.getInt_Score() == null || tempBean.getInt_Score().equals("")) {
            tempBean.setInt_Score("0");
        }
        view.setStar(Float.valueOf(tempBean.getInt_Score()));
        //点赞人员
        FlowLayout flowDzPeople = helper.getView(R.id.flow_dz_people);
        // Views added on an earlier bind are cleared first, because a recycled row would otherwise
        // keep the previous comment's praise names.
        flowDzPeople.removeAllViews();
        for (int i = 0; i < tempBean.getPraises().size(); i++) {
            // A single thumbs-up icon, 40 by 40 pixels, goes before the first name only.
            if (i == 0) {
                ImageView img = new ImageView(mContext);
                img.setImageResource(R.drawable.blue_dz);
                img.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
                flowDzPeople.addView(img);
            }
            TextView tv = new TextView(mContext);
            // Every name except the last gets a trailing comma. For the praisers [A, B, C] the
            // flow reads: icon, "A,", "B,", "C".
            if (i == tempBean.getPraises().size() - 1) {
                tv.setText(tempBean.getPraises().get(i).getRealName());
            } else {
                tv.setText(tempBean.getPraises().get(i).getRealName() + ",");

            }
            tv.setTextColor(mContext.getResources().getColor(R.color.steelblue));
            tv.setTextSize(12);
            tv.setPadding(10, 0, 10, 0);
            tv.setTag(false);
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", tempBean.getPraises().get(finalI).getMember_ID());
                    if (Constants.ISBIG.equals("1")) {
                        intent.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                        intent.putExtra("AccountID", tempBean.getAccount_ID());
                    }
                    mContext.startActivity(intent);
                }
            });
            flowDzPeople.addView(tv);
        }
        // The flow layout is hidden when nobody has praised the comment, so no empty gap remains.
        if (tempBean.getPraises().size() == 0) {
            flowDzPeople.setVisibility(View.GONE);
        } else {
            flowDzPeople.setVisibility(View.VISIBLE);
        }

    }

    //删除评论
    private void deleteComment(String commentsId, final int position) {
        // On errorCode "200" the item at the given position is removed from the list, the list is
        // redrawn and the fragment is asked to refresh. Any other code only shows the server's
        // data text.
        OkHttpUtils.post().url(Constants.LIVEZX)
                .addParams("OP", "Article_Comments_Del")
                .addParams("Article_Comments_ID", commentsId)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws IOException {
                        // Reads the body once as a string, logs it, and returns it; onResponse
                        // casts it back to String before parsing it as JSON.
                        String string = response.body().string();
                        Log.e(TAG, string);
                        return string;
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(Object response) {
                        String res = (String) response;
                        try {
                            JSONObject object = new JSONObject(res);
                            // errorCode is compared as a string. A missing errorCode or data key
                            // raises JSONException, which is only printed.
                            if (object.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(mContext, object.getString("data"));
                                remove(position);
                                notifyDataSetChanged();
                                mFragment.refresh(false);
                            } else {
                                ToastUtils.showToast(mContext, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点赞请求
    private void connectZXDZ(String memberId, String praiseCount, String sid, final ImageView img, final TextView tv, final int position) {
        // Login is checked again here even though both callers check before calling.
        if (mUserId.equals("")) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        } else {
            // The article id is sent empty. The praise is tied to the comment through
            // Article_Comments_ID and to its author through Comments_Member_ID.
            OkHttpUtils.post()
                    .addParams("OP", "Article_Praise")
                    .addParams("Articel_ID", "")
                    .addParams("Member_Id", mUserId)
                    .addParams("Article_Comments_ID", sid)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Comments_Member_ID", memberId)
                    .addParams("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX).build().execute(new StatusCallBack() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Status response) {
                    // A null parsed status is ignored, and a network failure does nothing at all,
                    // so the icon and count stay as they were.
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            img.setImageResource(R.drawable.item_dz_1);
                            // The count is rebuilt from the string captured at click time plus
                            // one. For example, "12" is stored as "13" on the bean at that
                            // position, and notifyDataSetChanged then shows it.
                            int newPraiseCount = Integer.valueOf(praiseCount) + 1;
                            getData().get(position).setInt_Praise("" + newPraiseCount);
                            List<TailShopCommentsBean.Praises> praises = getData().get(position).getPraises();
                            if (praises == null) {
                                praises = new ArrayList<TailShopCommentsBean.Praises>();
                            }
                            praises.add(new TailShopCommentsBean.Praises(SPUtils.getPrefString(mContext.getApplicationContext(),
                                    "USER_ID", ""),SPUtils.getPrefString(mContext.getApplicationContext(),
                                    "username", "")));
                            notifyDataSetChanged();
                        } else {
                            // A non-200 code still switches the icon to the praised drawable and
                            // shows the already-praised toast, so the icon matches a praise the
                            // server already holds.
                            img.setImageResource(R.drawable.item_dz_1);
                            Toast.makeText(mContext, mContext.getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }
    }

    //评论
    public void show(String commentsMemberId, String content, String articleCommentsId, String type, int postion) {
        // A new dialog and view tree are built on every call, replacing the previous field values
        // that cont and the text watcher use.
        mDialogRelease = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRelativeRelease = LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);


        // A non-empty content is a reply nickname; it is prefilled as "//@Ann: " for the nickname
        // Ann.
        if (!content.equals("")) {
            mEtComment.setText("//@" + content + ": ");
        }

        // This listener is set before any typing, so a tap on an untouched field reaches cont,
        // which then rejects the empty text.
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cont(commentsMemberId, articleCommentsId, type, postion);
            }
        });
        //监测内容是否为空
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, s.toString());
                // Clearing the field dims the publish button and removes its listener. Typing
                // again restores the active background and a fresh listener with the same
                // arguments.
                if (s.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cont(commentsMemberId, articleCommentsId, type, postion);
                        }
                    });
                }
            }
        });
        // The dialog content is sized to the full display width and wraps its height.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogRelease.setContentView(mRelativeRelease, layoutParams);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Window dialogWindow = mDialogRelease.getWindow();

        // Bottom gravity with y at 0 pins the sheet to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's text field take input from the soft
        // keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", "" + mEtComment.hasFocus());
        //弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("tag3", "" + mEtComment.hasFocus());
                // The keyboard request runs 100 ms after this method returns, by which point
                // show() below has put the dialog window on screen and the field holds focus.
                InputMethodManager inputManager =
                        (InputMethodManager) mEtComment.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtComment, 0);

            }
        }, 100);
        mDialogRelease.show();

    }

    /**
     * Reads the text from mEtComment, so it depends on show having built the current dialog.
     * verticlMsg is the parent comment ID that becomes Article_Comments_ID in the request.
     */
    private void cont(String commentsmemberId, String verticlMsg, String type, int postion) {
        // The dialog closes before any check runs, so an empty submission or a logged-out user
        // also dismisses it.
        mDialogRelease.dismiss();
        if (mUserId.equals("")) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        } else {
            if (mEtComment.getText().toString().equals("")) {
                ToastUtils.showToast(mContext, "评论内容不能为空");
            } else {
                // The reply is posted to the shop's endpoint with the shop id from the activity
                // and no image. The score is always sent as "5".
                Map<String, String> params = new HashMap<>();
                params.put("OP", "AccountCommentAdd");
                params.put("ID", mActivity.mShopId);
                params.put("Member_ID", mUserId);
                params.put("CommentsContent", "" + mEtComment.getText().toString());
                params.put("Image", "");
                params.put("Article_Comments_ID", verticlMsg);
                params.put("int_Score", "5");
                params.put("user_Group_ID", Constants.GROUPID);
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
                params.put("appType", "android");
                params.put("PlantType", Constants.ISBIG);
                OkHttpUtils.post()
                        .params(params)
                        .url(Constants.NewNeatail)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("AccountCommentAdd", "" + e.toString());
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        // mProgressDialog is dismissed only when it is non-null, in both the error
                        // and the response path.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        Log.e("AccountCommentAdd", "" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (response != null) {
                                if (object.getString("errorCode").equals("200")) {
                                    ToastUtils.showToast(mContext, "发布成功");
                                    // A null or empty reply list is replaced with a new list so
                                    // the add below has somewhere to go.
                                    if (getData().get(postion).getCommentReply() == null || getData().get(postion).getCommentReply().size() == 0) {
                                        getData().get(postion).setCommentReply(new ArrayList<TailShopCommentsBean.CommentReply>());
                                    }
                                    // The new reply is inserted at index 0, so it takes the first
                                    // of the five visible slots. Its ID, content and name come
                                    // from the first object of the response's data array, and
                                    // RealName fills both of the last two constructor arguments.
                                    getData().get(postion).getCommentReply().add(0,
                                            new TailShopCommentsBean.CommentReply(object.getJSONArray("data").getJSONObject(0).getString("ID"),
                                                    mUserParentId,
                                                    mUserId,
                                                    object.getJSONArray("data").getJSONObject(0).getString("CommentsContent")
                                                    , verticlMsg, object.getJSONArray("data").getJSONObject(0).getString("RealName"), object.getJSONArray("data").getJSONObject(0).getString("RealName")));
                                    // A reply count of "", which the binding code above allows,
                                    // counts as 0.
                                    getData().get(postion).setReplyCount("" + ((getData().get(postion).getReplyCount().equals("") ? 0 : Integer.valueOf(getData().get(postion).getReplyCount())) + 1));
                                    // The fragment's running total must hold a numeric string,
                                    // because Integer.valueOf parses it before adding one. For
                                    // example, "8" becomes "9" and the label is rewritten with the
                                    // new total.
                                    mFragment.mCommentsNum = "" + (Integer.valueOf(mFragment.mCommentsNum) + 1);
                                    mFragment.mTvLeijiComments.setText("累计评价（" + mFragment.mCommentsNum + "）");
                                    notifyDataSetChanged();

                                } else {
                                    Log.d("不是200", "....");
                                    Toast.makeText(mContext, object.getString("data"), Toast.LENGTH_SHORT).show();
                                }

                            }
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * Adapter for the nested picture grid. Its layout is chosen by convert from the column count,
     * and each item is one image URL.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Each URL is loaded center-cropped into img_pic, and the loading picture is shown if
            // the load fails.
            Glide.with(mContext).load(item).centerCrop().error(R.drawable.loading_pic).into(((ImageView) helper.getView(R.id.img_pic)));
        }
    }
}
