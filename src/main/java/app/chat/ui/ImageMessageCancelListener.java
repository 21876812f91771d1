/*
 * Click handler that cancels one image message through the adapter reached from its image view;
 * the view and the message are both fixed when the listener is built.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 取消监听器*/
@NBSInstrumented
public class ImageMessageCancelListener implements View.OnClickListener{
    public final ImageMessageView imageView;
    public final EMMessage message;

    public ImageMessageCancelListener(ImageMessageView imageView, EMMessage message) {
        this.imageView = imageView;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no adapter the click does nothing; otherwise the adapter is fetched again and the
        // message goes to cancel with false as the second argument.
        if(ImageMessageView.getAdapter(imageView) != null) {
            ImageMessageView.getAdapter(imageView).cancel(message, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
