package com.mireren.daxing.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mireren.daxing.R;
import com.mireren.daxing.activity.ContentActivity;
import com.mireren.daxing.activity.NewWebActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The article detail screen as the lists open it (extra "id"). */
public class ContentTest extends ArticlesBase {

    static ContentActivity open(Object id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", id.toString());
        ContentActivity act = Robolectric.buildActivity(ContentActivity.class, i).setup().get();
        waitFor(() -> act.findViewById(R.id.view_empty).getVisibility() == View.GONE);
        return act;
    }

    static int count(String table, String key, Object value) {
        return store().where(table, r -> String.valueOf(r.get(key)).equals(String.valueOf(value))).size();
    }

    @Test
    public void likeCollectFollowShareAndReport() throws Exception {
        member("2", "读者");
        login("2");
        Map<String, Object> a = article("大兴新闻一则");
        String id = a.get("ID").toString();
        ContentActivity act = open(id);
        assertEquals("大兴新闻一则", ((TextView) act.findViewById(R.id.tv_namea)).getText().toString());

        act.findViewById(R.id.tv_dz).performClick();
        waitFor(() -> count("praises", "Articel_ID", id) == 1);
        TextView dz = act.findViewById(R.id.tv_dz);
        waitFor(() -> dz.getText().toString().equals(act.getString(R.string.yidianzan)));

        TextView sc = act.findViewById(R.id.tv_sc);
        sc.performClick();
        waitFor(() -> sc.getText().toString().equals(act.getString(R.string.yishoucang)));
        assertEquals(1, count("collects", "Articel_ID", id));
        sc.performClick();
        waitFor(() -> count("collects", "Articel_ID", id) == 0);

        Button gz = act.findViewById(R.id.btn_gz);
        waitFor(() -> gz.getText().toString().equals(act.getString(R.string.jiaguanzhu)));
        gz.performClick();
        waitFor(() -> gz.getText().toString().equals(act.getString(R.string.yiguanzhu)));
        assertEquals(1, store().where("attentions", r -> "2".equals(r.get("Member_ID")) && "1".equals(r.get("Member_ID_Friend"))).size());

        act.findViewById(R.id.tv_share).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        waitFor(() -> count("shares", "Articel_ID", id) == 1);

        act.findViewById(R.id.tv_share).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog board2 = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board2).clickOnItem(7);
        Intent report = shadowOf(act).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra("id"));
    }
}
