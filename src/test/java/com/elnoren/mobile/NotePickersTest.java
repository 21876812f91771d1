/*
 * Drives the note search screen's pickers through Robolectric: the search history manager, the
 * date-range calendar and the place-and-range picker. Each test builds the launching activity and
 * clicks the control that starts a picker. It then takes the started intent from the shadow,
 * builds the picker from that intent and acts in it. Finally it feeds the picker's result code and
 * intent back with receiveResult, so the search screen's own views can be checked. State shared
 * between screens lives in SharedPreferences (the history) and the note repository (filled by
 * note()), so notes must be inserted before any list screen is built.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.selnevio.garvotor.activity.GpsActivity;
import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.activity.SearchActivity;
import com.squareup.timessquare.CalendarCellView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The search screen's pickers: history, place and range, and date range. */
public class NotePickersTest extends AppTestBase {

    /** The keywords the search history keeps, without their times. */
    private static Set<String> kept(Activity screen) {
        // Each stored entry is the keyword, the separator "!!!@@@", then its time, so split()[0]
        // keeps only the keyword. An entry without the separator is kept whole. When no history
        // has been saved, the default empty set yields an empty result.
        Set<String> keywords = new HashSet<>();
        for (String entry : screen.getSharedPreferences(HistoryManagementActivity.PREFS, Context.MODE_PRIVATE)
                .getStringSet("history_datas", new HashSet<>())) {
            keywords.add(entry.split("!!!@@@")[0]);
        }
        return keywords;
    }

    @Test
    public void historyShowsNewestFirstAndRemovesTheSelected() throws Exception {
        // Clicking a control only records the started intent in the activity's shadow; nothing is
        // launched, so every following screen is built by hand from getNextStartedActivity().
        NoteListActivity notes = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        notes.findViewById(R.id.note_list_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        // three searches, a second apart: the history keeps each at its time
        for (String keyword : new String[] {"数学", "物理", "化学"}) {
            ((EditText) search.findViewById(R.id.note_search_edit)).setText(keyword);
            search.findViewById(R.id.note_search_go).performClick();
            // Waiting slightly more than a second keeps the three entries' times distinct, and the
            // newest-first order asserted below depends on that.
            Thread.sleep(1100);
        }
        search.findViewById(R.id.note_search_history_manage).performClick();
        // The manage button starts its screen for a result. The IntentForResult keeps the request
        // so that receiveResult can later deliver the answer to the right request.
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(HistoryManagementActivity.class.getName(), opened.intent.getComponent().getClassName());
        HistoryManagementActivity screen = Robolectric.buildActivity(HistoryManagementActivity.class, opened.intent).setup().get();
        TagContainerLayout tags = HistoryManagementActivity.getTagContainer(screen);
        // The searches ran 数学, 物理, 化学 in that order, so newest-first lists them reversed.
        assertEquals(Arrays.asList("化学", "物理", "数学"), tags.getTags());

        // two ticked: exactly those go, from the tags and the stored history
        tags.getTagView(0).performClick();
        tags.getTagView(1).performClick();
        // Removal only marks the deletion; the confirm dialog's OK button must be clicked before
        // the ticked tags are dropped.
        screen.findViewById(R.id.remove_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.note_dialog_ok).performClick();
        assertEquals(Arrays.asList("数学"), tags.getTags());
        // Rereading SharedPreferences through kept() shows the removal reached storage and not
        // just the tag view.
        assertEquals(new HashSet<>(Arrays.asList("数学")), kept(screen));

        Button selectAll = screen.findViewById(R.id.note_history_select_all);
        selectAll.performClick();
        // With one tag left, select-all marks only position 0 and relabels the button "取消全选"; the
        // second click toggles back and clears every selection.
        assertEquals(Arrays.asList(0), tags.getSelectedTagViewPositions());
        assertEquals("取消全选", selectAll.getText().toString());
        selectAll.performClick();
        assertTrue(tags.getSelectedTagViewPositions().isEmpty());

        screen.findViewById(R.id.note_history_confirm).performClick();
        // Confirm sets RESULT_OK and finishes. Its result intent is what lets the search screen
        // refresh its own history tags below.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        shadowOf(search).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(Arrays.asList("数学"), ((TagContainerLayout) search.findViewById(R.id.note_search_history)).getTags());
    }

    /** A note made at a time and place ("lng,lat"), as the device keeps it. */
    private static void note(String id, String title, Calendar made, String gps) {
        // Inserted straight through NoteRepository rather than the UI, so the list and search
        // screens later read these notes from the same store. createTime uses the default locale's
        // "yyyy-MM-dd HH:mm:ss" form, matching the day format used later in the test.
        com.selnevio.garvotor.entity.NoteInfo note = new com.selnevio.garvotor.entity.NoteInfo();
        note.setNoteId(id);
        note.setTitle(title);
        note.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(made.getTime()));
        note.setGps(gps);
        new app.note.callback.NoteRepository(RuntimeEnvironment.getApplication()).insertNote(note);
    }

