package app.filepicker;

import java.util.List;

/**
 * Turns one picked item into the items a page adds.
 */
public class ItemConverter {

    public interface Converter<T> {
        List<T> convert(T item);

        Class<T> getItemClass();
    }
}
