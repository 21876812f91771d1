/*
 * Keeps one SwipeBackHelper per activity on a static stack in attach order, so the helper just
 * below another belongs to the screen underneath. attachHelper must be called first. getHelper,
 * scrollToFinish, refresh and detachHelper throw RuntimeException for an activity that has no
 * helper. SwipeTranslator uses findPrevious to move the lower screen during a drag.
 */
package app.swipeback;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class SwipeBackManager {

    public static final Stack<SwipeBackHelper> helpers = new Stack<SwipeBackHelper>();

    /**
     * Matches by reference on the helper's activity and returns null when nothing matches, which
     * is also the case after detach has nulled that field.
     */
    public static <T extends Activity & SwipeBackActivity> SwipeBackHelper findHelper(T activity) {
        Iterator<SwipeBackHelper> iterator = helpers.iterator();
        while (iterator.hasNext()) {
            SwipeBackHelper helper = iterator.next();
            if (helper.activity == activity)
                return helper;
        }
        return null;
    }

    public static <T extends Activity & SwipeBackActivity> void scrollToFinish(T activity) {
        SwipeBackHelper helper = findHelper(activity);
        if (helper == null)
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        helper.scrollToFinish();
    }

    public static <T extends Activity & SwipeBackActivity> SwipeBackHelper getHelper(T activity) {
        SwipeBackHelper helper = findHelper(activity);
        if (helper == null)
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        return helper;
    }

    public static <T extends Activity & SwipeBackActivity> void attachHelper(T activity) {
        SwipeBackHelper helper = findHelper(activity);
        // push returns its argument, so a new helper is both stored and assigned. An existing
        // helper is reused, and init runs again on it, replacing its layout and translator.
        helper = helper == null ? helpers.push(new SwipeBackHelper(activity)) : helper;
        helper.init();

    }

    public static <T extends Activity & SwipeBackActivity> void detachHelper(T activity) {

        SwipeBackHelper helper = findHelper(activity);
        if (helper == null)
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        // Nulling activity after removal drops the helper's reference to the finished activity.
        helpers.remove(helper);
        helper.activity = null;
    }

    public static <T extends Activity & SwipeBackActivity> void refresh(T activity) {
        SwipeBackHelper helper = findHelper(activity);
        if (helper == null)
            throw new RuntimeException("You Should call SwipeBackHelper.onCreate(activity) first");
        helper.refreshState();
    }

    /**
     * An index of 0, or -1 for an absent helper, yields null; with stack [A, B, C],
     * findPrevious(C) returns B.
     */
    public static SwipeBackHelper findPrevious(SwipeBackHelper helper) {
        int index = helpers.indexOf(helper);
        return index > 0 ? helpers.get(index - 1) : null;
    }
}
