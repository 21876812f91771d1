/*
 * Keeps the new-note bottom bar in step with the soft keyboard. Showing the keyboard switches the
 * draw type, reveals the bar and records it as shown. Hiding the keyboard records the bar as not
 * shown and keeps it visible only while the font panel is open.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.view.INoteDetailView;

import app.garvotor.util.PageCallbacks.KeyboardListener;

public class NewNoteKeyboardListener implements KeyboardListener {
    public final NewNoteActivity activity;

    public NewNoteKeyboardListener(NewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int height) {
        NewNoteActivity.setBottomBarShown(activity, false);
        // With the font panel gone, the bar becomes INVISIBLE rather than GONE, so it still takes
        // its layout space. With the panel showing, the bar stays VISIBLE.
        if (activity.findViewById(R.id.font_pan).getVisibility() == View.GONE) {
            NewNoteActivity.getBottomBar(activity).setVisibility(View.INVISIBLE);
        } else {
            NewNoteActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onKeyboardShown(int height) {
        activity.setDrawType(null, INoteDetailView.DrawType.SHOW_SOFT_KEYBOARD);
        NewNoteActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
        NewNoteActivity.setBottomBarShown(activity, true);
    }
}
