package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener2 implements View.OnClickListener {
    public final ActionBarPresenter presenter;

    public ActionClickListener2(ActionBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Any tap on the bound view only shows the bottom bar. This handler never hides it.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ActionBarPresenter.getBottomBar(presenter).show();
        NBSActionInstrumentation.onClickEventExit();
    }
}
