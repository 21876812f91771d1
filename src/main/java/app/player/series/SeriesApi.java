/*
 * Retrofit interface for GET requests to full URLs, returning either the raw body for saving or a
 * parsed Result.
 */
package app.player.series;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface SeriesApi {

    @GET
    Call<ResponseBody> fetchSeriesBody(@Url String url);

    @GET
    Call<Result> fetchSeriesResult(@Url String url);
}
