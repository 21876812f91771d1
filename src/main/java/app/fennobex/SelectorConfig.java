/*
 * Contract for picker settings: a single-or-multi flag and a limit, with setters that chain by
 * returning SelectorConfigImpl.
 */
package app.fennobex;

public interface SelectorConfig {
    SelectorConfigImpl setSingle(boolean isSingle);

    boolean isSingle();

    int getLimit();

    SelectorConfigImpl setLimit(int limit);
}
