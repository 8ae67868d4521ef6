/*
 * Turns incoming chat messages into system notifications while the app is not in use. The single
 * instance registers itself with MessageEvent when it is created, so update receives each message
 * event and passes it to PushNotify. PushNotify filters the message, asks the server for the
 * sender's nickname and, on a successful reply, posts a notification and sets the launcher badge.
 * A context must be supplied through getInstance before messages arrive, because both the
 * background check and the request use it. The static counter pushNum drives the shown number and
 * the badge until resetPushNum clears it.
 */
package com.mireren.daxing.tecent_chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.app.MyApplication;
import com.mireren.daxing.tecent_chat.event.MessageEvent;
import com.mireren.daxing.utils.BadgeUtil;
import com.mireren.daxing.utils.netutil.NetConnectionBack;
import com.mireren.daxing.utils.netutil.NetModelImpl;
import com.mireren.daxing.v2.moudel.MemberInfo;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class PushUtil implements Observer {
    private static final String TAG = PushUtil.class.getSimpleName();
    /**
     * Shared count of notifications posted since the last resetPushNum; it is incremented for each
     * notification before that notification is shown.
     */
    private static int pushNum = 0;                     //用于通知的角标
    /**
     * Created eagerly, so the observer registration in the constructor happens as soon as the
     * class is first used.
     */
    private static PushUtil instance = new PushUtil();
    /**
     * Overwritten by every getInstance call; the latest context is the one used for later
     * notifications.
     */
    private static Context mcontext;
    /**
     * Notification id, stepped before each post so ids run from 2 to 100 and then repeat,
     * replacing the earlier notification that had the same id.
     */
    private int pushId = 1;
    private PushUtil(){
        MessageEvent.getInstance().addObserver(this);
    }

    public static PushUtil getInstance(Context mContext) {
        mcontext =mContext;
        return instance;
    }
    /**
     * 判断app是否在后台
     * @param context
     * @return
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        // Finds this app's entry among the running processes by pid. Returns true when it is not
        // in the foreground, or when it is in the foreground but the screen is off. If the process
        // is not listed, the result is false and no notification follows.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo ownProcess = null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    ownProcess = process;
                }
            }
        }
        if (ownProcess != null) {
            if (ownProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }else{
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
               boolean   isScreenOn = pm.isScreenOn(); // 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
                if(!isScreenOn){
                    return true;
                }
            }
        }
        return false;
    }

    //在线消息通知
    private void PushNotify(TIMMessage msg) {
        if (msg == null)
            return;
        // Notify only when the app is backgrounded or the screen is off, the chat is a group or
        // one-to-one conversation, the message was not sent by this user, and its receive option
        // is not ReceiveNotNotify.
        if (isApplicationBroughtToBackground(mcontext) &&
                (msg.getConversation().getType() == TIMConversationType.Group ||
                        msg.getConversation().getType() == TIMConversationType.C2C)
                &&
                !msg.isSelf() &&
                msg.getRecvFlag() != TIMGroupReceiveMessageOpt.ReceiveNotNotify
                ) {
            // Typing indicators are custom messages too; they are dropped before any request is
            // made.
            if (MessageFactory.getMessage(msg) instanceof CustomMessage&&((CustomMessage) MessageFactory.getMessage(msg)).getType() == CustomMessage.Type.TYPING ) {
              return;
            }
            Message message = MessageFactory.getMessage(msg);
            // Null means element 0 has a type the factory does not map, and nothing is posted for
            // it.
            if (message == null) {
                if (MessageFactory.getMessage(msg) instanceof CustomMessage) {
                    CustomMessage message1 = (CustomMessage) MessageFactory.getMessage(msg);
                    if (message1 != null) {
                        Log.e("TAGresponse", message1.getType()+"");
                    }
                }
            } else {
                // Member info request for the sender; on success the reply supplies the nickname
                // used as the title.
                Map<String, String> params = new HashMap<>();
                params.put("OP", "Member_Info");
                params.put("Member_ID_LoginIn", "");
                params.put("Account_ID", Constants.ACCOUNT_ID);
                params.put("user_Group_ID", Constants.GROUPID);
                // Chat ids carry an m_ prefix that is stripped to get the member id; for example,
                // m_1024 becomes 1024.
                params.put("Member_ID", message.getSender().replace("m_", ""));
                // Sends zh when the locale country is CN, otherwise en.
                params.put("lang", mcontext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
                params.put("APPType", "android");
                params.put("PlantType", "0");
                NetModelImpl netModel = new NetModelImpl();
                netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String str) {
                        Log.e("TAGresponse", str + "");
                        MemberInfo bean = new Gson().fromJson(str, MemberInfo.class);
                        // Only errorCode 200 counts as success, and the nickname comes from the
                        // first data entry; an error reply or onError posts nothing.
                        if (bean != null && bean.getErrorCode().equals("200")) {
                            String senderStr = bean.getData().get(0).getNickName();
                            String contentStr = message.getSummary();

                            Log.d(TAG, "recv msg " + contentStr);
                            NotificationCompat.Builder mBuilder;

                            NotificationManager mNotificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                            // From Android 8.0 a notification needs a channel. Channel 1 is
                            // created on every post, and creating an existing channel id again
                            // does not fail.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//判断Android 版本是否是8.0  以上
                                // 第一步，创建通道的名称
                                String name = "Channel1";
                                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                                // 第二步，生成channelId
                                String channelId = "1";
                                // 第三步，创建通道
                                NotificationChannel mChannel1 = new NotificationChannel(channelId, name, importance);
                                // 灯光
                                mChannel1.enableLights(true);
                                mChannel1.setLightColor(Color.GREEN);
                                mChannel1.setShowBadge(true);
                                mBuilder = new NotificationCompat.Builder(MyApplication.getInstance(), channelId);
                                mNotificationManager.createNotificationChannel(mChannel1);
                            } else {
                                mBuilder = new NotificationCompat.Builder(MyApplication.getInstance());
                            }
                            Intent notificationIntent = new Intent(MyApplication.getInstance(), ConversationListActivity.class);
                            // Tapping opens the conversation list, reusing an existing instance at
                            // the top of the stack instead of stacking a new one. NEW_TASK is
                            // needed because the start comes from outside an activity.
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                            // Request code 0 with the same intent, so every notification shares
                            // one PendingIntent.
                            PendingIntent intent = PendingIntent.getActivity(MyApplication.getInstance(), 0, notificationIntent, 0);
                            // Location messages show a fixed placeholder instead of the message
                            // summary. setDefaults(-1) is DEFAULT_ALL: default sound, vibration
                            // and lights.
                            if (MessageFactory.getMessage(msg) instanceof LocationMessage) {
                                mBuilder.setContentTitle(senderStr)
                                        .setContentText("[位置]")
                                        .setContentIntent(intent)
                                        .setPriority(Notification.PRIORITY_MAX)
                                        .setNumber(++pushNum)
                                        .setTicker(senderStr + ":" + "[位置]")
                                        .setWhen(System.currentTimeMillis())
                                        .setDefaults(-1)
                                        .setSmallIcon(R.drawable.applogo);
                            } else if (MessageFactory.getMessage(msg) instanceof CustomMessage) {
                                // The custom payload in element 0 is UTF-8 JSON. Only userAction
                                // 15 (share) sets text on the builder; any other action, or a
                                // parse failure, posts no notification.
                                TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
                                try {
                                    String str1 = new String(elem.getData(), "UTF-8");
                                    JSONObject jsonObj;
                                    jsonObj = new JSONObject(str1);
                                    int action = jsonObj.getInt("userAction");

                                    // 分享消息
                                    if (action == 15) {
                                        mBuilder.setContentTitle(senderStr)
                                                .setContentText("[分享]")
                                                .setContentIntent(intent)
                                                .setPriority(Notification.PRIORITY_MAX)
                                                .setNumber(++pushNum)
                                                .setTicker(senderStr + ":" + "[分享]")
                                                .setWhen(System.currentTimeMillis())
                                                .setDefaults(-1)
                                                .setSmallIcon(R.drawable.applogo);
                                    } else {
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else {

                                // Other types show the message summary as the text, and the ticker
                                // reads nickname:summary.
                                mBuilder.setContentTitle(senderStr)
                                        .setContentText(contentStr)
                                        .setContentIntent(intent)
                                        .setPriority(Notification.PRIORITY_MAX)
                                        .setNumber(++pushNum)
                                        .setTicker(senderStr + ":" + contentStr)
                                        .setWhen(System.currentTimeMillis())
                                        .setDefaults(-1)
                                        .setSmallIcon(R.drawable.applogo);
                            }
                            Notification notify = mBuilder.build();
                            // The notification is removed once the user taps it.
                            notify.flags |= Notification.FLAG_AUTO_CANCEL;
                            // Trace: pushId 99 becomes 100; pushId 100 resets to 1 and then
                            // becomes 2.
                            if (pushId > 99) {
                                pushId = 1;
                            }
                            pushId++;
                            mNotificationManager.notify(pushId, notify);

                            //设置角标
                           BadgeUtil.setBadgeCount(notify,mcontext, pushNum);

                        }
                    }

                    @Override
                    public void onError(String str) {
                    }
                }, mcontext);


            }
        }

    }
   /**
    * Zeroes the counter only; notifications already posted stay.
    */
   public static void resetPushNum(){
        pushNum=0;
    }

    /**
     * Clears every notification the app has posted but leaves pushNum, so the next notification
     * continues the count.
     */
    public void reset() {
        NotificationManager notificationManager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();      //删除所有通知
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only message events that carry a TIMMessage are handled; updates from other observables
        // are ignored.
        if (o instanceof MessageEvent && arg instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) arg;
            if (msg != null)
                PushNotify(msg);
        }
    }
}
