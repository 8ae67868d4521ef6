package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ManageGoodsActivity;
import com.mireren.daxing.activity.shop.ProductOffShelfActivity;
import com.mireren.daxing.activity.shop.businessfragment.ManageGoodsFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Store;

/** The seller's goods: one is taken off the shelf from the goods manager and put back from the off-shelf list; all off empties the list. */
@Config(qualifiers = "w400dp-h2400dp")
public class SellerGoodsTest extends ServerTest {

    @After
    public void backOnShelf() {
        server.store.byId("products", "1").put("bit_On", "1");
        server.store.byId("products", "2").put("bit_On", "1");
        server.store.remove("products", g -> Integer.parseInt(Store.str(g, "ID")) > 3);
    }

    /** Member 1 opens the goods manager of its shop 101, which lists its goods. */
    private ManageGoodsActivity openManager() throws InterruptedException {
        ShopTests.login("1");
        ManageGoodsActivity manage = Robolectric.buildActivity(ManageGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageGoodsActivity.class).putExtra("account_id_admin", 101)).setup().get();
        waitFor(() -> ShopTests.shows(manage, "大兴西瓜"));
        return manage;
    }

    @Test
    public void offTheShelfAndBack() throws Exception {
        ManageGoodsActivity manage = openManager();
        ShopTests.row(manage, "大兴西瓜").findViewById(R.id.tv_on_shelf).performClick();
        waitFor(() -> "0".equals(Store.str(server.store.byId("products", "1"), "bit_On")));

        manage.findViewById(R.id.tv_xiajia).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals("101", next.getStringExtra("mAccountIdAdmin"));
        ProductOffShelfActivity off = Robolectric.buildActivity(ProductOffShelfActivity.class, next).setup().get();
        waitFor(() -> ShopTests.shows(off, "大兴西瓜"));
        ShopTests.row(off, "大兴西瓜").findViewById(R.id.tv_on_shelf).performClick();
        waitFor(() -> "1".equals(Store.str(server.store.byId("products", "1"), "bit_On")));
    }

    /** The 全部 tab's page of the goods manager, once its list shows goods. */
    private static View allTab(ManageGoodsActivity manage) throws InterruptedException {
        View all = manage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ManageGoodsFragment
                && "0".equals(f.getArguments().getString("CatalogId"))).findFirst().get().getView();
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        return all;
    }

    /** Taps the check mark of the row of the page that shows the goods name. */
    private static void tick(View page, String name) {
        ShopTests.frame();
        RecyclerView list = page.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_name)).getText())) {
                list.getChildAt(i).findViewById(R.id.iv_checked).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Ticking goods 12 and 2 and unticking 2 leaves 12 alone selected: only it goes off the shelf. */
    @Test
    public void untickingAnIdThatEndsAnotherKeepsTheOther() throws Exception {
        Map<String, Object> twelve = new HashMap<>(server.store.byId("products", "2"));
        twelve.put("ID", "12");
        twelve.put("商品名称", "纯棉短袖");
        server.store.insert("products", twelve);
        View all = allTab(openManager());
        tick(all, "纯棉短袖");
        tick(all, "纯棉T恤");
        tick(all, "纯棉T恤");
        all.findViewById(R.id.tv_xiajia).performClick();
        waitFor(() -> "0".equals(Store.str(server.store.byId("products", "12"), "bit_On")));
        assertEquals("1", Store.str(server.store.byId("products", "1"), "bit_On"));
        assertEquals("1", Store.str(server.store.byId("products", "2"), "bit_On"));
    }

    /** A tick that the reload on coming back to the screen clears is not sent with the next one. */
    @Test
    public void aReloadDropsTheTicksItClears() throws Exception {
        ShopTests.login("1");
        ActivityController<ManageGoodsActivity> screen = Robolectric.buildActivity(ManageGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageGoodsActivity.class).putExtra("account_id_admin", 101)).setup();
        View all = allTab(screen.get());
        tick(all, "大兴西瓜");
        screen.pause().resume();
        finishRequests();
        tick(all, "纯棉T恤");
        all.findViewById(R.id.tv_xiajia).performClick();
        waitFor(() -> "0".equals(Store.str(server.store.byId("products", "2"), "bit_On")));
        assertEquals("1", Store.str(server.store.byId("products", "1"), "bit_On"));
    }

    /** A row's own off-shelf button that the server refuses (the goods was deleted meanwhile) leaves the ticks for the batch button. */
    @Test
    public void aRowsOwnButtonKeepsTheTicks() throws Exception {
        Map<String, Object> twelve = new HashMap<>(server.store.byId("products", "2"));
        twelve.put("ID", "12");
        twelve.put("商品名称", "纯棉短袖");
        server.store.insert("products", twelve);
        ManageGoodsActivity manage = openManager();
        View all = allTab(manage);
        tick(all, "大兴西瓜");
        server.store.remove("products", g -> "12".equals(Store.str(g, "ID")));
        ShopTests.row(manage, "纯棉短袖").findViewById(R.id.tv_on_shelf).performClick();
        finishRequests();
        all.findViewById(R.id.tv_xiajia).performClick();
        finishRequests();
        assertEquals("0", Store.str(server.store.byId("products", "1"), "bit_On"));
    }

    /** Leaving the goods manager while a row's off-shelf request is on its way: its answer finds no screen, and nothing breaks. */
    @Test
    public void leavingBeforeTheOffShelfAnswer() throws Exception {
        ShopTests.login("1");
        ActivityController<ManageGoodsActivity> screen = Robolectric.buildActivity(ManageGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageGoodsActivity.class).putExtra("account_id_admin", 101)).setup();
        allTab(screen.get());
        ShopTests.frame();
        ShopTests.row(screen.get(), "大兴西瓜").findViewById(R.id.tv_on_shelf).performClick();
        screen.pause().stop().destroy();
        finishRequests();
        assertEquals("0", Store.str(server.store.byId("products", "1"), "bit_On"));
    }

    /** A finger that drags the short list while coming back to the screen reloads it adds no second copy of its goods. */
    @Test
    public void aDragDuringTheReloadAddsNoCopy() throws Exception {
        ShopTests.login("1");
        ActivityController<ManageGoodsActivity> screen = Robolectric.buildActivity(ManageGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageGoodsActivity.class).putExtra("account_id_admin", 101)).setup();
        RecyclerView list = allTab(screen.get()).findViewById(R.id.rv_list);
        ShopTests.frame();
        screen.pause().resume();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 4; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, 300 - 50 * i, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 10, 100, 0));
        finishRequests();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Rows that a finger scrolls in on the holders of the rows above, the top one's among them, keep their pin-to-top button. */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void rowsScrolledInCanBePinned() throws Exception {
        for (int i = 1; i <= 10; i++) {
            Map<String, Object> goods = new HashMap<>(server.store.byId("products", "2"));
            goods.remove("ID");
            goods.put("商品名称", "货品" + i);
            server.store.insert("products", goods);
        }
        RecyclerView list = allTab(openManager()).findViewById(R.id.rv_list);
        for (int step = 0; step < 10; step++) list.scrollBy(0, 100);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.iv_top).getVisibility());
        }
    }

    @Test
    public void allOffTheShelfEmptiesTheList() throws Exception {
        ManageGoodsActivity manage = openManager();
        // the 全部 tab's page, whose 全选 and 下架 take all its goods off the shelf
        View all = manage.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ManageGoodsFragment
                && "0".equals(f.getArguments().getString("CatalogId"))).findFirst().get().getView();
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        ((CheckBox) all.findViewById(R.id.cb_all)).setChecked(true);
        all.findViewById(R.id.tv_xiajia).performClick();
        waitFor(() -> server.store.where("products", g -> "101".equals(Store.str(g, "Account_ID")) && "1".equals(Store.str(g, "bit_On"))).isEmpty());
        waitFor(() -> ((RecyclerView) all.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, all.findViewById(R.id.rl_empty).getVisibility());
    }
}
