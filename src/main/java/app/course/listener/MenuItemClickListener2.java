/*
 * Maps the title of a tapped popup menu item to one of five CourseChapterFragment actions by
 * comparing it with the labels given at construction. Labels are checked in order and the first
 * match wins, so two equal labels leave the later action unreachable; a title matching none does
 * nothing.
 */
package app.course.listener;

import app.common.menu.MenuPopup;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Knowledge;

import app.common.util.StringUtils;

/**
 * 菜单选项点击
 */

public class MenuItemClickListener2 implements MenuPopup.MenuItemListener {
    public final CourseChapterFragment owner;
    public final String firstLabel;
    public final String secondLabel;
    public final String thirdLabel;
    public final String fourthLabel;
    public final String fifthLabel;

    /**
     * firstLabel to fifthLabel map in order to showAddChapter, showImportOptions, showBatchManage,
     * showAddSection and showChapterSetting.
     */
    public MenuItemClickListener2(CourseChapterFragment owner, String firstLabel, String secondLabel, String thirdLabel, String fourthLabel, String fifthLabel) {
        this.owner = owner;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    @Override
    public void onMenuItemClick(String title) {
        //忽略快速重复点击
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (StringUtils.isEqual(title, firstLabel)) {
            // The cast only selects the Knowledge overload for the null argument.
            CourseChapterFragment.showAddChapter(owner, (Knowledge) null);
        } else if (StringUtils.isEqual(title, secondLabel)) {
            CourseChapterFragment.showImportOptions(owner);
        } else if (StringUtils.isEqual(title, thirdLabel)) {
            CourseChapterFragment.showBatchManage(owner);
        } else if (StringUtils.isEqual(title, fourthLabel)) {
            CourseChapterFragment.showAddSection(owner, (Knowledge) null);
        } else if (StringUtils.isEqual(title, fifthLabel)) {
            CourseChapterFragment.showChapterSetting(owner);
        }
    }
}
