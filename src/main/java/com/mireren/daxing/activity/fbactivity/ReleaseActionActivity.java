/*
 * Drives a screen for composing and publishing an event post. Title and body drafts are kept in
 * preferences through SPUtils. The category comes from a server channel list that connce filters.
 * Pictures reach mListPic from the album or from the camera-then-crop route. Option fields, the
 * place and the fee come back from child screens through onActivityResult, and the times come from
 * CustomDatePicker dialogs. checkRelease validates the form, shows the progress dialog and calls
 * con, which uploads each bitmap through saveBitmapFile; the upload reply that brings the count in
 * num up to the number of pictures calls release, which posts every field in one request. At
 * start-up, getAccountTrue and getAccountFl chain to offer store account categories, and the
 * chosen category's ID is sent as Channel_Account_ID.
 */
package com.mireren.daxing.activity.fbactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.mireren.daxing.activity.AlbumActivity;
import com.mireren.daxing.activity.BmFeeActivity;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.activity.ImagePagerActivity;
import com.mireren.daxing.adapter.PicAdapter;
import com.mireren.daxing.callback.CoverImageUrl;
import com.mireren.daxing.callback.CoverImageUrlCallBack;
import com.mireren.daxing.callback.MenuCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.moudel.AccountChannelBean;
import com.mireren.daxing.moudel.HaveAccountBean;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.ImageUtils;
import com.mireren.daxing.utils.PublicWay;
import com.mireren.daxing.utils.Res;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.utils.ToastUtils;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.mireren.daxing.widget.NoScrollGridView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Extends TakePhotoActivity, which supplies getTakePhoto() for showChooseImage. It is also the
 * single click listener for its own views and for the views inside the picture and option popups,
 * and onClick tells them apart by view id.
 */
