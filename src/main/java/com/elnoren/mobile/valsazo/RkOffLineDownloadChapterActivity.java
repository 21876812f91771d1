/*
 * Shows the signed-in account's downloaded chapters of one course in a swipeable list. onCreate
 * reads the course id and name from the Intent, hands this activity to listener classes for the
 * toolbar, swipe menu, menu click and row click, then loads the rows from RkChapterDao. Those
 * listeners reach the list, adapter, course id and toolbar through the static accessors, and must
 * call updateState after changing chapters so the empty note stays right.
 */
package com.elnoren.mobile.valsazo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.valsazo.store.RkChapterDao;
import app.valsazo.store.RkChapterDeleteListener;
import app.valsazo.store.RkChapterItemClickListener;
import app.valsazo.store.RkChapterMenuCreator;
import app.valsazo.store.RkToolbarListener;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.liulishuo.okdownload.StatusUtil;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded chapters of one live course (extras "courseId", "courseName"): a tap plays a
 * finished one, the row's swipe menu deletes it.
 */
public class RkOffLineDownloadChapterActivity extends BaseProtectionActivity {
    /**
     * Backing list of the adapter, which reads it on every bind, so each change must be followed
     * by a notify call on the adapter.
     */
    private final List<RkChapterEntity> chapters = new ArrayList<>();
    private ChapterAdapter adapter;
    private CToolbar toolbar;
    private View emptyView;
    private int courseId;

    /**
     * The static accessors hand the private state to the listener classes, which hold only the
     * activity.
     */
    public static List<RkChapterEntity> getChapterList(RkOffLineDownloadChapterActivity activity) {
        return activity.chapters;
    }

    public static RecyclerView.Adapter getAdapter(RkOffLineDownloadChapterActivity activity) {
        return activity.adapter;
    }

    public static int getCourseId(RkOffLineDownloadChapterActivity activity) {
        return activity.courseId;
    }

    public static CToolbar getToolbar(RkOffLineDownloadChapterActivity activity) {
        return activity.toolbar;
    }

    /** Shows the empty note when no chapter is left. */
    public static void updateState(RkOffLineDownloadChapterActivity activity) {
        activity.emptyView.setVisibility(activity.chapters.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a full-height swipe-menu button with white text; the width is 72dp in pixels, so 144
     * at density 2.0, truncated by the int cast.
     */
    public static SwipeMenuItem createMenuItem(RkOffLineDownloadChapterActivity activity, String title, int color) {
        return new SwipeMenuItem(activity)
                .setText(title)
                .setTextColor(0xFFFFFFFF)
                .setBackgroundColor(color)
                .setWidth((int) (72 * activity.getResources().getDisplayMetrics().density))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rk_offline_chapters);
        // A missing extra gives 0, which then matches only chapters stored with course id 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        toolbar = findViewById(R.id.rk_toolbar);
        toolbar.getTitleView().setText(getIntent().getStringExtra("courseName"));
        toolbar.setOnActionClickListener(new RkToolbarListener(this));
        emptyView = findViewById(R.id.rk_empty);
        SwipeRecyclerView list = findViewById(R.id.rk_chapter_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setSwipeMenuCreator(new RkChapterMenuCreator(this));
        list.setOnItemMenuClickListener(new RkChapterDeleteListener(this));
        list.setOnItemClickListener(new RkChapterItemClickListener(this));
        adapter = new ChapterAdapter();
        list.setAdapter(adapter);
        // The selection values fill the two placeholders in order, the account's puid and then the
        // course id as a string, and rows come sorted by chapter_index; getAccount() must not
        // return null here.
        chapters.addAll(RkChapterDao.getInstance(this).queryChapters("puid=? and course_id=?",
                new String[]{AccountManager.getInstance().getAccount().getPuid(), String.valueOf(courseId)}, "chapter_index"));
        // The adapter was attached while the list was empty, so it must be told the data changed.
        adapter.notifyDataSetChanged();
        // Called after loading so an empty course shows the empty view at once.
        updateState(this);
    }

    private static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChapterHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    private class ChapterAdapter extends RecyclerView.Adapter<ChapterHolder> {
        @Override
        public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // 16dp padding on every side, so 48px at density 3.0.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ChapterHolder(view);
        }

        @Override
        public void onBindViewHolder(ChapterHolder holder, int position) {
            RkChapterEntity chapter = chapters.get(position);
            // Only a status equal to COMPLETED's ordinal counts as done; every other value appends
            // the localized undone text in parentheses after the chapter name.
            boolean done = chapter.getDownloadStatus() == StatusUtil.Status.COMPLETED.ordinal();
            holder.name.setText(chapter.getChapterName() + (done ? "" : " (" + getString(R.string.cc_download_undone) + ")"));
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }
}
