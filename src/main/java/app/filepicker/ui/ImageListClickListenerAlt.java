/*
 * Behaves like ImageListClickListener: each click passes the stored image list and start index 0
 * to ReplyController.showImages, with NBS instrumentation calls around it.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ImageListClickListenerAlt implements View.OnClickListener {

    public final ReplyController host;
    /**
     * The same raw List object given to the constructor is passed on at every click.
     */
    public final List images;

    public ImageListClickListenerAlt(ReplyController host, List images) {
        this.host = host;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReplyController.showImages(host, images, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
