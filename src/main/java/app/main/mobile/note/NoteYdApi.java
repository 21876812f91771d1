package app.main.mobile.note;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.note.bean.NoteRecyclebinResouceCount;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The note server's count of the recycle bin.
 */
public interface NoteYdApi {

    @GET("apis/recyclebin/getResourceCount")
    LiveData<Resource2<TData<NoteRecyclebinResouceCount>>> request(@Query("puid") String puid);
}
