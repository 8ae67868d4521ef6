/*
 * Checks the delivery address screens of the shop against the server store, acting as a buyer
 * taken from the store. Before each test the buyer's earlier addresses are removed, so counts
 * start from zero. The form helper builds the add-address activity from a caller's intent and
 * fills the name and address, leaving the phone to each test. Saving, listing and deleting all go
 * through requests, so the tests poll the store or the views with waitFor.
 */
package com.mireren.daxing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.shop.ShopAddAddressActivity;
import com.mireren.daxing.activity.shop.ShopAddressManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Store;

/** Delivery addresses: added through the form, listed by the manager, deleted there; a wrong phone is refused. */
@Config(qualifiers = "w400dp-h2400dp")
public class AddressTest extends ServerTest {
    private String buyer;

    @Before
    public void loggedIn() {
        buyer = ShopTests.buyer(server.store);
        // Clears this buyer's addresses so the size checks below count only rows made here.
        server.store.remove("addresses", a -> Store.str(a, "Member_ID").equals(buyer));
        ShopTests.login(buyer);
    }

    private List<Map<String, Object>> addresses() {
        // Reads the store afresh on each call, so polling it sees rows added or removed by
        // requests.
        return server.store.where("addresses", a -> Store.str(a, "Member_ID").equals(buyer));
    }

    private ShopAddAddressActivity form(Intent caller) {
        // Built from the caller's intent, so the form runs with the extras the real caller would
        // pass.
        ShopAddAddressActivity add = Robolectric.buildActivity(ShopAddAddressActivity.class, caller).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_map_address)).setText("兴华大街8号");
        return add;
    }

    @Test
    public void addListAndDelete() throws Exception {
        ShopAddressManageActivity manage = Robolectric.buildActivity(ShopAddressManageActivity.class).setup().get();
        manage.findViewById(R.id.rl_add_addaress).performClick();
        // The manager's add button starts the form; that started intent is what the form is built
        // from.
        ShopAddAddressActivity add = form(shadowOf(manage).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        assertEquals(1, addresses().size());
        // The buyer's first and only address is stored with bit_默认 set to "1".
        assertEquals("1", Store.str(addresses().get(0), "bit_默认"));

        // A fresh manager is built so it loads the list with the new address from the server.
        ShopAddressManageActivity list = Robolectric.buildActivity(ShopAddressManageActivity.class).setup().get();
        waitFor(() -> ShopTests.find(list, R.id.tv_delete) != null);
        list.findViewById(R.id.tv_delete).performClick();
        ShopTests.frame();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming in the dialog sends the delete, after which the buyer has no addresses.
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> addresses().isEmpty());
    }

    @Test
    public void wrongPhoneIsRefused() throws Exception {
        // Built with a hand-made intent carrying state "0" instead of one from the manager.
        ShopAddAddressActivity add = form(new Intent().putExtra("state", "0").setClassName("com.mireren.daxing", ShopAddAddressActivity.class.getName()));
        ((EditText) add.findViewById(R.id.et_phone)).setText("1390000000");
        add.findViewById(R.id.tv_save).performClick();
        ShopTests.frame();
        assertEquals("请填写正确的收件人电话号码", ShadowToast.getTextOfLatestToast());
        // The refused phone stored nothing for the buyer.
        assertTrue(addresses().isEmpty());
    }
}
