/*
 * Marks an activity as usable with SwipeBackManager, whose generic methods require both Activity
 * and this interface, and asks it to install its swipe-back layout.
 */
package app.swipeback;

public interface SwipeBackActivity {

    void injectSwipeBackLayout();
}
