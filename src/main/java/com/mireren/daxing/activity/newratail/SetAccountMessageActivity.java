/*
 * Lets an admin edit a shop account's details and up to six pictures, then save them. On creation
 * it fetches the account for the ID passed in the intent extra, fills the form, and loads the
 * stored pictures into one ordered list that backs all six slots. New pictures come from the
 * camera or the album, pass through LGImgCompressor, and are appended to that list when
 * compression ends; delete buttons remove entries and redraw the slots. Applying validates the
 * form, uploads any local files, collects the returned URLs by index, and posts the joined string
 * with the other fields. An upload-round counter makes replies from an earlier attempt be ignored.
 */
package com.mireren.daxing.activity.newratail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.imageselector.utils.ImageSelectorUtils;
import com.mireren.daxing.imageutil.LGImgCompressor;
import com.mireren.daxing.moudel.TailDetailsBean;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for compression callbacks and for clicks inside the picture-source popup;
 * the other views get their own anonymous listeners in initListener.
 */
public class SetAccountMessageActivity extends FragmentActivity implements LGImgCompressor.CompressListener, View.OnClickListener {
    /**
     * The three slot lists are index-aligned: entry j of each is the container, picture view and
     * delete button of slot j, filled in on-screen order by initView.
     */
    private ArrayList<AutoRelativeLayout> mListRelative;
    private ArrayList<ImageView> mListImg;
    private ArrayList<ImageView> mListImgDelete;
    private AutoRelativeLayout rlLoading;
    private ImageView imgDialog;
    private AutoRelativeLayout linearParent;
    private AutoRelativeLayout rlTitle;
    private ImageView imgBack;
    private AutoRelativeLayout relativeImg1;
    private ImageView imgAdd1;
    private ImageView img1;
    private ImageView imgDelet1;
    private AutoRelativeLayout relativeImg2;
    private ImageView img2;
    private ImageView imgDelet2;
    private AutoRelativeLayout relativeImg3;
    private ImageView img3;
    private ImageView imgDelet3;
    private AutoRelativeLayout relativeImg4;
    private ImageView img4;
    private ImageView imgDelet4;
    private AutoRelativeLayout relativeImg5;
    private ImageView img5;
    private ImageView imgDelet5;
    private AutoRelativeLayout relativeImg6;
    private ImageView img6;
    private ImageView imgDelet6;
    private TextView tvShopName;
    private EditText etShopPrice;
    private TextView tvShopAddress;
    private EditText etShopPhone;
    private EditText etSaleTime;
    private EditText etMainBusiness;
    private TextView tvApplyShop;

    private PopupWindow mPopPic;
    /**
     * The camera writes its capture to cropFile; it is set when the camera is launched and read
     * back in onActivityResult to start compression.
     */
    private Uri imageUri;
    private File cropFile;
    private String mTempTime;
    private int mult = 6;
    private ProgressDialog mProgressDialog;
    /**
     * Counts pictures whose final URL is known in the current apply round; the round submits once
     * this equals the list size.
     */
    private int num = 0;
    /**
     * Raised on every apply; each upload callback keeps the value from when it started and returns
     * early if it no longer matches.
     */
    private int mUploadRound = 0;
    /**
     * Holds the pictures joined with "|"; its first segment is sent as the logo.
     */
    private String mPicTitle = "";
    /**
     * Longitude and latitude as text, sent as shop_map_x and shop_map_y; they stay "0.0" until the
     * account loads or an address is chosen.
     */
    private String mAddressX = "0.0";
    private String mAddressY = "0.0";
    private int urlCheckResult = 0;
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;//拍照
    private ArrayList<String> mListOption = new ArrayList<String>();
    private ArrayList<String> mListOptionId = new ArrayList<String>();
    /**
     * Ordered pictures, each either a remote URL starting with "http" or a local file path; entry
     * j is drawn in slot j.
     */
    private List<String> list = new ArrayList<>();
    private final int CHOOSE_ADDRESS_REQUEST = 2010;//选择地址

