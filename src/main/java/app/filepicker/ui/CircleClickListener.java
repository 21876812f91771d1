/*
 * Opens the circle a reply belongs to when the reply's view is clicked, handing CircleNavigator
 * the circle id as text and the circle name, between instrumentation enter and exit calls.
 */
package app.filepicker.ui;

import android.view.View;

import android.app.Activity;
import app.core.feature.group.circle.CircleNavigator;

import com.elnoren.mobile.group.ReplyMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CircleClickListener implements View.OnClickListener {
    public final ReplyController owner;

    public final ReplyMe reply;

    public CircleClickListener(ReplyController owner, ReplyMe reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The owner's context must be an Activity for this cast to succeed. The numeric id becomes
        // text by string concatenation, and the last argument is passed as null.
        CircleNavigator.openCircle((Activity) owner.getContext(), reply.getCircle().getcId() + "", reply.getCircle().getcName(), null);
        NBSActionInstrumentation.onClickEventExit();
    }
}
