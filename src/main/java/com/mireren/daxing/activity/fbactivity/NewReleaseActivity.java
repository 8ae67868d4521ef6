/*
 * Lets the user compose and publish an article with a title, a rich-text body, up to 27 uploaded
 * pictures, an optional location, a channel and an optional account channel. onCreate binds the
 * views and starts two independent requests. The first loads the channel menu that feeds the
 * category popup. The second loads the member's account, and only when that succeeds does it load
 * that account's channel grid. Picked images go through takeSuccess to showImg, which compresses
 * wide images and uploads the rest directly. Each finished upload adds its URL to list, refreshes
 * the picture grid and, depending on imageType, inserts the image into the full-screen editor.
 * Publishing checks the inputs and then con() posts everything in one request.
 */
package com.mireren.daxing.activity.fbactivity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.mireren.daxing.widget.AutoRelativeIntLayout;
import com.mireren.daxing.widget.MyEditText;
import com.mireren.daxing.widget.NoScrollGridView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import mabeijianxi.camera.util.DeviceUtils;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * Implements the compressor listener so that the compressions started in showImg report back
 * through onCompressStart and onCompressEnd, which then upload the compressed file.
 */
public class NewReleaseActivity extends TakePhotoActivity implements LGImgCompressor.CompressListener {


    /**
     * Passed to startActivityForResult for the location picker and matched again in
     * onActivityResult.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;//搜索附近地址请求码
    /**
     * Largest number of pictures the album picker may still return; the two picture buttons and
     * takeSuccess recompute it from list.size().
     */
    private int mult = 27;
    /**
     * mAddressX and mAddressY hold the chosen place's longitude and latitude as strings; they stay
     * null until a location result arrives.
     */
    private String mAddressX;
    private String mAddressY;
    /**
     * mLongitude and mLatitude hold the user's own position from the same result; con sends all
     * four only when tvGetLocation has text.
     */
    private String mLongitude;
    private String mLatitude;
    private ProgressDialog mProgressDialog;
    private AutoRelativeLayout rlone;
    private ImageView ivBack;
    private TextView tvFb;
    private AutoLinearLayout llTitle;
    private RecyclerView rv_account_fl;
    private TextView tvFl;
    private TextView tvFx1;
    private MyEditText pt;
    private RichEditor et;
    private ImageView ivTake;
    private NoScrollGridView gv;
    private TextView tvGetLocation;
    private AutoLinearLayout linearAddressDetails;
    private TextView tvAddressDetails;
    private CheckBox cbxToFans;
    private AutoRelativeIntLayout rlEdit;
    private RichEditor editor;
    private ImageView ivTakeEdit;
    private ImageView ivLeftEdit;
    private ImageView ivCenterBlod;
    private ImageView ivCenterIt;
    private ImageView ivCenterEdit;
    private ImageView ivFinshEdit;
    private TextView tv_account_tongbu;

    private PopupWindow popupWindow;
    private ListView lv1;
    private ListView lv2;
    private TextView tvCancle;
    private TextView tvConfirm;
    /**
     * Filtered channel tree from connce; stays null until that response arrives, so MyadapterBa
     * reports zero rows before then.
     */
    private Menu menu;
    /**
     * Set when the title row opens the popup; showPopupWindow clears it again right away, so each
     * later tap on the row goes through the show branch.
     */
    private boolean isShow;
    private MyadapterBa myadapterBa;
    /**
     * URLs of uploaded pictures in the order their uploads completed; it drives the grid, the
     * picker limit and the picArr value sent on publish.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Number of compressions still running: showImg adds one per wide image and onCompressEnd
     * subtracts one; the progress dialog closes when it reaches zero.
     */
    private int position;
    /**
     * Must be filled before getAccountFl runs, because that method reads the first data item;
     * getAccountTrue only calls it after checking this.
     */
    private HaveAccountBean haveAccountBean;      //已有账号回调
    private AccountChannelBean accountChannelBean;  //频道回调
    /**
     * Channel labels collected by RvAccount on each bind; a click walks this list to grey out
     * every label except the chosen one.
     */
    private List<TextView> textViews;
    /**
     * ID of the chosen account channel, sent as Channel_Account_ID; the empty string is sent when
     * nothing was chosen.
     */
    private String accountType = "";
    private AutoLinearLayout rl_account_fl;
    private AutoRelativeLayout activityRelease;

