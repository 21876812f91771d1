/*
 * Immutable pair of directory names copied from a ProtectionConfigBuilder. ProtectionManager
 * resolves each name against external storage to give the primary and secondary storage folders.
 */
package a.f.n.base;

public class ProtectionConfig {

    public final String primaryDir;

    public final String secondaryDir;

    public ProtectionConfig(ProtectionConfigBuilder builder) {
        primaryDir = builder.primaryDir;
        secondaryDir = builder.secondaryDir;
    }

    public String getPrimaryDir() {
        return primaryDir;
    }

    public String getSecondaryDir() {
        return secondaryDir;
    }


    /**
     * Setters return the builder for chaining; a name that is never set stays null in the built
     * config.
     */
    public static final class ProtectionConfigBuilder {

        public String primaryDir;

        public String secondaryDir;

        public ProtectionConfigBuilder setPrimaryDir(String primaryDir) {
            this.primaryDir = primaryDir;
            return this;
        }

        public ProtectionConfigBuilder setSecondaryDir(String secondaryDir) {
            this.secondaryDir = secondaryDir;
            return this;
        }

        public ProtectionConfig build() {
            return new ProtectionConfig(this);
        }
    }
}
