/*
 * Applies the state of the original-size checkbox in the album preview to every selected image and
 * records it on the activity. When the box is checked, the pager's current page becomes the
 * activity's current item; otherwise the activity clears its original-size selection.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.AlbumPreviewActivity;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class AlbumOriginalClickListener implements View.OnClickListener {

    public final AlbumPreviewActivity activity;

    public AlbumOriginalClickListener(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        boolean original = AlbumPreviewActivity.getOriginalCheckBox(activity).isChecked();
        ArrayList<ImageItem> selected = AlbumPreviewActivity.getSelectedItems(activity);
        // Every selected ImageItem gets the same flag. An empty selection changes no items, but
        // the activity state below is still updated.
        for (ImageItem item : selected) {
            item.setUploadOriginal(original);
        }
        AlbumPreviewActivity.setOriginalChecked(activity, original);
        AlbumPreviewActivity.setSelectionChanged(activity, true);

        if (original) {
            // For example, if the pager shows page 2 when the box is ticked, the current item
            // becomes 2.
            AlbumPreviewActivity.setCurrentItem(activity, AlbumPreviewActivity.getViewPager(activity).getCurrentItem());
        } else {
            AlbumPreviewActivity.clearOriginalSelection(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
