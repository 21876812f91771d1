/*
 * Routes toolbar clicks in the cloud fragment. The left action goes back through the host
 * activity. Each of the two right actions either shares the selection or calls
 * onRightActionClicked, and which does which swaps when comeFrom is 20498.
 */
package dalnetia.callbacks;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

public class FragmentToolbarListener implements CToolbar.OnActionClickListener {

    public final CloudFragment fragment;

    public FragmentToolbarListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View action) {
        if (action == CloudFragment.getToolbar(fragment).getLeftAction()) {
            fragment.getActivity().onBackPressed();
        } else if (action == CloudFragment.getToolbar(fragment).getRightAction2()) {
            // With comeFrom 20498, rightAction2 shares and rightAction calls onRightActionClicked;
            // with any other value it is the reverse.
            if (CloudFragment.getComeFrom(fragment) != 20498) {
                CloudFragment.onRightActionClicked(fragment);
            } else {
                CloudFragment.shareSelected(fragment);
            }
        } else if (action == CloudFragment.getToolbar(fragment).getRightAction()) {
            if (CloudFragment.getComeFrom(fragment) != 20498) {
                CloudFragment.shareSelected(fragment);
            } else {
                CloudFragment.onRightActionClicked(fragment);
            }
        }
    }
}
