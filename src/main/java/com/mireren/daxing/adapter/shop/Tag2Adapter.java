/*
 * Adds nothing to TagAdapter and binds tag items exactly as TagAdapter does.
 */
package com.mireren.daxing.adapter.shop;

import android.content.Context;

/**
 * 搜索历史关键词标签（FlowTagLayout 的适配器），与 TagAdapter 相同。
 */
public class Tag2Adapter<T> extends TagAdapter<T> {

    public Tag2Adapter(Context context) {
        super(context);
    }
}
