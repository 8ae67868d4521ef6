/*
 * Tests signing up for and voting on articles from the detail screen, and the sign-ups list, under
 * Robolectric. Each test seeds a member and an article whose int_type selects the form shown, and
 * opens it with ContentTest.open. It then fills in and taps views, and checks the rows written to
 * the applies or votes tables, the toasts and the started activities. signUp and results seed
 * finished sign-ups of member 1 and open the article's sign-ups screen. The last two tests then
 * add a later sign-up and call onRefresh to check the refreshed list's order and per-row fields.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.brvah.SignUPResultActivity;
import com.mireren.daxing.v2.activity.MySignUpActivity;

import java.util.Map;

import standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Signing up for an activity article (with its fee) and voting on a vote article, on the detail screen. */
public class SignUpVoteTest extends ArticlesBase {

    @Test
    public void signUpWithFeeStaysUnpaid() throws Exception {
        member("3", "报名者");
        login("3");
        // The Costs value becomes radio fields on the form; choosing the first, rb_name0, should
        // record a cost of 20, as asserted below.
        Map<String, Object> a = article("周末徒步", "int_type", "5", "Costs", "成人票:20、0", "otherParameter", "",
                "pubDate_AD_begin", "2026/12/20", "pubDate_AD_last", "2026/12/21", "Address", "大兴");
        String id = a.get("ID").toString();
        ContentActivity act = ContentTest.open(id);
        ViewGroup fields = act.findViewById(R.id.linear_rb_tx_cbx);
        // The fee's radio buttons are added to this container only after the article has loaded.
        waitFor(() -> fields.findViewById(R.id.rb_name0) != null);
        fields.findViewById(R.id.rb_name0).performClick();
        ((EditText) act.findViewById(R.id.et_activity_name)).setText("张三");
        ((EditText) act.findViewById(R.id.et_activity_phone_num)).setText("13900000000");
        act.findViewById(R.id.tv_activity_confirm).performClick();
        // A paid sign-up shows the payment popup, and by then its applies row is already in the
        // store.
        waitFor(() -> shadowOf(act.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(act.getApplication()).getLatestPopupWindow();
        Map<String, Object> ap = store().where("applies", x -> id.equals(x.get("Article_ID"))).get(0);
        assertEquals("张三", ap.get("NickName"));
        assertEquals("20", ap.get("CostsMoney"));
        // Choosing Alipay leads to the my sign-ups screen; because no payment completes, the row
        // must still have isFinished 0.
        pay.getContentView().findViewById(R.id.tv_pop_alipay).performClick();
        waitFor(() -> {
            Intent next = shadowOf(act).peekNextStartedActivity();
            // peekNextStartedActivity leaves the intent in its queue, so repeated polls do not
            // consume it before the check succeeds.
            return next != null && next.getComponent().getClassName().equals(MySignUpActivity.class.getName());
        });
        assertEquals("0", ap.get("isFinished"));
    }

    @Test
    public void voteOnceThenSeeResults() throws Exception {
        member("4", "投票人");
        login("4");
        // Two options separated by |, so the vote grid should show two cells.
        Map<String, Object> a = article("选出最美街道", "int_type", "6", "Article_vote", "红星路|黄村路", "vote_type", "1",
                "vote_bit_Registered", "false", "pubDate_AD_last", "2026/12/31");
        String id = a.get("ID").toString();
        ContentActivity act = ContentTest.open(id);
        GridView grid = act.findViewById(R.id.grid_vote_list);
        waitFor(() -> {
            // The grid creates its cells only when measured and laid out, so each poll lays it out
            // again before counting children.
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 1000);
            return grid.getChildCount() == 2;
        });
        // The second cell must be the option the vote row records, 黄村路.
        grid.getChildAt(1).performClick();
        act.findViewById(R.id.tv_vote_confirm).performClick();
        TextView confirm = act.findViewById(R.id.tv_vote_confirm);
        // The confirm button's text changes to the already-voted string once the vote is saved.
        waitFor(() -> confirm.getText().toString().equals(act.getString(R.string.yiyitoupiao)));
        Map<String, Object> v = store().where("votes", x -> id.equals(x.get("Article_ID"))).get(0);
        assertEquals("黄村路", v.get("VoteName"));
        assertEquals("4", v.get("Member_ID"));
    }

    @Test
    public void moreChoicesThanAllowedAreRefused() throws Exception {
        member("5", "投票人二");
        login("5");
        Map<String, Object> a = article("选两项以内", "int_type", "6", "Article_vote", "甲|乙|丙", "vote_type", "1",
                "vote_bit_Registered", "false");
        String id = a.get("ID").toString();
        ContentActivity act = ContentTest.open(id);
        GridView grid = act.findViewById(R.id.grid_vote_list);
        waitFor(() -> {
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 1000);
            return grid.getChildCount() == 3;
        });
        // Two cells are chosen; the expected toast has the number 1 between its two strings, and
        // no vote row may be written.
        grid.getChildAt(0).performClick();
        grid.getChildAt(2).performClick();
        act.findViewById(R.id.tv_vote_confirm).performClick();
        // Lets the toast post before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(act.getString(R.string.choose_hint) + 1 + act.getString(R.string.choose_hint_1), ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().where("votes", x -> id.equals(x.get("Article_ID"))).size());
    }

