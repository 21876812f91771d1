/*
 * Shows a text tied to an editor item's cid and reports that cid to a pick listener when the view
 * is tapped. showText sets the cid and the text together. A tap does nothing when either the cid
 * or the listener is null.
 */
package app.mobile.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a text that belongs to an item of the editor (by its cid); a tap picks it.
 */
public class TextToolView extends TextView implements View.OnClickListener {
    public interface OnTextPickListener {
        void onTextPicked(String cid);
    }

    private OnTextPickListener listener;
    private String cid;

    public TextToolView(Context context) {
        this(context, null);
    }

    public TextToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own clicks, so every tap ends up in onClick below; setting
        // another click listener from outside would replace this one and stop picks.
        setOnClickListener(this);
    }

    public void setOnTextPickListener(OnTextPickListener listener) {
        this.listener = listener;
    }

    public void showText(String cid, CharSequence text) {
        this.cid = cid;
        setText(text);
        // A null cid hides the view entirely (GONE takes no space), and onClick also ignores taps
        // while the cid is null.
        setVisibility(cid == null ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && cid != null) {
            listener.onTextPicked(cid);
        }
    }
}
