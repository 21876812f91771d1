/*
 * Lists a course's data folders for its teacher and opens one in the folder editor. onCreate sets
 * up the toolbar and the list. onResume fetches the folders again each time the screen comes back,
 * so it reflects changes made elsewhere. folders and names are kept index-aligned, and the list
 * shows names while taps index into folders. openFolder passes the chosen folder's fields to
 * TeacherDataFolderActivity2 as extras.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.course.ui.TeacherDataFolderActivity2;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.course.remote.ClassListRepository;
import app.teaching.model.ResourceItem;

/**
 * A course's materials for its teacher (extras "courseId", "mappingCourse", "courseName"): the
 * course's data folders at its top, reloaded each time the screen shows; a folder opens in the
 * folder editor (TeacherDataFolderActivity2), where it is renamed and its classes chosen.
 */
public class TeacherCourseDataActivity extends BaseProtectionActivity {

    private final ClassListRepository repository = new ClassListRepository();
    private final List<ResourceItem> folders = new ArrayList<>();
    /**
     * Titles of the folders at the same indices, used as the ArrayAdapter's backing list.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_data);
        CToolbar toolbar = findViewById(R.id.course_data_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("courseName"));
        toolbar.getLeftAction().setOnClickListener(v -> onBackPressed());
        emptyView = findViewById(R.id.course_data_empty);
        ListView list = findViewById(R.id.course_data_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // The list has no header rows, so the position indexes folders directly.
        list.setOnItemClickListener((parent, view, position, id) -> openFolder(folders.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes a new request and observes it for as long as the activity's lifecycle
        // allows.
        repository.fetchDataList(getIntent().getStringExtra("courseId")).observe(this, result -> {
            // Loading states are skipped; only the final result is handled.
            if (result == null || result.isLoading()) {
                return;
            }
            // A null result counts as a failure: a message is shown and the previous list stays.
            if (result.data == null) {
                ToastUtils.show(this, getString(R.string.course_data_load_failed));
                return;
            }
            folders.clear();
            // Both lists are cleared and refilled together, so their indices stay aligned.
            names.clear();
            folders.addAll(result.data);
            for (ResourceItem folder : folders) {
                names.add(folder.getTitle());
            }
            adapter.notifyDataSetChanged();
            // The empty view shows only when the fetch succeeded with no folders.
            emptyView.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private void openFolder(ResourceItem folder) {
        Intent intent = new Intent(this, TeacherDataFolderActivity2.class);
        // The folder's path goes in under EXTRA_COURSE_ID, its parent id under EXTRA_DATA_ID and
        // its sort order under EXTRA_IS_OPEN. The root id is always "0".
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_COURSE_ID, folder.getPath());
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_COURSE_NAME, getIntent().getStringExtra("courseName"));
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_ROOT_ID, "0");
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_DATA_ID, folder.getParentId());
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_DATA_NAME, folder.getTitle());
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_SHARED, folder.isShared());
        intent.putExtra(TeacherDataFolderActivity2.EXTRA_IS_OPEN, folder.getSortOrder());
        startActivity(intent);
    }
}
