/*
 * Shows a full-screen bottom popup offering sub-chapter, course-chapter and cancel choices, and
 * reports the outcome to a ChapterTypeListener. Each click class reads the listener at click time
 * through getListener, so setListener works before or after show. Every close goes through
 * PopupDismissListener, so a selection reports its choice first and then onDismiss.
 */
package app.editor.chapter;

import app.core.common.popup.PopupManager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.libhtmleditor.R;

/**
 * 章节类型选择弹出窗口
 */
public class ChapterTypePopup {

    public final Context context;
    public View anchorView;
    public ChapterTypeListener listener;

    public ChapterTypePopup(View anchorView, Context context) {
        this.anchorView = anchorView;
        this.context = context;
    }

    /**
     * Static accessor used by the click and dismiss classes; it returns null when no listener is
     * set.
     */
    public static ChapterTypeListener getListener(ChapterTypePopup popup) {
        return popup.listener;
    }

    /**
     * Each call inflates and shows a new window and registers it with PopupManager.
     */
    public void show() {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_select_chapter_type_window, null);
        // MATCH_PARENT for both sizes, so the layout covers the screen and taps outside the
        // buttons land on rlContainer.
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView subChapter = (TextView) layout.findViewById(R.id.tvSubChapter);

        layout.findViewById(R.id.rlContainer).setOnClickListener(new DismissClickListener(this, window));
        // The selection buttons close the window only when a listener is set; without one, a tap
        // leaves the popup open.
        subChapter.setOnClickListener(new SubChapterClickListener(this, window));
        layout.findViewById(R.id.tvCourseChapter).setOnClickListener(new CourseChapterClickListener(this, window));
        layout.findViewById(R.id.tvCancel).setOnClickListener(new CancelClickListener(this, window));

        window.setOnDismissListener(new PopupDismissListener(this));
        // Outside touch, background and focus are set before showAtLocation, since PopupWindow
        // applies them when it is shown.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance().add(window);
    }


    public void setListener(ChapterTypeListener listener) {
        this.listener = listener;
    }

    public interface ChapterTypeListener {

        void onSelectSubChapter();

        void onSelectCourseChapter();

        void onDismiss();
    }

}
