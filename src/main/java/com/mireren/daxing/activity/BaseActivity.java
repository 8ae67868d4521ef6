/*
 * Template base for screens: onCreate calls the subclass hooks in one fixed order, so initView can
 * rely on the content view already being set, setListener on the views initView found, and
 * doBusiness runs last with every listener in place.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 模板式页面基类：onCreate 依次调用 initParms → bindView / bindLayout → initView → setListener → doBusiness；
 * 子类把点击监听设为 this，点击交给 widgetClick 处理
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /** 当前页面的根视图 */
    protected View mContextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParms(getIntent().getExtras());
        View mView = bindView();
        // A non-null bindView wins and bindLayout is never read. The layout is inflated with no
        // parent, so its root's own layout params are dropped and setContentView sizes the view to
        // fill the window.
        if (mView == null) {
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        } else {
            mContextView = mView;
        }
        setContentView(mContextView);
        initView(mContextView);
        setListener();
        doBusiness(this);
    }

    /**
     * 读取启动页面时带来的参数（getIntent().getExtras()，没有时为 null）
     */
    public abstract void initParms(Bundle parms);

    /**
     * 直接给出根视图；返回 null 时使用 bindLayout 的布局
     */
    public abstract View bindView();

    /**
     * 根视图的布局 id
     */
    public abstract int bindLayout();

    /**
     * 查找控件
     */
    public abstract void initView(final View view);

    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 处理点击
     */
    public abstract void widgetClick(View v);

    /**
     * 业务操作（如加载数据）
     */
    public abstract void doBusiness(Context mContext);

    @Override
    public void onClick(View v) {
        // Only views whose listener was set to this activity arrive here.
        widgetClick(v);
    }
}
