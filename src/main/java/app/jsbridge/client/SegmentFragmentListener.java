/*
 * Forwards a web app fragment's callback to the callback handler of the SegmentControlActivity it
 * was built with.
 */
package app.jsbridge.client;

import com.elnoren.mobile.webapp.jsprotocal.SegmentControlActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

// Forwards fragment callbacks to the SegmentControlActivity.
public class SegmentFragmentListener implements WebAppViewerFragment.FragmentListener {
    public final SegmentControlActivity activity;

    public SegmentFragmentListener(SegmentControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fragmentCallBack(String tag, String data) {
        // The handler takes its arguments in the order (data, tag), the reverse of this callback's
        // order.
        SegmentControlActivity.getCallbackHandler(activity).handleCallback(data, tag);
    }
}
