/*
 * Appends each successfully loaded page to the NoticeLoadTask's data list and refreshes its
 * adapter, updating the footer to say whether more data exists; a status other than 1 shows the
 * server message as a toast.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.fanzhou.loader.Result;

import java.util.List;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

/**
 * 列表数据加载结果
 */

public class ChapterListObserver implements Observer<Resource2<Result>> {
    public final NoticeLoadTask fragment;

    public ChapterListObserver(NoticeLoadTask fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // Loading and error states are ignored here.
        if (resource.isSuccess()) {
            Result result = resource.data;
            if (result.getStatus() == 1) {
                List details = (List) result.getData();
                // An empty page marks the end of the list; items are always appended, never
                // replacing earlier pages.
                if (details.isEmpty()) {
                    NoticeLoadTask.getListFooter(fragment).showNoMoreData();
                } else {
                    NoticeLoadTask.getListFooter(fragment).loadComplete();
                }
                NoticeLoadTask.getDataList(fragment).addAll(details);
                NoticeLoadTask.getAdapter(fragment).notifyDataSetChanged();
            } else {
                ToastUtils.show(fragment.getContext(), result.getMessage());
            }
        }
    }
}
