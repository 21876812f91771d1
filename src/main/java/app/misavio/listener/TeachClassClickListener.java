package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.TeachClass;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TeachClassClickListener implements View.OnClickListener {

	private final TeachClassAdapter presenter;
	private final TeachClass teachClass;

	public TeachClassClickListener(TeachClassAdapter presenter, TeachClass teachClass) {
		this.presenter = presenter;
		this.teachClass = teachClass;
	}

	@Override
	public void onClick(View v) {
        // Enter and exit instrumentation calls bracket the handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
		// The listener is optional; when none is set, the click is ignored.
		if (TeachClassAdapter.getListener(presenter) != null) {
			TeachClassAdapter.getListener(presenter).onTeachClassClick(teachClass);
		}
        NBSActionInstrumentation.onClickEventExit();
	}
}
