/*
 * Hosts one fragment, named by its class in the launching intent, inside a frame layout created in
 * code. The back key goes through that fragment before the activity's own handling.
 */
package a.f.n.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

/**
 * Shows one fragment, named with its arguments by ActivityLauncher.
 */
public class FragmentHostActivity extends BaseProtectionActivity {

    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGS = "args";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        // After a recreation the fragment manager restores the fragment itself. Adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }

    /** The hosted fragment takes the back key first, as BaseFragment asks of its host. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (fragment instanceof app.base.BaseFragment && ((app.base.BaseFragment) fragment).onBackPressed()) {
            return;
        }
        // The fragment declined the key. If it allows going back and a transaction sits on the
        // back stack, popping that entry replaces finishing the activity.
        if (fragment instanceof app.base.BaseFragment && ((app.base.BaseFragment) fragment).canGoBack()
                && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }
}
