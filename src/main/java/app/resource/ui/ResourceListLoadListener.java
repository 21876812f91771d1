/*
 * Forwards the resource list editor's background loader completions to its load-result handler
 * when the loader id matches; any other id is ignored.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResourceListLoadListener implements DataLoader.OnCompleteListener {

    public final ResourceListEditorActivity activity;

    public ResourceListLoadListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case 4112:
                ResourceListEditorActivity.handleLoadResult(activity, context, result);
                break;
        }
    }

}
