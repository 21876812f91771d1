/*
 * Drives the settings screen reached from the mine tab with a signed-in account, checking the
 * invite code and unit it shows, the notice switch and the toolbar's back action. Every test
 * starts from openSettings, which signs in, waits for the mine tab to load the user profile, taps
 * its settings row and opens the activity that tap started. The switch is checked against several
 * observers: CyvilixSettings' stored flag, ProtectionManager's protected state and the window's
 * status bar colour. The last test also checks the daily record that CyvilixModeManager keeps in
 * PreferenceHelper and the toast it shows once the limit is passed.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import a.f.n.base.ProtectionManager;
import app.cyvilix.CyvilixModeManager;
import app.cyvilix.CyvilixSettings;
import app.group.ui.MineFragment;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.main.branch.AppSettingActivity;
import app.protect.util.PreferenceHelper;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** App settings, opened from the mine tab's settings row. */
public class AppSettingsTest extends AccountTestSupport {

    /**
     * Static and package-visible, so other tests can reach the same screen. If the tap starts
     * nothing, nextStarted gives null and open fails on the null intent.
     */
    static AppSettingActivity openSettings() throws Exception {
        signIn("student01", "study2024");
        MineFragment mine = MineTabTest.mineTab();
        // The row is tapped only after the profile has loaded, so the tap acts on a filled-in tab.
        assertTrue(waitFor(() -> MineFragment.getUserProfile(mine) != null));
        tap(mine.settingLayout);
        return open(nextStarted(mine.getActivity()));
    }

    @Test
    public void settingsShowInviteCodeAndUnitsAndStoreTheReminderSwitch() throws Exception {
        AppSettingActivity settings = openSettings();
        assertEquals("INV100001", ((TextView) settings.findViewById(R.id.tvInviteCode)).getText().toString());
        // Polls, because the layout's visibility is not yet settled when open returns.
        assertTrue(waitFor(() -> AppSettingActivity.getSettingLayout(settings).getVisibility() == View.VISIBLE));
        // The unit row's second child holds the unit text; contains tolerates text around the unit
        // name.
        assertTrue(((TextView) ((android.view.ViewGroup) settings.findViewById(R.id.unitItem)).getChildAt(1))
                .getText().toString().contains("市图书馆"));

        CompoundButton notice = AppSettingActivity.getNoticeSwitch(settings);
        // The colour before any click is the baseline: it must differ after switching on and match
        // again after switching off.
        int plain = settings.getWindow().getStatusBarColor();
        notice.performClick();
        assertTrue(CyvilixSettings.getInstance().isEnabled(settings));
        // the switch turns protection mode on: the status bar is darkened
        assertTrue(ProtectionManager.getInstance().isProtected());
        // Runs the main looper 10 ms ahead so that work queued by the click runs before the colour
        // is read.
        idle(10);
        assertNotEquals(plain, settings.getWindow().getStatusBarColor());
        notice.performClick();
        assertFalse(CyvilixSettings.getInstance().isEnabled(settings));
        assertFalse(ProtectionManager.getInstance().isProtected());
        idle(10);
        assertEquals(plain, settings.getWindow().getStatusBarColor());

        CToolbar toolbar = settings.findViewById(R.id.topBar);
        // The toolbar's left action finishes the screen rather than starting another one.
        toolbar.getLeftAction().performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void withoutNotificationPermissionTheSwitchFallsBackAndAsksForIt() throws Exception {
        AppSettingActivity settings = openSettings();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications disabled before the click, the switch must stay unchecked, the
        // setting must stay off and the system's app notification settings must be started
        // instead.
        shadowOf(nm).setNotificationsEnabled(false);
        CompoundButton notice = AppSettingActivity.getNoticeSwitch(settings);
        notice.performClick();
        assertFalse(notice.isChecked());
        assertFalse(CyvilixSettings.getInstance().isEnabled(settings));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(settings).getAction());
        // the listener is back: with the permission, a tap turns it on
        shadowOf(nm).setNotificationsEnabled(true);
        // This second click succeeding shows that the fallback restored the switch's listener.
        notice.performClick();
        assertTrue(CyvilixSettings.getInstance().isEnabled(settings));
    }

    @Test
    public void turningTheReminderOffAndOnAgainCountsTheDayAfresh() throws Exception {
        AppSettingActivity settings = openSettings();
        // A one-minute limit, so that the two minutes idled below exceed it.
        CyvilixSettings.getInstance().setLimitMinutes(settings, 1);
        // Dropping the singleton makes getInstance build a fresh manager; an executor of
        // Runnable::run runs its tasks at once on the calling thread, so they follow the looper
        // clock that idle advances.
        CyvilixModeManager.instance = null;
        CyvilixModeManager.getInstance().executor = Runnable::run;
        CompoundButton notice = AppSettingActivity.getNoticeSwitch(settings);
        notice.performClick();
        // 2 * 60 * 1000 = 120000 ms, twice the one-minute limit.
        idle(2 * 60 * 1000);
        assertTrue(waitFor(() -> "今日使用时长已达上限".equals(toast())));

        // Off, toasts cleared, then on again: a fresh count must show no limit toast at once.
        notice.performClick();
        ShadowToast.reset();
        notice.performClick();
        idle(10);
        assertEquals(null, toast());
        // After the restart, the stored current-time record carries status 0.
        assertTrue(PreferenceHelper.getString(settings, CyvilixModeManager.PREF_CUR_TIME_KEY, "").contains("\"status\":0"));
    }
}
