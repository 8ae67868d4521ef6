/*
 * Wraps a Tencent IM custom element as a chat Message. One constructor builds an outgoing typing
 * or share payload; the other parses an incoming element's JSON into a Type, a data string and,
 * for call records, a sender. getSummary and showMessage then branch on that Type. Share messages
 * become clickable text that opens a detail screen. Call records become an icon and label whose
 * click starts CallActivity, then sends a call-invite message that setSelfSound first tags with a
 * ringing offline-push sound. The static getString turns text and face elements into spannable
 * text with scaled emoticon images.
 */
package com.mireren.daxing.tecent_chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.newratail.GroupPurchaseDetailActivity;
import com.mireren.daxing.activity.newratail.TailDetailsActivity;
import com.mireren.daxing.activity.shop.HisShopActivity;
import com.mireren.daxing.activity.shop.ShopDetailActivity;
import com.mireren.daxing.app.MyApplication;
import com.mireren.daxing.tecent_chat.event.MessageEvent;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessage extends Message {

    /**
     * System properties read from build.prop; setSelfSound treats the device as EMUI when any one
     * of the three is present.
     */
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    private String desc;
    /**
     * Parsed payload value: the actionParam string for typing and share messages, or the CallType
     * integer as a decimal string for call records.
     */
    private String data;
    /**
     * Assigned by parse or setType; the building constructor does not set it.
     */
    private Type type;
    /**
     * Filled from the "Sender" key for call records only; it stays empty for every other type.
     */
    private String sender = "";
    /**
     * 消息类型
     */
    public enum Type {
        TYPING,   INVALID,    SHARE_CONTENT,  //分享内容
        /**
         * parse picks each AUDIO_CHAT_ constant when the payload's action code equals the
         * TYPE_AUDIO_CHAT_ number with the same suffix.
         */
        AUDIO_CHAT_128,
        AUDIO_CHAT_131,
        AUDIO_CHAT_132,
        AUDIO_CHAT_133,
        AUDIO_CHAT_134,
        AUDIO_CHAT_135,
        AUDIO_CHAT_137
    }

    public static final int TYPE_AUDIO_TEXT = -1;

    /**
     * Action codes that parse compares with the payload's UserAction. showMessage labels 131 hung
     * up, 132 no answer, 133 declined, 134 call ended and 135 busy, while 128 and 137 get no
     * suffix.
     */
    public static final int TYPE_AUDIO_CHAT_128 = 128;
    public static final int TYPE_AUDIO_CHAT_131 = 131;
    public static final int TYPE_AUDIO_CHAT_132 = 132;
    public static final int TYPE_AUDIO_CHAT_133 = 133;
    public static final int TYPE_AUDIO_CHAT_134 = 134;
    public static final int TYPE_AUDIO_CHAT_135 = 135;
    public static final int TYPE_AUDIO_CHAT_137 = 137;
    public static final int TYPE_AUDIO_CHAT_138 = 138;

    /**
     * Written by the SHARE_CONTENT constructor and matched again by parse.
     */
    public static final int TYPE_SHARE_CONTENT = 8;
    private String TAG = getClass().getSimpleName();
    /**
     * Action code for typing status, used both when building outgoing payloads and when parsing
     * incoming ones.
     */
    private final int TYPE_TYPING = 14;//自定义的正在输入
    /**
     * 构造一个自定义消息（输入状态或分享）
     *
     * @param type 消息类型
     */
    public CustomMessage(Type type) {
        super();
        message = new TIMMessage();
        // Stays empty for any type other than TYPING or SHARE_CONTENT, or when a put throws, so
        // the element then carries zero bytes.
        String data = "";
        JSONObject dataJson = new JSONObject();
        try {
            switch (type) {
                case TYPING://正在输入
                    // Builds an object with userAction 14 and the in-progress actionParam; the
                    // share branch differs only in writing code 8.
                    dataJson.put("userAction", TYPE_TYPING);
                    dataJson.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    data = dataJson.toString();
                    break;
                case SHARE_CONTENT://分享消息
                    dataJson.put("userAction", TYPE_SHARE_CONTENT);
                    dataJson.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    data = dataJson.toString();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // UTF-8 decode in parse.
        elem.setData(data.getBytes());

        message.addElement(elem);
    }

    public CustomMessage(TIMMessage message) {
        super();
        this.message = message;
        // Precondition: element 0 must be a TIMCustomElem, otherwise the cast throws; any later
        // elements are ignored by parse.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        parse(elem.getData());
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    private void parse(byte[] data) {
        // INVALID is the fallback that remains when decoding or a key lookup fails, because every
        // switch branch returns before the log line below.
        type = Type.INVALID;
        try {
            String str = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(str);
            int action;
            // Call payloads use the capitalised key "UserAction" and share or typing payloads use
            // "userAction"; the test is case-sensitive and scans the whole JSON text, values
            // included.
            if (str.contains("UserAction")){
                //语音
                action = jsonObj.getInt("UserAction");
            }else {
                //分享
                action = jsonObj.getInt("userAction");
            }

            // Example: {"UserAction":131,"CallType":2,"Sender":"abc"} yields AUDIO_CHAT_131, data
            // "2" and sender "abc"; getSummary then returns the video-call tag.
            switch (action) {
                case TYPE_TYPING:
                    type = Type.TYPING;
                    this.data = jsonObj.getString("actionParam");
                    // An end-of-input status becomes INVALID, so it is neither summarised nor
                    // drawn.
                    if (this.data.equals("EIMAMSG_InputStatus_End")) type = Type.INVALID;
                    return;
                case TYPE_SHARE_CONTENT:
                    type = Type.SHARE_CONTENT;
                    this.data = jsonObj.getString("actionParam");
                    if (this.data.equals("EIMAMSG_InputStatus_End")) type = Type.INVALID;
                    return;
                case TYPE_AUDIO_CHAT_128:
                    type = Type.AUDIO_CHAT_128;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                case TYPE_AUDIO_CHAT_131:
                    type = Type.AUDIO_CHAT_131;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                case TYPE_AUDIO_CHAT_132:
                    type = Type.AUDIO_CHAT_132;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                case TYPE_AUDIO_CHAT_133:
                    type = Type.AUDIO_CHAT_133;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                case TYPE_AUDIO_CHAT_134:
                    type = Type.AUDIO_CHAT_134;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                case TYPE_AUDIO_CHAT_135:
                    type = Type.AUDIO_CHAT_135;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                case TYPE_AUDIO_CHAT_137:
                    type = Type.AUDIO_CHAT_137;
                    this.data = jsonObj.getInt("CallType")+"";
                    sender = jsonObj.getString("Sender")+"";
                    return;
                default:
                    // Unrecognised codes, 138 among them, are treated as typing and leave data
                    // unset.
                    type = Type.TYPING;
                    return;
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        // Reached only when decoding or a key lookup threw.
        Log.e(TAG, "parse json error");

    }

    @Override
    public String getSummary() {
        // Empty for typing and invalid messages, and for call records whose CallType is neither
        // "1" nor "2".
        String s = "";
        switch (type){
            case TYPING:
                break;
            case INVALID:
                break;
            case SHARE_CONTENT:
                s = "[分享]";
                break;
            case AUDIO_CHAT_128:
            case AUDIO_CHAT_131:
            case AUDIO_CHAT_132:
            case AUDIO_CHAT_133:
            case AUDIO_CHAT_134:
            case AUDIO_CHAT_135:
            case AUDIO_CHAT_137:
                // "1" gives the voice-call tag and "2" the video-call tag.
                if (data.equals("1")){
                    s = "[语音电话]";
                }else if (data.equals("2")){
                    s = "[视频电话]";
                }
                break;
            default:
                break;
        }
        return s;
    }

    @Override
    public void save() {


    }

    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        // The holder is reused across rows, so old bubble content is cleared before new views are
        // added.
        clearView(viewHolder);

        boolean hasText = false;
        TextView tv = new TextView(MyApplication.getInstance());//文字
        ImageView img = new ImageView(MyApplication.getInstance());//图片
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp.
        tv.setTextSize(2, 15);
        Resources resources = MyApplication.getInstance().getResources();
        if (isSelf()) {
        }
        tv.setTextColor(resources.getColor(R.color.black));

        // Collects every element and notes whether any is text; when none is, the builder from
        // getString gets a leading space.
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); ++i) {
            elems.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text)
                hasText = true;
        }

        SpannableStringBuilder stringBuilder = getString(elems, context);
        if (!hasText) {
            stringBuilder.insert(0, " ");
        }

        try {
            // For shares, data holds the actionParam string parsed here as JSON. A non-JSON value
            // lands in the catch and leaves tv empty, so no text view is added.
            switch (type) {
                case SHARE_CONTENT://分享消息
                    JSONObject go1 = null;
                        go1 = new JSONObject(data);
                    shareContentMessage(context, tv,go1);
                    break;
                case TYPING:
                    break;
                case INVALID:
                    break;
                // Each call-record branch hands chatType a suffix naming the call outcome, which
                // is appended to the voice or video label.
                case AUDIO_CHAT_128:
                    //呼叫
                    chatType(viewHolder, context, tv, img,"");
                    break;
                case AUDIO_CHAT_131:
                    //挂断
                    chatType(viewHolder, context, tv, img,":已挂断");
                    break;
                case AUDIO_CHAT_132:
                    //无人接听
                    chatType(viewHolder, context, tv, img,":无人接听");
                    break;
                case AUDIO_CHAT_133:
                    //已拒接
                    chatType(viewHolder, context, tv, img,":已拒接");
                    break;
                case AUDIO_CHAT_134:
                    //通话结束
                    chatType(viewHolder, context, tv,img,":通话结束");
                    break;
                case AUDIO_CHAT_135:
                    //电话占线
                    chatType(viewHolder, context, tv,img,":电话占线");
                    break;
                case AUDIO_CHAT_137:
                    chatType(viewHolder, context, tv,img,"");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                view.showContextMenu();
                return true;
            }
        });
        // The text view joins the bubble only when a branch gave it text, so typing and invalid
        // messages add nothing. For call records it is added after the icon that chatType already
        // placed.
        if (tv.getText().toString().length() > 0) {
            getBubbleView(viewHolder).addView(tv);
        }
        // Status is shown for every type, including those that added no views.
        showStatus(viewHolder);
    }

    private void chatType(ChatAdapter.ViewHolder viewHolder, final Context context, TextView tv, ImageView img, String text) {
        // Any data other than "1", not only "2", is drawn as a video call.
        if (data.equals("1")){
            img.setImageResource(R.drawable.rectangle_audio);
            tv.setText("语音电话"+text);
        }else {
            img.setImageResource(R.drawable.rectangle_video);
            tv.setText("视频电话"+text);
        }
        getBubbleView(viewHolder).addView(img);
        RelativeLayout.LayoutParams  lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets the label 80 pixels from the left so it sits beside the icon added just above.
        lp.leftMargin = 80;
        tv.setLayoutParams(lp);
        // Clicking the label redials with the same call type this record carries.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAudioAndVideo(context,data);
            }
        });
    }

    /**
     * Opens CallActivity toward the peer stored under chat_identify, then sends that peer a custom
     * invite message carrying the same call type.
     */
    private void sendAudioAndVideo(Context context,String callTypeVideo) {
        ArrayList<String> nums = new ArrayList<>();

        nums.add(SPUtils.getPrefString(context.getApplicationContext(), "chat_identify", ""));


        Intent intent = new Intent();
        intent.setClass(context, CallActivity.class);
        intent.putExtra("hostid", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("callId", 0);
        // callTypeVideo comes from getInt in parse, so it is a decimal integer string and valueOf
        // does not fail here.
        intent.putExtra("callType", Integer.valueOf(callTypeVideo));
        intent.putExtra("nickName", SPUtils.getPrefString(context.getApplicationContext(), "chat_name", ""));
        intent.putExtra("faceUrl", SPUtils.getPrefString(context.getApplicationContext(), "chat_img", ""));
        intent.putStringArrayListExtra("CallNumbers", nums);//接打电话人的Id
        context.startActivity(intent);
        //发送通话邀请消息
        try {
            //创建一个消息实体，调用sdk的方法
            final TIMMessage msg = new TIMMessage();
            final TIMCustomElem elem = new TIMCustomElem();
            JSONObject dataJson = new JSONObject();
            JSONObject json = new JSONObject();
            // The invite's actionParam is this nested JSON, marked with share type "-1" and an
            // empty content and id, while userAction is an empty string.
            json.put("shareMsgType", "-1");
            json.put("shareMsgContent", "");
            json.put("shareMsgID", "");

            dataJson.put("userAction", "");
            dataJson.put("actionParam", "" + json.toString());
            elem.setData(dataJson.toString().getBytes());

            // "2" gets the video-call description and any other value the voice-call one, each
            // prefixed with the stored username.
            if (callTypeVideo.equals("2")) {
                elem.setDesc("" + SPUtils.getPrefString(context.getApplicationContext(), "username", "") + "发起视频通话");
            } else {
                elem.setDesc("" + SPUtils.getPrefString(context.getApplicationContext(), "username", "") + "发起语音通话");
            }

            //将elem添加到消息
            if (msg.addElement(elem) != 0) {
                // A non-zero addElement result is treated as failure, so nothing is sent.
                Log.d(TAG, "addElement failed");
                return;
            } else {
                // Push settings must be on the message before sendMessage so an offline recipient
                // hears the calling sound.
                setSelfSound(context, msg);

                // Uses the same chat_identify peer that was passed to CallActivity.
                TIMConversation conversation = TIMManager.getInstance().getConversation(
                        TIMConversationType.C2C,    //会话类型：单聊
                        SPUtils.getPrefString(context.getApplicationContext(), "chat_identify", ""));
                //发送消息
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("", "code--->" + i + "===desc-->" + s);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        // A null event on success signals listeners to refresh without passing a
                        // message.
                        MessageEvent.getInstance().onNewMessage(null);
                    }
                });
                // Listeners get the outgoing message right after sendMessage is called, without
                // waiting for the callback.
                MessageEvent.getInstance().onNewMessage(msg);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setSelfSound(Context context,TIMMessage msg) {
        //华为（EMUI）系统的离线推送提示音
        try {
            // Environment.getRootDirectory() is the system partition, so this loads the system
            // build.prop. A read failure only skips the EMUI branch; the per-message settings
            // below still apply.
            Properties prop = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                prop.load(in);
            } finally {
                // The finally block closes the stream even when load throws.
                in.close();
            }
            // Presence of any one of the three keys is enough.
            if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                //初始化离线推送
                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                // These settings go through configOfflinePushSettings, so they change the SDK-wide
                // offline push configuration, not just this message.
                settings.setEnabled(true);
                //收到单聊消息的提示音
                settings.setC2cMsgRemindSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.calling));

                TIMManager.getInstance().configOfflinePushSettings(settings);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //初始化离线推送
        TIMMessageOfflinePushSettings androidAndIodSet = new TIMMessageOfflinePushSettings();
        // Per-message settings apply on every device, EMUI or not.
        androidAndIodSet.setEnabled(true);
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Normal);
        // Android gets normal notify mode with the same packaged calling sound.
        androidSettings.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.calling));
        Log.e("qwert",""+ Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.calling));
        androidAndIodSet.setAndroidSettings(androidSettings);

        TIMMessageOfflinePushSettings.IOSSettings iosSettings = new TIMMessageOfflinePushSettings.IOSSettings();
        iosSettings.setBadgeEnabled(true);
        // iOS receivers get a badge and a sound referenced by file name instead of a resource URI.
        iosSettings.setSound("calling.wav");
        androidAndIodSet.setIosSettings(iosSettings);

        // Attached last, after both platform blocks are filled in.
        msg.setOfflinePushSettings(androidAndIodSet);

    }

    /**
     * Throws JSONException when shareMsgContent is missing, which showMessage catches. The type
     * and id are read later, at click time, from the captured object.
     */
    private void shareContentMessage( final Context context, TextView tv,  final JSONObject object1) throws JSONException {
        tv.setText(object1.getString("shareMsgContent"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    //分享  1公告 2用户 3商品/服务 4服务店 5商品店 6拼购
                    switch (object1.getString("shareMsgType")) {
                        // Each share type sets its own target activity and extra key; type 7 and
                        // unknown values set no component.
                        case "1":
                            intent.setClass(context, ContentActivity.class);
                            intent.putExtra("id", object1.getString("shareMsgID"));
                            break;
                        case "2":
                            intent.setClass(context, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", object1.getString("shareMsgID"));
                            break;
                        case "3":
                            intent.setClass(context, TailDetailsActivity.class);
                            intent.putExtra("id", object1.getString("shareMsgID"));
                            break;
                        case "4":
                            intent.setClass(context, ShopDetailActivity.class);
                            intent.putExtra("id", object1.getString("shareMsgID"));
                            break;
                        case "5":
                            intent.setClass(context, HisShopActivity.class);
                            intent.putExtra("mAccountIdAdmin", object1.getString("shareMsgID"));
                            break;
                        case "6":
                            intent.setClass(context, GroupPurchaseDetailActivity.class);
                            intent.putExtra("ID", object1.getString("shareMsgID"));
                            break;
                        case "7":
                            break;
                    }
                    // Without a component the intent has no target, so type 7 and unknown types
                    // start nothing.
                    if (intent.getComponent() != null) {
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 表情解析
     *
     * @param elems   消息内容
     * @param context 上下文
     * @return 文字与表情图片组成的文本
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Only Text and Face elements add content; other element types are skipped.
        for (int i = 0; i < elems.size(); ++i) {
            TIMElem elem = elems.get(i);
            switch (elem.getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) elem;
                    stringBuilder.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elem;
                    int startIndex = stringBuilder.length();
                    try {
                        AssetManager am = context.getAssets();
                        // Face index n loads asset emoticon/n.gif. A missing file throws
                        // IOException, so that face is skipped and the loop continues.
                        InputStream is = am.open(String.format("emoticon/%d.gif", faceElem.getIndex()));
                        if (is == null) {
                            break;
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Doubles both dimensions, so a 24x24 gif becomes 48x48.
                        matrix.postScale(2, 2);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        ImageSpan imageSpan = new ImageSpan(context, resizedBitmap, ImageSpan.ALIGN_BASELINE);
                        String emotionKey = String.valueOf(faceElem.getIndex());

                        // The index digits are placeholder text under the image span. Index 12
                        // appends "12", and the span covers startIndex to startIndex+2.
                        stringBuilder.append(emotionKey);
                        stringBuilder.setSpan(imageSpan, startIndex, startIndex + getNumLength(faceElem.getIndex()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        is.close();
                    } catch (IOException e1) {
                        break;
                    }
                    break;
            }
        }
        return stringBuilder;
    }

    /**
     * Counts the characters of the decimal string, so a negative n would also count its minus
     * sign.
     */
    private static int getNumLength(int n) {
      return String.valueOf(n).length();
    }
}
