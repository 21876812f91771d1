package app.richtext;

import android.widget.TextView;

/**
 * Sets a text view's text; a null text shows as empty.
 */
public class TextViewUtils {

    public static void setText(TextView view, CharSequence text) {
        view.setText(text == null ? "" : text);
    }
}
