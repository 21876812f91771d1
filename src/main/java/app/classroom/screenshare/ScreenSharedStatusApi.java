package app.classroom.screenshare;

import android.arch.lifecycle.LiveData;

import reader.epub.ui.Resource2;

public interface ScreenSharedStatusApi {
    /**
     * The result arrives through LiveData, so callers observe it rather than block.
     */
    @j.c.f_2("api/getScreenSharedStatus")
    LiveData<Resource2<String>> getScreenSharedStatus();
}
