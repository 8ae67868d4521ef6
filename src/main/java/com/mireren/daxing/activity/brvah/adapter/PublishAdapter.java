/*
 * Binds function entries to icon-and-name tiles and dims those the logged-in user may not use.
 * With no stored USER_ID every tile shows normally. Otherwise a bit_allowed of 0 shows an overlay
 * view and grays the name. The name's original colors are cached on the view, so each bind starts
 * from them.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.FunctionBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.widget.CircleImageView;

import java.util.List;

import mabeijianxi.camera.util.Log;

public class PublishAdapter extends BaseQuickAdapter<FunctionBean.Data, BaseViewHolder> {

    private Context context;
    private LinearLayout linearPublishList;
    private CircleImageView ivPublish;
    private View imgMoHu;

    public PublishAdapter(List<FunctionBean.Data> beanList, Context context) {
        super(R.layout.item_pic_text, beanList);
        this.context = context;
        this.beanList = beanList;
    }

    /**
     * The same list reference that was passed to the base adapter.
     */
    List<FunctionBean.Data> beanList;

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean.Data bean) {
        linearPublishList = helper.getView(R.id.linear_publish_list);
        ivPublish = helper.getView(R.id.iv_publish_img);
        imgMoHu = helper.getView(R.id.img_mohu);
        TextView tvName = helper.getView(R.id.tv_publish_name);
        // The first bind stores the layout's ColorStateList as a tag keyed by the view id, and
        // every bind restores it, so gray set for a disallowed item does not carry over when the
        // view is reused.
        if (tvName.getTag(R.id.tv_publish_name) == null) tvName.setTag(R.id.tv_publish_name, tvName.getTextColors());
        tvName.setTextColor((ColorStateList) tvName.getTag(R.id.tv_publish_name));

        // An empty stored USER_ID hides the overlay whatever bit_allowed is.
        if (SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "").equals("")) {
            imgMoHu.setVisibility(View.GONE);
        } else {
            // Any nonzero bit_allowed leaves the tile undimmed.
            if (bean.getBit_allowed() == 0) {
                imgMoHu.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_publish_name, context.getResources().getColor(R.color.gray));
            } else {
                imgMoHu.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_publish_name, bean.getFunction_Name());

        Log.e("发布按钮",bean.getIcon()+"");
        Glide.with(context)
                .load(bean.getIcon())
                .error(R.drawable.em_empty_photo)
                .into(ivPublish);

    }
}
