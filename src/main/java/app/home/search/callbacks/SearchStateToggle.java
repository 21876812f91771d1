/*
 * Operation passed to the account check by TitleClickListener; when run, it switches the home
 * tab's unit with true through the listener's host.
 */
package app.home.search.callbacks;

import app.action.core.Operation;

public class SearchStateToggle implements Operation {
    public final TitleClickListener host;

    public SearchStateToggle(TitleClickListener host) {
        this.host = host;
    }

    @Override
    public void operate() {
        HomeTabFragment.switchUnit(host.host,true);
    }
}
