/*
 * Exercises ChapterDetailActivity against StandInServer's shared JSON state, which every test
 * reads and edits inside blocks synchronized on the server class. Helpers sign a user in by
 * copying a matching account from that state into AccountManager. They open the activity with
 * fixed course and class ids plus a given role and chapter. A chapter counts as shown once its
 * title matches and the loading view is gone. Moves between chapters call the pager's stretch-end
 * callback directly. Card pages are reached through the pager adapter's first item once its inner
 * fragment has a view. The @After method resets the version poll and clears the screen-cast
 * manager between tests.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import app.cache.DataCache;
import app.chapter.detail.listener.CardFragment;
import app.chapter.detail.listener.KnowledgeCardFragment;
import app.chapter.detail.remote.VersionChecker;
import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;
import com.elnoren.misavio.aphone.ui.chapter.detail.ui.StretchViewPager;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.model.CoursePlayerData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.screencast.view.ScreenCastController;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import screencast.ScreenCastManager;
import server.StandInServer;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The chapter reader: a chapter's cards, moving between chapters under the lock rules, the card
 * page, the "more" actions and the course status poll.
 */
public class ChapterDetailTest extends AppTestBase {

    /**
     * VersionChecker and ScreenCastManager are process-wide singletons; resetting them keeps one
     * test's stored version or cast state from carrying into the next.
     */
    @After
    public void stopPoll() {
        VersionChecker.getInstance().reset();
        VersionChecker.getInstance().setVersion(null);
        ScreenCastManager.instance = null;
    }

    private static void signIn(String puid) {
        // The state is read under the server class lock, the same lock every other access in these
        // tests takes. Each account whose puid matches is logged in.
        synchronized (StandInServer.class) {
            for (JsonElement a : StandInServer.state().getAsJsonArray("accounts")) {
                JsonObject account = a.getAsJsonObject().getAsJsonObject("account");
                if (account.get("puid").getAsString().equals(puid)) {
                    AccountManager.getInstance().login(new Gson().fromJson(account, Account.class));
                }
            }
        }
    }

