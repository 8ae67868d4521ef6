/*
 * Collects a broadcast title, description, channel and cover image, then publishes a live
 * broadcast to the server and opens SWCameraStreamingActivity with the stream details from the
 * reply. On creation it loads the channel tree into a side drawer, fills the form from the
 * member's previous broadcast, and starts a one-shot location request whose coordinates go into
 * the publish request. The cover is held in two shared fields: file for a local image from the
 * album, the camera or the compressor, and picUrl for a server URL from the prefill. Picking any
 * local image clears picUrl. The chosen channel id is kept as the tag of the channel text view and
 * read back when publishing.
 */
package com.mireren.daxing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.callback.ChatRoomCallback;
import com.mireren.daxing.callback.MenuCallBack;
import com.mireren.daxing.imageutil.LGImgCompressor;
import com.mireren.daxing.moudel.Live;
import com.mireren.daxing.moudel.Menu;
import com.mireren.daxing.moudel.OpenLiveBean;
import com.mireren.daxing.moudel.OpenLiveHistoryData;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.SelectPicPopupWindow;
import com.mireren.daxing.utils.StatusBarCompat;
import com.mireren.daxing.widget.AutoDrawLayout;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mabeijianxi.camera.util.DeviceUtils;

import zhangphil.iosdialog.widget.ActionSheetDialog;

/**
 * The TakePhotoActivity base supplies getTakePhoto() and delivers captures to takeSuccess. The two
 * interfaces bring location fixes into onLocationChanged and compression results into
 * onCompressEnd.
 */
public class StartLiveActivity extends TakePhotoActivity implements AMapLocationListener, LGImgCompressor.CompressListener {
    private EditText etName;
    private Button btnStartLive;
    /**
     * Local cover image to upload; null means no local cover. It is set by saveBitmapFile, by
     * showImg for small images and by onCompressEnd for compressed ones, and startLive checks it
     * to choose fileLive over picurlLive.
     */
    private File file;
    private TResult tResult;
    private RecyclerView rv_fl_one;
    private RecyclerView rv_fl_two;
    private ImageView tv_cancle;
    private RelativeLayout rl_liveStart;

    private AutoDrawLayout activity_live;
    private AutoRelativeLayout right_menu_fl;
    private EditText etDes;
    private TextView tv_pick_fl;
    /**
     * Channel id sent as Channel_ID. startLive fills it from the tag of tv_pick_fl just before
     * publishing, or "0" when no tag is set.
     */
    private String flID;
    private ImageView iv_top;
    /**
     * Channel tree from GetChannelListJson. It is null until that response arrives, and both
     * channel adapters read from it.
     */
    private Menu menu;
    /**
     * Spinner shown while the broadcast is being published. showProgressDialog creates a new one
     * on each call, and the publish callbacks dismiss it on error and on response.
     */
    ProgressDialog mProgressDialog;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private String mLatitude = "";
    private String mLongitude = "";

