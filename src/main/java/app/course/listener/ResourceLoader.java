/*
 * Shows one class's materials a folder at a time inside StudentCourseActivity, which supplies the
 * class and the pull-to-refresh layout. folders is a stack of opened folders: openFolder pushes, a
 * tap on the path pops, and each change calls refresh, which rebuilds the path text and requests
 * that folder's items. showData keeps the whole answer in loaded and copies its first page into
 * resourceList, the adapter's list. RecyclerScrollListener drives loadMore, which copies further
 * pages as the end comes into view. Row taps go to ResourceItemClickListener, and files open
 * through the one ResourceOpener.
 */
package app.course.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.misavio.aphone.ui.course.StudentCourseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.YunPan;

import java.util.ArrayList;
import java.util.List;

import app.ApiUrls;
import app.common.auth.AuthInterceptor;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.resource.ui.ResourceOpener;
import app.teaching.CourseApi;
import okhttp3.Interceptor;

/**
 * The material tab of a student's course home: the class's materials (the class's folder items,
 * type 1), folder by folder. A folder opens in place, the path above the list goes back up; any
 * other material opens in the web viewer.
 */
public class ResourceLoader extends Fragment {
    /** Rows shown at first and added by each loadMore. */
    static final int PAGE_SIZE = 20;
    /**
     * Rows the adapter draws; showData and loadMore keep it a prefix of loaded.
     */
    private final List<Resource> resourceList = new ArrayList<>();
    /** The whole answer for the folder shown; resourceList shows it page by page. */
    private final List<Resource> loaded = new ArrayList<>();
    private RecyclerView listView;
    /** The folders opened, the root ("0") first: their cfids and names. */
    private final List<String[]> folders = new ArrayList<>();
    private final ResourceOpener resourceHandler = new ResourceOpener();
    private CourseResourceDataAdapter adapter;
    private Clazz clazz;
    private TextView pathView;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_resource, container, false);
        // The host must be a StudentCourseActivity; its class fixes the course, class id and cpi
        // of every request.
        clazz = StudentCourseActivity.getClazz((StudentCourseActivity) getActivity());
        pathView = view.findViewById(R.id.tv_resource_path);
        emptyView = view.findViewById(R.id.tv_resource_empty);
        pathView.setOnClickListener(v -> {
            // The root is never popped: with only it left, a tap does nothing. Root, A, B becomes
            // root, A, and A's items load.
            if (folders.size() > 1) {
                folders.remove(folders.size() - 1);
                refresh(this);
            }
        });
        adapter = new CourseResourceDataAdapter(resourceList);
        adapter.setOnResourceClickListener(resource ->
                new ResourceItemClickListener(this).onItemClick(null, resourceList.indexOf(resource)));
        RecyclerView list = view.findViewById(R.id.rv_resource);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerScrollListener(this));
        listView = list;
        // Cleared, then seeded with the root, so a recreated view starts again at the top folder.
        folders.clear();
        folders.add(new String[]{getRootId(this), getString(R.string.student_course_resource)});
        refresh(this);
        return view;
    }

    /** Pull-to-refresh on this tab. */
    public void onRefresh() {
        refresh(this);
    }

    /** Loads the folder shown. */
    public static void refresh(ResourceLoader owner) {
        String[] folder = owner.folders.get(owner.folders.size() - 1);
        StringBuilder path = new StringBuilder();
        for (String[] f : owner.folders) {
            // Names are joined with " / ": a root "Materials" then "Slides" gives "Materials /
            // Slides".
            path.append(path.length() == 0 ? "" : " / ").append(f[1]);
        }
        owner.pathView.setText(path);
        // The folder id must be a decimal number, since parseLong throws on anything else; 1 is
        // the items type.
        String url = ApiUrls.getFolderItemsUrl(owner.clazz.course.id, owner.clazz.id, Long.parseLong(folder[0]), 1, owner.clazz.cpi);
        ApiClient.newBuilder()
                .interceptors(new Interceptor[]{new AuthInterceptor(owner.getContext(), owner, new ResourceRefreshCallback(owner))})
                .parser(new ResourceDataParser(owner))
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchResourceList(url)
                .observe(owner, new ResourceListObserver3(owner));
    }

    public static void showData(ResourceLoader owner, CourseResourceDataListResponse response) {
        owner.resourceList.clear();
        owner.loaded.clear();
        if (response != null && response.channelList != null) {
            // A null answer or null channelList leaves both lists empty, and the empty view shows.
            owner.loaded.addAll(response.channelList);
        }
        // First page only: with 45 items, rows 0 to 19 show.
        owner.resourceList.addAll(owner.loaded.subList(0, Math.min(PAGE_SIZE, owner.loaded.size())));
        owner.adapter.notifyDataSetChanged();
        owner.emptyView.setVisibility(owner.resourceList.isEmpty() ? View.VISIBLE : View.GONE);
        if (owner.getActivity() instanceof StudentCourseActivity) {
            // Ends the host's pull-to-refresh spinner only when this fragment sits in a
            // StudentCourseActivity.
            StudentCourseActivity.getRefreshLayout((StudentCourseActivity) owner.getActivity()).finishRefresh();
        }
    }

    /** At the list's end, shows the next page of the folder's answer, if any is left. */
    public static void loadMore(ResourceLoader owner) {
        int shown = owner.resourceList.size();
        LinearLayoutManager layout = (LinearLayoutManager) owner.listView.getLayoutManager();
        // Stops when nothing is left or when the last visible row is not the last one shown.
        if (shown >= owner.loaded.size() || layout.findLastVisibleItemPosition() < shown - 1) {
            return;
        }
        // With 45 loaded and 20 shown, this adds items 20 to 39; the next call adds the last 5.
        owner.resourceList.addAll(owner.loaded.subList(shown, Math.min(shown + PAGE_SIZE, owner.loaded.size())));
        owner.adapter.notifyItemRangeInserted(shown, owner.resourceList.size() - shown);
    }

    public static void openFolder(ResourceLoader owner, String courseId, String cfid, String name) {
        // Pushed before refresh so the request and the path text both use the new folder.
        owner.folders.add(new String[]{cfid, name});
        refresh(owner);
    }

    public static void openResource(ResourceLoader owner, Resource resource) {
        owner.resourceHandler.open(owner.getContext(), owner, resource);
    }

    public static void openYunPan(ResourceLoader owner, Resource resource, YunPan yunPan) {
        owner.resourceHandler.open(owner.getContext(), owner, resource);
    }

    public static List<Resource> getResourceList(ResourceLoader owner) {
        return owner.resourceList;
    }

    public static CourseResourceDataAdapter getAdapter(ResourceLoader owner) {
        return owner.adapter;
    }

    public static String getCourseId(ResourceLoader owner) {
        return owner.clazz.course.id;
    }

    public static String getRootId(ResourceLoader owner) {
        // The root folder's cfid, the first entry of folders.
        return "0";
    }

    public static ResourceOpener getResourceHandler(ResourceLoader owner) {
        return owner.resourceHandler;
    }
}
