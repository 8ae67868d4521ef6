/*
 * Binds participant sign-up records to rows showing avatar, names, sign-up time and phone, with
 * three action buttons. A pipe-separated otherParameter string is split and passed to a nested
 * adapter that lists each value in the row's inner RecyclerView; an empty string clears that list
 * instead. The fields strings, rvOtherParams and linearManager are reassigned on each bind, so
 * they refer to the row bound most recently.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.fbactivity.SignUpBean;
import com.mireren.daxing.v2.GlideCircleTransform;

import java.util.List;

import mabeijianxi.camera.util.Log;

public class SignUpResultAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private MyRecyclerAdapter myRecyclerAdapter;

    public SignUpResultAdapter(List<SignUpBean.DataBean> beanList, Context context) {
        super(R.layout.sign_up_layout, beanList);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpBean.DataBean bean) {
        // Taps on the call, SMS and chat buttons reach the base adapter's child-click listener
        // under these ids.
        helper.addOnClickListener(R.id.tv_call_him)
                .addOnClickListener(R.id.tv_send_phone_msg)
                .addOnClickListener(R.id.tv_send_hx_msg);
        ivHeadImage = helper.getView(R.id.iv_sign_up_head);
        // The circle transform applies to the loaded avatar, and if the load fails the default
        // head icon is shown.
        Glide.with(context)
                .load(bean.getHeadimgurl())
                .transform(new GlideCircleTransform(context))
                .error(R.drawable.default_head_icon)
                .into(ivHeadImage);
        helper.setText(R.id.tv_sign_up_nikename, context.getString(R.string.name) + "：" + bean.getNickName());
        // Shows the raw time string with every dash turned into a slash and no other formatting.
        helper.setText(R.id.tv_sign_up_time, bean.getPubDate().replace("-", "/"));
        helper.setText(R.id.tv_sign_up_realname, bean.getRealName());
        helper.setText(R.id.tv_sign_up_phonenum, context.getString(R.string.phone_client) + bean.getMobile());
        // "a|b|c" gives three inner rows and a value with no pipe gives one; the pipe is escaped
        // because split takes a regex.
        if (!bean.getOtherParameter().equals("")) {
            strings = bean.getOtherParameter().split("\\|");
            myRecyclerAdapter = new MyRecyclerAdapter(strings);
            linearManager = new LinearLayoutManager(context);
            rvOtherParams = helper.getView(R.id.rv_other_params);
            rvOtherParams.setLayoutManager(linearManager);
            rvOtherParams.setAdapter(myRecyclerAdapter);
        } else {
            rvOtherParams = helper.getView(R.id.rv_other_params);
            // A null adapter empties the inner list, so a recycled row does not keep a previous
            // record's values.
            rvOtherParams.setAdapter(null);
        }

    }

    /**
     * Starts as an empty array and is replaced by each split; the nested adapter gets its array
     * through its constructor, not through this field.
     */
    String[] strings = {};
    RecyclerView rvOtherParams;
    LinearLayoutManager linearManager;

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {
        private final String[] strings;

        MyRecyclerAdapter(String[] strings) {
            this.strings = strings;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // Logs every value on each bind, so a row with n values writes n times n log lines
            // once all its positions are bound.
            for (int i = 0; i < strings.length; i++) {
                Log.d("hah", strings[i]);
            }
            // position stays below strings.length because getItemCount returns that length.
            holder.tvOtherItem.setText(strings[position]);
        }

        @Override
        public int getItemCount() {
            return strings.length;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvOtherItem;

            public MyHolder(View itemView) {
                super(itemView);
                tvOtherItem = itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
