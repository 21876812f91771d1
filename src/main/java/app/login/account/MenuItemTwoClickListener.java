/*
 * Closes the helper's menu on a click on the second item, but only when a popup window exists.
 */
package app.login.account;

import android.view.View;

public class MenuItemTwoClickListener implements View.OnClickListener {
    public final AccountMenuHelper menuHelper;

    public MenuItemTwoClickListener(AccountMenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    @Override
    public void onClick(View v) {
        // Guards against closing when no popup window has been created.
        if (AccountMenuHelper.getPopupWindow(menuHelper) != null) {
            AccountMenuHelper.dismissMenu(menuHelper);
        }
    }
 }
