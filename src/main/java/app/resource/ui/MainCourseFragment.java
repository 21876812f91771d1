package app.resource.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ApiUrls;
import app.base.BaseFragment;
import app.base.util.ToastUtils;

/**
 * The user's courses: the list synced from the server, folders of courses opened in place (back
 * leaves them), a course opened as its page. Argument "mode" 26929 picks without opening.
 */
public class MainCourseFragment extends BaseFragment {
    public static final int MODE_CHOOSE = 26929;

    private CToolbar toolbar;
    private SwipeRecyclerView listView;
    private View loadingView;
    private View emptyView;
    private final List<Resource> resources = new ArrayList<>();
    private final List<Resource> allResources = new ArrayList<>();
    private RvResCourseAdapterNew adapter;
    private Resource currentFolder;
    private Result result;
    private boolean loading;
    private boolean loaded;
    private ResourceListListener loadListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_course, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_courses));
        toolbar.setOnActionClickListener(new CToolbar.OnActionClickListener() {
            @Override
            public void onActionClick(CToolbar bar, View anchor) {
                if (anchor == bar.getLeftAction()) {
                    getActivity().onBackPressed();
                }
            }
        });
        loadingView = view.findViewById(R.id.pb_loading);
        emptyView = view.findViewById(R.id.tv_empty);
        listView = view.findViewById(R.id.rv_course);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setOnItemClickListener(new ResourceItemClickListener3(this));
        adapter = new RvResCourseAdapterNew(getContext(), resources);
        // A class opens its course's page.
        adapter.setOnClazzClickListener(new RvResCourseAdapterNew.OnClazzClickListener() {
            @Override
            public void onClazzClick(int position, Course course, Clazz clazz) {
                openCoursePage(getContext(), course);
            }
        });
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadListener = new ResourceListListener(this);
        CourseResourceManager.getInstance().addLoadListener(loadListener);
        reload(this);
    }

    @Override
    public void onDestroy() {
        CourseResourceManager.getInstance().removeLoadListener(loadListener);
        super.onDestroy();
    }

    @Override
    public boolean canGoBack() {
        return currentFolder != null && currentFolder.getParent() != null;
    }

    @Override
    public boolean onBackPressed() {
        if (!canGoBack()) {
            return false;
        }
        showFolder(currentFolder.getParent());
        return true;
    }

    /**
     * Shows the folder's items, stuck ones first.
     */
    private void showFolder(Resource folder) {
        currentFolder = folder;
        resources.clear();
        List<Resource> children = folder.getSubResource() == null ? new ArrayList<Resource>() : folder.getSubResource();
        for (Resource child : children) {
            if (child.getTopsign() == 1) {
                resources.add(child);
            }
        }
        for (Resource child : children) {
            if (child.getTopsign() != 1) {
                resources.add(child);
            }
        }
        adapter.notifyDataSetChanged();
        FolderInfo info = FolderHelper.getFolderInfo(folder);
        toolbar.setTitle(folder.getParent() == null || info == null ? getString(R.string.my_courses) : info.getFolderName());
        emptyView.setVisibility(resources.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(Resource resource) {
        Object contents = ResourceUnwrapper.unwrap(resource);
        if (contents instanceof FolderInfo) {
            CourseResourceManager.getInstance().openResource(getContext(), this, resource, new CourseResourceManager.ResourceCallback() {
                @Override
                public void onResourceLoaded(Resource loading) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceResult(Resource folder, Result result) {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    if (result.getStatus() == 1) {
                        showFolder(folder);
                    } else {
                        ToastUtils.show(getActivity(), result.getMessage());
                    }
                }
            });
        } else if (contents instanceof Course) {
            openCoursePage(getContext(), (Course) contents);
        }
    }

    /** A course opens as its web page. */
    public static void openCoursePage(Context context, Course course) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(ApiUrls.getCourseWebUrl(course.id));
        params.setTitle(course.name);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    public static void reload(MainCourseFragment fragment) {
        if (!fragment.loading) {
            CourseResourceManager.getInstance().syncMyCourses(fragment.getActivity(), fragment);
        }
    }

    public static void openResource(MainCourseFragment fragment, Resource resource) {
        fragment.open(resource);
    }

    public static int getFrom(MainCourseFragment fragment) {
        return fragment.getArguments() == null ? 0 : fragment.getArguments().getInt("mode");
    }

    public static View getLoadingView(MainCourseFragment fragment) {
        return fragment.loadingView;
    }

    public static View getEmptyView(MainCourseFragment fragment) {
        return fragment.emptyView;
    }

    public static List<Resource> getResources(MainCourseFragment fragment) {
        return fragment.resources;
    }

    public static void setLoadingState(MainCourseFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void setResult(MainCourseFragment fragment, Result result) {
        fragment.result = result;
    }

    public static void setLoaded(MainCourseFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    /**
     * Takes the synced list and shows its top level as a tree: folders hold the courses filed in
     * them.
     */
    public static void setResources(MainCourseFragment fragment, List<Resource> data) {
        fragment.allResources.clear();
        fragment.allResources.addAll(data);
        Resource root = CourseResourceManager.createRootResource();
        CourseResourceManager.attachChildren(root, new ArrayList<>(data));
        fragment.showFolder(root);
    }
}
