package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.base.util.ToastUtils;

import com.fanzhou.to.TData;

/**
 * Handles the restore result. The loading view is hidden in every case, including a null result.
 */
public class RestoreResultObserver implements Observer<TData<String>> {
    public final RestoreFragment owner;

    public RestoreResultObserver(RestoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<String> tData) {
        if (tData != null) {
            if (tData.getResult() == 1) {
                // The restoring flag is set before the list is cleared and reloaded.
                RestoreFragment.setRestoring(owner, true);

                RestoreFragment.getDataList(owner).clear();
                RestoreFragment.getSelectedItems(owner).clear();
                RestoreFragment.reloadList(owner);
                RestoreFragment.getAdapter(owner).notifyDataSetChanged();


                // With nothing left to restore, the screen is left through back handling.
                if (RestoreFragment.getItems(owner) == null || RestoreFragment.getItems(owner).isEmpty()) {
                    owner.onBackPressed();
                }
            } else {
                ToastUtils.show(RestoreFragment.getHostContext(owner), "还原失败");
            }
        }
        RestoreFragment.getLoadingView(owner).setVisibility(View.GONE);
    }
}