public class ReleaseActionActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * Extra key under which onActivityResult reads the fee screen's result. The value is kept in
     * mBmFeeResult and posted as Costs.
     */
    public static String BM_FEE_RESULT = "bmFeeResult";

    /**
     * Counts successful picture upload replies in the current publish round. con resets it to 0,
     * and saveBitmapFile's reply handler calls release once it equals mListPic.size().
     */
    private int num = 0;
    /**
     * Passed as the argument of release when the last picture upload answers.
     */
    String string = "";
    /**
     * Option titles shown as rows of rvAddOptions. The list runs parallel to checkOption by index:
     * onActivityResult appends to both together, and the long-press handler removes from both at
     * the same position.
     */
    private List<String> optionDatas = new ArrayList<>();
    private ImageView ivBack;
    private AutoRelativeLayout arEndTime;
    private AutoRelativeLayout arStartTime;
    private TextView tvFb;
    private AutoLinearLayout activityRelease;
    /**
     * Filled by getAccountTrue's success callback. getAccountFl reads the first entry's
     * Account_ID_admin, so it may run only after that callback has accepted a non-empty list,
     * which is the only place it is called from.
     */
    private HaveAccountBean haveAccountBean;
    private EditText pt, et;
    private NoScrollGridView gv;
    private View view;
    private AutoLinearLayout llPickFl;
    private TextView tvFll, tvFx1;
    private GridView gridView;
    private PicAdapter mAdapterPic;
    /**
     * Compressed bitmaps waiting to be uploaded, shared with PicAdapter for display. Its size
     * enforces the limit of nine in addPic, sets the room left for the album, and decides when
     * every upload has answered.
     */
    private ArrayList<Bitmap> mListPic;
    /**
     * Maps a picture's index in mListPic to the URL the upload returned. Keying by index lets
     * release join the URLs in list order even when replies arrive out of order. con replaces it
     * with a new map each round.
     */
    private HashMap<Integer, String> mMapPics;
    private ImageView iv_take;
    private CheckBox mCbxToFans, mCbxToChat;
    //自定义选项数据
    private String returnDataOne = "";
    /**
     * Built in onActivityResult case 2 as "radio:" followed by the question text, ">" and the
     * option text returned by the single-choice editor.
     */
    private String returnDataTwo = "";
    /**
     * Built in onActivityResult case 3 as "checkbox:" followed by the question text, ">" and the
     * option text returned by the multiple-choice editor.
     */
    private String returnDataThree = "";
    private MyRecyclerAdapter myRecyclerAdapter;
    private RecyclerView rvAddOptions;
    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on the code alone, so
     * these must stay distinct from each other, from 1104 and 1105 and from the codes 1, 2 and 3
     * used by the option editors.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 1103;
    /**
     * File URI of temp.jpg under the directory from getSDCardPath, set in onCreate. The camera
     * intent writes the photo here, and the crop intent reads it from here.
     */
    private Uri imageUri;
    /**
     * File URI of temp_crop.jpg. The crop intent writes its output here, and the
     * RESULT_CAMERA_CROP_PATH_RESULT case decodes it.
     */
    private Uri imageCropUri;
    /**
     * First built in initDatePicker. onClick builds a new picker for each tap on the start or end
     * field and stores it in the same field.
     */
    private CustomDatePicker customDatePickerStart, customDatePickerEnd;
    private EditText etStarttime, etEndtime, etActionaddress;
    private TextView tvBianji;
    private TextView tvAddXuanxiang;
    private NoScrollGridView mGridPic, mGridOption;
    private LinearLayout llTitle;
    private ListView lv2, lv1;

    /**
     * Channel list from connce, pruned in place by its filters. MyadapterBa and the popup's click
     * listeners index into getData() by list position, so the list must not change while the popup
     * is open.
     */
    private Menu menu;
    private MyadapterBa myadapterBa;
    private PopupWindow popupWindow;
    private boolean isShow;
    private TextView tvCancle;
    private TextView tvConfirm;
    private List<Integer> checkOption = new ArrayList<>();

    private String returnData;
    private String returnDataTwoDetail;
    /**
     * Rebuilt at the start of each release call by joining the uploaded URLs with "|".
     */
    private String mPicArr = ""; //图片上传成功后的返回
    private PopupWindow mPopPic;
    /**
     * Request codes for the place picker and the fee screen. They are handled in onActivityResult
     * next to the option, camera and crop codes.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    private final int SET_BM_FEEE = 1105;

    private TextView mTvGetLocation;
    private View mTvChooseLocation;
    /**
     * mAddressX and mAddressY hold the chosen place's longitude and latitude, and mLongitude and
     * mLatitude hold the user's own position, all as strings. release sends them only when the
     * place text is non-empty.
     */
    private String mAddressX, mAddressY, mLatitude, mLongitude;
    /**
     * Empty until the fee screen returns a value. It is posted as Costs and also handed back to
     * that screen as bmFeeInfo, so a second visit starts from the current value.
     */
    private String mBmFeeResult = "";
    private String mStrTime = "";
    /**
     * Created by showProgressDialog just before con runs. The upload error callback and both
     * release callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True only when the BIT_AUTH preference is "True" or "1". The fans checkbox listener unchecks
     * the box whenever this is false.
     */
    private boolean isToFans = false;
    private AutoLinearLayout rl_account_fl;
    private RecyclerView rv_account_fl;
    private TextView tv_account_tongbu;
    private AccountChannelBean accountChannelBean;//账户分类
    /**
     * Every name TextView that RvAccount binds is appended here, so that a click can grey out all
     * the other account categories.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * ID of the account category the user tapped, or "" when none was tapped. release posts it as
     * Channel_Account_ID.
     */
    private String accountType = "";
    private View mTvBmFee, mLinearAddressDetails;
    private TextView mTvAddressDetails;
    /**
     * Uses the same BIT_AUTH rule as isToFans, for the chat-group checkbox.
     */
    private boolean isCreateGroup = false;
    private TResult tResult;

    /**
     * Set by getLocationByNetwork from the last known network fix. Both stay 0.0 when no fix is
     * available.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_fb_action);
        // initView must run first, because initAccount's callbacks, initListener and the grid
        // adapter below all use views that it looks up.
        initView();
        initAccount();
        initListener();
        // The picture list and its adapter are created here, before any click can reach addPic,
        // onActivityResult or con, all of which read mListPic.
        mListPic = new ArrayList<Bitmap>();
        mAdapterPic = new PicAdapter(this, mListPic, R.layout.item_rele);
        gridView.setAdapter(mAdapterPic);
        initDatePicker();
        // The channel request is asynchronous. Until it answers, tvFx1 keeps its layout text and
        // the category popup shows no rows, because MyadapterBa counts 0 while menu is null.
        connce();
        // Only names the temp files for the camera and crop intents; those apps create the files.
        // getSDCardPath starts a shell process and reads its output on the main thread.
        String path = getSDCardPath();
        File file = new File(path + "/temp.jpg");
        imageUri = Uri.fromFile(file);

        File cropFile = new File(getSDCardPath() + "/temp_crop.jpg");
        imageCropUri = Uri.fromFile(cropFile);
    }

    /**
     * Starts the account lookup. getAccountTrue chains to getAccountFl on success, so the two
     * requests always run in that order.
     */
    private void initAccount() {
        getAccountTrue();
    }

    /**
     * 获取账户分类
     */
    private void getAccountFl() {
        // Posts GetAccountChannelList for the member's admin account with parentid "0". When the
        // reply's code is "200" and the list is non-empty, it installs RvAccount in a 4-column
        // vertical grid. Otherwise, and on network errors, the grid gets no adapter and stays
        // empty.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin() + "");
        params.put("parentid", "0");
        params.put("OP", "GetAccountChannelList");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            accountChannelBean = gson.fromJson(result, AccountChannelBean.class);
                            if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200") && accountChannelBean.getData().size() > 0) {
                                RvAccount rvAccount = new RvAccount();
                                rv_account_fl.setAdapter(rvAccount);
                                rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseActionActivity.this, 4, OrientationHelper.VERTICAL, false));
                            }
                        } catch (JsonSyntaxException ex) {
                            // A malformed reply is logged and the account grid stays empty. Only
                            // JsonSyntaxException is caught here.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }
                , this);
    }

    /**
     * 获取会员的账户
     * OP：Get_Member_Account
     */
    private void getAccountTrue() {
        // Posts Get_Member_Account with the USER_ID preference, which is "" when the preference is
        // absent.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            haveAccountBean = gson.fromJson(result, HaveAccountBean.class);
                            // The store block is shown only when all four tests pass: a parsed
                            // reply, code "200", at least one entry, and an admin account ID above
                            // 0. Any failing test leaves the block in its layout's default
                            // visibility and skips the category request.
                            if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200") && haveAccountBean.getData().size() > 0 && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                                rl_account_fl.setVisibility(View.VISIBLE);
                                tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                                getAccountFl();
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }
                , this);
    }

    /**
     * 获取SD卡的路径
     *
     * @return
     */
    private String getSDCardPath() {
        // Reads the mount table and returns the mount point of the first line that contains both
        // "sdcard" and ".android_secure" and splits into at least five space-separated fields. The
        // mount point is field 1 with "/.android_secure" removed; for example, "/dev/x
        // /mnt/sdcard/.android_secure vfat rw 0 0" gives "/mnt/sdcard". When no line matches or
        // any step throws, it returns the external storage directory.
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
                // 检查命令是否执行失败。
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] strArray = lineStr.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        // Returning here still runs the finally block, which closes the reader and
                        // destroys the child process.
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                if (p.waitFor() != 0 && p.exitValue() == 1) {
                    // p.exitValue()==0表示正常结束，1：非正常结束
                }
            }
            inBr.close();
            in.close();
        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            try {
                if (inBr != null) inBr.close();
            } catch (Exception ignored) {
            }
            // destroy() ends the shell process on every exit path, including the early return from
            // inside the loop.
            if (p != null) p.destroy();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    private void addPic() {
        // At most 9 pictures are allowed. The check blocks 9 or more, and the album is limited to
        // the room left.
        if (mListPic.size() >= 9) {//一次最9张照片
            Toast.makeText(ReleaseActionActivity.this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds a full-screen sheet with camera, album and cancel entries over a background view.
        // Each of them routes to onClick by view id, and a new mPopPic replaces the old one on
        // every call.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View vg_pop = contentView.findViewById(R.id.linear_view_group);
        View pop_camera = contentView.findViewById(R.id.tv_pop_camera);
        View pop_album = contentView.findViewById(R.id.tv_pop_album);
        View pop_cancle = contentView.findViewById(R.id.tv_pop_cancle);
        vg_pop.setOnClickListener(this);
        pop_camera.setOnClickListener(this);
        pop_album.setOnClickListener(this);
        pop_cancle.setOnClickListener(this);
        mPopPic = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation(activityRelease, Gravity.BOTTOM, 0, 0);
        // The sheet fills the screen, so a tap outside the entries lands on linear_view_group,
        // which onClick uses to dismiss the sheet.
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);

    }

    /**
     * Looks up the views, restores the title and body drafts, wires the draft watchers, the option
     * list and the place and checkbox listeners, and swaps the picture button image for English
     * locales.
     */
    private void initView() {
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        arStartTime = (AutoRelativeLayout) findViewById(R.id.ar_start_time);
        arEndTime = (AutoRelativeLayout) findViewById(R.id.ar_end_time);
        activityRelease = (AutoLinearLayout) findViewById(R.id.activity_release);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFb = (TextView) findViewById(R.id.tv_fb);
        llPickFl = (AutoLinearLayout) findViewById(R.id.ll_pick_fl);
        tvFll = (TextView) findViewById(R.id.tv_fll);
        tvFx1 = (TextView) findViewById(R.id.tv_fx1);
        pt = (EditText) findViewById(R.id.pt);
        view = findViewById(R.id.view);
        et = (EditText) findViewById(R.id.et);
        // Drafts are restored before the watchers are added, so restoring the text does not write
        // straight back to preferences.
        pt.setText(SPUtils.getPrefString(getApplicationContext(), "ACTION_TITLE", ""));
        et.setText(SPUtils.getPrefString(getApplicationContext(), "ACTION_CONTENT", ""));
        pt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the whole title on every edit. The draft is cleared only after release
                // receives a 200 reply.
                SPUtils.setPrefString(getApplicationContext(), "ACTION_TITLE", "" + s.toString());
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the whole body on every edit, under ACTION_CONTENT.
                SPUtils.setPrefString(getApplicationContext(), "ACTION_CONTENT", "" + s.toString());
            }
        });

        gridView = (NoScrollGridView) findViewById(R.id.gv);
        iv_take = (ImageView) findViewById(R.id.iv_take);
        iv_take.setOnClickListener(this);


        tvBianji = (TextView) findViewById(R.id.tv_bianji);


        //选项添加
        tvAddXuanxiang = (TextView) findViewById(R.id.tv_add_xuanxiang);

        //开始时间选择
        etStarttime = (EditText) findViewById(R.id.et_starttime);
        //结束时间选择
        etEndtime = (EditText) findViewById(R.id.et_endtime);
        etActionaddress = (EditText) findViewById(R.id.et_actionaddress);
        // Looked up by the same id as llPickFl, so both fields refer to one view and one click
        // handler.
        llTitle = (LinearLayout) findViewById(R.id.ll_pick_fl);


        String cn;
        // Country "CN" maps to "zh" and every other country maps to "en". The same rule supplies
        // the lang parameter of each request here, and only "en" swaps the picture button image.
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            cn = "zh";
        } else {
            cn = "en";
        }
        if (cn.equals("en")) {
            iv_take.setImageResource(R.drawable.xztpen);
        }


        rvAddOptions = (RecyclerView) findViewById(R.id.rv_add_option);
        mTvBmFee = findViewById(R.id.tv_bm_fee);
        mTvBmFee.setOnClickListener(this);

        // Option rows are listed vertically. Rows are added and removed with notifyItemInserted
        // and notifyItemRemoved, so the default animator animates each change.
        rvAddOptions.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerAdapter = new MyRecyclerAdapter();
        rvAddOptions.setItemAnimator(new DefaultItemAnimator());
        rvAddOptions.setAdapter(myRecyclerAdapter);

        //选区照片
        mGridPic = (NoScrollGridView) findViewById(R.id.gv);

        myRecyclerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String s = optionDatas.get(position);
            }
        });

        // A long press deletes a row. The entry is removed from optionDatas and checkOption at the
        // same position so that the two lists keep matching indexes, and only then is the adapter
        // told about the removal.
        myRecyclerAdapter.setOnLongItemClickListener(new OnRecyclerViewLongItemClickListener() {
            @Override
            public void onLongItemClick(View view, int position) {
                String s = optionDatas.get(position);
                Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT).show();
                optionDatas.remove(position);
                checkOption.remove(position);
                myRecyclerAdapter.notifyItemRemoved(position);
            }
        });

        mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        mTvChooseLocation = findViewById(R.id.tv_choose_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
        // Both the place field and the choose link open the same place picker with
        // CHOOSE_ADDRESS_REQUEST, and onActivityResult handles the result.
        mTvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReleaseActionActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });
        mTvChooseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReleaseActionActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });
        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        // The authorization flag is read from preferences once, when the view is set up. "True"
        // and "1" both count as authorized.
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans=true;
        } else {
            isToFans=false;
        }
        // isChecked is not consulted. While isToFans is false, any change is reverted to unchecked
        // with a toast; while it is true, the box toggles freely.
        mCbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isToFans) {
                    mCbxToFans.setChecked(false);
                    ToastUtils.showToast(ReleaseActionActivity.this, getResources().getString(R.string.sccount_not_authenticated));
                }
            }
        });
        mCbxToChat = (CheckBox) findViewById(R.id.cbx_to_chat_group);
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isCreateGroup=true;
        } else {
            isCreateGroup=false;
        }
        // Applies the same rule as the fans checkbox, gated by isCreateGroup.
        mCbxToChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isCreateGroup) {
                    mCbxToChat.setChecked(false);
                    ToastUtils.showToast(ReleaseActionActivity.this, getResources().getString(R.string.sccount_not_authenticated));
                }
            }
        });
    }

    /**
     * Fetches the channel list with ClearCache "1", and MenuCallBack parses the reply into Menu.
     * Three passes then prune it in place, and the last channel whose name equals the literal
     * below becomes the default category in tvFx1.
     */
    private void connce() {
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("ClearCache", "1")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MenuCallBack() {

                    @Override
                    public void onError(Request request, Exception e) {


                    }

                    @Override
                    public void onResponse(Menu response) {
                        // On a null reply, menu keeps its previous value (null on first load), and
                        // the category popup stays empty.
                        if (response == null) return;

                        menu = response;
                        if (menu.getData().size() > 0) {
                            List<Menu.DataBean> data = menu.getData();
                            // An explicit Iterator is used so that it.remove() can delete entries
                            // during the loop without a ConcurrentModificationException. This pass
                            // keeps only list styles "5" and "0"; for example, styles "5", "2" and
                            // "0" leave "5" and "0".
                            for (Iterator<Menu.DataBean> it = data.iterator(); it.hasNext(); ) {
                                Menu.DataBean next = it.next();

                                String int_list_style = next.getInt_list_style();
                                if (!int_list_style.equals("5") && !int_list_style.equals("0")) {
                                    it.remove();
                                }
                            }


                            // Drops channels whose Bit_show_Index is "0".
                            for (Iterator<Menu.DataBean> it = data.iterator(); it.hasNext(); ) {
                                Menu.DataBean next = it.next();
                                Log.e("TAG", "next" + next.getBit_show_Index());
                                if (next.getBit_show_Index().equals("0")) {
                                    it.remove();
                                }
                            }


                            // Drops channels whose Bit_pub_user is "0". After the three passes, a
                            // channel survives only when it passes every test.
                            for (Iterator<Menu.DataBean> it = data.iterator(); it.hasNext(); ) {
                                Menu.DataBean next = it.next();
                                Log.e("TAG", "next" + next.getBit_pub_user());
                                if (next.getBit_pub_user().equals("0")) {
                                    it.remove();
                                }
                            }

                        }


                        // The default is picked by exact name. When several channels match, the
                        // last one wins, and its ID goes into the tag that release posts as
                        // Channel_ID.
                        for (int i = 0; i < menu.getData().size(); i++) {
                            if (menu.getData().get(i).getChannel_Name().equals("活动")) {
                                tvFx1.setText(menu.getData().get(i).getChannel_Name());
                                tvFx1.setTag(menu.getData().get(i).getID());
                            }
                        }

                    }
                });

    }

    /**
     * Starts one publish round. With pictures present, it launches one upload per bitmap, and the
     * last reply calls release; for example, three pictures give three uploads, and the reply that
     * brings num to 3 calls release. With no pictures, release runs at once with an empty map.
     */
    private void con() {
        mMapPics = new HashMap<Integer, String>();
        num = 0;
        if (mListPic.size() > 0) {
            for (int i = 0; i < mListPic.size(); i++) {
                saveBitmapFile(i, mListPic.get(i));
            }
        } else {
            release("");
        }
    }


    /**
     * The start and end text fields and their surrounding rows share the same onClick cases, so
     * tapping either one opens the same picker.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        tvFb.setOnClickListener(this);
        llPickFl.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        etStarttime.setOnClickListener(this);
        etEndtime.setOnClickListener(this);
        tvAddXuanxiang.setOnClickListener(this);
        arStartTime.setOnClickListener(this);
        etStarttime.setOnClickListener(this);
        arEndTime.setOnClickListener(this);
        etEndtime.setOnClickListener(this);
    }


    /**
     * Registers a network-provider listener that only logs updates, every 1000 ms with no minimum
     * distance. It then copies the last known network fix into latitude and longitude. Nothing is
     * done when neither the fine nor the coarse location permission is granted.
     */
    private void getLocationByNetwork() {


        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        LocationListener locationListener = new LocationListener() {

            // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            // Provider被enable时触发此函数，比如GPS被打开
            @Override
            public void onProviderEnabled(String provider) {

            }

            // Provider被disable时触发此函数，比如GPS被关闭
            @Override
            public void onProviderDisabled(String provider) {

            }

            // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    Log.e("Map", "Location changed : Lat: "
                            + location.getLatitude() + " Lng: "
                            + location.getLongitude());
                }
            }
        };
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = location.getLatitude(); //经度
                longitude = location.getLongitude(); //纬度

            }
            Log.e("经纬度", "" + latitude + "位置" + longitude);
        }
    }

    /**
     * @param pic 图片
     */
    private void release(String pic) {

        // Joins the uploaded URLs in index order and drops the final "|". For example, {0:"a.jpg",
        // 1:"b.jpg"} gives "a.jpg|b.jpg|" and then "a.jpg|b.jpg"; with an empty map, picArr is
        // sent as "".
        mPicArr = "";
        if (mMapPics.size() > 0) {
            for (int i = 0; i < mMapPics.size(); i++) {
                mPicArr = mPicArr + mMapPics.get(i) + "|";
            }
            mPicArr = mPicArr.substring(0, mPicArr.length() - 1);
        }

        // The three option strings are concatenated in the fixed order text, radio, checkbox. Each
        // one holds only the last result of its kind. Each piece ends with "|"; the closing "|" is
        // dropped before it is sent as otherParameter, so "text:abc|" becomes "text:abc".
        String otherDa = returnDataOne + returnDataTwo + returnDataThree;
        // The length test leaves an empty string untouched, since substring(0, -1) would throw. A
        // combined string of one or two characters is also sent unchanged.
        if (otherDa.length() > 2) {
            otherDa = otherDa.substring(0, otherDa.length() - 1);
        }
        Map<String, String> params = new HashMap<>();
        // The Address parameter is the details text followed directly by the place name. The map
        // coordinates are added only when a place name is shown, which checkRelease already
        // requires.
        if (mTvGetLocation.getText().toString().length() > 0) {
            params.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());
            params.put("Address_X", mAddressX + "");
            params.put("Address_Y", mAddressY + "");
            params.put("Longitude", mLongitude + "");
            params.put("Latitude", mLatitude + "");
        }

        // The channel ID comes from tvFx1's tag. That is the default from connce, or the popup's
        // pick, where a second-level ID replaces the first-level one.
        String channelId = tvFx1.getTag().toString();
        String title = pt.getText().toString().trim();
        String des = et.getText().toString().trim();
        String begin = etStarttime.getText().toString();
        String last = etEndtime.getText().toString();
        Log.d("参数", "" + (mCbxToChat.isChecked() ? 1 : 0));
        params.put("OP", "PublishArticleApply");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Channel_ID", channelId);
        params.put("Channel_Account_ID", accountType);
        params.put("Title", title);
        params.put("Description", "" + des);
        params.put("picArr", "" + mPicArr);
        params.put("otherParameter", "" + otherDa);
        params.put("pubDate_AD_begin", begin);
        params.put("pubDate_AD_last", last);
        // Checkbox states are posted as 1 or 0. A box counts only if its listener let it stay
        // checked, which depends on BIT_AUTH.
        params.put("IsFanPush", "" + (mCbxToFans.isChecked() ? 1 : 0));
        params.put("IsCreateGroup", "" + (mCbxToChat.isChecked() ? 1 : 0));
        params.put("Costs", mBmFeeResult);
        // Both map type parameters are fixed at "2".
        params.put("MapType", 2 + "");
        params.put("AddressMapType", 2 + "");

        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        Log.d("otherparameter", "" + otherDa);
        // The post goes to LIVEZX, the same endpoint as the channel list, with OP set to
        // PublishArticleApply. StatusCallBack parses the reply into Status.
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure closes the progress dialog and shows a toast. The form
                        // and the drafts stay as they are, so the user can publish again.
                        mProgressDialog.dismiss();
                        ToastUtils.showToast(ReleaseActionActivity.this, "上传超时，请检查网络");
                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response != null) {
                            // Only code "200" counts as success. The user's detail screen opens,
                            // both drafts are cleared, and this screen finishes. Any other code is
                            // only logged, and the progress dialog is closed after either branch.
                            if (response.getErrorCode().equals("200")) {
                                Log.d("是200", "....");
                                Intent intent = new Intent();
                                intent.setClass(ReleaseActionActivity.this, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                                intent.putExtra("item", "" + ReleaseActionActivity.this.getString(R.string.huodong));
                                startActivity(intent);
                                SPUtils.setPrefString(getApplicationContext(), "ACTION_TITLE", "");
                                SPUtils.setPrefString(getApplicationContext(), "ACTION_CONTENT", "");
                                finish();
                            } else {
                                Log.d("不是200", "....");
                            }
                        }
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the two-level category popup. lv1 lists the first-level channels from menu. Tapping
     * one writes its name and ID to tvFx1 and fills lv2 with its children. Tapping a child appends
     * "-" and the child's name and replaces the tag with the child's ID, so picking "A" and then
     * its child "B" shows "A-B".
     */
    private void showPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        isShow = false;
        // The popup is created focusable, so it takes key events while it is shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
        // Confirm and cancel both only dismiss the popup and reset isShow. The category has
        // already been written by the list clicks.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isShow = false;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isShow = false;
            }
        });


        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Writes the first-level choice at once, so tapping a parent without a child still
                // leaves a valid category and tag.
                tvFx1.setText(menu.getData().get(position).getChannel_Name());
                tvFx1.setVisibility(View.VISIBLE);
                tvFx1.setTag(menu.getData().get(position).getID());
                lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));

                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        String s = tvFx1.getText().toString();
                        tvFx1.setText(s + "-" + menu.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tvFx1.setTag(menu.getData().get(position).getChannelTwo().get(i).getID());
                        Log.d("分类", "" + tvFx1.getText());
                        popupWindow.dismiss();
                    }
                });

            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set because, on older Android versions, a PopupWindow needs one
        // for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Half the display height; for example, a 1920-pixel display gives a 960-pixel popup.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);

        popupWindow.showAtLocation(activityRelease, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Adapter for the first-level list. It reads menu at each call, and the row count is 0 while
     * menu is null. Rows are recycled through a holder kept in the view's tag.
     */
    class MyadapterBa extends BaseAdapter {

        @Override
        public int getCount() {
            return menu == null ? 0 : menu.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewH {
            TextView tv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH viewH;
            if (convertView == null) {

                viewH = new ViewH();
                convertView = LayoutInflater.from(ReleaseActionActivity.this).inflate(R.layout.item_pa, null);

                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }

            viewH.tv.setText(menu.getData().get(position).getChannel_Name());

            return convertView;
        }
    }


    /**
     * Adapter for one parent's second-level channels, using the list passed to the constructor.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channelTwoList;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> list) {
            channelTwoList = list;
        }

        @Override
        public int getCount() {
            return channelTwoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewH {
            TextView tv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH viewH;
            if (convertView == null) {

                viewH = new ViewH();
                convertView = LayoutInflater.from(ReleaseActionActivity.this).inflate(R.layout.item_pa, null);

                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }

            viewH.tv.setText(channelTwoList.get(position).getChannel_Name());

            return convertView;
        }
    }


    /**
     * A new spinner dialog is built for each publish attempt and stored in mProgressDialog for the
     * callbacks to dismiss. The back key can cancel it, but a touch outside cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. The checks
     * are: category text still equal to R.string.choose, title empty or shorter than 6 characters
     * ("abcde" fails), empty body, empty start or end time, and empty place. The dialog and the
     * upload start only when every check passes.
     */
    private void checkRelease() {
        if (tvFx1.getText().toString().equals(getString(R.string.choose))) {
            Toast.makeText(ReleaseActionActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();

        } else if (pt.getText().toString().equals("")) {
            Toast.makeText(ReleaseActionActivity.this, getString(R.string.title_12_at_least), Toast.LENGTH_SHORT).show();
        } else if (pt.getText().toString().length() < 6) {
            Toast.makeText(ReleaseActionActivity.this, getString(R.string.title_12_at_least), Toast.LENGTH_SHORT).show();
        } else if (et.getText().toString().equals("")) {
            Toast.makeText(ReleaseActionActivity.this, getString(R.string.please_main_body), Toast.LENGTH_SHORT).show();
        } else if (etStarttime.getText().toString().equals("")) {
            Toast.makeText(ReleaseActionActivity.this, getString(R.string.selec_start_time), Toast.LENGTH_SHORT).show();
        } else if (etEndtime.getText().toString().equals("")) {
            Toast.makeText(ReleaseActionActivity.this, getString(R.string.select_end_time), Toast.LENGTH_SHORT).show();
        } else if (mTvGetLocation.getText().toString().equals("")) {
            Toast.makeText(ReleaseActionActivity.this, R.string.please_active_place, Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            con();
        }
    }

    /**
     * Maximum number of pictures requested from the TakePhoto multiple picker.
     */
    private int mult = 9;

    /**
     * Offers an album sheet and a camera sheet. The album entry asks TakePhoto for up to mult
     * pictures. The camera entry captures into a new file named by the current time under a temp
     * folder on external storage, creating the folder first. Both entries report back through the
     * TakePhotoActivity base class.
     */
    private void showChooseImage() {

        new ActionSheetDialog(ReleaseActionActivity.this).builder()
                .setTitle(getString(R.string.select_pic))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.album),
                        ActionSheetDialog.SheetItemColor.Blue,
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
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                Uri imageUri = Uri.fromFile(file);
                                getTakePhoto().onPickFromCapture(imageUri);
                            }
                        }

                ).show();


    }

    /**
     * isShow toggles the category popup. The first call hides the keyboard and opens the popup,
     * and the next call dismisses it. The confirm and cancel buttons dismiss the popup and reset
     * isShow.
     */
    private void hideKeyBoard() {
        if (!isShow) {
            isShow = true;
            //隐藏输入框
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
            if (isOpen) {
                // getCurrentFocus() supplies the window token for hiding the keyboard. Hiding is
                // attempted only when the input method reports itself active.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            Log.d("弹窗", "---->");
            showPopupWindow();

        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
                isShow = false;

            }

        }


    }


    /**
     * Opens the full-screen pager with the URL list and the index to start from.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(ReleaseActionActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * Builds the two pickers at start-up. The start handler fills the start field and pre-fills
     * the end field. The end handler accepts a time only when it is not earlier than the start.
     * onClick builds new pickers for each tap and stores them in the same fields.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN);
        Date date = null;
        try {
            date = new Date(new Date().getTime() + 31 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        customDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                etStarttime.setText(time);


                // Parses with the same pattern the picker writes, using Locale.ROOT so the digits
                // do not depend on the device locale.
                SimpleDateFormat sdfSelectedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
                Date selectedDate = null;

                try {
                    selectedDate = sdfSelectedFormat.parse(time);

                } catch (Exception e) {

                }

                // The default end time is the chosen start plus the fixed millisecond offset in
                // the literal. It is written back in the same pattern.
                Date dateAfter = new Date(selectedDate.getTime() + -1702967296L);
                String endTime = sdfSelectedFormat.format(dateAfter);
                etEndtime.setText(endTime);

            }
        }, "2017-01-01 00:00", "2022-08-10 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePickerStart.showSpecificTime(true); // 显示时和分
        customDatePickerStart.setIsLoop(true); // 允许循环滚动

        //结束时间
        customDatePickerEnd = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
                String d1 = etStarttime.getText().toString();
                try {
                    Date dateStart = sdf.parse(d1);
                    Date dateEnd = sdf.parse(time);
                    // The difference is in whole minutes. For example, a start of 10:00 and an end
                    // of 09:30 on the same day give -30 and are ignored, while an end of 10:00
                    // gives 0 and is accepted. An unparsable start only logs the exception.
                    long diff = (dateEnd.getTime() - dateStart.getTime()) / (60 * 1000);
                    if (diff >= 0) {
                        etEndtime.setText(sdf.format(dateEnd));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, "2017-01-01 00:00", "2020-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePickerEnd.showSpecificTime(true); // 显示时和分
        customDatePickerEnd.setIsLoop(true); // 允许循环滚动

    }

    //选项
    private void showOptionsSelect() {
        // Shows a full-screen sheet with three option kinds. onClick opens their editors with
        // request codes 1, 2 and 3, matching the first three cases of onActivityResult. mPopWnd is
        // replaced on each call.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_option_select, null);
        View vg_pop = contentView.findViewById(R.id.linear_view_group);
        View rl_option_one = contentView.findViewById(R.id.rl_option_one);
        View rl_option_two = contentView.findViewById(R.id.rl_option_two);
        View rl_option_three = contentView.findViewById(R.id.rl_option_three);
        View pop_option_cancle = contentView.findViewById(R.id.tv_pop_option_cancle);

        vg_pop.setOnClickListener(this);
        rl_option_one.setOnClickListener(this);
        rl_option_two.setOnClickListener(this);
        rl_option_three.setOnClickListener(this);
        pop_option_cancle.setOnClickListener(this);

        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(activityRelease, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    //简答:1单行 2单选 3多选
    private String returnType;

    /**
     * Handles every child screen by request code. The album block at the end runs for
     * GET_PHOTO_FROM_ALBUM whatever the result code is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Cancelled option, camera, crop, address and fee results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1:
                    // The "text:" string is rebuilt from the latest result even when data_type is
                    // absent, but a row is added only when data_type is present. The row's kind,
                    // 1, is recorded in checkOption to pick its icon.
                    String returnData = data.getStringExtra("data_return");
                    returnType = data.getStringExtra("data_type");
                    returnDataOne = "text:" + returnData + "|";
                    if (returnType != null) {
                        optionDatas.add(returnData);
                        checkOption.add(1);
                        myRecyclerAdapter.notifyItemInserted(optionDatas.size() - 1);
                    }
                    break;

                case 2:
                    String returnData2 = data.getStringExtra("data_return");
                    returnType = data.getStringExtra("data_type");
                    String returnDataOption2 = data.getStringExtra("data_return_two");
                    // Keeps only the latest single-choice result. A row of kind 2 is added only
                    // when data_type is present.
                    returnDataTwo = "radio:" + returnData2 + ">" + returnDataOption2;
                    if (returnType != null) {
                        optionDatas.add(returnData2);
                        checkOption.add(2);
                        myRecyclerAdapter.notifyItemInserted(optionDatas.size() - 1);
                    }
                    break;
                case 3:
                    String returnData3 = data.getStringExtra("data_return");
                    returnType = data.getStringExtra("data_type");
                    String returnDataOption3 = data.getStringExtra("data_return_three");
                    // Keeps only the latest multiple-choice result. A row of kind 3 is added only
                    // when data_type is present.
                    returnDataThree = "checkbox:" + returnData3 + ">" + returnDataOption3;

                    if (returnType != null) {
                        optionDatas.add(returnData3);
                        checkOption.add(3);
                        myRecyclerAdapter.notifyItemInserted(optionDatas.size() - 1);
                    }
                    break;
                case RESULT_CAMERA_ONLY:
                    // Passes the captured photo to the system crop action with a 1:1 aspect and
                    // 700×700 output, written as JPEG to imageCropUri. return-data is false, so
                    // the result arrives as a file rather than as an extra, and the next case
                    // decodes it.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 700);
                    intent.putExtra("outputY", 700);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);

                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:

                    // Decodes the cropped file, scales it with ImageUtils.compressScale, and
                    // appends it to the grid. The stream is closed in finally, and any exception
                    // is logged, which leaves the picture out.
                    Bitmap bitmap = null;
                    try {
                        InputStream cropIn = getContentResolver().openInputStream(imageCropUri);
                        try {
                            bitmap = BitmapFactory.decodeStream(cropIn);
                        } finally {
                            cropIn.close();
                        }
                        mListPic.add(ImageUtils.compressScale(bitmap));
                        mAdapterPic.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case CHOOSE_ADDRESS_REQUEST:
                    // user_address is the user's own position, and choose_address is the picked
                    // place; the handler proceeds only when the picked place is present. X and Y
                    // take the picked place's longitude and latitude, while mLongitude and
                    // mLatitude take the user's position.
                    PoiItem poiItem = data.getParcelableExtra("user_address");//当前的经纬度
                    PoiItem poiItem1 = data.getParcelableExtra("choose_address");
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");
                    if (poiItem1 != null) {
                        mAddressX = poiItem1.getLatLonPoint().getLongitude() + "";
                        mAddressY = poiItem1.getLatLonPoint().getLatitude() + "";
                        mLongitude = poiItem.getLatLonPoint().getLongitude() + "";
                        mLatitude = poiItem.getLatLonPoint().getLatitude() + "";
                        // When the picked place's text equals R.string.secret_position, the place
                        // text is cleared and shown only as a hint, and the details row is hidden.
                        // Otherwise the place name and its details are shown, and
                        // setSelected(true) lets the details text scroll if the layout enables
                        // marquee.
                        if (poiItem1.toString().equals(getString(R.string.secret_position))) {
                            mLinearAddressDetails.setVisibility(View.GONE);
                            mTvGetLocation.setText("");
                            mTvGetLocation.setHint(poiItem1.toString());
                        } else {
                            mTvGetLocation.setText(poiItem1.toString());
                            mLinearAddressDetails.setVisibility(View.VISIBLE);
                            mTvAddressDetails.setText(chooseAddressDetails);
                            mTvAddressDetails.setSelected(true);
                        }
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SET_BM_FEEE:
                    // The previous fee is kept when the screen returns no value under
                    // BM_FEE_RESULT.
                    if (data.getStringExtra(BM_FEE_RESULT) != null) {
                        mBmFeeResult = data.getStringExtra(BM_FEE_RESULT);
                    }
                    break;
                default:
                    break;
            }
        }
        // This block runs whatever the result code is. It appends
        // every bitmap the album left in Bimp.tempSelectBitmap, which is cleared before the album
        // opens, so earlier selections are not added twice.
        if (requestCode == GET_PHOTO_FROM_ALBUM) { //选取照片效果相关
            if (Bimp.tempSelectBitmap.size() > 0) {
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    mListPic.add(ImageUtils.compressScale(Bimp.tempSelectBitmap.get(i).getBitmap()));
                }
                mAdapterPic.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the external cache directory, named by the
     * current time in milliseconds, and posts it as multipart field imgFile with OP UpLoadpic. pos
     * is the picture's index in mListPic, and the returned URL is stored under that index. The
     * write runs on the calling thread, and only the upload is asynchronous.
     */
    public void saveBitmapFile(final int pos, Bitmap bitmap) {
        final String path = getExternalCacheDir() + "/";
        String tempTime = System.currentTimeMillis() + "";
        File file = new File(path + tempTime + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 把位图输出到指定的文件中
                bos.flush();
            } finally {
                bos.close();
            }

            OkHttpUtils
                    .post()
                    .addParams("OP", "UpLoadpic")
                    .addParams("user_Group_ID", Constants.GROUPID)
                    .addParams("Account_ID", Constants.ACCOUNT_ID)
                    .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                    .addFile("imgFile", tempTime + ".jpg", file)
                    .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                    .addParams("APPType", "android")
                    .addParams("PlantType", Constants.ISBIG)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed upload shows a toast and closes the progress dialog. num is
                            // not raised, so release does not follow from this picture.
                            ToastUtils.showToast(ReleaseActionActivity.this, "上传超时，请检查网络");
                            mProgressDialog.dismiss();
                        }

                        @Override
                        public void onResponse(CoverImageUrl response) {
                            // A null reply returns before num is raised, so release does not
                            // follow from this picture.
                            if (response == null) return;
                            Log.e("图片", "onResponse:" + response.getData().toString());
                            mMapPics.put(pos, response.getData().toString());
                            //图片请求结束
                            num++;
                            // The reply that brings num up to the list size calls release,
                            // whatever order the replies arrive in. For example, with three
                            // pictures, the replies for 2, 0 and 1 trigger release on the third.
                            if (num == mListPic.size())
                                release(string);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option-kind sheet built by showOptionsSelect and dismissed by its entries, its cancel button
     * and the shared background.
     */
    private PopupWindow mPopWnd;//选项弹窗

    /**
     * Dispatches clicks by view id. It covers the screen's own buttons and fields, the entries of
     * the picture sheet and the option sheet, and their shared background.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fb:

                checkRelease();

                break;
            case R.id.ll_pick_fl:
                hideKeyBoard();
                break;
            case R.id.iv_take:
                addPic();
                break;
            case R.id.ar_start_time:
            case R.id.et_starttime:
                // A new start picker is built on each tap. Its earliest selectable time is the
                // current time, and it opens on that time. The chosen time goes into the start
                // field unchecked.
                SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = new Date();
                String startTime = f1.format(date1);

                customDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        mStrTime = time;
                        etStarttime.setText(time + "");
                    }
                }, startTime, "2022-08-10 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
                customDatePickerStart.showSpecificTime(true); // 显示时和分
                customDatePickerStart.setIsLoop(true); // 允许循环滚动
                customDatePickerStart.show(startTime);
                break;
            case R.id.ar_end_time:
            case R.id.et_endtime:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date endDate = new Date();
                String endTime = sdf.format(endDate);

                // This reassigns the end picker. A picked end time is written only when it is not
                // earlier than the start time.
                customDatePickerEnd = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
                        try {
                            // before() is false for an equal time, so an end equal to the start is
                            // accepted. For example, with a start of 10:00, picking 09:59 is
                            // ignored and 10:00 is written. An empty or unparsable start throws,
                            // and the exception is logged, so no end time can be set until a start
                            // exists.
                            if (!fmt.parse(time).before(fmt.parse(etStarttime.getText().toString()))) {
                                mStrTime = time;
                                etEndtime.setText(time + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, endTime, "2022-08-10 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
                customDatePickerEnd.showSpecificTime(true); // 显示时和分
                customDatePickerEnd.setIsLoop(true); // 允许循环滚动
                customDatePickerEnd.show(endTime);

                break;
            case R.id.tv_add_xuanxiang:
                showOptionsSelect();

                break;
            case R.id.tv_bm_fee:
                // Sends the current fee so that the fee screen can start from it. The result
                // returns under SET_BM_FEEE.
                Intent intent = new Intent(ReleaseActionActivity.this, BmFeeActivity.class);
                intent.putExtra("bmFeeInfo", mBmFeeResult);
                startActivityForResult(intent, SET_BM_FEEE);
                break;

            case R.id.rl_option_one:
                Log.d("选项", "单行");
                // Each option entry closes the sheet and opens its editor. The request codes 1, 2
                // and 3 become the row kinds stored in checkOption.
                mPopWnd.dismiss();
                Intent oneIntent = new Intent(ReleaseActionActivity.this, OptionSelectOneActivity.class);
                startActivityForResult(oneIntent, 1);
                break;

            case R.id.rl_option_two:
                Log.d("选项", "单选");
                mPopWnd.dismiss();
                Intent twoIntent = new Intent(ReleaseActionActivity.this, OptionSelectTwoActivityV2.class);
                startActivityForResult(twoIntent, 2);
                break;

            case R.id.rl_option_three:
                Log.d("选项", "多选");
                mPopWnd.dismiss();
                Intent threeIntent = new Intent(ReleaseActionActivity.this, OptionSelectThreeActivityV3.class);
                startActivityForResult(threeIntent, 3);
                break;

            case R.id.tv_pop_option_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.tv_pop_album:
                Intent intent3 = new Intent(ReleaseActionActivity.this, AlbumActivity.class);
                // Res.init(this) runs before the album screen starts.
                Res.init(this);
                // The shared selection is emptied first so that only this visit's picks come back.
                // PublicWay.num is set to the room left under the limit of 9 that addPic enforces.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 9 - mListPic.size();
                startActivityForResult(intent3, GET_PHOTO_FROM_ALBUM);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_camera:

                // Asks the camera to write the photo to imageUri. return-data is false, so the
                // image is read from that file when RESULT_CAMERA_ONLY returns and goes on to the
                // crop step.
                Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                intentCapture.putExtra("return-data", false);
                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intentCapture.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentCapture.putExtra("noFaceDetection", true); // no face detection

                startActivityForResult(intentCapture, RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            case R.id.linear_view_group:
                // Both full-screen sheets share this background id; a tap there closes the open one.
                if (mPopPic != null) mPopPic.dismiss();
                if (mPopWnd != null) mPopWnd.dismiss();
                break;
            case R.id.tv_pop_cancle:
                // The category popup uses the same cancel id but has its own listener, so only the
                // picture sheet's cancel reaches this case.
                mPopPic.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only logs the call; no requests or listeners are released here.
        super.onDestroy();
        Log.d("销毁..", "");
    }

    /**
     * Lists the option rows from optionDatas, with an icon chosen from checkOption: 1 and 2 select
     * their own icons, and anything else selects the third. The three holder classes inflate the
     * same layout and bind the same way, and each forwards a long press to
     * mOnLongItemClickListener.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public OnRecyclerViewItemClickListener mOnItemClickListener = null;
        public OnRecyclerViewLongItemClickListener mOnLongItemClickListener = null;

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        public void setOnLongItemClickListener(OnRecyclerViewLongItemClickListener listener) {
            mOnLongItemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // View type 1 and view type 2 get their own holder classes, and every other type gets
            // MyViewHolder2.
            if (viewType == 1) {
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist_item, parent, false);
                viewHolder = new MyViewHolder(v1);
            } else if (viewType == 2) {
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist_item, parent, false);
                viewHolder = new MyViewHolder1(v1);
            } else {
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.mylist_item, parent, false);
                viewHolder = new MyViewHolder2(v1);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof MyViewHolder) {

                if (checkOption.get(i) == 1) {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon1).into(((MyViewHolder) viewHolder).ivOptionDiff);
                } else if (checkOption.get(i) == 2) {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon2).into(((MyViewHolder) viewHolder).ivOptionDiff);
                } else {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon3).into(((MyViewHolder) viewHolder).ivOptionDiff);
                }
                ((MyViewHolder) viewHolder).tvOptionDiff.setText(optionDatas.get(i));

            } else if (viewHolder instanceof MyViewHolder1) {
                ((MyViewHolder1) viewHolder).tvOptionDiff.setText(optionDatas.get(i));

                if (checkOption.get(i) == 1) {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon1).into(((MyViewHolder1) viewHolder).ivOptionDiff);
                } else if (checkOption.get(i) == 2) {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon2).into(((MyViewHolder1) viewHolder).ivOptionDiff);
                } else {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon3).into(((MyViewHolder1) viewHolder).ivOptionDiff);
                }


            } else {

                ((MyViewHolder2) viewHolder).tvOptionDiff.setText(optionDatas.get(i));
                if (checkOption.get(i) == 1) {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon1).into(((MyViewHolder2) viewHolder).ivOptionDiff);
                } else if (checkOption.get(i) == 2) {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon2).into(((MyViewHolder2) viewHolder).ivOptionDiff);
                } else {
                    Glide.with(ReleaseActionActivity.this).load(R.drawable.option_icon3).into(((MyViewHolder2) viewHolder).ivOptionDiff);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {

            // Derived from the activity's returnType field: the parsed number modulo 3 maps 1 to
            // type 1, 2 to type 2 and 0 to type 3. For example, "3" gives 0 and so type 3, while
            // "4" gives 1 and so type 1.
            return (Integer.parseInt(returnType) % 3 == 1) ? 1 : (Integer.parseInt(returnType) % 3 == 2 ? 2 : 3);
        }

        @Override
        public int getItemCount() {
            // The row count follows optionDatas, which must stay the same length as checkOption
            // because binding reads both at the same index.
            return optionDatas.size();
        }


        public class MyViewHolder2 extends RecyclerView.ViewHolder {
            TextView tvOptionDiff;
            ImageView ivOptionDiff;

            public MyViewHolder2(View itemView) {
                super(itemView);
                tvOptionDiff = (TextView) itemView.findViewById(R.id.tv_option_diff);
                ivOptionDiff = (ImageView) itemView.findViewById(R.id.iv_option_diff);

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("长按", "--->");
                        if (mOnLongItemClickListener != null) {
                            // getAdapterPosition gives the row's current index after earlier
                            // removals, which the delete handler uses for both lists. Returning
                            // true consumes the long press so that no click follows.
                            mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                        }
                        return true;
                    }
                });
            }
        }

        public class MyViewHolder1 extends RecyclerView.ViewHolder {
            TextView tvOptionDiff;
            ImageView ivOptionDiff;

            public MyViewHolder1(View itemView) {
                super(itemView);
                tvOptionDiff = (TextView) itemView.findViewById(R.id.tv_option_diff);
                ivOptionDiff = (ImageView) itemView.findViewById(R.id.iv_option_diff);

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("长按", "--->");
                        if (mOnLongItemClickListener != null) {
                            mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                        }
                        return true;
                    }
                });
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvOptionDiff;
            ImageView ivOptionDiff;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvOptionDiff = (TextView) itemView.findViewById(R.id.tv_option_diff);
                ivOptionDiff = (ImageView) itemView.findViewById(R.id.iv_option_diff);

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("长按", "--->");
                        if (mOnLongItemClickListener != null) {
                            mOnLongItemClickListener.onLongItemClick(v, getAdapterPosition());
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Lists the store's account categories in a grid. Binding sets each name, tags the view with
     * its position as a string and records it in textViews. A click stores the item's ID in
     * accountType, highlights the item in white on black and greys every tracked view whose tag
     * differs; for example, tapping position 2 leaves only tag "2" highlighted.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View inflate = LayoutInflater.from(ReleaseActionActivity.this).inflate(R.layout.account_fl_item, parent, false);
            viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            viewHolder.tvFlName.setTag(position + "");
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountType = accountChannelBean.getData().get(position).getID() + "";
                    viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
                    for (int i = 0; i < textViews.size(); i++) {
                        if (!textViews.get(i).getTag().toString().equals(position + "")) {
                            textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
                            textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);
                        }
                    }

                }
            });
        }


        @Override
        public int getItemCount() {
            // accountChannelBean is never null here, because getAccountFl installs this adapter
            // only after parsing a non-empty list.
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvFlName;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto scales the item's layout sizes for the current screen, as the
                // autolayout views used in this screen do.
                AutoUtils.auto(itemView);
                tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);
            }
        }

    }

    /**
     * Callback for a tap on an option row, with the row's adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Callback for a long press on an option row. initView's handler uses it to delete the row.
     */
    public interface OnRecyclerViewLongItemClickListener {
        void onLongItemClick(View view, int position);
    }
}
