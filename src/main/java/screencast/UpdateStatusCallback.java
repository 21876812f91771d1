package screencast;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.elnoren.study.screencast.bean.ScreenCastStatusResponseResult;

import reader.epub.ui.Resource2;

/**
 * Takes the screen's switch status: a good answer becomes the manager's state and is told to the
 * listeners and to the caller's callback; a failure goes to the callback as an error.
 */
public class UpdateStatusCallback implements Observer<Resource2<ScreenCastStatusResponseResult>> {
    public final ScreenCastManager manager;
    public final CastCallback callback;
    public final Context context;

    public UpdateStatusCallback(ScreenCastManager manager, CastCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onChanged(@Nullable Resource2<ScreenCastStatusResponseResult> resource) {
        if (resource == null || resource.isLoading()) {
            return;
        }
        ScreenCastStatusResponseResult data = resource.getData();
        if (resource.isSuccess() && data != null && data.getResult() == 1) {
            manager.setState(data.getStatus());
            manager.notifyStateChanged(context);
            if (callback != null) {
                callback.onResult(data.getStatus());
            }
        } else if (callback != null) {
            callback.onError(data != null ? data.getMsg() : resource.getMessage());
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
