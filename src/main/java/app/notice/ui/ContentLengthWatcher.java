/*
 * Caps a folder-name field at 16 characters and, after every edit, keeps the fragment's delete
 * icon and confirm button in step with the text. Only afterTextChanged does any work.
 */
package app.notice.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.base.util.ToastUtils;

public class ContentLengthWatcher implements TextWatcher {

    public final NoticeFolderEditFragment owner;

    public ContentLengthWatcher(NoticeFolderEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // It is not used.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // It is not used.
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            String name = editable.toString();
            // Example: a 20-character paste is cut to its first 16 characters, the cursor moves to
            // position 16 at the end, and a toast tells the user about the limit.
            if (name.length() > 16) {
                // Name is too long.
                NoticeFolderEditFragment.getNameEdit(owner).setText(
                        name.substring(0, 16)
                );
                // Position 16 is a valid selection only because the text was just set to exactly
                // 16 characters.
                NoticeFolderEditFragment.getNameEdit(owner).setSelection(
                        16
                );
                ToastUtils.show(
                        NoticeFolderEditFragment.getHostActivity(owner),
                        "最多16个字哦"
                );
            }
        }
        // Toggle the visibility of the delete icon view.
        if (NoticeFolderEditFragment.getNameEdit(owner).getText().length() > 0) {
            // This reads the field's current text rather than the argument, so it still runs when
            // editable is null. Any non-empty text shows the icon, and empty text removes it from
            // the layout with GONE.
            NoticeFolderEditFragment.getDeleteIconView(owner).setVisibility(View.VISIBLE);
        } else {
            NoticeFolderEditFragment.getDeleteIconView(owner).setVisibility(View.GONE);
        }
        // Refresh the state of the confirm button.
        NoticeFolderEditFragment.refreshConfirmButton(owner);
    }
}
