/*
 * Handles a click on the menu's fourth item by passing it to the menu helper's fourth-item
 * handler.
 */
package app.login.account;

import android.view.View;

public class MenuItemFourClickListener implements View.OnClickListener {
    public final AccountMenuHelper menuHelper;

    public MenuItemFourClickListener(AccountMenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    @Override
    public void onClick(View v) {
        AccountMenuHelper.onFourthItemClick(menuHelper);
    }
 }
