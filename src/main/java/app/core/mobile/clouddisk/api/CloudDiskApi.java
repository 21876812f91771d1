/*
 * Retrofit calls of the cloud disk: media info as observable LiveData, and a plain GET to a full
 * address.
 */
package app.core.mobile.clouddisk.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The cloud disk's media info, and the video-address service.
 */
public interface CloudDiskApi {

    @GET("pan/media/info")
    LiveData<Resource2<CloudMediaResponse>> getMediaInfo(@Query("puid") String puid, @Query("resid") String resid,
            @Query("fileId") String fileId);

    @GET
    Call<String> requestUrl(@Url String url);
}
