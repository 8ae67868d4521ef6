/*
 * Shows one withdrawal account per row: the card number with the holder name in parentheses, the
 * bank name followed by an arrow, and the bank logo loaded through Glide.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.WithdrawAccountBean;

public class MyCardAdapter extends BaseQuickAdapter<WithdrawAccountBean.Data, BaseViewHolder> {

    public MyCardAdapter(int layoutId, Context context) {
        super(layoutId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAccountBean.Data item) {
        // A card number of 6222 and a holder of Lee produce "6222(Lee)".
        helper.setText(R.id.tv_account_name, item.getCardNo() + "(" + item.getUserName() + ")");
        helper.setText(R.id.tv_account_type, item.getBankName() + "    >");
        // Glide is bound to the application context, so the load follows the app's lifetime rather
        // than that of the supplied context.
        Glide.with(mContext.getApplicationContext()).load(item.getPic()).into((ImageView) helper.getView(R.id.img_bank_logo));
    }
}
