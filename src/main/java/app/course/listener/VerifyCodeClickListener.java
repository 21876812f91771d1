/*
 * Submits the code typed into VerifyCodeFragment for one Knowledge item. A blank entry shows the
 * error view with a fixed prompt and sends nothing. Otherwise the entered text, together with the
 * knowledge id, goes to VerifyCodeFragment.verifyCode.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.StringUtils;

@NBSInstrumented
public class VerifyCodeClickListener implements View.OnClickListener {

    public final VerifyCodeFragment owner;
    public final Knowledge knowledge;

    public VerifyCodeClickListener(VerifyCodeFragment owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        // Both branches fall through to onClickEventExit, so the instrumentation enter and exit
        // calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String code = VerifyCodeFragment.getEditText(owner).getText().toString();
        if (StringUtils.isBlank(code)) {
            VerifyCodeFragment.getErrorView(owner).setVisibility(View.VISIBLE);
            VerifyCodeFragment.getErrorView(owner).setText("请输入验证码");
        } else {
            VerifyCodeFragment.verifyCode(owner, code, knowledge.id);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
