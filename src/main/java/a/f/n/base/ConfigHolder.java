/*
 * Fragment that only stores a FragmentConfig through a plain getter and setter; the config is null
 * until set.
 */
package a.f.n.base;

import app.base.BaseFragment;

public class ConfigHolder extends BaseFragment {

    public FragmentConfig config;

    public FragmentConfig getConfig() {
        return config;
    }

    public void setConfig(FragmentConfig config) {
        this.config = config;
    }
}
