/*
 * Exercises the class topic-discussion screen, opened directly with course 8001 and class 9001.
 * openScreen builds that intent. choose taps the grid's first cell and picks an entry from the
 * popup list it shows. One test adds a picture by handing the album's result back, deletes it and
 * publishes. Another reads the server state to match the published topic's images to the last
 * uploaded blob. The third checks that the camera intent carries a content Uri with write
 * permission.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/** A topic discussion: a picture added from the album and deleted, the topic published to the class (no opener in the tree). */
public class ClassTopicDiscussionTest extends AppTestBase {

    private static Activity openScreen() throws Exception {
        Course course = new Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "9001";
        return open(new Intent(RuntimeEnvironment.getApplication(), ClassTopicDiscussionActivity.class)
                .putExtra("course", course).putExtra("class", clazz));
    }

    /** The add cell's picker: 0 the camera, 1 the album. */
    private static void choose(Activity screen, int option) {
        // Before any picture is added, cell 0 is the add cell. The picker's list is the first
        // child of the popup content, and option is passed as both position and id.
        TopicGridView grid = screen.findViewById(R.id.topic_discussion_images);
        grid.getChildAt(0).findViewById(R.id.item_grid_image).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) picker.getContentView()).getChildAt(0)).performItemClick(null, option, option);
    }

    @Test
    public void topicIsPublished() throws Exception {
        Activity screen = openScreen();
        TopicGridView grid = screen.findViewById(R.id.topic_discussion_images);
        // Only the add cell is there at the start.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.item_grid_image).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) ((ViewGroup) picker.getContentView()).getChildAt(0);
        options.performItemClick(null, 1, 1);
        // The album is started for a result, and the result is delivered here with a cutImagePath,
        // because no album actually runs.
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("cutImagePath", "/tmp/topic.png"));
        // The picture takes cell 0 and the add cell moves behind it, giving two cells; cell 0's
        // ivDelete therefore removes the picture.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, grid.getChildCount());

        ((EditText) screen.findViewById(R.id.topic_discussion_title)).setText("牛顿定律的适用范围");
        ((CToolbar) screen.findViewById(R.id.topic_discussion_toolbar)).getRightAction().performClick();
        // Publishing closes the screen once the request is answered, and a toast reports 发布成功.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** A picture from the album goes to the cloud storage; the published topic names it by its object id. */
    @Test
    public void thePublishedTopicNamesItsUploadedPicture() throws Exception {
        // Signs in first, so the upload and publish requests are made as this teacher.
        AccountTestSupport.signIn("teacher01", "teach2024");
        Activity screen = openScreen();
        choose(screen, 1);
        // The upload reads the picture from disk, so a small file is written into the cache
        // directory; its bytes are plain text, not an image.
        File picture = new File(screen.getCacheDir(), "topic.png");
        Files.write(picture.toPath(), "a class picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("cutImagePath", picture.getPath()));

        ((EditText) screen.findViewById(R.id.topic_discussion_title)).setText("受力分析");
        ((CToolbar) screen.findViewById(R.id.topic_discussion_toolbar)).getRightAction().performClick();
        assertTrue(waitFor(screen::isFinishing));
        // The last entry of the class's actives and the last cloud blob are taken as this run's
        // topic and upload.
        JsonArray actives = StandInServer.state().getAsJsonObject("classActives").getAsJsonArray("9001");
        JsonArray blobs = StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("blobs");
        // The topic's images field must hold the blob's objectId, not the local file path.
        assertEquals(blobs.get(blobs.size() - 1).getAsJsonObject().get("objectId").getAsString(),
                actives.get(actives.size() - 1).getAsJsonObject().get("images").getAsString());
    }

    /** The camera is handed a content address it may write the photo to, not the file's own path. */
    @Test
    public void theCameraWritesThroughAContentAddress() throws Exception {
        Activity screen = openScreen();
        choose(screen, 0);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The camera is started with ACTION_IMAGE_CAPTURE.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is a content Uri, not a file Uri.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // FLAG_GRANT_WRITE_URI_PERMISSION must be set among the flags, so that the camera app may
        // write through that Uri.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
