/*
 * Click handler that wraps the stored image URL in a one-item TopicImage list and shows it through
 * ReplyController.showImages at index 0.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.group.TopicImage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SingleImageClickListener implements View.OnClickListener {

    public final ReplyController host;
    public final String imageUrl;

    public SingleImageClickListener(ReplyController host, String imageUrl) {
        this.host = host;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A new list is built on every click, so showImages always receives exactly one image with
        // the stored URL.
        List imgs = new ArrayList();
        TopicImage image = new TopicImage();
        image.setImgUrl(imageUrl);
        imgs.add(image);
        ReplyController.showImages(host, imgs, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
