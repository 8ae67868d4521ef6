package com.mireren.daxing.base;

import android.support.v4.app.FragmentActivity;

/**
 * 页面基类
 */
public class BaseActivity extends FragmentActivity {
}
