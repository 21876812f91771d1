/*
 * Click handler that calls onOtherClick on the footer's listener when the click arrives; it does
 * nothing if no listener has been set by then.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;

public class FooterClickListener2 implements View.OnClickListener {
    public final ViewGroupInfoFooter footer;

    public FooterClickListener2(ViewGroupInfoFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (ViewGroupInfoFooter.getFooterListener(footer) != null) {
            ViewGroupInfoFooter.getFooterListener(footer).onOtherClick();
        }
    }
}
