/*
 * Turns seek bar progress into a pen size for the drawing view. On every progress change it saves
 * the note, passing the map that setPenSize returns.
 */
package app.garvotor.listener;

import android.widget.SeekBar;

import com.selnevio.garvotor.activity.DrawNoteActivity;

import java.util.Map;

public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final DrawNoteActivity activity;

    public BrushSizeSeekListener(DrawNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress*100/20 equals progress*5, so dividing by 100 below gives progress/20. For
        // example, progress 7 gives 35, then a pen size of 0.35.
        int value = progress * 100 / 20;
        Map map = activity.drawView.setPenSize((float) value / 100);
        activity.presenter.saveNoteWithCover(activity, map, null);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
