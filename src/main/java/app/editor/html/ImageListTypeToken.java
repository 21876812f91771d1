/*
 * Subclassing TypeToken keeps the generic type ArrayList<String> available at runtime, so Gson can
 * parse the image list into strings.
 */
package app.editor.html;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ImageListTypeToken extends TypeToken<ArrayList<String>> {

    public final ImageCountObserver outer;

    public ImageListTypeToken(ImageCountObserver outer) {
        this.outer = outer;
    }
}
