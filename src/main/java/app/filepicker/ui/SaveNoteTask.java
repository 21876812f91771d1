/*
 * Saves a note for ForwardFragment in the background and then drives the screen from the outcome.
 * The background step does nothing when the edit status is 2. Otherwise it saves the note under
 * cid, and for non-replies it picks a notebook, using a built root notebook when none is chosen.
 * Outside comment and quote flows, when that notebook is operable, it also applies topic settings
 * and group auth and records the last-used notebook. When publishing, the post step refreshes and
 * may upload the note, then returns a result, posts a NoteInfoEvent or opens the note, and
 * finishes the page. When not publishing, the page finishes unless closeAfter is set.
 */
package app.filepicker.ui;

import app.mobile.main.note.book.TopicSettingsApplier;
import app.mobile.main.note.event.NoteInfoEvent;
import note.sync.NoteManager;
import app.core.mobile.note.NoteRefreshHelper;
import app.note.NoteArgs;
import app.base.util.ImageLoader;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.group.listener.GroupAuthUpdater;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.study.account.AccountManager;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class SaveNoteTask extends AsyncTask<Void, Void, Void> {

    public final ForwardFragment owner;
    public final Note note;
    /**
     * Identifier passed to the note DAO's save together with the note.
     */
    public final String cid;
    /**
     * Read only when not publishing. If true, the page stays open after the save.
     */
    public final boolean closeAfter;

    public SaveNoteTask(ForwardFragment owner, Note note, String cid, boolean closeAfter) {
        this.owner = owner;
        this.note = note;
        this.cid = cid;
        this.closeAfter = closeAfter;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Edit status 2 skips all background work, and onPostExecute returns early on the same
        // check, so nothing runs at all.
        if (note.getEditStatus() != 2) {
            // When publishing, the relation id is emptied before the save, so the stored note
            // carries an empty relation.
            if (ForwardFragment.isPublishing(owner)) {
                note.setRelationId("");
            }
            // The save runs before any notebook handling, so it happens even for replies and for
            // notebooks that are not operable.
            ForwardFragment.getNoteDao(owner).save(note, cid);

            if (!ForwardFragment.isReply(owner)) {
                // 未选择笔记本时使用根目录
                NoteBook theCorrectlyBook = ForwardFragment.getNotebook(owner);
                if (theCorrectlyBook == null) {
                    theCorrectlyBook = new NoteBook();
                    theCorrectlyBook.setCid("-1");
                    theCorrectlyBook.setName("根目录");
                    theCorrectlyBook.setOpenedState(0);
                    theCorrectlyBook.setOperable(1);
                    theCorrectlyBook.setDisplayable(1);
                }
                // All three conditions must hold. For example, a chosen book with operable 0 skips
                // settings, auth and the last-notebook record.
                if (ForwardFragment.getFrom(owner) != NoteArgs.FROM_COMMENT &&
                        ForwardFragment.getFrom(owner) != NoteArgs.FROM_QUOTE &&
                        theCorrectlyBook.getOperable() != 0) {
                    TopicSettingsApplier theTopicSettingsApplier = new TopicSettingsApplier();
                    theTopicSettingsApplier.apply(ForwardFragment.getSettingsContext(owner), theCorrectlyBook);

                    GroupAuthUpdater mGroupUpdater = new GroupAuthUpdater();
                    mGroupUpdater.update(ForwardFragment.getAuthContext(owner), theCorrectlyBook);

                    if (ForwardFragment.getNotebook(owner) != null) {
                        LatestNotebookRecorder.record(ForwardFragment.getMarkerContext(owner), ForwardFragment.getNotebook(owner).getCid());
                    } else {
                        LatestNotebookRecorder.record(ForwardFragment.getRootMarkerContext(owner), "-1");
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // When ImageLoader.isDestroyed reports the host activity gone, the method returns before
        // touching any view.
        if (ImageLoader.isDestroyed(ForwardFragment.getHostActivity(owner))) {
            return;
        }
        // Mirrors the background skip, so a note with edit status 2 causes no UI work.
        if (note.getEditStatus() == 2) {
            return;
        }

        // The view refresh and the create event run for every save that passes both checks,
        // whether publishing or not.
        ForwardFragment.refreshViews(owner);

        ForwardFragment.dispatchCreateEvent(owner);

        if (ForwardFragment.isPublishing(owner)) {
            NoteRefreshHelper.getInstance().refresh(ForwardFragment.getRefreshContext(owner), ForwardFragment.getNotebook(owner));
            // draftCache is static, so clearing it drops the draft for every ForwardFragment, not
            // just this one.
            ForwardFragment.draftCache = null;
            // Any edit status other than 0 gets a new session id and starts an upload whose result
            // returns through ResourceLoadTask. A floating reply outside edit mode 3 then stops
            // here, with the send button showing the sending text and the page left open.
            if (note.getEditStatus() != 0) {
                ForwardFragment.setSessionId(owner, UUID.randomUUID().toString());
                NoteManager.getInstance(ForwardFragment.getUploadContext(owner)).uploadNote(note.getCid(), new ResourceLoadTask(this));
                if (ForwardFragment.isFloatingReply(owner) && ForwardFragment.getEditMode(owner) != 3) {
                    ForwardFragment.getSendButton(owner).setText(owner.getString(R.string.note_isending));
                    return;
                }
            }
            // Result mode sends back the note and its cid, adding pageMark and cBook only when
            // non-null and "other" only when non-empty. It then finishes the page and skips the
            // remaining branches.
            if (ForwardFragment.isReturnResult(owner)) {
                Intent intent = new Intent();
                intent.putExtra("note", note);
                intent.putExtra("noteId", note.getCid());
                if (ForwardFragment.getPageMark(owner) != null) {
                    intent.putExtra("pageMark", ForwardFragment.getPageMark(owner));
                }
                if (ForwardFragment.getCBook(owner) != null) {
                    intent.putExtra("cBook", ForwardFragment.getCBook(owner));
                }
                if (!TextUtils.isEmpty(ForwardFragment.getOther(owner))) {
                    intent.putExtra("other", ForwardFragment.getOther(owner));
                }
                ForwardFragment.getResultActivity(owner).setResult(Activity.RESULT_OK, intent);
                ForwardFragment.finishPage(owner);
                return;
            }
            // A full-screen publish builds a NoteInfo for the list. The content is split into
            // images and plain text, and the creator comes from the current account. The notebook
            // name and opened state come from the chosen notebook, or root defaults when none was
            // picked.
            if (!ForwardFragment.isFloatingReply(owner)) {
                NoteInfo noteInfo = NoteInfo.convertFromNote2(note);

                ContentItems contentItems = new ContentItems(ForwardFragment.getContentContext(owner));
                contentItems.setContentText(note.getContent());
                noteInfo.setImgs(contentItems.getNoteImages());
                noteInfo.setContent(contentItems.getTxtContentText());

                noteInfo.setCreaterName(AccountManager.getInstance().getAccount().getName());
                noteInfo.setCreaterId(AccountManager.getInstance().getAccount().getUid());
                noteInfo.setCreaterPuid(AccountManager.getInstance().getAccount().getPuid());
                if (ForwardFragment.getNotebook(owner) == null) {
                    noteInfo.setOpenedState(0);
                    noteInfo.setNotebookName("根目录");
                } else {
                    noteInfo.setOpenedState(ForwardFragment.getNotebook(owner).getOpenedState());
                    noteInfo.setNotebookName(ForwardFragment.getNotebook(owner).getName());
                }
                // A read count of 0 or less is raised to 1. For example, 0 becomes 1 and -3
                // becomes 1, while 5 stays 5.
                if (noteInfo.getReadPersonCount() <= 0) {
                    noteInfo.setReadPersonCount(1);
                }

                // A new top-level note receives the school, the picture and a fixed set of auth
                // flags, and is posted with true. A reply is posted with false, and only when it
                // came from FROM_REPLY.
                if (!ForwardFragment.isReply(owner)) {
                    noteInfo.setSchoolname(AccountManager.getInstance().getAccount().getSchoolname());
                    noteInfo.setCreaterPic(AccountManager.getInstance().getAccount().getPic());
                    UserAuth userAuth = new UserAuth();
                    OperationAuth operationAuth = new OperationAuth();
                    operationAuth.setDelete(0);
                    userAuth.setOperationAuth(operationAuth);
                    ReplyAuth replyAuth = new ReplyAuth();
                    replyAuth.setDelete(1);
                    replyAuth.setAdd(1);
                    replyAuth.setTopSet(1);
                    replyAuth.setUpdate(0);
                    userAuth.setReplyAuth(replyAuth);
                    noteInfo.setUserAuth(userAuth);

                    EventBus.getDefault().post(new NoteInfoEvent(noteInfo, true));
                } else {
                    if (ForwardFragment.getFrom(owner) == NoteArgs.FROM_REPLY &&
                            ForwardFragment.isReply(owner)) {
                        EventBus.getDefault().post(new NoteInfoEvent(noteInfo, false));
                    }
                }
            }
            else if (ForwardFragment.getEditMode(owner) == 3) {
                Intent intent = new Intent(ForwardFragment.getLaunchContext(owner), ShowNoteActivity.class);
                intent.putExtra("noteId", note.getCid());
                if (ForwardFragment.getNotebook(owner) == null) {
                    intent.putExtra("notebookCid", "");
                    intent.putExtra("notebookName", "根目录");
                } else {
                    intent.putExtra("notebookCid", ForwardFragment.getNotebook(owner).getCid());
                    intent.putExtra("notebookName", ForwardFragment.getNotebook(owner).getName());
                }
                owner.startActivity(intent);
                NoteInfo noteInfo = NoteInfo.convertFromNote2(note);

                EventBus.getDefault().post(new NoteInfoEvent(noteInfo, true));
            }

            //转发成功
            if (ForwardFragment.getFrom(owner) == NoteArgs.FROM_FORWARD) {
                ToastUtils.show(ForwardFragment.getToastContext(owner), "转发成功");
            }

            // Every publishing path that reaches this point ends with RESULT_OK and closes the
            // page.
            ForwardFragment.getFinishActivity(owner).setResult(Activity.RESULT_OK);
            ForwardFragment.finishPage(owner);
        }

        // This block and the publishing block exclude each other, so finishPage runs at most once.
        // When not publishing, closeAfter true leaves the page open.
        if (!(ForwardFragment.isPublishing(owner))) {
            if (!closeAfter) {
                ForwardFragment.finishPage(owner);
            }
        }
    }
}
