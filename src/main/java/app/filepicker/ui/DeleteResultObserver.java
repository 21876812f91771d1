/*
 * Reacts to the outcome of a delete request made from a note list controller, and updates that
 * controller's list, adapter, bottom bar, empty tip and count through its static accessors. A
 * clear-all delete empties the whole list. Otherwise, each comma-separated id in deleteIds removes
 * the matching Note or NoteBook item by its cid. Loading updates are ignored, and a failed reply
 * or an error shows a toast. When items remain after a partial delete, a DeleteResultRunnable is
 * posted on the controller's handler one second later.
 */
package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.fanzhou.to.TData;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

public class DeleteResultObserver implements Observer<Resource2<TData<String>>> {

    public final NoteListController owner;
    public final boolean clearAll;
    /**
     * Comma-separated cids, read only when clearAll is false.
     */
    public final String deleteIds;

    public DeleteResultObserver(NoteListController owner, boolean clearAll, String deleteIds) {

        this.owner = owner;
        this.clearAll = clearAll;
        this.deleteIds = deleteIds;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<String>> resource) {
        // A loading emission carries no outcome, so the observer returns and waits for the final
        // success or error.
        if (resource.isLoading()) {
            return;
        }
        if (resource.isSuccess()) {
            // A success status still needs the reply's result to be 1; any other value goes to the
            // error-message branch.
            if (resource.data.getResult() == 1) {
                if (clearAll) {
                    NoteListController.getItems(owner).clear();
                    if (NoteListController.getAdapter(owner) != null) {
                        NoteListController.getAdapter(owner).notifyDataSetChanged();
                    }
                    NoteListController.getBottomBar(owner).setVisibility(View.GONE);
                    NoteListController.refreshCount(owner);
                    if (!NoteListController.getItems(owner).isEmpty()) {
                        NoteListController.getEmptyTipView(owner).setVisibility(View.GONE);
                    } else {
                        NoteListController.getEmptyTipView(owner).setVisibility(View.VISIBLE);
                    }
                    NoteListController.getSyncHelper(owner).reload();
                } else {
                    if (NoteListController.getItems(owner) != null
                            && !NoteListController.getItems(owner).isEmpty()) {
                        // For example "a,,b" splits to [a, "", b], and the empty id is skipped
                        // below. split drops trailing empty strings, so "," gives length 0 and
                        // returns before the adapter or views are touched.
                        String[] ids = deleteIds.split(",");
                        if (ids.length <= 0) {
                            return;
                        } else {
                            for (String id : ids) {
                                if (TextUtils.isEmpty(id)) {
                                    continue;
                                }
                                // Scans backwards and stops at the first match, so each id removes
                                // at most one item: the last one in the list with that cid.
                                for (int i = NoteListController.getItems(owner).size()-1; i >=0; i --) {
                                    Parcelable item = NoteListController.getItems(owner).get(i);
                                    String cid = null;
                                    if (item instanceof Note) {
                                        Note note = (Note) item;
                                        cid = note.getCid();
                                    } else if (item instanceof NoteBook) {
                                        NoteBook noteBook = (NoteBook) item;
                                        cid = noteBook.getCid();
                                    }
                                    if (TextUtils.equals(id, cid)) {
                                        // Removing by object and then breaking keeps the index
                                        // loop from continuing over a shifted list.
                                        NoteListController.getItems(owner).remove(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (NoteListController.getAdapter(owner) != null) {
                        NoteListController.getAdapter(owner).notifyDataSetChanged();
                    }
                    if (!NoteListController.getItems(owner).isEmpty()) {
                        NoteListController.getBottomBar(owner).setVisibility(View.VISIBLE);
                        NoteListController.getEmptyTipView(owner).setVisibility(View.GONE);
                        // Reached only when items remain; DeleteResultRunnable receives this
                        // observer 1000 ms later.
                        NoteListController.getHandler(owner).postDelayed(new DeleteResultRunnable(this), 1000);
                    } else {
                        NoteListController.getBottomBar(owner).setVisibility(View.GONE);
                        NoteListController.getEmptyTipView(owner).setVisibility(View.VISIBLE);
                        // An emptied list reloads through the sync helper, as the clear-all branch
                        // does.
                        NoteListController.getSyncHelper(owner).reload();
                    }
                    NoteListController.refreshCount(owner);
                }
            } else {
                String msg = resource.data.getErrorMsg();
                if (TextUtils.isEmpty(msg)) {
                    // Fallback toast text, used when the reply carries no error message.
                    msg = "删除失败,请稍后重试";
                }
                ToastUtils.show(NoteListController.getActivity(owner), msg);
            }
        } else if (resource.isError()) {
            // An error status shows the same fallback text without reading resource.data.
            ToastUtils.show(NoteListController.getActivity(owner), "删除失败,请稍后重试");
        }
    }
}
