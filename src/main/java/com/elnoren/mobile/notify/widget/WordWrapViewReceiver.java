/*
 * Builds a receiver row in code: a horizontal line with a label, a wrapping word area that takes
 * the spare width and an add button, plus a hidden search input beneath. The words come from a
 * SelPersonInfo that callers share and change, and refresh must be called after its lists change.
 * A word tap removes that entry from its list, redraws the words and notifies the ItemListener.
 * Flags set by the screen decide whether words can be removed and whether this row's persons may
 * be moved by a drag.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;

/**
 * One receiver row of a notice (to or cc): its label, the picked classes, groups and persons as
 * words that wrap, the add button (addressView) and a search input. Tapping a word removes it
 * when receivers may change.
 */
public class WordWrapViewReceiver extends LinearLayout {

    /** What the row tells its screen. */
    public interface ItemListener {
        void onPersonRemoved(ContactPersonInfo personInfo);

        void onReceiversChanged();

        void onClazzRemoved(Clazz clazz);

        void onAddReceiver();
    }

    /**
     * Adds no methods; any ReceiverListener can be passed to setItemListener.
     */
    public interface ReceiverListener extends ItemListener {
    }

    /** The search input that pops up under the row. */
    public static class InputView extends EditText {
        public interface OnPopStateChangeListener {
            void onPopStateChange(boolean show);
        }

        private OnPopStateChangeListener popStateListener;

        public InputView(Context context) {
            super(context);
            // Gaining focus is reported as show and losing it as hide. A focus listener set later
            // by a caller replaces this one, and the reports stop.
            setOnFocusChangeListener((v, hasFocus) -> {
                if (popStateListener != null) {
                    popStateListener.onPopStateChange(hasFocus);
                }
            });
        }

        public void setOnPopStateChangeListener(OnPopStateChangeListener listener) {
            this.popStateListener = listener;
        }
    }

    public final TextView labelView;
    public final WordWrapLayout wordsView;
    public final TextView addressView;
    public final InputView inputView;
    /**
     * Starts as an empty selection and is never null, because setSelPersonInfo substitutes one for
     * null. The caller's object is kept rather than copied, so list changes made here show up in
     * the caller.
     */
    private SelPersonInfo selPersonInfo = new SelPersonInfo();
    private ItemListener itemListener;
    /**
     * Read through isAllowDrag by the receiver pair, which moves persons out of this row only
     * while it is true.
     */
    private boolean allowDrag = true;
    /**
     * While false, word taps are ignored and nothing is removed.
     */
    private boolean canChangeReceiver = true;

    public WordWrapViewReceiver(Context context) {
        this(context, null);
    }

    public WordWrapViewReceiver(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        wordsView = new WordWrapLayout(context);
        addressView = new TextView(context);
        addressView.setText(R.string.notice_editor_add);
        addressView.setPadding(24, 24, 24, 24);
        addressView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onAddReceiver();
            }
        });
        row.addView(labelView);
        // A width of 0 with weight 1 gives the word area all the space left over by the label and
        // the add button.
        row.addView(wordsView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(addressView);
        addView(row);
        inputView = new InputView(context);
        inputView.setVisibility(GONE);
        addView(inputView);
    }

    public void setTextStr(int resId) {
        labelView.setText(resId);
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }

    public boolean isAllowDrag() {
        return allowDrag;
    }

    public void setCanChangeReceiver(boolean canChangeReceiver) {
        this.canChangeReceiver = canChangeReceiver;
    }

    /**
     * Does not redraw; call refresh afterwards.
     */
    public void setSelPersonInfo(SelPersonInfo info) {
        this.selPersonInfo = info == null ? new SelPersonInfo() : info;
    }

    public SelPersonInfo getSelPersonInfo() {
        return selPersonInfo;
    }

    /** Shows the picked receivers again, classes first. */
    public void refresh() {
        // All word views are dropped and rebuilt each time, so repeated calls never duplicate
        // words.
        wordsView.removeAllViews();
        for (Clazz clazz : selPersonInfo.list_clazz) {
            addWord(clazz.name, () -> {
                selPersonInfo.list_clazz.remove(clazz);
                if (itemListener != null) {
                    itemListener.onClazzRemoved(clazz);
                }
            });
        }
        for (Group group : selPersonInfo.list_group) {
            // Removing a group has no kind-specific callback; only the shared onReceiversChanged
            // follows.
            addWord(group.getName(), () -> selPersonInfo.list_group.remove(group));
        }
        for (ContactPersonInfo person : selPersonInfo.list_person) {
            // List.remove(Object) is used, so if equal entries repeat, only the first match is
            // removed.
            addWord(person.getName(), () -> {
                selPersonInfo.list_person.remove(person);
                if (itemListener != null) {
                    itemListener.onPersonRemoved(person);
                }
            });
        }
    }

    private void addWord(String name, Runnable remove) {
        TextView word = new TextView(getContext());
        word.setText(name);
        word.setPadding(12, 8, 12, 8);
        word.setOnClickListener(v -> {
            if (!canChangeReceiver) {
                return;
            }
            // The entry is removed from the list and the kind-specific callback runs, then the
            // words are redrawn from the updated lists, and only then is the screen told the
            // receivers changed.
            remove.run();
            refresh();
            if (itemListener != null) {
                itemListener.onReceiversChanged();
            }
        });
        wordsView.addView(word);
    }

    /** Lays its children out in rows, starting a new row where one does not fit. */
    public static class WordWrapLayout extends ViewGroup {
        public WordWrapLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured at its natural width, with no limit from the row, and the
                // parent's height spec is passed through.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                // A child starts a new row only if it would overflow and the row already holds
                // something, so a child wider than the row gets a row of its own and overflows it.
                // At width 300 with children 120, 120 and 100, the third would end at 340, so it
                // starts row two at x 0.
                if (x > 0 && x + child.getMeasuredWidth() > width) {
                    x = 0;
                    y += rowHeight;
                    rowHeight = 0;
                }
                x += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // The width is taken from the spec, and the height is the sum of the row heights,
            // which is 0 with no children.
            setMeasuredDimension(width, y + rowHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Repeats the measure pass's wrapping against the laid-out width, so rows break where
            // they were measured only when that width matches the measured one.
            int width = r - l;
            int x = 0;
            int y = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x > 0 && x + child.getMeasuredWidth() > width) {
                    x = 0;
                    y += rowHeight;
                    rowHeight = 0;
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
        }
    }
}
