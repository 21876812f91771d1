package app.garvotor.listener;

import com.selnevio.garvotor.activity.HistoryManagementActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders "text!!!@@@date" entries by their date, newest first.
 */
public class DateStringComparator implements Comparator<String> {
    private final HistoryManagementActivity activity;

    public DateStringComparator(HistoryManagementActivity historyManagementActivity) {
        activity = historyManagementActivity;
    }

    /**
     * A later date sorts first (-1). Entries lacking the separator sort after those with it; two
     * such entries, or entries whose date fails to parse, compare as equal.
     */
    public int compare(String string1, String string2) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (string1.contains("!!!@@@") && string2.contains("!!!@@@")) {
            try {
                Date date1 = formatter.parse(string1.split("!!!@@@")[1]);
                Date date2 = formatter.parse(string2.split("!!!@@@")[1]);
                // Taking the sign of the long difference avoids the overflow that casting it to
                // int could cause.
                long datediff = date1.getTime() - date2.getTime();
                if (datediff > 0) {
                    return -1;
                } else if (datediff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return Boolean.compare(string2.contains("!!!@@@"), string1.contains("!!!@@@"));
        }
    }

    public boolean equals(Object object) {
        return true;
    }


}
