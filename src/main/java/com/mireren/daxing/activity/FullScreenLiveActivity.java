/*
 * Plays a live stream full screen and attaches a Hyphenate chat room, a follow toggle and an Umeng
 * share board to it. onCreate reads the stream path, room id, host id and share data from intent
 * extras, then posts server requests for the host's header image and follow state, joins the chat
 * room and registers the room and message listeners. It also calls init(), which starts the
 * PLVideoView. Room joins and exits, incoming messages and a successful join each fetch the room
 * on a background thread and post it to the main-thread handler, which rebuilds the message list
 * and shows the member count. onStop leaves the room and stops the video, and onRestart restarts
 * both.
 */
package com.mireren.daxing.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;
import com.mireren.daxing.activity.loginactivity.NewLoginActivity;
import com.mireren.daxing.adapter.RootAdapter;
import com.mireren.daxing.callback.MemberCallBack;
import com.mireren.daxing.callback.StatusCallBack;
import com.mireren.daxing.db.DBHelper;
import com.mireren.daxing.moudel.Member;
import com.mireren.daxing.moudel.Status;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.utils.SoftKeyboardStateHelper;
import com.mireren.daxing.utils.StatusBarCompat;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.okhttp.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Acts as its own player completion and error listener, which init() registers, and as the root
 * view's layout-change listener, which onResume adds.
 */
public class FullScreenLiveActivity extends FragmentActivity implements PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, View.OnLayoutChangeListener {


