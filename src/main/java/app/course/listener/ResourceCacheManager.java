/*
 * Lets the user filter one course's classes by a typed keyword. onCreate builds the screen in
 * code, fetches the course on a plain thread and posts the class list back through handler. Each
 * text change calls loadChapters, which copies clazzList and hands the copy to a ChapterSearchTask
 * on a new thread. The static accessors give that task and StatisticsController the shown list,
 * adapter, bar, empty text and footer. The refreshing flag guards the whole path so one search
 * runs at a time, and setRefreshing(false) is what lets the next one start.
 */
package app.course.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.core.course.api.data.FolderApi;
import app.mobile.main.widget.text.TextCallback;

/**
 * A course's classes (extra courseId) searched by name as it is typed: the classes are read once,
 * each keyword is matched off the UI thread (ChapterSearchTask) and the matches shown
 * (RefreshRunnable). The tree names no opener.
 */
public class ResourceCacheManager extends BaseProtectionActivity {

    /** The progress of a load: shown while it runs, hidden when it has finished. */
    public static class LoadLayout extends ProgressBar {
        public LoadLayout(Context context) {
            super(context);
        }

        /**
         * Visibility follows loading alone: true shows the bar, false removes it from the layout.
         */
        public void finishLoad(boolean loading, boolean failed) {
            setVisibility(loading ? VISIBLE : GONE);
        }
    }

    /**
     * Built on the main thread with the no-argument constructor, so anything posted to it runs
     * there, where views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * The matches on screen and the adapter's backing list; whoever changes it must notify the
     * adapter for rows to follow.
     */
    private final List<Clazz> items = new ArrayList<>();
    /**
     * Every class of the course, filled once after the fetch; searches read a copy, so the worker
     * thread never walks this list.
     */
    private final List<Clazz> clazzList = new ArrayList<>();
    private ArrayAdapter<Clazz> adapter;
    private EditText keywordView;
    private LoadLayout loadLayout;
    private TextView emptyView;
    private TextView footerView;
    /**
     * True while the course loads or a search runs; while it is true, loadChapters drops its call.
     */
    private boolean refreshing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        keywordView = new EditText(this);
        keywordView.setHint(R.string.course_clazz_search_hint);
        root.addView(keywordView);
        loadLayout = new LoadLayout(this);
        root.addView(loadLayout);
        emptyView = new TextView(this);
        emptyView.setText(R.string.course_clazz_search_empty);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<Clazz>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                // The row text is replaced by the class's name, so rows do not depend on
                // Clazz.toString.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(items.get(position).name);
                return row;
            }
        };
        list.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all height left over by the keyword, bar, empty
        // text and footer.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        footerView = new TextView(this);
        root.addView(footerView);
        setContentView(root);
        keywordView.addTextChangedListener(new TextCallback() {
            @Override
            public void onTextChanged(String content) {
                loadChapters(getKeyword(ResourceCacheManager.this));
            }
        });
        // Set before the fetch so keystrokes during the load start no search against an empty
        // class list.
        refreshing = true;
        String courseId = getIntent().getStringExtra("courseId");
        new Thread(() -> {
            Course course = FolderApi.fetchCourse(this, courseId, null);
            handler.post(() -> {
                // A failed or empty fetch leaves clazzList empty, and the search below then runs
                // over nothing.
                if (course != null && course.clazzList != null) {
                    clazzList.addAll(course.clazzList);
                }
                refreshing = false;
                // The first search uses whatever was typed during the load, possibly an empty
                // keyword.
                loadChapters(getKeyword(this));
            });
        }).start();
    }

    /** The classes whose name holds the keyword, searched unless a search is running. */
    public void loadChapters(String keyword) {
        if (refreshing) {
            return;
        }
        // Claimed here and cleared only through setRefreshing, so a keystroke during a search is
        // ignored unless StatisticsController reruns it.
        refreshing = true;
        loadLayout.finishLoad(true, false);
        // The snapshot keeps the worker thread off clazzList itself.
        new Thread(new ChapterSearchTask(this, new ArrayList<>(clazzList))).start();
    }

    public static String getKeyword(ResourceCacheManager m) {
        // trim makes "  ab " and "ab" search alike.
        return m.keywordView.getText().toString().trim();
    }

    /** The keyword now typed: a search made for another one is run again. */
    public static String getClazzId(ResourceCacheManager m) {
        return getKeyword(m);
    }

    public static Handler getHandler(ResourceCacheManager m) {
        return m.handler;
    }

    public static List<Clazz> getItems(ResourceCacheManager m) {
        return m.items;
    }

    public static ArrayAdapter<Clazz> getAdapter(ResourceCacheManager m) {
        return m.adapter;
    }

    public static LoadLayout getRefreshLayout(ResourceCacheManager m) {
        return m.loadLayout;
    }

    /**
     * Same bar as getRefreshLayout.
     */
    public static LoadLayout getLoadingLayout(ResourceCacheManager m) {
        return m.loadLayout;
    }

    public static void updateEmptyState(ResourceCacheManager m) {
        m.emptyView.setVisibility(m.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void updateFooter(ResourceCacheManager m) {
        // The count comes from items: 3 matches passes 3 into the string.
        m.footerView.setText(m.getString(R.string.course_clazz_search_count, m.items.size()));
    }

    public static void setRefreshing(ResourceCacheManager m, boolean refreshing) {
        m.refreshing = refreshing;
    }
}
