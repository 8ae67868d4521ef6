package com.mireren.daxing.huanxin.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 聊天相关页面的基类
 */
public class BaseActivity extends FragmentActivity {
}
