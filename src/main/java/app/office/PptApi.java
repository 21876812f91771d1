/*
 * Retrofit service that sends a GET to the passed @Url, which is resolved against BASE_URL, and
 * returns the raw response body.
 */
package app.office;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * PPT下载API
 */
public interface PptApi {
    String BASE_URL = "http://office.example/";

    @GET
    Call<ResponseBody> downloadFile(@Url String fileId);
}
