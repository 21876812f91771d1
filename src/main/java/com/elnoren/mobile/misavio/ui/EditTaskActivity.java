/*
 * Hosts a TaskEditFragment for one task group and sets up the title bar for the mode given in
 * "mode". onCreate labels the right button, shows the second left button only in delete mode, and
 * sends taps on both left buttons, the right button and the title to one EditTaskClickListener.
 * startTitleEdit opens an InputDialog whose input goes to EditTaskSelectCallback, and
 * applyInputText sends the trimmed name through MobileLearnRepository.updateTask. onSubmitClick
 * sends the fragment's checked ids to updateBatchStatus and closes with RESULT_OK when the status
 * is 1.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.course.listener.InputDialog;
import app.course.remote.MobileLearnRepository;
import app.misavio.listener.EditTaskClickListener;
import app.misavio.listener.EditTaskSelectCallback;

/**
 * A task group's activities (extras "courseId", "clazzId", "groupId", "groupName", "mode"). Mode
 * 39170 files the ticked activities under the group; mode 39171 deletes the ticked ones, with "全选"
 * on the second left button. A tap on the title renames the group (updatetp).
 */
public class EditTaskActivity extends BaseProtectionActivity {

    /**
     * These are the values of the "mode" extra. A missing extra means MODE_MOVE.
     */
    public static final int MODE_MOVE = 39170;
    public static final int MODE_DELETE = 39171;

    private int editMode;
    /**
     * This is cleared when the rename dialog is dismissed.
     */
    private boolean titleEditing;
    private TextView titleView;
    private TaskEditFragment taskEditFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task);
        editMode = getIntent().getIntExtra("mode", MODE_MOVE);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(getIntent().getStringExtra("groupName"));
        Button right = findViewById(R.id.btnRight);
        right.setVisibility(View.VISIBLE);
        right.setText(editMode == MODE_DELETE ? R.string.course_mission_group_delete : R.string.finish);
        Button selectAll = findViewById(R.id.btnLeft2);
        selectAll.setText(R.string.course_edit_task_all);
        selectAll.setVisibility(editMode == MODE_DELETE ? View.VISIBLE : View.GONE);
        EditTaskClickListener click = new EditTaskClickListener(this);
        for (int id : new int[]{R.id.btnLeft, R.id.btnLeft2, R.id.btnRight, R.id.tvTitle}) {
            findViewById(id).setOnClickListener(click);
        }
        // The fragment is looked up by its container first, so a recreated activity reuses the
        // restored fragment instead of adding a second one.
        taskEditFragment = (TaskEditFragment) getSupportFragmentManager().findFragmentById(R.id.course_edit_task_content);
        if (taskEditFragment == null) {
            taskEditFragment = new TaskEditFragment();
            // The fragment receives all of the activity's extras, including the group and mode.
            taskEditFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.course_edit_task_content, taskEditFragment).commit();
        }
    }

    public static int getEditMode(EditTaskActivity activity) {
        return activity.editMode;
    }

    public static TaskEditFragment getTaskEditFragment(EditTaskActivity activity) {
        return activity.taskEditFragment;
    }

    public static TextView getTitleView(EditTaskActivity activity) {
        return activity.titleView;
    }

    public static void setTitleEditing(EditTaskActivity activity, boolean editing) {
        activity.titleEditing = editing;
    }

    public static void onSecondLeftClick(EditTaskActivity activity) {
        activity.taskEditFragment.toggleAll();
    }

    /** Asks for the group's new name. */
    public static void startTitleEdit(EditTaskActivity activity) {
        InputDialog dialog = new InputDialog(activity);
        dialog.setTitle(activity.getString(R.string.course_mission_group_rename));
        dialog.setInputListener(new EditTaskSelectCallback(activity, dialog));
        dialog.setOnDismissListener(d -> activity.titleEditing = false);
        dialog.show();
    }

    /** The typed name becomes the group's and the title's. */
    public static void applyInputText(EditTaskActivity activity, String text) {
        // A name of only spaces shows a message and sends nothing.
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(activity, activity.getString(R.string.course_mission_group_name_empty));
            return;
        }
        // groupId is read as a long and sent as text, so a missing extra is sent as "0".
        MobileLearnRepository.getInstance().updateTask(String.valueOf(activity.getIntent().getLongExtra("groupId", 0)), text.trim())
                .observe(activity, resource -> {
                    // Status 1 updates the title. Any other successful reply shows its message,
                    // and a request that fails shows nothing.
                    if (resource.isSuccess() && resource.data.getStatus() == 1) {
                        activity.titleView.setText(text.trim());
                    } else if (resource.isSuccess()) {
                        ToastUtils.show(activity, resource.data.getMessage());
                    }
                });
    }

    /** Deletes the ticked activities (batchsetdel). */
    public void onSubmitClick() {
        // An empty string means nothing is ticked, and then a message is shown instead of a
        // request.
        String ids = taskEditFragment.checkedIds();
        if (ids.isEmpty()) {
            ToastUtils.show(this, getString(R.string.course_edit_task_none));
            return;
        }
        MobileLearnRepository.getInstance().updateBatchStatus(ids).observe(this, resource -> {
            // Only status 1 closes the screen. For any other reply the screen stays open with no
            // message.
            if (resource.isSuccess() && resource.data.getStatus() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
