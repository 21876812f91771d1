/*
 * Shows the user's homework as a paged list, with keyword filtering, folders, deletion and
 * reminder cancelling. onCreateView builds the views, then onActivityCreated creates homeworkList
 * and its adapter and starts the first load, so the list must not be touched before that. Loading,
 * search, delete and folder requests go through CourseRepository, and their observer and callback
 * objects call back through the static helpers at the end of the class. homeworkList is shared by
 * all of these. fetchedCount counts items received, so paging offsets ignore filtering, and each
 * full reload clears both first.
 */
package app.misavio.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataListOld;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ImageLoader;
import app.base.util.ToastUtils;
import app.common.util.ViewFinder;
import app.config.ApiConfig;
import app.course.remote.CourseRepository;
import app.homework.HomeworkActionListener;
import app.teaching.ApiUrls;

/**
 * 作业列表
 */
@NBSInstrumented
public class HomeworkListFragment2 extends BaseFragment implements View.OnClickListener, HomeworkActionListener, HomeworkAdapter.HomeworkItemListener {

    /**
     * Items asked for per request. It is also the step between page offsets and the size below
     * which a page counts as the last.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Static and not final, so every instance shares it. A RESULT_OK answer under this code reruns
     * the search with searchKeyword.
     */
    public static int requestCode = 111;

    /** The request under which an opened homework page answers; its return reloads the list. */
    public static final int REQUEST_CODE = 26744;


    public SwipeListView listView;
    /**
     * Created in onActivityCreated. It holds loaded items after keyword filtering, or a folder's
     * items while one is open, and the adapter shows this same list.
     */
    public List<HomeworkInfo> homeworkList;
    public HomeworkAdapter adapter;

    /**
     * Static, so shared by all instances. It is set through setSearchKeyword and read when a
     * requestCode result arrives.
     */
    public static String searchKeyword;
    public Button searchButton;

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public ViewTopicListFooter footerView;

    public String userPuid;
    /**
     * Taken from the "kw" argument. When it is non-empty, each appended page leaves only items
     * whose title contains it.
     */
    public String keyword;
    /**
     * Static, and filled into both the list URL and the search URL.
     */
    public static String workType = "work";

    /**
     * Passed as the last argument of the list and search URLs; this class does not change it.
     */
    public int pageNumber = 1;
    /**
     * Set by each list load from fetchedCount, and read by other classes through getPageIndex.
     */
    public int pageIndex;
    /** Items fetched for the list so far, before any keyword filtering. */
    private int fetchedCount;
    public static int maxPageIndex;

    public Handler handler = new Handler();

    public View topBar;

    public View loadingView;
    public TextView loadingText;

    public ViewGroup noListTipContainer;
    public TextView titleView;
    /** The folder open (null: the top of the list). */
    public HomeworkInfo folder;

    /**
     * Any non-null arguments hide the top bar in onActivityCreated, even a bundle with no "kw"
     * entry.
     */
    public static HomeworkListFragment2 newInstance(Bundle args) {
        HomeworkListFragment2 fragment = new HomeworkListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("kw");
            topBar.setVisibility(View.GONE);
        }

