/*
 * Subclassing the Gson TypeToken captures the full generic type at runtime, so deserializing gives
 * a string list rather than a raw list. The detail activity is kept alongside.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * ArrayList&lt;String&gt; 的类型标记
 */
public class NoticeImageListLoader extends TypeToken<ArrayList<String>> {
    public final NoticeDetailActivity owner;

    public NoticeImageListLoader(NoticeDetailActivity owner) {
        this.owner = owner;
    }
}
