/*
 * Hides the owner's progress bar when a Retrofit Result call ends, whether it got a response or
 * failed. The response itself, including its status, is not read.
 */
package app.misavio.listener;

import android.view.View;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultCallback implements Callback<Result> {

    public final ProgressHost owner;

    public ResultCallback(ProgressHost owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        ProgressHost.getProgressBar(owner).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<Result> call, Throwable error) {
        ProgressHost.getProgressBar(owner).setVisibility(View.GONE);
    }

}
