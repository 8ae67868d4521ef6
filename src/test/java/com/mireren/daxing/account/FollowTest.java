/*
 * Checks the list screens that read member relations from the server: follows, invited customers,
 * likers of an article or comment, and sign-ups for an activity article. The @Before adds two
 * members, "me" and "other", and logs in as me. Each test writes records straight into the server
 * store, opens a screen with Robolectric and waits until the count reported by rows matches.
 * Records returned by add or insert are changed in place after creation, and the server answers
 * with those changes. The paging tests scroll or lay the list out so its load-more footer asks for
 * further pages.
 */
package com.mireren.daxing.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.R;
import com.mireren.daxing.activity.LikeMePeopleActivity;
import com.mireren.daxing.activity.NewCustomerActivity;
import com.mireren.daxing.fragment.PersonInfoFragment;
import com.mireren.daxing.activity.brvah.FabulousListActivity;
import com.mireren.daxing.activity.brvah.MyCustomerActivity;
import com.mireren.daxing.activity.brvah.SignUPResultActivity;
import com.mireren.daxing.activity.brvah.MyFollowActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The member's follows, customers, the people who like its articles or a comment, and an activity's sign-ups, as the server holds them. */
public class FollowTest extends AccountTest {
    /**
     * The logged-in member; relations are stored from or to its ID.
     */
    private Map<String, Object> me;
    /**
     * The member on the other end of each relation (followed, invited, liker or applicant).
     */
    private Map<String, Object> other;

    @Before
    public void twoMembers() {
        // Different prefixes and separate nanoTime reads keep the two mobiles apart within one
        // run.
        me = add("136" + (System.nanoTime() % 100000000), "我");
        other = add("135" + (System.nanoTime() % 100000000), "他");
        logIn(Store.str(me, "ID"));
    }

    /**
     * Looks the RecyclerView up by id and counts like the overload below, so an absent view also
     * gives -1.
     */
    private static int rows(android.app.Activity a, int list) {
        return rows((RecyclerView) a.findViewById(list));
    }

    /** The rows of a list's quick adapter (its own items, without the load-more footer); -1 before it has one. */
    private static int rows(RecyclerView rv) {
        // -1 keeps "not loaded yet" apart from a loaded empty list (0). getData() counts only the
        // adapter's items, never the footer: 25 items with a footer still count 25.
        return rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter) ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void followsAreListed() throws Exception {
        // One follow from me to other, so the follow list must show one row.
        server.store.insert("attentions", Store.obj("Member_ID", Store.str(me, "ID"), "Member_ID_Friend", Store.str(other, "ID")));
        MyFollowActivity follow = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        waitFor(() -> rows(follow, R.id.rv_my_fans_list) == 1);
    }

    @Test
    public void customersAreTheMembersInvited() throws Exception {
        // Setting Member_ID_invite on the stored member map makes other my customer without any
        // request.
        other.put("Member_ID_invite", Store.str(me, "ID"));
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        waitFor(() -> rows(customers, R.id.rv_my_fans_list) == 1);
    }

    /** Scrolled to its end, the customer list loads the second page too. */
    @Test
    public void customersBeyondTheFirstPageAreListed() throws Exception {
        // Twenty-five invited members are more than the first page holds, so reaching 25 rows
        // needs a second load.
        for (int i = 0; i < 25; i++) {
            add("134" + (System.nanoTime() % 100000000), "客" + i).put("Member_ID_invite", Store.str(me, "ID"));
        }
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        RecyclerView rv = customers.findViewById(R.id.rv_my_fans_list);
        waitFor(() -> {
            // Each poll scrolls to the last adapter item, footer included, so the load-more footer
            // comes into view and asks for the next page.
            if (rv.getAdapter() != null) rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(rv) == 25;
        });
    }

