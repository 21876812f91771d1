package app.download.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a file by its path on the client's host.
 */
public interface FileDownloadApi {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String path);
}
