/*
 * Callback for an attempt to add a pending note to the server. On error it puts the note back on
 * the model's pending list, and on success it does nothing.
 */
package app.recorder.note.task;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import java.util.Map;

import app.listeners.ResultCallback;

public class PendingAddCallback implements ResultCallback<JSONObject> {
        public final DrawNoteModelImpl noteModel;
        public final Map pendingNote;

        public PendingAddCallback(DrawNoteModelImpl noteModel, Map pendingNote) {
            this.noteModel = noteModel;
            this.pendingNote = pendingNote;
        }

        @Override
        public void onSuccess(JSONObject object) {
        }

        @Override
        public void onError(String errorInfo) {
            // Re-queues the same map instance, so a later retry sends the same data. Repeated
            // failures add it again each time.
            DrawNoteModelImpl.pendingMapsOf(noteModel).add(this.pendingNote);
        }
    }
