package com.mireren.daxing.publish;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ResumeListActivity;
import com.mireren.daxing.activity.ResumerListActivity;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.CommonHandler;

/** The positions a member applied to, and the résumés a publisher received. */
public class ResumeListsTest extends ServerTest {
    private static void sendResume(String member, String position, String name, String phone, String remark) {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        p.putAll(Map.of("Member_ID", member, "Article_ID", position, "RealName", name, "Mobile", phone, "Remark", remark));
        new CommonHandler(server.store).ArticleResumeAdd(p);
    }

    @Test
    public void applicantSeesPositionsAppliedTo() throws Exception {
        String id = ApplyTest.postPosition("招聘仓库管理员");
        sendResume("1", id, "张三", "13800000000", "");
        Member.login("1");
        ResumeListActivity a = Robolectric.buildActivity(ResumeListActivity.class, new Intent()).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Ui.text(root, "招聘仓库管理员") != null);
        assertNotNull(Ui.text(root, "大兴区"));
    }

    @Test
    public void publisherSeesResumesOfOwnPositionOnly() throws Exception {
        String id = ApplyTest.postPosition("招聘配送员");
        sendResume("1", id, "赵六", "13922223333", "有电动车");
        Member.login("20");
        ResumerListActivity a = Robolectric.buildActivity(ResumerListActivity.class, new Intent().putExtra("article_id", id)).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Ui.text(root, "赵六") != null);
        assertNotNull(Ui.text(root, "13922223333"));
        assertNotNull(Ui.text(root, "有电动车"));
        // Someone else opening the same list gets nothing.
        Member.login("1");
        ResumerListActivity other = Robolectric.buildActivity(ResumerListActivity.class, new Intent().putExtra("article_id", id)).setup().get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(Ui.text(other.getWindow().getDecorView(), "赵六"));
    }
}
