/*
 * Opens the course list in one of two ways and reads a course's role from its stored content.
 * openCourseList checks the current account: web-course accounts get a web viewer pointed at the
 * course list URL, and all other accounts get the course action screen with toolbar and open-mode
 * arguments. getCourseRole parses the resource's content as JSON.
 */
package app.resource.ui;

import a.f.n.base.ActivityLauncher;
import app.ApiUrls;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class CourseEntryLauncher {
    public static final int MODE_WEB = 0;
    public static final int MODE_COURSE = 1;

    public static void openCourseList(Context context, int mode) {
        if (AccountManager.getInstance().getAccount().isWebCourse()) {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(ApiUrls.getCourseListUrl());
            params.setTitle("课程");
            params.setUseClientTool(1);
            Intent intent = new Intent(context, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            context.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("toolBar", 1);
            bundle.putInt("mode", ResourceBrowserFragment.MODE_OPEN);
            ActivityLauncher.launch(context, CourseActionFragment.class, bundle);
        }
    }

    /**
     * Returns 0 when the content has no role key, when role cannot be read as a number, or when
     * parsing throws, so a failure looks like role 0. Example: content {"role":3} gives 3, and
     * {"role":"2"} gives 2 through optInt's coercion.
     */
    public static int getCourseRole(Resource resource) {
        int role = 0;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resource.getContent());
            role = jsonObject.optInt("role");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

}
