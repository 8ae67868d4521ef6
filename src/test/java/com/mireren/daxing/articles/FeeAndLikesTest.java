/*
 * Checks the sign-up fee editor and a member's likes screen. openFees passes the current fees as
 * the bmFeeInfo extra, row() lays out the option grid so one option's fields can be edited, and
 * confirming either returns the joined fee text as the result or shows a toast naming the unnamed
 * option while the screen stays open. The likes tests check that the first tab's title depends on
 * whose page it is, and that a like stored on an author's article shows up in that author's list
 * with the liker's name.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.BmFeeActivity;
import com.mireren.daxing.activity.LikeMePeopleActivity;
import com.mireren.daxing.activity.fbactivity.ReleaseActionActivity;
import com.mireren.daxing.adapter.PeopleLikeAdapter;
import com.mireren.daxing.moudel.LikePeopleBean;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The sign-up fee editor that the activity publisher opens, and the likes screen of a member. */
public class FeeAndLikesTest extends ArticlesBase {

    private static BmFeeActivity openFees(String info) {
        // The fee text goes in unchanged; with an empty string the editor still shows one blank
        // option, which the refusal test below relies on.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BmFeeActivity.class).putExtra("bmFeeInfo", info);
        return Robolectric.buildActivity(BmFeeActivity.class, i).setup().get();
    }

    private static View row(BmFeeActivity act, int n) {
        GridView g = act.findViewById(R.id.grid_fee_option);
        // measure(0, 0) passes unspecified specs, so the grid sizes itself to its content before
        // the fixed layout creates its children.
        g.measure(0, 0);
        g.layout(0, 0, 1000, 2000);
        return g.getChildAt(n);
    }

    @Test
    public void editedFeesGoBackToThePublisher() {
        BmFeeActivity act = openFees("成人:20、10");
        act.findViewById(R.id.tv_add_option).performClick();
        // After one option is added, child 1 of the grid is the new, empty option.
        View second = row(act, 1);
        ((EditText) second.findViewById(R.id.et_name)).setText("儿童");
        ((EditText) second.findViewById(R.id.et_money)).setText("5");
        act.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Each option comes back as name:first、second and options are joined by "|"; the added
        // option had only its first amount typed, so its second comes back as 0.
        assertEquals("成人:20、10|儿童:5、0", shadowOf(act).getResultIntent().getStringExtra(ReleaseActionActivity.BM_FEE_RESULT));
    }

    @Test
    public void aFeeWithoutNameIsRefused() {
        BmFeeActivity act = openFees("");
        act.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // The message joins two strings around the option number, 1 here for the single unnamed
        // option.
        assertEquals(act.getString(R.string.bm_fee_hint_0) + 1 + act.getString(R.string.bm_fee_hint_1), ShadowToast.getTextOfLatestToast());
        assertEquals(false, act.isFinishing());
    }

    @Test
    public void likesScreenNamesItsTabsForSelfOrOthers() {
        login("1");
        LikeMePeopleActivity mine = Robolectric.buildActivity(LikeMePeopleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LikeMePeopleActivity.class).putExtra("USER_ID", "1").putExtra("Member_ID_Parent", "0")).setup().get();
        TabLayout tabs = mine.findViewById(R.id.tab_like_me);
        // With member 1 logged in, a USER_ID extra of 1 gives the own-page title, while 8 below
        // gives the title for another member's page.
        assertEquals("喜欢我的", tabs.getTabAt(0).getText().toString());
        LikeMePeopleActivity other = Robolectric.buildActivity(LikeMePeopleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LikeMePeopleActivity.class).putExtra("USER_ID", "8").putExtra("Member_ID_Parent", "0")).setup().get();
        assertEquals("喜欢TA的", ((TabLayout) other.findViewById(R.id.tab_like_me)).getTabAt(0).getText().toString());
    }

    @Test
    public void aStoredLikeShowsInTheAuthorsList() throws Exception {
        member("16", "作者");
        member("17", "粉丝");
        Map<String, Object> a = article("被赞的", "Member_ID", "16");
        // The like is stored directly: member 17 liking an article by member 16, which should list
        // 17 among 16's likers.
        store().insert("praises", Store.obj("Articel_ID", Store.str(a, "ID"), "Article_Comments_ID", "", "Member_ID", "17", "pubDate", "2026/12/02 10:00:00"));
        login("16");
        LikeMePeopleActivity act = Robolectric.buildActivity(LikeMePeopleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LikeMePeopleActivity.class).putExtra("USER_ID", "16").putExtra("Member_ID_Parent", "16")).setup().get();
        ViewPager vp = act.findViewById(R.id.vp);
        // The first page's list is looked up only once that fragment's view exists.
        waitFor(() -> ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView() != null);
        RecyclerView list = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_people_like);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && ((PeopleLikeAdapter) list.getAdapter()).getData().size() == 1);
        LikePeopleBean.Data fan = ((PeopleLikeAdapter) list.getAdapter()).getData().get(0);
        assertEquals("粉丝", fan.getRealName());
        // The liker appears by real name, and getInt_hist is 1 with one like seeded.
        assertEquals(1, fan.getInt_hist());
    }
}
