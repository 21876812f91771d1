package app.course.listener;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.aphone.ui.course.CourseMissionAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.CourseMissionItem;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.ToastUtils;
import app.course.remote.MobileLearnRepository;

/**
 * The task tab of a student's course home: the class's tasks. A task opens its page; a long
 * press selects it.
 */
public class MissionController extends Fragment {
    private CourseMissionAdapter adapter;
    private View progressView;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_mission, container, false);
        progressView = view.findViewById(R.id.pb_mission);
        emptyView = view.findViewById(R.id.tv_mission_empty);
        adapter = new CourseMissionAdapter(new MissionItemCallback(this));
        RecyclerView list = view.findViewById(R.id.rv_mission);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new MissionScrollListener(this));
        reload(false);
        return view;
    }

    /** Loads the class's tasks again. */
    @SuppressWarnings("unchecked")
    public void reload(boolean force) {
        Clazz clazz = StudentCourseActivity.getClazz((StudentCourseActivity) getActivity());
        LiveData data = MobileLearnRepository.getInstance().fetchMissionList(clazz.course.id, clazz.id,
                AccountManager.getInstance().getAccount().getPuid(), 0, 0, "", 0);
        data.observe(this, force ? new ResultWithFlagObserver(this, true) : new LoadingResultObserver2(this));
    }

    /** A pulled refresh ends with its result. */
    public static void handleResultWithFlag(MissionController controller, Result result, boolean forceShow) {
        handleResult(controller, result);
        if (forceShow) {
            StudentCourseActivity.getRefreshLayout((StudentCourseActivity) controller.getActivity()).finishRefresh();
        }
    }

    /** Scrolling the tasks hides the course home's floating button. */
    public static void hideFab(MissionController controller) {
        StudentCourseActivity.getFloatingButton((StudentCourseActivity) controller.getActivity()).setVisibility(View.GONE);
    }

    public static View getProgressView(MissionController controller) {
        return controller.progressView;
    }

    /** A failed answer shows its message; the tasks replace the list. */
    @SuppressWarnings("unchecked")
    public static void handleResult(MissionController controller, Result result) {
        if (result.getStatus() != 1) {
            ToastUtils.show(controller.getContext(), result.getMessage());
            return;
        }
        controller.adapter.items.clear();
        controller.adapter.selected.clear();
        for (MissionListData mission : (List<MissionListData>) result.getData()) {
            controller.adapter.items.add(new CourseMissionItem(24721, mission));
        }
        controller.adapter.notifyDataSetChanged();
        controller.emptyView.setVisibility(controller.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void openMission(MissionController controller, MissionListData mission) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(mission.url);
        params.setTitle(mission.name);
        controller.startActivity(new Intent(controller.getContext(), WebAppViewerActivity.class)
                .putExtra("webViewerParams", params));
    }

    /** A long press selects a task, or takes its selection away. */
    public static void selectItem(MissionController controller, CourseMissionItem item) {
        if (!controller.adapter.selected.remove(item)) {
            controller.adapter.selected.add(item);
        }
    }

    public static void updateItem(MissionController controller, CourseMissionItem item) {
        controller.adapter.notifyItemChanged(controller.adapter.items.indexOf(item));
    }
}
