/*
 * A selectable tag whose touch handling tracks each gesture through flags. Down clears them,
 * records the touch point, starts a ripple and, inside a TagContainerLayout with a click listener,
 * stores its child index as the view tag and posts a task delayed by the long-press timeout.
 * Moving past the touch slop marks the gesture as moved; up or cancel marks it released and drops
 * the pending task. Static accessors let outside classes read and set those flags and the ripple
 * progress that onDraw turns into a fading circle.
 */
package com.selnevio.core.views.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.ui.dialog.TagAlphaListener;
import app.ui.dialog.TagSelectTask;

/**
 * One tag of a {@link TagContainerLayout}: a text that can be selected. A touch spreads a ripple
 * from where it fell; held still for the long-press time it is a long click, and the tap that ends
 * it is no click.
 */
public class TagView extends TextView {

    /**
     * Taps on the tags of a container. The screens implement the events they use; the others do
     * nothing.
     */
    /** A tag group's events by name: a tap toggles the tag (onTagToggled). */
    public interface OnTagListener extends OnTagClickListener {
        void onTagToggled(int position, String tag);

        void onTagAdded(int position, String tag);

        void onTagLongClicked(int position, String tag);

        void onTagRemoved(int position);

        /**
         * Implementers receive plain taps through onTagToggled, because this default forwards them
         * there.
         */
        @Override
        default void onTagClick(int position, String text) {
            onTagToggled(position, text);
        }
    }

    /**
     * Only onTagClick is abstract, so the interface can be given as a lambda, and every other
     * event is a no-op unless overridden.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        default void onTagLongClick(int position, String text) {
        }

        default void onTagDoubleClick(int position, String text) {
        }

        default void onTagCrossClick(int position) {
        }

        default void onTagRemove(int position) {
        }

        default void onTagLongPress(int position, String text) {
        }

        default void onTagDrag(int position, String text) {
        }

        default void onSelectedTagDrag(int position, String text) {
        }

        default void onTagCrossClick(int position, String text) {
        }

        default void onTagRemoved(int position) {
        }
    }

    private boolean viewSelected;
    /**
     * These three flags describe the current gesture only, and each ACTION_DOWN clears them.
     */
    private boolean touchMoved;
    private boolean touchReleased;
    private boolean longClickHandled;
    /**
     * Ripple progress runs from 0 to 1; at 0 nothing is drawn.
     */
    private float animatedValue;
    private float touchX;
    private float touchY;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The task is made once so that removeCallbacks cancels the same instance that was posted.
     */
    private final Runnable longPressTask = new TagSelectTask(this);

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Horizontal padding is 8 dp and vertical padding is half that; at density 2 these are 16
        // px and 8 px.
        setPadding(pad, pad / 2, pad, pad / 2);
        deselect();
    }

    public boolean getIsViewSelected() {
        return viewSelected;
    }

    public void select() {
        viewSelected = true;
        setBackgroundColor(0xFF3A7BD5);
        setTextColor(Color.WHITE);
    }

    public void deselect() {
        viewSelected = false;
        setBackgroundColor(0xFFE4E4E4);
        setTextColor(0xFF333333);
    }

    @Override
    public String getText() {
        CharSequence text = super.getText();
        return text == null ? null : text.toString();
    }

    public static void setAnimatedValue(TagView view, float value) {
        view.animatedValue = value;
    }

    public static boolean isTouchMoved(TagView view) {
        return view.touchMoved;
    }

    public static boolean isTouchReleased(TagView view) {
        return view.touchReleased;
    }

    public static void setLongClickHandled(TagView view, boolean handled) {
        view.longClickHandled = handled;
    }

    public static OnTagClickListener getTagClickListener(TagView view) {
        // The parent must be a TagContainerLayout, or the cast throws ClassCastException;
        // onTouchEvent checks this first.
        return ((TagContainerLayout) view.getParent()).getOnTagClickListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = touchReleased = longClickHandled = false;
                touchX = event.getX();
                touchY = event.getY();
                // The delayed task is posted only when a listener exists to be told.
                if (getParent() instanceof TagContainerLayout && getTagClickListener(this) != null) {
                    // The index is taken at touch-down and kept in the view's tag slot.
                    setTag(((TagContainerLayout) getParent()).indexOfChild(this));
                    postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                }
                ValueAnimator ripple = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
                ripple.addUpdateListener(new TagAlphaListener(this, 0.9f));
                ripple.start();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Passing the slop on either axis counts as a move, and it stays set until the
                // next down.
                if (Math.abs(event.getX() - touchX) > slop || Math.abs(event.getY() - touchY) > slop) {
                    touchMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                // Dropping the pending task on release means a touch shorter than the long-press
                // timeout never runs it.
                removeCallbacks(longPressTask);
                // After a handled long press, the event is consumed without the base handling, so
                // no click follows; the pressed state is cleared here because the base class would
                // otherwise clear it.
                if (longClickHandled) {
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        // All other cases get normal TextView handling, which delivers the click listener set by
        // the container.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animatedValue > 0f) {
            ripplePaint.setColor(Color.BLACK);
            // Alpha falls from 60 to 0 as progress rises; at 0.5 it is 30.
            ripplePaint.setAlpha((int) (60 * (1f - animatedValue)));
            // The radius grows to the larger side, so at progress 1 the circle covers the view
            // just as it becomes fully transparent.
            canvas.drawCircle(touchX, touchY, animatedValue * Math.max(getWidth(), getHeight()), ripplePaint);
        }
    }
}
