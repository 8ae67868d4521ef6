package com.mireren.daxing.shop;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mireren.daxing.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Store;

/** What the shop tests share: logging a member in as the login screen stores it, and reading a screen's texts. */
final class ShopTests {
    private ShopTests() {
    }

    /** Stores the member as the login screen does (USER_ID, and USER_ID of the city). */
    static void login(String memberId) {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(c, "USER_ID", memberId);
        SPUtils.setPrefString(c, "USER_ID1085", memberId);
        SPUtils.setPrefString(c, "PARENT_ID", memberId);
    }

    /** The texts of the visible TextViews under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Lets a frame pass (layout of lists whose adapters were just set), then tells whether the screen shows the text. */
    static boolean shows(Activity a, String text) {
        frame();
        return texts(a).contains(text);
    }

    /** Lets 50 ms of the main looper's clock pass, so that posted layout and frame callbacks run. */
    static void frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The view with the id under the screen after a frame, or null. */
    static View find(Activity a, int id) {
        frame();
        return a.findViewById(id);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The list row (a child of a RecyclerView or ListView) that shows the text, or null. */
    static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    private static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                View parent = (View) c.getParent();
                if (parent instanceof android.support.v7.widget.RecyclerView || parent instanceof android.widget.AbsListView) return c;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the pull list to its end and pulls it up there, as a finger asks for more. */
    static void pullUp(PullToRefreshListView pl) {
        pl.getRefreshableView().scrollListBy(100_000);
        drag(pl);
    }

    /** Scrolls the pull scroll view to its end and pulls it up there. */
    static void pullUp(PullToRefreshScrollView pl) {
        pl.getRefreshableView().scrollBy(0, 1_000_000);
        drag(pl);
    }

    private static void drag(View pl) {
        long t = SystemClock.uptimeMillis();
        float y0 = pl.getHeight() * 0.9f, y1 = pl.getHeight() * 0.1f;
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 4; i++) pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * i / 4, 0));
        pl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    /** A private field of a screen (a popup it keeps, a value it chose), read as the screen holds it. */
    static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A second member (a buyer who runs no shop), put in as registration would have. */
    static String buyer(Store store) {
        for (Map<String, Object> m : store.table("members")) {
            if ("13900000001".equals(Store.str(m, "Mobile"))) return Store.str(m, "ID");
        }
        return Store.str(store.insert("members", Store.obj("user_Group_ID", "1085", "Account_ID", "7635", "Mobile", "13900000001",
                "PassWord", "123456", "RealName", "买家", "NickName", "买家", "headimgurl", "", "bit_auth", "0")), "ID");
    }

    /**
     * An order of the member for one 大兴西瓜 of shop 101 in the given state (10 unpaid, 20 paid, 40 shipped, 50 received),
     * put in as the member's earlier history with the records that SubmitOrder (and for a paid order, the payment) leaves.
     */
    static String order(Store store, String member, String state) {
        Map<String, Object> o = store.insert("mallorders", Store.obj("Member_ID", member, "Shop_ID", "101", "user_Group_ID", "1085",
                "OrderNm_state_ID", state, "pay_type", "552", "pubDate", "2026-01-02 10:00:00", "pubDate_付款日期", state.equals("10") ? "" : "2026-01-02 10:05:00",
                "收货人_姓名", "买家", "收货人_详细地址", "兴华大街2号", "收货人_手机号码", "13900000001", "收货人_固定电话", "",
                "订单_店铺_备注", "", "订单_总额_已付", state.equals("10") ? "0.00" : "49.90", "bit_Split_bill", "0", "bit_del", "0",
                "订单_商品数量", "1", "订单_商品小计", "39.90", "订单_快递小计", "10.00", "订单_总额", "49.90", "pubDate_发货提醒", "0"));
        o.put("OrderID", "20260102100000" + o.get("ID"));
        store.insert("mallorderproducts", Store.obj("OrderNm_ID", o.get("ID"), "Product_ID", "1", "Account_ID", "101", "Model_Value", "",
                "Model_Value_str", "", "商品名称", "大兴西瓜", "商品主图", "upload/goods1.png", "Num", "1",
                "Num_发货", state.equals("40") || state.equals("50") ? "1" : "0", "Num_已退", "0", "销售价", "39.90", "市场价", "49.90",
                "运费", "10.00", "int_state", "1", "RefundID", "0", "IsEvaluated", "0"));
        return Store.str(o, "ID");
    }
}
