package app.main.common;

import android.content.Intent;

/**
 * Opens a screen that is a fragment: the intent names the fragment's class, its extras are the
 * fragment's arguments.
 */
public interface FragmentLauncher {
    void startFragment(Intent intent);
}
