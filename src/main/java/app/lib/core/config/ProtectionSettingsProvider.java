/*
 * Subclasses decide how createConfig builds the ProtectionSettings.
 */
package app.lib.core.config;

public abstract class ProtectionSettingsProvider {

    public abstract ProtectionSettings createConfig();
}
