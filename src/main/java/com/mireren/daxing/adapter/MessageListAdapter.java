/*
 * Binds message entries into rows through BaseQuickAdapter: convert sets the content text and a
 * formatted send time, then shows or hides the article image and title depending on their values.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.MessageBean;
import com.mireren.daxing.utils.TimeFormatUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean.Data, BaseViewHolder> {

    public MessageListAdapter(int layout, Context context) {
        super(layout);
       // Sets the context field inherited from BaseQuickAdapter, which convert uses for time
       // formatting and Glide.
       this. mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageBean.Data item) {
        helper.setText(R.id.tv_msg_content, item.getSendContent())
                .setText(R.id.tv_time, TimeFormatUtils.getDate(mContext, item.getPubdateSend().replace("-", "/")));
        // Only a non-null empty URL hides the image; a null URL takes the visible branch, where
        // the error drawable stands in if loading fails.
        if (null != item.getImgUrl() && item.getImgUrl().equals("")) {
            helper.setVisible(R.id.img_article_bg, false);
        } else {
            helper.setVisible(R.id.img_article_bg, true);
            Glide.with(this.mContext).load(item.getImgUrl())
                    .error(R.drawable.default_head_icon)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.img_article_bg));
        }
        if ("".equals(item.getTitle())) {
            helper.setVisible(R.id.tv_article_title, false);
        } else {
            helper.setVisible(R.id.tv_article_title, true);
            helper.setText(R.id.tv_article_title, item.getTitle());
        }
    }
}
