/*
 * Retrofit callback that only logs: a successful Result response is ignored apart from an empty
 * debug entry, and a failure writes the throwable's message to the debug log.
 */
package app.course.classes;

import android.util.Log;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoggingResultCallback implements Callback<Result> {

    public final CourseRepository loader;

    public LoggingResultCallback(CourseRepository loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        Log.d("", "");
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        Log.d("", t.getMessage());
    }
}
