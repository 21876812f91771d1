package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;

/**
 * The actions on a class row (edit, delete, remove), each handed to the callback that the list's
 * owner sets. The tree names no list that shows them.
 */
public class ClazzActionHandler {

    public interface Callback {
        void onEdit(Clazz clazz);

        void onDelete(Clazz clazz);

        void onRemove(Clazz clazz);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static Callback getCallback(ClazzActionHandler handler) {
        return handler.callback;
    }

    /** A row's three action views, bound to its class. */
    public void bind(View edit, View delete, View remove, Clazz clazz) {
        edit.setOnClickListener(new ClazzEditClickListener(this, clazz));
        delete.setOnClickListener(new ClazzDeleteClickListener(this, clazz));
        remove.setOnClickListener(new ClazzRemoveClickListener(this, clazz));
    }
}
