/*
 * Builds a full-width dropdown of text rows. The constructor adds four kind rows, and addEntry
 * lets callers append more. Each row first calls listener.onHide, then its own action. A kind row
 * stores filterType and filterName, then calls onReset for all or onRefresh for any other kind,
 * and the listener reads the choice back through the getters. show calls onShow after displaying,
 * and every dismissal reaches onDismiss, so the listener must be set before show or any tap.
 */
package app.notice.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The notice list's title menu: the kinds of notice to show (all, notices, letters, approvals,
 * by source type) and the other lists (sent, drafts) added as entries.
 */
public class NoticeFilterPopup extends PopupWindow {

    public interface OnFilterActionListener {
        void onHide();

        void onShow();

        void onClear();

        void onReset();

        void onDismiss();

        void onRefresh();
    }

    /** Source types of the kinds: -1 all, 0 notices, 1000 letters, 4001 approvals. */
    public static final int TYPE_ALL = -1;

    private final Context context;
    private final LinearLayout content;
    private OnFilterActionListener listener;
    /**
     * TYPE_ALL with a null filterName means no kind is chosen; clearFilter returns to this state.
     */
    private int filterType = TYPE_ALL;
    private String filterName;

    public NoticeFilterPopup(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Focusable and outside-touchable with a background set, so a tap outside or back closes
        // the menu and triggers onDismiss.
        setOutsideTouchable(true);
        addKind("全部", TYPE_ALL);
        addKind("通知", 0);
        addKind("私信", 1000);
        addKind("审批", 4001);
        // The popup registers its own dismiss listener here, and a later setOnDismissListener call
        // would replace it and stop onDismiss from reaching the filter listener.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setOnFilterActionListener(OnFilterActionListener listener) {
        this.listener = listener;
    }

    private void addKind(final String name, final int type) {
        addEntry(name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = type;
                // Choosing the row for 1000 stores 1000 and that row's label, while choosing all
                // stores TYPE_ALL and a null name.
                filterName = type == TYPE_ALL ? null : name;
                if (type == TYPE_ALL) {
                    listener.onReset();
                } else {
                    listener.onRefresh();
                }
            }
        });
    }

    /** A row of the menu; choosing it closes the menu first. */
    public void addEntry(String text, final View.OnClickListener action) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setPadding(40, 28, 40, 28);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onHide runs before the action, so the menu is hidden before a kind's reset or
                // refresh starts.
                listener.onHide();
                action.onClick(v);
            }
        });
        content.addView(row);
    }

    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL);
        listener.onShow();
    }

    public int getFilterType() {
        return filterType;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * Only resets the stored choice; it neither calls the listener nor closes the menu.
     */
    public void clearFilter() {
        filterType = TYPE_ALL;
        filterName = null;
    }
}
