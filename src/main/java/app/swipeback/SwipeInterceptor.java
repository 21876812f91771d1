/*
 * Callback handed to the SwipeBackLayout through SwipeBackHelper.setInterceptor, answering with a
 * single boolean.
 */
package app.swipeback;

public interface SwipeInterceptor {

    boolean shouldIntercept();
}
