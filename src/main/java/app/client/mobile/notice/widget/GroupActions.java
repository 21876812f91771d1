/*
 * Builds five equal-width buttons in code, each with a fixed id and a click that forwards to one
 * Callback method. The callback may be set after construction.
 */
package app.client.mobile.notice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

/**
 * The bar of actions on the chosen members: share, move, copy, add and remove, each handed to
 * the callback (onCancel is for a host that offers a cancel).
 */
public class GroupActions extends LinearLayout {

    public interface Callback {
        void onCancel();

        void onShare();

        void onMove();

        void onCopy();

        void onAdd();

        void onRemove();
    }

    private Callback callback;

    public GroupActions(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each lambda reads callback at click time, not when the button is made.
        add(R.string.member_action_share, R.id.bt_member_share, () -> callback.onShare());
        add(R.string.member_action_move, R.id.bt_member_move, () -> callback.onMove());
        add(R.string.member_action_copy, R.id.bt_member_copy, () -> callback.onCopy());
        add(R.string.member_action_add, R.id.bt_member_add, () -> callback.onAdd());
        add(R.string.member_action_remove, R.id.bt_member_remove, () -> callback.onRemove());
    }

    private void add(int text, int id, Runnable action) {
        Button button = new Button(getContext());
        // The fixed ids let a host find each button with findViewById.
        button.setId(id);
        button.setText(text);
        // A click before setCallback, or after setting null, does nothing.
        button.setOnClickListener(v -> {
            if (callback != null) {
                action.run();
            }
        });
        // Width 0 with weight 1 splits the bar evenly among the buttons.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