    /** A member with more than a hundred customers can scroll to the last of them. */
    @Test
    public void customersBeyondAHundredAreListed() throws Exception {
        // 105 customers cross a hundred, so more than one page load must come in and join the
        // list.
        for (int i = 0; i < 105; i++) {
            add("133" + (System.nanoTime() % 100000000), "客" + i).put("Member_ID_invite", Store.str(me, "ID"));
        }
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        RecyclerView rv = customers.findViewById(R.id.rv_my_fans_list);
        waitFor(() -> {
            if (rv.getAdapter() != null) rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(rv) == 105;
        });
    }

    /** The customers screen's add button opens the new-customer form, which asks for a head picture first. */
    @Test
    public void aNewCustomerNeedsAHeadPicture() throws Exception {
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // The add button's started intent is taken by nextScreen and replayed into the form, as
        // the real navigation would deliver it.
        customers.findViewById(R.id.tv_add).performClick();
        Intent next = nextScreen();
        NewCustomerActivity form = Robolectric.buildActivity(NewCustomerActivity.class, next).setup().get();
        ((TextView) form.findViewById(R.id.et_nickname)).setText("新客户");
        ((TextView) form.findViewById(R.id.et_phone_num)).setText("13300000001");
        form.findViewById(R.id.tv_confirm).performClick();
        // With nickname and phone filled but no head picture, the toast must ask for one.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        // Nothing was sent: no member has the entered mobile.
        assertEquals(0, server.store.where("members", m -> Store.str(m, "Mobile").equals("13300000001")).size());
    }

    @Test
    public void noCustomersShowsTheEmptyList() throws Exception {
        MyCustomerActivity customers = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        // Either sign of emptiness ends the wait: the empty image shown, or a loaded list with
        // zero rows.
        waitFor(() -> customers.findViewById(R.id.iv_list_empty).getVisibility() == View.VISIBLE || rows(customers, R.id.rv_my_fans_list) == 0);
        // At most zero accepts both -1 (no quick adapter attached) and 0 (attached and empty).
        assertEquals(true, rows(customers, R.id.rv_my_fans_list) <= 0);
    }

    @Test
    public void peopleWhoLikeMyArticlesAreListed() throws Exception {
        Map<String, Object> article = server.store.insert("articles", Store.obj("Member_ID", Store.str(me, "ID"), "user_Group_ID", "1085",
                "Title", "我的文章", "int_type", "1", "bit_state", "1"));
        // An empty Article_Comments_ID makes this a like of the article itself rather than of a
        // comment.
        server.store.insert("praises", Store.obj("Articel_ID", Store.str(article, "ID"), "Article_Comments_ID", "", "Member_ID", Store.str(other, "ID"),
                "pubDate", "2024/01/01 10:00:00"));
        // USER_ID names whose articles' likers are listed; here it is me.
        Intent intent = new Intent(app(), LikeMePeopleActivity.class).putExtra("USER_ID", Store.str(me, "ID"));
        LikeMePeopleActivity like = Robolectric.buildActivity(LikeMePeopleActivity.class, intent).setup().get();
        waitFor(() -> {
            return rows((RecyclerView) like.findViewById(R.id.recycler_people_like)) == 1;
        });
    }

    @Test
    public void praisesOfACommentAreListed() throws Exception {
        // A like of comment "77" on article "9001"; the screen below is opened with the same two
        // IDs.
        server.store.insert("praises", Store.obj("Articel_ID", "9001", "Article_Comments_ID", "77", "Member_ID", Store.str(other, "ID"),
                "pubDate", "2024/01/01 10:00:00"));
        Intent intent = new Intent(app(), FabulousListActivity.class).putExtra("Article_Comments_ID", "77").putExtra("ArticleID", "9001");
        FabulousListActivity praises = Robolectric.buildActivity(FabulousListActivity.class, intent).setup().get();
        waitFor(() -> rows(praises, R.id.rv_my_fans_list) == 1);
    }

