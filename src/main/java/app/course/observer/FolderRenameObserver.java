/*
 * Reports a folder rename outcome with a toast, treating only Boolean.TRUE as success so that null
 * and false both show failure, then reloads the folder list in either case.
 */
package app.course.observer;

import app.base.util.ToastUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.course.ui.TeacherDataFolderActivity2;

public class FolderRenameObserver implements Observer<Boolean> {

    public final TeacherDataFolderActivity2 activity;

    public FolderRenameObserver(TeacherDataFolderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean success) {
        ToastUtils.show(activity, (success == Boolean.TRUE ? "重命名成功" : "重命名失败"));
        TeacherDataFolderActivity2.reloadFolder(activity);
    }
}
