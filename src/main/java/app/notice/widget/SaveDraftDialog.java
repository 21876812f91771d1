/*
 * Builds its AlertDialog once in the constructor, with save as the positive button, discard as the
 * negative one and cancel as the neutral one. Each button forwards to the OnActionListener given
 * through the chainable setOnActionListener. The listener is read only at click time, so it may be
 * set after construction but must be in place before a button is pressed.
 */
package app.notice.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.R;

/**
 * Asks whether to keep what was written as a draft before leaving: save, discard or stay.
 */
public class SaveDraftDialog {

    public interface OnActionListener {
        void onCancel();

        void onSave();

        void onDiscard();
    }

    private final AlertDialog dialog;
    private OnActionListener listener;

    public SaveDraftDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.notice_save_draft)
                .setPositiveButton(R.string.notice_draft_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // An AlertDialog closes itself after any of its buttons is pressed, so the
                        // listener need not dismiss it.
                        listener.onSave();
                    }
                })
                .setNegativeButton(R.string.notice_draft_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDiscard();
                    }
                })
                .setNeutralButton(R.string.notice_draft_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    /**
     * Returns this, so a caller can write new SaveDraftDialog(c).setOnActionListener(l).show().
     */
    public SaveDraftDialog setOnActionListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
