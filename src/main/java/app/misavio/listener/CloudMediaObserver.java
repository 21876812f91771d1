/*
 * Observes cloud media load states. When a load succeeds, it hands the response data and the
 * YunPan value stored at construction to ClassHomeFragment's handleMediaResult.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.resource.YunPan;
import app.misavio.mobile.course.listener.ClassHomeFragment;

public class CloudMediaObserver implements Observer<Resource2<CloudMediaResponse>> {

    public final ClassHomeFragment fragment;
    public final YunPan pan;

    public CloudMediaObserver(ClassHomeFragment fragment, YunPan pan) {
        this.fragment = fragment;
        this.pan = pan;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudMediaResponse> resource) {
        if (resource.isLoading()) {

        } else if (resource.isSuccess()) {
            // The stored pan goes along with the data, so the handler receives both the result and
            // the pan this observer was created for.
            ClassHomeFragment.handleMediaResult(fragment, resource.data, pan);
        } else if (resource.isError()) {

        }
    }
}
