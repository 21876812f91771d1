/*
 * Opens a resource for the user: openResource sends courses, and classes by their course, to the
 * course page and gives every other resource to open. open reads a url and a name from the
 * resource's JSON content and starts the web viewer with them.
 */
package app.resource.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import org.json.JSONObject;

/**
 * Opens a resource: a resource whose content names a url opens in the web viewer.
 */
public class ResourceOpener {

    public void open(Context context, Fragment owner, Resource resource) {
        String url = null;
        String title = null;
        // Content that is not a JSON object is caught and logged, leaving url null, so nothing
        // opens.
        try {
            JSONObject content = new JSONObject(resource.getContent());
            // optString yields an empty value for a missing key, which the isEmpty check below
            // also stops.
            url = content.optString("url");
            title = content.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setUseClientTool(1);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    /** A course (or a class's course) opens as its page, another resource by its url. */
    public void openResource(Context context, Fragment owner, Resource resource) {
        // The unwrapped object decides the path; a null result falls through to open.
        Object contents = ResourceUnwrapper.unwrap(resource);
        if (contents instanceof Course) {
            MainCourseFragment.openCoursePage(context, (Course) contents);
        } else if (contents instanceof Clazz) {
            MainCourseFragment.openCoursePage(context, ((Clazz) contents).course);
        } else {
            open(context, owner, resource);
        }
    }
}
