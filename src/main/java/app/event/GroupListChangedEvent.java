package app.event;

import android.content.Context;

/** Posted when the group list shown changes level (a folder is entered). */
public class GroupListChangedEvent {
    public final Context context;

    public GroupListChangedEvent(Context context) {
        this.context = context;
    }
}
