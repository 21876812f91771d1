/*
 * Page-controller callback for the file-projection activity. A refresh or first-page event
 * triggers the page loader. A page switch shows the activity's current page number, sets mode 1
 * and hides the loading view. Start and stop events do nothing.
 */
package projector.callback;

import android.view.View;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ProjectorPageListener implements ProjectorPageController.Callback {

    public final ProjectorConnectionForFileActivity activity;

    public ProjectorPageListener(ProjectorConnectionForFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRefresh() {
        ProjectorConnectionForFileActivity.getPageLoader(activity).load();
    }

    @Override
    public void onFirstPage() {
        ProjectorConnectionForFileActivity.getPageLoader(activity).load();
    }

    @Override
    public void onPageSwitched() {
        activity.showPage(ProjectorConnectionForFileActivity.getPageNum(activity));
        activity.updateMode(1);
        ProjectorConnectionForFileActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
