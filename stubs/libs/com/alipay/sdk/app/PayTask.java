// Stand-in for Alipay's PayTask: no Alipay is reachable here, so every payment answers unpaid (user cancelled, 6001).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String TAG = "PayTask";
    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Answers at once with the cancelled result, in the SDK's "resultStatus={..};memo={..};result={..}" form. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.d(TAG, "pay " + orderInfo);
        return CANCELLED;
    }
}
