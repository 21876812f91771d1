/*
 * Click handler that shows the image list it was built with by calling ReplyController.showImages
 * with a start index of 0.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ImageListClickListener implements View.OnClickListener {
    public final ReplyController host;
    /**
     * This is a raw List reference, and the same object passed to the constructor is handed on at
     * each click.
     */
    public final List images;

    public ImageListClickListener(ReplyController host, List images) {
        this.host = host;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The start index is always 0, whatever view was clicked.
        ReplyController.showImages(host, images, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
