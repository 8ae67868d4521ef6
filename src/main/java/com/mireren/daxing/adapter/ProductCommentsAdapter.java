/*
 * Binds product comment records to rows through BaseQuickAdapter, which calls convert for each row
 * it binds. Each row hides the reply and delete views, loads the avatar centre-cropped through
 * Glide, and fills the content, praise count, formatted date and real name. It also sets the star
 * rating from the score text. The avatar and the name share one click listener that opens
 * PersonalDetailsActivity for the commenter's member ID.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.shop.ProductCommentListActivity;
import com.mireren.daxing.moudel.TailShopCommentsBean;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.RatingBar;

/**
 * 商品评论列表：头像、姓名、时间、评分、内容和点赞数；点头像或姓名看评论人主页。
 */
public class ProductCommentsAdapter extends BaseQuickAdapter<TailShopCommentsBean.Data, BaseViewHolder> {

    private final Context mContext;

    /**
     * The layout id goes to BaseQuickAdapter. The context serves Glide, date formatting and
     * starting the personal page.
     */
    public ProductCommentsAdapter(int layoutResId, Context context, ProductCommentListActivity activity) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TailShopCommentsBean.Data tempBean) {
        helper.setVisible(R.id.tv_hf, false);
        helper.setVisible(R.id.tv_comment_delete, false);
        Glide.with(mContext).load(tempBean.getHeadimgurl()).error(R.drawable.default_head_icon).centerCrop()
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_content, tempBean.getCommentsContent());
        helper.setText(R.id.tv_praise, tempBean.getInt_Praise());
        helper.setText(R.id.tv_date, TimeFormatUtils.getDate(mContext, tempBean.getPubDate()));
        helper.setText(R.id.tv_name, tempBean.getRealName());
        RatingBar ratingBar = helper.getView(R.id.rating_comment_item);
        String score = tempBean.getInt_Score();
        // A null or empty score gives 0. Otherwise the text is parsed, so "4.5" is passed to
        // setStar as 4.5f.
        ratingBar.setStar(score == null || score.equals("") ? 0 : Float.valueOf(score));
        View.OnClickListener toPersonal = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                // The member ID travels under the extra key "memberid".
                intent.putExtra("memberid", tempBean.getMember_ID());
                mContext.startActivity(intent);
            }
        };
        helper.getView(R.id.iv_head).setOnClickListener(toPersonal);
        helper.getView(R.id.tv_name).setOnClickListener(toPersonal);
    }
}
