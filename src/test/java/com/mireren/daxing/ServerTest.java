package com.mireren.daxing;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import standin.Store;

/** Starts the stand-in server once on a free loopback port (its store back to the seed for each test class) and points the app's addresses at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StandInServer server;

    @BeforeClass
    public static void pointAppAtServer() throws Exception {
        if (server == null) server = new StandInServer(0, Store.seeded()).start();
        else server.store.reset();
        pointAt(server.baseUrl());
    }

    /** The app's own way to change its server (as the city switch does), then the addresses the constructor leaves. */
    public static void pointAt(String base) {
        new Constants(base);
        Constants.AccountURL = base + "ajax/CommonHandler.ashx";
        Constants.ShopMallHandlerURL = base + "ajax/MallHandler.ashx";
        Constants.MallOrderHandlerURL = base + "ajax/MallOrderHandler.ashx";
        Constants.WxHandle = base + "ajax/WxHandle.ashx";
        Constants.GroupPurchase = base + "ajax/MallHandler.ashx?OP=GetOrderList";
        Constants.ORDER_DETAIL_URL = base + "ajax/MallHandler.ashx?OP=GetOrderInfo";
        Constants.COUPON_LIST = base + "ajax/MallOrderHandler.ashx?OP=GetCouponList";
        Constants.CHANNEL_LIST = base + "ajax/MallHandler.ashx?OP=GetChannelList";
        Constants.MY_COUPON_LIST = base + "ajax/MallOrderHandler.ashx?OP=GetMyCoupon";
    }

    /** Lets the requests that a test left running answer within it (for at most 10 s), so that no answer lands in the next test. */
    @After
    public void finishRequests() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (HTTP answers arrive there) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A finger held for a second on the list's first row, as a person long-presses it. */
    public static void longPressFirstRow(android.view.ViewGroup list) {
        android.view.View row = list.getChildAt(0);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
