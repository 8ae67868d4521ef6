/*
 * Drives a channel feed in Robolectric and checks that tapping a row's follow control stores a
 * follow in the server's attentions table. The @Before inserts a video channel and one article by
 * a newly added author, then logs in member "1". The @After removes that channel record. openFeed
 * hosts XFragment in a bare FragmentActivity with the arguments a pager passes, and find digs the
 * first ListView out of its view tree. Each test waits for rows, clicks a follow control, waits
 * for the label to read "已关注" and then counts attention records.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.fragment.XFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** Following an author from a video channel's feed (XFragment, as the home pager gives it its channel). */
public class FeedFollowTest extends AccountTest {
    /**
     * The inserted channel record; its store-assigned ID is both the feed argument "id" and the
     * article's Channel_one, which is how the article lands in this feed.
     */
    private Map<String, Object> channel;
    private Map<String, Object> author;

    @Before
    public void videoChannelWithAnArticle() {
        channel = server.store.insert("channels", Store.obj("user_Group_ID", "1085", "Parent_ID", "", "Channel_Name", "视频", "type", "0",
                "bit_show_Index", "0", "Channel_icon", "", "int_list_style", "2", "bit_Master_Show", "0", "bit_pub_user", "1"));
        // The last eight digits of nanoTime make the mobile differ between runs: a nanoTime ending
        // in 12345678 gives "13412345678". Leading zeros are dropped by the modulo, so the number
        // can be shorter.
        author = add("134" + (System.nanoTime() % 100000000), "作者");
        // An article of int_type "2" with a vodUrl, by the author, in this channel; it is the
        // single row the first test clicks.
        server.store.insert("articles", Store.obj("Account_ID", "7635", "user_Group_ID", "1085", "Member_ID", Store.str(author, "ID"),
                "Channel_one", Store.str(channel, "ID"), "Channel_two", "0", "int_type", "2", "Title", "一段视频", "Description", "",
                "PicUrl", "", "PicArr", "", "pic_count", "0", "int_hist", "0", "int_Praise", "0", "int_Share", "0", "int_Comments", "0",
                "vodUrl", "upload/v.mp4", "bit_show_pic", "False", "bit_state", "1", "pubDate", "2024/01/01 10:00:00", "Name", "作者",
                "headimgurl", "", "otherParameter", "", "Lable", "", "bit_Top", "False", "url", "", "Url_app", "", "Vod_ID", "", "Vod_Resoures", "",
                "introduction", "", "PicArr_Text", "", "int_Favorite", "0", "Address", ""));
        // Member "1" is the follower, so every attention checked below must carry Member_ID "1".
        logIn("1");
    }

    @After
    public void dropChannel() {
        // Removes by reference, so only the record made in the @Before goes, even if another
        // channel shares its fields.
        server.store.remove("channels", c -> c == channel);
    }

    /** The channel's feed with list style style, added to a bare activity as the home pager adds it. */
    private XFragment openFeed(String style) {
        // setup() takes the host through create, start and resume, so fragments can be added to
        // it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("id", Store.str(channel, "ID"));
        args.putString("type", "0");
        args.putString("intListStyle", style);
        args.putParcelableArrayList("two", new ArrayList<>());
        XFragment feed = new XFragment();
        feed.setArguments(args);
        // commitNow attaches the fragment synchronously; without it feed.getView() would still be
        // null when the caller reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed;
    }

    @Test
    public void followingTheAuthorIsStored() throws Exception {
        XFragment feed = openFeed("2");
        ListView[] list = new ListView[1];
        // The one-element array lets the lambda keep the ListView it found. The count test
        // requires more adapter items than headers, so at least one article row has arrived.
        waitFor(() -> (list[0] = find(feed.getView())) != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > list[0].getHeaderViewsCount());
        ListView lv = list[0];
        // Robolectric does not lay views out by itself; measuring and laying out at 1080 by 5000
        // creates the visible children that getChildAt returns.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 5000);
        // With the list at its top, the first child after the header views is the first article
        // row.
        View row = lv.getChildAt(lv.getHeaderViewsCount());
        TextView follow = row.findViewById(R.id.tv_video_follow);
        row.findViewById(R.id.ll_icon_follow).performClick();
        waitFor(() -> follow.getText().toString().equals("已关注"));
        // Exactly one record: a second, duplicate follow from the same tap would fail this count.
        assertEquals(1, server.store.where("attentions", a -> Store.str(a, "Member_ID").equals("1")
                && Store.str(a, "Member_ID_Friend").equals(Store.str(author, "ID"))).size());
    }

    /** The live list (list style "10"): a row that showed a followed author, reused for another author's live, follows that author. */
    @Test
    public void aReusedLiveRowFollowsItsNewAuthor() throws Exception {
        // A second member whose live must end up followed; its nanoTime-based number also differs
        // per run.
        Map<String, Object> host = add("136" + (System.nanoTime() % 100000000), "主播");
        for (Map<String, Object> m : List.of(host, author)) {
            // Live articles (int_type "10", IsLive "1") for both members, outside any channel, so
            // the live list shows two rows.
            server.store.insert("articles", Store.obj("Account_ID", "7635", "user_Group_ID", "1085", "Member_ID", Store.str(m, "ID"),
                    "Channel_one", "0", "Channel_two", "0", "int_type", "10", "IsLive", "1", "Title", "直播", "PicUrl", "", "int_hist", "0",
                    "int_Comments", "0", "bit_state", "1", "pubDate", "2024/01/01 10:00:00", "Name", "主播", "headimgurl", ""));
        }
        XFragment feed = openFeed("10");
        // The live list is searched under list_live, not from the fragment root, so a different
        // ListView is not picked up first.
        ListView lv = find(feed.getView().findViewById(R.id.list_live));
        // Both live rows must be present before a row is built, since position header + 1 is used
        // below.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= lv.getHeaderViewsCount() + 2);
        // A null convertView makes the adapter inflate a fresh row for the first live position.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        TextView follow = row.findViewById(R.id.tv_live_follow);
        row.findViewById(R.id.ll_live_icon_follow).performClick();
        // The first follow has to land before the row is reused, so the reused row starts from a
        // followed state.
        waitFor(() -> follow.getText().toString().equals("已关注"));
        // Passing row as convertView makes the adapter rebind that same view to the next live; its
        // follow control must then act for the newly bound author.
        lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, row, lv).findViewById(R.id.ll_live_icon_follow).performClick();
        // Exactly one attention to the host: the click on the reused row followed it once and not
        // the earlier author again.
        waitFor(() -> server.store.where("attentions", a -> Store.str(a, "Member_ID").equals("1")
                && Store.str(a, "Member_ID_Friend").equals(Store.str(host, "ID"))).size() == 1);
    }

    /**
     * Depth-first, pre-order search: returns the view itself if it is a ListView, else the first
     * one found among its children in order, or null when there is none.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
