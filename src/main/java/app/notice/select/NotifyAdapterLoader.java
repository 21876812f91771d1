/*
 * Subclassing Gson's TypeToken captures ArrayList<NotifyHistory> as a runtime generic type; the
 * adapter is only stored alongside.
 */
package app.notice.select;

import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.NotifyHistoryAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NotifyAdapterLoader extends TypeToken<ArrayList<NotifyHistory>> {
    public final NotifyHistoryAdapter adapter;

    public NotifyAdapterLoader(NotifyHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
