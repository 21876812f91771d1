/*
 * On click, stores a true flag for the controller's tip, keyed by the signed-in account's puid
 * joined to the tip key with an underscore, then hides the tip view.
 */
package screencast.control;

import app.protect.util.PreferenceHelper;

import android.view.View;

import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScreenCastClickListener implements View.OnClickListener {
    public final com.elnoren.study.screencast.view.ScreenCastController controller;

    public ScreenCastClickListener(com.elnoren.study.screencast.view.ScreenCastController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Requires a current account, since getPuid is called on it directly. For example, puid
        // 123 and tip key cast_tip give the key 123_cast_tip.
        PreferenceHelper.saveFlag(this.controller.getContext(), com.elnoren.study.screencast.view.ScreenCastController.getTipKey(this.controller), AccountManager.getInstance().getAccount().getPuid() + "_" + com.elnoren.study.screencast.view.ScreenCastController.getTipKey(this.controller), true);
        // GONE, so the tip also stops taking layout space.
        com.elnoren.study.screencast.view.ScreenCastController.getTipView(this.controller).setVisibility(View.GONE);
        // Paired with the enter call above, so each instrumented click is closed.
        NBSActionInstrumentation.onClickEventExit();
    }
}
