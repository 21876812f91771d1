/*
 * Closes the helper's menu when the third menu item is clicked, with no other action.
 */
package app.login.account;

import android.view.View;

public class MenuItemThreeClickListener implements View.OnClickListener {
    public final AccountMenuHelper menuHelper;

    public MenuItemThreeClickListener(AccountMenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    @Override
    public void onClick(View v) {
        AccountMenuHelper.dismissMenu(menuHelper);
    }
 }
