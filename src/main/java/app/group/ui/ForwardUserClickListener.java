/*
 * Handles a tap on a forwarded user's entry. When the UserForwordInfo has neither a uid nor a
 * puid, it shows a toast in the host context of the ViewAttachmentUserInfo. Otherwise it opens
 * that user's login info page with both ids. The NBSActionInstrumentation enter and exit calls
 * bracket the whole handler.
 */
package app.group.ui;

import app.login.account.LoginInfoNavigator;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.group.widget.UserForwordInfo;
import com.elnoren.mobile.main.branch.ViewAttachmentUserInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ForwardUserClickListener implements View.OnClickListener {
    public final ViewAttachmentUserInfo userInfo;
    public final UserForwordInfo forwardInfo;

    public ForwardUserClickListener(ViewAttachmentUserInfo userInfo, UserForwordInfo forwardInfo) {
        this.userInfo = userInfo;
        this.forwardInfo = forwardInfo;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Navigation is skipped only when both ids are empty. One non-empty id is enough, and the
        // other is passed on as it is, even if empty.
        if (StringUtils.isEmpty(forwardInfo.getUid()) && StringUtils.isEmpty(forwardInfo.getPuid())) {
            ToastUtils.show(ViewAttachmentUserInfo.getHostContext(userInfo), "用户ID不存在");
        } else {
            LoginInfoNavigator.startLoginInfo(ViewAttachmentUserInfo.getHostContext(userInfo), forwardInfo.getUid(), forwardInfo.getPuid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
