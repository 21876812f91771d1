package app.dialog;

/**
 * A dialog of up to three choices (the dialog part writes it).
 */
public class ChoiceDialog {

    public interface OnChoiceListener {
        void onPositive();

        void onNegative();

        void onNeutral();

        void onCancel();
    }
}
