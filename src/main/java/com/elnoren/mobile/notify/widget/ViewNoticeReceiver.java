package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The receivers of a notice being written: the "to" row, a divider and the "cc" row. A receiver
 * dragged from one row and dropped on the other moves there.
 */
public class ViewNoticeReceiver extends LinearLayout {
    public final WordWrapViewReceiver toReceiver;
    public final WordWrapViewReceiver ccReceiver;
    public final View divider;
    private WordWrapViewReceiver dragSource;

    public ViewNoticeReceiver(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toReceiver = new WordWrapViewReceiver(context);
        ccReceiver = new WordWrapViewReceiver(context);
        divider = new View(context);
        divider.setBackgroundColor(0xFFE0E0E0);
        addView(toReceiver);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(ccReceiver);
    }

    /** Where the dragged image of the given size starts: centred on the row being dragged from. */
    public Point getDragPoint(int width, int height) {
        dragSource = toReceiver.hasFocus() || !ccReceiver.hasFocus() ? toReceiver : ccReceiver;
        return new Point(dragSource.getLeft() + (dragSource.getWidth() - width) / 2,
                getTop() + dragSource.getTop() + (dragSource.getHeight() - height) / 2);
    }

    /** A drop over the other row moves the row's receivers there. */
    public void handleDrop(View scrollView, Bitmap bitmap, int width, int height) {
        if (!(scrollView instanceof NoticeScrollView) || dragSource == null) {
            return;
        }
        int y = ((NoticeScrollView) scrollView).getDragPoint().y - getTop();
        WordWrapViewReceiver target = y < ccReceiver.getTop() ? toReceiver : ccReceiver;
        if (target != dragSource && dragSource.isAllowDrag()) {
            target.getSelPersonInfo().list_person.addAll(dragSource.getSelPersonInfo().list_person);
            dragSource.getSelPersonInfo().list_person.clear();
            target.refresh();
            dragSource.refresh();
        }
        dragSource = null;
    }
}
