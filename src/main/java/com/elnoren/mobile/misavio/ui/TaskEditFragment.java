/*
 * Shows the teacher's activities for a course and class as a tickable list and moves the ticked
 * ones into a group. items is loaded once when the view is created, and checked is shared with
 * TaskEditAdapter and updated through onTaskChecked. toggleAll and checkedIds both read checked.
 * submitTask sends checkedIds with the group id and, on success, finishes the host activity with
 * RESULT_OK.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;

/**
 * The task editor's list (arguments "courseId", "clazzId", "groupId"): the class's activities to
 * tick; submitTask files the ticked ones under the group (moveActive).
 */
public class TaskEditFragment extends BaseFragment implements TaskEditAdapter.OnTaskCheckListener {

    /**
     * The rows shown, rebuilt from the server reply.
     */
    private final List<ClassTaskItem> items = new ArrayList<>();
    /**
     * A LinkedHashSet keeps tick order, so checkedIds lists ids in the order they were ticked and
     * can never repeat one.
     */
    private final Set<ClassTaskItem> checked = new LinkedHashSet<>();
    private TaskEditAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code and needs no layout file.
        ListView list = new ListView(getContext());
        adapter = new TaskEditAdapter(getContext(), items, checked, this);
        list.setAdapter(adapter);
        MobileLearnRepository.getInstance().fetchTeacherActive(getArguments().getString("courseId"),
                getArguments().getString("clazzId"), "", "").observe(this, resource -> {
                    if (resource.isSuccess() && resource.data.getStatus() == 1) {
                        // The data is turned into a string with String.valueOf and then parsed as
                        // an array of ClassTask.
                        List<ClassTask> tasks = GsonHolder.get().fromJson(String.valueOf(resource.data.getData()),
                                new TypeToken<List<ClassTask>>() { }.getType());
                        items.clear();
                        for (ClassTask task : tasks) {
                            // Each task is wrapped in a new ClassTaskItem, and these wrappers are
                            // what the checked set holds.
                            items.add(new ClassTaskItem(task));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        return list;
    }

    @Override
    public void onTaskChecked(boolean isChecked, ClassTaskItem item) {
        // Set semantics make a repeated event with the same state harmless.
        if (isChecked) {
            checked.add(item);
        } else {
            checked.remove(item);
        }
    }

    /** Ticks all, or none when all are ticked. */
    public void toggleAll() {
        // Everything counts as ticked when the sizes are equal. With 3 items and 3 ticked, the set
        // is cleared; with 3 items and 2 ticked, all 3 are added.
        boolean all = checked.size() == items.size();
        checked.clear();
        if (!all) {
            checked.addAll(items);
        }
        // The adapter rebinds each box from the set, and it detaches listeners while binding, so
        // this refresh does not call back into onTaskChecked.
        adapter.notifyDataSetChanged();
    }

    /** The ticked activities' ids, comma-separated. */
    public String checkedIds() {
        StringBuilder ids = new StringBuilder();
        for (ClassTaskItem item : checked) {
            // A comma is written only before the second and later ids, so ids 5 and 9 give "5,9".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getClassTask().getId());
        }
        return ids.toString();
    }

    public void submitTask() {
        // With nothing ticked, a toast is shown and no request is sent.
        if (checked.isEmpty()) {
            ToastUtils.show(getContext(), getString(com.elnoren.mobile.R.string.course_edit_task_none));
            return;
        }
        // groupId is read as a long argument and sent as its decimal text; Bundle.getLong gives 0
        // when the key is missing.
        MobileLearnRepository.getInstance().moveTasksToGroup(checkedIds(), String.valueOf(getArguments().getLong("groupId")))
                .observe(this, resource -> {
                    if (resource.isSuccess() && resource.data.getStatus() == 1) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else if (resource.isSuccess()) {
                        ToastUtils.show(getContext(), resource.data.getMessage());
                    }
                });
    }
}
