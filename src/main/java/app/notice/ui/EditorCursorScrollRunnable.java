/*
 * Scrolls the notice editor's scroll view just far enough to bring the editor's cursor into view.
 * It reads the current scroll and view heights from the fragment when it runs, not when it is
 * created.
 */
package app.notice.ui;

import app.base.util.ImageLoader;

import android.util.Log;

/**
 * 滚动到光标位置
 */
public class EditorCursorScrollRunnable implements Runnable {
    public final NoticeEditorFragment fragment;
    public final int cursorPos;
    public final int windowHeight;

    public EditorCursorScrollRunnable(NoticeEditorFragment fragment, int cursorPos, int windowHeight) {
        this.fragment = fragment;
        this.cursorPos = cursorPos;
        this.windowHeight = windowHeight;
    }

    @Override
    public void run() {
        // Returns early once the host activity is gone, before any of the fragment's views are
        // touched.
        if (ImageLoader.isDestroyed(fragment.getActivity())) { return; }
        int scrollY = NoticeEditorFragment.getScrollView(fragment).getScrollY();
        int measuredHeight = NoticeEditorFragment.getScrollView(fragment).getMeasuredHeight();
        // The cursor position is in web view units, so it is multiplied by the web view scale to
        // get pixels. The receiver and title heights are then added because they sit above the
        // editor in the scroll view.
        int offset = (int) (cursorPos * NoticeEditorFragment.getEditorWebView(fragment).getScale());
        int receiverHeight = NoticeEditorFragment.getReceiverView(fragment).getMeasuredHeight();
        int titleHeight = NoticeEditorFragment.getTitleLayout(fragment).getMeasuredHeight();
        // Example: cursorPos 400 at scale 1.5 gives offset 600. Adding receiver 100 and title 50,
        // then subtracting scrollY 200, gives a distance of 550. Against a measured height of 500,
        // the view scrolls down by 50. A distance at or below 500 causes no scroll.
        int distance = offset + receiverHeight + titleHeight - scrollY;
        if (distance > measuredHeight) {
            NoticeEditorFragment.getScrollView(fragment).smoothScrollBy(0, distance - measuredHeight);
        }
        Log.e("clientscrollToCursorPos", "cursorPos: " + cursorPos + ",windowHeight: " + windowHeight + ",scrollY: " + scrollY);
    }
}
