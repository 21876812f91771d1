package app.resource.ui;

import android.view.View;

import app.base.util.ToastUtils;

/**
 * Drives the loading, reload and error views of a SubjectFragment. Every callback returns early if
 * the fragment is finishing or its loading view is null.
 */
public class ResourceLoadCallback2 implements ResourceManager2.ResourceRequestListener {
    public final SubjectFragment fragment;

    public ResourceLoadCallback2(SubjectFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        if (fragment.isFinishing()) {
            return;
        }

        if (SubjectFragment.getLoadingView(fragment) == null) {
            return;
        }

        SubjectFragment.getReloadView(fragment).setVisibility(View.GONE);
        // The spinner shows only over an empty list, so a refresh keeps the existing items on
        // screen.
        if (SubjectFragment.getResourceList(fragment).isEmpty()) {
            SubjectFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String result) {
        if (fragment.isFinishing()) {
            return;
        }

        if (SubjectFragment.getLoadingView(fragment) == null) {
            return;
        }

        SubjectFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // On success the current folder is reloaded; the result string itself is not read.
        SubjectFragment.loadResources(fragment, SubjectFragment.getCurrentFolder(fragment));
    }

    @Override
    public void onLoadError(String error) {
        if (fragment.isFinishing()) {
            return;
        }

        if (SubjectFragment.getLoadingView(fragment) == null) {
            return;
        }

        SubjectFragment.getLoadingView(fragment).setVisibility(View.GONE);
        // The reload view appears only when nothing is listed. The toast with the error shows in
        // either case.
        if (SubjectFragment.getResourceList(fragment).isEmpty()) {
            SubjectFragment.getReloadView(fragment).setOnClickListener(new ReloadClickListener(this));
            SubjectFragment.getReloadView(fragment).setVisibility(View.VISIBLE);
        }

        ToastUtils.show(fragment.getActivity(), error);
    }

}
