/*
 * Checks the path from a posted position to a stored résumé. postPosition seeds company member 20
 * once and publishes a position straight through ArticleHandle into the shared server store. Each
 * test then opens a screen with the returned ID and waits for the details to load. The first test
 * goes from the content screen's résumé button into the résumé form and reads the saved row back.
 * The last test drives the résumé form's checks and shows that a second résumé to one position is
 * refused.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.ContentAuditActivity;
import com.mireren.daxing.activity.EditResumeActivity;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.ArticleHandle;
import standin.Store;

/** A position someone posted: its details, and a résumé sent to it. */
public class ApplyTest extends ServerTest {
    /** A company member posts a position (as its recruit screen does); answers the position's ID. */
    static String postPosition(String title) {
        // Member 20 is inserted only when absent, so calling this from several tests never adds a
        // second row; the audit test later reads its Job_business as the company introduction.
        if (server.store.byId("members", "20") == null) {
            server.store.insert("members", Store.obj("ID", "20", "user_Group_ID", "1085", "Account_ID", "7635", "Mobile", "13700000000",
                    "RealName", "兴旺公司", "NickName", "兴旺公司", "headimgurl", "", "Job_business", "本公司主营餐饮"));
        }
        // Keys compare without regard to case, so a lookup such as "member_id" still finds
        // "Member_ID".
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Map.of takes at most ten pairs, and the position needs fifteen, so the fields are added
        // in two batches.
        p.putAll(Map.of("Member_ID", "20", "user_Group_ID", "1085", "Account_ID", "7635", "Channel_ID", "2", "Title", title,
                "Description", "负责点餐", "PositionNature", "全职", "PostionType", "服务", "PostionAddress", "大兴区", "PostionNumber", "3"));
        // The salary and highlights set here are the values the content screen is later checked
        // against.
        p.putAll(Map.of("EducationalNature", "高中", "WorkNature", "不限", "SalaryNature", "3000-5000", "JobHighlights", "包吃住、五险一金",
                "pubDate_AD_last", "2030-01-01 00:00"));
        // The publish result is read as a map; String.valueOf turns a missing ID into the text
        // "null" rather than throwing.
        return String.valueOf(((Map<?, ?>) new ArticleHandle(server.store).PublishPostion(p)).get("ID"));
    }

    @Test
    public void appliesWithResumeFromPosition() throws Exception {
        // Logging in as member 1 is why the saved résumé must carry Member_ID "1".
        Member.login("1");
        String id = postPosition("招聘服务员两名");
        ContentActivity c = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("id", id)).setup().get();
        TextView salary = c.findViewById(R.id.tv_recruit_salary);
        // Details arrive after the screen is set up, so the test polls until the salary text is
        // filled before reading any field.
        waitFor(() -> salary.getText().length() > 0);
        assertEquals(c.getString(R.string.monthly_salary) + "3000-5000", salary.getText().toString());
        assertEquals(c.getString(R.string.working_place) + "大兴区", ((TextView) c.findViewById(R.id.tv_work_place)).getText().toString());
        // Only the second of the two highlights in "包吃住、五险一金" is looked for inside the feature
        // layout.
        assertNotNull(Ui.text(c.findViewById(R.id.flow_feature), "五险一金"));
        c.findViewById(R.id.btn_resume).performClick();
        // The intent the résumé button started is reused as is, so the form gets whatever position
        // link the content screen put in it.
        Intent resume = shadowOf(c).getNextStartedActivity();
        EditResumeActivity e = Robolectric.buildActivity(EditResumeActivity.class, resume).setup().get();
        ((EditText) e.findViewById(R.id.et_name)).setText("李四");
        ((EditText) e.findViewById(R.id.et_phone)).setText("13911112222");
        ((EditText) e.findViewById(R.id.et_remark)).setText("有两年餐厅经验");
        e.findViewById(R.id.tv_submit).performClick();
        // The form finishes only after the submission is handled, so waiting here keeps the store
        // lookup below from running too early.
        waitFor(e::isFinishing);
        // get(0) throws if no résumé row was stored for this position.
        Map<String, Object> r = Ui.rows(server.store, "resumes", "Article_ID", id).get(0);
        assertEquals("1", Store.str(r, "Member_ID"));
        assertEquals("李四", Store.str(r, "RealName"));
        assertEquals("13911112222", Store.str(r, "Mobile"));
    }

    @Test
    public void auditScreenShowsPositionDetails() throws Exception {
        Member.login("1");
        String id = postPosition("招聘收银员一名");
        ContentAuditActivity c = Robolectric.buildActivity(ContentAuditActivity.class, new Intent().putExtra("id", id)).setup().get();
        TextView salary = c.findViewById(R.id.tv_recruit_salary);
        TextView introduce = c.findViewById(R.id.tv_company_introduce);
        // Salary and introduction are waited for together, since each may be filled in at a
        // different time.
        waitFor(() -> salary.getText().length() > 0 && introduce.getText().length() > 0);
        assertEquals(c.getString(R.string.position_nature) + "全职", ((TextView) c.findViewById(R.id.tv_work_nature)).getText().toString());
        // The introduction shown is member 20's Job_business, seeded in postPosition.
        assertEquals("本公司主营餐饮", introduce.getText().toString());
    }

    @Test
    public void resumeNeedsNameAndPhoneAndGoesOnce() throws Exception {
        Member.login("1");
        String id = postPosition("招聘厨师一名");
        // The form is opened directly with "article_id", and the same intent is reused below for
        // the second attempt.
        Intent intent = new Intent().putExtra("article_id", id);
        EditResumeActivity e = Robolectric.buildActivity(EditResumeActivity.class, intent).setup().get();
        ((EditText) e.findViewById(R.id.et_name)).setText("");
        ((EditText) e.findViewById(R.id.et_phone)).setText("");
        // With both fields empty, the name is checked first, so its toast is the one shown.
        e.findViewById(R.id.tv_submit).performClick();
        assertEquals(e.getString(R.string.enter_your_real_name), ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.et_name)).setText("王五");
        e.findViewById(R.id.tv_submit).performClick();
        // Once a name is given, the missing phone produces the next toast.
        assertEquals(e.getString(R.string.shoujihaoma), ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.et_phone)).setText("13900001111");
        e.findViewById(R.id.tv_submit).performClick();
        waitFor(e::isFinishing);
        // A second résumé to the same position is refused and the screen stays.
        EditResumeActivity again = Robolectric.buildActivity(EditResumeActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.et_name)).setText("王五");
        ((EditText) again.findViewById(R.id.et_phone)).setText("13900001111");
        again.findViewById(R.id.tv_submit).performClick();
        // The refusal comes back as a toast after the request, so the test waits on the text
        // rather than on the screen.
        waitFor(() -> "您已投递过该职位".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, again.isFinishing());
        // Exactly one row shows that the refused attempt stored nothing.
        assertEquals(1, Ui.rows(server.store, "resumes", "Article_ID", id).size());
    }
}
