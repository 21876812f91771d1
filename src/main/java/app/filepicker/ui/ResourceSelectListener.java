/*
 * Resource picker callback that stores a non-empty selection on ChoiceState and refreshes its
 * resource list.
 */
package app.filepicker.ui;

import com.elnoren.mobile.resource.Resource;

import app.mobile.feature.resource.ResourceSelector;

import java.util.List;

public class ResourceSelectListener implements ResourceSelector.Callback {

    public final ChoiceState owner;

    public ResourceSelectListener(ChoiceState owner) {
        this.owner = owner;
    }

    @Override
    public void onResourcesSelected(List<Resource> result) {
        if (result != null && !result.isEmpty()) {
            // The selection is stored before the refresh runs. A null or empty result skips both
            // steps.
            ChoiceState.setSelectedResources(owner, result);
            ChoiceState.refreshResourceList(owner);
        }
    }
}
