/*
 * Restores the title bar when the chooser popup closes. It picks the title icon from the note
 * list's opened state, resets the padding and the text, and posts a FocusRunnable after 50 ms.
 * Finally it clears the choice state and the stored popup reference.
 */
package app.filepicker.ui;

import android.widget.PopupWindow;

import com.elnoren.mobile.R;

/**
 * PopupWindow 消失监听
 */
public class TitleDismissListener implements PopupWindow.OnDismissListener {

    public final ChoiceState owner;

    public TitleDismissListener(ChoiceState owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // An opened state above 0 selects the public title icon. A null fragment, or a state of 0
        // or less, selects the plain icon. Both choices keep the down arrow on the right.
        if (ChoiceState.getNoteListFragment(owner) != null && ChoiceState.getNoteListFragment(owner).getOpenedState() > 0) {
            ChoiceState.getTitleView(owner).setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_public_icon, 0, R.drawable.blue_ic_down, 0);
        } else {
            ChoiceState.getTitleView(owner).setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0, R.drawable.blue_ic_down, 0);
        }
        ChoiceState.getTitleView(owner).setCompoundDrawablePadding(12);
        ChoiceState.getTitleTextView(owner).setText(ChoiceState.getContext(owner).getString(R.string.create_group_complete));
        ChoiceState.getTitleContainer(owner).postDelayed(new FocusRunnable(this), 50L);
        ChoiceState.clearChoiceState(owner);
        // The popup reference is cleared last, after the title has been reset and the choice state
        // cleared.
        ChoiceState.setChooserPopup(owner, null);
    }
}
