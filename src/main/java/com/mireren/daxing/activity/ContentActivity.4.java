package com.mireren.daxing.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.DzAdapter;
import com.mireren.daxing.callback.FabulousListCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.FabulousListJson;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.ZXInfo;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.MyScrollview;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;

public class ContentActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    private TextView tv_sc, tv_dz;
    private int mPraiseNum;
    private TextView tvGiveFabulous;
    private String mAccountID;
    private String mUserGroupId;
    private String mUserId;
    private Button btn_gz;
    private String[] array;
    private Bitmap[] bitmaps;
    private Handler handler;
    private ImageView[] tips;
    private ImageView[] mView;
    private ViewPager vp;
    private LinearLayout lvp;
    private ZXInfo zxinfo;
    private ImageView mImgTitleSc;
    private LinearLayout llGiveFabulous;
    private NotificationButton no1;
    private ArrayList<String> mListDz;
    protected String mArticel_ID;
    private View mTvRelease;
    private View mRelativeRelease;
    private EditText mEtComment;
    public class MyvpAdapter extends PagerAdapter {
        //页数取最大值，实现循环滑动
        @Override
        public int getCount() {
            // The pager reports Integer.MAX_VALUE pages so swiping seems endless; every position
            // maps back onto the few real views through position % mView.length.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position,Object object) {
            ((ViewPager) container).removeView(mView[position%mView.length]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mView[position % mView.length],0);
            // The page key is the view itself, which is why isViewFromObject can compare with ==.
            return mView[position%mView.length];
        }
    }
    /**
     * Only the most recently created dialog is held. showProgressDialog replaces the reference
     * each time it is called.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private ProgressDialog mProgressDialog;
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user can back out with the back key, but touching outside does not close it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }
    private DzAdapter mAdapterDz;
    private void getFabulousHeadImageList() {
        Log.d("点赞列表","....");
        OkHttpUtils
                .post()
                .addParams("OP", "GetArticlePraise")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new FabulousListCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(FabulousListJson response) {
                        if (response != null) {
                            // The server signals success with the string "200" in ErrorCode. Any
                            // other code only logs.
                            if (response.getErrorCode().equals("200")) {
                                Log.d("点赞列表",response.getData().toString());
                                //更新点赞人数
                                FabulousListJson.DataBean dataBean = response.getData().get(0);
                                // The total number of people comes from the first entry's
                                // RecordCount, not from the size of the returned list.
                                tvGiveFabulous.setText(dataBean.getRecordCount() + getString(R.string.n_people_praised));
                                // The list is cleared before refilling, so each response replaces
                                // the avatars instead of adding to them.
                                mListDz.clear();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    FabulousListJson.DataBean dataBean1 = response.getData().get(i);
                                    String headImgUrl = dataBean1.getHeadimgurl();
                                    mListDz.add(headImgUrl);
                                    //刷新点赞者头像列表
                                    mAdapterDz.notifyDataSetChanged();
                                }
                            } else {
                                Log.d("ErrorCode", "请求失败，请重试");
                            }
                        }
                    }
                });
    }
    private void connecs() {
        // An empty user id means no one is logged in. In that case the login screen opens and no
        // request is sent.
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "ArticleAttention")
                    .addParams("Articel_ID", mArticel_ID)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Member_ID", mUserId)
                    .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Status response) {
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    tv_sc.setText(getResources().getText(
                                            R.string.yishoucang));
                                    // Success switches both the bottom bar label and the title
                                    // icon to the collected state. conneqxcs reverses both.
                                    ToastUtils.showToast(ContentActivity.this,getResources().getString(R.string.yishoucang));
                                    tv_sc.setTextColor(Color.RED);
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lx_s11c);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_sc.setCompoundDrawables(drawable, null, null,
                                            null);
                                    mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                                }
                            }
                        }
                    });

        } else {
            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
        }
    }
    private void conneqxcs() {
        // This undoes connecs and needs the same Articel_ID, Account_ID and Member_ID to match the
        // saved record.
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "ArticleAttention_Del")
                    .addParams("Articel_ID", mArticel_ID)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Member_ID", mUserId)
                    .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Status response) {
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    tv_sc.setText(getResources().getText(
                                            R.string.shoucang1));
                                    tv_sc.setTextColor(Color.BLACK);
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lxs_sc);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_sc.setCompoundDrawables(drawable, null, null,
                                            null);
                                    mImgTitleSc.setImageResource(R.drawable.item_sc_0);

                                }
                            }
                        }
                    });

        } else {
            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
        }
    }
    private void connecaa() {
        // This request is sent even when mUserId is empty. The response changes nothing in the UI.
        OkHttpUtils
                .post()
                .addParams("OP", "Article_Share")
                .addParams("Articel_ID", mArticel_ID)
                .addParams("Account_ID", mAccountID)
                .addParams("user_Group_ID", mUserGroupId)
                .addParams("Member_Id", mUserId)
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                            }
                        }
                    }
                });
    }
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // urls2 and position are passed to ImagePagerActivity under "image_urls" and
        // "image_index". The position should be a valid index into urls2.
        Intent intent = new Intent(ContentActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void connectGZ() {
        // Unlike the other actions, an empty user id here does nothing and does not open the login
        // screen.
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "AddAttention")
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Account_ID", mAccountID)
                    .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("Member_ID", mUserId)
                    .addParams("Member_ID_Friend", zxinfo.getData().get(0).getMember_ID())
                    .addParams("Name", SPUtils.getPrefString(ContentActivity.this.getApplicationContext(), "username", ""))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Status response) {
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    btn_gz.setText(getResources().getText(
                                            R.string.yiguanzhu));
                                    btn_gz.setTextColor(getResources().getColor(
                                            R.color.gray));
                                    btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                                }
                            }
                        }
                    });
        }
    }
    private void connectQXGZ() {
        if (!mUserId.equals("")) {
            // The try covers building the request, including reading zxinfo.getData().get(0). A
            // failure there is only printed and the button stays as it was.
            try {
                OkHttpUtils
                        .post()
                        .addParams("OP", "DelAttention")
                        .addParams("user_Group_ID", mUserGroupId)
                        .addParams("Account_ID", mAccountID)
                        .addParams("Member_ID", mUserId)
                        .addParams("Member_ID_Friend", zxinfo.getData().get(0).getMember_ID())
                        .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                        .addParams("APPType", "android")
                        .addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(Status response) {
                                if (response != null) {
                                    if (response.getErrorCode().equals("200")) {
                                        btn_gz.setText(getResources().getText(
                                                R.string.jiaguanzhu));
                                        btn_gz.setTextColor(getResources().getColor(
                                                R.color.white));
                                        btn_gz.setBackgroundResource(R.drawable.content_gz_bg);
                                    }
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
        }
    }
    private void connectDZ() {
        if (!mUserId.equals("")) {
            OkHttpUtils
                    .post()
                    .addParams("OP", "Article_Praise")
                    .addParams("Articel_ID", mArticel_ID)
                    .addParams("Account_ID", mAccountID)
                    .addParams("user_Group_ID", mUserGroupId)
                    .addParams("Member_Id", mUserId)
                    .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(Status response) {
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    //显示点赞者列表区域
                                    llGiveFabulous.setVisibility(View.VISIBLE);
                                    //点赞总数+1
                                    mPraiseNum = mPraiseNum + 1;
                                    no1.setNotificationNumber(mPraiseNum);
                                    tv_dz.setText(getResources().getText(
                                            R.string.yidianzan));
                                    tv_dz.setTextColor(Color.RED);
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lx_dzz);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable, null, null,
                                            null);
                                    //更新点赞者列表
                                    getFabulousHeadImageList();
                                } else {
                                    tv_dz.setText(getResources().getText(
                                            R.string.yidianzan));
                                    Drawable drawable = getResources().getDrawable(
                                            R.drawable.lx_dzz);
                                    drawable.setBounds(0, 0,
                                            drawable.getMinimumWidth(),
                                            drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable, null, null,
                                            null);
                                    tv_dz.setTextColor(Color.RED);
                                    Toast.makeText(ContentActivity.this, R.string.have_praised, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

        } else {
            Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
            startActivity(intent);
        }
    }
    private void downCP() {
        // The array is sized to match array so showCP can index bitmaps[i] for every image. Slots
        // stay null until something fills them.
        bitmaps = new Bitmap[array.length];
        for (int i = 0; i < array.length; i++) {
            Glide.with(getApplicationContext()).load(array[i]).asBitmap().into(new
                    SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The message carries only the bitmap and what = 1, with no index. The
                            // handler cannot tell from it which entry of array the bitmap belongs
                            // to, and loads may finish in any order.
                            Message message = new Message();
                            message.obj = bitmap;
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    });
        }
    }
    private Dialog mDialogRelease;
    private void showCP() {
        mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);
        //填充对话框布局
        View inflate = LayoutInflater.from(ContentActivity.this).inflate(R.layout.item, null);
        vp=(ViewPager) inflate.findViewById(R.id.vp);
        lvp=(LinearLayout) inflate.findViewById(R.id.ll_vp);
        tips = new ImageView[array.length];
        for (int i = 0; i <tips.length; i++){
            ImageView imageView=new ImageView(ContentActivity.this);
            // These 10x10 params are replaced when addView passes its own WRAP_CONTENT params
            // below. The dot's size then comes from its background drawable.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i]=imageView;
            if (i==0){
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            }else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin=5;
            layoutParams.rightMargin=5;
            lvp.addView(imageView,layoutParams);
        }
        mView=new ImageView[array.length];
        for (int i=0;i<mView.length;i++){
            ImageView imageView=new ImageView(ContentActivity.this);
            mView[i]=imageView;
            // This expects bitmaps to be sized to array.length. A null slot just leaves that page
            // without an image.
            mView[i].setImageBitmap(bitmaps[i]);
        }
        vp.setAdapter(new MyvpAdapter());//给ViewPager设置适配器
        vp.setOnPageChangeListener(ContentActivity.this);//设置页面更新监听
        // Starting at mView.length * 100 leaves about a hundred rounds of pages to the left, so
        // swiping back works from the start. The remainder is 0, which matches tips[0] being the
        // focused dot. For example, with 3 images the pager opens at item 300, which shows
        // mView[0].
        vp.setCurrentItem(mView.length*100);//设置当前页面
        Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        //对话框布局宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将布局设置给Dialog
        mDialogRelease.setContentView(inflate, layoutParams);
        //获取Dialog所在的窗体
        Window dialogWindow = mDialogRelease.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With BOTTOM gravity, y is the offset up from the bottom edge of the screen.
        lp.y = 20;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        mDialogRelease.show();//显示对话框
    }

    public void show(String commentsMemberId, String content, String articleCommentsId, String type, int postion) {
        mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //填充对话框的布局
        mRelativeRelease = LayoutInflater.from(ContentActivity.this).inflate(R.layout.dialog_content, null);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);
        if (!content.equals("")){
            mEtComment.setText("//@"+content+": ");
        }
        // This first listener lets a prefilled reply be published right away. Once the text
        // changes, afterTextChanged takes over the listener.
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cont(commentsMemberId, articleCommentsId, type, postion);
            }
        });
        mEtComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                Log.e("ContentActivity", arg0.toString());
                // Empty text greys out the button and removes its listener, so an empty comment
                // cannot be sent. Any text restores both.
                if (arg0.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            cont(commentsMemberId, articleCommentsId, type, postion);
                        }
                    });
                }
            }
        });
        Display display = ContentActivity.this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        //对话框布局宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //将布局设置给Dialog
        mDialogRelease.setContentView(mRelativeRelease, layoutParams);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        //获取Dialog所在的窗体
        final Window dialogWindow = mDialogRelease.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's window take the soft keyboard, so the
        // EditText can receive typing.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", "" + mEtComment.hasFocus());
        // The keyboard request is delayed 100 ms so that it runs after show() below has attached
        // the dialog window. At that point the EditText can hold focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("tag3", "" + mEtComment.hasFocus());
                InputMethodManager inputManager = (InputMethodManager) mEtComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtComment, 0);
            }
        }, 100);
        //显示对话框
        mDialogRelease.show();
    }

}
