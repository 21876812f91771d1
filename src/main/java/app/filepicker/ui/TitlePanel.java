package app.filepicker.ui;

import android.widget.EditText;

/**
 * A note's title box: once its text changes (TextCallbackAdapter) the title is dirty, to be kept.
 */
public class TitlePanel {
    private boolean dirty;

    public TitlePanel(EditText title) {
        title.addTextChangedListener(new TextCallbackAdapter(this));
    }

    public boolean isDirty() {
        return dirty;
    }

    public static void setDirty(TitlePanel panel, boolean dirty) {
        panel.dirty = dirty;
    }
}
