/*
 * Lists a course's classes with their teachers and routes each swipe-menu choice to another screen
 * or to a server request. onCreate builds the menu labels, wires the swipe list to its listener
 * classes and loads the classes through ClassListObserver. The create, assign, sort and rename
 * screens all start with REQUEST_CHANGE, and any of them returning RESULT_OK reloads the list
 * without the loading view. Delete asks for confirmation, posts to the server and reloads on
 * success. clazzList is the adapter's data and can be reached from outside through the static
 * getters.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.course.ui.ClazzAssignSelectActivity;
import com.elnoren.mobile.course.ui.ClazzSortActivity;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.config.ApiConfig;
import app.course.remote.CourseRepository2;
import app.course.remote.CourseResultClient;
import app.misavio.listener.ClassListObserver;
import app.misavio.listener.ClassListSwipeMenuCreator;
import app.misavio.listener.CourseClazzItemClickListener;
import app.misavio.listener.ToolbarActionListener;
import app.misavio.listener.CourseClazzMenuListener;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import app.teaching.model.LabelCount;
import okhttp3.ResponseBody;

/**
 * The classes of a course ("courseid") with their teachers; a row's swipe menu assigns teachers,
 * sorts the classes, renames or deletes the class.
 */
public class CourseClazzListActivity extends BaseProtectionActivity {
    /**
     * One code for every screen that may change the classes, so onActivityResult need not tell
     * them apart.
     */
    private static final int REQUEST_CHANGE = 1;

    private String courseId;
    private View loadingView;
    /**
     * ClazzListAdapter reads this list live for its count and rows, so whoever changes it must
     * notify the adapter.
     */
    private final List<TeacherAssignClazz> clazzList = new ArrayList<>();
    private final List<LabelCount> labels = new ArrayList<>();
    private ClazzListAdapter adapter;

    public static void launch(Activity activity, String courseId, int role, int requestCode) {
        Intent intent = new Intent(activity, CourseClazzListActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("role", role);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_list);
        courseId = getIntent().getStringExtra("courseid");
        loadingView = findViewById(R.id.course_loading);
        // The order here is the order of the swipe items. The first two texts are fixed and the
        // last two come from resources, each paired with its background colour.
        labels.add(LabelCount.of("分配", R.color.course_menu_assign));
        labels.add(LabelCount.of("排序", R.color.course_menu_sort));
        labels.add(LabelCount.of(getString(com.fanzhou.R.string.common_rename), R.color.course_menu_rename));
        labels.add(LabelCount.of(getString(R.string.common_delete), R.color.common_delete));
        CToolbar toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        SwipeRecyclerView list = findViewById(R.id.course_clazz_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setSwipeMenuCreator(new ClassListSwipeMenuCreator(this));
        list.setOnItemMenuClickListener(new CourseClazzMenuListener(this));
        list.setOnItemClickListener(new CourseClazzItemClickListener(this));
        adapter = new ClazzListAdapter();
        list.setAdapter(adapter);
        // Only this first load shows the loading view; reloads after a change or a delete pass
        // false.
        loadClasses(true);
    }

    private void loadClasses(boolean showLoading) {
        // The showLoading flag is handed to the observer along with the activity.
        CourseRepository2.getInstance().fetchAssignClazzes(courseId, 1, 100)
                .observe(this, new ClassListObserver(this, showLoading));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from a REQUEST_CHANGE screen reloads; a cancelled screen leaves the
        // list as it is.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            loadClasses(false);
        }
    }

    public static CToolbar getToolbar(CourseClazzListActivity activity) {
        // Looks the toolbar up on each call, since no field keeps it.
        return activity.findViewById(R.id.course_toolbar);
    }

    /** The toolbar's right action: a new class of the course. */
    public static void handleRightAction(CourseClazzListActivity activity) {
        // Opens the same screen as renameClazz, but with no clazzid or clazzname extras and with
        // the create title.
        activity.startActivityForResult(new Intent(activity, CreateClassActivity.class)
                .putExtra("courseid", activity.courseId)
                .putExtra("title", activity.getString(R.string.create_class_title)), REQUEST_CHANGE);
    }

    public static View getLoadingView(CourseClazzListActivity activity) {
        return activity.loadingView;
    }

    public static List<TeacherAssignClazz> getClassList(CourseClazzListActivity activity) {
        return activity.clazzList;
    }

    /**
     * getClazzList and getClassList return the same live list.
     */
    public static List<TeacherAssignClazz> getClazzList(CourseClazzListActivity activity) {
        return activity.clazzList;
    }

    public static RecyclerView.Adapter getAdapter(CourseClazzListActivity activity) {
        return activity.adapter;
    }

    public static List<LabelCount> getLabels(CourseClazzListActivity activity) {
        return activity.labels;
    }

    /** The swipe menu's items in their order: the labels. */
    public static List<LabelCount> getMenuItems(CourseClazzListActivity activity) {
        return activity.labels;
    }

