/*
 * Shows a student's course tasks, reading the class from the StudentCourseActivity it must sit in.
 * On creation it wires the list, scroll listener and topic label to helper callbacks, then loads
 * the class group's topics and the tasks. The static methods take the controller explicitly.
 * handleResult refills the adapter, handleResultWithFlag also ends a pulled refresh, selectItem
 * toggles a selection and updateItem redraws one row.
 */
package app.course.listener;

import android.app.AlertDialog;
import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import app.ApiUrls;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.teaching.CourseApi;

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
    private CourseTopicLabel topicLabel;
    /**
     * Titles of the last loaded topics in answer order, listed by showLabels.
     */
    private final List<String> topicTitles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_mission, container, false);
        progressView = view.findViewById(R.id.pb_mission);
        emptyView = view.findViewById(R.id.tv_mission_empty);
        // handleResult and selectItem change the adapter's items and selected lists directly.
        adapter = new CourseMissionAdapter(new MissionItemCallback(this));
        RecyclerView list = view.findViewById(R.id.rv_mission);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new MissionScrollListener(this));
        topicLabel = view.findViewById(R.id.topic_label);
        topicLabel.setListener(new MissionLabelCallback(this));
        // Both loads start on each view creation, and reload(false) takes the non-refresh
        // observer.
        loadTopics();
        reload(false);
        return view;
    }

    /** The class group's topics (by the class's bbsid), shown in brief over the tasks. */
    private void loadTopics() {
        // The host must be a StudentCourseActivity, or the cast fails.
        Clazz clazz = StudentCourseActivity.getClazz((StudentCourseActivity) getActivity());
        // A class without a group id has no topics, so no request is made and the label is left
        // unset.
        if (clazz.bbsid == null || clazz.bbsid.isEmpty()) {
            return;
        }
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchString(ApiUrls.getGroupTopicsUrl(AccountManager.getInstance().getAccount().getPuid(), clazz.bbsid, ""))
                .observe(this, resource -> {
                    // A missing or failed answer is dropped without notice. A malformed one shows
                    // the error toast.
                    if (resource == null || !resource.isSuccess() || resource.data == null) {
                        return;
                    }
                    try {
                        // Expects data.topics as an array; any missing level throws and ends in
                        // the error toast.
                        JSONArray topics = new JSONObject(resource.data).getJSONObject("data").getJSONArray("topics");
                        CourseTopicLabel.GroupRecentData recent = new CourseTopicLabel.GroupRecentData();
                        recent.groupId = clazz.bbsid;
                        recent.count = topics.length();
                        // Cleared before refilling, so a second answer does not add its titles
                        // twice.
                        topicTitles.clear();
                        for (int i = 0; i < topics.length(); i++) {
                            topicTitles.add(topics.getJSONObject(i).optString("title"));
                        }
                        // The first topic in the answer is shown as the latest. With none, count
                        // is 0 and lastTopic stays unset.
                        if (topics.length() > 0) {
                            recent.lastTopic = new CourseTopicLabel.GroupRecentData.LastTopic();
                            recent.lastTopic.id = topics.getJSONObject(0).optString("id");
                            recent.lastTopic.title = topicTitles.get(0);
                        }
                        topicLabel.setData(recent);
                    } catch (Exception e) {
                        ToastUtils.show(getContext(), R.string.error_data);
                    }
                });
    }

    /** The class group's topics, listed. */
    public static void showLabels(MissionController controller) {
        new AlertDialog.Builder(controller.getContext()).setTitle(R.string.course_topic_label)
                .setItems(controller.topicTitles.toArray(new String[0]), null)
                .setNegativeButton(R.string.course_close, new DismissClickListener(controller)).show();
    }

    /** Loads the class's tasks again. */
    @SuppressWarnings("unchecked")
    public void reload(boolean force) {
        Clazz clazz = StudentCourseActivity.getClazz((StudentCourseActivity) getActivity());
        // Each call asks the repository again and adds another observer to the LiveData it
        // returns.
        LiveData data = MobileLearnRepository.getInstance().fetchMissionList(clazz.course.id, clazz.id,
                AccountManager.getInstance().getAccount().getPuid(), 0, 0, "", 0);
        data.observe(this, force ? new ResultWithFlagObserver(this, true) : new LoadingResultObserver2(this));
    }

    /** A pulled refresh ends with its result. */
    public static void handleResultWithFlag(MissionController controller, Result result, boolean forceShow) {
        // The list is refilled first. The refresh layout finishes only when forceShow is true,
        // even after a failed answer's toast.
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
        // On failure, the old tasks and selection stay as they were.
        if (result.getStatus() != 1) {
            ToastUtils.show(controller.getContext(), result.getMessage());
            return;
        }
        controller.adapter.items.clear();
        // The selection is cleared with the items, since the old selected items are no longer in
        // the list.
        controller.adapter.selected.clear();
        for (MissionListData mission : (List<MissionListData>) result.getData()) {
            controller.adapter.items.add(new CourseMissionItem(24721, mission));
        }
        controller.adapter.notifyDataSetChanged();
        // The empty view follows the new count: shown for zero tasks, hidden otherwise.
        controller.emptyView.setVisibility(controller.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void openMission(MissionController controller, MissionListData mission) {
        WebViewerParams params = new WebViewerParams();
        // The task's page opens in the web viewer, titled with the task's name.
        params.setUrl(mission.url);
        params.setTitle(mission.name);
        controller.startActivity(new Intent(controller.getContext(), WebAppViewerActivity.class)
                .putExtra("webViewerParams", params));
    }

    /** A long press selects a task, or takes its selection away. */
    public static void selectItem(MissionController controller, CourseMissionItem item) {
        // remove returns true when the item was selected, so one call toggles: the first press
        // adds it, the second removes it. The row is not redrawn here; updateItem does that.
        if (!controller.adapter.selected.remove(item)) {
            controller.adapter.selected.add(item);
        }
    }

    public static void updateItem(MissionController controller, CourseMissionItem item) {
        // Redraws the row at the item's current index in items.
        controller.adapter.notifyItemChanged(controller.adapter.items.indexOf(item));
    }
}
