/*
 * Comparator that orders resources by topsign, higher first, because second minus first is
 * negative when the first resource's topsign is larger. Example: topsigns 1 and 0 give -1, so the
 * pinned resource sorts ahead, and equal topsigns give 0.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

import java.util.Comparator;

public class TopsignComparator implements Comparator<Resource> {
    public final ResourceListEditorActivity activity;

    public TopsignComparator(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Resource first, Resource second) {
        return second.getTopsign() - first.getTopsign();
    }

}
