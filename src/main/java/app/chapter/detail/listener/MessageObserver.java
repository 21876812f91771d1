/*
 * String observer that forwards each non-empty message to the chapter activity's message display.
 * Values that TextUtils.isEmpty rejects, including null, are dropped without showing anything.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class MessageObserver implements Observer<String> {

    public final ChapterDetailActivity activity;

    public MessageObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable String message) {
        if (!TextUtils.isEmpty(message)) {
            ChapterDetailActivity.showMessage(activity, message);
        }
    }
}
