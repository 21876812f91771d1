/*
 * Places chat message items in a plain ListView backed by ChatMessageAdapter over a list of
 * messages, and checks each row type. The cases are received-image download and retry,
 * outgoing-image send, failure and cancel, opening a sent image, the long-press menus for phone
 * numbers and deletion, and the unread badge's fly animation. Rows are built by calling the
 * adapter's getView directly. Calling it again with an existing row rebinds that row to its
 * message's current status. MessageStatusManager tracks that status by message id, and the file
 * store lives in StandInServer's chatfiles object.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.mobile.chat.widget.ChatMessageAdapter;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.elnoren.mobile.chat.widget.MsgCountView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.chat.core.MessageStatusManager;
import server.StandInServer;

/** The chat's message items in a list, as a chat screen holds them, against the stand-in IM file store. */
public class ChatItemsTest extends AppTestBase {

    private final List<EMMessage> messages = new ArrayList<>();
    private Activity activity;
    private ListView list;
    private ChatMessageAdapter adapter;

    /**
     * The helper appends the messages and then builds the hosting activity, so each test calls it
     * once with all its messages.
     */
    private void chat(EMMessage... items) {
        for (EMMessage item : items) {
            messages.add(item);
        }
        // A bare Activity is enough to host the list, and the intents a row starts are read from
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        adapter = new ChatMessageAdapter(activity, messages);
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private View row(int position) {
        // Passing null as the recycled view makes the adapter build a fresh row on every call.
        return adapter.getView(position, null, list);
    }

    private static EMMessage received(String url) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        // The body has no local file, only the remote URL that the download reads from.
        EMImageMessageBody body = new EMImageMessageBody(null);
        body.setRemoteUrl(url);
        message.addBody(body);
        return message;
    }

    private static EMMessage text(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    private static int status(EMMessage message) {
        // The status is an int, compared against EMMessage.Status ordinals.
        return MessageStatusManager.getInstance().getStatus(message.getMsgId());
    }

    @Test
    public void aReceivedImageIsDownloadedOnRequestAndAFailedOneOffersRetry() throws Exception {
        EMMessage board = received("https://im.example/chatfiles/board.png");
        EMMessage gone = received("https://im.example/chatfiles/gone.png");
        chat(board, gone);
        ChatRecordItemView item = (ChatRecordItemView) row(0);
        // Tapping download shows the progress bar at once. Success is seen through
        // MessageStatusManager, and rebinding the row then hides the download panel.
        item.findViewById(R.id.chat_record_download).performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.chat_record_progress).getVisibility());
        assertTrue(waitFor(() -> status(board) == EMMessage.Status.SUCCESS.ordinal()));
        adapter.getView(0, item, list);
        assertEquals(View.GONE, item.findViewById(R.id.chat_record_download_panel).getVisibility());
        item.findViewById(R.id.chat_record_image).performClick();
        // Once the image is downloaded, tapping it starts a viewer whose data is the remote URL.
        assertEquals("https://im.example/chatfiles/board.png", nextStarted(activity).getDataString());

