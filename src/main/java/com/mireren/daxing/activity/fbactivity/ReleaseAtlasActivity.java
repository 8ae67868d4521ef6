/*
 * Lets a member compose and publish a photo album post. Images come from the TakePhoto album or
 * camera flow, wide ones are shrunk by LGImgCompressor, and each lands in imageList with its own
 * description, which is edited in another activity. Startup loads the publish categories (connce)
 * and, when the member owns a store account, a grid of that store's channels (getAccountTrue, then
 * getAccountFl). Publishing runs uploadImages, which joins the descriptions and fires every upload
 * through connect; each success records its URL by index, and the last one to finish calls
 * release, which posts the whole article. Title and body are saved to preferences on every edit
 * and cleared only after a successful publish, so an unfinished draft survives leaving the screen.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.MenuCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.imageutil.LGImgCompressor;
import com.mireren.daxing.moudel.AccountChannelBean;
import com.mireren.daxing.moudel.HaveAccountBean;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Implements CompressListener so that LGImgCompressor reports each compression back to
 * onCompressStart and onCompressEnd on this activity.
 */
public class ReleaseAtlasActivity extends TakePhotoActivity implements LGImgCompressor.CompressListener {
    private static final String TAG = "ReleaseActivity";
    private LinearLayoutManager linearManager;
    private LinearLayout llTitle;
    private EditText    titleEdit; //标题
    private Uri imageUri;
    private PopupWindow popupWindow;
    private TextView tv_fb;
    private TextView tv_fl;
    private TextView tvConfirm;
    private TextView tvCancle;
    private boolean isShow;
    private Menu menu;
    private RecyclerView rvImage;
    /**
     * Path strings shown by MyAdapter in gridView; its delete button and the image viewer both
     * index into this list by position.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Chosen images in display and upload order. Each entry is appended by showImg or
     * onCompressEnd, and its index is the key for descriptions, upload results, the pager and the
     * description editor.
     */
    private List<AtlasBean> imageList;
    private ImageView ivBack;
    /**
     * Picks still allowed out of 27 in total; recomputed as 27 minus imageList.size() before each
     * pick, e.g. 20 images already chosen leaves 7 for onPickMultiple.
     */
    private int mult = 27;//总共能选择的图片
    private LinearLayout linearLayoutParent;
    private ImageView iv_take;
    private TResult tResult;
    private MyAdapter myAdapter;
    private GridView gridView;
    private MyadapterBa myadapterBa;
    private TextView tv_fx1;
    private MyRecyclerAdapter myRecyclerAdapter;
    private EditText contentEdit;
    /**
     * Count of compressions still running: showImg adds one per image handed to the compressor,
     * and onCompressEnd removes one and dismisses the dialog when it reaches zero.
     */
    private int position;  //正在压缩的图片数
    /**
     * Pipe-joined per-image descriptions, built by uploadImages and read by release once every
     * upload has succeeded.
     */
    String etDes = "";//描述
    String string = "";
    /**
     * Keyed by the image's index in imageList rather than by completion order, so release can
     * rebuild the URL list in display order even though uploads finish in any order.
     */
    private HashMap<Integer, String> mMapPics = new HashMap<>();//存储图片上传的地址
    /**
     * 定位地址
     */
    private TextView mTvGetLocation;
    private TextView mTvAddressDetails;
    private View mLinearAddressDetails;
    private String mAddressY;
    /**
     * Request code for the location picker; onActivityResult reads the chosen place and the
     * member's own position under it.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    /**
     * mLongitude and mLatitude hold the member's own position, while mAddressX and mAddressY hold
     * the chosen place's longitude and latitude respectively.
     */
    private String mLongitude;
    private String mLatitude;
    private String mAddressX;
    private CheckBox mCbxToFans;
    /**
     * Set once in initView from the BIT_AUTH preference; while false, the fan-push checkbox is
     * forced back to unchecked.
     */
    private boolean isToFans = false;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this line must stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_release_atlas);
        // initView must run before initAccount and the listeners below, because they use the views
        // it looks up.
        initView();
        initAccount();
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_fx1 keeps the R.string.choose text until connce finds the default channel or
                // the member picks one, so this check stops a publish that has no Channel_ID tag.
                if(tv_fx1.getText().toString().equals(getString(R.string.choose))){
                    Toast.makeText(ReleaseAtlasActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty title or one shorter than 6 characters gets the same message, e.g.
                // "abcde" is refused and "abcdef" passes. Length is measured before trimming,
                // while release sends the trimmed title.
                if (titleEdit.getText().toString().equals("")) {
                    Toast.makeText(ReleaseAtlasActivity.this, getString(R.string.title_12_at_least), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (titleEdit.getText().toString().length() < 6) {
                    Toast.makeText(ReleaseAtlasActivity.this, getString(R.string.title_12_at_least), Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadImages();

            }
        });
        iv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputes the remaining quota from the current list; at 27 images it reaches 0
                // and the picker is not opened.
                mult = 27 - imageList.size();

                if (mult <= 0) {
                    Toast.makeText(ReleaseAtlasActivity.this,R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                    return;
                }

                new ActionSheetDialog(ReleaseAtlasActivity.this)
                        .builder()
                        .setTitle(getString(R.string.select_pic))
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Passes the remaining quota so a multi-pick cannot push
                                        // the total past 27; chosen images arrive in takeSuccess.
                                        getTakePhoto().onPickMultiple(mult);
                                    }
                                })
                        .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The camera shot goes to a new timestamped file in a temp
                                        // folder on external storage, with the folder created if
                                        // missing; the result also comes back through takeSuccess.
                                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                        Uri imageUri = Uri.fromFile(file);
                                        getTakePhoto().onPickFromCapture(imageUri);
                                    }
                                }).show();
            }
        });
        // The grid adapter reads from list, which is separate from imageList, shown by rvImage.
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        // Fetches the publish categories; until that returns, menu is null and the category popup
        // lists nothing.
        connce();
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShow) {
                    isShow = true;
                    // Hides the soft keyboard from the focused field before the category popup
                    // slides up from the bottom.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        //如果开启
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    showPopupWindow();

                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        isShow = false;
                    }
                }
            }
        });

    }

    private AccountChannelBean accountChannelBean;
    private String accountType = "";//同步到店铺类型
    private HaveAccountBean haveAccountBean;

    /**
     * 账号
     */
    private void initAccount() {
        getAccountTrue();
    }

    /**
     * 注意：只有获取了是否有职业号才判断到底显示什么
     */
    private void getAccountFl() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        // Uses the store admin account id from the first entry that getAccountTrue stored, which
        // is why this runs only from that success branch.
        params.put("Account_ID", "" + haveAccountBean.getData().get(0).getAccount_ID_admin());
        params.put("parentid", "0");
        params.put("OP", "GetAccountChannelList");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                try {
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(value, AccountChannelBean.class);
                    if (accountChannelBean != null) {
                        // Builds the four-column channel grid only for a 200 code with at least
                        // one channel; the adapter reads accountChannelBean, so it must not be
                        // created before this assignment.
                        if (accountChannelBean.getErrorCode().equals("200")&&accountChannelBean.getData().size() > 0) {
                            //有职业号
                            RvAccount rvAccount = new RvAccount();
                            rv_account_fl.setAdapter(rvAccount);
                            rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseAtlasActivity.this, 4, GridLayoutManager.VERTICAL, false));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        }, ReleaseAtlasActivity.this);
    }

    /**
     * 获取账号信息
     */
    private void getAccountTrue() {
        final NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Member id saved in preferences under USER_ID, defaulting to an empty string.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID",""));
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(value, HaveAccountBean.class);
                    if (haveAccountBean != null) {
                        // Requires code 200, a non-empty list and a positive admin id on the first
                        // entry; only then is the sync row shown, labelled with that store's
                        // title, and its channels requested.
                        if (haveAccountBean.getErrorCode().equals("200")&&haveAccountBean.getData().size() > 0&&haveAccountBean.getData().get(0).getAccount_ID_admin()>0) {
                            rl_account_fl.setVisibility(View.VISIBLE);
                            tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                            //有职业号
                            getAccountFl();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        }, ReleaseAtlasActivity.this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        linearLayoutParent = (LinearLayout) findViewById(R.id.activity_release);
        tv_fb = (TextView) findViewById(R.id.tv_fb);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        titleEdit = (EditText) findViewById(R.id.pt);
        contentEdit = (EditText) findViewById(R.id.et);
       //恢复上次保存的标题和内容
        titleEdit.setText(SPUtils.getPrefString(getApplicationContext(),"ATLAS_TITLE",""));
        contentEdit.setText(SPUtils.getPrefString(getApplicationContext(),"ATLAS_CONTENT",""));

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit rewrites the saved title, so the preference always mirrors the field;
                // release clears it after a successful publish.
                SPUtils.setPrefString(getApplicationContext(),"ATLAS_TITLE", "" + editable.toString());
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same draft saving for the body text, cleared together with the title on success.
                SPUtils.setPrefString(getApplicationContext(),"ATLAS_CONTENT", "" + editable.toString());
            }
        });

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gv);
        tv_fl = (TextView) findViewById(R.id.tv_fl);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_fx1 = (TextView) findViewById(R.id.tv_fx1);
        iv_take = (ImageView) findViewById(R.id.iv_take);
        rvImage = (RecyclerView) findViewById(R.id.rv_image);
        // A vertical list of image cards, one per imageList entry, each with its description row.
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerAdapter = new MyRecyclerAdapter();
        rvImage.setAdapter(myRecyclerAdapter);
        rvImage.setNestedScrollingEnabled(false);//禁用嵌套滚动
        imageList = new ArrayList<AtlasBean>();
        mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);

        mTvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns through onActivityResult with CHOOSE_ADDRESS_REQUEST.
                startActivityForResult(new Intent(ReleaseAtlasActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });
        //分享给粉丝
        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        //认证为真才可以设置分享到粉丝
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True")
                || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        mCbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When fan push is not allowed, any check is undone at once and the hint toast
                // explains why.
                if (!isToFans) {
                    mCbxToFans.setChecked(false);
                    ToastUtils.showToast(ReleaseAtlasActivity.this, getString(R.string.to_fans_hint));
                }
            }
        });

        /*获取locale*/
        Locale locale = getResources().getConfiguration().locale;
        // Country "CN" maps to "zh" and every other country, e.g. "US" or "TW", to "en"; English
        // locales swap in a different take-photo button image. The same mapping is sent as lang in
        // connce, connect and release.
        String lang = locale.getCountry().equals("CN") ? "zh" : "en";
        if(lang.equals("en")){
            iv_take.setImageResource(R.drawable.xztpen);
        }
    }

    /**
     * 发布图集：拼接图片描述并逐张上传图片
     */
    private void uploadImages() {
        etDes = "";//每次发布之前都应该清空一下，不然会将之前的赋值过来
        // Clearing the URL map and the success counter restarts the all-uploads-done check in
        // connect for this attempt.
        mMapPics.clear();
        num = 0;
        if (imageList.size() > 0) {
            // The dialog is created and shown here and dismissed by release or by an upload error.
            showProgressDialog("正在发布中，请稍候!");
            mProgressDialog.show();
            // Builds one field per image, each ending in a pipe, with the placeholder text sent as
            // empty; e.g. descriptions "a", placeholder, "c" give "a||c|".
            for (int j = 0; j < imageList.size(); j++) {
                if(imageList.get(j).getContent().equals("点击添加描述")){
                    etDes = etDes + "|";
                }else{
                    etDes = etDes + imageList.get(j).getContent() + "|";
                }

            }
            // Uploads are started together rather than one after another; connect calls release
            // once its success count reaches imageList.size().
            for (int i = 0; i < imageList.size(); i++) {
                connect(imageList, i);
            }

        } else {
            Toast.makeText(this, "请添加图集", Toast.LENGTH_SHORT).show();
        }
    }

    private int num = 0;

    private String[] picArr = new String[27];

    private void release(String[] picArr, String etD) {
        String mPicArr = "";
        // Reads URLs by index 0..size-1, which all exist because release runs only after every
        // index has stored one; e.g. u0, u1, u2 give "u0|u1|u2|".
        for (int i = 0; i < mMapPics.size(); i++) {
            mPicArr += mMapPics.get(i) + "|";
        }
        // Drops the trailing pipe, giving "u0|u1|u2"; etD loses its trailing pipe the same way, so
        // "a||c|" becomes "a||c".
        mPicArr = mPicArr.substring(0, mPicArr.length() - 1);
        String etSub = etD.substring(0, etD.length() - 1);
        Log.d("描述sub", etSub + ",分类" + tv_fx1.getTag().toString());
        // The tag holds the channel or sub-channel id set by connce or the category popup.
        String channelID = tv_fx1.getTag().toString();
        Map<String, String> params = new HashMap<>();
        //如果定位地址获取到了
        if (mTvGetLocation.getText().toString().length() > 0) {
            params.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());
            params.put("Address_X", "" + mAddressX);
            params.put("Address_Y", "" + mAddressY);
            params.put("Longitude", "" + mLongitude);
            params.put("Latitude", "" + mLatitude);
        }
        params.put("OP", "PublishArticleImages");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID",""));
        params.put("Channel_ID", channelID);
        // Stays empty unless a store channel was tapped in the RvAccount grid.
        params.put("Channel_Account_ID", accountType);// 账号id
        params.put("Title", titleEdit.getText().toString().trim());
        params.put("Description", "" + contentEdit.getText().toString());
        //以| 分割 地址
        params.put("picArr", mPicArr);// 图片地址
        params.put("PicArr_Text", etSub);
        params.put("vodUrl", "");//视频地址
        // Fills Address with the bare place text only when the branch above did not set it.
        if (!params.containsKey("Address")) params.put("Address", "" + mTvGetLocation.getText().toString());// 地址
        // Sends 1 when the fan-push box is checked and 0 otherwise.
        params.put("IsFanPush", "" + (mCbxToFans.isChecked() ? 1 : 0));//是否分享给粉丝
        params.put("otherParameter", "");
        params.put("MapType", "2");//地图类型
        params.put("AddressMapType", "2");//地图类型
        /*获取locale*/
        Locale locale = getResources().getConfiguration().locale;
        String lang = locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", ""+lang);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ReleaseAtlasActivity.this, "发布失败 ", Toast.LENGTH_SHORT).show();
                num = 0;//重置上传计数
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(Status response) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        Intent intent = new Intent();
                        intent.setClass(ReleaseAtlasActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", ""+SPUtils.getPrefString(getApplicationContext(), "USER_ID",""));
                        intent.putExtra("item", ""+getString(R.string.tuji));
                        // Clears the saved draft before leaving, so the next visit starts with
                        // empty fields.
                        SPUtils.setPrefString(getApplicationContext(),"ATLAS_TITLE","");
                        SPUtils.setPrefString(getApplicationContext(),"ATLAS_CONTENT","");
                        startActivity(intent);
                        finish();
                    } else {
                        num = 0;//重置上传计数
                        Log.d("不是200", "....");
                        // Shows the server's message for any non-200 code and stays on the screen
                        // so the member can try again.
                        Toast.makeText(ReleaseAtlasActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached on every non-null response, so the publishing dialog does not stay up
                // after a server refusal.
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * 发布图集获取分类
     */
    private void connce() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("ClearCache", "1")
                .url(Constants.LIVEZX)
                .build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onResponse: 失败" + e);
                        Toast.makeText(ReleaseAtlasActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Menu response) {
                        if (response != null) {
                            menu = response;
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> data = menu.getData();
                                //过滤条件
                                Iterator<Menu.DataBean> iterator1 = data.iterator();
                                while (iterator1.hasNext()) {
                                    Menu.DataBean temp = iterator1.next();
                                    String int_list_style = temp.getInt_list_style();
                                    if (!(int_list_style.equals("7") || int_list_style.equals("0"))) {
                                        iterator1.remove();
                                    }
                                }

                                Iterator<Menu.DataBean> iterator3 = data.iterator();
                                while (iterator3.hasNext()) {
                                    Menu.DataBean temp = iterator3.next();
                                    Log.e("TAG", "next" + temp.getBit_show_Index());
                                    if (temp.getBit_show_Index().equals("0")) {
                                        iterator3.remove();
                                    }
                                }
                                Iterator<Menu.DataBean> iterator4 = data.iterator();
                                while (iterator4.hasNext()) {
                                    Menu.DataBean temp = iterator4.next();
                                    Log.e("TAG", "next" + temp.getBit_pub_user());
                                    if (temp.getBit_pub_user().equals("0")) {
                                        iterator4.remove();
                                    }
                                }

                            }
                            Log.d("打印菜单", "" + menu.toString());
                            // Preselects the channel named "图集" as the default category with its
                            // id in the tag; if several match, the last one wins, and if none
                            // match, tv_fx1 keeps its prompt.
                            for (int i = 0; i < menu.getData().size(); i++) {
                                if (menu.getData().get(i).getChannel_Name().equals("图集")) {
                                    tv_fx1.setText(menu.getData().get(i).getChannel_Name());
                                    tv_fx1.setTag(menu.getData().get(i).getID());
                                }
                            }
                        }
                    }
                });
    }

    private ListView lv1;
    private ListView lv2;

    /**
     * 弹出框
     */
    private void showPopupWindow() {
        // A new popup and adapters are built on every open, so they always reflect the current
        // menu.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);

        isShow = false;
        // Created focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        myadapterBa =new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Selecting a top-level channel already sets both the shown name and the id, so
                // confirming without a sub-channel keeps the top-level choice.
                tv_fx1.setText(menu.getData().get(position).getChannel_Name());
                tv_fx1.setVisibility(View.VISIBLE);
                //  分类id
                tv_fx1.setTag(menu.getData().get(position).getID());
                Log.d("弹窗id",menu.getData().get(position).getID());
                // Fills the right-hand list with that channel's sub-channels; its click handler
                // captures the chosen top-level position.
                lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String s = tv_fx1.getText().toString();
                        // Appends the sub-channel name to the shown top-level one, e.g. "Life"
                        // becomes "Life-Food", and replaces the tag with the sub-channel id.
                        tv_fx1.setText(s + "-" + menu.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tv_fx1.setTag(menu.getData().get(position).getChannelTwo().get(i).getID());
                        popupWindow.dismiss();
                    }
                });
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Half the display height, e.g. 960 on a 1920-pixel-high screen.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        // Anchored to the bottom of the root layout.
        popupWindow.showAtLocation(linearLayoutParent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Grid adapter over the path strings in list; getItem and getItemId are placeholders that the
     * grid does not need here.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHo viewHo;
            if (view == null) {
                view = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.image = (ImageView) view.findViewById(R.id.iv);
                viewHo.del = (ImageView) view.findViewById(R.id.del);
                view.setTag(viewHo);

            } else {
                viewHo = (ViewHo) view.getTag();
            }
            Glide.with(ReleaseAtlasActivity.this)
                    .load(list.get(i))
                    .into(viewHo.image);
            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the index captured at bind time; notifyDataSetChanged then
                    // rebinds every cell, so the captured indices match the list again.
                    list.remove(i);
                    Log.d("...",""+list.size());
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full-screen viewer at the tapped index over the whole list.
                    imageBrower(i, (ArrayList<String>) list);
                }
            });
            return view;
        }
        class ViewHo {
            ImageView del;
            ImageView image;

        }
    }

    /**
     * Sub-channel list for the popup's right column, holding the ChannelTwo list of the chosen
     * top-level channel.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channels;
        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> list) {
            channels = list;
        }
        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewH viewH;
            if (view == null) {
                viewH = new ViewH();
                view = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.item_pa, null);
                viewH.label = (TextView) view.findViewById(R.id.tv);
                view.setTag(viewH);
            } else {
                viewH = (ViewH) view.getTag();

            }
            viewH.label.setText(channels.get(i).getChannel_Name());
            return view;
        }

        class ViewH {
            TextView label;

        }
    }

    /**
     * Top-level channel list for the popup's left column, read straight from menu.
     */
    class MyadapterBa extends BaseAdapter {
            @Override
            public int getCount() {
                // Reports zero rows while connce has not yet filled menu, so an early popup is
                // simply empty.
                return menu==null?0:menu.getData().size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewH viewH;
                if (view == null) {
                    viewH = new ViewH();
                    view = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.item_pa, null);
                    viewH.label = (TextView) view.findViewById(R.id.tv);
                    view.setTag(viewH);
                } else {
                    viewH = (ViewH) view.getTag();

                }
                viewH.label.setText(menu.getData().get(i).getChannel_Name());
                return view;
            }

            class ViewH {
                TextView label;

            }
        }

    @Override
    public void takeSuccess(TResult result) {
        Log.d("选取照片成功", "--->");
        // Recomputes the quota from the images already held before the new batch is added.
        if (imageList.size() > 0) {
            mult = 27 - imageList.size();
        }
        tResult = result;
        // Passes the result on to TakePhotoActivity's own handling before the images are processed
        // here.
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * 上传图片
     */
    private void connect(List<AtlasBean> images, final int i) {
        Log.e("TAG", "本地getImageUrl" + images.get(i).getImageUrl());
        // Local path of the image, either the original file or the compressor's output.
        File file = new File(images.get(i).getImageUrl());
        Date date = new Date();
        // The upload is named by the current time in milliseconds plus ".jpg".
        long tempTime = date.getTime();
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID",""))
                .addFile("imgFile", tempTime + ".jpg", file)//图片地址
                .addParams("lang", ""+(getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG) // isbig
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("上传错误", "-->" + e.toString().toString());
                        Toast.makeText(ReleaseAtlasActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (response != null) {

                            // Stores the returned URL under the image's index, so release can
                            // rebuild display order.
                            mMapPics.put(i, response.getData().toString());
                            Log.e("TAG", "网络地址getImageUrl" + response.getData().toString());
                            if (images.size() == 0) {
                                Toast.makeText(ReleaseAtlasActivity.this, "图集未选", Toast.LENGTH_SHORT).show();
                            } else {
                                // Counts successes across all concurrent uploads; only the last
                                // one to succeed sees num equal to the list size and publishes.
                                num = num + 1;
                                if (num == images.size()) {//在最后一张上传成功之后请求发布接口
                                    //发布
                                    release(picArr, etDes);
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Builds a new dialog on each call, cancellable with Back but not by touching outside; callers
     * must call show() themselves.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);

    }
    /**
     * 显示图片
     **/
    private void showImg(final ArrayList<TImage> imgs) {
        for (int i = 0; i < imgs.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions without allocating pixels, so large photos cost little to
            // check.
            options.inJustDecodeBounds = true; //只解码图片边界
            BitmapFactory.decodeFile(imgs.get(i).getOriginalPath(), options);
            Log.e("Test", "Bitmap Height == " + options.outWidth);
            // Compares the decoded width (outWidth) to 1200, e.g. a 3000-pixel-wide photo is
            // compressed and a 1080-pixel-wide one is added directly.
            int height = options.outWidth;
            if (height > 1200) {
                position += 1;
                File file = new File(imgs.get(i).getOriginalPath());
                // Compression runs asynchronously; the finished file is added in onCompressEnd,
                // not here.
                LGImgCompressor.getInstance(this).withListener(this)
                        .starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);//压缩图片
            } else { //宽度不超过1200，不压缩
                Log.e("TAG", "不压缩");
                // The placeholder text is the value uploadImages treats as having no description.
                imageList.add(new AtlasBean(imgs.get(i).getOriginalPath(), "点击添加描述"));
            }

        }
        // Refreshes the list for the images added directly in this loop.
        myRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        // Reuses an existing dialog if one was already built, otherwise creates the compressing
        // one.
        if(mProgressDialog==null){
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        Log.e("TAG", "onCompressEnd");
        // Decrements the pending count and dismisses the dialog only when the last compression of
        // the batch ends.
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
        }
        // Status 1 marks a failed compression; that image is dropped with a toast.
        if (imageOutPath.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            // Compressed images are appended when they finish, so they follow the directly added
            // images of the same batch.
            imageList.add(new AtlasBean(imageOutPath.getOutPath(), "点击添加描述"));
            myRecyclerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    // The picker returns the member's position and the chosen place as PoiItem
                    // extras, plus a details string.
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    PoiItem chooseAddress = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");
                    if (chooseAddress != null) {
                        mAddressX = "" + chooseAddress.getLatLonPoint().getLongitude();
                        mAddressY = "" + chooseAddress.getLatLonPoint().getLatitude();
                        // userAddress is read whenever chooseAddress is present, so the picker is
                        // expected to send both together.
                        mLongitude = "" + userAddress.getLatLonPoint().getLongitude();
                        mLatitude = "" + userAddress.getLatLonPoint().getLatitude();
                        // Choosing the hidden-position entry clears the place text and shows it as
                        // a hint instead, which makes release send no coordinates.
                        if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                            mLinearAddressDetails.setVisibility(View.GONE);
                            mTvGetLocation.setText("");
                            mTvGetLocation.setHint(chooseAddress.toString());
                        } else {
                            mTvGetLocation.setText(chooseAddress.toString());
                            mLinearAddressDetails.setVisibility(View.VISIBLE);
                            mTvAddressDetails.setText(chooseAddressDetails);
                            mTvAddressDetails.setSelected(true);
                        }
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } else if (resultCode == 200) {
            String content = data.getStringExtra("content");
            int position = data.getIntExtra("position", 0);
            // Updates the description in place and rebinds only that card.
            imageList.get(position).setContent(content);
            myRecyclerAdapter.notifyItemChanged(position);
        }
    }

    //图片适配器
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_des_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            //加载图片
            Glide.with(ReleaseAtlasActivity.this).load(imageList.get(position).imageUrl).into(holder.ivAtlas);
            holder.ivAtlas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives every image path, with the tapped index as the starting
                    // page.
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        urls.add(imageList.get(i).getImageUrl());
                    }
                    Intent intent = new Intent(ReleaseAtlasActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            });
            holder.etDes.setText(imageList.get(position).getContent());
            holder.ll_tuji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the description editor for this index; the edit returns through
                    // onActivityResult with result code 200.
                    Intent intent = new Intent(ReleaseAtlasActivity.this, BianJiContentActivity.class);
                    intent.putExtra("position",position);
                    startActivityForResult(intent, 5);
                }
            });

            holder.delAtlas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除图片
                    if (position < imageList.size()) {
                        imageList.remove(position);
                        // Rebinds every card so the indices captured by the click handlers match
                        // the shortened list.
                        myRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }


        /**
         * Holds the image, description text, tappable description row and delete button of one
         * card.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAtlas;
            TextView etDes;
            AutoLinearLayout ll_tuji;
            ImageView delAtlas;

            public MyViewHolder(View itemView) {
                super(itemView);

                ivAtlas = (ImageView) itemView.findViewById(R.id.iv_atlas);
                etDes = (TextView) itemView.findViewById(R.id.et_des_image);
                ll_tuji = (AutoLinearLayout) itemView.findViewById(R.id.ll_tuji);
                delAtlas = (ImageView) itemView.findViewById(R.id.del_atlas);
            }
        }
    }

    /**
     * Opens the full-screen image viewer over the given paths, starting at the given index.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * Store sync views: the grid of store channels, its label and the row that getAccountTrue
     * makes visible.
     */
    private RecyclerView rv_account_fl;
    private TextView tv_account_tongbu;
    private AutoLinearLayout rl_account_fl;
    /**
     * Grid of the store account's channels; tapping one selects it as Channel_Account_ID and
     * highlights it.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.account_fl_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Each cell's tag is its position as a string, which the click handler uses to tell it
            // apart from the rest.
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            viewHolder.tvFlName.setTag(""+position);
            // Every bound cell is collected so a tap can gray out all the others; recycled cells
            // may be added more than once, which the tag compare tolerates.
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the channel id sent later by release as Channel_Account_ID.
                    accountType = ""+accountChannelBean.getData().get(position).getID();
                    viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
                    // Resets every other collected cell to gray text on a gray background, leaving
                    // only the tapped one black.
                    for (int i = 0; i < textViews.size(); i++) {
                        if (!textViews.get(i).getTag().toString().equals(""+position)){
                            textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
                            textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);
                        }
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads accountChannelBean directly, which is safe because getAccountFl creates this
            // adapter only after that bean has loaded with data.
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvFlName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout scaling to the item view before its child is looked up.
                AutoUtils.auto(itemView);
                tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }

    /**
     * Text views of the RvAccount cells, appended in onBindViewHolder and scanned on each tap to
     * update highlighting.
     */
    private List<TextView> textViews = new ArrayList<>();
}
