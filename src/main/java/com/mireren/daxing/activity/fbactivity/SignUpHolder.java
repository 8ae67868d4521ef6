/*
 * Binds one sign-up entry to a list row: head image, nickname, formatted time, real name, mobile
 * number, and a nested list of extra fields split from a '|'-separated string. onInitializeView
 * finds the views and wires three buttons. setData fills those views and stores the phone number
 * and member id that the buttons read when clicked. setContext must be called before setData or
 * any click, because image loading, string lookups and startActivity all use the context field.
 */
package com.mireren.daxing.activity.fbactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.utils.TimeFormatUtils;
import com.hyphenate.easeui.widget.GlideCircleTransform;

import mabeijianxi.camera.util.Log;

public class SignUpHolder extends BaseViewHolder<SignUpBean.DataBean> {
    private Context context;

    ImageView ivSignUpHead;
    TextView tvSignUpNikename;
    TextView tvSignUpTime;
    TextView tvSignUpRealname;
    TextView tvSignUpPhonenum;
    TextView tvCallHim;
    TextView tvSendPhoneMsg;
    TextView tvSendHxMsg;
    RecyclerView rvOtherParams;

    LinearLayoutManager linearManager;
    /**
     * Starts empty, so the nested adapter reports zero rows until setData runs.
     */
    String[] strings = new String[0];
    private MyRecyclerAdapter myRecyclerAdapter;

    /**
     * phoneNum and memberId are set in setData and read by the click listeners when a button is
     * pressed, so they always follow the latest bind.
     */
    private String phoneNum;
    private String memberId;

    public SignUpHolder(View itemView) {
        super(itemView);
    }

    /**
     * The res argument is ignored; this constructor always inflates sign_up_layout.
     */
    public SignUpHolder(ViewGroup parent, int res) {
        super(parent, R.layout.sign_up_layout);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setData(SignUpBean.DataBean object) {
        super.setData(object);
        Glide.with(context)
                .load(object.getHeadimgurl())
                .into(ivSignUpHead);
        // Loads the same image into the same view again, cropped to a circle, with
        // default_head_icon shown if loading fails.
        Glide.with(context)
                .load(object.getHeadimgurl())
                .centerCrop()
                .transform(new GlideCircleTransform(context))
                .error(R.drawable.default_head_icon)
                .into(ivSignUpHead);
        tvSignUpNikename.setText(object.getNickName());
        // Every '-' in pubDate becomes '/' before TimeFormatUtils formats it; a null pubDate would
        // throw here.
        tvSignUpTime.setText(TimeFormatUtils.getDate(context, object.getPubDate().replace("-", "/")));
        tvSignUpRealname.setText(context.getString(R.string.name) + "：" + object.getRealName());
        tvSignUpPhonenum.setText(context.getString(R.string.phone_client) + object.getMobile());
        // split takes a regex, so the '|' is escaped to match it literally. For example "a|b|c"
        // gives three rows, "a|b|" gives two because trailing empty pieces are dropped, and ""
        // gives one empty row.
        strings = object.getOtherParameter().split("\\|");
        // A new adapter is built on each bind, and it reads the strings array that was just
        // replaced.
        myRecyclerAdapter = new MyRecyclerAdapter();
        linearManager = new LinearLayoutManager(context);
        rvOtherParams.setLayoutManager(linearManager);
        rvOtherParams.setAdapter(myRecyclerAdapter);
        Log.d("数组", strings.length + "");
        // Appending "" turns the mobile value into a String whatever type getMobile returns.
        phoneNum = object.getMobile() + "";
        memberId = object.getMember_ID();
        Log.d("数组", object.getMobile() + "");
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ivSignUpHead = (ImageView) findViewById(R.id.iv_sign_up_head);
        tvSignUpNikename = (TextView) findViewById(R.id.tv_sign_up_nikename);
        tvSignUpTime = (TextView) findViewById(R.id.tv_sign_up_time);
        tvSignUpRealname = (TextView) findViewById(R.id.tv_sign_up_realname);
        tvSignUpPhonenum = (TextView) findViewById(R.id.tv_sign_up_phonenum);
        tvCallHim = (TextView) findViewById(R.id.tv_call_him);
        tvSendPhoneMsg = (TextView) findViewById(R.id.tv_send_phone_msg);
        tvSendHxMsg = (TextView) findViewById(R.id.tv_send_hx_msg);
        rvOtherParams = (RecyclerView) findViewById(R.id.rv_other_params);
        tvCallHim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("电话", phoneNum + "");
                call();
            }
        });
        tvSendPhoneMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("发消息", phoneNum + "");
                sendMsg();
            }
        });
        tvSendHxMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("发环信", "");
                // Opens the chat screen for this member, passing the member id as the "userId"
                // extra.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", memberId);
                context.startActivity(intent);
            }
        });

    }

    private void call() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

    }

    private void sendMsg() {
        // The smsto: URI opens a message composer addressed to the stored number.
        Uri uriSms = Uri.parse("smsto:" + phoneNum);
        Intent intentSMS = new Intent(Intent.ACTION_VIEW, uriSms);
        context.startActivity(intentSMS);
    }
    @Override
    public void onItemViewClick(SignUpBean.DataBean object) {
        super.onItemViewClick(object);
        Log.d("点击..", "-->");
    }

    /**
     * Shows one row per entry of the holder's strings array, inflating activity_item and writing
     * the text into tv_text.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {


        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            for (int i = 0; i < strings.length; i++) {
                Log.d("hah", strings[i]);
            }
            // Position ranges from 0 to strings.length - 1 because getItemCount returns that
            // array's length.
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
                tvOtherItem = (TextView) itemView.findViewById(R.id.tv_text);

            }
        }
    }
}
