/*
 * A picker listener that writes a picked value into the proportion of one weight item. It then
 * refreshes CourseWeightActivity's adapter so the list shows the new value.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

import app.misavio.mobile.course.widget.IntegralPicker;
import app.common.util.StringUtils;

public class WeightInputListener implements IntegralPicker.OnPickListener {

    public final CourseWeightActivity activity;
    public final CourseWeightItem item;

    public WeightInputListener(CourseWeightActivity activity, CourseWeightItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onPick(int source, String value) {
        // An empty pick leaves the item unchanged and does not refresh the list.
        if (StringUtils.isEmpty(value)) {
            return;
        }
        // Items without a proportion are skipped: no proportion is created for them and the
        // adapter is not notified.
        if (item.getWeightItem().getProportion() != null) {
            item.getWeightItem().getProportion().setValue(value);
            CourseWeightActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onDismiss() {

    }
}