    //批量上传图片
    private HashMap<Integer, String> mMapPics = new HashMap<>();
    /**
     * Number of compressions started but not yet ended; it is added to the list size when limiting
     * how many more pictures may be picked.
     */
    private int position;
    private ArrayList<String> mListLbtPic;
    /**
     * ID of the account being edited, 0 when the extra is absent; sent as ID on both the fetch and
     * the save.
     */
    private int account_id_admin;
    private TailDetailsBean mBeanTailDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_set_account_message);

        // Read before the views are set up because getAccountInfo, started from initData, sends
        // it.
        account_id_admin = getIntent().getIntExtra("account_id_admin", 0);

        // initView has to run first, since initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The overlay is shown before the request so that either callback can take it down with
        // hintImageView.
        showImageView();
        getAccountInfo();
    }

    /* 获取账号详情数据 */
    private void getAccountInfo() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountInfo");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("ID", account_id_admin + "");
        // lang is "zh" only when the locale's country is CN and "en" for every other locale; the
        // same rule is repeated in each request in this class.
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "0");
        model.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getAccountInfo", "" + response);
                // The overlay is hidden before parsing, so it goes away even when the reply is not
                // a 200.
                hintImageView();
                mBeanTailDetails = new Gson().fromJson(response, TailDetailsBean.class);
                // The form stays empty unless the reply parses into a bean whose errorCode is
                // "200".
                if (mBeanTailDetails != null && mBeanTailDetails.getErrorCode().equals("200")) {
                    //显示界面
                    showView();
                }

            }

            @Override
            public void onError(String err) {
                hintImageView();
                Log.e("getAccountInfo", "" + err);
            }
        }, SetAccountMessageActivity.this);
    }

    private void showView() {
        // Only the first data entry is used; showView relies on the list holding at least one.
        TailDetailsBean.Data tailDetailsData = mBeanTailDetails.getData().get(0);

        mListLbtPic = new ArrayList<>();

        tvShopName.setText(tailDetailsData.getSite_title());
        etShopPrice.setText(tailDetailsData.getCostPerPerson());
        tvShopAddress.setText(tailDetailsData.getShop_address());
        etShopPhone.setText(tailDetailsData.getShop_tel());
        etSaleTime.setText(tailDetailsData.getShop_BusinessHours());
        etMainBusiness.setText(tailDetailsData.getShop_Introduction());

        if (!tailDetailsData.getSite_Logo_arr().equals("")) {
            String pic = tailDetailsData.getSite_Logo_arr();

            // A trailing "|" is appended here. When only remote pictures exist, addMemberAccount
            // rebuilds mPicTitle from list before toSubmit. The first split segment is still the
            // first picture.
            mPicTitle = tailDetailsData.getSite_Logo_arr() + "|";

            // Every segment goes into list, empty ones included, while only non-empty ones are
            // drawn. String.split drops trailing empty segments, so "a|b|" yields a and b. For
            // "a||b", list holds a, an empty entry and b, while slots 0 and 1 show a and b.
            for (int i = 0; i < pic.split("\\|").length; i++) {
                if (!pic.split("\\|")[i].equals("")) {
                    mListLbtPic.add(pic.split("\\|")[i]);
                }
                list.add(pic.split("\\|")[i]);
            }

            // Draws each remote picture into slots 0 upward with disk caching turned off, and
            // makes that slot's container, image and delete button visible.
            for (int j = 0; j < mListLbtPic.size(); j++) {
                com.bumptech.glide.Glide.with(this)
                        .load(mListLbtPic.get(j))
                        .fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .into(mListImg.get(j));

                //显示图片
                mListRelative.get(j).setVisibility(View.VISIBLE);
                //显示图片
                mListImg.get(j).setVisibility(View.VISIBLE);
                //显示删除按钮
                mListImgDelete.get(j).setVisibility(View.VISIBLE);
            }
        }

        // The stored coordinates become the defaults sent on save unless a new address is picked.
        mAddressX = tailDetailsData.getX();
        mAddressY = tailDetailsData.getY();
    }

    private void initListener() {
/* 返回 */
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

/* 添加图片1 */
        imgAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeImage();
            }
        });

        /* 申请开通 */
        tvApplyShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMemberAccount();
            }
        });

