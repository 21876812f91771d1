/*
 * Singleton that fetches the recycle bin resource count for the current account. Each call reads
 * the account's puid, builds an ApiClient for the notes service, and returns the LiveData request
 * from NoteYdApi.
 */
package note.recyclebin.count;

import android.arch.lifecycle.LiveData;

import com.elnoren.mobile.note.bean.NoteRecyclebinResouceCount;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;

import app.main.mobile.note.NoteYdApi;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

/**
 * 回收站资源统计.
 */
public class RecycleBinRepository {

    public static RecycleBinRepository instance = new RecycleBinRepository();

    public static RecycleBinRepository getInstance() {
        return instance;
    }

    public LiveData<Resource2<TData<NoteRecyclebinResouceCount>>> getResourceCount() {
        // The puid is read on every call, so an account change is picked up without a new
        // instance.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        return ApiClient.builder()
                .baseUrl("https://notes.example/")
                .create(NoteYdApi.class)
                .request(puid);
    }
}
