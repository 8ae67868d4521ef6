/*
 * Shows a carpool trip on a map with a profile card for another trip member, and lets the user
 * rate, complain about, chat with, voice-call or phone that member. onCreate reads the
 * MemberTripId and intType extras, then sets up the map and views. initData then posts
 * GetMyTripMembers and fills the card from the reply. When intType is neither "1" nor "3", the
 * members with int_type "1" also fill a horizontal strip, and tapping one runs changePassager to
 * repoint the card. commentTripId and commentMemberId are shared state that the profile, complaint
 * and submit actions read. toCommit posts the rating and text, then replaces the comment panel
 * with a completion panel that echoes them.
 */
package com.mireren.daxing.activity.carpool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.VoiceCallActivity;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.RatingBar;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mabeijianxi.camera.util.Log;

/**
 * Every view click that is not given its own anonymous listener goes through onClick. The map
 * click callback is registered but does nothing.
 */
public class CarPoolCommentActivity extends Activity implements AMap.OnMapClickListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Holds the text of the last submitted comment. toCommit stores it before posting so the
     * completion panel can show the same text afterwards.
     */
    private String ContentEvaluation = "";
    private AutoLinearLayout linearTopPassagers;
    private RecyclerView recyclerPassagers;//乘客列表
    private AutoLinearLayout llBack;
    private AutoRelativeLayout rlTop;//地图上面的返回
    private CircleImageView ivUserHeader;
    private ImageView imgVip;
    private TextView tvName;
    private ImageView imgSex;
    private RatingBar ratingComment;
    private TextView tvScore;
    private TextView tvDanshu;
    private TextView tvQuxiaodanshu;
    private TextView tvRenzheng;
    private ImageView ivPhone;
    private ImageView ivVoiceCall;
    private ImageView ivChat;
    private TextView tvPaizhao;
    private View view1;
    private AutoLinearLayout linPrice;
    private TextView tvPrice;
    private TextView tvPriceContent;
    private View view2;
    private TextView tvComment;
    private TextView tvTousu;
    private AutoRelativeLayout linearBottom;

    /**
     * Built over the data field's list itself, so adding to data and calling notifyDataSetChanged
     * is enough to refresh the strip.
     */
    private PassagerAdapter passagerAdapter;
    private String MemberTripId;//行程录单ID
    private AutoRelativeLayout rlMessage;
    private Animation bottomShow;//评论页显示动画
    private Animation bottomHide;//评论页隐藏动画
    private AutoRelativeLayout rlCommen;//评论页
    private RatingBar ratingCommentPj;//评论分数
    private View view3;
    private EditText etCommenContent;//评论内容
    private View view4;
    private Button btnTijiao;//提交
    /**
     * Raw intType extra. initData compares it only with "1" and "3" to choose which members of the
     * reply fill the card.
     */
    private String intType;
    private ImageView imgClosr;
    /**
     * ID of the member-trip record currently being rated. initData and changePassager set it,
     * toCommit sends it as Member_Trip_ID, and the complaint screen gets it as tripId. It stays
     * empty until a matching member arrives.
     */
    private String commentTripId="";
    /**
     * Only int_type "1" members are added here, and only in the branch where intType is neither
     * "1" nor "3". In the other branch the list stays empty.
     */
    private List<CarpoolinfoBean.DataBean> data=new ArrayList<>();
    /**
     * Star count to submit. It starts at 5, so a rating bar the user never touches still submits
     * 5. The rating bar listener overwrites it on each change.
     */
    private float startNum=5;
    /**
     * Member shown on the card. Tapping the avatar passes it to the profile screen as memberid.
     */
    private String commentMemberId;//评论用户id
    private AutoRelativeLayout rlHead;//评论用户显示区
    private RatingBar ratingCommentPJComplate;
    private TextView tvCompleteStart;
    private TextView tvCommentContent;
    private ImageView imgCloserComplete;
    private AutoRelativeLayout rlCommenComplete;
    /**
     * Fixed initial camera target. changeCamera is only called from initMap, so the map is never
     * moved to trip data.
     */
    private LatLng latlng=new LatLng(39.800706,116.497774);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pool_comment);
        mapView = (MapView) findViewById(R.id.mapview_detail);
        // The AMap MapView needs its lifecycle forwarded starting with onCreate, before initMap
        // calls getMap.
        mapView.onCreate(savedInstanceState);
        MemberTripId=getIntent().getStringExtra("MemberTripId");
        intType=getIntent().getStringExtra("intType");
        // The adapter must exist before initView, because initView attaches it to the RecyclerView
        // and sets its item click listener.
        passagerAdapter = new PassagerAdapter(R.layout.item_passager, data,this);
        // The order matters: initData's callback writes into views that initView looks up. Running
        // initData first would leave those fields null when the reply arrives.
        initMap();
        initView();
        initData();
    }

    /**
     * Used only to hide the completion panel after a delay. onDestroy clears it so no pending
     * runnable touches views after the activity is gone.
     */
    Handler hander = new Handler();

    private void initView() {
        bottomHide= AnimationUtils.loadAnimation(this,R.anim.trans_bottom_hide);
        // Fill-after keeps each panel at the animation's end position. The end listeners below
        // then change visibility to match.
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this,R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);
        recyclerPassagers = (RecyclerView) findViewById(R.id.recycler_passagers);
        recyclerPassagers.setAdapter(passagerAdapter);
        // Tapping a passenger in the strip points the card, and every later action, at that
        // passenger through changePassager.
        passagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("评价","-->"+position);
                CarpoolinfoBean.DataBean data= (CarpoolinfoBean.DataBean) adapter.getData().get(position);
                changePassager(data);
            }
        });

        // bottomHide and bottomShow are shared by rlCommen and rlCommenComplete. Their end
        // listeners always act on rlCommen and btnTijiao, whichever view ran the animation.
        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The submit button is hidden together with the panel. The tv_comment click makes
                // both visible again before the show animation starts.
                rlCommen.setVisibility(View.GONE);
                btnTijiao.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlCommen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        // Lays the passenger avatars out in one horizontally scrolling row.
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPassagers.setLayoutManager(linearManager);
        linearTopPassagers = (AutoLinearLayout) findViewById(R.id.linear_top_passagers);
        //地图上面的信息
        ivPhone = (ImageView) findViewById(R.id.iv_car_phone);
        ivVoiceCall = (ImageView) findViewById(R.id.iv_voice_call);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        rlTop = (AutoRelativeLayout) findViewById(R.id.rl_top);
        llBack = (AutoLinearLayout) findViewById(R.id.ll_back);
        linearBottom = (AutoRelativeLayout) findViewById(R.id.linear_bottom);
        rlMessage = (AutoRelativeLayout) findViewById(R.id.rl_message);
        rlHead = (AutoRelativeLayout) findViewById(R.id.rl_head);
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_user_header);
        ivUserHeader.setOnClickListener(this);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgSex = (ImageView) findViewById(R.id.img_sex);
        ratingComment = (RatingBar) findViewById(R.id.rating_comment);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvDanshu = (TextView) findViewById(R.id.tv_danshu);
        tvQuxiaodanshu = (TextView) findViewById(R.id.tv_quxiaodanshu);
        tvRenzheng = (TextView) findViewById(R.id.tv_renzheng);
        tvPaizhao = (TextView) findViewById(R.id.tv_paizhao);
        view1 = (View) findViewById(R.id.view1);
        linPrice = (AutoLinearLayout) findViewById(R.id.lin_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPriceContent = (TextView) findViewById(R.id.tv_price_content);
        view2 = (View) findViewById(R.id.view2);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvTousu = (TextView) findViewById(R.id.tv_tousu);
        rlCommen = (AutoRelativeLayout) findViewById(R.id.rl_commen);
        ratingCommentPj = (RatingBar) findViewById(R.id.rating_comment_pj);
        view3 = (View) findViewById(R.id.view3);
        etCommenContent = (EditText) findViewById(R.id.et_commen_content);
        view4 = (View) findViewById(R.id.view4);
        btnTijiao = (Button) findViewById(R.id.btn_tijiao);
        btnTijiao.setOnClickListener(this);
        imgClosr= (ImageView) findViewById(R.id.iv_close_comment);
        imgCloserComplete= (ImageView) findViewById(R.id.iv_close_comment_complete);
        imgCloserComplete.setOnClickListener(this);
        // This listener is replaced two lines later by setOnClickListener(this). The back press is
        // therefore handled in onClick's ll_back case, which also calls finish.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llBack.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        imgClosr.setOnClickListener(this);
        tvTousu.setOnClickListener(this);
        // Keeps startNum in step with the stars the user picks in the comment panel. toCommit
        // reads startNum when it builds the request.
        ratingCommentPj.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                startNum=ratingCount;
            }
        });
        rlCommenComplete= (AutoRelativeLayout) findViewById(R.id.rl_commen_complete);
        ratingCommentPJComplate= (RatingBar) findViewById(R.id.rating_comment_pj_complate);
        tvCompleteStart= (TextView) findViewById(R.id.tv_complete_start);
        tvCommentContent= (TextView) findViewById(R.id.tv_comment_content);
    }

    private void initData() {
        // Form post to the carpool endpoint asking for all members of this trip. lang is "zh" only
        // when the locale's country is CN, and "en" for every other country.
        OkHttpUtils.post().addParams("OP", "GetMyTripMembers").addParams("user_Group_ID", Constants.GROUPID).addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_Trip_ID", MemberTripId).addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
                .addParams("APPType","android").addParams("PlantType",Constants.ISBIG)
                .url(Constants.CAR_POOL).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(CarPoolCommentActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response) {
                        // Gson maps the JSON reply onto CarpoolinfoBean. Anything other than a
                        // non-null bean with ErrorCode "200" leaves the card as laid out.
                        final CarpoolinfoBean tempBean = new Gson().fromJson(response, CarpoolinfoBean.class);
                        if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                            // Per the comment below, this branch shows content for the car owner.
                            // It hides the brand and plate fields and shows the passenger strip
                            // instead.
                            if(!intType.equals("1")&&!intType.equals("3")){
                                //车主显示的内容；
                                tvRenzheng.setVisibility(View.GONE);
                                tvPaizhao.setVisibility(View.GONE);
                                linearTopPassagers.setVisibility(View.VISIBLE);
                                // Copies every int_type "1" member into the adapter's list,
                                // notifying after each add. Three passengers in the reply give
                                // three avatars in the strip.
                                for (int i=0;i<tempBean.getData().size();i++){
                                    if(tempBean.getData().get(i).getInt_type().equals("1")){
                                        data.add(tempBean.getData().get(i));
                                        passagerAdapter.notifyDataSetChanged();
                                    }
                                }
                                // If the reply has no passengers, the strip shown a few lines
                                // above is hidden again.
                                if(data.size()<1){
                                    linearTopPassagers.setVisibility(View.GONE);
                                }
                                // The card starts on the first passenger in reply order. The break
                                // after binding stops the scan, so later passengers appear only
                                // when tapped in the strip.
                                for (int i = 0; i < tempBean.getData().size(); i++) {
                                    if (tempBean.getData().get(i).getInt_type().equals("1")) {
                                        commentTripId=tempBean.getData().get(i).getID();
                                        commentMemberId=tempBean.getData().get(i).getMember_ID();
                                        // The application context is passed to Glide, so the load
                                        // is not tied to this activity's lifecycle. The default
                                        // head icon shows while loading and on failure.
                                        Glide.with(CarPoolCommentActivity.this.getApplicationContext()).load(tempBean.getData().get(i).getHeadimgurl())
                                                .placeholder(R.drawable.default_head_icon).error(R.drawable.default_head_icon).into(ivUserHeader);
                                        tvName.setText(tempBean.getData().get(i).getName());
                                        if (tempBean.getData().get(i).getBit_auth().equals("1")) {
                                            imgVip.setVisibility(View.VISIBLE);
                                        }
                                        if (tempBean.getData().get(i).getSex().equals("2")) {
                                            imgSex.setImageResource(R.drawable.gender_female);
                                        } else if (tempBean.getData().get(i).getSex().equals("1")) {
                                            imgSex.setImageResource(R.drawable.gender_male);
                                        } else {
                                            imgSex.setVisibility(View.GONE);
                                        }
                                        String score = tempBean.getData().get(i).getF_Score();
                                        // An empty score leaves the rating bar and score text as
                                        // the layout set them. Otherwise the string is parsed as a
                                        // float, so "4.5" shows four and a half stars.
                                        if (!score.equals("")) {
                                            ratingComment.setStar(Float.valueOf(score));
                                            tvScore.setText(score + "");
                                        }
                                        // Builds the total-orders label from the server count. A
                                        // count of 12 reads "累计12单 |", followed by the cancelled
                                        // count in the next view.
                                        tvDanshu.setText("累计" + tempBean.getData().get(i).getInt_Article_count_11() + "单 |");
                                        tvQuxiaodanshu.setText("取消" + tempBean.getData().get(i).getInt_Article_count_cancel_11() + "单");
                                        tvRenzheng.setText(tempBean.getData().get(i).getCar_Brand());
                                        tvPaizhao.setText(tempBean.getData().get(i).getCar_Number());
                                        tvPrice.setText(tempBean.getData().get(i).getPrice());
                                        // Copy of the loop index so the click listeners can
                                        // capture it. Each listener looks up its member again in
                                        // tempBean when clicked.
                                        final int j = i;
                                        ivChat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(CarPoolCommentActivity.this, ChatActivity.class);
                                                intent.putExtra("userId", tempBean.getData().get(j).getMember_ID());
                                                startActivity(intent);
                                            }
                                        });
                                        ivVoiceCall.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(CarPoolCommentActivity.this, VoiceCallActivity.class);
                                                intent.putExtra("username", tempBean.getData().get(j).getMember_ID());
                                                intent.putExtra("memberId", tempBean.getData().get(j).getMember_ID());
                                                intent.putExtra("headimgurl", "");
                                                intent.putExtra("isComingCall", false);
                                                startActivity(intent);
                                            }
                                        });
                                        ivPhone.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Dials the member's mobile through call, which
                                                // rejects numbers that fail checkPhoneText.
                                                call(tempBean.getData().get(j).getMobile());
                                            }
                                        });
                                        break;
                                    }
                                }
                            }else{
                                // This loop has no break, so with several int_type "2" members
                                // each one overwrites the card and listeners, and the last match
                                // is what stays shown.
                                for (int i = 0; i < tempBean.getData().size(); i++) {
                                    if (tempBean.getData().get(i).getInt_type().equals("2")) {
                                        commentTripId=tempBean.getData().get(i).getID();
                                        commentMemberId=tempBean.getData().get(i).getMember_ID();
                                        // Unlike the owner branch, only a placeholder is set here,
                                        // with no error drawable.
                                        Glide.with(CarPoolCommentActivity.this.getApplicationContext()).load(tempBean.getData().get(i).getHeadimgurl())
                                                .placeholder(R.drawable.default_head_icon).into(ivUserHeader);
                                        tvName.setText(tempBean.getData().get(i).getName());
                                        if (tempBean.getData().get(i).getBit_auth().equals("1")) {
                                            imgVip.setVisibility(View.VISIBLE);
                                        }
                                        if (tempBean.getData().get(i).getSex().equals("2")) {
                                            imgSex.setImageResource(R.drawable.gender_female);
                                        } else if (tempBean.getData().get(i).getSex().equals("1")) {
                                            imgSex.setImageResource(R.drawable.gender_male);
                                        } else {
                                            imgSex.setVisibility(View.GONE);
                                        }
                                        String score = tempBean.getData().get(i).getF_Score();
                                        if (!score.equals("")) {
                                            ratingComment.setStar(Float.valueOf(score));
                                            tvScore.setText(score + "");
                                        }
                                        tvDanshu.setText("累计" + tempBean.getData().get(i).getInt_Article_count_11() + "单 |");
                                        tvRenzheng.setText(tempBean.getData().get(i).getCar_Brand());
                                        tvPaizhao.setText(tempBean.getData().get(i).getCar_Number());
                                        tvPrice.setText(tempBean.getData().get(i).getPrice());
                                        final int j = i;
                                        ivChat.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(CarPoolCommentActivity.this, ChatActivity.class);
                                                intent.putExtra("userId", tempBean.getData().get(j).getMember_ID());
                                                startActivity(intent);
                                            }
                                        });
                                        ivVoiceCall.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(CarPoolCommentActivity.this, VoiceCallActivity.class);
                                                intent.putExtra("username", tempBean.getData().get(j).getMember_ID());
                                                intent.putExtra("memberId", tempBean.getData().get(j).getMember_ID());
                                                intent.putExtra("headimgurl", "");
                                                intent.putExtra("isComingCall", false);
                                                startActivity(intent);
                                            }
                                        });
                                        ivPhone.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                call(tempBean.getData().get(j).getMobile());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //拨打电话
    private void call(String phoneNum) {
        // Null, empty or badly formatted numbers end in a toast instead of starting the dialer.
        if (phoneNum == null || phoneNum.equals("") || !checkPhoneText(phoneNum)) {
            Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call. The new-task flag starts the dialer in its own task.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    //验证手机号码格式是否正确
    private boolean checkPhoneText(String text) {
        // Accepts four shapes of digits: three digits, a dash and eight digits; four digits, a
        // dash and seven digits; eleven digits; or seven digits. "123-12345678" and "12345678901"
        // pass, and "1234-567" fails.
        Pattern PHONE = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
        Matcher matcher = PHONE.matcher(text);
        // matches requires the whole string to fit one pattern, so spaces or a leading "+" make
        // the number invalid.
        return matcher.matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Drops the delayed runnable posted when the completion panel closes, in case it has not
        // run yet.
        hander.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get onResume and onPause from the activity, as the AMap SDK requires,
        // for rendering and location updates to start and stop.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    private void initMap() {
        // getMap is called only once and the same AMap instance is reused. The map click listener
        // is registered at the same time.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapClickListener(this);
        }
        uiSettings = aMap.getUiSettings();
        aMap.getUiSettings().setLogoBottomMargin(-100);// 隐藏logo
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The location blue dot refreshes every 2000 milliseconds once setMyLocationEnabled turns
        // location on.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Starts at the fixed latlng with zoom 15, tilt 30 and bearing 0, in the order of AMap's
        // CameraPosition constructor.
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 30, 0)));
    }

    private void changeCamera(CameraUpdate update) {
        // moveCamera jumps straight to the position with no animation.
        aMap.moveCamera(update);
    }

    /**
     * Required by AMap.OnMapClickListener; map taps are ignored.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                //地图顶部的返回键
                finish();
                break;
            case R.id.iv_user_header:
                Intent i = new Intent(this,PersonalDetailsActivity.class);
                i.putExtra("memberid",commentMemberId);
                startActivity(i);
                break;
            case R.id.tv_comment:
                // The panel and the submit button are made visible before the slide-in. The
                // animation's end listener then keeps rlCommen visible.
                rlCommen.setVisibility(View.VISIBLE);
                btnTijiao.setVisibility(View.VISIBLE);
                rlCommen.startAnimation(bottomShow);
                break;
            case R.id.tv_tousu:
                // Opens the complaint screen for the member currently on the card, through
                // commentTripId.
                startActivity(new Intent(this,CarPoolComplaintActivity.class).putExtra("tripId",commentTripId));
                break;
            case R.id.iv_close_comment:
                // Hiding happens in bottomHide's end listener, which sets both rlCommen and
                // btnTijiao to GONE.
                rlCommen.startAnimation(bottomHide);
                break;
            case R.id.btn_tijiao:
                toCommit();
                break;
            case R.id.iv_close_comment_complete:
                // bottomHide's listener only hides rlCommen and btnTijiao. The runnable posted
                // below is what hides the completion panel, 200 milliseconds after the slide-out
                // starts.
                rlCommenComplete.startAnimation(bottomHide);
                hander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCommenComplete.setVisibility(View.GONE);
                    }
                },200);
                break;
        }
    }

    private void toCommit() {
        ContentEvaluation = etCommenContent.getText().toString();
        // The star value is cast to int, which drops the fraction: 4.5 stars is sent as "4", and
        // the untouched default of 5 is sent as "5".
        String start=""+(int)(startNum);
        // Posts Set_Trip_Evaluation for commentTripId with the text and score. Member_ID is the
        // stored USER_ID preference, or an empty string if it was never saved.
        OkHttpUtils.post().addParams("OP", "Set_Trip_Evaluation")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
                .addParams("Member_Trip_ID", commentTripId)
                .addParams("int_type", "0")
                .addParams("ContentEvaluation", ""+ContentEvaluation)
                .addParams("int_Score", ""+start)
                .addParams("APPType","android").addParams("PlantType",Constants.ISBIG)
                .url(Constants.CAR_POOL).build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("评价","error");
                    }
                    @Override
                    public void onResponse(Status response) {
                        // A null parsed status ends here, leaving the comment panel open and the
                        // comment button still active.
                        if (response == null) {
                            return;
                        }
                        // A data value of "1" pops a toast showing that value. Any other non-null
                        // value skips the toast but still runs the completion steps below.
                        if(response.getData().equals("1")){
                            Toast.makeText(CarPoolCommentActivity.this,""+response.getData().toString(),Toast.LENGTH_SHORT).show();
                        }
                        // After a reply the comment button is disabled and greyed, so the panel
                        // cannot be opened again for another rating.
                        tvComment.setClickable(false);
                        tvComment.setTextColor(getResources().getColor(R.color.textline));
                        rlCommen.startAnimation(bottomHide);
                        InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard, which was normally opened by typing the
                        // comment, so it does not cover the completion panel.
                        imm.hideSoftInputFromWindow(etCommenContent.getWindowToken(), 0);
                        rlCommenComplete.setVisibility(View.VISIBLE);
                        // The completion panel shows startNum as a float, not the truncated value
                        // that was sent. A 4.5 rating displays "4.5" here but was submitted as
                        // "4".
                        ratingCommentPJComplate.setStar(startNum);
                        tvCompleteStart.setText(startNum+"");
                        tvCommentContent.setText(ContentEvaluation+"");
                        // setAnimation attaches bottomShow to the completion panel, and the panel
                        // is already visible from the line above.
                        rlCommenComplete.setAnimation(bottomShow);
                    }
                });
    }

    private void changePassager(final CarpoolinfoBean.DataBean tempBean) {
        // Points the shared comment target at the tapped passenger, so a later submit, complaint
        // or avatar tap applies to them.
        commentTripId=tempBean.getID();
        commentMemberId=tempBean.getMember_ID();
        Glide.with(CarPoolCommentActivity.this.getApplicationContext()).load(tempBean.getHeadimgurl())
                .error(R.drawable.default_head_icon).into(ivUserHeader);
        tvName.setText(tempBean.getName());
        // Sets the VIP badge both ways here, because the previous passenger on the card may have
        // turned it on.
        if (tempBean.getBit_auth().equals("1")) {
            imgVip.setVisibility(View.VISIBLE);
        } else {
            imgVip.setVisibility(View.GONE);
        }
        // Sex "2" shows the female icon and "1" the male icon. Any other value hides the icon, and
        // each icon case makes it visible again in case an earlier passenger hid it.
        if (tempBean.getSex().equals("2")) {
            imgSex.setVisibility(View.VISIBLE);
            imgSex.setImageResource(R.drawable.gender_female);
        } else if (tempBean.getSex().equals("1")) {
            imgSex.setVisibility(View.VISIBLE);
            imgSex.setImageResource(R.drawable.gender_male);
        } else {
            imgSex.setVisibility(View.GONE);
        }
        String score = tempBean.getF_Score();
        // With an empty score, the stars and score text from the previously shown member stay on
        // the card.
        if (!score.equals("")) {
            ratingComment.setStar(Float.valueOf(score));
            tvScore.setText(score + "");
        }
        tvDanshu.setText("累计" + tempBean.getInt_Article_count_11() + "单 |");
        tvQuxiaodanshu.setText("取消" + tempBean.getInt_Article_count_cancel_11() + "单");
        tvRenzheng.setText(tempBean.getCar_Brand());
        tvPaizhao.setText(tempBean.getCar_Number());
        tvPrice.setText(tempBean.getPrice());
        // The chat, voice-call and phone listeners are rebound to this passenger, replacing those
        // set in initData or by an earlier tap.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarPoolCommentActivity.this, ChatActivity.class);
                intent.putExtra("userId", tempBean.getMember_ID());
                startActivity(intent);
            }
        });
        ivVoiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CarPoolCommentActivity.this, VoiceCallActivity.class);
                Log.e("用户Id",""+tempBean.getMember_ID());
                intent.putExtra("username", tempBean.getMember_ID());
                intent.putExtra("memberId", tempBean.getMember_ID());
                intent.putExtra("headimgurl", "");
                intent.putExtra("isComingCall", false);
                startActivity(intent);
            }
        });
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call(tempBean.getMobile());
            }
        });
    }


}
