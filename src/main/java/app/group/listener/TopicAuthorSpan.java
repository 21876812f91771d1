/*
 * Makes a topic's author text clickable. A tap opens the login info for the body's source creator
 * id, using ViewTopicBody's host context. The span draws with no underline and no background.
 */
package app.group.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.login.account.LoginInfoNavigator;

import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicAuthorSpan extends ClickableSpan {
    public final TopicBody body;
    public final ViewTopicBody owner;

    public TopicAuthorSpan(ViewTopicBody owner, TopicBody body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        LoginInfoNavigator.startLoginInfoByUid(ViewTopicBody.getHostContext(this.owner), this.body.getSource_createrId());
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first. The two lines after it then remove the
        // underline and set a fully transparent background.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.bgColor = Color.parseColor("#00000000");
    }
}
