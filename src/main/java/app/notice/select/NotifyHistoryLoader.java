/*
 * Subclassing Gson's TypeToken captures ArrayList<NotifyHistory>; the history field is only
 * stored.
 */
package app.notice.select;

import com.elnoren.mobile.notify.NotifyHistory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotifyHistoryLoader extends TypeToken<ArrayList<NotifyHistory>> {
    public final NotifyHistory history;

    public NotifyHistoryLoader(NotifyHistory history) {
        this.history = history;
    }
}
