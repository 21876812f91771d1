/*
 * Process-wide singleton that keeps change listeners, uploads a resource as a multipart request on
 * a DataLoadThread, and asks for confirmation before a remove or delete. It also saves a resource
 * into the local ResourceStore for an account. Upload completion goes to UploadCompleteListener,
 * and the dialog buttons go to DeleteConfirmListener and DeleteCancelListener; each receives this
 * manager. A shared main-looper Handler is exposed for posting work to the UI thread.
 */
package app.resource.ui;

import app.common.util.StringUtils;
import app.common.dialog.ConfirmDialog;
import app.ApiUrls;
import app.core.mobile.resource.data.ResourceStore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ResourceManager {
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile ResourceManager instance;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A HashSet, so adding the same listener twice keeps one entry and notifies it once.
     */
    public Set<ChangeListener> listeners = new HashSet<>();

    public interface ChangeListener {
        void onChanged();
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Static route to the private saveResource for code that holds a manager.
     */
    public static boolean saveResourceFor(ResourceManager manager, Context context, Account account,
                                          Resource resource) {
        return manager.saveResource(context, account, resource);
    }

    public static ResourceManager getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    public void notifyChanged() {
        // Null entries in the set are skipped.
        for (ChangeListener l : listeners) {
            if (l != null) {
                l.onChanged();
            }
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public void uploadResource(final Context context, final Resource resource, final UploadCallback cb) {
        try {
            String uploadUrl = ApiUrls.getUploadResourceUrl();
            Bundle args = new Bundle();
            args.putString("apiUrl", uploadUrl);
            MultipartEntity params = new MultipartEntity();
            // Cataid, key and content are sent as UTF-8 text parts.
            params.addPart("cataid", new StringBody(resource.getCataid(), Charset.forName("UTF-8")));
            params.addPart("key", new StringBody(resource.getKey(), Charset.forName("UTF-8")));
            params.addPart("content", new StringBody(resource.getContent(), Charset.forName("UTF-8")));
            // onStart fires before the thread starts. A null callback is allowed and is passed to
            // UploadCompleteListener as it is.
            if (cb != null) {
                cb.onStart();
            }
            // The upload URL travels in the bundle under "apiUrl", alongside the multipart params.
            DataLoadThread dataLoadThread = new DataLoadThread(context, 0, args, params);
            dataLoadThread.setOnCompleteListener(new UploadCompleteListener(this, cb));
            dataLoadThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDeleteConfirm(final Context context, final Resource resource,
                                  final DeleteCallback cb) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        String message = context.getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)");
        // The delete wording is used only for app-type resources whose creator puid, read from the
        // content, equals the current account's puid. All other cases keep the remove wording.
        if (StringUtils.isEqual(resource.getCataid(), ResourceParser.CATA_APP) &&
                ResourceUnwrapper.getCreatorPuid(resource.getContent()) != null &&
                ResourceUnwrapper.getCreatorPuid(resource.getContent())
                        .equals(AccountManager.getInstance().getAccount().getPuid())) {
            message = context.getString(R.string.something_xuexitong_isdeleteclloction, "(>﹏<)");
        }

        dialog.setTitle("提示");
        dialog.setMessage(message);
        // Confirming hands the context, resource and callback to DeleteConfirmListener; cancelling
        // goes to DeleteCancelListener.
        dialog.setPositiveButton(R.string.btn_ok, new DeleteConfirmListener(this, context, resource, cb));
        dialog.setNegativeButton(R.string.btn_no, new DeleteCancelListener(this));
        dialog.show();
    }

    private boolean saveResource(Context applicationContext, Account account, Resource resource) {
        // Existence is checked by account uid, cataid and key. A resource already stored for this
        // account returns true without a write.
        if (!ResourceStore.getInstance(applicationContext).exists(
                account.getUid(),
                resource.getCataid(),
                resource.getKey())) {
            resource.setOwner(account.getUid());
            resource.setUnitId(account.getFid());
            // The new resource's order is the store's current count, which places it after
            // existing rows. For example, with 7 rows it gets order 7.
            resource.setOrder(ResourceStore.getInstance(applicationContext).getCount());
            // The result is whatever insert reports.
            return ResourceStore.getInstance(applicationContext).insert(resource);
        }
        return true;
    }

    public interface UploadCallback {
        void onStart();

        void onComplete(Result result);
    }

    public interface DeleteCallback {
        void onConfirmed();

        void onStart();
    }
}
