/*
 * Waits until a note has no pending combine tasks, then starts its upload. run() blocks its
 * thread, polling the repository every two seconds until the task list is null or empty.
 */
package app.service;

import app.note.callback.NoteRepository;
import app.note.entity.CombineTask;

import com.selnevio.garvotor.service.CombineDrawNoteAudioService;
import com.selnevio.garvotor.service.UploadService;

import java.util.List;

public class UploadWaitTask implements Runnable {
    public final CombineDrawNoteAudioService service;

    public final String noteId;

    public UploadWaitTask(CombineDrawNoteAudioService service, String noteId) {
        this.service = service;
        this.noteId = noteId;
    }

    @Override
    public void run() {
        List<CombineTask> tasks;
        // A null list ends the wait just as an empty one does. A new repository is created for
        // each poll.
        while ((tasks = new NoteRepository(service).getPendingTasks(noteId)) != null && tasks.size() > 0) {
            try {
                // The two-second pause sets the polling interval. An interrupt is only printed,
                // and polling goes on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached only once no pending task remains for noteId.
        UploadService.startUpload(service, noteId);
    }
}
