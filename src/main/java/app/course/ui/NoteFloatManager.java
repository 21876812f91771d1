/*
 * Manages a shared floating note button and the note editor it launches. start records the
 * activity and ids and runs checkFloatWindow. While pptEnabled is false, that fires an
 * asynchronous status request, and on a positive reply PptCheckCallback sets the flag and calls
 * checkFloatWindow again. With the flag set, missing overlay permission brings up a dialog instead
 * of the window. start must come before the other calls, because they read activity and classId.
 */
package app.course.ui;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.note.ui.CreateNoteActivity;

import com.elnoren.misavio.aphone.view.CourseWriteNoteFloatWindow;

import a.f.n.base.DialogBuilder;
import app.protect.network.ApiClient;
import app.common.util.PermissionUtils;
import app.common.api.ClassApiService;
import app.note.NoteArgs;

public class NoteFloatManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    public static volatile NoteFloatManager instance;

    public Activity activity;
    public String courseId;
    public String classId;

    public CourseWriteNoteFloatWindow floatWindow;
    public boolean pptEnabled = false;

    public static NoteFloatManager getInstance() {
        if (instance == null) {
            synchronized (NoteFloatManager.class) {
                if (instance == null) {
                    instance = new NoteFloatManager();
                }
            }
        }
        return instance;
    }

    public void hideFloatWindow() {
        if (floatWindow != null) {
            floatWindow.hide();
        }
    }

    public void start(Activity activity, String courseId, String classId) {
        this.courseId = courseId;
        this.classId = classId;
        this.activity = activity;
        checkFloatWindow();
    }

    public void release() {
        if (floatWindow != null) {
            floatWindow.destroy();
            floatWindow = null;
        }
        // Clearing the singleton means the next getInstance starts over with pptEnabled false and
        // no activity, so the status request runs again.
        instance = null;
    }

    // The float window is only shown once the server reports a screen-shared PPT for the class.
    void checkFloatWindow() {
        if (pptEnabled) {
            if (!PermissionUtils.hasOverlayPermission(activity)) {
                showPermissionDialog();
                return;
            }
            // Built once and reused, so repeated checks only call show again.
            if (floatWindow == null) {
                floatWindow = new CourseWriteNoteFloatWindow(activity);
                floatWindow.setup(false);
                floatWindow.setOnClickListener(new FloatWindowClickListener(this));
            }
            floatWindow.show();
        } else {
            requestPptStatus();
        }
    }

    void openNoteWindow() {
        // The editor opens as the notes list opens it (NoteRequest, its opener, is not in the
        // tree).
        activity.startActivity(new Intent(activity, CreateNoteActivity.class)
                .putExtra("useNewEditor", true)
                .putExtra("isSaveDraft", true)
                .putExtra("courseId", courseId)
                .putExtra("classId", classId)
                .putExtra(NoteArgs.KEY_FROM, NoteArgs.FROM_FLOAT_WINDOW));
    }

    private void showPermissionDialog() {
        new DialogBuilder(activity)
                .setMessage("此功能需要开启悬浮窗权限请开启后重试")
                .setPositiveButton("允许", new ConfirmClickListener(this))
                .setNegativeButton("取消", new DismissClickListener(this))
                .show();
    }


    /**
     * Asynchronous; it uses the classId from the last start call, and PptCheckCallback handles the
     * reply.
     */
    private void requestPptStatus() {
        String host = "https://mobile.example/";
        ApiClient.getInstance()
                .baseUrl(host)
                .create(ClassApiService.class)
                .checkScreenPpt(classId)
                .enqueue(new PptCheckCallback(this));
    }
}
