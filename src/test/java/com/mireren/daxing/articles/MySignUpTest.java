/*
 * Tests the my-sign-ups list against rows seeded in the store's applies table. freeSignUp adds
 * finished sign-ups with no fee, and one test adds an unpaid one to drive payment. The list loads
 * pages of twenty: layOutTall lays it out 20000 pixels tall so its footer comes into view and asks
 * for the next page, rows() reads the adapter's data size, and shown() checks that a footer view
 * is visible. Several tests point LIVEZX at an address with no server to make a load fail, then
 * call pointAt to restore the server before retrying.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.activity.MySignUpActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** My sign-ups: each with its activity, and paying a fee still owed (the payment answers unpaid). */
public class MySignUpTest extends ArticlesBase {

    @Test
    public void listedSignUpsAndAnUnpaidFee() throws Exception {
        member("19", "报名人");
        login("19");
        // The article has a fee option and int_type 5, like the other sign-up tests; the sign-up
        // below owes 30 with nothing paid.
        String aid = article("秋季运动会", "int_type", "5", "Costs", "成人:30、0", "pubDate_AD_begin", "2026/12/20 08:00:00",
                "pubDate_AD_last", "2026/12/21 18:00:00").get("ID").toString();
        // The returned row is kept so the end of the test can read its isFinished again.
        Map<String, Object> ap = store().insert("applies", Store.obj("Article_ID", aid, "Member_ID", "19", "NickName", "王五",
                "Mobile", "13900000001", "otherParameter", "", "bit_create_group", "0", "CostsName", "成人", "CostsMoney", "30", "PaidMoney", "0", "isFinished", "0",
                "pubDate", "2026/12/05 09:00:00"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class);
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        // Laying the list out gives it a child at position 0 to read and click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        View row = rv.getChildAt(0);
        assertEquals("秋季运动会", ((TextView) row.findViewById(R.id.tv_my_signup_act_name)).getText().toString());
        row.findViewById(R.id.tv_go_pay).performClick();
        // The pay button opens a popup window; the shadow application keeps the latest one, so its
        // Alipay option can be tapped.
        PopupWindow pay = shadowOf(act.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.tv_pop_alipay).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null); // the screen reopens after the payment answer
        assertEquals(MySignUpActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // The payment answers unpaid, so the sign-up stays unfinished in the store.
        assertEquals("0", ap.get("isFinished"));
    }

    /** The first load finds no server (no network); a pull to refresh once it is back shows the sign-ups. */
    @Test
    public void refreshAfterAFailedFirstLoad() throws Exception {
        member("19", "报名人");
        login("19");
        String aid = article("冬季长跑", "int_type", "5", "pubDate_AD_begin", "2026/12/27 08:00:00", "pubDate_AD_last", "2026/12/27 12:00:00")
                .get("ID").toString();
        freeSignUp(aid, "19", "王五");
        // Set before the screen is built, so its first load fails.
        Constants.LIVEZX = "http://127.0.0.1:1/ajax/ArticleHandle.ashx";
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class)).setup().get();
        // The failed load is finished before the address is restored, so it cannot count as the
        // refresh below.
        finishRequests();
        pointAt(server.baseUrl());
        SwipeRefreshLayout sr = act.findViewById(R.id.sr_my_signup);
        // onRefresh is called directly rather than by a pull, so the spinner is switched on by
        // hand; the check below expects the screen to switch it off.
        sr.setRefreshing(true);
        act.onRefresh();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        assertFalse(sr.isRefreshing());
    }

    /** A pull to refresh that finds no server stops its spinner and gives the kept list back its end row. */
    @Test
    public void aFailedRefreshStopsItsSpinner() throws Exception {
        member("19", "报名人");
        login("19");
        freeSignUp(article("春季植树", "int_type", "5", "pubDate_AD_begin", "2026/12/28 08:00:00", "pubDate_AD_last", "2026/12/28 12:00:00")
                .get("ID").toString(), "19", "王五");
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        // Counts every adapter item, footer rows included; after the failed refresh the count must
        // be the same.
        int shown = rv.getAdapter().getItemCount();
        Constants.LIVEZX = "http://127.0.0.1:1/ajax/ArticleHandle.ashx";
        SwipeRefreshLayout sr = act.findViewById(R.id.sr_my_signup);
        sr.setRefreshing(true);
        act.onRefresh();
        finishRequests();
        pointAt(server.baseUrl());
        assertFalse(sr.isRefreshing());
        assertEquals(shown, rv.getAdapter().getItemCount());
    }

    /** Twenty-one sign-ups: the end of the first page of twenty asks for the second, which brings the last one. */
    @Test
    public void secondPageOfSignUps() throws Exception {
        member("28", "常报名的");
        login("28");
        String aid = article("周末徒步", "int_type", "5", "pubDate_AD_begin", "2026/12/26 08:00:00", "pubDate_AD_last", "2026/12/26 17:00:00")
                .get("ID").toString();
        // Twenty-one rows are one page of twenty plus one.
        for (int n = 1; n <= 21; n++) {
            freeSignUp(aid, "28", "王五" + n);
        }
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        // The first page alone gives twenty data rows; the second is asked for only once the end
        // of the list is laid out below.
        waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 20);
        // the list laid out tall enough to show its end, where the footer asks for more
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 21);
    }

    /** A further page that finds no server shows the failure row; tapped once the server is back, it brings that page. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        member("31", "又报名的");
        login("31");
        String aid = article("城区骑行", "int_type", "5", "pubDate_AD_begin", "2026/12/29 08:00:00", "pubDate_AD_last", "2026/12/29 17:00:00")
                .get("ID").toString();
        for (int n = 1; n <= 21; n++) {
            freeSignUp(aid, "31", "赵六" + n);
        }
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        waitFor(() -> rows(rv) == 20);
        Constants.LIVEZX = "http://127.0.0.1:1/ajax/ArticleHandle.ashx";
        // layOutTall runs on each check, so the footer is bound and tries the next page, which
        // fails and shows the failure row.
        waitFor(() -> shown(layOutTall(rv).findViewById(R.id.widgets_load_more_fail)));
        pointAt(server.baseUrl());
        // Tapping the failure row asks for the same page again, now from the restored server,
        // which brings the twenty-first row.
        rv.findViewById(R.id.widgets_load_more_fail).performClick();
        waitFor(() -> rows(layOutTall(rv)) == 21);
    }

    /** Twenty-five sign-ups: the short second page ends the list, with its end row shown. */
    @Test
    public void aShortLastPageEndsTheList() throws Exception {
        member("32", "报名多的");
        login("32");
        String aid = article("湿地观鸟", "int_type", "5", "pubDate_AD_begin", "2026/12/30 08:00:00", "pubDate_AD_last", "2026/12/30 17:00:00")
                .get("ID").toString();
        // 25 = 20 + 5, so the second page brings only five rows.
        for (int n = 1; n <= 25; n++) {
            freeSignUp(aid, "32", "孙七" + n);
        }
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        waitFor(() -> rows(rv) == 20);
        waitFor(() -> shown(layOutTall(rv).findViewById(R.id.widgets_load_more_end)));
        // The end row shows only after the second page has been added, making twenty-five in all.
        assertEquals(25, rows(rv));
    }

    /** A member with more than two hundred sign-ups can scroll to the last of them. */
    @Test
    public void signUpsBeyondTwoHundredAreListed() throws Exception {
        member("33", "报名最多的");
        login("33");
        String aid = article("全年跑团", "int_type", "5", "pubDate_AD_begin", "2026/12/31 08:00:00", "pubDate_AD_last", "2026/12/31 17:00:00")
                .get("ID").toString();
        // 205 rows take eleven pages: ten of twenty and a last one of five.
        for (int n = 1; n <= 205; n++) {
            freeSignUp(aid, "33", "周八" + n);
        }
        MySignUpActivity act = Robolectric.buildActivity(MySignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySignUpActivity.class)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_sign_up_list);
        waitFor(() -> {
            // Scrolling to the last adapter item on each check brings the footer into view, so
            // each pass can ask for another page until all 205 are in.
            if (rv.getAdapter() != null) rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(rv) == 205;
        });
    }

    /** The list laid out tall enough to show its end, where the footer asks for more. */
    private static RecyclerView layOutTall(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        return rv;
    }

    private static int rows(RecyclerView rv) {
        // Gives -1 while there is no adapter, a value none of the waits expects.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static boolean shown(View v) {
        // A footer view that does not exist yet counts as not shown.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** A finished sign-up of the member to the article, with no fee. */
    private void freeSignUp(String aid, String memberId, String nickName) {
        // isFinished 1 and zero costs mean these rows owe nothing; each call adds a separate row,
        // even for the same member and article.
        store().insert("applies", Store.obj("Article_ID", aid, "Member_ID", memberId, "NickName", nickName, "Mobile", "13900000001",
                "otherParameter", "", "bit_create_group", "0", "CostsName", "", "CostsMoney", "0", "PaidMoney", "0", "isFinished", "1",
                "pubDate", "2026/12/05 09:00:00"));
    }
}
