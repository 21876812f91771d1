/*
 * Observer for a create-class request that shows the loading view and disables the toolbar's right
 * action while the request runs. Afterwards it re-enables the action on failure or passes the
 * result on.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class CreateClassObserver2 implements Observer<Resource2<Result>> {
    public final CreateClassActivity activity;

    public CreateClassObserver2(CreateClassActivity createClassActivity) {
        this.activity = createClassActivity;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            CreateClassActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            // Disabling the right action while loading stops it from being pressed again until the
            // request ends.
            CreateClassActivity.getToolbar(activity).getRightAction().setEnabled(false);
        } else if (resource.isSuccess()) {
            CreateClassActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Null data counts as failure: a fixed toast is shown and the action is re-enabled so
            // it can be tried again.
            if (resource.data == null) {
                ToastUtils.show(activity, "建班失败");
                CreateClassActivity.getToolbar(activity).getRightAction().setEnabled(true);
            } else {
                // On this path the right action stays disabled unless handleCreateResult enables
                // it.
                CreateClassActivity.handleCreateResult(activity, resource.data);
            }
        } else if (resource.isError()) {
            CreateClassActivity.getLoadingView(activity).setVisibility(View.GONE);
            CreateClassActivity.getToolbar(activity).getRightAction().setEnabled(true);
        }
    }

}
