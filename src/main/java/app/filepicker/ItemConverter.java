package app.filepicker;

import java.util.List;

/**
 * Turns one picked item into the items a page adds.
 */
public class ItemConverter {

    public interface Converter<T> {
        List<?> convert(T item);

        Class<T> getItemClass();
    }
}
