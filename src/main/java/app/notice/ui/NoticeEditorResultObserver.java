/*
 * Lifecycle observer for resources wrapping a loader Result, bound to a notice editor activity.
 * Its onChanged body does nothing with the delivered resource.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.fanzhou.loader.Result;

public class NoticeEditorResultObserver implements Observer<Resource2<Result>> {
    public final CreateNoticeEditorActivity activity;

    public NoticeEditorResultObserver(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
    }
}
