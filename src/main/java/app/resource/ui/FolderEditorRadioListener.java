/*
 * A radio group listener that holds the folder editor activity and receives checked changes
 * without acting on them.
 */
package app.resource.ui;

import android.widget.RadioGroup;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class FolderEditorRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final ResourceFolderEditorActivity activity;

    public FolderEditorRadioListener(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int resId) {
    }

}
