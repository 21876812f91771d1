/*
 * List fragment that, each time its view is created, shows a new ResourceMoveFragment carrying
 * this fragment's own arguments through showFragment with false.
 */
package resource.editor;

import app.core.mobile.base.BaseListFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResourceContainerFragment extends BaseListFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The arguments, and so the intent extras from the activity, are passed on unchanged.
        Fragment fragment = new ResourceMoveFragment();
        fragment.setArguments(getArguments());
        showFragment(fragment, false);
        return view;
    }
}
