/*
 * Keeps a class's course items and the user's current selection of them, and turns that selection
 * into a comma-joined list of teacher person ids sent through
 * CourseRepository2.updateClassAssigned. loadItems attaches the loader's LiveData to resultItems
 * with an AssignSelectObserver. courseItems and selectedItems are public lists that the static
 * accessors and callers read and change directly. Selection changes through selectByUserIds or
 * toggleSelectAll. Items of type 17922 or 17923 are left out of the selectable count and out of
 * select-all.
 */
package com.elnoren.mobile.course.viewmodel;

import app.core.main.clazz.loader.ClassesLoader;
import app.course.observers.AssignSelectObserver;
import app.course.remote.CourseRepository2;
import a.f.n.base.ProtectionManager;
import reader.epub.ui.Resource2;
import app.common.callback.ActionCallback;
import app.common.util.StringUtils;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.fanzhou.loader.Result;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the class's course items for an assign screen and the current selection. selectableCount
 * is set from outside through setSelectableCount.
 */
public class ClazzAssignSelectViewModel extends AndroidViewModel {

    public MediatorLiveData<List<CourseManageItem>> resultItems = new MediatorLiveData<>();
    public List<CourseManageItem> courseItems = new ArrayList<>();
    public List<CourseManageItem> selectedItems = new ArrayList<>();

    /**
     * Compared with the selection size in isAllSelected; nothing here updates it when courseItems
     * changes, and while it is 0 an empty selection counts as all selected.
     */
    public int selectableCount;

    public ClazzAssignSelectViewModel(@NonNull Application application) {
        super(application);
    }

    public static MediatorLiveData getResultItems(ClazzAssignSelectViewModel model) {
        return model.resultItems;
    }

    public static List getCourseItems(ClazzAssignSelectViewModel model) {
        return model.courseItems;
    }

    /**
     * Recounts courseItems each time rather than returning the selectableCount field.
     */
    public static int getSelectableCount(ClazzAssignSelectViewModel model) {
        return model.countSelectable();
    }

    public static int setSelectableCount(ClazzAssignSelectViewModel model, int selectableCount) {
        model.selectableCount = selectableCount;
        return selectableCount;
    }

    public List<CourseManageItem> getCourseItems() {
        return courseItems;
    }

    public LiveData<List<CourseManageItem>> getResultItemsLive() {
        return resultItems;
    }

    public void loadItems(String clazzId, LifecycleOwner owner, ActionCallback callback) {
        LiveData itemsLiveData = ClassesLoader.forApplication(ProtectionManager.getInstance().getApplication())
                .load(clazzId, owner, callback);
        // Each call adds the new loader LiveData as a further source of resultItems; sources added
        // by earlier calls are not removed.
        resultItems.addSource(itemsLiveData, new AssignSelectObserver(this, itemsLiveData));
    }

    /**
     * Counts items whose type is neither 17922 nor 17923; for example, five items with one of type
     * 17922 give 4.
     */
    private int countSelectable() {
        int count = 0;
        for (CourseManageItem item : courseItems) {
            // 17922、17923 类型的条目不可选择
            if (item.getType() != 17922 &&
                    item.getType() != 17923)
                ++count;
        }

        return count;
    }

    private String getTeacherIds() {
        String teacherIds = "";
        if (!selectedItems.isEmpty()) {

            // Drops selected items no longer present in courseItems (matched with contains, so by
            // equals), and reorders the selection to follow courseItems, which sets the order of
            // the ids.
            List<CourseManageItem> validItems = new ArrayList<>();
            for (CourseManageItem item : courseItems) {
                if (selectedItems.contains(item))
                    validItems.add(item);
            }
            selectedItems = validItems;

            StringBuilder tid = new StringBuilder();
            for (CourseManageItem item : selectedItems) {
                tid.append(item.getCourseTeacher().getPersonId());
                tid.append(",");
            }
            // For person ids 11 and 12 the builder holds "11,12,", the last comma is at 5, and the
            // result is "11,12"; only when that comma sits at position 0 is the whole text
            // URL-encoded as UTF-8 instead.
            int index = tid.lastIndexOf(",");
            if (index > 0) {
                teacherIds = tid.substring(0, index);
            } else {
                try {
                    teacherIds = URLEncoder.encode(tid.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays "" when nothing is selected. updateClassAssigned treats that as not appointed.
        return teacherIds;
    }

    public LiveData<Resource2<Result>> updateClassAssigned(String id) {
        String teacherIds = getTeacherIds();
        boolean isAppoint = !StringUtils.isEmpty(teacherIds);
        // The assign flag is 1 when any teacher id was produced and 0 otherwise; the same id
        // string is sent either way.
        return CourseRepository2.getInstance().updateClassAssigned(0, id, isAppoint ? 1 : 0, teacherIds);
    }

    /**
     * A null or empty list leaves the old selection untouched; otherwise the selection is replaced
     * by items whose teacher user id (not person id) is non-empty and listed.
     */
    public void selectByUserIds(List<String> selectedUserIds) {
        if (selectedUserIds == null || selectedUserIds.isEmpty()) return;
        selectedItems.clear();

        for (CourseManageItem item : courseItems) {
            if (item.getCourseTeacher() == null) continue;
            String userId = item.getCourseTeacher().getUserId();
            if (!StringUtils.isEmpty(userId) && selectedUserIds.contains(userId)) {
                selectedItems.add(item);
            }
        }
    }

    public List<CourseManageItem> getSelectedItems() {
        return selectedItems;
    }

    public void toggleSelectAll() {
        // Depends on selectableCount being current; if it is stale, a partial selection can be
        // taken for a full one and cleared.
        if (isAllSelected()) {
            selectedItems.clear();
        } else {
            selectedItems.clear();
            for (CourseManageItem item : courseItems) {
                if (item.getType() != 17922 &&
                        item.getType() != 17923)
                    selectedItems.add(item);
            }
        }
    }

    public boolean isAllSelected() {
        // Compares sizes only, not which items are selected.
        return selectedItems.size() == selectableCount;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
