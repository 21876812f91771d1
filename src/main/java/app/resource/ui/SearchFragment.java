/*
 * Every keyword edit reaches search through SearchTextWatcher. Editor actions and history picks
 * save the keyword and set it as the box text, which in turn triggers search. History lives in
 * historyList and is mirrored to SearchHistoryDao under searchType. Arguments can carry "key",
 * "showToolBar" and "showSearchView".
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.core.mobile.search.SearchHistory;
import app.core.mobile.history.dao.SearchHistoryDao;
import app.core.mobile.search.ui.HistoryFragment;
import app.base.BaseFragment;
import app.common.util.StringUtils;

/**
 * Search screen with a keyword box. Stored history and the course search's results
 * (CollectionSearchFragment) take turns in R.id.fragment_search.
 */
@NBSInstrumented
public class SearchFragment extends BaseFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, HistoryFragment.OnHistorySelectedListener,
        CourseGridFragment.SearchCallback {

    /**
     * History type used to load and save entries and passed to HistoryFragment; saved entries are
     * stored under this value.
     */
    public int searchType = 28;

    public EditText      keywordEdit;
    public Button        backButton;
    public Button        leftButton;
    public HistoryFragment historyFragment;
    public CourseGridFragment resultFragment;
    /**
     * In-memory copy of stored history, with new keywords inserted at index 0. saveHistory keeps
     * it and the DAO in step.
     */
    public List<SearchHistory>   historyList;
    public SearchHistoryDao      historyDb;
    public ImageView clearButton;
    public TextView titleText;
    public View headerView;
    public View titleBar;

    /**
     * The history fragment and its list are built only on the first call. Later calls just
     * re-attach the fragment when it isn't added.
     */
    private void initSearchFragment() {
        if (null == historyFragment) {
            historyList = new ArrayList<SearchHistory>();
            historyDb = SearchHistoryDao.getInstance(getActivity());
            List<SearchHistory> cache = historyDb.getHistories(searchType);
            if (null != cache) {
                historyList.addAll(cache);
            }
            historyFragment = new HistoryFragment();
            // 设置类型
            Bundle args = getArguments();
            // searchType is written into this fragment's own arguments bundle when one exists, so
            // HistoryFragment shares that bundle.
            if (args == null) {
                args = new Bundle();
            }
            args.putInt("searchType", searchType);
            historyFragment.setArguments(args);
            historyFragment.setOnHistorySelectedListener(this);
        }

        // replace removes the result fragment if it holds the container. commitAllowingStateLoss
        // lets this run even after state is saved.
        if (!historyFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_search, historyFragment).commitAllowingStateLoss();
        }
    }

    public static ImageView getClearButton(SearchFragment searchFragment) {
        return searchFragment.clearButton;
    }

    /**
     * Needs a view attached to a window for its token; every call here passes keywordEdit.
     */
    private void hideKeyboard(View v) {
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void bindViews(View root) {
        headerView = root.findViewById(R.id.headerView);

        titleBar = root.findViewById(R.id.titleBar);
        // The title bar starts hidden, and onCreateView shows it only for showToolBar 1.
        titleBar.setVisibility(View.GONE);
        titleText = (TextView) titleBar.findViewById(R.id.tvTitle);

        backButton = (Button) root.findViewById(R.id.btnBack);
        leftButton = (Button) root.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton = (ImageView) root.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        keywordEdit = (EditText) root.findViewById(R.id.edit_keyword);
        keywordEdit.setHint(R.string.knowledge_search);
        // The text watcher is attached before onCreateView sets the argument keyword, so that
        // setText already runs a search.
        keywordEdit.setOnEditorActionListener(this);
        //搜索监听
        keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    public static SearchFragment newInstance(Bundle args) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean canGoBack() {
        // Back is handled internally only while the result fragment reports that it can go back.
        return resultFragment != null && resultFragment.canGoBack();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true while the result fragment can go back. Otherwise it hides the keyboard and
        // returns false, leaving back to the activity.
        if (resultFragment != null && resultFragment.canGoBack()) {
            return true;
        }
        hideKeyboard(keywordEdit);
        return false;
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The back and left buttons behave the same way: hide the keyboard, then send back to
            // the activity.
            case R.id.btnBack:
                hideKeyboard(keywordEdit);
                getActivity().onBackPressed();
                break;

            case R.id.btnLeft:
                hideKeyboard(keywordEdit);
                getActivity().onBackPressed();
                break;

            case R.id.iv_clear:
                // The empty text reaches search through the watcher, which brings history back.
                keywordEdit.setText("");
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View root = inflater.inflate(R.layout.fragment_search, null);
        Bundle bundle = getArguments();
        bindViews(root);

        // History is attached first. An argument keyword set below then replaces it with results
        // through the watcher.
        initSearchFragment();
        if (bundle != null) {
            String keyword = (String) bundle.get("key");
            // showToolBar 1 shows the title bar with a fixed title, and showSearchView 1 hides the
            // header. Absent keys count as 0.
            if (bundle.getInt("showToolBar", 0) == 1){
                titleBar.setVisibility(View.VISIBLE);
                titleText.setText("我的课程");
            }else {
                titleBar.setVisibility(View.GONE);
            }
            if (bundle.getInt("showSearchView", 0) == 1){
                headerView.setVisibility(View.GONE);
            }else {
                headerView.setVisibility(View.VISIBLE);
            }
            // setText triggers search through the watcher. A null keyword leaves the box empty,
            // and the cursor then goes to its end.
            keywordEdit.setText(keyword);
            keywordEdit.setSelection(keywordEdit.length());
        }

        return root;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The next, search and done actions count, as does the release of a hardware Enter key. An
        // Enter press alone does not match.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.ACTION_UP == event.getAction()
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 搜索，监听回车键
            hideKeyboard(keywordEdit);
            String keyword = keywordEdit.getText().toString();
            // An empty keyword only hides the keyboard. A non-empty one goes through
            // onHistorySelected, which saves it and sets it as the box text.
            if (!StringUtils.isEmpty(keyword)) {
                onHistorySelected(keyword);
            }

        }
        // Returns true for every action, so the editor's default handling never runs.
        return true;
    }

    public void saveHistory(String keyword) {
        // Matches the exact keyword. An existing entry gets its count raised and its time
        // refreshed, keeping its list position. A new entry starts at count 1, goes to the front
        // of the list and is inserted.
        int index = indexOfHistory(keyword, historyList);
        if (index > -1 && index < historyList.size()) {
            SearchHistory history = historyList.get(index);
            if (history != null) {
                history.setCount(history.getCount() + 1);
                history.setTime(System.currentTimeMillis());
                historyDb.update(history);
            }
        } else {
            SearchHistory history = new SearchHistory();
            history.setCount(1);
            history.setTime(System.currentTimeMillis());
            history.setKeyword(keyword);
            history.setType(searchType);
            historyList.add(0, history);
            historyDb.insert(history);
        }
        // historyFragment must already exist, so initSearchFragment has to run before any save.
        historyFragment.refresh();
    }

    public void search(String keyword) {
        if (isResumed()) {
            // The history an empty search has queued goes in first, or isAdded below misses it.
            getActivity().getSupportFragmentManager().executePendingTransactions();
        }
        // Built once from this fragment's arguments and reused for later keywords.
        if (resultFragment == null) {
            resultFragment = CollectionSearchFragment.newInstance(getArguments());
            resultFragment.setSearchCallback(this);
        }
        if (!resultFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_search, resultFragment).commitAllowingStateLoss();
        }
        // Both branches set the keyword and refresh. An empty keyword then calls
        // initSearchFragment, which swaps the results out for history, so an empty box ends on
        // history.
        if (StringUtils.isEmpty(keyword)){
            resultFragment.setKeyword(keyword);
            resultFragment.refresh();
            initSearchFragment();
        } else {
            resultFragment.setKeyword(keyword);
            resultFragment.refresh();
        }
    }

    /**
     * 历史点击监听
     */
    @Override
    public void onHistorySelected(String keyword) {
        // Saving comes first. Setting the text then fires the watcher, which calls search, so a
        // picked history item shows its results.
        saveHistory(keyword);
        keywordEdit.setText(keyword);
        keywordEdit.setSelection(keyword.length());
        hideKeyboard(keywordEdit);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // Called by the result fragment through SearchCallback; it only records the keyword in
        // history.
        saveHistory(keyword);
    }

    /**
     * Linear scan that returns the index of the first equal keyword, or -1 when none matches, as
     * with an empty list.
     */
    public static int indexOfHistory(String keyword, List<SearchHistory> list) {
        int i = 0;
        for (SearchHistory item : list) {
            if (item.getKeyword().equals(keyword)) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
