/*
 * Builds a vertical list of text rows in code. The first child is always the title row made in the
 * constructor, and setItems replaces every row after it with one row per HeaderItem. Taps go to
 * the HeaderListener set through setListener; it is read at tap time, so with no listener set a
 * tap is dropped.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elnoren.mobile.misavio.model.HeaderItem;

import java.util.List;

/**
 * The course management's header: the course's title and one row for each of its entries; a tap
 * on the title or an entry goes to the listener.
 */
public class TeacherCourseHeader extends LinearLayout {

    public interface HeaderListener {
        void onTitleClick();

        void onHeaderItemClick(HeaderItem item);

        void onCheckedChanged(RadioGroup group, int checkedId);

        void onCoverClick();

        void onMoreClick();
    }

    private final TextView titleView;
    private HeaderListener listener;

    public TeacherCourseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = row();
        titleView.setTextSize(18);
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick();
            }
        });
    }

    private TextView row() {
        TextView row = new TextView(getContext());
        // Padding is in raw pixels, not scaled by screen density.
        row.setPadding(32, 28, 32, 28);
        addView(row);
        return row;
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setItems(List<HeaderItem> items) {
        // Removes every child from index 1 on and keeps the title at index 0; when only the title
        // is present the count is 0 and nothing is removed.
        removeViews(1, getChildCount() - 1);
        for (HeaderItem item : items) {
            TextView row = row();
            row.setText(item.getTitle());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHeaderItemClick(item);
                }
            });
        }
    }
}
