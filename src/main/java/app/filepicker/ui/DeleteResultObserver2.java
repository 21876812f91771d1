package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.to.TData;

import app.base.util.ToastUtils;

public class DeleteResultObserver2 implements Observer<TData<String>> {

    public final NoteDeleteFragment owner;



    public DeleteResultObserver2(NoteDeleteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<String> result) {
        if (result != null) {
            // A result of 1 means success. Selections are cleared, the list is redrawn, and the
            // screen closes once no items remain. Any other result shows a failure toast.
            if (result.getResult() == 1) {
                NoteDeleteFragment.setDataChanged(owner, true);
                if (!NoteDeleteFragment.getSelectedList(owner).isEmpty()) {
                    NoteDeleteFragment.getSelectedList(owner).clear();
                }
                if (!NoteDeleteFragment.getSelectedIdList(owner).isEmpty()) {
                    NoteDeleteFragment.getSelectedIdList(owner).clear();
                }
                NoteDeleteFragment.refreshSelection(owner);
                NoteDeleteFragment.getAdapter(owner).notifyDataSetChanged();
                if (NoteDeleteFragment.getItems(owner) == null || NoteDeleteFragment.getItems(owner).isEmpty()) {
                    owner.onBackPressed();
                }
            } else {
                ToastUtils.show(NoteDeleteFragment.getHostContext(owner), "删除失败");
            }
        }
        // The loading view is hidden for every outcome, including a null result.
        NoteDeleteFragment.getLoadingView(owner).setVisibility(View.GONE);
    }
}
