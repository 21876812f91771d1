/*
 * Runs the clock-in screen: on start it works out which network a punch would go over and loads
 * today's punches. Those punches set the counters and decide whether the button clocks in or out.
 * checkNetwork settles a status through showState, which stores it in networkStatus as an ordinal
 * and styles the panel. onPunchClick and punch later read that field to decide whether a remark is
 * asked for and whether the punch is marked in range. A successful punch shows a result dialog and
 * reloads today's punches, which can switch the button from clocking in to clocking out.
 */
package com.elnoren.mobile.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.data.PunchRepository;
import app.attendance.data.WifiRepository;
import app.attendance.util.DateUtil;
import app.wifi.punch.dialog.PunchAbnormalDialog;
import app.wifi.punch.dialog.PunchSuccessDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.elnoren.mobile.wifi.widget.PunchOperationPanel;
import com.elnoren.mobile.wifi.widget.PunchStateLayout;
import com.elnoren.mobile.wifi.widget.PunchStateLayout.PunchNetWorkStatus;
import com.elnoren.mobile.wifi.widget.PunchTopTitleLayout;
import com.elnoren.mobile.wifi.widget.PunchTopUserInfoLayout;
import com.elnoren.mobile.wifi.widget.PuncherNumberLayout;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The punch (clock-in) screen: a live clock, the network the punch would go over (the unit's
 * attendance Wi-Fi, another Wi-Fi, the mobile network or none), and the punch button, which
 * clocks in or, switched, clocks out. A punch outside the attendance Wi-Fi asks for a remark first.
 * The title's right icon opens the punch reminders.
 */
public class WiFiPunchActivity extends BaseProtectionActivity {

    /**
     * Base address for the Wi-Fi list and punch record requests.
     */
    private static final String HOST = "http://support.office.example";

