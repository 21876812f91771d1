/*
 * Static helpers that call the recycle-bin API for note lists, note flags, note status and note
 * info. Each builds a client for the same base URL, creates RecycleBinApi and passes the current
 * account's puid. It then observes the reply on the caller's context, wrapped in a forwarding
 * observer. Only the note-info call installs its own parser, NoteInfoConverter.
 */
package app.note.request;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;

import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.RecycleBean;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import note.recyclebin.api.RecycleBinApi;

public class NoteRequests {

    /**
     * The context must be a LifecycleOwner, or the cast below throws ClassCastException. Delivery
     * of results is tied to that owner's lifecycle.
     */
    public static void loadRecycleBeans(Context context, String key, int pageNum, int pageSize,
                                        int noteType, String token, Observer<Resource2<TDataList<RecycleBean>>> observer) {

        ApiClient.getInstance()
                .baseUrl("https://api.example/")
                .create(RecycleBinApi.class)
                .getRecycleList(AccountManager.getInstance().getAccount().getPuid(), key, pageNum, pageSize, noteType, token)
                .observe((LifecycleOwner) context, new RecycleListObserver(observer));
    }

    /**
     * The boolean flag is sent as 1 for true and 0 for false.
     */
    public static void updateNoteFlag(Context context, String noteId, boolean flag, Observer<Resource2<TData<String>>> observer) {


        ApiClient.getInstance()
                .baseUrl("https://api.example/")
                .create(RecycleBinApi.class)
                .updateNoteFlag(AccountManager.getInstance().getAccount().getPuid(), noteId, flag ? 1 : 0)
                .observe((LifecycleOwner) context, new StringDataObserver(observer));
    }

    public static void loadNoteStatus(Context context, String noteId, Observer<Resource2<TData<String>>> observer) {

        ApiClient.getInstance()
                .baseUrl("https://api.example/")
                .create(RecycleBinApi.class)
                .getNoteStatus(AccountManager.getInstance().getAccount().getPuid(), noteId)
                .observe((LifecycleOwner) context, new StringResultObserver(observer));
    }

    /**
     * NoteInfoConverter is set as the parser, so the reply body is decoded as TData<NoteInfo>.
     */
    public static void loadNoteInfoById(Context context, int noteId, String sourceId, Observer<Resource2<TData<NoteInfo>>> observer) {

        ApiClient.getInstance()
                .parser(new NoteInfoConverter())
                .baseUrl("https://api.example/")
                .create(RecycleBinApi.class)
                .getNoteInfo(AccountManager.getInstance().getAccount().getPuid(), noteId, sourceId)
                .observe((LifecycleOwner) context, new NoteInfoObserver(observer));
    }
}
