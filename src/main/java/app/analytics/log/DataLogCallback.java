/*
 * Retrofit callback for the log request queued by DataLogSender.send; it keeps the sender that
 * created it, and neither method acts on the response or the failure.
 */
package app.analytics.log;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataLogCallback implements Callback<Result> {

    public final DataLogSender sender;

    public DataLogCallback(DataLogSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {

    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {

    }
}
