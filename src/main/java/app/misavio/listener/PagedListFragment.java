/*
 * Lists a course's activity library in pages of 20. onCreateView reads course and clazz, wires the
 * list, the filter popup and the taps, then starts the sync of the class's activities. showResult
 * reacts to the sync by asking for page 1, showError shows a refused first page, and loadData
 * merges any page into items. Later pages and pull-to-refresh go through loadPage. The counters
 * page, loadedCount and totalCount are shared by loadData, removeTask and the static setters.
 * Filters are read from selectedLabels by activeTypes and timeType at the moment each request is
 * built.
 */
package app.misavio.listener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.FilterItemBean;
import com.elnoren.mobile.misavio.FilterLabelBean;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.json.GsonHolder;
import app.course.remote.MobileLearnRepository;
import app.course.ui.WebViewLauncher;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import app.resource.ui.ResultParser;

/**
 * The course's activity library (arguments "course", "clazz"), page by page: the class's activities
 * are first synced into it (asyncActiveLibdata), then listed, filtered by type and time
 * ("筛选"); a tap opens an activity, a long press deletes it from the library.
 */
public class PagedListFragment extends BaseFragment {

    /**
     * Sent with every page request. Whether more pages remain is judged from the server's total,
     * not from a short page.
     */
    private static final int PAGE_SIZE = 20;

