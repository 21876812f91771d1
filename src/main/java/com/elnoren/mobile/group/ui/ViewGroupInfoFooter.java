/*
 * A one-line text footer whose tap action depends on whether more can be fetched. setHasMore sets
 * both the flag and the text. The click handler reads the flag at tap time, so the caller only has
 * to update it after each page.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A list's footer: "点击加载更多" while more can be fetched (a tap asks the listener's onAddClick),
 * "没有更多了" after the last page (a tap is onBlankClick).
 */
public class ViewGroupInfoFooter extends TextView {

    public interface OnFooterActionListener {
        void onAddClick();

        void onBlankClick();

        void onOtherClick();
    }

    private OnFooterActionListener listener;
    private boolean hasMore;
    private int footerHeight;

    public ViewGroupInfoFooter(Context context) {
        this(context, null);
    }

    public ViewGroupInfoFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 14 dp of padding on every side, for example 28 px at density 2.0.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Starts in the no-more state until the host says otherwise.
        setHasMore(false);
        setOnClickListener(v -> {
            // Taps before a listener is set are ignored.
            if (listener == null) {
                return;
            }
            if (hasMore) {
                listener.onAddClick();
            } else {
                listener.onBlankClick();
            }
        });
    }

    public void setOnFooterActionListener(OnFooterActionListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        setText(hasMore ? R.string.ui_footer_load_more : R.string.ui_footer_no_more);
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Lets other classes read the listener set on a footer; it is null before
     * setOnFooterActionListener runs.
     */
    public static OnFooterActionListener getFooterListener(ViewGroupInfoFooter footer) {
        return footer.listener;
    }

    /** The height the footer took at its first layout (FooterLayoutListener). */
    public static void setFooterHeight(ViewGroupInfoFooter footer, int height) {
        footer.footerHeight = height;
    }
}
