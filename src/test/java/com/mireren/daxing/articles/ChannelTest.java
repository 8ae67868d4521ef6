/*
 * Drives the channel editor reached from the main screen, plus two channel choosers. openEditor
 * starts NewMainActivity, waits until it writes one.out, clicks the add-tab view, and builds the
 * editor from the intent that click started. Expectations about the editor compare against
 * cityChannels, the number of top-level channels of city 1085 in the store. title lays the
 * RecyclerView out before reading a child, so the rows exist.
 */
package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.CreatorChannelListActivity;
import com.mireren.daxing.activity.NewMainActivity;
import com.mireren.daxing.activity.TalentChannelListActivity;
import com.mireren.daxing.activity.NewTabAddActivity;
import com.mireren.daxing.moudel.TestBean;
import com.mireren.daxing.utils.InputUtil;
import com.mireren.daxing.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The channel editor that the headline tab's "+" opens, and the channel choosers. */
public class ChannelTest extends ArticlesBase {

    /**
     * A fixed exact size is given because the RecyclerView creates no children until it is
     * measured and laid out.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
    }

    /**
     * n counts child views after a fresh layout pass, starting from the first visible row.
     */
    private static TextView title(RecyclerView rv, int n) {
        layout(rv);
        return rv.getChildAt(n).findViewById(R.id.tagview_title);
    }

    /** The city's first-level channels as the server holds them (the seeds of all parts add some). */
    private static int cityChannels() {
        // A channel with no Parent_ID key, or with an empty one, counts as first level.
        // String.valueOf lets group IDs stored as non-strings still compare as "1085".
        return store().where("channels", c -> "1085".equals(String.valueOf(c.get("user_Group_ID")))
                && String.valueOf(c.getOrDefault("Parent_ID", "")).isEmpty()).size();
    }

    /** The main screen loads the city's channels; its "+" opens the editor, as a member does. */
    private static NewTabAddActivity openEditor() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Setting state to "1" lets editedChannelsAreKept see the editor change it to "2".
        // Deleting one.out makes the wait below see a file written by this main screen, not an
        // older copy.
        SPUtils.setPrefString(c, "state", "1");
        c.deleteFile("one.out");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent(c, NewMainActivity.class)).setup().get();
        waitFor(() -> new InputUtil<TestBean>().readObjectFromLocal(c, "one.out") != null);
        main.findViewById(R.id.iv_addtab).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(NewTabAddActivity.class.getName(), editor.getComponent().getClassName());
        return Robolectric.buildActivity(NewTabAddActivity.class, editor).setup().get();
    }

    @Test
    public void tappingAChannelHandsItsPositionBack() throws Exception {
        NewTabAddActivity act = openEditor();
        RecyclerView shown = act.findViewById(R.id.tagdrag_view);
        assertEquals(cityChannels(), shown.getAdapter().getItemCount());
        assertEquals("新闻", title(shown, 1).getText().toString());
        title(shown, 1).performClick();
        // Outside editing, a tap returns result code 1 with the tapped position, here 1.
        assertEquals(1, shadowOf(act).getResultCode());
        assertEquals(1, shadowOf(act).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void editedChannelsAreKept() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        NewTabAddActivity act = openEditor();
        RecyclerView shown = act.findViewById(R.id.tagdrag_view);
        // The long click enters editing. Removing the channel at child 2 moves it to the add grid,
        // and the grid then holding exactly one item shows that it started empty.
        title(shown, 2).performLongClick();
        title(shown, 2).performClick(); // in editing, a tap takes the channel off the tabs
        assertEquals(cityChannels() - 1, shown.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) act.findViewById(R.id.add_gridview)).getAdapter().getItemCount());
        // Finishing must store state "2", save the shortened list to newshow.out, and start the
        // main screen again.
        act.findViewById(R.id.drag_finish_tv).performClick();
        assertEquals("2", SPUtils.getPrefString(c, "state", ""));
        TestBean kept = new InputUtil<TestBean>().readObjectFromLocal(c, "newshow.out");
        assertEquals(cityChannels() - 1, kept.getData().size());
        assertEquals(NewMainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondLevelChannelIsChosen() throws Exception {
        // The wait for exactly one row expects a single second-level channel under channel 3.
        // Tapping it returns RESULT_OK with that channel's class name.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TalentChannelListActivity.class).putExtra("Channel_One", "3");
        TalentChannelListActivity act = Robolectric.buildActivity(TalentChannelListActivity.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.tv_item_fullname).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("亲子活动", shadowOf(act).getResultIntent().getStringExtra("ClassName"));
    }

    @Test
    public void aCreatorShopClassIsChosen() throws Exception {
        // mUserId "1" lists member 1's shop classes. The first row is tapped, and its class name
        // is expected in the result.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreatorChannelListActivity.class).putExtra("mUserId", "1");
        CreatorChannelListActivity act = Robolectric.buildActivity(CreatorChannelListActivity.class, i).setup().get();
        RecyclerView rv = act.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        layout(rv);
        rv.getChildAt(0).findViewById(R.id.tv_item_fullname).performClick();
        assertEquals("推荐好物", shadowOf(act).getResultIntent().getStringExtra("ClassName"));
    }
}
