/*
 * Lifecycle Observer for Resource2-wrapped Result values that keeps a reference to the
 * CreateNoticeEditorActivity it was built with.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.fanzhou.loader.Result;

public class CreateNoticeResultObserver implements Observer<Resource2<Result>> {
    public final CreateNoticeEditorActivity activity;

    public CreateNoticeResultObserver(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    public void onChanged(@Nullable Resource2<Result> resource) {

    }
}
