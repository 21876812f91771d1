/*
 * RxJava observer that puts each emitted map, such as the isEncrypt/videoPath map from
 * VideoPathSource, into the given MutableLiveData. Errors and completion do nothing, so the
 * LiveData keeps its last value. setValue requires delivery on the main thread.
 */
package app.course.player.viewmodel.task;

import android.arch.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import java.util.Map;

public class CourseMapObserver implements Observer<Map<String, Object>> {
    public final CourseViewModel viewModel;
    public final MutableLiveData liveData;

    public CourseMapObserver(CourseViewModel viewModel, MutableLiveData data) {
        this.viewModel = viewModel;
        this.liveData = data;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Map<String, Object> map) {
        liveData.setValue(map);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
