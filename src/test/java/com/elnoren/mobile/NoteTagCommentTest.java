/*
 * Tests drive the tag comment panel and its template picker under Robolectric, and check what each
 * screen hands back in its result intent. panel() and the second test write a login user id to
 * shared preferences before building a screen. items() reads a finished screen's result as a JSON
 * array of objects with fileType and fileContent. The second test links editor, panel and picker
 * by feeding each screen's result intent back to the screen that started it with receiveResult.
 * That repeats the real start-for-result round trip in order.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The tag comment panel the recorder's + → 标签 opens and its template picker. */
public class NoteTagCommentTest extends AppTestBase {

    /**
     * Uses commit(), which writes synchronously, so the user id is stored before setup() runs the
     * panel's create, start and resume.
     */
    private static CommentActivityBa panel() {
        RuntimeEnvironment.getApplication().getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE)
                .edit().putString("login_user_id", "1001").commit();
        return Robolectric.buildActivity(CommentActivityBa.class).setup().get();
    }

    /**
     * Checks RESULT_OK first, so a cancelled or still-open screen fails here rather than when the
     * missing extra is parsed.
     */
    private static JSONArray items(Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return JSON.parseArray(shadowOf(screen).getResultIntent().getStringExtra("1103"));
    }

    @Test
    public void markOrTypedQuestionGoesBackToTheEditor() {
        CommentActivityBa favour = panel();
        // Tapping the key-point mark alone is enough for the panel to return a single KEYPOINT
        // item.
        favour.findViewById(R.id.note_ba_keypoint).performClick();
        assertEquals("KEYPOINT", items(favour).getJSONObject(0).getString("fileType"));

        CommentActivityBa question = panel();
        // Sending before a mark is chosen or text is typed leaves the panel open, which
        // isFinishing shows.
        question.findViewById(R.id.note_ba_send).performClick();
        assertFalse(question.isFinishing());
        question.findViewById(R.id.note_ba_doubt).performClick();
        CommentActivityBa.getCommentEditText(question).setText("为什么这样做");
        question.findViewById(R.id.note_ba_send).performClick();
        // items() parses the same result intent again on every call, so the two reads here see the
        // same first element.
        assertEquals("DOUBT", items(question).getJSONObject(0).getString("fileType"));
        assertEquals("为什么这样做", items(question).getJSONObject(0).getString("fileContent"));
    }

    /** The editor's + → 标签: picked tags and a template's words join the recording as phrases. */
    @Test
    public void pickedTagsAndTemplateWordsGoBackAsPhrases() throws Exception {
        // The recorder service is bound before the editor is built.
        bindRecorderService();
        RuntimeEnvironment.getApplication().getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE)
                .edit().putString("login_user_id", "1001").commit();
        GarvoTorActivity editor = Robolectric.buildActivity(GarvoTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GarvoTorActivity.class)).setup().get();
        editor.findViewById(R.id.note_recorder_more_tools).performClick();
        editor.findViewById(R.id.note_recorder_tags).performClick();
        // The requested intent is kept, because receiveResult later uses it to route the panel's
        // result back to the editor.
        ShadowActivity.IntentForResult toPanel = shadowOf(editor).getNextStartedActivityForResult();
        CommentActivityBa screen = open(toPanel.intent);
        TagContainerLayout phrases = CommentActivityBa.getPhraseTags(screen);
        // Phrase tags load asynchronously, so waitFor polls until both are present.
        assertTrue(waitFor(() -> phrases.getTags().size() == 2));
        phrases.getTagView(0).performClick();
        phrases.getTagView(1).performClick();
        // A second tap on tag 1 clears it again, so of the three taps only tag 0 stays selected.
        phrases.getTagView(1).performClick();
        assertEquals(java.util.Arrays.asList(0), phrases.getSelectedTagViewPositions());

        screen.findViewById(R.id.note_ba_template).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3002, picker.requestCode);
        CommentTemplateActivity templates = Robolectric.buildActivity(CommentTemplateActivity.class, picker.intent).setup().get();
        // Confirming with no template chosen only shows a toast. The picker stays usable for the
        // search below.
        templates.findViewById(R.id.note_template_confirm).performClick();
        assertEquals("请选择一个评语模板", AccountTestSupport.toast());
        EditText search = CommentTemplateActivity.getSearchEdit(templates);
        search.setText("rank-a");
        // The search runs on the keyboard's search action, not on text change, so setText alone
        // would not filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> CommentTemplateActivity.getTemplateAdapter(templates).getItemCount() == 2));
        RecyclerView list = templates.findViewById(R.id.note_template_list);
        // A RecyclerView creates its child rows only after measure and layout. Without these calls
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("良好", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        list.getChildAt(0).performClick();
        templates.findViewById(R.id.note_template_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());
        // The confirmed choice is also stored under user_choosed_template, and this only checks
        // that the stored text contains 优秀.
        assertTrue(templates.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE)
                .getString("user_choosed_template", "").contains("优秀"));

        // Hands the picker's result to the panel, as the platform would when the picker finishes.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        TagContainerLayout words = CommentActivityBa.getTemplateTags(screen);
        // Compared as sets, so the order of the template words is not checked.
        assertEquals(new HashSet<>(Arrays.asList("积极发言", "<认真>", "按时", "工整")), new HashSet<>(words.getTags()));
        words.getTagView(words.getTags().indexOf("按时")).performClick();
        CommentActivityBa.getCustomTagEdit(screen).setText("  ");
        screen.findViewById(R.id.note_ba_submit).performClick();

        List<String> sent = new ArrayList<>();
        for (int i = 0; i < items(screen).size(); i++) {
            assertEquals("PHRASE", items(screen).getJSONObject(i).getString("fileType"));
            sent.add(items(screen).getJSONObject(i).getString("fileContent"));
        }
        // The order is the chosen template word first, then the selected phrase tag, then the
        // custom text.
        assertEquals(Arrays.asList("按时", "思路清晰", "  "), sent);
        shadowOf(editor).receiveResult(toPanel.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Rows 2 and 3 hold the returned phrases, each after two spaces. The blank custom phrase's
        // row is not checked.
        assertTrue(RecorderEditorTest.row(editor, 2).endsWith("  按时"));
        assertTrue(RecorderEditorTest.row(editor, 3).endsWith("  思路清晰"));
    }

    @Test
    public void closingThePanelOrPickerReturnsNothing() {
        CommentActivityBa screen = panel();
        screen.findViewById(R.id.note_ba_word_manage).performClick();
        // The word-manage button starts a screen for result with request code 3001. That screen is
        // never completed here.
        assertEquals(3001, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        screen.findViewById(R.id.note_ba_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // Built without an intent, so closing it checks only that the picker finishes with
        // RESULT_CANCELED.
        CommentTemplateActivity templates = Robolectric.buildActivity(CommentTemplateActivity.class).setup().get();
        templates.findViewById(R.id.note_template_close).performClick();
        assertTrue(templates.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(templates).getResultCode());
    }
}
