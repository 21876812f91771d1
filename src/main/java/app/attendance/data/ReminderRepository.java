/*
 * Starts reminder loads: each loadReminders call creates a ReminderLoader, adds it to the
 * inherited task list, which notifies the listeners, and executes it with the puid, returning that
 * task's LiveData.
 */
package app.attendance.data;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;

import reader.epub.ui.Resource2;

public class ReminderRepository extends ObservableItemList {
    public static final String TAG = "f";

    public static String getTag() {
        return TAG;
    }

    public LiveData<Resource2<WiFiReminder>> loadReminders(Context context, String puid) {
        final LoadTask<String, WiFiReminder> task = new ReminderLoader(this, context, puid);

        add(task);

        // Must run on the main thread, because execute sets the loading value with setValue.
        return task.execute(puid);
    }

}
