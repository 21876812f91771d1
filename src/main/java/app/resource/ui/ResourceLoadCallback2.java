/*
 * Reacts to the stages of a ResourceManager2 request on a ResourceFolderFragment. Start hides the
 * reload view and shows loading only when the list is empty. Success clears loading and reloads
 * the current folder's resources. Failure clears loading, offers a reload view when nothing is
 * shown and toasts the error.
 */
package app.resource.ui;

import android.view.View;

import app.base.util.ToastUtils;

/**
 * Drives the loading, reload and error views of a ResourceFolderFragment. Every callback returns early if
 * the fragment is finishing or its loading view is null.
 */
public class ResourceLoadCallback2 implements ResourceManager2.ResourceRequestListener {
    public final ResourceFolderFragment fragment;

    public ResourceLoadCallback2(ResourceFolderFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }

        if (ResourceFolderFragment.getLoadingView(fragment) == null) {
            return;
        }

        ResourceFolderFragment.getReloadView(fragment).setVisibility(View.GONE);
        // When rows are already shown, the loading view stays hidden so a refresh does not cover
        // the list.
        if (ResourceFolderFragment.getResourceList(fragment).isEmpty()) {
            ResourceFolderFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String result) {
        if (fragment.isFinishing()) {
            return;
        }

        if (ResourceFolderFragment.getLoadingView(fragment) == null) {
            return;
        }

        ResourceFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // The result string is not read here; the fragment loads its current folder's resources
        // itself.
        ResourceFolderFragment.callLoadResources(fragment, ResourceFolderFragment.getCurrentFolder(fragment));
    }

    @Override
    public void onLoadError(String error) {
        if (fragment.isFinishing()) {
            return;
        }

        if (ResourceFolderFragment.getLoadingView(fragment) == null) {
            return;
        }

        ResourceFolderFragment.getLoadingView(fragment).setVisibility(View.GONE);
        if (ResourceFolderFragment.getResourceList(fragment).isEmpty()) {
            // The reload view's click handler wraps this callback. The toast below appears whether
            // or not the reload view is shown.
            ResourceFolderFragment.getReloadView(fragment).setOnClickListener(new ViewClickListener(this));
            ResourceFolderFragment.getReloadView(fragment).setVisibility(View.VISIBLE);
        }

        ToastUtils.show(fragment.getActivity(), error);
    }

}
