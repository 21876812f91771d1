package app.course.listener;

import com.elnoren.misavio.common.model.Knowledge;

/**
 * The actions on a chapter row: its detail and its delete go to the presenter (the teacher's
 * chapter editing: the chapter's editor, the delete asked first); taking it out of a choice and
 * choosing it go to the callback of a list that picks chapters.
 */
public class KnowledgeActionHandler {

    public interface Presenter {
        void deleteKnowledge(Knowledge knowledge);

        void showDetail(Knowledge knowledge);
    }

    public interface Callback {
        void onRemove(Knowledge knowledge);

        void onSelect(Knowledge knowledge);
    }

    private final Presenter presenter;
    private Callback callback;

    public KnowledgeActionHandler(Presenter presenter) {
        this.presenter = presenter;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static Presenter getPresenter(KnowledgeActionHandler handler) {
        return handler.presenter;
    }

    public static Callback getCallback(KnowledgeActionHandler handler) {
        return handler.callback;
    }
}
