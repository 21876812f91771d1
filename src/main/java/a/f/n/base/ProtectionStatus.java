/*
 * Supplies the protected flag, and the level that ProtectionManager reports as its status code.
 */
package a.f.n.base;

public interface ProtectionStatus {

    boolean isProtected();

    int getLevel();
}
