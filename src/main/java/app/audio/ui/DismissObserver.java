package app.audio.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import java.io.File;

/**
 * Uploads once the writer publishes its saved file, then stops observing it, so a later save
 * starts no upload. The file value itself is ignored.
 */
public class DismissObserver implements Observer<File> {
    public final ObserveFileClickListener owner;

    public DismissObserver(ObserveFileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable File file) {
        AudioRecordManager.getRecorderOf(owner.panel).getLiveData().removeObserver(this);
        owner.panel.uploadRecord();
    }
}
