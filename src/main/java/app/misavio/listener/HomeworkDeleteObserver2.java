/*
 * Finishes deleting one homework in HomeworkListFragment2 once the request stops loading. A Result
 * with status 1 removes that homework from the fragment's list and redraws the adapter. Any other
 * outcome, including a missing Result, shows the failure toast and leaves the list untouched.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

public class HomeworkDeleteObserver2 implements Observer<Resource2<Result>> {

    public final HomeworkListFragment2 fragment;
    public final HomeworkInfo homework;

    public HomeworkDeleteObserver2(HomeworkListFragment2 fragment, HomeworkInfo homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        if (result.isLoading()) {
            // no-op
        } else {
            Result r = result.data;
            if (r == null || r.getStatus() != 1) {
                ToastUtils.show(fragment.getActivity(), "删除失败！");
            } else {
                HomeworkListFragment2.getHomeworkList(fragment).remove(homework);
                HomeworkListFragment2.getAdapter(fragment).notifyDataSetChanged();
            }
        }
    }

}
