/*
 * Creates a course data folder or renames one, and for a shared folder picks who sees it. onCreate
 * packs the intent extras into the view model's ResourceItem, reusing its fields: path holds the
 * course id, thumbnail the course name, a Resource key the root id, parentId the folder id, title
 * the name and sortOrder the openness code. The view model turns these into a resource list, and
 * showRows renders it into a single-choice ListView whose rows match that list by index. Four live
 * data, for fetch, create, rename and class list, are observed by observers given this activity,
 * which call back through the static methods.
 */
package com.elnoren.mobile.course.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.course.bean.TeacherFolderResource;
import com.elnoren.mobile.course.viewmodel.TeacherDataFolderViewModel;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.course.observer.FolderClazzObserver;
import app.course.observer.FolderCreateObserver;
import app.course.observer.FolderLoadingObserver;
import app.course.observer.FolderRenameObserver;
import app.teaching.model.ResourceItem;

/**
 * Creates a data folder in a course, or renames one ("dataId" given). A shared folder also chooses
 * who sees it: private, shared with teachers, or public to the classes listed under it (a listed
 * class is taken out by a tap). "isOpen" is the folder's openness code: -2 private (when none
 * comes), -1 shared with teachers, 0 public.
 */
public class TeacherDataFolderActivity2 extends BaseProtectionActivity {
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_COURSE_NAME = "courseName";
    public static final String EXTRA_ROOT_ID = "rootId";
    public static final String EXTRA_DATA_ID = "dataId";
    public static final String EXTRA_DATA_NAME = "dataName";
    public static final String EXTRA_SHARED = "shared";
    public static final String EXTRA_IS_OPEN = "isOpen";

    private TeacherDataFolderViewModel viewModel;
    private View loadingView;
    private EditText nameView;
    private ListView optionsView;
    /**
     * Rebuilt from viewModel.getResources() on every showRows; row i shows resource i, which the
     * click listener relies on when it passes the position on.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> rowAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_data_folder2);
        viewModel = ViewModelProviders.of(this).get(TeacherDataFolderViewModel.class);
        loadingView = findViewById(R.id.course_loading);
        nameView = findViewById(R.id.course_folder_name);
        optionsView = findViewById(R.id.course_options);
        Intent intent = getIntent();
        ResourceItem params = viewModel.getFolderParams();
        params.setPath(intent.getStringExtra(EXTRA_COURSE_ID));
        params.setThumbnail(intent.getStringExtra(EXTRA_COURSE_NAME));
        Resource root = new Resource();
        root.setKey(intent.getStringExtra(EXTRA_ROOT_ID));
        params.setResource(root);
        params.setParentId(intent.getStringExtra(EXTRA_DATA_ID));
        params.setTitle(intent.getStringExtra(EXTRA_DATA_NAME));
        params.setShared(intent.getBooleanExtra(EXTRA_SHARED, false));
        String isOpen = intent.getStringExtra(EXTRA_IS_OPEN);
        params.setSortOrder(isOpen != null ? isOpen : "-2");
        nameView.setText(params.getTitle());
        rowAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows);
        optionsView.setAdapter(rowAdapter);
        optionsView.setOnItemClickListener((parent, view, position, id) -> {
            // A row whose resource has an empty id is removed on tap, and any other row is
            // selected; either way the rows are rebuilt so the checks follow the view model.
            if (StringUtils.isEmpty(viewModel.getResources().get(position).getId())) {
                viewModel.removeResource(position);
            } else {
                viewModel.selectResource(position);
            }
            showRows();
        });
        findViewById(R.id.course_btn_submit).setOnClickListener(v -> submit());
        viewModel.getFetchResultLive().observe(this, new FolderLoadingObserver(this));
        viewModel.getCreateResultLive().observe(this, new FolderCreateObserver(this));
        viewModel.getEditResultLive().observe(this, new FolderRenameObserver(this));
        viewModel.getClazzListLive().observe(this, new FolderClazzObserver(this));
        reloadFolder();
    }

    private boolean isEdit() {
        // The screen is in edit mode when a folder id came in (stored in parentId); otherwise it
        // creates a folder.
        return !StringUtils.isEmpty(viewModel.getFolderParams().getParentId());
    }

    private void reloadFolder() {
        viewModel.buildResourceList();
        showRows();
        // Classes are fetched only for an existing shared folder.
        if (isEdit() && viewModel.getFolderParams().isShared()) {
            viewModel.loadClazzList();
        }
    }

    private void submit() {
        // Resource 0 is the name row, so buildResourceList must have run first. The trimmed text
        // is written into it before either request so the current name is what gets sent.
        viewModel.getResources().get(0).setName(nameView.getText().toString().trim());
        // When hasPublicClazzes is false, no request is sent and only a toast is shown.
        if (!viewModel.hasPublicClazzes()) {
            ToastUtils.show(this, getString(R.string.course_folder_need_clazz));
        } else if (isEdit()) {
            viewModel.submitEdit();
        } else {
            viewModel.createFolder();
        }
    }

    /** One line a row: the name row, the options (with their description), the listed classes. */
    private void showRows() {
        rows.clear();
        // Old checks are cleared first; otherwise they would stay on positions whose rows shifted
        // after a removal.
        optionsView.clearChoices();
        List<TeacherFolderResource> resources = viewModel.getResources();
        for (int i = 0; i < resources.size(); i++) {
            TeacherFolderResource resource = resources.get(i);
            // Class rows are indented four spaces, and option rows append their description after
            // two spaces. A null name renders as an empty row.
            if (resource.getData() instanceof Clazz) {
                rows.add("    " + ((Clazz) resource.getData()).name);
            } else if (resource.getDescription() != null) {
                rows.add(resource.getName() + "  " + resource.getDescription());
            } else {
                rows.add(resource.getName() == null ? "" : resource.getName());
            }
            // Row 0 is the name row and is never checked, even if its resource is selected.
            if (i > 0 && resource.isSelected()) {
                optionsView.setItemChecked(i, true);
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    public static void reloadFolder(TeacherDataFolderActivity2 activity) {
        activity.reloadFolder();
    }

    public static View getLoadingView(TeacherDataFolderActivity2 activity) {
        return activity.loadingView;
    }

    public static void setClazzes(TeacherDataFolderActivity2 activity, List<Clazz> clazzes) {
        // Stores the fetched classes in the view model, then redraws the rows from its updated
        // resource list.
        activity.viewModel.setPublicClazzes(clazzes);
        activity.showRows();
    }
}
