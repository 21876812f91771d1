/*
 * A LoadTask that reads the stored reminders of one puid and wraps them in a WiFiReminder;
 * ReminderRepository creates one loader per loadReminders call.
 */
package app.attendance.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;

import reader.epub.ui.Resource2;

public class ReminderLoader extends LoadTask<String, WiFiReminder> {
    public final ReminderRepository repository;
    public final Context context;
    public final String puid;

    public ReminderLoader(ReminderRepository repository, Context context, String puid) {
        this.repository = repository;
        this.context = context;
        this.puid = puid;
    }

    @NonNull
    @Override
    public Resource2<WiFiReminder> doInBackground(String s) {
        // Runs on an io thread. The argument is not read; the puid field given to the constructor
        // selects the reminders.
        Resource2<WiFiReminder> resource;
        try {
            WiFiReminder reminder = new WiFiReminder();
            reminder.setRemindInfoList(RemindRepository.getInstance(context).listReminds(puid));
            resource = Resource2.success(reminder);

        } catch (Throwable tr) {
            Log.e(ReminderRepository.getTag(), Log.getStackTraceString(tr));
            resource = Resource2.error(tr, null);
        }

        return resource;
    }
}
