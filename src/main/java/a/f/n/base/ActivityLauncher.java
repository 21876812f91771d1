/*
 * Builds the intent that opens a screen. An Activity subclass is targeted directly, with the
 * arguments merged into its extras. Any other class is named, with its arguments as one bundle,
 * for FragmentHostActivity to instantiate. Every start and launch method goes through intentFor;
 * launch, startFragment and startFragmentForResult only forward to start or startForResult.
 */
package a.f.n.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens a screen with arguments: an Activity class directly, a Fragment class inside
 * FragmentHostActivity.
 */
public class ActivityLauncher {

    public static Intent intentFor(Context context, Class<?> screen, Bundle args) {
        Intent intent;
        if (Activity.class.isAssignableFrom(screen)) {
            intent = new Intent(context, screen);
            if (args != null) {
                intent.putExtras(args);
            }
        } else {
            // The class name and the whole args bundle travel as two extras. A null args puts a
            // null bundle extra, which FragmentHostActivity reads back as null arguments.
            intent = new Intent(context, FragmentHostActivity.class)
                    .putExtra(FragmentHostActivity.EXTRA_FRAGMENT, screen.getName())
                    .putExtra(FragmentHostActivity.EXTRA_ARGS, args);
        }
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, Class<?> screen, Bundle args) {
        context.startActivity(intentFor(context, screen, args));
    }

    public static void startForResult(Fragment fragment, Class<?> screen, Bundle args, int requestCode) {
        // Started through the fragment so the result comes back to that fragment's
        // onActivityResult under requestCode.
        fragment.startActivityForResult(intentFor(fragment.getContext(), screen, args), requestCode);
    }

    public static void launch(Context context, Class<?> screen, Bundle args) {
        start(context, screen, args);
    }

    public static void launch(Fragment fragment, Class<?> screen, Bundle args, int requestCode) {
        startForResult(fragment, screen, args, requestCode);
    }

    public static void startFragment(Context context, Class<?> screen, Bundle args) {
        start(context, screen, args);
    }

    public static void startFragmentForResult(Fragment fragment, Class<?> screen, Bundle args, int requestCode) {
        startForResult(fragment, screen, args, requestCode);
    }
}
