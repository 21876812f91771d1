package com.selnevio.garvotor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.DismissDialogClickListener;
import app.garvotor.listener.NoteDateComparator;
import app.garvotor.listener.OpenHistoryClickListener;
import app.garvotor.listener.SearchClearClickListener;
import app.garvotor.listener.SearchCloseClickListener;
import app.garvotor.listener.SearchFiftyListener;
import app.garvotor.listener.SearchHelpPackageNoteClickListener;
import app.garvotor.listener.SearchFilterTagListener;
import app.garvotor.listener.SearchFiveListener;
import app.garvotor.listener.SearchTenListener;
import app.garvotor.listener.SearchTwentyListener;
import app.ui.dialog.BottomSheetDialog;
import app.garvotor.listener.SearchHelpClickListener;
import app.garvotor.listener.SearchHelpNoteClickListener;
import app.garvotor.listener.SearchPrimaryClickListener;
import app.garvotor.listener.SearchSharedNoteClickListener;
import app.garvotor.listener.SearchTextWatcher;
import app.garvotor.listener.TagClickListener;

/**
 * Searches the voice notes by title (extra searchkeyword): the keyword, a note type (the type
 * tags; the last opens the date range), the search history ("text!!!@@@time" entries of
 * {@link HistoryManagementActivity#PREFS}, newest first) and the help notes. 搜索 shows the
 * matching notes in {@link NoteListActivity}.
 */
public class SearchActivity extends BaseProtectionActivity {
    /** The note types of the type tags 0–4. */
    private static final String[] NOTE_TYPES = {"1", "2", "3", "4", "7"};

    private EditText searchEdit;
    private TagContainerLayout typeTagGroup;
    private TagContainerLayout historyTagGroup;
    private final List<String> keywords = new ArrayList<>();
    private String searchKeyword;
    private String typeFilter;
    private String startTime;
    private String endTime;
    /** How many results a search shows, or null for all. */
    private String resultCount;
    private TextView countView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p15_activity_search);
        searchEdit = findViewById(R.id.p15_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.clear_gps_info_icon).setOnClickListener(new SearchClearClickListener(this));
        findViewById(R.id.p15_search_go).setOnClickListener(new SearchPrimaryClickListener(this));
        countView = findViewById(R.id.p15_search_count);
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View sheet = getLayoutInflater().inflate(R.layout.p15_sheet_search_count, null);
                BottomSheetDialog dialog = new BottomSheetDialog(SearchActivity.this, sheet, true, true);
                sheet.findViewById(R.id.p15_count_5).setOnClickListener(new SearchFiveListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.p15_count_10).setOnClickListener(new SearchTenListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.p15_count_20).setOnClickListener(new SearchTwentyListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.p15_count_50).setOnClickListener(new SearchFiftyListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.p15_count_cancel).setOnClickListener(new DismissDialogClickListener(SearchActivity.this, dialog));
                dialog.show();
            }
        });
        typeTagGroup = findViewById(R.id.p15_search_types);
        typeTagGroup.setTags(Arrays.asList(getResources().getStringArray(R.array.p15_search_type_names)));
        typeTagGroup.setOnTagClickListener(new SearchFilterTagListener(this));
        historyTagGroup = findViewById(R.id.p15_search_history);
        historyTagGroup.setOnTagClickListener(new TagClickListener(this));
        findViewById(R.id.p15_search_history_manage).setOnClickListener(new OpenHistoryClickListener(this));
        findViewById(R.id.p15_search_help).setOnClickListener(new SearchHelpClickListener(this));
        findViewById(R.id.p15_search_help_note).setOnClickListener(new SearchHelpNoteClickListener(this));
        findViewById(R.id.p15_search_shared_note).setOnClickListener(new SearchSharedNoteClickListener(this));
        findViewById(R.id.p15_search_help_package).setOnClickListener(new SearchHelpPackageNoteClickListener(this));
        findViewById(R.id.p15_search_close).setOnClickListener(new SearchCloseClickListener(this));
        showHistory();
        String keyword = getIntent().getStringExtra("searchkeyword");
        if (keyword != null) {
            searchEdit.setText(keyword);
        }
    }

    private SharedPreferences historyPrefs() {
        return getSharedPreferences(HistoryManagementActivity.PREFS, Context.MODE_PRIVATE);
    }

    /** The history's texts as tags, newest first. */
    private void showHistory() {
        List<String> history = new ArrayList<>(historyPrefs().getStringSet("history_datas", new HashSet<String>()));
        Collections.sort(history, new NoteDateComparator(this));
        List<String> texts = new ArrayList<>();
        for (String entry : history) {
            texts.add(entry.split("!!!@@@")[0]);
        }
        historyTagGroup.setTags(texts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009) {
            showHistory();
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
        }
    }

    /** Keeps the keyword in the history (once, at its latest time) and shows the matching notes. */
    public static void searchPrimary(SearchActivity a) {
        String keyword = a.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(a, R.string.p15_search_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        Set<String> history = new HashSet<>();
        for (String entry : a.historyPrefs().getStringSet("history_datas", new HashSet<String>())) {
            if (!entry.split("!!!@@@")[0].equals(keyword)) {
                history.add(entry);
            }
        }
        history.add(keyword + "!!!@@@" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        a.historyPrefs().edit().putStringSet("history_datas", history).apply();
        a.showHistory();
        Intent intent = new Intent(a, NoteListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("searchType", a.typeFilter == null ? null : NOTE_TYPES[a.typeFilter.indexOf('1') / 2]);
        if (a.resultCount != null) {
            intent.putExtra("count", Integer.parseInt(a.resultCount));
        }
        a.startActivity(intent);
    }

    /** The result count chosen: searches again with it when a keyword is typed. */
    public static void searchWithCount(SearchActivity a, String count) {
        a.resultCount = count;
        if (!TextUtils.isEmpty(a.searchEdit.getText().toString().trim())) {
            searchPrimary(a);
        }
    }

    public static TextView getCountView(SearchActivity a) {
        return a.countView;
    }

    public static void clearSearch(SearchActivity a) {
        a.searchEdit.setText(null);
    }

    public static EditText getSearchEditText(SearchActivity a) {
        return a.searchEdit;
    }

    /** The search field. */
    public static EditText m(SearchActivity a) {
        return a.searchEdit;
    }

    /** The history tags. */
    public static TagContainerLayout i(SearchActivity a) {
        return a.historyTagGroup;
    }

    public static boolean hasKeyword(SearchActivity a, String keyword) {
        return a.keywords.contains(keyword);
    }

    public static void addKeyword(SearchActivity a, String keyword) {
        a.keywords.add(keyword);
    }

    public static void setSearchKeyword(SearchActivity a, String keyword) {
        a.searchKeyword = keyword;
    }

    public static TagContainerLayout getTypeTagGroup(SearchActivity a) {
        return a.typeTagGroup;
    }

    /** The chosen type as "1,0,0,0,0" … "0,0,0,0,1", or null for all. */
    public static void setTypeFilter(SearchActivity a, String typeFilter) {
        a.typeFilter = typeFilter;
    }

    public static String getStartTime(SearchActivity a) {
        return a.startTime;
    }

    public static String getEndTime(SearchActivity a) {
        return a.endTime;
    }
}
