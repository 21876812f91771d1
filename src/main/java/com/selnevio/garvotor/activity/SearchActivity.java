/*
 * Collects search criteria for voice notes and starts NoteListActivity with them. The keyword
 * comes from the edit field, and the type comes from the type tags as a comma-separated string
 * with one 1. An optional result count comes from a bottom sheet. For the secondary search only,
 * the start and end times, the place's coordinates and the range are added. These are held in
 * fields that the listener classes set through static accessors. History is a string set in
 * HistoryManagementActivity.PREFS, rewritten on every search and read again on request 1009.
 * Places arrive from a geocoding request sent from here or from GpsActivity under request 1002.
 */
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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.LocationCallback;
import app.garvotor.listener.SearchClearInputClickListener;
import app.garvotor.listener.SearchMenuListener;
import app.garvotor.listener.SearchResetClickListener;
import app.garvotor.listener.SearchSecondaryClickListener;
import app.garvotor.listener.SearchStatusTagListener;
import app.garvotor.listener.SearchTagListener;
import me.kareluo.ui.OptionMenuView;
import menu.option.item.MenuItem2;
import app.garvotor.listener.SearchHelpClickListener;
import app.garvotor.listener.SearchHelpNoteClickListener;
import app.garvotor.listener.SearchPrimaryClickListener;
import app.garvotor.listener.SearchSharedNoteClickListener;
import app.garvotor.listener.SearchTextWatcher;
import app.garvotor.listener.TagClickListener;

/**
 * Searches the voice notes by title (extra searchkeyword): the keyword, a note type (the type
 * tags; the last opens the date range), the search history ("text!!!@@@time" entries of
 * {@link HistoryManagementActivity#PREFS}, newest first), the place and range (定位 looks the typed place
 * up; a tap on the range opens {@link GpsActivity}) and the help notes. 搜索 shows the
 * matching notes in {@link NoteListActivity}; 筛选搜索 those made within the dates and the place's range.
 */
public class SearchActivity extends BaseProtectionActivity {
    /** The note types of the type tags 0–4. */
    private static final String[] NOTE_TYPES = {"1", "2", "3", "4", "7"};

    private EditText searchEdit;
    private TagContainerLayout typeTagGroup;
    private TagContainerLayout historyTagGroup;
    /**
     * Filled by addKeyword and checked by hasKeyword with equals; duplicates are not prevented
     * here.
     */
    private final List<String> keywords = new ArrayList<>();
    private String searchKeyword;
    /**
     * Comma-separated with a single 1; searchPrimary maps the 1's position onto NOTE_TYPES.
     */
    private String typeFilter;
    private String startTime;
    private String endTime;
    /** How many results a search shows, or null for all. */
    private String resultCount;
    private TextView countView;
    /** The filters (SearchMenuListener resets them): place, range, status, conditions, times. */
    private String gpsInfo;
    private String location;
    /**
     * Defaults until GpsActivity's result or the listeners replace them: range "5", filter type
     * "1".
     */
    private String rangeValue = "5";
    private String filterType = "1";
    private boolean statusFilter;
    private boolean filtered;
    /** The search runs for 筛选搜索: with the dates, place and range. */
    private boolean secondary;
    private PopupWindow filterMenu;
    private TimeView startTimeView;
    private TimeView endTimeView;

    /** A chosen time of the range; reset clears it. */
    public static class TimeView extends TextView {
        /**
         * Built in code and added to the times container in onCreate; the 24-pixel right padding
         * spaces the start and end texts apart.
         */
        public TimeView(Context context) {
            super(context);
            setPadding(0, 0, 24, 0);
        }

