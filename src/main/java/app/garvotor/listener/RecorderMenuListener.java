/*
 * Option menu handler for the recorder screen. Only the sort item acts: it switches the note list
 * into drag editing and swaps the tool bar for the sort bar. Every click reports itself as
 * handled.
 */
package app.garvotor.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;

import menu.option.item.MenuItem2;
import me.kareluo.ui.OptionMenuView;

public class RecorderMenuListener implements OptionMenuView.OnOptionMenuClickListener {
    private final GarvoTorActivity activity;

    public RecorderMenuListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 menuItem) {
        if (menuItem.getId() == R.id.menu_sort) {
            // Only the status change is guarded by the EDITING check. The refresh, keyboard hiding
            // and bar swap below run on every sort click, whatever the status.
            if (GarvoTorActivity.getItemAdapter(activity).getStatus() == VoiceNoteItemAdapter.Status.EDITING)
                GarvoTorActivity.getItemAdapter(activity).setStatus(VoiceNoteItemAdapter.Status.DRAGING_EDITING);
                // notifyDataSetChanged rebinds every row so each one picks up the adapter's
                // current status.
                GarvoTorActivity.getItemAdapter(activity).notifyDataSetChanged();
                @SuppressLint("WrongConstant") InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden through the input view's window token; flag 0 adds
                // no extra hide conditions.
                imm.hideSoftInputFromWindow(
                        GarvoTorActivity.getInputView(activity).getWindowToken(),
                        0);
                GarvoTorActivity.getSortBar(activity).setVisibility(View.VISIBLE);
                GarvoTorActivity.getToolBar(activity).setVisibility(View.GONE);

        }
        return true;
    }
}
