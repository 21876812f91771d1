package app.valsazo.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.elnoren.mobile.valsazo.Rk46LocalParams;

import java.io.File;

/**
 * Plays a downloaded live-course chapter. The live-course player SDK can't be had here: the
 * chapter's folder is handed to the system's video viewer, with the chapter's ids as extras.
 */
public final class RkLocalPlayer {

    private RkLocalPlayer() {
    }

    public static void open(Activity activity, Rk46LocalParams params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                new File(params.getFilePath())), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("courseId", params.getCourseId());
        intent.putExtra("chapterId", params.getChapterId());
        intent.putExtra("courseName", params.getCourseName());
        intent.putExtra("subRoomId", params.getSubRoomId());
        activity.startActivity(intent);
    }
}
