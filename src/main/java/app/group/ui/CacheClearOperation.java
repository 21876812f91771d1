/*
 * Operation that, each time it runs, passes the held fragment's context to NoteShareSender.share;
 * the fragment is fixed at construction.
 */
package app.group.ui;

import app.action.core.Operation;
import app.client.mobile.schedule.data.NoteShareSender;

public class CacheClearOperation implements Operation {
    public final MineFragment fragment;

    public CacheClearOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        NoteShareSender.share(fragment.getContext());
    }
}
