/*
 * Marks the title panel dirty on any text change; the changed content itself is not used.
 */
package app.filepicker.ui;

import app.mobile.main.widget.text.TextCallback;

public class TextCallbackAdapter extends TextCallback {
    public final TitlePanel panel;

    public TextCallbackAdapter(TitlePanel panel) {

        this.panel = panel;
    }

    @Override
    public void onTextChanged(String content) {
        TitlePanel.setDirty(panel, true);
    }
}
