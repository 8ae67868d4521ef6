/*
 * Feeds a Live object's data list into list rows showing member name, a viewer-count caption,
 * description, and an avatar plus cover image loaded with Glide. Row views are recycled through a
 * tagged ViewHolder. Tapping the cover starts PullActivity, passing that row's fields and the
 * first part of its pull-stream value as intent extras. Every call reads the Live given at
 * construction.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.PullActivity;
import com.mireren.daxing.moudel.Live;
import com.makeramen.roundedimageview.RoundedImageView;

import java.net.URLDecoder;

public class LiveAdapter extends BaseAdapter {
    /**
     * Holds the whole feed; getCount and getView both index into its data list, and a null Live
     * makes the list empty instead of failing.
     */
    private Live live;
    private Context context;

    public LiveAdapter(Context context, Live live) {
        this.context = context;
        this.live = live;
    }

    @Override
    public int getCount() {
        return live == null ? 0 : live.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle; otherwise the holder stored by
        // setTag below is reused, skipping the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live, null);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            viewHolder.count = convertView.findViewById(R.id.tv_count);
            viewHolder.head = convertView.findViewById(R.id.iv_head);
            viewHolder.img = convertView.findViewById(R.id.iv_show);
            viewHolder.tvde = convertView.findViewById(R.id.tv_de);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(live.getData().get(position).getMemberName());
        viewHolder.count.setText("最多" + live.getData().get(position).getAffiliations_count() + "人看过");
        viewHolder.tvde.setText(live.getData().get(position).getDescription());
        // An empty picture string switches both images to fixed placeholder addresses sized for
        // avatar and cover; otherwise the same URL-decoded address feeds both views, with the
        // cover center-cropped.
        if (!live.getData().get(position).getPic().equals("")) {
            live.getData().get(position).getPic();
            String pic = URLDecoder.decode(live.getData().get(position).getPic());
            Glide.with(context).load(pic).into(viewHolder.head);
            Glide.with(context).load(pic).centerCrop().into(viewHolder.img);
        } else {
            Glide.with(context).load("http://pic.example/readImg_box.aspx?photoPath=/UF/img/3.jpg&width=100&height=100").into(viewHolder.head);
            Glide.with(context).load("http://pic.example/readImg_box.aspx?photoPath=/UF/img/3.jpg&width=600&height=480").into(viewHolder.img);
        }
        // A new listener is attached on every bind, so a recycled view opens the entry now at this
        // position, not the one it was first built for.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stream field is split on literal pipes and only the first part is sent as
                // push; for example a|b gives a, and a value with no pipe passes whole.
                String[] pull = live.getData().get(position).getFileStream_Pull().split("\\|");
                context.startActivity(new Intent(context, PullActivity.class)
                        .putExtra("img",live.getData().get(position).getPic())
                        .putExtra("name", live.getData().get(position).getMemberName())
                        .putExtra("des", live.getData().get(position).getDescription())
                        .putExtra("push", pull[0])
                        .putExtra("lvb_id", live.getData().get(position).getLVB_ID())
                        .putExtra("id", live.getData().get(position).getMember_ID())
                        .putExtra("memid", live.getData().get(position).getMember_ID()));

                Log.d("拉流", live.getData().toString() + "");
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView name;
        private TextView count;
        private ImageView img;
        private RoundedImageView head;
        private TextView tvde;
    }
}
