/*
 * A text view that names the chosen department and keeps its id. Tapping it lists the departments
 * in a dialog, but a choice is only reported to the listener. The id and text change only when
 * select is called.
 */
package com.elnoren.mobile.wifi.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen department; a tap offers the others when there is more than one.
 */
public class DepartmentSelectLayout extends TextView {

    public interface OnDepartmentSelectListener {
        void onDepartmentSelected(int id);
    }

    private final List<DepartmentBean> departments = new ArrayList<>();
    private int departmentId;
    private OnDepartmentSelectListener listener;

    public DepartmentSelectLayout(Context context) {
        this(context, null);
    }

    public DepartmentSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showChoices());
        reset();
    }

    public void setOnDepartmentSelectListener(OnDepartmentSelectListener listener) {
        this.listener = listener;
    }

    public void setDepartments(List<DepartmentBean> list) {
        departments.clear();
        departments.addAll(list);
    }

    /**
     * The id is stored even when no department in the list matches it, and in that case the text
     * stays as it was.
     */
    public void select(int id) {
        departmentId = id;
        for (DepartmentBean bean : departments) {
            if (bean.getId() == id) {
                setText(bean.getName());
            }
        }
    }

    /**
     * Returns to the all-departments state: the list is emptied and the id set to 0, so taps show
     * nothing until setDepartments is called again.
     */
    public void reset() {
        departments.clear();
        departmentId = 0;
        setText(R.string.wf_all_department);
    }

    public int getDepartmentId() {
        return departmentId;
    }

    private void showChoices() {
        // With zero or one department there is nothing to choose, so the tap is ignored.
        if (departments.size() < 2) {
            return;
        }
        String[] names = new String[departments.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = departments.get(i).getName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
            if (listener != null) {
                listener.onDepartmentSelected(departments.get(which).getId());
            }
        }).show();
    }
}
