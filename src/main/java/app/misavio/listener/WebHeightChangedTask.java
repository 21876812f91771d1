/*
 * Observer that ignores loading and error states. Only on success does it pass the result data to
 * the class info activity to show.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;

public class WebHeightChangedTask implements Observer<Resource2<Result>> {

    public final ClassManageInfoActivity activity;

    public WebHeightChangedTask(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            // An error leaves the screen as it is, with no message and no loading view change.
            ClassManageInfoActivity.showInfo(activity, resource.data);
        } else if (resource.isError()) {
        }
    }
}
