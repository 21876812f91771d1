/*
 * Saves the given note on the device with edit status 1, then uploads it under the signed-in
 * user's puid. A server result of 1 saves it again with status 0 and returns result 1 with the
 * note's cid. Any other answer or exception returns only an error message. NoteEditResultCallback,
 * set as listener in the constructor, receives the outcome.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.Note;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;

import app.main.mobile.note.NoteYdApi;
import app.main.mobile.note.dao.NoteDao;
import app.protect.network.ApiClient;

/**
 * Keeps a new note on the device as changed, sends it to the note server, and marks it sent when
 * the server took it; the result's data is the note's cid (NoteEditResultCallback reads it).
 */
public class NoteCreateTask extends MyAsyncTask<Note, Void, TData<String>> {
    public final NoteEditPresenter presenter;

    public NoteCreateTask(NoteEditPresenter presenter) {
        this.presenter = presenter;
        setListener(new NoteEditResultCallback(this));
    }

    @Override
    protected TData<String> doInBackground(Note... notes) {
        Note note = notes[0];
        NoteDao dao = NoteDao.getInstance(presenter.getActivity());
        // Saved as changed before any network call, so a failed or interrupted upload still leaves
        // the note on the device.
        note.setEditStatus(1);
        dao.save(note);
        TData<String> result = new TData<>();
        try {
            // Account lookup and request both sit inside the try, so a failure in either reaches
            // the catch.
            TData<Note> answer = ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class)
                    .uploadNote(AccountManager.getInstance().getAccount().getPuid(), note.getCid(), note.getNotebookCid(),
                            note.getTitle(), note.getContent(), note.getAttachmentJson()).execute().body();
            // A null body counts as failure, like any result other than 1.
            if (answer != null && answer.getResult() == 1) {
                note.setEditStatus(0);
                dao.save(note);
                result.setResult(1);
                result.setData(note.getCid());
            } else {
                // The server's own message is preferred; the fixed text is used only when there is
                // none.
                result.setErrorMsg(answer != null && answer.getErrorMsg() != null ? answer.getErrorMsg() : "发送失败，笔记已保存在本机");
            }
        } catch (Exception e) {
            result.setErrorMsg("发送失败，笔记已保存在本机");
        }
        return result;
    }
}
