/*
 * Opens the competition report page in the web screen, calls its "gameMethod" bridge as the page's
 * script would, and so reaches the appeal screen. The appeal first refuses empty text, then is
 * sent with one photo and a note. The test reads the complaint back from the backend store to
 * check every field and that the attached file is stored.
 */
package com.belsafen.app.Mine.Activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.belsafen.app.AppTest;
import com.belsafen.app.Http.RequestUrlMap;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.OtherActivitys.Feed.FeedBackActivityTest;
import com.belsafen.app.R;
import com.belsafen.server.BackendServer;
import com.belsafen.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComplainActivityTest extends AppTest {

    @Test
    public void appealWithTextAndAPhotoFromTheCompetitionReportsPage() throws Exception {
        signIn("13800000061");
        MineWebViewActivity reports = launch(MineWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineWebViewActivity.class)
                        .putExtra(MineIntentTag.WEB_URL, RequestUrlMap.H5_HOST + "/personal/game/reports?gameId=game1")
                        .putExtra(MineIntentTag.WEB_TITLE, "举报记录"));
        // The WebView sits as the first child of the wv_mine container rather than under its own
        // id; its bridge object is then called directly.
        WebView page = (WebView) ((ViewGroup) reports.findViewById(R.id.wv_mine)).getChildAt(0);
        ((MineWebViewActivity.JsInteraction) shadowOf(page).getJavascriptInterface("gameMethod")).complain("report4", "game1");
        ComplainActivity appeal = next(reports, ComplainActivity.class);

        appeal.findViewById(R.id.btn_pet_save).performClick();
        assertEquals("请输入申诉内容", ShadowToast.getTextOfLatestToast());

        FeedBackActivityTest.addPhoto(appeal);
        ((EditText) appeal.findViewById(R.id.et_advice)).setText("作品是原创，不是搬运");
        // Clears the earlier empty-text toast so awaitToast returns the one this submit shows.
        ShadowToast.reset();
        appeal.findViewById(R.id.btn_pet_save).performClick();
        assertEquals("申诉已提交", awaitToast());
        assertTrue(appeal.isFinishing());

        // Only one complaint is sent in this test, so it is read as the first entry.
        Store.Complaint sent = BackendServer.store().complaints().get(0);
        assertEquals("report4", sent.reportId);
        assertEquals("game1", sent.gameId);
        assertEquals("作品是原创，不是搬运", sent.note);
        assertEquals(1, sent.attachments.size());
        // The attachment is a file id the app uploaded; the store must hold a file under it.
        assertNotNull(BackendServer.store().file(sent.attachments.get(0)));
    }
}
