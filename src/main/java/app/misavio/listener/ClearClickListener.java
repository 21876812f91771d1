/*
 * Clears the ClassPPTFragment's search state on click: the filter is reset with the value 0 first,
 * then the keyword is cleared by passing null.
 */
package app.misavio.listener;

import android.view.View;

public class ClearClickListener implements android.view.View.OnClickListener {

    public final ClassPPTFragment owner;

    public ClearClickListener(ClassPPTFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClassPPTFragment.resetFilter(owner, 0);
        ClassPPTFragment.clearKeyword(owner, null);
    }
}
