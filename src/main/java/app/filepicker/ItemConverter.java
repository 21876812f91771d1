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

    /** Hears the page's action (the notice composer's create). */
    public interface ActionListener {
        void onNoticeActionClicked();
    }
}
