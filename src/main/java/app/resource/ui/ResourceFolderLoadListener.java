/*
 * Routes the folder editor activity's background loader completions by loader id. One id goes to
 * the folder result handler and the other to the resource result handler.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResourceFolderLoadListener implements DataLoader.OnCompleteListener {

    public final ResourceFolderEditorActivity activity;

    public ResourceFolderLoadListener(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // Ids other than these two are ignored, so a new loader needs its own case here.
        switch (id) {
            case 59110:
                ResourceFolderEditorActivity.handleFolderResult(activity, context, result);
                break;
            case 59111:
                ResourceFolderEditorActivity.handleResourceResult(activity, context, result);
                break;
        }
    }

}
