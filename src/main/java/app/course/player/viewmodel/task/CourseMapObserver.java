package app.course.player.viewmodel.task;

import android.arch.lifecycle.MutableLiveData;

import c.a.H;
import c.a.c.b_2;

import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

import java.util.Map;

/**
 * Forwards each emitted map to the LiveData; the other callbacks do nothing. LiveData.setValue
 * must run on the main thread, so emissions have to arrive there.
 */
public class CourseMapObserver implements H<Map<String, Object>> {
    public final CourseViewModel viewModel;
    public final MutableLiveData liveData;

    public CourseMapObserver(CourseViewModel viewModel, MutableLiveData data) {
        this.viewModel = viewModel;
        this.liveData = data;
    }

    @Override
    public void onSubscribe(b_2 d) {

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
