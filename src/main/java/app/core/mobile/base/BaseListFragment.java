/*
 * Hosts child fragments in a FrameLayout built in code with the id ui_fragment_container.
 * showFragment swaps the frame's content and can push the swap onto the child back stack.
 * onBackPressed first lets the visible child handle back, then pops that stack. It returns false
 * only when neither applies, so the caller can close.
 */
package app.core.mobile.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.base.BaseFragment;

/**
 * Fragment that hosts a stack of child fragments: showFragment puts one in its frame, back steps
 * through the stack before the host activity closes.
 */
public class BaseListFragment extends BaseFragment implements BaseFragment.Container {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.ui_fragment_container);
        return frame;
    }

    @Override
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(R.id.ui_fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the swap run even after state was saved, but such a swap
        // may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean canGoBack() {
        // Only swaps made with addToBackStack true are counted; plain replacements leave this at
        // 0.
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager manager = getChildFragmentManager();
        Fragment top = manager.findFragmentById(R.id.ui_fragment_container);
        // The visible child gets the first say, so a nested host can unwind its own stack before
        // this one pops.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return true;
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