    /**
     * One-shot flag for et: upLoadPic sets it for imageType 1, and et's next text change rewrites
     * its img tags once and clears the flag.
     */
    private boolean isshowGe;
    /**
     * One-shot flag for editor: set after an image is inserted for imageType 2, and consumed by
     * editor's next text change.
     */
    private boolean isshowG;
    /**
     * Derived from the BIT_AUTH preference in initListener; when false, the fan-push checkbox
     * refuses to stay checked.
     */
    private boolean isToFans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView. initView must run before
        // initListener, which attaches to the views it looks up. connce and initAccount only start
        // asynchronous requests.
        super.onCreate(savedInstanceState);
        textViews = new ArrayList<>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_new_release);
        initView();
        connce();
        initAccount();
        initListener();
    }

    //初始化账号
    private void initAccount() {
        getAccountTrue();
    }

    //频道
    private void getAccountFl() {
        // Asks for the channel list of the first account returned by getAccountTrue, using
        // parentid "0".
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin() + "");
        params.put("parentid", "0");
        params.put("OP", "GetAccountChannelList");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(response, AccountChannelBean.class);
                    // The grid is only set up when the code is "200" and at least one channel came
                    // back, with four columns laid out vertically; otherwise the row stays visible
                    // but empty.
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200") && accountChannelBean.getData().size() > 0) {
                        RvAccount rvAccount = new RvAccount();
                        rv_account_fl.setAdapter(rvAccount);
                        rv_account_fl.setLayoutManager(new GridLayoutManager(NewReleaseActivity.this, 4, GridLayoutManager.VERTICAL, false));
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

    //获取账号
    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // The member ID comes from preferences and defaults to the empty string when it was never
        // stored.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(response, HaveAccountBean.class);
                    // The account section is shown and the channel request is made only for code
                    // "200", a non-empty data list and a positive admin account ID in the first
                    // item.
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200") && !haveAccountBean.getData().isEmpty() && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                        rl_account_fl.setVisibility(View.VISIBLE);
                        tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                        getAccountFl();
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


    private void connce() {
        // Loads the channel tree for the category popup; lang is "zh" when the locale country is
        // CN and "en" otherwise, and ClearCache is sent as "1".
        OkHttpUtils.post().addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("ClearCache", "1").addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX).build().execute(new MenuCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i("TAG", "onResponse: " + "失败" + e);
                Toast.makeText(NewReleaseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Menu bean) {
                // Three passes filter the data list in place through Iterator.remove, which avoids
                // ConcurrentModificationException. The first keeps only list styles "1" and "0",
                // the second drops items whose show-index flag is "0", and the third drops items
                // whose publish flag is "0". For example, an item with style "2" is removed in the
                // first pass whatever its other flags are. Because each pass is an independent
                // filter, their order does not change the result.
                if (bean != null) {
                    menu = bean;
                    if (menu.getData().size() > 0) {
                        List<Menu.DataBean> data = menu.getData();

                        Iterator<Menu.DataBean> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            Menu.DataBean next = iterator.next();
                            //判断上传显示列表频道栏
                            String int_list_style = next.getInt_list_style();
                            if (!int_list_style.equals("1") && !int_list_style.equals("0")) {
                                iterator.remove();
                            }
                        }
                        Iterator<Menu.DataBean> iterator1 = data.iterator();
                        while (iterator1.hasNext()) {
                            Menu.DataBean next = iterator1.next();
                            //判断能否在话题页显示
                            Log.e("TAG", "next" + next.getBit_show_Index());
                            if (next.getBit_show_Index().equals("0")) {
                                iterator1.remove();
                            }
                        }
                        Iterator<Menu.DataBean> iterator2 = data.iterator();
                        while (iterator2.hasNext()) {
                            Menu.DataBean next = iterator2.next();
                            //判断能否在发布栏目显示
                            Log.e("TAG", "next" + next.getBit_pub_user());
                            if (next.getBit_pub_user().equals("0")) {
                                iterator2.remove();
                            }
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        // This finish-on-back listener is swapped out while the full-screen editor is open and put
        // back by ivFinshEdit.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The alignment buttons act on both editors, while bold and italic act only on the
        // full-screen editor.
        ivCenterEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //居中编辑
                editor.setAlignCenter();
                et.setAlignCenter();
            }
        });
        ivLeftEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.setAlignLeft();
                et.setAlignLeft();

            }
        });
        ivCenterBlod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.setBold();
            }
        });
        ivCenterIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.setItalic();
            }
        });

        //长按进入编辑界面
        et.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the body's HTML into the full-screen editor, shows that overlay and hides
                // the publish button. Back is rebound so it only closes the overlay; edits are
                // copied back only through ivFinshEdit. Returning true consumes the long press.
                editor.setHtml(et.getHtml());
                rlEdit.setVisibility(View.VISIBLE);
                tvFb.setVisibility(View.GONE);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rlEdit.setVisibility(View.GONE);
                        tvFb.setVisibility(View.VISIBLE);
                    }
                });
                return true;
            }
        });

        pt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //保存标题
                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_TITLE", "" + editable.toString());
            }
        });

        //定位
        tvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen place comes back in onActivityResult under CHOOSE_ADDRESS_REQUEST.
                startActivityForResult(new Intent(NewReleaseActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });

        //是否转发到铁粉
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }


        cbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without permission, any check is reverted immediately and a hint is shown, so
                // the checkbox reads false whenever con is called.
                if (!isToFans) {
                    cbxToFans.setChecked(false);
                    ToastUtils.showToast(NewReleaseActivity.this, getString(R.string.to_fans_hint));
                }
            }
        });

        ivTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imageType 1 marks the pick as coming from the main screen; upLoadPic reads this
                // value when each upload response arrives.
                imageType = 1;
                // The remaining slot count is 27 minus the pictures already uploaded; for example,
                // with 5 uploaded the picker allows 22 more. An empty list allows all 27.
                mult = 27 - list.size();
                if (mult <= 0) {
                    Toast.makeText(NewReleaseActivity.this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                } else {
                    //制作dialog
                    new ActionSheetDialog(NewReleaseActivity.this)
                            .builder()
                            .setTitle(getString(R.string.select_pic))
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // The album picker is capped at mult, so the total
                                            // stays within 27 pictures.
                                            getTakePhoto().onPickMultiple(mult);
                                        }
                                    })
                            .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Each camera shot gets its own file named by the
                                            // current time in milliseconds under a temp folder on
                                            // external storage; the folder is created if it is
                                            // missing.
                                            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                            if (!file.getParentFile().exists())
                                                file.getParentFile().mkdirs();
                                            Uri imageUri = Uri.fromFile(file);
                                            getTakePhoto().onPickFromCapture(imageUri);
                                        }

                                    })
                            .show();
                }
            }
        });
        //编辑器中插入图片
        ivTakeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageType 2 makes each uploaded picture also get inserted into the full-screen
                // editor.
                imageType = 2;

                // Shares the 27-picture limit with the main button, because pictures from both
                // routes are added to list.
                mult = 27 - list.size();
                if (mult <= 0) {
                    Toast.makeText(NewReleaseActivity.this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
                } else {
                    //制作dialog
                    new ActionSheetDialog(NewReleaseActivity.this)
                            .builder()
                            .setTitle(getString(R.string.select_pic))
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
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
                                            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                            if (!file.getParentFile().exists())
                                                file.getParentFile().mkdirs();
                                            Uri imageUri = Uri.fromFile(file);
                                            getTakePhoto().onPickFromCapture(imageUri);
                                        }

                                    })
                            .show();
                }
            }
        });
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                if (!isShow) {
                    isShow = true;
                    // The soft keyboard is hidden before the popup appears, but only when the
                    // input method manager reports itself active.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        //开启状态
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
        //完成编辑
        ivFinshEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the overlay, copies the edited HTML back into the body and rebinds back
                // to finish the activity again.
                String hl = editor.getHtml();
                //关闭编辑界面，并将内容反到富文本中
                rlEdit.setVisibility(View.GONE);
                tvFb.setVisibility(View.VISIBLE);
                et.setHtml(hl);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });

        //发布
        tvFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: a category chosen (the label no longer shows the choose
                // text), a non-empty title, a title of at least 6 characters, and then either a
                // body or a picture. A title of "abc" fails the length check because it has 3
                // characters. The length is measured before trimming, while con sends the trimmed
                // title.
                if (tvFx1.getText().toString().equals(getString(R.string.choose))) {
                    Toast.makeText(NewReleaseActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                } else if (pt.getText().toString().equals("")) {
                    Toast.makeText(NewReleaseActivity.this, getString(R.string.please_add_title), Toast.LENGTH_SHORT).show();
                } else if (pt.getText().toString().length() < 6) {
                    Toast.makeText(NewReleaseActivity.this, getString(R.string.title_12_at_least), Toast.LENGTH_SHORT).show();
                } else if (et.getHtml() == null && list.size() == 0) {
                    Toast.makeText(NewReleaseActivity.this, getString(R.string.please_input_text_or_pic), Toast.LENGTH_SHORT).show();
                } else {
                    // showProgressDialog builds a new dialog in place of any earlier one; con
                    // dismisses it when the request returns.
                    showProgressDialog(getString(R.string.uploading));
                    mProgressDialog.show();
                    con();
                }
            }

        });
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // After an image goes into the editor, its next text change adds height auto and
                // width 65% to every img tag. The flag is cleared before setHtml, so the text
                // change caused by setHtml itself does not repeat the rewrite.
                if (isshowG) {
                    isshowG = false;
                    String s = text.replaceAll("<img", "<img height=\"auto\"; width=\"65%\"");
                    editor.setHtml(s);
                }
            }

        });

        et.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

                // Applies the same one-shot img tag rewrite to the body, triggered by uploads from
                // the main picture button.
                if (isshowGe) {
                    isshowGe = false;
                    String s = text.replaceAll("<img", "<img height=\"auto\"; width=\"65%\"");
                    et.setHtml(s);
                }
            }
        });

        // The grid adapter has to exist before any upload finishes, because the upload callback
        // calls myAdapter.notifyDataSetChanged.
        myAdapter = new MyAdapter();
        gv.setAdapter(myAdapter);

    }

    private void con() {
        // Joins the picture URLs with "|" and then drops the trailing separator, so ["a","b"]
        // becomes "a|b|" and then "a|b". An empty list gives "".
        String pic = "";
        for (int i = 0; i < list.size(); i++) {
            pic += list.get(i) + "|";
        }
        if (!pic.equals("")) {
            pic = pic.substring(0, pic.length() - 1);
        }


        Map<String, String> params = new HashMap<>();
        // Location fields are sent only when a place name is shown. Choosing the secret position
        // clears that text, so no location fields are sent in that case. Address is the details
        // text followed by the place name.
        if (tvGetLocation.getText().toString().length() > 0) {
            params.put("Address", tvAddressDetails.getText().toString() + tvGetLocation.getText().toString());
            params.put("Address_X", "" + mAddressX);
            params.put("Address_Y", "" + mAddressY);
            params.put("Longitude", "" + mLongitude);
            params.put("Latitude", "" + mLatitude);
        }


        // The checkbox maps to "1" or "0"; it can only be checked when isToFans is true.
        params.put("IsFanPush", cbxToFans.isChecked() ? 1 + "" : 0 + "");
        params.put("OP", "Article_Add");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Channel_Account_ID", accountType);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("MachineVersion", DeviceUtils.getAll());
        // The tag holds the first-level channel ID, or the second-level ID if one was picked in
        // the popup. The publish checks guarantee a category was chosen first.
        params.put("Channel_ID", tvFx1.getTag().toString());
        params.put("Title", pt.getText().toString().trim());

        // A null body is replaced with an empty one before Description is read.
        if (et.getHtml() == null) {
            et.setHtml("");
        }
        params.put("Description", et.getHtml());
        params.put("picArr", pic);
        params.put("MapType", "2");
        params.put("AddressMapType", "2");
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                mProgressDialog.dismiss();
                Toast.makeText(NewReleaseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Status bean) {

                // On "200" the saved title and content are cleared, the member's details page
                // opens on the article tab and this screen finishes. Any other code shows the
                // server's data text. The dialog is dismissed in every case, including a null
                // bean.
                if (bean != null) {
                    if (bean.getErrorCode().equals("200")) {
                        Intent intent = new Intent();
                        intent.setClass(NewReleaseActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                        SPUtils.setPrefString(getApplicationContext(), "ARTICLE_TITLE", "");
                        SPUtils.setPrefString(getApplicationContext(), "ARTICLE_CONTENT", "");
                        intent.putExtra("item", "" + getString(R.string.wenzhang));
                        startActivity(intent);
                        finish();
                    } else {
                        Log.d("不是200", "....");
                        Toast.makeText(NewReleaseActivity.this, bean.getData(), Toast.LENGTH_SHORT).show();
                    }
                }
                mProgressDialog.dismiss();
            }


        });
    }

    private MyAdapter myAdapter;

    /**
     * Holds the latest picker result passed to takeSuccess.
     */
    private TResult tResult;
    /**
     * Which button started the current pick: 1 for the main picture button, 2 for the editor
     * button, and 0 before any pick.
     */
    private int imageType;

    @Override
    public void takeSuccess(TResult result) {
        Log.d("选取照片成功", "--->");
        // super.takeSuccess runs before showImg, and every returned image then goes through
        // compression or a direct upload.
        if (list.size() > 0) {
            mult = 27 - list.size();
        }
        tResult = result;
        super.takeSuccess(result);
        showImg(result.getImages());

    }

    /**
     * 显示图片
     *
     * @param images
     */
    private void showImg(ArrayList<TImage> images) {

        //获取照片分辨率
        for (int i = 0; i < images.size(); i++) {

            // With inJustDecodeBounds set, BitmapFactory reads only the dimensions and allocates
            // no pixels. An image 4000 pixels wide goes to the compressor and is uploaded later
            // from onCompressEnd, while one 1080 pixels wide is uploaded at once. A file that
            // cannot be decoded reports a width of -1, so it takes the direct upload path.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i).getOriginalPath(), options);
            int outWidth = options.outWidth;
            if (outWidth > 1200) {
                position++;
                File file = new File(images.get(i).getOriginalPath());
                LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
            } else {
                upLoadPic(images.get(i).getOriginalPath());

            }

        }


    }

    private void upLoadPic(String path) {
        // The multipart file name is built from the current time in milliseconds and ".jpg",
        // whatever the real file is called. Uploads run concurrently, so list follows the order in
        // which responses arrive.
        final File file = new File(path);
        Date date = new Date();
        long tempTime = date.getTime();
        OkHttpUtils.post()
                .addParams("OP", "UpLoadpic").addParams("user_Group_ID", Constants.GROUPID).
                addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile", tempTime + ".jpg", file)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "")
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed upload only shows a toast; list and the editors are left unchanged.
                Toast.makeText(NewReleaseActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CoverImageUrl bean) {
                if (bean != null) {
                    // Each returned URL is appended and the grid refreshed. imageType, read at
                    // this moment, decides whether the URL is also inserted into the full-screen
                    // editor (2) or only flags the body for the img rewrite (1).
                    list.add(bean.getData().toString());
                    myAdapter.notifyDataSetChanged();
                    //编辑器中上传的图片插入编辑器
                    if (imageType == 2) {
                        isshowG = true;
                        editor.insertImage(bean.getData().toString(), "wer");
                    } else if (imageType == 1) {
                        isshowGe = true;
                    }
                }
            }
        });

    }


    @Override
    public void onCompressStart() {
        // A dialog is created only if none exists yet; otherwise the existing dialog is shown
        // again with whatever message it already has.
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {

        // The dialog closes only after every compression started by showImg has ended. A status of
        // 1 is treated as failure and that image is skipped; any other status uploads the
        // compressed file.
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }


        if (compressResult.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            upLoadPic(compressResult.getOutPath());
        }

    }

    private void showProgressDialog(String msg) {
        // Builds the dialog without showing it, so callers must call show. Back can cancel it, but
        // a touch outside cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形进度条
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    private void showPopupWindow() {
        // The popup is inflated afresh on each opening. lv1 lists first-level channels from menu,
        // and lv2 is filled when a first-level item is picked.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);

        isShow = false;


        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);

        // Confirm and cancel both only dismiss the popup, because the selection is already applied
        // when an item is clicked.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Picking a first-level channel sets the label and tag to that channel and loads
                // its children into lv2. Picking another first-level item starts the label over.
                tvFx1.setText(menu.getData().get(position).getChannel_Name());
                tvFx1.setVisibility(View.VISIBLE);
                tvFx1.setTag(menu.getData().get(position).getID());
                lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));

                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                        // Picking a child appends "-" and its name and replaces the tag with the
                        // child's ID, so "News" then "Local" gives "News-Local" with Local's ID.
                        String s = tvFx1.getText().toString();
                        tvFx1.setText(s + "-" + menu.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tvFx1.setTag(menu.getData().get(position).getChannelTwo().get(i).getID());
                        popupWindow.dismiss();
                    }
                });

            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set so that outside touches can dismiss the popup. The popup
        // takes half the display height and is anchored to the bottom of the root layout.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(activityRelease, Gravity.BOTTOM, 0, 0);

    }

    private void initView() {
        activityRelease = (AutoRelativeLayout) findViewById(R.id.activity_release);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        rlone = (AutoRelativeLayout) findViewById(R.id.rlone);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFb = (TextView) findViewById(R.id.tv_fb);
        llTitle = (AutoLinearLayout) findViewById(R.id.ll_title);
        tvFl = (TextView) findViewById(R.id.tv_fl);
        tvFx1 = (TextView) findViewById(R.id.tv_fx1);
        pt = (MyEditText) findViewById(R.id.pt);
        et = (RichEditor) findViewById(R.id.et);
        ivTake = (ImageView) findViewById(R.id.iv_take);
        gv = (NoScrollGridView) findViewById(R.id.gv);
        tvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        linearAddressDetails = (AutoLinearLayout) findViewById(R.id.linear_address_details);
        tvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
        cbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        rlEdit = (AutoRelativeIntLayout) findViewById(R.id.rl_edit);
        editor = (RichEditor) findViewById(R.id.editor);
        ivTakeEdit = (ImageView) findViewById(R.id.iv_take_edit);
        ivLeftEdit = (ImageView) findViewById(R.id.iv_left_edit);
        ivCenterBlod = (ImageView) findViewById(R.id.iv_center_blod);
        ivCenterIt = (ImageView) findViewById(R.id.iv_center_it);
        ivCenterEdit = (ImageView) findViewById(R.id.iv_center_edit);
        ivFinshEdit = (ImageView) findViewById(R.id.iv_finsh_edit);

        // Both editors get the same font size, colour and padding; only their placeholders differ.
        et.setEditorFontSize(15);
        et.setEditorFontColor(Color.BLACK);
        et.setPadding(10, 10, 10, 10);
        et.setPlaceholder("长按编辑图文混排...");

        editor.setEditorFontSize(15);
        editor.setEditorFontColor(Color.BLACK);
        editor.setPadding(10, 10, 10, 10);
        editor.setPlaceholder("点击编辑内容...");


        editor.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        editor.getSettings().setDomStorageEnabled(true);

        // The mixed-content setting only exists from API 21, hence the version check before
        // calling it.
        if (Build.VERSION.SDK_INT >= 21) {

            editor.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        editor.getSettings().setAllowFileAccess(true);

        editor.getSettings().setJavaScriptEnabled(true);
        editor.getSettings().setBuiltInZoomControls(false); //缩放按钮不显示

    }

    /**
     * 浏览图片
     *
     * @param position
     * @param urls2
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer receives the whole URL list and opens at the tapped index.
        Intent intent = new Intent(NewReleaseActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and the address branch needs both the chosen place
        // and the user's place. The secret position hides the details row, empties the text and
        // shows the place as a hint, which makes con omit the location. Any other place shows its
        // name and details.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST://搜索地址
                    PoiItem user_address = data.getParcelableExtra("user_address");
                    PoiItem choose_address = data.getParcelableExtra("choose_address");
                    String choose_address_details = data.getStringExtra("choose_address_details");

                    if (choose_address != null && user_address != null) {
                        mAddressX = choose_address.getLatLonPoint().getLongitude() + "";
                        mAddressY = choose_address.getLatLonPoint().getLatitude() + "";
                        mLongitude = user_address.getLatLonPoint().getLongitude() + "";
                        mLatitude = user_address.getLatLonPoint().getLatitude() + "";

                        if (choose_address.toString().equals(getString(R.string.secret_position))) {
                            linearAddressDetails.setVisibility(View.GONE);
                            tvGetLocation.setText("");
                            tvGetLocation.setHint(choose_address.toString());

                            break;
                        }
                        tvGetLocation.setText(choose_address.toString());
                        linearAddressDetails.setVisibility(View.VISIBLE);
                        tvAddressDetails.setText(choose_address_details);
                        tvAddressDetails.setSelected(true);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Second-level channel list for lv2, one row per child channel; getItem and getItemId are not
     * used by the listeners, which read from menu directly.
     */
    class MyadapterB extends BaseAdapter {

        List<Menu.DataBean.ChannelTwoBean> channelTwoBeens = new ArrayList<>();

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwo) {


            this.channelTwoBeens = channelTwo;
        }

        @Override
        public int getCount() {
            return channelTwoBeens.size();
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
                convertView = LayoutInflater.from(NewReleaseActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(channelTwoBeens.get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * First-level list for lv1. It reads menu at the moment it is asked, so it shows nothing until
     * connce has answered.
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
                convertView = LayoutInflater.from(NewReleaseActivity.this).inflate(R.layout.item_pa, null);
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
     * Picture grid backed by list. Each cell loads its URL with Glide; the delete icon removes
     * that URL and refreshes, and tapping the image opens the viewer.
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHo viewHo;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewReleaseActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.tv = (ImageView) convertView.findViewById(R.id.iv);
                viewHo.del = (ImageView) convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);

            } else {
                viewHo = (ViewHo) convertView.getTag();
            }
            Glide.with(NewReleaseActivity.this).load(list.get(position)).into(viewHo.tv);
            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured position is refreshed on each rebind after
                    // notifyDataSetChanged, so later taps use the shifted indexes.
                    list.remove(position);
                    Log.d("...", list.size() + "");
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(position, (ArrayList<String>) list);
                }
            });
            return convertView;
        }

        class ViewHo {
            ImageView tv;
            ImageView del;

        }
    }

    /**
     * Account channel grid. Clicking a label stores that channel's ID in accountType, paints the
     * label white on black and paints every other collected label grey, matching them by the
     * position string kept in their tag.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(NewReleaseActivity.this)
                    .inflate(R.layout.account_fl_item, parent, false);

            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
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
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvFlName;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto rescales the inflated item for the autolayout library before its
                // child views are read.
                AutoUtils.auto(itemView);
                tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);


            }
        }
    }
}
