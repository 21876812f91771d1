package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;
import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * The requests of a class's task groups for ClassGroupFragment: save (a new group when its id is
 * -1, else a rename), delete and order; the loading view shows while one runs.
 */
public class TaskGroupManager {

    private final ClassGroupFragment fragment;
    private final View loadingView;

    public TaskGroupManager(ClassGroupFragment fragment, View loadingView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    private ClassApiService service() {
        return ApiClient.getInstance().parser(new ResultParser(null, fragment.getContext())).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    public void saveGroup(TaskGroup group, String name) {
        service().saveTaskGroup(fragment.getCourseId(), fragment.getClazzId(), group.getId(), name)
                .observe(fragment, new TaskGroupObserver(this, group, name));
    }

    public void deleteGroup(TaskGroup group) {
        service().deleteTaskGroup(fragment.getCourseId(), fragment.getClazzId(), group.getId())
                .observe(fragment, new TaskGroupObserver2(this, group));
    }

    public void saveOrder(List<TaskGroup> groups) {
        StringBuilder ids = new StringBuilder();
        for (TaskGroup group : groups) {
            ids.append(ids.length() == 0 ? "" : ",").append(group.getId());
        }
        service().orderTaskGroups(fragment.getCourseId(), fragment.getClazzId(), ids.toString())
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
