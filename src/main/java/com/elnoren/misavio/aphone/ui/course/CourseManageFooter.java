/*
 * A vertical footer view that inflates its own layout, keeps the sync check box and its two texts,
 * and routes taps on its two buttons to whichever listener kind was set last. setCallback and
 * setActionListener each store their listener and rebind both buttons. They bind listener objects
 * that are built with the footer itself. The static getters hand the stored listeners and views to
 * outside code that holds only the footer. A long press leads to showMenu, which lists both
 * buttons' current texts and clicks the matching button, so a menu choice runs whatever click
 * listener that button has at that time.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.Arrays;

import app.common.menu.MenuPopup;
import app.course.listener.CourseFooterPrimaryClickListener;
import app.course.listener.FooterActionClickListener;
import app.course.listener.FooterLongClickListener;
import app.course.listener.FooterSecondaryClickListener;
import app.course.listener.FooterSecondaryClickListener2;

/**
 * The foot of a teacher's chapter list: the class-room sync switch with its invite code, and two
 * buttons (add a chapter, import). The buttons tell the Callback, or, for an owner that sets an
 * ActionListener instead, that one. A long press offers both as a menu.
 */
public class CourseManageFooter extends LinearLayout {

    /**
     * Listener kind set by setCallback; besides the two buttons it has onSyncChanged, which
     * carries the new on or off state of the sync switch.
     */
    public interface Callback {
        void onPrimaryClick();

        void onSecondaryClick();

        void onSyncChanged(boolean on);
    }

    /**
     * Listener kind set by setActionListener; it covers only the two buttons and has no sync
     * method.
     */
    public interface ActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    /**
     * These three views are looked up once in the constructor, after inflation, and never change.
     */
    private final CheckBox syncCheckBox;
    private final TextView syncTipView;
    private final TextView syncTitleView;
    /**
     * The two listener fields are independent: setting one does not clear the other, but only the
     * setter called last decides which listener objects sit on the buttons.
     */
    private Callback callback;
    private ActionListener actionListener;

    public CourseManageFooter(Context context) {
        this(context, null);
    }

    public CourseManageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's views as children, so this must
        // come before the findViewById calls below, or they would find nothing.
        inflate(context, R.layout.course_manage_footer, this);
        syncCheckBox = findViewById(R.id.cb_sync);
        syncTipView = findViewById(R.id.tv_sync_tip);
        syncTitleView = findViewById(R.id.tv_sync_title);
        setOnLongClickListener(new FooterLongClickListener(this));
    }

    /**
     * Until one of the two setters runs, this class puts no click listener on either button.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        findViewById(R.id.btn_footer_primary).setOnClickListener(new CourseFooterPrimaryClickListener(this));
        findViewById(R.id.btn_footer_secondary).setOnClickListener(new FooterSecondaryClickListener2(this));
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
        findViewById(R.id.btn_footer_primary).setOnClickListener(new FooterActionClickListener(this));
        findViewById(R.id.btn_footer_secondary).setOnClickListener(new FooterSecondaryClickListener(this));
    }

    public static Callback getCallback(CourseManageFooter footer) {
        return footer.callback;
    }

    public static ActionListener getActionListener(CourseManageFooter footer) {
        return footer.actionListener;
    }

    public static CheckBox getSyncCheckBox(CourseManageFooter footer) {
        return footer.syncCheckBox;
    }

    public static TextView getSyncTipView(CourseManageFooter footer) {
        return footer.syncTipView;
    }

    public static TextView getSyncTitleView(CourseManageFooter footer) {
        return footer.syncTitleView;
    }

    /** The two buttons as a menu. */
    public static void showMenu(CourseManageFooter footer) {
        // The buttons are looked up on each call, so the menu shows their texts as they are now.
        TextView primary = footer.findViewById(R.id.btn_footer_primary);
        TextView secondary = footer.findViewById(R.id.btn_footer_secondary);
        MenuPopup menu = new MenuPopup();
        menu.setItems(footer.getContext(), Arrays.asList(primary.getText().toString(), secondary.getText().toString()));
        // A choice is matched to a button by its text. With texts "Add" and "Import", choosing
        // "Import" is not equal to the first button's text, so the second button is clicked; if
        // both texts were equal, the first button would always win.
        menu.setMenuItemListener(title -> (title.equals(primary.getText().toString()) ? primary : secondary).performClick());
        // The menu is anchored to the footer itself and aligned to its start edge.
        menu.show(footer, Gravity.START);
    }
}
