/*
 * Drives a TouchImageView and a BookView inside Robolectric activities and checks the outcome.
 * Touch events are built at the current uptime, dispatched to the view and then recycled. The
 * first test expects only an unmoved single tap to finish its activity. The second checks that a
 * one-finger move after a pinch pans from the finger that stayed down. The third checks that only
 * the current user's notes that fall inside the text are highlighted, and that a user with no
 * notes never becomes ready.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;

import com.elnoren.document.BookNote;
import com.elnoren.reader.view.BookView;
import com.elnoren.reader.view.TouchImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The image viewer's close on a still tap (IdleCloseTask) and the book view's note marks (NoteLoader). */
public class ViewerHelpersTest extends AppTestBase {

    /**
     * Down time and event time are both the current uptime. The event is recycled after dispatch
     * because obtain takes it from a shared pool.
     */
    private static void touch(TouchImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A two-finger event: each pointer's x and y in turn. */
    private static void touch(TouchImageView view, int action, float... xy) {
        long now = SystemClock.uptimeMillis();
        // The pointer count is half the varargs length, and pointer ids equal their index. So
        // 100,100,200,200 gives pointer 0 at (100,100) and pointer 1 at (200,200).
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // After the arrays come metaState 0, buttonState 0, x and y precision 1, then deviceId,
        // edgeFlags, source and flags, all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static TouchImageView viewer(Activity activity) {
        // Setting the view as content attaches it to the activity's window before any touch
        // arrives.
        TouchImageView view = new TouchImageView(activity, null);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void aStillTapClosesTheViewerButADragOrADoubleTapDoesNot() throws Exception {
        // Each case gets its own activity, so one case finishing cannot hide another's result.
        Activity dragged = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView view = viewer(dragged);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // Moves the finger 60 in x and 40 in y between down and up, which must mark the view as
        // moved.
        touch(view, MotionEvent.ACTION_MOVE, 160, 140);
        touch(view, MotionEvent.ACTION_UP, 160, 140);
        assertTrue(TouchImageView.isMoved(view));

        Activity doubled = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView second = viewer(doubled);
        // Two taps at the same point; this activity is only checked at the end, where it must
        // still be open.
        touch(second, MotionEvent.ACTION_DOWN, 100, 100);
        touch(second, MotionEvent.ACTION_UP, 100, 100);
        touch(second, MotionEvent.ACTION_DOWN, 100, 100);
        touch(second, MotionEvent.ACTION_UP, 100, 100);

        Activity tapped = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView still = viewer(tapped);
        touch(still, MotionEvent.ACTION_DOWN, 100, 100);
        touch(still, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(TouchImageView.NONE, TouchImageView.getTouchMode(still));
        // Closing is awaited with waitFor rather than checked at once. The other two activities
        // are checked afterwards, so they had the same time to close.
        assertTrue(waitFor(tapped::isFinishing));
        assertFalse(dragged.isFinishing());
        assertFalse(doubled.isFinishing());
    }

    @Test
    public void aDragAfterAPinchGoesOnFromTheFingerLeft() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchImageView view = viewer(activity);
        // A 50 by 50 bitmap gives the image matrix something to transform, and idle(0) lets queued
        // work run before the first touch.
        view.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        idle(0);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The shift puts pointer index 1 into the action, so the second finger goes down at
        // (200,200).
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200);
        // With no index bits, the pointer going up is index 0, the finger at (100,100).
        touch(view, MotionEvent.ACTION_POINTER_UP, 100, 100, 200, 200);
        // The remaining finger moves from (200,200) to (210,200). So the translation must be 10 in
        // x and 0 in y, not 110 and 100, which would mean the pan was measured from the lifted
        // finger.
        touch(view, MotionEvent.ACTION_MOVE, 210, 200);
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(10f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(0f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void theUsersNotesAreMarkedOnTheBookOnceLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookView view = new BookView(activity, null);
        activity.setContentView(view);
        BookView.Book book = new BookView.Book("file-3");
        book.contents.put("p1", "Seeds need water.");
        book.contents.put("p2", "Beans need sun.");
        // This note spans offsets 0 to 4 of p2, which holds "Beans need sun.".
        BookView.getNoteDao(view).addNote("u1", "file-3", new BookNote("p2", 0, "p2", 4, "beans"));
        // Offsets 99 to 100 lie past the 17 characters of p1, so this note cannot be marked.
        BookView.getNoteDao(view).addNote("u1", "file-3", new BookNote("p1", 99, "p1", 100, "nowhere"));
        // Stored for another user, so it must not be loaded for u1.
        BookView.getNoteDao(view).addNote("u2", "file-3", new BookNote("p1", 0, "p1", 4, "someone else's"));
        view.setBook(new BookView.UserInfo("u1"), book);
        assertTrue(waitFor(view::isNotesReady));
        idle(0);
        // Both of u1's notes are loaded, but only the in-range one gets a background span.
        assertEquals(2, view.getBookNotes().size());
        Spanned text = (Spanned) view.getText();
        BackgroundColorSpan[] marks = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals("Beans", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());

        BookView empty = new BookView(activity, null);
        empty.setBook(new BookView.UserInfo("u3"), book);
        // u3 has no notes, so there is no ready state to wait on. A fixed sleep and idle give
        // loading time before checking that no marks appear.
        Thread.sleep(200);
        idle(0);
        assertFalse(empty.isNotesReady());
        assertEquals(0, ((Spanned) empty.getText()).getSpans(0, empty.getText().length(), BackgroundColorSpan.class).length);
    }
}