        ChatRecordItemView failed = (ChatRecordItemView) row(1);
        // gone.png is not in the chatfiles store yet, so its download fails and the rebound row
        // shows retry.
        failed.findViewById(R.id.chat_record_image).performClick();
        assertEquals(View.GONE, failed.findViewById(R.id.chat_record_play).getVisibility());
        assertTrue(waitFor(() -> status(gone) == EMMessage.Status.FAIL.ordinal()));
        adapter.getView(1, failed, list);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.chat_record_retry).getVisibility());
        // Adding the file to the store, Base64-encoded, lets the retry succeed.
        StandInServer.state().getAsJsonObject("chatfiles").addProperty("gone.png", Base64.getEncoder().encodeToString(new byte[]{1}));
        failed.findViewById(R.id.chat_record_retry).performClick();
        assertTrue(waitFor(() -> status(gone) == EMMessage.Status.SUCCESS.ordinal()));
    }

    @Test
    public void anImageBeingSentReachesTheFileStoreAndAFailureIsResentOnce() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), "photo".getBytes());
        EMMessage sent = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        sent.addBody(new EMImageMessageBody(photo));
        EMMessage missing = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        missing.addBody(new EMImageMessageBody(new File(photo.getParent(), "missing.png")));
        chat(sent, missing);
        ImageMessageView view = (ImageMessageView) row(0);
        assertEquals(View.VISIBLE, view.findViewById(R.id.chat_image_cancel).getVisibility());
        assertTrue(waitFor(() -> sent.getStatus() == EMMessage.Status.SUCCESS));
        String url = ((EMImageMessageBody) sent.getBody()).getRemoteUrl();
        // The uploaded bytes are stored under the last path segment of the message's new remote
        // URL.
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertEquals("photo", new String(Base64.getDecoder().decode(
                StandInServer.state().getAsJsonObject("chatfiles").get(name).getAsString())));

        // Binding the row starts sending a file that does not exist. Once it fails, the looper
        // passes around the pause let any queued resend run; the message must still end as FAIL,
        // with the row's failed mark shown.
        row(1);
        assertTrue(waitFor(() -> missing.getStatus() == EMMessage.Status.FAIL && status(missing) == EMMessage.Status.FAIL.ordinal()));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(EMMessage.Status.FAIL, missing.getStatus());
        ImageMessageView failed = (ImageMessageView) row(1);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.chat_image_failed).getVisibility());
    }

    @Test
    public void cancellingAnImageStopsItsProgress() {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.png");
        EMMessage sending = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        sending.addBody(new EMImageMessageBody(photo));
        chat(sending);
        ImageMessageView view = (ImageMessageView) row(0);
        // Cancelling while the image is still sending marks it FAIL at once and leaves the message
        // in the list.
        view.findViewById(R.id.chat_image_cancel).performClick();
        assertEquals(EMMessage.Status.FAIL.ordinal(), status(sending));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aSentImageOpensInAnotherAppThroughAContentAddress() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shown.png");
        Files.write(photo.toPath(), "shown".getBytes());
        EMMessage sent = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        sent.addBody(new EMImageMessageBody(photo));
        // Because the message is already SUCCESS, the row treats the image as sent and opens it on
        // click.
        sent.setStatus(EMMessage.Status.SUCCESS);
        chat(sent);
        row(0).findViewById(R.id.chat_image_content).performClick();
        Intent view = nextStarted(activity);
        // The file is exposed through a content address with read permission granted, and reading
        // that address back through the resolver yields the file's bytes.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("shown", new String(activity.getContentResolver().openInputStream(view.getData()).readAllBytes()));
    }

    @Test
    public void pressingAPhoneNumberOffersToCallIt() {
        chat(text("Call me at 138-0013-8000 after class"));
        ChatRecordItemView item = (ChatRecordItemView) row(0);
        // A long press on the text opens a popup menu. Its first item dials the number found in
        // the text, dashes kept, and closes the popup.
        item.findViewById(R.id.chat_record_text).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = popup.getContentView().findViewById(R.id.listView);
        menu.performItemClick(null, 0, 0);
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:138-0013-8000", dial.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void pressingAMessageOffersToDeleteIt() {
        chat(text("See you tomorrow"), text("Bring the poster"));
        // A long press on the second row opens a dialog whose second item removes that message and
        // leaves the first.
        row(1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, adapter.getCount());
        assertEquals("See you tomorrow", ((EMTextMessageBody) adapter.getItem(0).getBody()).getMessage());
    }

    @Test
    public void theUnreadBadgeFliesToItsEndAndClears() {
        chat();
        MsgCountView badge = new MsgCountView(activity, null);
        badge.setCount(5);
        // fly returns its animator, and end() jumps it to the last frame. The badge then sits at
        // the end point with a count of zero and is hidden.
        ValueAnimator animator = badge.fly(new PointF(10, 300), new PointF(200, 40));
        animator.end();
        assertEquals(200f, MsgCountView.getCurrentPoint(badge).x, 0.01f);
        assertEquals(40f, MsgCountView.getCurrentPoint(badge).y, 0.01f);
        assertEquals(0, MsgCountView.getCountHelper(badge).getCount());
        assertEquals(View.GONE, badge.getVisibility());
    }
}