    /** The calendar's cell of today in its own month, as the picker shows it. */
    private static View today(View view) {
        // Depth-first search of the view tree. It returns the first calendar cell that is both
        // today and in its own month; the isCurrentMonth check skips cells of a neighbouring month
        // shown in the same grid.
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isToday() && ((CalendarCellView) view).isCurrentMonth()) {
            return view;
        }
        // The loop condition tests instanceof on each pass, so a leaf view ends the loop at once
        // and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View cell = today(((ViewGroup) view).getChildAt(i));
            if (cell != null) {
                return cell;
            }
        }
        // null when no cell matches, for example if today is not among the months the picker
        // shows; the caller's performClick would then throw NullPointerException.
        return null;
    }

    /**
     * 时间范围 and the range's place picker give 筛选搜索 its dates and place: it lists the
     * notes made within the dates and the range of the place; 搜索 still lists every note of the keyword.
     */
    @Test
    public void datesAndPlacePickedNarrowTheFilterSearch() throws Exception {
        // Three months back puts note n2 outside a range that covers only today, while its place
        // still matches.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -3);
        note("n1", "读书笔记", Calendar.getInstance(), "116.3200,39.9900");
        note("n2", "读书旧记", earlier, "116.3200,39.9900");
        // n3 is made today but lies almost 9 degrees of latitude from the other two notes,
        // hundreds of kilometres and far beyond the 3km range picked later.
        note("n3", "读书上海", Calendar.getInstance(), "121.4700,31.2300");
        NoteListActivity notes = Robolectric.buildActivity(NoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        notes.findViewById(R.id.note_list_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.note_search_edit)).setText("读书");

        ((TagContainerLayout) search.findViewById(R.id.note_search_types)).getTagView(5).performClick();
        ShadowActivity.IntentForResult dates = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(CalendarRangeActivity.class.getName(), dates.intent.getComponent().getClassName());
        CalendarRangeActivity calendar = Robolectric.buildActivity(CalendarRangeActivity.class, dates.intent).setup().get();
        // Clicking only today's cell makes a one-day range, so the start date shown afterwards is
        // today's date.
        today(calendar.getWindow().getDecorView()).performClick();
        calendar.findViewById(R.id.note_calendar_confirm).performClick();
        // The calendar's own result code and intent are forwarded, not a made-up pair, so this
        // checks what the picker really returns.
        shadowOf(search).receiveResult(dates.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        assertEquals(day, SearchActivity.getStartTimeView(search).getText().toString());

        search.findViewById(R.id.note_search_range).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(GpsActivity.class.getName(), opened.intent.getComponent().getClassName());
        GpsActivity screen = Robolectric.buildActivity(GpsActivity.class, opened.intent).setup().get();
        View clear = screen.findViewById(R.id.clear_gps_info_icon);

        GpsActivity.getGpsInfoEdit(screen).setText("火星基地");
        // A place name the lookup cannot resolve ends in the toast "没有找到该地点" instead of an
        // address; the lookup completes later, hence waitFor.
        assertTrue(waitFor(() -> "没有找到该地点".equals(AccountTestSupport.toast())));
        GpsActivity.getGpsInfoEdit(screen).setText("北京大学");
        // Any typed text shows the clear icon at once, before the lookup answers.
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertTrue(waitFor(() -> "北京大学".equals(GpsActivity.getAddressView(screen).getText().toString())));
        // The second option of the range picker is the one reported back as "3km".
        GpsActivity.getRangePicker(screen).getChildAt(1).performClick();
        // Tapping the resolved address is the confirm step: it sets RESULT_OK and finishes the
        // picker.
        GpsActivity.getAddressView(screen).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        shadowOf(search).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("北京大学", SearchActivity.getLocationText(search).getText().toString());
        assertEquals("3km", SearchActivity.getRangeText(search).getText().toString());
        // The filtered search applies keyword, dates and place together. n1 matches all three; n2
        // fails on the date and n3 fails on the place, so a single row remains.
        search.findViewById(R.id.note_search_secondary).performClick();
        NoteListActivity found = Robolectric.buildActivity(NoteListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(1, ((android.support.v7.widget.RecyclerView) found.findViewById(R.id.note_list)).getAdapter().getItemCount());
        assertEquals("读书笔记", NoteListActivity.getNoteList(found).get(0).getTitle());

        search.findViewById(R.id.note_search_go).performClick();
        NoteListActivity all = Robolectric.buildActivity(NoteListActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The plain search ignores both pickers, so all three notes containing 读书 come back.
        assertEquals(3, NoteListActivity.getNoteList(all).size());
    }

    @Test
    public void clearingThePlaceHidesTheIconAndForgetsTheFix() throws Exception {
        // Built with no extras, which shows the picker also starts without a caller's values.
        GpsActivity screen = Robolectric.buildActivity(GpsActivity.class).setup().get();
        GpsActivity.getGpsInfoEdit(screen).setText("北京大学");
        // The coordinates arrive after an asynchronous lookup, so the test waits for them before
        // clearing.
        assertTrue(waitFor(() -> GpsActivity.getGps(screen) != null));
        screen.findViewById(R.id.clear_gps_info_icon).performClick();
        // The clear icon becomes INVISIBLE rather than GONE, so the text field's layout does not
        // shift.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.clear_gps_info_icon).getVisibility());
        // Clearing also drops the stored coordinates, so a later confirm cannot return the place
        // that was just removed.
        assertNull(GpsActivity.getGps(screen));
        assertEquals("", GpsActivity.getAddressView(screen).getText().toString());
    }

    @Test
    public void dateRangeReturnsTheGivenEndsOrCancels() {
        // With today as day 0, end is day -1 and start is day -6 (end moved back five more days),
        // both in yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        String end = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -5);
        String start = format.format(day.getTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarRangeActivity.class)
                .putExtra("startTime", start).putExtra("endTime", end);
        CalendarRangeActivity screen = Robolectric.buildActivity(CalendarRangeActivity.class, intent).setup().get();
        // Confirming without touching the calendar must return the passed extras unchanged.
        screen.findViewById(R.id.note_calendar_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(start, shadowOf(screen).getResultIntent().getStringExtra("startTime"));
        assertEquals(end, shadowOf(screen).getResultIntent().getStringExtra("endTime"));

        // The same intent is reused so the cancel case starts from identical dates.
        CalendarRangeActivity cancelled = Robolectric.buildActivity(CalendarRangeActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.note_calendar_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // Cancel sets RESULT_CANCELED and no result intent at all, so a caller gets nothing to
        // read.
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
