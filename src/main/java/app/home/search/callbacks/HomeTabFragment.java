/*
 * Shows the home web app in a child fragment under a toolbar, with a search overlay that opens
 * over the content and a unit switch driven by the toolbar title. onCreateView wires the views,
 * creates the InviteCodeLoader, registers an account listener that onDestroyView removes, and
 * commits the web fragment with params built from the current account. The public static helpers
 * take a fragment and read or change its private fields, so objects outside the instance can act
 * on it. switchUnit and reloadContent share the switchingUnit flag, and the title view's selected
 * state mirrors it.
 */
package app.home.search.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.core.lib.menu.PopupMenu;
import app.core.lib.task.AsyncExecutor;
import app.core.mobile.history.dao.SearchHistoryDao;
import app.core.mobile.home.FloatingEntryManager;
import app.core.mobile.study.home.ContentFlowManager;
import app.core.mobile.study.home.InviteCodeLoader;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeBackLayout;

import java.util.Arrays;

/**
 * The home tab: the unit's home web app under a toolbar whose title switches the unit, a "+"
 * menu (scan, invite code), create group, and the home search over the page.
 */
public class HomeTabFragment extends BaseFragment implements CToolbar.OnActionClickListener {
    /**
     * The %d slot is filled with the account's wfwfid by homeParams.
     */
    public static final String HOME_URL = "https://learn.example/home/index?wfwfid=%d";
    /**
     * Implicit action that startScan fires; any installed app that handles it may answer.
     */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    private CToolbar toolbar;
    private View contentContainer;
    private SwipeBackLayout overlayContainer;
    private WebAppViewerFragment webAppFragment;
    private NewHomeSearchFragment overlayFragment;
    private InviteCodeLoader inviteCodeLoader;
    /**
     * True while the unit switch is open; switchUnit sets it and reloadContent clears it, and each
     * also sets the title's selected state to match.
     */
    private boolean switchingUnit;
    /**
     * The last menu built by onActionClick; null until the right action is first tapped.
     */
    private PopupMenu menu;

    /**
     * Does nothing when getContext() is null, as after the fragment is detached.
     */
    public static void postLoad(HomeTabFragment fragment) {
        if (fragment.getContext() != null) {
            SearchHistoryDao.getInstance(fragment.getContext());
        }
    }

    /**
     * Only hides the overlay; the search fragment stays added, so openOverlay reuses it.
     */
    public static void closeOverlay(HomeTabFragment fragment) {
        fragment.overlayContainer.setVisibility(View.GONE);
    }

    public static Fragment getOverlayFragment(HomeTabFragment fragment) {
        return fragment.overlayFragment;
    }

    public static View getContentContainer(HomeTabFragment fragment) {
        return fragment.contentContainer;
    }

    public static WebAppViewerFragment getWebAppFragment(HomeTabFragment fragment) {
        return fragment.webAppFragment;
    }

    public static InviteCodeLoader getInviteCodeHolder(HomeTabFragment fragment) {
        return fragment.inviteCodeLoader;
    }

    public static PopupMenu getMenu(HomeTabFragment fragment) {
        return fragment.menu;
    }

    public static CToolbar getToolbar(HomeTabFragment fragment) {
        return fragment.toolbar;
    }

    /**
     * Opens the unit switch (the invite code of the other unit) or closes it.
     */
    public static void switchUnit(HomeTabFragment fragment, boolean open) {
        // The title's selected state follows the flag; only opening calls the loader's show().
        fragment.switchingUnit = open;
        fragment.toolbar.getTitleView().setSelected(open);
        if (open) {
            fragment.inviteCodeLoader.show();
        }
    }