/* 选择地址 */
        tvShopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取用户位置
                startActivityForResult(new Intent(SetAccountMessageActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });

/* 删除图片 */
        imgDelet1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each delete button removes the entry at its own slot index, so later pictures
                // shift one slot left. refreshPics then redraws the shorter list and hintImage
                // blanks the slot that used to be last. For example, with three pictures, deleting
                // slot 1 redraws slots 0 and 1 and hides slot 2.
                if (list.size() > 0) {
                    list.remove(0);

                    // mult is set to the number of free slots.
                    mult = 6 - list.size();

                    refreshPics();
                    hintImage();
                }
            }
        });

        imgDelet2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    list.remove(1);

                    mult = 6 - list.size();

                    refreshPics();
                    hintImage();
                }
            }
        });

        imgDelet3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    list.remove(2);

                    mult = 6 - list.size();

                    refreshPics();
                    hintImage();
                }
            }
        });

        imgDelet4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    list.remove(3);

                    mult = 6 - list.size();

                    refreshPics();
                    hintImage();
                }
            }
        });

        imgDelet5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    list.remove(4);

                    mult = 6 - list.size();

                    refreshPics();
                    hintImage();
                }
            }
        });

        imgDelet6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 0) {
                    list.remove(5);

                    mult = 6 - list.size();

                    refreshPics();
                    hintImage();
                }
            }
        });
    }

    /**
     * 隐藏图片和删除按钮
     */
    private void hintImage() {
        // Runs after a removal, so list.size() is the index of the slot that has just fallen
        // empty.
        mListImg.get(list.size()).setVisibility(View.GONE);
        mListImgDelete.get(list.size()).setVisibility(View.GONE);
        // The container of slot 0 is left visible even when no picture remains.
        if (list.size() != 0) {
            mListRelative.get(list.size()).setVisibility(View.GONE);
        }
    }

    /* 申请开通 */
    private void addMemberAccount() {
        if (checkInfo()) {
            // Clearing the map and count and raising the round means any reply still pending from
            // an earlier tap is ignored.
            mMapPics.clear();
            num = 0;
            mUploadRound++;
            // The dialog is built once and reused by later rounds and by compression.
            if (mProgressDialog == null) {
                showProgressDialog("请稍候……");
            }
            mProgressDialog.show();
            // 1 means at least one entry in list is a local path; each such file is uploaded and
            // the server URL replaces it before submitting. 0 means every entry already starts
            // with "http", so the form goes out at once with mPicTitle rebuilt from list.
            urlCheckResult = checkUrl();
            if (urlCheckResult == 1) {
                // Remote entries count as done at once and keep their index in the map; each local
                // entry starts its own upload keyed by its index.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).startsWith("http")) {
                        mMapPics.put(i, list.get(i));
                        num++;
                    } else {
                        connect(list, i);
                    }
                }
            } else {
                mPicTitle = TextUtils.join("|", list);
                toSubmit();
            }
        }
    }

    /**
     * 检查路径
     *
     * @return 存在本地图片时为1，否则为0
     */
    private int checkUrl() {
        // Stops at the first entry without the "http" prefix; an empty list returns 0.
        int check = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).startsWith("http")) {
                check = 1;
                break;
            }
        }
        return check;
    }

    /**
     * 上传图片
     *
     * @param images 全部图片
     * @param i      要上传的图片序号
     */
    private void connect(final List<String> images, final int i) {

        // Reads from the field list, which addMemberAccount also passes as images, so index i
        // names the same entry in both.
        File file = new File(list.get(i));
        final int round = mUploadRound;

        Date date = new Date();
        // The upload is named with the current time in milliseconds plus ".jpg", not with the
        // local file's name.
        long tempTime = date.getTime();
        OkHttpUtils.post().addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", "0")
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failure from an earlier round is dropped, so it cannot close the
                        // dialog of the current round.
                        if (round != mUploadRound) return;
                        Toast.makeText(SetAccountMessageActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (round != mUploadRound) return;
                        if (response != null) {
                            Log.e("图片", "onResponse:" + response.getData().toString());
                            mMapPics.put(i, response.getData());
                            num++;
                            // Only the response that brings num up to the full count builds the
                            // joined string and submits. A failed upload dismisses the dialog but
                            // leaves num short, so no submit follows until the user taps apply
                            // again, which clears mMapPics and num and starts a new round.
                            if (num == images.size()) {
                                String pic = "";
                                // Indices 0 to size-1 are read in order, so the joined string
                                // follows list order whatever order the replies arrive in. With
                                // three pictures, where slot 0 was remote and slots 1 and 2 were
                                // uploaded, pic is u0|u1|u2| before its last character is cut.
                                for (int index = 0; index < mMapPics.size(); index++) {
                                    pic += mMapPics.get(index) + "|";
                                }

                                mPicTitle = pic.substring(0, pic.length() - 1);
                                toSubmit();
                            }
                        } else {
                            // A null reply closes the dialog and leaves the round unfinished.
                            mProgressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Posts every form field together with the joined pictures. site_Logo takes the first segment,
     * so the picture in slot 0 becomes the logo.
     */
    private void toSubmit() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "Add_Member_Account");
        map.put("Member_ID_admin", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("site_Logo", mPicTitle.split("\\|")[0]);
        map.put("site_Logo_arr", mPicTitle);
        map.put("ID", account_id_admin + "");
        map.put("shop_BusinessHours", etSaleTime.getText().toString());
        map.put("shop_Introduction", etMainBusiness.getText().toString());
        map.put("shop_address", tvShopAddress.getText().toString());
        map.put("shop_tel", etShopPhone.getText().toString());
        map.put("shop_map_x", mAddressX);
        map.put("shop_map_y", mAddressY);
        map.put("CostPerPerson", etShopPrice.getText().toString());
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "0");
        model.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("addMemberAccount", "" + response);
                mProgressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's data text is shown whatever the outcome. The screen closes only
                    // on errorCode "200"; otherwise the form stays open for another try.
                    ToastUtils.showToast(SetAccountMessageActivity.this, "" + jsonObject.getString("data"));
                    if (jsonObject.getString("errorCode").equals("200")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks either key, leaves the outcome
                    // unknown, so the user is asked to check later instead of being told it
                    // failed.
                    e.printStackTrace();
                    ToastUtils.showToast(SetAccountMessageActivity.this, "保存结果未知，请稍后查看");
                }
            }

            @Override
            public void onError(String err) {
                // A network error only closes the dialog and logs; the user gets no message.
                mProgressDialog.dismiss();
                Log.e("addMemberAccount", "" + err);
            }
        }, SetAccountMessageActivity.this);
    }

    /**
     * 检查信息是否完整
     *
     * @return 信息完整时为true
     */
    private boolean checkInfo() {
        // Checks run in order and only the first missing item is reported; the shop name and price
        // are not checked.
        boolean isBuy = false;

        if (list.size() == 0) {
            ToastUtils.showToast(this, "请选择店铺主图");
        } else if (tvShopAddress.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请选择店铺地址");
        } else if (etShopPhone.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写服务电话");
        } else if (etSaleTime.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写营业时间");
        } else if (etMainBusiness.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写主营业务或经营范围");
        } else {
            isBuy = true;
        }

        return isBuy;
    }

    /**
     * 选择图片
     */
    private void takeImage() {
        addPic();
    }

    private void initView() {
        // Looks up every view before the slot lists below are built from them.
        linearParent = (AutoRelativeLayout) findViewById(R.id.linear_parent);
        rlTitle = (AutoRelativeLayout) findViewById(R.id.rl_title);
        imgBack = (ImageView) findViewById(R.id.img_back);


        relativeImg1 = (AutoRelativeLayout) findViewById(R.id.relative_img_1);
        imgAdd1 = (ImageView) findViewById(R.id.img_add_1);
        img1 = (ImageView) findViewById(R.id.img_1);
        imgDelet1 = (ImageView) findViewById(R.id.img_delet_1);
        relativeImg2 = (AutoRelativeLayout) findViewById(R.id.relative_img_2);
        img2 = (ImageView) findViewById(R.id.img_2);
        imgDelet2 = (ImageView) findViewById(R.id.img_delet_2);
        relativeImg3 = (AutoRelativeLayout) findViewById(R.id.relative_img_3);
        img3 = (ImageView) findViewById(R.id.img_3);
        imgDelet3 = (ImageView) findViewById(R.id.img_delet_3);
        relativeImg4 = (AutoRelativeLayout) findViewById(R.id.relative_img_4);
        img4 = (ImageView) findViewById(R.id.img_4);
        imgDelet4 = (ImageView) findViewById(R.id.img_delet_4);
        relativeImg5 = (AutoRelativeLayout) findViewById(R.id.relative_img_5);
        img5 = (ImageView) findViewById(R.id.img_5);
        imgDelet5 = (ImageView) findViewById(R.id.img_delet_5);
        relativeImg6 = (AutoRelativeLayout) findViewById(R.id.relative_img_6);
        img6 = (ImageView) findViewById(R.id.img_6);
        imgDelet6 = (ImageView) findViewById(R.id.img_delet_6);

        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        etShopPrice = (EditText) findViewById(R.id.et_shop_price);
        tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        etShopPhone = (EditText) findViewById(R.id.et_shop_phone);
        etSaleTime = (EditText) findViewById(R.id.et_sale_time);
        etMainBusiness = (EditText) findViewById(R.id.et_main_business);
        tvApplyShop = (TextView) findViewById(R.id.tv_apply_shop);


        rlLoading = (AutoRelativeLayout) findViewById(R.id.rl_loading);
        imgDialog = (ImageView) findViewById(R.id.img_dialog);

        // The order of the adds defines slot indices 0 to 5 for list, refreshPics and hintImage.
        mListRelative = new ArrayList<>();
        mListRelative.add(relativeImg1);
        mListRelative.add(relativeImg2);
        mListRelative.add(relativeImg3);
        mListRelative.add(relativeImg4);
        mListRelative.add(relativeImg5);
        mListRelative.add(relativeImg6);

        mListImg = new ArrayList<>();
        mListImg.add(img1);
        mListImg.add(img2);
        mListImg.add(img3);
        mListImg.add(img4);
        mListImg.add(img5);
        mListImg.add(img6);

        mListImgDelete = new ArrayList<>();
        mListImgDelete.add(imgDelet1);
        mListImgDelete.add(imgDelet2);
        mListImgDelete.add(imgDelet3);
        mListImgDelete.add(imgDelet4);
        mListImgDelete.add(imgDelet5);
        mListImgDelete.add(imgDelet6);
    }

    public void showImageView() {
        // Shows the loading overlay and spins its image with the tip animation; the linear
        // interpolator keeps the speed even.
        rlLoading.setVisibility(View.VISIBLE);
        imgDialog.setVisibility(View.VISIBLE);

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // clearAnimation stops the spin started in showImageView before the overlay is hidden.
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }


    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        // Shares the lazily built dialog with addMemberAccount, so whichever runs first creates
        // it.
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // The dialog is dismissed after each compression, even while others in the same batch are
        // still running.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // position counts the compressions still running; each started one raises it.
        position--;
        if (position == 0) {
            Log.e("TAG", "onCompressEnd" + position);
        }

        // Status 1 marks a failed compression, and nothing is added. Otherwise the compressed
        // file's path is appended and all slots are redrawn.
        if (imageOutPath.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            list.add(imageOutPath.getOutPath());
            refreshPics();
        }
    }

    private void refreshPics() {
        // Slots 0..list.size()-1 are drawn, which assumes list never exceeds the six views. addPic
        // and the album limit of 6 - list.size() - position keep to that.
        for (int j = 0; j < list.size(); j++) {
            com.bumptech.glide.Glide.with(this)
                    .load(list.get(j).toString())
                    .fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(mListImg.get(j));

            //显示图片
            mListRelative.get(j).setVisibility(View.VISIBLE);
            //显示图片
            mListImg.get(j).setVisibility(View.VISIBLE);
            //显示删除按钮
            mListImgDelete.get(j).setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog(String name) {
        // Only builds and configures the dialog; callers call show. The back key can cancel it,
        // but a touch outside cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:  //拍照
                    // position is raised before compression starts, so addPic and the album limit
                    // count this picture while it is in progress.
                    position++;
                    LGImgCompressor.getInstance(this)
                            .withListener(this)
                            .starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;
                case CHOOSE_ADDRESS_REQUEST://选择地址回调
                    // Both points must be present. X takes the chosen point's longitude and Y its
                    // latitude, and the label comes from the details string.
                    PoiItem addressPoiItem = data.getParcelableExtra("user_address");
                    PoiItem choosePoiItem = data.getParcelableExtra("choose_address");
                    String address = data.getStringExtra("choose_address_details");

                    if (choosePoiItem != null && addressPoiItem != null) {
                        mAddressX = choosePoiItem.getLatLonPoint().getLongitude() + "";
                        mAddressY = choosePoiItem.getLatLonPoint().getLatitude() + "";
                        tvShopAddress.setText(address);
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }

        // The album result is handled outside the RESULT_OK switch and needs only non-null data.
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            ArrayList<String> temp = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < temp.size(); i++) {
                String tempTime = "" + System.currentTimeMillis();
                // Each selected file is decoded and re-encoded as JPEG at quality 100 into a cache
                // file named by the current time, and that copy is what gets compressed.
                File file = new File(getExternalCacheDir() + "/" + tempTime + ".jpg");
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    Bitmap bitmap = BitmapFactory.decodeFile(temp.get(i));
                    // A file that cannot be decoded is skipped without raising position, so it
                    // takes no slot.
                    if (bitmap != null) { // 生成上传的图片
                        //进行压缩图片
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        position++;
                        LGImgCompressor.getInstance(this)
                                .withListener(this)
                                .starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
                    }
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /* 显示上传图片的方式 */
    private void addPic() {
        // A picker is offered only while fewer than six pictures are held or being compressed,
        // which matches the six slots.
        if (list.size() + position <= 5) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
            View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
            View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
            View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
            View tvCancle = contentView.findViewById(R.id.tv_pop_cancle);
            linearViewGroup.setOnClickListener(this);
            tvCamera.setOnClickListener(this);
            tvAlbum.setOnClickListener(this);
            tvCancle.setOnClickListener(this);
            // The popup fills the window. Its background group is wired to the same click handler,
            // so a tap outside the three options dismisses it.
            mPopPic = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            mPopPic.showAtLocation((View) findViewById(R.id.linear_parent), Gravity.BOTTOM, 0, 0);
            mPopPic.setOutsideTouchable(true);//非PopupWindow区域是否可触摸。
            mPopPic.setFocusable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_camera://拍照
                mTempTime = "" + System.currentTimeMillis();
                // EXTRA_OUTPUT sends the full capture to a time-named cache file; cropFile is kept
                // so onActivityResult can compress that file.
                cropFile = new File(getExternalCacheDir() + "/" + mTempTime + ".jpg");
                imageUri = Uri.fromFile(cropFile);

                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent1.putExtra("return-data", false);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent1.putExtra("noFaceDetection", true); // no face detection
                startActivityForResult(intent1, RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_album://选择相册
                Res.init(this);
                // Clears the shared selection held in Bimp before the selector opens, so an
                // earlier pick is not carried over.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // The selector is capped at the remaining free slots. For example, 2 pictures held
                // allows 4 more; pictures still being compressed take their slots too.
                PublicWay.num = 6 - list.size() - position;
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, false, 6 - list.size() - position);
                mPopPic.dismiss();
                break;
            // A tap on the popup's background acts the same as cancel.
            case R.id.linear_view_group:
            case R.id.tv_pop_cancle://取消
                mPopPic.dismiss();
                break;
        }
    }
}
