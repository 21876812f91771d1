package app.group.listener;

import android.view.View;

/**
 * Hides the input view with GONE.
 */
public class HideViewRunnable implements Runnable {
    public final TopicInputController owner;

    public HideViewRunnable(TopicInputController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // GONE also frees the layout space of the input view.
        TopicInputController.getInputView(this.owner).setVisibility(View.GONE);
    }
}
