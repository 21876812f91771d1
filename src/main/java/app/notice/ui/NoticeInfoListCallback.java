/*
 * Gson type token that fixes the generic type ArrayList<NoticeInfo>, so a JSON array can be read
 * into a typed notice list.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.NoticeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NoticeInfoListCallback extends TypeToken<ArrayList<NoticeInfo>> {
    private final NoticeLoadObserver owner;

    NoticeInfoListCallback(NoticeLoadObserver owner) {
        this.owner = owner;
    }
}
