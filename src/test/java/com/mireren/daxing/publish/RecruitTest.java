/*
 * Posts a recruitment position through the release screen against the test server and checks the
 * stored article. It logs in member "1", waits for the choices the server supplies (nature,
 * highlights, salary) to appear, fills every field, picks a title from the popup list and the
 * default deadline from the dialog, and presses publish. It then finds the article by its title
 * and checks the fields the server stored.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.fbactivity.ReleaseRecruitActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.Store;

public class RecruitTest extends ServerTest {
    @Test
    public void postsPositionWithChoicesFromServer() throws Exception {
        Member.login("1");
        ReleaseRecruitActivity a = Robolectric.buildActivity(ReleaseRecruitActivity.class, new Intent()).setup().get();
        View root = a.getWindow().getDecorView();
        // The nature and highlight choices and the salary text all come from the server, so
        // filling the form before they arrive would click views that are not there yet.
        waitFor(() -> Ui.text(root, "全职") != null && Ui.text(root, "周末双休") != null
                && ((TextView) a.findViewById(R.id.tv_position_salary)).getText().length() > 0);
        // The education limit shows "不限" without any request being waited on.
        assertEquals("不限", ((TextView) a.findViewById(R.id.tv_edu_limit)).getText().toString());
        a.findViewById(R.id.ll_title).performClick();
        ListView lv1 = Ui.popup().findViewById(R.id.lv1);
        waitFor(() -> lv1.getAdapter().getCount() > 0);
        // Picks the first title the popup's list offers, once that list has been filled.
        Ui.clickRow(lv1, 0);
        ((EditText) a.findViewById(R.id.et_pos_name)).setText("招聘前台接待");
        Ui.text(root, "兼职").performClick();
        ((EditText) a.findViewById(R.id.et_position_class)).setText("行政");
        ((EditText) a.findViewById(R.id.et_work_place)).setText("大兴区黄村");
        ((EditText) a.findViewById(R.id.et_num_limit)).setText("2");
        ((EditText) a.findViewById(R.id.et_pos_description)).setText("负责前台接待与来访登记");
        Ui.text(root, "五险一金").performClick();
        Ui.text(root, "周末双休").performClick();
        a.findViewById(R.id.linear_deadline).performClick();
        // Idles the looper so the deadline dialog is shown before getLatestDialog reads it;
        // otherwise the previous dialog, or null, is returned.
        ShadowLooper.idleMainLooper();
        // Confirms the picker's preselected time, so the test never sets a date itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.widgets_tv_select).performClick();
        a.findViewById(R.id.tv_fb).performClick();
        // Publishing runs in the background, so the test polls the store until the article titled
        // "招聘前台接待" exists.
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "招聘前台接待").isEmpty());
        Map<String, Object> job = Ui.rows(server.store, "articles", "Title", "招聘前台接待").get(0);
        assertEquals("8", Store.str(job, "int_type"));
        assertEquals("兼职", Store.str(job, "PositionNature"));
        // No salary was entered, yet "面议" is what gets stored.
        assertEquals("面议", Store.str(job, "SalaryNature"));
        // Both highlights are joined with "、" in the order they were clicked.
        assertEquals("五险一金、周末双休", Store.str(job, "JobHighlights"));
        assertEquals("大兴区黄村", Store.str(job, "WorkCity"));
        assertEquals("2", Store.str(job, "Count"));
        // The activity closes itself only after the server has answered.
        waitFor(a::isFinishing);
    }
}
