/*
 * Lists the user's courses as a tree of folders. reload asks CourseResourceManager.syncMyCourses
 * unless a load is marked running, and a ResourceListListener registered for the fragment's life
 * listens to that manager; the static setters (setLoadingState, setResult, setLoaded,
 * setResources) take the outcome in. setResources rebuilds the tree and shows its start folder;
 * showFolder keeps currentFolder and refills the displayed list, and back climbs to the parent.
 * The toolbar's right action opens a five-entry menu whose handlers here each dismiss it first; a
 * new folder is posted to the server and its answer ends in showResult, which resyncs the list.
 */
package app.resource.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.menu.MenuPopup;
import app.common.util.StringUtils;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.resource.common.state.ResourceChangeTracker;

/**
 * The user's courses: the list synced from the server, folders of courses opened in place (back
 * leaves them), a course opened as its page. Argument "mode" 26929 picks without opening.
 */
public class MainCourseFragment extends ResourceFragment {
    /**
     * Compared against the "mode" argument, which getMode reads.
     */
    public static final int MODE_CHOOSE = 26929;

    protected CToolbar toolbar;
    private final MenuPopup createMenu = new MenuPopup();
    private Result result;
    /**
     * While true, reload sends no new sync request; set through setLoadingState.
     */
    private boolean loading;
    private boolean loaded;
    /**
     * Created and registered once; the null check keeps a second onActivityCreated from adding a
     * duplicate listener.
     */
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
                // The listener tells the two toolbar actions apart by comparing the clicked anchor
                // with each.
                if (anchor == bar.getLeftAction()) {
                    getActivity().onBackPressed();
                } else if (anchor == bar.getRightAction()) {
                    showCreateMenu();
                }
            }
        });
        loadingView = view.findViewById(R.id.pb_loading);
        emptyView = view.findViewById(R.id.tv_empty);
        // The right action is shown with the course menu text; its clicks open the create menu.
        toolbar.getRightAction().setText(R.string.course_menu);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        listView = view.findViewById(R.id.rv_course);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setOnItemClickListener(itemClickListener());
        listView.addOnScrollListener(new ResourceScrollListener(this));
        // The swipe menu: edit and delete for a folder, else stick, move, delete (in the course entry 100000027 delete only).
        if (getParentFragment() instanceof CourseActionFragment) {
            // Under a CourseActionFragment parent, swipe-menu clicks go to that parent instead of
            // to this fragment.
            listView.setSwipeMenuCreator(new ResourceMenuBuilder(this));
            listView.setOnItemMenuClickListener(new CourseMenuItemClickListener((CourseActionFragment) getParentFragment()));
        } else {
            listView.setSwipeMenuCreator(new ResourceSwipeMenuCreator(this));
            listView.setOnItemMenuClickListener(new ResourceMenuItemClickListener(this));
        }
        // The adapter wraps the same displayed list that showFolder refills, so notifying it is
        // enough to redraw.
        adapter = new RvResCourseAdapterNew(getContext(), displayed);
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
        if (loadListener == null) {
            loadListener = new ResourceListListener(this);
            CourseResourceManager.getInstance().addLoadListener(loadListener);
        }
        // Each activity creation asks for a sync, skipped while one is marked running.
        reload(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A course moved in the course search: the list syncs again.
        if (ResourceChangeTracker.getInstance().consumeChanged()) {
            reload(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered so the manager no longer calls into a destroyed fragment.
        CourseResourceManager.getInstance().removeLoadListener(loadListener);
        super.onDestroy();
    }

    protected com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener() {
        return new ResourceItemClickListener3(this);
    }

    /** The folder shown once the list is synced. */
    protected Resource startFolder(Resource root) {
        // Subclasses can override this to start somewhere else; here the list always starts at the
        // root.
        return root;
    }

    @Override
    protected void showList() {
        // Redraws the current folder without a new sync.
        showFolder(currentFolder);
    }

    protected void showCreateMenu() {
        // The order here is the order the five entries appear in the menu.
        List<String> items = Arrays.asList(getString(R.string.create_folder), getString(R.string.create_course),
                getString(com.fanzhou.R.string.common_batch_edit), getString(R.string.optional_course), getString(R.string.import_course));
        createMenu.setItems(getActivity(), items);
        createMenu.setMenuItemListener(new CourseMenuClickListener(this));
        createMenu.show(toolbar.getRightAction(), Gravity.TOP | Gravity.RIGHT);
    }

    public static MenuPopup getCreateMenu(MainCourseFragment fragment) {
        return fragment.createMenu;
    }

    /** Asks for the new folder's name and makes it at the top of the course list. */
    public static void createFolder(final MainCourseFragment fragment) {
        fragment.createMenu.dismiss();
        final EditText input = new EditText(fragment.getActivity());
        new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.create_folder).setView(input)
                .setNegativeButton(R.string.res_cancel, null)
                .setPositiveButton(R.string.res_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: "  Maths  " trims to "Maths", five characters, and is accepted.
                        String name = input.getText().toString().trim();
                        // An empty name or one over 16 characters after trimming shows the tip;
                        // the dialog still closes, as AlertDialog buttons dismiss it.
                        if (StringUtils.isEmpty(name) || name.length() > 16) {
                            ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.course_folder_name_tip));
                            return;
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("uid", AccountManager.getInstance().getAccount().getUid());
                        params.put("pid", "-1");
                        params.put("name", name);
                        // The loading view stays up until showResult hides it.
                        fragment.loadingView.setVisibility(View.VISIBLE);
                        ApiClient.newBuilder().parser(new ResourceResultParser(fragment)).baseUrl(ApiConfig.BASE_URL)
                                .create(ClassApiService.class).post(ApiUrls.getCourseFolderUrl(), params)
                                .observe(fragment, new LiveResultObserver(fragment));
                    }
                }).show();
    }

    public void openCreateCourse() {
        createMenu.dismiss();
        openPage(this, ApiUrls.getCreateCourseUrl(), R.string.create_course);
    }

    public static void openOptionalCourse(MainCourseFragment fragment) {
        fragment.createMenu.dismiss();
        openPage(fragment, ApiUrls.getOptionalCourseUrl(), R.string.optional_course);
    }

    public static void openImportCourse(MainCourseFragment fragment) {
        fragment.createMenu.dismiss();
        openPage(fragment, ApiUrls.getImportCourseUrl(), R.string.import_course);
    }

    /** Batch edit: the courses of the folder (the shown one for null) are ticked, then moved together. */
    public static void openBatchEdit(final MainCourseFragment fragment, Resource folder) {
        fragment.createMenu.dismiss();
        final List<Resource> courses = new ArrayList<>();
        // A null folder means the shown one; with no folder or no children the dialog lists
        // nothing.
        Resource shown = folder == null ? fragment.currentFolder : folder;
        for (Resource child : shown == null || shown.getSubResource() == null ? new ArrayList<Resource>() : shown.getSubResource()) {
            // Only entries whose cataid is not CATA_FOLDER are offered, so folders cannot be
            // ticked; a null cataid counts as a course.
            if (!CATA_FOLDER.equals(child.getCataid())) {
                courses.add(child);
            }
        }
        String[] names = new String[courses.size()];
        for (int i = 0; i < names.length; i++) {
            Object contents = ResourceUnwrapper.unwrap(courses.get(i));
            // A course shows its name; any other entry falls back to its key.
            names[i] = contents instanceof Course ? ((Course) contents).name : courses.get(i).getKey();
        }
        // Index i of ticked and names matches courses.get(i), which the move button relies on.
        final boolean[] ticked = new boolean[names.length];
        new AlertDialog.Builder(fragment.getActivity()).setTitle(com.fanzhou.R.string.common_batch_edit)
                .setMultiChoiceItems(names, ticked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        ticked[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.res_cancel, null)
                .setPositiveButton(com.fanzhou.R.string.common_move, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Resource> picked = new ArrayList<>();
                        for (int i = 0; i < ticked.length; i++) {
                            if (ticked[i]) {
                                picked.add(courses.get(i));
                            }
                        }
                        // With nothing ticked no move is made.
                        if (!picked.isEmpty()) {
                            fragment.moveResources(picked);
                        }
                    }
                }).show();
    }

    /**
     * Opens the url in WebAppViewerActivity, titled by the string resource given.
     */
    private static void openPage(MainCourseFragment fragment, String url, int titleId) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(fragment.getString(titleId));
        Intent intent = new Intent(fragment.getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        fragment.startActivity(intent);
    }

    /** Scrolling closes an open swipe menu. */
    public static void handleScrollStateChanged(MainCourseFragment fragment) {
        fragment.listView.smoothCloseMenu();
    }

    /**
     * Only the status and message are read from the body; no data is parsed.
     */
    public static Result parseResult(MainCourseFragment fragment, String body) {
        Result result = new Result();
        result.setRawData(body);
        DataParser.parseResultStatus(fragment.getContext(), result);
        return result;
    }

    /** The new folder is made: the list syncs; a refusal shows its message. */
    public static void showResult(MainCourseFragment fragment, Result result) {
        // The answer can arrive after the fragment is leaving, so its views are then left alone.
        if (fragment.isFinishing()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            // On success the whole list is synced again rather than the new folder inserted
            // locally.
            CourseResourceManager.getInstance().syncMyCourses(fragment.getActivity(), fragment);
        } else {
            ToastUtils.show(fragment.getActivity(), result.getMessage());
        }
    }

    @Override
    public boolean canGoBack() {
        // A folder with no parent cannot go back, so onBackPressed returns false and leaves back
        // to the caller.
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
    protected void showFolder(Resource folder) {
        currentFolder = folder;
        displayed.clear();
        // A folder with no child list shows as empty.
        List<Resource> children = folder.getSubResource() == null ? new ArrayList<Resource>() : folder.getSubResource();
        // Two passes keep each group's order: children A(0), B(1), C(0), D(1) by topsign show as
        // B, D, A, C.
        for (Resource child : children) {
            if (child.getTopsign() == 1) {
                displayed.add(child);
            }
        }
        for (Resource child : children) {
            if (child.getTopsign() != 1) {
                displayed.add(child);
            }
        }
        adapter.notifyDataSetChanged();
        FolderInfo info = FolderHelper.getFolderInfo(folder);
        // The title is my_courses at a parentless folder or one without folder info, otherwise the
        // folder's name.
        toolbar.setTitle(folder.getParent() == null || info == null ? getString(R.string.my_courses) : info.getFolderName());
        emptyView.setVisibility(displayed.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void open(Resource resource) {
        Object contents = ResourceUnwrapper.unwrap(resource);
        // Folders are loaded through CourseResourceManager and shown when the result has status 1;
        // courses open their page; any other content does nothing.
        if (contents instanceof FolderInfo) {
            CourseResourceManager.getInstance().openResource(getContext(), this, resource, new CourseResourceManager.ResourceCallback() {
                @Override
                public void onResourceLoaded(Resource loading) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResourceResult(Resource folder, Result result) {
                    // The result may come after the fragment is leaving, so nothing is drawn then.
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
        // The page url is built from the course id and titled with its name.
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

    public static int getMode(MainCourseFragment fragment) {
        // Without arguments the mode is 0, as it also is when the key is missing, since
        // Bundle.getInt defaults to 0.
        return fragment.getArguments() == null ? 0 : fragment.getArguments().getInt("mode");
    }

    public static List<Resource> getResources(MainCourseFragment fragment) {
        // The live displayed list is returned, so changes to it show on the next redraw.
        return fragment.displayed;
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
        // The previous list is replaced wholly by the new data.
        fragment.all.clear();
        fragment.all.addAll(data);
        Resource root = CourseResourceManager.createRootResource();
        // attachChildren gets its own copy of the list, so changes to that list itself leave data
        // and all as they are.
        CourseResourceManager.attachChildren(root, new ArrayList<>(data));
        // startFolder chooses which folder of the new tree is shown first.
        fragment.showFolder(fragment.startFolder(root));
    }
}
