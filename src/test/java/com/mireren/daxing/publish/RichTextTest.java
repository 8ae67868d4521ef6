/*
 * Tests the rich-text editor for a member's introduction. A save sends the typed text to the
 * server, which stores it as HTML on the member record, and reopening the editor turns that HTML
 * back into text and image blocks. The helper texts reads the editor's blocks through
 * buildEditData, and firstEdit reaches the first text block by view position. The last test puts
 * an HTML value into the member record directly and restores the old value afterwards.
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.rich_text.RichTextActivity;
import com.mireren.daxing.rich_text.RichTextEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

public class RichTextTest extends ServerTest {
    /** The texts the editor now holds, in order. */
    static List<String> texts(RichTextActivity a) {
        // Blocks with no text, such as images or empty edits, are skipped, so an editor holding
        // one image and one paragraph yields one string.
        List<String> out = new ArrayList<>();
        for (RichTextEditor.EditData d : ((RichTextEditor) a.findViewById(R.id.et_new_content)).buildEditData()) {
            if (d.inputStr != null && !d.inputStr.isEmpty()) out.add(d.inputStr);
        }
        return out;
    }

    static EditText firstEdit(RichTextActivity a) {
        // The editor's first child is the layout holding the blocks, and its first block is the
        // initial EditText.
        LinearLayout blocks = (LinearLayout) ((RichTextEditor) a.findViewById(R.id.et_new_content)).getChildAt(0);
        return (EditText) blocks.getChildAt(0);
    }

    @Test
    public void savesIntroductionAndShowsItOnReopening() throws Exception {
        Member.login("1");
        RichTextActivity a = Robolectric.buildActivity(RichTextActivity.class, new Intent()).setup().get();
        firstEdit(a).setText("我们是一家大兴本地的家政公司");
        a.findViewById(R.id.action_new_save).performClick();
        // The activity finishes only after a successful save, so this wait also waits for the
        // server's reply.
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> m = server.store.byId("members", "1");
        // Plain text is stored wrapped in a paragraph tag.
        assertEquals("<p>我们是一家大兴本地的家政公司</p>", Store.str(m, "Introduce"));

        RichTextActivity again = Robolectric.buildActivity(RichTextActivity.class, new Intent()).setup().get();
        waitFor(() -> !texts(again).isEmpty());
        // Reopening parses the stored paragraph back into a single text block without the tags.
        assertEquals(List.of("我们是一家大兴本地的家政公司"), texts(again));
    }

    @Test
    public void saveWithoutLoginIsRefusedAndStaysOpen() throws Exception {
        // An empty id stands for a logged-out member.
        Member.login("");
        RichTextActivity a = Robolectric.buildActivity(RichTextActivity.class, new Intent()).setup().get();
        firstEdit(a).setText("没有登录时写的介绍文字");
        a.findViewById(R.id.action_new_save).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the editor open, so the text is not lost.
        assertFalse(a.isFinishing());
        // No member record holds the typed words.
        assertTrue(server.store.where("members", r -> Store.str(r, "Introduce").contains("没有登录")).isEmpty());
    }

    @Test
    public void introductionOpeningWithAPictureReopensWithPictureAndText() throws Exception {
        Member.login("1");
        Map<String, Object> m = server.store.byId("members", "1");
        // Map.put returns the previous value, which the finally block puts back so that later
        // tests see member "1" unchanged.
        Object before = m.put("Introduce", "<img src=\"http://127.0.0.1:1/shop.jpg\" alt =\"\" /><p>欢迎光临</p>");
        try {
            RichTextActivity a = Robolectric.buildActivity(RichTextActivity.class, new Intent()).setup().get();
            // One text block means the HTML has been loaded and parsed.
            waitFor(() -> texts(a).size() == 1);
            List<String> images = new ArrayList<>();
            for (RichTextEditor.EditData d : ((RichTextEditor) a.findViewById(R.id.et_new_content)).buildEditData()) {
                if (d.imagePath != null) images.add(d.imagePath);
            }
            // The image block keeps the src address as its path, exactly as stored.
            assertEquals(List.of("http://127.0.0.1:1/shop.jpg"), images);
            assertEquals(List.of("欢迎光临"), texts(a));
        } finally {
            m.put("Introduce", before);
        }
    }
}
