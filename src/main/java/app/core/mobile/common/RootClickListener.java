package app.core.mobile.common;

import android.view.View;

import com.elnoren.mobile.common.BaseFooter;

/**
 * A tap on the footer asks for the next page.
 */
public class RootClickListener implements View.OnClickListener {
    public final BaseFooter footer;

    public RootClickListener(BaseFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.loadMore();
    }
}
