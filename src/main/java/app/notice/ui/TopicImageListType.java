/*
 * Callback type bound to a list of TopicImage and holding a NoticeDetailActivity, with nothing
 * added.
 */
package app.notice.ui;

import app.callback.AbstractCallback;

import com.elnoren.mobile.group.TopicImage;

import java.util.ArrayList;

public class TopicImageListType extends AbstractCallback<ArrayList<TopicImage>> {
    public final NoticeDetailActivity holder;

    public TopicImageListType(NoticeDetailActivity holder) {
        this.holder = holder;
    }
}
