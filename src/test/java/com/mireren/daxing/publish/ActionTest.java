/*
 * Robolectric tests of publishing an action with ReleaseActionActivity, and of the screens that
 * list who signed up. addOption adds one sign-up field: it opens an option screen from the sheet,
 * fills its title and choices, confirms, and replays that screen's result into the form. On
 * publishing, the form joins the fields into the article's otherParameter as kind:title>choices
 * parts separated by "|", with choices joined by "、". Sign-ups are made by calling
 * ArticleHandle.Apply on the server's store directly. ActivitySighUpResult and
 * SignUPResultActivity read them back for the article ID given as "ArticleId".
 */
package com.mireren.daxing.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.mireren.daxing.R;
import com.mireren.daxing.ServerTest;
import com.mireren.daxing.activity.brvah.SignUPResultActivity;
import com.mireren.daxing.activity.fbactivity.ActivitySighUpResult;
import com.mireren.daxing.activity.fbactivity.OptionSelectOneActivity;
import com.mireren.daxing.activity.fbactivity.OptionSelectThreeActivityV3;
import com.mireren.daxing.activity.fbactivity.OptionSelectTwoActivityV2;
import com.mireren.daxing.activity.fbactivity.ReleaseActionActivity;
import com.mireren.daxing.utils.Bimp;
import com.mireren.daxing.utils.ImageItem;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ArticleHandle;
import standin.Store;

public class ActionTest extends ServerTest {
    /** Opens the option kind row of the sheet, fills the option screen it starts and hands its result back. */
    static void addOption(ReleaseActionActivity a, int row, Class<? extends Activity> screen, String title, String... options) {
        // The add-option button opens the sheet whose row picks the kind of field.
        a.findViewById(R.id.tv_add_xuanxiang).performClick();
        Ui.popup().findViewById(row).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        // The chosen row has to start the matching option screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The option screen is built from the started Intent, as the system would start it.
        Activity o = Robolectric.buildActivity(screen, started).setup().get();
        ((EditText) o.findViewById(R.id.et_option_one)).setText(title);
        // A plain text field has no choices, so the grid is left alone.
        if (options.length > 0) {
            GridView grid = o.findViewById(R.id.lv_option_radio);
            // Choices fill the grid's cells in order; an empty string leaves that cell blank.
            for (int i = 0; i < options.length; i++) {
                ((EditText) grid.getAdapter().getView(i, null, grid).findViewById(R.id.et_option)).setText(options[i]);
            }
        }
        // Confirming sets the option screen's result.
        o.findViewById(R.id.iv_option_comform).performClick();
        // Its result code and Intent go back to the form as if the option screen had closed.
        shadowOf(a).receiveResult(started, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void publishesActionWithSignUpFieldsAndListsItsSignUps() throws Exception {
        Member.login("1");
        ReleaseActionActivity a = Robolectric.buildActivity(ReleaseActionActivity.class, new Intent()).setup().get();
        TextView channel = a.findViewById(R.id.tv_fx1);
        // "活动" shows once the form's channel has loaded, and the fields are filled only after
        // that.
        waitFor(() -> channel.getText().toString().equals("活动"));
        ((EditText) a.findViewById(R.id.pt)).setText("周末亲子徒步活动");
        ((EditText) a.findViewById(R.id.et)).setText("沿念坛公园徒步五公里");
        ((EditText) a.findViewById(R.id.et_starttime)).setText("2030-05-01 09:00");
        ((EditText) a.findViewById(R.id.et_endtime)).setText("2030-05-01 12:00");
        // The place comes back from the location screen.
        Intent place = new Intent().putExtra("user_address", new PoiItem("u", new LatLonPoint(39.72, 116.34), "我的位置", ""))
                .putExtra("choose_address", new PoiItem("p", new LatLonPoint(39.73, 116.35), "念坛公园", ""))
                .putExtra("choose_address_details", "大兴区");
        a.findViewById(R.id.tv_get_location).performClick();
        // The location screen's answer: the user's position, the chosen place and its detail text.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, place);
        addOption(a, R.id.rl_option_one, OptionSelectOneActivity.class, "姓名");
        addOption(a, R.id.rl_option_two, OptionSelectTwoActivityV2.class, "性别", "男", "女");
        // The middle choice is left blank.
        addOption(a, R.id.rl_option_three, OptionSelectThreeActivityV3.class, "特长", "唱歌", "", "跑步");
        a.findViewById(R.id.tv_fb).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "周末亲子徒步活动").isEmpty());
        Map<String, Object> art = Ui.rows(server.store, "articles", "Title", "周末亲子徒步活动").get(0);
        // Actions are stored with int_type "5" and Channel_one "3".
        assertEquals("5", Store.str(art, "int_type"));
        assertEquals("3", Store.str(art, "Channel_one"));
        // Blank choices are dropped: 唱歌, blank, 跑步 becomes "特长>唱歌、跑步", and the text field has no
        // ">" part.
        assertEquals("text:姓名|radio:性别>男、女|checkbox:特长>唱歌、跑步", Store.str(art, "otherParameter"));
        assertEquals("2030-05-01 09:00", Store.str(art, "pubDate_AD_begin"));
        // Address is the detail text followed by the place name: "大兴区" plus "念坛公园".
        assertEquals("大兴区念坛公园", Store.str(art, "Address"));

        // A member signs up (through the article's sign-up form), then the publisher sees the list.
        new ArticleHandle(server.store).Apply(new TreeMap<>(Map.of("Article_ID", Store.str(art, "ID"), "Member_ID", "1",
                "NickName", "小张", "Mobile", "13900000000", "otherParameter", "张三|男|唱歌")));
        ActivitySighUpResult r = Robolectric.buildActivity(ActivitySighUpResult.class,
                new Intent().putExtra("ArticleId", Store.str(art, "ID"))).setup().get();
        // The phone number is shown after the screen's phone label.
        String phone = r.getString(R.string.phone_client) + "13900000000";
        // The number appears once the sign-ups have loaded, and the nickname is in the same list.
        waitFor(() -> Ui.text(r.getWindow().getDecorView(), phone) != null);
        assertNotNull(Ui.text(r.getWindow().getDecorView(), "小张"));
    }

