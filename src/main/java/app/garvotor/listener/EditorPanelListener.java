/*
 * Keyboard callback that keeps the editor's bars in step with the soft keyboard. The keyboard bar
 * shows only while the keyboard is up, and opening the keyboard closes the more panel and brings
 * the tool bar back in its place.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import app.garvotor.util.PageCallbacks;

public class EditorPanelListener implements PageCallbacks.KeyboardListener {
    private final GarvoTorActivity activity;

    public EditorPanelListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int type) {
        // The type argument is ignored, so every hide event hides the bar.
        GarvoTorActivity.getKeyboardBar(activity).setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // The tool bar is restored only when the more panel was open. It takes the panel's place
        // while the keyboard is up.
        if (GarvoTorActivity.getMorePanel(activity).getVisibility() == View.VISIBLE) {
            GarvoTorActivity.getMorePanel(activity).setVisibility(View.GONE);
            GarvoTorActivity.getToolBar(activity).setVisibility(View.VISIBLE);
        }
        GarvoTorActivity.getKeyboardBar(activity).setVisibility(View.VISIBLE);
    }
}
