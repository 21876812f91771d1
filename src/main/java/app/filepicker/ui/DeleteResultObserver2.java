/*
 * Reacts to the result of a note delete. On result 1 it marks the data changed, empties both
 * selection lists, refreshes the selection and the adapter, and leaves the screen if no items
 * remain. Any other result shows a toast.
 */
package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.to.TData;

import app.base.util.ToastUtils;

public class DeleteResultObserver2 implements Observer<TData<String>> {

    public final NoteListController owner;



    public DeleteResultObserver2(NoteListController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<String> result) {
        if (result != null) {
            if (result.getResult() == 1) {
                // The changed flag is set before the redraw, so it holds even if the screen is
                // then closed.
                NoteListController.setDataChanged(owner, true);
                if (!NoteListController.getSelectedList(owner).isEmpty()) {
                    NoteListController.getSelectedList(owner).clear();
                }
                if (!NoteListController.getSelectedIdList(owner).isEmpty()) {
                    NoteListController.getSelectedIdList(owner).clear();
                }
                NoteListController.refreshSelection(owner);
                NoteListController.getAdapter(owner).notifyDataSetChanged();
                // A null or an empty item list both count as nothing left and call onBackPressed.
                if (NoteListController.getItems(owner) == null || NoteListController.getItems(owner).isEmpty()) {
                    owner.onBackPressed();
                }
            } else {
                ToastUtils.show(NoteListController.getHostContext(owner), "删除失败");
            }
        }
        // Outside the null check, so a null emission still hides the loading view.
        NoteListController.getLoadingView(owner).setVisibility(View.GONE);
    }
}
