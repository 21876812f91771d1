package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.ToastUtils;
import app.course.remote.MobileLearnRepository;

/**
 * The requests of a course's task groups (its task plans) for ClassGroupFragment: save (a new group
 * when its id is -1, else a rename), delete and order; the loading view shows while one runs.
 */
public class TaskGroupManager {

    private final ClassGroupFragment fragment;
    private final View loadingView;

    public TaskGroupManager(ClassGroupFragment fragment, View loadingView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    /** A group with id -1 is made (savetp), any other renamed (updatetp). */
    public void saveGroup(TaskGroup group, String name) {
        MobileLearnRepository repository = MobileLearnRepository.getInstance();
        (group.getId() == -1 ? repository.saveLive(name, fragment.getCourseId())
                : repository.updateTask(String.valueOf(group.getId()), name))
                .observe(fragment, new TaskGroupObserver(this, group, name));
    }

    public void deleteGroup(TaskGroup group) {
        MobileLearnRepository.getInstance().deleteTaskGroup(String.valueOf(group.getId()))
                .observe(fragment, new TaskGroupObserver2(this, group));
    }

    /** The groups' new order (movetp): their ids, comma-separated. */
    public void saveOrder(List<TaskGroup> groups) {
        StringBuilder ids = new StringBuilder();
        for (TaskGroup group : groups) {
            ids.append(ids.length() == 0 ? "" : ",").append(group.getId());
        }
        MobileLearnRepository.getInstance().sortTaskGroups(ids.toString())
                .observe(fragment, new TaskGroupObserver2(this, null));
    }

    public static View getLoadingView(TaskGroupManager manager) {
        return manager.loadingView;
    }

    /** A saved group: the list is loaded again, with the new group in it. */
    public static void handleGroupResult(TaskGroupManager manager, Result result, TaskGroup group, String name) {
        if (result != null && result.getStatus() == 1) {
            manager.fragment.onGroupSaved();
        } else {
            ToastUtils.show(manager.fragment.getContext(), result == null ? null : result.getMessage());
        }
    }

    /** A deleted group (or, without a group, a saved order). */
    public static void handleResult(TaskGroupManager manager, Result result, TaskGroup group) {
        if (result != null && result.getStatus() == 1) {
            if (group != null) {
                manager.fragment.onGroupDeleted(group);
            }
        } else {
            ToastUtils.show(manager.fragment.getContext(), result == null ? null : result.getMessage());
        }
    }
}
