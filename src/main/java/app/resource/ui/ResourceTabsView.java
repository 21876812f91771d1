/*
 * Lays tabs out horizontally and rebuilds them from a resource list on each setResources call.
 * Each tab's click is handled by a ResourceClickListener holding this view and its resource, and
 * getListener exposes the listener currently set, which stays null until one is set.
 */
package app.resource.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * A row of tabs, one a resource (a folder by its name, another by its title); a tap hands the
 * resource to the listener. The tree names no screen that shows it.
 */
public class ResourceTabsView extends LinearLayout {
    private OnResourceClickListener listener;

    public interface OnResourceClickListener {
        void onResourceClick(Resource resource);
    }

    public ResourceTabsView(Context context) {
        this(context, null);
    }

    public ResourceTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal orientation places tabs side by side in list order.
        setOrientation(HORIZONTAL);
    }

    public void setOnResourceClickListener(OnResourceClickListener listener) {
        this.listener = listener;
    }

    public static OnResourceClickListener getListener(ResourceTabsView view) {
        return view.listener;
    }

    public void setResources(List<Resource> resources) {
        // Old tabs are removed first, so each call replaces the row rather than adding to it.
        removeAllViews();
        for (Resource resource : resources) {
            Object contents = ResourceUnwrapper.unwrap(resource);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // Padding values are in pixels, so tab spacing does not scale with screen density.
            tab.setPadding(24, 12, 24, 12);
            tab.setTextColor(getResources().getColor(R.color.res_menu_move));
            // Label order: folder name for FolderInfo contents, app name for AppInfo, otherwise
            // the resource key.
            tab.setText(contents instanceof FolderInfo ? ((FolderInfo) contents).getFolderName()
                    : contents instanceof com.elnoren.mobile.app.AppInfo ? ((com.elnoren.mobile.app.AppInfo) contents).getName() : resource.getKey());
            tab.setOnClickListener(new ResourceClickListener(this, resource));
            addView(tab);
        }
    }
}
