/*
 * Plays a live video stream from the "push" extra in a full-screen player while the viewer sits in
 * the matching chat room, where they can read and send room messages, follow or unfollow the host
 * and share the room. onCreate reads the intent extras, starts HTTP requests for the host's head
 * image and follow state, joins the chat room and registers room and message listeners. Each
 * member join or exit and each incoming message starts a background thread that fetches the room
 * from the server and posts it to handler, which rebuilds the message list and shows the member
 * count on the main thread. onStop leaves the room and stops playback, onRestart restarts both,
 * and onDestroy drops the message listener. mVideoView is assigned only in init, so every handler
 * that touches the player relies on init having run during onCreate.
 */
package com.mireren.daxing.activity;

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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * Acts as the player's completion and error listener and as a layout change listener on the root
 * view; it registers itself for layout changes in onResume.
 */
public class PullActivity extends FragmentActivity implements PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener, View.OnLayoutChangeListener {
    private static final String TAG = "PullActivity";
    private PLVideoView mVideoView;
    /**
     * Set true when onError reloads the stream and cleared by the prepared listener in init, so a
     * run of failures gets one reload before the next successful prepare.
     */
    private boolean isRetrying;
    /**
     * Stream URL read from the "push" extra; every setVideoPath call in this class uses it.
     */
    private String pull;
    private EditText etnl;
    private static ListView lv;
    private List<EMMessage> emMessages;
    private ImageView iv_Edit;
    /**
     * Chat room id, also used as the conversation id for the message list and as the target of
     * sent messages.
     */
    private String lvb_id;
    private RoundedImageView iv_he;
    /**
     * Shown as the room number and placed in the shared watch link.
     */
    private String memberid;
    private EditText editText;
    private TextView tv_mem;
    private ImageView iv_exit;
    private ImageView iv_share;
    private String pic;
    private String name;
    private String des;
    private LinearLayout linearLayout;
    private DBHelper dbHelper;
    private TextView tv_gz;
    /**
     * Host member id, sent as Member_ID_Friend in all four server requests.
     */
    private String id;
    private String img;
    private TextView tv_sum;
    /**
     * Image used as the share thumbnail.
     */
    private String imga;
    private View activityRootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarCompat.compat(PullActivity.this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_pull);

        activityRootView =findViewById(R.id.activity_pull);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The threshold is a third of the screen height, so a 1920 pixel screen gives a keyHeight
        // of 640; onLayoutChange compares bottom shifts against it.
        keyHeight = screenHeight / 3;

