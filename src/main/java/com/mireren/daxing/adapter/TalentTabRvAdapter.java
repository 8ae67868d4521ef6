/*
 * Shows channel tabs, each with its channel name, shortened to four characters when the device
 * country is CN. The entry whose flag is true gets a white background, red text and a visible
 * indicator view. Tapping a tab posts that channel's ID on the EventBus, sets the flag on the
 * tapped entry only, and rebinds every row so the highlight moves.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.R;
import com.mireren.daxing.moudel.TestBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TalentTabRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference, and a tap writes the selection flags straight into
     * it.
     */
    private List<TestBean.DataBean> data;

    private Context context;
    private int prePoisiton;

    public TalentTabRvAdapter(List<TestBean.DataBean> list, Context context) {
        this.data = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_talent_tab, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // The holder is kept out of the recycled pool. The unselected case below sets no colors or
        // visibility, so a reused view could otherwise carry another row's highlight.
        viewHolder.setIsRecyclable(false);
        // Both tags are set to the position string, so the tag test in the selection check always
        // passes and isFlag alone decides the highlight.
        viewHolder.view.setTag(""+position);
        viewHolder.tvName.setTag(""+position);
        // This is the country code, not the language. Only country "CN" counts as Chinese, so a
        // Chinese locale with another country shows full names.
        String language = context.getResources().getConfiguration().locale.getCountry();
        String lan = language.equals("CN") ? "zh" : "en";

        String tv_name = "";

        String channel_name = data.get(position).getChannel_Name();
        // For example, a six-character name under a CN locale shows only its first four
        // characters. Names of four characters or fewer, and every name elsewhere, show in full.
        if (lan.equals("zh") && channel_name.length() > 4){
            tv_name = channel_name.substring(0,4);
        }else {
            tv_name = channel_name;
        }
        viewHolder.tvName.setText(tv_name);
        boolean ischeck = data.get(position).isFlag();
        if ((ischeck)&&viewHolder.view.getTag().toString().equals(""+position)){
            viewHolder.view.setVisibility(View.VISIBLE);
            viewHolder.tvName.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.tvName.setTextColor(Color.parseColor("#FF0000"));
        }

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the channel ID as a string and is posted before the flags
                // change.
                EventBus.getDefault().post(new AnyEventType(""+data.get(position).getID()));
                // After this loop, exactly one entry, the tapped one, has its flag set.
                for (int i =0;i<data.size();i++){
                    if (i == position){
                        data.get(i).setFlag(true);
                    }else {
                        data.get(i).setFlag(false);
                    }
                }
                // Rebinding every row restyles the newly selected tab and rebuilds the previously
                // selected one without its highlight.
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout ll;
        private TextView  tvName;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ll = (AutoLinearLayout) itemView.findViewById(R.id.ll);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            // The view with id "view" is the selection indicator, made visible only on the
            // selected tab.
            view = itemView.findViewById(R.id.view);
        }
    }


}
