/*
 * Drives CommentActivity, the screen the recorder's 标记 opens, and WordManageActivity, the phrase
 * manager, under Robolectric. It checks what reaches the server's noteComments state, the shared
 * web page, and the result handed back to the recording editor. Each screen is built from extras
 * after the signed-in user is written into shared preferences. Tests that start from a recording
 * bind the recorder service, press 标记, and open the intent the editor started for a result. Each
 * such test later feeds the screen's result back with receiveResult, so the editor's rows can be
 * read. Failure paths are reached by pointing the server.url system property at a server that
 * cannot be reached.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.service.RecorderService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The comment screen the recorder's 标记 opens and the phrase manager. */
public class NoteCommentTest extends AppTestBase {

    /**
     * Writes the login user into the preferences the screen reads, then builds the screen with
     * setup(), which runs create, start and resume; mode, targetId and position may be null, as in
     * the phrase-manager test where all three are.
     */
    private static CommentActivity open(String mode, String targetId, String position) {
        // commit() writes synchronously, so the user id and name are in place before the activity
        // reads them during setup().
        RuntimeEnvironment.getApplication().getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE).edit()
                .putString("login_user_id", "1001").putString("login_user_personal_name", "张老师").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("noteId", "n1").putExtra("noteTitle", "第一课").putExtra("mode", mode)
                .putExtra("targetId", targetId).putExtra("position", position);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * The array the server state keeps under noteComments for kind, which is "comments" for
     * comments sent on 确定 and "marks" for marks saved at a position.
     */
    private static JsonArray stored(String kind) {
        return StandInServer.state().getAsJsonObject("noteComments").getAsJsonArray(kind);
    }

    /** The recorder's entry opens a class's new recording for person p1 (user 1001, 张老师). */
    private static GarvoTorActivity classEditor() throws Exception {
        // The recorder service must be bound before the bridge's openGarvoTor action, which opens
        // the class recording for person p1 as user 1001.
        bindRecorderService();
        app.recorder.bridge.RecorderJsBridge.getInstance().handleRecorderAction(RuntimeEnvironment.getApplication(), new org.json.JSONObject()
                .put("action", "openGarvoTor").put("id", "c1").put("personId", "p1").put("userId", "1001").put("personName", "张老师"));
        // Builds the editor from the intent that RecorderEditorTest.checkClass() hands back.
        return open(RecorderEditorTest.checkClass());
    }

