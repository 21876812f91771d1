package app.misavio.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.util.ToastUtils;
import app.course.remote.MobileLearnRepository;

/**
 * A class's in-class activities (arguments "clazz", "course"): each row shows the activity's name
 * and whether it runs; a long press deletes it (ppt/taskAPI/setdel) and the list loads again.
 */
public class ClassTaskFragment extends Fragment {

    private Clazz clazz;
    private Course course;
    private View loadingView;
    private LinearLayout listView;
    private TextView emptyView;
    /** The activity a long press asks to delete. */
    private long pendingTaskId;

    public static ClassTaskFragment newInstance(Bundle args) {
        ClassTaskFragment fragment = new ClassTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p04_class_task, container, false);
        clazz = getArguments().getParcelable("clazz");
        course = getArguments().getParcelable("course");
        loadingView = view.findViewById(R.id.p07_loading);
        listView = view.findViewById(R.id.p04_task_list);
        emptyView = view.findViewById(R.id.p04_task_empty);
        loadTasks(false);
        return view;
    }

    private void loadTasks(boolean quiet) {
        MobileLearnRepository.getInstance().fetchTeacherActive(course.id, clazz.id, "", "")
                .observe(this, new ClassTaskResultObserver(this, quiet));
    }

    public static View getLoadingView(ClassTaskFragment owner) {
        return owner.loadingView;
    }

    public static void onTaskListLoaded(ClassTaskFragment owner, Result result, boolean quiet) {
        owner.listView.removeAllViews();
        if (result == null || result.getStatus() != 1) {
            ToastUtils.show(owner.getContext(), result == null ? null : result.getMessage());
            return;
        }
        try {
            JSONArray tasks = new JSONArray(String.valueOf(result.getData()));
            for (int i = 0; i < tasks.length(); i++) {
                owner.addRow(tasks.getJSONObject(i));
            }
            owner.emptyView.setVisibility(tasks.length() == 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRow(JSONObject task) {
        TextView row = new TextView(getContext());
        row.setPadding(32, 24, 32, 24);
        row.setText(task.optString("name") + "  " + getString(task.optInt("status") == 1
                ? R.string.p04_task_running : R.string.p04_task_ended));
        long aid = task.optLong("id");
        row.setOnLongClickListener(v -> {
            pendingTaskId = aid;
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.p04_task_delete_confirm)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.common_delete, new ConfirmClickListener(this))
                    .show();
            return true;
        });
        listView.addView(row);
    }

    /** The confirmed delete of the activity last pressed. */
    public static void performAction(ClassTaskFragment owner) {
        MobileLearnRepository.getInstance().updateTaskStatus(owner.pendingTaskId, 1)
                .observe(owner, new ActionResultObserver(owner));
    }

    public static void handleActionResult(ClassTaskFragment owner, Result result) {
        if (result != null && result.getStatus() == 1) {
            owner.loadTasks(true);
        } else {
            ToastUtils.show(owner.getContext(), result == null ? null : result.getMessage());
        }
    }
}
