/*
 * Builds the teacher's teaching list in two passes. load() fetches the courses, loadSuccess turns
 * each course's classes into type-0 rows, and loadData then asks for the missions of the checked
 * status tab and hands the raw reply to AttachmentListHelper.ParseTask. showMissions replaces only
 * the type-2 rows, so the class rows from the first pass stay on top. Picking state is kept in
 * actionMode, longPressPosition and the adapter's selected set: startSelection and toggleSelection
 * fill it, and endSelection empties it. Each delete that succeeds calls load() again, which
 * repeats both passes.
 */
package app.misavio.listener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.common.BaseHttpLoadFragment;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.CourseItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseAdapter;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import android.widget.RadioGroup;

import com.fanzhou.widget.PullToRefreshExpandableListView;

import app.common.api.ClassApiService;
import app.course.remote.MobileLearnRepository;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

import android.arch.lifecycle.ViewModelProviders;

import com.elnoren.mobile.misavio.viewmodel.TeacherCourseModel;

import app.base.util.ToastUtils;
import app.core.course.api.data.FolderApi;
import app.course.helper.data.CourseHolder;
import app.coursebase.state.CurrentSelection;
import app.editor.html.AttachmentEventHandler;

/**
 * The teaching list: the teacher's classes, one row each (type 0), and then his missions (type 2)
 * of the tab's state: not begun, running, ended. A class opens its chapters, a mission its
 * attachment; a row's action deletes it (asked first). A long press on a mission starts picking
 * missions to delete together.
 */
