/*
 * Supplies grid cells for a NoScrollGridView. Each cell shows one item's picture and title, and
 * tapping the picture opens ContentActivity with that item's ID. getView reuses cells through a
 * holder kept in the view's tag. It binds data only when the parent grid is not in its measuring
 * pass. The picture URL is cut down by getVideoImg before fixed size parameters are appended.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.moudel.ZXDate;
import com.mireren.daxing.widget.NoScrollGridView;

import java.util.List;

public class GridTVAdapter extends BaseAdapter {
	   /**上下文*/
	   private final Context mContext;
	   /**数据源*/
	   private final List<ZXDate.DataBean> mData;
	   private final LayoutInflater mInflayter;
	   private final int mLayout;

      public GridTVAdapter(Context context, List<ZXDate.DataBean> data, int layout) {
		mContext = context;
		mData = data;
		mLayout=layout;
		mInflayter=LayoutInflater.from(context);	
   }

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item ID is simply the position, so IDs are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		MyHolder holder;
          if (convertView == null) {
        	  // Inflating with a null parent means the layout root's XML layout params are not
        	  // applied against the grid.
        	  convertView = mInflayter.inflate(mLayout, null);
        	  holder = new MyHolder();
        	  holder.imgSmall1 = (ImageView) convertView.findViewById(R.id.img_small_1);
			  holder.tvSmall1 = (TextView) convertView.findViewById(R.id.tv_small_1);
			  convertView.setTag(holder);	
} else {
	holder = (MyHolder) convertView.getTag();
}	
		// The parent must be a NoScrollGridView or this cast throws. While it is measuring, the
		// cell is returned without loading images or attaching a listener.
		if (!((NoScrollGridView) parent).isOnMeasure) {
			String picTv1 = mData.get(position).getPicUrl();
			// Example: "ou12345&width=325&height=243|" becomes "ou12345", then
			// "ou12345&width=530&height=320". The application context ties the load to the app
			// rather than to an activity.
			Glide.with(mContext.getApplicationContext()).load(getVideoImg(picTv1) + "&width=530&height=320").into(holder.imgSmall1);
			// Concatenating with "" shows a null title as the text "null" instead of throwing.
			holder.tvSmall1.setText(""+mData.get(position).getTitle());
			holder.imgSmall1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//跳转到内容详情
				Intent intent=new Intent(mContext, ContentActivity.class);
				// NEW_TASK is needed because mContext may not be an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The ID is sent as a string extra under "id", and a null ID becomes "null".
				intent.putExtra("id",""+mData.get(position).getID());
				mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	private class MyHolder{
		TextView tvSmall1;
		ImageView imgSmall1;
	}

	/**
	 * 12345&width=325&height=243
	 * ou12345&width=325&height=243|
	 */
	private String getVideoImg(String pic){
		// The code splits on '|' and then on '&' and keeps the first piece. Example:
		// "12345&width=325&height=243" gives "12345", and "" gives "". A null pic throws.
		String[] strings = pic.split("\\|");
		String[] strings1 = strings[0].split("&");
		return  strings1[0];
	}
}
