/*
 * Drives the carpool screens under Robolectric against the test server's store. Each test logs a
 * member in, sets a position and builds the real activities. It then clicks through them and
 * checks either the rows the server stored or what the carpool channel shows. Publishing takes a
 * fixed order: the start fills from the position, the destination comes through pickPlace, then
 * the pickers the screen opens on its own, then the publish button; each picker is fetched as the
 * latest dialog or popup, so a step out of order reads the wrong window. Tests share the server
 * store, so each uses its own member and filters trips by Member_ID.
 */
package com.mireren.daxing.carpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.GDLocationActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.carpool.CarPoolReFillIn;
import com.mireren.daxing.activity.carpool.CarpoolFragment;
import com.mireren.daxing.activity.carpool.FbCarPoolActivity;
import com.mireren.daxing.activity.carpool.HistoryCarPoolActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Carpool list (the headline tab's carpool channel) and publishing a trip. */
public class PublishTest extends Carpool {

    @Test
    public void publishedTripIsStoredAndShowsInTheList() throws Exception {
        String me = member("13900000001");
        login(me);
        locate(39.73, 116.34, "兴华大街");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        FbCarPoolActivity fb = Robolectric.buildActivity(FbCarPoolActivity.class, new Intent()).setup().get();
        TextView start = fb.findViewById(R.id.tv_addressstart);
        // The start field shows the xuanzechufadi string until the screen fills it from the
        // located position. Waiting here makes sure the start is set before the destination is
        // picked.
        waitFor(() -> !start.getText().toString().equals(fb.getString(R.string.xuanzechufadi)));

        // The destination comes from the place picker, opened as the screen opens it.
        fb.findViewById(R.id.tv_addressend).performClick();
        // Locating again before pickPlace makes the picker confirm this second position, which
        // becomes the destination. The assertions below expect its district-prefixed form.
        locate(39.90, 116.40, "西单北大街");
        pickPlace(fb);
        // The passenger count picker opens by itself; its confirm opens the departure time picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView numbers = picker.findViewById(R.id.rv_pick);
        waitFor(() -> numbers.getChildCount() > 0);
        // Child 1 is the second entry of the count list, and the stored Number_People of "2" below
        // shows that the entries start at one.
        numbers.getChildAt(1).findViewById(R.id.tv_content).performClick();
        picker.findViewById(R.id.tv_select).performClick();
        // Idling lets the posted work of the confirm run, so the time popup exists before it is
        // fetched as the latest popup window.
        ShadowLooper.idleMainLooper();
        PopupWindow time = shadowOf(fb.getApplication()).getLatestPopupWindow();
        time.getContentView().findViewById(R.id.tv_confirm).performClick();
        TextView price = fb.findViewById(R.id.et_price);
        // The screen fills the price after the time is confirmed, so the stored price is compared
        // with this field's text rather than a fixed number.
        waitFor(() -> price.getText().length() > 0);

        fb.findViewById(R.id.btn_fb).performClick();
        // Publishing answers asynchronously, so the store is polled for a trip of this member
        // before the trip is read.
        waitFor(() -> !ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).isEmpty());
        Map<String, Object> trip = ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).get(0);
        // The default tab publishes int_type "1"; goodsTripIsPublished expects "3" after selecting
        // tab index 2.
        assertEquals("1", trip.get("int_type"));
        assertEquals("2", trip.get("Number_People"));
        assertEquals("兴华大街", trip.get("Place_begin"));
        assertEquals("北京市大兴区西单北大街", trip.get("Place_End"));
        // Place_End_X holds the second number passed to locate, written as 116.4 with no trailing
        // zero.
        assertEquals("116.4", trip.get("Place_End_X"));
        assertEquals(price.getText().toString(), trip.get("price"));
        // The screen closes itself once the publish has succeeded.
        waitFor(fb::isFinishing);

        // Another member sees it in the carpool channel of the headline tab.
        login(member("13900000002"));
        NewMainActivity other = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        GridView list = openCarpoolChannel(other).getView().findViewById(R.id.grid_carpool);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The list labels each trip with 拼友 followed by the owner's mobile. texts collects every
        // TextView under the grid, and that list doubles as the failure message.
        assertTrue(texts(list).toString(), texts(list).contains("拼友13900000001"));
    }

    @Test
    public void goodsTripIsPublished() throws Exception {
        String me = member("13900000006");
        login(me);
        locate(39.73, 116.34, "兴华大街");
        FbCarPoolActivity fb = Robolectric.buildActivity(FbCarPoolActivity.class, new Intent()).setup().get();
        TextView start = fb.findViewById(R.id.tv_addressstart);
        waitFor(() -> !start.getText().toString().equals(fb.getString(R.string.xuanzechufadi)));
        ((android.support.design.widget.TabLayout) fb.findViewById(R.id.tab_top)).getTabAt(2).select();
        fb.findViewById(R.id.tv_addressend).performClick();
        locate(39.90, 116.40, "西单北大街");
        pickPlace(fb);
        // In the goods modes the departure time picker opens by itself.
        shadowOf(fb.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        fb.findViewById(R.id.btn_fb).performClick();
        waitFor(() -> !ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).isEmpty());
        assertEquals("3", ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).get(0).get("int_type"));
    }

    @Test
    public void goodsTripIsPublishedWithTheTypedPrice() throws Exception {
        String me = member("13900000015");
        login(me);
        locate(39.73, 116.34, "兴华大街");
        Robolectric.buildActivity(NewMainActivity.class).setup();
        FbCarPoolActivity fb = Robolectric.buildActivity(FbCarPoolActivity.class, new Intent()).setup().get();
        TextView start = fb.findViewById(R.id.tv_addressstart);
        waitFor(() -> !start.getText().toString().equals(fb.getString(R.string.xuanzechufadi)));
        ((android.support.design.widget.TabLayout) fb.findViewById(R.id.tab_top)).getTabAt(2).select();
        fb.findViewById(R.id.tv_addressend).performClick();
        locate(39.90, 116.40, "西单北大街");
        pickPlace(fb);
        shadowOf(fb.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        ((TextView) fb.findViewById(R.id.et_pricehuozhaoche)).setText("80");
        fb.findViewById(R.id.btn_fb).performClick();
        waitFor(() -> !ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).isEmpty());
        assertEquals("80", ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).get(0).get("price"));
    }

    @Test
    public void goodsTripShowsItsWeightInTheCarpoolChannel() throws Exception {
        // The test relies on trip returning the row the server serves, so the weight_Car put into
        // it afterwards reaches the list.
        Map<String, Object> goods = trip(member("13900000013"), "3", "兴华大街", "西单", "");
        goods.put("weight_Car", "2");
        login(member("13900000014"));
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        GridView list = openCarpoolChannel(main).getView().findViewById(R.id.grid_carpool);
        // Waiting on the grid's texts makes sure the owner's row is laid out before the rows are
        // scanned.
        waitFor(() -> list.getAdapter() != null && texts(list).contains("拼友13900000013"));
        // Only the row that carries the owner's label is checked; its tv_heavy_num must show the
        // weight_Car value of 2.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains("拼友13900000013")) assertEquals("2", ((TextView) row.findViewById(R.id.tv_heavy_num)).getText().toString());
        }
    }

    @Test
    public void currentTripIsCancelledFromTheCarpoolChannel() throws Exception {
        String me = member("13900000007");
        // A current trip of the logged-in member makes the channel show linear_no_finish_order,
        // which holds the cancel button.
        Map<String, Object> mine = trip(me, "1", "兴华大街", "西单", "1");
        login(me);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View channel = openCarpoolChannel(main).getView();
        waitFor(() -> channel.findViewById(R.id.linear_no_finish_order).getVisibility() == View.VISIBLE);
        channel.findViewById(R.id.tv_cancel).performClick();
        // Cancelling asks first, and the wording of the dialog is checked before it is confirmed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定取消当前行程吗？", ((TextView) ask.findViewById(R.id.tv_hint)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        // The cancel marks bit_del "1" on the same row map rather than removing it, and the
        // channel then hides the current-trip panel.
        waitFor(() -> "1".equals(mine.get("bit_del")));
        waitFor(() -> channel.findViewById(R.id.linear_no_finish_order).getVisibility() == View.GONE);
    }

    @Test
    public void tripWithoutStartOrEndIsRefused() throws Exception {
        String me = member("13900000003");
        login(me);
        // Pressed before the position is known.
        gpsWithoutFix();
        FbCarPoolActivity fb = Robolectric.buildActivity(FbCarPoolActivity.class, new Intent()).setup().get();
        // With no position the start is still unset, so publishing stops at the start check and
        // the toast is there at once.
        fb.findViewById(R.id.btn_fb).performClick();
        assertEquals("必须选择出发地", ShadowToast.getTextOfLatestToast());

        locate(39.73, 116.34, "兴华大街");
        // A new screen is built once a position exists, so its start fills while the destination
        // stays empty.
        fb = Robolectric.buildActivity(FbCarPoolActivity.class, new Intent()).setup().get();
        TextView start = fb.findViewById(R.id.tv_addressstart);
        // The lambda needs an effectively final reference, and fb is reassigned above, hence the
        // copy.
        FbCarPoolActivity screen = fb;
        waitFor(() -> !start.getText().toString().equals(screen.getString(R.string.xuanzechufadi)));
        fb.findViewById(R.id.btn_fb).performClick();
        assertEquals("必须选择目的地", ShadowToast.getTextOfLatestToast());
        // Neither refused press may leave a trip in the store.
        assertTrue(ServerTest.server.store.where("trips", t -> me.equals(t.get("Member_ID"))).isEmpty());
    }

    @Test
    public void reFillInTakesItsStartFromTheLocationAndThePicker() throws Exception {
        login(member("13900000004"));
        locate(39.73, 116.34, "兴华大街");
        CarPoolReFillIn refill = Robolectric.buildActivity(CarPoolReFillIn.class, new Intent()).setup().get();
        TextView start = refill.findViewById(R.id.tv_addressstart);
        // On this screen the start takes the located street name alone, unlike the
        // district-prefixed form that the picker returns below.
        waitFor(() -> start.getText().toString().equals("兴华大街"));
        // Tapping ll_addressstart opens the place picker for the start, and the position set next
        // is what the picker confirms.
        refill.findViewById(R.id.ll_addressstart).performClick();
        locate(39.90, 116.40, "西单北大街");
        pickPlace(refill);
        assertEquals("北京市大兴区西单北大街", start.getText().toString());
    }

    @Test
    public void reFillInTakesItsEndFromThePicker() throws Exception {
        login(member("13900000008"));
        locate(39.90, 116.40, "西单北大街");
        CarPoolReFillIn refill = Robolectric.buildActivity(CarPoolReFillIn.class, new Intent()).setup().get();
        // No new position is set here, so the picker confirms the current one, which becomes the
        // end.
        refill.findViewById(R.id.ll_addressend).performClick();
        pickPlace(refill);
        assertEquals("北京市大兴区西单北大街", ((TextView) refill.findViewById(R.id.tv_addressend)).getText().toString());
    }

    @Test
    public void reFillInClosesFromItsBackIcon() {
        login(member("13900000010"));
        CarPoolReFillIn refill = Robolectric.buildActivity(CarPoolReFillIn.class, new Intent()).setup().get();
        refill.findViewById(R.id.iv_back).performClick();
        assertTrue(refill.isFinishing());
    }

    @Test
    public void choosingCarForPeopleWithoutACarSendsToTheCars() throws Exception {
        login(member("13900000005"));
        FbCarPoolActivity fb = Robolectric.buildActivity(FbCarPoolActivity.class, new Intent()).setup().get();
        android.support.design.widget.TabLayout tabs = fb.findViewById(R.id.tab_top);
        // Tab index 1 is the car mode. For this member the screen toasts that a car must be
        // certified first, starts HistoryCarPoolActivity and finishes itself.
        tabs.getTabAt(1).select();
        waitFor(fb::isFinishing);
        assertEquals("当前没有认证车辆,请先认证车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(HistoryCarPoolActivity.class.getName(), shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the place picker that the screen started and hands its answer back. */
    static void pickPlace(Activity caller) throws Exception {
        // The caller must have started GDLocationActivity for a result. Its exact intent is reused
        // to build the picker, so any extras the caller set reach it.
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(GDLocationActivity.class.getName(), opened.getComponent().getClassName());
        GDLocationActivity gd = Robolectric.buildActivity(GDLocationActivity.class, opened).setup().get();
        android.widget.ListView places = gd.findViewById(R.id.lv_location_result);
        // The picker is confirmed only once its result list holds at least two entries.
        waitFor(() -> places.getAdapter().getCount() > 1);
        gd.findViewById(R.id.tv_location_confirm).performClick();
        // Robolectric does not pass results between built activities, so the picker's result code
        // and intent are handed to the caller here. Idling then lets the caller's posted work run
        // before the test asserts.
        shadowOf(caller).receiveResult(opened, shadowOf(gd).getResultCode(), shadowOf(gd).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the headline tab's pager to the carpool channel. */
    static CarpoolFragment openCarpoolChannel(NewMainActivity main) throws Exception {
        // A one-element array lets the polling lambda assign the pager, which it could not do with
        // a plain local.
        ViewPager[] pager = new ViewPager[1];
        // The pager and its adapter appear after setup, so the wait lasts until at least one page
        // exists.
        waitFor(() -> (pager[0] = main.findViewById(R.id.viewpager)) != null && pager[0].getAdapter() != null
                && pager[0].getAdapter().getCount() > 0);
        for (int i = 0; i < pager[0].getAdapter().getCount(); i++) {
            // The carpool page is found by its 拼车 title rather than a fixed index. If several
            // pages match, the last one wins; if none does, the fragment search below fails.
            if ("拼车".contentEquals(pager[0].getAdapter().getPageTitle(i))) pager[0].setCurrentItem(i);
        }
        ShadowLooper.idleMainLooper();
        // The channel is a child fragment of a top-level fragment, so the search looks one level
        // down in each child fragment manager and returns the first CarpoolFragment.
        for (Fragment top : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f instanceof CarpoolFragment) return (CarpoolFragment) f;
            }
        }
        throw new AssertionError("no carpool channel");
    }

    /**
     * Returns every TextView text under v in depth-first order, with v itself first. Buttons and
     * edit fields count too, since they extend TextView.
     */
    static List<String> texts(View v) {
        return texts(v, new java.util.ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
