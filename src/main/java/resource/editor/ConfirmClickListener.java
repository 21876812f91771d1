/*
 * Dialog button handler that starts the move through ResourceMoveFragment.doMove, whichever button
 * index it receives.
 */
package resource.editor;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ResourceMoveFragment fragment;

    public ConfirmClickListener(ResourceMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResourceMoveFragment.doMove(fragment);
    }
}
