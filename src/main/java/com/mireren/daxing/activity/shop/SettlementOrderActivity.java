/*
 * Settlement screen with a transparent status bar. It binds a title bar, a SwipeRefreshLayout and
 * a RecyclerView from its layout. onCreate only styles the bar, inflates the layout and looks up
 * the views; no data is loaded or bound here. The public showImageView and hintImageView start and
 * stop an animation on img_dialog for callers outside this class.
 */
package com.mireren.daxing.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.utils.StatusBarCompat;
import com.zhy.autolayout.AutoRelativeLayout;

//结算的Activity
public class SettlementOrderActivity extends Activity {
    private ImageView img_dialog;
    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the status bar style is in place when the layout is
        // inflated.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_settlement_order);
        initView();
    }

    private void initView() {
        img_dialog =(ImageView) findViewById(R.id.img_dialog);
        viewZtl =findViewById(R.id.view_ztl);
        relativeTitleTrans =(AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans =(ImageView) findViewById(R.id.img_back_trans);
        tvTransparent =(TextView) findViewById(R.id.tv_transparent);
        refresh =(SwipeRefreshLayout) findViewById(R.id.refresh);
        rvList =(RecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * Makes the image visible, then loads R.anim.tip with a linear interpolator so the animation
     * runs at constant speed.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    /**
     * Clears the animation before hiding the image, so a later showImageView starts it again from
     * the beginning.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
}
