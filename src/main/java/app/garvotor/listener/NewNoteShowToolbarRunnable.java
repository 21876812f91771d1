/*
 * Restores the new-note editing toolbar: it shows the tab bar menu, highlights the font button,
 * opens the font panel, shows the enter and delete controls and hides the keyboard-hide button.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.ImageView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NewNoteActivity;

public class NewNoteShowToolbarRunnable implements Runnable {

    private final NewNoteActivity activity;

    public NewNoteShowToolbarRunnable(NewNoteActivity newNoteActivity) {
        this.activity = newNoteActivity;
    }

    /**
     * 显示工具栏和字体面板
     */
    @Override
    public void run() {
        activity.findViewById(R.id.tab_bar_menu).setVisibility(View.VISIBLE);

        ImageView setting_share_iv = (ImageView) activity.findViewById(R.id.font_setting_btn_image);
        // The tint marks the font button as active while its panel is visible.
        setting_share_iv.setColorFilter(activity.getResources().getColor(R.color.color_3399cc));
        activity.findViewById(R.id.font_pan).setVisibility(View.VISIBLE);

        activity.findViewById(R.id.ll_enter).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.ll_delete).setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        activity.findViewById(R.id.hide_keyboard).setVisibility(View.INVISIBLE);
    }
}
