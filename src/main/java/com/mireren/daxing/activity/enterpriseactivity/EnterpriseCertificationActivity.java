/*
 * Collects enterprise certification details, four pictures and a category. Each picture is
 * uploaded as soon as it is chosen, and the whole form is then posted with the Authentication_v2
 * operation. onCreate reads the fee figures and identifiers from the intent. initView fills the
 * form from preferences and starts a download of the saved logo, and initData loads the category
 * list and, when state is "1", the member's earlier submission. Bitmaps are kept in mMapPics by
 * slot (1 for ivLogo, 2 to 4 for the other picture views) and uploaded URLs in mMapPicStrs, with
 * worker-thread downloads handed back through handler so the maps are written on the main thread.
 * submitInfo checks the text fields and that four bitmaps are held, toSubmit then sends the form,
 * and a successful reply moves on to a payment or result screen.
 */
package com.mireren.daxing.activity.enterpriseactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.AccountAuthenticationResultActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.imageselector.utils.ImageSelectorUtils;
import com.mireren.daxing.moudel.BoHuiBean;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.DeveloperUtils;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.CircleImageView;
import com.mireren.daxing.widget.PickerView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Extends the plain Activity, so picker results return through onActivityResult under request
 * codes 2001 (album) and 2002 (camera), and the back key is intercepted by onBackPressed.
 */
public class EnterpriseCertificationActivity extends Activity {

    private TextView tvFl;
    private ImageView ivBack;
    private CircleImageView ivLogo;
    private EditText etNameQiyename;
    private EditText etContentJieshao;
    private EditText etRenzhengzhuti;
    private EditText etRenzhengfarenname;
    private EditText tvRenzhengFarenId;
    private EditText tvRenzhengYingyezhizhao;
    private ImageView ivYingyezhizhao;
    private ImageView ivIdcard;
    private ImageView iv_other;
    private TextView tvYajin;
    private TextView tvFeiyong;
    private TextView tvFeiyongzongji;
    private TextView tvSubmit;
    private View view_yajin;
    private AutoRelativeLayout rl_yajin;
    private PopupWindow mPopWnd;
    private PopupWindow mPopKuaiDi;
    private AutoLinearLayout linearParent;
    /**
     * ID of the chosen category, sent as channel_one. It stays empty until the picker confirms a
     * matching name or the earlier submission supplies one, so a form can be posted with an empty
     * category.
     */
    private String FLtYPE = "";
    /**
     * File URI handed to the camera as EXTRA_OUTPUT and opened again in onActivityResult. Only one
     * is held, so it always refers to the file of the most recent camera request.
     */
    private Uri imageUri;
    private TestBean testBean;
    /**
     * Category list with hidden entries removed by progressJson2. It is null until
     * GetChannelListJson answers successfully, and the category click does nothing while it is
     * null or empty.
     */
    private List<TestBean.DataBean> data;
    /**
     * Slot (1 to 4) of the picture the user last asked to change. onActivityResult routes the
     * returned bitmap by it, and any value other than 1, 2 or 3 falls to slot 4.
     */
    private int mIdType;
    /**
     * Intent extra; "1" makes initData load the earlier submission. The check calls equals on the
     * literal, so a null from a missing extra simply skips that load.
     */
    private String state = "";
    /**
     * Server URLs by slot for pictures 2 to 4, filled by saveBitmapFile replies or by the earlier
     * submission. toSubmit joins its values, and upToServer skips re-uploading any slot already
     * present here.
     */
    private Map<Integer, String> mMapPicStrs = new HashMap<>();
    /**
     * Count of successful upload replies since the last submit press; submitInfo resets it to 0
     * and each successful reply in saveBitmapFile or upToServer adds one.
     */
    private int intNum;
    private String strPics;
    /**
     * Loading dialog of the final submit. toSubmit's callbacks dismiss it, and upToServer's error
     * path dismisses it only when a submit has already created it.
     */
    private Dialog loginDialog;
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to know
     * whether a camera file or an album path is coming back.
     */
    private final int GET_PHOTO_FROM_ALBUM = 2001;
    private final int RESULT_CAMERA_ONLY = 2002;
    /**
     * msg.what values for handler: SUCCESS carries the logo bitmap and stores it under slot 1,
     * FAIL carries nothing. Codes 2, 3 and 4 are used directly for the other slots, so the value 1
     * never means slot 1.
     */
    private final int SUCCESS = 0;

