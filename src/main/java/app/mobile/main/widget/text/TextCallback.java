package app.mobile.main.widget.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A text watcher that hands on only the text as it stands after each change.
 */
public abstract class TextCallback implements TextWatcher {
    public abstract void onTextChanged(String content);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(s.toString());
    }
}
