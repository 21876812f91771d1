/*
 * Overrides createConfig to return new ProtectionSettings built from two fixed strings on each
 * call.
 */
package app.protect;

import app.lib.core.config.ProtectionSettings;
import app.lib.core.config.ProtectionSettingsProvider;

public class ProtectionConfigProvider extends ProtectionSettingsProvider {

    @Override
    public ProtectionSettings createConfig() {
        return new ProtectionSettings("YOUR_APP_KEY", "YOUR_APP_SECRET");
    }
}
