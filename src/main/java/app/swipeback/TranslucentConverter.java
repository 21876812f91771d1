/*
 * Switches an activity's window between translucent and opaque at run time by calling Activity's
 * non-public convertToTranslucent and convertFromTranslucent through reflection with
 * setAccessible. On API 21 and up, the translucent path also fetches the activity's
 * ActivityOptions. It then passes a dynamic proxy of Activity's nested
 * TranslucentConversionListener type, whose ProxyHandler forwards a true first argument to the
 * caller's TranslucentListener. Every reflective failure is caught and swallowed, so callers see
 * failure only as a false return from the opaque methods or as a callback that never comes.
 */
package app.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentConverter {

    /**
     * Returns true only when the pre-21 reflective call completes; from API 21 it delegates and
     * returns false.
     */
    public static boolean makeOpaque(Activity activity, TranslucentListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            makeOpaqueWithProxy(activity, listener);
            return false;
        }
        try {
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    public static boolean makeOpaqueWithProxy(Activity activity, TranslucentListener listener) {
        try {
            ProxyHandler handler = new ProxyHandler(new WeakReference<TranslucentListener>(listener));
            Object proxy = Proxy.newProxyInstance(
                    Activity.class.getClassLoader(),
                    new Class[0],
                    handler);
            Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
            convertFromTranslucent.setAccessible(true);
            convertFromTranslucent.invoke(activity);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    public static void makeTranslucent(Activity activity, TranslucentListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            makeTranslucentWithOptions(activity, listener);
            return;
        }
        try {
            Class translucentConversionListener = null;
            // The nested listener type is not public, so it is found by scanning the declared
            // classes for a simple name containing the type name.
            for (Class clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener"))
                    translucentConversionListener = clazz;
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListener);
            convertToTranslucent.setAccessible(true);
            // No listener object is passed below API 21, so the caller's TranslucentListener is
            // not notified on this path.
            convertToTranslucent.invoke(activity, (Object) null);
        } catch (Throwable t) {
            return;
        }
    }

    public static void makeTranslucentWithOptions(Activity activity, TranslucentListener listener) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class translucentConversionListener = null;
            for (Class clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListener = clazz;
                }
            }
            // The weak reference lets the listener be garbage-collected while the system still
            // holds the proxy; once it is gone, the callback is skipped.
            ProxyHandler handler = new ProxyHandler(new WeakReference<TranslucentListener>(listener));
            Object proxy = Proxy.newProxyInstance(
                    Activity.class.getClassLoader(),
                    new Class[] {translucentConversionListener},
                    handler);
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListener,
                    ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, proxy, options);
        } catch (Throwable t) {
            return;
        }
    }

    /**
     * Answers every call on the proxy the same way: it reads the first argument as a boolean and,
     * if that is true and the listener is still reachable, calls onTranslucentConverted. A call
     * with no arguments throws inside the try and is only logged, and null is always returned.
     */
    static class ProxyHandler implements InvocationHandler {
        public WeakReference<TranslucentListener> listenerRef;

        public ProxyHandler(WeakReference<TranslucentListener> listenerRef) {
            this.listenerRef = listenerRef;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if ((boolean)args[0] && listenerRef.get() != null) {
                    listenerRef.get().onTranslucentConverted();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public interface TranslucentListener {
        void onTranslucentConverted();
    }
}
