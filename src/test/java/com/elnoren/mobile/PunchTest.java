/*
 * Drives the Wi-Fi punch screen and its reminders screen under Robolectric. connectTo sets the
 * shadowed WifiManager's connection info and a fixed scan list, openPunch starts
 * WiFiPunchActivity, and the tests read on-screen TextViews and the attendance.punches array of
 * StandInServer's state. Each test takes the punch count before it acts, so the record at that
 * index is the one the action appended. signIn logs in an account before every test, and one test
 * logs in a different account over it. The last test opens reminders from the title bar and turns
 * the hour wheel with a synthetic drag.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.wifi.WiFiPunchActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import server.StandInServer;

import java.util.Arrays;

/**
 * The punch screen: clocking in over the unit's Wi-Fi, and with a remark over another one.
 */
public class PunchTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts signed in as uid 5001 in fid 1001 unless it logs
     * in again.
     */
    @Before
    public void signIn() {
        // Gson fills the Account from the JSON fields uid, puid, fid and name; AccountManager
        // holds it for the screens opened later.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"5001\",\"puid\":\"5001\",\"fid\":\"1001\",\"name\":\"张老师\"}", Account.class));
    }

    /**
     * ScanResult's SSID and BSSID are public fields, so they are set directly; every other field
     * keeps its default.
     */
    private static ScanResult scanned(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        return result;
    }

    /**
     * Connects the shadowed Wi-Fi to one network and sets what the screen sees in a scan.
     */
    private static void connectTo(String ssid, String bssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // ShadowWifiInfo.newInstance gives a WifiInfo that the shadow can change, because WifiInfo
        // has no public setters.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        // The scan list is the same three networks whichever one is connected; one of them has an
        // empty SSID.
        shadowOf(wifi).setScanResults(Arrays.asList(scanned("office-5g", "a4:56:02:11:22:33"),
                scanned("cafe", "10:20:30:40:50:60"), scanned("", "70:80:90:a0:b0:c0")));
    }

    /**
     * open builds the activity from the intent, so each call gives a new screen instance.
     */
    private static Activity openPunch() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), WiFiPunchActivity.class));
    }

    /**
     * The id must name a TextView under root; otherwise the cast fails or findViewById returns
     * null and getText throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The array is read again on each call, so a size taken before an action can be compared with
     * one taken after.
     */
    private static JsonArray punches() {
        return StandInServer.state().getAsJsonObject("attendance").getAsJsonArray("punches");
    }

    @Test
    public void clockInOverTheUnitsWifiIsKeptAndTheButtonTurnsToClockOut() throws Exception {
        connectTo("office-5g", "a4:56:02:11:22:33");
        Activity activity = openPunch();
        View state = activity.findViewById(R.id.punchState);
        View panel = activity.findViewById(R.id.punchPanel);
        View numbers = activity.findViewById(R.id.punchNumbers);
        // The state text is filled in after the screen starts, so waitFor polls until it names the
        // connected SSID.
        assertTrue(waitFor(() -> "已进入 Wi-Fi 考勤范围：office-5g".equals(text(state, R.id.textTv))));
        assertEquals("上班打卡", text(panel, R.id.punchCardTv));
        // Counting first makes punches().get(before) the record this click adds: with 4 records
        // before, the new one is at index 4.
        int before = punches().size();

        panel.findViewById(R.id.punchLayout).performClick();
        // The result dialog appears only after the punch request returns, so the test waits for a
        // showing dialog first.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上班打卡成功", ((TextView) dialog.findViewById(R.id.punch_card_hint_textview)).getText().toString());
        assertEquals(before + 1, punches().size());
        // The appended record holds the signed-in uid, the duty, the department id and the Wi-Fi
        // name sent with the punch.
        JsonObject record = punches().get(before).getAsJsonObject();
        assertEquals("5001", record.get("uid").getAsString());
        assertEquals(1, record.get("duty").getAsInt());
        assertEquals(11, record.get("deptId").getAsInt());
        assertEquals("office-5g", record.get("wifiName").getAsString());
        // After a clock-in the punch count shows 1, and the same button now reads 下班打卡.
        assertTrue(waitFor(() -> "1".equals(text(numbers, R.id.punchCardTv))));
        assertEquals("下班打卡", text(panel, R.id.punchCardTv));

        // Tapping the time starts the records screen; nextStarted takes the intent it started and
        // open builds that screen, whose list ends up with the one record.
        activity.findViewById(R.id.timeTv).performClick();
        Activity records = open(nextStarted(activity));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void punchOverAnotherWifiAsksForARemarkFirst() throws Exception {
        // cafe is in the scan list but is not an attendance network, so the state text says so and
        // a punch first asks for a remark.
        connectTo("cafe", "10:20:30:40:50:60");
        Activity activity = openPunch();
        View state = activity.findViewById(R.id.punchState);
        assertTrue(waitFor(() -> "cafe 不是考勤 Wi-Fi".equals(text(state, R.id.textTv))));
        int before = punches().size();
        // The remark dialog is shown at once on the click, so it is read without waiting.
        activity.findViewById(R.id.punchPanel).findViewById(R.id.punchLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("外出开会");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The punch is sent only after confirm and finishes later, so the count is polled.
        assertTrue(waitFor(() -> punches().size() == before + 1));
        assertEquals("外出开会", punches().get(before).getAsJsonObject().get("remark").getAsString());
        // A punch over another network carries the remark but has no clockinAddress field.
        assertFalse(punches().get(before).getAsJsonObject().has("clockinAddress"));
    }

    @Test
    public void aUnitWithoutAttendanceWifiCountsNoWifiAsInRange() throws Exception {
        // Logging in account 5002 in fid 1002 replaces the account from signIn for this test only.
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"5002\",\"puid\":\"5002\",\"fid\":\"1002\",\"name\":\"访客\"}", Account.class));
        connectTo("cafe", "10:20:30:40:50:60");
        Activity activity = openPunch();
        View state = activity.findViewById(R.id.punchState);
        assertTrue(waitFor(() -> "cafe 不是考勤 Wi-Fi".equals(text(state, R.id.textTv))));
        // The click shows a dialog and no record is added, so the count stays equal to before.
        int before = punches().size();
        activity.findViewById(R.id.punchPanel).findViewById(R.id.punchLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, punches().size());
    }

    /**
     * Sends a down at y 200 and an up at y 200 + dy 50 ms later, with no move events between; a
     * negative dy drags upward.
     */
    private static void drag(View wheel, float dy) {
        long now = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    @Test
    public void remindersAreAddedForTheChosenDaysAndKept() throws Exception {
        // The punch screen needs a connection before its title bar is used, so the office network
        // is connected first.
        connectTo("office-5g", "a4:56:02:11:22:33");
        Activity punch = openPunch();
        ((com.elnoren.mobile.wifi.widget.PunchTopTitleLayout) punch.findViewById(R.id.punchTitle)).getRightView().performClick();
        Intent intent = nextStarted(punch);
        Activity reminders = open(intent);
        // The reminders list is empty at first, which makes emptyTv visible.
        assertTrue(waitFor(() -> reminders.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE));
        ((android.view.ViewGroup) reminders.findViewById(R.id.weekLayout)).getChildAt(5).performClick();
        reminders.findViewById(R.id.ctb_right_action).performClick();

        Dialog picker = ShadowDialog.getLatestDialog();
        com.elnoren.pickerview.lib.WheelView hour = picker.findViewById(R.id.hour);
        // Dragging up by one item height moves the hour wheel by one row; the reminder then reads
        // 09:30.
        drag(hour, -hour.getItemHeight());
        picker.findViewById(R.id.btnSubmit).performClick();
        RecyclerView list = reminders.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        // idle(20) lets the RecyclerView lay out, because getChildAt(0) is null until a row is
        // attached.
        idle(20);
        View row = list.getChildAt(0);
        assertEquals("09:30", text(row, R.id.timeTv));
        assertEquals("周一 周二 周三 周四 周五 周六", text(row, R.id.repeatTv));

        // A new screen from the same intent loads the reminders again, so the one row here shows
        // it was kept; deleting it empties the list.
        Activity again = open(intent);
        RecyclerView kept = again.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> kept.getAdapter().getItemCount() == 1));
        idle(20);
        kept.getChildAt(0).findViewById(R.id.deleteTv).performClick();
        assertTrue(waitFor(() -> kept.getAdapter().getItemCount() == 0));
    }
}
