/*
 * Inflates the chooser layout, wires its note-book and group rows, then adds one row per saved
 * recent target from ForwardHistory.load, in load order, each reporting its own entry. Every tap
 * calls the callback directly, so setCallback must be called before the popup is shown.
 */
package app.note.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ForwardHistory;

/**
 * The composer's chooser of where a topic goes: a note book, one of the user's groups, or one of
 * the recent targets.
 */
public class TopicChooserPopup {

    public interface Callback {
        void onNoteBookClick();

        void onGroupClick();

        void onHistoryClick(ForwardHistory history);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public PopupWindow createPopup(Activity activity) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_topic_chooser, null);
        content.findViewById(R.id.tvChooseNoteBook).setOnClickListener(v -> callback.onNoteBookClick());
        content.findViewById(R.id.tvChooseGroup).setOnClickListener(v -> callback.onGroupClick());
        LinearLayout histories = content.findViewById(R.id.llForwardHistory);
        // An empty history adds no rows; each row is inflated against the container for its layout
        // params but attached only by addView.
        for (ForwardHistory history : ForwardHistory.load(activity)) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_forward_history, histories, false);
            row.setText(history.getName());
            row.setOnClickListener(v -> callback.onHistoryClick(history));
            histories.addView(row);
        }
        // Full width, focusable, and closed by a touch outside it.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        return popup;
    }
}
