/*
 * Lets the teacher tick chapters of a course, where a ticked chapter can pull in or drop its whole
 * branch. onCreate wires the list, toolbar and summary, then fetches the course. onCourseLoaded
 * refills allChapters, and the static helpers keep selected in step with the ticks. After any
 * change to selected, updateSelection must run so the select-all text, the count and the enabled
 * states agree.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.course.remote.CourseRepository2;
import app.misavio.listener.ChapterSelectorObserver;
import app.misavio.listener.ChapterSelectorToolbarListener;
import app.misavio.listener.CourseChapterClickListener;
import app.misavio.listener.CourseChapterItemClickListener;
import app.misavio.listener.CourseChapterSelectListener;
import app.misavio.listener.CourseKnowledgeHolder;
import app.misavio.listener.KnowledgeAdapter;

/**
 * The chapters of a course ("course"), to tick; confirming hands the ticked ones to the listener
 * that CourseKnowledgeHolder holds and closes the screen.
 */
public class CourseChapterSelectorActivity extends BaseProtectionActivity {
    /**
     * Replaced by the fetched course in onCourseLoaded, so confirmSelection hands on that course
     * once it has arrived.
     */
    private Course course;
    private CToolbar toolbar;
    private TextView selectionInfo;
    private View loadingView;
    /**
     * Refilled in place and never reassigned, because the adapter was built with this list.
     * selected holds the ticked items and is compared with allChapters through equals.
     */
    private final ArrayList<Knowledge> allChapters = new ArrayList<>();
    private final ArrayList<Knowledge> selected = new ArrayList<>();
    private KnowledgeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_selector);
        course = getIntent().getParcelableExtra("course");
        toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener(new ChapterSelectorToolbarListener(this));
        selectionInfo = findViewById(R.id.course_selection_info);
        selectionInfo.setOnClickListener(new CourseChapterClickListener(this));
        loadingView = findViewById(R.id.course_loading);
        adapter = new KnowledgeAdapter(this, allChapters);
        adapter.setListener(new CourseChapterSelectListener(this));
        ListView listView = findViewById(R.id.course_chapter_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CourseChapterItemClickListener(this));
        // Runs before the null check so the toolbar and summary start in their empty state; with
        // no course extra, the screen just closes.
        updateSelection(this);
        if (course == null) {
            finish();
            return;
        }
        CourseRepository2.getInstance().fetchCourse(course.id, this, null).observe(this, new ChapterSelectorObserver(this));
    }

    public static View getLoadingView(CourseChapterSelectorActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(CourseChapterSelectorActivity activity) {
        return activity.toolbar;
    }

    public static KnowledgeAdapter getAdapter(CourseChapterSelectorActivity activity) {
        return activity.adapter;
    }

    public static List<Knowledge> getAllChapters(CourseChapterSelectorActivity activity) {
        return activity.allChapters;
    }

    /**
     * Both getters return the live selected list, so a caller that changes it must then call
     * refreshSelectionState.
     */
    public static List<Knowledge> getSelected(CourseChapterSelectorActivity activity) {
        return activity.selected;
    }

    public static List<Knowledge> getSelectedChapters(CourseChapterSelectorActivity activity) {
        return activity.selected;
    }

    public static boolean isAllSelected(CourseChapterSelectorActivity activity) {
        // False while no chapters are loaded, so the action offers select all on an empty list;
        // otherwise every chapter must be in selected.
        return !activity.allChapters.isEmpty() && activity.selected.containsAll(activity.allChapters);
    }

    public static void onCourseLoaded(CourseChapterSelectorActivity activity, Course course) {
        // A missing course or chapter list is ignored, and the old list stays. The selection is
        // not cleared, so ticks survive a reload.
        if (course == null || course.chapterList == null) {
            return;
        }
        activity.course = course;
        activity.allChapters.clear();
        activity.allChapters.addAll(course.chapterList);
        activity.adapter.notifyDataSetChanged();
        updateSelection(activity);
    }

    /** The chapters under a top-level one: those after it in the list, up to the next top-level one. */
    private static List<Knowledge> childrenOf(CourseChapterSelectorActivity activity, Knowledge parent) {
        List<Knowledge> children = new ArrayList<>();
        // indexOf gives -1 for a chapter not in the list, so the start is 0 and the i > 0 test
        // yields no children. Otherwise the scan stops at the first item whose layer is not deeper
        // than the parent's. With layers 1,2,3,1 and the first item as parent, the children are
        // the items at positions 1 and 2; the code accepts a parent of any layer.
        for (int i = activity.allChapters.indexOf(parent) + 1; i > 0 && i < activity.allChapters.size(); i++) {
            Knowledge knowledge = activity.allChapters.get(i);
            if (knowledge.layer <= parent.layer) {
                break;
            }
            children.add(knowledge);
        }
        return children;
    }

    public static void selectChildren(CourseChapterSelectorActivity activity, Knowledge parent) {
        // Adds the branch below the parent and skips items already ticked, so no item appears
        // twice; the parent itself is left to the caller.
        for (Knowledge child : childrenOf(activity, parent)) {
            if (!activity.selected.contains(child)) {
                activity.selected.add(child);
            }
        }
    }

    public static void deselectChildren(CourseChapterSelectorActivity activity, Knowledge parent) {
        // Like selectChildren, this does not refresh the toolbar or summary.
        activity.selected.removeAll(childrenOf(activity, parent));
    }

    public static void refreshSelectionState(CourseChapterSelectorActivity activity) {
        updateSelection(activity);
    }

    /** The select-all action's text follows the selection, and so does the summary. */
    public static void updateSelection(CourseChapterSelectorActivity activity) {
        // With every chapter ticked the action offers unselect all, otherwise select all.
        activity.toolbar.getLeftAction2().setText(isAllSelected(activity) ? R.string.course_unselect_all : R.string.course_select_all);
        updateSelectionInfo(activity);
    }

    public static void updateSelectionInfo(CourseChapterSelectorActivity activity) {
        activity.selectionInfo.setText(activity.getString(R.string.course_chapter_selected, activity.selected.size()));
        // The summary and the toolbar's right action are both disabled whenever nothing is ticked.
        activity.selectionInfo.setEnabled(!activity.selected.isEmpty());
        activity.toolbar.getRightAction().setEnabled(!activity.selected.isEmpty());
    }

    public static void confirmSelection(CourseChapterSelectorActivity activity) {
        CourseKnowledgeHolder.KnowledgeSelectListener listener = CourseKnowledgeHolder.getInstance().getListener();
        if (listener != null) {
            // Hands over a new list, so later changes to selected do not reach the receiver. With
            // no listener set, the screen still reports RESULT_OK and closes.
            listener.onKnowledgeSelected(activity.course, new ArrayList<>(activity.selected));
        }
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
