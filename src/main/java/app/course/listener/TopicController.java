/*
 * Manages one label of a class's materials: listing its items, adding to it, ticking items and
 * deleting it. Every list request goes through ApiClient with an AuthInterceptor and reads the
 * same folder-items URL. reload clears the shared ticks before fetching; showResourceList replaces
 * the list, while showResources appends only items whose key is new. setSelectMode switches the
 * toolbar button, the add view and the adapter's check boxes together, and ticks land in the
 * static SelectedResourceHolder. Deleting asks in a dialog first; performAction then closes the
 * activity with RESULT_OK when the server reports status 1.
 */
package app.course.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.auth.AuthInterceptor;
import app.common.widget.ActionPopupMenu;
import app.config.ApiConfig;
import app.course.ui.SelectedResourceHolder;
import app.course.remote.CourseRepository;
import app.course.remote.StringBodyConverter;
import app.course.ui.WebViewLauncher;
import app.protect.network.ApiClient;
import app.resource.ui.ResourceOpener;
import app.resource.ui.ResourcePickHolder;
import app.teaching.CourseApi;
import okhttp3.Interceptor;

/**
 * A label (folder) of a class's materials, and the picker of them: the folder's items (type 1)
 * in a list that loads more at its end. "更多" adds materials from the resource library, turns on
 * ticking (edit) or deletes the label; in select mode "确定" hands the ticked materials to the
 * screen waiting in SelectedResourceHolder. Arguments: courseId, clazzId, cfid, title,
 * selectMode.
 */
public class TopicController extends Fragment {
    public static final String ARG_COURSE_ID = "courseId";
    public static final String ARG_CLAZZ_ID = "clazzId";
    public static final String ARG_FOLDER_ID = "cfid";
    public static final String ARG_TITLE = "title";
    public static final String ARG_SELECT_MODE = "selectMode";
    /**
     * Request code handed to startResourceSelect for the library picker.
     */
    public static final int REQUEST_ADD_RESOURCE = 32896;

