/*
 * Hides the recording float view whenever an activity is left, remembering that activity and
 * whether the view was showing. It shows the view again when the same activity is entered. With
 * record limit 2 and an existing instance, the view is shown on entering any activity.
 */
package app.audio.ui;

import a.f.n.base.NoOpActivityCallbacks;

import android.app.Activity;
import android.text.TextUtils;

public final class ActivityLifecycleHandler extends NoOpActivityCallbacks {

	@Override
	public void onEnter(Activity activity) {
		if (activity != null) {
			if (TextUtils.equals(AudioRecordManager.getFilePath(),activity.toString())&&AudioRecordManager.getInstance() != null && AudioRecordManager.isEnabled()) {
				AudioRecordManager.getInstance().showFloatView();
			}else if(AudioRecordManager.getInstance() !=null && AudioRecordManager.getRecordLimit()==2) {
                AudioRecordManager.getInstance().showFloatView();
            }
		}
	}

	@Override
	public void onLeave(Activity activity) {
        if (activity != null) {
        	// The activity's string form is the key that onEnter compares against.
        	AudioRecordManager.setFilePath(activity.toString());
        }
        if (AudioRecordManager.getFloatView() != null) {
			AudioRecordManager.setEnabled(AudioRecordManager.getFloatView().isShown());
		}else {
			AudioRecordManager.setEnabled(false);
		}
		AudioRecordManager.dismissFloatView();
	}
}