    /** 标记 on a person's recording: 分享 carries the comments; the picked and typed ones go to the server for the person on 确定 and join the recording. */
    @Test
    public void commentsOnAPersonsRecordingReachTheServerAndTheEditor() throws Exception {
        GarvoTorActivity editor = classEditor();
        // Two seconds pass before 标记; the own-recording test below waits three and then finds the
        // mark stored at 00:00:03.
        idle(2000);
        editor.findViewById(R.id.note_recorder_mark).performClick();
        // The IntentForResult keeps the request intent, so the screen's result can later be
        // delivered to the editor for that same request.
        ShadowActivity.IntentForResult toComments = shadowOf(editor).getNextStartedActivityForResult();
        CommentActivity screen = open(toComments.intent);
        // On a person's recording, the step control stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.note_comment_step).getVisibility());
        screen.findViewById(R.id.note_comment_compliment).performClick();
        // A single tap on the compliment button raises the count view to 1.
        assertEquals("1", CommentActivity.getCountView(screen).getText().toString());
        screen.findViewById(R.id.note_comment_share).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // The web page receives the comments as Base64-encoded JSON in the "comments" query
        // parameter of its url extra; decoding it yields an object with a comments array and the
        // note id.
        String encoded = Uri.parse(web.getStringExtra("url")).getQueryParameter("comments");
        JSONObject shared = JSON.parseObject(new String(Base64.decode(encoded, Base64.DEFAULT)));
        // The one compliment is shared as the user's name after @, then # and the tag, each part
        // ended by <br/>.
        assertEquals("@张老师<br/>#赞<br/>", shared.getJSONArray("comments").getString(0));
        assertEquals(GarvoTorActivity.getNoteId(editor), shared.getString("noteId"));

        // The tag container is filled from the server after the screen opens, so the test waits
        // for its two tags before picking one.
        assertTrue(waitFor(() -> CommentActivity.getTagContainer(screen).getTags().size() == 2));
        // Tag 1 and the typed text together make the two comments 确定 sends.
        CommentActivity.getTagContainer(screen).getTagView(1).performClick();
        CommentActivity.getCommentEdit(screen).setText("讲得很好");
        screen.findViewById(R.id.note_comment_confirm).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // A set makes the check hold whatever order the two comments were stored in; each entry
        // reads as "targetId:content".
        java.util.Set<String> sent = new java.util.HashSet<>();
        for (com.google.gson.JsonElement comment : stored("comments")) {
            sent.add(comment.getAsJsonObject().get("targetId").getAsString() + ":" + comment.getAsJsonObject().get("content").getAsString());
        }
        // Both comments are addressed to p1, the person whose recording the editor opened.
        assertEquals(new java.util.HashSet<>(Arrays.asList("p1:需要补充例子", "p1:讲得很好")), sent);
        // Hands the screen's result code and intent to the editor, as Android would when the
        // screen finishes.
        shadowOf(editor).receiveResult(toComments.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // From row 2 on, the recording now holds the compliment, then the picked phrase, then the
        // typed text.
        assertEquals(Arrays.asList("赞", "需要补充例子", "讲得很好"), rows(editor, 2));
    }

    /** The rows of the recording from position on, each without its time. */
    private static List<String> rows(GarvoTorActivity editor, int from) {
        // Rows before from are skipped; the rest are read through RecorderEditorTest.row.
        List<String> texts = new ArrayList<>();
        for (int i = from; i < GarvoTorActivity.getNoteItems(editor).size(); i++) {
            // Drops a leading "hh:mm:ss" time and its two spaces; for example, "00:00:02  赞"
            // becomes "赞".
            texts.add(RecorderEditorTest.row(editor, i).replaceFirst("^\\d\\d:\\d\\d:\\d\\d  ", ""));
        }
        return texts;
    }

    /** 标记 on one's own recording: marks are saved at the time recorded. */
    @Test
    public void marksAreSavedAtThePositionOrRefused() throws Exception {
        // This time the recording is the user's own, started from the note list's record button;
        // only the user id is set, with no name.
        bindRecorderService();
        RuntimeEnvironment.getApplication().getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE).edit()
                .putString("login_user_id", "1001").commit();
        com.selnevio.garvotor.activity.NoteListActivity list = Robolectric.buildActivity(com.selnevio.garvotor.activity.NoteListActivity.class).setup().get();
        list.findViewById(R.id.note_list_record).performClick();
        GarvoTorActivity editor = open(shadowOf(list).getNextStartedActivityForResult().intent);
        // After three seconds of recording, the mark below is stored with position 00:00:03.
        idle(3000);
        editor.findViewById(R.id.note_recorder_mark).performClick();
        CommentActivity screen = open(shadowOf(editor).getNextStartedActivityForResult().intent);
        // In own-recording mode, the highlight control is hidden while question is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.note_comment_highlight).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.note_comment_question).getVisibility());
        screen.findViewById(R.id.note_comment_question).performClick();
        // The mark count rises as soon as the button is tapped; the 标记成功 toast follows once the
        // server has answered.
        assertEquals("1", CommentActivity.getMarkCountView(screen).getText().toString());
        assertTrue(waitFor(() -> "标记成功".equals(AccountTestSupport.toast())));
        assertEquals("00:00:03", stored("marks").get(0).getAsJsonObject().get("position").getAsString());

        // From here on, requests fail: the task mark below is refused with 标记失败.
        System.setProperty("server.url", "http://127.0.0.1:1");
        screen.findViewById(R.id.note_comment_task).performClick();
        assertTrue(waitFor(() -> "标记失败".equals(AccountTestSupport.toast())));
        // Even though the save fails, the count still reaches 2, so it counts taps rather than
        // saved marks.
        assertEquals("2", CommentActivity.getMarkCountView(screen).getText().toString());
    }

