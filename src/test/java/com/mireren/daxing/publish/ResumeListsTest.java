/*
 * Checks the two résumé lists: the positions a member applied to, and the résumés a publisher
 * received for a position. Each test posts a position with ApplyTest.postPosition and stores a
 * résumé for it directly through the server's handler, skipping the apply screen. It then logs in
 * as the applicant ("1") or the publisher ("20"), opens the list activity and waits for the
 * expected text. Later tests cover starting a chat from a résumé row, reaching the résumés by
 * long-pressing a position on the owner's page, and loading past the first page of ten.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ResumeListActivity;
import com.mireren.daxing.activity.ResumerListActivity;
import com.mireren.daxing.huanxin.ui.ChatActivity;
import com.mireren.daxing.utils.SPUtils;
import com.mireren.daxing.v2.activity.PersonalDetailsActivity;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.CommonHandler;

/** The positions a member applied to, and the résumés a publisher received. */
public class ResumeListsTest extends ServerTest {
    /**
     * Writes one résumé straight into the store, as if member had applied to position.
     */
    private static void sendResume(String member, String position, String name, String phone, String remark) {
        // The case-insensitive order lets the handler read its parameters whatever case it spells
        // their keys in.
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Map.of takes no null values, so callers pass "" for an empty remark.
        p.putAll(Map.of("Member_ID", member, "Article_ID", position, "RealName", name, "Mobile", phone, "Remark", remark));
        new CommonHandler(server.store).ArticleResumeAdd(p);
    }

    @Test
    public void applicantSeesPositionsAppliedTo() throws Exception {
        String id = ApplyTest.postPosition("招聘仓库管理员");
        // Member "1" applies to the new position.
        sendResume("1", id, "张三", "13800000000", "");
        Member.login("1");
        ResumeListActivity a = Robolectric.buildActivity(ResumeListActivity.class, new Intent()).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Ui.text(root, "招聘仓库管理员") != null);
        // The row also shows the position's district, which comes from the posted article and not
        // from the résumé.
        assertNotNull(Ui.text(root, "大兴区"));
    }

    @Test
    public void publisherSeesResumesOfOwnPositionOnly() throws Exception {
        String id = ApplyTest.postPosition("招聘配送员");
        sendResume("1", id, "赵六", "13922223333", "有电动车");
        // Member "20" is the account these tests expect to own the posted position.
        Member.login("20");
        ResumerListActivity a = Robolectric.buildActivity(ResumerListActivity.class, new Intent().putExtra("article_id", id)).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Ui.text(root, "赵六") != null);
        assertNotNull(Ui.text(root, "13922223333"));
        assertNotNull(Ui.text(root, "有电动车"));
        // Someone else opening the same list gets nothing.
        Member.login("1");
        ResumerListActivity other = Robolectric.buildActivity(ResumerListActivity.class, new Intent().putExtra("article_id", id)).setup().get();
        // A wait cannot prove that something never appears. So the test gives any reply half a
        // second to arrive, flushes the main looper, and only then asserts that the name is
        // absent.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(Ui.text(other.getWindow().getDecorView(), "赵六"));
    }

    @Test
    public void publisherChatsWithTheApplicant() throws Exception {
        String id = ApplyTest.postPosition("招聘厨师");
        sendResume("1", id, "孙八", "13977778888", "");
        Member.login("20");
        // The chat button reads this stored password, which a real login would have saved.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "IMPassword", "im20"); // the chat password the login stores
        ResumerListActivity a = Robolectric.buildActivity(ResumerListActivity.class, new Intent().putExtra("article_id", id)).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_my_fans_list);
        waitFor(() -> Ui.text(a.getWindow().getDecorView(), "孙八") != null);
        // A RecyclerView creates no row views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.tv_send_hx_msg).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the applicant's member id, not with the publisher's.
        assertEquals("1", chat.getStringExtra("userId"));
    }

    @Test
    public void ownerLongPressesPositionToReachItsResumes() throws Exception {
        String id = ApplyTest.postPosition("招聘收银员");
        sendResume("1", id, "钱七", "13955556666", "");
        Member.login("20");
        PersonalDetailsActivity page = Robolectric.buildActivity(PersonalDetailsActivity.class, new Intent().putExtra("memberid", "20")).setup().get();
        ViewPager tabs = page.findViewById(R.id.vp_content);
        // The page's tabs and the first tab's fragment view are created asynchronously, so the
        // test waits for all three.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0
                && ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView() != null);
        RecyclerView list = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view);
        // Waits until the owner's position list has data before laying it out.
        waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // a press held past the long press time on the first row (laid out here, whatever room the page gives it)
        long t = SystemClock.uptimeMillis() - 2000;
        // Only ACTION_DOWN is sent. Its down time lies two seconds back, so the long-press check
        // finds the press already held long enough.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ShadowLooper.idleMainLooper();
        // The long press opens a dialog, and the entry titled by the view_result string leads to
        // the résumés.
        Ui.clickInDialog(page.getString(R.string.view_result));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ResumerListActivity.class.getName(), started.getComponent().getClassName());
        // Opens the very intent the page started, so the article id it carries is the one under
        // test.
        ResumerListActivity r = Robolectric.buildActivity(ResumerListActivity.class, started).setup().get();
        waitFor(() -> Ui.text(r.getWindow().getDecorView(), "钱七") != null);
    }

    @Test
    public void applicantScrollsToPositionsBeyondTheFirstPage() throws Exception {
        // Eleven positions with one résumé each, one more than a page of ten.
        for (int i = 1; i <= 11; i++) sendResume("1", ApplyTest.postPosition("第" + i + "个岗位"), "张三", "13800000000", "");
        // Counts every résumé of member "1" in the store, including any that earlier tests left,
        // so the final wait matches whatever is really there.
        int all = server.store.where("resumes", r -> "1".equals(r.get("Member_ID"))).size();
        Member.login("1");
        ResumeListActivity a = Robolectric.buildActivity(ResumeListActivity.class, new Intent()).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_my_fans_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first request fills exactly ten rows.
        waitFor(() -> adapter.getData().size() == 10);
        // the list laid out tall enough to show its end, where the footer asks for more
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        // Reaching the end makes the footer request the next pages until every stored résumé of
        // member "1" is shown.
        waitFor(() -> adapter.getData().size() == all);
    }
}
