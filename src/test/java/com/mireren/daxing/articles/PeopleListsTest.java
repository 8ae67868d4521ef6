/*
 * Drives three people-list screens under Robolectric against rows put straight into the test
 * store: the vote result grid with the voters of one option, the list of all voters, and an
 * article's rewarders. Each test logs in member 1 and seeds members, an article and its vote or
 * reward rows. It then starts the activity with the article id as an extra and polls with waitFor
 * until the asynchronously loaded list reaches the expected size. Only then does it tap a row or
 * read a view. A tapped row is checked through the intent it started; only the vote details screen
 * is then built from that intent.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.RewardPeopleActivity;
import com.mireren.daxing.activity.VoteDetailsActivity;
import com.mireren.daxing.activity.VotePeopleActivity;
import com.mireren.daxing.activity.VoteResultActivity;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The people lists: vote results and voters, rewarders. */
public class PeopleListsTest extends ArticlesBase {

    /**
     * Explicit intent for the given screen in the Robolectric application context; each test then
     * adds the extras that screen reads.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** A vote article with options a and b, voted a by members 1 and 8 and b by member 9. */
    private static String votedArticle() {
        member("8", "八号");
        member("9", "九号");
        // The returned row's ID is kept as a string because the seeded rows and the intent extras
        // all refer to it as text.
        String id = article("投票结果", "int_type", "6", "Article_vote", "").get("ID").toString();
        Map<String, Object> a = store().insert("voteitems", Store.obj("Article_ID", id, "VoteName", "a", "pubDate", ""));
        Map<String, Object> b = store().insert("voteitems", Store.obj("Article_ID", id, "VoteName", "b", "pubDate", ""));
        // Each pair is a member id and the option row that member chose, so option a gets two
        // votes and b one, three in all, the total the result screen must show. The member id also
        // becomes the timestamp's last digit, giving seconds 1, 8 and 9, so member 9's vote is the
        // latest.
        for (Object[] v : new Object[][] {{"1", a}, {"8", a}, {"9", b}}) {
            Map<?, ?> item = (Map<?, ?>) v[1];
            store().insert("votes", Store.obj("Article_ID", id, "Member_ID", v[0], "Article_vote_ID", item.get("ID"),
                    "VoteName", item.get("VoteName"), "pubDate", "2026/12/01 10:00:0" + v[0]));
        }
        return id;
    }

    @Test
    public void voteResultsThenAnOptionsVoters() throws Exception {
        login("1");
        String id = votedArticle();
        VoteResultActivity result = Robolectric.buildActivity(VoteResultActivity.class, intent(VoteResultActivity.class)
                .putExtra("articleId", id)).setup().get();
        TextView total = result.findViewById(R.id.tv_total_num);
        // The total arrives asynchronously; polling on the text avoids reading it before the data
        // has loaded.
        waitFor(() -> total.getText().toString().equals("3"));
        GridView grid = result.findViewById(R.id.grid_vote_result);
        // Clicking the first grid cell must start the details screen; the intent it sent is reused
        // below to build that screen with the same extras.
        grid.performItemClick(null, 0, 0);
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(VoteDetailsActivity.class.getName(), details.getComponent().getClassName());

        VoteDetailsActivity act = Robolectric.buildActivity(VoteDetailsActivity.class, details).setup().get();
        ListView lv = ((PullToRefreshListView) act.findViewById(R.id.listview_vote_result)).getRefreshableView();
        waitFor(() -> lv.getAdapter().getCount() == 2 + 2); // header and footer of the pull-to-refresh list
    }

    @Test
    public void votersOpenTheirPages() throws Exception {
        login("1");
        String id = votedArticle();
        VotePeopleActivity act = Robolectric.buildActivity(VotePeopleActivity.class, intent(VotePeopleActivity.class)
                .putExtra("articleId", id)).setup().get();
        ListView lv = ((PullToRefreshListView) act.findViewById(R.id.listview_vote_result)).getRefreshableView();
        // Three voters plus the pull-to-refresh list's header and footer rows.
        waitFor(() -> lv.getAdapter().getCount() == 3 + 2);
        // Position 1 is the first data row, after the header at position 0.
        lv.performItemClick(null, 1, 1);
        Intent person = shadowOf(act).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("9", person.getStringExtra("memberid")); // the latest voter first
    }

    @Test
    public void rewardersAreListed() throws Exception {
        login("1");
        member("8", "八号");
        String id = article("被打赏的文章").get("ID").toString();
        store().insert("rewards", Store.obj("Article_ID", id, "Member_ID", "8", "Money", "5", "pubDate", "2026/12/02 10:00:00"));
        RewardPeopleActivity act = Robolectric.buildActivity(RewardPeopleActivity.class, intent(RewardPeopleActivity.class)
                .putExtra("ArticleID", id)).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv_my_fans_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        TextView name = rv.getChildAt(0).findViewById(R.id.tv_name_fabulous);
        assertEquals("八号", name.getText().toString());
    }
}