    /** 确定 while the server can't be reached: the comment's failed save is answered too, and the screen closes. */
    @Test
    public void aCommentThatFailsToSaveStillClosesTheScreen() throws Exception {
        // Opened straight in comment mode for target 2002, without a recording behind it.
        CommentActivity screen = open("comment", "2002", null);
        CommentActivity.getCommentEdit(screen).setText("讲得很好");
        System.setProperty("server.url", "http://127.0.0.1:1");
        screen.findViewById(R.id.note_comment_confirm).performClick();
        assertTrue(waitFor(screen::isFinishing));
        // The progress dialog shown for the save is dismissed along with the screen, even when the
        // save fails.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void typedPhrasesAreSavedAndTheLastCanBeTakenBack() throws Exception {
        // Same comment-mode screen; the user's two phrases load from the server before anything is
        // typed.
        CommentActivity screen = open("comment", "2002", null);
        assertTrue(waitFor(() -> CommentActivity.getPhrases(screen).size() == 2));
        CommentActivity.getPhraseInput(screen).setText("结构完整");
        screen.findViewById(R.id.note_phrase_add).performClick();
        // Once saved, a typed phrase joins the tags at index 0 and is already selected, and the
        // input is cleared.
        assertTrue(waitFor(() -> CommentActivity.getTagContainer(screen).getTags().size() == 3));
        assertEquals("结构完整", CommentActivity.getTagContainer(screen).getTags().get(0));
        assertTrue(CommentActivity.getTagContainer(screen).getTagView(0).getIsViewSelected());
        assertEquals("", CommentActivity.getPhraseInput(screen).getText().toString());
        // "思路清晰" is already one of the user's phrases (the next test gets 该常用语已存在 for it), so
        // adding it leaves the list at 3.
        CommentActivity.getPhraseInput(screen).setText("思路清晰");
        screen.findViewById(R.id.note_phrase_add).performClick();
        idle(200);
        assertEquals(3, CommentActivity.getPhrases(screen).size());

        RecyclerView selected = screen.findViewById(R.id.note_selected_phrases);
        // Measuring and laying out the selected-phrases RecyclerView makes it create its child
        // views; without that, getChildAt would return null.
        selected.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        selected.layout(0, 0, 480, 100);
        // Child 0 is the typing slot, since no phrase is selected yet.
        EditText slot = (EditText) selected.getChildAt(0);
        slot.setText("举例恰当");
        // IME_ACTION_DONE commits the slot's text: it becomes selected entry 0 and is saved as a
        // fourth phrase.
        slot.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("举例恰当", CommentActivity.getSelectedPhrases(screen).get(0).getContent());
        assertTrue(waitFor(() -> CommentActivity.getPhrases(screen).size() == 4));
        PhraseBean added = CommentActivity.getSelectedPhrases(screen).get(0);
        assertTrue(added.isSelected());

        // A fresh layout brings the empty slot after the new entry into view, as the last child.
        selected.layout(0, 0, 480, 100);
        EditText slotAgain = (EditText) selected.getChildAt(selected.getChildCount() - 1);
        slotAgain.setText("");
        // DEL in an empty slot takes back the last selected phrase: the list drops to one entry
        // and the phrase itself is no longer marked selected.
        slotAgain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(1, CommentActivity.getSelectedPhrases(screen).size());
        assertFalse(added.isSelected());
    }

