/*
 * Fills the shop application form in a @Before step, then checks what the apply button does with
 * and without a business licence picture. Pictures are produced as small PNG files in the cache
 * directory and handed back to the activity as an album result, after choosing the album option in
 * the picker dialog. The address comes back from the address chooser as a PoiItem result, and the
 * shop kind is chosen from a popup whose kinds the server supplies. Tests then read the
 * "shopapplies" table of the server store to see whether an application was kept and with which
 * fields.
 */
package com.mireren.daxing.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.newratail.ApplyShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Applying to open a shop: the form, its pictures (the licence among them) and what the server keeps. */
public class ShopApplicationTest extends ServerTest {
    /**
     * Set in fillTheForm before every test; both tests press apply on this filled form.
     */
    private ApplyShopActivity a;

    @Before
    public void fillTheForm() throws Exception {
        Retail.login();
        // Setup runs the form in a fixed order: pictures, text fields, address, then kind; pick
        // relies on this activity being stored in a.
        a = Retail.open(ApplyShopActivity.class, new Intent());
        pick(R.id.img_add_1, "shop.png");
        pick(R.id.img_shop_logo, "logo.png");
        ((EditText) a.findViewById(R.id.et_shop_name)).setText("兴华面馆");
        ((EditText) a.findViewById(R.id.et_shop_phone)).setText("010-60000003");
        ((EditText) a.findViewById(R.id.et_sale_time)).setText("10:00-21:00");
        ((EditText) a.findViewById(R.id.et_main_business)).setText("手工面");
        ((EditText) a.findViewById(R.id.et_company_name)).setText("兴华餐饮有限公司");
        ((EditText) a.findViewById(R.id.et_company_person)).setText("张三");
        ((EditText) a.findViewById(R.id.et_company_phone)).setText("13800000001");
        a.findViewById(R.id.tv_shop_address).performClick();
        // The address button starts an activity for a result; that started intent is answered as
        // if a place had been chosen.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // LatLonPoint takes latitude then longitude, so 116.34 is the longitude the kept
        // application later shows as shop_map_x.
        PoiItem place = new PoiItem("1", new LatLonPoint(39.73, 116.34), "兴华大街", "大兴区兴华大街2号");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("user_address", place)
                .putExtra("choose_address", place).putExtra("choose_address_details", "大兴区兴华大街2号"));
        // the shop kinds come from the server; the picker's first one is taken
        Retail.until(() -> {
            a.findViewById(R.id.tv_shop_type).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        kinds.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The picker's first kind is taken, and its name shows on the form.
        assertEquals("美食", Retail.text(a, R.id.tv_shop_type));
    }

    /** Picks one picture from the album for the picture button given, as the album hands it back. */
    private void pick(int button, String name) throws Exception {
        // The picture is a 40 by 30 PNG written at full quality to a file named after the picture,
        // in the app's cache directory.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        a.findViewById(button).performClick();
        // The picture button opens a dialog; its album option is chosen by its text.
        Retail.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        // The file's URI is returned as the album result's data for the picture button clicked
        // above.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    @Test
    public void applicationWithoutLicenceIsRefused() {
        // The table size is read first so the test can show nothing was added.
        int before = server.store.table("shopapplies").size();
        a.findViewById(R.id.tv_apply_shop).performClick();
        // With no licence picture picked, a toast asks for the company business licence.
        assertEquals("请上传公司营业执照", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.table("shopapplies").size());
    }

    /** Needs UpLoadpic on ios_json.ashx (IosJson in the stand-in server). */
    @Test
    public void applicationWithLicenceIsKeptForReview() throws Exception {
        pick(R.id.img_business_licence, "licence.png");
        a.findViewById(R.id.tv_apply_shop).performClick();
        // The activity finishes once the application is accepted, so the newest row can be read
        // afterwards.
        waitFor(() -> a.isFinishing());
        // The last row of the table is the application just sent.
        Map<String, Object> kept = server.store.table("shopapplies").get(server.store.table("shopapplies").size() - 1);
        assertEquals("兴华面馆", kept.get("site_title"));
        assertEquals("1", kept.get("Catalog_ID"));
        // The kept licence name ends in .jpg though the picked file was a PNG.
        assertTrue(String.valueOf(kept.get("shop_license")).endsWith(".jpg"));
        assertEquals("116.34", kept.get("shop_map_x"));
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }
}
