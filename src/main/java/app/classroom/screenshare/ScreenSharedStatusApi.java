/*
 * Retrofit endpoint that fetches the screen-shared status as a string wrapped in LiveData.
 */
package app.classroom.screenshare;

import android.arch.lifecycle.LiveData;

import reader.epub.ui.Resource2;
import retrofit2.http.GET;

public interface ScreenSharedStatusApi {
    @GET("api/getScreenSharedStatus")
    LiveData<Resource2<String>> getScreenSharedStatus();
}