    /** 标记 on a person's recording: two phrases of the user's own picked and one typed in the slot are kept once each (提交; a typed repeat is refused), and 导出 hands them to the recording. */
    @Test
    public void typedPhraseGoesBackOnceBesideThePickedOnes() throws Exception {
        GarvoTorActivity editor = classEditor();
        editor.findViewById(R.id.note_recorder_mark).performClick();
        ShadowActivity.IntentForResult toComments = shadowOf(editor).getNextStartedActivityForResult();
        CommentActivity screen = open(toComments.intent);
        // The screen opens with the user's two phrases; the loop adds two more, and each shows at
        // list position 0 once saved.
        assertTrue(waitFor(() -> CommentActivity.getPhrases(screen).size() == 2));
        for (String phrase : new String[]{"实验设计合理", "结论需要推敲"}) {
            CommentActivity.getPhraseInput(screen).setText(phrase);
            screen.findViewById(R.id.note_phrase_add).performClick();
            assertTrue(waitFor(() -> phrase.equals(CommentActivity.getPhrases(screen).get(0).getContent())));
        }
        RecyclerView phrases = screen.findViewById(R.id.note_phrase_list);
        // After the adds, "结论需要推敲" is row 0 and "实验设计合理" is row 1; picking row 1 first puts the
        // picks in the order the final rows check.
        for (int row : new int[]{1, 0}) {
            // Measured and laid out before each click, so the ViewHolder for that row exists.
            phrases.measure(0, 0);
            phrases.layout(0, 0, 480, 400);
            phrases.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        RecyclerView selected = screen.findViewById(R.id.note_selected_phrases);
        selected.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        selected.layout(0, 0, 480, 100);
        EditText slot = (EditText) selected.getChildAt(selected.getChildCount() - 1);
        slot.setText("思路清晰");
        // 提交 with a phrase that already exists is refused with a toast.
        screen.findViewById(R.id.note_phrase_submit).performClick();
        assertEquals("该常用语已存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        slot.setText("操作规范");
        // A new phrase is accepted and the screen stays open; only 导出 closes it.
        screen.findViewById(R.id.note_phrase_submit).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, CommentActivity.getSelectedPhrases(screen).size());
        // 导出 finishes the screen, with the picks and the typed phrase in its result.
        screen.findViewById(R.id.note_comment_export).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(toComments.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The two picked phrases in pick order come first, then the typed one, each once.
        assertEquals(Arrays.asList("实验设计合理", "结论需要推敲", "操作规范"), rows(editor, 2));
    }

    @Test
    public void recorderScreensTellTheRecorderWhenTheyComeAndGo() {
        // Mark mode at 00:00:10; this first screen's start already sends one broadcast.
        CommentActivity screen = open("mark", null, "00:00:10");
        List<String> actions = new ArrayList<>();
        // A second screen built from the same intent starts and then pauses, which adds a second
        // start and one pause.
        Robolectric.buildActivity(CommentActivity.class, screen.getIntent()).setup().pause();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(broadcast.getAction());
        }
        // So the broadcasts arrive as start, start, pause, in the order the two lifecycles ran.
        assertEquals(Arrays.asList(RecorderService.ACTION_ACTIVITY_START, RecorderService.ACTION_ACTIVITY_START,
                RecorderService.ACTION_ACTIVITY_PAUSE), actions);
    }

    @Test
    public void phraseManagerListsTheUsersPhrasesOrSaysThereAreNone() throws Exception {
        // With no mode, target or position, the screen still loads the user's two phrases.
        CommentActivity comment = open(null, null, null);
        assertTrue(waitFor(() -> CommentActivity.getPhrases(comment).size() == 2));
        comment.findViewById(R.id.note_word_manage).performClick();
        // The phrase manager is started for a result, so its deletions can be reported back to the
        // comment screen.
        ShadowActivity.IntentForResult toWords = shadowOf(comment).getNextStartedActivityForResult();
        WordManageActivity words = Robolectric.buildActivity(WordManageActivity.class, toWords.intent).setup().get();
        assertTrue(waitFor(() -> WordManageActivity.getPhraseList(words).size() == 2));
        assertEquals(View.VISIBLE, WordManageActivity.getPhraseListView(words).getVisibility());
        assertEquals(View.GONE, WordManageActivity.getEmptyView(words).getVisibility());
        RecyclerView list = (RecyclerView) WordManageActivity.getPhraseListView(words);
        list.layout(0, 0, 480, 800);
        words.findViewById(R.id.note_word_delete).performClick();
        // Delete with nothing picked shows no dialog.
        assertTrue(WordManageActivity.getDeleteDialog(words) == null);
        // Picks the first row; delete then asks for confirmation, and OK removes the phrase
        // locally right away.
        list.getChildAt(0).performClick();
        words.findViewById(R.id.note_word_delete).performClick();
        WordManageActivity.getDeleteDialog(words).findViewById(R.id.note_dialog_ok).performClick();
        assertEquals(1, WordManageActivity.getPhraseList(words).size());
        // The server's list of phrases for user 1001 follows, dropping to 1.
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonObject("noteComments").getAsJsonObject("phrases").getAsJsonArray("1001").size() == 1));
        assertEquals(Activity.RESULT_OK, shadowOf(words).getResultCode());
        // Delivering RESULT_OK makes the comment screen reload its phrases, so it shows one.
        shadowOf(comment).receiveResult(toWords.intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> CommentActivity.getPhrases(comment).size() == 1));
        // Deleting an id the server does not hold ends in the 删除失败 toast.
        WordManageActivity.deletePhrases(words, "1001", Arrays.asList("ph-none"));
        assertTrue(waitFor(() -> "删除失败".equals(AccountTestSupport.toast())));

        // User 3003 has no phrases: the empty view shows and the bottom bar is hidden.
        RuntimeEnvironment.getApplication().getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE).edit()
                .putString("login_user_id", "3003").commit();
        WordManageActivity none = Robolectric.buildActivity(WordManageActivity.class).setup().get();
        assertTrue(waitFor(() -> WordManageActivity.getEmptyView(none).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, WordManageActivity.getBottomBar(none).getVisibility());
    }
}
