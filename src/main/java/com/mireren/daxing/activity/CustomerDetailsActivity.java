/*
 * Shows one member's profile fetched from the server and lets the user edit its fields, contact
 * the member by dialer, SMS, chat, voice or video call, open their posts, and replace their
 * avatar. The profile request in doBusiness fills tempBean, mParentId, mStrImgUrl and mStrPhone,
 * and the click handlers read those fields, so most actions do nothing until a load has succeeded.
 * Avatar changes go from the popup's camera or album button, through onActivityResult with request
 * code 1 or 2, into uploadFile, which posts the image and then shows the image address the server
 * returns. onResume fetches the profile again on every return after the first.
 */
package com.mireren.daxing.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.huanxin.ui.VideoCallActivity;
import com.mireren.daxing.huanxin.ui.VoiceCallActivity;
import com.mireren.daxing.moudel.PersonalInfoBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.CircleImageView;
import com.hyphenate.easeui.utils.SPUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CustomerDetailsActivity extends BaseActivity {

    /**
     * Key of the string extra that initParms reads into mUserId.
     */
    public static final String USER_ID = "user_id";    //客户信息中心得到的uid
    private ImageView mImgBack;
    private CircleImageView mImgHead;
    private TextView mTvName;
    private ImageView mImgPhone;
    private ImageView mImgShortMsg;
    private ImageView mImgMessage;
    private ImageView mImgAudio;
    private ImageView mImgVideo;
    private ImageView mImgDynamic;
    private TextView mTvNickname;
    private TextView mTvGender;
    private TextView mTvExpert;
    private TextView mTvAddress;
    private TextView mTvMail;
    private TextView mTvCompanyName;
    private TextView mTvPosition;
    private PopupWindow mPopWnd;
    private String mUserId = "";
    /**
     * Parent account id from the profile's Member_ID_Parent; toSendMessage uses it as the chat
     * userId when Constants.ISBIG is "1".
     */
    private String mParentId = "";
    /**
     * Empty until a profile load supplies a mobile number; toCallPhone and toShortMessage only log
     * while it is empty.
     */
    private String mStrPhone = "";
    /**
     * Avatar address from the last profile load; voice and video calls start only when it is
     * non-empty. Because it is built with +"", a null address becomes the text "null" and still
     * counts as non-empty.
     */
    private String mStrImgUrl = "";
    private String mStrNickname = "";
    /**
     * First record of the last successful profile response; it stays null until then, and
     * widgetClick ignores field taps while it is null.
     */
    private PersonalInfoBean.Data tempBean;
    /**
     * Action codes sent as the "action" extra to ModifyPersonalInfoActivity to pick which field it
     * edits; SIGN goes with the job business field shown in mTvExpert.
     */
    public static final int SIGN = 1;
    protected static final int ADDRESS = 2;    //地址
    protected static final int MAIL = 3;    //个人邮箱
    protected static final int COMPANY = 4;    //公司名称
    protected static final int POSITION = 5; //公司职位


    @Override
    public void initParms(Bundle parms) {
        //解释Intent中携带的数据
        mUserId = "" +parms.getString(USER_ID);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_details;
    }

    @Override
    public void initView(final View view) {
        // Views are looked up on the activity itself rather than on the view passed in.
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mImgPhone = (ImageView) findViewById(R.id.img_phone);
        mImgShortMsg = (ImageView) findViewById(R.id.img_short_msg);
        mImgMessage = (ImageView) findViewById(R.id.img_message);
        mImgAudio = (ImageView) findViewById(R.id.img_audio);
        mImgVideo = (ImageView) findViewById(R.id.img_video);
        mImgDynamic = (ImageView) findViewById(R.id.img_dynamic);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvExpert = (TextView) findViewById(R.id.tv_expert);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvMail = (TextView) findViewById(R.id.tv_mail);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
    }

    @Override
    public void setListener() {
        // The activity is registered as the listener for every view here, and widgetClick picks
        // the branch by view id.
        mImgBack.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mImgPhone.setOnClickListener(this);
        mImgShortMsg.setOnClickListener(this);
        mImgMessage.setOnClickListener(this);
        mImgAudio.setOnClickListener(this);
        mImgVideo.setOnClickListener(this);
        mImgDynamic.setOnClickListener(this);

        // Each profile text field is tappable: gender opens ModifyGenderActivity, and the other
        // five open ModifyPersonalInfoActivity with their own action code.
        mTvGender.setOnClickListener(this);
        mTvExpert.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvMail.setOnClickListener(this);
        mTvCompanyName.setOnClickListener(this);
        mTvPosition.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // One Intent is shared by the branches; the gender branch replaces it, while the other
        // field branches only set its target class.
        Intent intent = new Intent();
        int id = v.getId();
        // The guard covers only the six field ids; the contact buttons get past it and instead
        // check mStrPhone, mStrImgUrl, mUserId or the IM password.
        if (tempBean == null && (id == R.id.tv_gender || id == R.id.tv_address || id == R.id.tv_expert
                || id == R.id.tv_mail || id == R.id.tv_company_name || id == R.id.tv_position)) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_gender:
                // The sex code is sent as a string; for example, sex 2 becomes the extra "2".
                intent = new Intent(this, ModifyGenderActivity.class);
                // tempBean is set only after the member info loads successfully; taps on a field
                // before then, or after a failed load, are ignored.
                intent.putExtra("gender", tempBean.getSex() + "");//1-男，2-女，其他-保密
                intent.putExtra("user_id", mUserId + "");
                startActivity(intent);
                break;
            case R.id.tv_address:
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                // The editor gets the field code, the current text to prefill and the member id;
                // tapping mail, for example, sends action 3 with the current email.
                intent.putExtra("action", ADDRESS);
                intent.putExtra("content", tempBean.getAddress());
                intent.putExtra("user_id", mUserId + "");
                startActivity(intent);
                break;
            case R.id.tv_expert:
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                // The expert line edits job business under code SIGN (1), since no separate
                // constant exists for it.
                intent.putExtra("action", SIGN);
                intent.putExtra("content", tempBean.getJob_business());
                intent.putExtra("user_id", mUserId + "");
                startActivity(intent);
                break;
            case R.id.tv_mail:
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", MAIL);
                intent.putExtra("content", tempBean.getEmail());
                intent.putExtra("user_id", mUserId + "");
                startActivity(intent);
                break;
            case R.id.tv_company_name:
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", COMPANY);
                intent.putExtra("content", tempBean.getCompanyName());
                intent.putExtra("user_id", mUserId + "");
                startActivity(intent);
                break;
            case R.id.tv_position:
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", POSITION);
                intent.putExtra("content", tempBean.getJob_position());
                intent.putExtra("user_id", mUserId + "");
                startActivity(intent);
                break;
            case R.id.img_head:
                showPopupWindow();  //弹出照片上传界面
                break;
            case R.id.tv_pop_camera:
                /*** 1-调相机拍照  2-从相册选取 */
                mPopWnd.dismiss();
                // No output file is given to the camera, so the result carries only a small
                // thumbnail Bitmap in the "data" extra, which case 1 of onActivityResult reads.
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // Request code 2 routes the picked image to the album branch of onActivityResult;
                // setDataAndType keeps the same URI and adds the image MIME filter.
                Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, 2);
                break;
            // The full-screen background and the cancel button both just close the popup.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.img_phone:
                toCallPhone();
                break;
            case R.id.img_short_msg:
                toShortMessage();
                break;
            case R.id.img_message:
                toSendMessage();
                break;
            case R.id.img_audio:
                // An empty stored IM password blocks the call and shows a reconnect hint;
                // toSendMessage makes the same check before opening chat.
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(this,getResources().getString(R.string.chengxin)+"连接失败，请重新登录",Toast.LENGTH_SHORT).show();
                }else {
                    toAudioCall();
                }
                break;
            case R.id.img_video:
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                    Toast.makeText(this,getResources().getString(R.string.chengxin)+"连接失败，请重新登录",Toast.LENGTH_SHORT).show();
                }else {
                    toVideoCall();
                }
                break;
            case R.id.img_dynamic:
                toDynamic();
                break;
        }
    }

    /**
     * 弹出头像上传窗口
     */
    private void showPopupWindow() {
        // A new popup view is inflated on each tap on the avatar, and mPopWnd is replaced, so the
        // dismiss calls in widgetClick always act on the most recent popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View LinearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View mTvPopCamera = contentView.findViewById(R.id.tv_pop_camera);
        View mTvPopAlbum = contentView.findViewById(R.id.tv_pop_album);
        View mTvPopCancle = contentView.findViewById(R.id.tv_pop_cancle);

        // The full-screen background also gets the click listener, so tapping outside the
        // buttons closes the popup.
        LinearViewGroup.setOnClickListener(this);
        mTvPopCamera.setOnClickListener(this);
        mTvPopAlbum.setOnClickListener(this);
        mTvPopCancle.setOnClickListener(this);

        // The popup fills the screen and slides in from the bottom; mImgBack is used only as the
        // anchor that shows it in this window.
        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.showAtLocation(mImgBack, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    /**
     * 拨打电话
     */
    private void toCallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in but places no call. The intent is
        // built first but is only started when a number is known.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStrPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mStrPhone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * 发送短信
     */
    private void toShortMessage() {
        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the member's number.
        Uri macAddresseUri = Uri.parse("smsto:" + mStrPhone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, macAddresseUri);
        if (mStrPhone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * 发送信息
     */
    private void toSendMessage() {
        // The first userId extra is overwritten by the branch below: it is the parent account id
        // when Constants.ISBIG is "1" and the member id otherwise, while memberId is always the
        // member id.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", mUserId);
        //将主账号id存入userId
        if(Constants.ISBIG.equals("1")){
            intent.putExtra("userId", mParentId);
        }else{
            intent.putExtra("userId", mUserId);
        }
        //MemberId 当前对象的id
        intent.putExtra("memberId", mUserId);

        // The chat is blocked when either the member id or the IM password is empty; only when
        // both are present does ChatActivity open.
        if (mUserId.equals("") || SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
            Toast.makeText(this,getResources().getString(R.string.chengxin)+"连接失败，请重新登录",Toast.LENGTH_SHORT).show();
        } else {
            startActivity(intent);
        }
    }

    /**
     * 发起语音通话
     */
    private void toAudioCall() {
        // Both username and memberId carry the member id, and isComingCall false marks this as an
        // outgoing call. The image-address check means the call screen opens only after a profile
        // load has set mStrImgUrl.
        Intent intent = new Intent(this, VoiceCallActivity.class);
        intent.putExtra("username", mUserId); //当前对象的id
        intent.putExtra("memberId", mUserId); //当前对象的id
        intent.putExtra("headimgurl", mStrImgUrl);
        intent.putExtra("isComingCall", false);
        if (mStrImgUrl.equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * 发起视频通话
     */
    private void toVideoCall() {
        Intent intent = new Intent(this, VideoCallActivity.class);
        intent.putExtra("memberId", mUserId);
        intent.putExtra("username", mUserId);
        intent.putExtra("headimguel", mStrImgUrl);
        intent.putExtra("isComingCall", false);
        if (mStrImgUrl.equals("")) {
            Log.e("CustomerDetails", "获取用户信息失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * 查看动态
     */
    private void toDynamic() {
        // Opens the member's posts screen, keyed by the member id under "memberid".
        Intent intent = new Intent(this, PersonalDetailsActivity.class);
        intent.putExtra("memberid", mUserId);
        if (mUserId.equals("")) {
            Log.e("CustomerDetails", ""+mUserId);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Posts a form request for the member's profile to Constants.USER. lang is "zh" only when
        // the locale country is exactly "CN"; the +"" binds to "en", so a locale with country
        // "TW", for example, sends "en".
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "Get_Member_Info");
        params.put("Member_ID",""+mUserId);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh": "en"+"");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", ""+response);
                try {
                    // Malformed JSON is caught below and only logged, and an empty body gives a
                    // null bean, which also returns early, so the screen keeps whatever it showed
                    // before.
                    PersonalInfoBean bean = new Gson().fromJson(response,PersonalInfoBean.class);
                    if (bean == null) {
                        return;
                    }
                    // Only error code "200" counts as success, and only the first element of the
                    // data list is used.
                    if (bean.getErrorCode().equals("200")) {
                       tempBean = bean.getData().get(0);
                       mParentId = bean.getData().get(0).getMember_ID_Parent();
                       // The avatar falls back to the default head icon when the address fails to
                       // load.
                       Glide.with(CustomerDetailsActivity.this).load(tempBean.getHeadimgurl())
                           .error(R.drawable.default_head_icon).into(mImgHead);
                       mStrImgUrl = tempBean.getHeadimgurl()+"";
                       mTvName.setText(tempBean.getNickName());
                       mTvNickname.setText(tempBean.getNickName());
                       mStrNickname = tempBean.getNickName()+"";
                       // Sex code 1 shows 男 and 2 shows 女; any other value, including 0, shows 保密.
                       String gender = "保密";
                       if (tempBean.getSex() == 1) {
                           gender = "男";
                       }else if (tempBean.getSex() == 2) {
                           gender = "女";
                       }
                       mTvGender.setText(gender);
                       mTvExpert.setText(tempBean.getJob_business());
                       mTvAddress.setText(tempBean.getAddress());
                       mTvMail.setText(tempBean.getEmail());
                       mTvCompanyName.setText(tempBean.getCompanyName());
                       mTvPosition.setText(tempBean.getJob_position());
                       // A null mobile is kept as an empty string, so toCallPhone and
                       // toShortMessage do not start with it.
                       mStrPhone = tempBean.getMobile() == null ? "" : tempBean.getMobile()+"";
                   }else{
                       // Any other code is only logged; all fields keep their previous values, so
                       // a reload that fails after a success still shows the old profile.
                       Log.e("CustomerDetails", bean.getErrorCode()+"");
                    }
                } catch (JsonSyntaxException e) {
                    Log.e("CustomerDetails", e.toString()+"");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
            // Network failures are only logged, and tempBean and the contact fields stay as they
            // were.
            Log.e("tag", ""+err);
            }
        },this);
    }

    /*** 上传照片 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or picker returns without RESULT_OK and changes nothing.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 1:
                    /*** 拿照片上传 */
                    Log.e("TAG", "***1");
                    // The thumbnail is shown at once, before the upload finishes; the upload's
                    // response then replaces it with the server's image.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    mImgHead.setImageBitmap(bitmap);
                    // 必须重新命名图片，否则都是一个图片
                    String tempTime = "" + System.currentTimeMillis();
                    // The file goes in the app's external cache and is named by the current
                    // millisecond time.
                    File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
                    try {
                        // Any failure while writing or starting the upload is reported with a
                        // short message.
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        // The image is written as JPEG at quality 100, and the stream is flushed
                        // and closed before uploadFile reads the file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        uploadFile(file);
                    } catch (Exception e) {
                        Log.e("CustomerDetails", e.toString()+"");
                        Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Log.e("TAG", "***2");
                    /*** 从相册取照片 */
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The album result is turned into a file path through the DATA column; the
                    // path comes from the first row; an empty cursor or a missing path is reported
                    // and nothing is uploaded.
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    // managedQuery hands the cursor's lifecycle to the activity, so the cursor is
                    // not closed here.
                    int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String filepath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                    if (filepath == null) {
                        Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The picked file is uploaded directly from its media path, without being
                    // copied into the cache.
                    File file1 = new File(filepath);      //将获得到的照片文件
                    uploadFile(file1);   //上传网络服务器
                    break;
            }
        }
    }

    /**
     * 上传文件到服务器
     * @param file
     */
    private void uploadFile(File file) {

        // Sends a multipart POST to Constants.URL with the image in field imgFile under the fixed
        // name messenger_01.png, whatever its real format, plus the same account, group, language
        // and platform parameters as the profile request.
        OkHttpUtils.post()
                .addFile("imgFile", "messenger_01.png", file)
                .url(Constants.URL)
                .addParams("OP", "ModifiyLoadpic")
                .addParams("Member_ID", mUserId)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang",getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh": "en" +"")
                .addParams("APPType",  "android")
                .addParams("PlantType", Constants.ISBIG)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // An upload failure only logs the error and shows a toast; the local
                        // thumbnail stays in the avatar view.
                        Log.e("CustomerDetails", e + "");
                        Toast.makeText(CustomerDetailsActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Status response) {
                        // Any non-null reply is taken as success, and its data is loaded as the
                        // new avatar address, with the default icon if it fails to load.
                        if (response != null) {
                            Log.d("头像上传成功", "-->");
                            Glide.with(CustomerDetailsActivity.this).load(response.getData()).
                                    error(R.drawable.default_head_icon).into(mImgHead);
                        }
                    }
                });
    }

    // 首次onResume不重复加载，之后返回本页时重新拉取信息
    private boolean isAgain = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so after a photo is picked the
        // profile is fetched again while the upload is still running. After an editor screen
        // closes, the fetch shows the edited values.
        if (isAgain) {
            doBusiness(CustomerDetailsActivity.this);
        }else {
            isAgain = true;
        }
    }
}
