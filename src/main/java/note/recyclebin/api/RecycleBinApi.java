/*
 * Declares the Retrofit GET endpoints for a notes service's recycle bin and note status, and every
 * one sends the user's puid as a query parameter. Restore and delete take their ids in one cids
 * string, while the detail, flag and status calls take a single id. The two list calls page either
 * by an offset value or by page number. Retrofit builds the implementation, so each annotation
 * path and query name is sent exactly as written.
 */
package note.recyclebin.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.RecycleBean;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import reader.epub.ui.Resource2;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Recycle-bin endpoints. Every call returns LiveData wrapping a Resource2, so results arrive
 * asynchronously.
 */
public interface RecycleBinApi {

    /**
     * Interface fields are implicitly static and final, so this value is a shared constant.
     */
    String baseUrl = "https://notes.example/";

    @GET("apis/recyclebin/getNoteDetail")
    LiveData<Resource2<TData<NoteInfo>>> getNoteDetail(@Query("puid") String puid,
                                                      @Query("maxW") int maxW,
                                                      @Query("cid") String cid);

    @GET("apis/recyclebin/restore")
    LiveData<Resource2<TData<String>>> restoreNotes(@Query("puid") String puid, @Query("cids") String cids);

    @GET("apis/recyclebin/deleteResource")
    LiveData<Resource2<TData<String>>> deleteResources(@Query("puid") String puid,
                                                      @Query("cids") String cids,
                                                      @Query("clearData") int clearData);

    /**
     * The Java parameter maxWords is sent under the query key contSize, so code and wire names
     * differ here.
     */
    @GET("apis/recyclebin/getResource")
    LiveData<Resource2<TDataList<RecycleBean>>> getResources(@Query("puid") String puid,
                                                            @Query("offsetValue") String offsetValue,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("contSize") int maxWords,
                                                            @Query("maxW") int maxW,
                                                            @Query("kw") String kw);

    /**
     * Unlike getResources, this list pages by page number, filters by noteType and also sends a
     * token; kw is bound to the parameter named key.
     */
    @GET("apis/recyclebin/getRecycleList")
    LiveData<Resource2<TDataList<RecycleBean>>> getRecycleList(@Query("puid") String puid,
                                                              @Query("kw") String key,
                                                              @Query("page") int pageNum,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("noteType") int noteType,
                                                              @Query("token") String token);

    /**
     * This call and the two below use the apis/note path instead of apis/recyclebin.
     */
    @GET("apis/note/updateNoteFlag")
    LiveData<Resource2<TData<String>>> updateNoteFlag(@Query("puid") String puid,
                                                     @Query("cid") String noteId,
                                                     @Query("flag") int flag);

    @GET("apis/note/getNoteStatus")
    LiveData<Resource2<TData<String>>> getNoteStatus(@Query("puid") String puid, @Query("cid") String noteId);

    /**
     * Here noteId is an int sent under noteId, while the calls above send a String id under cid.
     */
    @GET("apis/note/getNoteInfo")
    LiveData<Resource2<TData<NoteInfo>>> getNoteInfo(@Query("puid") String puid,
                                                    @Query("noteId") int noteId,
                                                    @Query("sourceId") String sourceId);
}