    private static final String TAG = "PullActivity";
        /**
         * Assigned only in init(). The exit button, onStop, onRestart and onError all use it, so
         * it must be set before any of them runs.
         */
        private PLVideoView mVideoView;
    /**
     * Set by onError when it reconnects and cleared by the prepared listener, so a stream gets one
     * reconnect per failure until it plays again.
     */
    private boolean isRetrying;
    private LinearLayout linearLayout;
    /**
     * Stream path from the "push" extra. It is passed to setVideoPath again on each start: in
     * init(), in onRestart and in each onError retry.
     */
    private String pull;
    private View activityRootView;
    /**
     * keyHeight is a third of this height. On a 1920-pixel display it is 640, and onLayoutChange
     * compares shifts of the root view's bottom edge against it.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    private String pic;
    /**
     * Host id from the "id" extra. Every server request sends it as Member_ID_Friend, and the
     * report, fans and follow screens receive it.
     */
    private String id;
    private DBHelper dbHelper;
    /**
     * Every refresh replaces this list's adapter with a new RootAdapter over the whole
     * conversation and scrolls toward the end.
     */
    private static ListView lv;
    /**
     * The conversation's messages as the handler last loaded them.
     */
    private List<EMMessage> emMessages;
    /**
     * etnl holds the chat text being typed. A click on editText sends that text as a message.
     */
    private EditText etnl;
    private EditText editText;
    private ImageView iv_Edit;
    private String name;
    private String des;
    /**
     * Chat room id from the "lvb_id" extra. It is used to join and leave the room, fetch it from
     * the server, look up its conversation and address sent messages.
     */
    private String lvb_id;
    private TextView tv_mem;
    private String memberid;
    private TextView tv_sum;
    /**
     * Exists only after a WeChat share has started. It stays null until then, which is why
     * dismissProgressDialog checks for null.
     */
    private ProgressDialog mProgressDialog;
    private ImageView iv_exit;
    private TextView tv_gz;
    private RoundedImageView iv_he;
    /**
     * Share thumbnail URL from the "imga" extra. An empty value shares the link without a
     * thumbnail.
     */
    private String imga;
    private ImageView iv_share;
    private EMConversation conversation;
    /**
     * Built during construction on the main thread, so handleMessage runs there even when a
     * background fetch sends the message. msg.obj carries the fetched EMChatRoom.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The true argument lets the SDK create the room conversation if none exists, so the
            // list can be built before any message arrives.
            conversation = EMClient.getInstance().chatManager().getConversation(lvb_id, EMConversation.EMConversationType.ChatRoom, true);//获取聊天室会话
            emMessages = conversation.getAllMessages();
            // The full message list is rebound on each call rather than appended to, so the list
            // shows everything the conversation holds.
            lv.setAdapter(new RootAdapter(FullScreenLiveActivity.this, emMessages));
            lv.setSelection(lv.getBottom());
            EMChatRoom room= (EMChatRoom) msg.obj;
            // A room that comes back null leaves the count unchanged while the list still
            // refreshes. A room with 12 members shows "12人".
            if(room!=null)
            {
                tv_sum.setText(room.getMemberCount()+"人");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Only member joins and exits do any work here. Both refetch the room so the member count and
     * the message list stay current.
     */
    EMChatRoomChangeListener emLister = new EMChatRoomChangeListener() {

        @Override
        public void onChatRoomDestroyed(String roomId, String roomName) {

        }

        @Override
        public void onMemberJoined(String roomId, String participant) {


            // fetchChatRoomFromServer is a blocking network call, so it runs off the main thread.
            // On a HyphenateException the stack trace is printed and no message is sent, so the
            // list and count keep their previous values.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fetches lvb_id whatever roomId the event names, so an event from any
                        // room refreshes this activity's room.
                        EMChatRoom room= EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                        Message mes=new Message();
                        mes.obj=room;
                        handler.sendMessage(mes);

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        @Override
        public void onMemberExited(String roomId, String roomName, String participant) {
            // Same background fetch and handler post as a join, so the count also drops when
            // someone leaves.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMChatRoom room= EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                        Message mes=new Message();
                        mes.obj=room;
                        handler.sendMessage(mes);

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        @Override
        public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {

        }

        @Override
        public void onMuteListAdded(String chatRoomId, List<String> mutes, long muteExpire) {

        }

        @Override
        public void onMuteListRemoved(String chatRoomId, List<String> mutes) {

        }

        @Override
        public void onAdminAdded(String chatRoomId, String admin) {

        }

        @Override
        public void onAdminRemoved(String chatRoomId, String admin) {

        }

        @Override
        public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {

        }

        @Override
        public void onAnnouncementChanged(String chatRoomId, String announcement) {

        }

    };
    /**
     * A received message triggers the same room fetch. The messages argument itself is not read;
     * the handler reloads the list from the conversation instead. This listener is added once in
     * onCreate and removed only in onDestroy, so it stays registered across stop and restart.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMChatRoom room= EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                        Message mes=new Message();
                        mes.obj=room;
                        handler.sendMessage(mes);

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };
    private String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why both window calls
        // precede the layout.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_fuscreen_live);
        activityRootView = findViewById(R.id.activity_pull);
        // With a height of 1920 the next line gives keyHeight = 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;
        pull = getIntent().getStringExtra("push");
        tv_mem = (TextView) findViewById(R.id.tv_mem);
        memberid = getIntent().getStringExtra("memid");
        lvb_id = getIntent().getStringExtra("lvb_id");
        iv_Edit = (ImageView) findViewById(R.id.iv_edit);
        tv_sum = (TextView) findViewById(R.id.tsaum);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        tv_gz = (TextView) findViewById(R.id.tv_gz);
        iv_he = (RoundedImageView) findViewById(R.id.iv_he);
        imga = getIntent().getStringExtra("imga");
        iv_share = (ImageView) findViewById(R.id.iv_share);
        id = getIntent().getStringExtra("id");
        pic = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        des = getIntent().getStringExtra("des");
        // Shows the header image from the "img" extra at once. connetServer may later replace it
        // with the URL the server returns.
        Glide.with(getApplicationContext()).load(pic).into(iv_he);
        editText = (EditText) findViewById(R.id.et_ok);
        etnl = (EditText) findViewById(R.id.et_nr);
        lv = (ListView) findViewById(R.id.lv_fd);
        dbHelper = new DBHelper(this);
        linearLayout = (LinearLayout) findViewById(R.id.ll_edit);
        // Runs after id has been read from the intent, because the request sends id as
        // Member_ID_Friend.
        connetServer();
        tv_mem.setText("直播间号" + memberid);
        // Joining is asynchronous. Only onSuccess fetches the room, so after a failed join the
        // list and count stay empty until a listener event triggers a refresh.
        EMClient.getInstance().chatroomManager().joinChatRoom(lvb_id, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMChatRoom room= EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                            Message mes=new Message();
                            mes.obj=room;
                            handler.sendMessage(mes);

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                //加入聊天室成功
            }

            @Override
            public void onError(int error, String errorMsg) {
                //加入聊天室失败
                Log.i(TAG, "onError: 加入聊天室失败");
            }
        });

        // The action depends on the label's current text. Only a "200" reply from the
        // follow-state, follow or unfollow request changes that text, so a tap before any reply
        // acts on the text the layout started with.
        tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //关注被关注
               if(tv_gz.getText().equals("已关注"))
               {
                   connetServerUNGZ();
               }
               else {
                    connetServerGZ();
               }


            }
        });

        // Asks the server whether the current user already follows the host. It is called after id
        // is set, for the same reason as connetServer.
        connetServerGZZT();


        // This listener is removed in onStop and in the exit button handler. onRestart adds it
        // again when it rejoins the room.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emLister);
        // Registered once here. The room listener is removed in onStop and re-added in onRestart,
        // but this one stays until onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        // Opens the input row: it shows the edit layout, focuses etnl, hides the exit, share and
        // edit buttons and toggles the keyboard. It then reloads the list, so the latest messages
        // show while typing.
        iv_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.VISIBLE);
                etnl.requestFocus();
                iv_exit.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_Edit.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, which opens it when it is hidden. The keyboard helper
                // in init() restores the buttons when the keyboard closes.
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
                // The one-argument lookup does not create a conversation, so it can return null,
                // and the list is refreshed only when one exists.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(lvb_id);
                if (conversation != null) {
                    final List<EMMessage> messages = conversation.getAllMessages();
                    Log.i("yhz", "111: " + messages.size());
                    lv.setAdapter(new RootAdapter(FullScreenLiveActivity.this, messages));
                    lv.setSelection(lv.getBottom());
                }
            }
        });

        iv_Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }

            }

        });

        // Leaves the room, drops the room listener and stops the video before finishing. The
        // message listener is removed later, in onDestroy.
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().chatroomManager().leaveChatRoom(lvb_id);
                EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emLister);
                mVideoView.stopPlayback();
                finish();
            }
        });
        // Builds a web share of the "umeng" extra URL titled with the host name, and opens a board
        // of seven platforms plus three custom buttons. Any exception thrown while building or
        // opening the board is caught and printed.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = getIntent().getStringExtra("umeng");

                    UMWeb web = new UMWeb("" + url);
                    String image = imga;
                    // The thumbnail is attached only when imga is not empty. Otherwise the link is
                    // shared without an image.
                    if (!image.equals("")) {
                        UMImage thumb = new UMImage(FullScreenLiveActivity.this, image);
                        web.setThumb(thumb);
                    }
                    web.setTitle(name+"正在直播，快来观看吧");//标题
                    web.setDescription(des);//描述
                    // The custom buttons are told apart in the callback by mShowWord, which is the
                    // first argument given to addButton.
                    new ShareAction(FullScreenLiveActivity.this)
                            .withMedia(web)
                            .withText(name+"正在直播，快来观看吧")
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,
                                    SHARE_MEDIA.EMAIL


                            )
                            .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                            .addButton("my_fans", "my_fans", "share_fensi", "share_fensi").addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // The first custom button opens NewWebActivity with the host
                                    // id, whether or not anyone is logged in.
                                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {

                                        Intent intent8 = new Intent(FullScreenLiveActivity.this, NewWebActivity.class);
                                          intent8.putExtra("id", id);
                                        startActivity(intent8);


                                    } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                        // An empty stored USER_ID means no login, so the login
                                        // screen opens instead of the fans list.
                                        if(SPUtils.getPrefString(getApplicationContext(),"USER_ID","").equals(""))
                                        {
                                            Intent intent1 = new Intent(FullScreenLiveActivity.this, NewLoginActivity.class);
                                            startActivity(intent1);
                                        }
                                  else {

                                            // BIT_AUTH counts as granted when it is "True" or "1".
                                            // Any other value, including an absent one that reads
                                            // as "", shows the not-allowed toast.
                                            if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {

                                                // The fans screen gets the host id, the share title,
                                                // "art" as from and "0" as type. The follow branch
                                                // below passes the same four extras.
                                                Intent intent = new Intent(FullScreenLiveActivity.this, MyFansActivity.class);
                                                intent.putExtra("from", "art");
                                                intent.putExtra("id", id);
                                                intent.putExtra("content_title", name+"正在直播，快来观看吧");
                                                intent.putExtra("type", "0");
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(FullScreenLiveActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                        if(SPUtils.getPrefString(getApplicationContext(),"USER_ID","").equals(""))
                                        {
                                            Intent intent1 = new Intent(FullScreenLiveActivity.this, NewLoginActivity.class);
                                            startActivity(intent1);

                                        }
                                        else {
                                            if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {

                                                Intent intent = new Intent(FullScreenLiveActivity.this, MyFollowActivity.class);
                                                intent.putExtra("id", id);
                                                intent.putExtra("content_title", name+"正在直播，快来观看吧");
                                                intent.putExtra("from", "art");
                                                intent.putExtra("type", "0");
                                                startActivity(intent);

                                            } else {
                                                Toast.makeText(FullScreenLiveActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        // Any platform button shares the same web media straight
                                        // to the chosen platform. The callback keeps a progress
                                        // dialog up only while a WeChat share is running.
                                        new ShareAction(FullScreenLiveActivity.this)
                                                .withMedia(web)
                                                .withText(name+"正在直播，快来观看吧")
                                                .setPlatform(share_media)//传入平台
                                                .setCallback(new UMShareListener() {
                                                    @Override
                                                    public void onStart(SHARE_MEDIA share_media) {
                                                        // A dialog appears only for WEIXIN. For other
                                                        // platforms the dismiss calls below find a null or
                                                        // already dismissed dialog.
                                                        if (share_media == SHARE_MEDIA.WEIXIN) {
                                                            showProgressDialog();
                                                        }
                                                    }

                                                    @Override
                                                    public void onResult(SHARE_MEDIA share_media) {
                                                        dismissProgressDialog();
                                                    }

                                                    @Override
                                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                        dismissProgressDialog();
                                                    }

                                                    @Override
                                                    public void onCancel(SHARE_MEDIA share_media) {
                                                        dismissProgressDialog();
                                                    }

                                                })//回调监听器
                                                .share();
                                    }


                                }
                            }).open();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Acts as the send control. It restores the exit, share and edit buttons, hides the input
        // row and the keyboard, then sends etnl's text to the room and reloads the list so the
        // sent message appears.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_exit.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_Edit.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //如果开启
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);   //关键代码,此时隐藏键盘
                }
                // The text is read here, before etnl is cleared further down. Reversing those two
                // steps would send an empty message.
                EMMessage message = EMMessage.createTxtSendMessage(etnl.getText().toString(), lvb_id);
                // Without the ChatRoom type the message would go out as a one-to-one chat
                // addressed to lvb_id.
                message.setChatType(EMMessage.ChatType.ChatRoom);
                // Attaches the username stored in preferences, or "" when none is stored, as a
                // message attribute.
                message.setAttribute("username",SPUtils.getPrefString(FullScreenLiveActivity.this,"username","") );
                EMClient.getInstance().chatManager().sendMessage(message);
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(lvb_id);
                etnl.setText("");
               if (conversation != null) {
                    final List<EMMessage> messages = conversation.getAllMessages();
                    Log.i("yhz", "111: " + messages.size());
                    lv.setAdapter(new RootAdapter(FullScreenLiveActivity.this, messages));
                    lv.setSelection(lv.getBottom());
                }
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // init() runs on the main thread, before onCreate returns. It looks up views and
                // starts the player there, and it also registers the keyboard listener.
                init();
            }
        });
    }

    /**
     * Safe to call before any dialog exists, because of the null check. The field keeps the
     * dismissed dialog afterwards.
     */
    private void dismissProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }


    }