    @Test
    public void aSecondSignUpIsRefused() throws Exception {
        member("20", "重复报名");
        login("20");
        String id = article("免费讲座", "int_type", "5", "Costs", "", "otherParameter", "").get("ID").toString();
        // The same member fills in the form twice on fresh screens; the first round must succeed
        // and the second must be refused by a toast, leaving exactly one applies row.
        for (int round = 0; round < 2; round++) {
            ContentActivity act = ContentTest.open(id);
            ((EditText) act.findViewById(R.id.et_activity_name)).setText("赵六");
            ((EditText) act.findViewById(R.id.et_activity_phone_num)).setText("13900000002");
            act.findViewById(R.id.tv_activity_confirm).performClick();
            if (round == 0) {
                waitFor(() -> shadowOf(act).peekNextStartedActivity() != null); // free: straight to my sign-ups
                assertEquals(MySignUpActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
            } else {
                // String.valueOf turns a not-yet-shown toast into the text null, so the poll keeps
                // waiting instead of failing.
                waitFor(() -> "您已报名".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            }
        }
        assertEquals(1, store().where("applies", x -> id.equals(x.get("Article_ID"))).size());
    }

    /** A finished sign-up of member 1 to the article, under the given name and fields. */
    private static void signUp(String id, String name, String mobile, String fields, String time) {
        // Member 1's finished sign-up; a later time string makes a later call the newer sign-up.
        store().insert("applies", Store.obj("Article_ID", id, "Member_ID", "1", "NickName", name, "Mobile", mobile,
                "otherParameter", fields, "isFinished", "1", "pubDate", "2026/12/01 " + time));
    }

    /** The article's sign-ups screen, as the article opens it, with its first answer listed. */
    private static SignUPResultActivity results(String id) throws InterruptedException {
        SignUPResultActivity act = Robolectric.buildActivity(SignUPResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUPResultActivity.class).putExtra("ArticleId", id)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_fans_list);
        // The list fills asynchronously; one row is enough to show that the screen has loaded.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        return act;
    }

    /**
     * Measuring and laying out gives the RecyclerView child views, which getViewByPosition and
     * child counts need.
     */
    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
    }

    @Test
    public void afterARefreshTheTappedSignUpIsDialled() throws Exception {
        login("1");
        String id = article("报名结果", "int_type", "5").get("ID").toString();
        signUp(id, "先报名", "13900000031", "", "10:00:00");
        SignUPResultActivity act = results(id);
        // Added after the screen loaded, so only the refresh can bring this sign-up into the list.
        signUp(id, "后报名", "13900000032", "", "11:00:00");
        act.onRefresh(); // pulled down
        RecyclerView rv = act.findViewById(R.id.rv_my_fans_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        layOut(rv);
        adapter.getViewByPosition(rv, 0, R.id.tv_call_him).performClick(); // the newest sign-up, listed first
        // The dial button starts an intent whose data is tel: followed by that row's mobile
        // number.
        assertEquals("tel:13900000032", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRefreshedRowWithoutFieldsShowsNoOtherSignUpsFields() throws Exception {
        login("1");
        String id = article("报名字段", "int_type", "5").get("ID").toString();
        signUp(id, "有字段", "13900000041", "特长：唱歌", "10:00:00");
        SignUPResultActivity act = results(id);
        RecyclerView rv = act.findViewById(R.id.rv_my_fans_list);
        // Laying out before the refresh binds the first row with its fields, so its nested list
        // has children that the reused row view could keep.
        layOut(rv);
        signUp(id, "无字段", "13900000042", "", "11:00:00");
        act.onRefresh();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        layOut(rv);
        RecyclerView fields = (RecyclerView) adapter.getViewByPosition(rv, 0, R.id.rv_other_params); // the newest sign-up, without fields
        // Zero children in the nested field list means the refreshed row kept none of the earlier
        // sign-up's fields.
        assertEquals(0, fields.getChildCount());
    }
}
