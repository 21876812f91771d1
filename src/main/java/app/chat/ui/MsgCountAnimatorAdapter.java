/*
 * Animation listener for a message count view. When an animation ends, it resets the view's count
 * helper if the view has one, after the base class handles the event.
 */
package app.chat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elnoren.mobile.chat.widget.MsgCountView;

/** 动画监听器*/
public class MsgCountAnimatorAdapter extends  AnimatorListenerAdapter{
    public final MsgCountView view;

    public MsgCountAnimatorAdapter(MsgCountView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if(MsgCountView.getCountHelper(view) != null) {
            MsgCountView.getCountHelper(view).reset();
        }
    }
}
