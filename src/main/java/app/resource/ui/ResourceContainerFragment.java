/*
 * Host fragment: when its view is created, it shows a FolderFragment built from its own arguments
 * inside the base list fragment.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.mobile.base.BaseListFragment;

public class ResourceContainerFragment extends BaseListFragment {

    public static ResourceContainerFragment newInstance(Bundle args) {
        ResourceContainerFragment fragment = new ResourceContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base view is built first. Each view creation, including a recreated view, shows a
        // newly made FolderFragment.
        showFragment(FolderFragment.newInstance(getArguments()), false);
        return v;
    }
}
