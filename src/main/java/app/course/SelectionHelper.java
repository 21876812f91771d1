package app.course;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson plans (by id) a teacher last chose for a course's class.
 */
public class SelectionHelper {
    private static final List<String> selectedIds = new ArrayList<>();

    public static List<String> getSelectedIds() {
        return selectedIds;
    }

    public static void select(List<String> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
    }

    public static void clear() {
        selectedIds.clear();
    }
}
