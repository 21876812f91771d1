/*
 * Opens the comment panel with user 1001 signed in via shared preferences, goes to the template
 * picker and searches a rank, then reads the text of each template row. A search shows a loading
 * dialog that hides once the level comments are in. The tests check how a level's comments are
 * rendered into rows and that an unknown rank shows no rows and only hides the loading dialog.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.activity.CommentTemplateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The level comments of a rank, as the comment panel's template picker shows them. */
public class LevelCommentTest extends AppTestBase {

    /** The texts of the template picker's rows once the comments of the level key searched for are in. */
    private static List<String> search(String rank) throws Exception {
        // The user id is stored before the panel is built, so the panel and picker find a
        // signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE)
                .edit().putString("login_user_id", "1001").commit();
        CommentActivityBa panel = Robolectric.buildActivity(CommentActivityBa.class).setup().get();
        panel.findViewById(R.id.note_ba_template).performClick();
        CommentTemplateActivity picker = open(nextStarted(panel));
        EditText search = picker.findViewById(R.id.note_template_search);
        search.setText(rank);
        // The search key sends the request, so the loading dialog must be showing right after; its
        // hiding marks the end of loading.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(waitFor(() -> !loading.isShowing()));
        RecyclerView list = picker.findViewById(R.id.note_template_list);
        // The RecyclerView binds its rows only after a measure and layout, here 480 by 1600.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.content_tv)).getText().toString());
        }
        return rows;
    }

    @Test
    public void levelCommentsComeRenderedAndAtMostThreeKeysALevel() throws Exception {
        List<String> rows = search("rank-a");
        assertEquals(2, rows.size());
        String first = rows.get(0);
        // The first row joins the level's categories with their items, and the <认真> markup is kept
        // as text.
        assertTrue(first, first.contains("课堂表现") && first.contains("积极发言") && first.contains("<认真>"));
        assertTrue(first, first.contains("质量") && first.contains("工整"));
        String second = rows.get(1);
        // The second row is cut with an ellipsis: it holds key c but not key d.
        assertTrue(second, second.endsWith("...") && second.contains("c") && !second.contains("d"));
    }

    @Test
    public void unknownRankOnlyHidesLoading() throws Exception {
        assertTrue(search("rank-none").isEmpty());
        // With no results the dialog is still hidden, so the hide does not depend on rows being
        // found.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
