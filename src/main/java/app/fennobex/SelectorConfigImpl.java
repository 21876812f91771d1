/*
 * Plain holder for SelectorConfig's two settings. The fields start as false and 0, and each setter
 * returns this for chaining. DataSelector creates one when no config was set and adjusts it
 * through setSingle and setLimit.
 */
package app.fennobex;

public class SelectorConfigImpl implements SelectorConfig {
    public int limit;
    public boolean single;

    @Override
    public SelectorConfigImpl setSingle(boolean isSingle) {
        this.single = isSingle;
        return this;
    }

    @Override
    public boolean isSingle() {
        return this.single;
    }

    @Override
    public int getLimit() {
        return this.limit;
    }

    @Override
    public SelectorConfigImpl setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
