/*
 * Passes a click on the menu's first item to the helper's menu listener, if one is set.
 */
package app.login.account;

import android.view.View;

public class MenuItemOneClickListener implements View.OnClickListener {
    public final AccountMenuHelper menuHelper;

    public MenuItemOneClickListener(AccountMenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (AccountMenuHelper.getMenuListener(menuHelper) != null) {
            AccountMenuHelper.getMenuListener(menuHelper).onFirstItemClick();
        }
    }
 }
