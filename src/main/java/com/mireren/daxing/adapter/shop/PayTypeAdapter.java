/*
 * Shows payment options as rows with a name, an icon and a checkbox, and each row's checked state
 * comes only from the item's isChoose flag.
 */
package com.mireren.daxing.adapter.shop;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.ApplyTypeBean;

public class PayTypeAdapter extends BaseQuickAdapter<ApplyTypeBean.DataBean, BaseViewHolder> {

    public PayTypeAdapter(int layout, Context context) {
        super(layout);
        // Sets the base adapter's context field, which convert later passes to Glide.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyTypeBean.DataBean item) {
        helper.setText(R.id.tv_apply_name, item.getPayName());
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_apply_icon));
        CheckBox cbx = (CheckBox) helper.getView(R.id.cb_apply);
        if (item.isChoose()) {
            cbx.setChecked(true);
        } else {
            cbx.setChecked(false);
        }
        // Making the checkbox unclickable stops a tap from toggling it apart from the data, so
        // selection changes only through isChoose and a rebind.
        cbx.setClickable(false);
    }
}
