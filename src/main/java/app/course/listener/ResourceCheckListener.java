package app.course.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.mobile.resource.Resource;

/**
 * Checkbox listener that passes each checked-state change to the adapter's check listener,
 * together with the resource it was created for. The button is not forwarded, so the receiver
 * identifies the row only by that resource.
 */
public class ResourceCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CourseResourceDataAdapter adapter;
    private final Resource resource;

    public ResourceCheckListener(CourseResourceDataAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CourseResourceDataAdapter.getCheckListener(adapter).onResourceChecked(isChecked, resource);
    }
}
