package app.core.mobile.common;

import android.view.View;

import com.elnoren.mobile.common.BaseFooter;

/**
 * A tap on the footer asks for the next page.
 */
public class ViewClickListener implements View.OnClickListener {
    public final BaseFooter footer;

    public ViewClickListener(BaseFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.loadMore();
    }
}
