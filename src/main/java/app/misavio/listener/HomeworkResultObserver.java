/*
 * Mirrors a homework-folder request on HomeworkListFragment2's loading view. Each finished result
 * is passed, with the HomeworkInfo it was made for, to handleFolderResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.HomeworkInfo;
import app.main.storage.data.model.FolderResult;

/**
 * Loads homework folders for one HomeworkInfo and reports them to HomeworkListFragment2.
 */
public class HomeworkResultObserver implements Observer<Resource2<FolderResult>> {
    public final HomeworkListFragment2 owner;
    public final HomeworkInfo info;

    public HomeworkResultObserver(HomeworkListFragment2 owner, HomeworkInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<FolderResult> resource) {
        if (resource.isLoading()) {
            HomeworkListFragment2.getLoadingView(owner).setVisibility(View.VISIBLE);
        } else{
            // Error and success both reach handleFolderResult, which gets only the data and not
            // the state, so it must tell the outcomes apart itself.
            HomeworkListFragment2.getLoadingView(owner).setVisibility(View.GONE);
            HomeworkListFragment2.handleFolderResult(owner, info, resource.data);
        }
    }
}
