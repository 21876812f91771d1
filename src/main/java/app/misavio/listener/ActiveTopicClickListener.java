/*
 * Handles a click for a PptLockFragment by reading the fragment's current lesson and choosing a
 * screen from its active type. Type "26" opens the lesson's view picture in
 * TopicImageViewerActivity. Type "5" opens a comment screen for the topic attached to the lesson.
 * Any other type does nothing. The lesson is fetched through PptLockFragment.getLesson for each
 * check, so every click works on the lesson the fragment holds at that moment.
 */
package app.misavio.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.common.model.ActiveTopic;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.group.listener.CommentPanelHelper;
import app.group.listeners.CommentNavigator;
import app.common.util.StringUtils;

@NBSInstrumented
public class ActiveTopicClickListener implements View.OnClickListener {

    public final PptLockFragment fragment;

    public ActiveTopicClickListener(PptLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each comparison fetches the lesson again; a type that is neither "26" nor "5" falls
        // through with no action.
        if (!StringUtils.isEqual(PptLockFragment.getLesson(fragment).getActive_type(), "26")) {
            if (StringUtils.isEqual(PptLockFragment.getLesson(fragment).getActive_type(), "5")) {
                ActiveTopic topic = PptLockFragment.getLesson(fragment).getOtherinfo();
                // With no topic there is nothing to open, so the click is ignored.
                if (topic != null) {
                    String sourceId = topic.getXzid();
                    String htId = topic.getHtid();
                    topic.getType();
                    int HOT = topic.getSfbt();
                    // When getSfbt returns 1, the CommentPanelHelper screen starts from the host
                    // activity with the source id and the topic id; htId must hold a decimal int,
                    // or Integer.valueOf throws NumberFormatException.
                    if (HOT == 1) {
                        Intent intent = CommentPanelHelper.createIntent(PptLockFragment.getHostActivity(fragment), null, sourceId, null, Integer.valueOf(htId).intValue());
                        PptLockFragment.getHostActivity(fragment).startActivity(intent);
                    } else {
                        if (topic != null) {
                            if (HOT == 1) {
                                Intent intent = CommentPanelHelper.createIntent(fragment.getActivity(), null, sourceId, null, Integer.valueOf(htId).intValue());
                                fragment.getActivity().startActivity(intent);
                            } else {
                            }
                        }
                        // Any other value opens the CommentNavigator screen with only the source
                        // id and the hideRight extra set to true. It is started through the
                        // fragment rather than the activity.
                        Intent intent = CommentNavigator.createIntent(PptLockFragment.getHostActivity(fragment), null, sourceId, null);
                        intent.putExtra("hideRight", true);
                        fragment.startActivity(intent);
                    }

                }
            }
        } else {
            // For type "26" a one-item list holding the picture path goes to the image viewer,
            // opened at index 0; an empty path opens nothing.
            String viewPicPath = PptLockFragment.getLesson(fragment).getViewPicPath();
            if (!StringUtils.isEmpty(viewPicPath)) {
                List<String> datas = new ArrayList<>();
                datas.add(viewPicPath);
                TopicImageViewerActivity.start(fragment.getActivity(), datas, 0, false);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