        /**
         * After a reset, the secondary search sends an empty time for this view.
         */
        public void reset() {
            setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_editor_search);
        searchEdit = findViewById(R.id.note_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.clear_gps_info_icon).setOnClickListener(new SearchClearClickListener(this));
        findViewById(R.id.note_search_go).setOnClickListener(new SearchPrimaryClickListener(this));
        countView = findViewById(R.id.note_search_count);
        countView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is inflated anew on each tap, and each button's listener receives both
                // this activity and the dialog.
                View sheet = getLayoutInflater().inflate(R.layout.sheet_search_count, null);
                BottomSheetDialog dialog = new BottomSheetDialog(SearchActivity.this, sheet, true, true);
                sheet.findViewById(R.id.note_count_5).setOnClickListener(new SearchFiveListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.note_count_10).setOnClickListener(new SearchTenListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.note_count_20).setOnClickListener(new SearchTwentyListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.note_count_50).setOnClickListener(new SearchFiftyListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.note_count_reset).setOnClickListener(new SearchResetClickListener(SearchActivity.this, dialog));
                sheet.findViewById(R.id.note_count_cancel).setOnClickListener(new DismissDialogClickListener(SearchActivity.this, dialog));
                dialog.show();
            }
        });
        // The array's order must stay aligned with NOTE_TYPES, because a tag's position picks the
        // type.
        typeTagGroup = findViewById(R.id.note_search_types);
        typeTagGroup.setTags(Arrays.asList(getResources().getStringArray(R.array.note_search_type_names)));
        typeTagGroup.setOnTagClickListener(new SearchFilterTagListener(this));
        historyTagGroup = findViewById(R.id.note_search_history);
        // showHistory fills these tags at the end of onCreate; taps go to TagClickListener.
        historyTagGroup.setOnTagClickListener(new TagClickListener(this));
        findViewById(R.id.note_search_history_manage).setOnClickListener(new OpenHistoryClickListener(this));
        findViewById(R.id.note_search_help).setOnClickListener(new SearchHelpClickListener(this));
        findViewById(R.id.search_help_note).setOnClickListener(new SearchHelpNoteClickListener(this));
        findViewById(R.id.search_shared_note).setOnClickListener(new SearchSharedNoteClickListener(this));
        findViewById(R.id.note_search_help_package).setOnClickListener(new SearchHelpPackageNoteClickListener(this));
        findViewById(R.id.note_search_close).setOnClickListener(new SearchCloseClickListener(this));
        findViewById(R.id.note_search_gps_clear).setOnClickListener(new SearchClearInputClickListener(this));
        findViewById(R.id.note_search_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed place is sent as the address parameter, with json output, to
                // GpsActivity.GEOCODER_URL. The request is queued asynchronously, and
                // LocationCallback gets this activity and the place text.
                String place = ((EditText) findViewById(R.id.gps_info)).getText().toString().trim();
                HttpRequest request = new HttpRequest(GpsActivity.GEOCODER_URL);
                request.addParameter("address", place);
                request.addParameter("output", "json");
                HttpClient.getInstance().enqueue(request, new LocationCallback(SearchActivity.this, place));
            }
        });
        // The range opens the place picker; its place and range come back under 1002.
        findViewById(R.id.note_search_range).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SearchActivity.this, GpsActivity.class), 1002);
            }
        });
        findViewById(R.id.note_search_secondary).setOnClickListener(new SearchSecondaryClickListener(this));
        ((android.widget.CheckBox) findViewById(R.id.note_search_filter)).setOnCheckedChangeListener((box, checked) -> filtered = checked);
        findViewById(R.id.note_search_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-entry menu that reuses the menu_delete id under the label 重置筛选.
                // SearchMenuListener handles the entry, and the popup is kept in filterMenu, which
                // getFilterMenu exposes.
                OptionMenuView menu = new OptionMenuView(SearchActivity.this);
                menu.setOptionMenus(Arrays.asList(new MenuItem2(R.id.menu_delete)), Arrays.asList("重置筛选"));
                menu.setOnOptionMenuClickListener(new SearchMenuListener(SearchActivity.this));
                filterMenu = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                filterMenu.showAsDropDown(v);
            }
        });
        // Created here rather than in the layout and added start first, then end.
        startTimeView = new TimeView(this);
        endTimeView = new TimeView(this);
        ((ViewGroup) findViewById(R.id.note_search_times)).addView(startTimeView);
        ((ViewGroup) findViewById(R.id.note_search_times)).addView(endTimeView);
        // The status and condition groups are looked up by id again in their accessors; only the
        // type and history groups are kept in fields.
        TagContainerLayout status = findViewById(R.id.note_search_status);
        status.setTags(Arrays.asList(getResources().getStringArray(R.array.note_search_status_names)));
        status.setOnTagClickListener(new SearchStatusTagListener(this));
        TagContainerLayout conditions = findViewById(R.id.note_search_conditions);
        conditions.setTags(Arrays.asList(getResources().getStringArray(R.array.note_search_condition_names)));
        conditions.setOnTagClickListener(new SearchTagListener(this));
        showHistory();
        String keyword = getIntent().getStringExtra("searchkeyword");
        // setText fires SearchTextWatcher for the extra's text too; no search starts from here.
        if (keyword != null) {
            searchEdit.setText(keyword);
        }
    }

    /**
     * MODE_PRIVATE store under HistoryManagementActivity's PREFS name; the key history_datas holds
     * the entries.
     */
    private SharedPreferences historyPrefs() {
        return getSharedPreferences(HistoryManagementActivity.PREFS, Context.MODE_PRIVATE);
    }

    /** The history's texts as tags, newest first. */
    private void showHistory() {
        // The stored set has no order, so it is copied into a list and sorted with
        // NoteDateComparator.
        List<String> history = new ArrayList<>(historyPrefs().getStringSet("history_datas", new HashSet<String>()));
        Collections.sort(history, new NoteDateComparator(this));
        List<String> texts = new ArrayList<>();
        for (String entry : history) {
            // Keeps only the text before the separator; an entry without the separator stays
            // whole.
            texts.add(entry.split("!!!@@@")[0]);
        }
        historyTagGroup.setTags(texts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1009 reloads the history whatever the result code.
        if (requestCode == 1009) {
            showHistory();
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // The times are kept in the fields and in the time views, and the secondary search
            // reads the views.
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            startTimeView.setText(startTime);
            endTimeView.setText(endTime);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // A 1002 result supplies the coordinates, the place text to show and the range, which
            // also becomes the range label's text.
            setGpsInfo(this, data.getStringExtra("gps"));
            showFoundPlace(this, data.getStringExtra("showValue"));
            setRangeValue(this, data.getStringExtra("range"));
            getRangeText(this).setText(data.getStringExtra("range"));
        }
    }

    /** Keeps the keyword in the history (once, at its latest time) and shows the matching notes. */
    public static void searchPrimary(SearchActivity activity) {
        // A blank keyword only shows the hint toast: nothing is stored and nothing is started.
        String keyword = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(activity, R.string.note_editor_search_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // A new set is built because the set getStringSet returns must not be modified. Every
        // entry whose text equals the keyword is dropped, so a repeated keyword keeps one entry,
        // with the new time.
        Set<String> history = new HashSet<>();
        for (String entry : activity.historyPrefs().getStringSet("history_datas", new HashSet<String>())) {
            if (!entry.split("!!!@@@")[0].equals(keyword)) {
                history.add(entry);
            }
        }
        // The new entry is the keyword, the separator and the current time in the pattern
        // yyyy-MM-dd HH:mm:ss.
        history.add(keyword + "!!!@@@" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        // apply updates the in-memory preferences at once, so showHistory just below already reads
        // the new set.
        activity.historyPrefs().edit().putStringSet("history_datas", history).apply();
        activity.showHistory();
        Intent intent = new Intent(activity, NoteListActivity.class);
        intent.putExtra("keyword", keyword);
        // The 1 sits at an even index, and halving gives the tag position: "0,0,1,0,0" has it at
        // 4, giving position 2 and type "3"; "0,0,0,0,1" gives 8, position 4 and type "7". Without
        // a 1, indexOf returns -1 and -1/2 is 0, giving type "1".
        intent.putExtra("searchType", activity.typeFilter == null ? null : NOTE_TYPES[activity.typeFilter.indexOf('1') / 2]);
        if (activity.resultCount != null) {
            // resultCount must hold digits; parseInt throws NumberFormatException on anything
            // else.
            intent.putExtra("count", Integer.parseInt(activity.resultCount));
        }
        // Secondary only: the times come from the time views' text, not from the startTime and
        // endTime fields.
        if (activity.secondary) {
            intent.putExtra("startTime", activity.startTimeView.getText().toString()).putExtra("endTime", activity.endTimeView.getText().toString())
                    .putExtra("gps", activity.gpsInfo).putExtra("range", activity.rangeValue);
        }
        activity.startActivity(intent);
    }

    /** The result count chosen: searches again with it when a keyword is typed. */
    public static void searchWithCount(SearchActivity activity, String count) {
        // Stored even without a keyword, so the next search uses it.
        activity.resultCount = count;
        if (!TextUtils.isEmpty(activity.searchEdit.getText().toString().trim())) {
            searchPrimary(activity);
        }
    }

    /** The result count's text (SearchResetClickListener: back to 100). */
    public static TextView getCountView(SearchActivity activity) {
        return activity.countView;
    }

    public static void clearSearch(SearchActivity activity) {
        // The field becomes empty, and a search then stops at the hint toast.
        activity.searchEdit.setText(null);
    }

    public static EditText getSearchEditText(SearchActivity activity) {
        return activity.searchEdit;
    }

    /** The history tags. */
    public static TagContainerLayout getHistoryTagGroup(SearchActivity activity) {
        return activity.historyTagGroup;
    }

    public static boolean hasKeyword(SearchActivity activity, String keyword) {
        return activity.keywords.contains(keyword);
    }

    public static void addKeyword(SearchActivity activity, String keyword) {
        activity.keywords.add(keyword);
    }

    public static void setSearchKeyword(SearchActivity activity, String keyword) {
        activity.searchKeyword = keyword;
    }

    public static TagContainerLayout getTypeTagGroup(SearchActivity activity) {
        return activity.typeTagGroup;
    }

    /** The chosen type as "1,0,0,0,0" … "0,0,0,0,1", or null for all. */
    public static void setTypeFilter(SearchActivity activity, String typeFilter) {
        activity.typeFilter = typeFilter;
    }

    public static String getStartTime(SearchActivity activity) {
        return activity.startTime;
    }

    public static String getEndTime(SearchActivity activity) {
        return activity.endTime;
    }

    /** The searcher of SearchQueryClickListener: the text is searched as typed there. */
    public static SearchActivity getSearchHelper(SearchActivity activity) {
        return activity;
    }

    public void search(String text) {
        // The field is filled first because searchPrimary reads the keyword from it, not from this
        // argument.
        searchEdit.setText(text);
        searchPrimary(this);
    }

    public static String getSearchText(SearchActivity activity) {
        return activity.searchEdit.getText().toString();
    }

    /** 筛选搜索: the search again, of the notes made within the dates shown and, with a place, within its range. */
    public static void searchSecondary(SearchActivity activity) {
        // The flag is true only during this call: searchPrimary reads it, and it is cleared
        // afterwards even when the search stops at a blank keyword.
        activity.secondary = true;
        searchPrimary(activity);
        activity.secondary = false;
    }

    public static EditText getSearchEdit(SearchActivity activity) {
        return activity.searchEdit;
    }

    public static void setKeyword(SearchActivity activity, String keyword) {
        // Sets the same field as setSearchKeyword.
        activity.searchKeyword = keyword;
    }

    public static void setType(SearchActivity activity, String type) {
        // Sets the same field as setTypeFilter.
        activity.typeFilter = type;
    }

    public static android.widget.CheckBox getFilterCheckBox(SearchActivity activity) {
        // Looked up by id on each call rather than kept in a field.
        return activity.findViewById(R.id.note_search_filter);
    }

    public static void setFiltered(SearchActivity activity, boolean filtered) {
        activity.filtered = filtered;
    }

    public static PopupWindow getFilterMenu(SearchActivity activity) {
        return activity.filterMenu;
    }

    /** The place found, "lng-lat". */
    public static void setGpsInfo(SearchActivity activity, String gpsInfo) {
        activity.gpsInfo = gpsInfo;
    }

    public static String getGpsInfo(SearchActivity activity) {
        return activity.gpsInfo;
    }

    /** The place was found: it is shown instead of its field. */
    public static void showFoundPlace(SearchActivity activity, String place) {
        setLocation(activity, place);
        getLocationText(activity).setText(place);
        // Hides with_loc_data and shows widthout_loc_data.
        activity.findViewById(R.id.with_loc_data).setVisibility(View.GONE);
        activity.findViewById(R.id.widthout_loc_data).setVisibility(View.VISIBLE);
    }

    public static void setLocation(SearchActivity activity, String location) {
        activity.location = location;
    }

    public static TextView getLocationText(SearchActivity activity) {
        return activity.findViewById(R.id.note_search_location);
    }

    public static void setRangeValue(SearchActivity activity, String range) {
        activity.rangeValue = range;
    }

    public static TextView getRangeText(SearchActivity activity) {
        return activity.findViewById(R.id.note_search_range);
    }

    public static TimeView getStartTimeView(SearchActivity activity) {
        return activity.startTimeView;
    }

    public static TimeView getEndTimeView(SearchActivity activity) {
        return activity.endTimeView;
    }

    public static void setFilterValue(SearchActivity activity, String value) {
        // Sets the same field as searchWithCount, but does not start a search.
        activity.resultCount = value;
    }

    public static TextView getFilterTextView(SearchActivity activity) {
        return activity.findViewById(R.id.note_search_filter_type);
    }

    public static void setFilterType(SearchActivity activity, String type) {
        activity.filterType = type;
    }

    public static TagContainerLayout getStatusTagGroup(SearchActivity activity) {
        return activity.findViewById(R.id.note_search_status);
    }

    /** Only synced notes (the fourth status tag). */
    public static void setStatusFilter(SearchActivity activity, boolean synced) {
        activity.statusFilter = synced;
    }

    public static boolean getStatusFilter(SearchActivity activity) {
        return activity.statusFilter;
    }

    public static TagContainerLayout getConditionTagGroup(SearchActivity activity) {
        return activity.findViewById(R.id.note_search_conditions);
    }
}
