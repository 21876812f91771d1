/*
 * Loads a folder's coursewares into pptList and shows them through ClassPPTAdapter. selectedList
 * holds the ticked entries. Delete, move and reorder requests all go through api(), which adds an
 * AuthInterceptor whose retry callback repeats the same action. Listener classes read and change
 * this screen's state through the static accessors and setters; the drag range, for example, is
 * set from outside and then read by updatePptOrder. The changed flag gathers successful edits, and
 * save turns it into RESULT_OK.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.http.config.ApiHosts;
import app.misavio.listener.CheckBoxClickListener;
import app.misavio.listener.EditAllPptClickListener;
import app.misavio.listener.EditAllPptTaskDragCallback;
import app.misavio.listener.EditAllPptToolbarListener;
import app.misavio.listener.EditPptTaskResponseParser;
import app.misavio.listener.PptTaskObserver;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.Interceptor;
import reader.epub.ui.Resource2;

/**
 * The batch edit of a folder's PPTs (extras "course", "folderId", "" for the top): a box a row,
 * "全选", delete and move of the ticked ones, and a long press drags a row to another place (the
 * new order is sent at once). "保存" closes it, RESULT_OK when something changed. The tree names
 * no opener of this screen.
 */
public class EditAllPptTaskActivity extends BaseProtectionActivity {

