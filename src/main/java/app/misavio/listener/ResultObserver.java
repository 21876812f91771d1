/*
 * Shows progress and passes student results to a ClassManageChooseFragment as Resource2 updates
 * arrive. Loading hides the reload view, and a success hides progress and hands the Result to
 * handleStudentResult. An error only hides progress.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class ResultObserver implements Observer<Resource2<Result>>{

    public final ClassManageChooseFragment owner;
    public final boolean flag;

    public ResultObserver(ClassManageChooseFragment owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
     if (result.isLoading()) {
            // The progress view appears only when the page is below 1 or flag is set. For example,
            // at page 2 with flag false it stays hidden while later pages load.
            if (ClassManageChooseFragment.getPage(owner) < 1 || flag) {
                ClassManageChooseFragment.getProgressView(owner).setVisibility(View.VISIBLE);
            } else {
                ClassManageChooseFragment.getProgressView(owner).setVisibility(View.GONE);
            }
            ClassManageChooseFragment.getReloadView(owner).setVisibility(View.GONE);
        } else if (result.isSuccess()) {
            ClassManageChooseFragment.getProgressView(owner).setVisibility(View.GONE);
            ClassManageChooseFragment.handleStudentResult(owner, result.data);
        } else if (result.isError()) {
            ClassManageChooseFragment.getProgressView(owner).setVisibility(View.GONE);
        }
    }
}
