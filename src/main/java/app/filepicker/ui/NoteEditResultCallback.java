/*
 * Handles the save reply of a NoteCreateTask for its note edit presenter. When the task finishes,
 * it hides the progress view. On result 1 it clears the note's draft, returns the reply's data to
 * the caller with RESULT_OK and finishes the activity; any other result shows the error message.
 * The pre-execute and progress hooks do nothing.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fanzhou.to.TData;

import app.base.task.TaskCallback;
import app.base.util.ImageLoader;
import app.base.util.ToastUtils;

public class NoteEditResultCallback implements TaskCallback {
    public final NoteCreateTask owner;

    public NoteEditResultCallback(NoteCreateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object result) {
        // A destroyed activity stops here, before any presenter view or state is touched.
        if (ImageLoader.isDestroyed(owner.presenter.getActivity())) {
            return;
        }
        // setSaving(true) runs before the null check, so it applies even when the task returned
        // nothing.
        NoteEditPresenter.setSaving(owner.presenter, true);
        NoteEditPresenter.getProgressView(owner.presenter).setVisibility(View.GONE);
        if (result == null) {
            return;
        }
        TData resultObj = (TData) result;
        if (resultObj.getResult() == 1) {
            NoteEditPresenter.getDraftStore(owner.presenter).clearDraft(NoteEditPresenter.getNoteId(owner.presenter));
            Intent intent = new Intent();
            // The reply's data is cast to String, and the caller reads it from the "data" extra.
            intent.putExtra("data", (String)resultObj.getData());
            owner.presenter.getActivity().setResult(Activity.RESULT_OK, intent);
            owner.presenter.getActivity().finish();

        } else {
            ToastUtils.show(owner.presenter.getActivity(), resultObj.getErrorMsg());
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {

    }
}
