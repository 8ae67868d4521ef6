/*
 * Binds each of the user's sign-up records to a row showing avatar, names, activity title,
 * formatted times, contact details and fee, then picks which of three status views to show.
 * Payment status from isFinished sets the first choice, and an end time already in the past
 * overrides it with the ended view. A pipe-separated otherParameter string is split into an array
 * kept in a shared field. A nested adapter built right after reads that array and lists the extra
 * values in the row's inner RecyclerView.
 */
package com.mireren.daxing.activity.brvah.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mireren.daxing.R;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.mireren.daxing.v2.moudel.MySignUpInfo;
import com.hyphenate.easeui.widget.GlideCircleTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySignUpAdapter extends BaseQuickAdapter<MySignUpInfo.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private RecyclerView recyclerView;
    /**
     * Holds the split parameters of the row bound most recently; it is read only by
     * MyRecyclerAdapter's field initializer.
     */
    private String others[];
    private MyRecyclerAdapter myRecyclerAdapterl;

    public MySignUpAdapter(List<MySignUpInfo.DataBean> beanList, Context context) {
        super(R.layout.activity_sign_up_item, beanList);
        this.context = context;
        Log.d("长度", beanList.size() + "");
    }

    @Override
    protected void convert(BaseViewHolder helper, MySignUpInfo.DataBean bean) {
        // Registers both ids so the host's child-click listener gets taps on the whole item and on
        // the pay button.
        helper.addOnClickListener(R.id.linear_signup_item)
                .addOnClickListener(R.id.tv_go_pay);
        ivHeadImage = helper.getView(R.id.iv_my_sign_up_head);
        Glide.with(context).load(bean.getHeadimgurl())
                .error(R.drawable.default_head_icon)
                .transform(new GlideCircleTransform(context))
                .into(ivHeadImage);
        helper.setText(R.id.tv_my_sign_up_nikename, bean.getRealName());
        helper.setText(R.id.tv_my_signup_act_name, bean.getTitle());
        // Every dash is swapped for a slash before TimeFormatUtils formats the value; the begin
        // and end times below go through the same conversion.
        helper.setText(R.id.tv_my_sign_up_time, TimeFormatUtils.getDate(context, bean.getPubDate().replace("-", "/")));
        helper.setText(R.id.tv_my_signup_write_name, "姓名：" + bean.getNickName());
        helper.setText(R.id.tv_my_signup_write_phone, "手机号：" + bean.getMobile());
        helper.setText(R.id.tv_my_signup_startendtime, TimeFormatUtils.getDate(context, bean.getPubDate_AD_begin().replace("-", "/")) + " 至 " + TimeFormatUtils.getDate(context, bean.getPubDate_AD_last().replace("-", "/")));
        helper.setText(R.id.tv_my_entry_fee, bean.getCostsMoney());
        Log.d("其他参数", bean.getIsFinished() + "");
        // "1" shows the paid label and hides the pay and ended views; "0" shows only the pay
        // button; any other value changes none of the three views.
        if (bean.getIsFinished().equals("1")) {
            helper.getView(R.id.tv_yizhifu).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_yijieshu).setVisibility(View.GONE);
        } else if (bean.getIsFinished().equals("0")) {
            helper.getView(R.id.tv_yizhifu).setVisibility(View.GONE);
            helper.getView(R.id.tv_go_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yijieshu).setVisibility(View.GONE);
        }
        //判断时间是否结束
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date EndTime = sdf.parse(bean.getPubDate_AD_last().replace("-", "/"));
            Date nowTime = new Date();
            // An end time strictly before now hides both payment views and shows the ended label,
            // overriding the isFinished choice.
            if (EndTime.getTime() < nowTime.getTime()) {
                helper.getView(R.id.tv_yizhifu).setVisibility(View.GONE);
                helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_yijieshu).setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //其他参数
        String otherParameter = bean.getOtherParameter();
        // A non-empty value such as "a|b" splits into two items, and one with no pipe becomes a
        // single item. The pipe is escaped because split takes a regex, and trailing empty pieces
        // are dropped, so "a|" gives one item.
        if (!otherParameter.equals("")) {
            boolean contains = otherParameter.contains("|");
            if (!contains) {
                others = new String[1];
                others[0] = otherParameter;
            } else {
                others = otherParameter.split("\\|");
            }
            recyclerView = helper.getView(R.id.rv_signup_other_params);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Created only after others is assigned, because the nested adapter copies the field
            // when it is constructed; later rows that reassign others leave this row's list
            // unchanged.
            myRecyclerAdapterl = new MyRecyclerAdapter();
            recyclerView.setAdapter(myRecyclerAdapterl);
        } else {
            recyclerView = helper.getView(R.id.rv_signup_other_params);
            // Clearing the adapter stops a recycled row from showing a previous record's
            // parameters.
            recyclerView.setAdapter(null);
        }
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
        /**
         * Snapshot of the outer field, taken when this adapter is constructed.
         */
        private final String[] items = others;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_only, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tvSignUpText.setText(items[position]);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvSignUpText;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvSignUpText = itemView.findViewById(R.id.tv_my_signup_text);
            }
        }
    }
}