    public static boolean isSwitchingUnit(HomeTabFragment fragment) {
        return fragment.switchingUnit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_tab, container, false);
        toolbar = root.findViewById(R.id.home_toolbar);
        contentContainer = root.findViewById(R.id.home_content);
        overlayContainer = root.findViewById(R.id.home_overlay);
        // The fragment itself answers the toolbar's action taps in onActionClick.
        toolbar.setOnActionClickListener(this);
        toolbar.getTitleView().setOnClickListener(new TitleClickListener(this));
        root.findViewById(R.id.home_refresh).setOnClickListener(new FragmentRefreshClickListener(this));
        root.findViewById(R.id.home_search).setOnClickListener(v -> openOverlay());
        overlayContainer.setOnSwipeBackListener(new SwipeBackCallback(this));
        FloatingEntryManager.getInstance().attach(root.findViewById(R.id.home_floating));
        // Created here, so any later switchUnit or reloadContent call finds inviteCodeLoader set,
        // since both dereference it.
        inviteCodeLoader = new InviteCodeLoader(getActivity(), new InviteCodeCallback(this));
        // Registered under this fragment as key; onDestroyView removes it with the same key, so
        // each view creation registers once.
        AccountManager.getInstance().addAccountListener(this, new FragmentActionCallback(this));
        // Needs the toolbar, which is set above.
        showUnitTitle();
        ContentFlowManager.getInstance().show(this, contentContainer);
        // The URL comes from the account at view creation; reloadContent later applies fresh
        // params to this same fragment.
        webAppFragment = WebAppViewerFragment.newInstance(homeParams());
        webAppFragment.setOnScrollListener(new WebScrollListener(this));
        // commitNow attaches the web fragment synchronously, so it is added before onCreateView
        // returns.
        getChildFragmentManager().beginTransaction().replace(R.id.home_web, webAppFragment).commitNow();
        // Runs later on the main thread, after the root has been attached.
        root.post(new PostLoadRunnable(this));
        return root;
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeAccountListener(this);
        super.onDestroyView();
    }

    private WebViewerParams homeParams() {
        WebViewerParams params = new WebViewerParams();
        // Example: an account whose getWfwfid() gives 42 yields the home address ending in
        // wfwfid=42.
        params.setUrl(String.format(HOME_URL, AccountManager.getInstance().getAccount().getWfwfid()));
        params.setUseClientTool(1);
        return params;
    }

    private void showUnitTitle() {
        String unit = AccountManager.getInstance().getAccount().getSchoolname();
        // A null or empty school name falls back to the home_title string.
        toolbar.getTitleView().setText(unit == null || unit.isEmpty() ? getString(R.string.home_title) : unit);
    }

    /**
     * Loads the home web app again, for the unit switched to last.
     */
    public void reloadContent() {
        // getResult() is null when no unit was picked; the title then shows the account's own unit
        // again.
        InviteCode unit = inviteCodeLoader.getResult();
        if (unit != null) {
            // Hands the picked unit's wfwfid to the account reload through AccountWfwfidSetter.
            AccountManager.getInstance().loadAccountInfo(new AccountWfwfidSetter(this, unit.getWfwfid()));
            toolbar.getTitleView().setText(unit.getName());
        } else {
            showUnitTitle();
        }
        switchingUnit = false;
        toolbar.getTitleView().setSelected(false);
        // Rebuilds params from the account as it is now and pushes them into the existing web
        // fragment instead of replacing it.
        WebAppViewerFragment.applyParams(webAppFragment, homeParams());
    }

    public void startScan() {
        try {
            // Throws ActivityNotFoundException when no app handles the action, which becomes a
            // toast.
            startActivity(new Intent(ACTION_SCAN));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getContext(), R.string.home_no_scanner);
        }
    }

    /**
     * Shows the search over the content and hides the content flow while the search is open.
     */
    private void openOverlay() {
        // A search removed on sign-in (FragmentActionCallback) has shut its executor: a new one
        // loads the new account's lists.
        if (overlayFragment == null || !overlayFragment.isAdded()) {
            overlayFragment = NewHomeSearchFragment.newInstance(new ExitCallback(this));
            getChildFragmentManager().beginTransaction().replace(R.id.home_overlay_content, overlayFragment).commitNow();
        }
        overlayContainer.setVisibility(View.VISIBLE);
        ContentFlowManager.getInstance().hide(this);
    }

    @Override
    public void onActionClick(CToolbar bar, View view) {
        // The toolbar's action views are compared by identity to tell them apart.
        if (view == bar.getRightAction()) {
            // A fresh menu is built on each tap; entry 0 is scan and entry 1 the invite code, in
            // the order HomeMenuListener receives them.
            menu = new PopupMenu(getContext(), view, Arrays.asList(getString(R.string.to_scan),
                    getString(com.fanzhou.R.string.inviteCode_title)), new HomeMenuListener(this));
            menu.show();
        } else if (view == bar.getRightAction2()) {
            // Group creation goes through AccountManager.checkAccount instead of starting at once.
            AccountManager.getInstance().checkAccount(this, new CreateGroupAction(this));
        }
    }
}
