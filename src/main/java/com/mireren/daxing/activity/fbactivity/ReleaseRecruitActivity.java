/*
 * Builds and publishes a job posting: the category, title, nature, type, place, head count,
 * education, experience, salary, highlights, deadline, an optional map location and up to nine
 * photos. onCreate looks up the views and starts separate asynchronous requests for the option
 * lists, the channel menu and the member's shop account. Chips, pickers and popups store the
 * user's choices in string fields and in mListFeature, and the publish click reads them back to
 * validate. Publishing first uploads each path in list; once every upload has answered, release
 * posts the whole form with the returned paths joined by "|". Photos wider than 1200 px go through
 * LGImgCompressor first and join list only when compression ends. Title and description drafts
 * persist in shared preferences until a publish succeeds.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.RelativeLayout;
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
import com.mireren.daxing.widget.PickerView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.liangfeizc.flowlayout.FlowLayout;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhangphil.iosdialog.widget.ActionSheetDialog;

public class ReleaseRecruitActivity extends TakePhotoActivity implements LGImgCompressor.CompressListener,View.OnClickListener {
    private static final String TAG = "ReleaseActivity";
    private ListView lv1;
    private ListView lv2;
    /**
     * Adapter for the first-level channel list in the category popup; showPopupWindow creates a
     * new one each time it builds the popup.
     */
    private MyadapterBa myadapterBa;
    private MyAdapter myAdapter;
    private LinearLayout linearLayoutParent;
    private ImageView iv_take, ivBack;//拍照
    private AutoLinearLayout rl_account_fl;
    private RecyclerView rv_account_fl;
    private TextView tv_account_tongbu;
    private TextView tv_fb;
    /**
     * Toggle read by the llTitle click handler. showPopupWindow sets it back to false right after
     * the handler sets it to true, so each tap on llTitle opens a freshly built popup.
     */
    private boolean isShow;
    private TextView tvCancle, tvConfirm, tv_fl;
    private PopupWindow popupWindow;
    private LinearLayout llTitle;
    private TextView tv_fx1;
    private Menu menu;
    private GridView gridView;
    /**
     * Local file paths of the selected images, in the order they were added. It feeds MyAdapter's
     * grid and is the source for the uploads in connect; the iv_take handler stops new picks once
     * it holds 9 entries.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Number of compressions still running. showImg adds one for each image it sends to
     * LGImgCompressor, and onCompressEnd subtracts one and closes the progress dialog when the
     * count reaches zero. For example, two wide photos raise it to 2, and the dialog closes after
     * the second result arrives.
     */
    private int position;
    //最多选择9张图片
    private int mult = 9;
    /**
     * Collects the path returned by each successful image upload, in the order the responses
     * arrive.
     */
    private List<String> data = new ArrayList<>();
    private TResult tResult;
    /**
     * Sent with the GDLocationActivity launch and matched in onActivityResult to recognise the
     * returned address.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;//获取地址请求码
    private TextView mTvGetLocation,mTvAddressDetails;
    private View mLinearAddressDetails;
    /**
     * Longitude and latitude of the place chosen in GDLocationActivity, kept as strings and sent
     * as Address_X and Address_Y.
     */
    private String mAddressX;
    private String mAddressY;
    /**
     * Longitude and latitude of the user's own position from the same result, sent as Longitude
     * and Latitude.
     */
    private String mLongitude;
    private String mLatitude;
    private FlowLayout mFlowFeature, mFlowNature;
    /**
     * The first three lists hold the picker options loaded from the server; mListFeature holds the
     * highlight texts currently selected, in click order.
     */
    private ArrayList<String> mListEducation, mListExperience, mListSalary, mListFeature;
    /**
     * Text of the selected nature chip. It stays "" until a chip is clicked, and publishing is
     * refused while it is empty.
     */
    private String mStrNature = "";
    /**
     * Education, experience and salary default to the first option each list request returns.
     * mStrFeature is rebuilt from mListFeature on every publish attempt.
     */
    private String mStrEducation = "", mStrExperience = "", mStrSalary = "", mStrFeature = "";
    private ProgressDialog mProgressDialog;
    private EditText mEtPosClass, mEtWorkPlace, mEtNumLimit, mEtSelfSalary,
            mEtPosName, mEtPosDescription;
    private View mLinearDeadline;
    private TextView mTvDeadline, mTvEduLimit, mTvExperLimit, mTvPositionSalary;
    private PopupWindow mPopEduLimit;
    private CheckBox mCbxToFans;
    /**
     * ID of the shop channel the user tapped in rv_account_fl, sent as Channel_Account_ID; it
     * stays "" if no channel is tapped.
     */
    private String accountType = "";
    /**
     * True only when the BIT_AUTH preference is "True" or "1". When false, the fan-push checkbox
     * cannot stay checked.
     */
    private boolean isToFans;
    private HaveAccountBean haveAccountBean;
    private AccountChannelBean accountChannelBean;
    /**
     * Every channel label RvAccount has bound; a click walks this list to grey out all labels but
     * the one tapped.
     */
    private List<TextView> textViews = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws when content
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_release_recruit);
        // initView has to come first because every later call and every network callback writes
        // into the views it looks up. initDatas must precede getDatasFromNet because the salary,
        // education and experience callbacks add into the lists it creates.
        initView();
        initDatas();
        initAccount();
        getDatasFromNet();
        initListeners();
        // Publish handler. The checks run in a fixed order, and the first one that fails shows its
        // toast and returns. Only a form that passes all of them shows the upload dialog and
        // starts uploadImages.
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("分类", "" + tv_fx1.getText().toString());
                //分类栏目
                if (tv_fx1.getText().toString().equals(getString(R.string.choose))) {
                    Toast.makeText(ReleaseRecruitActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                    return;
                }
                //职位名称
                if (mEtPosName.getText().toString().equals("")) {
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.please_position_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                //性质
                if (mStrNature.equals("")) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_nature));
                    return;
                }
                //职位类别
                if (mEtPosClass.getText().toString().equals("")) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_category));
                    return;
                }

                //工作地点
                if (mEtWorkPlace.getText().toString().equals("")) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_working_place));
                    return;
                }
                //招聘人数
                if (mEtNumLimit.getText().toString().equals("")) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_num_limit));
                    return;
                }
                //学历要求
                if (mStrEducation == null || "".equals(mStrEducation)) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_edu_limit));
                    return;
                }
                //工作经验
                if (mStrExperience == null || "".equals(mStrExperience)) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_experience_limit));
                    return;
                }
                //职位薪酬
                if (mStrSalary == null || "".equals(mStrSalary)) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_salary));
                    return;
                }
                //职位描述
                if (mEtPosDescription.getText().toString().equals("")) {
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.please_position_describe, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description box is prefilled with job_describe_hint when no draft exists
                // (see initView). Comparing lengths with newlines removed rejects that unchanged
                // hint, and also any other text of exactly the same length.
                String temp = getString(R.string.job_describe_hint).replace("\n", "");

                if (mEtPosDescription.getText().toString().replace("\n", "").length() == temp.length()) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_describe));
                    return;
                }
                //职位亮点
                if (mListFeature.size() == 0) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_highlight));
                    return;
                } else {
                    // Rebuilt from scratch on each attempt, so repeated taps do not stack.
                    // Selected highlights are joined with "、" and the trailing separator is cut:
                    // ["A","B"] gives "A、B、", which becomes "A、B". The size check above guarantees
                    // at least one entry, so the substring end is never negative.
                    mStrFeature = "";
                    for (int i = 0; i < mListFeature.size(); i++) {
                        mStrFeature = mStrFeature + mListFeature.get(i) + "、";
                    }
                    mStrFeature = mStrFeature.substring(0, mStrFeature.length() - 1);
                }
                //截止日期
                if ("".equals(mTvDeadline.getText().toString())) {
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_deadline));
                    return;
                }
                // showProgressDialog builds a new dialog each time. It stays up until release's
                // callback or an upload error dismisses it.
                showProgressDialog(getString(R.string.uploading));
                mProgressDialog.show();
                uploadImages();
            }
        });
        // Photo button: offers album or camera, limited to the slots left out of 9.
        iv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots left: 7 images already in list leaves 2, and 9 or more triggers the limit
                // toast with no picker.
                mult = 9 - list.size();
                if (mult <= 0) {
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                } else {
                    new ActionSheetDialog(ReleaseRecruitActivity.this).builder().setTitle(getString(R.string.select_pic))
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            getTakePhoto().onPickMultiple(mult);
                                        }
                                    })
                            .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The camera writes to this Uri, so the file is placed under
                                    // /temp/ on external storage and named by the current
                                    // milliseconds. The parent folder is created first when
                                    // absent.
                                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                    if (!file.getParentFile().exists())
                                        file.getParentFile().mkdirs();
                                    Uri imageUri = Uri.fromFile(file);
                                    getTakePhoto().onPickFromCapture(imageUri);
                                }
                            }).show();

                }
            }
        });
        // The adapter must exist before takeSuccess or onCompressEnd call notifyDataSetChanged on
        // myAdapter.
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        //分类栏目
        connce();

        //点击弹出菜单
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    isShow = true;
                    // The keyboard is hidden before the popup opens so it does not cover the
                    // half-screen list. The no-argument isActive reports whether any view is
                    // active for the input method.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    showPopupWindow();
                } else if (popupWindow != null) {
                    popupWindow.dismiss();
                    isShow = false;
                }
            }
        });
    }

    /**
     * Only starts the account lookup; the shop row appears later, and only if the member turns out
     * to manage an account.
     */
    private void initAccount() {
        //如果有子账号
        getAccountTrue();
    }

    /**
     * Requests the top-level channels (parentid "0") of the member's first admin account. It
     * relies on haveAccountBean being filled, which holds because only getAccountTrue's success
     * branch calls it, after its non-empty check. A non-empty result fills rv_account_fl as a
     * 4-column grid; errors are ignored and the row stays without channels.
     */
    private void getAccountFl() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin()+"");
        params.put("parentid", "0");
        params.put("OP", "GetAccountChannelList");

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                //解析获取到的json数据
                try {
                    // Stored in the field before the checks because RvAccount reads
                    // accountChannelBean directly for its count and labels.
                    accountChannelBean = new Gson().fromJson(response, AccountChannelBean.class);
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200")) {
                        if (accountChannelBean.getData().size() > 0) {
                            RvAccount rvAccount = new RvAccount();
                            rv_account_fl.setAdapter(rvAccount);
                            rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseRecruitActivity.this, 4, GridLayoutManager.VERTICAL, false));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * Looks up the accounts of the member whose ID is in the USER_ID preference. When the first
     * account has an Account_ID_admin above zero, it reveals the shop row, labels it with the site
     * title and chains getAccountFl. Parse failures and network errors leave the row as the layout
     * defines it.
     */
    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", SPUtils.getPrefString(ReleaseRecruitActivity.this, "USER_ID", ""));
        params.put("op", "Get_Member_Account");

        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                //解析获取到的json数据
                try {
                    haveAccountBean = new Gson().fromJson(response, HaveAccountBean.class);
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200")) {
                        // isEmpty is tested first so get(0) is never reached on an empty list.
                        if (!haveAccountBean.getData().isEmpty() && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                            rl_account_fl.setVisibility(View.VISIBLE);
                            tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                            //获取账号分类
                            getAccountFl();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {

            }
        }, this);
    }

    /**
     * Binds the deadline row to the date picker. The head-count and salary fields drop their hint
     * while focused and restore it when focus leaves.
     */
    private void initListeners() {
        mLinearDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeadline();
            }
        });
        mEtNumLimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtNumLimit.setHint("");
                } else {
                    mEtNumLimit.setHint("0");
                }
            }
        });
        mEtSelfSalary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtSelfSalary.setHint("");
                } else {
                    mEtSelfSalary.setHint("自定义月薪范围");
                }
            }
        });
    }

    private void initView() {
        linearLayoutParent = (LinearLayout) findViewById(R.id.activity_release);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        tv_fb = (TextView) findViewById(R.id.tv_fb);
        mEtPosName = (EditText) findViewById(R.id.et_pos_name);
        mEtPosDescription = (EditText) findViewById(R.id.et_pos_description);
        // Restores the saved draft. The description falls back to job_describe_hint when nothing
        // is saved, and the publish check compares against that hint. Both texts are set before
        // the watchers below are attached.
        mEtPosName.setText(SPUtils.getPrefString(getApplicationContext(), "RECRUIT_TITLE", ""));
        mEtPosDescription.setText(SPUtils.getPrefString(getApplicationContext(), "RECRUIT_CONTENT", "" + getString(R.string.job_describe_hint)));
        // Each edit is written to RECRUIT_TITLE right away, so an unfinished draft survives
        // leaving the screen; release clears it after a successful publish.
        mEtPosName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_TITLE", "" + s.toString());
            }
        });
        mEtPosDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_CONTENT", "" + s.toString());
            }
        });
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gv);
        tv_fl = (TextView) findViewById(R.id.tv_fl);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_fx1 = (TextView) findViewById(R.id.tv_fx1);
        iv_take = (ImageView) findViewById(R.id.iv_take);
        mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
        mTvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReleaseRecruitActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });

        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        // BIT_AUTH is read twice, and either "True" or "1" allows fan push; any other value,
        // including a missing preference, disallows it.
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        // When fan push is not allowed, any attempt to check the box is undone at once and a hint
        // toast is shown. release reads mCbxToFans.isChecked() for IsFanPush.
        mCbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isToFans) {
                    mCbxToFans.setChecked(false);
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.to_fans_hint));
                }
            }
        });

        //根据语言切换选图按钮图片
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        if (language.equals("en")) {
            iv_take.setImageResource(R.drawable.xztpen);
        }

        mFlowFeature = (FlowLayout) findViewById(R.id.flow_feature);
        mFlowNature = (FlowLayout) findViewById(R.id.flow_nature);
        mEtPosClass = (EditText) findViewById(R.id.et_position_class);
        mEtWorkPlace = (EditText) findViewById(R.id.et_work_place);
        mEtNumLimit = (EditText) findViewById(R.id.et_num_limit);
        mLinearDeadline = findViewById(R.id.linear_deadline);
        mTvDeadline = (TextView) findViewById(R.id.tv_deadline);
        mEtSelfSalary = (EditText) findViewById(R.id.et_slef_salary);
        mTvEduLimit = (TextView) findViewById(R.id.tv_edu_limit);
        mTvExperLimit = (TextView) findViewById(R.id.tv_exper_limit);
        mTvPositionSalary = (TextView) findViewById(R.id.tv_position_salary);
        mTvEduLimit.setOnClickListener(this);
        mTvExperLimit.setOnClickListener(this);
        mTvPositionSalary.setOnClickListener(this);
    }

    /**
     * Creates the three option lists that the network callbacks fill. mListFeature is created
     * separately in getPositionReature.
     */
    private void initDatas() {
        mListEducation = new ArrayList<>();
        mListExperience = new ArrayList<>();
        mListSalary = new ArrayList<>();
    }

    /**
     * Starts five independent asynchronous requests that may complete in any order. Each callback
     * touches only its own list, field and view, so the order does not matter.
     */
    private void getDatasFromNet() {
        getPositionNature();
        getPositionSalary();
        getEducationLimit();
        getExperienceLimit();
        getPositionReature();
    }

    /**
     * Fetches the job nature options and adds one clickable chip per entry to mFlowNature. On
     * success the entries are cached in POSITION_NATURE joined by "|". A non-200 code, a JSON
     * error or a network error falls back to getNatureCache. Unlike the three picker requests,
     * this one has a cache.
     */
    private void getPositionNature() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetPositionNature");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        final ArrayList<TextView> listTv = new ArrayList<>();
                        // Builds the cache string with a trailing "|", for example "Full|Part|",
                        // which the check below trims to "Full|Part". An empty data array leaves
                        // temp empty, so the old cache is kept.
                        String temp = "";
                        for (int i = 0; i < array.length(); i++) {
                            temp = temp + array.get(i).toString() + "|";
                            final TextView tv = new TextView(ReleaseRecruitActivity.this);
                            tv.setText(array.get(i).toString());
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            tv.setPadding(30, 10, 30, 10);
                            tv.setTag(false);
                            listTv.add(tv);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Every chip in listTv, the clicked one included, is reset to
                                    // the grey look with a false tag before the clicked chip is
                                    // styled, which keeps the selection exclusive. The chip that
                                    // ends up highlighted supplies mStrNature.
                                    boolean flag = (boolean) tv.getTag();
                                    tv.setTag(!flag);
                                    for (int j = 0; j < listTv.size(); j++) {
                                        listTv.get(j).setTextColor(getResources().getColor(R.color.gray));
                                        listTv.get(j).setBackgroundResource(R.drawable.shape_recruit_bg_0);
                                        listTv.get(j).setTag(false);
                                    }
                                    if (flag) {
                                        tv.setTextColor(getResources().getColor(R.color.gray));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                                    } else {
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                                        mStrNature = tv.getText().toString();
                                    }
                                }
                            });
                            mFlowNature.addView(tv);
                        }
                        if (temp.length() > 0) {
                            SPUtils.setPrefString(getApplicationContext(), "POSITION_NATURE", temp.substring(0, temp.length() - 1));
                        }
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                        getNatureCache();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getNatureCache();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
                getNatureCache();
            }
        }, this);
    }

    /**
     * Rebuilds the nature chips from the cached string with the same exclusive-click behaviour as
     * getPositionNature. split takes a regular expression, and a bare "|" would match the empty
     * string between every character, hence the escape. With no cache, no chips appear and
     * mStrNature stays "", so publishing stays blocked.
     */
    private void getNatureCache() {
        String strCache = SPUtils.getPrefString(getApplicationContext(), "POSITION_NATURE", "");
        if (strCache.length() > 0) {
            String[] array = strCache.split("\\|");
            final ArrayList<TextView> listTv = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                final TextView tv = new TextView(ReleaseRecruitActivity.this);
                tv.setText(array[i].toString());
                tv.setTextColor(getResources().getColor(R.color.gray));
                tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                tv.setPadding(30, 10, 30, 10);
                tv.setTag(false);
                listTv.add(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = (boolean) tv.getTag();
                        tv.setTag(!flag);
                        for (int j = 0; j < listTv.size(); j++) {
                            listTv.get(j).setTextColor(getResources().getColor(R.color.gray));
                            listTv.get(j).setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            listTv.get(j).setTag(false);
                        }
                        if (flag) {
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                            mStrNature = tv.getText().toString();
                        }
                    }
                });
                mFlowNature.addView(tv);
            }
        }
    }

    /**
     * Loads the salary options into mListSalary for showSalaryDialog and preselects the first.
     * There is no cache fallback: on failure the list stays empty and mStrSalary stays "", which
     * the publish check rejects unless a picker choice is made.
     */
    private void getPositionSalary() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetSalaryNature");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            mListSalary.add(array.get(i).toString());
                        }
                        // The first entry becomes the default, so the salary check passes even if
                        // the user never opens the picker.
                        mStrSalary = mListSalary.get(0);
                        mTvPositionSalary.setText(mStrSalary);
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
            }
        }, this);
    }

    /**
     * Same flow as getPositionSalary for education. The list feeds showEduLimitDialog, and the
     * first entry becomes mStrEducation and the label text.
     */
    private void getEducationLimit() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetEducationalNature");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            mListEducation.add(array.get(i).toString());
                        }
                        mStrEducation = mListEducation.get(0);
                        mTvEduLimit.setText(mStrEducation);
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
            }
        }, this);
    }

    /**
     * Same flow for required experience. The list feeds showExperLimitDialog, and the first entry
     * becomes mStrExperience.
     */
    private void getExperienceLimit() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetWorkNature");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            mListExperience.add(array.get(i).toString());
                        }
                        mStrExperience = mListExperience.get(0);
                        mTvExperLimit.setText(mStrExperience);
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", err);
            }
        }, this);
    }

    private void getPositionReature() {
        // Created here rather than in initDatas; it exists before any chip can be clicked because
        // this line runs before the request is sent.
        mListFeature = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetJobHighlights");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            // On success, adds one toggle chip per highlight to mFlowFeature and caches the
            // entries in FEATURE_CACHE joined by "|". Failures fall back to getFeatureCache,
            // mirroring the nature flow.
            @Override
            public void onSuccess(String response) {
                Log.e("tag", "" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray array = object.getJSONArray("data");
                        String temp = "";
                        for (int i = 0; i < array.length(); i++) {
                            final TextView tv = new TextView(ReleaseRecruitActivity.this);
                            temp = temp + array.get(i).toString() + "|";
                            tv.setText(array.get(i).toString());
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            tv.setPadding(30, 10, 30, 10);
                            tv.setTag(false);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Highlights toggle independently rather than exclusively: a
                                    // true tag means the chip is selected, and a click flips the
                                    // tag and adds or removes the text in mListFeature. Selection
                                    // order becomes the JobHighlights order, so clicking B and
                                    // then A publishes "B、A".
                                    boolean flag = (boolean) tv.getTag();
                                    tv.setTag(!flag);
                                    if (flag) {
                                        tv.setTextColor(getResources().getColor(R.color.gray));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                                        mListFeature.remove(tv.getText().toString());
                                    } else {
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                                        mListFeature.add(tv.getText().toString());
                                    }
                                }
                            });
                            mFlowFeature.addView(tv);
                        }
                        if (temp.length() > 0) {
                            SPUtils.setPrefString(getApplicationContext(), "FEATURE_CACHE", temp.substring(0, temp.length() - 1));
                        }
                    } else {
                        Log.e("tag", "请求职位亮点失败，错误码" + errorCode);
                        getFeatureCache();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getFeatureCache();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("tag", "" + err);
                getFeatureCache();
            }
        }, this);
    }

    /**
     * Rebuilds the highlight chips from the FEATURE_CACHE string, split on an escaped "|", with
     * the same toggle behaviour as the network path. With no cache there are no chips and the
     * highlight check blocks publishing.
     */
    private void getFeatureCache() {
        String strFeatureCache = SPUtils.getPrefString(getApplicationContext(), "FEATURE_CACHE", "");
        if (strFeatureCache.length() > 0) {
            String[] array = strFeatureCache.split("\\|");
            for (int i = 0; i < array.length; i++) {
                final TextView tv = new TextView(ReleaseRecruitActivity.this);
                tv.setText(array[i].toString());
                tv.setTextColor(getResources().getColor(R.color.gray));
                tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                tv.setPadding(30, 10, 30, 10);
                tv.setTag(false);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean flag = (boolean) tv.getTag();
                        tv.setTag(!flag);
                        if (flag) {
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            mListFeature.remove(tv.getText().toString());
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                            mListFeature.add(tv.getText().toString());
                        }
                    }
                });
                mFlowFeature.addView(tv);
            }
        }
    }

    /**
     * With no images, publishes at once with an empty picArr. Otherwise it starts one upload per
     * path in list; these run concurrently, and release is called from whichever callback brings
     * num up to the list size.
     */
    private void uploadImages() {
        num = 0;
        string = "";
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                connect(list,i);
            }

        } else {
            release("");
        }

    }


    private void release(String pic) {
        Map<String, String> params = new HashMap<>();
        // Location parameters are sent only when mTvGetLocation holds text. Choosing the secret
        // position in onActivityResult clears that text, so no address or coordinates are sent.
        // Address is the detail text followed by the place name.
        if (mTvGetLocation.getText().toString().length() > 0) {
            params.put("Address", mTvAddressDetails.getText().toString()+mTvGetLocation.getText().toString());
            params.put("Address_X", "" + mAddressX);
            params.put("Address_Y", "" + mAddressY);
            params.put("Longitude", "" + mLongitude);
            params.put("Latitude", "" + mLatitude);
        }
        // Sends 1 when the box is checked and 0 otherwise; the box can only be checked when
        // isToFans allowed it.
        params.put("IsFanPush", "" + (mCbxToFans.isChecked() ? 1 : 0));
        params.put("OP", "PublishPostion");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("MachineVersion", DeviceUtils.getAll());
        // The tag is the channel ID that connce or the category popup put on tv_fx1; a
        // second-level choice replaces the first-level ID.
        params.put("Channel_ID", tv_fx1.getTag().toString());
        params.put("Channel_Account_ID", accountType);
        params.put("Title", mEtPosName.getText().toString().trim());
        params.put("Description", mEtPosDescription.getText().toString().trim());
        // pic is either "" or the upload paths each followed by "|", for example "p1|p2|".
        params.put("picArr", pic);
        params.put("MapType", "2");
        params.put("AddressMapType", "2");
        params.put("PositionNature", mStrNature);
        params.put("PostionType", mEtPosClass.getText().toString());
        params.put("PostionAddress", mEtWorkPlace.getText().toString());
        params.put("PostionNumber", mEtNumLimit.getText().toString());
        params.put("EducationalNature", "" + mStrEducation);
        params.put("WorkNature", "" + mStrExperience);
        // A custom salary typed in mEtSelfSalary overrides the picker: "8k-10k" is sent as is, and
        // an empty field sends mStrSalary.
        params.put("SalaryNature", mEtSelfSalary.getText().toString().equals("") ? "" + mStrSalary : mEtSelfSalary.getText().toString());
        params.put("JobHighlights", "" + mStrFeature);
        params.put("pubDate_AD_last", "" + mTvDeadline.getText().toString());
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // Network failure dismisses the dialog and keeps the screen, so the user can retry with
        // the same form and draft.
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("ReleaseRecruitActivity", "发布失败，错误码：" + e.toString());
                        mProgressDialog.dismiss();
                        ToastUtils.showToast(ReleaseRecruitActivity.this, "发布失败，请重试");
                    }

                    @Override
                    public void onResponse(Status response) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            // Success opens PersonalDetailsActivity for the current member and
                            // clears both drafts. It clears them only here, so a failed publish
                            // keeps the texts for the next visit. Other codes show the server's
                            // data text in a toast.
                            if (response.getErrorCode().equals("200")) {
                                Intent intent = new Intent();
                                intent.setClass(ReleaseRecruitActivity.this, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", ""+SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                                intent.putExtra("item", "" + getString(R.string.zhaopin));
                                startActivity(intent);
                                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_TITLE", "");
                                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_CONTENT", "");
                                finish();
                            } else {
                                Log.d("不是200", "....");
                                Toast.makeText(ReleaseRecruitActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        mProgressDialog.dismiss();
                    }
                });

    }

    /**
     * Grid of the selected images backed by list. The delete icon removes that entry and refreshes
     * the grid; tapping the image opens the pager at its index.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHo viewHo;
            // Standard holder reuse: a row is inflated once, and recycled rows take their
            // ImageViews from the tag instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.tv = (ImageView) convertView.findViewById(R.id.iv);
                viewHo.del = (ImageView) convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);
            } else {
                viewHo = (ViewHo) convertView.getTag();

            }
            // Glide loads the local file path into the recycled ImageView, replacing any image a
            // recycled row showed before.
            Glide.with(ReleaseRecruitActivity.this)
                    .load(list.get(position))
                    .into(viewHo.tv);

            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was bound. notifyDataSetChanged
                    // rebinds every visible row, so the rows after the removed one get their
                    // shifted indices.
                    list.remove(position);
                    Log.d("...", "" + list.size());
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because list is created as an ArrayList, which the pager
                    // intent needs.
                    imageBrower(position, (ArrayList<String>) list);
                }
            });

            return convertView;
        }

        class ViewHo {
            ImageView tv, del;
        }


    }

    /**
     * Builds a two-level channel picker over menu. A first-level click puts that channel's name
     * and ID on tv_fx1 and loads its children into lv2. A second-level click appends "-" and the
     * child name, replaces the tag with the child ID and closes the popup. So "Parent" followed by
     * "Child" gives "Parent-Child", with the child ID sent as Channel_ID.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        isShow = false;
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                // menu is non-null here because MyadapterBa reports zero rows until connce has
                // stored a response.
                tv_fx1.setText(menu.getData().get(position).getChannel_Name());
                tv_fx1.setVisibility(View.VISIBLE);
                tv_fx1.setTag(menu.getData().get(position).getID());
                lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        String s = tv_fx1.getText().toString();
                        tv_fx1.setText(s + "-" + menu.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tv_fx1.setTag(menu.getData().get(position).getChannelTwo().get(i).getID());
                        popupWindow.dismiss();
                    }
                });
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because older platform versions only dismiss a PopupWindow
        // on outside touches when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Half the default display height: a 1920 px tall screen gives a 960 px popup, anchored to
        // the bottom of the root layout.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(linearLayoutParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches the channel menu with ClearCache set, then filters menu.getData() in place in three
     * passes. The first keeps only int_list_style "8" or "0", the second drops entries whose
     * Bit_show_Index is "0", and the third drops those whose Bit_pub_user is "0". Finally it
     * preselects the channel named "招聘" if one survives. On failure menu stays null and the popup
     * lists nothing.
     */
    private void connce() {
        OkHttpUtils
                .post()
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
                        Log.i("ReleaseActivity", "onResponse: 失败" + e);
                        Toast.makeText(ReleaseRecruitActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Menu response) {
                        //解析获取到的json数据
                        if (response != null) {
                            menu = response;
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> data = menu.getData();
                                // iterator.remove is used so entries can be deleted during
                                // traversal without a ConcurrentModificationException.
                                for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                    Menu.DataBean next = iterator.next();
                                    String int_list_style = next.getInt_list_style();
                                    if (!int_list_style.equals("8") && !int_list_style.equals("0")) {
                                        iterator.remove();

                                    }
                                }

                                for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                    Menu.DataBean next = iterator.next();
                                    Log.e("TAG", "next" + next.getBit_show_Index());
                                    if (next.getBit_show_Index().equals("0")) {
                                        iterator.remove();

                                    }
                                }

                                for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                    Menu.DataBean next = iterator.next();
                                    Log.e("TAG", "next" + next.getBit_pub_user());
                                    if (next.getBit_pub_user().equals("0")) {
                                        iterator.remove();

                                    }
                                }
                            }
                            Log.d("打印菜单", "" + menu.toString());

                            // Runs over the already filtered list; if several channels match the
                            // name, the last one sets tv_fx1.
                            for (int i = 0; i < menu.getData().size(); i++) {
                                if (menu.getData().get(i).getChannel_Name().equals("招聘")) {
                                    tv_fx1.setText(menu.getData().get(i).getChannel_Name());
                                    tv_fx1.setTag(menu.getData().get(i).getID());
                                }
                            }


                        }
                    }
                });
    }

    /**
     * First-level rows of the category popup, one per remaining menu entry; it reports zero rows
     * while menu is null.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH viewH;
            if (convertView == null) {
                viewH = new ViewH();
                convertView = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(menu.getData().get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Second-level rows for one parent channel, built from that parent's getChannelTwo list each
     * time a first-level row is clicked.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channels;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> list) {
            this.channels = list;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH viewH;
            if (convertView == null) {
                viewH = new ViewH();
                convertView = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(channels.get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Reuses an existing dialog and only creates the compress dialog when none exists yet, then
     * shows it for each compression that starts.
     */
    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        // position counts running compressions, so the dialog closes when the last one ends. Each
        // result is handled on its own: status 1 means failure and shows a toast, and any other
        // status appends the output path to list.
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }
        if (imageOutPath.getStatus() == 1) {


            Toast.makeText(ReleaseRecruitActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();

        } else {
            list.add(imageOutPath.getOutPath());
            myAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Routes the three option labels to their picker popups; other views registered here fall
     * through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edu_limit:
                showEduLimitDialog();
                break;
            case R.id.tv_exper_limit:
                showExperLimitDialog();
                break;
            case R.id.tv_position_salary:
                showSalaryDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a bottom picker over a copy of mListEducation, so the picker never holds the field's
     * list. Confirm writes the picker's current text to mStrEducation and the label; cancel or a
     * tap on linear_parent closes it without a change. All three pickers share the mPopEduLimit
     * field, and each call replaces it.
     */
    private void showEduLimitDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_edu_limit, null);
        PickerView pickerEduLimit = (PickerView) contentView.findViewById(R.id.picker_edu_limit);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_select);
        View linearParent = contentView.findViewById(R.id.linear_parent);
        ArrayList<String> listEdu = new ArrayList<>();
        listEdu.addAll(mListEducation);
        pickerEduLimit.setData(listEdu);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
                mStrEducation = pickerEduLimit.getText().toString();
                mTvEduLimit.setText(mStrEducation);
            }
        });
        mPopEduLimit = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopEduLimit.setFocusable(true);
        mPopEduLimit.setOutsideTouchable(true);
        mPopEduLimit.setTouchable(true);
        mPopEduLimit.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same picker flow for experience, using the dialog_exper_limit layout and mListExperience;
     * confirm updates mStrExperience and mTvExperLimit.
     */
    private void showExperLimitDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_exper_limit, null);
        PickerView pickerEduLimit = (PickerView) contentView.findViewById(R.id.picker_edu_limit);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_select);
        View linearParent = contentView.findViewById(R.id.linear_parent);
        ArrayList<String> listEdu = new ArrayList<>();
        listEdu.addAll(mListExperience);
        pickerEduLimit.setData(listEdu);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
                mStrExperience = pickerEduLimit.getText().toString();
                mTvExperLimit.setText(mStrExperience);
            }
        });
        mPopEduLimit = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopEduLimit.setFocusable(true);
        mPopEduLimit.setOutsideTouchable(true);
        mPopEduLimit.setTouchable(true);
        mPopEduLimit.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same picker flow for salary over mListSalary; the choice only reaches the server when the
     * custom salary field is left empty.
     */
    private void showSalaryDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_salary_limit, null);
        PickerView pickerEduLimit = (PickerView) contentView.findViewById(R.id.picker_edu_limit);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_select);
        View linearParent = contentView.findViewById(R.id.linear_parent);
        ArrayList<String> listEdu = new ArrayList<>();
        listEdu.addAll(mListSalary);
        pickerEduLimit.setData(listEdu);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
                mStrSalary = pickerEduLimit.getText().toString();
                mTvPositionSalary.setText(mStrSalary);
            }
        });
        mPopEduLimit = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopEduLimit.setFocusable(true);
        mPopEduLimit.setOutsideTouchable(true);
        mPopEduLimit.setTouchable(true);
        mPopEduLimit.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //选择照片
    @Override
    public void takeSuccess(TResult result) {
        // Receives the picked or captured images from TakePhotoActivity. mult is refreshed only
        // when list already holds images, then showImg decides for each image whether to compress
        // it or add it directly.
        Log.d("选取照片成功", "--->");
        if (list.size() > 0) {
            mult = 9 - list.size();
        }
        tResult = result;
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    private CustomDatePicker customDatePickerStart;

    /**
     * Opens the deadline picker with its start bound at the current time, formatted "yyyy-MM-dd
     * HH:mm:ss", and an empty end string, with time fields shown and scrolling loops. It
     * preselects the date two calendar months ahead; Calendar.add clamps the day, so day 31
     * becomes the last day of a shorter target month. The chosen text is stored in mTvDeadline and
     * sent as pubDate_AD_last.
     */
    private void setDeadline() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String startTime = f.format(date);
        customDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mTvDeadline.setText("" + time);
            }
        }, startTime, "");
        customDatePickerStart.showSpecificTime(true);
        customDatePickerStart.setIsLoop(true);
        customDatePickerStart.show(startTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        System.out.println("当前日期：               " + sf.format(c.getTime()));
        c.add(Calendar.MONTH, 2);
        System.out.println("增加2个月后日期 ：  " + sf.format(c.getTime()));
        customDatePickerStart.setSelectedTime(sf.format(c.getTime()));
    }

    // 上传图片
    private String string = "";
    /**
     * Count of successful upload responses in the current attempt; uploadImages resets it and
     * string before starting.
     */
    private int num = 0;

    /**
     * Uploads list.get(i) as the multipart part imgFile, named by the current milliseconds. Each
     * success appends its returned path to data and to string. An error dismisses the dialog, and
     * because num counts only successes it can then never reach images.size(), so that attempt
     * does not publish; a new tap on publish resets both fields.
     */
    private void connect(final List<String> images,int i) {
        File file = new File(list.get(i));
        Date date = new Date();
        long tempTime = date.getTime();
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(ReleaseRecruitActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {
                        if (response != null) {
                            Log.i("图片", "onResponse:" + response.getData().toString());
                            data.add(response.getData());
                            string = string + response.getData() + "|";
                            if (images.size() == 0){
                                release("");
                            }else{
                                // `num` and `string` are fields, reset by uploadImages before
                                // each publish attempt.
                                num++;
                                // release fires on the response that brings num up to the image
                                // count. For 3 images the counts run 1, 2, 3 and the third call
                                // sends "p1|p2|p3|" in the order the responses arrived.
                                if (num == images.size()){
                                    release(string);
                                }
                            }
                            Log.d("图片", "onResponse:" + string);
                        }
                    }
                });

    }


    /**
     * 创建进度对话框
     */
    private void showProgressDialog(String msg) {
        // Replaces mProgressDialog with a new spinner dialog that the back key can cancel but an
        // outside touch cannot. Callers show it themselves.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    /**
     * Decodes only the bounds, which reads the image size without loading pixels, to get each
     * width. Images wider than 1200 px are counted in position and compressed asynchronously;
     * onCompressEnd adds them later. Others are added to list directly. A file that cannot be
     * decoded reports a width of -1 and is added as is; for example, 4000 px goes to compression
     * and 1080 px goes straight in.
     */
    private void showImg(ArrayList<TImage> images) {
        for (int i = 0; i < images.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i).getOriginalPath(), options);
            int outWidth = options.outWidth;
            if (outWidth > 1200) {
                position++;
                File file = new File(images.get(i).getOriginalPath());

                LGImgCompressor.getInstance(this)
                        .withListener(this)
                        .starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
            } else {
                list.add(images.get(i).getOriginalPath());
            }
        }

        myAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the full-screen pager with every path in urls2 and the tapped index as the first page.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(ReleaseRecruitActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter; super runs first so the take-photo base class still
        // handles its own results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    // The chosen place drives Address_X/Y and the user's own place drives
                    // Longitude/Latitude. A null chooseAddress means the lookup failed, which
                    // shows a toast and changes nothing.
                    PoiItem userAddress = data.getParcelableExtra("user_address");//地址（经纬度等信息，含用户所在地）
                    PoiItem chooseAddress = data.getParcelableExtra("choose_address");//地址（经纬度等信息，含所选地址）
                    String chooseAddressDetails = data.getStringExtra("choose_address_details");
                    if (chooseAddress != null) {
                        mAddressX = chooseAddress.getLatLonPoint().getLongitude() + "";
                        mAddressY = chooseAddress.getLatLonPoint().getLatitude() + "";
                        mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                        mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                        // The secret-position choice clears the text and shows it only as a hint,
                        // so release sees an empty location and sends no address. Any other place
                        // shows its name and reveals the detail row.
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
        }
    }

    /**
     * Grid of the shop account's channels from accountChannelBean. Tapping one stores its ID in
     * accountType, paints it dark and paints every other registered label grey.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.account_fl_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            // The position string on each label is what the click loop compares, to skip the
            // tapped label while greying the rest.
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
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvFlName;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils scales the inflated item to the screen using the autolayout sizes
                // before the label is looked up.
                AutoUtils.auto(itemView);
                tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }


}
