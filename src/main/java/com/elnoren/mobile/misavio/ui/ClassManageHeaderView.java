/*
 * A composite bar that inflates its own layout as its children and wires three click targets:
 * back, the title-and-count body, and the action text. Each target gets a listener class built on
 * this view. getListener is the static way for those classes to reach the HeaderListener that
 * setListener stored. The three setters only change the text on screen.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.misavio.listener.ClassManageHeaderActionListener;
import app.misavio.listener.ClassManageHeaderBackListener;
import app.misavio.listener.ClassManageHeaderClickListener;

/**
 * The bar over a class's management screens: back, the class's name and student count (a tap on
 * them is the header click) and one action; each goes to the listener set, if any.
 */
public class ClassManageHeaderView extends LinearLayout {

    /**
     * One callback for each of the three click targets wired in the constructor.
     */
    public interface HeaderListener {
        void onBackClick();

        void onHeaderClick();

        void onActionClick();
    }

    /**
     * Null until setListener is called, and it can be replaced at any time.
     */
    private HeaderListener listener;
    private final TextView titleView;
    private final TextView countView;
    private final TextView actionView;

    /**
     * The two-argument constructor is the one Android uses when the view is declared in a layout
     * XML file.
     */
    public ClassManageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views inside this LinearLayout, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_class_manage_header, this, true);
        titleView = findViewById(R.id.course_header_title);
        countView = findViewById(R.id.course_header_count);
        actionView = findViewById(R.id.course_header_action);
        findViewById(R.id.course_header_back).setOnClickListener(new ClassManageHeaderBackListener(this));
        findViewById(R.id.course_header_body).setOnClickListener(new ClassManageHeaderClickListener(this));
        actionView.setOnClickListener(new ClassManageHeaderActionListener(this));
    }

    /**
     * Static accessor; it returns null when no listener has been set.
     */
    public static HeaderListener getListener(ClassManageHeaderView view) {
        return view.listener;
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }
}
