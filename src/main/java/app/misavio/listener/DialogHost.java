package app.misavio.listener;

/**
 * A screen whose dialogs close on their cancel button (DialogDismissListener4).
 */
public interface DialogHost {
}
