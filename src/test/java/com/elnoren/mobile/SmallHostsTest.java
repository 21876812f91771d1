/*
 * Opens several small screens, either by direct intent or through ActivityLauncher, and checks
 * each one's visible result. A student resource page loads its URL under a toolbar title, and an
 * empty fragment shows its message. An attachment opens in the web viewer, a new PPT folder is
 * written to the server state, and picked teacher receivers come back in a result intent. The text
 * helper flattens a view tree into one string so the empty-view test can search everything under
 * the content view.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.StudentResourceActivity;

import a.f.n.base.FragmentHostActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Screens the tree names no opener of, each started by name. */
public class SmallHostsTest extends AppTestBase {

    @Test
    public void aStudentsResourceShowsItsPageAndBackLeaves() throws Exception {
        // The url extra becomes the web view's loaded URL and the title extra becomes the toolbar
        // title.
        StudentResourceActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), StudentResourceActivity.class)
                .putExtra("url", "https://mobilelearn.example/resource/31").putExtra("title", "实验报告"));
        assertEquals("https://mobilelearn.example/resource/31",
                Shadows.shadowOf(StudentResourceActivity.getWebView(screen)).getLastLoadedUrl());
        CToolbar toolbar = screen.findViewById(R.id.course_resource_toolbar);
        assertEquals("实验报告", toolbar.getTitleView().getText().toString());
        toolbar.getLeftAction().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theEmptyViewSaysThereIsNothing() throws Exception {
        // The hosted fragment is chosen by its class name, passed in the EXTRA_FRAGMENT extra.
        android.app.Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), FragmentHostActivity.class)
                .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, app.misavio.listener.EmptyViewFragment.class.getName()));
        // The content view is searched through text() because the message can sit in any nested
        // TextView, not only the root.
        assertTrue(waitFor(() -> screen.findViewById(android.R.id.content) != null
                && text(screen.findViewById(android.R.id.content)).contains("暂无内容")));
    }

    /** An attachment opens in the web viewer from its name or its "打开". */
    @Test
    public void anAttachmentOpens() throws Exception {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("name", "实验指导.pdf");
        args.putString("url", "https://mobilelearn.example/file/41");
        // intentFor takes the fragment class and its argument bundle; the url key is what the web
        // viewer's params end up carrying.
        android.app.Activity screen = open(a.f.n.base.ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(),
                app.misavio.listener.AttachmentFragment.class, args));
        assertTrue(waitFor(() -> screen.findViewById(R.id.course_attachment_open) != null));
        screen.findViewById(R.id.course_attachment_open).performClick();
        assertEquals("https://mobilelearn.example/file/41", nextStarted(screen)
                .<com.elnoren.mobile.webapp.WebViewerParams>getParcelableExtra("webViewerParams").getUrl());
    }

    /** A new folder of the course's PPTs. */
    @Test
    public void aNewPptFolderIsCreated() throws Exception {
        android.app.Activity screen = open(new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.misavio.ui.CreatePptFolderActivity.class).putExtra("courseId", "8001"));
        ((TextView) screen.findViewById(R.id.course_ppt_folder_name)).setText("第二章课件");
        ((CToolbar) screen.findViewById(R.id.course_toolbar)).getRightAction().performClick();
        assertTrue(waitFor(screen::isFinishing));
        // The new folder is checked in the server's stored JSON under classPpts, keyed by course
        // id 8001; the exact substring pins the field order, type 4 and an empty folderId.
        assertTrue(server.StandInServer.state().getAsJsonObject("classPpts").getAsJsonArray("8001").toString()
                .contains("\"name\":\"第二章课件\",\"type\":4,\"folderId\":\"\""));
    }

    /** Teachers of the course as receivers: one ticked, all, then confirmed. */
    @Test
    public void teacherReceiversArePickedAllOrOne() throws Exception {
        com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity screen = open(new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.misavio.ui.SelTeacherReceiverActivity.class).putExtra("courseId", "c1"));
        android.widget.ListView list = screen.findViewById(R.id.course_receiver_list);
        // Three teachers load; clicking position 1 ticks one, and btnRight confirms the choice
        // into the result intent.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        // No row view is passed, only position 1 and id 1.
        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.btnRight).performClick();
        assertEquals(java.util.List.of("王明"), Shadows.shadowOf(screen).getResultIntent().getStringArrayListExtra("selectedNames"));
        TextView all = screen.findViewById(R.id.btnLeft2);
        // btnLeft2 selects every teacher and flips its label to 取消全选; confirming then returns all
        // three ids in list order.
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        screen.findViewById(R.id.btnRight).performClick();
        assertEquals(java.util.List.of("100010", "100011", "100013"),
                Shadows.shadowOf(screen).getResultIntent().getStringArrayListExtra("selectedIds"));
    }

    /**
     * A TextView yields its text, a ViewGroup its children's texts joined depth-first with no
     * separator, and any other view an empty string. The loop condition rechecks instanceof, so a
     * view that is not a group never reaches the cast.
     */
    private static String text(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(text(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
