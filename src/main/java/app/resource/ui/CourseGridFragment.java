/*
 * Lists the user's courses from CourseResourceManager, filtered by a keyword. The manager's load
 * listener copies each loaded list into all and marks the data loaded. refresh then starts a
 * ResourceSearchTask on a new thread. The static accessors expose the keyword, a copy of all, the
 * displayed list and the main-thread handler for use outside the fragment. The listener is
 * registered in onActivityCreated and removed in onDestroy; before the first load a sync is
 * started, and once data is loaded the list is only filtered again.
 */
package app.resource.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;


/**
 * The user's courses, course folders and classes whose name or teachers hold the keyword (the
 * course search's results); a course opens as its page. The list is synced once; each keyword
 * filters it anew.
 */
public class CourseGridFragment extends ResourceFragment {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread, whatever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never null, because setKeyword maps null to the empty string.
     */
    private String keyword = "";
    /**
     * Set when the first load arrives. Until then refresh does nothing, and onActivityCreated
     * starts a sync instead of filtering.
     */
    private boolean loaded;
    private SearchCallback searchCallback;

    public interface SearchCallback {
        void onKeywordChanged(String keyword);
    }

    private final CourseResourceManager.LoadListener loadListener = new CourseResourceManager.LoadListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoaded(List<Resource> dataList, String message, Result result) {
            all.clear();
            all.addAll(dataList);
            loaded = true;
            // The data is stored even when the view is gone. The filter runs only while the
            // fragment is alive and has an adapter, and a later onActivityCreated refreshes from
            // the stored list.
            if (!isFinishing() && adapter != null) {
                refresh();
            }
        }

        @Override
        public void onError(String message) {
        }
    };

    public static CourseGridFragment newInstance(Bundle args) {
        CourseGridFragment fragment = new CourseGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_grid, container, false);
        emptyView = view.findViewById(R.id.tv_empty);
        loadingView = view.findViewById(R.id.pb_loading);
        listView = view.findViewById(R.id.rv_course);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes displayed, the filtered list the adapter shows, not all. Only
                // rows whose contents are a Course open a page; other rows ignore the tap.
                Object contents = ResourceUnwrapper.unwrap(displayed.get(position));
                if (contents instanceof Course) {
                    MainCourseFragment.openCoursePage(getContext(), (Course) contents);
                }
            }
        });
        listView.setOnTouchListener(new ViewTouchHandler(this));
        // Folders are renamed or deleted, courses stuck, moved or deleted.
        listView.setSwipeMenuCreator(new ResourceSwipeMenuCreator(this));
        listView.setOnItemMenuClickListener(new ResourceMenuItemClickListener(this));
        // The adapter is built over displayed itself, so whatever changes displayed changes what
        // the adapter shows.
        adapter = new RvResCourseAdapterNew(getContext(), displayed);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered before the sync starts, so the sync's result is not missed.
        CourseResourceManager.getInstance().addLoadListener(loadListener);
        if (loaded) {
            refresh();
        } else {
            CourseResourceManager.getInstance().syncMyCourses(getActivity(), this);
        }
    }

    @Override
    public void onDestroy() {
        CourseResourceManager.getInstance().removeLoadListener(loadListener);
        super.onDestroy();
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setKeyword(String keyword) {
        // Only stores the keyword; refresh must be called to filter again.
        this.keyword = keyword == null ? "" : keyword;
    }

    /** Filters the synced list by the keyword off the main thread. */
    @Override
    public void refresh() {
        if (listView != null) {
            // Open swipe menus are closed first, since the rows under them may change.
            listView.smoothCloseMenu();
        }
        if (loaded && adapter != null) {
            new Thread(new ResourceSearchTask(this)).start();
        }
    }

    public static String getKeyword(CourseGridFragment fragment) {
        return fragment.keyword;
    }

    public static List getResources(CourseGridFragment fragment) {
        // Returns a copy, so a caller reading it off the UI thread is not affected when a load
        // replaces all.
        return new ArrayList<>(fragment.all);
    }

    public static List getFilteredResources(CourseGridFragment fragment) {
        // Returns the live list, not a copy; the adapter shows exactly this list.
        return fragment.displayed;
    }

    public static Handler getHandler(CourseGridFragment fragment) {
        return fragment.handler;
    }

    /** Touching the results puts the keyboard away. */
    public static void hideSoftKeyboard(CourseGridFragment fragment) {
        // With no activity or no focused view there is nothing to hide.
        View focus = fragment.getActivity() == null ? null : fragment.getActivity().getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) fragment.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
