package app.main.mobile.common;

import android.content.Context;

/**
 * Base of the notebook services: the context they work in.
 */
public class NoteServiceBase {
    public final Context context;

    public NoteServiceBase(Context context) {
        this.context = context;
    }
}
