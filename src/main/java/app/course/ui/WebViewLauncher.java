package app.course.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.config.ApiConfig;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

/**
 * Opens the course web pages in the web viewer.
 */
public class WebViewLauncher {
    private static final WebViewLauncher INSTANCE = new WebViewLauncher();

    public static WebViewLauncher getInstance() {
        return INSTANCE;
    }

    /**
     * The chapter's own page, which can be shared from the viewer.
     */
    public void launch(Activity activity, Course2 course, Knowledge2 knowledge) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(knowledge != null ? knowledge.name : course.name);
        params.setUrl(String.format(ApiConfig.secondaryHost + "phone/nodedetailcontroller/visitnodedetail?courseId=%s&knowledgeId=%s",
                course.getCourseId(), knowledge != null ? knowledge.id : ""));
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra(WebAppViewerFragment.ARG_PARAMS, params);
        activity.startActivity(intent);
    }

    /** Shows url under title; toolbarType is the viewer's toolbar style. */
    public void open(Context context, String title, int toolbarType, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle(title);
        params.setToolbarType(toolbarType);
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The course's own page under its name (a course with no notices yet, from the course home). */
    public void open(Context context, String courseId, String courseName, int isMirror, java.util.ArrayList<com.elnoren.misavio.common.model.Clazz> clazzList) {
        open(context, courseName, 2, app.ApiUrls.getCourseWebUrl(courseId));
    }

    /**
     * The course picker (chapters of another course to import): the user's courses in choose mode
     * (26929), where a course opens its chapters to tick (CourseChapterSelectorActivity, which hands
     * them to CourseKnowledgeHolder's listener).
     */
    public void startCourseSelect(Activity activity) {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("toolBar", 1);
        args.putInt("mode", app.resource.ui.MainCourseFragment.MODE_CHOOSE);
        a.f.n.base.ActivityLauncher.launch(activity, app.resource.ui.CourseActionFragment.class, args);
    }

    /** The picker of materials from the teacher's courses, for a result. */
    public void startResourceSelect(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity,
                com.elnoren.misavio.aphone.ui.course.FolderChildListActivity.class), requestCode);
    }
}
