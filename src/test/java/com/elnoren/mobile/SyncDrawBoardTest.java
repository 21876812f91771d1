/*
 * Exercises the synchronised draw board screens with native graphics, so the bitmaps hold real
 * pixels that the tests read back. The first test walks the page manager: it views a page's image,
 * deletes a page in typesetting mode, swipes a row open and closed, and picks a page. The second
 * draws on a background image and checks the saved file. The third creates a board note, writes on
 * it, saves, shares, toggles sync, starts a new page and reopens the note. Helpers build page
 * maps, lay out the list, send a stroke, pick popup items, click dialog buttons by text and look
 * for ink.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.activity.DrawNoteActivity;
import com.selnevio.garvotor.activity.SelectNoteTypeActivity;
import com.selnevio.garvotor.activity.SyncDrawBoardActivity;
import com.selnevio.garvotor.entity.NoteInfo;

import app.note.callback.NoteRepository;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The synchronised draw board and its pages, and drawing on an image. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncDrawBoardTest extends AppTestBase {

    /**
     * Builds one entry of the "allList" extra, carrying a page's image path and its recording
     * length in seconds.
     */
    private static HashMap<String, Object> page(String image, int duration) {
        HashMap<String, Object> page = new HashMap<>();
        page.put("imagePath", image);
        page.put("duration", duration);
        return page;
    }

    private static void lay(RecyclerView list) {
        // Specs of 0 are UNSPECIFIED; the fixed layout that follows gives the RecyclerView the
        // room it needs to create the child rows that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void pagesAreViewedRemovedInTypesettingAndPicked() {
        ArrayList<Map> pages = new ArrayList<>();
        pages.add(page("/sdcard/board1.png", 12));
        pages.add(page("/sdcard/board2.png", 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncDrawBoardManageActivity.class)
                .putExtra("allList", pages).putExtra("noteId", "n1");
        SyncDrawBoardManageActivity screen = Robolectric.buildActivity(SyncDrawBoardManageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.board_list);
        lay(list);
        // The second row's caption comes from its position and its duration: index 1 shows as 第2页
        // and 30 as 录音30秒.
        assertEquals("第2页 · 录音30秒", ((android.widget.TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getChildAt(1)).getText().toString());

        list.getChildAt(1).findViewById(R.id.board_page_image).performClick();
        Intent viewed = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewed.getComponent().getClassName());
        // The viewer receives the tapped page's image as the first entry of "images".
        assertEquals("/sdcard/board2.png", viewed.getStringArrayListExtra("images").get(0));

        // Item 1 of the manage popup turns on typesetting mode, where each row shows its delete
        // control.
        screen.findViewById(R.id.board_manage).performClick();
        ((ViewGroup) SyncDrawBoardManageActivity.getPopupMenu(screen).getContentView()).getChildAt(1).performClick();
        lay(list);
        // Deleting row 0 removes board1 and leaves board2 as the only row, so the pick at the end
        // returns board2 at position 0.
        list.getChildAt(0).findViewById(R.id.board_page_delete).performClick();
        lay(list);
        assertEquals(1, list.getChildCount());
        // The typesetting bar ends it: the rows' 删除 goes.
        SyncDrawBoardManageActivity.getTypesettingLayout(screen).performClick();
        lay(list);
        assertEquals(View.GONE, SyncDrawBoardManageActivity.getTypesettingLayout(screen).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.board_page_delete).getVisibility());
        // Leaving after a deletion shows a dialog instead of finishing straight away.
        screen.findViewById(R.id.board_back).performClick();
        assertTrue(SyncDrawBoardManageActivity.getDialog(screen).isShowing());
        SyncDrawBoardManageActivity.getDialog(screen).dismiss();

        // A row swiped open shows 删除 under it; a tap closes it rather than picking the page.
        com.selnevio.core.views.SwipeItemLayout swiped = (com.selnevio.core.views.SwipeItemLayout) list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 600 and is dragged to x 100, a 500-pixel swipe to the left
        // that slides the row's content aside.
        swiped.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 20, 0));
        swiped.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 20, 0));
        swiped.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
        assertTrue(swiped.getChildAt(1).getTranslationX() < 0);
        swiped.performClick();
        assertTrue(swiped.isClosed());
        assertEquals(0, swiped.getChildAt(1).getTranslationX(), 0);
        // The tap that closed the row picked no page, so the screen is still open.
        assertTrue(!screen.isFinishing());
        list.getChildAt(0).performClick();
        // -1 is the value of Activity.RESULT_OK.
        assertEquals(-1, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals(0, picked.getIntExtra("editPosition", -1));
        assertEquals("/sdcard/board2.png", ((Map) picked.getSerializableExtra("voiceMap")).get("imagePath"));
    }

    /**
     * Sends one down, move and up sequence from (10, 10) to (300, 400), all with one timestamp, as
     * a single straight stroke that starts inside the top 60 rows that written checks.
     */
    private static void stroke(View board) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 400, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 400, 0));
    }

    @Test
    public void drawingOnAnImageIsHandedBackForItsItem() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 60 PNG is the background, and the check at the end expects the saved drawing
            // to keep its width of 40.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DrawNoteActivity screen = Robolectric.buildActivity(DrawNoteActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DrawNoteActivity.class).putExtra("Image_Bg", picture.getPath()).putExtra("itemId", "item-3")).setup().get();
        stroke(screen.drawBoard);
        screen.findViewById(R.id.draw_note_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("item-3", result.getStringExtra("itemId"));
        assertEquals(40, android.graphics.BitmapFactory.decodeFile(result.getStringExtra("savePath")).getWidth());
    }

    @Test
    public void newBoardIsKeptSharedAndReopenedAtItsPages() throws Exception {
        SelectNoteTypeActivity picker = Robolectric.buildActivity(SelectNoteTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectNoteTypeActivity.class)).setup().get();
        picker.findViewById(R.id.note_type_board).performClick();
        // The type picker starts the board for a result, and that intent is replayed here to build
        // the board.
        Intent opened = shadowOf(picker).getNextStartedActivityForResult().intent;
        bindRecorderService();
        SyncDrawBoardActivity board = Robolectric.buildActivity(SyncDrawBoardActivity.class, opened).setup().get();
        NoteRepository notes = new NoteRepository(board);
        // Creating the board added a note, read back as the first of the first 20 with note type
        // "7".
        NoteInfo note = notes.getNotes(0, 20).get(0);
        assertEquals("7", note.getNoteType());

        board.findViewById(R.id.board_handwriting).performClick();
        // The handwriting mode gets time to show before the brush size is set and the stroke is
        // drawn on its pad.
        idle(100);
        ((android.widget.SeekBar) board.findViewById(R.id.board_brush_size)).setProgress(10);
        stroke(board.handWritingPad);
        // The idle lets the pad pass its stroke to the board before the board's bitmap is read.
        idle(1000);
        assertTrue(written(board.drawBoard.getDrawing()));
        // Canvas code 1 goes with a written canvas; after a new page it is 0 again.
        assertEquals(1, DrawNoteActivity.getCanvasView(board).getCanvasCode());
        board.findViewById(R.id.draw_note_done).performClick();
        clickText(SyncDrawBoardActivity.getSaveDialog(board), "保存");
        assertTrue(waitFor(() -> "已保存".equals(AccountTestSupport.toast())));
        String content = notes.getNote(note.getNoteId()).getContent();
        // The saved note content carries the page image and the pen settings.
        assertTrue(content.contains("imagePath") && content.contains("penSize"));

        // The title is the first child of the container that holds the more button.
        TextView title = (TextView) ((ViewGroup) board.findViewById(R.id.board_more).getParent()).getChildAt(0);
        // Item 1 toggles syncing: this call shows a sync code, and the call after the share brings
        // back the board title.
        menu(board, 1);
        assertTrue(waitFor(() -> title.getText().toString().matches("同步码：\\d+")));
        String code = title.getText().toString();
        menu(board, 0);
        clickText(SyncDrawBoardActivity.getShareDialog(board), "微信");
        // The share fails here, and the failure text from the string resource is shown as a toast.
        assertEquals(board.getString(R.string.play_share_failed_content), AccountTestSupport.toast());
        menu(board, 1);
        assertEquals("同步画板", title.getText().toString());
        // 同步 in the bar joins the class of the kept code again.
        View sync = board.findViewById(R.id.top_menu_to_sync);
        sync.performClick();
        assertEquals(code, title.getText().toString());
        assertTrue(sync.isClickable());
        // 管理's 新建 starts a new page: the page's recording is kept, then the sheet is blank (DrawNoteCallback).
        menu(board, 2);
        Intent manage = shadowOf(board).getNextStartedActivityForResult().intent;
        // RESULT_CREATE from the manager starts a new, blank page.
        shadowOf(board).receiveResult(manage, SyncDrawBoardManageActivity.RESULT_CREATE, null);
        assertEquals(0, DrawNoteActivity.getCanvasView(board).getCanvasCode());
        assertTrue(!written(board.drawBoard.getDrawing()));
        board.findViewById(R.id.draw_note_done).performClick();
        clickText(SyncDrawBoardActivity.getSaveDialog(board), "完成画板");
        assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
        assertTrue(board.isFinishing());

        SyncDrawBoardActivity kept = Robolectric.buildActivity(SyncDrawBoardActivity.class, new Intent(board,
                SyncDrawBoardActivity.class).putExtra("noteId", note.getNoteId())).setup().get();
        // Reopening with a noteId first starts the page manager with the stored pages, here one.
        Intent pages = shadowOf(kept).getNextStartedActivityForResult().intent;
        assertEquals(SyncDrawBoardManageActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals(1, ((java.util.List) pages.getSerializableExtra("allList")).size());
    }

    private static void menu(SyncDrawBoardActivity board, int item) {
        // Opens the more popup, taps its child at the given index and idles the main looper so
        // work posted by the click runs.
        board.findViewById(R.id.board_more).performClick();
        ((ViewGroup) SyncDrawBoardActivity.getMenuPopup(board).getContentView()).getChildAt(item).performClick();
        idle(0);
    }

    /** Something other than the white sheet in the first line of the board. */
    private static boolean written(Bitmap board) {
        // Scans every column of the first 60 rows and stops at the first pixel that is neither
        // white nor 0, the fully transparent value a bitmap starts with.
        for (int x = 0; x < board.getWidth(); x++) {
            for (int y = 0; y < 60; y++) {
                if (board.getPixel(x, y) != android.graphics.Color.WHITE && board.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickText(android.app.Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches, ignoring case, any text that contains the string, and the
        // first match is clicked; with no match, found.get(0) throws IndexOutOfBoundsException.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle(0);
    }
}
