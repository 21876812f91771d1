/*
 * Connects TranslucentConverter's callback to the layout: when the window conversion reports
 * success, it marks the SwipeBackLayout's page as translucent.
 */
package app.swipeback;

import com.elnoren.library.app.swipeback.SwipeBackLayout;

public class TranslucentCallback implements TranslucentConverter.TranslucentListener {

    public final SwipeBackLayout layout;

    public TranslucentCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTranslucentConverted() {
        layout.setPageTranslucent(true);
    }
}
