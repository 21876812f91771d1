/*
 * Places the help screen's copy and close buttons once layout is known, offsetting each from the
 * content view's left and top edges by fixed dp amounts.
 */
package app.classroom.screenshare;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.elnoren.mobile.intelligentclassroom.HelpActivity;

import app.common.util.DensityUtils;

public class LayoutAdjustListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HelpActivity activity;

    public LayoutAdjustListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the margins apply once, even though setLayoutParams
        // triggers further layout passes.
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) HelpActivity.getCopyView(this.activity).getLayoutParams();
        // Both buttons share this horizontal position (135 dp plus the content's left edge) and
        // differ only in top margin, 80 dp against 500 dp.
        lp.leftMargin = DensityUtils.dp2px(this.activity, 135.0f) + HelpActivity.getContentView(this.activity).getLeft();
        lp.topMargin = DensityUtils.dp2px(this.activity, 80.0f) + HelpActivity.getContentView(this.activity).getTop();
        HelpActivity.getCopyView(this.activity).setLayoutParams(lp);
        lp = (RelativeLayout.LayoutParams) HelpActivity.getCloseView(this.activity).getLayoutParams();
        lp.leftMargin = DensityUtils.dp2px(this.activity, 135.0f) + HelpActivity.getContentView(this.activity).getLeft();
        lp.topMargin = DensityUtils.dp2px(this.activity, 500.0f) + HelpActivity.getContentView(this.activity).getTop();
        HelpActivity.getCloseView(this.activity).setLayoutParams(lp);
    }
}
