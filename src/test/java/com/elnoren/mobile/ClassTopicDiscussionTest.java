package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A topic discussion: a picture added from the album and deleted, the topic published to the class (no opener in the tree). */
public class ClassTopicDiscussionTest extends AppTestBase {

    @Test
    public void topicIsPublished() throws Exception {
        Course course = new Course();
        course.id = "8001";
        Clazz clazz = new Clazz();
        clazz.id = "9001";
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), ClassTopicDiscussionActivity.class)
                .putExtra("course", course).putExtra("class", clazz));
        TopicGridView grid = screen.findViewById(R.id.topic_discussion_images);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.item_grid_image).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) ((ViewGroup) picker.getContentView()).getChildAt(0);
        options.performItemClick(null, 1, 1);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("cutImagePath", "/tmp/topic.png"));
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(1, grid.getChildCount());

        ((EditText) screen.findViewById(R.id.topic_discussion_title)).setText("牛顿定律的适用范围");
        ((CToolbar) screen.findViewById(R.id.topic_discussion_toolbar)).getRightAction().performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
