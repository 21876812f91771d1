package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.Result;

/**
 * Ends the submission of the courses put into a folder: handled as the submission of the user's
 * chosen courses is.
 */
public class SubmitCatalogCallback extends SubmitCoursesCallback {

    public SubmitCatalogCallback(CourseResourceManager manager, Result result, Context context, CourseResourceManager.ResourceCallback callback) {
        super(manager, result, context, callback);
    }
}
