package com.mireren.daxing.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.*;
import com.mireren.daxing.activity.ShopGoodsWebActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.Store;

@Config(qualifiers = "w400dp-h2400dp")
public class DebugTest extends ServerTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static Intent in(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }
    void open(Intent i) throws Exception {
        System.out.println("#### OPEN " + i.getComponent().getShortClassName());
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            for (int k = 0; k < 30; k++) { ShopTests.frame(); Thread.sleep(20); }
            System.out.println("#### TEXTS " + ShopTests.texts(a));
        } catch (Throwable t) { System.out.println("#### FAIL " + t); t.printStackTrace(System.out); }
    }
    @Test
    public void d() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String buyer = ShopTests.buyer(server.store);
        String order = ShopTests.order(server.store, buyer, "20");
        Store.str(server.store.insert("refunds", Store.obj("OrderNm_ID", order, "Member_ID", buyer, "OrderNm_product_IDs", "", "RefundMoney", "49.90", "Remark", "不想要了", "type", "0", "int_state", "-1")), "ID");
        for (java.util.Map<String, Object> x : server.store.where("mallorderproducts", x -> Store.str(x, "OrderNm_ID").equals(order))) x.putAll(Store.obj("int_state", "-1", "Num_已退", "1"));
        ShopTests.login("1");
        open(in(SecondShopActivity.class).putExtra("catalogId", "1").putExtra("catalogName", "本地特产").putExtra("Catalog_two", "3"));
        open(in(MySalesProdutsActivity.class).putExtra("id", "1").putExtra("account_id_admin", "101").putExtra("type", "1"));
        open(in(CreatorListActivity.class).putExtra("id", "1").putExtra("account_id_admin", "101").putExtra("type", "1").putExtra("title", "创客"));
        open(in(ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("GOODS_SHOP_URL", server.baseUrl() + "x").putExtra("AD_ARTICLE_ID", ""));
        open(in(BusinessOrderProcessingActivity.class).putExtra("position", 3));
        ShopTests.login(buyer);
        open(in(ShopOrderListActivity.class).putExtra("position", 5));
        open(in(ShopRefundOrderDetailActivity.class).putExtra("orderID", order).putExtra("OrderNm_state_ID", "-1"));
    }
}
