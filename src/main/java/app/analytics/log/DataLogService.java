/*
 * Retrofit interface for the data-log endpoint; its format string takes five string and two
 * integer arguments for String.format.
 */
package app.analytics.log;

import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DataLogService {

    String BASE_URL = "https://data-log.example/";

    String LOG_URL_FORMAT = BASE_URL
            + "analysis/datalog?u=%s&s=%s&c=%s&o=%s&st=%d&m=0&d=%d&enc=%s";

    @GET
    Call<Result> sendLog(@Url String url);
}
