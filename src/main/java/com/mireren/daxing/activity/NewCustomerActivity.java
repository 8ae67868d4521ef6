/*
 * Collects a new customer's profile in a form and posts it, with a head picture, as a multipart
 * request to the server. The overridden hooks bindLayout, initView and setListener supply the
 * layout, look up the fields and register the back, confirm and head views for clicks, which
 * widgetClick handles by view id. Tapping the head opens a full-screen popup whose camera and
 * album entries start activities for request codes 1 and 2. onActivityResult turns either result
 * into a file kept in mFileHead and shown in the round image. Confirm runs addCustomer, which
 * checks the required fields, sends them with mFileHead and closes the screen when the reply's
 * errorCode is "200".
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.widget.AutoRadioGroup;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.MyEditText;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setListener and showPopupWindow pass the activity itself as the click listener, so every handled
 * tap, on the form or in the popup, arrives in widgetClick.
 */
public class NewCustomerActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvConfirm;
    private CircleImageView mImgHead;
    private EditText mEtNickname;
    private EditText mEtRealname;
    private AutoRadioGroup mRgGender;
    private RadioButton mRbSecret;
    private RadioButton mRbMale;
    private RadioButton mRbFemale;
    private MyEditText mEtPhoneNum;
    private MyEditText mEtExpert;
    private MyEditText mEtCompanyName;
    private MyEditText mEtPosition;
    private MyEditText mEtTelephoneNumber;
    private MyEditText mEtMail;
    private MyEditText mEtAddress;
    /**
     * Built anew by each showPopupWindow call; the popup cases in widgetClick dismiss whichever
     * instance was built last.
     */
    private PopupWindow mPopWnd;
    /**
     * The picture sent as imgFile by addCustomer; it stays null until a camera or album result
     * succeeds, and addCustomer will not send while it is null.
     */
    private File mFileHead;
    /**
     * Set only in the uploadPic response, to the returned data string, which is then loaded into
     * the head image.
     */
    private String mStrHeadUrl = "";

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_new_customer;
    }

    @Override
    public void initView(View view) {
        // These lookups use the activity's findViewById rather than the passed view, so they only
        // work once the layout is the activity's content view.
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mEtRealname = (EditText) findViewById(R.id.et_realname);
        mRgGender = (AutoRadioGroup) findViewById(R.id.rg_gender);
        mRbSecret = (RadioButton) findViewById(R.id.rb_secret);
        mRbMale = (RadioButton) findViewById(R.id.rb_male);
        mRbFemale = (RadioButton) findViewById(R.id.rb_female);
        mEtPhoneNum = (MyEditText) findViewById(R.id.et_phone_num);
        mEtExpert = (MyEditText) findViewById(R.id.et_expert);
        mEtCompanyName = (MyEditText) findViewById(R.id.et_company_name);
        mEtPosition = (MyEditText) findViewById(R.id.et_position);
        mEtTelephoneNumber = (MyEditText) findViewById(R.id.et_telephone_number);
        mEtMail = (MyEditText) findViewById(R.id.et_mail);
        mEtAddress = (MyEditText) findViewById(R.id.et_address);
    }

    @Override
    public void setListener() {
        // Only these three views are wired here; the popup entries get their listener when
        // showPopupWindow builds the popup.
        mImgBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mImgHead.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        // The popup cases use mPopWnd, which exists only after img_head has been tapped at least
        // once.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                addCustomer();
                break;
            case R.id.img_head:
                showPopupWindow();
                break;
            case R.id.tv_pop_camera:
                mPopWnd.dismiss();
                // No output URI is given, so the camera returns its picture as a bitmap in the
                // data extra, handled under request code 1.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 2);
                break;
            // Taps on the popup's background group and on cancel both just close the popup.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
        }
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onActivityResult( int requestCode,
                                     int resultCode, Intent data) {
        // Cancelled or failed picks change nothing, because only RESULT_OK is handled.
        if (resultCode == this.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1:
                    Log.e("TAG","***1");
                    Bitmap bitm = (Bitmap) data.getExtras().getParcelable("data");
                    mImgHead.setImageBitmap(bitm);
                    // The name is the current time in milliseconds, so a shot taken at time t is
                    // saved as t.jpg in the external cache directory and each shot gets its own
                    // file.
                    String timeStamp = System.currentTimeMillis() + "";
                    File file = new File(getExternalCacheDir() + "/" + timeStamp + ".jpg");
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(
                                new FileOutputStream(file));
                        // Quality 100 keeps the JPEG at full quality.
                        bitm.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把数据写入文件
                        bos.flush();
                        bos.close();
                        // mFileHead is set only after the file is written and closed; if writing
                        // throws, the user is told, the preview goes back to the earlier image and
                        // mFileHead keeps its earlier value.
                        mFileHead = file;
                        // The preview is reloaded from the saved file, so it shows what will be
                        // uploaded rather than the in-memory bitmap.
                        Glide.with(this).load(file).error(R.drawable.default_head_icon).into(mImgHead);
                    } catch (Exception e) {
                        ToastUtils.showToast(this, "头像保存失败");
                        Glide.with(this).load(mFileHead).error(R.drawable.default_head_icon).into(mImgHead);
                    } finally {
                        // The stream is closed again here; any exception from this second close is
                        // swallowed, and on the failure path this releases the file handle.
                        if (bos != null) {
                            try {
                                bos.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case 2:
                    Log.e("TAG","***2");
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The album result is resolved to a file path through the DATA column of the
                    // first cursor row; the file at that path is what gets uploaded. An empty
                    // cursor or a missing path is reported and the earlier picture is kept.
                    Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
                    // A null cursor or a missing column gives -1, which short-circuits the lookup
                    // below so moveToFirst is never called on a null cursor.
                    int actual_image_column_index = actualimagecursor == null ? -1 : actualimagecursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    String img_path = actual_image_column_index >= 0 && actualimagecursor.moveToFirst()
                            ? actualimagecursor.getString(actual_image_column_index) : null;
                    if (img_path == null) {
                        ToastUtils.showToast(this, "头像保存失败");
                        break;
                    }
                    File file2 = new File(img_path);
                    // Unlike the camera case, no copy is made: mFileHead points straight at the
                    // file behind the gallery entry.
                    mFileHead = file2;
                    Glide.with(this).load(file2).error(R.drawable.default_head_icon).into(mImgHead);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts one file to the LIVEpic endpoint with the group, account, member and language
     * parameters; on a non-null reply it stores the returned data string in mStrHeadUrl and shows
     * that image in the head view.
     */
    private void uploadPic(File file){
        Date dt = new Date();
        String timeStamp = dt.getTime() + "";
        OkHttpUtils.post().addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addFile("imgFile", timeStamp + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic)
                .build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only shows a timeout toast; mStrHeadUrl and the preview stay as
                // they were.
                Toast.makeText(NewCustomerActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CoverImageUrl response) {
                if (response != null) {
                    Log.e("图片","onResponse:"+response.getData().toString());
                    mStrHeadUrl = response.getData().toString();
                    Glide.with(NewCustomerActivity.this).load(mStrHeadUrl).error(R.drawable.default_head_icon).into(mImgHead);
                }
            }
        });
    }

    /**
     * Checks the form in screen order and stops at the first gap with a toast naming it: head
     * picture, nickname, real name, phone, then industry. Company name, position, company phone,
     * address and email may be empty and are sent as empty strings.
     */
    private void addCustomer() {
        Map<String,String> params = new HashMap<>();
        params.put("op","Member_Add");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The member id is read from preferences under USER_ID, with an empty string when it is
        // missing.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        // This check runs before any field check, so a missing picture is reported first even when
        // the text fields are empty too.
        if(mFileHead == null){
            ToastUtils.showToast(this,"请选择头像");
            return;
        }

        if (mEtNickname.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写昵称");
            return;
        }
        params.put("NickName", mEtNickname.getText().toString() + "");
        if (mEtRealname.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写真实姓名");
            return;
        }
        params.put("RealName", mEtRealname.getText().toString() + "");
        // Gender starts at "0", so with no button checked it is sent the same as the secret
        // option; male sends "1" and female "2".
        String gender = "0";
        if (mRbSecret.isChecked()) {
            gender = "0";
        } else if (mRbMale.isChecked()) {
            gender = "1";
        } else if (mRbFemale.isChecked()) {
            gender = "2";
        }
        params.put("sex",gender);
        if (mEtPhoneNum.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写手机号");
            return;
        }
        params.put("mobile", mEtPhoneNum.getText().toString() + "");
        if (mEtExpert.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写擅长行业");
            return;
        }
        params.put("job_business", mEtExpert.getText().toString() + "");
        params.put("CompanyName", mEtCompanyName.getText().toString() + "");
        params.put("job_position", mEtPosition.getText().toString() + "");
        params.put("companytel", mEtTelephoneNumber.getText().toString() + "");
        params.put("Address", mEtAddress.getText().toString() + "");
        params.put("Email", mEtMail.getText().toString() + "");

        Date dt = new Date();
        String timeStamp = dt.getTime() + "";

        // The confirm listener is removed before sending so further taps cannot post the same
        // customer again; both callbacks put it back.
        mTvConfirm.setOnClickListener(null);
        // Same rule as in uploadPic: only a country code of exactly "CN" sends "zh".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);

        // params carries the base and form values, and the picture goes as imgFile, named from the
        // current millisecond time with a .png extension.
        OkHttpUtils.post().url(Constants.USER).params(params).addFile("imgFile", timeStamp + ".png", mFileHead).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

                // On a network error the button is restored and the error logged; the user sees no
                // message.
                mTvConfirm.setOnClickListener(NewCustomerActivity.this);
                Log.e("NewCustomerActivity", e.toString() + "");
            }

            @Override
            public void onResponse(String response) {

                // The button is restored before parsing, so it stays usable even if the reply
                // cannot be parsed.
                mTvConfirm.setOnClickListener(NewCustomerActivity.this);
                Log.e("NewCustomerActivity", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both errorCode and data must be present; if either is missing, getString
                    // throws JSONException, which is only printed, and the screen stays open.
                    String errorCode = jsonObject.getString("errorCode");
                    String data = jsonObject.getString("data");
                    // Success is the string "200"; any other code shows the server's data text as
                    // the message and leaves the form open for correction.
                    if(errorCode.equals("200")){
                        ToastUtils.showToast(NewCustomerActivity.this,"添加成功");
                        finish();
                    }else {
                        ToastUtils.showToast(NewCustomerActivity.this,data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Inflates the picker layout and shows it from the bottom, using the back button's window as
     * the anchor.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);
        // The background group gets the same listener, so a tap there closes the popup.
        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        //new Pop窗口
        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The animation style is set before showAtLocation so that it applies to this showing.
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.showAtLocation(mImgBack, Gravity.BOTTOM, 0, 0);
        // The touch flags are set after showAtLocation, so they take effect only when the window
        // is next updated or shown.
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

}
