package app.protect.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Soft keyboard helpers (also called as InputMethodUtils).
 */
public class InputMethodHelper {

    public static void showSoftInput(View view) {
        InputMethodManager imm = manager(view);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard when it is hidden and hides it when it is shown. */
    public static void toggleKeyboard(View view) {
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** The keyboard counts as shown when it covers more than a quarter of the window. */
    public static boolean isSoftInputShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        return getKeyboardHeight(activity) > root.getHeight() / 4;
    }

    /** Height of the window part that the visible frame leaves out at the bottom. */
    public static int getKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, root.getHeight() - visible.bottom);
    }

    public static void showTip(Activity activity, String text) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static InputMethodManager manager(View view) {
        return view == null ? null
                : (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
