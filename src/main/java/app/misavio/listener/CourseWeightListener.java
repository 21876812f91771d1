/*
 * Passes item clicks and config clicks from the course weight list to the weight activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.elnoren.mobile.misavio.ui.CourseWeightAdapter;

public class CourseWeightListener implements CourseWeightAdapter.OnWeightItemListener {

    private final CourseWeightActivity activity;
    
    public CourseWeightListener(CourseWeightActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onWeightItemClick(CourseWeightItem item) {
        // The item comes straight from the adapter and is not checked here.
        CourseWeightActivity.handleWeightItem(activity, item);
    }

    @Override
    public void onWeightConfigClick(CourseWeightItem item, Config config) {
        // The config comes with the item it belongs to, so the activity can apply the one option
        // to that item.
        CourseWeightActivity.handleWeightConfig(activity, item, config);
    }
}
