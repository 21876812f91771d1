/*
 * Click handler that passes a card click to ContactSelectFragment.onCardClick for the fragment
 * given at construction. The call is wrapped in the onClickEventEnter and onClickEventExit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseCardClickListener implements View.OnClickListener {

    public final ContactSelectFragment owner;

    public CourseCardClickListener(ContactSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ContactSelectFragment.onCardClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }

}
