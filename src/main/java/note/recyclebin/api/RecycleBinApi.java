package note.recyclebin.api;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.RecycleBean;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import reader.epub.ui.Resource2;
import j.c.f_2;
import j.c.t;

/**
 * Recycle-bin endpoints. Every call returns LiveData wrapping a Resource2, so results arrive
 * asynchronously.
 */
public interface RecycleBinApi {

    String baseUrl = "https://notes.example/";

    @f_2("apis/recyclebin/getNoteDetail")
    LiveData<Resource2<TData<NoteInfo>>> getNoteDetail(@t("puid") String puid,
                                                      @t("maxW") int maxW,
                                                      @t("cid") String cid);

    @f_2("apis/recyclebin/restore")
    LiveData<Resource2<TData<String>>> restoreNotes(@t("puid") String puid, @t("cids") String cids);

    /**
     * clearData is sent as an int query value alongside the cids to delete.
     */
    @f_2("apis/recyclebin/deleteResource")
    LiveData<Resource2<TData<String>>> deleteResources(@t("puid") String puid,
                                                      @t("cids") String cids,
                                                      @t("clearData") int clearData);

    /**
     * maxWords is sent under the query name contSize, and offsetValue is passed as a string.
     */
    @f_2("apis/recyclebin/getResource")
    LiveData<Resource2<TDataList<RecycleBean>>> getResources(@t("puid") String puid,
                                                            @t("offsetValue") String offsetValue,
                                                            @t("pageSize") int pageSize,
                                                            @t("contSize") int maxWords,
                                                            @t("maxW") int maxW,
                                                            @t("kw") String kw);
}
