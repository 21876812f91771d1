package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.elnoren.mobile.note.ui.NotePraiseUserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * P16 J15, the notes' smaller screens; the tree names no opener of them, so each starts by name.
 */
public class NoteSmallScreensTest extends AppTestBase {

    @Test
    public void aLinkGetsItsTitleFromTheNoteServerAndIsHandedBack() throws Exception {
        NoteLinkerActivity linker = open(new Intent(RuntimeEnvironment.getApplication(), NoteLinkerActivity.class));
        ((EditText) linker.findViewById(R.id.et_link_url)).setText("https://learn.example/article/12");
        linker.findViewById(R.id.btn_parse).performClick();
        EditText title = linker.findViewById(R.id.et_link_title);
        assertTrue(waitFor(() -> "如何做好课堂笔记".equals(title.getText().toString())));

        linker.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(linker.isFinishing());
        Intent result = shadowOf(linker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(linker).getResultCode());
        assertEquals("https://learn.example/article/12", result.getStringExtra("url"));
        assertEquals("如何做好课堂笔记", result.getStringExtra("title"));
        assertEquals("https://learn.example/article/12.png", result.getStringExtra("imgUrl"));
    }

    @Test
    public void praisingUsersComeAPageAtATimeFromTheFooter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotePraiseUserActivity.class);
        NotePraiseUserActivity users = open(intent.putExtra("noteId", "n1"));
        ListView list = users.findViewById(R.id.lvPraiseUsers);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 21));
        TextView footer = (TextView) list.getAdapter().getView(20, null, list);
        assertEquals("点击加载更多", footer.getText().toString());
        footer.performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 23));
        assertEquals("同学22", ((TextView) list.getAdapter().getView(21, null, list).findViewById(R.id.tvName)).getText().toString());
        assertEquals("没有更多了", footer.getText().toString());
    }
}
