package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog of up to three choices (a null label leaves its button out); each choice, and
 * cancelling, goes to the OnChoiceListener.
 */
public class ChoiceDialog {

    public interface OnChoiceListener {
        void onPositive();

        void onNegative();

        void onNeutral();

        void onCancel();
    }

    public static AlertDialog show(Context context, CharSequence message, CharSequence positive,
                                   CharSequence negative, CharSequence neutral, OnChoiceListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setOnCancelListener(d -> listener.onCancel());
        if (positive != null) {
            builder.setPositiveButton(positive, (d, which) -> listener.onPositive());
        }
        if (negative != null) {
            builder.setNegativeButton(negative, (d, which) -> listener.onNegative());
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, (d, which) -> listener.onNeutral());
        }
        return builder.show();
    }
}
