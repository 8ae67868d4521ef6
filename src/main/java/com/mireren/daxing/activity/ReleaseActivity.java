/*
 * Lets a signed-in member write and publish an article with a title, text, a chosen category,
 * optional pictures, an optional map location, a fan push flag and, for members linked to a shop
 * account, a shop channel. onCreate looks up the views, restores the draft saved in preferences,
 * then loads the category menu (connce) and checks the member's shop account (getAccountTrue,
 * which leads to getAccountFl). Picked pictures pass through showImg, where wide ones are
 * compressed first and reach list through onCompressEnd. Publishing runs con, which uploads each
 * entry of list through connect, collects the returned URLs in mMapPics by index and calls release
 * once every upload has answered, or calls release at once when list is empty. The shared progress
 * dialog is built by showProgressDialog and dismissed by the compress and network callbacks.
 */
package com.mireren.daxing.activity;

import android.app.Dialog;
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
import java.util.Map;

import mabeijianxi.camera.util.DeviceUtils;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Extends TakePhotoActivity so that getTakePhoto() and takeSuccess handle album and camera picks,
 * and implements the compressor listener so that onCompressStart and onCompressEnd receive the
 * results of compressions started in showImg.
 */
public class ReleaseActivity extends TakePhotoActivity implements LGImgCompressor.CompressListener {
    private static final String TAG = "ReleaseActivity";
    private ListView lv1, lv2;
    private TextView tvConfirm;//确定
    private TextView tvCancle;//取消
    private Uri imageUri;
    private TResult tResult;
    private File file;
    private EditText bt, et;
    private TextView tv_fx1;
    private TextView tv_fl;
    private Dialog imageloadingDialog;
    private Menu menu;
    private ImageView iv_take, ivBack;
    private GridView gridView;
    private LinearLayout linearLayoutParent;
    /**
     * Local file paths of the pictures to publish, in grid order; MyAdapter renders it, con
     * uploads it by index, and its size limits further picks.
     */
    private List<String> list = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private LinearLayout llTitle;
    private MyadapterBa myadapterBa;
    private PopupWindow popupWindow;
    /**
     * Toggle read by the title bar click; showPopupWindow sets it back to false right after that
     * click has set it to true.
     */
    private boolean isShow;
    private MyAdapter myAdapter;
    private TextView tv_fb;
    private TextView mTvGetLocation; //点击获取当前详细地址
    private View mLinearAddressDetails;
    private TextView mTvAddressDetails;    //点击后获取当前详细地址

    /**
     * Both set together in onActivityResult from the chosen place; release sends them only when a
     * place name is shown.
     */
    private String mAddressX;//所选地址坐标
    private String mAddressY;
    private String mLongitude;//用户地址
    private String mLatitude;

    private CheckBox mCbxToFans;
    /**
     * Worked out once in initView from the BIT_AUTH preference; when false, the fan push checkbox
     * cannot stay checked.
     */
    private boolean isToFans;
    private RecyclerView rv_account_fl;

