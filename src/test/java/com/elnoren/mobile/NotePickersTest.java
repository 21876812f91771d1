package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.selnevio.garvotor.activity.GpsActivity;
import com.selnevio.garvotor.activity.HistoryManagementActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The search screen's pickers: history (J11), place (J12) and date range (J13). */
public class NotePickersTest extends AppTestBase {

    @Test
    public void historyShowsNewestFirstAndRemovesTheSelected() {
        Set<String> history = new HashSet<>(Arrays.asList("物理!!!@@@2026-12-01 10:00:00",
                "化学!!!@@@2026-12-10 10:00:00", "数学!!!@@@2026-11-01 09:00:00"));
        RuntimeEnvironment.getApplication().getSharedPreferences(HistoryManagementActivity.PREFS, Context.MODE_PRIVATE)
                .edit().putStringSet("history_datas", history).commit();
        HistoryManagementActivity screen = Robolectric.buildActivity(HistoryManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryManagementActivity.class)).setup().get();
        TagContainerLayout tags = HistoryManagementActivity.getTagContainer(screen);
        assertEquals(Arrays.asList("化学", "物理", "数学"), tags.getTags());

        tags.getTagView(1).performClick();
        screen.findViewById(R.id.remove_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p14_dialog_ok).performClick();
        assertEquals(Arrays.asList("化学", "数学"), tags.getTags());
        assertEquals(new HashSet<>(Arrays.asList("化学!!!@@@2026-12-10 10:00:00", "数学!!!@@@2026-11-01 09:00:00")),
                screen.getSharedPreferences(HistoryManagementActivity.PREFS, Context.MODE_PRIVATE).getStringSet("history_datas", null));

        tags.getTagView(1).performClick();
        screen.findViewById(R.id.remove_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.p14_dialog_ok).performClick();
        assertEquals(Arrays.asList("化学"), tags.getTags());
        assertEquals(new HashSet<>(Arrays.asList("化学!!!@@@2026-12-10 10:00:00")),
                screen.getSharedPreferences(HistoryManagementActivity.PREFS, Context.MODE_PRIVATE).getStringSet("history_datas", null));

        Button selectAll = screen.findViewById(R.id.p14_history_select_all);
        selectAll.performClick();
        assertEquals(Arrays.asList(0), tags.getSelectedTagViewPositions());
        assertEquals("取消全选", selectAll.getText().toString());
        selectAll.performClick();
        assertTrue(tags.getSelectedTagViewPositions().isEmpty());

        screen.findViewById(R.id.p14_history_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void placeIsLookedUpAndReturnedWithRange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GpsActivity.class).putExtra("cityName", "北京");
        GpsActivity screen = Robolectric.buildActivity(GpsActivity.class, intent).setup().get();
        View clear = screen.findViewById(R.id.clear_gps_info_icon);

        GpsActivity.getGpsInfoEdit(screen).setText("火星基地");
        assertTrue(waitFor(() -> "没有找到该地点".equals(AccountTestSupport.toast())));
        GpsActivity.getGpsInfoEdit(screen).setText("北京大学");
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertTrue(waitFor(() -> "北京大学".equals(GpsActivity.getAddressView(screen).getText().toString())));
        GpsActivity.getRangePicker(screen).getChildAt(1).performClick();
        GpsActivity.getAddressView(screen).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("北京大学", result.getStringExtra("showValue"));
        assertEquals("116.3105-39.9929", result.getStringExtra("gps"));
        assertEquals("北京", result.getStringExtra("cityName"));
        assertEquals("3km", result.getStringExtra("range"));
    }

    @Test
    public void clearingThePlaceHidesTheIconAndForgetsTheFix() throws Exception {
        GpsActivity screen = Robolectric.buildActivity(GpsActivity.class).setup().get();
        GpsActivity.getGpsInfoEdit(screen).setText("北京大学");
        assertTrue(waitFor(() -> GpsActivity.getGps(screen) != null));
        screen.findViewById(R.id.clear_gps_info_icon).performClick();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.clear_gps_info_icon).getVisibility());
        assertNull(GpsActivity.getGps(screen));
        assertEquals("", GpsActivity.getAddressView(screen).getText().toString());
    }

    @Test
    public void dateRangeReturnsTheGivenEndsOrCancels() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        String end = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -5);
        String start = format.format(day.getTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarRangeActivity.class)
                .putExtra("startTime", start).putExtra("endTime", end);
        CalendarRangeActivity screen = Robolectric.buildActivity(CalendarRangeActivity.class, intent).setup().get();
        screen.findViewById(R.id.p14_calendar_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(start, shadowOf(screen).getResultIntent().getStringExtra("startTime"));
        assertEquals(end, shadowOf(screen).getResultIntent().getStringExtra("endTime"));

        CalendarRangeActivity cancelled = Robolectric.buildActivity(CalendarRangeActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.p14_calendar_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
