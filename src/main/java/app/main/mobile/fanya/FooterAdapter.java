package app.main.mobile.fanya;

import android.view.View;

/**
 * A list whose last row is a "more" footer: whoever shows the footer for the next page tells its
 * listener, which shows the footer's state.
 */
public interface FooterAdapter {

    interface OnFooterListener {
        void onBindFooter(View footer);
    }
}