    private AccountChannelBean accountChannelBean;
    private TextView tv_account_tongbu;
    private AutoLinearLayout rl_account_fl;
    /**
     * Set by getAccountTrue; getAccountFl reads the admin account ID of its first data entry, so
     * this must be loaded before that call.
     */
    private HaveAccountBean haveAccountBean;
    private boolean ischeck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));

        setContentView(R.layout.activity_release_v2);
        // initView runs before the listeners below because they use the views it looks up; it also
        // restores the draft title and text.
        initView();
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("分类", "" + tv_fx1.getText().toString());
                // The checks run in order and only the first failing one shows a toast: the
                // category text must differ from the placeholder text, the title must be non-empty
                // and at least 6 characters long, and there must be some text or at least one
                // picture. For example, a 5 character title stops at the third check.
                if (tv_fx1.getText().toString().equals(getString(R.string.choose))) {
                    Toast.makeText(ReleaseActivity.this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
                } else if (bt.getText().toString().equals("")) {
                    Toast.makeText(ReleaseActivity.this, R.string.please_add_title, Toast.LENGTH_SHORT).show();
                } else if (bt.getText().toString().length() < 6) {
                    Toast.makeText(ReleaseActivity.this, R.string.title_12_at_least, Toast.LENGTH_SHORT).show();
                } else if (et.getText().toString().equals("") && list.size() == 0) {
                    Toast.makeText(ReleaseActivity.this, R.string.please_input_text_or_pic, Toast.LENGTH_SHORT).show();
                } else {
                    // showProgressDialog only builds the dialog, so it is shown here; release, or
                    // the upload error path in connect, dismisses it.
                    showProgressDialog(getString(R.string.uploading));
                    mProgressDialog.show();
                    //连接网络上传文章
                    con();
                }
            }
        });


        iv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker limit is 27 minus the pictures already listed, so with 5 pictures the
                // album allows 22 more. With an empty list, mult is 27.
                mult = 27 - list.size();
                if (mult <= 0) {
                    Toast.makeText(ReleaseActivity.this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                } else {
                    new ActionSheetDialog(ReleaseActivity.this)
                            .builder()
                            .setTitle(getString(R.string.select_pic))
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The album may return at most mult pictures, the
                                            // count worked out just above from the current list.
                                            getTakePhoto().onPickMultiple(mult);
                                        }
                                    }).addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    // The camera writes to a new jpg named after the current time,
                                    // in a temp folder on external storage; the parent folder is
                                    // created first so the file can be written.
                                    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                    Uri imgUri = Uri.fromFile(file);
                                    getTakePhoto().onPickFromCapture(imgUri);
                                }
                            }).show();
                }
            }
        });
        // The picture grid adapter reads list directly, so each change to list is followed by
        // notifyDataSetChanged.
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        // Both requests start here without waiting on each other: the category menu that the popup
        // lists, and the shop account check that may reveal the shop channel row.
        connce();
        initAccount();
        llTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isShow) {
                    isShow = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden, when it is active, before the picker opens; the
                    // focused view supplies the window token for that call.
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        //隐藏软键盘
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

    private void initAccount() {
        getAccountTrue();

    }

    /**
     * 获取账号下的分类
     */
    private void getAccountFl() {
        // Requests the top-level channels (parentid 0) of the shop account named in the first data
        // entry of haveAccountBean, and fills rv_account_fl with them as a four-column grid.
        // Nothing is shown unless the error code is 200 and at least one channel comes back; parse
        // errors are only logged and network errors are ignored.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin() + "");
        params.put("parentid", 0 + "");
        params.put("OP", "GetAccountChannelList");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {

                    accountChannelBean = new Gson().fromJson(response, AccountChannelBean.class);
                    if (accountChannelBean != null) {
                        if (accountChannelBean.getErrorCode().equals("200") && accountChannelBean.getData().size() > 0) {
                            RvAccount rvAccount = new RvAccount();
                            rv_account_fl.setAdapter(rvAccount);
                            rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseActivity.this, 4, GridLayoutManager.VERTICAL
                                    , false));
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
     * ID of the channel tapped in the shop channel grid; it stays empty when none is tapped and is
     * sent as Channel_Account_ID by release.
     */
    private String accountType = "";

    /**
     * Adapter for the shop channel grid, backed by the data of accountChannelBean; tapping an item
     * stores its ID in accountType and restyles the collected item views so that only the tapped
     * one looks selected.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.account_fl_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            // The position string is the key the click handler below uses to tell the tapped view
            // from the others in textViews.
            viewHolder.tvFlName.setTag(position+"");
            // Each bound view is remembered so that a later click can gray out the rest.
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountType = accountChannelBean.getData().get(position).getID() + "";
                    viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
                    // Example: with channels at positions 0 to 3 and a tap on position 2, the
                    // views tagged 0, 1 and 3 turn gray and the tapped one turns white on black.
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
                AutoUtils.auto(itemView);
                tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }


    /**
     * Count of picture uploads answered in the current publish round; connect compares it with the
     * number of images.
     */
    private int num;
    String string = "";
    /**
     * Item views bound by RvAccount, each tagged with its position string.
     */
    private List<TextView> textViews = new ArrayList<>();

    private void getAccountTrue() {
        //判断是否同步到账号
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {

                    haveAccountBean = new Gson().fromJson(response, HaveAccountBean.class);
                    if (haveAccountBean != null) {
                        if (haveAccountBean.getErrorCode().equals("200")) {

                            // The shop sync row is shown only when the first entry's admin account
                            // ID is above 0. An empty data list shows no row.
                            if (!haveAccountBean.getData().isEmpty() && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                                rl_account_fl.setVisibility(View.VISIBLE);
                                tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                                //分类
                                getAccountFl();
                            }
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

    private void initView() {
        // Looks up the views, restores the saved draft, and installs the listeners for draft
        // saving, going back, picking a location and the fan push checkbox.
        linearLayoutParent = (LinearLayout) findViewById(R.id.activity_release);
        tv_fb = (TextView) findViewById(R.id.tv_fb);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        bt = (EditText) findViewById(R.id.pt);
        et = (EditText) findViewById(R.id.et);
        // The draft is restored before the text watchers are attached, so restoring it does not
        // write it back to preferences.
        bt.setText(SPUtils.getPrefString(getApplicationContext(), "ARTICLE_TITLE", ""));
        et.setText(SPUtils.getPrefString(getApplicationContext(), "ARTICLE_CONTENT", ""));
        bt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit saves the whole title, so the draft survives leaving the screen;
                // release clears it after a successful publish.
                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_TITLE", s.toString() + "");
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
                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_CONTENT", s.toString() + "");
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
        //添加位置信息
        mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
        mTvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseActivity.this, GDLocationActivity.class);
                // The picked place comes back through onActivityResult under this request code.
                startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
            }
        });

        //是否选择推送粉丝
        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        // zh is chosen only for the CN country code and any other locale gets en; the same rule
        // builds the lang parameter of each request in this class.
        String localLanguage = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        // Fan push is allowed only when BIT_AUTH holds the string True or 1.
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        mCbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When fan push is not allowed, any attempt to check the box is undone and a hint
                // is shown.
                if (!isToFans) {
                    mCbxToFans.setChecked(false);
                    ToastUtils.showToast(ReleaseActivity.this, getString(R.string.to_fans_hint));
                }
            }
        });
        //判断语言
        if (localLanguage.equals("en")) {
            // For English locales the add-picture button uses a different image.
            iv_take.setImageResource(R.drawable.xztpen);
        }
    }

    private void con() {
        // Clearing mMapPics and num first makes a repeated publish start a fresh upload round. The
        // loop starts each upload without waiting for the others; connect calls release when the
        // last response arrives.
        mMapPics.clear();
        num = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                connect(list, i);
            }
        } else {
            // With no pictures the article is published at once with an empty picArr.
            release("");
        }
    }

    /**
     * 发布文章
     */
    private void release(String pic) {
        Map<String, String> params = new HashMap<>();
        // Location fields are sent only when a place name is shown; onActivityResult empties that
        // text for the hidden position choice, so that choice publishes no address.
        if (mTvGetLocation.getText().toString().length() > 0) {
            // Address joins the details line and the place name, in that order.
            params.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());   //地址信息
            params.put("Address_X", mAddressX + "");
            params.put("Address_Y", mAddressY + "");
            params.put("Longitude", mLongitude + "");
            params.put("Latitude", mLatitude + "");
        }
        // Sends 1 when the fan push box is checked, otherwise 0.
        params.put("IsFanPush",(mCbxToFans.isChecked()?1:0)+"");
        params.put("OP", "Article_Add");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);

        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));//用户ID
        params.put("MachineVersion", DeviceUtils.getAll());
        // Channel_ID is the tag set in showPopupWindow: the parent channel ID, or the child's ID
        // when a subcategory was picked.
        params.put("Channel_ID", tv_fx1.getTag().toString());
        params.put("Channel_Account_ID", accountType);
        params.put("Title", bt.getText().toString().trim());
        params.put("Description", et.getText().toString().trim());
        // picArr is the pipe-joined URL list built in connect, or empty when there are no
        // pictures.
        params.put("picArr", pic);
        params.put("MapType", "2");//地图类型
        params.put("AddressMapType", "2");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ReleaseActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(Status response) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        // On success the saved draft is cleared and the member's profile screen
                        // opens with the R.string.wenzhang text as its item extra; this screen
                        // then finishes.
                        Intent intent = new Intent();
                        intent.setClass(ReleaseActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                        //清空草稿
                        SPUtils.setPrefString(getApplicationContext(), "ARTICLE_TITLE", "");
                        SPUtils.setPrefString(getApplicationContext(), "ARTICLE_CONTENT", "");
                        intent.putExtra("item", "" + getString(R.string.wenzhang));
                        startActivity(intent);  //页面跳转
                        finish();
                    } else {
                        Log.d("不是200", "....");
                        // Any other error code shows the server's data text as the message.
                        Toast.makeText(ReleaseActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                    }
                }
                // The dialog is dismissed after every response, whether successful, failed or
                // null. The network error path above dismisses it too.
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * 获取分类列表
     */
    private void connce() {
        // Fetches the channel menu with ClearCache set, keeps it in menu, then filters the data
        // list of menu in place in three passes: entries whose list style is neither 0 nor 1 are
        // removed, then entries with show index 0, then entries with pub user 0. The popup
        // adapters read menu directly, so only the remaining entries can be picked. Until a
        // response is stored, menu is null and MyadapterBa shows no rows.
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
                        Log.i(TAG, "onResponse: 失败" + e);
                        Toast.makeText(ReleaseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Menu response) {
                        if (response != null) {
                            menu = response;
                            //遍历集合
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> data = menu.getData();
                                // Entries are removed through the iterator, so the list can shrink
                                // while it is being walked.
                                for (Iterator<Menu.DataBean> it = data.iterator(); it.hasNext(); ) {
                                    Menu.DataBean next = it.next();
                                    String int_list_style = next.getInt_list_style();
                                    if (!int_list_style.equals("1") && !int_list_style.equals("0")) {
                                        it.remove();
                                    }
                                }
                                //过滤需要删除的东东
                                for (Iterator<Menu.DataBean> it = data.iterator(); it.hasNext(); ) {
                                    Menu.DataBean next = it.next();
                                    Log.e("TAG", "next" + next.getBit_show_Index());
                                    if (next.getBit_show_Index().equals("0")) {
                                        it.remove();
                                    }
                                }

                                //是否可选该分类
                                for (Iterator<Menu.DataBean> it = data.iterator(); it.hasNext(); ) {
                                    Menu.DataBean next = it.next();
                                    Log.e("TAG", "next" + next.getBit_pub_user());
                                    if (next.getBit_pub_user().equals("0")) {
                                        it.remove();
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 展示popwinwow
     */
    private void showPopupWindow() {
        // Builds a new two-list category picker on each call: lv1 lists the top-level channels
        // from menu and lv2 the children of the tapped one. Picking a parent sets the text and tag
        // of tv_fx1 right away; picking a child then appends its name, replaces the tag and closes
        // the popup.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        // Reset here, so the next tap on the title bar takes the show branch again.
        isShow = false;
        // The last argument makes the popup focusable, so it takes key and touch input ahead of
        // the screen below it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_fx1.setText(menu.getData().get(position).getChannel_Name());
                tv_fx1.setVisibility(View.VISIBLE);
                tv_fx1.setTag(menu.getData().get(position).getID());
                // lv2 is refilled with the tapped parent's children, and its click handler keeps
                // this parent's position.
                lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        String s = tv_fx1.getText().toString();
                        // Example: parent News and then child Local give the text News-Local, and
                        // the tag becomes the child's ID.
                        tv_fx1.setText(s + "-" + menu.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tv_fx1.setTag(menu.getData().get(position).getChannelTwo().get(i).getID());
                        popupWindow.dismiss();
                    }
                });

            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is half the display height and is anchored to the bottom of the root layout.
        popupWindow.setHeight((getWindow().getWindowManager().getDefaultDisplay().getHeight()) / 2);
        popupWindow.showAtLocation(linearLayoutParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        // The dialog is built only when none exists yet, so an earlier dialog keeps its earlier
        // message.
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    /**
     * Number of compressions still running; showImg raises it for each wide picture and
     * onCompressEnd lowers it.
     */
    private int position;

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {

        // Example: three pictures wider than 1200 pixels raise position to 3; the dialog is
        // dismissed when the third result arrives and position reaches 0.
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }

        //状态1表示压缩失败
        if (compressResult.getStatus() == 1) {
            Toast.makeText(ReleaseActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            // A successful compression adds the compressed file's path rather than the original,
            // and it lands after any small pictures that were already added.
            list.add(compressResult.getOutPath());
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remaining picture slots passed to the album picker: 27 minus the current number of pictures.
     */
    private int mult = 27;

    @Override
    public void takeSuccess(TResult result) {
        Log.d("选取照片成功", "--->");
        // Refreshes the slot count from the list; when the list is empty, mult keeps its current
        // value.
        if (list.size() > 0) {
            mult = 27 - list.size();
        }
        tResult = result;
        super.takeSuccess(result);
        // Turns the picked images into list entries, compressing the wide ones.
        showImg(result.getImages());
    }


    /**
     * Upload results keyed by picture index, so the joined URL string keeps list order whatever
     * order the responses arrive in.
     */
    private HashMap<Integer, String> mMapPics = new HashMap<>();

    /**
     * 连接上传图片
     */
    private void connect(final List<String> images, final int i) {

        // Uploads list entry i as a multipart file named after the current time in milliseconds.
        // Each successful response stores its URL at key i and increases num; when num equals the
        // number of images, the URLs are joined and release runs once. An error shows a toast and
        // dismisses the dialog without counting, so release is not reached in that round.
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
                        Toast.makeText(ReleaseActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response) {

                        if (response != null) {
                            Log.i("图片", "onResponse:" + response.getData().toString());
                            mMapPics.put(i, response.getData());
                            if (images.size() == 0) {
                                release("");
                            } else {
                                num = num + 1;
                                if (num == images.size()) {
                                    String pic = "";
                                    // Example: URLs a, b and c at keys 0, 1 and 2 give a|b|c|, and
                                    // the substring drops the last pipe to give a|b|c.
                                    for (int i = 0; i < mMapPics.size(); i++) {
                                        pic += mMapPics.get(i) + "|";
                                    }
                                    pic = pic.substring(0, pic.length() - 1);
                                    release(pic);
                                }
                            }
                            Log.d("图片", "onResponse:" + string);
                        }
                    }
                });

    }

    private void showProgressDialog(String msg) {
        // Creates a new spinner dialog with the given message without showing it, so callers call
        // show. The back key can cancel it but touches outside it cannot.
        mProgressDialog = new ProgressDialog(ReleaseActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    /**
     * 处理选中的图片，过宽的先压缩再加入列表
     */
    private void showImg(ArrayList<TImage> images) {
        // Reads only each picture's size: pictures wider than 1200 pixels go to the compressor and
        // join list later in onCompressEnd, and the rest are added at once by their original path.
        for (int i = 0; i < images.size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills in the dimensions without allocating
            // the bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i).getOriginalPath(), options);
            int width = options.outWidth;
            if (width > 1200) {
                //启动压缩
                position++;
                File file = new File(images.get(i).getOriginalPath());
                //压缩图片
                LGImgCompressor.getInstance(this)
                        .withListener(this)
                        .starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
            } else {
                list.add(images.get(i).getOriginalPath());
            }
        }
        // Refreshes the grid for the pictures added directly; compressed ones refresh it as each
        // one arrives.
        myAdapter.notifyDataSetChanged();
    }


    /**
     * 图片展示
     *
     * @param flag  当前图片下标值
     * @param urls2
     */
    protected void imageBrower(int flag, ArrayList<String> urls2) {

        // Opens the full-screen viewer with all picture paths and the index to start from.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);//每次都是所有的图片
        intent.putExtra("image_index", flag);
        startActivity(intent);
    }

    /**
     * Request code that ties the location picker launched in initView to its result handled below.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; a cancelled pick leaves the location as it was.
        if (resultCode == RESULT_OK) {  //返回码为-1时进行数据回传活动
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST:
                    // Two places come back, the user's own position and the chosen place, along
                    // with a details string for the chosen place.
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    PoiItem choosePoiItem = data.getParcelableExtra("choose_address");
                    String choosePoiDetailsAddress = data.getStringExtra("choose_address_details");
                    if (choosePoiItem != null && userAddress != null) {
                        // The chosen place's longitude and latitude become Address_X and
                        // Address_Y; the user's own coordinates become Longitude and Latitude in
                        // release.
                        mAddressX = choosePoiItem.getLatLonPoint().getLongitude() + "";
                        mAddressY = choosePoiItem.getLatLonPoint().getLatitude() + "";

                        mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                        mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                        // When the chosen place reads as the hidden position option, the place
                        // text is emptied and shown as a hint instead, which makes release leave
                        // out all location fields.
                        if (choosePoiItem.toString().equals(getString(R.string.secret_position))) {
                            mLinearAddressDetails.setVisibility(View.GONE);
                            mTvGetLocation.setText("");
                            mTvGetLocation.setHint(choosePoiItem.toString());
                        } else {
                            mTvGetLocation.setText(choosePoiItem.toString());
                            mLinearAddressDetails.setVisibility(View.VISIBLE);
                            mTvAddressDetails.setText(choosePoiDetailsAddress);
                            mTvAddressDetails.setSelected(true);//选中状态
                        }
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Grid adapter over list: each cell shows its picture through Glide, a delete button that
     * removes that index, and a tap that opens the viewer at that index.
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHo viewHo = null;
            // Cell views are inflated once and reused through the holder stored in the tag; the
            // listeners are set again on each bind so they use the current position.
            if (view == null) {
                view = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.tv = (ImageView) view.findViewById(R.id.iv);
                viewHo.del = (ImageView) view.findViewById(R.id.del);
                view.setTag(viewHo);
            } else {
                viewHo = (ViewHo) view.getTag();
            }
            Glide.with(ReleaseActivity.this).load(list.get(position)).into(viewHo.tv);
            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing an entry shifts later pictures down one index; the refresh rebinds
                    // their listeners with the new positions.
                    list.remove(position);
                    Log.d("...", list.size() + "");
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast succeeds because list is created as an ArrayList.
                    imageBrower(position, (ArrayList<String>) list);

                }
            });
            return view;
        }

        class ViewHo {
            ImageView tv;
            ImageView del;
        }
    }

    /**
     * Lists the top-level channel names from menu; it shows no rows until connce has stored a
     * response.
     */
    class MyadapterBa extends BaseAdapter {

        @Override
        public int getCount() {
            return menu == null ? 0 : menu.getData().size();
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
            ViewH viewH = null;
            if (view == null) {
                viewH = new ViewH();
                view = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(viewH);
            } else {
                viewH = (ViewH) view.getTag();
            }
            viewH.tv.setText(menu.getData().get(i).getChannel_Name());


            return view;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Lists the child channels passed in for one parent channel.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> as;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> as) {
            this.as = as;
        }

        @Override
        public int getCount() {
            return as.size();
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
            ViewH viewH = null;
            if (view == null) {
                viewH = new ViewH();
                view = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) view.findViewById(R.id.tv);

                view.setTag(viewH);
            } else {
                viewH = (ViewH) view.getTag();
            }
            viewH.tv.setText(as.get(i).getChannel_Name());

            return view;
        }

        class ViewH {
            TextView tv;
        }
    }

}
