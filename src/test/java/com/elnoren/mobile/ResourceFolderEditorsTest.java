/*
 * Exercises two editors reached from the subjects screen, checking both what they show and what
 * the server stores. The first test opens folder 数学资料 and takes the first item of its toolbar menu
 * into the folder editor. There it checks the 16-character cap and its toast, the trimming of the
 * typed name and the friends scope. It then reads the saved folder back from the server's content
 * JSON and from ResourceManager2. The second test takes the create menu's first item, sees the
 * missing-title toast, then saves a title and link that show up in the subjects list. Navigation
 * and row reading reuse ResourceFolderTest's helpers.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.elnoren.library.widget.CToolbar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.resource.ui.FolderFragment;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceFolderFragment;
import app.resource.ui.ResourceManager2;
import server.StandInServer;

/** The editors: a folder's name (16 characters at most) and scope; a new resource from the create menu. */
public class ResourceFolderEditorsTest extends WebTestBase {

    /**
     * Finds user 1001's server entry by key and parses its content field, itself a JSON string,
     * into an object; an unknown key gives null.
     */
    private static JsonObject folderInfo(String key) {
        for (JsonElement item : StandInServer.state().getAsJsonObject("resourceCollections").getAsJsonArray("1001")) {
            if (item.getAsJsonObject().get("key").getAsString().equals(key)) {
                return new JsonParser().parse(item.getAsJsonObject().get("content").getAsString()).getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aFolderScreensMenuRenamesTheFolderAndSetsWhoSeesIt() throws Exception {
        signIn();
        Activity screen = ResourceFolderTest.openSubjects(mainScreen());
        idle(1000);
        ResourceFolderTest.click(screen, "数学资料");
        FragmentActivity inner = open(nextStarted(screen));
        assertTrue(waitFor(() -> ResourceFolderTest.titles(inner).size() == 1));
        // The folder fragment is nested: the activity's primary fragment holds it as a child in
        // ui_fragment_container, so both fragment managers are walked.
        FolderFragment folder = (FolderFragment) inner.getSupportFragmentManager().findFragmentById(android.R.id.primary)
                .getChildFragmentManager().findFragmentById(R.id.ui_fragment_container);
        ((CToolbar) inner.findViewById(R.id.toolbar)).getRightAction().performClick();
        ListView items = (ListView) FolderFragment.getFolderMenu(folder).getContentView();
        items.performItemClick(null, 0, 0);

        Activity editor = open(nextStarted(inner));
        EditText name = editor.findViewById(R.id.et_folder_name);
        assertEquals("数学资料", name.getText().toString());
        // Eighteen characters are typed; the field keeps the first 16 and raises the toast.
        name.setText("一二三四五六七八九十一二三四五六七八");
        assertEquals("最多输入16个字哦", ShadowToast.getTextOfLatestToast());
        assertEquals(16, name.getText().length());
        // The name is typed with surrounding spaces, and the server later stores 高数资料 without
        // them, so the editor trims before saving.
        name.setText(" 高数资料 ");
        idle(1000);
        editor.findViewById(R.id.friends_state).performClick();
        assertEquals(R.id.rb_friends, ((RadioGroup) editor.findViewById(R.id.rg_state)).getCheckedRadioButtonId());
        ((CToolbar) editor.findViewById(R.id.toolbar)).getRightAction().performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals("高数资料", folderInfo("f1").get("folderName").getAsString());
        // shareType 3 is what the server records for the friends scope picked above;
        // ResourceShelfTest sees 0 for the public scope.
        assertEquals(3, folderInfo("f1").get("shareType").getAsInt());
        // The in-memory tree follows the rename too: ResourceManager2 finds f1 under cataid
        // 100000017 with the new name.
        assertEquals("高数资料", FolderHelper.getFolderInfo(ResourceManager2.getInstance().findResource("100000017", "f1")).getFolderName());
    }

    @Test
    public void theCreateMenuAddsATitledLinkToTheSubjects() throws Exception {
        signIn();
        FragmentActivity screen = (FragmentActivity) ResourceFolderTest.openSubjects(mainScreen());
        ResourceFolderFragment fragment = (ResourceFolderFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        ((CToolbar) screen.findViewById(R.id.toolbar)).getRightAction2().performClick();
        ListView items = (ListView) ResourceFolderFragment.getPopupMenu(fragment).getContentView();
        items.performItemClick(null, 0, 0);
        Activity creator = open(nextStarted(screen));
        ((CToolbar) creator.findViewById(R.id.toolbar)).getRightAction().performClick();
        // Saving without a title only raises this toast; the creator stays open until a title is
        // typed.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) creator.findViewById(R.id.et_subject_title)).setText("英语听力");
        ((EditText) creator.findViewById(R.id.et_subject_url)).setText("https://learn.example/apps/listen");
        ((CToolbar) creator.findViewById(R.id.toolbar)).getRightAction().performClick();
        assertTrue(waitFor(creator::isFinishing));
        assertTrue(waitFor(() -> ResourceFolderTest.titles(screen).contains("英语听力")));
    }
}
