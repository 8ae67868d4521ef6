/*
 * Collects a shop application made of up to six main shop photos, one company logo, one business
 * licence image, several text fields, a category chosen from a list loaded from the server, and a
 * map location returned by another activity. Photos arrive from the TakePhoto base class through
 * takeSuccess. Images wider than 1200 pixels are sent to LGImgCompressor first and are added to
 * their list in onCompressEnd; smaller ones are added at once. Submitting runs a strict chain:
 * every main photo uploads in parallel through connect, the last one to return starts connect1 for
 * the logo, its success starts connect2 for the licence, and that starts toSubmit, which posts the
 * form with the returned URLs. One shared progress dialog covers both compression and the upload
 * chain, and any failure along the chain dismisses it and stops there.
 */
package com.mireren.daxing.activity.newratail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.imageutil.LGImgCompressor;
import com.mireren.daxing.moudel.ChannelDataBean;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.widget.PickerView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Extending TakePhotoActivity lets the base class run the album and camera flows and report back
 * through takeSuccess. Implementing CompressListener lets LGImgCompressor report back through
 * onCompressStart and onCompressEnd.
 */
public class ApplyShopActivity extends TakePhotoActivity implements View.OnClickListener, LGImgCompressor.CompressListener {

    /**
     * Records which target the current pick is for: TITLE_PIC, COMPANY_LOGO_PIC or
     * BUSINESS_LISENCE_PIC. takePics sets it before the picker opens. showImg and onCompressEnd
     * read it later, so results always go to the list of the button tapped most recently.
     */
    private int mIntPicType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_apply_shop);
        // Read once here. It is sent as Member_ID on every image upload and as Member_ID_admin on
        // submit, and it stays an empty string if nothing was stored.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        initViews();
        initListeners();
        // Loads the categories early so the type picker can open right away; showDialogPick
        // fetches again if this call left the list empty.
        getChannelList();
    }

    /**
     * Fills mListOptionId and mListOption in step, so index i of one matches index i of the other.
     * It clears both lists before appending, and showDialogPick only calls it again while the name
     * list is still empty.
     */
    private void getChannelList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetChannelList");
        params.put("parentid", "0");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The value is "zh" only when the locale's country is exactly CN and "en" otherwise, so a
        // zh_TW device sends "en". The same expression is repeated in every request in this class.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getChannelList", "" + response);
                try {
                    ChannelDataBean tempBean = new Gson().fromJson(response, ChannelDataBean.class);
                    // errorCode is compared as a string. Any other code leaves both lists
                    // untouched, so the picker stays closed until tapping the type field triggers
                    // another fetch.
                    if (tempBean != null && tempBean.getErrorCode().equals("200")) {
                        mListOptionId.clear();
                        mListOption.clear();
                        for (int i = 0; i < tempBean.getData().size(); i++) {
                            mListOptionId.add(tempBean.getData().get(i).getID());
                            mListOption.add(tempBean.getData().get(i).getChannel_Name());
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    // Only Gson syntax errors are caught here. On malformed JSON the lists keep
                    // whatever they held before.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("getChannelList", "" + err);
            }
        }, this);
    }

    /**
     * Built on the first successful showDialogPick and reused afterwards, so its options are fixed
     * to what mListOption held at that first time.
     */
    private PopupWindow mPopShopType;

    /**
     * The six photo slots get no listeners here; refreshPics attaches and clears their listeners
     * every time it redraws.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mImgAdd1.setOnClickListener(this);
        mImgDelet1.setOnClickListener(this);
        mImgDelet2.setOnClickListener(this);
        mImgDelet3.setOnClickListener(this);
        mImgDelet4.setOnClickListener(this);
        mImgDelet5.setOnClickListener(this);
        mImgDelet6.setOnClickListener(this);
        mImgShopLogo.setOnClickListener(this);
        mImgBusinessLicence.setOnClickListener(this);
        mTvShopAddress.setOnClickListener(this);
        mTvShopType.setOnClickListener(this);
        mTvApplyShop.setOnClickListener(this);
    }

    private ImageView mImgBack;
    private ImageView mImgAdd1;
    private ImageView mImg1;
    private ImageView mImgDelet1;
    private AutoRelativeLayout mRelativeImg1;
    private AutoRelativeLayout mRelativeImg2;
    private ImageView mImg2;
    private ImageView mImgDelet2;
    private AutoRelativeLayout mRelativeImg3;
    private ImageView mImg3;
    private ImageView mImgDelet3;
    private AutoRelativeLayout mRelativeImg4;
    private ImageView mImg4;
    private ImageView mImgDelet4;
    private AutoRelativeLayout mRelativeImg5;
    private ImageView mImg5;
    private ImageView mImgDelet5;
    private AutoRelativeLayout mRelativeImg6;
    private ImageView mImg6;
    private ImageView mImgDelet6;
    private EditText mEtShopName;
    private TextView mTvShopAddress;
    private EditText mEtShopPhone;
    private EditText mEtSaleTime;
    private EditText mEtMainBusiness;
    private TextView mTvShopType;
    private ImageView mImgShopLogo;
    private EditText mEtCompanyName;
    private EditText mEtCompanyPerson;
    private EditText mEtCompanyPhone;
    private ImageView mImgBusinessLicence;
    private TextView mTvApplyShop;
    /**
     * mListRelative, mListImg and mListImgDelete run in parallel. Index i in each one is slot i+1,
     * which shows list.get(i).
     */
    private ArrayList<AutoRelativeLayout> mListRelative;
    private ArrayList<ImageView> mListImg;
    private ArrayList<ImageView> mListImgDelete;

    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgAdd1 = (ImageView) findViewById(R.id.img_add_1);
        mImg1 = (ImageView) findViewById(R.id.img_1);
        mImgDelet1 = (ImageView) findViewById(R.id.img_delet_1);
        mRelativeImg1 = (AutoRelativeLayout) findViewById(R.id.relative_img_1);
        mRelativeImg2 = (AutoRelativeLayout) findViewById(R.id.relative_img_2);
        mImg2 = (ImageView) findViewById(R.id.img_2);
        mImgDelet2 = (ImageView) findViewById(R.id.img_delet_2);
        mRelativeImg3 = (AutoRelativeLayout) findViewById(R.id.relative_img_3);
        mImg3 = (ImageView) findViewById(R.id.img_3);
        mImgDelet3 = (ImageView) findViewById(R.id.img_delet_3);
        mRelativeImg4 = (AutoRelativeLayout) findViewById(R.id.relative_img_4);
        mImg4 = (ImageView) findViewById(R.id.img_4);
        mImgDelet4 = (ImageView) findViewById(R.id.img_delet_4);
        mRelativeImg5 = (AutoRelativeLayout) findViewById(R.id.relative_img_5);
        mImg5 = (ImageView) findViewById(R.id.img_5);
        mImgDelet5 = (ImageView) findViewById(R.id.img_delet_5);
        mRelativeImg6 = (AutoRelativeLayout) findViewById(R.id.relative_img_6);
        mImg6 = (ImageView) findViewById(R.id.img_6);
        mImgDelet6 = (ImageView) findViewById(R.id.img_delet_6);
        mEtShopName = (EditText) findViewById(R.id.et_shop_name);
        mTvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        mEtShopPhone = (EditText) findViewById(R.id.et_shop_phone);
        mEtSaleTime = (EditText) findViewById(R.id.et_sale_time);
        mEtMainBusiness = (EditText) findViewById(R.id.et_main_business);
        mTvShopType = (TextView) findViewById(R.id.tv_shop_type);
        mImgShopLogo = (ImageView) findViewById(R.id.img_shop_logo);
        mEtCompanyName = (EditText) findViewById(R.id.et_company_name);
        mEtCompanyPerson = (EditText) findViewById(R.id.et_company_person);
        mEtCompanyPhone = (EditText) findViewById(R.id.et_company_phone);
        mImgBusinessLicence = (ImageView) findViewById(R.id.img_business_licence);
        mTvApplyShop = (TextView) findViewById(R.id.tv_apply_shop);

        // The order of adding is what ties slot n to list index n-1. Both the delete cases in
        // onClick and refreshPics rely on it.
        mListRelative = new ArrayList<>();
        mListRelative.add(mRelativeImg1);
        mListRelative.add(mRelativeImg2);
        mListRelative.add(mRelativeImg3);
        mListRelative.add(mRelativeImg4);
        mListRelative.add(mRelativeImg5);
        mListRelative.add(mRelativeImg6);

        mListImg = new ArrayList<>();
        mListImg.add(mImg1);
        mListImg.add(mImg2);
        mListImg.add(mImg3);
        mListImg.add(mImg4);
        mListImg.add(mImg5);
        mListImg.add(mImg6);

        mListImgDelete = new ArrayList<>();
        mListImgDelete.add(mImgDelet1);
        mListImgDelete.add(mImgDelet2);
        mListImgDelete.add(mImgDelet3);
        mListImgDelete.add(mImgDelet4);
        mListImgDelete.add(mImgDelet5);
        mListImgDelete.add(mImgDelet6);
    }

    /**
     * Local file paths of the main photos, in display order. takePics refuses new picks once it
     * holds six.
     */
    private List<String> list = new ArrayList<>();
    /**
     * mult is how many more main photos may be picked (six minus the current count and the
     * compressions still running). position counts the compressions that are still running.
     */
    private int mult = 6, position;
    /**
     * These are pick-type tags stored in mIntPicType and used only inside this class; they are
     * never passed to startActivityForResult.
     */
    private final int TITLE_PIC = 1010, COMPANY_LOGO_PIC = 1011, BUSINESS_LISENCE_PIC = 1012;
    private TResult tResult;
    /**
     * Each of these lists holds at most one path, because every add is preceded by clear().
     */
    private List<String> listPicLogo = new ArrayList<>();
    private List<String> listPicLicence = new ArrayList<>();
    /**
     * Request code for GDLocationActivity, matched again in onActivityResult.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 2010;
    /**
     * Longitude and latitude kept as strings. They stay empty until a successful address pick
     * fills them.
     */
    private String mAddressX = "", mAddressY = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_add_1:
                takePics(TITLE_PIC);
                break;
            case R.id.img_delet_1:
                // delet_n removes list index n-1, and refreshPics then shifts the later photos one
                // slot left. Example: with three photos, tapping delet_2 removes index 1 and the
                // former third photo moves into slot 2.
                list.remove(0);
                refreshPics();
                break;
            case R.id.img_delet_2:
                list.remove(1);
                refreshPics();
                break;
            case R.id.img_delet_3:
                list.remove(2);
                refreshPics();
                break;
            case R.id.img_delet_4:
                list.remove(3);
                refreshPics();
                break;
            case R.id.img_delet_5:
                list.remove(4);
                refreshPics();
                break;
            case R.id.img_delet_6:
                list.remove(5);
                refreshPics();
                break;
            case R.id.tv_shop_address:
                // The chosen place comes back in onActivityResult under CHOOSE_ADDRESS_REQUEST.
                startActivityForResult(new Intent(this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
                break;
            case R.id.tv_shop_type:
                showDialogPick();
                break;
            case R.id.img_shop_logo:
                takePics(COMPANY_LOGO_PIC);
                break;
            case R.id.img_business_licence:
                takePics(BUSINESS_LISENCE_PIC);
                break;
            case R.id.tv_apply_shop:
                // The upload chain starts only after checkInfo has confirmed that every required
                // field and image is present.
                addMemberAccount();
                break;
            default:
                break;
        }
    }

    private ArrayList<String> mListOption = new ArrayList<>();
    private ArrayList<String> mListOptionId = new ArrayList<>();
    private String mStrTypeId = "";

    private String mUserId = "";
    /**
     * Maps each main photo's index to its uploaded URL, so uploads that finish out of order can
     * still be joined in display order.
     */
    private HashMap<Integer, String> mMapPics = new HashMap<>();
    /**
     * Counts completed main-photo uploads. The callback that brings it up to list.size() is the
     * one that continues the chain.
     */
    private int num = 0;
    private int mUploadRound = 0;

    /**
     * Clears the per-attempt state and advances the round first, so a retry after a failed upload
     * starts from zero, uploads every image again and ignores replies to the earlier attempt.
     */
    private void addMemberAccount() {
        if (checkInfo()) {
            mMapPics.clear();
            num = 0;
            mUploadRound++;
            // The dialog is built only once and then shared with the compression callbacks.
            if (mProgressDialog == null) {
                showProgressDialog("请稍候……");
            }
            mProgressDialog.show();
            // Every upload is fired at once without waiting. Completion is detected inside the
            // callbacks through num, not here.
            for (int i = 0; i < list.size(); i++) {
                connect(list, i);
            }
        }
    }

    /**
     * Uploads the main photo at index i as a multipart post. Its callback records the returned URL
     * and, on the last completion, builds mPicTitle and moves on to the logo.
     */
    private void connect(final List<String> images, final int i) {
        File file = new File(list.get(i));
        final int round = mUploadRound;
        Date date = new Date();
        long tempTime = date.getTime();
        // The upload file name is the current time in milliseconds plus ".jpg". The local file
        // name is not sent.
        OkHttpUtils.post().addParams("OP", "UpLoadpic").addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("Member_ID", mUserId)
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG).url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                if (round != mUploadRound) return;
                Toast.makeText(ApplyShopActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(CoverImageUrl response) {
                if (round != mUploadRound) return;
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData().toString());
                    // Stores the result by index before counting, so the join below can look
                    // entries up by 0..n-1.
                    mMapPics.put(i, response.getData());
                    if (images.size() == 0) {
                        connect1(listPicLogo);
                    } else {
                        num++;
                        // Example: with three photos finishing in the order 2, 0, 1, the third
                        // callback sees num 3 and joins the entries for keys 0, 1 and 2 into
                        // "u0|u1|u2|".
                        if (num == images.size()) {
                            String pic = "";
                            for (int index = 0; index < mMapPics.size(); index++) {
                                pic += mMapPics.get(index) + "|";
                            }
                            // Drops the trailing "|" added by the loop above.
                            mPicTitle = pic.substring(0, pic.length() - 1);
                            connect1(listPicLogo);
                        }
                    }
                } else {
                    // A null response ends the chain here with the dialog dismissed, so the logo,
                    // the licence and the form are never sent.
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * mPicTitle holds the pipe-joined main photo URLs; mPicLogo and mPicLicence each hold a single
     * returned URL.
     */
    private String mPicTitle = "", mPicLogo = "", mPicLicence = "";

    /**
     * Uploads the first logo path. checkInfo has already guaranteed that listPicLogo is not empty.
     * Only success continues to connect2.
     */
    private void connect1(List<String> images) {
        File file = new File(listPicLogo.get(0));
        Date date = new Date();
        long tempTime = date.getTime();
        OkHttpUtils.post().addParams("OP", "UpLoadpic").addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("Member_ID", mUserId)
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ApplyShopActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(CoverImageUrl response) {
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData().toString());
                    // Keeps the logo URL and moves straight on to the licence upload.
                    mPicLogo = response.getData().toString();
                    connect2(listPicLicence);
                } else {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The last upload step. Its successful response is the only path that reaches toSubmit.
     */
    private void connect2(List<String> images) {
        File file = new File(listPicLicence.get(0));
        Date date = new Date();
        long tempTime = date.getTime();
        OkHttpUtils.post().addParams("OP", "UpLoadpic").addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("Member_ID", mUserId)
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ApplyShopActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(CoverImageUrl response) {
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData().toString());
                    mPicLicence = response.getData().toString();
                    toSubmit();
                } else {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts the application form using the uploaded URLs and the current field texts. The activity
     * closes only when the server answers "200".
     */
    private void toSubmit() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "Add_Member_Account");
        params.put("Member_ID_admin", mUserId);
        params.put("site_title", mEtShopName.getText().toString());
        // Splitting on "\\|" escapes the pipe, because split takes a regex. Example: a mPicTitle
        // of "a|b" gives a site_Logo of "a", while site_Logo_arr sends "a|b" in full.
        params.put("site_Logo", mPicTitle.split("\\|")[0]);
        params.put("site_Logo_arr", mPicTitle);
        // Set only when the picker's confirm matches a name to an id.
        params.put("Catalog_ID", mStrTypeId);
        params.put("shop_CompanyName", mEtCompanyName.getText().toString());
        params.put("shop_license", mPicLicence);
        params.put("shop_legalPerson_Name", mEtCompanyPerson.getText().toString());
        params.put("shop_legalPerson_mobile", mEtCompanyPhone.getText().toString());
        params.put("shop_BusinessHours", mEtSaleTime.getText().toString());
        params.put("shop_Introduction", mEtMainBusiness.getText().toString());
        params.put("shop_address", mTvShopAddress.getText().toString());
        params.put("shop_tel", mEtShopPhone.getText().toString());
        // x carries the longitude and y the latitude, as onActivityResult stores them.
        params.put("shop_map_x", mAddressX);
        params.put("shop_map_y", mAddressY);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("addMemberAccount", "" + response);
                // The dialog is dismissed before parsing, so it closes even when the response is
                // not valid JSON.
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's "data" text is shown whatever the code. A missing key throws
                    // JSONException, caught below with a toast that the outcome is unknown.
                    ToastUtils.showToast(ApplyShopActivity.this, "" + object.getString("data"));
                    if (object.getString("errorCode").equals("200")) {
                        finish();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    ToastUtils.showToast(ApplyShopActivity.this, "提交结果未知，请稍后查看");
                }
            }

            @Override
            public void onError(String err) {
                mProgressDialog.dismiss();
                Log.e("addMemberAccount", "" + err);
            }
        }, this);
    }

    /**
     * Checks the fields in screen order, shows one toast for the first problem found and returns
     * false. A text field counts as empty only when it equals "", so a field of spaces passes.
     */
    private boolean checkInfo() {
        //店铺主图
        if (list.size() == 0) {
            ToastUtils.showToast(this, "请选择店铺主图");
        } else if (mEtShopName.getText().toString().equals("")) {//店铺名称
            ToastUtils.showToast(this, "请填写店铺名称");
        } else if (mTvShopAddress.getText().toString().equals("")) {//店铺地址
            ToastUtils.showToast(this, "请选择店铺地址");
        } else if (mEtShopPhone.getText().toString().equals("")) {//服务电话
            ToastUtils.showToast(this, "请填写服务电话");
        } else if (mEtSaleTime.getText().toString().equals("")) {//营业时间
            ToastUtils.showToast(this, "请填写营业时间");
        } else if (mEtMainBusiness.getText().toString().equals("")) {//店铺主要经营业务或经营范围
            ToastUtils.showToast(this, "请填写主营业务或经营范围");
        } else if (mStrTypeId.equals("")) {//店铺分类
            ToastUtils.showToast(this, "请选择店铺分类");
        } else if (listPicLogo.size() == 0) {//公司logo图片
            ToastUtils.showToast(this, "请上传公司logo");
        } else if (mEtCompanyName.getText().toString().equals("")) {//公司名字
            ToastUtils.showToast(this, "请填写公司名称");
        } else if (mEtCompanyPerson.getText().toString().equals("")) {//法人姓名
            ToastUtils.showToast(this, "请填写公司法人");
        } else if (mEtCompanyPhone.getText().toString().equals("")) {//法人电话
            ToastUtils.showToast(this, "请填写法人电话");
        } else if (listPicLicence.size() == 0) {//营业执照
            ToastUtils.showToast(this, "请上传公司营业执照");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Opens the category picker. When no categories have loaded yet, it only starts a fetch and
     * shows nothing, so the user has to tap again.
     */
    private void showDialogPick() {
        if (mListOption.size() == 0) {
            getChannelList();
        } else {
            if (mPopShopType == null) {
                final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vote_type, null);
                final View tvCancel = contentView.findViewById(R.id.tv_cancel);
                final View tvConfirm = contentView.findViewById(R.id.tv_confirm);
                final PickerView pickerView = (PickerView) contentView.findViewById(R.id.picker_option);
                // This local list hides the photo field of the same name. The picker gets a copy
                // of the names, not mListOption itself.
                List<String> list = new ArrayList<>();
                list.addAll(mListOption);
                pickerView.setData(list);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopShopType.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopShopType.dismiss();
                        String text = pickerView.getText();
                        mTvShopType.setText(text);
                        // Finds the id by comparing the chosen text with each name. If two names
                        // are equal, the later index wins, because the loop does not stop at the
                        // first match.
                        for (int i = 0; i < mListOption.size(); i++) {
                            if (text.equals(mListOption.get(i))) {
                                mStrTypeId = mListOptionId.get(i);
                            }
                        }
                    }
                });
                // The popup is created at full screen size, so the inflated layout decides where
                // the picker actually appears.
                mPopShopType = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Each call shows the same cached instance, anchored to the bottom of linear_parent.
            mPopShopType.showAtLocation((View) findViewById(R.id.linear_parent), Gravity.BOTTOM, 0, 0);
            mPopShopType.setOutsideTouchable(true);
            mPopShopType.setFocusable(false);
        }
    }

    /**
     * 选择图片
     */
    private void takePics(int picType) {
        // Saved before any dialog opens, so the later takeSuccess and compression callbacks know
        // which target to fill.
        mIntPicType = picType;
        switch (picType) {
            case TITLE_PIC:
                // Example: with four photos already chosen, mult becomes 2 and the album allows at
                // most two more; with six, the pick is refused. Photos still compressing count too.
                mult = 6 - list.size() - position;
                if (mult <= 0) {
                    Toast.makeText(this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                    return;
                }
                new ActionSheetDialog(this).builder().setTitle(getString(R.string.select_pic)).setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        getTakePhoto().onPickMultiple(mult);
                                    }
                                })
                        .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The camera output goes to a temp folder on external
                                        // storage, named by the current time, and missing parent
                                        // folders are created first.
                                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                        Uri imageUri = Uri.fromFile(file);
                                        getTakePhoto().onPickFromCapture(imageUri);
                                    }
                                }).show();
                break;
            case COMPANY_LOGO_PIC:
            case BUSINESS_LISENCE_PIC:
                new ActionSheetDialog(this).builder().setTitle(getString(R.string.select_pic)).setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The logo and the licence each allow only one image,
                                        // because their lists hold a single path.
                                        getTakePhoto().onPickMultiple(1);
                                    }
                                })
                        .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                        Uri imageUri = Uri.fromFile(file);
                                        getTakePhoto().onPickFromCapture(imageUri);
                                    }
                                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the base class after an album or camera pick. It refreshes mult and passes the
     * images on to showImg for sorting and display.
     */
    @Override
    public void takeSuccess(TResult result) {
        // When the list is empty, mult keeps its earlier value instead of being reset to 6.
        if (list.size() > 0) {
            mult = 6 - list.size();
        }
        Log.d("选取照片成功", "--->");
        tResult = result;
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * Sorts the picked images into their target list, sending wide ones to compression first, and
     * then redraws the target's views.
     */
    private void showImg(ArrayList<TImage> images) {
        for (int i = 0; i < images.size(); i++) {

            // inJustDecodeBounds reads only the image size into options, without loading any
            // pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i).getOriginalPath(), options);
            int outWidth = options.outWidth;

            // Example: picking three images 800, 1500 and 2000 pixels wide adds the first one
            // right away and starts two compressions, so position rises by 2.
            if (outWidth > 1200) {
                position++;
                File file = new File(images.get(i).getOriginalPath());
                // The result comes back asynchronously in onCompressEnd, which adds the output
                // path to the list.
                LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
            } else {
                switch (mIntPicType) {
                    case TITLE_PIC:
                        list.add(images.get(i).getOriginalPath());
                        break;
                    case COMPANY_LOGO_PIC:
                        listPicLogo.clear();
                        listPicLogo.add(images.get(i).getOriginalPath());
                        break;
                    case BUSINESS_LISENCE_PIC:
                        listPicLicence.clear();
                        listPicLicence.add(images.get(i).getOriginalPath());
                        break;
                    default:
                        break;
                }
            }
        }

        // Redraws with only the images added directly. Compressed images are drawn later, as each
        // compression ends.
        switch (mIntPicType) {
            case TITLE_PIC:
                refreshPics();
                break;
            case COMPANY_LOGO_PIC:
                if (listPicLogo.size() > 0) {
                    Glide.with(this).load(listPicLogo.get(0)).centerCrop().crossFade().into(mImgShopLogo);
                }
                break;
            case BUSINESS_LISENCE_PIC:
                if (listPicLicence.size() > 0) {
                    Glide.with(this).load(listPicLicence.get(0)).centerCrop().crossFade().into(mImgBusinessLicence);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds all six slots from list on every call: it hides everything, then shows one slot per
     * photo plus one add slot after them.
     */
    private void refreshPics() {
        //隐藏6个相对布局
        for (int i = 0; i < mListRelative.size(); i++) {
            mListRelative.get(i).setVisibility(View.GONE);
            mListRelative.get(i).setOnClickListener(null);
        }
        //隐藏6个图片
        for (int i = 0; i < mListImg.size(); i++) {
            mListImg.get(i).setVisibility(View.GONE);
        }
        //显示第1个相对布局——加号图片
        mListRelative.get(0).setVisibility(View.VISIBLE);
        mImgAdd1.setOnClickListener(this);
        if (list.size() > 0) {
            // Once a photo fills slot 1, img_add_1 stops opening the picker; the add action moves
            // to the slot after the last photo.
            mImgAdd1.setOnClickListener(null);
        } else {
            mListImgDelete.get(0).setVisibility(View.GONE);
        }
        //循环显示添加的图片
        for (int i = 0; i < list.size(); i++) {
            mListRelative.get(i).setOnClickListener(null);
            mListRelative.get(i).setVisibility(View.VISIBLE);
            mListImgDelete.get(i).setVisibility(View.VISIBLE);
            mListImg.get(i).setVisibility(View.VISIBLE);

            Glide.with(this).load(list.get(i)).centerCrop().crossFade().into(mListImg.get(i));
            // Example: with two photos, slots 1 and 2 show the photos, slot 3 shows the add icon
            // and opens the picker, and slots 4 to 6 stay hidden. With six photos there is no add
            // slot. A later pass overwrites the add slot when another photo fills it.
            if (i < 5) {
                mListImg.get(i + 1).setVisibility(View.VISIBLE);
                mListRelative.get(i + 1).setVisibility(View.VISIBLE);
                mListImg.get(i + 1).setImageResource(R.drawable.tail_add_pic);
                mListImgDelete.get(i + 1).setVisibility(View.GONE);
                mListRelative.get(i + 1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePics(TITLE_PIC);
                    }
                });
            }
        }
    }

    /**
     * Runs once for each compression. The dialog is built lazily, just as it is for the upload
     * chain.
     */
    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {

        // The dialog closes only when the last compression still running ends, whether or not it
        // succeeded.
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }

        // status 1 means the compression failed
        if (imageOutPath.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            // The route depends on mIntPicType at the time the compression finishes, not at the
            // time it started.
            switch (mIntPicType) {
                case TITLE_PIC:
                    list.add(imageOutPath.getOutPath());
                    refreshPics();
                    break;
                case COMPANY_LOGO_PIC:
                    listPicLogo.clear();
                    listPicLogo.add(imageOutPath.getOutPath());
                    if (listPicLogo.size() > 0) {
                        Glide.with(this).load(listPicLogo.get(0)).centerCrop().crossFade().into(mImgShopLogo);
                    }
                    break;
                case BUSINESS_LISENCE_PIC:
                    listPicLicence.clear();
                    listPicLicence.add(imageOutPath.getOutPath());
                    if (listPicLicence.size() > 0) {
                        Glide.with(this).load(listPicLicence.get(0)).centerCrop().crossFade().into(mImgBusinessLicence);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by the compression callbacks and the upload chain. It is built once by
     * showProgressDialog and then reused.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 初始化ProgressDialog
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the address and the coordinates unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    PoiItem chooseAddress = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");
                    // Both extras must be present, although only choose_address supplies the
                    // coordinates; otherwise the previous address stays and a toast is shown.
                    if (chooseAddress != null && userAddress != null) {
                        // The coordinates are converted to strings by concatenation, with the
                        // longitude in X and the latitude in Y, to match shop_map_x and shop_map_y
                        // in toSubmit.
                        mAddressX = "" + chooseAddress.getLatLonPoint().getLongitude();
                        mAddressY = "" + chooseAddress.getLatLonPoint().getLatitude();
                        mTvShopAddress.setText(chooseAddressDetails);
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
