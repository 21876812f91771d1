/*
 * Wraps a focusable PopupWindow inflated from popup_chapter_more. Each of its two entries
 * dismisses the popup before it calls its listener method, so the menu is gone before whatever the
 * listener opens. Call show with an anchor to drop it below that view.
 */
package app.chapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

/**
 * The chapter screen's "more" menu: write a notice about the chapter, or share it.
 */
public class ChapterMorePopup {

    public interface OnActionListener {
        void openCreateNotice();

        void openShare();
    }

    private final PopupWindow window;

    public ChapterMorePopup(Context context, final OnActionListener listener) {
        View content = LayoutInflater.from(context).inflate(R.layout.popup_chapter_more, null);
        // The true flag makes the window focusable, so the back key closes it.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, a touch outside the popup dismisses it.
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        content.findViewById(R.id.tv_chapter_notice).setOnClickListener(v -> {
            dismiss();
            listener.openCreateNotice();
        });
        content.findViewById(R.id.tv_chapter_share).setOnClickListener(v -> {
            dismiss();
            listener.openShare();
        });
    }

    public View getContentView() {
        return window.getContentView();
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
