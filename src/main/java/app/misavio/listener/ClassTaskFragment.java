/*
 * Loads the teacher's activities for the course and class from MobileLearnRepository and wraps
 * each ClassTask as a ClassTaskItem in the list the adapter shares; each successful load rebuilds
 * that list. Most logic sits in static methods that take the fragment as owner, so the listeners
 * built here with this can drive it. A single delete stores the id in pendingTaskId, asks for
 * confirmation in a dialog, then calls performAction. The batch mode ticks rows in the adapter and
 * sends one status update per ticked task. It counts the answers in pendingDeletes, then leaves
 * the mode and reloads quietly.
 */
package app.misavio.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.ui.ClassTaskAdapter;
import com.fanzhou.loader.Result;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;
import app.course.ui.WebViewLauncher;

/**
 * A class's in-class activities (arguments "clazz", "course"): each row shows the activity's name
 * and whether it runs; a tap opens its page; the swipe menu deletes it (ppt/taskAPI/setdel) or
 * shows its details (and, before it starts, its task list); pulling down loads the list again.
 */
public class ClassTaskFragment extends Fragment {

    private Clazz clazz;
    private Course course;
    private View loadingView;
    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * This same list is given to ClassTaskAdapter, so loads clear and refill it in place rather
     * than replacing it.
     */
    private final List<ClassTaskItem> items = new ArrayList<>();
    private ClassTaskAdapter adapter;
    /** The activity a menu asks to delete. */
    private long pendingTaskId;
    private TextView batchView;
    private TextView deleteCheckedView;
    /** The list was changed by a tick since the batch mode began. */
    private boolean changed;
    /** Deletes of the batch still under way. */
    private int pendingDeletes;

