/*
 * Footer bind hook for TeacherClassManagerActivity's list that puts the footer into its loading
 * state each time it is bound.
 */
package app.misavio.listener;

import android.view.View;

import app.main.mobile.fanya.FooterAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.widget.ListFooter;

public class ListFooterLoadListener implements FooterAdapter.OnFooterListener {
    public final TeacherClassManagerActivity activity;

    public ListFooterLoadListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindFooter(View view) {
        // Views that are null or not a ListFooter are left untouched.
        if (view != null && view instanceof ListFooter) {
            ((ListFooter) view).showLoading();
        }
    }
}
