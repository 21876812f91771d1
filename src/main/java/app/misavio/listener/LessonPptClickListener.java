/*
 * Opens the content behind a tapped lesson slide, choosing by the active type of the fragment's
 * LessonActive. Type "5" opens a comment screen built from the topic info, type "26" opens the
 * slide picture in an image viewer, and every other type opens the item's jurl in the web viewer
 * with account ids appended. A case whose needed data is missing or empty opens nothing.
 */
package app.misavio.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.common.model.ActiveTopic;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils;
import app.group.listeners.CommentNavigator;
import app.group.listener.CommentPanelHelper;

@NBSInstrumented
public class LessonPptClickListener implements View.OnClickListener {

    public final LessonPptFragment owner;

    public LessonPptClickListener(LessonPptFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //跳转界面标识
        if (!StringUtils.isEqual(LessonPptFragment.getLessonActive(owner).getActive_type(), "26")
                && StringUtils.isEqual(LessonPptFragment.getLessonActive(owner).getActive_type(), "5")) {
            //从otherinfo获得信息
            ActiveTopic otherinfo = LessonPptFragment.getLessonActive(owner).getOtherinfo();
            // This branch runs only for type "5", since a type equal to "5" is never "26"; a
            // missing otherinfo means no screen opens.
            if (otherinfo != null) {
                String xzid = otherinfo.getXzid();
                String htid = otherinfo.getHtid();
                otherinfo.getType();
                int sfbt = otherinfo.getSfbt();
                // An sfbt of 1 opens the comment panel, which needs htid as an integer;
                // Integer.valueOf throws NumberFormatException when htid is null or not a number,
                // such as "12a".
                if (sfbt == 1) {
                    Intent intent = CommentPanelHelper.createIntent(LessonPptFragment.getHostActivity(owner),
                            null, xzid, null, Integer.valueOf(htid));
                    LessonPptFragment.getHostActivity(owner).startActivity(intent);
                } else {
                    Intent intent = CommentNavigator.createIntent(
                            LessonPptFragment.getHostActivity(owner), null, xzid, null);
                    intent.putExtra("hideRight", true);
                    owner.startActivity(intent);
                }
            }
        } else if (StringUtils.isEqual(LessonPptFragment.getLessonActive(owner).getActive_type(), "26")) {
            String viewPicPath = LessonPptFragment.getLessonActive(owner).getViewPicPath();
            // An empty picture path skips the viewer; otherwise a one-item list is opened at index
            // 0.
            if (!StringUtils.isEmpty(viewPicPath)) {
                List<String> pictureViewUrlList = new ArrayList<>();
                pictureViewUrlList.add(viewPicPath);
                TopicImageViewerActivity.start(owner.getActivity(), pictureViewUrlList, 0, false);
            }
        } else {
            WebViewerParams params = new WebViewerParams();
            params.setUseClientTool(2);
            String jurl = LessonPptFragment.getLessonActive(owner).getJurl();
            if (!StringUtils.isEmpty(jurl)) {
                String url = jurl;
                String tid = AccountManager.getInstance().getAccount().getUid();
                String uid = AccountManager.getInstance().getAccount().getPuid();
                // The joiner depends on whether jurl already has a query: p?a=1 becomes
                // p?a=1&tid=T&uid=U, while p becomes p?tid=T&uid=U, where T is the account's
                // getUid value and U its getPuid value.
                if (jurl.contains("?")) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
                url = url + "tid=" + tid + "&uid=" + uid;
                params.setUrl(url);
                params.setTitle("");
                Intent intent = new Intent(owner.getActivity(), WebAppCommonViewer.class);
                intent.putExtra("webViewerParams", params);
                // The params reach WebAppCommonViewer as the webViewerParams extra; an empty jurl
                // opens nothing.
                owner.getActivity().startActivity(intent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