        // The extra key is "push" while the field is named pull; both refer to the same stream
        // URL.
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
        // Loading through the application context ties the Glide request to the app rather than to
        // this activity; connetServer may later replace this image with the server's head image.
        Glide.with(PullActivity.this.getApplicationContext()).load(pic).into(iv_he);
        editText = (EditText) findViewById(R.id.et_ok);
        etnl = (EditText) findViewById(R.id.et_nr);
        lv = (ListView) findViewById(R.id.lv_fd);
        dbHelper = new DBHelper(PullActivity.this);
        linearLayout = (LinearLayout) findViewById(R.id.ll_edit);
        // The request is asynchronous, so the head image may change after the rest of onCreate has
        // finished.
        connetServer();
        tv_mem.setText("直播间号" + memberid);
        // On success the room details are fetched on a new thread because fetchChatRoomFromServer
        // blocks and can throw HyphenateException; the result goes through handler so the views
        // are updated on the main thread.
        EMClient.getInstance().chatroomManager().joinChatRoom(lvb_id, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                            Message mes = new Message();
                            // The room travels as msg.obj; handleMessage casts it back to
                            // EMChatRoom to read the member count.
                            mes.obj = room;
                            handler.sendMessage(mes);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onError(int error, String errorMsg) {
                // A failed join is only logged, leaving the list and member count as the layout
                // left them.
                Log.i(TAG, "onError: 加入聊天室失败");
            }
        });

        tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text holds the follow state: when it reads "已关注" a tap unfollows,
                // otherwise it follows, and the three follow responses rewrite the label on
                // success.
                if (tv_gz.getText().equals("已关注")) {
                    connetServerUNGZ();
                } else {
                    connetServerGZ();
                }

            }
        });

        // Follow state is asked for once at start; the label changes only if the server answers
        // with code "200".
        connetServerGZZT();
        // The room listener is removed on exit or in onStop and added again in onRestart, while
        // the message listener stays until onDestroy.
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(emLister);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        iv_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the input bar hides the exit, share and edit icons; tapping send or
                // closing the keyboard (see init) shows them again.
                linearLayout.setVisibility(View.VISIBLE);
                etnl.requestFocus();
                iv_exit.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_Edit.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(PullActivity.this.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                // getConversation can return null before any message exists for this room, so the
                // list is rebuilt only when the conversation exists.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(lvb_id);
                if (conversation != null) {
                    List<EMMessage> messages = conversation.getAllMessages();
                    Log.i("xyz", "111: " + messages.size());
                    lv.setAdapter(new RootAdapter(PullActivity.this, messages));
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

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same leave, listener removal and stopPlayback run again in onStop once
                // finish stops the activity.
                EMClient.getInstance().chatroomManager().leaveChatRoom(lvb_id);
                EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emLister);
                mVideoView.stopPlayback();
                finish();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: http://api.livestream.example/IMChatHandle/LvbPlayView.aspx?liveid=" + lvb_id + "&uid=" + memberid + "&isinstall=1&Account_ID=" + Constants.ACCOUNT_ID);
                UMImage umImage = new UMImage(PullActivity.this, imga);
                // The shared text joins the host name, a fixed phrase and a watch link carrying
                // the room id, member id and account id.
                UMWeb umWeb = new UMWeb(name + "正在直播，快来观看吧http://api.livestream.example/IMChatHandle/LvbPlayView.aspx?liveid=" + lvb_id + "&uid=" + memberid + "&isinstall=1&Account_ID=" + Constants.ACCOUNT_ID);
                umWeb.setThumb(umImage);
                umWeb.setTitle(name + "正在直播，快来观看吧");
                // An empty description falls back to the title phrase.
                umWeb.setDescription(des.equals("") ? name + "正在直播，快来观看吧" : des);
                new ShareAction(PullActivity.this).withMedia(umWeb).setDisplayList(
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.SMS,
                        SHARE_MEDIA.EMAIL)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Success, error and cancel each set the stream path again and
                                // start playback, the same steps onRestart takes.
                                mVideoView.setVideoPath(pull);
                                mVideoView.start();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                mVideoView.setVideoPath(pull);
                                mVideoView.start();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                mVideoView.setVideoPath(pull);
                                mVideoView.start();
                            }
                        }).open();

            }
        });

        // The et_ok view works as the send button; the text sent comes from etnl.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_exit.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_Edit.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(PullActivity.this.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The body is whatever etnl holds, with no check for empty text; ChatType.ChatRoom
                // sends it to the room lvb_id rather than to a single user.
                EMMessage message = EMMessage.createTxtSendMessage(etnl.getText().toString(), lvb_id);
                message.setChatType(EMMessage.ChatType.ChatRoom);
                // The sender's stored "username" preference, or "" if none is stored, travels with
                // the message as an attribute.
                message.setAttribute("username", SPUtils.getPrefString(PullActivity.this, "username", ""));
                EMClient.getInstance().chatManager().sendMessage(message);
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(lvb_id);
                // The input is cleared only after the message was built, so the sent text is
                // already captured.
                etnl.setText("");
                if (conversation != null) {
                    List<EMMessage> messages = conversation.getAllMessages();
                    Log.i("xyz", "111: " + messages.size());
                    lv.setAdapter(new RootAdapter(PullActivity.this, messages));
                    lv.setSelection(lv.getBottom());
                }
            }
        });
        // init() runs on the main thread before onCreate returns, so mVideoView is assigned before
        // any handler below can call stopPlayback or start.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });

    }


    //分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result to UMShareAPI lets the share platforms receive what their screens
        // return.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Asks LIVEURL whether the current user follows the host. The lang parameter is "zh" only for
     * country CN, so zh_CN gives "zh" while en_US and zh_TW both give "en".
     */
    private void connetServerGZZT() {
        OkHttpUtils.post()
                .addParams("OP", "GetAttentionState")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEURL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onError: 关注状态错误");
                    }

                    @Override
                    public void onResponse(Status response) {
                        // Only error code "200" marks the host as followed; any other code, a null
                        // response or a request error leaves the label unchanged.
                        if (response != null && response.getErrorCode().equals("200")) {
                            tv_gz.setText("已关注");
                        }
                    }
                });

    }

    /**
     * Removes the follow through the same parameters with OP DelAttention; on success the label
     * goes back to "关注", so the next tap follows again.
     */
    private void connetServerUNGZ() {
        OkHttpUtils.post()
                .addParams("OP", "DelAttention")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEURL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onError: 取消关注错误");

                    }

                    @Override
                    public void onResponse(Status response) {
                        if (response != null && response.getErrorCode().equals("200")) {
                            Log.i(TAG, "onResponse: 取消关注成功");
                            tv_gz.setText("关注");
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // From here on each layout change of the root view calls onLayoutChange.
        activityRootView.addOnLayoutChangeListener(this);

    }

    private void connetServerGZ() {
        String prefString = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // The local copy holds the same value as the field and is what goes into Member_ID_Friend.
        String id = this.id;
        OkHttpUtils.post()
                .addParams("OP", "AddAttention")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.LIVEURL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onError: 关注错误");
                    }

                    @Override
                    public void onResponse(Status response) {
                        // Success sets the label that the click handler reads to choose unfollow
                        // on the next tap.
                        if (response != null && response.getErrorCode().equals("200")) {
                            Log.i(TAG, "onResponse: 关注成功");
                            tv_gz.setText("已关注");
                        }
                    }
                });

    }

    /**
     * Unlike the follow requests this posts to Constants.URL with OP SessionRequest and parses the
     * reply as a Member.
     */
    private void connetServer() {
        OkHttpUtils.post()
                .addParams("OP", "SessionRequest")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", Constants.ISBIG)
                .url(Constants.URL)
                .build()
                .execute(new MemberCallBack() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.i(TAG, "onError: op错误");

                    }

                    @Override
                    public void onResponse(Member response) {
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            return;
                        }
                        // Only the first entry of the returned data is read; with no member the
                        // head image loaded from the "img" extra in onCreate stays, else this one
                        // replaces it.
                        img = response.getData().get(0).getHeadimgurl();
                        Glide.with(PullActivity.this.getApplicationContext()).load(response.getData().get(0).getHeadimgurl()).into(iv_he);
                    }
                });
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs on the main
     * thread even though each message comes from a background thread.
     */
    private Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            // The true flag creates the conversation when it does not exist, so getAllMessages
            // here cannot meet a null conversation as the click handlers can.
            conversation = EMClient.getInstance().chatManager().getConversation(lvb_id, EMConversation.EMConversationType.ChatRoom, true);
            emMessages = conversation.getAllMessages();
            // The adapter is replaced with the whole message list on every room fetch, not
            // appended to.
            lv.setAdapter(new RootAdapter(PullActivity.this, emMessages));
            lv.setSelection(lv.getBottom());
            EMChatRoom room = (EMChatRoom) msg.obj;
            // A null room leaves the last shown count in place.
            if (room != null) {
                tv_sum.setText(room.getMemberCount() + "人");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Written only by handleMessage.
     */
    private EMConversation conversation;

    /**
     * Leaving the room and dropping the room listener here means every stop, even a brief one such
     * as opening the share sheet, takes the viewer out of the chat room until onRestart rejoins it.
     */
    @Override
    protected void onStop() {
        EMClient.getInstance().chatroomManager().leaveChatRoom(lvb_id);
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(emLister);
        // stopPlayback relies on mVideoView, which init assigned during onCreate.
        mVideoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The message listener outlives onStop, so messages arriving while the activity is stopped
        // still start room fetches until this point.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }

    /**
     * Only member joins and exits react; the other events are received and ignored.
     */
    EMChatRoomChangeListener emLister = new EMChatRoomChangeListener() {
        @Override
        public void onChatRoomDestroyed(String s, String s1) {

        }

        @Override
        public void onMemberJoined(String s, String s1) {
            // Every join starts its own thread, so several joins in a row give several fetches,
            // each posting a room and a full list rebuild.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                        Message mes = new Message();
                        mes.obj = room;
                        handler.sendMessage(mes);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onMemberExited(String s, String s1, String s2) {
            // Exits repeat the join path so the count drops once the server reflects the exit.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                        Message mes = new Message();
                        mes.obj = room;
                        handler.sendMessage(mes);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onRemovedFromChatRoom(String s, String s1, String s2) {

        }

        @Override
        public void onMuteListAdded(String s, List<String> list, long l) {

        }

        @Override
        public void onMuteListRemoved(String s, List<String> list) {

        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {

        }

        @Override
        public void onAnnouncementChanged(String s, String s1) {

        }
    };

    /**
     * Incoming messages are not read from the messages argument; instead the list is rebuilt from
     * the local conversation after a room fetch.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The listener is registered on the chat manager as a whole and does not
                        // filter by room, so a message from any conversation starts the same fetch
                        // and refresh.
                        EMChatRoom room = EMClient.getInstance().chatroomManager().fetchChatRoomFromServer(lvb_id);
                        Message mes = new Message();
                        mes.obj = room;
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

    /**
     * Sets up the player on the stream URL and starts it, then attaches the keyboard watcher that
     * restores the icons.
     */
    private void init() {
        mVideoView = (PLVideoView) findViewById(R.id.PLVideoView);
        View loadingView = findViewById(R.id.LoadingView);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        // A successful prepare clears the retry flag, so a later error may reload the stream once
        // again.
        mVideoView.setOnPreparedListener(p -> isRetrying = false);
        // The same loading view serves as the buffering indicator and, a few lines below, as the
        // cover view.
        mVideoView.setBufferingIndicator(loadingView);
        mVideoView.setVideoPath(pull);
        mVideoView.setDisplayAspectRatio(2); //设置画面的显示模式
        mVideoView.setOnCompletionListener(this);
        mVideoView.setCoverView(loadingView);
        mVideoView.start();
        // The helper watches the root view; closing the keyboard hides the input bar and shows the
        // exit, share and edit icons, as tapping send does.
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
     * Playback was stopped in onStop, so the stream path is set again before starting, and the room
     * left there is joined again with its listener. This runs before super.onRestart.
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
        // On a live stream completion means the stream stopped; the viewer only sees a toast and
        // no reload happens, unlike onError.
        Toast.makeText(this, "直播流中断", Toast.LENGTH_SHORT).show();

    }

    /**
     * A player error reloads the same stream URL and starts it again once until the stream next
     * prepares. Returning true tells the player the error has been handled; a repeated error is
     * passed on.
     */
    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        Log.i(TAG, "onError: " + i);
        // First error: the flag is false, so it is set, the stream reloads and true is returned; a
        // second error before the stream prepares finds the flag set and returns false.
        if (isRetrying) {
            return false;
        }
        isRetrying = true;
        mVideoView.setVideoPath(pull);
        mVideoView.start();
        return true;
    }



    /**
     * Field initializers run before onCreate, so the values set there replace these zeros before
     * any layout change arrives.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Zero bottoms are excluded because the first layout pass reports oldBottom as 0. With
     * keyHeight 640, a bottom falling from 1920 to 1100 shifts 820, which passes the one-third
     * test, while a shift of 200 does not.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {

        }
        if ((oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight)) {
        }else{

        }
    }
}
