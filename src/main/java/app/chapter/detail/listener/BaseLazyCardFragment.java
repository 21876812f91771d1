/*
 * Defers a card's content load until its view exists and the fragment is visible, then calls
 * loadContent once per created view unless forceReload asks for another. Visibility reaches it
 * through both setUserVisibleHint, used when paging, and onHiddenChanged, used for show and hide,
 * and both go through markVisible and markInvisible. onCreateView sets needsLoad again and then
 * tries to load, so whichever of view creation or visibility comes last triggers loadContent.
 */
package app.chapter.detail.listener;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;

/**
 * 自定义懒加载
 */
public abstract class BaseLazyCardFragment extends BaseFragment {
    /**
     * Last visibility reported by either path; markInvisible clears it but leaves needsLoad and
     * forceReload as they are.
     */
    public boolean userVisible;
    /**
     * needsLoad starts true and is set true again by every onCreateView; forceReload lets the next
     * ready check load even after needsLoad was cleared.
     */
    public boolean forceReload, needsLoad = true;
    public boolean viewCreated;

    public abstract void loadContent();

    public abstract View createCardView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public BaseLazyCardFragment() {
    }

    public boolean isNeedsLoad() {
        return needsLoad;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public void loadIfReady() {
        // Both flags are cleared before loadContent runs, so a call back into loadIfReady from
        // inside loadContent does not load a second time.
        if (viewCreated && isUserVisible() && (needsLoad || forceReload)) {
            needsLoad = false;
            forceReload = false;
            loadContent();
        }
    }

    public void markInvisible() {
        userVisible = false;
    }

    public void markVisible() {
        userVisible = true;
        loadIfReady();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view is built so that a recreated view, such as one the pager destroyed
        // earlier, loads again.
        needsLoad = true;
        View view = createCardView(inflater, container, savedInstanceState);
        viewCreated = true;
        // Covers the case where visibility was reported before the view existed.
        loadIfReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks loads from later visibility changes until the next onCreateView.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            markVisible();
        } else {
            markInvisible();
        }
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            markVisible();
        } else {
            markInvisible();
        }
    }
}
