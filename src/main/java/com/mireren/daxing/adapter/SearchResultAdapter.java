/*
 * Lists place search results (AMap PoiItem) with a title and an address snippet, and marks one row
 * with a check image. The adapter holds the list and the selected index and replaces them through
 * setters that do not refresh the view. Callers must call notifyDataSetChanged after setData or
 * setSelectedPosition.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.mireren.daxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果列表：名称、地址，选中的一行打勾。
 */
public class SearchResultAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    /**
     * Starts empty so getCount works before the first setData. setData stores the given list
     * itself, not a copy.
     */
    private List<PoiItem> data = new ArrayList<>();
    /**
     * Defaults to 0, so the first result is checked until another index is set. An index outside
     * the list checks no row.
     */
    private int selectedPosition = 0;

    public SearchResultAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PoiItem> data) {
        this.data = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.widgets_item_search_result, parent, false);
        }
        PoiItem poiItem = data.get(position);
        TextView textTitle = (TextView) convertView.findViewById(R.id.widgets_tv_poi_title);
        TextView textSubTitle = (TextView) convertView.findViewById(R.id.widgets_tv_poi_snippet);
        ImageView imageCheck = (ImageView) convertView.findViewById(R.id.widgets_img_poi_check);
        textTitle.setText(poiItem.getTitle());
        textSubTitle.setText(poiItem.getSnippet());
        // A null or empty snippet hides the subtitle entirely.
        textSubTitle.setVisibility(poiItem.getSnippet() == null || poiItem.getSnippet().length() == 0 ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the check image's space on unchecked rows.
        imageCheck.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
