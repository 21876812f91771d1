package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

/**
 * The answer to cancelling a homework's reminder: status 1 marks it cancelled (status 2), anything
 * else says it failed.
 */
public class HomeworkStatusUpdateObserver implements Observer<Resource2<Result>> {
    public final HomeworkListFragment2 fragment;
    public final HomeworkInfo homework;

    public HomeworkStatusUpdateObserver(HomeworkListFragment2 fragment, HomeworkInfo homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource == null || resource.isLoading()) {
            return;
        }
        if (resource.data != null && resource.data.getStatus() == 1) {
            homework.setStatus(2);
            HomeworkListFragment2.getAdapter(fragment).notifyDataSetChanged();
        } else {
            ToastUtils.show(fragment.getActivity(), "取消提醒失败！");
        }
    }
}
