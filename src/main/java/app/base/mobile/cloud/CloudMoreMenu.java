/*
 * Shows a fixed four-item popup of upload sources under the given anchor and forwards the pick to
 * a listener that can be set at any time.
 */
package app.base.mobile.cloud;

import android.app.Activity;
import android.view.View;

import app.base.kit.popup.ListPopupHelper;

import com.elnoren.mobile.R;

import java.util.Arrays;

/**
 * The upload sources under an anchor: album, video, local file and documents, in that order.
 */
public class CloudMoreMenu {
    public final Activity activity;
    public final View anchor;
    private ListPopupHelper.OnItemSelectedListener listener;

    public CloudMoreMenu(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void show() {
        // Positions are 0 album, 1 video, 2 local file and 3 local documents, so a listener
        // switches on these indexes.
        ListPopupHelper.show(activity, anchor, Arrays.asList(activity.getString(R.string.cloud_album),
                activity.getString(R.string.cloud_video), activity.getString(R.string.cloud_local_file),
                activity.getString(R.string.cloud_local_documents)),
                (position, item) -> {
                    // The field is read at click time, so a listener set after show still hears
                    // the pick; with none set, the pick is dropped.
                    if (listener != null) {
                        listener.onItemSelected(position, item);
                    }
                });
    }

    public void setOnItemClickListener(ListPopupHelper.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
