/*
 * Login callback for the home tab: it hides the content flow when login starts and shows it again
 * in the content container on cancel. On success it removes any attached overlay child fragment,
 * then reloads the content.
 */
package app.home.search.callbacks;

import app.auth.callback.BaseLoginAction;
import app.core.mobile.study.home.ContentFlowManager;

public class FragmentActionCallback extends BaseLoginAction {
    public final HomeTabFragment host;

    public FragmentActionCallback(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        ContentFlowManager.getInstance().hide(host);
    }

    @Override
    public void onSuccess() {
        if (HomeTabFragment.getOverlayFragment(host) != null && HomeTabFragment.getOverlayFragment(host).isAdded()) {
            // commitAllowingStateLoss lets the removal go through after the host's state is saved,
            // and any exception is swallowed so the reload below still runs.
            try {
                host.getChildFragmentManager()
                        .beginTransaction()
                        .remove(HomeTabFragment.getOverlayFragment(host))
                        .commitAllowingStateLoss();
            } catch (Throwable e) {
                // ignore
            }
        }
        host.reloadContent();
    }

    @Override
    public void onCancel() {
        ContentFlowManager.getInstance().show(host, HomeTabFragment.getContentContainer(host));
    }
}
