/*
 * Application subclass that keeps a static reference to itself and starts the chat helper when the
 * process starts, so that other code can reach the application and the chat SDK is ready.
 */
package com.mireren.daxing.app;

import android.app.Activity;
import android.app.Application;

import com.mireren.daxing.huanxin.MyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局实例，初始化聊天
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 需要登录时先记下的页面（登录完成后由登录流程关闭）
     */
    public List<Activity> mActivityList = new ArrayList<>();

    /**
     * Returns null until onCreate has run for the process.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyHelper.getInstance().init(this);
    }
}
