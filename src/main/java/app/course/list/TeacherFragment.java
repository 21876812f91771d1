/*
 * Shows the signed-in teacher's courses as expandable groups, with their classes as children. Each
 * resume reloads: doInBackground fetches the list, and loadSuccess swaps it into the adapter,
 * saves each course through CourseManager and expands all groups. Clicks go to the listener
 * classes, which use the static accessors and launchClass; launchClass must run after
 * CurrentSelection.currentCourse is set, because it copies that course onto the class and into
 * CourseHolder.
 */
package app.course.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.common.BaseHttpLoadFragment;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.core.course.api.data.FolderApi;
import app.core.feature.common.manager.CourseManager;
import app.course.helper.data.CourseHolder;
import app.coursebase.state.CurrentSelection;

/**
 * The teacher's class list: the courses he teaches, each with its classes. A course opens its
 * home, a class its chapters.
 */
public class TeacherFragment extends BaseHttpLoadFragment<Void, ArrayList<Course>> {

    public CourseClazzAdapter adapter;
    public ExpandableListView listView;
    public TextView noDataTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_class, container, false);
        listView = view.findViewById(R.id.elv_course);
        noDataTip = view.findViewById(R.id.tvNoDataTip);
        // loadingView is declared in the base class; it must be assigned here because
        // getLoadingView and setLoading read it.
        loadingView = view.findViewById(R.id.pb_http_load);
        adapter = new CourseClazzAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new TeacherChildClickListener(this));
        listView.setOnGroupClickListener(new GroupClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on each resume, not only once, refetches the list whenever the fragment comes
        // back to the foreground.
        load();
    }

    @Override
    public ArrayList<Course> doInBackground() {
        // The signed-in account's puid selects whose courses are fetched.
        return FolderApi.getCourseList(getActivity(), AccountManager.getInstance().getAccount().getPuid(), null);
    }

    @Override
    public void loadSuccess(ArrayList<Course> result) {
        // A null result hides the tip while an empty list shows it, so a failed fetch and a
        // teacher with no courses look different; both leave the adapter empty.
        noDataTip.setVisibility(result != null && result.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.courses = result == null ? new ArrayList<>() : result;
        for (Course course : adapter.courses) {
            CourseManager.getInstance(getActivity()).saveCourse(course);
        }
        adapter.notifyDataSetChanged();
        // Groups are expanded after notifyDataSetChanged so the new group count applies; every
        // course then shows its classes without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    public static View getLoadingView(TeacherFragment owner) {
        return owner.loadingView;
    }

    public static void setLoading(TeacherFragment owner, boolean loading) {
        owner.loadingView.setLoading(loading);
    }

    public static CourseClazzAdapter getAdapter(TeacherFragment owner) {
        return owner.adapter;
    }

    /** The class, with the course of its group, becomes current; then its screen opens. */
    public static void launchClass(TeacherFragment owner, Clazz clazz, Intent intent) {
        // Relies on CurrentSelection.currentCourse already being this class's course; if it is
        // null, the class and CourseHolder get a null course.
        clazz.course = CurrentSelection.currentCourse;
        CurrentSelection.currentClazz = clazz;
        CourseHolder.course = clazz.course;
        CourseHolder.clazz = clazz;
        owner.startActivity(intent);
    }

    /** Groups are the courses, children their classes. */
    public static class CourseClazzAdapter extends BaseExpandableListAdapter {
        private final Context context;
        public List<Course> courses = new ArrayList<>();

        public CourseClazzAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return courses.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A course without a class list counts as zero children, so getChild is reached only
            // for courses whose list is set.
            List<Clazz> list = courses.get(groupPosition).clazzList;
            return list == null ? 0 : list.size();
        }

        @Override
        public Course getGroup(int groupPosition) {
            return courses.get(groupPosition);
        }

        @Override
        public Clazz getChild(int groupPosition, int childPosition) {
            return courses.get(groupPosition).clazzList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids and hasStableIds is false, so ids shift whenever the course
            // list is replaced.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses convertView when given, else inflates the platform's two-line group layout;
            // text1 gets the course name and text2 its teacherfactor.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(getGroup(groupPosition).name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(getGroup(groupPosition).teacherfactor);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            Clazz clazz = getChild(groupPosition, childPosition);
            ((TextView) view.findViewById(android.R.id.text1)).setText(clazz.name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(context.getString(R.string.teacher_class_students, clazz.studentcount));
            // The student count is formatted into the teacher_class_students string resource, so
            // the text follows the app's locale.
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child clicks reach the child click listener.
            return true;
        }
    }
}
