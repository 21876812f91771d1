/*
 * Routes clicks on a PersonUnitView's parts to its callback: the unit layout and unit view both
 * raise onUnitClick, the name layout or name view raise onNameClick, and the identity layout and
 * action view raise their own events. A null callback makes any click a no-op, and a view matching
 * none of the parts is ignored. Each click is bracketed by NBS instrumentation enter and exit
 * calls.
 */
package app.login.account;

import android.view.View;

import com.elnoren.mobile.login.ui.PersonUnitView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonUnitClickListener implements View.OnClickListener {
    public final PersonUnitView view;

    public PersonUnitClickListener(final PersonUnitView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by identity against the getters, so the first matching branch wins.
        if(v == PersonUnitView.getUnitLayout(view)) {
            if(view.callback != null) {
                view.callback.onUnitClick();
            }
        } else if(v == PersonUnitView.getNameLayout(view) || v == PersonUnitView.getNameView(view)) {
            if(view.callback != null) {
                view.callback.onNameClick();
            }
        } else if(v == PersonUnitView.getIdentityLayout(view)) {
            if(view.callback != null) {
                view.callback.onIdentityClick();
            }
        } else if(v == PersonUnitView.getUnitView(view)) {
            if(view.callback != null) {
                view.callback.onUnitClick();
            }
        } else if(v == PersonUnitView.getActionView(view)) {
            if(view.callback != null) {
                view.callback.onActionClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
