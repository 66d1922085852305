/*
 * Feedback with a picture, the About screen and the in-app web page, from the more menu.
 */
package com.ixradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.bugtags.library.Bugtags;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixradex.activity.ObdMainActivity;
import com.ixradex.component.ExiuWebView;
import com.ixradex.fragment.AboutFragment;
import com.ixradex.fragment.WebViewFragment;
import com.ixradex.fragment.account.OwnerUserMore;
import com.ixradex.obd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import net.base.components.utils.AppUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Walks the more menu as user 1 through the feedback, About and web page screens, then checks the
 * result in server.state. For feedback it checks what the test server stored. For About it checks
 * the texts, links, dial intents and Bugtags hook. For the web page it checks how back moves
 * through history. A failed upload is forced by removing the pictures list from server.state.
 */
public class FeedbackAboutTest extends AppTestBase {

    private ObdMainActivity open(int entry) {
        ObdMainActivity a = login("13800000001", "obd2024");
        tap(a.findViewById(R.id.ll_car_more));
        tap(a.findViewById(entry));
        return a;
    }

    private static String dialled() {
        // Takes the next intent started from the application, so this must follow the tap that
        // dials.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getData().toString();
    }

    private static ExiuWebView web(ObdMainActivity a, int link, String title, String url) {
        tap(a.findViewById(link));
        assertTrue(top(a) instanceof WebViewFragment);
        assertEquals(title, text(top(a).getView(), R.id.title_text));
        ExiuWebView view = (ExiuWebView) top(a).getView().findViewById(R.id.webview);
        // The URL is read from the shadow's last load, not from the page.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        return view;
    }

    /** Taps the add cell and answers the picker with a three-byte picture. */
    private static void pickPhoto(Activity a) throws Exception {
        tap(a.findViewById(R.id.pic_add));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The three bytes are written to the cache dir and returned as a file URI through
        // receiveResult, so the server records size 3.
        File photo = new File(a.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[] {1, 2, 3});
        out.close();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private int feedbacks() {
        return server.state.getAsJsonArray("feedbacks").size();
    }

    @Test
    public void feedbackRefusesEmptyTextAndIsSentAgainAfterAFailedUpload() throws Exception {
        ObdMainActivity a = open(R.id.fragment_user_feedback);
        EditText edit = (EditText) a.findViewById(R.id.owner_user_feedback_edt);
        for (String content : new String[] {"", "   "}) {
            // The toast is reset each round so the first round's toast cannot pass the second
            // check.
            ShadowToast.reset();
            edit.setText(content);
            tap(a.findViewById(R.id.owner_send_feedback_btn));
            assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        }
        edit.setText("刹车异响");
        pickPhoto(a);
        // Without a pictures list the upload fails and nothing reaches feedbacks. Adding the list
        // back lets the same form be sent again.
        server.state.remove("pictures");
        tap(a.findViewById(R.id.owner_send_feedback_btn));
        waitForToast("网络请求失败，请稍后重试");
        assertEquals(0, feedbacks());
        server.state.add("pictures", new JsonArray());
        tap(a.findViewById(R.id.owner_send_feedback_btn));
        waitForToast("感谢您的热情反馈！");
    }

    @Test
    public void feedbackWithPictureReachesTheServerOnce() throws Exception {
        final ObdMainActivity a = open(R.id.fragment_user_feedback);
        tap(a.findViewById(R.id.user_feedback_iv));
        assertEquals("tel:4000000000", dialled());
        ((EditText) a.findViewById(R.id.owner_user_feedback_edt)).setText(" 刹车异响 ");
        pickPhoto(a);
        // This click is not idled, so the next tap arrives while the first send is pending and
        // only shows the wait toast. The single stored feedback below shows it was not sent twice.
        a.findViewById(R.id.owner_send_feedback_btn).performClick();
        tap(a.findViewById(R.id.owner_send_feedback_btn));
        assertEquals("请求中，请稍后……", ShadowToast.getTextOfLatestToast());
        waitForToast("感谢您的热情反馈！");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top(a) instanceof OwnerUserMore;
            }
        });
        assertEquals(1, feedbacks());
        JsonObject sent = server.state.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        // Surrounding spaces are trimmed before sending.
        assertEquals("刹车异响", sent.get("content").getAsString());
        assertEquals("13800000001", sent.get("phone").getAsString());
        assertEquals("OBD", sent.get("terminalSource").getAsString());
        assertEquals(1, sent.get("userId").getAsInt());
        // The first uploaded picture gets id 1, and its server URL is what pics holds.
        assertEquals(server.getUrl() + "/pictures/1.jpg", sent.getAsJsonArray("pics").get(0).getAsString());
        JsonObject picture = server.state.getAsJsonArray("pictures").get(0).getAsJsonObject();
        assertEquals("Feedback", picture.get("type").getAsString());
        assertEquals(3, picture.get("size").getAsInt());
    }

    @Test
    public void aboutShowsItsTextsOpensBothPagesDialsAndShiftsBugtags() {
        ObdMainActivity a = open(R.id.fragment_user_about);
        assertEquals("版本 V" + AppUtil.getAppVersionName(a) + "_" + DevConfig.getModeString(), text(top(a).getView(), R.id.about_version));
        // Only the current year is checked, not the rest of the text.
        assertTrue(text(top(a).getView(), R.id.about_web).contains("" + Calendar.getInstance().get(Calendar.YEAR)));
        web(a, R.id.about_platform, "平台介绍", "http://www.company.example/mobile/doc/about/index.html");
        a.onBackPressed();
        web(a, R.id.about_protocol, "使用协议", "http://www.company.example/mobile/doc/eula/platform.html");
        a.onBackPressed();
        idle();
        tap(a.findViewById(R.id.about_function));
        // The newest dialog of any class is used: the one about_function just opened.
        Dialog dialog = showing(Dialog.class);
        tap(dialog.findViewById(R.id.sure));
        assertEquals("tel:4000000000", dialled());
        tap(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        // Five taps on the version line must change Bugtags.invocationEvent; only the change is
        // checked, not the new value.
        int before = Bugtags.invocationEvent;
        for (int i = 0; i < 5; i++) {
            tap(a.findViewById(R.id.about_version));
        }
        assertNotEquals(before, Bugtags.invocationEvent);
    }

    @Test
    public void webPageBackWalksHistoryThenLeaves() {
        ObdMainActivity a = open(R.id.fragment_user_about);
        String url = "http://www.company.example/mobile/doc/eula/platform.html";
        ExiuWebView view = web(a, R.id.about_protocol, "使用协议", url);
        // Two history entries are pushed so back can step once, from next.html to the protocol
        // URL.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory("http://www.company.example/next.html");
        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof WebViewFragment);
        assertEquals(url, view.getOriginalUrl());
        // With only the first entry left, back leaves the web page for AboutFragment.
        a.onBackPressed();
        idle();
        assertTrue(top(a) instanceof AboutFragment);
    }
}
