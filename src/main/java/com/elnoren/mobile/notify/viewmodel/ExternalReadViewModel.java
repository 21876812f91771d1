package com.elnoren.mobile.notify.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import app.notice.select.NoticeApi;
import app.notify.observer.ExternalReadDetailsObserver;
import app.notify.observer.ExternalReadListObserver;
import com.elnoren.mobile.notify.bean.ExternalReadListInfo;
import app.protect.network.ApiClient;

import com.elnoren.mobile.notify.bean.ExternalReadDetailsInfo;
import com.elnoren.mobile.notify.bean.TListNewData;

/**
 * Loads the outside reads of a shared notice from the share service; a failed load is told once
 * as a toast and delivers nothing.
 */
public class ExternalReadViewModel extends ViewModel {

    /** One page of the reads through one outside site (browserType), from the cursor offVal. */
    public LiveData<TListNewData<ExternalReadDetailsInfo>> loadReadDetails(Context context, String type, String sid,
                                                                          String browserType, String offVal, String pageSize) {
        MediatorLiveData<TListNewData<ExternalReadDetailsInfo>> result = new MediatorLiveData<>();
        result.addSource(ApiClient.standard()
                .baseUrl(NoticeApi.shareUrl)
                .create(NoticeApi.class)
                .readLogList(type, sid, browserType, offVal, pageSize), new ExternalReadDetailsObserver(this, result, context));
        return result;
    }

    /** The sites the share was read through (type 3), each with its count of reads. */
    public LiveData<TListNewData<ExternalReadListInfo>> loadExternalReaders(Context context, String type, String sid, String needCount) {
        MediatorLiveData<TListNewData<ExternalReadListInfo>> result = new MediatorLiveData<>();
        result.addSource(ApiClient.standard()
                .baseUrl(NoticeApi.shareUrl)
                .create(NoticeApi.class)
                .readLogTong(type, sid, needCount), new ExternalReadListObserver(this, result, context));
        return result;
    }
}
