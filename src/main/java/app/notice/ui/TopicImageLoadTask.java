/*
 * A callback for a list of topic images that holds the notice editor activity and overrides
 * nothing of AbstractCallback here.
 */
package app.notice.ui;

import app.callback.AbstractCallback;

import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;

import java.util.ArrayList;

public class TopicImageLoadTask extends AbstractCallback<ArrayList<TopicImage>> {

    public final CreateNoticeEditorActivity activity;

    public TopicImageLoadTask(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

}
