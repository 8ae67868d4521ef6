/*
 * Handles JPush broadcasts and turns push payloads into screen navigation. onReceive branches on
 * the intent action. Registration and custom-message broadcasts are only logged. A received
 * notification posts an AnyEventType on the default EventBus, then lets toActivity1 open the trip
 * list for trip-type payloads. An opened notification lets toActivity pick a screen from the
 * payload. Both helpers read the JSON string in EXTRA_EXTRA and switch on its SendType value. A
 * payload that fails to parse or lacks a needed key is logged and no screen opens. The only state
 * kept across calls is the lazily fetched NotificationManager.
 */
package com.mireren.daxing.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.mireren.daxing.AnyEventType;
import com.mireren.daxing.Constants;
import com.mireren.daxing.activity.AuditingActivity;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.MessageListActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import com.mireren.daxing.activity.brvah.MyFansActivity;
import com.mireren.daxing.activity.carpool.HistoryCarPoolActivity;
import com.mireren.daxing.activity.carpool.MyTripListActivity;
import com.mireren.daxing.activity.enterpriseactivity.AuthInfoActivity;
import com.hyphenate.easeui.utils.SPUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {


    /**
     * Fetched from the context on the first onReceive and kept for later calls on the same
     * instance.
     */
    private NotificationManager notificationManager;

    private String mChannelOneId;
    private boolean flagOne = true;
    private List<String> mCchannelTwo = new ArrayList<>();
    private static final String TAG = "PushBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // The constant is the receiver of equals, so a null action matches no branch instead of
        // throwing; any action not listed here is ignored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e(TAG, "onReceive: JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                .getAction())) {
            Log.e(TAG, "onReceive: 接收自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
                .getAction())) {
            Log.e(TAG, "onReceive: 通知");
            // Posted before the payload is inspected, so subscribers hear of every received
            // notification, including ones toActivity1 does not act on.
            EventBus.getDefault().post(new AnyEventType("jiguang", true));
            toActivity1(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            //进入极光推送消息页面
            toActivity(context, bundle);
        }

    }


    /**
     * 点击通知想要进入的界面
     */

    private void toActivity(Context context, Bundle bundle) {
        // The extras JSON carries SendType plus type-specific keys such as data, url, Account_ID
        // and user_Group_ID.
        String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject jsonObject = null;
        Intent intent;

        try {
            jsonObject = new JSONObject(json);
            Log.e(TAG, jsonObject.toString() + "\t" + json);
//            id 文章id   20 21  公众号文章ID 25  地址 22  粉丝  26 资讯商家认证 28 会员实名认证 marker  标题
            String marker;
            // org.json's getString coerces a numeric value to its text, so a SendType sent as the
            // number 41 still matches case "41"; a missing SendType throws JSONException and skips
            // every launch.
            switch (jsonObject.getString("SendType")) {
                case "40":
                    // Written before startActivity, so the value is already stored when the main
                    // screen is created.
                    SPUtils.setPrefString(context, "rgcheck", "1");
                    intent = new Intent(context, NewMainActivity.class);
                    // A receiver context is not an Activity, so each launch here needs
                    // FLAG_ACTIVITY_NEW_TASK for startActivity to be accepted.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;

                case "41":
                case "42":
                case "43":
                case "44":
                    intent = new Intent(context, MyTripListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;

                case "45":
                case "46":
                    intent = new Intent(context, HistoryCarPoolActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;


                case "20":
                case "21":
                    intent = new Intent(context, ContentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The payload's data value becomes the id extra; without a data key the
                    // JSONException fires before startActivity and nothing opens.
                    intent.putExtra("id", "" + jsonObject.getString("data"));
                    context.startActivity(intent);

                    break;

                case "22":

                    intent = new Intent(context, MyFansActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Account and group extras are copied only when Constants.ISBIG is "1"; in
                    // that mode a payload missing either key aborts the launch through the
                    // JSONException.
                    if (Constants.ISBIG.equals("1")) {
                        intent.putExtra("Account_ID", "" + jsonObject.getString("Account_ID"));
                        intent.putExtra("user_Group_ID", "" + jsonObject.getString("user_Group_ID"));
                    }
                    context.startActivity(intent);

                    break;
                case "25":
                    marker = "";
                    intent = new Intent(context, ShopGoodsWebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("GOODS_SHOP_URL", "http://" + jsonObject.getString("url"));
                    intent.putExtra("AD_ARTICLE_ID", "" + jsonObject.getString("data"));
                    // marker is always empty here, so the web screen gets an empty WEB_TITLE.
                    intent.putExtra("WEB_TITLE", marker);
                    context.startActivity(intent);
                    break;
                case "26":

                    intent = new Intent(context, AuditingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Same ISBIG rule as the fans case: both keys are required only in that mode.
                    if (Constants.ISBIG.equals("1")) {
                        intent.putExtra("Account_ID", "" + jsonObject.getString("Account_ID"));
                        intent.putExtra("user_Group_ID", "" + jsonObject.getString("user_Group_ID"));
                    }

                    context.startActivity(intent);
                    break;

                case "28":

                    intent = new Intent(context, AuthInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    break;

                // Any other SendType, including an unknown one, falls back to the message list.
                default:
                    intent = new Intent(context, MessageListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;


            }


        } catch (JSONException e) {
            // Parse or missing-key failures end here with only a stack trace.
            e.printStackTrace();
        }


    }


    //收到通知时，拼车行程类消息直接打开行程列表

    private void toActivity1(Context context, Bundle bundle) {
        // Runs when the notification arrives, before any tap, so for trip types 41 to 44 the trip
        // list opens on its own; every other SendType leaves the UI untouched.
        String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject jsonObject;
        Intent intent;

        try {
            jsonObject = new JSONObject(json);
            Log.e(TAG, jsonObject.toString() + "\t" + json);
            switch (jsonObject.getString("SendType")) {

                case "41":
                case "42":
                case "43":
                case "44":
                    intent = new Intent(context, MyTripListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Reads the title, notification type, content type and message of a custom message from the
     * bundle and only logs them.
     */
    private void processCustomMessage(Context context, Bundle bundle) {

        bundle.toString();
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String noti_type = bundle.getString(JPushInterface.EXTRA_NOTI_TYPE);
        String content_type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.e(TAG, "processCustomMessage: title__" + title + "__message__" + msg + "__notitype__" + noti_type + "__contenttype__" + content_type);
    }

    /**
     * Opens the content screen for SendType 20 or 21 with data as id, does nothing for other
     * values, then reads url and logs it.
     */
    private void processCustomNotification(Context context, Bundle bundle) {

        bundle.toString();
        String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject jsonObject = null;
        Intent intent;

        try {
            jsonObject = new JSONObject(json);
            intent = new Intent();
            switch (jsonObject.getString("SendType")) {
                case "20":
                case "21":
                    intent.setClass(context, ContentActivity.class);
                    intent.putExtra("id", "" + jsonObject.getString("data"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    break;
                case "22":
                    break;
                case "25":
                    break;


            }

            // url is read after the switch, so a payload without it still opens the content screen
            // before the JSONException is caught.
            String url = jsonObject.getString("url");
            url.replace("\\", "");
            Log.e(TAG, "processCustomNotification: _______________" + url);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the raw JSON is logged even when parsing failed.
        Log.e(TAG, "processCustomNotifation: " + json);

    }


    /**
     * Keeps the text before the first '|' and, of that, the text before the first '&'. For
     * example, "a&b|c" yields "a", and input with neither character comes back whole. split takes
     * a regex, so the pipe must be escaped.
     */
    private String getVideoImg(String videoUrl) {
        String[] videoUrlOne = videoUrl.split("\\|");
        String[] videoUrlTwo = videoUrlOne[0].split("&");
        return videoUrlTwo[0];
    }


}
