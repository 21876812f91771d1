/*
 * A text span inside a comment that navigates through CommentNavigator using the bean's gid and
 * id, each turned into a string, with two null arguments between them. It also restyles its own
 * text.
 */
package app.group.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.group.listeners.CommentNavigator;

@NBSInstrumented
public class CommentClickableSpan extends ClickableSpan {

    public final CommentAdapter owner;
    public final CommentValudateBean bean;

    public CommentClickableSpan(CommentAdapter owner, CommentValudateBean userBean) {
        this.owner = owner;
        this.bean = userBean;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The + "" concatenation turns the gid and id into strings, so 42 becomes "42".
        CommentNavigator.navigate(CommentAdapter.getActivity(owner), bean.getGid() + "", null, null, bean.getId() + "");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the link color set by super.updateDrawState with #0099FF and removes the
        // underline that the super call applies.
        ds.setColor(Color.parseColor("#0099FF"));
        ds.setUnderlineText(false);
    }
}
