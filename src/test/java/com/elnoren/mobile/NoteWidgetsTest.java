/*
 * Drives four note widgets in one Robolectric test, with the attachment and notebook parsed from
 * JSON through the shared Gson holder. A tap on the video tile is checked twice: first with no
 * network set, then on Wi-Fi, where it must open a different player. The test then renders HTML in
 * the content text view and binds a notebook card. It ends by counting long-click and action
 * callbacks through one shared counter. Started activities are read back from the application
 * shadow's queue in the order they were started.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.elnoren.mobile.note.widget.ContentTextViewNew;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.elnoren.mobile.note.widget.ViewAttachmentNoteBook;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.common.json.GsonHolder;
import app.note.listener.ActionOwner;

/** The main app's note widgets (the tree names no screen that shows them): a video tile, HTML text, a notebook card, an action view. */
public class NoteWidgetsTest extends AppTestBase {

    @Test
    public void widgetsPlayShowAndAct() {
        Application app = RuntimeEnvironment.getApplication();
        // The video sits under att_video and has a fileLength of 3000000 bytes; the second tap
        // depends on this size together with Wi-Fi to pick the attachment player.
        Attachment attachment = GsonHolder.get().fromJson(
                "{\"att_video\":{\"url\":\"http://v.example/a.mp4\",\"objectId2\":\"c1\",\"fileLength\":3000000}}", Attachment.class);
        ShareDynamicItemImageLayout layout = new ShareDynamicItemImageLayout(app);
        layout.bind(attachment);
        // The first child is the clickable tile; with no active network set yet, the tap starts
        // VideoViewActivity.
        layout.getChildAt(0).performClick();
        assertEquals(VideoViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // On Wi-Fi a large video kept on the cloud disk opens in the attachment player.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Under Robolectric, SystemClock.sleep moves the simulated clock by 1100 ms instead of
        // blocking, so the second tap on the same tile comes more than a second after the first.
        SystemClock.sleep(1100);
        layout.getChildAt(0).performClick();
        android.content.Intent large = shadowOf(app).getNextStartedActivity();
        assertEquals(AttachmentVideoActivity.class.getName(), large.getComponent().getClassName());
        // The player receives the whole attachment as JSON in EXTRA_JSON; parsing it back and
        // reading the video URL shows that the same attachment was handed over.
        assertEquals("http://v.example/a.mp4", player.attachment.video.AttachmentJsonParser.parseAttachment(
                large.getStringExtra(AttachmentVideoActivity.EXTRA_JSON)).getAtt_video().getUrl());

        // The HTML view is put into the content of a set-up activity so it has a window; idle(10)
        // then lets its posted work run before the text is read.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ContentTextViewNew text = new ContentTextViewNew(host);
        host.setContentView(text);
        text.setContent("<b>重点</b>内容");
        idle(10);
        // The bold tags are dropped, leaving only the plain characters of both runs in the view's
        // text.
        assertEquals("重点内容", text.getText().toString());

        ViewAttachmentNoteBook card = new ViewAttachmentNoteBook(app);
        NoteBook book = GsonHolder.get().fromJson("{\"name\":\"读书笔记本\"}", NoteBook.class);
        card.bind(book);
        assertEquals("读书笔记本", ((TextView) card.getChildAt(0)).getText().toString());
        // A one-element array lets the lambdas, which may capture only effectively final locals,
        // change the count.
        final int[] pressed = {0};
        card.setOnLongClickCallback(() -> pressed[0]++);
        card.performLongClick();
        TextView actionView = new TextView(app);
        new ActionOwner(actionView, () -> pressed[0] += 10);
        actionView.performClick();
        // The long click adds 1 and the action view's click adds 10, so 11 shows that each
        // callback fired exactly once.
        assertEquals(11, pressed[0]);
    }
}
