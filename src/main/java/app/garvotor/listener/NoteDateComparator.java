/*
 * Orders note strings newest first, by the "yyyy-MM-dd HH:mm:ss" time after the "!!!@@@" marker.
 * Strings without the marker sort after those that have it.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.SearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 按 "!!!@@@" 之后的时间倒序排列
 */
public class NoteDateComparator implements Comparator<String> {

    public final SearchActivity activity;

    public NoteDateComparator(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public int compare(String firstNote, String lastNote) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean firstHasTime = firstNote.contains("!!!@@@");
        boolean lastHasTime = lastNote.contains("!!!@@@");
        if(!firstHasTime || !lastHasTime){
            // Boolean.compare(last, first) gives -1 when only the first has the marker, so that
            // string comes earlier. It gives 0 when neither has it.
            return Boolean.compare(lastHasTime, firstHasTime);
        }
        Date firstTime;
        Date lastTime;
        try {
            String firstNoteNoteTime = firstNote.split("!!!@@@")[1];
            firstTime = sdf.parse(firstNoteNoteTime);
            String lastNoteNoteTime = lastNote.split("!!!@@@")[1];
            lastTime = sdf.parse(lastNoteNoteTime);
            // A positive diff means the first note is newer, so -1 puts it first. For example,
            // 10:00 against 09:00 returns -1.
            long diff = firstTime.getTime() - lastTime.getTime();
            if(diff > 0){
                return -1;
            }
            if(diff == 0){
                return 0;
            }
            return 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a time fails to parse; the pair is then treated as equal.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return true;
    }
}
