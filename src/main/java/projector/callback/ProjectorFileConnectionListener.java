/*
 * Reacts to projector connection events on behalf of the file-projection activity, reading and
 * changing its state through the activity's static accessors. On connect, it sends the project
 * file and sets the connect status to 0. A failure while the status is 0 sets it to 1 and closes
 * the client. Every failure shows an error dialog. Other events save the page number to
 * preferences, stop projection, report parse errors or forward status changes.
 */
package projector.callback;

import android.os.Handler;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;
import com.fanzhou.R;

import app.protect.util.PreferenceHelper;
import app.common.dialog.ConfirmDialog;

public class ProjectorFileConnectionListener implements ProjectorConnection.Listener {

  public final ProjectorConnectionForFileActivity activity;

  public ProjectorFileConnectionListener(ProjectorConnectionForFileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageNumSaved() {
    // The page number is stored as a string under the key pageNum before the client is closed.
    PreferenceHelper.putString(activity, "pageNum", ProjectorConnectionForFileActivity.getPageNum(activity) + "");
    ProjectorConnectionForFileActivity.getProjectorClient(activity).close();
  }

  @Override
  public void showParseError() {
    ConfirmDialog builder = new ConfirmDialog(activity);
    builder.setMessage("亲，解析失败！！！");
    builder.setPositiveButton(activity.getString(R.string.comment_ok), new ProjectorParseErrorOkListener(this)).show();
  }

  @Override
  public void runOnUiLater() {
    // The Handler binds to the calling thread's Looper, so this must be called on a thread that
    // has one. The task runs later on that looper.
    new Handler().post(new ProjectorRunOnUiTask(this));
  }

  @Override
  public void onStopProjection() {
    ProjectorConnectionForFileActivity.getProjectorClient(activity).stop();
    ProjectorConnectionForFileActivity.finishProjection(activity);
  }

  @Override
  public void onConnectFailed() {
    if (ProjectorConnectionForFileActivity.getConnectStatus(activity) == 0) {
      ProjectorConnectionForFileActivity.setConnectStatus(activity, 1);
      ProjectorConnectionForFileActivity.getProjectorClient(activity).close();
    }
    ConfirmDialog builder = new ConfirmDialog(activity);
    builder.setMessage("亲，连接失败！！！");
    builder.setPositiveButton(activity.getString(R.string.comment_ok), new ProjectorConnectFailedOkListener(this)).show();
  }

  @Override
  public void onConnected() {
    ProjectorConnectionForFileActivity.getProjectorClient(activity).send(4, -1, ProjectorConnectionForFileActivity.getProjectFile(activity));
    ProjectorConnectionForFileActivity.setConnectStatus(activity, 0);

  }

  @Override
  public void onStatusChanged(int i) {
    ProjectorConnectionForFileActivity.updateStatus(activity, i);
  }

  @Override
  public void onIdle() {

  }
}
