package com.elnoren.email.view.recipients;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that holds a list of tokens, shown as their text joined by ", ". What the user types
 * after the tokens becomes new tokens when the field loses focus.
 */
public abstract class TokenCompleteTextView<T> extends EditText {

    public interface TokenListener<T> {
        void onTokenAdded(T token);

        void onTokenRemoved(T token);
    }

    private final List<T> objects = new ArrayList<>();
    private TokenListener<T> listener;

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The token for text the user typed. */
    protected abstract T defaultObject(String completionText);

    public void setTokenListener(TokenListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getObjects() {
        return objects;
    }

    public void addObject(T object) {
        objects.add(object);
        if (listener != null) {
            listener.onTokenAdded(object);
        }
        showTokens();
    }

    public void removeObject(T object) {
        if (objects.remove(object)) {
            if (listener != null) {
                listener.onTokenRemoved(object);
            }
            showTokens();
        }
    }

    /** Turns the typed text after the tokens into tokens. */
    public void commitText() {
        String[] parts = getText().toString().split("[,;]");
        int known = objects.size();
        for (int i = known; i < parts.length; i++) {
            if (!TextUtils.isEmpty(parts[i].trim())) {
                addObject(defaultObject(parts[i].trim()));
            }
        }
        showTokens();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (!focused) {
            commitText();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void showTokens() {
        StringBuilder text = new StringBuilder();
        for (T object : objects) {
            text.append(object).append(", ");
        }
        setText(text);
    }
}
