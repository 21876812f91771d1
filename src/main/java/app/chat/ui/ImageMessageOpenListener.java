/*
 * Click handler that forwards a click to ImageMessageView.openImage, passing the image view, the
 * message, the local path and the thumbnail path captured when the listener was built.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 打开监听器*/
@NBSInstrumented
public class ImageMessageOpenListener implements View.OnClickListener{
    public final ImageMessageView imageView;
    public final EMMessage message;
    /**
     * Both paths are fixed at construction, so a click always uses the values given then, even if
     * the files change afterwards.
     */
    public final String localPath;
    public final String thumbPath;

    public ImageMessageOpenListener(ImageMessageView imageView, EMMessage message, String localPath, String thumbPath) {
        this.imageView = imageView;
        this.message = message;
        this.localPath = localPath;
        this.thumbPath = thumbPath;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ImageMessageView.openImage(imageView, message, localPath, thumbPath);
        NBSActionInstrumentation.onClickEventExit();
    }
}