    /**
     * Re-enables the start button. The button's click disables it and posts message 1 with a 2000
     * ms delay, so taps within two seconds of a click are ignored whatever the outcome. onDestroy
     * clears pending messages.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btnStartLive.setClickable(true);
        }
    };
    /**
     * Server URL of the cover. The empty string means there is none, and startLive refuses to
     * publish when this is empty and file is null.
     */
    private String picUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and the no-title feature are set before setContentView, because
        // requestWindowFeature throws once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_live_room);
        // initView must run first: the network callbacks started by initFLData and initData write
        // into the views it looks up.
        initView();
        initFLData();
        initData();
        appStart();
    }

    /**
     * Fetches the member's broadcast history with ArticleLvbGet. Only when ErrorCode is "200" and
     * the list is non-empty does it fill title, description, channel and cover from the first
     * entry. Failures and unparsable replies leave the form empty.
     */
    private void initData() {
        OkHttpUtils.post().addParams("OP", "ArticleLvbGet")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {


                        try {
                            // Gson returns null for an empty body, which is why the result is
                            // null-checked before its error code is read.
                            OpenLiveHistoryData openLiveHistoryData = new Gson().fromJson(response, OpenLiveHistoryData.class);
                            if (openLiveHistoryData != null) {
                                if (openLiveHistoryData.getErrorCode().equals("200") && openLiveHistoryData.getData().size() > 0) {
                                    OpenLiveHistoryData.DataBean dataBean = openLiveHistoryData.getData().get(0);
                                    etName.setText(dataBean.getTitle());
                                    // Places the cursor after the prefilled title. For a title of
                                    // 8 characters the selection is set to 8.
                                    etName.setSelection(dataBean.getTitle().length());
                                    etDes.setText(dataBean.getDescription());
                                    // Storing the channel id as the view's tag lets startLive send
                                    // the previous channel without the drawer being opened.
                                    tv_pick_fl.setTag(dataBean.getChannel_ID());
                                    tv_pick_fl.setText(dataBean.getChannel_Name());
                                    // With picUrl set, startLive can publish without a new image.
                                    // Picking a local image later clears it.
                                    picUrl = dataBean.getPicUrl();
                                    Glide.with(getApplicationContext()).load(picUrl)
                                            .centerCrop()
                                            .crossFade()
                                            .into(iv_top);

                                }

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Creates the location client only when none exists, so a second call does not start another
     * client. The request is one-shot and high accuracy; the fix arrives in onLocationChanged, and
     * onDestroy stops and releases the client.
     */
    private void appStart() {
        if (mlocationClient == null) {
            //初始化client
            mlocationClient = new

                    AMapLocationClient(StartLiveActivity.this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Fetches the channel list with GetChannelListJson and ClearCache "1". The first-level list is
     * attached to rv_fl_one, then entries that fail three checks are removed from the data.
     */
    private void initFLData() {
        //请求数据
        OkHttpUtils.post().addParams("OP", "GetChannelListJson")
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
                        Log.i("TAG", "onResponse: 失败" + e);
                    }

                    @Override
                    public void onResponse(Menu response) {
                        if (response != null) {
                            menu = response;
                            if (menu.getData().size() > 0) {
                                // The adapter is attached before the filters below run. It calls
                                // menu.getData() each time it counts or binds rows and does not
                                // copy the list.
                                rv_fl_one.setAdapter(new RvOneAdapter());
                                rv_fl_one.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            }
                            // Three passes run in order. The first keeps only list style "10" or
                            // "0", the second drops Bit_show_Index "0" and the third drops
                            // Bit_pub_user "0". For example, an entry with style "10", show "1"
                            // and pub "0" survives two passes and is removed in the third.
                            // Iterator.remove deletes while iterating without a
                            // ConcurrentModificationException.
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> data = menu.getData();
                                Iterator<Menu.DataBean> it = data.iterator();
                                while (it.hasNext()) {
                                    Menu.DataBean next = it.next();
                                    String int_list_style = next.getInt_list_style();
                                    // An entry with style "5" is removed here, while styles "0"
                                    // and "10" go on to the next checks.
                                    if (!int_list_style.equals("10") && !int_list_style.equals("0")) {
                                        it.remove();
                                    }
                                }
                                Iterator<Menu.DataBean> iterator = data.iterator();
                                while (iterator.hasNext()) {
                                    Menu.DataBean next = iterator.next();
                                    if (next.getBit_show_Index().equals("0")) {
                                        iterator.remove();
                                    }
                                }
                                Iterator<Menu.DataBean> iterator1 = data.iterator();
                                while (iterator1.hasNext()) {
                                    Menu.DataBean next = iterator1.next();
                                    if (next.getBit_pub_user().equals("0")) {
                                        iterator1.remove();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Looks up the form views and wires the clicks. The close icon finishes the screen, the top
     * cover area opens the image chooser, the channel text opens the drawer, and the start button
     * publishes.
     */
    private void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        btnStartLive = (Button) findViewById(R.id.btn_startLive);
        tv_cancle = (ImageView) findViewById(R.id.tv_cancle);
        etDes = (EditText) findViewById(R.id.et_des);
        tv_pick_fl = (TextView) findViewById(R.id.tv_pick_fl);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_liveStart = (RelativeLayout) findViewById(R.id.rl_liveTop);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        right_menu_fl = (AutoRelativeLayout) findViewById(R.id.right_menu_fl);
        activity_live = (AutoDrawLayout) findViewById(R.id.activity_live);
        rv_fl_one = (RecyclerView) findViewById(R.id.rv_fl_one);
        rv_fl_two = (RecyclerView) findViewById(R.id.rv_fl_two);
        rl_liveStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChooseImage();
            }
        });
        tv_pick_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer holds the two channel lists. A channel tap closes it again through
                // the adapters.
                activity_live.openDrawer(right_menu_fl);
            }
        });
        btnStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are disabled before startLive runs, so one tap cannot start two publish
                // requests. The delayed message re-enables the button even after a validation
                // toast.
                btnStartLive.setClickable(false);
                mHandler.sendEmptyMessageDelayed(1, 2000);
                startLive();
            }
        });
    }

    /**
     * Checks run in a fixed order: the title first, then the cover, which may be either a local
     * file or a server URL. For example, an empty title shows only its toast, with no dialog and
     * no request. When both pass, the spinner is shown, flID is resolved, and the request matching
     * the cover source is sent.
     */
    private void startLive() {
        if (etName.getText().toString().equals("")) {
            Toast.makeText(this, "请填写直播标题", Toast.LENGTH_SHORT).show();
        } else if (file == null && picUrl.equals("")) {
            Toast.makeText(this, "请添加封面图", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog("直播房间创建中...");

            // If the channel was neither prefilled nor picked from the drawer, the tag is null and
            // the channel id defaults to "0".
            if (tv_pick_fl.getTag() == null) {
                flID = "0";
            } else {
                flID = tv_pick_fl.getTag().toString();
            }
            // The cover source decides the request. A local file is uploaded as multipart and
            // replaces any server URL. A server URL with no local file is sent as PicUrl.
            if (file != null) {
                picUrl = "";
                fileLive();
            } else if (file == null && !picUrl.equals("")) {
                picurlLive();
            }

        }
    }

    /**
     * Publishes with PublishArticleLvb, sending the server cover URL as PicUrl and no file part.
     * The other parameters match fileLive. Latitude and Longitude are empty strings if no location
     * fix has arrived yet.
     */
    private void picurlLive() {

        OkHttpUtils.post().addParams("OP", "PublishArticleLvb")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("PicUrl", picUrl)
                .addParams("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""))
                .addParams("Title", etName.getText().toString())
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("Channel_ID", flID)
                .addParams("Longitude", mLongitude)
                .addParams("Latitude", mLatitude)
                .addParams("MachineVersion", DeviceUtils.getAll() + "")
                .addParams("IsFanPush", "1")
                .addParams("MapType", "2")
                .addParams("Description", etDes.getText().toString())
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAGresponse", "onError" + e.getMessage());
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes whether the reply
                        // reports success, an error code or malformed JSON.
                        mProgressDialog.dismiss();
                        Log.e("TAGresponse", response);
                        try {
                            OpenLiveBean openLiveBean = new Gson().fromJson(response, OpenLiveBean.class);
                            // Only ErrorCode "200" opens the streaming screen. Any other code just
                            // closes the dialog.
                            if (openLiveBean != null && openLiveBean.getErrorCode().equals("200")) {
                                String vod_resoures = openLiveBean.getData().getVodUrl();
                                String[] split = vod_resoures.split("\\|");
                                // The streaming screen receives the cover, description, title,
                                // push address taken from getVod_Resoures, broadcast ID and share
                                // URL. getOtherParameter is passed under both memberid and lvb_id.
                                startActivity(new Intent(StartLiveActivity.this, SWCameraStreamingActivity.class)
                                        .putExtra("img", openLiveBean.getData().getPicUrl())
                                        .putExtra("des", openLiveBean.getData().getDescription())
                                        .putExtra("name", openLiveBean.getData().getTitle())
                                        .putExtra("memberid", openLiveBean.getData().getOtherParameter())
                                        .putExtra("rtmp", openLiveBean.getData().getVod_Resoures() + "")
                                        .putExtra("id", openLiveBean.getData().getID() + "")
                                        .putExtra("shareurl", openLiveBean.getData().getUrl() + "")

                                        .putExtra("lvb_id", openLiveBean.getData().getOtherParameter() + ""));
                                // Finishing here removes this form from the back stack, so leaving
                                // the streaming screen does not return to it.
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // When the reply does not match OpenLiveBean's shape, it is parsed
                            // again as a Status and its data is shown as a toast.
                            Status status = new Gson().fromJson(response, Status.class);
                            if (status != null) {
                                Toast.makeText(StartLiveActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Publishes with PublishArticleLvb as a multipart request carrying the local cover under the
     * part name imgFile with file name 1.jpg. PicUrl is also sent, and startLive has already
     * cleared it to an empty string.
     */
    private void fileLive() {
        OkHttpUtils.post().addParams("OP", "PublishArticleLvb")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addFile("imgFile", "1.jpg", file)
                .addParams("PicUrl", picUrl)
                .addParams("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""))
                .addParams("Title", etName.getText().toString())
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("Channel_ID", flID)
                .addParams("Longitude", mLongitude)
                .addParams("Latitude", mLatitude)
                .addParams("MachineVersion", DeviceUtils.getAll() + "")
                .addParams("IsFanPush", "1")
                .addParams("MapType", "2")
                .addParams("Description", etDes.getText().toString())
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("TAG", "onError" + e.getMessage());
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        mProgressDialog.dismiss();
                        Log.e("TAG", response);
                        try {
                            OpenLiveBean openLiveBean = new Gson().fromJson(response, OpenLiveBean.class);
                            if (openLiveBean != null && openLiveBean.getErrorCode().equals("200")) {
                                String vod_resoures = openLiveBean.getData().getVodUrl();
                                String[] split = vod_resoures.split("\\|");
                                startActivity(new Intent(StartLiveActivity.this, SWCameraStreamingActivity.class)
                                        .putExtra("img", openLiveBean.getData().getPicUrl())
                                        .putExtra("des", openLiveBean.getData().getDescription())
                                        .putExtra("name", openLiveBean.getData().getTitle())
                                        .putExtra("memberid", openLiveBean.getData().getOtherParameter())
                                        .putExtra("rtmp", openLiveBean.getData().getVod_Resoures() + "")
                                        .putExtra("id", openLiveBean.getData().getID() + "")
                                        .putExtra("shareurl", openLiveBean.getData().getUrl() + "")

                                        .putExtra("lvb_id", openLiveBean.getData().getOtherParameter() + ""));
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Status status = new Gson().fromJson(response, Status.class);
                            if (status != null) {
                                Toast.makeText(StartLiveActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Each call builds a fresh dialog and overwrites mProgressDialog. The back key can cancel it,
     * but touches outside it cannot.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Sends UpdateRoomName to LIVEURL with the given room ID and the current title. A non-null
     * reply copies the first room's name into the title and rebinds the start button to open the
     * streaming screen. A null reply rebinds it to connectServerCreate.
     */
    private void connectServerUpdateRoom(String id) {
        OkHttpUtils.post().addParams("OP", "UpdateRoomName")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""))
                .addParams("ID", id)
                .addParams("RoomName", etName.getText().toString())
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEURL)
                .build()
                .execute(new ChatRoomCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i("", "onError: 获取直播信息错误");
                    }

                    @Override
                    public void onResponse(final Live response) {
                        if (response != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The title is set inside runOnUiThread so the view is changed
                                    // on the main thread.
                                    etName.setText(response.getData().get(0).getName());
                                }
                            });
                            // Replacing the listener drops the one from initView, including its
                            // two-second click guard, so later taps open the streaming screen
                            // directly with the room's data.
                            btnStartLive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(StartLiveActivity.this, SWCameraStreamingActivity.class)
                                            .putExtra("des", response.getData().get(0).getDescription())
                                            .putExtra("name", response.getData().get(0).getName())
                                            .putExtra("memberid", response.getData().get(0).getMember_ID())
                                            .putExtra("rtmp", response.getData().get(0).getFileStream_Push())
                                            .putExtra("lvb_id", response.getData().get(0).getLVB_ID()));
                                    finish();
                                }
                            });

                        } else {
                            btnStartLive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    connectServerCreate();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Both description and title must be filled. The chat room is created with ChatRoomCreate on
     * LIVEURL when no local file is set, and a non-null reply opens the streaming screen with the
     * first room's details.
     */
    private void connectServerCreate() {
        if (etDes.getText().toString().equals("") || etName.getText().toString().equals("")) {
            Toast.makeText(this, "请将直播信息填写完整", Toast.LENGTH_SHORT).show();
        } else {
            if (file == null) {
                OkHttpUtils.post().addParams("OP", "ChatRoomCreate")
                        .addParams("user_Group_ID", Constants.GROUPID)
                        .addParams("Account_ID", Constants.ACCOUNT_ID)
                        .addParams("Chatdesc", etDes.getText().toString())
                        .addParams("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""))
                        .addParams("Chatname", etName.getText().toString())
                        .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                        .addParams("APPType", "android")
                        .addParams("PlantType", Constants.ISBIG)
                        .url(Constants.LIVEURL)
                        .build()
                        .execute(new ChatRoomCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.i("", "onError: 创建直播间错误");
                            }

                            @Override
                            public void onResponse(final Live response) {
                                if (response != null) {
                                    mProgressDialog.dismiss();
                                    startActivity(new Intent(StartLiveActivity.this, SWCameraStreamingActivity.class)
                                            .putExtra("img", response.getData().get(0).getPic())
                                            .putExtra("des", response.getData().get(0).getDescription())
                                            .putExtra("name", response.getData().get(0).getName())
                                            .putExtra("memberid", response.getData().get(0).getMember_ID())
                                            .putExtra("rtmp", response.getData().get(0).getFileStream_Push())
                                            .putExtra("lvb_id", response.getData().get(0).getLVB_ID()));
                                    finish();

                                } else {
                                    Toast.makeText(StartLiveActivity.this, "错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

        }
    }

    /**
     * Opens the system picker for any image type. Request code 2 is handled in onActivityResult,
     * which loads the full image from the returned URI.
     */
    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Uses request code 1 and requires external storage to be mounted, otherwise it shows a toast.
     * No output URI is passed, so the camera returns only a small bitmap in the "data" extra.
     */
    protected void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            startActivityForResult(getImageByCamera, 1);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Both request codes end the same way: the bitmap is passed through toturn, shown as the cover
     * and written by saveBitmapFile, which points file at the saved JPEG.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the current cover as it is.
        if (resultCode == RESULT_OK) {
            // Any successful pick clears the server URL first, so publishing then relies on the
            // local file.
            picUrl = "";
            if (requestCode == 1) {
                // This is the thumbnail that the camera returns in its extras.
                Bitmap btm = (Bitmap) data.getExtras().get("data");
                Bitmap bit = toturn(btm);
                iv_top.setImageBitmap(bit);
                // 将图片赋值给一个文件
                picUrl = "";
                saveBitmapFile(bit);
            } else if (requestCode == 2) {
                Uri uri = data.getData();
                try {
                    // If the image cannot be read, the IOException is caught after picUrl has
                    // already been cleared. The preview and file then keep their previous values.
                    Bitmap btm = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), uri);
                    Bitmap bit = toturn(btm);
                    iv_top.setImageBitmap(bit);
                    // 将图片赋值给一个文件
                    picUrl = "";
                    saveBitmapFile(bit);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows an action sheet with two sources. The album item goes through getImageFromAlbum and
     * onActivityResult, while the camera item uses TakePhoto's capture, whose result arrives in
     * takeSuccess.
     */
    private void showChooseImage() {
        //相册或相机选择
        new ActionSheetDialog(this)
                .builder()
                .setTitle(getString(R.string.select_pic))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.album), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getImageFromAlbum();
                            }
                        })
                .addSheetItem(getString(R.string.camera), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Each capture gets its own file named with the current
                                // millisecond count under a temp folder on external storage. The
                                // folder is created first if it is missing.
                                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                Uri imageUri = Uri.fromFile(file);
                                getTakePhoto().onPickFromCapture(imageUri);
                            }
                        }).show();
    }

    /**
     * The base class is called before showImg, which shows the captured images and sets the file
     * to upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        tResult = result;
        super.takeSuccess(result);
        showImg(result.getImages());
    }

    /**
     * Each image is shown with Glide, then its width is read to decide how it becomes the upload
     * file. An image 4000 pixels wide is sent to the compressor and reaches file only in
     * onCompressEnd; one 1080 pixels wide becomes file directly. With several images, the last one
     * processed decides file.
     */
    private void showImg(ArrayList<TImage> images) {
        for (int i = 0; i < images.size(); i++) {


            Glide.with(getApplicationContext())
                    .load(images.get(i).getOriginalPath())
                    .centerCrop()
                    .crossFade()
                    .into(iv_top);

            picUrl = "";
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeFile reads only the header: it fills outWidth and
            // returns no bitmap, so a large image is never loaded into memory here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(images.get(i).getOriginalPath(), options);
            int outWidth = options.outWidth;
            // Compression runs asynchronously. Until onCompressEnd arrives, file keeps whatever
            // value it had before, which may be null.
            if (outWidth > 1200) {
                File file = new File(images.get(i).getOriginalPath());
                LGImgCompressor.getInstance(this).withListener(this).
                        starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
            } else {
                file = new File(images.get(i).getOriginalPath());
            }
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 30 out of 100 to 1.jpg at the root of external storage,
     * replacing any earlier copy, and points file at it. The stream is closed in finally whether
     * or not writing throws.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        file = new File(Environment.getExternalStorageDirectory() + "/1.jpg");// 将要保存图片的路径
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);

            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 旋转图片
    public static Bitmap toturn(Bitmap img) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) 0.0);
        // The whole source area, from the origin to its full width and height, is passed to
        // createBitmap, so nothing is cropped.
        int width = img.getWidth();
        int height = img.getHeight();
        img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
        return img;
    }

    /**
     * A null location or a non-zero error code returns early and keeps the earlier coordinates, or
     * the empty strings if there are none yet.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        // The coordinates are kept as strings for the request parameters. They stay empty until the
        // first fix arrives.
        mLatitude = "" + aMapLocation.getLatitude();
        mLongitude = "" + aMapLocation.getLongitude();
        Log.e("TAG", "mLatitude" + mLatitude);
        Log.e("TAG", "mLongitude" + mLongitude);
    }

    @Override
    public void onCompressStart() {

    }

    /**
     * Status 1 is reported as a compression failure and leaves file unchanged. Any other status
     * points file at the compressed output.
     */
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult imageOutPath) {
        if (imageOutPath.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();

        } else {
            file = new File(imageOutPath.getOutPath());
        }
    }

    /**
     * Pending handler messages are removed so the delayed re-enable does not run on a destroyed
     * screen. The location client is stopped and released if appStart created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    SelectPicPopupWindow menuWindow;
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            // The popup's button ids choose the source. Take photo uses the system camera with
            // request code 1, and pick photo uses the gallery with request code 2.
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    getImageFromCamera();
                    break;
                case R.id.btn_pick_photo:
                    getImageFromAlbum();
                    break;
                default:
                    break;
            }


        }

    };

    /**
     * Lists the first-level channels from menu. Tapping a channel without children selects it and
     * closes the drawer. Tapping one with children shows its children in the second list.
     */
    class RvOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(StartLiveActivity.this).inflate(R.layout.right_menu_rv_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(menu.getData().get(position).getChannel_Name());
            viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a channel with no children has its ID stored as the tag and its
                    // name shown, so startLive sends that ID. A channel with three children
                    // instead shows them in the second list.
                    if (menu.getData().get(position).getChannelTwo().size() == 0) {
                        tv_pick_fl.setTag(menu.getData().get(position).getID());
                        tv_pick_fl.setText(menu.getData().get(position).getChannel_Name());
                        activity_live.closeDrawer(right_menu_fl);
                        rv_fl_two.setVisibility(View.GONE);
                    } else {
                        rv_fl_two.setVisibility(View.VISIBLE);
                        // A new adapter is built on each tap, so the second list always shows the
                        // children of the last tapped channel.
                        rv_fl_two.setAdapter(new RvTwoAdapter(menu.getData().get(position).getChannelTwo()));
                        rv_fl_two.setLayoutManager(new LinearLayoutManager(StartLiveActivity.this));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from menu on every call. The adapter is only attached after menu
            // has been set.
            return menu.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout library's scaling to the inflated row before its text
                // view is looked up.
                AutoUtils.auto(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Lists the children of one first-level channel. Tapping a child selects it as the broadcast
     * channel.
     */
    class RvTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the list passed in by reference. The adapter does not copy it.
         */
        private List<Menu.DataBean.ChannelTwoBean> channelTwo;

        public RvTwoAdapter(List<Menu.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwo = channelTwo;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(StartLiveActivity.this).inflate(R.layout.right_menu_rv_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(channelTwo.get(position).getChannel_Name());
            viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The child's ID replaces any earlier tag, so the publish request sends the
                    // child channel rather than its parent.
                    tv_pick_fl.setTag(channelTwo.get(position).getID());
                    tv_pick_fl.setText(channelTwo.get(position).getChannel_Name());
                    activity_live.closeDrawer(right_menu_fl);
                    // The second list is hidden so it starts empty the next time the drawer opens,
                    // until a parent with children is tapped.
                    rv_fl_two.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public int getItemCount() {
            return channelTwo.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

}
