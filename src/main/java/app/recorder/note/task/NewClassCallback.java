/*
 * Handles the server response to a request that creates an account or class entry. It parses a
 * sync code into an account type and id on the note model and reports the id or an error to an
 * optional callback.
 */
package app.recorder.note.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import app.listeners.ResultCallback;

public class NewClassCallback implements ResultCallback<JSONObject> {
        public final DrawNoteModelImpl noteModel;
        public final RecordCallbacks.ResultCallback callback;
        public final Context context;

        public NewClassCallback(DrawNoteModelImpl noteModel, RecordCallbacks.ResultCallback callback, Context context) {
            this.noteModel = noteModel;
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onSuccess(JSONObject object) {
            if (object != null) {
                // Expects a "data" object holding "synccode" of the form type_id. For example,
                // "t_42" gives account type "t" and account id "42".
                String synccode = object.getJSONObject("data").getString("synccode");
                if (!TextUtils.isEmpty(synccode)) {
                    // The pending-upload flag is set before the account fields, so it is on
                    // whenever a sync code was received.
                    DrawNoteModelImpl.setPendingUpload(noteModel, true);
                    DrawNoteModelImpl.setAccountType(noteModel, synccode.split("_")[0]);
                    DrawNoteModelImpl.setAccountId(noteModel, synccode.split("_")[1]);
                    if (this.callback != null) {
                        // Reports the account id just stored, not the full sync code.
                        this.callback.onSuccess(DrawNoteModelImpl.accountIdOf(noteModel));
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onError(this.context.getResources().getString(R.string.new_class_failure));
                    }
                }
            }

        }

        /**
         * Passes transport or server errors through unchanged, when a callback exists.
         */
        @Override
        public void onError(String errorInfo) {
            if (this.callback != null) {
                this.callback.onError(errorInfo);
            }

        }
    }
