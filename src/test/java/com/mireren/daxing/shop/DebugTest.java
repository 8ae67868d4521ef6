package com.mireren.daxing.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ShopCarctivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import standin.Store;

@Config(qualifiers = "w400dp-h2400dp")
public class DebugTest extends ServerTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void d() throws Exception {
        String buyer = ShopTests.buyer(server.store);
        ShopTests.login(buyer);
        server.store.insert("buycar", Store.obj("Member_ID", buyer, "product_ID", "1", "Model_Value", "", "Num", "1", "pic", "", "bit_select", "1"));
        ShopCarctivity car = Robolectric.buildActivity(ShopCarctivity.class).setup().get();
        for (int i = 0; i < 30; i++) { ShopTests.frame(); Thread.sleep(30); }
        RecyclerView rv = car.findViewById(R.id.recycle_shop_car);
        System.out.println("items " + rv.getAdapter().getItemCount());
        dump(car.getWindow().getDecorView(), "");
    }
}