    /** A title of blanks passes the screen but not the server; with the title written, the action with its picture is published. */
    @Test
    public void actionWithAPictureIsPublishedAfterTheServerRefusedIt() throws Exception {
        Member.login("1");
        ReleaseActionActivity a = Robolectric.buildActivity(ReleaseActionActivity.class, new Intent()).setup().get();
        TextView channel = a.findViewById(R.id.tv_fx1);
        waitFor(() -> channel.getText().toString().equals("活动"));
        ((EditText) a.findViewById(R.id.pt)).setText("      ");
        ((EditText) a.findViewById(R.id.et)).setText("湖边读书");
        ((EditText) a.findViewById(R.id.et_starttime)).setText("2030-06-01 09:00");
        ((EditText) a.findViewById(R.id.et_endtime)).setText("2030-06-01 12:00");
        a.findViewById(R.id.tv_get_location).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("user_address", new PoiItem("u", new LatLonPoint(39.72, 116.34), "我的位置", ""))
                .putExtra("choose_address", new PoiItem("p", new LatLonPoint(39.73, 116.35), "念坛公园", "")));
        // The picture button's sheet, then its album entry.
        a.findViewById(R.id.iv_take).performClick();
        Ui.popup().findViewById(R.id.tv_pop_album).performClick();
        ImageItem photo = new ImageItem();
        photo.setBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The picked picture is put in Bimp.tempSelectBitmap before the album's result comes back;
        // the form takes its pictures from that list.
        Bimp.tempSelectBitmap.add(photo);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        a.findViewById(R.id.tv_fb).performClick();
        // Waits until the latest dialog is no longer showing, which marks the end of the refused
        // publish.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Nothing was stored for the refused attempt.
        assertEquals(0, Ui.rows(server.store, "articles", "Description", "湖边读书").size());
        ((EditText) a.findViewById(R.id.pt)).setText("湖边周末读书会");
        // Second attempt, with the same picture and a written title.
        a.findViewById(R.id.tv_fb).performClick();
        waitFor(() -> !Ui.rows(server.store, "articles", "Title", "湖边周末读书会").isEmpty());
        Map<String, Object> art = Ui.rows(server.store, "articles", "Title", "湖边周末读书会").get(0);
        // One picture is counted.
        assertEquals("1", Store.str(art, "pic_count"));
        // Counts ".jpg" in PicArr. With limit -1 the split keeps a trailing empty part, so the
        // parts minus one equal the occurrences: "a.jpg,b.jpg" gives three parts, so 2. A result
        // of 1 means the retry did not add the picture again.
        assertEquals(1, Store.str(art, "PicArr").split("\\.jpg", -1).length - 1);
    }

    @Test
    public void choiceFieldNeedsTitleAndTwoOptions() throws Exception {
        OptionSelectTwoActivityV2 o = Robolectric.buildActivity(OptionSelectTwoActivityV2.class, new Intent()).setup().get();
        // Nothing filled in: the title is checked first.
        o.findViewById(R.id.iv_option_comform).performClick();
        assertEquals(o.getString(R.string.please_add_title), ShadowToast.getTextOfLatestToast());
        ((EditText) o.findViewById(R.id.et_option_one)).setText("性别");
        GridView grid = o.findViewById(R.id.lv_option_radio);
        ((EditText) grid.getAdapter().getView(2, null, grid).findViewById(R.id.et_option)).setText("男");
        o.findViewById(R.id.iv_option_comform).performClick();
        // One choice is too few, even with a title.
        assertEquals(o.getString(R.string.at_least_two_options), ShadowToast.getTextOfLatestToast());
        // The screen stays open after either refusal.
        assertEquals(false, o.isFinishing());
    }

    @Test
    public void signUpResultsListEachSignUpWithItsAnswers() throws Exception {
        // Member 21 exists with a nickname for the second sign-up.
        server.store.insert("members", Store.obj("ID", "21", "NickName", "小李", "headimgurl", ""));
        // The action is published straight through the handler, which returns the stored record.
        // It has a text field and a radio field, so each sign-up's otherParameter holds two
        // answers separated by "|".
        Map<String, Object> art = (Map<String, Object>) new ArticleHandle(server.store).PublishArticleApply(new TreeMap<>(Map.of("Member_ID", "1",
                "Title", "读书会", "Channel_ID", "3", "otherParameter", "text:姓名|radio:性别>男、女")));
        ArticleHandle h = new ArticleHandle(server.store);
        h.Apply(new TreeMap<>(Map.of("Article_ID", Store.str(art, "ID"), "Member_ID", "1", "NickName", "小张", "otherParameter", "张三|男")));
        h.Apply(new TreeMap<>(Map.of("Article_ID", Store.str(art, "ID"), "Member_ID", "21", "NickName", "小李", "otherParameter", "李四|女")));
        // as the long press dialog's result entry on an own action opens it
        SignUPResultActivity r = Robolectric.buildActivity(SignUPResultActivity.class,
                new Intent().putExtra("ArticleId", Store.str(art, "ID"))).setup().get();
        RecyclerView list = r.findViewById(R.id.rv_my_fans_list);
        waitFor(() -> list.getChildCount() >= 2);
        // The later sign-up comes first: 李四 (member 21) heads the list, then 张三.
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertNotNull(Ui.text(first, "李四"));
        assertNotNull(Ui.text(first, "女"));
        assertNotNull(Ui.text(second, "张三"));
        assertNotNull(Ui.text(second, "男"));
    }
}
