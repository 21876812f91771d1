/*
 * Shows a course's chapters in a list and keeps each chapter's open or locked status current. load
 * picks the source by mode and host: in mode 0 inside StudentCourseActivity the course view model
 * loads the class and ClazzObserver takes it; in mode 0 elsewhere the base class runs
 * doInBackground, which calls FolderApi.updateStatus with up to three tries, and loadSuccess
 * redraws; modes 1 and 2 set every chapter open or locked locally and redraw. refreshChapters
 * builds the adapter once and reuses it until setClazz clears it. course and clazz come from
 * CourseHolder when the view is made and are written back before a chapter opens.
 */
package app.course.listener;

import app.core.common.popup.PopupManager;
import app.core.course.api.data.FolderApi;
import app.core.course.config.api.FolderResult;
import app.course.helper.data.CourseHolder;
import app.course.ui.CourseNavigator;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.common.BaseHttpLoadFragment;
import com.android.common.utils.LogUtils;
import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseKnowledgeFragment extends BaseHttpLoadFragment<Void, FolderResult> implements AdapterView.OnItemClickListener {
    public int mode = 0;// 0: load show status from server, 1: open all chapters, 2: lock all chapters
    public ListView listView;
    public static String tag;

    public Course course;
    public Clazz clazz;
    public KnowledgeDownloader adapter;
    /**
     * The first mode-0 load outside the student home calls super.load(), every later one
     * super.load(false).
     */
    public boolean firstLoad = true;
    /**
     * While true, each redraw scrolls the list to the adapter's current position.
     */
    public boolean scrollToSelected = true;

    /**
     * Bound to the looper of the thread that builds the fragment; KnowledgeResultCallback posts
     * FolderApi results through it.
     */
    public Handler handler = new Handler();
    public FolderApi.ResultCallback callback = new KnowledgeResultCallback(this);

    /**
     * Without a course nothing happens, not even the host's chapter refresh.
     */
    private void refreshChapters() {
        if (course == null) {
            return;
        }
        if (getActivity() instanceof CourseKnowledgeActivity) {
            ((CourseKnowledgeActivity) getActivity()).refreshChapterList();
        }
        // Built only when missing: the student home gets a CourseKnowledgeAdapter wired to this
        // fragment's click listener, any other host a KnowledgeDownloader over the same chapter
        // list.
        if (adapter == null) {
            adapter = getActivity() instanceof StudentCourseActivity
                    ? new CourseKnowledgeAdapter((StudentCourseActivity) getActivity(), course.chapterList, new KnowledgeAdapterListener(this))
                    : new KnowledgeDownloader(getActivity(), course.chapterList);
            listView.setAdapter(adapter);
        }
        // Runs on every call, so status changes made in place on the chapters show up even when
        // the adapter is reused.
        adapter.notifyDataSetChanged();
        if (scrollToSelected) {
            listView.setSelection(adapter.getCurrentPosition());
        }
    }

    public static Handler getHandler(CourseKnowledgeFragment fragment) {
        return fragment.handler;
    }

    @Override
    public void load() {
        if (mode == 0 && getActivity() instanceof StudentCourseActivity) {
            // The student's tab: the course home's view model loads the class with its chapters
            // and their locks, by the student's state in the class.
            StudentCourseActivity home = (StudentCourseActivity) getActivity();
            StudentCourseActivity.getCourseViewModel(home).loadClazzByState(home.studentStatus, clazz.id, this, null)
                    .observe(this, new ClazzObserver(this));
        } else if (mode == 0) {
            if (firstLoad) {
                super.load();
                firstLoad = false;
            } else {
                super.load(false);
            }
        } else {
            // 批量改变章节的显示状态
            if (course.chapterList != null) {
                // A null chapter list skips the loop but still redraws; a mode other than 1 or 2
                // leaves each status as it is.
                for (Knowledge k : course.chapterList) {
                    if (mode == 1) {
                        k.setShowStatus(KnowledgeShowStatus.OPEN);
                    } else if (mode == 2) {
                        k.setShowStatus(KnowledgeShowStatus.LOCK);
                    }
                }
            }
            refreshChapters();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_course_knowledge, null);
        listView = v.findViewById(R.id.listView);
        loadingView = v.findViewById(R.id.pb_http_load);
        // Read from the shared CourseHolder each time the view is built, so a rebuilt view picks
        // up whatever course was stored last.
        course = CourseHolder.course;
        clazz = CourseHolder.clazz;
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        handleKnowledgeClick(this, position, (Knowledge) listView.getItemAtPosition(position));
        NBSActionInstrumentation.onItemClickExit();
    }

    /** A class loaded anew: its course's chapters replace the list's. */
    public static void setClazz(CourseKnowledgeFragment fragment, Clazz clazz) {
        fragment.clazz = clazz;
        fragment.course = clazz.course;
        // The next refreshChapters builds a new adapter over the new course's chapter list; until
        // then the list keeps the old one.
        fragment.adapter = null;
    }

    public static void loadKnowledgeList(CourseKnowledgeFragment fragment) {
        fragment.refreshChapters();
    }

    /** Reads the chapters and their locks again. */
    public void refresh() {
        load();
    }

    /** A save went through: the chapters and their locks are read again. */
    public static void onSaveSuccess(CourseKnowledgeFragment fragment) {
        fragment.refresh();
    }

    public static KnowledgeDownloader getAdapter(CourseKnowledgeFragment fragment) {
        return fragment.adapter;
    }

    /** A changed chapter is scrolled into view. */
    public void refreshItem(Knowledge knowledge) {
        listView.setSelection(course.chapterList.indexOf(knowledge));
    }

    /**
     * A chapter heading (layer 1) does not open, a locked chapter says so; any other opens in the
     * chapter reader.
     */
    public static void handleKnowledgeClick(CourseKnowledgeFragment fragment, int position, Knowledge k) {
        // The shared holder is set before the chapter is opened.
        CourseHolder.course = fragment.course;
        CourseHolder.clazz = fragment.clazz;
        // CourseHolder is already written when a click is dropped here, on a heading or on a
        // locked chapter.
        if (fragment.loadingView != null && fragment.loadingView.isLoading()) {
            // 当前线程没有执行完
            return;
        }
        if (k.layer == 1) {
            return;
        }
        if (k.getShowStatus() == KnowledgeShowStatus.LOCK) {// 不能进入章节
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle("提示");
            builder.setMessage("老师暂时未开放该章节");
            builder.setPositiveButton("确定", null);
            AlertDialog alert = builder.show();
            PopupManager.getInstance().add(alert);
            return;
        }
        // The chapter screens are the teacher's; in the student's course home the list is a tab.
        CourseNavigator.getInstance().openKnowledgeDetail(fragment.getActivity(), fragment.course, k);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads; on the first one firstLoad is still true, so mode 0 outside the
        // student home does a full super.load().
        load();
    }

    @Override
    public void loadSuccess(FolderResult result) {
        // The result object is not read; the redraw uses course.chapterList as it stands.
        refreshChapters();
    }

    @Override
    public FolderResult doInBackground() {
        boolean flag = false;
        int retry = 0;
        // Up to three calls, stopping at the first that throws nothing: two failures then a
        // success make three calls, an immediate success one.
        while (retry < 3 && !flag) {
            try {
                FolderApi.updateStatus(getActivity(), clazz, callback);
                flag = true;
            } catch (Exception e) {
                LogUtils.e("updateStatus error!", e);
            }
            retry++;
        }
        // A new FolderResult is returned whether or not any try succeeded.
        return new FolderResult();
    }
}
