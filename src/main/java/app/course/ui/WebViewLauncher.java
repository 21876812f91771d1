package app.course.ui;

import android.app.Activity;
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
}