    private PunchStateLayout stateLayout;
    private PunchOperationPanel panel;
    private PuncherNumberLayout numberLayout;
    /**
     * The connected Wi-Fi, set only when checkNetwork finds a usable connection. It is null
     * otherwise, and punch then sends no Wi-Fi fields.
     */
    private WiFiBean currentWifi;
    /**
     * Ordinal of the current status. It starts as no network, so a click before checkNetwork
     * settles goes through the remark dialog.
     */
    private int networkStatus = PunchNetWorkStatus.NoNetWork.ordinal();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_punch);
        Account account = AccountManager.getInstance().getAccount();
        PunchTopTitleLayout title = findViewById(R.id.punchTitle);
        title.setTitleRes(R.string.attendance_punch_title).bindBackButton()
                .setRightImageResource(R.drawable.attendance_remind_icon).setRightVisibility(View.VISIBLE);
        title.getRightView().setOnClickListener(v -> startActivity(new Intent(this, PunchRemindActivity.class)));
        ((PunchTopUserInfoLayout) findViewById(R.id.punchUserInfo))
                .setUserName(account.getName())
                .loadHeaderIcon("http://photo.example/p/" + account.getPuid() + "_50")
                .setTimeText(getString(R.string.attendance_punch_records))
                .setRecordClickListener();
        numberLayout = findViewById(R.id.punchNumbers);
        stateLayout = findViewById(R.id.punchState);
        panel = findViewById(R.id.punchPanel);
        // The button starts in clock-in mode; loadTodayPunches switches it once records arrive.
        panel.setPunchCardMode(true).refreshLabels();
        // The clock timer starts here and is cancelled in onDestroy.
        panel.applyBlueStyle().startTimer();
        panel.getPunchLayout().setOnClickListener(v -> onPunchClick());
        checkNetwork();
        loadTodayPunches();
    }

    @Override
    public void onDestroy() {
        // The timer started in onCreate is stopped before the activity goes away.
        panel.cancelTimer();
        super.onDestroy();
    }

    /**
     * Connected to a Wi-Fi, the unit's list tells whether it counts for attendance: the list comes
     * back without the scanned networks that are the unit's own, so the connected one counts when
     * it was scanned and is not in the list.
     */
    private void checkNetwork() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // Wi-Fi counts only when a BSSID and an SSID are present and the BSSID differs from this
        // fixed value. Otherwise the check falls through to the general connectivity test below.
        if (info != null && info.getBSSID() != null && info.getSSID() != null && !"02:00:00:00:00:00".equals(info.getBSSID())) {
            currentWifi = new WiFiBean();
            // The SSID is stored without its quote characters.
            currentWifi.setWifiName(info.getSSID().replace("\"", ""));
            currentWifi.setWifiMacAddress(info.getBSSID());
            // The list request gets the scan results as a new ArrayList, and the callback reuses
            // the same scanned list.
            List<ScanResult> scanned = WifiRepository.getInstance().startScanAndGetResults(this);
            String url = HOST + "/office/wifi/list?fid=" + AccountManager.getInstance().getAccount().getFid();
            WifiRepository.getInstance().fetchWifiListWithScan(this, url, scanned == null ? null : new ArrayList<>(scanned))
                    .observe(this, resource -> {
                        if (resource == null || resource.isLoading()) {
                            return;
                        }
                        // Worked through: a failed request marks the Wi-Fi as other at once. On
                        // success, suppose the connected BSSID appears in the scan but not in the
                        // returned list: seen is true, no entry matches, other stays false, and
                        // the status is attendance Wi-Fi. If the BSSID was not scanned, or the
                        // list contains it, other is true.
                        boolean other = !resource.isSuccess();
                        boolean seen = false;
                        for (ScanResult result : scanned == null ? new ArrayList<ScanResult>() : scanned) {
                            // Scan BSSIDs are normalized with formatMacAddress before being
                            // compared with the stored address string; a null scan list leaves
                            // seen false.
                            seen |= currentWifi.getWifiMacAddressString().equals(DateUtil.formatMacAddress(result.BSSID));
                        }
                        other |= !seen;
                        if (resource.isSuccess()) {
                            for (WiFiBean bean : resource.data.getData().getWifiList()) {
                                other |= bean.getWifiMacAddressString().equals(currentWifi.getWifiMacAddressString());
                            }
                        }
                        showState(other ? PunchNetWorkStatus.NonAttendanceWifi : PunchNetWorkStatus.AttendanceWifi);
                    });
            return;
        }
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without usable Wi-Fi, any connected network gives NonMobilePunch, which also shows the
        // choose-location control; no connection gives NoNetWork.
        showState(network != null && network.isConnected() ? PunchNetWorkStatus.NonMobilePunch : PunchNetWorkStatus.NoNetWork);
    }

    private void showState(PunchNetWorkStatus status) {
        // Stored as an ordinal, because onPunchClick and punch compare against
        // AttendanceWifi.ordinal().
        networkStatus = status.ordinal();
        stateLayout.setNetworkStatus(networkStatus)
                .setChooseLocationVisibility(status == PunchNetWorkStatus.NonMobilePunch ? View.VISIBLE : View.GONE)
                .updateState(currentWifi, null, null);
        // Attendance Wi-Fi gets the blue style, no network gets the enabled style, and both other
        // statuses get the active style.
        if (status == PunchNetWorkStatus.AttendanceWifi) {
            panel.applyBlueStyle();
        } else if (status == PunchNetWorkStatus.NoNetWork) {
            panel.applyEnabledStyle();
        } else {
            panel.applyActiveStyle();
        }
    }

    /** Today's clock-ins and clock-outs; after a clock-in the button offers the clock-out. */
    private void loadTodayPunches() {
        Account account = AccountManager.getInstance().getAccount();
        String url = HOST + "/office/punch/records?fid=" + account.getFid() + "&uid=" + account.getPuid()
                + "&month=" + DateUtil.formatDate(System.currentTimeMillis());
        PunchRepository.getInstance().loadPunchRecords(url).observe(this, resource -> {
            // A failed or empty response leaves the counters and the button mode as they were.
            if (resource == null || !resource.isSuccess() || resource.data == null) {
                return;
            }
            int in = 0;
            int out = 0;
            List<PunchRecord> list = resource.data.getData().getList();
            for (PunchRecord record : list == null ? new ArrayList<PunchRecord>() : list) {
                // Duty 1 is counted as a clock-in and any other value as a clock-out. For example,
                // duties 1, 2 and 1 give 2 in and 1 out.
                if (record.getDuty() == 1) {
                    in++;
                } else {
                    out++;
                }
            }
            numberLayout.setPunchCardNumber(in).setPunchAfterWorkNumber(out);
            // The button stays in clock-in mode only while today has no clock-in.
            panel.setPunchCardMode(in == 0).refreshLabels();
        });
    }

    private void onPunchClick() {
        // Only attendance Wi-Fi punches straight away with no remark. Every other status, no
        // network included, goes through the remark dialog.
        if (networkStatus == PunchNetWorkStatus.AttendanceWifi.ordinal()) {
            punch(null);
            return;
        }
        // The one-slot array lets the click listener reach the dialog that is built from it.
        PunchAbnormalDialog[] dialog = new PunchAbnormalDialog[1];
        dialog[0] = new PunchAbnormalDialog.PunchAbnormalBuilder(this, v -> {
            if (v.getId() == R.id.tv_confirm) {
                dialog[0].dismiss();
                // The typed remark is sent with the punch; cancel only closes the dialog.
                punch(dialog[0].getInputText());
            } else if (v.getId() == R.id.tv_cancel) {
                dialog[0].dismiss();
            }
        }).setMessage(new SpannableString(getString(R.string.attendance_abnormal_message))).build();
        dialog[0].show();
    }

    /** Sends the punch; the remark goes with a punch outside the attendance range. */
    private void punch(String remark) {
        // Read before the request, so the success dialog reflects the duty that was sent even if
        // the panel changes in the meantime.
        boolean clockIn = panel.getDuty() == 1;
        JsonObject model = new JsonObject();
        model.addProperty("duty", panel.getDuty());
        model.addProperty("uname", AccountManager.getInstance().getAccount().getName());
        // inRange is true only when the status is attendance Wi-Fi.
        model.addProperty("inRange", networkStatus == PunchNetWorkStatus.AttendanceWifi.ordinal());
        if (currentWifi != null) {
            model.addProperty("wifiName", currentWifi.getWifiName());
            model.addProperty("wifiMac", currentWifi.getWifiMacAddressString());
        }
        // The button is switched off while the request runs and back on for any finished result,
        // success or failure.
        panel.setPunchClick(false);
        // A null remark is sent as an empty string.
        WifiRepository.getInstance().submitPunch(model.toString(), "0", remark == null ? "" : remark)
                .observe(this, resource -> {
                    if (resource == null || resource.isLoading()) {
                        return;
                    }
                    panel.setPunchClick(true);
                    // Both the transport result and the server's own success flag must be true;
                    // anything else shows the failure toast.
                    if (resource.isSuccess() && resource.data != null && resource.data.isSuccess()) {
                        new PunchSuccessDialog.PunchSuccessBuilder(this).setSuccess(clockIn)
                                .setTime(DateUtil.formatTime(System.currentTimeMillis())).build().show();
                        // Reloading today's punches updates the counters and may move the button
                        // to clock-out.
                        loadTodayPunches();
                    } else {
                        Toast.makeText(this, R.string.attendance_punch_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
