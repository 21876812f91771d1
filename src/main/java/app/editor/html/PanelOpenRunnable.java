/*
 * Opens the editor's bottom panel. It selects the first page, switches the toggle icon to the
 * close state and shows the panel, recording PANEL_OPEN as the last step.
 */
package app.editor.html;

import android.view.View;

import com.elnoren.libhtmleditor.R;

public class PanelOpenRunnable implements Runnable{

    public final EditorPanelFragment fragment;

    public PanelOpenRunnable(EditorPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EditorPanelFragment.accessPager(fragment).setCurrentItem(0);
        EditorPanelFragment.accessToggleButton(fragment).setImageResource(R.drawable.note_panel_close);
        EditorPanelFragment.accessPanel(fragment).setVisibility(View.VISIBLE);
        fragment.panelState = EditorPanelFragment.PANEL_OPEN;
    }
}
