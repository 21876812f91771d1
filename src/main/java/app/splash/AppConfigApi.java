/*
 * A Retrofit interface with one GET endpoint whose configuration response body is returned as a
 * raw String.
 */
package app.splash;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppConfigApi {
    String BASE_URL = "https://learn.example/";

    @GET("apis/service/appConfig")
    Call<String> fetchAppConfig();
}
