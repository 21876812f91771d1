/*
 * Holds an app key and its secret, both fixed at construction.
 */
package app.lib.core.config;

public class ProtectionSettings {

    public final String appKey;
    public final String appSecret;

    public ProtectionSettings(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
