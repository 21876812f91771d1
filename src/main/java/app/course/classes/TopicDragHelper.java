package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Clazz;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Text checks; and, as the end of fetchClazzes' chain, hands the fetched classes on.
 */
public class TopicDragHelper implements Consumer<List<Clazz>> {
    public final CourseRepository loader;
    public final MediatorLiveData<List<Clazz>> call;

    public TopicDragHelper(CourseRepository loader, MediatorLiveData<List<Clazz>> call) {
        this.loader = loader;
        this.call = call;
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    @Override
    public void accept(List<Clazz> clazzes) {
        call.setValue(clazzes);
    }
}