    public static ClassTaskFragment newInstance(Bundle args) {
        ClassTaskFragment fragment = new ClassTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_task, container, false);
        // Both arguments are required, because course.id and clazz.id are read on every load.
        clazz = getArguments().getParcelable("clazz");
        course = getArguments().getParcelable("course");
        loadingView = view.findViewById(R.id.course_loading);
        emptyView = view.findViewById(R.id.course_task_empty);
        refreshLayout = view.findViewById(R.id.course_task_refresh);
        refreshLayout.setOnRefreshListener(new ClassRefreshListener(this));
        SwipeRecyclerView list = view.findViewById(R.id.course_task_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The menu is built per row. An activity whose status is 0 gets the task-list entry first,
        // giving three buttons; other rows get two, delete then detail.
        list.setSwipeMenuCreator((left, right, position) -> {
            List<Integer> entries = new ArrayList<>();
            if (items.get(position).getClassTask().getStatus() == 0) {
                entries.add(R.string.course_task_list);
            }
            entries.add(R.string.common_delete);
            entries.add(R.string.course_task_detail);
            for (int text : entries) {
                // The width is 72 dp turned into pixels, for example 216 at density 3. Only the
                // delete entry takes the delete colour.
                right.addMenuItem(new SwipeMenuItem(getContext()).setText(getString(text)).setTextColor(0xFFFFFFFF)
                        .setBackgroundColor(getResources().getColor(text == R.string.common_delete ? R.color.common_delete : R.color.common_stick))
                        .setWidth((int) (72 * getResources().getDisplayMetrics().density)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        list.setOnItemMenuClickListener(new ClassTaskItemMenuListener(this));
        list.setOnItemClickListener(new ClassTaskItemClickListener(this));
        adapter = new ClassTaskAdapter(items);
        adapter.setListener(new ClassTaskEventListener(this));
        list.setAdapter(adapter);
        batchView = view.findViewById(R.id.course_task_batch);
        batchView.setOnClickListener(new ClassTaskClickListener(this));
        deleteCheckedView = view.findViewById(R.id.course_task_delete_checked);
        deleteCheckedView.setOnClickListener(v -> deleteChecked());
        // The first load passes false; the reloads after deletes pass true.
        loadTasks(false);
        return view;
    }

    public void loadTasks(boolean quiet) {
        // quiet is handed to the observer along with the request; this method only starts the
        // request.
        MobileLearnRepository.getInstance().fetchTeacherActive(course.id, clazz.id, "", "")
                .observe(this, new ClassTaskResultObserver(this, quiet));
    }

    public List<ClassTaskItem> getItems() {
        return items;
    }

    public void setRefreshing(boolean refreshing) {
        // Only false is acted on: it ends the pull-down animation, while true does nothing here.
        if (!refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    public static View getLoadingView(ClassTaskFragment owner) {
        return owner.loadingView;
    }

    public static ClassTaskAdapter getAdapter(ClassTaskFragment owner) {
        return owner.adapter;
    }

    public static void onTaskListLoaded(ClassTaskFragment owner, Result result, boolean quiet) {
        // A missing result, or a status other than 1, keeps the shown rows and only toasts the
        // message.
        if (result == null || result.getStatus() != 1) {
            ToastUtils.show(owner.getContext(), result == null ? null : result.getMessage());
            return;
        }
        // The data is turned into text with String.valueOf and then parsed by Gson as a list of
        // ClassTask.
        List<ClassTask> tasks = GsonHolder.get().fromJson(String.valueOf(result.getData()), new TypeToken<List<ClassTask>>() {
        }.getType());
        owner.items.clear();
        for (ClassTask task : tasks) {
            owner.items.add(new ClassTaskItem(task));
        }
        owner.adapter.notifyDataSetChanged();
        // The empty view follows the parsed list, so a successful empty answer clears the rows and
        // shows the empty view.
        owner.emptyView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The activity's page; in the batch mode a tap ticks the row. */
    public void openTask(ClassTaskItem item) {
        // Goes through the adapter's item listener with the item's current index, which is -1 if
        // the item is no longer in items.
        ClassTaskAdapter.getItemListener(adapter).onTaskItemClick(item, items.indexOf(item));
    }

    public static void openTaskItem(ClassTaskFragment owner, ClassTaskItem item, int position) {
        // In the batch mode the position, not the item, chooses the row to toggle.
        if (owner.adapter.isCheckMode()) {
            owner.adapter.toggle(position);
        } else {
            openTask(owner, item.getClassTask());
        }
    }

    public static void openTask(ClassTaskFragment owner, ClassTask task) {
        WebViewLauncher.getInstance().open(owner.getContext(), task.getName(), 2, task.getUrl());
    }

    /** "批量删除" starts the batch mode, "完成" ends it. */
    public static void handleActionClick(ClassTaskFragment owner) {
        // Each call flips the adapter's check mode, so this one method both enters and leaves the
        // batch mode.
        boolean on = !owner.adapter.isCheckMode();
        owner.adapter.setCheckMode(on);
        // Every switch resets changed to false, so the delete button stays disabled until
        // setChanged marks a tick.
        owner.changed = false;
        owner.batchView.setText(on ? R.string.course_task_batch_done : R.string.course_task_batch);
        owner.deleteCheckedView.setVisibility(on ? View.VISIBLE : View.GONE);
        // Refreshes the button's count and enabled state for the new mode.
        updateCheckState(owner, false);
    }

    public static void setChanged(ClassTaskFragment owner, boolean changed) {
        owner.changed = changed;
    }

    /** The delete button counts the ticked activities. */
    public static void updateCheckState(ClassTaskFragment owner, boolean checked) {
        int count = owner.adapter.getChecked().size();
        owner.deleteCheckedView.setText(owner.getString(R.string.course_task_delete_checked, count));
        // Enabled only when a tick happened since the last switch and at least one row is ticked;
        // with 0 ticked it stays disabled.
        owner.deleteCheckedView.setEnabled(owner.changed && count > 0);
    }

    /** Deletes the ticked activities, each by its own request. */
    private void deleteChecked() {
        // Copied because onTaskOperated removes each finished task from the adapter's checked
        // list, which must not disturb this loop.
        List<ClassTask> tasks = new ArrayList<>(adapter.getChecked());
        // Set before any request so that each answer can count down. With nothing ticked, no
        // request is sent.
        pendingDeletes = tasks.size();
        for (ClassTask task : tasks) {
            // Status 1 is the value this class sends for a delete, both here and in performAction.
            MobileLearnRepository.getInstance().updateTaskStatus(task.getId(), 1)
                    .observe(this, new TaskResultObserver2(this, task));
        }
    }

    /** One delete of the batch is done: its row goes; after the last the list loads again. */
    public static void onTaskOperated(ClassTaskFragment owner, Result result, ClassTask task) {
        if (result != null && result.getStatus() == 1) {
            for (int i = 0; i < owner.items.size(); i++) {
                // Rows are matched by reference, so only the row wrapping this same ClassTask
                // object is removed.
                if (owner.items.get(i).getClassTask() == task) {
                    owner.items.remove(i);
                    break;
                }
            }
            owner.adapter.getChecked().remove(task);
            owner.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(owner.getContext(), result == null ? null : result.getMessage());
        }
        // Failed answers count down too, so the mode ends after the last answer whatever each
        // result was. With 3 ticked, the third answer calls handleActionClick and reloads quietly.
        if (--owner.pendingDeletes == 0) {
            handleActionClick(owner);
            owner.loadTasks(true);
        }
    }

    public static ClassTaskAdapter getTaskAdapter(ClassTaskFragment owner) {
        return owner.adapter;
    }

    public static SwipeMenuItem createMenuItem(ClassTaskFragment owner, String text, int background) {
        // Gives the same look as the menu built in onCreateView: white text, the given background
        // and a width of 72 dp.
        return new SwipeMenuItem(owner.getContext()).setText(text).setTextColor(0xFFFFFFFF).setBackgroundColor(background)
                .setWidth((int) (72 * owner.getResources().getDisplayMetrics().density)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Before an activity starts: the course's page, where its tasks are set. */
    public static void showTaskList(ClassTaskFragment owner) {
        // Opens the course's web page, built from course.id and titled with the course name.
        WebViewLauncher.getInstance().open(owner.getContext(), owner.course.name, 2, app.ApiUrls.getCourseWebUrl(owner.course.id));
    }

    public static void deleteTask(ClassTaskFragment owner, ClassTaskItem item) {
        // Kept in a field because the dialog's confirm listener later leads to performAction,
        // which reads it. Opening another delete before confirming replaces the stored id.
        owner.pendingTaskId = item.getClassTask().getId();
        new AlertDialog.Builder(owner.getContext())
                .setMessage(R.string.course_task_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.common_delete, new ConfirmClickListener(owner))
                .show();
    }

    public void showDetail(ClassTaskItem item) {
        ClassTask task = item.getClassTask();
        // Status 1 shows as running, 0 as not started, and any other value as ended.
        int status = task.getStatus() == 1 ? R.string.course_task_running
                : task.getStatus() == 0 ? R.string.course_task_not_started : R.string.course_task_ended;
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.course_task_detail)
                .setMessage(getString(R.string.course_task_detail_text, task.getName(), getString(status), task.getStarttime()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The confirmed delete of the activity the menu was opened on. */
    public static void performAction(ClassTaskFragment owner) {
        // Uses whatever id the last deleteTask stored.
        MobileLearnRepository.getInstance().updateTaskStatus(owner.pendingTaskId, 1)
                .observe(owner, new ActionResultObserver(owner));
    }

    public static void handleActionResult(ClassTaskFragment owner, Result result) {
        if (result != null && result.getStatus() == 1) {
            // On success the list reloads quietly instead of removing the row locally.
            owner.loadTasks(true);
        } else {
            ToastUtils.show(owner.getContext(), result == null ? null : result.getMessage());
        }
    }
}
