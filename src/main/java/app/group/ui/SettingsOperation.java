/*
 * Operation whose only step asks the fragment to open its login page through invokeOpenLoginPage.
 */
package app.group.ui;

import app.action.core.Operation;

public class SettingsOperation implements Operation {
    public final MineFragment fragment;

    public SettingsOperation(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        MineFragment.invokeOpenLoginPage(fragment);
    }
}
