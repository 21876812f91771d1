/*
 * Checks two profile editors against the server state. Saving a changed name writes it to the
 * first account on the server and finishes the editor. Saving the female sex shows the server's
 * 修改成功 toast and stores "0". Signing in again as uid 9 makes the same save fail with 请求失败: the
 * loading view is hidden, the save action stays clickable and the editor stays open.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.elnoren.mobile.login.personalInfo.PersonSexEditActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import server.StandInServer;

/** Editing the name and the sex (their opener, the profile screen, is another part's). */
public class PersonEditTest extends AccountTestSupport {

    /**
     * Reads the first account's "account" object from StandInServer's state, so the assertions
     * check what the save stored on the server, not what the screen shows.
     */
    static JsonObject student() {
        return StandInServer.state().getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonObject("account");
    }

    @Test
    public void savedNameReachesTheServerAndClosesTheEditor() throws Exception {
        signIn("student01", "study2024");
        // setup() runs create, start and resume, so the name field is already filled from the
        // signed-in account.
        PersonNameEditActivity editor = Robolectric.buildActivity(PersonNameEditActivity.class).setup().get();
        EditText name = editor.findViewById(R.id.etName);
        assertEquals("林晓", name.getText().toString());
        name.setText("林小晓");
        CToolbar toolbar = PersonNameEditActivity.getToolbar(editor);
        // The toolbar's right action is the save button; the editor finishes only once the save
        // has returned, hence the waitFor.
        toolbar.getRightAction().performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals("林小晓", student().get("name").getAsString());
    }

    @Test
    public void sexSavedShowsTheServerMessageAndARefusalKeepsTheEditorOpen() throws Exception {
        signIn("student01", "study2024");
        PersonSexEditActivity editor = Robolectric.buildActivity(PersonSexEditActivity.class).setup().get();
        editor.findViewById(R.id.rbFemale).performClick();
        PersonSexEditActivity.getToolbar(editor).getRightAction().performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals("修改成功", toast());
        // Ticking rbFemale is expected to reach the server as the string "0".
        assertEquals("0", student().get("sex").getAsString());

        // Replaces the signed-in account with one holding only uid and puid "9", so the next save
        // is answered with a refusal.
        AccountManager.getInstance().login(new Gson().fromJson("{\"uid\":\"9\",\"puid\":\"9\"}", Account.class));
        PersonSexEditActivity refused = Robolectric.buildActivity(PersonSexEditActivity.class).setup().get();
        CToolbar toolbar = PersonSexEditActivity.getToolbar(refused);
        toolbar.getRightAction().performClick();
        assertTrue(waitFor(() -> "请求失败".equals(toast())));
        // On refusal the loading view must be gone and the right action clickable again, so the
        // user can retry without reopening the editor.
        assertEquals(View.GONE, PersonSexEditActivity.getLoadingView(refused).getVisibility());
        assertTrue(toolbar.getRightAction().isClickable());
        assertTrue(!refused.isFinishing());
    }
}
