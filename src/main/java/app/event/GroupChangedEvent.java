package app.event;

import android.app.Activity;

/** Something of a group was opened or changed from this screen; group lists may refresh. */
public class GroupChangedEvent {
    public final Activity activity;

    public GroupChangedEvent(Activity activity) {
        this.activity = activity;
    }
}
