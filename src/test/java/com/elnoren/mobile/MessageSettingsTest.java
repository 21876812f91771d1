/*
 * Drives the message settings screen against the server state. Each test signs in, opens the
 * activity, clicks a switch or row and picks from the list popup that opens, then checks the
 * widget, the server's stored account and local settings. picker and choose only read the most
 * recent popup window, so a click that opens the picker must come first. remindState reads the
 * reminder flag of the first entry in the server state's accounts array, which these tests take to
 * be the signed-in student.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.common.picker.ListPickerDialog;
import app.mobile.feature.user.settings.WebViewHolder;
import com.elnoren.mobile.main.branch.MessageSettingActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/** Message settings (no screen opens it yet: the test starts it). */
public class MessageSettingsTest extends AccountTestSupport {

    /**
     * Returns whichever popup window the application showed last, so it is only meaningful right
     * after a click that opens the picker.
     */
    static ListPickerDialog picker() {
        return (ListPickerDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String choose(int position) {
        // Assumes the picker's content view holds its ListView as the first child.
        ViewGroup root = (ViewGroup) picker().getContentView();
        ListView list = (ListView) root.getChildAt(0);
        // The label is read before the click so the caller gets the option actually picked;
        // choose(0) returns the first option's text.
        String choice = list.getAdapter().getItem(position).toString();
        // A null view and id 0 are enough to fire the list's item listener for that position as a
        // tap would.
        list.performItemClick(null, position, 0);
        return choice;
    }

    static int remindState() {
        JsonObject student = StandInServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject();
        return student.get("remindState").getAsInt();
    }

    static MessageSettingActivity open() {
        return Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
    }

    @Test
    public void loadsTheSettingsAndTurnsTheReminderOffOnlyAfterConfirming() throws Exception {
        signIn("student01", "study2024");
        MessageSettingActivity screen = open();
        CompoundButton reminder = screen.findViewById(R.id.messageSwitch);
        assertTrue(waitFor(reminder::isChecked));
        TextView style = screen.findViewById(R.id.tvDisplayStyle);
        assertTrue(waitFor(() -> "显示消息详情".equals(style.getText().toString())));

        // The first click only opens the confirm picker; dismissing it without a choice must leave
        // the switch on and the server value at 1.
        reminder.performClick();
        picker().dismiss();
        assertTrue(reminder.isChecked());
        assertEquals(1, remindState());

        reminder.performClick();
        assertEquals("关闭通知", choose(0));
        assertTrue(waitFor(() -> remindState() == 0));
        assertFalse(reminder.isChecked());

        screen.findViewById(R.id.rlDisplayStyle).performClick();
        assertEquals("仅显示有新消息", choose(1));
        assertTrue(waitFor(() -> "仅显示有新消息".equals(style.getText().toString())));
        // The display style is kept locally under the key plus the user id 100001, and list
        // position 1 is stored as 1.
        assertEquals(1, WebViewHolder.getInt(screen, WebViewHolder.displayStyleKey + "100001"));
    }

    @Test
    public void doNotDisturbAsksFirstAndIsKeptPerUser() throws Exception {
        signIn("student01", "study2024");
        MessageSettingActivity screen = open();
        CompoundButton disturb = screen.findViewById(R.id.disturbSwitch);
        disturb.performClick();
        picker().dismiss();
        assertFalse(disturb.isChecked());
        disturb.performClick();
        assertEquals("开启免打扰", choose(0));
        assertTrue(disturb.isChecked());
        assertTrue(((CompoundButton) open().findViewById(R.id.disturbSwitch)).isChecked());
    }

    @Test
    public void aRefusedReminderChangeFallsBackAndSaysSo() throws Exception {
        // The account is built straight from JSON rather than through signIn, so the server does
        // not know uid 9 and refuses the change, which turns the switch back off and shows the
        // failure toast.
        AccountManager.getInstance().login(new Gson().fromJson("{\"uid\":\"9\",\"puid\":\"9\",\"name\":\"X\"}", Account.class));
        MessageSettingActivity screen = open();
        CompoundButton reminder = screen.findViewById(R.id.messageSwitch);
        reminder.performClick();
        assertTrue(waitFor(() -> !reminder.isChecked()));
        assertEquals("请求失败", toast());
    }
}