    private final List<Resource> resources = new ArrayList<>();
    private CourseResourceDataAdapter adapter;
    private CToolbar toolbar;
    private SwipeRecyclerView listView;
    private TextView noDataTv;
    private View actionView;
    /**
     * Starts from the argument and turns true through editList; the button text and check boxes
     * follow it.
     */
    private boolean selectMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_topic, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getArguments().getString(ARG_TITLE));
        toolbar.setOnActionClickListener(new ToolbarActionListener2(this));
        noDataTv = view.findViewById(R.id.noDataTv);
        actionView = view.findViewById(R.id.tv_topic_add);
        // One listener serves both the empty-state text and the add view.
        NoDataClickListener clicks = new NoDataClickListener(this);
        noDataTv.setOnClickListener(clicks);
        actionView.setOnClickListener(clicks);
        adapter = new CourseResourceDataAdapter(resources);
        // Each tap builds a fresh ResourceOpener; nothing is kept between opens.
        adapter.setOnResourceClickListener(resource -> new ResourceOpener().open(getContext(), this, resource));
        listView = view.findViewById(R.id.rv_topic);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The library's default load-more footer; RefreshListener is called when the end is
        // reached.
        listView.useDefaultLoadMore();
        listView.setLoadMoreListener(new RefreshListener(this));
        listView.setAdapter(adapter);
        // Must come after toolbar, actionView and adapter are assigned, since setSelectMode uses
        // all three.
        setSelectMode(getArguments().getBoolean(ARG_SELECT_MODE));
        reload();
        return view;
    }

    private void setSelectMode(boolean on) {
        selectMode = on;
        // In select mode the right button becomes the confirm button, and the add view below is
        // hidden.
        toolbar.getRightAction().setText(on ? R.string.ok : R.string.course_topic_more);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        actionView.setVisibility(on ? View.GONE : View.VISIBLE);
        // On a tick change the resource is removed first and added back only if ticked, so ticking
        // twice keeps one entry and unticking drops it. Passing null turns the boxes off.
        adapter.setCheckListener(on ? (checked, resource) -> {
            SelectedResourceHolder.getSelected().remove(resource);
            if (checked) {
                SelectedResourceHolder.getSelected().add(resource);
            }
        } : null, SelectedResourceHolder.getSelected());
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** The folder's items anew; the ticks start afresh. */
    public void reload() {
        // The ticks live in a static holder, so clearing here also drops ticks left by an earlier
        // label.
        SelectedResourceHolder.getSelected().clear();
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, new TopicRefreshCallback(this))})
                .parser(new CourseResourceParser(this))
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchResourceList(itemsUrl(this))
                .observe(this, new ResourceListObserver(this));
    }

    private static String itemsUrl(TopicController c) {
        Bundle args = c.getArguments();
        return ApiUrls.getFolderItemsUrl(args.getString(ARG_COURSE_ID), args.getString(ARG_CLAZZ_ID),
                Long.parseLong(args.getString(ARG_FOLDER_ID, "0")), 1, "");
    }

    /** At the list's end: the items the list does not hold yet. */
    public static void loadData(TopicController c) {
        // The request matches reload's exactly: no page or offset is sent.
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(c.getContext(), c, new TopicRefreshCallback(c))})
                .parser(new ResourceListConverter(c))
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchResourceList(itemsUrl(c))
                .observe(c, new ResourceListObserver2(c));
    }

    public static TopicController getFragment(TopicController c) {
        return c;
    }

    public static void refreshList(TopicController c) {
        c.reload();
    }

    /** Puts the materials (their JSON) into the label; AddToCallback tells how it went. */
    public static void applyJson(TopicController c, String json) {
        Map<String, String> params = new HashMap<>();
        // The JSON travels as the single parameter named data.
        params.put("data", json);
        Bundle args = c.getArguments();
        // No AuthInterceptor is added on this call, unlike the list requests.
        ApiClient.plainClient()
                .parser(new StringBodyConverter(CourseRepository.getInstance()))
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .postText(ApiUrls.getAddCourseDataUrl(args.getString(ARG_CLAZZ_ID), args.getString(ARG_FOLDER_ID, "0")), params)
                .enqueue(new AddToCallback(c));
    }

    public static void refresh(TopicController c) {
        c.reload();
    }

    public static void showResourceList(TopicController c, CourseResourceDataListResponse response) {
        // Replaces the list: it is emptied, then each answer item not already present goes in
        // through showResources.
        c.resources.clear();
        showResources(c, response);
    }

    public static void showResources(TopicController c, CourseResourceDataListResponse response) {
        List<Resource> items = response == null || response.channelList == null ? new ArrayList<>() : response.channelList;
        int added = 0;
        for (Resource item : items) {
            // Holding keys a and b, an answer of a, b, c adds only c, so added is 1.
            if (!held(c.resources, item)) {
                c.resources.add(item);
                added++;
            }
        }
        c.adapter.notifyDataSetChanged();
        c.noDataTv.setVisibility(c.resources.isEmpty() ? View.VISIBLE : View.GONE);
        // hasMore is added > 0, so an answer that adds nothing ends load-more; an empty list
        // reports dataEmpty.
        c.listView.loadMoreFinish(c.resources.isEmpty(), added > 0);
    }

    private static boolean held(List<Resource> list, Resource item) {
        for (Resource r : list) {
            // A null key never matches, so items without a key are always added, even again.
            if (r.getKey() != null && r.getKey().equals(item.getKey())) {
                return true;
            }
        }
        return false;
    }

    public static CToolbar getToolbar(TopicController c) {
        return c.toolbar;
    }

    public static View getActionView(TopicController c) {
        return c.actionView;
    }

    public static void onActionViewClick(TopicController c) {
        c.addResource();
    }

    /** "更多": add materials, tick them, delete the label. */
    public static void onRightActionClick(TopicController c) {
        ActionPopupMenu popup = new ActionPopupMenu();
        String delete = c.getString(R.string.course_topic_delete);
        // Entries in order: add materials, edit the list, delete the label.
        popup.setItems(c.getContext(), Arrays.asList(c.getString(R.string.menu_group_add_resource),
                c.getString(R.string.menu_group_list_edit), delete));
        popup.setOnItemClickListener(new MenuItemClickListener(c, popup, delete));
        popup.show(c.toolbar.getRightAction(), Gravity.END);
    }

    /** Materials from the resource library; the quoted ones join the label (ResourceListCallback). */
    public void addResource() {
        // The listener is set before the picker starts, so it is in place when the pick comes
        // back.
        ResourcePickHolder.getInstance().setListener(new ResourceListCallback(this));
        WebViewLauncher.getInstance().startResourceSelect(getActivity(), REQUEST_ADD_RESOURCE);
    }

    /** Rows get their ticks; "确定" hands the ticked materials on. */
    public void editList() {
        setSelectMode(true);
    }

    public static void handleDelete(TopicController c) {
        new AlertDialog.Builder(c.getContext())
                .setMessage(R.string.course_topic_delete_confirm)
                .setPositiveButton(R.string.ok, new DialogActionListener(c, c.getArguments().getString(ARG_FOLDER_ID, "0")))
                .setNegativeButton(R.string.course_back, new DismissDialogListener2(c))
                .show();
    }

    public static void handleConfirm(TopicController c, String cfid) {
        // Course and class ids come from the arguments; only cfid comes from the caller.
        c.performAction(c.getArguments().getString(ARG_COURSE_ID), c.getArguments().getString(ARG_CLAZZ_ID), cfid);
    }

    /** Deletes the label cfid of the class's materials; done, the screen closes. */
    public void performAction(String courseId, String clazzId, String cfid) {
        // The answer is parsed by RawResultConverter and read below as resource.data.
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                        new ThreeArgActionListener(this, courseId, clazzId, cfid))})
                .parser(new RawResultConverter(this))
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchResult(ApiUrls.getDeleteCourseFolderUrl(courseId, clazzId, cfid))
                .observe(this, resource -> {
                    // A failed request or missing data shows nothing at all.
                    if (resource != null && resource.isSuccess() && resource.data != null) {
                        ToastUtils.show(getContext(), resource.data.getMessage());
                        // Any status other than 1 only shows the message and the screen stays;
                        // with status 1, RESULT_OK is set and the activity finished, if one is
                        // attached.
                        if (resource.data.getStatus() == 1 && getActivity() != null) {
                            getActivity().setResult(android.app.Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }
                });
    }

    /** The answer's result and message. */
    public static void processResult(TopicController c, Context context, Result result) {
        try {
            JSONObject json = new JSONObject(result.getRawData());
            // A missing "result" reads as 0.
            result.setStatus(json.optInt("result"));
            // "msg" wins when present, else "errorMsg": {"result":1,"msg":"ok"} gives status 1 and
            // "ok"; with neither key the message is empty.
            result.setMessage(json.optString(json.has("msg") ? "msg" : "errorMsg"));
        } catch (Exception e) {
            // Text that is not a JSON object ends as status 0 with the generic data-error text.
            result.setStatus(0);
            result.setMessage(context.getString(R.string.error_data));
        }
    }
}
