package app.recorder.note.task;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts ascending by data.startTime, compared as floats. Each map needs a "data" map holding a
 * numeric startTime.
 */
public final class StartTimeComparator implements Comparator<Map> {

    @Override
    public int compare(Map first, Map second) {
        Number firstStart = (Number) ((Map) first.get("data")).get("startTime");
        Number secondStart = (Number) ((Map) second.get("data")).get("startTime");
        return (firstStart.floatValue() > secondStart.floatValue()) ? 1 : ((firstStart.floatValue() < secondStart.floatValue()) ? -1 : 0);
    }
}
