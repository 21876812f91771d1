/*
 * Gson type token that captures ArrayList<TopicImage> as a full generic type, so getType() can be
 * passed when deserializing an image list.
 */
package app.notice.ui;

import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NoticeImageCallback extends TypeToken<ArrayList<TopicImage>> {
    private final CreateNoticeActivity2 activity;

    NoticeImageCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }
}
