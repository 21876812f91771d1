/*
 * Gson type token that captures ArrayList<TopicImage>, so Gson can rebuild a typed list of topic
 * images.
 */
package app.notice.ui;

import com.elnoren.mobile.group.TopicImage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TopicImageCallback extends TypeToken<ArrayList<TopicImage>> {
    private final NoticeLoadObserver owner;

    TopicImageCallback(NoticeLoadObserver owner) {
        this.owner = owner;
    }
}
