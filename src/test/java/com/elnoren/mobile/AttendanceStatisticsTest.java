/*
 * Seeds attendance records into StandInServer's state and checks what the statistics screen shows:
 * its monthly and daily tabs, and the detail screens they open along with the parameters passed to
 * them. Before each test, the same account is signed in. add stamps each record with today's date
 * and a fixed WiFi name and appends it to one of the state's lists; it returns the same object
 * that is held in the list, so a test can change the record afterwards. open selects the monthly
 * tab by index 1 and otherwise leaves the default tab. rowText scrolls a row into view before
 * reading it and returns null while the row is absent, which lets waitFor poll it.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.attendance.statistics.ui.DailyStatisticsFragment;
import app.attendance.statistics.ui.MonthlyStatisticsFragment;
import app.attendance.util.DateUtil;
import com.elnoren.mobile.wifi.attendance.statistics.AttendanceStatisticsActivity;
import com.elnoren.mobile.wifi.bean.StatisticsParams;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/**
 * The attendance statistics: the monthly and the daily tab, against the stand-in server.
 */
public class AttendanceStatisticsTest extends AppTestBase {

    /**
     * Computed when the instance is created; JUnit creates one instance per test method, so all
     * records of a test share one date.
     */
    private final String today = DateUtil.formatDate(System.currentTimeMillis());

    @Before
    public void signIn() {
        // JUnit runs the base class's startApp first, so this login happens after the server state
        // and singletons have been reset.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"5001\",\"puid\":\"5001\",\"fid\":\"1001\",\"name\":\"张老师\"}", Account.class));
    }

