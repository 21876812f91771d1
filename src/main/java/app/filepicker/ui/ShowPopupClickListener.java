package app.filepicker.ui;

import android.view.View;

/**
 * Click handler that shows the helper's popup menu.
 */
public class ShowPopupClickListener implements View.OnClickListener {
    public final DynamicPopupHelper host;

    public ShowPopupClickListener(DynamicPopupHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DynamicPopupHelper.getPopupMenu(host).show();
    }
}
