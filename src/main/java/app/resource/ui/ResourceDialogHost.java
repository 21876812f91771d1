/*
 * Shows a centred name for the resource passed as "resource", with a hidden progress bar over it.
 * On first creation it starts the folder picker through ResourceSelectorCallbacks with a
 * ResourceSelectCallback for that resource. Other classes reach the progress bar through
 * getLoadingView.
 */
package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;

import app.base.BaseFragment;

/**
 * Collects one resource (argument "resource") into a folder the user picks: it shows the
 * resource's name and opens the folder picker; the collect runs online (ResourceSelectCallback).
 * The tree names no opener.
 */
public class ResourceDialogHost extends BaseFragment {
    private View loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getContext());
        // The fragment must have arguments, or this throws.
        Resource resource = getArguments().getParcelable("resource");
        Object data = ResourceUnwrapper.unwrap(resource);
        TextView name = new TextView(getContext());
        // When the unwrapped data is an AppInfo its name is shown; anything else shows the
        // resource's key.
        name.setText(data instanceof AppInfo ? ((AppInfo) data).getName() : resource.getKey());
        frame.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(View.GONE);
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only on a fresh start: after a restore, such as a rotation, the picker is not opened a
        // second time.
        if (savedInstanceState == null) {
            ResourceSelectorCallbacks.select(getActivity(), new ResourceSelectCallback(this, (Resource) getArguments().getParcelable("resource")));
        }
    }

    public static View getLoadingView(ResourceDialogHost host) {
        return host.loadingView;
    }
}