    /**
     * Builds one swipe item: a white label on the given colour, with a fixed width and the full
     * row height.
     */
    public static SwipeMenuItem buildMenuItem(CourseClazzListActivity activity, String label, int color) {
        // Converts 72 density-independent pixels to pixels; at density 3.0 this gives 216, and the
        // cast drops any fraction.
        int width = (int) (72 * activity.getResources().getDisplayMetrics().density);
        return new SwipeMenuItem(activity).setText(label).setTextColor(0xFFFFFFFF)
                .setBackgroundColor(color).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A tap on a class opens its teachers. */
    public void onClazzClick(TeacherAssignClazz clazz) {
        assignClazz(this, clazz);
    }

    public static void assignClazz(CourseClazzListActivity activity, TeacherAssignClazz clazz) {
        ArrayList<String> userIds = new ArrayList<>();
        // The ids of the teachers already on the class go to the picker as its preselected users.
        for (TeacherAssignClazz.TeacherDetail teacher : clazz.teachers) {
            userIds.add(teacher.userId);
        }
        Intent intent = new Intent(activity, ClazzAssignSelectActivity.class);
        intent.putExtra(ClazzAssignSelectActivity.EXTRA_CLAZZ_ID, clazz.id);
        intent.putStringArrayListExtra(ClazzAssignSelectActivity.EXTRA_SELECTED_USER_IDS, userIds);
        activity.startActivityForResult(intent, REQUEST_CHANGE);
    }

    public static void sortClazz(CourseClazzListActivity activity) {
        Intent intent = new Intent(activity, ClazzSortActivity.class);
        // The sort screen gets only the course id, and its RESULT_OK triggers a reload.
        intent.putExtra(ClazzSortActivity.EXTRA_COURSE_ID, activity.courseId);
        activity.startActivityForResult(intent, REQUEST_CHANGE);
    }

    public static void renameClazz(CourseClazzListActivity activity, TeacherAssignClazz clazz) {
        // Opens the create screen with the class id, the current name and the rename title.
        Intent intent = new Intent(activity, CreateClassActivity.class);
        intent.putExtra("courseid", activity.courseId);
        intent.putExtra("clazzid", clazz.id);
        intent.putExtra("clazzname", clazz.name);
        intent.putExtra("title", activity.getString(com.fanzhou.R.string.common_rename));
        activity.startActivityForResult(intent, REQUEST_CHANGE);
    }

    /** After the teacher confirms, the class is deleted and the list reloads. */
    public static void deleteClazz(final CourseClazzListActivity activity, final TeacherAssignClazz clazz) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.course_delete_clazz_confirm, clazz.name))
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("courseid", activity.courseId);
                        params.put("clazzid", clazz.id);
                        // The loading view stays up until the response arrives and is hidden for
                        // success and failure alike.
                        activity.loadingView.setVisibility(View.VISIBLE);
                        ApiClient.getInstance()
                                .parser(new ResponseParser<Result>() {
                                    @Override
                                    public Result parse(ResponseBody body) throws IOException {
                                        // The raw body is read as text and turned into a Result by
                                        // CourseResultClient.
                                        return new CourseResultClient().parseResult(body.string());
                                    }
                                })
                                .baseUrl(ApiConfig.CLASS_API_HOST)
                                .create(ClassApiService.class)
                                .post(ApiConfig.CLASS_API_HOST + "teachingClassManage/deleteClass", params)
                                .observe(activity, resource -> {
                                    // A null or loading resource is waited out; only a completed
                                    // one reaches the code below.
                                    if (resource == null || resource.isLoading()) {
                                        return;
                                    }
                                    activity.loadingView.setVisibility(View.GONE);
                                    Result result = resource.data;
                                    // Status 1 is success and reloads the list without the loading
                                    // view. Otherwise the server's message is shown, or the
                                    // resource's own message when nothing was parsed.
                                    if (result != null && result.getStatus() == 1) {
                                        activity.loadClasses(false);
                                    } else {
                                        ToastUtils.show(activity, result == null ? resource.message : result.getMessage());
                                    }
                                });
                    }
                })
                .show();
    }

    private class ClazzListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_clazz, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the row's
            // views are found by id on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes clazzList directly, so the list and the adapter must be notified
            // together.
            TeacherAssignClazz clazz = clazzList.get(position);
            StringBuilder teachers = new StringBuilder();
            for (TeacherAssignClazz.TeacherDetail teacher : clazz.teachers) {
                // Names are joined with the separator and none before the first: teachers A and B
                // give A、B, and no teachers give an empty string.
                teachers.append(teachers.length() == 0 ? "" : "、").append(teacher.name);
            }
            ((TextView) holder.itemView.findViewById(R.id.course_clazz_name)).setText(clazz.name);
            ((TextView) holder.itemView.findViewById(R.id.course_clazz_info))
                    .setText(getString(R.string.course_clazz_info, clazz.studentcount, teachers));
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so the count is right only after the adapter has been notified
            // of a change.
            return clazzList.size();
        }
    }
}
