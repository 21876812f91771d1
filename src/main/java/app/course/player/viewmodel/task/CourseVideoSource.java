/*
 * Observable source that parses the stored JSON and title with CourseVideoParser.parseVideo on
 * each subscription, emits one CourseVideo and completes. Because parseVideo catches its own
 * errors, malformed JSON still emits a partly filled video instead of an error.
 */
package app.course.player.viewmodel.task;

import app.course.player.model.CourseVideoParser;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;

public class CourseVideoSource implements ObservableOnSubscribe<CourseVideo> {

    public final CourseViewModel viewModel;
    public final String json;
    public final String title;

    public CourseVideoSource(CourseViewModel viewModel, String json, String title) {
        this.viewModel = viewModel;
        this.json = json;
        this.title = title;
    }

    @Override
    public void subscribe(ObservableEmitter<CourseVideo> emitter) throws Exception {
        emitter.onNext(CourseVideoParser.parseVideo(json, title));
        emitter.onComplete();
    }
}
