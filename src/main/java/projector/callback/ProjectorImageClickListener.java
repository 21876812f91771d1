/*
 * Turns slide gestures on the projector image view into command objects sent through the
 * file-projection activity. A previous-page slide sends code 19 and a next-page slide sends code
 * 20.
 */
package projector.callback;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;
import com.elnoren.mobile.projector.pptprojector.ui.MyImageView;

public class ProjectorImageClickListener implements MyImageView.OnSlideListener {

    public final ProjectorConnectionForFileActivity activity;

    public ProjectorImageClickListener(ProjectorConnectionForFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviousPage() {
        // Each gesture builds a fresh Cmd that carries only the command code.
        Cmd cmd = new Cmd();
        cmd.setCmd(19);
        ProjectorConnectionForFileActivity.sendCmd(activity, cmd);
    }

    @Override
    public void onNextPage() {
        Cmd cmd = new Cmd();
        cmd.setCmd(20);
        ProjectorConnectionForFileActivity.sendCmd(activity, cmd);
    }
}
