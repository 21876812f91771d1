/*
 * Robolectric tests of settings screens and shared views. They cover the about screen's update
 * check and sharing, the version screen, a radio setting kept across screen instances, feedback
 * and favourites, the daily usage limit of CyvilixModeManager, the app download card, and the
 * footer, tip and title bar views. Checks read view text and visibility, dialogs, toasts, stored
 * preferences and StandInServer state. Only the feedback, favourites and usage tests sign in; the
 * rest run as a guest.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.cyvilix.CyvilixModeManager;
import app.cyvilix.CyvilixSettings;
import app.protect.util.PreferenceHelper;
import com.elnoren.mobile.common.BaseFooter;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.settings.AboutSuperlibActivity;
import com.elnoren.mobile.settings.AppDownLoadObj;
import com.elnoren.mobile.settings.ViewAttachmentAppDownload;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.settings.RssFavoriteActivity;
import com.elnoren.mobile.settings.SettingsActivity;
import com.elnoren.mobile.settings.SuggestionActivity;
import com.elnoren.mobile.settings.VersionUpgradActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;

/** Settings screens, the usage-time limit, shared views. */
public class AccountSettingsTest extends AccountTestSupport {

    @Test
    public void aboutOffersTheNewVersionUntilSkippedAndShowsItsCode() throws Exception {
        AboutSuperlibActivity about = Robolectric.buildActivity(AboutSuperlibActivity.class).setup().get();
        tap(about, R.id.btn_check_update);
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The negative button skips the offered version; reset then clears Robolectric's record of
        // the last dialog, so the null check below shows that no new dialog was opened.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        tap(about, R.id.btn_check_update);
        // Waiting for the loading view to hide makes sure the second check has finished before the
        // test asserts that no dialog appeared.
        assertTrue(waitFor(() -> about.findViewById(R.id.loading_view).getVisibility() == View.GONE));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        tap(about, R.id.btn_share_app);
        assertTrue(waitFor(() -> about.findViewById(R.id.iv_qr_code).getVisibility() == View.VISIBLE));
    }

    @Test
    public void versionScreenShowsTheAppEntryAndChecksOnRequest() throws Exception {
        VersionUpgradActivity version = Robolectric.buildActivity(VersionUpgradActivity.class).setup().get();
        TextView apk = version.findViewById(R.id.tv_apk_info);
        // The app entry is loaded when the screen opens, with no tap.
        assertTrue(waitFor(() -> "学习通 1.0".equals(apk.getText().toString())));
        com.elnoren.library.widget.CToolbar toolbar = version.findViewById(R.id.topBar);
        // The toolbar's right action starts the version check, which writes "2.0.0" into the
        // version text.
        tap(toolbar.getRightAction());
        TextView text = VersionUpgradActivity.getVersionText(version);
        assertTrue(waitFor(() -> "2.0.0".equals(text.getText().toString())));
    }

    @Test
    public void settingsChoiceIsKeptFeedbackIsSentFavouritesAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("settingsKey", "font_size").putExtra("title", "字号")
                .putExtra("options", new String[]{"小", "中", "大"});
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        RadioGroup group = settings.get().findViewById(R.id.rg_settings);
        // getRadioValues gives the radio button ids in option order, so index 2 is "大".
        group.check(SettingsActivity.getRadioValues(settings.get())[2]);
        idle(100);
        // A second, fresh screen with the same settingsKey must show "大", which shows that the
        // choice was stored, not only held in the first screen.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle(100);
        assertEquals("大", ((TextView) again.findViewById(R.id.tv_current)).getText().toString());

        // Signing in comes after the settings part because only feedback and favourites need an
        // account.
        signIn("student01", "study2024");
        SuggestionActivity feedback = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        type(feedback, R.id.et_suggestion, "希望增加夜间模式");
        tap(feedback, R.id.btn_submit);
        assertTrue(waitFor(feedback::isFinishing));
        assertEquals("提交成功，谢谢您的反馈！", toast());
        // Index 0 is checked, so this feedback must be the first entry in the server's feedback
        // list.
        assertEquals("希望增加夜间模式", StandInServer.state().getAsJsonArray("feedback").get(0)
                .getAsJsonObject().get("content").getAsString());