    @Test
    public void praisesBeyondTheFirstPageAreListedOnce() throws Exception {
        // Thirty likes, each by a new member, on one comment: one page of 25 plus five more.
        for (int i = 0; i < 30; i++) {
            server.store.insert("praises", Store.obj("Articel_ID", "9002", "Article_Comments_ID", "78",
                    "Member_ID", Store.str(add("134" + (System.nanoTime() % 100000000), "赞" + i), "ID"), "pubDate", "2024/01/01 10:00:00"));
        }
        Intent intent = new Intent(app(), FabulousListActivity.class).putExtra("Article_Comments_ID", "78").putExtra("ArticleID", "9002");
        FabulousListActivity praises = Robolectric.buildActivity(FabulousListActivity.class, intent).setup().get();
        RecyclerView rv = praises.findViewById(R.id.rv_my_fans_list);
        // The first page alone stops at 25 rows.
        waitFor(() -> rows(rv) == 25);
        // the list laid out tall enough to show its end, where the footer asks for more
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        // Laid out 8000 pixels tall, the end of the list and its footer are on screen, so the next
        // page is requested.
        rv.layout(0, 0, 480, 8000);
        // Exactly 30 rows: the second page adds its five once, a repeated page would overshoot.
        waitFor(() -> rows(rv) == 30);
    }

    @Test
    public void signUpsOfAnActivityAreListed() throws Exception {
        // An article of int_type "5" owned by me stands for the activity people sign up for.
        Map<String, Object> activity = server.store.insert("articles", Store.obj("Member_ID", Store.str(me, "ID"), "user_Group_ID", "1085",
                "Title", "周末徒步", "int_type", "5", "bit_state", "1"));
        // One finished sign-up by other, pointing at the activity through Article_ID.
        server.store.insert("applies", Store.obj("Article_ID", Store.str(activity, "ID"), "Member_ID", Store.str(other, "ID"), "NickName", "他",
                "Mobile", Store.str(other, "Mobile"), "otherParameter", "", "CostsMoney", "0", "PaidMoney", "0", "isFinished", "1",
                "pubDate", "2024/01/01 10:00:00"));
        Intent intent = new Intent(app(), SignUPResultActivity.class).putExtra("ArticleId", Store.str(activity, "ID"));
        SignUPResultActivity result = Robolectric.buildActivity(SignUPResultActivity.class, intent).setup().get();
        waitFor(() -> rows(result, R.id.rv_my_fans_list) == 1);
    }

    /** The profile card of a member (PersonInfoFragment): its introduction from Member_Info and how many people like it. */
    @Test
    public void profileCardShowsTheMemberAndItsLikers() throws Exception {
        // Job_business is the introduction the card must show as the first info item.
        me.put("Job_business", "摄影");
        Map<String, Object> article = server.store.insert("articles", Store.obj("Member_ID", Store.str(me, "ID"), "user_Group_ID", "1085",
                "Title", "作品", "int_type", "1", "bit_state", "1"));
        // One like of my article by other, so the likers count reads one person.
        server.store.insert("praises", Store.obj("Articel_ID", Store.str(article, "ID"), "Article_Comments_ID", "", "Member_ID", Store.str(other, "ID"),
                "pubDate", "2024/01/02 10:00:00"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonInfoFragment card = new PersonInfoFragment();
        Bundle args = new Bundle();
        args.putString(PersonInfoFragment.USER_ID, Store.str(me, "ID"));
        args.putString(PersonInfoFragment.PARENT_ID, Store.str(me, "ID"));
        card.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // The card's content sits in an outer RecyclerView whose first child holds the counts and
        // the info list.
        RecyclerView outer = card.getView().findViewById(R.id.recycler_view);
        // Unspecified measure then a 1080 by 1920 layout creates the first child so its views can
        // be found.
        outer.measure(0, 0);
        outer.layout(0, 0, 1080, 1920);
        TextView count = outer.getChildAt(0).findViewById(R.id.tv_people_num);
        // "共1人" appears once the single like has been counted.
        waitFor(() -> count.getText().toString().equals("共1人"));
        RecyclerView info = outer.getChildAt(0).findViewById(R.id.recycler_info);
        waitFor(() -> rows(info) > 0);
        // The first info item's description comes from Job_business, here "摄影".
        assertEquals("摄影", ((PersonInfoFragment.ItemBean) ((BaseQuickAdapter<?, ?>) info.getAdapter()).getData().get(0)).getItemDescription());
    }
}
