/*
 * Shows a course's chapters in a pager, one page each, loading the list from the server on a
 * worker thread and adding it on the UI thread through contentView.post before telling the adapter
 * to redraw. onCreateView reads the arguments, creates the page-change, touch and adapter objects
 * and starts the load, so it must run before any other member is used. The page-change, touch,
 * hide and join listeners are separate classes; they read and set the panel's state (current page,
 * last index, scroll state and the down and up touch values) only through the public static
 * accessors, which take the panel as their first argument.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.AdjustVIewpager;

import java.util.ArrayList;
import java.util.List;

import app.core.course.api.data.FolderApi;
import app.main.mobile.common.ThreadPools;

/**
 * The chapter panel of the course chat (arguments "courseId", "limit", "direction"): the course's
 * chapters one a page. Direction 1 holds the pages still; direction 2 lets them turn up to the
 * chapter "limit". A page's "加入" asks, then joins its chapter to the chat. Taps on the panel go to
 * the chat (ChatInputTouchListener); close() hides it.
 */
public class CourseChapterPanel extends Fragment {

    /** One chapter's page. */
    public static class ChapterHolder {
        /**
         * Gives the join confirmation a way back to the panel that built the page; instantiateItem
         * makes one holder for each page it inflates.
         */
        public final CourseChapterPanel panel;

        ChapterHolder(CourseChapterPanel panel) {
            this.panel = panel;
        }
    }

    /**
     * Changed only on the UI thread, by the load posted from onCreateView; until it arrives the
     * list is empty, getCount returns 0 and the pager has no pages.
     */
    private final List<Knowledge> chapters = new ArrayList<>();
    private View contentView;
    private AdjustVIewpager viewPager;
    private int limitIndex;
    private int scrollDirection;
    /**
     * Set only through setCurrentPage; both getCurrentPage and getCurrentIndex return this value.
     */
    private int currentPage;
    private int lastIndex;
    private int scrollState;
    /**
     * The down and up time and position values below are plain ints that only their static getters
     * and setters touch.
     */
    private int downTime;
    private int downX;
    private int downY;
    private int upTime;
    private int upX;
    private int upY;

    /**
     * Callers pass a Bundle with "courseId"; "limit" and "direction" fall back to defaults in
     * onCreateView when absent.
     */
    public static CourseChapterPanel newInstance(Bundle args) {
        CourseChapterPanel panel = new CourseChapterPanel();
        panel.setArguments(args);
        return panel;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_course_chapter_panel, container, false);
        // With no "limit" argument the default Integer.MAX_VALUE means no chapter index can reach
        // the limit.
        limitIndex = getArguments().getInt("limit", Integer.MAX_VALUE);
        scrollDirection = getArguments().getInt("direction", 2);
        viewPager = contentView.findViewById(R.id.course_panel_pager);
        viewPager.addOnPageChangeListener(new CoursePageChangeListener(this));
        viewPager.setOnTouchListener(new ChatInputTouchListener(this));
        // The adapter is attached before any data exists, so the pager starts with zero pages and
        // fills in when the posted load calls notifyDataSetChanged.
        viewPager.setAdapter(new ChapterPagerAdapter());
        String courseId = getArguments().getString("courseId");
        ThreadPools.getExecutor().execute(() -> {
            List<Knowledge> loaded = FolderApi.getChapterList(getContext(), courseId, null);
            // The list change and notifyDataSetChanged are posted to the UI thread together,
            // because a PagerAdapter's count must not change off that thread. A null result leaves
            // the panel with no pages.
            contentView.post(() -> {
                if (loaded != null) {
                    chapters.addAll(loaded);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            });
        });
        return contentView;
    }

    /** Hides the panel once its frame is done. */
    public void close() {
        contentView.post(new HideViewRunnable(this));
    }

    private class ChapterPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, returned from instantiateItem, so
            // identity is the whole test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because PagerAdapter expects instantiateItem to add the
            // page itself, which happens just before it is returned.
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_course_chapter_page, container, false);
            Knowledge chapter = chapters.get(position);
            ((TextView) page.findViewById(R.id.course_panel_title)).setText(chapter.label + " " + chapter.name);
            // The holder is made before the click, so the OK button of every dialog this page
            // opens reaches the same panel.
            ChapterHolder holder = new ChapterHolder(CourseChapterPanel.this);
            page.findViewById(R.id.course_panel_join).setOnClickListener(v -> new AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.course_chapter_join_confirm, chapter.name))
                    .setNegativeButton(R.string.course_cancel, null)
                    .setPositiveButton(android.R.string.ok, new ConfirmJoinClickListener(holder))
                    .show());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }

    /**
     * Reads the pager's current item rather than currentPage; while the chapter list is still
     * empty, get throws IndexOutOfBoundsException.
     */
    public static Knowledge getChapter(CourseChapterPanel p) {
        return p.chapters.get(p.viewPager.getCurrentItem());
    }

    public static View getContentView(CourseChapterPanel p) {
        return p.contentView;
    }

    public static AdjustVIewpager getViewPager(CourseChapterPanel p) {
        return p.viewPager;
    }

    /**
     * Returns the same pager as getViewPager.
     */
    public static AdjustVIewpager getTouchView(CourseChapterPanel p) {
        return p.viewPager;
    }

    public static int getCurrentPage(CourseChapterPanel p) {
        return p.currentPage;
    }

    public static void setCurrentPage(CourseChapterPanel p, int page) {
        p.currentPage = page;
    }

    /** The chapter shown is the one whose index is checked against the limit. */
    public static int getCurrentIndex(CourseChapterPanel p) {
        return p.currentPage;
    }

    public static int getLimitIndex(CourseChapterPanel p) {
        return p.limitIndex;
    }

    public static int getScrollDirection(CourseChapterPanel p) {
        return p.scrollDirection;
    }

    public static void setLastIndex(CourseChapterPanel p, int index) {
        p.lastIndex = index;
    }

    public static void setScrollState(CourseChapterPanel p, int state) {
        p.scrollState = state;
    }

    public static int getDownTime(CourseChapterPanel p) {
        return p.downTime;
    }

    public static void setDownTime(CourseChapterPanel p, int value) {
        p.downTime = value;
    }

    public static int getDownX(CourseChapterPanel p) {
        return p.downX;
    }

    public static void setDownX(CourseChapterPanel p, int value) {
        p.downX = value;
    }

    public static int getDownY(CourseChapterPanel p) {
        return p.downY;
    }

    public static void setDownY(CourseChapterPanel p, int value) {
        p.downY = value;
    }

    public static int getUpTime(CourseChapterPanel p) {
        return p.upTime;
    }

    public static void setUpTime(CourseChapterPanel p, int value) {
        p.upTime = value;
    }

    public static int getUpX(CourseChapterPanel p) {
        return p.upX;
    }

    public static void setUpX(CourseChapterPanel p, int value) {
        p.upX = value;
    }

    public static int getUpY(CourseChapterPanel p) {
        return p.upY;
    }

    public static void setUpY(CourseChapterPanel p, int value) {
        p.upY = value;
    }
}
