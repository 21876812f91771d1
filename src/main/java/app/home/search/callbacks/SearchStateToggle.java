package app.home.search.callbacks;

import app.core.account.callback.Operation;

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
