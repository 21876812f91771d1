/*
 * Drives forwarding end to end. An account and a group holding that account's puid are seeded, and
 * a cloud folder is opened and shared from its toolbar. The forward screen that starts next sends
 * a text message to the tapped group through the chat client, toasts and finishes.
 */
package com.elnoren.mobile;

import static com.elnoren.mobile.CloudDiskTest.openCloud;
import static com.elnoren.mobile.CloudDiskTest.row;
import static com.elnoren.mobile.CloudDiskTest.rows;
import static com.elnoren.mobile.CloudDiskTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.forward.ForwardActivity;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

/** Forwarding to a chat: a shared cloud folder goes to one of the user's groups. */
public class ForwardTest extends AppTestBase {

    @Test
    public void aSharedCloudFolderIsSentToTheChosenGroup() throws Exception {
        // The stored account's puid, 1001, matches the member added to group g900 on the next
        // line.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
        StandInServer.state().getAsJsonArray("groups").add(new JsonParser()
                .parse("{\"id\":\"g900\",\"name\":\"教研组\",\"members\":[\"1001\"]}"));
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("课件")));
        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("week1.pdf")));
        // Waiting for the folder's share info lets the share finish before the started intent is
        // read.
        top(screen).toolbar.getRightAction().performClick();
        assertTrue(waitFor(() -> top(screen).folder.getShareInfo() != null));

        ForwardActivity forward = open(nextStarted(screen));
        assertEquals("[云盘] 课件", ((android.widget.TextView) forward.findViewById(R.id.tv_hint)).getText().toString());
        RecyclerView list = forward.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(list).contains("教研组")));
        list.getChildAt(rows(list).indexOf("教研组")).performClick();

        // The last entry of the chat manager's sent list is the message the tap produced; its
        // target, chat type, body text and sourceData attribute are then checked in turn.
        List<EMMessage> sent = EMClient.getInstance().chatManager().sent;
        EMMessage message = sent.get(sent.size() - 1);
        assertEquals("g900", message.getTo());
        assertEquals(EMMessage.ChatType.GroupChat, message.getChatType());
        assertEquals("[云盘] 课件", ((EMTextMessageBody) message.getBody()).getMessage());
        // sourceData holds JSON text; only its sourceType field is compared.
        assertEquals(38, new JsonParser().parse((String) message.getAttribute("sourceData")).getAsJsonObject().get("sourceType").getAsInt());
        assertEquals("已转发到 教研组", ShadowToast.getTextOfLatestToast());
        assertTrue(forward.isFinishing());
    }
}
