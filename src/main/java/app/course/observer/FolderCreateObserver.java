/*
 * Reports a folder create outcome with a toast, treating only Boolean.TRUE as success so that null
 * and false both show failure, then reloads the folder list whatever the outcome.
 */
package app.course.observer;

import app.base.util.ToastUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.course.ui.TeacherDataFolderActivity2;

public class FolderCreateObserver implements Observer<Boolean> {

    public final TeacherDataFolderActivity2 activity;

    public FolderCreateObserver(TeacherDataFolderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        ToastUtils.show(activity, (aBoolean == Boolean.TRUE ? "创建成功" : "创建失败"));
        TeacherDataFolderActivity2.reloadFolder(activity);
    }
}
