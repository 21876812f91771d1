/*
 * A TypeToken subclass whose generic supertype records ArrayList<String>, so Gson can read that
 * parameterised type at runtime.
 */
package app.editor.html;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public final ImageListObserver owner;

    public StringListTypeToken(ImageListObserver owner) {
        this.owner = owner;
    }
}