    private Course course;
    private String folderId;
    private CToolbar toolbar;
    private View loadingView;
    /**
     * This list backs the adapter and is reordered in place while a row is dragged.
     */
    private final List<ClassPPT> pptList = new ArrayList<>();
    /**
     * The adapter shares this list. The tick listener removes an entry before adding it, which
     * keeps single ticks from making duplicates.
     */
    private final List<ClassPPT> selectedList = new ArrayList<>();
    private ClassPPTAdapter adapter;
    /**
     * Once this is true it is never set back to false. Successful deletes and moves set it, and
     * setOrderChanged ORs a value into it.
     */
    private boolean changed;
    /**
     * Both values start at -1 until they are set from outside. updatePptOrder sends the entries
     * from min to max, both ends included.
     */
    private int minPosition = -1;
    private int maxPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppt_edit);
        course = getIntent().getParcelableExtra("course");
        // A null or empty extra becomes "". move() relies on that to decide whether "top" is
        // offered as a target.
        folderId = TextUtils.isEmpty(getIntent().getStringExtra("folderId")) ? "" : getIntent().getStringExtra("folderId");
        loadingView = findViewById(R.id.course_loading);
        toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener(new EditAllPptToolbarListener(this));
        EditAllPptClickListener clicks = new EditAllPptClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(clicks);
        findViewById(R.id.tv_move).setOnClickListener(clicks);
        adapter = new ClassPPTAdapter(pptList, selectedList);
        adapter.setListener((checked, ppt) -> {
            // Removing first means a re-ticked entry appears only once, at the end of
            // selectedList.
            selectedList.remove(ppt);
            if (checked) {
                selectedList.add(ppt);
            }
            updateToolbar(this);
        });
        SwipeRecyclerView list = findViewById(R.id.course_ppt_edit_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setOnItemClickListener(new CheckBoxClickListener(this));
        list.setAdapter(adapter);
        EditAllPptTaskDragCallback drag = new EditAllPptTaskDragCallback(this);
        // Rows can be dragged up and down. The swipe directions are 0, so rows cannot be swiped
        // and onSwiped has nothing to do.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // When each step moves one place, dragging A from 0 to 2 swaps (0,1) and then
                // (1,2). [A,B,C] becomes [B,A,C] and then [B,C,A].
                Collections.swap(pptList, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int state) {
                super.onSelectedChanged(holder, state);
                // Only the start of a drag is passed on here. clearView passes on the end as IDLE,
                // so the drag callback sees both the start and the end.
                if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
                    drag.onStateChanged(holder, state);
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView view, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(view, holder);
                drag.onStateChanged(holder, ItemTouchHelper.ACTION_STATE_IDLE);
            }
        }).attachToRecyclerView(list);
        // The first load uses no parser and a retry that does nothing.
        api(null, () -> { }).getCoursewares(course.id, folderId).observe(this, resource -> {
            // A null resource also hides the loading view.
            loadingView.setVisibility(resource != null && resource.isLoading() ? View.VISIBLE : View.GONE);
            if (resource != null && resource.isSuccess() && resource.data != null && resource.data.getData() != null) {
                // The list is replaced as a whole. selectedList is not cleared here.
                pptList.clear();
                pptList.addAll(resource.data.getData());
                adapter.notifyDataSetChanged();
                updateToolbar(this);
            }
        });
    }

    /**
     * The parser is optional. The retry callback goes to the AuthInterceptor, so a sign-in retry
     * runs the caller's action again.
     */
    private ClassApiService api(ResponseParser<?> parser, app.common.callback.ActionCallback retry) {
        ApiClient client = ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(this, this, retry)});
        if (parser != null) {
            client.parser(parser);
        }
        return client.baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    public static CToolbar getToolbar(EditAllPptTaskActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(EditAllPptTaskActivity activity) {
        return activity.loadingView;
    }

    public static ClassPPTAdapter getAdapter(EditAllPptTaskActivity activity) {
        return activity.adapter;
    }

    public static List<ClassPPT> getSelectedList(EditAllPptTaskActivity activity) {
        return activity.selectedList;
    }

    public static List<ClassPPT> getPptList(EditAllPptTaskActivity activity) {
        return activity.pptList;
    }

    public static boolean isAllSelected(EditAllPptTaskActivity activity) {
        // An empty list never counts as all selected, so the toolbar then shows "全选".
        return !activity.pptList.isEmpty() && activity.selectedList.size() == activity.pptList.size();
    }

    public static void selectAll(EditAllPptTaskActivity activity) {
        activity.selectedList.addAll(activity.pptList);
    }

    /** "全选" or "取消全选"; delete and move need a ticked row. */
    public static void updateToolbar(EditAllPptTaskActivity activity) {
        activity.toolbar.getLeftAction2().setText(isAllSelected(activity) ? R.string.course_unselect_all : R.string.course_select_all);
        activity.findViewById(R.id.tv_delete).setEnabled(!activity.selectedList.isEmpty());
        activity.findViewById(R.id.tv_move).setEnabled(!activity.selectedList.isEmpty());
    }

    public static void setOrderChanged(EditAllPptTaskActivity activity, boolean changed) {
        // The OR means that passing false never clears an earlier true.
        activity.changed |= changed;
    }

    public static int getMinPosition(EditAllPptTaskActivity activity) {
        return activity.minPosition;
    }

    public static void setMinPosition(EditAllPptTaskActivity activity, int position) {
        activity.minPosition = position;
    }

    public static int getMaxPosition(EditAllPptTaskActivity activity) {
        return activity.maxPosition;
    }

    public static void setMaxPosition(EditAllPptTaskActivity activity, int position) {
        activity.maxPosition = position;
    }

    /** The entries between the first and last moved places, in their new order. */
    public static void updatePptOrder(EditAllPptTaskActivity activity) {
        List<String> ids = new ArrayList<>();
        // With min 1, max 3 and [A,B,C,D,E], the loop gathers B, C and D, and "B,C,D" is sent.
        // Entries outside the range are not sent.
        for (int i = activity.minPosition; i <= activity.maxPosition; i++) {
            ids.add(activity.pptList.get(i).getId());
        }
        // The retry calls updatePptOrder again, so it reads the current list and range at that
        // moment.
        activity.api(null, () -> updatePptOrder(activity)).orderCourseware(activity.course.id, TextUtils.join(",", ids))
                .observe(activity, resource -> onOrderResult(activity, resource));
    }

    private static void onOrderResult(EditAllPptTaskActivity activity, Resource2<CourseBaseResponse> resource) {
        // A message is shown only for a successful request whose body is missing or whose result
        // is not 1. Other resource states show nothing.
        if (resource != null && resource.isSuccess() && (resource.data == null || resource.data.getResult() != 1)) {
            ToastUtils.show(activity, resource.data == null ? null : resource.data.getErrorMsg());
        }
    }

    public static void save(EditAllPptTaskActivity activity) {
        // If nothing changed, the screen closes with the default result.
        if (activity.changed) {
            activity.setResult(RESULT_OK);
        }
        activity.finish();
    }

    /** Each ticked entry is deleted (a folder with what it holds). */
    public static void delete(EditAllPptTaskActivity activity) {
        // The loop runs over a copy because handleResult removes entries from selectedList as
        // replies arrive. One request is sent per ticked entry, and each has its own observer that
        // holds that entry. A retry runs delete again for the entries that are still ticked.
        for (ClassPPT ppt : new ArrayList<>(activity.selectedList)) {
            activity.api(new EditPptTaskResponseParser(activity), () -> delete(activity))
                    .deleteCourseware(activity.course.id, ppt.getId())
                    .observe(activity, new PptTaskObserver(activity, ppt));
        }
    }

    public static void handleResult(EditAllPptTaskActivity activity, Resource2<CourseBaseResponse> resource, ClassPPT ppt) {
        // On success the entry leaves both lists and the toolbar is refreshed. Otherwise the
        // server's message is shown, or null when there is no body.
        if (resource.data != null && resource.data.getResult() == 1) {
            activity.changed = true;
            activity.pptList.remove(ppt);
            activity.selectedList.remove(ppt);
            activity.adapter.notifyDataSetChanged();
            updateToolbar(activity);
        } else {
            ToastUtils.show(activity, resource.data == null ? null : resource.data.getErrorMsg());
        }
    }

    /** The ticked entries into a folder of this list that is not ticked, or to the top. */
    public static void move(EditAllPptTaskActivity activity) {
        // targets and names are kept in the same order, so the index the dialog returns picks the
        // matching target id.
        List<String> targets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // "Top", sent as "", is offered only when this list is inside a folder.
        if (!activity.folderId.isEmpty()) {
            targets.add("");
            names.add(activity.getString(R.string.course_ppt_top));
        }
        for (ClassPPT ppt : activity.pptList) {
            // Ticked entries are left out, so a ticked entry cannot be moved into itself.
            if (ppt.getType() == 4 && !activity.selectedList.contains(ppt)) {
                targets.add(ppt.getId());
                names.add(ppt.getName());
            }
        }
        List<String> ids = new ArrayList<>();
        for (ClassPPT ppt : activity.selectedList) {
            ids.add(ppt.getId());
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.course_ppt_move_to)
                .setItems(names.toArray(new String[0]), (dialog, which) -> activity.api(null, () -> move(activity))
                        .moveCourseware(activity.course.id, TextUtils.join(",", ids), targets.get(which))
                        .observe(activity, resource -> {
                            // Only successful resources reach handleMoveResult. A null body there
                            // shows a null message.
                            if (resource != null && resource.isSuccess()) {
                                handleMoveResult(activity, resource.data);
                            }
                        }))
                .show();
    }

    private static void handleMoveResult(EditAllPptTaskActivity activity, CourseBaseResponse response) {
        if (response != null && response.getResult() == 1) {
            activity.changed = true;
            // Moved entries are removed because they now belong to another folder.
            activity.pptList.removeAll(activity.selectedList);
            activity.selectedList.clear();
            activity.adapter.notifyDataSetChanged();
            updateToolbar(activity);
        } else {
            ToastUtils.show(activity, response == null ? null : response.getErrorMsg());
        }
    }
}
