/*
 * Opens the font panel area of the new-note screen when run. It shows the menu tab bar and the
 * delete, enter and font panel views, tints the font settings icon, and then hides the soft
 * keyboard.
 */
package app.garvotor.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NewNoteActivity;

public class NewNoteShowViewsRunnable implements Runnable {
    public final NewNoteActivity activity;

    public NewNoteShowViewsRunnable(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.tab_bar_menu).setVisibility(View.VISIBLE);
        ((ImageView) activity.findViewById(R.id.font_setting_btn_image)).setColorFilter(activity.getResources().getColor(R.color.color_3399cc));
        activity.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ll_enter).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.font_pan).setVisibility(View.VISIBLE);
        // The keyboard is hidden through the decor view's window token, which covers the whole
        // window whichever view holds focus. getSystemService can return null, hence the check
        // before use.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
