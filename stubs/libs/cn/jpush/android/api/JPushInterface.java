// Stand-in for JPush's JPushInterface: alias and tags are kept in memory and confirmed; the intent names the receiver reads.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_NOTI_TYPE = "cn.jpush.android.NOTI_TYPE";

    private static final String TAG = "JPushInterface";
    private static String alias;
    private static Set<String> tags = new HashSet<>();

    /** Keeps the alias and tags and tells the callback, on the main thread, that they were set (0). */
    public static void setAliasAndTags(Context context, final String newAlias, Set<String> newTags,
                                       final TagAliasCallback callback) {
        final Set<String> kept = newTags == null ? new HashSet<String>() : new HashSet<>(newTags);
        synchronized (JPushInterface.class) {
            alias = newAlias;
            tags = kept;
        }
        Log.d(TAG, "setAliasAndTags " + newAlias + " " + kept);
        // The callback always gets 0 on a later main-looper turn, and no network call is made. The
        // real JPush sends the alias and tags to its service and can answer with an error code.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, newAlias, kept);
                }
            }
        });
    }
}
