/*
 * Receives the state changes of the disk media request started by VideoPlayHelper.loadDalneTia and
 * passes a finished success, with the activity and the attachment's disk file, to
 * VideoPlayHelper.onDalneTiaResult.
 */
package player.attachment.video;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

import com.elnoren.mobile.clouddisk.AttDalneTiaFile;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

/**
 * 监听网盘请求的资源变化
 */

public class CloudMediaObserver implements Observer<Resource2<CloudMediaResponse>> {
    public final VideoPlayHelper helper;
    public final AttachmentVideoActivity activity;
    public final AttDalneTiaFile file;

    public CloudMediaObserver(VideoPlayHelper helper, AttachmentVideoActivity activity, AttDalneTiaFile file) {
        this.helper = helper;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudMediaResponse> resource) {
        // Loading updates are ignored. Only the final success or error state acts, and a state
        // that is neither does nothing.
        if (!resource.isLoading()) {
            if (resource.isSuccess()) {
                // The whole resource is handed on, so handleDalneTiaResponse checks the payload
                // and the result flag itself.
                VideoPlayHelper.onDalneTiaResult(helper, activity, file, resource);
            } else if (resource.isError()) {
                ToastUtils.show(activity, "暂时无法播放，请稍后再试!");
            }
        }
    }
}
