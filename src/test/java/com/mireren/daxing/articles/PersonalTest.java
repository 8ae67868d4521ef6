/*
 * Exercises the member page activity under Robolectric. It covers following the owner by a real
 * touch, which articles the first tab lists to the owner and to others, deleting an own article
 * through the long-press dialog, and the account used when a page is opened in another city group.
 * Tests log in a member, seed rows, and start the page with memberid and sometimes group and
 * account extras. They then poll with waitFor until asynchronous loading has produced the views or
 * store rows they check. articleTab holds the shared wait for the first tab's fragment view and
 * the owner's name.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.Constants;
import com.mireren.daxing.R;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** A member's page: following its owner, and its article list (the page's first tab). */
public class PersonalTest extends ArticlesBase {

    /** The owner runs no shop (its page hides the shop button): a finger's tap on 关注 still reaches it. */
    @Test
    public void followTheOwnerFromTheirPage() throws Exception {
        member("14", "访客");
        member("21", "无店");
        login("14");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class)
                .putExtra("memberid", "21").putExtra("UserGroupId", "1085").putExtra("AccountID", "7635");
        PersonalDetailsActivity act = Robolectric.buildActivity(PersonalDetailsActivity.class, i).setup().get();
        View follow = act.findViewById(R.id.iv_addflow);
        // The shop button must be gone and the follow button laid out, since its position in the
        // window is only valid after layout.
        waitFor(() -> act.findViewById(R.id.iv_shop).getVisibility() == View.GONE && !follow.isLayoutRequested());
        int[] at = new int[2];
        follow.getLocationInWindow(at);
        // Centre of the follow button in window coordinates. A down and up pair sent to the decor
        // view at that point goes through hit-testing like a finger, so a view covering the button
        // would take the tap instead.
        float x = at[0] + follow.getWidth() / 2f, y = at[1] + follow.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The follow succeeded once an attention row with visitor 14 as member and 21 as friend
        // appears in the store.
        waitFor(() -> !store().where("attentions", a -> "14".equals(a.get("Member_ID")) && "21".equals(a.get("Member_ID_Friend"))).isEmpty());
    }

    /**
     * The owner's page opened as a comment's author name opens it (only "memberid"): once the member's card has come
     * (Member_ID's name shows), the list of the first tab ("all" kinds).
     */
    private static RecyclerView articleTab(String owner, String name) throws Exception {
        PersonalDetailsActivity page = Robolectric.buildActivity(PersonalDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PersonalDetailsActivity.class).putExtra("memberid", owner)).setup().get();
        ViewPager tabs = page.findViewById(R.id.vp_content);
        // The pager's adapter and its first fragment's view appear only after loading; the
        // fragment must have a view before its recycler view can be looked up.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0
                && ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView() != null);
        // Checking the shown name confirms the member card has loaded, so the returned list
        // belongs to this owner.
        assertEquals(name, ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void othersSeeOnlyThePublishedArticles() throws Exception {
        member("16", "作者");
        article("已发布", "Member_ID", "16");
        // The second article is stored with bit_state 0, so it should appear only when the owner
        // is the viewer.
        article("待审核", "Member_ID", "16", "bit_state", "0");
        // Viewed by a member other than the owner, the tab should list one article; logged in as
        // 16 below, it should list both.
        login("15");
        RecyclerView others = articleTab("16", "作者");
        waitFor(() -> ((BaseQuickAdapter<?, ?>) others.getAdapter()).getData().size() == 1);
        login("16");
        RecyclerView mine = articleTab("16", "作者");
        waitFor(() -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 2);
    }

    /** The owner long-presses an own article on the page: the dialog opens, 删除 then the confirmation delete it. */
    @Test
    public void ownArticleDeletedFromTheLongPressDialog() throws Exception {
        member("17", "作者二");
        String id = article("要删的文章", "Member_ID", "17").get("ID").toString();
        login("17");
        RecyclerView mine = articleTab("17", "作者二");
        waitFor(() -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 1);
        // Measured and laid out so the first row exists as a child view that can be long-pressed.
        mine.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        mine.layout(0, 0, 1000, 3000);
        longPressFirstRow(mine);
        Dialog manage = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, manage.findViewById(R.id.tv_result).getVisibility());
        // The first confirm click is 删除 in the manage dialog. Idling the main looper lets the
        // confirmation dialog show; its confirm button is then found through the latest dialog.
        manage.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Deletion is complete once the article row is gone from the store.
        waitFor(() -> store().byId("articles", id) == null);
    }

    /** The big app (ISBIG): a page in the city 333 opened with its account asks for the member's id there under that account. */
    @Test
    public void memberIdInAnotherCityAskedUnderThePassedAccount() throws Exception {
        member("22", "大号");
        login("22");
        // ISBIG is a static field shared by every test, so its old value is saved here and
        // restored in finally even if the wait below fails.
        String big = Constants.ISBIG;
        Constants.ISBIG = "1";
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class)
                    .putExtra("memberid", "22").putExtra("UserGroupId", "333").putExtra("AccountID", "6640");
            Robolectric.buildActivity(PersonalDetailsActivity.class, i).setup();
            // The page is expected to create a member row whose parent is 22 in group 333; the
            // next line checks it was made under the passed account.
            waitFor(() -> !store().where("members", m -> "22".equals(m.get("Member_ID_Parent")) && "333".equals(m.get("user_Group_ID"))).isEmpty());
            assertEquals("6640", store().where("members", m -> "22".equals(m.get("Member_ID_Parent"))).get(0).get("Account_ID"));
        } finally {
            Constants.ISBIG = big;
        }
    }
}
