package app.misavio.listener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.common.BaseHttpLoadFragment;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;

import android.arch.lifecycle.ViewModelProviders;

import com.elnoren.mobile.misavio.viewmodel.TeacherCourseModel;

import app.base.util.ToastUtils;
import app.core.course.api.data.FolderApi;
import app.course.helper.data.CourseHolder;
import app.coursebase.state.CurrentSelection;
import app.editor.html.AttachmentEventHandler;

/**
 * The teaching list: the teacher's classes, one row each (type 0), and missions (type 2). A class
 * opens its chapters, a mission its attachment; a class's action deletes it (asked first).
 */
public class ExpandableListFragment extends BaseHttpLoadFragment<Void, ArrayList<Course>>
        implements TeacherCourseAdapter.OnItemListener {

    public TeacherCourseAdapter adapter;
    public ExpandableListView listView;
    public TextView noDataTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_class, container, false);
        listView = view.findViewById(R.id.elv_course);
        noDataTip = view.findViewById(R.id.tvNoDataTip);
        loadingView = view.findViewById(R.id.pb_http_load);
        adapter = new TeacherCourseAdapter();
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new CourseGroupClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public ArrayList<Course> doInBackground() {
        return FolderApi.getCourseList(getActivity(), AccountManager.getInstance().getAccount().getPuid(), null);
    }

    @Override
    public void loadSuccess(ArrayList<Course> result) {
        adapter.items.clear();
        if (result != null) {
            for (Course course : result) {
                if (course.clazzList == null) {
                    continue;
                }
                for (Clazz clazz : course.clazzList) {
                    clazz.course = course;
                    adapter.items.add(new CourseItem(0, clazz, null));
                }
            }
        }
        noDataTip.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public static TeacherCourseAdapter getAdapter(ExpandableListFragment owner) {
        return owner.adapter;
    }

    /** The class, with its course, becomes current; then its chapters open. */
    public static void openClazz(ExpandableListFragment owner, Clazz clazz) {
        CurrentSelection.currentCourse = clazz.course;
        CurrentSelection.currentClazz = clazz;
        CourseHolder.course = clazz.course;
        CourseHolder.clazz = clazz;
        Intent intent = new Intent(owner.getActivity(), TeacherCourseKnowledgeActivity.class);
        intent.putExtra("from", 1);
        owner.startActivity(intent);
    }

    public static void openMission(ExpandableListFragment owner, Attachment mission) {
        AttachmentEventHandler.open(owner.getActivity(), mission);
    }

    @Override
    public void onClazzClick(Clazz clazz) {
        openClazz(this, clazz);
    }

    @Override
    public void onClazzClick(Clazz clazz, int position) {
        openClazz(this, clazz);
    }

    @Override
    public void onCourseClick(CourseItem item) {
        if (item.getType() == 0) {
            openClazz(this, item.getClazz());
        } else if (item.getType() == 2) {
            openMission(this, item.getMission());
        }
    }

    @Override
    public void onCourseClick(CourseItem item, int position) {
        onCourseClick(item);
    }

    @Override
    public void onCourseAction(CourseItem item, int position) {
        new ListItemActionHandler(this).handle(item);
    }

    /** The confirmed delete of a class; the list loads again when the server took it. */
    public static void deleteCourseItem(ExpandableListFragment owner, CourseItem item) {
        ViewModelProviders.of(owner).get(TeacherCourseModel.class)
                .deleteClazz(item.getClazz(), owner, () -> deleteCourseItem(owner, item)).observe(owner, done -> {
                    if (done) {
                        owner.load();
                    } else {
                        ToastUtils.show(owner.getContext(), R.string.course_delete_failed);
                    }
                });
    }
}
