/*
 * Forwards a checkbox change for one resource to the check listener held by the editor adapter.
 * The listener is looked up on every change and is not null-checked, so the adapter must have one
 * set before any box changes.
 */
package app.resource.ui;

import android.widget.CompoundButton;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;

public class ResourceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ResSubjectEditorAdapter adapter;
    public final Resource resource;

    public ResourceCheckListener(ResSubjectEditorAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ResSubjectEditorAdapter.getCheckListener(adapter).onChecked(isChecked, resource);
    }
}
