/*
 * Records the footer view's height once its layout has run, then unregisters itself so later
 * layout passes do not overwrite the stored height.
 */
package app.group.listener;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;

public class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroupInfoFooter footer;

    public FooterLayoutListener(ViewGroupInfoFooter groupInfoFooter) {
        this.footer = groupInfoFooter;
    }

    @Override
    public void onGlobalLayout() {
        // getHeight is 0 before the first layout pass, which is why the read waits for this
        // callback.
        ViewGroupInfoFooter.setFooterHeight(this.footer, this.footer.getHeight());
        this.footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
