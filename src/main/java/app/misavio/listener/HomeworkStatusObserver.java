/*
 * Handles the result of cancelling the reminder for one homework. When the status is 1, the
 * HomeworkInfo is set to status 2 and the list redraws; otherwise a toast says that cancelling the
 * reminder failed.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

public class HomeworkStatusObserver implements Observer<Resource2<Result>>
{
    public final HomeworkListFragment2 owner;
    public final HomeworkInfo info;

    public HomeworkStatusObserver(HomeworkListFragment2 owner, HomeworkInfo info)
    {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource)
    {
        // Loading states are ignored, so neither the status change nor the toast happens until a
        // final state arrives.
        if (resource.isLoading())
            return;

        // Null data counts as failure, the same as any status other than 1, and both cases show
        // the toast.
        if (resource.data != null && resource.data.getStatus() == 1) {
            info.setStatus(2);
            // notifyDataSetChanged redraws every row, so the row for info shows its new status.
            HomeworkListFragment2.getAdapter(owner).notifyDataSetChanged();
        } else {
            ToastUtils.show(owner.getActivity(), "取消提醒失败！");
        }
    }
}
