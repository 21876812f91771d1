/*
 * Opens GroupListFragment2 in a host activity and waits until the groups, and then the folders,
 * have loaded. It ticks a top-level group, enters a folder and ticks a group inside it, then
 * confirms and reads both picks from the result intent's "selectedGroupItems".
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import a.f.n.base.ActivityLauncher;
import app.notice.ui.GroupListFragment2;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The group picker with folders (the tree names no opener): a group at the top and one in a folder are ticked and handed back. */
public class NoticeGroupFoldersTest extends AppTestBase {

    @Test
    public void groupsArePickedAtTheTopAndInAFolder() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
        // ActivityLauncher.intentFor builds the intent that hosts the fragment, here with empty
        // arguments.
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), GroupListFragment2.class, new Bundle()));
        ListView list = host.findViewById(R.id.listView);
        // the groups show, then half a second later the folders head the groups in none
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 1));
        // The 600 passed to idle covers the half-second delay before the folders arrive.
        idle(600);
        // Once loaded there are three items: the folder at position 0, then the groups that are in
        // no folder.
        assertTrue(waitFor(() -> GroupListFragment2.getItems((GroupListFragment2) host.getSupportFragmentManager().getFragments().get(0)).size() == 3));
        assertEquals(1, ((Group) list.getItemAtPosition(0)).getIsFolder());
        assertEquals("英语角", ((Group) list.getItemAtPosition(1)).getName());
        // Position 1, a top-level group, is ticked first; clicking position 0 afterwards opens the
        // folder.
        list.performItemClick(null, 1, 0);
        list.performItemClick(null, 0, 0);
        // The list is refilled with the folder's groups, so the wait watches its first item
        // change.
        assertTrue(waitFor(() -> list.getItemAtPosition(0) != null && "数学兴趣小组".equals(((Group) list.getItemAtPosition(0)).getName())));
        list.performItemClick(null, 0, 0);
        host.findViewById(R.id.btnRight).performClick();
        ArrayList<Group> picked = shadowOf(host).getResultIntent().getParcelableArrayListExtra("selectedGroupItems");
        // One pick from each level comes back.
        assertEquals(2, picked.size());
        assertEquals("g100", picked.get(1).getId());
    }
}
