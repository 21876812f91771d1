/*
 * Forwards a finished load of external read details into the mediator LiveData. When the resource
 * is done and has data, the data is posted. When it is done without data and reports an error, a
 * retry-later toast is shown. Loading updates, and done updates with neither data nor an error,
 * change nothing.
 */
package app.notify.observer;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.ExternalReadDetailsInfo;
import com.elnoren.mobile.notify.bean.TListNewData;
import com.elnoren.mobile.notify.viewmodel.ExternalReadViewModel;

public class ExternalReadDetailsObserver implements Observer<Resource2<TListNewData<ExternalReadDetailsInfo>>> {
    public final ExternalReadViewModel viewModel;
    public final MediatorLiveData result;
    public final Context context;

    public ExternalReadDetailsObserver(ExternalReadViewModel viewModel, MediatorLiveData result, Context context) {
        this.viewModel = viewModel;
        this.result = result;
        this.context = context;
    }

    @Override
    public void onChanged(@Nullable Resource2<TListNewData<ExternalReadDetailsInfo>> resource) {
        if (resource.isDone()) {
            if (resource.data != null) {
                // postValue hands the value to the main thread, so only the latest value is
                // delivered if several are posted before dispatch.
                result.postValue(resource.data);
            }
            else {
                if (resource.isError()) {
                    ToastUtils.show(context,"获取失败,请稍后重试");
                }
            }
        }
    }
}