    private Course course;
    private Clazz clazz;
    private PullToRefreshAndLoadListView listView;
    private View loadingView;
    private TextView loadingText;
    private View filterButton;
    private final List<ClassTask> items = new ArrayList<>();
    private ArrayAdapter<ClassTask> adapter;
    private final List<FilterLabelBean> labels = new ArrayList<>();
    private final List<FilterLabelBean> selectedLabels = new ArrayList<>();
    /**
     * The number of pages already merged; requests ask for page + 1. For example, after two loaded
     * pages the next request asks for page 3.
     */
    private int page;
    /**
     * Mirrors items.size() after each page. totalCount holds the server's "total"; loadData
     * compares the two to tell the list whether to offer more.
     */
    private int loadedCount;
    private int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_lib, container, false);
        course = getArguments().getParcelable("course");
        clazz = getArguments().getParcelable("clazz");
        loadingView = view.findViewById(R.id.course_lib_loading);
        loadingText = view.findViewById(R.id.course_lib_loading_text);
        filterButton = view.findViewById(R.id.course_lib_filter);
        listView = view.findViewById(R.id.course_lib_list);
        // Backed directly by items, so mutating that list and calling notifyDataSetChanged updates
        // the rows. super.getView recycles or inflates the row, then the name and start time are
        // written over its text.
        adapter = new ArrayAdapter<ClassTask>(getContext(), R.layout.course_active_lib_item, R.id.course_lib_name, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.course_lib_name)).setText(getItem(position).getName());
                ((TextView) row.findViewById(R.id.course_lib_time)).setText(getItem(position).getStarttime());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnLoadListener(() -> loadPage(false));
        listView.setOnRefreshListener(() -> loadPage(true));
        listView.setOnItemClickListener((parent, row, position, id) -> {
            // Positions at or past items.size() are not data rows and are ignored.
            if (position < items.size()) {
                WebViewLauncher.getInstance().open(getContext(), items.get(position).getName(), 2, items.get(position).getUrl());
            }
        });
        listView.setOnItemLongClickListener((parent, row, position, id) -> {
            if (position < items.size()) {
                confirmDelete(items.get(position));
            }
            // Returning true consumes the long press, so the row's normal tap does not also open
            // the activity.
            return true;
        });
        // Two filter labels, by activity type and by duration, are built here and handed to the
        // popup each time it opens.
        FilterFactory factory = new FilterFactory();
        labels.add(factory.createTypeLabel(getContext()));
        labels.add(factory.createDurationLabel(getContext()));
        filterButton.setOnClickListener(v -> {
            filterButton.setVisibility(View.GONE);
            new FilterLabelPopup(getContext(), labels, new FilterLabelCallback(this)).showAsDropDown(v);
        });
        // The sync's answer is observed with this fragment's lifecycle. The first page request is
        // made in showResult, not here.
        MobileLearnRepository.getInstance().asyncActiveLibData(course.id, AccountManager.getInstance().getAccount().getPuid(), clazz.id)
                .observe(this, new CourseLoadingObserver(this));
        return view;
    }

    /**
     * Each call builds a new service whose answers are parsed by ResultParser.
     */
    private ClassApiService api() {
        return ApiClient.getInstance().parser(new ResultParser(null, getContext())).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    /** The next page, or the first again (refresh), with the ticked filters. */
    private void loadPage(boolean refresh) {
        // Only the counters are reset here. items is cleared when the answer reaches loadData with
        // refresh set, so the old rows stay visible until then.
        if (refresh) {
            page = 0;
            loadedCount = 0;
        }
        api().getActiveLib(course.id, page + 1, PAGE_SIZE, activeTypes(), timeType())
                .observe(this, new LoadingDataObserver(this, refresh));
    }

    private String activeTypes() {
        StringBuilder types = new StringBuilder();
        for (FilterLabelBean label : selectedLabels) {
            for (FilterItemBean item : label.getFilterList()) {
                // Only labels of type 0 add to the list, and items whose active type is -1 are
                // skipped. For example, ticked types 3 and 5 give "3,5"; the first value gets no
                // comma.
                if (label.getType() == 0 && item.isChecked() && item.getActiveType() != -1) {
                    types.append(types.length() == 0 ? "" : ",").append(item.getActiveType());
                }
            }
        }
        return types.toString();
    }

    private int timeType() {
        for (FilterLabelBean label : selectedLabels) {
            for (FilterItemBean item : label.getFilterList()) {
                // Only labels of type 2 count, and the first ticked item wins. -1 is returned when
                // nothing is ticked.
                if (label.getType() == 2 && item.isChecked()) {
                    return item.getTimeType();
                }
            }
        }
        return -1;
    }

    private void confirmDelete(ClassTask task) {
        // The delete request parses with SimpleDataCallback rather than ResultParser, and its
        // answer goes to TaskResultObserver along with the task.
        new AlertDialog.Builder(getContext()).setMessage(getString(R.string.course_lib_delete_confirm, task.getName()))
                .setPositiveButton(R.string.common_delete, (dialog, which) -> ApiClient.getInstance()
                        .parser(new SimpleDataCallback(this)).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                        .deleteActiveLib(task.getId()).observe(this, new TaskResultObserver(this, task)))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The sync's answer: a failure is said; the library is listed either way. */
    public static void showResult(PagedListFragment fragment, Result result) {
        // A failed sync only raises a toast; the page is requested anyway.
        if (result == null || result.getStatus() != 1) {
            ToastUtils.show(fragment.getContext(), result == null ? null : result.getMessage());
        }
        // Page 1 is asked for with "" and -1, the same values activeTypes and timeType return when
        // nothing is ticked. page itself is not touched here.
        fragment.api().getActiveLib(fragment.course.id, 1, PAGE_SIZE, "", -1).observe(fragment, new LoadingErrorObserver(fragment));
    }

    /** The first page: a refused load shows its message in place of the list. */
    public static void showError(PagedListFragment fragment, Result result) {
        // On refusal the message replaces the list and loadData is not called, so the counters and
        // the refresh spinner stay as they were.
        if (result == null || result.getStatus() != 1) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.loadingText.setText(result == null ? null : result.getMessage());
            return;
        }
        // Success is handled as a refresh, so any rows already shown are replaced.
        loadData(fragment, result, true);
    }

    /** A page: {"data": {"list": [...], "total": n}}. */
    public static void loadData(PagedListFragment fragment, Result result, boolean refresh) {
        // The refresh spinner is stopped whether the page succeeded or failed.
        fragment.listView.onRefreshComplete();
        if (result == null || result.getStatus() != 1) {
            // Failure passes the same flags that an empty page with nothing left would get, and
            // the counters stay unchanged.
            fragment.listView.loadMoreFinish(true, false);
            ToastUtils.show(fragment.getContext(), result == null ? null : result.getMessage());
            return;
        }
        JsonObject data = new JsonParser().parse(result.getRawData()).getAsJsonObject().getAsJsonObject("data");
        // data.get("list") and data.get("total") below are read without presence checks, so an
        // answer missing them fails here.
        List<ClassTask> tasks = GsonHolder.get().fromJson(data.get("list"), new TypeToken<List<ClassTask>>() { }.getType());
        if (refresh) {
            fragment.items.clear();
        }
        fragment.items.addAll(tasks);
        // page advances only on success, so a failed page is asked for again under the same
        // number.
        fragment.page++;
        // Counted from items rather than summed. For example, with a total of 45, refresh gives 20
        // loaded and more to come; two more loads give 40 and then 45, when more turns false.
        fragment.loadedCount = fragment.items.size();
        fragment.totalCount = data.get("total").getAsInt();
        fragment.listView.loadMoreFinish(tasks.isEmpty(), fragment.loadedCount < fragment.totalCount);
        fragment.adapter.notifyDataSetChanged();
        // An empty list shows the empty message in the loading view.
        if (fragment.items.isEmpty()) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.loadingText.setText(R.string.course_lib_empty);
        }
    }

    /**
     * The task is removed by equals. Lowering both counts keeps their difference, so the "more"
     * decision for the next page is unchanged.
     */
    public static void removeTask(PagedListFragment fragment, ClassTask task) {
        fragment.items.remove(task);
        fragment.loadedCount--;
        fragment.totalCount--;
        fragment.adapter.notifyDataSetChanged();
    }

    public PullToRefreshAndLoadListView getLoadMoreView() {
        return listView;
    }

    public PullToRefreshAndLoadListView getListView() {
        return listView;
    }

    public static PullToRefreshAndLoadListView getListView(PagedListFragment fragment) {
        return fragment.listView;
    }

    public List<ClassTask> getItems() {
        return items;
    }

    public static List<ClassTask> getItems(PagedListFragment fragment) {
        return fragment.items;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static View getLoadingView(PagedListFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getLoadingText(PagedListFragment fragment) {
        return fragment.loadingText;
    }

    public static View getFilterButton(PagedListFragment fragment) {
        return fragment.filterButton;
    }

    public static List<FilterLabelBean> getSelectedLabels(PagedListFragment fragment) {
        return fragment.selectedLabels;
    }

    public static void setPage(PagedListFragment fragment, int page) {
        fragment.page = page;
    }

    public static void setLoadedCount(PagedListFragment fragment, int loadedCount) {
        fragment.loadedCount = loadedCount;
    }
}
