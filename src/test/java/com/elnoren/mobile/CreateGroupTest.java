/*
 * Walks group creation end to end. A signed-in student opens the create screen from the home tab
 * toolbar, is refused an empty name, then creates a group whose Group parcel reaches the profile
 * editor through the next started intent. The editor takes a generated PNG as if it were picked
 * and cropped, uploads it, and saves a new name on back. hasMember and logoSize look the group up
 * by id in StandInServer's groups array.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.group.listener.GroupAvatarFragment;
import app.home.search.callbacks.HomeTabFragment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.google.gson.JsonElement;
import org.junit.Test;
import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

/** Create a group from the home tab's menu, give it an avatar picked from the album, rename it. */
public class CreateGroupTest extends AccountTestSupport {

    @Test
    public void newGroupIsCreatedAndItsPickedAvatarUploaded() throws Exception {
        signIn("student01", "study2024");
        MainTabActivity main = WebTestBase.mainScreen();
        HomeTabFragment.getToolbar(WebTestBase.homeTab(main)).getRightAction2().performClick();
        CreateNewGroupActivity create = open(nextStarted(main));
        tap(create, R.id.btnCreate);
        assertEquals("请输入小组名称", toast());

        type(create, R.id.etGroupName, "天文社");
        tap(create, R.id.btnCreate);
        assertTrue(waitFor(create::isFinishing));
        assertEquals("小组已创建", toast());
        Intent next = nextStarted(create);
        Group group = next.getParcelableExtra("group");
        assertEquals("天文社", group.getName());
        // The creator's member entry appears asynchronously, so it is polled; the check is a text
        // search of the members JSON.
        assertTrue(waitFor(() -> hasMember(group.getId(), "200001")));

        GroupProfileEditorActivity profile = open(next);
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A blank 40 by 40 bitmap, written as PNG so the upload has real image bytes of a
            // known length.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GroupAvatarFragment avatar = (GroupAvatarFragment) profile.getSupportFragmentManager().findFragmentById(R.id.flAvatar);
        // Calls the fragment's result handler directly with the crop path, in place of going
        // through the album and the cropper.
        avatar.onActivityResult(GroupAvatarFragment.REQUEST_PICK_PHOTO, Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", picked.getPath()));
        assertTrue(waitFor(() -> "小组头像已更新".equals(toast())));
        assertTrue(profile.getGroup().getLogo_img().contains("/group/logo/" + group.getId() + ".png"));
        // The server stores the logo as base64, so its decoded length must equal the picked file's
        // size.
        assertEquals(picked.length(), logoSize(group.getId()));

        type(profile, R.id.etGroupName, "天文观测社");
        tap(profile, R.id.btnBack);
        assertTrue(waitFor(profile::isFinishing));
        assertEquals("小组名称已修改", toast());
        assertTrue(StandInServer.state().getAsJsonArray("groups").toString().contains("天文观测社"));
    }

    private static boolean hasMember(String groupId, String puid) {
        for (JsonElement g : StandInServer.state().getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                return g.getAsJsonObject().getAsJsonArray("members").toString().contains(puid);
            }
        }
        return false;
    }

    private static long logoSize(String groupId) {
        for (JsonElement g : StandInServer.state().getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("id").getAsString().equals(groupId)) {
                return java.util.Base64.getDecoder().decode(g.getAsJsonObject().get("logo").getAsString()).length;
            }
        }
        // Returns -1 when no group has the id; no file length equals -1, so the size assertion
        // then fails.
        return -1;
    }
}