        RssFavoriteActivity favorites = Robolectric.buildActivity(RssFavoriteActivity.class).setup().get();
        ListView list = favorites.findViewById(R.id.lv_favorites);
        // Both conditions are needed: the two rows must be present and loading must be over, or
        // the empty view's visibility could still change.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && !favorites.loading));
        assertEquals("高等数学导学", list.getAdapter().getItem(0));
        assertEquals(View.GONE, favorites.findViewById(R.id.view_no_content).getVisibility());
    }

    @Test
    public void usageTimeIsCountedInTheForegroundUntilTheLimit() throws Exception {
        signIn("student01", "study2024");
        // Enables the limit at 40 minutes before the manager starts.
        CyvilixSettings.getInstance().setEnabled(RuntimeEnvironment.getApplication(), true);
        CyvilixSettings.getInstance().setLimitMinutes(RuntimeEnvironment.getApplication(), 40);
        CyvilixModeManager.instance = null;
        // Ticks run where the clock is moved, so each one sees the time the test gives it.
        CyvilixModeManager.getInstance().executor = Runnable::run;
        CyvilixModeManager.getInstance().start();
        // Opening the main screen puts the app in the foreground, where counting happens; the wait
        // that follows holds until the first usage state has been stored.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        assertTrue(waitFor(() -> PreferenceHelper.getString(RuntimeEnvironment.getApplication(),
                CyvilixModeManager.PREF_CUR_TIME_KEY) != null));
        // Moving the clock by one check interval must add at least that much used time.
        idle(CyvilixModeManager.CHECK_INTERVAL_MS);
        assertTrue(waitFor(() -> usedMillis() >= CyvilixModeManager.CHECK_INTERVAL_MS));
        // Moving the clock by 40 × 60 × 1000 = 2,400,000 ms reaches the 40-minute limit, which
        // brings the limit toast and status 2 in the stored state.
        idle(40 * 60 * 1000);
        assertTrue(waitFor(() -> "今日使用时长已达上限".equals(toast())));
        assertTrue(PreferenceHelper.getString(RuntimeEnvironment.getApplication(),
                CyvilixModeManager.PREF_CUR_TIME_KEY).contains("\"status\":2"));
    }

    @Test
    public void appAttachmentOpensItsDownloadPageAndOffersItsAddress() throws Exception {
        MainTabActivity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString("学习通");
        // The name and then the address are written in the order the CREATOR reads them;
        // setDataPosition(0) rewinds so reading starts at the name.
        parcel.writeString("https://apps.studyapp.example/app.apk");
        parcel.setDataPosition(0);
        ViewAttachmentAppDownload card = new ViewAttachmentAppDownload(host, null);
        card.bind(AppDownLoadObj.CREATOR.createFromParcel(parcel));
        assertEquals("学习通", ((TextView) card.findViewById(R.id.tv_app_name)).getText().toString());
        // A tap opens the web viewer with the card's address in its params; a long press opens a
        // dialog.
        card.performClick();
        WebViewerParams page = nextStarted(host).getParcelableExtra("webViewerParams");
        assertEquals("https://apps.studyapp.example/app.apk", page.getUrl());
        card.performLongClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private static long usedMillis() {
        // Reads usedMillis from the JSON usage state; it is called only after the test has waited
        // for that preference to be written.
        String state = PreferenceHelper.getString(RuntimeEnvironment.getApplication(), CyvilixModeManager.PREF_CUR_TIME_KEY);
        return new com.google.gson.JsonParser().parse(state).getAsJsonObject().get("usedMillis").getAsLong();
    }

    @Test
    public void footerLoadsMoreTipShowsTextAndTitleBarGoesBack() throws Exception {
        MainTabActivity host = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        BaseFooter footer = new BaseFooter(host);
        // A one-element array so the lambda can count calls while the variable stays effectively
        // final.
        final int[] asked = {0};
        footer.setOnLoadMoreListener(() -> asked[0]++);
        footer.setLoadEnable(true);
        // A click on the inner footerView asks for more once and moves the status to loading.
        footer.footerView.performClick();
        assertEquals(1, asked[0]);
        assertEquals(BaseFooter.STATUS_LOADING, footer.getStatus());
        // A click on the footer itself while loading asks for nothing more, so the count stays at
        // 1.
        footer.performClick();
        assertEquals(1, asked[0]);
        footer.showNoMore();
        assertEquals("没有更多了", footer.hintView.getText().toString());
        com.elnoren.mobile.common.NoDataTipView tip = new com.elnoren.mobile.common.NoDataTipView(host);
        tip.setTipText("暂无通知");
        tip.hideArrow();
        assertEquals("暂无通知", tip.tipView.getText().toString());
        assertEquals(View.GONE, tip.arrowView.getVisibility());
        TitleBarView titleBar = new TitleBarView(host);
        // The title bar's left button finishes the activity that hosts it.
        titleBar.btnLeft.performClick();
        assertTrue(host.isFinishing());
        assertFalse(asked[0] > 1);
    }
}