    /**
     * kind names a list under "attendance" in the server state; if that list has been removed,
     * getAsJsonArray gives null and the add throws.
     */
    private JsonObject add(String kind, String uid, String name, int dept, String time, int duty) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("uname", name);
        record.addProperty("deptId", dept);
        record.addProperty("date", today);
        record.addProperty("time", time);
        record.addProperty("duty", duty);
        record.addProperty("wifiName", "office-5g");
        JsonArray list = StandInServer.state().getAsJsonObject("attendance").getAsJsonArray(kind);
        list.add(record);
        return record;
    }

    /** The statistics screen on the fragment's tab. */
    private static Activity open(Class<?> fragment) throws Exception {
        Activity activity = AppTestBase.open(new Intent(RuntimeEnvironment.getApplication(), AttendanceStatisticsActivity.class));
        // Any other class, the daily fragment included, keeps the tab the screen opens on.
        if (fragment == MonthlyStatisticsFragment.class) {
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            tabs.getTabAt(1).select();
        }
        return activity;
    }

    /** The text of a view in the row at the adapter position (0: the header). */
    private static String rowText(RecyclerView list, int position, int id) {
        // The target row may be off screen; after scrolling, 20 ms of idling lets the list bind
        // and lay it out.
        list.scrollToPosition(position);
        idle(20); // lets the list lay out its rows
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView view = holder == null ? null : holder.itemView.findViewById(id);
        // Null while the holder or view is missing, so callers can keep polling until the row
        // appears.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void monthlyTabCountsTheMonthOfTheFirstDepartmentAndOpensTheDetails() throws Exception {
        // Department 11 is shown: attendance counts uids 5002 and 5004, giving 2 (5005 is in
        // department 12), and outs count 5004 once despite two records, giving 1.
        add("punches", "5002", "李华", 11, "08:55", 1);
        add("punches", "5002", "李华", 11, "18:01", 2);
        add("punches", "5004", "赵强", 11, "09:01", 1);
        add("punches", "5005", "钱多", 12, "09:03", 1);
        add("outs", "5004", "赵强", 11, "14:00", 0);
        add("outs", "5004", "赵强", 11, "16:00", 0);
        Activity activity = open(MonthlyStatisticsFragment.class);
        RecyclerView list = activity.findViewById(R.id.monthlyRecyclerView);
        // Rows 1 to 4 follow the header: attendance, outs, a third kind with no records here (so
        // 0), and leaves.
        assertTrue(waitFor(() -> "2".equals(rowText(list, 1, R.id.typeCountTv))));
        assertEquals("出勤人数", rowText(list, 1, R.id.typeNameTv));
        assertEquals("外出人数", rowText(list, 2, R.id.typeNameTv));
        assertEquals("1", rowText(list, 2, R.id.typeCountTv));
        assertEquals("0", rowText(list, 3, R.id.typeCountTv));
        assertEquals("请假人数", rowText(list, 4, R.id.typeNameTv));
        assertEquals("教务处", ((TextView) list.findViewById(R.id.departmentLayout)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.histogramView).getVisibility());

        // Clicking the outs row passes type 2, the shown department as orgId 11, and number 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = nextStarted(activity);
        assertEquals("com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity",
                intent.getComponent().getClassName());
        StatisticsParams params = intent.getParcelableExtra("params");
        assertEquals(2, params.getType());
        assertEquals(11, params.getOrgId());
        assertEquals(2, params.getNumber());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity",
                nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void monthlyTabShowsZerosWhenTheCountFails() throws Exception {
        // Without the punches list, the server cannot answer the count, so every row shows 0 and
        // the chart is hidden.
        StandInServer.state().getAsJsonObject("attendance").remove("punches");
        Activity activity = open(MonthlyStatisticsFragment.class);
        RecyclerView list = activity.findViewById(R.id.monthlyRecyclerView);
        assertTrue(waitFor(() -> "0".equals(rowText(list, 1, R.id.typeCountTv))));
        assertEquals("0", rowText(list, 4, R.id.typeCountTv));
        assertEquals(View.GONE, list.findViewById(R.id.histogramView).getVisibility());
    }

    @Test
    public void theMonthsChartWidensToTheDaysOfTheMonthShown() throws Exception {
        add("punches", "5002", "李华", 11, "08:55", 1);
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        String month = DateUtil.format(lastMonth.getTimeInMillis(), "yyyy-MM");
        for (int day = 1; day <= 28; day++) {
            // The same record is redated to each of days 1 to 28 of last month, for example month
            // + "-07" for the 7th.
            add("punches", "5002", "李华", 11, "08:55", 1).addProperty("date", String.format("%s-%02d", month, day));
        }
        Activity activity = open(MonthlyStatisticsFragment.class);
        RecyclerView list = activity.findViewById(R.id.monthlyRecyclerView);
        assertTrue(waitFor(() -> "1".equals(rowText(list, 1, R.id.typeCountTv))));
        View chart = list.findViewById(R.id.histogramView);
        assertTrue(waitFor(() -> chart.getVisibility() == View.VISIBLE && chart.getWidth() > 0));

        // the month before: a column for each of its 28 days
        list.findViewById(R.id.prevMonthIv).performClick();
        // Pixels per dp, rounded, to turn the chart's dp layout into a width in pixels.
        int dp = Math.round(activity.getResources().getDisplayMetrics().density);
        // the 28th day's bar: 5 dp into its 30 dp column, 20 dp wide
        assertTrue(waitFor(() -> chart.getWidth() >= dp * (27 * 30 + 25)));
    }

    @Test
    public void dailyTabCountsTheDayAndPagesThePunchList() throws Exception {
        for (int i = 0; i < 23; i++) {
            // uids 6000 to 6022 clock in at 08:10 through 08:32, so the clock-in count is 23.
            add("punches", String.valueOf(6000 + i), "学员" + i, 11, "08:" + (10 + i), 1);
        }
        add("punches", "6000", "学员0", 11, "18:00", 2);
        add("leaves", "5003", "王芳", 11, "08:00", 0);
        Activity activity = open(DailyStatisticsFragment.class);
        RecyclerView list = activity.findViewById(R.id.dailyRecyclerView);
        assertTrue(waitFor(() -> "23".equals(text(activity, R.id.clockInCountTv))));
        assertEquals("1", text(activity, R.id.clockOutCountTv));
        assertEquals("1", text(activity, R.id.leaveCountTv));
        // the header, one full page of 20, the footer
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 22));
        assertEquals("学员0", rowText(list, 1, R.id.userNameTv));
        assertEquals("08:10", rowText(list, 1, R.id.clockTv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listTitleTv).getVisibility());

        DailyStatisticsFragment fragment = (DailyStatisticsFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments().get(0);
        // Calls the listener directly instead of scrolling, to fetch the second page.
        fragment.loadMoreListener.onLoadMore();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 26));
        assertEquals("没有更多了", DailyStatisticsFragment.getLoadMoreFooter(fragment).getText().toString());

        // the same day a year ago, picked on the date wheels: nothing was punched then
        assertEquals("今天", text(activity, R.id.dateTv));
        activity.findViewById(R.id.dateTv).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.elnoren.pickerview.lib.WheelView year = picker.findViewById(R.id.year);
        long now = android.os.SystemClock.uptimeMillis();
        // A press at y 200 and a release one item height lower drag the year wheel down by one
        // row; the assertion below expects this to land on the previous year.
        year.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 200, 0));
        year.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 200 + year.getItemHeight(), 0));
        picker.findViewById(R.id.btnSubmit).performClick();
        java.util.Calendar lastYear = java.util.Calendar.getInstance();
        lastYear.add(java.util.Calendar.YEAR, -1);
        assertEquals(DateUtil.formatDate(lastYear.getTimeInMillis()), text(activity, R.id.dateTv));
        // With no records that day, only the header and the footer remain, which is 2 items.
        assertTrue(waitFor(() -> "0".equals(text(activity, R.id.clockInCountTv)) && list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void theScreenTurnedShowsOneTabAtATime() throws Exception {
        org.robolectric.android.controller.ActivityController<AttendanceStatisticsActivity> screen = org.robolectric.Robolectric
                .buildActivity(AttendanceStatisticsActivity.class).setup();
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // recreate simulates a configuration change after the monthly tab was selected; exactly
        // one child of the tab content may be visible afterwards.
        Activity activity = screen.recreate().get();
        android.view.ViewGroup content = activity.findViewById(R.id.tabContent);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.dailyRecyclerView)).getVisibility());
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void monthlyCountOpensTheUsersAndTheirRecords() throws Exception {
        add("punches", "5004", "赵强", 11, "09:01", 1);
        JsonObject out = add("outs", "5004", "赵强", 11, "14:00", 0);
        // uid 5004 has outs of 1.5 h and 2.0 h, and 5002 one of 1.0 h: 2 people and 3 outs in all,
        // and 3.5 h for 5004.
        out.addProperty("hours", 1.5);
        out.addProperty("cause", "送材料到教育局");
        out.addProperty("linkUrl", "https://office.example/approval/71");
        add("outs", "5004", "赵强", 11, "16:00", 0).addProperty("hours", 2.0);
        add("outs", "5002", "李华", 11, "10:00", 0).addProperty("hours", 1.0);
        Activity monthly = open(MonthlyStatisticsFragment.class);
        RecyclerView rows = monthly.findViewById(R.id.monthlyRecyclerView);
        assertTrue(waitFor(() -> "2".equals(rowText(rows, 2, R.id.typeCountTv))));
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();

        Activity users = AppTestBase.open(nextStarted(monthly));
        RecyclerView userList = users.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> "外出2次".equals(rowText(userList, 2, R.id.count))));
        assertEquals("李华", rowText(userList, 1, R.id.name));
        assertEquals("外出1次", rowText(userList, 1, R.id.count));
        assertEquals("外出人数 2", text(users, R.id.summary1));
        assertEquals("外出次数 3", text(users, R.id.summary2));
        // Tapping the count view of 5004's row opens that person's records with uid 5004 and type
        // 2.
        userList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.count).performClick();

        Intent detail = nextStarted(users);
        StatisticsParams params = detail.getParcelableExtra("params");
        assertEquals(5004, params.getUid());
        assertEquals(2, params.getType());
        Activity person = AppTestBase.open(detail);
        RecyclerView records = person.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> "送材料到教育局".equals(rowText(records, 1, R.id.reason))));
        assertEquals("外出事由", rowText(records, 1, R.id.reason_flag));
        assertEquals("外出次数 2 次    外出时长 3.5 小时", text(person, R.id.summaryTv));
        // The tapped record opens its linkUrl in the web viewer.
        records.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = nextStarted(person);
        assertEquals("com.elnoren.mobile.webapp.ui.WebAppViewerActivity", web.getComponent().getClassName());
        assertEquals("https://office.example/approval/71",
                ((com.elnoren.mobile.webapp.WebViewerParams) web.getParcelableExtra("webViewerParams")).getUrl());
    }

    @Test
    public void attendanceCountOpensThePersonsPunchRecords() throws Exception {
        add("punches", "5004", "赵强", 11, "09:01", 1);
        // Two punches by one person on one day count as one attendance, so the count reads 1
        // person, 1 time.
        add("punches", "5004", "赵强", 11, "18:05", 2);
        Activity monthly = open(MonthlyStatisticsFragment.class);
        RecyclerView rows = monthly.findViewById(R.id.monthlyRecyclerView);
        assertTrue(waitFor(() -> "1".equals(rowText(rows, 1, R.id.typeCountTv))));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity users = AppTestBase.open(nextStarted(monthly));
        RecyclerView userList = users.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> "出勤1次".equals(rowText(userList, 1, R.id.count))));
        assertEquals("出勤人数 1", text(users, R.id.summary2));
        userList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.count).performClick();

        Activity punches = AppTestBase.open(nextStarted(users));
        RecyclerView list = punches.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("赵强", text(punches, R.id.ctb_title));
        assertTrue(waitFor(() -> "18:05".equals(rowText(list, 1, R.id.clockTv))));
    }

    @Test
    public void userCountsShowTheEmptyAndTheFailedState() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity.class);
        StatisticsParams params = new StatisticsParams();
        // Type 3 with no matching records gives the empty text; after the overtimes list is
        // removed, the same intent gives the failure text instead.
        params.setType(3);
        params.setTime(System.currentTimeMillis());
        params.setOrgId(11);
        intent.putExtra("params", params);
        Activity empty = AppTestBase.open(intent);
        assertTrue(waitFor(() -> "暂无数据".equals(text(empty, R.id.emptyTv))));

        StandInServer.state().getAsJsonObject("attendance").remove("overtimes");
        Activity failed = AppTestBase.open(intent);
        assertTrue(waitFor(() -> "加载失败，下拉重试".equals(text(failed, R.id.emptyTv))));
    }

    private void leave(String uid, String name, String type, double hours) {
        // Every leave is in department 11 at 08:00; the type and the hours are added onto the
        // stored record.
        JsonObject leave = add("leaves", uid, name, 11, "08:00", 0);
        leave.addProperty("leaveType", type);
        leave.addProperty("hours", hours);
    }

    @Test
    public void leaveRankingRanksByCountShowsDurationsAndFiltersByType() throws Exception {
        leave("5003", "王芳", "病假", 8);
        leave("5003", "王芳", "病假", 4);
        leave("5002", "李华", "事假", 2);
        leave("5004", "赵强", "病假", 16);
        Activity monthly = open(MonthlyStatisticsFragment.class);
        RecyclerView rows = monthly.findViewById(R.id.monthlyRecyclerView);
        // uids 5003, 5002 and 5004 are 3 distinct people across 4 leaves.
        assertTrue(waitFor(() -> "3".equals(rowText(rows, 4, R.id.typeCountTv))));
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();

        Activity ranking = AppTestBase.open(nextStarted(monthly));
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> "王芳".equals(rowText(list, 1, R.id.userNameTv))));
        // Ranked by count, uid 5003 comes first with 2 leaves.
        assertEquals("2 次", rowText(list, 1, R.id.typeCountTv));
        assertEquals("赵强", rowText(list, 2, R.id.userNameTv));
        ranking.findViewById(R.id.rankByDurationTv).performClick();
        // After switching to duration, the first row shows 12.0 hours, the 8 plus 4 hours of uid
        // 5003.
        assertTrue(waitFor(() -> "12.0 小时".equals(rowText(list, 1, R.id.typeCountTv))));

        android.widget.GridView types = ranking.findViewById(R.id.leaveTypeGrid);
        assertEquals(3, types.getAdapter().getCount());
        // Choosing grid item 0 must leave 3 items, with uid 5002 in the first row; its params then
        // carry type 1, uid 5002 and number 1.
        types.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3 && "李华".equals(rowText(list, 1, R.id.userNameTv))));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        StatisticsParams params = nextStarted(ranking).getParcelableExtra("params");
        assertEquals(1, params.getType());
        assertEquals(5002, params.getUid());
        assertEquals(1, params.getNumber());
    }

    @Test
    public void dailyCountersOpenTheDaysRecords() throws Exception {
        leave("5003", "王芳", "病假", 8);
        leave("5002", "李华", "事假", 2);
        Activity daily = open(DailyStatisticsFragment.class);
        assertTrue(waitFor(() -> "2".equals(text(daily, R.id.leaveCountTv))));
        ((View) daily.findViewById(R.id.leaveCountTv).getParent()).performClick();

        Activity leaves = AppTestBase.open(nextStarted(daily));
        RecyclerView list = leaves.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> "2 条请假记录".equals(text(leaves, R.id.summary1))));
        assertEquals("2 人请假", text(leaves, R.id.summary2));
        assertEquals("请假记录", text(leaves, R.id.ctb_title));
        assertTrue(waitFor(() -> "病假".equals(rowText(list, 1, R.id.leave_type))));
        assertEquals("王芳", rowText(list, 1, R.id.name));
        assertEquals(3, ((android.widget.GridView) leaves.findViewById(R.id.leaveTypeGrid)).getAdapter().getCount());

        ((View) daily.findViewById(R.id.outCountTv).getParent()).performClick();
        Activity outs = AppTestBase.open(nextStarted(daily));
        // No outs were added, so the out records screen shows the empty text.
        assertTrue(waitFor(() -> "暂无数据".equals(text(outs, R.id.emptyView))));
    }
}
