/*
 * Decides how a tapped video attachment in a shared item opens. Repeated taps and a destroyed
 * context are filtered out first. The attachment then goes to the layout's large-video handler or
 * its regular video handler.
 */
package app.note.listener;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.base.util.ImageLoader;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;

@NBSInstrumented
public class ShareVideoClickListener implements View.OnClickListener {
    public final ShareDynamicItemImageLayout layout;
    public final AttVideo video;
    public final Attachment attachment;

    public ShareVideoClickListener(ShareDynamicItemImageLayout layout, AttVideo video, Attachment attachment) {
        this.layout = layout;
        this.video = video;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This early return calls the exit hook itself, so every enter hook stays paired with an
        // exit.
        if (CommonUtils.isFastClick(1000) || ImageLoader.isDestroyed(layout.getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The large path needs all three conditions: Wi-Fi, at least one non-blank object id, and
        // a file length above 2097152 (2 × 1024 × 1024). For example, a length of 3000000 on Wi-Fi
        // with objectId set goes large; the same video off Wi-Fi goes regular.
        if (((NetworkUtils2.isWifi(layout.getContext()) &&
                (!StringUtils.isBlank(video.getObjectId()) ||
                        !StringUtils.isBlank(video.getObjectId2())))) &&
                video.getFileLength() > 2097152) {
            ShareDynamicItemImageLayout.onLargeVideoClick(layout, attachment);
        } else {
            ShareDynamicItemImageLayout.onVideoClick(layout, attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
