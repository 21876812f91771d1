/*
 * Registers a one-shot listener on the shared ResourceManager2, starts a load and, once it
 * finishes, builds a multi-choice dialog from the root folder's non-folder children. Titles come
 * from nameOf, and a parallel boolean array tracks the ticks until the positive button passes the
 * picked items on.
 */
package app.mobile.feature.resource;

import android.app.Activity;
import android.app.AlertDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceParser;

/**
 * Picks several resources of the user's library (those at its top, folders left out): the
 * library is fetched, then shown as a checked list; "确定" hands the checked ones to the callback.
 */
public class ResourceSelector {

    /** Hears the resources picked. */
    public interface Callback {
        void onResourcesSelected(List<Resource> result);
    }

    public static void select(final Activity activity, final Callback callback) {
        final ResourceManager2 manager = ResourceManager2.getInstance();
        // The listener is added before load is called, so a load that finishes quickly still
        // reaches it.
        manager.addFolderChangeListener(new ResourceManager2.FolderChangeListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoadFinished(boolean success) {
                // The listener removes itself first, so later loads of the shared manager do not
                // open the dialog again.
                manager.removeFolderChangeListener(this);
                // A finishing activity can no longer show a dialog, so the result is dropped. The
                // load's success flag is not checked.
                if (!activity.isFinishing()) {
                    show(activity, manager.getRootFolder(), callback);
                }
            }
        });
        manager.load(activity, false);
    }

    private static void show(Activity activity, Resource root, final Callback callback) {
        final List<Resource> items = new ArrayList<>();
        // A root with no children counts as empty, which gives a dialog with no rows.
        for (Resource child : root.getSubResource() == null ? new ArrayList<Resource>() : root.getSubResource()) {
            if (!ResourceParser.CATA_RESOURCE_FOLDER.equals(child.getCataid())) {
                items.add(child);
            }
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = nameOf(items.get(i));
        }
        // Every row starts unticked, and the lambda keeps this array in step with the rows the
        // user ticks.
        final boolean[] checked = new boolean[items.size()];
        new AlertDialog.Builder(activity)
                .setTitle(R.string.res_select_resources)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.res_select_resources_ok, (dialog, which) -> {
                    // Items are picked in list order. With none ticked, an empty list still goes
                    // to the callback.
                    List<Resource> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            picked.add(items.get(i));
                        }
                    }
                    callback.onResourcesSelected(picked);
                })
                .show();
    }

    /** The resource's name as its content tells it (a course, an app, a note...), else its key. */
    public static String nameOf(Resource resource) {
        try {
            JSONObject content = new JSONObject(resource.getContent());
            // Each missing key falls back to the next: {"title":"Algebra"} gives "Algebra". A
            // "name" that is present but empty returns "" and skips the fallbacks, so the key is
            // used.
            String name = content.optString("name", content.optString("title", content.optString("appname")));
            return name.isEmpty() ? resource.getKey() : name;
        } catch (Exception e) {
            return resource.getKey();
        }
    }
}
