/*
 * Adds no behaviour of its own; it only hands the context, the list of option strings and the
 * layout resource to OptionAdapter.
 */
package com.mireren.daxing.activity.fbactivity;

import android.content.Context;

import com.mireren.daxing.adapter.OptionAdapter;

import java.util.ArrayList;

/**
 * 问卷选项输入网格，与发布投票的选项输入相同。
 */
public class MyListViewAdaper extends OptionAdapter {

    public MyListViewAdaper(Context context, ArrayList<String> list, int layout) {
        super(context, list, layout);
    }
}
