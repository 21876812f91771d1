/*
 * Retrofit declarations for the cloud disk's listings, shares, folders and file operations, and
 * for the storage's CRC check and upload. Paths are relative, so each call goes to the base URL of
 * the client that creates the interface; CloudFileOperator, for one, uses the cloud disk host.
 * Every request names the user by puid, as a query or form field. Most methods return LiveData of
 * Resource2 for screens to observe, while moveFile, copyFile, checkCrc and uploadFile return a
 * Call that does nothing until the caller executes or enqueues it.
 */
package app.base.feature.dalnetia.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.clouddisk.bean.CloudFolderShareResponse;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;
import com.elnoren.mobile.clouddisk.bean.SharePersonListResponse;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;

import okhttp3.MultipartBody;
import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The cloud disk (cloud-disk.example: listings, folders, shares) and its storage
 * (cloud-storage.example: CRC check and upload).
 */
public interface DalneTiaApi {

    /**
     * needThumb and withShare go out exactly as given, and page and size page through the folder
     * named by resid.
     */
    @GET("pan/personal/list")
    LiveData<Resource2<CloudListResponse>> getPersonalFiles(@Query("puid") String puid, @Query("resid") String resid,
            @Query("page") int page, @Query("size") int size, @Query("needThumb") int needThumb, @Query("withShare") String withShare);

    @GET("pan/unit/list")
    LiveData<Resource2<CloudListResponse>> getUnitFiles(@Query("puid") String puid, @Query("resid") String resid,
            @Query("page") int page, @Query("size") int size);

    @GET("pan/share/list")
    LiveData<Resource2<CloudListResponse>> getShareFolderFiles(@Query("puid") String puid, @Query("shareid") String shareid,
            @Query("resid") String resid, @Query("page") int page, @Query("size") int size);

    /**
     * Unlike getShareFolderFiles, this takes size before page, so callers must pass the two ints
     * in this order or the server receives them swapped.
     */
    @GET("pan/share/children")
    LiveData<Resource2<CloudListResponse>> getShareChildren(@Query("puid") String puid, @Query("shareid") String shareid,
            @Query("resid") String resid, @Query("size") int size, @Query("page") int page);

    @GET("pan/unit/file")
    LiveData<Resource2<DalneTiaFile1>> getUnitFile(@Query("puid") String puid, @Query("resid") String resid);

    /**
     * Takes an absolute address, such as the search URLs that CloudUrls builds, which replaces the
     * client's base URL entirely.
     */
    @GET
    LiveData<Resource2<CloudListResponse>> get(@Url String url);

    @GET("pan/category")
    LiveData<Resource2<CloudListResponse>> getCategoryFiles(@Query("puid") String puid, @Query("type") String type,
            @Query("yunPanType") int yunPanType, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("pan/personal/delete")
    LiveData<Resource2<CloudBaseResponse>> deletePersonalFile(@Field("puid") String puid, @Field("resid") String resid);

    @FormUrlEncoded
    @POST("pan/share/deleteFile")
    LiveData<Resource2<CloudBaseResponse>> deleteShareFile(@Field("puid") String puid, @Field("shareid") String shareid,
            @Field("resid") String resid);

    @FormUrlEncoded
    @POST("pan/share/exit")
    LiveData<Resource2<CloudBaseResponse>> exitShare(@Field("puid") String puid, @Field("shareid") String shareid);

    @FormUrlEncoded
    @POST("pan/share/delete")
    LiveData<Resource2<CloudBaseResponse>> deleteShare(@Field("puid") String puid, @Field("shareid") String shareid);

    /**
     * resids carries several resource ids in one form field, and joining them is up to the caller.
     */
    @FormUrlEncoded
    @POST("pan/share/create")
    LiveData<Resource2<CloudFolderShareResponse>> createShare(@Field("puid") String puid, @Field("resids") String resids,
            @Field("shareType") String shareType, @Field("validity") String validity, @Field("source") String source);

    @FormUrlEncoded
    @POST("pan/share/save")
    LiveData<Resource2<UnitCloudSaveResponse>> saveFiles(@Field("puid") String puid, @Field("resids") String resids,
            @Field("targetPuid") String targetPuid, @Field("folderId") String folderId);

    @FormUrlEncoded
    @POST("pan/folder/create")
    LiveData<Resource2<CloudCreateFolderResponse>> createFolder(@Field("puid") String puid, @Field("parentId") String parentId,
            @Field("name") String name);

    @FormUrlEncoded
    @POST("pan/folder/rename")
    LiveData<Resource2<CloudCreateFolderResponse>> renameFile(@Field("puid") String puid, @Field("resid") String resid,
            @Field("name") String name);

    /**
     * Returns a Call rather than LiveData, so nothing is sent until it is enqueued, as
     * CloudFileOperator does.
     */
    @FormUrlEncoded
    @POST("pan/file/move")
    Call<CloudBaseResponse> moveFile(@Field("puid") String puid, @Field("resid") String resid, @Field("targetId") String targetId);

    @FormUrlEncoded
    @POST("pan/file/copy")
    Call<CloudBaseResponse> copyFile(@Field("puid") String puid, @Field("resid") String resid, @Field("targetId") String targetId);

    @FormUrlEncoded
    @POST("pan/file/add")
    LiveData<Resource2<CloudUploadResponse>> addToFolder(@Field("puid") String puid, @Field("folderId") String folderId,
            @Field("shareId") String shareId, @Field("objectId") String objectId, @Field("name") String name, @Field("size") long size);

    @GET("pan/share/members")
    LiveData<Resource2<SharePersonListResponse>> getSharePersons(@Query("puid") String puid, @Query("shareid") String shareid);

    @FormUrlEncoded
    @POST("pan/share/removeMember")
    LiveData<Resource2<CloudBaseResponse>> removeSharePerson(@Field("puid") String puid, @Field("shareid") String shareid,
            @Field("memberPuid") String memberPuid);

    /**
     * Same request as checkCrcLiveData, in Call form; a crc in lowercase hex, such as
     * FileCrcCalculator produces, fits this query.
     */
    @GET("storage/crc")
    Call<FileCrcResponse> checkCrc(@Query("puid") String puid, @Query("crc") String crc);

    @GET("storage/crc")
    LiveData<Resource2<FileCrcResponse>> checkCrcLiveData(@Query("puid") String puid, @Query("crc") String crc);

    @POST("storage/upload")
    Call<String> uploadFile(@Body MultipartBody body);
}
