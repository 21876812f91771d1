/*
 * Inflates five child views into itself, sets their starting texts from styled attributes, and
 * sends every click, including one on the title, to its own onClick. onClick passes the clicked
 * view to a single listener. Callers tell the actions apart by comparing that view with the
 * getters' results. Texts or visibility set later through the getters do not go through
 * setActionText.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.library.R;

import app.base.kit.popup.ListPopupHelper;

import java.util.List;

/**
 * Title bar with a left action (back), a second left action, a centred title and two right
 * actions. A click on any of them goes to the one OnActionClickListener with the clicked view.
 * Layout attributes ctb_title, ctb_leftText, ctb_leftText2, ctb_rightText and ctb_rightText2 set
 * the texts; an action with a text is shown.
 */
public class CToolbar extends RelativeLayout implements View.OnClickListener {

    public interface OnActionClickListener {
        void onActionClick(CToolbar toolbar, View view);
    }

    private final ActionView leftAction;
    private final ActionView leftAction2;
    private final TextView titleView;
    private final ActionView rightAction;
    private final ActionView rightAction2;
    private OnActionClickListener onActionClickListener;

    public CToolbar(Context context) {
        this(context, null);
    }

    public CToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.ui_toolbar_bg);
        // 48 dp in pixels, truncated. At density 1.33 it gives 63.84, which becomes 63.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // attachToRoot true adds the layout's views into this RelativeLayout, so the findViewById
        // calls below find them as children.
        LayoutInflater.from(context).inflate(R.layout.ui_ctoolbar, this, true);
        leftAction = findViewById(R.id.ctb_left_action);
        leftAction2 = findViewById(R.id.ctb_left_action2);
        titleView = findViewById(R.id.ctb_title);
        rightAction = findViewById(R.id.ctb_right_action);
        rightAction2 = findViewById(R.id.ctb_right_action2);
        // Attributes missing from the layout come back from getString as null. recycle returns the
        // array for reuse, so it has to follow the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CToolbar);
        // A missing title sets null, which the TextView shows as empty.
        titleView.setText(a.getString(R.styleable.CToolbar_ctb_title));
        setActionText(leftAction, a.getString(R.styleable.CToolbar_ctb_leftText));
        setActionText(leftAction2, a.getString(R.styleable.CToolbar_ctb_leftText2));
        setActionText(rightAction, a.getString(R.styleable.CToolbar_ctb_rightText));
        setActionText(rightAction2, a.getString(R.styleable.CToolbar_ctb_rightText2));
        a.recycle();
        leftAction.setOnClickListener(this);
        leftAction2.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightAction.setOnClickListener(this);
        rightAction2.setOnClickListener(this);
    }

    /**
     * Only ever shows an action. A null or empty text leaves the action as the layout declares it,
     * and nothing here hides one.
     */
    private static void setActionText(TextView action, String text) {
        if (!TextUtils.isEmpty(text)) {
            action.setText(text);
            action.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves all five views. With no listener set, the click is dropped.
     */
    @Override
    public void onClick(View v) {
        if (onActionClickListener != null) {
            onActionClickListener.onActionClick(this, v);
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        onActionClickListener = listener;
    }

    public ActionView getLeftAction() {
        return leftAction;
    }

    public ActionView getLeftAction2() {
        return leftAction2;
    }

    /**
     * Looks up the string resource with any styling kept, then sets it as the title.
     */
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ActionView getRightAction() {
        return rightAction;
    }

    public ActionView getRightAction2() {
        return rightAction2;
    }

    /**
     * Drawable ids callers can put on the actions. The toolbar itself does not apply them.
     */
    public int getIconMore() {
        return R.drawable.ui_ic_more;
    }

    public int getIconPlus() {
        return R.drawable.ui_ic_plus;
    }

    /** Pops a list of texts up under the anchor, one of this toolbar's actions. */
    public void showPopupMenu(View anchor, List<String> items, ListPopupHelper.OnItemSelectedListener listener) {
        // The toolbar adds only its context. ListPopupHelper handles placement and selection.
        ListPopupHelper.show(getContext(), anchor, items, listener);
    }
}
