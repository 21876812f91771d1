/*
 * Keeps one process-wide instance that sends move and copy requests through DalneTiaApi, each
 * carrying the signed-in account's puid and the resids of the file and the target folder, and
 * hands the reply to the caller's Retrofit callback.
 */
package app.base.mobile.cloud;

import android.content.Context;

import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.protect.network.ApiClient;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import retrofit2.Callback;

/**
 * Moves or copies a cloud file into another folder of the signed-in user's cloud.
 */
public class CloudFileOperator {
    private static CloudFileOperator instance;

    /**
     * Created lazily under the class lock; the context is not kept.
     */
    public static synchronized CloudFileOperator getInstance(Context context) {
        if (instance == null) {
            instance = new CloudFileOperator();
        }
        return instance;
    }

    public void moveFile(Context context, DalneTiaFile1 file, DalneTiaFile1 targetFolder, Callback<CloudBaseResponse> callback) {
        api().moveFile(AccountManager.getInstance().getAccount().getPuid(), file.getResid(), targetFolder.getResid()).enqueue(callback);
    }

    /**
     * Here the target folder comes before the file, the reverse of moveFile's parameters.
     */
    public void copyFile(Context context, DalneTiaFile1 targetFolder, DalneTiaFile1 file, Callback<CloudBaseResponse> callback) {
        api().copyFile(AccountManager.getInstance().getAccount().getPuid(), file.getResid(), targetFolder.getResid()).enqueue(callback);
    }

    /**
     * A new client is built for every request, with the cloud disk base URL that DalneTiaApi's
     * relative paths resolve against.
     */
    private DalneTiaApi api() {
        return ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class);
    }
}