        // The views already exist from onCreateView. The list must be in place before loading.
        homeworkList = new ArrayList<>();
        // The adapter wraps homeworkList itself, so later changes to the list show after
        // notifyDataSetChanged alone.
        adapter = new HomeworkAdapter(getActivity(), homeworkList);
        adapter.setItemListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeworkItemClickListener(this));
        listView.setOpenLongClickMod(false);

        // The puid is read once here for the list, search and folder URLs. Delete and reminder
        // cancel read it again on each request.
        userPuid = AccountManager.getInstance().getAccount().getPuid();
        loadHomeworkList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need RESULT_OK. Any other result code or request code leaves the list as
        // it is.
        if (requestCode == HomeworkListFragment2.requestCode && resultCode == getActivity().RESULT_OK) {
            requestSearch(searchKeyword);
            return;
        }

        if (requestCode == REQUEST_CODE && resultCode == getActivity().RESULT_OK) {
            // Clearing the list and fetchedCount together sends the reload back to offset 0.
            homeworkList.clear();
            fetchedCount = 0;
            adapter.notifyDataSetChanged();
            loadHomeworkList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root gets no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_homework, null);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        TextView tvTitle = findView(view, R.id.tvTitle);
        tvTitle.setText("作业");
        titleView = tvTitle;

        topBar = findView(view, com.fanzhou.R.id.top);
        listView = findView(view, R.id.listView);
        noListTipContainer = findView(view, R.id.vg_no_list_tip);

        footerView = new ViewTopicListFooter(getActivity());
        listView.setPullRefreshEnabled(false);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new HomeworkScrollListener(this));
        footerView.setTopicListFooterListener(new HomeworkFooterListener(this));
        listView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);

        loadingView = view.findViewById(R.id.viewLoading);
        loadingText = findView(view, R.id.tvLoading);

        Button leftButton = findView(view, R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);

        Button rightButton = findView(view, R.id.btnRight);

        leftButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(com.fanzhou.R.drawable.icon_group_add);

        Button searchButton = findView(view, R.id.btnRight2);
        this.searchButton = searchButton;
        searchButton.setOnClickListener(new HomeworkSearchClickListener(this));
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setBackgroundResource(com.fanzhou.R.drawable.ic_topic_search);
        // Both right-side buttons are configured above and hidden here, so neither shows unless
        // other code makes it visible.
        rightButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btnLeft:
                // An open folder closes first, back to the whole list.
                if (folder != null) {
                    folder = null;
                    titleView.setText("作业");
                    homeworkList.clear();
                    fetchedCount = 0;
                    adapter.notifyDataSetChanged();
                    loadHomeworkList();
                } else {
                    getActivity().finish();
                }
                break;

            case R.id.btnRight:
                break;

            case R.id.btnRight2:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDeleteItemClick(HomeworkInfo homework) {
        // A folder is deleted by its title through deleteGroup, and only after the dialog's
        // confirm button. Plain homework goes straight to deleteHomework by its id.
        if (homework.isFolder()) {
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.course_homework_folder_delete, homework.getTitle()))
                    .setNegativeButton(R.string.course_cancel, null)
                    .setPositiveButton(R.string.common_delete, (dialog, which) -> deleteGroup(this, homework.getTitle()))
                    .show();
            return;
        }
        deleteHomework(homework);
    }

    @Override
    public void onCancelRemindClick(HomeworkInfo homework) {
        cancelHomeworkRemind(homework);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(final View root, final int viewId) {
        return ViewFinder.find(root, viewId);
    }

    @Override
    public void setNoListTipVisible(boolean visible) {
        if (visible) {
            noListTipContainer.setVisibility(View.VISIBLE);
        } else {
            noListTipContainer.setVisibility(View.GONE);
        }
    }


    //加载作业列表
    private void loadHomeworkList() {
        // The next page comes from the items already fetched. For example, 45 items gives pageIndex 2
        // and offset 40. A null list starts at page 0.
        pageIndex = 0;
        if (null != homeworkList) {
            pageIndex = fetchedCount / PAGE_SIZE;
        }
        // Arguments fill the template in this order: a literal 0, the puid, workType, the page
        // size, the offset and pageNumber.
        String url = String.format(ApiUrls.getTaskMessageUrl(), 0, userPuid, workType, PAGE_SIZE, pageIndex * PAGE_SIZE, pageNumber);

        // Each call attaches a new observer, tied to this fragment's lifecycle, to the data that
        // the repository returns.
        CourseRepository.getInstance()
            .fetchHomework(url, this, new ClassRefreshListener2(this))
            .observe(this, new HomeworkLoadObserver(this));
    }

    /**
     * 搜索作业
     */
    private void requestSearch(String keyword) {
        // The search starts at offset 0, whatever the list has loaded.
        String url = String.format(ApiConfig.getSearchUrl(), android.net.Uri.encode(keyword), userPuid, workType, PAGE_SIZE, 0, pageNumber);

        // The keyword in the URL was escaped with Uri.encode, so a space becomes %20. Each search
        // attaches a new observer that carries the keyword.
        CourseRepository.getInstance()
            .fetchHomeworkCount(url, this, new HomeworkRefreshCallback(this, keyword))
            .observe(this, new HomeworkStatusObserver2(this, keyword));
    }

    private void deleteHomework(HomeworkInfo homework) {
        // Any row that is swiped open closes before the request goes out.
        listView.closeOpenedItems();

        String puid = AccountManager.getInstance().getAccount().getPuid();
        // Delete and reminder cancel build this URL from the same template and arguments. Only the
        // repository method, the callback and the observer differ.
        String url = String.format(ApiConfig.getHomeworkUrl(), puid, homework.getId());
        CourseRepository.getInstance()
            .fetchActivity(url, this, new HomeworkConfirmListener(this, homework))
            .observe(this, new HomeworkDeleteObserver2(this, homework));
    }

    private void cancelHomeworkRemind(HomeworkInfo homework) {
        listView.closeOpenedItems();

        String puid = AccountManager.getInstance().getAccount().getPuid();
        String url = String.format(ApiConfig.getHomeworkUrl(), puid, homework.getId());
        CourseRepository.getInstance()
            .fetchStudentStatus(url, this, new HomeworkActionCallback(this, homework))
            .observe(this, new HomeworkStatusObserver(this, homework));
    }

    // 追加一页作业，有关键字时只保留标题含关键字的项
    private void handleHomeworkList(TDataListOld<HomeworkInfo> result) {
        // The footer leaves its loading state whether or not the page arrived.
        footerView.finishLoading();
        if (result.isResult()) {
            List<HomeworkInfo> data = result.getData();
            // A successful result with null data changes nothing else, not even the footer's
            // more-pages state.
            if (data != null) {
                homeworkList.addAll(data);
                // fetchedCount grows by the page size before filtering, so the next offset follows
                // what the server sent, not the rows that remain.
                fetchedCount += data.size();
                if (!TextUtils.isEmpty(keyword)) {
                    // Walking from the end keeps the remaining indices valid during removal. The
                    // whole list is filtered, not only the new page.
                    for (int i = homeworkList.size() - 1; i >= 0; i--) {
                        String title = homeworkList.get(i).getTitle();
                        // An item with a null title counts as no match and is dropped.
                        if (title == null || !title.contains(keyword)) {
                            homeworkList.remove(i);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The page size before filtering decides the footer: 12 items of 20 marks the end,
                // while a full 20 offers more.
                if (data.size() < PAGE_SIZE) {
                    footerView.setLoadMoreState(false, false);
                } else {
                    footerView.setLoadMoreState(true, false);
                }
                // This method only shows the empty tip; hiding it is left to other calls of
                // setNoListTipVisible.
                if (homeworkList.isEmpty()) {
                    setNoListTipVisible(true);
                }
            }
        } else {
            ToastUtils.show(getActivity(), "获取作业列表失败！");
        }
    }

    /** A folder's homework (gas/taskfolder), shown in place of the list. */
    public static void loadHomework(HomeworkListFragment2 fragment, HomeworkInfo info) {
        String url = String.format(ApiUrls.getHomeworkFolderUrl(), fragment.userPuid, info.getId());
        CourseRepository.getInstance()
            .fetchHomeworkFolder(url, fragment, new HomeworkRetryCallback(fragment, info))
            .observe(fragment, new HomeworkResultObserver(fragment, info));
    }

    /**
     * A null result, or one whose result code is not 1, shows a toast and leaves the list and open
     * folder unchanged. The toast carries the server's message, or a fixed text when the result is
     * null.
     */
    public static void handleFolderResult(HomeworkListFragment2 fragment, HomeworkInfo info, app.main.storage.data.model.FolderResult result) {
        if (result == null || result.getResult() != 1) {
            ToastUtils.show(fragment.getActivity(), result == null ? "获取作业列表失败！" : result.getMsg());
            return;
        }
        // On success this folder becomes the open one. Its title replaces the heading, its items
        // replace the list, and the footer offers no more pages. fetchedCount is left as it was.
        fragment.folder = info;
        fragment.titleView.setText(info.getTitle());
        fragment.homeworkList.clear();
        if (result.getData() != null) {
            fragment.homeworkList.addAll(result.getData());
        }
        fragment.footerView.setLoadMoreState(false, false);
        fragment.adapter.notifyDataSetChanged();
    }

    /** Deletes the folder of that name (its homework stays the user's); the list loads again. */
    public static void deleteGroup(HomeworkListFragment2 fragment, String name) {
        // The folder is addressed by its URI-encoded title rather than by an id.
        String url = String.format(ApiUrls.getHomeworkFolderDeleteUrl(), fragment.userPuid, android.net.Uri.encode(name));
        CourseRepository.getInstance()
            .fetchStudentStatus(url, fragment, new GroupDeleteConfirmListener(fragment, name))
            .observe(fragment, resource -> {
                // Loading emissions are skipped so that only the final state decides. Status 1
                // reloads from offset 0, and anything else shows the failure toast.
                if (resource.isLoading()) {
                    return;
                }
                if (resource.data != null && resource.data.getStatus() == 1) {
                    fragment.homeworkList.clear();
                    fragment.fetchedCount = 0;
                    fragment.loadHomeworkList();
                } else {
                    ToastUtils.show(fragment.getActivity(), "删除失败！");
                }
            });
    }

    /**
     * This method and the static ones below let other classes in the package run the fragment's
     * private loading, search and delete steps and read its fields.
     */
    public static void reloadHomeworkList(HomeworkListFragment2 fragment) {
        fragment.loadHomeworkList();
    }

    public static void searchHomework(HomeworkListFragment2 fragment, String keyword) {
        fragment.requestSearch(keyword);
    }

    public static void handleHomeworkList(HomeworkListFragment2 fragment, TDataListOld<HomeworkInfo> result) {
        fragment.handleHomeworkList(result);
    }

    /** The ids of the homework opened from this list. */
    public static final java.util.Set<String> openedTasks = new java.util.HashSet<>();

    /**
     * The set is static, so it is shared by every instance and kept as long as the class is
     * loaded. Adding an id that is already there changes nothing.
     */
    public static void recordTaskOpened(String id) {
        openedTasks.add(id);
    }

    /** An exam with a paper standard: its page, answered under REQUEST_CODE. */
    public static void startHomeworkExam(HomeworkListFragment2 fragment, HomeworkInfo item) {
        com.elnoren.mobile.webapp.WebViewerParams params = new com.elnoren.mobile.webapp.WebViewerParams();
        params.setTitle(item.getTitle());
        params.setUrl(item.getDotaskurl());
        // The intent carries the params under "webViewerParams". The activity, not the fragment,
        // starts it under REQUEST_CODE.
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(),
                com.elnoren.mobile.webapp.ui.WebAppViewerActivity.class).putExtra("webViewerParams", params), REQUEST_CODE);
    }

    public static ViewTopicListFooter getFooterView(HomeworkListFragment2 fragment) {
        return fragment.footerView;
    }

    public static void callCancelHomeworkRemind(HomeworkListFragment2 fragment, HomeworkInfo homework) {
        fragment.cancelHomeworkRemind(homework);
    }

    /**
     * Returns the live list with a raw type, so callers edit the shown data directly and must then
     * notify the adapter.
     */
    public static List getHomeworkList(HomeworkListFragment2 fragment) {
        return fragment.homeworkList;
    }

    public static HomeworkAdapter getAdapter(HomeworkListFragment2 fragment) {
        return fragment.adapter;
    }

    public static int getPageIndex(HomeworkListFragment2 fragment) {
        return fragment.pageIndex;
    }

    public static View getLoadingView(HomeworkListFragment2 fragment) {
        return fragment.loadingView;
    }

    public static TextView getLoadingText(HomeworkListFragment2 fragment) {
        return fragment.loadingText;
    }

    /**
     * Stores the keyword in the static field and returns it, so a caller can set it and use it in
     * one expression.
     */
    public static String setSearchKeyword(String keyword) {
        HomeworkListFragment2.searchKeyword = keyword;
        return keyword;
    }

    public static void callDeleteHomework(HomeworkListFragment2 fragment, HomeworkInfo homework) {
        fragment.deleteHomework(homework);
    }

    public static void callLoadHomeworkList(HomeworkListFragment2 fragment) {
        fragment.loadHomeworkList();
    }

    public static void callRequestSearch(HomeworkListFragment2 fragment, String keyword) {
        fragment.requestSearch(keyword);
    }

    public static void callHandleHomeworkList(HomeworkListFragment2 fragment, TDataListOld result) {
        fragment.handleHomeworkList(result);
    }

}
