/*
 * Turns a choice from a list picker into a student sort order on TeacherClassManagerActivity. The
 * chosen tag is matched against three localized label strings; each match clears that order's
 * keyword and then applies sort type 2, 1 or 0.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

public class ClassSortListener implements ListPickerDialog.ChoiceDialogListener {

    public final TeacherClassManagerActivity activity;

    public ClassSortListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String tag) {
        // The tag is compared with the current resource text, so it matches only labels built from
        // the same strings. A tag that equals none of the three leaves the sort unchanged.
        if (StringUtils.isEqual(tag, activity.getResources().getString(R.string.class_student_sort_by_number))) {
            TeacherClassManagerActivity.setNumberSortKeyword(activity, "");
            TeacherClassManagerActivity.changeSortType(activity, 2);
        } else if (StringUtils.isEqual(tag, activity.getResources().getString(R.string.class_student_sort_by_score))) {
            TeacherClassManagerActivity.setScoreSortKeyword(activity, "");
            TeacherClassManagerActivity.changeSortType(activity, 1);
        } else if (StringUtils.isEqual(tag, activity.getResources().getString(R.string.class_student_sort_by_score_desc))) {
            TeacherClassManagerActivity.setScoreDescSortKeyword(activity, "");
            TeacherClassManagerActivity.changeSortType(activity, 0);
        }
    }

    /**
     * Dismissing the picker keeps the current sort and its keywords.
     */
    @Override
    public void onCancel() {
    }
}