public class ExpandableListFragment extends BaseHttpLoadFragment<Void, ArrayList<Course>>
        implements TeacherCourseAdapter.OnItemListener {

    public TeacherCourseAdapter adapter;
    public ExpandableListView listView;
    public TextView noDataTip;
    public PullToRefreshExpandableListView pullToRefreshView;
    public RadioGroup statusGroup;
    public View selectBar;
    public TextView selectDelete;
    /** 0 showing, 1 picking missions. */
    public int actionMode;
    /**
     * -1 means no row is long-pressed; endSelection puts it back to -1.
     */
    public int longPressPosition = -1;
    /**
     * Page of missions sent by loadData; resetPage sets it back to 1.
     */
    public int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teaching_list, container, false);
        pullToRefreshView = view.findViewById(R.id.ptr_course);
        // A pull-to-refresh reruns the whole two-pass load.
        pullToRefreshView.setOnRefreshListener(this::load);
        listView = view.findViewById(R.id.elv_course);
        listView.setOnItemLongClickListener(new ExpandableItemLongClickListener(this));
        statusGroup = view.findViewById(R.id.rg_mission_status);
        statusGroup.setOnCheckedChangeListener(new TeachClassRadioListener(this));
        selectBar = view.findViewById(R.id.course_teaching_select_bar);
        selectDelete = view.findViewById(R.id.course_teaching_select_delete);
        selectDelete.setOnClickListener(v -> deleteSelected(this));
        view.findViewById(R.id.course_teaching_select_cancel).setOnClickListener(v -> endSelection(this));
        noDataTip = view.findViewById(R.id.tvNoDataTip);
        // loadingView is a field of the base class; it is set here so the base load can show
        // progress.
        loadingView = view.findViewById(R.id.pb_http_load);
        adapter = new TeacherCourseAdapter();
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // The adapter is attached before the group click listener is set, so the listener's first
        // tap finds rows in place.
        listView.setOnGroupClickListener(new CourseGroupClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so deletes or edits made on other screens appear when the user
        // comes back.
        load();
    }

    @Override
    public ArrayList<Course> doInBackground() {
        // Asks for the current account's courses by puid; the third argument is passed as null.
        return FolderApi.getCourseList(getActivity(), AccountManager.getInstance().getAccount().getPuid(), null);
    }

    @Override
    public void loadSuccess(ArrayList<Course> result) {
        // The rows are cleared before anything is added, so a reload never doubles the class rows.
        adapter.items.clear();
        if (result != null) {
            for (Course course : result) {
                // Courses without a class list add no rows.
                if (course.clazzList == null) {
                    continue;
                }
                for (Clazz clazz : course.clazzList) {
                    // Each class is given a link back to its course, which openClazz later reads
                    // as clazz.course.
                    clazz.course = course;
                    adapter.items.add(new CourseItem(0, clazz, null));
                }
            }
        }
        // The refresh spinner stops and the empty tip is set before the missions arrive;
        // showMissions sets the tip again once they come.
        pullToRefreshView.setRefreshing(false);
        noDataTip.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Second pass: the missions are fetched only after the class rows exist.
        loadData(this);
    }

    /** The tab's missions: 0 not begun, 1 running, 2 ended. */
    public static void loadData(ExpandableListFragment owner) {
        int checked = owner.statusGroup.getCheckedRadioButtonId();
        // The tab's radio button maps to a status: rb_begin gives 0, rb_end gives 2, and any other
        // id, including no checked button, gives 1.
        int status = checked == R.id.rb_begin ? 0 : checked == R.id.rb_end ? 2 : 1;
        ApiClient.getInstance().parser(new ResultParser(null, owner.getContext())).baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class).getTeacherMissions(AccountManager.getInstance().getAccount().getPuid(), status, owner.page)
                .observe(owner, response -> {
                    // Only a successful response whose payload status is 1 is parsed; any other
                    // reply leaves the mission rows as they were.
                    if (response.isSuccess() && response.data.getStatus() == 1) {
                        new AttachmentListHelper.ParseTask(owner).execute(response.data.getRawData());
                    }
                });
    }

    public static void resetPage(ExpandableListFragment owner) {
        owner.page = 1;
        // Going back to the first page also ends any picking.
        endSelection(owner);
    }

    /** The missions follow the classes, in place of those shown before. */
    public static void showMissions(ExpandableListFragment owner, List<Attachment> missions) {
        // Walks backwards so removing a row never shifts an index that is still to be checked. For
        // types [0,0,2,2], i=3 and then i=2 are removed, and the two class rows stay.
        for (int i = owner.adapter.items.size() - 1; i >= 0; i--) {
            if (owner.adapter.items.get(i).getType() == 2) {
                owner.adapter.items.remove(i);
            }
        }
        for (Attachment mission : missions) {
            owner.adapter.items.add(new CourseItem(2, null, mission));
        }
        // The tip is shown only when there are neither class rows nor missions.
        owner.noDataTip.setVisibility(owner.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        owner.adapter.notifyDataSetChanged();
    }

    /**
     * Returns the same view as getPullToRefreshView, in a static form.
     */
    public static PullToRefreshExpandableListView getListView(ExpandableListFragment owner) {
        return owner.pullToRefreshView;
    }

    public PullToRefreshExpandableListView getPullToRefreshView() {
        return pullToRefreshView;
    }

    public TeacherCourseAdapter getAdapter() {
        return adapter;
    }

    public int getActionMode() {
        return actionMode;
    }

    public void setLongPressPosition(int position) {
        longPressPosition = position;
    }

    /** Picking starts with the mission at that place of the list ticked. */
    public void startSelection(int position) {
        actionMode = 1;
        // Earlier ticks are dropped, so a new long press starts the pick with only one mission
        // ticked.
        adapter.selected.clear();
        // The flat list position is turned into a packed expandable position, and its group index
        // picks the adapter row to tick.
        toggleSelection(adapter.getGroup(ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(position))));
    }

    public void toggleSelection(CourseItem item) {
        // remove returns false when the item was not ticked, and only then is it added, so each
        // call flips the tick.
        if (!adapter.selected.remove(item)) {
            adapter.selected.add(item);
        }
        selectBar.setVisibility(View.VISIBLE);
        // The delete button's label shows how many are ticked, for example 3 after three taps on
        // different missions.
        selectDelete.setText(getString(R.string.course_teaching_delete_selected, adapter.selected.size()));
        adapter.notifyDataSetChanged();
    }

    public static void endSelection(ExpandableListFragment owner) {
        owner.actionMode = 0;
        // The long-press mark, the ticks and the select bar are all reset together, so a new pick
        // starts from nothing.
        owner.longPressPosition = -1;
        owner.adapter.selected.clear();
        owner.selectBar.setVisibility(View.GONE);
        owner.adapter.notifyDataSetChanged();
    }

    /** The ticked missions go together (ppt/taskAPI/batchsetdel); once done the list loads again, and a failure is told. */
    public static void deleteSelected(ExpandableListFragment owner) {
        StringBuilder ids = new StringBuilder();
        for (CourseItem item : owner.adapter.selected) {
            // Joins the ticked missions' cids with commas, with no separator before the first;
            // cids 12 and 34 give "12,34".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getMission().getCid());
        }
        if (ids.length() == 0) {
            // With nothing ticked, no request is sent and picking stays on.
            return;
        }
        MobileLearnRepository.getInstance().updateBatchStatus(ids.toString()).observe(owner, response -> {
            if (response.isSuccess() && response.data != null && response.data.getStatus() == 1) {
                endSelection(owner);
                owner.load();
            } else if (!response.isLoading()) {
                ToastUtils.show(owner.getContext(), R.string.course_delete_failed);
            }
        });
    }

    /** One mission's delete (ppt/taskAPI/setdel), asked first; the list loads again. */
    public static void deleteAttachment(ExpandableListFragment owner, Attachment attachment) {
        // The cid must be a decimal number, or Long.parseLong throws NumberFormatException; the
        // second argument is 1.
        MobileLearnRepository.getInstance().updateTaskStatus(Long.parseLong(attachment.getCid()), 1).observe(owner, response -> {
            if (response.isSuccess() && response.data != null && response.data.getStatus() == 1) {
                owner.load();
            } else if (!response.isLoading()) {
                ToastUtils.show(owner.getContext(), R.string.course_delete_failed);
            }
        });
    }

    public static TeacherCourseAdapter getAdapter(ExpandableListFragment owner) {
        return owner.adapter;
    }

    /** The class, with its course, becomes current; then its chapters open. */
    public static void openClazz(ExpandableListFragment owner, Clazz clazz) {
        // The class and its course are stored in both CurrentSelection and CourseHolder, so
        // readers of either see the same choice.
        CurrentSelection.currentCourse = clazz.course;
        CurrentSelection.currentClazz = clazz;
        CourseHolder.course = clazz.course;
        CourseHolder.clazz = clazz;
        Intent intent = new Intent(owner.getActivity(), TeacherCourseKnowledgeActivity.class);
        // The extra "from" is 1.
        intent.putExtra("from", 1);
        owner.startActivity(intent);
    }

    /** While missions are picked, a tap ticks or unticks one. */
    public static void openMission(ExpandableListFragment owner, Attachment mission) {
        // While picking, a tap never opens a mission; it ticks the row instead.
        if (owner.actionMode != 0) {
            for (CourseItem item : owner.adapter.items) {
                // Compares by identity, so only rows holding this same Attachment object flip.
                if (item.getMission() == mission) {
                    owner.toggleSelection(item);
                }
            }
            return;
        }
        AttachmentEventHandler.open(owner.getActivity(), mission);
    }

    @Override
    public void onClazzClick(Clazz clazz) {
        openClazz(this, clazz);
    }

    @Override
    public void onClazzClick(Clazz clazz, int position) {
        openClazz(this, clazz);
    }

    @Override
    public void onCourseClick(CourseItem item) {
        // Only types 0 and 2 respond to a tap; any other type is ignored.
        if (item.getType() == 0) {
            openClazz(this, item.getClazz());
        } else if (item.getType() == 2) {
            openMission(this, item.getMission());
        }
    }

    @Override
    public void onCourseClick(CourseItem item, int position) {
        onCourseClick(item);
    }

    @Override
    public void onCourseAction(CourseItem item, int position) {
        // A new handler is made for each action; it asks for confirmation before any delete.
        new ListItemActionHandler(this).handle(item);
    }

    /** The confirmed delete of a class; the list loads again when the server took it. */
    public static void deleteCourseItem(ExpandableListFragment owner, CourseItem item) {
        ViewModelProviders.of(owner).get(TeacherCourseModel.class)
                .deleteClazz(item.getClazz(), owner, () -> deleteCourseItem(owner, item)).observe(owner, done -> {
                    // A true result reloads the list; false shows the delete-failed toast.
                    if (done) {
                        owner.load();
                    } else {
                        ToastUtils.show(owner.getContext(), R.string.course_delete_failed);
                    }
                });
    }
}
