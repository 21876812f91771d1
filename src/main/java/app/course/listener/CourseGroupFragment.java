/*
 * Lists one student's tasks for a course and class in an ExpandableListView. The ids come from the
 * arguments, and the account comes from the signed-in user's puid. All fetched tasks go into one
 * group, which is expanded once loaded. A tap goes to ItemActionHandler, which records the task in
 * currentData before asking about it. The dialog listeners reach the fragment through host, and
 * getCurrentData and getResourceOpener let them read the task and the web viewer.
 */
package app.course.listener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.misavio.common.model.StudentMissionData;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.course.remote.MobileLearnRepository;
import app.course.ui.WebViewLauncher;

/**
 * A student's tasks of a class in their group (StudentMissionAdapter; arguments courseId,
 * clazzId): a tapped task is asked about and opened in the web viewer, a task without an address
 * says so. The tree names no opener.
 */
public class CourseGroupFragment extends Fragment {
    public static final String ARG_COURSE_ID = "courseId";
    public static final String ARG_CLAZZ_ID = "clazzId";

    private final List<StudentMissionData> groups = new ArrayList<>();
    /**
     * The last task tapped, set before its dialog is shown so that the dialog's buttons can read
     * it.
     */
    private StudentMission currentData;

    /** A tapped task: opened after a question, or, with no address, the hint. */
    public static class ItemActionHandler implements StudentMissionAdapter.OnMissionClickListener {
        public final CourseGroupFragment host;

        public ItemActionHandler(CourseGroupFragment host) {
            this.host = host;
        }

        @Override
        public void onMissionClick(StudentMission mission) {
            host.currentData = mission;
            AlertDialog.Builder dialog = new AlertDialog.Builder(host.getContext());
            // A task with an empty getNameTwo gets only the hint and OK. Any other task gets the
            // open question with OK and a back button.
            if (StringUtils.isEmpty(mission.getNameTwo())) {
                dialog.setMessage(R.string.course_mission_no_address)
                        .setPositiveButton(R.string.ok, new DismissDialogListener(this));
            } else {
                dialog.setMessage(host.getString(R.string.course_mission_open, mission.getNameOne()))
                        .setPositiveButton(R.string.ok, new ConfirmDialogListener(this, mission.getNameOne()))
                        .setNegativeButton(R.string.course_back, new CancelDialogListener(this));
            }
            dialog.show();
        }
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ExpandableListView list = new ExpandableListView(getContext());
        list.setGroupIndicator(null);
        StudentMissionAdapter adapter = new StudentMissionAdapter(groups, getContext());
        adapter.setMissionListener(new ItemActionHandler(this));
        list.setAdapter(adapter);
        // Both ids must be in the arguments; the puid of the signed-in account identifies the
        // student.
        MobileLearnRepository.getInstance().fetchMissionList(getArguments().getString(ARG_COURSE_ID),
                getArguments().getString(ARG_CLAZZ_ID), AccountManager.getInstance().getAccount().getPuid(), 0, 0, "", 0)
                .observe(this, resource -> {
                    // Loading states are ignored. A null body shows the data-error toast, and a
                    // status other than 1 shows the server's message.
                    if (resource == null || resource.isLoading()) {
                        return;
                    }
                    if (resource.data == null || resource.data.getStatus() != 1) {
                        ToastUtils.show(getContext(), resource.data == null ? getString(R.string.error_data) : resource.data.getMessage());
                        return;
                    }
                    List<StudentMission> missions = new ArrayList<>();
                    // Each entry keeps only its name and url as a StudentMission. Clearing groups
                    // first makes a later answer replace the single group rather than add another.
                    for (MissionListData data : resource.data.getData()) {
                        missions.add(new StudentMission(data.name, data.url, "", 0, null));
                    }
                    MissionGroup group = new MissionGroup();
                    group.setName(getString(R.string.course_mission_group));
                    groups.clear();
                    groups.add(new StudentMissionData(group, missions));
                    adapter.notifyDataSetChanged();
                    // The single group is opened after the adapter has been told of it, so its
                    // tasks show without a tap.
                    list.expandGroup(0);
                });
        return list;
    }

    public static WebViewLauncher getResourceOpener(CourseGroupFragment f) {
        // The fragment is not read; the shared WebViewLauncher instance is returned.
        return WebViewLauncher.getInstance();
    }

    public static StudentMission getCurrentData(CourseGroupFragment f) {
        return f.currentData;
    }
}
