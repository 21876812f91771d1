/*
 * Holds a single no-argument action, run by whoever holds it.
 */
package ops.listener;

public interface CreateNoticeTaskHolder {
    void operate();
}
