/*
 * Watches the folder name field, telling the editor activity after every edit and showing the
 * clear button only while the name has non-blank text.
 */
package app.resource.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class SearchTextWatcher2 implements TextWatcher {

    public final ResourceFolderEditorActivity activity;

    public SearchTextWatcher2(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ResourceFolderEditorActivity.onNameChanged(activity);
        // The name is trimmed first, so text of only spaces counts as empty and hides the clear
        // button.
        String name = s.toString().trim();
        if (name.length() > 0) {
            ResourceFolderEditorActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        } else {
            ResourceFolderEditorActivity.getClearButton(activity).setVisibility(View.GONE);
        }
    }
}
