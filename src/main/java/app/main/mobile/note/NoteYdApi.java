/*
 * Declares the note server's endpoints as a Retrofit interface, with paths relative to the base
 * URL it is created with. Methods that return Call are run by the caller, as NoteSyncManager does
 * with execute(); the others hand back their result as LiveData wrapped in Resource2.
 */
package app.main.mobile.note;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.bean.NoteRecyclebinResouceCount;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The note server: the recycle bin's count, the user's notebooks and a notebook's deletion, the
 * notes, a note, its upload and deletion (into the recycle bin), and a note's replies.
 */
public interface NoteYdApi {

    @GET("apis/recyclebin/getResourceCount")
    LiveData<Resource2<TData<NoteRecyclebinResouceCount>>> request(@Query("puid") String puid);

    /**
     * listNoteBooks and listNotes fetch everything for the puid at once; the sync saves them only
     * when both answer result 1.
     */
    @GET("apis/notebook/list")
    Call<TDataList<NoteBook>> listNoteBooks(@Query("puid") String puid);

    /**
     * The sync treats a null body from this call as a failure and stops.
     */
    @GET("apis/notebook/delete")
    Call<TData<String>> deleteNoteBook(@Query("puid") String puid, @Query("cid") String cid);

    @GET("apis/note/list")
    Call<TDataList<Note>> listNotes(@Query("puid") String puid);

    /**
     * FormUrlEncoded sends these fields as a form body of the POST instead of in the URL;
     * attachment carries the note's attachment JSON.
     */
    @FormUrlEncoded
    @POST("apis/note/upload")
    Call<TData<Note>> uploadNote(@Field("puid") String puid, @Field("cid") String cid,
                                 @Field("notebookCid") String notebookCid, @Field("title") String title,
                                 @Field("content") String content, @Field("attachment") String attachment);

    @GET("apis/note/detail")
    LiveData<Resource2<TData<Note>>> getNote(@Query("puid") String puid, @Query("cid") String cid);

    @GET("apis/note/delete")
    LiveData<Resource2<TData<String>>> deleteNote(@Query("puid") String puid, @Query("cid") String cid);

    @GET("apis/note/replies")
    LiveData<Resource2<TDataList<TopicReply>>> listReplies(@Query("puid") String puid, @Query("cid") String cid);

    /**
     * As with the upload, the reply's content travels as a form field.
     */
    @FormUrlEncoded
    @POST("apis/note/reply")
    LiveData<Resource2<TData<TopicReply>>> addReply(@Field("puid") String puid, @Field("cid") String cid,
                                                    @Field("content") String content);

    @GET("apis/note/deleteReply")
    LiveData<Resource2<TData<String>>> deleteReply(@Query("puid") String puid, @Query("cid") String cid,
                                                   @Query("replyId") String replyId);
}
