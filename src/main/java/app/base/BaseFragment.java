package app.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's support fragments. The host activity asks canGoBack() and onBackPressed()
 * before it handles the back key itself.
 */
public class BaseFragment extends Fragment {

    /** What shows a fragment in place of the current one: the host activity or a parent fragment. */
    public interface Container {
        void showFragment(Fragment fragment, boolean addToBackStack);
    }

    private final Handler weakHandler = new Handler(Looper.getMainLooper());

    /** True while this fragment can step back within itself. */
    public boolean canGoBack() {
        return false;
    }

    /** Returns true when the fragment handled the back key. */
    public boolean onBackPressed() {
        return false;
    }

    /** True once the host activity is gone or finishing. */
    public boolean isFinishing() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    public Handler getWeakHandler() {
        return weakHandler;
    }

    /** The nearest parent fragment or host activity that can show fragments, or null. */
    public Container getContainer() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof Container) {
                return (Container) parent;
            }
        }
        return getActivity() instanceof Container ? (Container) getActivity() : null;
    }

    /** Called when the signed-in account changes. */
    public void onAccountChanged(boolean accountChanged) {
    }

    @Override
    public void onDestroy() {
        weakHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
