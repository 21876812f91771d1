/*
 * Passes every edit to the listener as trimmed text, or as a clear when only whitespace remains.
 */
package app.misavio.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** A search box: each change of its text goes to the listener, an emptied box as cleared. */
public class SearchInputView extends EditText {

    public interface OnSearchListener {
        void onTextChanged(String s);

        void onSearchCleared();
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        // Each call adds another watcher instead of replacing the old one, so calling it twice
        // notifies both listeners.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A whitespace-only text counts as cleared. Otherwise, for example, "  ab "
                // arrives as "ab". The check runs after every keystroke, so each change leads to a
                // callback.
                if (s.toString().trim().isEmpty()) {
                    listener.onSearchCleared();
                } else {
                    listener.onTextChanged(s.toString().trim());
                }
            }
        });
    }
}
