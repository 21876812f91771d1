/*
 * Carries no state, so instances can only be told apart by identity.
 */
package notice.model;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