    private final int FAIL = 1;
    /**
     * Bitmaps by slot 1 to 4, from the pickers or downloaded from saved URLs. submitInfo needs its
     * size to reach 4, which only happens when every slot holds a bitmap.
     */
    private Map<Integer, Bitmap> mMapPics;
    /**
     * Loading dialog shown during a picture upload; each saveBitmapFile call replaces it with a
     * new one and its callbacks dismiss the one held at that moment.
     */
    private Dialog dialogImg;
    private TextView tv_tikuan, tv_vip_name;
    /**
     * Page opened by tv_tikuan in ShopGoodsWebActivity. It comes from the intent and is replaced
     * by the earlier submission's value when that loads.
     */
    private String Authurl;
    /**
     * Fee figures from the intent, defaulting to 0.0. initView shows them and their sum, and
     * toSubmit's success path uses the sum to choose the next screen.
     */
    private double amount, amount_deposit;
    private String amountName;
    /**
     * Sent by toSubmit as authid and int_type_new and passed on to the payment screen; the earlier
     * submission overwrites both when it loads.
     */
    private String authid, int_type;

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it
     * binds to the main Looper and messages posted from download threads run there.
     */
    private Handler handler = new Handler() {
        // The LOLLIPOP annotation only informs lint about the API level; it adds no runtime check.
        // Each case reads msg.obj as a Bitmap and stores it in mMapPics.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Logo download from initView: the case value 0 maps to key 1, which marks the
                // logo slot as filled for submitInfo's count.
                case SUCCESS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mMapPics.put(1, bitmap);
                    Log.e("TAGresponse", "*********************");
                    break;

                // A download failed or gave no image. Nothing is stored, so that slot counts as
                // empty until the user picks a picture for it.
                case FAIL:

                    Log.e("TAGresponse", "+++++++++++++++++++++++++");
                    break;

                // Cases 2 to 4 come from the earlier submission's downloads and store under the
                // same number as their slot. A download finishing after the user picked that slot
                // replaces the picked bitmap.
                case 2:

                    Bitmap bitmap2 = (Bitmap) msg.obj;


                    mMapPics.put(2, bitmap2);
                    Log.e("TAGresponse", "*********************2");

                    break;
                case 3:

                    Bitmap bitmap3 = (Bitmap) msg.obj;
                    mMapPics.put(3, bitmap3);
                    Log.e("TAGresponse", "*********************3");

                    break;
                case 4:
                    Bitmap bitmap4 = (Bitmap) msg.obj;
                    mMapPics.put(4, bitmap4);
                    Log.e("TAGresponse", "*********************4");

                    break;
                default:
                    break;
            }
        }
    };

    public EnterpriseCertificationActivity() {
        mMapPics = new HashMap<>();    // 事先new一个新的，不然一开始添加的时候会是空指针。
    }

    /**
     * The extras must be read before initView, which uses amount, amount_deposit and amountName to
     * fill the fee rows. With no extras the doubles are 0.0, so the deposit row is hidden and the
     * total shows "¥ 0.0".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_enterprise_certification);
        // Any failure while reading extras is only logged; the fields keep their defaults and the
        // screen is still built.
        try {
            amount = getIntent().getDoubleExtra("Amount", 0.0);
            amount_deposit = getIntent().getDoubleExtra("Amount_deposit", 0.0);
            amountName = getIntent().getStringExtra("AmountName");
            authid = getIntent().getStringExtra("authid");
            int_type = getIntent().getStringExtra("int_type");
            Authurl = getIntent().getStringExtra("Authurl");
            state = getIntent().getStringExtra("state");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run before initListener, whose listeners attach to the views it looks up.
        // initData starts network loads whose callbacks later fill those same views.
        initView();
        initData();
        initListener();

    }

    private void initListener() {

        tvFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The category list arrives asynchronously from getChan, so taps before it
                // arrives, or after every entry was filtered out, are ignored.
                if (data != null && data.size() > 0) {
                    showKuaiDiCompany();
                }
            }
        });

        // Opens the page at Authurl as read at tap time, so once the earlier submission has loaded
        // its URL is the one used.
        tv_tikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseCertificationActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("GOODS_SHOP_URL", Authurl);
                startActivity(intent);
            }
        });
        // Each picture view opens the picker with its own slot number: 1 for ivLogo, 2 for
        // ivYingyezhizhao, 3 for ivIdcard and 4 for iv_other.
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIdPic(1);
            }
        });
        ivYingyezhizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIdPic(2);

            }
        });
        ivIdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIdPic(3);
            }
        });
        iv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIdPic(4);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // Resets the upload reply count at the start of each submit press.
        intNum = 0;
        // Checks run in order and stop at the first empty field, so each press shows at most one
        // toast. Text is compared untrimmed, so a field holding only spaces passes here although
        // toSubmit sends the trimmed value.
        if (etNameQiyename.getText().toString().equals("")) {
            Toast.makeText(EnterpriseCertificationActivity.this, "请填写品牌名称", Toast.LENGTH_SHORT).show();
        } else if (etContentJieshao.getText().toString().equals("")) {
            Toast.makeText(EnterpriseCertificationActivity.this, "请填写经营范围", Toast.LENGTH_SHORT).show();
        } else if (etRenzhengzhuti.getText().toString().equals("")) {
            Toast.makeText(EnterpriseCertificationActivity.this, "请填写认证主体", Toast.LENGTH_SHORT).show();
        } else if (etRenzhengfarenname.getText().toString().equals("")) {
            Toast.makeText(EnterpriseCertificationActivity.this, "请填写法人真实姓名", Toast.LENGTH_SHORT).show();
        } else if (tvRenzhengFarenId.getText().toString().equals("")) {
            Toast.makeText(EnterpriseCertificationActivity.this, "请填写法人身份证号", Toast.LENGTH_SHORT).show();
        } else if (tvRenzhengYingyezhizhao.getText().toString().equals("")) {
            Toast.makeText(EnterpriseCertificationActivity.this, "请填写营业执照编号", Toast.LENGTH_SHORT).show();
        } else if (mMapPics.size() < 4) {

            // A size below 4 means at least one slot has no bitmap. Bitmaps downloaded from saved
            // URLs count the same as picked ones.
            Toast.makeText(EnterpriseCertificationActivity.this, "请选择企业logo,营业执照,以及法人身份证照片", Toast.LENGTH_SHORT).show();

        } else {
            // Kept in loginDialog so toSubmit's callbacks, and upToServer's error path, can
            // dismiss it.
            loginDialog = DeveloperUtils.createLoadingDialog(EnterpriseCertificationActivity.this, "正在提交，请稍后");
            loginDialog.show();
            toSubmit();

        }

    }

    /**
     * 保存文件上传
     *
     * @param bitmap
     */
    public void saveBitmapFile(final int pos, Bitmap bitmap) {
        // All four picture views are disabled while this upload runs. Both callbacks and the catch
        // block enable them again, so another pick cannot start until this one ends.
        dialogImg = DeveloperUtils.createLoadingDialog(EnterpriseCertificationActivity.this, "正在上传图片，请稍后.....");
        dialogImg.show();
        ivLogo.setEnabled(false);
        ivYingyezhizhao.setEnabled(false);
        ivIdcard.setEnabled(false);
        iv_other.setEnabled(false);
        // The current time in milliseconds names the temp file in the cache dir, and the same name
        // is sent as the upload's file name.
        final String tempTime = "" + System.currentTimeMillis();
        final File file = new File(getCacheDir(), tempTime + ".jpg");// 保存文件名 （含目录路径）
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 asks for the highest JPEG quality. The stream is flushed and closed
            // before the request is built, so the file is complete when OkHttp reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 输出
            bos.close();// 关闭
            // Posts the file as imgFile with the UpLoadpic operation to Constants.LIVEpic. lang is
            // "zh" when the locale country is "CN" and "en" otherwise, the same rule as the other
            // requests here.
            OkHttpUtils.post()
                    .addParams("OP", "UpLoadpic")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                    .addFile("imgFile", tempTime + ".jpg", file)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android").addParams("PlantType", "0")
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                            // The temp file is deleted on both outcomes. On failure the slot keeps
                            // its bitmap in mMapPics but gets no URL in mMapPicStrs.
                            file.delete();
                            ToastUtils.showToast(EnterpriseCertificationActivity.this, "上传超时，请检查网络");
                            dialogImg.dismiss();
                            ivLogo.setEnabled(true);
                            ivYingyezhizhao.setEnabled(true);
                            ivIdcard.setEnabled(true);
                            iv_other.setEnabled(true);
                        }

                        @Override
                        public void onResponse(CoverImageUrl respos) {
                            file.delete();
                            dialogImg.dismiss();
                            ivLogo.setEnabled(true);
                            ivYingyezhizhao.setEnabled(true);
                            ivIdcard.setEnabled(true);
                            iv_other.setEnabled(true);
                            // A null reply leaves the slot without a URL and intNum unchanged.
                            if (respos != null) {
                                Log.e("图片", "onResponse:" + respos.getData().toString());

                                // Stores the URL under the slot passed in, replacing any earlier
                                // URL for it, so a repicked picture's new URL is the one toSubmit
                                // sends.
                                mMapPicStrs.put(pos, respos.getData().toString());
                                intNum++;

                                if (intNum == mMapPics.size()) {

                                }

                            }
                        }
                    });

        } catch (Exception e) {
            // Reached when writing the temp file or building the request throws. The stream is
            // closed if open, the dialog is dismissed and the views are enabled so the user can
            // pick again.
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
            dialogImg.dismiss();
            ivLogo.setEnabled(true);
            ivYingyezhizhao.setEnabled(true);
            ivIdcard.setEnabled(true);
            iv_other.setEnabled(true);
        }
    }

    /**
     * Uploads the logo (slot 1) through the ModifiyLoadpic operation. On a "200" reply the
     * returned URL is saved as "headimgurl" in preferences, and every other chosen picture (keys
     * above 1) without an uploaded URL yet is uploaded through saveBitmapFile. The logo URL is kept in preferences, not
     * in mMapPicStrs.
     */
    private void upToServer(Bitmap bitmap) {

        Log.e("TAGresponse", "" + intNum);
        String tempTime = "" + System.currentTimeMillis();
        // Uses the same temp-file scheme as saveBitmapFile, but shows no loading dialog and leaves
        // the picture views enabled while the upload runs.
        final File file = new File(getCacheDir(), tempTime + ".jpg");// 保存文件名 （含目录路径）
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 输出
            bos.close();// 关闭
            // Sent to Constants.URL with the ModifiyLoadpic operation under a fixed file name,
            // independent of the temp file's own name.
            OkHttpUtils.post()
                    .addFile("imgFile", "messenger_01.png", file)
                    .url(Constants.URL)
                    .addParams("OP", "ModifiyLoadpic"
                    )
                    .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android").addParams("PlantType", "0")
                    .addParams("APPType", "android")
                    .build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Request request, Exception e) {
                            file.delete();
                            // Only the final submit's dialog is dismissed here, and only if a
                            // submit has already been pressed; the temp file is deleted first
                            // either way.
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                            Log.e("TAGresponse", e.getMessage());
                        }

                        @Override
                        public void onResponse(Status succ) {
                            file.delete();
                            if (succ != null) {
                                Log.e("TAGresponse==", "" + succ.getData());
                                //这里是网络请求成功并且解析完成后执行的
                                if (succ.getErrorCode().equals("200")) {
                                    SPUtils.setPrefString(getApplicationContext(), "headimgurl", succ.getData());
                                    intNum++;
                                    // Walks every slot in mMapPics: key > 1 skips the logo, and a
                                    // slot already holding a URL is skipped. With URLs for slots 2
                                    // and 3 and none for 4, exactly one saveBitmapFile call runs,
                                    // for key 4.
                                    for (Integer key : mMapPics.keySet()) {

                                        if (key > 1 && !mMapPicStrs.containsKey(key)) {
                                            Log.e("TAGresponse", "intNum" + intNum);
                                            saveBitmapFile(key, mMapPics.get(key));
                                        }

                                    }
                                }

                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("TAGresponse", e.getMessage());
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void toSubmit() {
        strPics = "";
        // Builds the CertifiedImage value by joining the uploaded URLs in mMapPicStrs with "|".
        // For URLs a, b and c under keys 2, 3 and 4, the loop gives "a|b|c|" and the substring
        // below cuts the trailing bar to give "a|b|c". With no entry the string stays empty and
        // the cut is skipped.
        for (Integer key : mMapPicStrs.keySet()) {
            strPics += mMapPicStrs.get(key) + "|";
        }
        if (strPics.length() > 0) {
            strPics = strPics.substring(0, strPics.length() - 1);
        }
        Log.e("TAGresponse", "strPics" + strPics);
        // Sends the form to Constants.USER. Text fields are trimmed, channel_two is always empty,
        // and CertifiedImage never includes the logo because mMapPicStrs only ever receives keys 2
        // to 4.
        OkHttpUtils.post()
                .addParams("OP", "Authentication_v2")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addParams("authid", authid)
                .addParams("int_type_new", int_type)
                .addParams("CompanyName", etRenzhengzhuti.getText().toString().trim())
                .addParams("job_business", etContentJieshao.getText().toString().trim())
                .addParams("nickName", etNameQiyename.getText().toString().trim())
                .addParams("Card_ID", tvRenzhengFarenId.getText().toString().trim())
                .addParams("Card_SN", tvRenzhengYingyezhizhao.getText().toString().trim())
                .addParams("channel_one", FLtYPE)
                .addParams("channel_two", "")
                .addParams("realName", etRenzhengfarenname.getText().toString().trim())
                .addParams("CertifiedImage", "" + strPics)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "0")
                .url(Constants.USER)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAGresponse", e.getMessage());
                        loginDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Status succ) {
                        // Dismissed before the null check so that every reply closes the dialog,
                        // including an empty one.
                        loginDialog.dismiss();
                        if (succ == null) {
                            return;
                        }
                        // On "200" a positive sum of amount and amount_deposit opens the payment
                        // screen with the fee and ID extras; for 100.0 plus 0.0 the sum is 100.0,
                        // so payment follows. A sum of 0 opens the result screen, and either way
                        // this screen finishes.
                        if (succ.getErrorCode().equals("200")) {
                            if (amount + amount_deposit > 0) {
                                Intent intent = new Intent(EnterpriseCertificationActivity.this, ApplyEnterPriseMoneyActivity.class);
                                intent.putExtra("AmountName", amountName);
                                intent.putExtra("Amount", amount);
                                intent.putExtra("Amount_deposit", amount_deposit);
                                intent.putExtra("authid", authid);
                                intent.putExtra("int_type", int_type);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(EnterpriseCertificationActivity.this, AccountAuthenticationResultActivity.class));
                            }

                            finish();
                        }
                        // The server's data text is toasted for every non-null reply, success or
                        // not.
                        ToastUtils.showToast(EnterpriseCertificationActivity.this, succ.getData());

                    }
                });
    }

    /**
     * 选择图片
     */
    private void chooseIdPic(final int idType) {
        // The slot is stored in a field because the picker's answer arrives later in
        // onActivityResult, which reads it back from mIdType to route the bitmap.
        mIdType = idType;
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        contentView.findViewById(R.id.linear_view_group);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWnd.dismiss();
                // 调用系统拍照功能
                String path = getSDCardPath();
                // One file per slot under the storage root, so slot 3 gives "<root>/temp3.jpg";
                // retaking a picture for the same slot writes over that file.
                File imageFile = new File(path + "/temp" + idType + ".jpg");
                // onActivityResult reads the picture from this URI, not from the result intent,
                // which is why it is kept in a field.
                imageUri = Uri.fromFile(imageFile);

                Intent mCaptureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the full image to the file, and
                // return-data false asks for no bitmap in the result.
                mCaptureIntent.putExtra("return-data", false);
                mCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                mCaptureIntent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                mCaptureIntent.putExtra("noFaceDetection", true);
                startActivityForResult(mCaptureIntent, RESULT_CAMERA_ONLY);
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWnd.dismiss();
                // Clears any earlier selection in Bimp before opening the selector. Its answer
                // comes back under GET_PHOTO_FROM_ALBUM, where only the first returned path is
                // used.
                Res.init(EnterpriseCertificationActivity.this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                ImageSelectorUtils.openPhoto(EnterpriseCertificationActivity.this, GET_PHOTO_FROM_ALBUM, true, 0);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWnd.dismiss();
            }
        });
        // Full-screen popup shown at the bottom of the activity's linearParent. It is not
        // focusable, and each button dismisses it before acting.
        mPopWnd = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(this.linearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    /**
     * Popup picker of category names built from data. Confirming maps the shown name back to its
     * ID in FLtYPE and shows the name in tvFl.
     */
    private void showKuaiDiCompany() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_kuai_di, null);
        final PickerView pickerEduLimit = (PickerView) contentView.findViewById(R.id.picker_edu_limit);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tvNo = (TextView) contentView.findViewById(R.id.tv_fl_type);
        tvNo.setText("选择认证分类");
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_select);
        // This local is the popup's own root view, not the activity's linearParent field. Tapping
        // it dismisses the popup.
        final View linearParent = contentView.findViewById(R.id.linear_parent);
        // Names are listed in the order of data, the same order the confirm loop searches.
        ArrayList<String> listEdu = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            listEdu.add(data.get(i).getChannel_Name());
        }
        pickerEduLimit.setData(listEdu);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopKuaiDi.dismiss();
            }
        });
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopKuaiDi.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopKuaiDi.dismiss();
                // Matches by name, and the loop runs to the end, so if two categories share a name
                // the later one's ID is kept. If none match, FLtYPE keeps its previous value while
                // the label still changes.
                for (int i = 0; i < data.size(); i++) {
                    if (pickerEduLimit.getText().toString().equals(data.get(i).getChannel_Name())) {
                        FLtYPE = data.get(i).getID();
                    }
                }
                tvFl.setText(pickerEduLimit.getText().toString());

            }
        });
        // Focusable and outside-touchable, so a touch outside the popup also dismisses it.
        mPopKuaiDi = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopKuaiDi.setFocusable(true);
        mPopKuaiDi.setOutsideTouchable(true);
        mPopKuaiDi.setTouchable(true);
        mPopKuaiDi.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * getChan always runs, and the earlier submission loads only when state is "1". Both calls are
     * asynchronous, so their callbacks may arrive in either order.
     */
    private void initData() {
        getChan();
        if ("1".equals(state)) {
            GetMember_AuthInfo_v2();
        }

    }

    private void GetMember_AuthInfo_v2() {
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // This request uses the lowercase key "op" and sends no lang, unlike the other requests in
        // this class.
        params.put("op", "GetMember_AuthInfo_v2");
        params.put("PlantType", "0");

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only a JsonSyntaxException is caught. Only errorCode "200" fills the form,
                    // and it reads the first entry of the data list.
                    BoHuiBean boHuiBean = new Gson().fromJson(result, BoHuiBean.class);
                    if (boHuiBean != null) {
                        if (boHuiBean.getErrorCode().equals("200")) {
                            BoHuiBean.DataBean data = boHuiBean.getData().get(0);


                            etNameQiyename.setText(data.getNickName());
                            tvFl.setText(data.getChannel_one_name());
                            FLtYPE = data.getCaiJi_Channel_one();
                            // An empty job_business keeps the text that initView loaded from
                            // preferences.
                            if (!data.getJob_business().equals("")) {
                                etContentJieshao.setText(data.getJob_business());
                            }
                            etRenzhengzhuti.setText(data.getCompanyName());
                            etRenzhengfarenname.setText(data.getRealName());
                            tvRenzhengFarenId.setText(data.getCard_ID());
                            tvRenzhengYingyezhizhao.setText(data.getCard_SN());

                            // Replaces the intent's Authurl, authid and int_type, so both the
                            // submit and the tv_tikuan page then use the stored submission's
                            // values.
                            Authurl = data.getAuthurl();
                            authid = data.getAuthID();
                            int_type = data.getInt_type_news();
                            final String certifiedImage = data.getCertifiedImage();
                            Log.e("TAGresponse", "certifiedImage" + certifiedImage);
                            // An empty string skips the pictures entirely. Otherwise the URLs are
                            // split on "|" in slot order: index 0 goes to slot 2, 1 to slot 3 and
                            // 2 to slot 4, and any later parts are ignored. For example, "a|b"
                            // fills slots 2 and 3 and leaves slot 4 for the user.
                            if (!certifiedImage.equals("")) {

                                final String[] split = certifiedImage.split("\\|");


                                for (int i = 0; i < split.length; i++) {

                                    if (i == 0) {
                                        Log.e("TAGresponse==0", split[0]);
                                        Glide.with(EnterpriseCertificationActivity.this).load(split[0]).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(ivYingyezhizhao);
                                        // The URL is recorded at once, so this slot needs no
                                        // re-upload. The thread below downloads the bitmap that
                                        // submitInfo's count of four still needs.
                                        mMapPicStrs.put(2, split[0]);
                                        // The download runs off the main thread, and the result
                                        // reaches handler with what 2, where it is stored in
                                        // mMapPics. The same pattern follows for indexes 1 and 2
                                        // with codes 3 and 4.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap bitmap = getImageFromNet(split[0]);
                                                if (bitmap != null) {
                                                    Message msg = new Message();
                                                    msg.what = 2;
                                                    msg.obj = bitmap;
                                                    handler.sendMessage(msg);

                                                } else {
                                                    Message msg = new Message();
                                                    msg.what = FAIL;
                                                    handler.sendMessage(msg);
                                                }

                                            }
                                        }).start();
                                    }
                                    if (i == 1) {
                                        Log.e("TAGresponse==1", split[1]);
                                        Glide.with(EnterpriseCertificationActivity.this).load(split[1]).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(ivIdcard);
                                        mMapPicStrs.put(3, split[1]);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap bitmap = getImageFromNet(split[1]);
                                                if (bitmap != null) {
                                                    Message msg = new Message();
                                                    msg.what = 3;
                                                    msg.obj = bitmap;
                                                    handler.sendMessage(msg);

                                                } else {
                                                    Message msg = new Message();
                                                    msg.what = FAIL;
                                                    handler.sendMessage(msg);
                                                }

                                            }
                                        }).start();
                                    }
                                    if (i == 2) {
                                        Log.e("TAGresponse==2", split[2]);
                                        Glide.with(EnterpriseCertificationActivity.this).load(split[2]).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(iv_other);
                                        mMapPicStrs.put(4, split[2]);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap bitmap = getImageFromNet(split[2]);
                                                if (bitmap != null) {
                                                    Message msg = new Message();
                                                    msg.what = 4;
                                                    msg.obj = bitmap;
                                                    handler.sendMessage(msg);

                                                } else {
                                                    Message msg = new Message();
                                                    msg.what = FAIL;
                                                    handler.sendMessage(msg);
                                                }

                                            }
                                        }).start();
                                    }


                                }
                            }

                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errMsg) {

            }
        }, this);


    }

    /**
     * Loads the category list from Constants.LIVEZX and hands it to progressJson2. Errors are
     * ignored, leaving data null so the category click stays inactive.
     */
    private void getChan() {
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("op", "GetChannelListJson");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // ClearCache "1" is sent with every call, alongside the usual lang, APPType and PlantType
        // values.
        params.put("ClearCache", "1");
        params.put("APPType", "android");
        params.put("PlantType", "0");

        NetModelImpl netresover = new NetModelImpl();
        netresover.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                progressJson2(result);
            }

            @Override
            public void onError(String errMsg) {

            }
        }, this);

    }

    /**
     * Parses the category reply and keeps it in testBean and data. A JsonSyntaxException is only
     * logged, leaving data as it was.
     */
    private void progressJson2(String result) {
        Log.e("TAG", "response" + result);
        try {
            testBean = new Gson().fromJson(result, TestBean.class);
            // Filtering runs only when the list is non-empty. A null Bit_Master_Show keeps its
            // entry, and only "0" removes one.
            if (testBean != null && testBean.getData().size() > 0) {
                //去除手动不显示的
                for (Iterator<TestBean.DataBean> it = testBean.getData().iterator(); it
                        .hasNext(); ) {
                    String bit_master_show = it.next().getBit_Master_Show();
                    if (bit_master_show != null && bit_master_show.equals("0")) {
                        // Removal goes through the iterator so the list can shrink while it is
                        // being walked.
                        it.remove();
                    }
                }
                // data may still end up empty if every entry was hidden, which the size check in
                // initListener handles.
                data = testBean.getData();


            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        tv_tikuan = (TextView) findViewById(R.id.tv_tikuan);
        linearParent = (AutoLinearLayout) findViewById(R.id.linear_parent);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivLogo = (CircleImageView) findViewById(R.id.iv_logo);
        etNameQiyename = (EditText) findViewById(R.id.et_name_qiyename);
        etContentJieshao = (EditText) findViewById(R.id.et_content_jieshao);
        tvFl = (TextView) findViewById(R.id.tv_fl);
        etRenzhengzhuti = (EditText) findViewById(R.id.et_renzhengzhuti);
        etRenzhengfarenname = (EditText) findViewById(R.id.et_renzhengfarenname);
        tvRenzhengFarenId = (EditText) findViewById(R.id.tv_renzheng_faren_id);
        tvRenzhengYingyezhizhao = (EditText) findViewById(R.id.tv_renzheng_yingyezhizhao);
        ivYingyezhizhao = (ImageView) findViewById(R.id.iv_yingyezhizhao);
        ivIdcard = (ImageView) findViewById(R.id.iv_idcard);
        iv_other = (ImageView) findViewById(R.id.iv_other);
        tvYajin = (TextView) findViewById(R.id.tv_yajin);
        tvFeiyong = (TextView) findViewById(R.id.tv_feiyong);
        tvFeiyongzongji = (TextView) findViewById(R.id.tv_feiyongzongji);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rl_yajin = (AutoRelativeLayout) findViewById(R.id.rl_yajin);
        view_yajin = findViewById(R.id.view_yajin);
        tv_vip_name = (TextView) findViewById(R.id.tv_vip_name);
        // A deposit of exactly 0 hides the deposit row and its divider. The total is the sum, so
        // 99.0 and 50.0 show "¥ 149.0".
        if (amount_deposit == 0) {
            rl_yajin.setVisibility(View.GONE);
            view_yajin.setVisibility(View.GONE);
        } else {
            tvYajin.setText("￥ " + amount_deposit);
        }
        tv_vip_name.setText(amountName);
        tvFeiyong.setText("¥ " + amount);
        tvFeiyongzongji.setText("¥ " + (amount + amount_deposit));
        // Text fields are pre-filled from preferences. The cursor is moved to the end only when a
        // nickname was saved.
        etNameQiyename.setText(SPUtils.getPrefString(this, "nikename", ""));
        if (!SPUtils.getPrefString(this, "nikename", "").equals("")) {
            etNameQiyename.setSelection(etNameQiyename.getText().toString().length());

        }
        etRenzhengzhuti.setText(SPUtils.getPrefString(this, "companyname", ""));
        etRenzhengfarenname.setText(SPUtils.getPrefString(this, "realname", ""));
        tvRenzhengFarenId.setText(SPUtils.getPrefString(this, "cardid", ""));
        etContentJieshao.setText(SPUtils.getPrefString(getApplicationContext(), "job_business", ""));
        // Glide only displays the saved logo, with disk caching turned off; it does not add
        // anything to mMapPics.
        Glide.with(this).load(SPUtils.getPrefString(this, "headimgurl", "")).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ivLogo);

        // A separate download builds the logo bitmap and sends it with SUCCESS, so a saved logo
        // counts toward submitInfo's four pictures without being picked again.
        if (!SPUtils.getPrefString(this, "headimgurl", "").equals("")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getImageFromNet(SPUtils.getPrefString(EnterpriseCertificationActivity.this, "headimgurl", ""));
                    if (bitmap != null) {
                        Message msg = new Message();
                        msg.what = SUCCESS;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = FAIL;
                        handler.sendMessage(msg);
                    }

                }
            }).start();
        }
    }

    //下载图片
    private Bitmap getImageFromNet(String path) {
        // 根据图片的url路径获取到一个bitmap
        HttpURLConnection conn = null;
        try {
            // Blocking network call, used here only from worker threads started in initView and
            // GetMember_AuthInfo_v2.
            URL mURL = new URL(path);
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setRequestMethod("GET");
            // Connect timeout 10 s, read timeout 5 s; a timeout or a malformed URL lands in the
            // catch block and yields null.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // The stream is decoded before finally disconnects, because the return value is
                // computed first. decodeStream gives null for a body that is not an image, which
                // callers treat as a failure.
                return BitmapFactory.decodeStream(is);
            } else {
                Log.d("lyf--", "访问失败===responseCode：" + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached for any response code other than 200, after the code has been logged.
        return null;
    }

    private String getSDCardPath() {
        // Runs "cat /proc/mounts" and looks for a line naming both sdcard and .android_secure. The
        // second space-separated field, with "/.android_secure" removed, is the result, so "dev
        // /mnt/sdcard/.android_secure fs rw 0 0" gives "/mnt/sdcard".
        String cmd = "cat /proc/mounts";
        Runtime run = Runtime.getRuntime();// 返回与当前 Java 应用程序相关的运行时对象
        BufferedInputStream in = null;
        BufferedReader inBr = null;
        Process p = null;
        try {
            p = run.exec(cmd);// 启动另一个进程来执行命令
            in = new BufferedInputStream(p.getInputStream());
            inBr = new BufferedReader(new InputStreamReader(in));

            String lineStr;
            while ((lineStr = inBr.readLine()) != null) {
                // 获得命令执行后在控制台的输出信息
                if (lineStr.contains("sdcard")
                        && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    // Matching lines with fewer than five fields are passed over and the scan
                    // continues.
                    if (strArray != null && strArray.length >= 5) {
                        String result = strArray[1].replace("/.android_secure",
                                "");
                        return result;
                    }
                }
                // 检查命令是否执行失败。
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    // p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            // Any failure while starting or reading the process falls back to the standard
            // external storage path. The finally block still closes the readers and destroys the
            // process.
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            try {
                if (inBr != null) {
                    inBr.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            if (p != null) {
                p.destroy();
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Camera results are handled only on RESULT_OK, and the image is read from imageUri. Album
     * results are handled whenever data is non-null, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    try {
                        InputStream stream = getContentResolver()
                                .openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();

                        // Each slot shows the bitmap and stores it before uploading. Slot 1 goes
                        // through upToServer and the others through saveBitmapFile with their slot
                        // number.
                        if (mIdType == 1) {
                            ivLogo.setImageBitmap(bitmap);
                            mMapPics.put(1, bitmap);
                            upToServer(bitmap);
                        } else if (mIdType == 2) {
                            ivYingyezhizhao.setImageBitmap(bitmap);
                            mMapPics.put(2, bitmap);
                            saveBitmapFile(2, bitmap);
                        } else if (mIdType == 3) {
                            ivIdcard.setImageBitmap(bitmap);
                            mMapPics.put(3, bitmap);
                            saveBitmapFile(3, bitmap);
                        } else {
                            iv_other.setImageBitmap(bitmap);
                            mMapPics.put(4, bitmap);
                            saveBitmapFile(4, bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                default:
                    ;
            }

        }
        // The selector returns file paths under select_result, and only the first one is decoded;
        // the slot routing then matches the camera branch.
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                bitmap = BitmapFactory.decodeFile(result.get(0));
                Log.e("TAGresponse", "+++++++++++++++++++++++++");
                if (mIdType == 1) {
                    Log.e("TAGresponse", "+++++++++++++++++++++++++1");
                    ivLogo.setImageBitmap(bitmap);
                    mMapPics.put(1, bitmap);
                    upToServer(bitmap);
                } else if (mIdType == 2) {
                    Log.e("TAGresponse", "+++++++++++++++++++++++++2");
                    ivYingyezhizhao.setImageBitmap(bitmap);
                    mMapPics.put(2, bitmap);
                    saveBitmapFile(2, bitmap);
                } else if (mIdType == 3) {
                    Log.e("TAGresponse", "+++++++++++++++++++++++++3");
                    ivIdcard.setImageBitmap(bitmap);
                    mMapPics.put(3, bitmap);
                    saveBitmapFile(3, bitmap);
                } else {
                    Log.e("TAGresponse", "+++++++++++++++++++++++++4");
                    iv_other.setImageBitmap(bitmap);
                    mMapPics.put(4, bitmap);
                    saveBitmapFile(4, bitmap);
                }
            }
        }

    }

    /**
     * Back does not close the screen directly; it first asks the user for confirmation.
     */
    @Override
    public void onBackPressed() {
        showDeletDialog();

    }

    /**
     * requestWindowFeature comes before the window's content is set, which is the order that call
     * needs.
     */
    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("认证信息未提交，确认退出吗？");
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming closes the screen without sending the form; cancelling only hides the
                // dialog.
                finish();
            }
        });
        dialog.show();
    }
}
