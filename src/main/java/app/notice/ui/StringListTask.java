/*
 * Gson TypeToken subclass that captures List<String>, so its type can guide deserializing a list
 * of strings.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTask extends TypeToken<List<String>> {

    public final NoticeDetailActivity owner;

    public StringListTask(NoticeDetailActivity owner) {
        this.owner = owner;
    }
}
