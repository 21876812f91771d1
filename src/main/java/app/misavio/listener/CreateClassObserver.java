/*
 * Drives the create-class screen from Resource2 updates. Loading shows the loading view and
 * disables the title bar's right action, so it cannot be pressed again while the request runs. A
 * success with data hands the Result to handleCreateResult, while a success without data or an
 * error re-enables the action.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.fanzhou.loader.Result;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

public class CreateClassObserver implements Observer<Resource2<Result>>{

    public final CreateClassActivity activity;

    public CreateClassObserver(CreateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        if (result.isLoading()) {
            CreateClassActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            CreateClassActivity.getTitleBar(activity).getRightAction().setEnabled(false);
        } else if (result.isSuccess()) {
            CreateClassActivity.getLoadingView(activity).setVisibility(View.GONE);
            if (result != null && result.data != null) {
                CreateClassActivity.handleCreateResult(activity, result.data);
            } else if (result.data == null) {
                // An empty success shows a fixed failure toast and re-enables the right action, so
                // the user can submit again.
                ToastUtils.show(activity, "建班失败");
                CreateClassActivity.getTitleBar(activity).getRightAction().setEnabled(true);
            }
        } else if (result.isError()) {
            CreateClassActivity.getLoadingView(activity).setVisibility(View.GONE);
            // An error re-enables the right action but shows no message.
            CreateClassActivity.getTitleBar(activity).getRightAction().setEnabled(true);
        }
    }
}
