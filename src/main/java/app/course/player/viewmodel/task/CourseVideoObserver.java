/*
 * RxJava observer that first stores each CourseVideo on the view model through setVideo and only
 * then publishes it to the LiveData. This order means LiveData observers already find the same
 * object on the view model. Errors and completion do nothing.
 */
package app.course.player.viewmodel.task;

import android.arch.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

public class CourseVideoObserver implements Observer<CourseVideo> {

    public final CourseViewModel viewModel;
    public final MutableLiveData liveData;

    public CourseVideoObserver(CourseViewModel viewModel, MutableLiveData data) {
        this.viewModel = viewModel;
        this.liveData = data;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(CourseVideo courseVideo) {
        CourseViewModel.setVideo(viewModel, courseVideo);
        liveData.setValue(courseVideo);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
