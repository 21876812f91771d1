/*
 * A screen with two lists, the teacher's courses and the picked materials, fed by the
 * CourseResourceManager singleton. onCreate registers two list listeners and a load listener, and
 * then starts syncMyCourses. When that sync ends, well or badly, the load listener calls load, and
 * a finished course list is turned into display names by refreshList on the UI thread. Tapping a
 * course sets ChildResourceCallback on SelectedResourceHolder and opens TopicController in select
 * mode. The quote button delivers a copy of resourceList through ResourcePickHolder and closes the
 * screen. onDestroy removes all three listeners so the singleton stops calling into a finished
 * activity.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.BaseProtectionActivity;
import app.course.listener.BackClickListener;
import app.course.listener.ChildResourceCallback;
import app.course.listener.CourseFilterCallback;
import app.course.listener.QuoteClickListener;
import app.course.listener.TopicController;
import app.course.ui.SelectedResourceHolder;
import app.resource.ui.CourseResourceManager;
import app.resource.ui.ResourcePickHolder;

/**
 * Materials picked from the teacher's courses: a course opens its first class's materials to tick
 * (TopicController in select mode); "引用" hands the ticked ones to the screen waiting in
 * ResourcePickHolder.
 */
public class FolderChildListActivity extends BaseProtectionActivity {
    /**
     * This activity never adds to courseList or resourceList itself; outside code reaches them
     * through the static getters.
     */
    private final List<Course> courseList = new ArrayList<>();
    private final List<Resource> resourceList = new ArrayList<>();
    /**
     * These name lists back the two ArrayAdapters directly. courseNames matches courseList
     * position for position only after refreshList has run.
     */
    private final List<String> courseNames = new ArrayList<>();
    private final List<String> resourceNames = new ArrayList<>();
    private BaseAdapter courseAdapter;
    private BaseAdapter resourceAdapter;
    /**
     * The three listeners are kept so that onDestroy can remove the very same instances it added.
     */
    private CourseResourceManager.ListListener filterListener;
    private CourseResourceManager.ListListener listListener;
    private CourseResourceManager.LoadListener loadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_child_list);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_quote).setOnClickListener(new QuoteClickListener(this));
        ListView courses = findViewById(R.id.lv_courses);
        courseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, courseNames);
        courses.setAdapter(courseAdapter);
        // The tapped position is used as an index into courseList, which relies on courseNames
        // having been rebuilt from it.
        courses.setOnItemClickListener((parent, view, position, id) -> openCourse(courseList.get(position)));
        resourceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, resourceNames);
        ((ListView) findViewById(R.id.lv_picked)).setAdapter(resourceAdapter);
        CourseResourceManager manager = CourseResourceManager.getInstance();
        // CourseFilterCallback is given this activity, so it can reach the lists through the
        // static getters.
        manager.addListListener(filterListener = new CourseFilterCallback(this));
        manager.addListListener(listListener = new CourseResourceManager.ListListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCoursesLoaded(List<Resource> resources) {
                // After the course filter has run: the list shows its courses.
                runOnUiThread(() -> refreshList(FolderChildListActivity.this));
            }
        });
        // The courses are read from the device once the course list has been synced.
        manager.addLoadListener(loadListener = new CourseResourceManager.LoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoaded(List<Resource> dataList, String message, com.fanzhou.loader.Result result) {
                // The synced data passed in is not used; the list is always read again through
                // load.
                manager.load(FolderChildListActivity.this);
            }

            @Override
            public void onError(String message) {
                // A failed sync also leads to load, so the list still gets whatever load returns.
                manager.load(FolderChildListActivity.this);
            }
        });
        // The sync starts only after every listener is registered, so none of its callbacks can be
        // missed.
        manager.syncMyCourses(this, this);
    }

    @Override
    public void onDestroy() {
        CourseResourceManager manager = CourseResourceManager.getInstance();
        manager.removeListListener(filterListener);
        manager.removeListListener(listListener);
        manager.removeLoadListener(loadListener);
        super.onDestroy();
    }

    private void openCourse(Course course) {
        // The callback is set before TopicController opens, so picks made there come back to this
        // activity.
        SelectedResourceHolder.setCallback(new ChildResourceCallback(this));
        Bundle args = new Bundle();
        args.putString(TopicController.ARG_COURSE_ID, course.id);
        // A course with no classes passes an empty class id; with classes [c1, c2], c1's id is
        // passed.
        args.putString(TopicController.ARG_CLAZZ_ID, course.clazzList == null || course.clazzList.isEmpty() ? "" : course.clazzList.get(0).id);
        args.putString(TopicController.ARG_TITLE, course.name);
        args.putBoolean(TopicController.ARG_SELECT_MODE, true);
        ActivityLauncher.launch(this, TopicController.class, args);
    }

    public static List<Course> getCourseList(FolderChildListActivity activity) {
        return activity.courseList;
    }

    public static List<Resource> getResourceList(FolderChildListActivity activity) {
        return activity.resourceList;
    }

    /**
     * Both name lists are cleared before they are rebuilt, so repeated calls add no duplicates.
     * The call must run on the UI thread because it notifies the adapters.
     */
    public static void refreshList(FolderChildListActivity activity) {
        activity.courseNames.clear();
        for (Course course : activity.courseList) {
            activity.courseNames.add(course.name);
        }
        activity.resourceNames.clear();
        for (Resource resource : activity.resourceList) {
            activity.resourceNames.add(CourseResourceDataAdapter.nameOf(resource));
        }
        activity.courseAdapter.notifyDataSetChanged();
        activity.resourceAdapter.notifyDataSetChanged();
    }

    public static void quoteSelected(FolderChildListActivity activity) {
        // A copy is delivered, so later changes to resourceList cannot alter what the waiting
        // screen received; an empty list is still delivered with RESULT_OK.
        ResourcePickHolder.getInstance().deliver(new ArrayList<>(activity.resourceList));
        activity.setResult(RESULT_OK);
        activity.finish();
    }
}
