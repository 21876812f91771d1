/*
 * Runnable that opens the first note in the list adapter. It does nothing if the list has no first
 * note, or if that note is the one the recorder service is currently recording.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteListActivity;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.RecorderService;

public class NoteAutoOpenTask implements Runnable {

    public final NoteListActivity activity;

    public NoteAutoOpenTask(NoteListActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        NoteInfo firstNoteBean = NoteListActivity.getNoteAdapter(activity).getFirstNote();
        if (firstNoteBean != null) {
            // All three checks must hold to skip the note; a null recording id never matches.
            if (RecorderService.isRecording && RecorderService.recordingNoteId != null && RecorderService.recordingNoteId.equals(firstNoteBean.getNoteId())){
                return;
            }
            NoteListActivity.openNote(activity, firstNoteBean);
        }
    }
}
