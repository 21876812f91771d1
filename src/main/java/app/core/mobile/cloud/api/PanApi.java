/*
 * Retrofit endpoints for cloud-disk media. Both pan/media/info methods send the same path and
 * queries: one returns LiveData of Resource2 for observers, the other a Call to execute or enqueue
 * directly.
 */
package app.core.mobile.cloud.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The cloud disk's media: a file's playing addresses, and a video item.
 */
public interface PanApi {

    @GET("pan/media/info")
    LiveData<Resource2<CloudMediaResponse>> fetchCloudMedia(@Query("puid") String puid, @Query("resid") String resid,
            @Query("fileId") String fileId);

    @GET("pan/media/info")
    Call<CloudMediaResponse> getCloudMedia(@Query("puid") String puid, @Query("resid") String resid,
            @Query("fileId") String fileId);

    /**
     * Query parameters are bound by their annotation names, so listing resid before puid changes
     * nothing.
     */
    @GET("pan/media/video")
    LiveData<Resource2<Result>> fetchCloudItem(@Query("resid") String resid, @Query("puid") String puid,
            @Query("fileId") String fileId);
}
