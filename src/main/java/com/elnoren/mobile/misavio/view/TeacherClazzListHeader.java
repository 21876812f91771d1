/*
 * Builds a vertical header in code: a cover image 202 dp tall, a grid of shortcut entries and a
 * course-setting row. Taps on the entries and on the setting row go to one HeaderActionListener.
 * The owner calls initHeader to hide the grid and the setting row, then calls showItems,
 * showCourseSetting and the cover toggles as the course's state allows. setUp rebuilds the grid
 * from a list each time it runs.
 */
package com.elnoren.mobile.misavio.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.HeaderItem;

import java.util.List;

import app.base.util.ImageLoader;

/**
 * The head of the course home's class list: the course cover, the shortcuts (four a row, each an
 * icon over its title) and the course-setting entry.
 */
public class TeacherClazzListHeader extends LinearLayout {

    /** What the header's taps ask of its owner. */
    public interface HeaderActionListener {
        void onHeaderItemClick(HeaderItem item);

        void onAssistantClick();

        void onScreenCastClick();

        void onMenuClick();
    }

    private final ImageView cover;
    private final LinearLayout items;
    private final TextView courseSetting;
    private HeaderActionListener listener;
    /**
     * Kept aside so that setCover can attach it only for courses with a video.
     */
    private OnClickListener coverListener;

    public TeacherClazzListHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, dp(202)));
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        courseSetting = new TextView(context);
        courseSetting.setId(R.id.tv_course_setting);
        courseSetting.setText(R.string.course_teacher_setting);
        courseSetting.setPadding(dp(16), dp(12), dp(16), dp(12));
        // The listener is read at tap time, so setting it after construction still takes effect;
        // with no listener set, the tap does nothing.
        courseSetting.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuClick();
            }
        });
        addView(courseSetting, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Truncates toward zero; for example, 202 dp at density 2.75 gives 555.5, stored as 555 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnItemOperationListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    /** Before the course's rights are known the header shows only the cover. */
    public void initHeader() {
        items.setVisibility(GONE);
        courseSetting.setVisibility(GONE);
    }

    public void hideCover() {
        cover.setVisibility(GONE);
    }

    public void showCover() {
        cover.setVisibility(VISIBLE);
    }

    /** The cover of the course; a course with a video plays it when the cover is tapped. */
    public void setCover(String url, boolean hasVideo) {
        ImageLoader.load(getContext(), url, cover);
        // Attaches whatever coverListener holds at this moment, so setOnCoverClickListener must
        // run first; a later call changes nothing until setCover runs again.
        cover.setOnClickListener(hasVideo ? coverListener : null);
    }

    public void setOnCoverClickListener(OnClickListener listener) {
        coverListener = listener;
    }

    public void hideCourseSetting() {
        courseSetting.setVisibility(GONE);
    }

    public void showCourseSetting() {
        courseSetting.setVisibility(VISIBLE);
    }

    public void showItems() {
        items.setVisibility(VISIBLE);
    }

    public void setUp(List<HeaderItem> list) {
        // Old rows are removed first, so calling setUp twice leaves only the new list; an empty
        // list leaves the grid empty and row stays null.
        items.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at every fourth item; each entry has width 0 and weight 1, so four
            // entries share a row evenly.
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                items.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final HeaderItem item = list.get(i);
            TextView entry = new TextView(getContext());
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(0, dp(12), 0, dp(12));
            entry.setText(item.getTitle());
            entry.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
            entry.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onHeaderItemClick(item);
                }
            });
            row.addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) {
            // Pads the last row with blank weighted views up to four cells so its entries keep a
            // quarter width. For example, six items leave 6 % 4 = 2, so two spacers are added;
            // eight items give 0, and the loop never runs.
            for (int i = list.size() % 4; i > 0 && i < 4; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
            }
        }
    }
}
