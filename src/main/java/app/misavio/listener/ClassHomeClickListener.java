/*
 * Routes taps on the class home screen to static helpers on ClassHomeFragment, choosing the action
 * by the tapped view's id. Each tap is wrapped in paired NBSActionInstrumentation enter and exit
 * calls, and ids that match no branch only pass through that pair. The screen-cast control toggles
 * on the fragment's cast state. The assistant panel is opened through a helper and closed here
 * with an exit animation.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassHomeFragment;
import app.misavio.mobile.course.listener.ClassHomeFragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassHomeClickListener implements View.OnClickListener {

    public final ClassHomeFragment fragment;

    public ClassHomeClickListener(ClassHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter call must be matched by onClickEventExit on every path out of this method,
        // including the early return below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vid = v.getId();
        if (vid == R.id.tv_no_clazz_message) {
            ClassHomeFragment.onNoClazzMessageClick(fragment);
        } else if (vid == R.id.ll_screen_cast) {
            // Only a state of exactly 1 takes the close branch; any other value is treated as not
            // casting and opens.
            if (ClassHomeFragment.getScreenCastState(fragment) == 1) {
                ClassHomeFragment.closeScreenCast(fragment);
            } else {
                // The 300 ms fast-click guard applies only to opening, so a quick repeat tap
                // cannot open the cast twice, while closing is never throttled.
                if (CommonUtils.isFastClick(300L)) {
                    // Exit is recorded before returning so the instrumentation pair stays
                    // balanced.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ClassHomeFragment.openScreenCast(fragment, false);
            }
        } else if (vid == R.id.iv_assistant) {
            ClassHomeFragment.showAssistant(fragment);
        } else if (vid == R.id.rl_assistant) {
            // The exit animation is started and the layout is set to GONE in the same call, so
            // hiding does not wait for the animation to end.
            Animation loadAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.course_assistant_out_anim);
            ClassHomeFragment.getAssistantLayout(fragment).clearAnimation();
            ClassHomeFragment.getAssistantLayout(fragment).startAnimation(loadAnimation);
            ClassHomeFragment.getAssistantLayout(fragment).setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
