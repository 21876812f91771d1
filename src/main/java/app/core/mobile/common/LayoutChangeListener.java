package app.core.mobile.common;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.elnoren.mobile.common.BaseFooter;

/**
 * When the footer comes into view while more can be loaded, the next page is asked for.
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseFooter footer;

    public LayoutChangeListener(BaseFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onGlobalLayout() {
        if (footer.getStatus() == BaseFooter.STATUS_IDLE && footer.isShown()
                && footer.getGlobalVisibleRect(new Rect())) {
            footer.loadMore();
        }
    }
}
