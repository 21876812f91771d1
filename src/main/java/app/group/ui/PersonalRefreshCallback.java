package app.group.ui;

import app.auth.callback.BaseLoginAction;

public class PersonalRefreshCallback extends BaseLoginAction {
    public final MineFragment fragment;

    public PersonalRefreshCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A login re-runs onAccountChanged: the header, the flowers and the score of the new account.
     */
    @Override
    public void onLogin() {
        fragment.onAccountChanged(true);
    }
}
