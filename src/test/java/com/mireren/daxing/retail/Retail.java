package com.mireren.daxing.retail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mireren.daxing.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.mireren.daxing.ServerTest;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.List;
import java.util.Map;

import standin.Store;

/** What the retail tests share: logging in as login does, opening a screen as its caller does, reading what it shows. */
final class Retail {
    private Retail() {
    }

    /** The seeded member logs in: the login screen keeps its ID (and its parent's) in the prefs. */
    static void login() {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "PARENT_ID", "");
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        i.setClass(RuntimeEnvironment.getApplication(), c);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Like ServerTest.waitFor, letting the clock run too, so that layout passes (a pager's pages) happen. */
    static void until(BooleanSupplier done) throws InterruptedException {
        ServerTest.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** The page of the given class among the screen's fragments, null until the pager has made it. */
    static <F extends Fragment> F tab(FragmentActivity a, Class<F> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f) && f.getView() != null) return c.cast(f);
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows a list shows (a quick adapter's data, without its header and load-more rows). */
    static int items(View root, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) root.findViewById(id)).getAdapter();
        if (ad instanceof BaseQuickAdapter) return ((BaseQuickAdapter<?, ?>) ad).getData().size();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** Taps the visible text view under root that shows text. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Scrolls the pull scroll view to its end and pulls it up there, as a finger asks for more. */
    static void pullUp(PullToRefreshScrollView pl) {
        pl.getRefreshableView().scrollBy(0, 1_000_000);
        long t = SystemClock.uptimeMillis();
        float y0 = pl.getHeight() * 0.9f, y1 = pl.getHeight() * 0.1f;
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 4; i++) pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * i / 4, 0));
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    /** Taps the view of the given id in a dialog. */
    static void clickView(Dialog d, int id) {
        d.getWindow().getDecorView().findViewById(id).performClick();
    }

    /** The texts of the visible views under v. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A group-buy order as OrderNmAdd leaves it, then in the given state (a paid one as the payment service would leave it). */
    static Map<String, Object> order(Store store, String state) {
        Map<String, Object> o = store.insert("orders", Store.obj("Member_ID", "1", "user_Group_ID", "1085", "Account_ID_Current", "1", "Product_ID", "1",
                "int_type", "3", "商品名称", "双人火锅套餐", "商品主图", "", "商品描述", "含锅底与8份菜品", "Num", "1", "销售价", "128.00", "市场价", "198.00",
                "积分", "0", "CouponSaleMoney", "0.00", "订单_总额", "128.00", "订单_总额_已付", state.equals("10") ? "0.00" : "128.00", "PaidMoney", "0.00",
                "pay_type", "1", "OrderNm_state_ID", state, "订单_店铺_备注", "", "o2o_pubDate_Begin", "2024/01/01 00:00:00",
                "o2o_pubDate_End", "2030/12/31 23:59:59", "o2o_Qrcode", "", "Mobile", "13800000000", "PlantName", "android", "pubDate", "2026-01-01 10:00:00"));
        o.put("OrderID", "20260101100000" + o.get("ID"));
        o.put("o2o_Num", String.format("880000000000%04d", Integer.parseInt(String.valueOf(o.get("ID")))));
        return o;
    }
}
