package app.notice.ui;

import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the TData<String> generic type available to Gson at runtime; the
 * owner is only carried along.
 */
public class TDataStringTask extends TypeToken<TData<String>> {

    public final NoticeDetailActivity owner;

    public TDataStringTask(NoticeDetailActivity owner) {
        this.owner = owner;
    }
}
