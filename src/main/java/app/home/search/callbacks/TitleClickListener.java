/*
 * Click listener for the home tab title. Rapid repeat taps are dropped. A tap on the toolbar title
 * goes to the account check, together with a SearchStateToggle that switches the unit.
 */
package app.home.search.callbacks;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TitleClickListener implements View.OnClickListener {
    public final HomeTabFragment host;

    public TitleClickListener(HomeTabFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A fast click returns early but still calls the exit hook, so it pairs with the enter
        // call above.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        switch (v.getId()){
        }

        // The view is compared by identity with the toolbar's title view, so taps on other views
        // do nothing here.
        if (v == HomeTabFragment.getToolbar(host).getTitleView()) {
            AccountManager.getInstance().checkAccount(host,new SearchStateToggle(this));
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
