/*
 * Gson type token that fixes the generic type ArrayList<String> for deserializing a list of
 * strings.
 */
package app.notice.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListCallback extends TypeToken<ArrayList<String>> {
    private final NoticeLoadObserver owner;

    StringListCallback(NoticeLoadObserver owner) {
        this.owner = owner;
    }
}
