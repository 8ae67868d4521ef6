/*
 * Compound view with QQ, WeChat and WeChat Moments icons that shares the UMWeb given to
 * setShareUMWeb on the tapped platform through UMeng's ShareAction. Taps pass a five-second
 * throttle, a spinner covers each started share, and the share listener closes it on result, error
 * or cancel. The view's context is cast to Activity for every share, so it must be inflated with
 * an Activity.
 */
package com.mireren.daxing.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mireren.daxing.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import mabeijianxi.camera.util.Log;

/** 需要在XML布局中自己加上setShareUMWeb(UMWeb umWeb)后才有效
 */

public class ShareTypeView extends RelativeLayout {
    private final Context mContext;
    private final MyCallBack myCallBack;
    private long lastClickTime;
    private final MyListener myListener;
    private String url;
    private UMWeb mUMWeb = null;
    /**
     * Throttle window in milliseconds. It is measured from the last tap on any of the three icons,
     * whether that tap was accepted or not.
     */
    private final int MIN_DELAY_TIME = 5000;
    private final View mView;
    private ImageView mImgQq;
    private ImageView mImgWechat;
    private ImageView mImgFriendCircle;
    private ProgressDialog mProgressDialog;
    public ShareTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        myCallBack = new MyCallBack();
        myListener = new MyListener();
        // Inflating with this view as root attaches the layout and returns the root, so mView is
        // this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_share_type, this);
        initViews();
        initListeners();
    }

    public void setShareUMWeb(UMWeb umWeb) {
        this.mUMWeb = umWeb;
    }

    private void initViews() {
        mImgQq = (ImageView) mView.findViewById(R.id.img_qq);
        mImgWechat = (ImageView) mView.findViewById(R.id.img_wechat);
        mImgFriendCircle = (ImageView) mView.findViewById(R.id.img_friend_circle);
    }

    private void initListeners() {
        mImgQq.setOnClickListener(myListener);
        mImgWechat.setOnClickListener(myListener);
        mImgFriendCircle.setOnClickListener(myListener);
    }

    void showShareWXCircle() {
        // isFastClick runs before the null check, so a tap made while no UMWeb is set still
        // restarts the throttle window.
        if (!isFastClick() && mUMWeb != null) {
            showProgressDialog();
            new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(mUMWeb)
                    .setCallback(myCallBack).share();
        }
    }

    void showShareWeChat() {
        if (!isFastClick() && mUMWeb != null) {
            showProgressDialog();
            new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(mUMWeb)
                    .setCallback(myCallBack).share();
        }
    }

    void showShareQQ() {
        if (!isFastClick() && mUMWeb != null) {
            showProgressDialog();
            new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(mUMWeb)
                    .setCallback(myCallBack).share();
        }
    }

    /**
     * 判断是否是快速分享
     */
    boolean isFastClick() {
        // Every call stores the current time, even when it rejects. Example: with taps at 0, 3000
        // and 6000 ms, the first passes. The second is rejected (3000 ms after the first), and so
        // is the third (3000 ms after the rejected second). A tap at 11000 ms passes.
        long currentClickTime = System.currentTimeMillis();
        boolean bool = ((currentClickTime - lastClickTime) < MIN_DELAY_TIME);
        lastClickTime = currentClickTime;
        return bool;
    }

    private void showProgressDialog() {
        // Each share creates a new dialog and replaces this field, so only the newest one can be
        // dismissed here. Back cancels it, but outside taps do not.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mContext.getString(R.string.shareing));
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Guards against a callback arriving before any share has created a dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private class MyListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The spinner is shown by showShare* only when a share actually starts, so a
            // callback always comes to dismiss it.
            switch (v.getId()) {
                case R.id.img_friend_circle:
                    showShareWXCircle();
                    break;
                case R.id.img_qq:
                    showShareQQ();
                    break;
                case R.id.img_wechat:
                    showShareWeChat();
                    break;
            }
        }
    }

    /**
     * onStart only logs; onResult, onError and onCancel each close the spinner.
     */
    private class MyCallBack implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("onStart", share_media + "");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("onResult", share_media + "");
            dismissProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("onError", share_media + "");
            dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("onCancel", share_media + "");
            dismissProgressDialog();
        }
    }
}