    /**
     * Only role and chapter id vary: course 8001, class 9001 and layer 1 are fixed. setup() runs
     * the activity through create, start and resume before it is returned.
     */
    private static ChapterDetailActivity openChapter(String role, String knowledgeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterDetailActivity.class)
                .putExtra(ChapterDetailActivity.EXTRA_ROLE, role)
                .putExtra(ChapterDetailActivity.EXTRA_COURSE_ID, "8001")
                .putExtra(ChapterDetailActivity.EXTRA_CLAZZ_ID, "9001")
                .putExtra(ChapterDetailActivity.EXTRA_KNOWLEDGE_ID, knowledgeId)
                .putExtra(ChapterDetailActivity.EXTRA_LAYER, 1);
        return Robolectric.buildActivity(ChapterDetailActivity.class, intent).setup().get();
    }

    private static String title(ChapterDetailActivity activity) {
        return ChapterDetailActivity.getTitleView(activity).getText().toString();
    }

    /**
     * Both conditions must hold in the same poll, so a chapter whose title is already set but
     * whose content is still loading does not count as shown.
     */
    private static boolean shows(ChapterDetailActivity activity, String title) throws Exception {
        return waitFor(() -> title.equals(title(activity))
                && ChapterDetailActivity.getLoadingView(activity).getVisibility() == View.GONE);
    }

    private static void stretch(ChapterDetailActivity activity, int direction) {
        // Calls the pager's end-of-stretch callback as though the user had pulled past the first
        // or last page.
        ChapterDetailActivity.getViewPager(activity).onStretchEnd(direction, 10000);
    }

    private static boolean toasted(String text) throws Exception {
        // Only the latest toast is compared, so an older toast with the same text no longer counts
        // once another toast has replaced it.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static KnowledgeCardFragment cardPage(ChapterDetailActivity activity) throws Exception {
        // Item 0 is a CardFragment wrapper whose inner fragment appears later. The wait covers
        // both the inner fragment and its view, and the assertTrue fails the test if either never
        // arrives.
        Fragment page = ChapterDetailActivity.getPagerAdapter(activity).getItem(0);
        assertTrue(waitFor(() -> ((CardFragment) page).getFragment() != null
                && ((CardFragment) page).getFragment().getView() != null));
        return (KnowledgeCardFragment) ((CardFragment) page).getFragment();
    }

    /** The chapter's first card page, once the blank page has loaded and the card's template is filled in. */
    private static WebView loadedCardPage(ChapterDetailActivity activity) throws Exception {
        assertTrue(shows(activity, "1 力学"));
        KnowledgeCardFragment page = cardPage(activity);
        WebView webView = page.getWebViewHolder().getWebView();
        ShadowWebView web = shadowOf(webView);
        // Robolectric loads no page, so the blank page's finish event is fired by hand. The test
        // then waits for the card's HTML to be loaded into the WebView.
        web.getWebViewClient().onPageFinished(webView, "about:blank");
        assertTrue(waitFor(() -> web.getLastLoadDataWithBaseURL() != null));
        return webView;
    }

    private static JsonArray chapterState(String key) {
        synchronized (StandInServer.class) {
            // A deep copy is returned so the caller can read it after the lock is released without
            // seeing later server changes.
            return StandInServer.state().getAsJsonObject("chapter").getAsJsonArray(key).deepCopy();
        }
    }

    @Test
    public void studentOpensAChapterWithItsCardsAsTabs() throws Exception {
        signIn("200001");
        ChapterDetailActivity activity = openChapter("student", "7001");
        assertTrue(shows(activity, "1 力学"));
        TabLayout tabs = ChapterDetailActivity.getTabLayout(activity);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Chapter 7001 has two cards, so the tab bar is shown with one tab per card, numbered in
        // order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("1 导入", tabs.getTabAt(0).getText().toString());
        assertEquals("2 牛顿定律", tabs.getTabAt(1).getText().toString());
        // The student's visit and his study of the chapter are reported.
        assertTrue(waitFor(() -> chapterState("visits").size() == 2));
    }

    @Test
    public void studentMovesBetweenChaptersUntilATaskIsUnfinished() throws Exception {
        signIn("200001");
        ChapterDetailActivity activity = openChapter("student", "7001");
        assertTrue(shows(activity, "1 力学"));

        // The move from 7001 to the next chapter is allowed; that chapter has a single card, so
        // its tab bar is hidden.
        stretch(activity, StretchViewPager.MODE_NEXT);
        assertTrue(shows(activity, "1.1 质点运动"));
        // One card: no tab bar.
        assertEquals(View.GONE, ChapterDetailActivity.getTabLayout(activity).getVisibility());

        // 1.2 stays locked while 1.1 has an unfinished task.
        stretch(activity, StretchViewPager.MODE_NEXT);
        assertTrue(toasted("请先完成本章节的任务点"));
        // The title is still 1.1 after the refusal toast, which confirms the move did not happen.
        assertEquals("1.1 质点运动", title(activity));

        // Moving back twice first returns to chapter 1; the second move goes past the first
        // chapter and only produces a toast.
        stretch(activity, StretchViewPager.MODE_PREV);
        assertTrue(shows(activity, "1 力学"));
        stretch(activity, StretchViewPager.MODE_PREV);
        assertTrue(toasted("已经是第一章节了"));
    }

    @Test
    public void aTimedChapterTellsWhenItOpens() throws Exception {
        signIn("200001");
        // Chapter 7005 is not open yet: a toast gives its opening time and the loading view stays
        // visible because no content is shown.
        ChapterDetailActivity activity = openChapter("student", "7005");
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("该章节尚未开放，开放时间：")));
        assertEquals(View.VISIBLE, ChapterDetailActivity.getLoadingView(activity).getVisibility());
    }

    @Test
    public void aVisitorSeesOnlyTheFirstChapters() throws Exception {
        signIn("200001");
        // With the "watch" role, chapter 7003 opens, but the next move is refused with a toast
        // limiting browsing to the first three chapters.
        ChapterDetailActivity activity = openChapter("watch", "7003");
        assertTrue(shows(activity, "1.2 受力分析"));
        stretch(activity, StretchViewPager.MODE_NEXT);
        assertTrue(toasted("只能浏览前三章节"));
    }

    @Test
    public void aCardPageIsFilledFromTheTemplateAndPlaysItsVideo() throws Exception {
        signIn("200001");
        ChapterDetailActivity activity = openChapter("student", "7001");
        WebView webView = loadedCardPage(activity);
        ShadowWebView web = shadowOf(webView);
        // The HTML is the template with the card's description placed in #card-content and a
        // script that sets the document title to the card's name.
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<div id=\"card-content\"><p>力与运动</p></div>"));
        assertTrue(html, html.contains("document.title='导入';"));

        // Not on Wi-Fi: the video plays once the user allows mobile data.
        String video = "nativeapi:" + URLEncoder.encode("{\"type\":\"video\",\"objectid\":\"v9\"}", "UTF-8");
        // The WebView client handles the nativeapi: link itself, whose URL-encoded JSON names the
        // video object, and returns true instead of loading it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, video));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The player starts only after the dialog's positive button is pressed.
        dialog.findViewById(R.id.ui_dialog_positive).performClick();
        Intent player = nextStarted(activity);
        assertEquals(CoursePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player's data travels through DataCache under "CoursePlayer" rather than in the
        // intent, so it is read back from there.
        CoursePlayerData data = (CoursePlayerData) DataCache.getInstance().get("CoursePlayer");
        assertEquals("导入", data.getVideoTitle());
        assertEquals("student", data.getComeFrom());
    }

    @Test
    public void aCardWithoutTextOpensAnEmptyPage() throws Exception {
        // Before the screen opens, the first card of course 8001's first chapter loses its
        // description, so the template leaves #card-content empty.
        synchronized (StandInServer.class) {
            for (JsonElement course : StandInServer.state().getAsJsonObject("chapter").getAsJsonArray("courses")) {
                if (course.getAsJsonObject().get("id").getAsString().equals("8001")) {
                    course.getAsJsonObject().getAsJsonArray("knowledge").get(0).getAsJsonObject()
                            .getAsJsonArray("cards").get(0).getAsJsonObject().remove("description");
                }
            }
        }
        signIn("200001");
        ChapterDetailActivity activity = openChapter("student", "7001");
        String html = shadowOf(loadedCardPage(activity)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<div id=\"card-content\"></div>"));
    }

    @Test
    public void teacherWritesANoticeAboutTheChapterOrSharesIt() throws Exception {
        signIn("200002");
        ChapterDetailActivity activity = openChapter("teacher", "7001");
        assertTrue(shows(activity, "1 力学"));
        activity.findViewById(R.id.btn_chapter_more).performClick();
        // The popup's content view comes from the activity's popup helper, and the same view
        // object is used again for the second click below.
        View menu = ChapterDetailActivity.getPopupHelper(activity).getContentView();
        menu.findViewById(R.id.tv_chapter_notice).performClick();
        Intent notice = nextStarted(activity);
        assertEquals(CreateNoticeActivity2.class.getName(), notice.getComponent().getClassName());
        // The notice screen gets the course id and name and a single-class list in the "args"
        // bundle, plus an attachment pointing at this chapter's visit address.
        Bundle args = notice.getBundleExtra("args");
        assertEquals("8001", args.getString("courseid"));
        assertEquals("大学物理", args.getString("courseName"));
        assertEquals(1, ((ArrayList<?>) args.getSerializable("clazzList")).size());
        @SuppressWarnings("unchecked")
        ArrayList<Attachment> attachments = (ArrayList<Attachment>) notice.getSerializableExtra("attachmentList");
        assertEquals(17, attachments.get(0).getAttachmentType());
        assertTrue(attachments.get(0).getAtt_course().getKnowledgeUrl().endsWith("visitnodedetail?courseId=8001&knowledgeId=7001"));

        activity.findViewById(R.id.btn_chapter_more).performClick();
        menu.findViewById(R.id.tv_chapter_share).performClick();
        Intent share = nextStarted(activity);
        assertEquals(WebAppViewerActivity.class.getName(), share.getComponent().getClassName());
        WebViewerParams params = share.getParcelableExtra(WebAppViewerFragment.ARG_PARAMS);
        // The shared page is titled with the chapter's name without its number, unlike the screen
        // title "1 力学".
        assertEquals("力学", params.getTitle());
    }

    @Test
    public void aChangedCourseOnTheServerReloadsTheTaskLocks() throws Exception {
        signIn("200001");
        // A version of the course seen before: the first poll finds it outdated.
        VersionChecker.getInstance().setVersion("2");
        // Chapter 7002 is section 1.1. The stored version is cleared once the first poll has run.
        ChapterDetailActivity activity = openChapter("student", "7002");
        assertTrue(shows(activity, "1.1 质点运动"));
        assertTrue(waitFor(() -> VersionChecker.getInstance().getVersion() == null));
        // Marking the student's tasks in 7002 as done on the server changes nothing on screen
        // until the course is reloaded.
        synchronized (StandInServer.class) {
            StandInServer.state().getAsJsonObject("chapter").getAsJsonObject("jobs").getAsJsonObject("200001")
                    .getAsJsonObject("7002").addProperty("unfinishcount", 0);
        }
        // The poll's callback, as the checker calls it when the status turns false.
        VersionChecker.getInstance().getApi().onFinished();
        // The test waits for the reload to finish both in the view model and on screen, then idles
        // half a second, so the next move is judged on the reloaded task counts.
        assertTrue(waitFor(() -> !ChapterDetailActivity.getViewModel(activity).isLoading()
                && ChapterDetailActivity.getLoadingView(activity).getVisibility() == View.GONE));
        idle(500);
        stretch(activity, StretchViewPager.MODE_NEXT);
        assertTrue(shows(activity, "1.2 受力分析"));
        assertEquals(View.GONE, ChapterDetailActivity.getTabLayout(activity).getVisibility());
    }

    @Test
    public void theClassroomRemoteMovesTheCastChapter() throws Exception {
        // The cast manager is recreated and brought to the active state before the chapter opens;
        // the bottom bar holding the remote then shows for the teacher.
        ScreenCastManager.instance = null;
        ScreenCastManager manager = ScreenCastManager.getInstance();
        manager.updateStatus(RuntimeEnvironment.getApplication(), "", false, 0, null);
        assertTrue(waitFor(() -> manager.getCastState() == ScreenCastManager.STATE_ACTIVE));
        signIn("200002");
        ChapterDetailActivity activity = openChapter("teacher", "7001");
        assertTrue(shows(activity, "1 力学"));
        assertEquals(View.VISIBLE, ChapterDetailActivity.getBottomBar(activity).getVisibility());
        ScreenCastController remote = activity.findViewById(R.id.chapter_cast_controller);
        // Pressing up with 2 on the remote sends one request, which the server records with this
        // course and chapter, num 1 and direction 1.
        ScreenCastController.getControlListener(remote).up(2);
        assertTrue(waitFor(() -> {
            synchronized (StandInServer.class) {
                return StandInServer.state().getAsJsonObject("screenCast").getAsJsonArray("received").size() == 1;
            }
        }));
        JsonObject sent;
        // The received array is read under the lock because the server appends to it.
        synchronized (StandInServer.class) {
            sent = StandInServer.state().getAsJsonObject("screenCast").getAsJsonArray("received").get(0).getAsJsonObject();
        }
        assertEquals("8001", sent.get("courseId").getAsString());
        assertEquals("7001", sent.get("chapterId").getAsString());
        assertEquals("1", sent.get("num").getAsString());
        assertEquals("1", sent.get("direction").getAsString());
    }

    @Test
    public void leavingAFinishedChapterAsksAndRecordsTheSubmission() throws Exception {
        signIn("200001");
        ChapterDetailActivity activity = openChapter("student", "7001");
        assertTrue(shows(activity, "1 力学"));
        // The server has the student's study of the chapter (its tasks done): it is finished.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        android.app.AlertDialog finished = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本章节已学完", shadowOf(finished).getMessage().toString());
        assertEquals(View.GONE, ChapterDetailActivity.getBottomBar(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_chapter_submit).getVisibility());
        // Confirming the first dialog brings up a second one. Cancelling that keeps the activity
        // open, with EXTRA_SUBMIT false in its result.
        finished.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != finished);
        dialog.cancel();
        idle(100);
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(ChapterDetailActivity.EXTRA_SUBMIT, true));
        // Back asks again, and confirming finishes the activity with EXTRA_SUBMIT true.
        activity.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(ChapterDetailActivity.EXTRA_SUBMIT, false));
    }
}
