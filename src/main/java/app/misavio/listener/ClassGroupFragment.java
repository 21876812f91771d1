/*
 * Lists a course's task groups for one class and lets the user add, rename, delete and drag them
 * into order, or, in pick mode, return the chosen group to the calling activity. The groups come
 * from getTaskPlans and the class's activities from fetchTeacherActive. Both fill lists that the
 * adapter holds by reference, so each load only clears, refills and notifies. Saving, deleting and
 * order changes go to TaskGroupManager; onGroupSaved and onGroupDeleted update the screen
 * afterwards. The static helpers give the listener classes access to private state such as the
 * editing group and the input row.
 */
package app.misavio.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ClassTaskItem;
import com.elnoren.mobile.misavio.TaskGroup;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseFragment;
import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * The course's task groups (arguments "course", "clazz", "mode"): a group that holds no activity of
 * the class shows dark, one in use grey. "新建分组" and a tap on a row open the name input (a new
 * group, or the row's renamed); rows are deleted and dragged into order. Mode 39169 only picks: a
 * tap returns the group's "groupId" and "groupName".
 */
public class ClassGroupFragment extends BaseFragment implements TaskGroupAdapter.TaskGroupListener {

    /**
     * Mode value read from the "mode" argument. In this mode the add button is hidden, and a row
     * tap finishes the activity with the group instead of opening the name input.
     */
    public static final int MODE_PICK = 39169;

    private Course course;
    private Clazz clazz;
    /**
     * Shared with the adapter. It is only changed in place and never replaced, so the adapter
     * always sees the current rows; the same holds for classTaskItems.
     */
    private final List<TaskGroup> groups = new ArrayList<>();
    private final List<ClassTaskItem> classTaskItems = new ArrayList<>();
    private TaskGroupAdapter adapter;
    private TaskGroupManager manager;
    private ItemTouchHelper touchHelper;
    private View inputLayout;
    private EditText editText;
    /**
     * The group the name input saves into; closeInput clears it.
     */
    private TaskGroup editingGroup;
    /**
     * True while the name input is open, so that back closes the input instead of leaving the
     * screen.
     */
    private boolean editing;
    /**
     * The group whose delete dialog is open. The dialog's listener only receives the fragment, so
     * dismissGroup reads the group from here.
     */
    private TaskGroup pendingGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_group, container, false);
        course = getArguments().getParcelable("course");
        clazz = getArguments().getParcelable("clazz");
        manager = new TaskGroupManager(this, view.findViewById(R.id.course_task_group_loading));
        inputLayout = view.findViewById(R.id.course_task_group_input);
        editText = view.findViewById(R.id.course_task_group_edit);
        adapter = new TaskGroupAdapter(getContext(), groups);
        adapter.setMode(getArguments().getInt("mode"));
        adapter.setClassTaskItems(classTaskItems);
        adapter.setListener(this);
        RecyclerView list = view.findViewById(R.id.course_task_group_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Drags go only up or down, and the swipe flags are 0, so rows cannot be swiped away.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // A long press never starts a drag; drags start only through onGroupSortStart
                // calling startDrag.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // A drag across several rows arrives as several moves. Each one swaps the same two
                // positions in the shared list and in the adapter, so both keep the same order.
                Collections.swap(groups, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                // clearView runs when the drag interaction ends, so the full order is saved once
                // per drag rather than at every step.
                manager.saveOrder(groups);
            }
        });
        touchHelper.attachToRecyclerView(list);
        View add = view.findViewById(R.id.course_task_group_add);
        add.setVisibility(adapter.getMode() == MODE_PICK ? View.GONE : View.VISIBLE);
        add.setOnTouchListener(new TaskGroupTouchListener(this));
        view.findViewById(R.id.course_task_group_save).setOnClickListener(v -> {
            String name = editText.getText().toString().trim();
            // Nothing is saved for a blank name or when no group is being edited.
            if (!name.isEmpty() && editingGroup != null) {
                manager.saveGroup(editingGroup, name);
            }
        });
        // Loads the class's activities so the adapter can tell which groups are in use. Only a
        // successful reply with status 1 is taken, and its data is turned into a string and parsed
        // as a ClassTask list.
        MobileLearnRepository.getInstance().fetchTeacherActive(course.id, clazz.id, "", "").observe(this, resource -> {
            if (resource.isSuccess() && resource.data.getStatus() == 1) {
                List<ClassTask> tasks = GsonHolder.get().fromJson(String.valueOf(resource.data.getData()),
                        new TypeToken<List<ClassTask>>() { }.getType());
                classTaskItems.clear();
                for (ClassTask task : tasks) {
                    classTaskItems.add(new ClassTaskItem(task));
                }
                adapter.notifyDataSetChanged();
            }
        });
        loadGroups();
        return view;
    }

    private void loadGroups() {
        ApiClient.getInstance().parser(new ResultParser(null, getContext())).baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class).getTaskPlans(course.id).observe(this, resource -> {
                    // On failure or a status other than 1, the rows already shown stay unchanged.
                    if (resource.isSuccess() && resource.data.getStatus() == 1) {
                        List<TaskGroup> loaded = GsonHolder.get().fromJson(new JsonParser().parse(resource.data.getRawData())
                                .getAsJsonObject().get("data"), new TypeToken<List<TaskGroup>>() { }.getType());
                        groups.clear();
                        // A null parse, such as when "data" is missing, leaves the list empty.
                        if (loaded != null) {
                            groups.addAll(loaded);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public String getCourseId() {
        return course.id;
    }

    /**
     * Closes the input, then reloads, so a new or renamed group appears as the server returns it.
     */
    void onGroupSaved() {
        closeInput();
        loadGroups();
    }

    /**
     * Resets all edit state so that the next input starts blank.
     */
    private void closeInput() {
        editing = false;
        editingGroup = null;
        editText.setText("");
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Removes the row locally without reloading the list.
     */
    void onGroupDeleted(TaskGroup group) {
        groups.remove(group);
        adapter.notifyDataSetChanged();
    }

    /** Back closes the name input first. */
    @Override
    public boolean onBackPressed() {
        if (editing) {
            closeInput();
            return true;
        }
        return false;
    }

    /** A group's delete asks first; "删除" goes on in dismissGroup. */
    @Override
    public void onGroupDelete(TaskGroup group, int position) {
        pendingGroup = group;
        new AlertDialog.Builder(getContext()).setMessage(getString(R.string.course_mission_group_delete_confirm, group.getName()))
                .setPositiveButton(R.string.course_mission_group_delete, new DismissClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void dismissGroup(ClassGroupFragment fragment) {
        fragment.manager.deleteGroup(fragment.pendingGroup);
    }

    @Override
    public void onGroupSortStart(TaskGroupAdapter.TaskGroupHolder holder) {
        touchHelper.startDrag(holder);
    }

    @Override
    public void onTaskGroupClick(int position, TaskGroup group) {
        // In pick mode the tap finishes the activity with RESULT_OK and the group's id and name as
        // extras; no editing happens.
        if (adapter.getMode() == MODE_PICK) {
            getActivity().setResult(android.app.Activity.RESULT_OK,
                    new Intent().putExtra("groupId", group.getId()).putExtra("groupName", group.getName()));
            getActivity().finish();
            return;
        }
        // Opens the input filled with the group's name and puts the cursor at its end, so that
        // saving renames this group.
        editingGroup = group;
        editing = true;
        inputLayout.setVisibility(View.VISIBLE);
        editText.setText(group.getName());
        editText.setSelection(editText.length());
    }

    /**
     * These static accessors let the listener classes in this package read and set the fragment's
     * private fields.
     */
    public static void setEditingGroup(ClassGroupFragment fragment, TaskGroup group) {
        fragment.editingGroup = group;
    }

    public static TaskGroupAdapter getAdapter(ClassGroupFragment fragment) {
        return fragment.adapter;
    }

    public static View getInputLayout(ClassGroupFragment fragment) {
        return fragment.inputLayout;
    }

    public static EditText getEditText(ClassGroupFragment fragment) {
        return fragment.editText;
    }

    public static Context getContext(ClassGroupFragment fragment) {
        return fragment.getContext();
    }

    public static void setEditing(ClassGroupFragment fragment, boolean editing) {
        fragment.editing = editing;
    }
}