    /**
     * Creates a new dialog on each call. It can be cancelled with the back key but not by touching
     * outside it.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);    //完成回调到SDK


    }

    /**
     * Posts GetAttentionState for the stored USER_ID and the host id to LIVEURL. Only an errorCode
     * of "200" changes anything: it sets the label to "已关注". Other codes and a null response leave
     * the label as it is, and request errors are only logged.
     */
    private void connetServerGZZT() {
        // lang is "zh" only when the locale's country is CN. A zh_TW locale, for example, sends
        // "en".
        OkHttpUtils.post().
                addParams("OP", "GetAttentionState").
                addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).
                addParams("Member_ID_Friend", id).
                addParams("Account_ID", Constants.ACCOUNT_ID).
                addParams("user_Group_ID", Constants.GROUPID).
                addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                addParams("APPType", "android").
                addParams("PlantType", Constants.ISBIG).
                url(Constants.LIVEURL).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: 关注状态错误" );
            }

            @Override
            public void onResponse(Status response) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        tv_gz.setText("已关注");
                    }

                }
            }
        });
    }

    /**
     * Posts DelAttention with the same parameter set. A "200" reply sets the label back to "关注",
     * which makes the next tap follow again.
     */
    private void connetServerUNGZ() {
        OkHttpUtils.post().
                addParams("OP", "DelAttention").
                addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).
                addParams("Member_ID_Friend", id).
                addParams("Account_ID", Constants.ACCOUNT_ID).
                addParams("user_Group_ID", Constants.GROUPID).
                addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                addParams("APPType", "android").
                addParams("PlantType", Constants.ISBIG).
                url(Constants.LIVEURL).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: 取消关注错误" );
            }

            @Override
            public void onResponse(Status response) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        Log.i(TAG, "onResponse: 取消关注成功");
                        tv_gz.setText("关注");
                    }

                }
            }
        });
    }


    /**
     * Registers this activity's onLayoutChange on the root view each time the activity resumes.
     */
    @Override
    protected void onResume() {

        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * Posts AddAttention with the same parameters as the other follow requests. A "200" reply sets
     * the label to "已关注", which makes the next tap unfollow.
     */
    private void connetServerGZ() {
        String memid = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");

        String memid_friend = id;
        OkHttpUtils.post().
                addParams("OP", "AddAttention").
                addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).
                addParams("Member_ID_Friend", id).
                addParams("Account_ID", Constants.ACCOUNT_ID).
                addParams("user_Group_ID", Constants.GROUPID).
                addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                addParams("APPType", "android").
                addParams("PlantType", Constants.ISBIG).
                url(Constants.LIVEURL).build().execute(new StatusCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: 关注错误");
            }

            @Override
            public void onResponse(Status response) {
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        Log.i(TAG, "onResponse: 关注成功");
                        tv_gz.setText("已关注");
                    }

                }
            }
        });
    }

    /**
     * Sends the same parameter set as the follow requests, but with OP SessionRequest and to
     * Constants.URL rather than LIVEURL. The reply is parsed as a Member list.
     */
    private void connetServer() {

        OkHttpUtils.post().
                addParams("OP", "SessionRequest").
                addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).
                addParams("Member_ID_Friend", id).
                addParams("Account_ID", Constants.ACCOUNT_ID).
                addParams("user_Group_ID", Constants.GROUPID).
                addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")).
                addParams("APPType", "android").
                addParams("PlantType", Constants.ISBIG).
                url(Constants.URL).build().execute(new MemberCallBack() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: op错误");
            }

            @Override
            public void onResponse(Member response) {
                // A null response, null data or an empty list returns early, leaving the header
                // image from the intent extra.
                if (response == null || response.getData() == null || response.getData().isEmpty()) {
                    return;
                }
                // Only the first member is read; with none the header image loaded from the "img"
                // extra stays, else this one replaces it.
                img = response.getData().get(0).getHeadimgurl();
                Glide.with(FullScreenLiveActivity.this.getApplicationContext()).load(response.getData().get(0).getHeadimgurl()).into(iv_he);

            }
        });

    }

    @Override
    protected void onStop() {

        // The room is left here; returning through onRestart rejoins it and restarts the video.
        EMClient.getInstance().chatroomManager().leaveChatRoom(lvb_id);
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emLister);
        // mVideoView is assigned in init(), which onCreate has already run.
        mVideoView.stopPlayback();
        super.onStop();

    }

    /**
     * Removes the message listener, the one registration that survives onStop.
     */
    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }

    /**
     * Wires the player and starts it, then attaches a keyboard watcher to the root view. The same
     * loading view serves as both buffering indicator and cover until frames arrive.
     */
    private void init() {
        mVideoView = (PLVideoView) findViewById(R.id.PLVideoView);
        View loadingView = findViewById(R.id.LoadingView);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        // Clearing the flag once the stream prepares lets a later error reconnect again.
        mVideoView.setOnPreparedListener(p -> isRetrying = false);
        mVideoView.setBufferingIndicator(loadingView);

        mVideoView.setVideoPath(pull);

        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setCoverView(loadingView);
        mVideoView.start();

        // When the keyboard closes, the listener undoes the edit button's changes: it hides the
        // input row and shows the three buttons again.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.activity_pull));


        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.i(TAG, "onSoftKeyboardClosed: 111111111111");
                linearLayout.setVisibility(View.GONE);
                iv_exit.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_Edit.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Reverses onStop: it reloads the same stream path, re-adds the room listener and rejoins the
     * room. A failed rejoin is ignored, so the list and count are not refreshed then.
     */
    @Override
    protected void onRestart() {
        mVideoView.setVideoPath(pull);

        mVideoView.start();
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emLister);
        EMClient.getInstance().chatroomManager().joinChatRoom(lvb_id, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                // The list and the count are fetched again, as on any member's join.
                emLister.onMemberJoined(lvb_id, EMClient.getInstance().getCurrentUser());
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
        super.onRestart();
    }


    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        Toast.makeText(this, "直播流中断", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        Log.i(TAG, "onError: " + i);
        // A player error reconnects once until the stream next prepares; a repeated error is
        // passed on to the player's own error handling.
        if (isRetrying) {
            return false;
        }
        // The flag is set before the restart, so an error raised by this restart returns false.
        // Trace: first error with the flag false → flag set, stream restarted, true returned.
        // Second error before the stream prepares → false returned. Stream prepares → flag
        // cleared.
        isRetrying = true;
        mVideoView.setVideoPath(pull);
        mVideoView.start();
        return true;
    }


    /**
     * The first condition holds when the bottom edge moves up by more than keyHeight, for example
     * from 1920 to 1100 with keyHeight 640 (a shift of 820). The second holds for an equally large
     * downward move. A zero bottom on either side matches neither.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {


        //old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值


        if (oldBottom != 0 && bottom != 0 &&
                (oldBottom-bottom > keyHeight)) {




        } else if (oldBottom != 0 && bottom != 0 &&
                (bottom-oldBottom > keyHeight)) {


        }
    }
}
