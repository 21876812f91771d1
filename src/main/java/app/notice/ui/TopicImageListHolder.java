/*
 * Callback holder for a list of topic images, tied to the notice browse activity it was created
 * for.
 */
package app.notice.ui;

import app.callback.AbstractCallback;

import com.elnoren.mobile.group.TopicImage;

import java.util.ArrayList;

public class TopicImageListHolder extends AbstractCallback<ArrayList<TopicImage>> {

    public final NoticeBrowseActivity host;

    public TopicImageListHolder(NoticeBrowseActivity host) {
        this.host = host;
    }
}
