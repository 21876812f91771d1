/*
 * Retrofit callback that only writes debug log lines, with an empty message on success and the
 * throwable's message on failure. It never touches the repository it holds.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import android.util.Log;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogCallback implements Callback<Result> {

    public final CourseRepository repo;

    public LogCallback(CourseRepository repo) {
        this.repo = repo;
    }


    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        Log.d("","");
    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        // String.valueOf turns a null message into the text null.
        Log.d("",String.valueOf(t.getMessage()));
    }
}
